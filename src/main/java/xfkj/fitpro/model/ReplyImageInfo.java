/*
 * Wraps one image URL as an IThumbViewInfo for the preview library and makes it Parcelable by
 * writing only that URL.
 */
package xfkj.fitpro.model;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One picture of a feedback reply, as the image preview shows it.
 */
public class ReplyImageInfo implements IThumbViewInfo {
    private final String url;

    public ReplyImageInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        // Always null, as this model keeps no source rectangle for the image.
        return null;
    }

    @Override
    public String getVideoUrl() {
        // Always null, since a reply picture has no video.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only url is written, and CREATOR reads back exactly one string, so both sides must
        // change together if a field is ever added.
        dest.writeString(url);
    }

    public static final Creator<ReplyImageInfo> CREATOR = new Creator<ReplyImageInfo>() {
        @Override
        public ReplyImageInfo createFromParcel(Parcel source) {
            return new ReplyImageInfo(source.readString());
        }

        @Override
        public ReplyImageInfo[] newArray(int size) {
            return new ReplyImageInfo[size];
        }
    };
}
