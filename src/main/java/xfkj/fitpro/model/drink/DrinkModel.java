package xfkj.fitpro.model.drink;

/**
 * A drink in the user's drink list: its kind (DrinkEnum's ordinal).
 */
public class DrinkModel {
    private int drinkType;

    public DrinkModel(int drinkType) {
        this.drinkType = drinkType;
    }

    public int getDrinkType() {
        return drinkType;
    }
}
