/*
 * Holds one point of a workout track: its own nullable id, the keyId of the PathRecord it belongs
 * to, and a latitude and longitude.
 */
package xfkj.fitpro.model.motion;

public class TrackModel {

    private Long id;
    private Long keyId;
    private double lat;
    private double lon;

    public TrackModel() {
    }

    public TrackModel(Long id, Long keyId, double lat, double lon) {
        this.id = id;
        this.keyId = keyId;
        this.lat = lat;
        this.lon = lon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public String toString() {
        // Prints all four fields; a null id or keyId shows as the text null instead of throwing.
        return "TrackModel{id=" + id + ", keyId=" + keyId + ", lat=" + lat + ", lon=" + lon + "}";
    }
}
