package xfkj.fitpro.model;

import java.util.Date;

/**
 * A blood-pressure reading, read from the blood columns of the stored measurements.
 */
public class MeasureBloodModel {

    private int hBlood;
    private int lBlood;
    private Date date;

    public MeasureBloodModel(int hBlood, int lBlood, Date date) {
        this.hBlood = hBlood;
        this.lBlood = lBlood;
        this.date = date;
    }

    public int getHBlood() {
        return hBlood;
    }

    public int getLBlood() {
        return lBlood;
    }

    public Date getDate() {
        return date;
    }
}
