/*
 * Converts body and distance measurements between metric and imperial units and formats them for
 * display using the unit preferences in MySPUtils. The string methods read the stored weight or
 * height, choose a resource string by the saved unit, and pass in either the raw metric value or
 * its converted form.
 */
package xfkj.fitpro.utils;

import xfkj.fitpro.R;

public class UnitConvertUtils {
    /**
     * KG转磅
     *
     * @param k 千克
     * @return 磅
     */
    public static int kg2Pound(int k) {
        // Truncates instead of rounding: 70 kg gives 154.32, which is returned as 154.
        return (int) (k * 2.2046226);
    }

    /**
     * 磅转KG
     *
     * @param p 磅
     * @return 千克
     */
    public static int pound2Kg(int p) {
        // Truncates as well: 154 lb gives 69.85, which is returned as 69, so a round trip through
        // kg2Pound can lose one.
        return (int) (p / 2.2046226);
    }

    public static String getConvertWeight() {
        return getConvertWeight(MySPUtils.getWeight());
    }

    public static String getConvertWeight(int ke) {
        return MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? UIHelper.getString(R.string._n_kg, ke) : UIHelper.getString(R.string._n_pound, kg2Pound(ke));
    }

    public static String getConvertHeight() {
        return getConvertHeight(MySPUtils.getHeight());
    }

    public static String getConvertHeight(int cm) {
        return MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? UIHelper.getString(R.string._n_cm, cm) : UIHelper.getString(R.string._n_inch, metrictoIntch(cm));
    }

    public static double getConvertDist(double data) {
        return MySPUtils.getDistanceUnit() == Constant.DISTANCE_UNIT_KM ? data : UnitConvertUtils.km2Mi(data);
    }

    public static String getConvertMileUnite() {
        // Any stored unit value other than 1 selects the mile label.
        return UIHelper.getString(MySPUtils.getDistanceUnit() == 1 ? R.string.km : R.string.mi);
    }


    /**
     * 摄氏度转化为华氏度
     *
     * @param data 摄氏度
     * @return 华氏度
     */
    public static int sheshiConvertHuashi(int data) {
        float huashi = (float) data * 1.8f + 32;
        huashi = NumberUtils.keepPrecision(huashi, 0);
        return (int) huashi;
    }

    public static float sheshiConvertHuashiFloat(float data) {
        float huashi = (float) data * 1.8f + 32;
        huashi = NumberUtils.keepPrecision(huashi, 1);
        return huashi;
    }

    /**
     * 1英寸 = 0.0254米(25.4毫米=2.54厘米-国际尺设置）
     * 1英寸 = 1/12英尺
     * 1米 = 100厘米
     */
    public static int intchtoMetric(double data) {
        return (int) (data / 12 / 3.2808399 * 100);
    }

    public static double km2Mi(double data) {
        return data * 0.62137;
    }

    public static int metrictoIntch(double data) {
        // Converts by way of feet: 170 cm is 1.7 m, then 5.577 ft, then 66.93 in, truncated to 66.
        // Calling intchtoMetric(66) gives 167.
        return (int) ((data / 100) * 3.2808399 * 12);
    }

}
