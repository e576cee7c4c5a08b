/*
 * Collects every sport, sleep and measure record stored under the logged-in user's device id and
 * passes the three lists to HttpHelper's upload in one call. Each start runs the queries afresh,
 * and nothing is kept between starts.
 */
package xfkj.fitpro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.build.DaoSession;
import xfkj.fitpro.db.build.MeasureDetailsModelDao;
import xfkj.fitpro.db.build.SleepDetailsModelDao;
import xfkj.fitpro.db.build.SportDetailsModelDao;

/**
 * Uploads the step, sleep and measure records of the user's watch to the server, then stops.
 */
public class UploadDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String devid = DBHelper.getUserInfo().getDevid();
        DaoSession session = DBHelper.getDaoSession();
        HttpHelper.getInstance().uploadDetails(
                session.getSportDetailsModelDao().queryBuilder().where(SportDetailsModelDao.Properties.Devid.eq(devid)).list(),
                session.getSleepDetailsModelDao().queryBuilder().where(SleepDetailsModelDao.Properties.Devid.eq(devid)).list(),
                session.getMeasureDetailsModelDao().queryBuilder().where(MeasureDetailsModelDao.Properties.Devid.eq(devid)).list());
        // Stops only if startId is the latest start, so a start that arrives meanwhile keeps the
        // service alive.
        stopSelf(startId);
        // A killed service is not restarted, so uploading waits for the next start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
