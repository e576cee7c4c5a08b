// Build placeholder, not the app's screen: the home screen's own file,
// src/main/java/xfkj/fitpro/activity/home/MenusActivity.java, doesn't compile yet (see README), and
// the screens that open it need its class. It is not declared in the manifest, so the app's start
// reports the home screen as not in the build. Delete this file when the real one comes in.
package xfkj.fitpro.activity.home;

import android.app.Activity;

public class MenusActivity extends Activity {
}
