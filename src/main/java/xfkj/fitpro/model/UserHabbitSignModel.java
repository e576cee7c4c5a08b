package xfkj.fitpro.model;

import java.util.Date;

/**
 * The server's answer to a habit sign: the last signed day, the streak and the total.
 */
public class UserHabbitSignModel {
    private Date lastSign;
    private int continueDays;
    private int totalDays;

    public Date getLastSign() {
        return lastSign;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getTotalDays() {
        return totalDays;
    }
}
