/*
 * Replacement for ZoomPreviewPicture (com.previewlibrary), which no registry here serves: a picture
 * the preview shows. Only the members the app calls.
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
