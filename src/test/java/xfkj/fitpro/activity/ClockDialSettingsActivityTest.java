package xfkj.fitpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.settle;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.toastText;

import android.app.AlarmManager;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.utils.Constant;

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

    /**
     * The air loses the dial file packet numbered {@code number} the first time it goes, and with
     * {@code finish} the finish frame after it: the watch never gets them, while the phone's writes
     * end as usual. The latch counts the lost frames down.
     */
    private CountDownLatch lose(int number, boolean finish) {
        ShadowBluetoothGatt gatt = shadowOf(Constant.mService.getBluetoothGatt());
        BluetoothGattCallback watchSide = gatt.getGattCallback();
        CountDownLatch lost = new CountDownLatch(finish ? 2 : 1);
        int[] left = {0}; // packets of the frame being lost still to come
        gatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                watchSide.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] p = c.getValue();
                if (left[0] == 0 && p.length > 9 && p[0] == SendData.HEADER && p[3] == SendData.CMD_DIAL
                        && (p[5] == SendData.KEY_DIAL_FILE && p[9] == number && lost.getCount() == (finish ? 2 : 1)
                        || p[5] == SendData.KEY_DIAL_FINISH && finish && lost.getCount() == 1)) {
                    left[0] = (((p[1] & 0xff) << 8 | (p[2] & 0xff)) + 3 + 19) / 20;
                }
                if (left[0] > 0) {
                    c.setValue(new byte[0]);
                    if (--left[0] == 0) {
                        lost.countDown();
                    }
                }
                watchSide.onCharacteristicWrite(g, c, status);
            }
        });
        return lost;
    }

    /**
     * Uploads the chosen face while packets are lost: 2 s on, the app asks the watch which packet
     * it has, and 2 s later it sends the packet again, unless the link has dropped meanwhile.
     */
    private void uploadLosing(ClockDialSettingsActivity activity, CountDownLatch lost, boolean dropLink) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        activity.findViewById(R.id.btn_upgrade).performClick();
        assertTrue(lost.await(10, TimeUnit.SECONDS));
        watch.awaitIdle();
        for (int i = 0; i < 20 && !watch.awaitFrame(SendData.CMD_DIAL, SendData.KEY_DIAL_STATUS, 50); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        watch.awaitIdle();
        if (dropLink) {
            watch.dropLink();
            settle(watch, () -> assertEquals(0, Constant.BleState));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The rest goes without the app's timers, the watch answering each packet at once, until
        // the link is quiet.
        assertTrue(dropLink || watch.awaitFrame(SendData.CMD_DIAL, SendData.KEY_DIAL_FINISH, 10_000));
        for (int frames = -1; frames != watch.getFrames().size(); ) {
            frames = watch.getFrames().size();
            Thread.sleep(200);
            watch.awaitIdle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLostPacketGoesAgainAndALinkLostBeforeThatEndsTheUploadCleanly() throws Exception {
        ClockDialSettingsActivity activity = Robolectric.buildActivity(ClockDialSettingsActivity.class).setup().get();
        byte[] dial = activity.getAssets().open("dial/pic/dial1.bin").readAllBytes();
        // The link's 8 s check is over first (it would link the watch up again at once).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        uploadLosing(activity, lose(1, false), false);
        assertEquals(activity.getString(R.string.upgrade_success), toastText());
        assertArrayEquals(dial, received());

        watch.clearFrames();
        uploadLosing(activity, lose(2, false), true);
        assertEquals(activity.getString(R.string.unconnected), toastText());
        // The watch back (the app's reconnect alarm), the next upload starts at the file's start;
        // its last packet and the finish are lost, and the link drops again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watch.awaitFrame(SendData.CMD_GET, SendData.GET_TEMP_UNIT, 10_000));
        watch.awaitIdle();
        watch.clearFrames();
        uploadLosing(activity, lose(16, true), true);
        assertEquals(activity.getString(R.string.unconnected), toastText());
        assertArrayEquals(Arrays.copyOf(dial, 3000), received());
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
