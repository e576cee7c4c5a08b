package xfkj.fitpro.model;

import java.util.Date;

/**
 * A heart-rate reading, read from the heart column of the stored measurements.
 */
public class MeasureHeartModel {

    private int heart;
    private Date date;

    public MeasureHeartModel(int heart, Date date) {
        this.heart = heart;
        this.date = date;
    }

    public int getHeart() {
        return heart;
    }

    public Date getDate() {
        return date;
    }
}
