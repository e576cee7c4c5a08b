package xfkj.fitpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.settle;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.toastText;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBModule;

/** Watch faces, with the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockDialSettingsActivityTest extends AppTest {
    private StandInWatch watch;

    @Before
    public void setUp() throws Exception {
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
        watch = StandInWatch.connected();
    }

    /** The dial file the watch received: the file packets' data, joined. */
    private byte[] received() {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (byte[] frame : watch.getFrames()) {
            if (frame[3] == SendData.CMD_DIAL && frame[5] == SendData.KEY_DIAL_FILE) {
                file.write(frame, SendData.HEAD_LENGTH + 2, frame.length - SendData.HEAD_LENGTH - 4);
            }
        }
        return file.toByteArray();
    }

    /** Uploads the chosen face; the watch's answer to its end shows as a toast. */
    private void upload(ClockDialSettingsActivity activity) throws Exception {
        // ButterKnife's click debouncer re-arms on the main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowToast.reset();
        activity.findViewById(R.id.btn_upgrade).performClick();
        for (int i = 0; i < 10 && toastText() == null; i++) {
            settle(watch);
        }
    }

    @Test
    public void aBundledFaceUploadsToTheEndOrShowsTheWatchsChecksumFailure() throws Exception {
        ClockDialSettingsActivity activity = Robolectric.buildActivity(ClockDialSettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        upload(activity);
        assertEquals(activity.getString(R.string.upgrade_success), toastText());
        assertArrayEquals(activity.getAssets().open("dial/pic/dial3.bin").readAllBytes(), received());

        watch.corruptDialData();
        upload(activity);
        assertEquals(activity.getString(R.string.upgrade_failed, 1003), toastText());
    }

    @Test
    public void aPhotoFaceGoesWithTheDateFont() throws Exception {
        ClockDialSettingsActivity activity = Robolectric.buildActivity(ClockDialSettingsActivity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        media.setCutPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(media));
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
        activity.findViewById(R.id.btn_switch_bg).performClick();
        Intent gallery = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(activity).receiveResult(gallery, android.app.Activity.RESULT_OK, data);
        assertNotNull(((ImageView) activity.findViewById(R.id.cur_clock_dial)).getDrawable());

        upload(activity);
        assertEquals(activity.getString(R.string.upgrade_success), toastText());
        byte[] font = activity.getAssets().open("dial/font/font1.bin").readAllBytes();
        byte[] file = received();
        assertArrayEquals(font, Arrays.copyOf(file, font.length));
        // 16 red pixels, RGB 565.
        assertEquals(font.length + 32, file.length);
        assertEquals((byte) 0xF8, file[font.length]);
    }
}
