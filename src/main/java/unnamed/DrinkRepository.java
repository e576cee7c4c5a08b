package unnamed;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.activity.drink2.DrinkEnum;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.drink.DrinkConfigModel;
import xfkj.fitpro.model.drink.DrinkModel;

/**
 * The drink list and the drink reminder's config, kept in the app's database. Until the user
 * changes it, the drink list holds every kind of drink.
 */
public class DrinkRepository {

    public static List<DrinkModel> getDrinkList() {
        List<DrinkModel> list = DBHelper.getDrinkList();
        if (list.isEmpty()) {
            for (DrinkEnum drink : DrinkEnum.values()) {
                list.add(new DrinkModel(drink.ordinal()));
            }
        }
        return list;
    }

    public static void saveDrinkList(List<DrinkModel> list) {
        DBHelper.saveDrinkList(list);
    }

    public static DrinkEnum getDrinkEnum(int drinkType) {
        return DrinkEnum.values()[drinkType];
    }

    public static DrinkConfigModel loadConfig() {
        return DBHelper.getDrinkConfig();
    }

    public static void persistConfig(DrinkConfigModel config) {
        DBHelper.saveDrinkConfig(config);
    }
}
