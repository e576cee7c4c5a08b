package xfkj.fitpro.activity.gesture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.settle;
import static xfkj.fitpro.activity.OtherSettingsActivityTest.tap;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBModule;

/** Gesture control, with the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class GestureControlActivityTest extends AppTest {

    @Before
    public void setUp() {
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Finds the switch of a row through its view holder. This relies on the row having been laid
     * out by the screen's setup.
     */
    private static SwitchCompat row(GestureControlActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switch_gesture);
    }

    @Test
    public void showsTheWatchsGesturesAndSendsASwitch() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        GestureControlActivity activity = Robolectric.buildActivity(GestureControlActivity.class).setup().get();
        settle(watch, () -> {
            // The loading dialog is closed once the watch's gestures have arrived.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Answer and music are on on the watch, video off.
            assertTrue(row(activity, 0).isChecked());
            assertFalse(row(activity, 1).isChecked());
            assertTrue(row(activity, 2).isChecked());
        });

        tap(row(activity, 1));
        settle(watch, () -> {
            // The gesture setting on the watch after the video switch is turned on.
            assertArrayEquals(new byte[]{1, 0, 1, 1}, watch.getSetting(SendData.KEY_GESTURE));
            assertTrue(row(activity, 1).isChecked());
        });
    }

    @Test
    public void withoutTheWatchTheSwitchFlipsBack() {
        GestureControlActivity activity = Robolectric.buildActivity(GestureControlActivity.class).setup().get();
        SwitchCompat answer = row(activity, 0);
        boolean before = answer.isChecked();
        // With no watch, the flip is undone before tap returns.
        tap(answer);
        assertEquals(before, answer.isChecked());
    }
}
