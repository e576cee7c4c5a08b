/*
 * Holds one watch sport session: its start date, duration, total kcal and average heart rate.
 */
package xfkj.fitpro.model.sports;

import java.util.Date;

/**
 * A sport session recorded by the watch.
 */
public class WatchSportsDataModel {

    private Date date;
    private int duration;
    private int totalKcal;
    private int avgHeartRate;

    /**
     * No setters exist, so every field is fixed here, and a changed value needs a new object.
     */
    public WatchSportsDataModel(Date date, int duration, int totalKcal, int avgHeartRate) {
        this.date = date;
        this.duration = duration;
        this.totalKcal = totalKcal;
        this.avgHeartRate = avgHeartRate;
    }

    public Date getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public int getTotalKcal() {
        return totalKcal;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }
}
