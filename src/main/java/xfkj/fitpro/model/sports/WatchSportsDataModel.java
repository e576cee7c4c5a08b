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
