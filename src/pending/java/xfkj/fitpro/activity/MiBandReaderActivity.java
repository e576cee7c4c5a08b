// Build placeholder, not the app's screen: the device tab's screen MiBandReaderActivity
// doesn't compile or isn't written yet (its own issue brings it, see README), and the home screen
// opens it. It is not declared in the manifest, so the app's start reports it as not in the build.
// Delete this file when the real one comes in.
package xfkj.fitpro.activity;

import android.app.Activity;

public class MiBandReaderActivity extends Activity {
}
