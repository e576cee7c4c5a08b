package com.realsil.sdk.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Realtek support library's settings row (not served): the title given as the
 * row's child in the layout, with a subtitle below it.
 */
public class SettingsItem extends LinearLayout {

    private final TextView subTitle;

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        subTitle = new TextView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(subTitle);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    public void setSubTitle(int resId) {
        subTitle.setText(resId);
    }

    public void setSubTextColor(int color) {
        subTitle.setTextColor(color);
    }
}
