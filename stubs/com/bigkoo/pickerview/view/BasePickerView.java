package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of Android-PickerView's picker base (the library is not served here): a panel at the
 * bottom of the activity over a dimmed screen, holding the caller's layout (or a cancel/confirm
 * bar, btnCancel and btnSubmit, both closing it) and the wheels; a tap outside the panel closes it.
 */
public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final FrameLayout rootView;
    protected final LinearLayout contentContainer;
    protected final List<WheelView> wheels = new ArrayList<>();
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> dismiss());
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            // Wheels are taken from the custom layout in tree order, whatever their ids, whereas
            // the library looks its wheels up by its own layout ids.
            findWheels(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            // The bar uses the platform's cancel and ok strings and has no title, unlike the
            // library's default bar.
            bar.addView(button(android.R.string.cancel, R.id.btnCancel, v -> dismiss()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(button(android.R.string.ok, R.id.btnSubmit, v -> {
                returnData();
                dismiss();
            }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            contentContainer.addView(bar);
        }
    }

    private TextView button(int text, int id, View.OnClickListener listener) {
        TextView button = new TextView(options.context);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 30, 0, 30);
        button.setTextColor(options.textColorCenter);
        button.setOnClickListener(listener);
        return button;
    }

    private void findWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findWheels(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The wheel of column i: from the caller's layout, else a new one in a row below. */
    protected WheelView wheel(int i) {
        while (wheels.size() <= i) {
            WheelView wheel = new WheelView(options.context);
            LinearLayout row = contentContainer.getChildAt(contentContainer.getChildCount() - 1) instanceof WheelRow
                    ? (LinearLayout) contentContainer.getChildAt(contentContainer.getChildCount() - 1) : new WheelRow(options.context);
            if (row.getParent() == null) {
                contentContainer.addView(row);
            }
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels.add(wheel);
        }
        WheelView wheel = wheels.get(i);
        wheel.setTextColorCenter(options.textColorCenter);
        return wheel;
    }

    private static class WheelRow extends LinearLayout {
        WheelRow(Context context) {
            super(context);
        }
    }

    /** Reports the wheels' choice to the select listener. */
    public abstract void returnData();

    public void show(View v) {
        clickView = v;
        show();
    }

    public void show() {
        if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) options.context).findViewById(android.R.id.content)).addView(rootView);
        }
    }

    /**
     * Removes the panel at once, while the library's picker first plays its slide-out animation
     * and then removes it.
     */
    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
