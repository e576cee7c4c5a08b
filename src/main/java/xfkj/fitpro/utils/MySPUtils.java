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

    public static void setTemptUnit(int unit) {
        SPUtils.getInstance().put(TEMPT_UNIT, unit);
    }

    /** The watch's weather flag, stored by LeService from the watch's feature flags. */
    public static boolean isSupportWeather() {
        return "1".equals(SPUtils.getInstance().getString("show_weather"));
    }

    private static final String SHOW_ADV_STATUS = "show_adv_status";

    /**
     * Whether the splash ad is shown ("on"/"off"), as the server last said.
     */
    public static String getShowAdvStatus() {
        return SPUtils.getInstance().getString(SHOW_ADV_STATUS, "off");
    }

    public static void setShowAdvStatus(String status) {
        SPUtils.getInstance().put(SHOW_ADV_STATUS, status);
    }

    // The user's body data, as set on the watch.
    public static int getGender() {
        return SPUtils.getInstance().getInt("gender", 1);
    }

    public static int getAge() {
        return SPUtils.getInstance().getInt("age", 25);
    }

    public static int getTargetSteps() {
        return SPUtils.getInstance().getInt("step", 5000);
    }

    /** The address of the bound watch (LeService stores it under "bluetooth_address"). */
    public static String getBluetoothAddress() {
        return SPUtils.getInstance().getString("bluetooth_address");
    }

    private static final String SKIP = "skip";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String AREA = "area";
    private static final String GOOGLE_MAP = "google_map";

    /** Whether the user went on without logging in. */
    public static boolean isSkip() {
        return SPUtils.getInstance().getBoolean(SKIP);
    }

    public static void setSkip(boolean skip) {
        SPUtils.getInstance().put(SKIP, skip);
    }

    public static boolean isFirstLaunch() {
        return SPUtils.getInstance().getBoolean(FIRST_LAUNCH, true);
    }

    /** Marks the first launch as done. */
    public static void firstLaunch() {
        SPUtils.getInstance().put(FIRST_LAUNCH, false);
    }

    /** -1: not known yet, 0: in China, 1: abroad. */
    public static int getArea() {
        return SPUtils.getInstance().getInt(AREA, -1);
    }

    public static void saveArea(int area) {
        SPUtils.getInstance().put(AREA, area);
    }

    public static void setGoogleMap(boolean googleMap) {
        SPUtils.getInstance().put(GOOGLE_MAP, googleMap);
    }

    /** The watch's classic (audio) Bluetooth address and the code of its default name. */
    public static String getClassicMac() {
        return SPUtils.getInstance().getString("classic_mac");
    }

    public static int getClassicBleNameCode() {
        return SPUtils.getInstance().getInt("classic_ble_name_code");
    }

    /** Heart screen: the resting heart rate block, the wearing tips before a measurement, and tips whatever the watch. */
    public static boolean isRestingHeartShown() {
        return SPUtils.getInstance().getBoolean("resting_heart_shown", true);
    }

    public static boolean isHeartTipsOn() {
        return SPUtils.getInstance().getBoolean("heart_tips_on", true);
    }

    public static boolean isHeartTipsForced() {
        return SPUtils.getInstance().getBoolean("heart_tips_forced", false);
    }

    /** The watch's firmware name (LeService stores it under "deviceVersion"). */
    public static String getDeviceModel() {
        return SPUtils.getInstance().getString("deviceVersion");
    }
}
