/*
 * Adds a clear button to an edit text. After every text change, and whenever clearing is switched
 * on or off, showClear puts the close icon in the end compound slot, but only while clearing is
 * enabled and the text is non-empty. An up touch over that icon empties the text, which fires the
 * watcher again and removes the icon.
 */
package xfkj.fitpro.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a clear button at its end while it holds text, unless clearing is disabled.
 */
public class XEditText extends AppCompatEditText {

    private final Drawable mClearDrawable;
    private boolean mDisableClear;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawablesRelative draws each drawable with the bounds it already has, so
        // without these the icon would have zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear();
            }
        });
    }

    /** Sets the text with the cursor at its end. */
    public void setTextEx(String text) {
        setText(text);
        // Puts the cursor after the last character, so typing continues after the new text.
        setSelection(length());
    }

    public void setDisableClear(boolean disableClear) {
        mDisableClear = disableClear;
        showClear();
    }

    private void showClear() {
        Drawable end = !mDisableClear && length() > 0 ? mClearDrawable : null;
        setCompoundDrawablesRelative(null, null, end, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the end drawable, so a tap clears only while the icon is shown. The hit zone
        // is the icon's width inward from the end padding, measured from the left edge: on a 600
        // px view with 20 px end padding and a 48 px icon, any up at x ≥ 532 clears.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingEnd() - mClearDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
