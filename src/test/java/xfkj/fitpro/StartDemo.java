package xfkj.fitpro;

import android.app.Activity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import ad.core.DemoApplication;
import ad.core.MainAdActivity;

/**
 * The ad SDK demo's start (README): runs the demo program under Robolectric with its own
 * Application, opening its main screen first, and goes on as the app's start does (-Dtaps=).
 * What the demo's ad listeners report (they write to the log) is printed under each screen.
 */
@Config(application = DemoApplication.class)
public class StartDemo extends Start {

    private int logged;

    @Override
    protected Class<? extends Activity> launcher() {
        return MainAdActivity.class;
    }

    @Override
    protected void report() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DxAd");
        for (; logged < logs.size(); logged++) {
            String message = logs.get(logged).msg;
            System.out.println("   log: " + (message.length() > 100 ? message.substring(0, 100) + "…" : message));
        }
    }
}
