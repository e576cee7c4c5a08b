package xfkj.fitpro.activity.drink2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.legend.youhuo.watch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.activity.drink2.tabs.record.DrinkModifyActivity;
import xfkj.fitpro.activity.drink2.tabs.record.DrinkNumberActivity;
import xfkj.fitpro.activity.drink2.tabs.record.DrinkSettingsActivity;
import xfkj.fitpro.activity.drink2.tabs.record.DrinkWarnActivity;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;

/** The drink screens' jobs, run by name as the start's -Dscreen= does, with the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class DrinkScreensTest extends AppTest {
    /**
     * The Robolectric application, used to set up the database, to read started activities and to
     * look up strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts by initialising the database with the application, before any screen
        // reads from it.
        DBModule.getInstance().init(app);
    }

    /**
     * Returns the row view at a position once pending main-looper work has run. The list is laid
     * out by hand at 480×1600, because Robolectric lays out nothing itself. Child index matches
     * adapter position only while the list is scrolled to the top and the row fits in those 1600
     * pixels.
     */
    private static View row(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A measure spec of 0 is UNSPECIFIED, so the list sizes itself to its content.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    /** ToastUtils shows its text in a view of its own. */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsRowsOpenTheReminderTheNumberOfDrinksAndTheRecordChange() {
        DrinkSettingsActivity settings = Robolectric.buildActivity(DrinkSettingsActivity.class).setup().get();
        Class<?>[] opened = {DrinkWarnActivity.class, DrinkNumberActivity.class, DrinkModifyActivity.class};
        // Each of the first three rows must start its own screen, read from the started-activity
        // queue in click order.
        for (int i = 0; i < opened.length; i++) {
            row(settings, i).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void numberOfDrinksListsEachDrinkWithIconLabelAndWaterShare() {
        DrinkNumberActivity number = Robolectric.buildActivity(DrinkNumberActivity.class).setup().get();
        View first = row(number, 0);
        // The first row is numbered 1, is water, and counts fully as water.
        assertEquals("1", text(first, R.id.tv_num));
        assertEquals("Water", text(first, R.id.tv_label_name));
        assertEquals("100%", text(first, R.id.tv_water_percent));
        assertNotNull(((ImageView) first.findViewById(R.id.icon)).getDrawable());
        assertEquals("Tea", text(row(number, 1), R.id.tv_label_name));
        // One row for each DrinkEnum value.
        assertEquals(DrinkEnum.values().length, ((RecyclerView) number.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void changingTheDrinkListReturnsToTheSettingsWhichPassTheResultOn() {
        DrinkSettingsActivity settings = Robolectric.buildActivity(DrinkSettingsActivity.class).setup().get();
        row(settings, 2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The modify screen is built from the exact intent settings asked a result with, so
        // receiveResult below matches the request.
        DrinkModifyActivity modify = Robolectric.buildActivity(DrinkModifyActivity.class, request.intent).setup().get();
        SwitchCompat coffee = row(modify, DrinkEnum.COFFEE.ordinal()).findViewById(R.id.switch_view);
        // Coffee starts on, so one click turns it off.
        assertTrue(coffee.isChecked());
        coffee.performClick();
        modify.finish();
        // Finishing the modify screen after a change sets result code 0x12 (18).
        assertEquals(0x12, shadowOf(modify).getResultCode());
        shadowOf(settings).receiveResult(request.intent, shadowOf(modify).getResultCode(), null);
        // The settings screen takes the code it receives as its own result, so the change reaches
        // whoever opened settings.
        assertEquals(0x12, shadowOf(settings).getResultCode());
        // The drink list saved in the database loses the one switched-off drink.
        assertEquals(DrinkEnum.values().length - 1, DBHelper.getDrinkList().size());
    }

    /** The reminder screen with the watch's config shown (its reply 14 to the screen's query). */
    private DrinkWarnActivity openReminder(StandInWatch watch) throws Exception {
        DrinkWarnActivity warn = Robolectric.buildActivity(DrinkWarnActivity.class).setup().get();
        // Waits up to 5 s for the screen's get frame for the drink reminder, then waits for the
        // watch to finish answering it.
        assertTrue(watch.awaitFrame(SendData.CMD_GET, SendData.KEY_DRINK_WARN, 5000));
        watch.awaitIdle();
        return warn;
    }

    /**
     * Sets the wheels of the dialog shown under the tag and presses confirm. A single value uses
     * the one wheel; two values fill the start and end wheels. For example, 9, 20 sets wheelView1
     * to 9 and wheelView3 to 20.
     */
    private static void confirm(DrinkWarnActivity warn, String tag, int... wheelItems) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) warn.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
        int[] wheels = wheelItems.length == 1 ? new int[]{R.id.wheelView} : new int[]{R.id.wheelView1, R.id.wheelView3};
        for (int i = 0; i < wheels.length; i++) {
            ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(wheelItems[i]);
        }
        dialog.findViewById(R.id.confirmButton).performClick();
    }

    /** The row's label once the frame has gone to the watch and its reply reached the screen (or 2 s passed). */
    private static String awaitLabel(StandInWatch watch, DrinkWarnActivity warn, int row, String expected) throws Exception {
        // Up to 100 rounds of 20 ms, letting the watch answer and the main looper deliver the
        // reply, stop as soon as the label matches.
        for (int i = 0; i < 100 && !expected.equals(text(row(warn, row), R.id.tv_label)); i++) {
            Thread.sleep(20);
            watch.awaitIdle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(row(warn, row), R.id.tv_label);
    }

    @Test
    public void reminderSendsItsSettingsToTheWatchAndShowsThemAfterTheReply() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        DrinkWarnActivity warn = openReminder(watch);
        // The initial config shows the reminder on, every 1.0 hours, from 08:00 to 22:00.
        assertTrue(((SwitchCompat) row(warn, 0).findViewById(R.id.switch_view)).isChecked());
        assertEquals("Every 1.0 hours", text(row(warn, 1), R.id.tv_label));
        assertEquals("08:00 to 22:00", text(row(warn, 3), R.id.tv_label));

        SwitchCompat on = row(warn, 0).findViewById(R.id.switch_view);
        // The switch is pressed and then clicked, which turns the reminder off. The loop then
        // waits up to about 2 s for the saved config to read off.
        on.setPressed(true);
        on.performClick();
        for (int i = 0; i < 100 && DBHelper.getDrinkConfig().getIsWarnOfDrink(); i++) {
            Thread.sleep(20);
            watch.awaitIdle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The watch now holds the reminder switched off.
        assertEquals(0, watch.getSetting(SendData.KEY_DRINK_WARN)[0]);
        assertFalse(DBHelper.getDrinkConfig().getIsWarnOfDrink());

        row(warn, 1).performClick();
        // Wheel item 2 on the interval dialog is shown as 1.5 hours.
        confirm(warn, "interval-time", 2);
        assertEquals("Every 1.5 hours", awaitLabel(watch, warn, 1, "Every 1.5 hours"));

        row(warn, 3).performClick();
        confirm(warn, "warn-time", 9, 20);
        assertEquals("09:00 to 20:00", awaitLabel(watch, warn, 3, "09:00 to 20:00"));
        // The whole reminder setting on the watch after the switch, interval and window changes.
        assertArrayEquals(new byte[]{0, 0, 90, 2, 0x1c, 4, (byte) 0xb0, 0}, watch.getSetting(SendData.KEY_DRINK_WARN));
        // The saved end is in minutes: 20:00 is 20 × 60 = 1200.
        assertEquals(1200, DBHelper.getDrinkConfig().getFinishTimeOfWarn());
    }

    @Test
    public void aWindowWhoseEndIsNotAfterItsStartIsRefused() throws Exception {
        StandInWatch watch = StandInWatch.connected();
        DrinkWarnActivity warn = openReminder(watch);
        // Frame count before the refused change, so any frame it sent would show in the comparison
        // below.
        int frames = watch.getFrames().size();
        row(warn, 3).performClick();
        // 20:00 to 20:00 has an end that is not after its start.
        confirm(warn, "warn-time", 20, 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The start must be before the end", toastText());
        // Lets any late frame arrive before counting, so the equality proves nothing was sent.
        watch.awaitIdle();
        assertEquals(frames, watch.getFrames().size());
        assertEquals("08:00 to 22:00", text(row(warn, 3), R.id.tv_label));
    }

    @Test
    public void disconnectedTheSwitchReturnsToItsOldState() throws Exception {
        DrinkWarnActivity warn = Robolectric.buildActivity(DrinkWarnActivity.class).setup().get();
        SwitchCompat on = row(warn, 0).findViewById(R.id.switch_view);
        boolean before = on.isChecked();
        on.setPressed(true);
        on.performClick();
        // The switch is back in its old state as soon as the click returns.
        assertEquals(before, on.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.unconnected), toastText());
        // The saved config is left as it was.
        assertEquals(before, DBHelper.getDrinkConfig().getIsWarnOfDrink());
    }
}
