package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis value as a whole number.
 */
public class IntValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
