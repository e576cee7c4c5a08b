/*
 * Replacement for ZoomPreviewPicture (com.previewlibrary), which no registry here serves: opens
 * the full-screen preview (GPreviewActivity) of a list of pictures. Only the members the app calls.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    public enum IndicatorType {Dot, Number}

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        intent.putParcelableArrayListExtra(GPreviewActivity.IMAGES, new ArrayList<>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.POSITION, index);
        return this;
    }

    /**
     * The argument is ignored. In ZoomPreviewPicture it decides whether one tap closes the
     * preview; in this stub a tap always does.
     */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    /**
     * Ignored; this stub has no drag-to-close at all.
     */
    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.TYPE, type.name());
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
