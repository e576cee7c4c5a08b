// Build placeholder, not the app's screen: the firmware update screen src/main/java/com/realsil/ota/function/mupdate/MuilGattDfuActivity.kt
// doesn't compile or isn't written yet (its own issue brings it, see README), and the home screen
// opens it. It is not declared in the manifest, so the app's start reports it as not in the build.
// Delete this file when the real one comes in.
package com.realsil.ota.function.mupdate;

import android.app.Activity;

public class MuilGattDfuActivity extends Activity {
}
