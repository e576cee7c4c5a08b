/*
 * Forwards the application's attachBaseContext and onCreate to DxAdEntry, each after the
 * superclass call, so the ad SDK receives the base context before app creation.
 */
package ad.core;

import android.app.Application;
import android.content.Context;

import com.dx.api.DxAdEntry;

public class DemoApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        DxAdEntry.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DxAdEntry.onApplicationCreate();
    }
}
