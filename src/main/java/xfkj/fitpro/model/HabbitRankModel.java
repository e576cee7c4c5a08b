/*
 * Holds one ranking row: user id, nickname, the avator string and total signed days, with only
 * getters, so nothing here changes them.
 */
package xfkj.fitpro.model;

/**
 * A keeper of a habit in its ranking.
 */
public class HabbitRankModel {
    private long userId;
    private String nickname;
    private String avator;
    private int totalDays;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public int getTotalDays() {
        return totalDays;
    }
}
