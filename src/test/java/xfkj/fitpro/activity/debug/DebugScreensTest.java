package xfkj.fitpro.activity.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.SpHelper;
import unnamed.WatchConstants;
import watch.StandInWatch;
import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.debug.log.SleepLogActivity;
import xfkj.fitpro.activity.debug.log.SyncTimeLogActivity;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBModule;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest extends AppTest {

    @Test
    public void sleepLogListsTheRecordsSyncedFromTheWatchInDateOrder() throws Exception {
        // The database module is initialised with the test application before the watch links up
        // and the log screen reads anything.
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
        StandInWatch watch = StandInWatch.inRange();
        long now = System.currentTimeMillis();
        // Two records, 20 min (1,200,000 ms) and 50 min (3,000,000 ms) ago, are added newest
        // first. The checks below expect the older one, sleepType=1, in row 0.
        watch.addSleep(new Date(now - 1_200_000L), 2);
        watch.addSleep(new Date(now - 3_000_000L), 1);
        watch.connectApp();
        SleepLogActivity screen = Robolectric.buildActivity(SleepLogActivity.class).setup().get();
        RecyclerView recycler = screen.findViewById(R.id.recycler);
        // Robolectric lays out nothing on its own, so the list is measured and laid out at 480×800
        // by hand; only then does getChildCount see the row views.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("sleepType=1"));
        assertTrue(rows.get(1), rows.get(1).contains("sleepType=2"));
    }

    @Test
    public void syncTimeLogShowsEachTimeSyncRefreshReadsItAgainAndClearEmptiesIt() throws Exception {
        // Removes any earlier log file, so the first line can only come from this run's
        // connection.
        FileUtils.delete(SpHelper.getLogPath("syncTime"));
        StandInWatch watch = StandInWatch.connected();
        SyncTimeLogActivity screen = Robolectric.buildActivity(SyncTimeLogActivity.class).setup().get();
        TextView log = screen.findViewById(R.id.tv_log);
        // The first ten characters of TimeUtils' default yyyy-MM-dd HH:mm:ss string are today's
        // date.
        String today = TimeUtils.getNowString().substring(0, 10);
        // Exactly one line, today's date with a time, written when the connected watch had its
        // time set.
        assertTrue(log.getText().toString(), log.getText().toString().matches(today + " \\d\\d:\\d\\d:\\d\\d\n"));
        // The watch goes out of range for a moment; the app links up again and sets its time.
        watch.clearFrames();
        watch.dropLink();
        // Polls up to 40 times, each time waiting up to 100 ms for a set-time frame and then
        // advancing the main looper 500 ms. Without the looper time, the relink would never run.
        for (int i = 0; i < 40 && !watch.awaitFrame(SendData.CMD_SET, SendData.KEY_TIME, 100); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        screen.findViewById(R.id.btn_refresh).performClick();
        // Refresh reads the file again: the first sync plus the one after the relink give two
        // lines.
        assertEquals(2, log.getText().toString().split("\n").length);
        screen.findViewById(R.id.btn_clear).performClick();
        screen.findViewById(R.id.btn_refresh).performClick();
        assertEquals("", log.getText().toString());
    }

    @Test
    public void eachMusicButtonSendsItsMediaKey() {
        MusicContrlDeBugActivity screen = Robolectric.buildActivity(MusicContrlDeBugActivity.class).setup().get();
        screen.findViewById(R.id.btn_pause_or_play).performClick();
        screen.findViewById(R.id.btn_next_music).performClick();
        screen.findViewById(R.id.btn_pre_music).performClick();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        List<Integer> pressed = new ArrayList<>();
        // Each button dispatches a key down and a key up, so only the downs are kept to check the
        // order of the three keys.
        for (KeyEvent event : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                pressed.add(event.getKeyCode());
            }
        }
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS), pressed);
        // Three presses times down and up gives six events in all.
        assertEquals(6, shadowOf(audio).getDispatchedMediaKeyEvents().size());
    }

    @Test
    public void watchThemeButtonsReachTheWatchAndTheirAnswersAreLogged() {
        JieliWatchThemeDemoActivity screen = Robolectric.buildActivity(JieliWatchThemeDemoActivity.class).setup().get();
        screen.findViewById(R.id.btn_push_first_table).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pushing a watch face before its information has been read is refused with a toast.
        assertEquals("请先获取表盘信息", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());

        // The buttons share one parent, so each one is looked up there.
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.btn_read_watch_list).getParent();
        // Eight buttons are clicked in this order, and the looper is idled after each one so its
        // answer is logged before the next click.
        for (int id : new int[]{R.id.btn_insert_watch_dir, R.id.btn_send_theme_image, R.id.btn_read_watch_list, R.id.btn_push_first_table,
                R.id.btn_convert_type0, R.id.btn_add_custom_background, R.id.btn_get_custom_background, R.id.btn_get_current_watch}) {
            buttons.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WatchFileHelper")) {
            answers.add(item.msg);
        }
        // Eight clicks leave seven log lines. The convert button is checked through the file it
        // writes, not through a log line, which is why index 4 is the custom-background answer.
        assertEquals(7, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("insertWatchDir") && answers.get(0).endsWith("/watch: true"));
        assertTrue(answers.get(1), answers.get(1).endsWith("wath_theme_test.png: true"));
        assertTrue(answers.get(2), answers.get(2).contains("jl_watch/watch") && answers.get(2).contains("jl_watch/wath_theme_test.png"));
        assertTrue(answers.get(3), answers.get(3).startsWith("pushWatchFile") && answers.get(3).endsWith(": true"));
        // A BMP needs 54 bytes of file and info header, so a longer file holds picture data.
        assertTrue(new File(WatchConstants.bmpPath).length() > 54);
        assertTrue(answers.get(4), answers.get(4).startsWith("addCustomBackground") && answers.get(4).endsWith(": true"));
        assertTrue(answers.get(5), answers.get(5).endsWith("jl_watch/custom_bg"));
        assertTrue(answers.get(6), answers.get(6).startsWith("getCurrentWatch: watch"));
    }
}
