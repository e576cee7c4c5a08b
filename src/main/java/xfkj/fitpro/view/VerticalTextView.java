package xfkj.fitpro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label (its text in the layout) with a value on the line below it.
 */
public class VerticalTextView extends AppCompatTextView {
    private final CharSequence label;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void setBottomFontText(String text) {
        setText(label + "\n" + text);
    }
}
