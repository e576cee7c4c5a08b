/*
 * Replacement for ZoomPreviewPicture (com.previewlibrary): told by the app's image loader whether a
 * picture loaded.
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
