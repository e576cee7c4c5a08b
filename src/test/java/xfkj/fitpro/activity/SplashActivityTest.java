/*
 * Tests the consent dialog of the first screen: until the protocol is agreed, the splash shows the
 * dialog and starts nothing. Confirming stores the agreement, opens WelcomeActivity and finishes
 * the splash, and a later launch skips the dialog. It also checks that both links in the dialog
 * open UserProtocolActivity, with only the user-protocol link flagged, and that following them is
 * not taken as agreement.
 */
package xfkj.fitpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import xfkj.fitpro.AppTest;
import xfkj.fitpro.R;
import xfkj.fitpro.utils.MySPUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Before
    public void clearSettings() {
        // Clearing the default SPUtils store removes any stored agreement, so each test starts
        // with the dialog shown.
        SPUtils.getInstance().clear();
    }

    @Test
    public void consentIsAskedOnceThenWelcomeOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may start while the dialog is waiting for an answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MySPUtils.isAgreeProtocol());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Forgets the first dialog, so a null latest dialog proves the second launch showed none.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachProtocolTitleOpensItsPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // The text a span covers, taken from its start and end, decides which page that link
            // must open.
            String title = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            link.onClick(content);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(UserProtocolActivity.class.getName(), intent.getComponent().getClassName());
            // The isUserProtocol extra must be true only for the link whose text is the user
            // protocol string inside 《 》; the other link must get false.
            assertEquals(title.equals("《" + splash.getString(R.string.user_protocol) + "》"), intent.getBooleanExtra("isUserProtocol", false));
        }
        // Following the links alone leaves the protocol unagreed.
        assertFalse(MySPUtils.isAgreeProtocol());
    }
}
