package xfkj.fitpro.utils;

import xfkj.fitpro.R;

/**
 * The app's own names of the habits the server offers (ids 1-7); a habit of another id shows the
 * server's name.
 */
public class HabbitNameConverter {
    private static final int[] NAMES = {R.string.habbit_get_up_early, R.string.habbit_drink_water,
            R.string.habbit_eat_breakfast, R.string.habbit_walk_after_meals, R.string.habbit_sleep_early,
            R.string.habbit_read, R.string.habbit_exercise};

    public static int getHabbitNameByHabbitId(long habbitId) {
        return habbitId >= 1 && habbitId <= NAMES.length ? NAMES[(int) habbitId - 1] : -1;
    }
}
