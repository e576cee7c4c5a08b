package xfkj.fitpro.model;

import java.util.Date;

/**
 * A blood-oxygen reading, read from the SpO2 column of the stored measurements.
 */
public class MeasureSpoModel {

    private int spo;
    private Date date;

    public MeasureSpoModel() {
    }

    public MeasureSpoModel(int spo, Date date) {
        this.spo = spo;
        this.date = date;
    }

    public int getSpo() {
        return spo;
    }

    public Date getDate() {
        return date;
    }
}
