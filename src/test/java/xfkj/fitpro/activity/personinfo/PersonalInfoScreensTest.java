/*
 * Tests the personal info screen and its editor sub-activity from end to end. login, post, open,
 * next, tap, idleUntil and toastText come from ProfileTest. An editor is opened by tapping a row,
 * and its result is handed back by hand with result, because the shadow activities do not pass
 * results between each other. A change is checked on the screen's text, in local storage (DBHelper
 * or MySPUtils), in what post("api/user/info") reports, and, for watch settings, as frames the
 * connected StandInWatch receives.
 */
package xfkj.fitpro.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.jdqm.tapelibrary.TapeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import watch.StandInWatch;
import xfkj.fitpro.ProfileTest;
import xfkj.fitpro.R;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoScreensTest extends ProfileTest {

    @Test
    public void editorsChangeTheirValuesWhichAreStoredAndSent() throws Exception {
        // The watch is connected first, so the height, step target and temperature unit changes go
        // out as frames.
        StandInWatch watch = StandInWatch.connected();
        login("lea@x.com");
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);

        PersonalInfoSubActivity nickname = edit(info, R.id.ll_nickname);
        // An empty nickname is refused with a toast, and the editor stays open for the second try.
        tap(nickname.findViewById(R.id.tv_finish));
        assertEquals(info.getString(R.string.nickname_not_empty), toastText());
        ((EditText) nickname.findViewById(R.id.tv_nickname)).setText("Lea");
        tap(nickname.findViewById(R.id.tv_finish));
        result(info, nickname);
        // The database update arrives asynchronously after the result is handled.
        idleUntil(() -> "Lea".equals(DBHelper.getUserInfo().getNickname()));
        assertEquals("Lea", text(info, R.id.tv_nickname));
        assertTrue(post("api/user/info").contains("\"nickname\":\"Lea\""));

        PersonalInfoSubActivity phone = edit(info, R.id.ll_phone_num);
        ((EditText) phone.findViewById(R.id.edt_phone)).setText("12345");
        tap(phone.findViewById(R.id.btn_right));
        assertEquals(info.getString(R.string.http_errror_8), toastText());

        PersonalInfoSubActivity height = edit(info, R.id.ll_height);
        TapeView tape = height.findViewById(R.id.tapeHeight);
        // The expected value is read before the drag: five ticks up from the tape's start, so 170
        // would become 175.
        int picked = (int) tape.getValue() + 5;
        drag(tape, 5);
        assertEquals(picked + " cm", text(height, R.id.tvHeight));
        tap(height.findViewById(R.id.btn_height_ok));
        result(info, height);
        assertEquals(picked + " cm", text(info, R.id.tv_height));
        assertEquals(picked, MySPUtils.getHeight());
        // Waits up to 2000 ms for the watch to receive the user-info set frame.
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_USER_INFO, 2000));
        watch.awaitIdle();
        // Once the watch is idle, one more simulated second lets the "set" toast be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(info.getString(R.string.set), toastText());
        // The server update can land after the toast, so it is polled.
        idleUntil(() -> post("api/user/info").contains("\"height\":\"" + picked + "\""));

        tap(info.findViewById(R.id.ll_target_steps));
        // Index 8 on the step-target wheel is the 5000-step entry, which is stored and sent to the
        // watch.
        pick(info, 8);
        assertEquals("5000 steps", text(info, R.id.tv_target_steps));
        assertEquals(5000, MySPUtils.getTargetSteps());
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_STEP_TARGET, 2000));

        tap(info.findViewById(R.id.ll_temp_unit));
        // Index 1 on the unit wheel is °F, stored as unit 1.
        pick(info, 1);
        assertEquals("°F", text(info, R.id.tv_temp_unit));
        assertEquals(1, MySPUtils.getTemptUnit());
        assertTrue(watch.awaitFrame(SendData.CMD_SET, SendData.KEY_TEMP_UNIT, 2000));
    }

    @Test
    public void signatureAndPhoneAreKeptAndShownWhenTheScreenAndTheirEditorsOpenNext() {
        login("sam@x.com");
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        confirmText(info, R.id.ll_a_line_sign, R.id.edt_sign, "Morning runner", R.id.tv_a_line_sign);
        confirmText(info, R.id.ll_phone_num, R.id.edt_phone, "13812345678", R.id.tv_phone_num);

        // Read back from the database, not from the session's copy.
        DBHelper.getDaoSession().clear();
        // A new screen after the session was cleared, so the values come from the stored rows.
        PersonalInfoActivity again = open(PersonalInfoActivity.class, null);
        assertEquals("Morning runner", text(again, R.id.tv_a_line_sign));
        assertEquals("13812345678", text(again, R.id.tv_phone_num));
        // The signature editor is also pre-filled with the stored value.
        assertEquals("Morning runner", text(edit(again, R.id.ll_a_line_sign), R.id.edt_sign));
    }

    @Test
    public void eachEditorOffersOnlyTheConfirmThatHandsBackItsValue() {
        login("kim@x.com");
        // EXTAL_PERSONAL selects the editor; every value from 0 to 6 is checked.
        for (int code = 0; code <= 6; code++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoSubActivity.class).putExtra("EXTAL_PERSONAL", code);
            PersonalInfoSubActivity editor = open(PersonalInfoSubActivity.class, intent);
            // The nickname confirms with tv_finish, the signature and phone with btn_right, the others with their OK.
            assertEquals("editor " + code, code == 1, editor.findViewById(R.id.tv_finish).isShown());
            // isShown is true only if the view and all its ancestors are visible, so hidden
            // buttons count as not offered.
            assertEquals("editor " + code, code == 0 || code == 2, editor.findViewById(R.id.btn_right).isShown());
        }
    }

    @Test
    public void loggedOutTheAvatarAndNicknameAskToLogIn() {
        // No login here, so every tap below meets the logged-out path.
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        tap(info.findViewById(R.id.circle_header));
        assertEquals(info.getString(R.string.please_login), toastText());
        tap(info.findViewById(R.id.ll_nickname));
        assertEquals(info.getString(R.string.please_login), toastText());
        // Neither tap may start another screen.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void avatarChosenUploadedAndShownFromItsNewAddress() throws Exception {
        login("max@x.com");
        PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
        tap(info.findViewById(R.id.circle_header));
        // The avatar tap starts the picture picker for a result with request code 188.
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // Writes an 11-byte file; only its length is compared after the round trip through the
        // server.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getPath());
        media.setCutPath(picture.getPath());
        // putIntentResult builds the same result intent the picker library returns, carrying the
        // file as both the compressed and the cut path.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idleUntil(() -> DBHelper.getUserInfo().getAvatar() != null);
        String avatar = DBHelper.getUserInfo().getAvatar();
        // The new avatar address lies under the server's avatar/ path.
        assertTrue(avatar.startsWith(Constant.BASE_URL + "avatar/"));
        try (InputStream in = new URL(avatar).openStream()) {
            // Downloading the avatar must give back as many bytes as were written, here 11.
            assertEquals(Files.readAllBytes(picture.toPath()).length, in.readAllBytes().length);
        }
        idleUntil(() -> post("api/user/info").contains(avatar));
    }

    /** Types the text into the row's editor, confirms it with btn_right and waits until the server kept it. */
    private static void confirmText(PersonalInfoActivity info, int row, int field, String value, int shown) {
        // Clears earlier toasts, so the success toast awaited below belongs to this edit.
        ShadowToast.reset();
        PersonalInfoSubActivity editor = edit(info, row);
        ((EditText) editor.findViewById(field)).setText(value);
        tap(editor.findViewById(R.id.btn_right));
        result(info, editor);
        assertEquals(value, text(info, shown));
        // The screen text changes at once, but the success toast comes only after the server
        // answers.
        idleUntil(() -> info.getString(R.string.update_userinfo_success).equals(toastText()));
    }

    /** Taps the row and opens the editor it starts. */
    private static PersonalInfoSubActivity edit(PersonalInfoActivity info, int row) {
        tap(info.findViewById(row));
        return next(info, PersonalInfoSubActivity.class);
    }

    /** Hands the editor's result back to the screen that started it. */
    private static void result(PersonalInfoActivity info, PersonalInfoSubActivity sub) {
        assertTrue(sub.isFinishing());
        // Delivers the editor's result code and data to the screen, as the platform would when the
        // editor finishes.
        shadowOf(info).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        // Runs any work that onActivityResult posted to the main looper before the caller checks
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the open picker's wheel to the index and confirms. */
    private static void pick(Activity activity, int index) {
        // The picker's views are looked up in the window's decor view, which also holds views
        // outside the content layout.
        View decor = activity.getWindow().getDecorView();
        ((WheelView) decor.findViewById(R.id.options1)).setCurrentItem(index);
        tap(decor.findViewById(R.id.btn_ok));
    }

    /** Drags the tape by the given number of its ticks, to larger values. */
    private static void drag(View tape, int ticks) {
        // One tick is 10 dp converted to pixels: at density 1 it is 10 px, so five ticks move 50
        // px.
        float spacing = 10 * tape.getResources().getDisplayMetrics().density, y = 10;
        long t = SystemClock.uptimeMillis();
        tape.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        // An up event ticks × spacing to the left of the down point, with no move events in
        // between; moving left raises the value.
        tape.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 - ticks * spacing, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
