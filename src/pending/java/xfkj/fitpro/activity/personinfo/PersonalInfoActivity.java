// Build placeholder, not the app's screen: src/main/java/xfkj/fitpro/activity/personinfo/PersonalInfoActivity.java
// doesn't compile or isn't written yet (its own issue brings it, see README), and the home screen
// opens it. It is not declared in the manifest, so the app's start reports it as not in the build.
// Delete this file when the real one comes in.
package xfkj.fitpro.activity.personinfo;

import android.app.Activity;

public class PersonalInfoActivity extends Activity {
}
