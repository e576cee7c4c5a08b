package xfkj.fitpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appserver.AppServer;
import watch.StandInWatch;
import xfkj.fitpro.activity.SplashActivity;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.bluetooth.ByteUtil;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.utils.ProjectUtils;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * The app's start (README): launches the launcher screen under Robolectric with the app's own
 * Application and follows every screen the app itself opens. Each screen's visible texts (and
 * those of a dialog on it) are printed and drawn to target/start-NN-Screen.png. The system
 * property "taps" lists, in order, the resource names of the views to tap as a user would
 * (name=text types the text into that field first), e.g. -Dtaps=confirm_button. The stand-in
 * watch is in range in every run, with a day of records; the frames the app writes to it are
 * printed. -Dscreen=ClassName launches that declared screen instead of the launcher (as a
 * launcher shortcut would), with the extras of -Dextras=key=value,... (numbers go as int), and
 * the app's database open as the launcher's path leaves it; with -Dbound=true the watch is
 * bound to the app first. A tap "list:N" taps row N of a list (on a TabLayout: selects tab N),
 * "name#N" the N-th view of that name; a name that is no id of the app's is the platform's (a
 * dialog's button1). "back" presses the back key. A view not shown or disabled does nothing when tapped.
 * The user has accepted the app's permission requests. A tap "gps" gives the phone the next GPS fix
 * of -Dfixes=lat:lon;lat:lon;..., "name>" slides a finger along that view (up a wheel), and "wait" shows the
 * screen after 3 s with no tap (the app's work is not waited for before it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    private int shot;
    private boolean stopped;
    private Toast lastToast;
    private final Deque<Activity> back = new ArrayDeque<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private StandInWatch watch;
    private int framesShown;
    private int fixesGiven;

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(8091);
        // The app may end its process (System.exit): here that ends the start instead.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            run();
            if (DBModule.getInstance().getDaoSession() != null) {
                System.out.println("== the app's records: " + DBHelper.getDaoSession().getSportDetailsModelDao().count() + " steps, "
                        + DBHelper.getDaoSession().getSleepDetailsModelDao().count() + " sleep, "
                        + DBHelper.getDaoSession().getMeasureDetailsModelDao().count() + " measures; battery "
                        + SaveKeyValues.getIntValues("battery", 0) + "%, firmware " + SaveKeyValues.getStringValues("deviceVersion", "-"));
            }
        } finally {
            server.stop();
            System.setSecurityManager(null);
        }
    }

    private void run() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        watch = StandInWatch.inRange();
        long now = System.currentTimeMillis();
        for (int hour = 0; hour < 3; hour++) {
            Date time = new Date(now - (hour + 1) * 3_600_000L);
            watch.addSteps(time, 800 + 100 * hour, 30 + hour);
            watch.addSleep(new Date(now - (hour + 20) * 3_600_000L), 1 + hour % 2);
            watch.addMeasure(time, 70 + hour, 118 + hour, 78, 97);
        }
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty() && Boolean.getBoolean("bound")) {
            // The watch was bound before (as the device tab's binding leaves it), its records synced.
            DBModule.getInstance().init(app);
            watch.connectApp();
        }
        startServices();
        Intent intent = new Intent(app, launcher());
        if (!screen.isEmpty()) {
            intent.setComponent(new ComponentName(app, screen));
            try {
                app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                System.out.println("!! " + screen + " is not a screen declared in the manifest");
                return;
            }
            if (app instanceof MyApplication) {
                // The database is open, as the launcher's path (WelcomeActivity) leaves it.
                ((MyApplication) app).OpenDataBase();
                ProjectUtils.init("fitPro");
                DBModule.getInstance().init(app);
            }
            for (String extra : System.getProperty("extras", "").split(",")) {
                String[] pair = extra.split("=", 2);
                if (pair.length == 2) {
                    if (pair[1].matches("-?\\d+")) {
                        intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                    } else {
                        intent.putExtra(pair[0], pair[1]);
                    }
                }
            }
        }
        System.out.println("== opens " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity current = Robolectric.buildActivity(first, intent).setup().get();
        show(current);
        String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
        int next = 0;
        boolean tapped = false;
        while (true) {
            if (next == taps.length || !taps[next].equals("wait")) {
                settle();
            }
            Activity started = follow(current);
            if (started != null) {
                back.push(current);
                current = started;
                show(current);
                tapped = false;
                continue;
            }
            if (stopped) {
                return;
            }
            if (current.isFinishing() && !back.isEmpty()) {
                current = back(current);
                continue;
            }
            if (tapped) {
                show(current);
                tapped = false;
            }
            if (next == taps.length) {
                return;
            }
            String tap = taps[next++];
            if (tap.equals("gps")) {
                gpsFix();
                tapped = true;
                continue;
            }
            if (tap.equals("wait")) {
                System.out.println(">> wait 3 s");
                for (int i = 0; i < 6; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    Thread.sleep(100);
                }
                show(current);
                continue;
            }
            if (tap.equals("back")) {
                System.out.println(">> back");
                try {
                    current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } catch (SecurityException exit) {
                    System.out.println("== the app exits");
                    return;
                }
                tapped = true;
                continue;
            }
            if (tap.startsWith("server:")) {
                serverCall(tap.substring(7));
                continue;
            }
            boolean slide = tap.endsWith(">");
            String[] typed = (slide ? tap.substring(0, tap.length() - 1) : tap).split("=", 2);
            String[] row = typed[0].split(":", 2);
            String[] nth = row[0].split("#", 2);
            View view = find(current, nth[0], nth.length == 2 ? Integer.parseInt(nth[1]) : 0);
            if (view == null) {
                System.out.println("!! no view '" + typed[0] + "' on this screen");
                return;
            }
            if (slide) {
                System.out.println(">> slide " + typed[0]);
                slide(view);
                tapped = true;
            } else if (typed.length == 2) {
                ((EditText) view).setText(typed[1]);
                System.out.println(">> type into " + typed[0]);
            } else {
                System.out.println(">> tap " + tap);
                try {
                    if (row.length == 2 && view instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) view;
                        int position = Integer.parseInt(row[1]);
                        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
                    } else if (row.length == 2 && view instanceof TabLayout) {
                        ((TabLayout) view).getTabAt(Integer.parseInt(row[1])).select();
                    } else {
                        // A finger presses the view (or the list's row) while it clicks.
                        View target = row.length == 2 ? ((ViewGroup) view).getChildAt(Integer.parseInt(row[1])) : view;
                        if (!target.isShown() || !target.isEnabled()) {
                            System.out.println("!! '" + tap + "' is " + (target.isShown() ? "disabled" : "not shown") + ": the tap does nothing");
                            continue;
                        }
                        target.setPressed(true);
                        target.performClick();
                        target.setPressed(false);
                    }
                } catch (SecurityException exit) {
                    System.out.println("== the app exits");
                    return;
                }
                tapped = true;
            }
        }
    }

    /** The screen the start opens first: the app's launcher. */
    protected Class<? extends Activity> launcher() {
        return SplashActivity.class;
    }

    /** Prints what the program reports beside its screens (the app: nothing). */
    protected void report() {
    }

    /**
     * What someone else does on the server (e.g. the support answering a feedback): a call
     * path?key=value&... made as the logged-in user.
     */
    private void serverCall(String call) throws Exception {
        String[] parts = call.split("\\?", 2);
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(xfkj.fitpro.utils.Constant.BASE_URL + parts[0])
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/x-www-form-urlencoded"), parts.length > 1 ? parts[1] : ""));
        if (xfkj.fitpro.db.DBHelper.isLogin()) {
            request.header("token", xfkj.fitpro.db.DBHelper.getUserInfo().getToken());
        }
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            System.out.println(">> server " + parts[0] + ": " + response.body().string());
        }
    }

    /** The phone's next GPS fix, from -Dfixes=lat:lon;lat:lon;... */
    private void gpsFix() {
        String[] fix = System.getProperty("fixes").split(";")[fixesGiven++].split(":");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(fix[0]));
        location.setLongitude(Double.parseDouble(fix[1]));
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        System.out.println(">> gps fix " + fix[0] + ", " + fix[1]);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Drags a finger from the view's left end to its right end; on a wheel, from its bottom to its top. */
    private void slide(View view) {
        long t = SystemClock.uptimeMillis();
        boolean wheel = view instanceof WheelView;
        float x = wheel ? view.getWidth() / 2f : 5, y = wheel ? view.getHeight() - 5 : view.getHeight() / 2f;
        float toX = wheel ? x : view.getWidth(), toY = wheel ? 5 : y;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Runs the main looper, with time passing, until the app's background work has answered. */
    private void settle() throws InterruptedException {
        // While the watch is connected, until it has had nothing new for a while.
        for (int i = 0, lastNew = 0; i < 8 || watch.isConnected() && i - lastNew < 20 && i < 200; i++) {
            startServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
            List<byte[]> frames = watch.getFrames();
            for (; framesShown < frames.size(); framesShown++) {
                System.out.println("   watch got: " + ByteUtil.bytesToHexString(frames.get(framesShown)));
                lastNew = i;
            }
        }
    }

    /** Creates and starts the services the app started, as the system would. */
    private void startServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                System.out.println("== service " + cls.getSimpleName());
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                System.out.println("== service " + intent.getComponent().getClassName() + ": not in the build");
            }
        }
    }

    /** Back from a finished screen to the one below, handing it the result it waits for. */
    private Activity back(Activity finished) {
        Activity caller = back.pop();
        ShadowActivity.IntentForResult request = requests.remove(finished);
        if (request != null) {
            shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        if (!caller.isFinishing()) {
            System.out.println("== back to " + caller.getClass().getName());
        }
        return caller;
    }

    /** Creates the screen the app started last, if it is in the build. */
    private Activity follow(Activity current) {
        ShadowActivity.IntentForResult request = shadowOf(current).getNextStartedActivityForResult();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        String name = intent.getComponent().getClassName();
        try {
            app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            System.out.println("== opens " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (request != null && request.requestCode >= 0) {
                requests.put(activity, request);
            }
            return activity;
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            System.out.println("== opens " + name + ": that screen is not in the build yet; the start stops here");
            stopped = true;
            return null;
        }
    }

    private void show(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== screen " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        print(activity.getWindow().getDecorView(), "   ");
        draw(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            System.out.println("   toast: " + (message != null ? message.getText() : ShadowToast.getTextOfLatestToast()));
        }
        report();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            print(dialog.getWindow().getDecorView(), "     ");
            draw(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
        }
    }

    /**
     * The index-th view with the resource name, in the dialog showing or else on the screen: an id of
     * the app's, else of the platform's (a dialog's own button1, button2, button3).
     */
    private View find(Activity activity, String name, int index) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> found = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), id, found);
        }
        if (id != 0 && found.isEmpty()) {
            collect(activity.getWindow().getDecorView(), id, found);
        }
        return index < found.size() ? found.get(index) : null;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println(indent + "[web page " + ((WebView) view).getUrl() + "]");
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
            if (!text.trim().isEmpty()) {
                String name = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) + ": " : "";
                System.out.println(indent + name + text.trim().replace("\n", " "));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private void draw(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", String.format("start-%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }
}
