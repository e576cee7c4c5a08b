package unnamed;

import android.content.Context;

import com.seeker.luckychart.model.ECGPointValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ECG trace that the ECG screens draw: the recording assets/ecg/KEY.txt, its samples in
 * millivolts separated by commas or line breaks. KEY is the recording's key, kept with an ECG
 * record.
 */
public class ECGDataReader {
    private static final int RECORD_KEY = 1;
    private final Context context;

    public ECGDataReader(Context context) {
        this.context = context;
    }

    public static int getRecordKey() {
        return RECORD_KEY;
    }

    public ECGPointValue[] readPoints() {
        List<ECGPointValue> points = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("ecg/" + RECORD_KEY + ".txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String value : line.split(",")) {
                    if (!value.trim().isEmpty()) {
                        points.add(new ECGPointValue(Float.parseFloat(value.trim())));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("no ECG recording " + RECORD_KEY, e);
        }
        return points.toArray(new ECGPointValue[0]);
    }
}
