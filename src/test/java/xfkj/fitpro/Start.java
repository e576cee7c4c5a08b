package xfkj.fitpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import appserver.AppServer;
import xfkj.fitpro.activity.SplashActivity;

/**
 * The app's start (README): launches the launcher screen under Robolectric with the app's own
 * Application and follows every screen the app itself opens. Each screen's visible texts (and
 * those of a dialog on it) are printed and drawn to target/start-NN-Screen.png. The system
 * property "taps" lists, in order, the resource names of the views to tap as a user would
 * (name=text types the text into that field first), e.g. -Dtaps=confirm_button.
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

    @Test
    public void start() throws Exception {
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
        AppServer server = AppServer.start(8091);
        try {
            run();
        } finally {
            server.stop();
            System.setSecurityManager(null);
        }
    }

    private void run() throws Exception {
        System.out.println("== opens " + launcher().getName());
        Activity current = Robolectric.buildActivity(launcher()).setup().get();
        show(current);
        String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
        int next = 0;
        boolean tapped = false;
        while (true) {
            settle();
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
            String[] typed = tap.split("=", 2);
            View view = find(current, typed[0]);
            if (view == null) {
                System.out.println("!! no view '" + typed[0] + "' on this screen");
                return;
            }
            if (typed.length == 2) {
                ((EditText) view).setText(typed[1]);
                System.out.println(">> type into " + typed[0]);
            } else {
                System.out.println(">> tap " + tap);
                try {
                    view.performClick();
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

    /** Runs the main looper, with time passing, until the app's background work has answered. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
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

    private View find(Activity activity, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : activity.findViewById(id);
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
