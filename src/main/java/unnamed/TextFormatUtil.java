/*
 * Sets a TextView text in which the value shown in the text is drawn at its own size and colour;
 * setStatText, setHighlightText and setSpanText all pass straight to setValueText. toText and
 * formatValue both give the int's decimal string.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Texts of the measure screens: a value as text, and a text whose value part stands out in its
 * own size (sp) and colour.
 */
public class TextFormatUtil {

    public static String toText(int value) {
        return String.valueOf(value);
    }

    public static String formatValue(int value) {
        return String.valueOf(value);
    }

    public static void setValueText(TextView view, int sp, int color, String text, String value) {
        SpannableString span = new SpannableString(text);
        // Only the first match is styled: in "72 bpm, max 72" with value "72", chars 0 to 2. With
        // no match, the text is set without styling.
        int start = text.indexOf(value);
        if (start >= 0) {
            int end = start + value.length();
            // The second argument true makes the size count in density-independent units instead
            // of raw pixels.
            span.setSpan(new AbsoluteSizeSpan(sp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    public static void setStatText(TextView view, int sp, int color, String text, String value) {
        setValueText(view, sp, color, text, value);
    }

    public static void setHighlightText(TextView view, int sp, int color, String text, String value) {
        setValueText(view, sp, color, text, value);
    }

    public static void setSpanText(TextView view, int sp, int color, String text, String value) {
        setValueText(view, sp, color, text, value);
    }
}
