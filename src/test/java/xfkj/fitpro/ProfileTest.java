/*
 * Supplies the profile screen tests with a logged-in user of the server and helpers to drive
 * screens. Before each test the database module is initialised on the test application. login
 * registers an email account, logs it in through HttpHelper and waits on the main looper for each
 * answer. It stores the returned user as the only row, which later calls read for the token. The
 * screen helpers do four things: build an activity until it is visible, follow the intent one
 * screen started for a result, click and then run pending main-looper work, and count or lay out
 * the rows of the list with id recyclerView.
 */
package xfkj.fitpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import io.reactivex.observers.TestObserver;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.model.sever.Register2Response;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;

/**
 * Base of the profile, habit, ranking and feedback screen tests: a user of the replacement server
 * logged in, and taps as a user makes them.
 */
public abstract class ProfileTest extends AppServerTest {
    @Before
    public void openDb() {
        // JUnit runs superclass @Before methods first, so this runs after the base URL is pointed
        // at the server.
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Registers the account on the server and keeps its login, as the login screen does. */
    protected static QueryDataReponse login(String email) {
        TestObserver<BaseResponse<Register2Response>> registered = new TestObserver<>();
        HttpHelper.getInstance().registerOfEmail2(email, "secret1", registered);
        // idleUntil runs the main looper until the observer holds its single value, failing after
        // 15 s.
        idleUntil(() -> registered.valueCount() == 1);
        TestObserver<BaseResponse<QueryDataReponse>> login = new TestObserver<>();
        HttpHelper.getInstance().loginOfEmail(email, "secret1", login);
        idleUntil(() -> login.valueCount() == 1);
        // The table is emptied first, so getUserInfo returns this account and no earlier one.
        DBHelper.getUserInfoDao().deleteAll();
        DBHelper.getUserInfoDao().insert(login.values().get(0).getData());
        return DBHelper.getUserInfo();
    }

    /** A call to the server as the logged-in user; answers its data. */
    protected static String post(String path, String... keyValues) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        // keyValues must hold key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        // The token header comes from the stored user, so login must run first. The call blocks
        // the test thread until the answer arrives.
        okhttp3.Request request = new okhttp3.Request.Builder().url(xfkj.fitpro.utils.Constant.BASE_URL + path)
                .header("token", DBHelper.getUserInfo().getToken()).post(form.build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // The whole body is read before try-with-resources closes the response.
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, android.content.Intent intent) {
        // visible() attaches the screen's views to a window, so they can be clicked and measured.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** The screen the given one started, opened. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the next intent started for a result, asserts it targets the expected class, and
        // builds that screen from the same intent and its extras.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertTrue(started != null && started.intent.getComponent().getClassName().equals(screen.getName()));
        return open(screen, started.intent);
    }

    protected static void tap(View view) {
        view.performClick();
        // Runs the main-looper tasks the click posted, so their effects are in place for the next
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static int count(Activity activity) {
        // Counts adapter items, not laid-out rows, so it needs no layout.
        return activity.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount();
    }

    /** The row at the position of a list, laid out. */
    protected static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // An exact 1080×1920 measure and layout make the list bind rows. A position whose row does
        // not fit in that height has no view holder, and itemView then throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
