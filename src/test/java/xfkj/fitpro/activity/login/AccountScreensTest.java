/*
 * Drives the login, register, register-finish, forgotten-password and modify-password screens
 * under Robolectric against the server at Constant.BASE_URL. Tests fill fields with type() and
 * click with tap(), which clears toasts first and then idles the main looper. Where the server
 * answers asynchronously, they poll with idleUntil. The screen's own field checks show their toast
 * at once, while server refusals arrive later as the server's text in a toast. Success is read
 * from DBHelper's login state, the next started activity or the finishing flag. The database and
 * preferences are shared within a test, so accounts made by register() can be logged into
 * afterwards.
 */
package xfkj.fitpro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import xfkj.fitpro.AppServerTest;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.ModifyPasswordActivity;
import xfkj.fitpro.activity.home.MenusActivity;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;

/**
 * The account screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppServerTest {
    @Before
    public void setUp() {
        // The database singleton is bound to each test's application before any screen reads or
        // writes users.
        DBModule.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginChecksItsFieldsAndThePasswordThenOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The trailing space fails the login screen's own address check, so nothing is sent.
        type(login, R.id.edt_email_addr, "ann@x.com ");
        tap(login, R.id.btn_login);
        assertEquals(login.getString(R.string.please_input_correct_email_addr), toastText());
        // With a valid address and no password, the screen stops at please_input_pwd.
        type(login, R.id.edt_email_addr, "ann@x.com");
        tap(login, R.id.btn_login);
        assertEquals(login.getString(R.string.please_input_pwd), toastText());

        // The server refuses the wrong password, and its message arrives as a toast after the
        // request, so it is polled for.
        register("ann@x.com", "secret1");
        type(login, R.id.edt_pwd, "wrong!");
        tap(login, R.id.btn_login);
        idleUntil(() -> "Wrong password".equals(toastText()));
        assertFalse(DBHelper.isLogin());

        // A correct login stores the user, starts MenusActivity and finishes the login screen.
        type(login, R.id.edt_pwd, "secret1");
        tap(login, R.id.btn_login);
        idleUntil(DBHelper::isLogin);
        assertEquals("ann@x.com", DBHelper.getUserInfo().getEmail());
        assertEquals(MenusActivity.class.getName(), nextStarted());
        assertTrue(login.isFinishing());
    }

    @Test
    public void skipOpensHomeAndIsRemembered() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Skipping sets MySPUtils.isSkip, checked below.
        tap(login, R.id.tv_skip);
        assertEquals(MenusActivity.class.getName(), nextStarted());
        assertTrue(MySPUtils.isSkip());
        assertTrue(login.isFinishing());
    }

    @Test
    public void thirdPartyLoginAsksTheSignInService() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sign-in service's refusal arrives as a toast, and no user is stored.
        tap(login, R.id.img_btn_login_wechat);
        idleUntil(() -> toastText() != null);
        assertEquals("Sign-in failed: WEIXIN sign-in service is not available", toastText());
        assertFalse(DBHelper.isLogin());
    }

    @Test
    public void registerChecksItsFieldsThenTheFinishScreenLogsTheNewAccountIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        // Register is started for a result, so the test builds it from that intent and hands its
        // result back to login below.
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, forResult.intent).setup().get();
        type(register, R.id.edt_email_addr, "bob@x.com");
        // Five characters is too short; "abc123" with six passes the length check, and only then
        // is the repeat compared.
        type(register, R.id.edt_pwd, "abc12");
        tap(register, R.id.btn_register);
        assertEquals(register.getString(R.string.please_passwd_short), toastText());
        type(register, R.id.edt_pwd, "abc123");
        type(register, R.id.edt_pwd_agin, "abc124");
        tap(register, R.id.btn_register);
        assertEquals(register.getString(R.string.input_passwd_diff), toastText());

        type(register, R.id.edt_pwd_agin, "abc123");
        tap(register, R.id.btn_register);
        idleUntil(register::isFinishing);
        // Login turns the register result into a start of the finish screen, which shows the new
        // address.
        shadowOf(login).receiveResult(forResult.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        Intent finish = shadowOf(login).getNextStartedActivity();
        RegisterFinishActivity finishScreen = Robolectric.buildActivity(RegisterFinishActivity.class, finish).setup().get();
        assertTrue(((TextView) finishScreen.findViewById(R.id.tv_email_register_finish)).getText().toString().contains("bob@x.com"));
        // The start button logs the new account in.
        tap(finishScreen, R.id.btn_start);
        idleUntil(DBHelper::isLogin);
        assertEquals("bob@x.com", DBHelper.getUserInfo().getEmail());

        // Registering the same address again is refused by the server, and the screen stays open.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.edt_email_addr, "bob@x.com");
        type(again, R.id.edt_pwd, "abc123");
        type(again, R.id.edt_pwd_agin, "abc123");
        tap(again, R.id.btn_register);
        idleUntil(() -> "This account is already registered".equals(toastText()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void forgotPasswordMailsANewPasswordToAKnownAddressOnly() throws Exception {
        ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class).setup().get();
        // An unknown address gets the server's refusal, and the button stays enabled for another
        // try.
        type(forget, R.id.edt_email_addr, "nobody@x.com");
        tap(forget, R.id.btn_send_pwd);
        idleUntil(() -> "This account does not exist".equals(toastText()));
        assertTrue(forget.findViewById(R.id.btn_send_pwd).isEnabled());

        register("cy@x.com", "secret1");
        // The surrounding spaces are accepted here; on success the button is disabled and the sent
        // notice shown.
        type(forget, R.id.edt_email_addr, " cy@x.com ");
        tap(forget, R.id.btn_send_pwd);
        idleUntil(() -> !forget.findViewById(R.id.btn_send_pwd).isEnabled());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.tv_already_send_psd).getVisibility());
        // The server's mail inbox for the address is read directly, and its newest message must
        // carry the new password.
        JSONArray inbox = new JSONObject(MyApplication.getRequset(Constant.BASE_URL + "api/mail/inbox?email=cy@x.com")).getJSONArray("data");
        assertTrue(inbox.getJSONObject(inbox.length() - 1).getString("text").startsWith("Your new password: "));
    }

    @Test
    public void modifyPasswordIsCheckedByTheServerThenLogsOutAndNeedsALoginAgain() {
        register("dan@x.com", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_email_addr, "dan@x.com");
        type(login, R.id.edt_pwd, "secret1");
        tap(login, R.id.btn_login);
        idleUntil(DBHelper::isLogin);

        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // A wrong old password is refused by the server, and the session is kept.
        type(modify, R.id.edt_old_psd, "nope");
        type(modify, R.id.edt_new_psd, "secret2");
        tap(modify, R.id.btn_ok);
        idleUntil(() -> "Wrong password".equals(toastText()));
        assertTrue(DBHelper.isLogin());

        // The right old password changes it, logs out and toasts modify_passwd_success.
        type(modify, R.id.edt_old_psd, "secret1");
        tap(modify, R.id.btn_ok);
        idleUntil(() -> !DBHelper.isLogin());
        assertEquals(modify.getString(R.string.modify_passwd_success), toastText());

        // A further change now fails on the server with a session error, because the logout ended
        // the session.
        type(modify, R.id.edt_old_psd, "secret2");
        tap(modify, R.id.btn_ok);
        idleUntil(() -> "Bad session code, please log in again".equals(toastText()));
    }

    /** Registers through the app's client, as the register screen does. */
    private static void register(String email, String password) {
        // Drives the register screen and waits until it finishes, which here follows the server
        // accepting the account.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_email_addr, email);
        type(register, R.id.edt_pwd, password);
        type(register, R.id.edt_pwd_agin, password);
        tap(register, R.id.btn_register);
        idleUntil(register::isFinishing);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        // Clearing toasts first means a toast read afterwards comes from this click.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted() {
        // Consumes the next queued start and returns its class name; if nothing was started, this
        // throws NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
