/*
 * Holds one stored sleep record: a nullable Long id, the time, a sleepType int and the device id.
 */
package xfkj.fitpro.model;

import java.util.Date;

public class SleepDetailsModel {

    private Long id;
    private Date date;
    private int sleepType;
    private String devid;

    public SleepDetailsModel() {
    }

    public SleepDetailsModel(Long id, Date date, int sleepType, String devid) {
        this.id = id;
        this.date = date;
        this.sleepType = sleepType;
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

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    @Override
    public String toString() {
        // Prints all four fields; string concatenation turns a null id, date or devid into the
        // text null instead of throwing, so this is usable on half-filled records.
        return "SleepDetailsModel{id=" + id + ", date=" + date + ", sleepType=" + sleepType + ", devid=" + devid + "}";
    }
}
