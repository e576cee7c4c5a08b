/*
 * Holds one stored position: a nullable Long id and a latitude and longitude pair of doubles.
 */
package xfkj.fitpro.model;

public class Gps {

    private Long id;
    private double mLatitude;
    private double mLongitude;

    public Gps() {
    }

    public Gps(Long id, double mLatitude, double mLongitude) {
        this.id = id;
        this.mLatitude = mLatitude;
        this.mLongitude = mLongitude;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getMLatitude() {
        return mLatitude;
    }

    public void setMLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    /**
     * getLatitude and getMLatitude both return mLatitude, as getLongitude and getMLongitude both
     * return mLongitude, so a setter call changes both getters' answers.
     */
    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getMLongitude() {
        return mLongitude;
    }

    public void setMLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }
}
