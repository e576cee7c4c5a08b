package xfkj.fitpro.utils;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import xfkj.fitpro.model.motion.TrackModel;

/**
 * Smooths a GPS track before it is drawn: a fix that jumps away and back (both legs longer than
 * the noise threshold while its neighbours lie close together) is dropped, then a Kalman filter
 * runs over the rest; the intensity is the number of filter passes.
 */
public class PathSmoothTool {

    private int mIntensity = 3;
    private float mNoiseThreshold = 30f;

    public void setIntensity(int intensity) {
        mIntensity = intensity;
    }

    public List<TrackModel> pathOptimize(List<TrackModel> tracks) {
        List<TrackModel> points = removeNoise(tracks);
        for (int i = 0; i < mIntensity; i++) {
            points = kalmanFilter(points);
        }
        return points;
    }

    private List<TrackModel> removeNoise(List<TrackModel> tracks) {
        List<TrackModel> kept = new ArrayList<>();
        for (int i = 0; i < tracks.size(); i++) {
            if (i > 0 && i < tracks.size() - 1) {
                TrackModel prev = kept.get(kept.size() - 1), next = tracks.get(i + 1);
                if (distance(prev, tracks.get(i)) > mNoiseThreshold && distance(tracks.get(i), next) > mNoiseThreshold
                        && distance(prev, next) < mNoiseThreshold) {
                    continue;
                }
            }
            kept.add(tracks.get(i));
        }
        return kept;
    }

    private List<TrackModel> kalmanFilter(List<TrackModel> tracks) {
        List<TrackModel> result = new ArrayList<>();
        // Process and measurement noise alike: each pass moves a point about 0.6 of the way to its fix.
        double lat = 0, lon = 0, p = 1;
        final double q = 1, r = 1;
        for (TrackModel track : tracks) {
            if (result.isEmpty()) {
                lat = track.getLat();
                lon = track.getLon();
            } else {
                p += q;
                double k = p / (p + r);
                lat += k * (track.getLat() - lat);
                lon += k * (track.getLon() - lon);
                p *= 1 - k;
            }
            result.add(new TrackModel(null, track.getKeyId(), lat, lon));
        }
        return result;
    }

    private static float distance(TrackModel a, TrackModel b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLat(), a.getLon(), b.getLat(), b.getLon(), result);
        return result[0];
    }
}
