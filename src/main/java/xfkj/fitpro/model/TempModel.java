/*
 * Holds one temperature reading as an int tmp with its measurement time and a nullable Long id.
 */
package xfkj.fitpro.model;

import java.util.Date;

public class TempModel {

    private Long id;
    /**
     * An int, so this model holds no fractional part of a reading; the unit is whatever the code
     * that fills it uses.
     */
    private int tmp;
    private Date measureTime;

    public TempModel() {
    }

    public TempModel(Long id, int tmp, Date measureTime) {
        this.id = id;
        this.tmp = tmp;
        this.measureTime = measureTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTmp() {
        return tmp;
    }

    public void setTmp(int tmp) {
        this.tmp = tmp;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }
}
