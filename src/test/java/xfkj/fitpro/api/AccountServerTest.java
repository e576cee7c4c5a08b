package xfkj.fitpro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import appserver.AppServer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import xfkj.fitpro.activity.home.MenusActivity;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.LoginHelper;

/**
 * The account jobs against the replacement server, started here on a free loopback port that
 * the base URL setting is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {
    private static AppServer server;
    private final HttpHelper http = HttpHelper.getInstance();
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        Constant.setBaseUrl(server.url());
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void serverRefusalsReachTheCallerWithTheirReason() {
        assertTrue(await(o -> http.registerOfEmail2("taken@x.com", "secret1", (Observer) o)).isSuccess());
        assertEquals("1003:This account is already registered",
                await(o -> http.registerOfEmail2("taken@x.com", "secret2", (Observer) o)).getError().toString());
        assertEquals("1001:This account does not exist",
                await(o -> http.resetPasswordOfEmail("nobody@x.com", (Observer) o)).getError().toString());
        assertEquals("1002:Wrong password",
                await(o -> http.loginOfEmail("taken@x.com", "secret2", (Observer) o)).getError().toString());
        assertEquals("1004:Bad session code, please log in again",
                await(o -> http.updateUserPassword("secret1", "secret3", (Observer) o)).getError().toString());
    }

    @Test
    public void emailLoginKeepsTheUserAndOpensHome() {
        await(o -> http.registerOfEmail2("ann@x.com", "secret1", (Observer) o));
        LoginHelper.getInstance().loginOfEmail("ann@x.com", "wrong!", activity);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong password", toastText());
        assertFalse(DBHelper.isLogin());

        LoginHelper.getInstance().loginOfEmail("ann@x.com", "secret1", activity);
        idleUntil(DBHelper::isLogin);
        assertEquals("ann@x.com", DBHelper.getUserInfo().getEmail());
        assertEquals(MenusActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetPasswordMailsANewOneThatLogsIn() throws Exception {
        assertTrue(await(o -> http.registerOfEmail("bob@x.com", "secret1", (Observer) o)).isSuccess());
        assertTrue(await(o -> http.registerOfEmail("bob@x.com", "secret1", (Observer) o)).isSuccess());
        assertEquals(2, inbox("bob@x.com").length());
        assertTrue(await(o -> http.resetPasswordOfEmail("bob@x.com", (Observer) o)).isSuccess());
        String mailed = inbox("bob@x.com").getJSONObject(2).getString("text").replace("Your new password: ", "");
        assertFalse(await(o -> http.loginOfEmail("bob@x.com", "secret1", (Observer) o)).isSuccess());
        assertTrue(await(o -> http.loginOfEmail("bob@x.com", mailed, (Observer) o)).isSuccess());
    }

    @Test
    public void modifiedPasswordReplacesTheOldAndLogoutEndsTheSession() {
        await(o -> http.registerOfEmail2("cy@x.com", "secret1", (Observer) o));
        LoginHelper.getInstance().loginOfEmail("cy@x.com", "secret1", activity);
        idleUntil(DBHelper::isLogin);
        assertEquals("1002:Wrong password", await(o -> http.updateUserPassword("nope", "secret2", (Observer) o)).getError().toString());
        assertTrue(await(o -> http.updateUserPassword("secret1", "secret2", (Observer) o)).isSuccess());
        http.loginOut();
        assertFalse(DBHelper.isLogin());
        assertFalse(await(o -> http.loginOfEmail("cy@x.com", "secret1", (Observer) o)).isSuccess());
        assertTrue(await(o -> http.loginOfEmail("cy@x.com", "secret2", (Observer) o)).isSuccess());
    }

    @Test
    public void thirdPartyLoginAsksTheSignInService() {
        LoginHelper.getInstance().loginOfWX(activity);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Sign-in failed: WEIXIN sign-in service is not available", toastText());
        assertFalse(DBHelper.isLogin());
    }

    /** ToastUtils shows its text in a view of its own. */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static JSONArray inbox(String email) throws Exception {
        return new JSONObject(MyApplication.getRequset(Constant.BASE_URL + "api/mail/inbox?email=" + email)).getJSONArray("data");
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseResponse<T> await(Consumer<Observer<BaseResponse<T>>> call) {
        List<Object> got = new ArrayList<>();
        call.accept(new Observer<BaseResponse<T>>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(BaseResponse<T> response) {
                got.add(response);
            }

            public void onError(Throwable e) {
                got.add(e);
            }

            public void onComplete() {
            }
        });
        idleUntil(() -> !got.isEmpty());
        assertTrue(String.valueOf(got), got.get(0) instanceof BaseResponse);
        return (BaseResponse<T>) got.get(0);
    }

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
