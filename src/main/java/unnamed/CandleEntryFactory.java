package unnamed;

import com.github.mikephil.charting.data.CandleEntry;

/**
 * A day's candle: its body and shadow span the day's lowest to highest value (open at the
 * highest, close at the lowest).
 */
public class CandleEntryFactory {

    public static CandleEntry create(int x, int max, int min) {
        return new CandleEntry(x, max, min, max, min);
    }
}
