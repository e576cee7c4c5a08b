/*
 * Logs in as five users in turn, each uploading a step count to the test server, then opens the
 * rank list and checks that the three highest go to the header and the other two to list rows
 * numbered from 4.
 */
package xfkj.fitpro.activity.rank;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xfkj.fitpro.ProfileTest;
import xfkj.fitpro.R;

@RunWith(RobolectricTestRunner.class)
public class StepsRankListActivityTest extends ProfileTest {

    @Test
    public void firstThreeInTheHeaderTheOthersFromPlaceFour() throws Exception {
        String[] users = {"gus", "hal", "ida", "jon", "kim"};
        // Sorted by steps, the users rank 9000, 8000, 7000, 4000 and then 1200.
        int[] steps = {4000, 9000, 7000, 1200, 8000};
        for (int i = 0; i < users.length; i++) {
            login(users[i] + "@x.com");
            // Each upload is made as the user logged in just before it; calories and distance are
            // zero.
            post("api/steps/upload", "steps", String.valueOf(steps[i]), "calories", "0", "distance", "0");
        }
        StepsRankListActivity rank = open(StepsRankListActivity.class, null);
        // The rank list loads asynchronously, so the test waits for the two entries below the top
        // three.
        idleUntil(() -> count(rank) == 2);
        assertEquals("hal\n9000 steps", text(rank, R.id.tv_rank_first));
        assertEquals("kim\n8000 steps", text(rank, R.id.tv_rank_second));
        assertEquals("ida\n7000 steps", text(rank, R.id.tv_rank_third));
        // The first list row holds fourth place, the 4000-step user; the second row holds the
        // 1200-step user.
        assertEquals("4", ((TextView) row(rank, 0).findViewById(R.id.tv_rank_num)).getText().toString());
        assertEquals("gus", ((TextView) row(rank, 0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("1200", ((TextView) row(rank, 1).findViewById(R.id.tv_steps_num)).getText().toString());
    }

    private static String text(StepsRankListActivity rank, int id) {
        return ((TextView) rank.findViewById(id)).getText().toString();
    }
}
