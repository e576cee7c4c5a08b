package xfkj.fitpro.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of a long-running work service: each start asks the subclass whether to stop, else starts
 * its work unless it already runs; a kill of the service is reported to the subclass. No watchdog
 * job or alarm restarts the service.
 */
public abstract class AbsWorkService extends Service {

    /** Whether the work is over and the service should stop. */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** Whether the work runs already. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    /** The service is being destroyed or its task removed: last chance to save the work. */
    public abstract void onServiceKilled(Intent rootIntent);

    /** Nothing is scheduled to restart the service, so there is nothing to cancel. */
    public static void cancelJobAlarmSub() {
    }

    protected int onStart(Intent intent, int flags, int startId) {
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            stopSelf();
        } else if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStart(intent, 0, 0);
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        onServiceKilled(null);
    }
}
