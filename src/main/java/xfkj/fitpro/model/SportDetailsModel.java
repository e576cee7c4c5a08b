/*
 * Holds one stored step record: a nullable Long id, the time, the step count, calories and the
 * device id, set through the five-argument constructor or one setter at a time.
 */
package xfkj.fitpro.model;

import java.util.Date;

public class SportDetailsModel {

    private Long id;
    private Date date;
    private int step;
    private int calory;
    private String devid;

    public SportDetailsModel() {
    }

    /**
     * Arguments go id, date, step, calory, devid; step and calory are both ints, so swapping them
     * compiles without warning.
     */
    public SportDetailsModel(Long id, Date date, int step, int calory, String devid) {
        this.id = id;
        this.date = date;
        this.step = step;
        this.calory = calory;
        this.devid = devid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }
}
