package com.realsil.sdk.dfu.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.realsil.sdk.dfu.model.DfuProgressInfo;

/**
 * Stand-in for the Realtek DFU SDK's progress view (not served): a message over a progress bar
 * that shows the part of the firmware sent, as a percentage or as bytes (progress type 1).
 */
public class ProgressView extends LinearLayout {

    private final TextView message;
    private final ProgressBar bar;
    private final TextView percent;
    private int progressType;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        message = new TextView(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        percent = new TextView(context);
        addView(message);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(percent);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setProgress(DfuProgressInfo info) {
        bar.setProgress(info == null ? 0 : info.getProgress());
        percent.setText(info == null ? "" : progressType == 1
                ? info.getBytesSent() + " / " + info.getImageSize() : info.getProgress() + "%");
    }

    /** The speed is not measured here: nothing more is shown. */
    public void setThoughputEnabled(boolean enabled) {
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }
}
