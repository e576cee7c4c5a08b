/*
 * Holds the drink reminder settings with working defaults, so a new object already describes
 * reminders every hour from 08:00 to 22:00 while the switch itself stays off.
 */
package xfkj.fitpro.model.drink;

/**
 * The watch's drink reminder: on or off, hours between reminders, and the daily window in
 * minutes after midnight; warnFinishOfToday stops today's reminders.
 */
public class DrinkConfigModel {
    private boolean isWarnOfDrink;
    /**
     * A float, so part hours such as 1.5 can be held; the default is one hour.
     */
    private float durationOfDrinkWarn = 1;
    /**
     * Minutes after midnight: 8 * 60 = 480 is 08:00, and below 22 * 60 = 1320 is 22:00.
     */
    private int startTimeOfWarn = 8 * 60;
    private int finishTimeOfWarn = 22 * 60;
    /**
     * Starts false, and nothing here resets it, so clearing it again is up to the callers of the
     * setter.
     */
    private boolean warnFinishOfToday;

    public boolean getIsWarnOfDrink() {
        return isWarnOfDrink;
    }

    public void setIsWarnOfDrink(boolean isWarnOfDrink) {
        this.isWarnOfDrink = isWarnOfDrink;
    }

    public float getDurationOfDrinkWarn() {
        return durationOfDrinkWarn;
    }

    public void setDurationOfDrinkWarn(float durationOfDrinkWarn) {
        this.durationOfDrinkWarn = durationOfDrinkWarn;
    }

    public int getStartTimeOfWarn() {
        return startTimeOfWarn;
    }

    public void setStartTimeOfWarn(int startTimeOfWarn) {
        this.startTimeOfWarn = startTimeOfWarn;
    }

    public int getFinishTimeOfWarn() {
        return finishTimeOfWarn;
    }

    public void setFinishTimeOfWarn(int finishTimeOfWarn) {
        this.finishTimeOfWarn = finishTimeOfWarn;
    }

    public boolean getWarnFinishOfToday() {
        return warnFinishOfToday;
    }

    public void setWarnFinishOfToday(boolean warnFinishOfToday) {
        this.warnFinishOfToday = warnFinishOfToday;
    }
}
