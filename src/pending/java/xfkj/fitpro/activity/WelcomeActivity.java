// Build placeholder, not the app's screen: WelcomeActivity's own file,
// src/main/java/xfkj/fitpro/activity/WelcomeActivity.java, doesn't compile yet (see README), and
// SplashActivity opens it. It is not declared in the manifest, so the app's start reports the
// screen as not in the build. Delete this file when the real one comes in.
package xfkj.fitpro.activity;

import android.app.Activity;

public class WelcomeActivity extends Activity {
}
