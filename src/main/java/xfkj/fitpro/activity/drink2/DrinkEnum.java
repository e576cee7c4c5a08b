/*
 * A fixed table of drink kinds, each with an icon, a label and its water share.
 * DrinkModifyActivity stores a kind by its ordinal as the drink type.
 */
package xfkj.fitpro.activity.drink2;

import com.legend.youhuo.watch.R;

/**
 * The kinds of drink: icon, name and the share of water in it (percent).
 */
public enum DrinkEnum {
    /**
     * Order matters: ordinals are saved as drink types, so reordering or inserting constants
     * changes what saved lists mean.
     */
    WATER(R.mipmap.drink_water, R.string.drink_water, 100),
    TEA(R.mipmap.drink_tea, R.string.drink_tea, 99),
    COFFEE(R.mipmap.drink_coffee, R.string.drink_coffee, 98),
    SODA(R.mipmap.drink_soda, R.string.drink_soda, 90),
    JUICE(R.mipmap.drink_juice, R.string.drink_juice, 88),
    MILK(R.mipmap.drink_milk, R.string.drink_milk, 87);

    private final int iconResId;
    private final int labelResId;
    /**
     * Percent of the drink that counts as water, from 0 to 100; soda counts 90.
     */
    private final int waterNumberPercent;

    DrinkEnum(int iconResId, int labelResId, int waterNumberPercent) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        this.waterNumberPercent = waterNumberPercent;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getWaterNumberPercent() {
        return waterNumberPercent;
    }
}
