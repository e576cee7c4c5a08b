/*
 * Posts two pieces of feedback through the inherited helpers, answers the first one with two
 * pictures, then walks through the feedback list, its details screen and the picture preview in
 * the order a user reaches them. The list is opened only after the posts and the reply. Each later
 * screen is the one started by a tap on the screen before it.
 */
package xfkj.fitpro.activity.advice;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.GPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xfkj.fitpro.ProfileTest;
import xfkj.fitpro.R;
import xfkj.fitpro.utils.Constant;

@RunWith(RobolectricTestRunner.class)
public class AdvicesScreensTest extends ProfileTest {

    @Test
    public void feedbackListedWithStatusAndItsReplyWithPictures() throws Exception {
        login("fay@x.com");
        String answered = post("api/advice/add", "content", "The strap is loose");
        post("api/advice/add", "content", "Sync is slow");
        // Keeps only the digits after the "id": key of the add response. For example, a body
        // ending in "id":42} gives "42". The leading .* is greedy, so the last such key wins, and
        // with no match the body is left unchanged.
        String id = answered.replaceAll(".*\"id\":(\\d+).*", "$1");
        post("api/advice/reply", "adviceId", id, "content", "A new strap is on its way",
                "images", Constant.BASE_URL + "a.png," + Constant.BASE_URL + "b.png");

        AdvicesListActivity list = open(AdvicesListActivity.class, null);
        idleUntil(() -> count(list) == 2);
        // Expected date of both posts, formed with the yyyy-MM-dd pattern from the clock when the
        // check runs.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        assertEquals("The strap is loose", text(row(list, 0), R.id.tv_content));
        assertEquals("Answered", text(row(list, 0), R.id.tv_status));
        assertEquals(today, text(row(list, 0), R.id.tv_date));
        // Row 1 is the second post, which got no reply.
        assertEquals("Waiting for an answer", text(row(list, 1), R.id.tv_status));

        tap(row(list, 0));
        AdvicesDetailsActivity details = next(list, AdvicesDetailsActivity.class);
        assertEquals("A new strap is on its way", text(row(details, 0), R.id.tv_customer_reply_content));
        tap(row(details, 0).findViewById(R.id.tv_customer_scan_pic));
        GPreviewActivity preview = next(details, GPreviewActivity.class);
        // Inside the content frame sits one root view, whose first child is the picture pager and
        // whose second child is the page indicator.
        ViewGroup root = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());
        // One filled and one hollow circle means two pages, with the first one showing.
        assertEquals("\u25CF \u25CB", ((TextView) root.getChildAt(1)).getText().toString());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
