package xfkj.fitpro.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens PictureSelector's gallery; the picked pictures come back to the activity's
 * onActivityResult with request code PictureConfig.CHOOSE_REQUEST (188).
 */
public class PictureSelectorUtils {

    /** Pictures drawn by Glide. */
    private static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            GlideUitls.loadLocal(context, url, imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            GlideUitls.loadLocal(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            GlideUitls.loadLocal(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            GlideUitls.loadLocal(context, url, imageView);
        }
    };

    /**
     * One or maxNum pictures: cut to aspectX:aspectY when crop, compressed when compress.
     */
    public static void startPictureSelector(Activity activity, boolean crop, boolean compress, List<LocalMedia> selected, int aspectX, int aspectY) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(crop)
                .withAspectRatio(aspectX, aspectY)
                .isCompress(compress)
                .selectionData(selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** A photo for a watch face: one picture, cut square and compressed. */
    public static void startBiaoPanPictureSelector(Activity activity) {
        startPictureSelector(activity, true, true, new ArrayList<>(), 1, 1);
    }
}
