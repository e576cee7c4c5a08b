/*
 * Holds one recorded workout: who did it, the mode, when, the distance, duration, pace and
 * calories, with its track points in posList. The list starts empty and is never replaced, as it
 * has no setter; points are added through the list getPosList returns.
 */
package xfkj.fitpro.model.motion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PathRecord {

    private Long id;
    /**
     * userId is a Long and may be null, unlike the primitive userId in the measurement model.
     */
    private Long userId;
    private int mode;
    private Date date;
    private float distance;
    private long duration;
    private float pace;
    private int calory;
    /** The track points; not a column, TrackModel rows point back through keyId. */
    private List<TrackModel> posList = new ArrayList<>();

    public PathRecord() {
    }

    /**
     * This constructor leaves posList as the empty list from its initialiser, so a record built
     * from stored columns carries no points until they are added.
     */
    public PathRecord(Long id, Long userId, int mode, Date date, float distance, long duration, float pace, int calory) {
        this.id = id;
        this.userId = userId;
        this.mode = mode;
        this.date = date;
        this.distance = distance;
        this.duration = duration;
        this.pace = pace;
        this.calory = calory;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the list itself, not a copy, so adding to or clearing it changes this record.
     */
    public List<TrackModel> getPosList() {
        return posList;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getPace() {
        return pace;
    }

    public void setPace(float pace) {
        this.pace = pace;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }
}
