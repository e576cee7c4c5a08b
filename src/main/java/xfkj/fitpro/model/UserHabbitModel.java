package xfkj.fitpro.model;

import java.util.Date;

/**
 * Holds a user's state for one habit: its id and name, the last sign date, the current streak and
 * the total signed days, with a nullable Long row id.
 */
public class UserHabbitModel {

    private Long id;
    private long habbitId;
    private String habbitName;
    private Date lastSign;
    /**
     * continueDays and totalDays are independent ints; nothing here keeps the streak at or below
     * the total, so any caller of the setters must keep them consistent.
     */
    private int continueDays;
    private int totalDays;

    public UserHabbitModel() {
    }

    /**
     * The order is id, habbitId, habbitName, lastSign, continueDays, totalDays; the two trailing
     * ints are easy to swap without a compile error.
     */
    public UserHabbitModel(Long id, long habbitId, String habbitName, Date lastSign, int continueDays, int totalDays) {
        this.id = id;
        this.habbitId = habbitId;
        this.habbitName = habbitName;
        this.lastSign = lastSign;
        this.continueDays = continueDays;
        this.totalDays = totalDays;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHabbitId() {
        return habbitId;
    }

    public void setHabbitId(long habbitId) {
        this.habbitId = habbitId;
    }

    public String getHabbitName() {
        return habbitName;
    }

    public void setHabbitName(String habbitName) {
        this.habbitName = habbitName;
    }

    public Date getLastSign() {
        return lastSign;
    }

    public void setLastSign(Date lastSign) {
        this.lastSign = lastSign;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }
}
