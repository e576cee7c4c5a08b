/*
 * Adapts the zoom-preview library's loader interface to Glide: each request loads a path into the
 * given ImageView and reports success or failure to the library's MySimpleTarget. Static and GIF
 * loads share full disk caching and the same placeholder and error drawable. They differ only in
 * centerCrop versus dontAnimate. The lifecycle and memory calls forward straight to Glide.
 */
package xfkj.fitpro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import xfkj.fitpro.R;

public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, final ImageView imageView,
            final MySimpleTarget simpleTarget) {

        // Glide.with(fragment) ties the request to that fragment's lifecycle.
        // DiskCacheStrategy.ALL caches both the source data and the transformed result.
        Glide.with(context).load(path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_default_image)
                        .placeholder(R.drawable.ic_default_image).centerCrop())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        // The failure callback receives a null drawable. Returning false lets
                        // Glide go on to show the error drawable in the view.
                        simpleTarget.onLoadFailed(null);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to set the loaded drawable into the
                        // ImageView itself.
                        simpleTarget.onResourceReady();

                        return false;
                    }
                }).into(imageView);

    }

    @Override
    public void displayGifImage(Fragment context, String path, final ImageView imageView,
            final MySimpleTarget simpleTarget) {

        Glide.with(context).load(path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_default_image)
                        .placeholder(R.drawable.ic_default_image).dontAnimate())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        simpleTarget.onLoadFailed(null);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();

                        return false;
                    }
                }).into(imageView);
    }

    @Override
    public void onStop(Fragment context) {
        // Pauses Glide requests tied to this fragment.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        // Clears Glide's in-memory caches; Glide requires this call on the main thread.
        Glide.get(c).clearMemory();
    }

}
