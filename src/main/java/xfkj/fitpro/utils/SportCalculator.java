/*
 * Derives body metrics and calorie estimates from the height, weight, gender and age stored
 * through MySPUtils. The four values sit in shared static fields that the static initializer
 * loads; every public calculation except the step-based wrappers and calculateHealthScore reloads
 * them first, so results follow the latest stored profile. calculateHealthScore chains the steps:
 * BMI, then fat rate from that BMI, then a 0 to 100 health index from both. The description
 * methods map a value to a localized label through fixed thresholds.
 */
package xfkj.fitpro.utils;

import android.util.Log;

import xfkj.fitpro.R;

public class SportCalculator {
    private static final String TAG = SportCalculator.class.getSimpleName();

    static {
        initBodyParms();
    }

    /**
     * Treated as centimetres: calculateBMI divides it by 100 to get metres.
     */
    private static float height;//身高
    private static float weight;//体重
    private static int sex;//性别 0 女  1 男
    private static int age;//年龄

    private static void initBodyParms() {
        height = Float.valueOf(MySPUtils.getHeight());
        weight = Float.valueOf(MySPUtils.getWeight());
        sex = MySPUtils.getGender();
        age = MySPUtils.getAge();
        Log.i(TAG, "height:" + height);
        Log.i(TAG, "weight:" + weight);
        Log.i(TAG, "sex:" + sex);
        Log.i(TAG, "age:" + age);
    }

    /**
     * BMI指数（身体质量指数）
     * 计算公式：体重（kg）÷ 身高²（m）
     */
    public static float calculateBMI() {
        initBodyParms();
        // Example: weight 70 and height 175 give 70 / 1.75² ≈ 22.86, which keepPrecision reduces
        // to one decimal. A height of zero gives Infinity, or NaN when weight is also zero.
        float bmi = (float) ((double) weight / (Math.pow(height / 100.0f, 2)));
        Log.i(TAG, "BMI指数:" + bmi);
        return NumberUtils.keepPrecision(bmi, 1);
    }

    /**
     * 体脂率
     * (1.2 × BMI)+(0.23 × 年龄)-5.4-(10.8 × 性别)-其中如果男的话，性别为1，女的话性别为0
     */
    public static float calculateFatRate(float bmi) {
        initBodyParms();
        float f;
        // Only 0 takes the female branch; any other stored value is treated as male and subtracts
        // a further 10.8. Example: a male with BMI 22.9 and age 30 gives 27.48 + 6.9 − 5.4 − 10.8
        // = 18.18, kept as 18.2.
        if (sex == 0) {
            f = 1.2f * bmi + 0.23f * age - 5.4f;
        } else {
            f = 1.2f * bmi + 0.23f * age - 5.4f - 10.8f;
        }
        Log.i(TAG, "体脂率:" + f);
        return NumberUtils.keepPrecision(f, 1);
    }

    /**
     * 健康指数
     */
    public static int calculateHealthIndex(float bmi, float fatRate) {
        initBodyParms();
        int result = 0;
        float healthIndex1 = 0, healthIndex2 = 0;
        if (sex == 0) {
            // Each term scores closeness to a target: a BMI of 24 is worth up to 35 points, and a
            // fat rate of 29 (female) or 19 (male) is worth up to 65. Example for a male with BMI
            // 22.9 and fat rate 18.2: 35 × (1 − 1.1/24) ≈ 33.40, plus 65 × (1 − 0.8/19) ≈ 62.26,
            // which truncates to 95.
            healthIndex1 = 35 * (1 - (Math.abs(bmi - 24)) / 24);
            Log.i(TAG, "healthIndex wman 1:" + healthIndex1);
            healthIndex2 = 65 * (1 - (Math.abs(fatRate - 29)) / 29);
            Log.i(TAG, "healthIndex wman 2:" + healthIndex2);
            result = (int) (healthIndex1 + healthIndex2);
            Log.i(TAG, "healthIndex wman 3:" + result);
        } else {
            healthIndex1 = 35 * (1 - (Math.abs(bmi - 24)) / 24);
            Log.i(TAG, "healthIndex man 1:" + healthIndex1);
            healthIndex2 = 65 * (1 - (Math.abs(fatRate - 19)) / 19);
            Log.i(TAG, "healthIndex man 2:" + healthIndex2);
            result = (int) (healthIndex1 + healthIndex2);
            Log.i(TAG, "healthIndex man 3:" + result);
        }
        // Values far from the targets make the terms negative (a BMI of 50 gives 35 × (1 − 26/24)
        // < 0), so the result is clamped to 0..100.
        result = Math.min(result, 100);
        Log.i(TAG, "健康指数:" + result);
        return result < 0 ? 0 : result;
    }

