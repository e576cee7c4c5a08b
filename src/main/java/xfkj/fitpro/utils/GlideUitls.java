package xfkj.fitpro.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import xfkj.fitpro.R;

/**
 * Loads a picture, from a file path or an address, into an image view; an avatar shows the
 * default picture while loading and when there is none.
 */
public class GlideUitls {

    public static void loadLocal(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image).into(imageView);
    }

    /** A picture with its own placeholder, shown while loading and when it can't be had. */
    public static void loadLocal(Context context, String path, int placeholderRes, ImageView imageView) {
        Glide.with(context).load(path).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
