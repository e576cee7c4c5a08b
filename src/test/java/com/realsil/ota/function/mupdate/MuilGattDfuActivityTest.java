/*
 * Runs MuilGattDfuActivity under Robolectric on a firmware path passed as the "path" extra. The
 * paused main looper is advanced by fixed amounts of time to let the update proceed. open calls
 * StandInWatch.inRange() before building the screen, and firmware writes a 4000-byte file under
 * the app's files directory. The tests check the progress message and device address while
 * sending, then a finish with result 17. They also check result 18 for a missing file and for a
 * stop tap.
 */
package com.realsil.ota.function.mupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;

@RunWith(RobolectricTestRunner.class)
public class MuilGattDfuActivityTest extends AppTest {

    private ActivityController<MuilGattDfuActivity> open(String path) {
        StandInWatch.inRange();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuilGattDfuActivity.class).putExtra("path", path);
        return Robolectric.buildActivity(MuilGattDfuActivity.class, intent).setup();
    }

    private String firmware() {
        // The file is rewritten on each call, so a test can call this more than once.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "W1-V1.0.4.bin");
        FileIOUtils.writeFileFromBytesByStream(file, new byte[4000]);
        return file.getPath();
    }

    private void idle(long millis) {
        // Moves the looper's clock forward and runs every task due by then, so the screen's
        // delayed steps run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void findsTheWatchSendsTheFileWithProgressAndReturns17() {
        ActivityController<MuilGattDfuActivity> controller = open(firmware());
        MuilGattDfuActivity screen = controller.get();
        // After 1.5 s the screen must be sending, with a percentage shown, and not yet finishing.
        idle(1500);
        String shown = text(screen.findViewById(R.id.mMessageView));
        assertTrue(shown, shown.contains("Sending the firmware") && shown.contains("%"));
        assertTrue(text(screen.findViewById(R.id.mDeviceView)).contains(StandInWatch.ADDRESS));
        assertFalse(screen.isFinishing());
        // 12 s more, 13.5 s in all, must be enough for the transfer to finish and set result 17.
        idle(12000);
        assertTrue(screen.isFinishing());
        assertEquals(17, shadowOf(screen).getResultCode());
        controller.destroy();
    }

    @Test
    public void aMissingFileOrAStoppedUpdateReturns18() {
        ActivityController<MuilGattDfuActivity> controller = open("/no/such/firmware.bin");
        // A path with no file must end the screen within 0.5 s with result 18.
        idle(500);
        assertTrue(controller.get().isFinishing());
        assertEquals(18, shadowOf(controller.get()).getResultCode());
        controller.destroy();

        controller = open(firmware());
        idle(1500);
        // Stopping mid-transfer must also end with 18 and a message containing "stopped".
        controller.get().findViewById(R.id.btnStop).performClick();
        idle(100);
        assertTrue(controller.get().isFinishing());
        assertEquals(18, shadowOf(controller.get()).getResultCode());
        assertTrue(text(controller.get().findViewById(R.id.mMessageView)).contains("stopped"));
        controller.destroy();
    }

    /**
     * Walks the tree depth first. A TextView gives its text, a group joins its children's texts
     * each followed by a space, and any other view gives an empty string.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(text(group.getChildAt(i))).append(' ');
            }
        }
        return text.toString();
    }
}
