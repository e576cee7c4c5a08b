/*
 * Holds one stored measurement: who and when, heart rate, both blood pressures, SpO2 and the
 * device id, with a no-argument constructor, an all-field constructor and a getter and setter for
 * each field.
 */
package xfkj.fitpro.model;

import java.util.Date;

public class MeasureDetailsModel {

    /**
     * id is a Long and may be null, while userId is a primitive long and reads 0 when never set.
     */
    private Long id;
    private long userId;
    private Date date;
    private int heart;
    private int lblood;
    private int hblood;
    private int spo;
    private String devid;

    public MeasureDetailsModel() {
    }

    /**
     * The order is heart, lblood, hblood, low pressure before high; all three are ints, so
     * swapping the two pressures compiles and stores them in the wrong fields.
     */
    public MeasureDetailsModel(Long id, long userId, Date date, int heart, int lblood, int hblood, int spo, String devid) {
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.heart = heart;
        this.lblood = lblood;
        this.hblood = hblood;
        this.spo = spo;
        this.devid = devid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getLblood() {
        return lblood;
    }

    public void setLblood(int lblood) {
        this.lblood = lblood;
    }

    public int getHblood() {
        return hblood;
    }

    public void setHblood(int hblood) {
        this.hblood = hblood;
    }

    public int getSpo() {
        return spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }
}