    /**
     * 获取bmi描述 ＜19 偏轻 ≥19 至＜25 健康 ≥25至＜29 偏重 ≥ 29 肥胖
     */
    public static String getBMIDesp(float bmi) {
        initBodyParms();
        // Lower bounds are inclusive, so 19 counts as healthy and 25 as overweight. NaN fails
        // every comparison and falls through to the obese label.
        if (bmi < 19) {
            return UIHelper.getString(R.string.light);
        } else if (bmi >= 19 && bmi < 25) {
            return UIHelper.getString(R.string.health);
        } else if (bmi >= 25 && bmi < 29) {
            return UIHelper.getString(R.string.more_weight);
        }
        return UIHelper.getString(R.string.fat);
    }

    public static String getFatRateDesp(float fatRate) {
        initBodyParms();
        String desp = "";
        // Both sexes use five bands of width 5; the male thresholds (11/16/21/26) sit 10 below the
        // female ones (21/26/31/36). Values above the top band, and NaN, reach the final else.
        if (sex == 0) {
            if (fatRate < 21) {
                desp = UIHelper.getString(R.string.thin);// 偏瘦
            } else if (fatRate >= 21 && fatRate < 26) {
                desp = UIHelper.getString(R.string.a_thin);// 略瘦
            } else if (fatRate >= 26 && fatRate < 31) {
                desp = UIHelper.getString(R.string.stantard);// 标准
            } else if (fatRate >= 31 && fatRate < 36) {
                desp = UIHelper.getString(R.string.a_fat);// 略胖
            } else {
                desp = UIHelper.getString(R.string.fat);// 肥胖
            }
        } else {
            if (fatRate < 11) {
                desp = UIHelper.getString(R.string.thin);// 偏瘦
            } else if (fatRate >= 11 && fatRate < 16) {
                desp = UIHelper.getString(R.string.a_thin);// 略瘦
            } else if (fatRate >= 16 && fatRate < 21) {
                desp = UIHelper.getString(R.string.stantard);// 标准
            } else if (fatRate >= 21 && fatRate < 26) {
                desp = UIHelper.getString(R.string.a_fat);// 略胖
            } else {
                desp = UIHelper.getString(R.string.fat);// 肥胖
            }
        }
        return desp;
    }

    /**
     * 健康得分
     */
    public static int calculateHealthScore() {
        // The order is required: the fat rate needs this BMI, and the index needs both.
        float bmi = calculateBMI();
        float fatRate = calculateFatRate(bmi);
        int healthScore = calculateHealthIndex(bmi, fatRate);
        Log.i(TAG, "健康得分:" + healthScore);
        return healthScore;
    }

    /**
     * The result is step × weight × index. Example: with weight 70, 1000 walking steps give 1000 ×
     * 70 × 0.8214 ≈ 57498.
     */
    public static float getCalOfWalk(int step) {
        return step * calculateBaseCal(SPORT_INDEX_WALK);
    }

    public static float getCalOfRun(int step) {
        return step * calculateBaseCal(SPORT_INDEX_RUN);
    }
    public static float getCalOfBike(int step) {
        return step * calculateBaseCal(SPORT_INDEX_BIKE);
    }

    /**
     * 散步 * 体重 * 0.8214 跑步 * 体重 * 1.036 骑车 * 体重 * 0.6142
     */
    public static float calculateBaseCal(float index) {
        initBodyParms();
        return weight * index;
    }

    /**
     * Per-activity multipliers applied to body weight in calculateBaseCal.
     */
    public static final float SPORT_INDEX_WALK = 0.8214f;
    public static final float SPORT_INDEX_RUN = 1.036f;
    public static final float SPORT_INDEX_BIKE = 0.6142f;

}
