package xfkj.fitpro.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's stored settings and states.
 */
public class MySPUtils {

    private static final String AGREE_PROTOCOL = "agree_protocol";
    private static final String WEIGHT_UNIT = "weight_unit";
    private static final String HEIGHT_UNIT = "height_unit";
    private static final String TEMPT_UNIT = "tempt_unit";

    public static boolean isAgreeProtocol() {
        return SPUtils.getInstance().getBoolean(AGREE_PROTOCOL);
    }

    public static void setAgreeProtocol() {
        SPUtils.getInstance().put(AGREE_PROTOCOL, true);
    }

    /** Body values and the distance unit are stored under the keys of SaveKeyValues ("weight", "height", "distance_unit"). */
    public static int getWeight() {
        return SPUtils.getInstance().getInt("weight", 65);
    }

    public static int getHeight() {
        return SPUtils.getInstance().getInt("height", 170);
    }

    public static int getDistanceUnit() {
        return SPUtils.getInstance().getInt("distance_unit", Constant.DISTANCE_UNIT_KM);
    }

    public static int getWeightUnit() {
        return SPUtils.getInstance().getInt(WEIGHT_UNIT, Constant.WEIGHT_UNIT_KG);
    }

    public static int getHeightUnit() {
        return SPUtils.getInstance().getInt(HEIGHT_UNIT, Constant.HEIGHT_UNIT_CM);
    }

    /** 0 is Celsius, 1 Fahrenheit. */
    public static int getTemptUnit() {
        return SPUtils.getInstance().getInt(TEMPT_UNIT, 0);
    }

    /** The watch's weather flag, stored by LeService from the watch's feature flags. */
    public static boolean isSupportWeather() {
        return "1".equals(SPUtils.getInstance().getString("show_weather"));
    }
}
