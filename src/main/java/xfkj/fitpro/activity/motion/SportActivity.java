/*
 * Drives a workout from countdown to upload. countDown posts itself once a second until it calls
 * startSport, which starts the chronometer and an AMap location client. Each fix goes through
 * onLocationChanged, which grows the distance, saves the record and the fix, refreshes the
 * figures, may speak the distance and hands the fix to the subclass. Pause and continue move the
 * chronometer base and set the paused flag that onLocationChanged and updateRecord read. stopSport
 * runs from the slide lock and ends with a last save and the upload.
 */
package xfkj.fitpro.activity.motion;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.event.SportUpdateEvent;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.utils.EventBusUtils;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.MyTimeUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.PathSmoothTool;
import xfkj.fitpro.utils.SportCalculator;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.view.slidelock.SlideLockView;

/**
 * The workout screen of a walk, run or ride (extra "sport_type" 1, 2, 3): a 3-2-1 countdown, then
 * the time, distance, pace and kcal from the phone's GPS fixes, while the subclass's map (put in
 * with setMapview) draws the track. The record (without a user id until the server has it) and
 * each fix are saved as they come, so a workout the app lost can be continued from the home screen
 * (extra "isExpExit"). Sliding the lock ends it: the record is saved and uploaded,
 * SportUpdateEvent posted, and its track details open.
 */
public abstract class SportActivity extends NewBaseActivity {

    RelativeLayout sportContent;
    Chronometer cmPasstime;
    TextView tvMileage;
    TextView tvSpeed;
    FrameLayout flCountTimer;
    TextView tvNumberAnim;
    TextView mTvCal;
    SlideLockView mSlideLock;
    LinearLayout mLlContinuePause;
    FrameLayout mFrameMapLayout;
    RadioButton mTvSignal1;
    RadioButton mTvSignal2;
    RadioButton mTvSignal3;
    TextView mTvKm;

    protected PathSmoothTool mPathSmoothTool;
    private int mSportType;
    private boolean isExpExit;
    private PathRecord mPathRecord;
    private final List<TrackModel> mTracks = new ArrayList<>();
    /**
     * The previous accepted fix, used only to measure the step to the next one. It is null at the
     * start and after continue, so the next fix adds no distance.
     */
    private TrackModel mLastTrack;
    /** Metres. */
    private float mTotalMileage;
    /**
     * Set once startSport runs; until then stopSport does nothing, so a slide during the countdown
     * is ignored.
     */
    private boolean isStarted;
    private boolean isPause;
    /**
     * elapsedRealtime at the moment of pausing, used to freeze the duration and to shift the
     * chronometer base on continue.
     */
    private long mPauseTime;
    private AMapLocationClient mLocationClient;
    private TextToSpeech mTextToSpeech;
    /**
     * The whole km or miles already announced. A continued workout starts from its stored
     * distance, so earlier ones are not spoken again.
     */
    private int mSpokenDistance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without the extra, the workout is a walk (1). A continued workout takes its type from
        // the stored record instead.
        mSportType = getIntent().getIntExtra("sport_type", 1);
        isExpExit = getIntent().getBooleanExtra("isExpExit", false);
        if (MySPUtils.isKeepScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (MySPUtils.isVoicePlay()) {
            mTextToSpeech = new TextToSpeech(mContext, status -> {
            });
        }
        mPathSmoothTool = new PathSmoothTool();
        mPathSmoothTool.setIntensity(4);
        mTvKm.setText(UnitConvertUtils.getConvertMileUnite());
        if (isExpExit) {
            // The unfinished record goes on from its stored track, time and distance.
            mPathRecord = DBHelper.getExceptionExitPathRecord();
            mSportType = mPathRecord.getMode();
            mTracks.addAll(DBHelper.getTracksByRecodId(mPathRecord.getId()));
            mTotalMileage = mPathRecord.getDistance();
            // Truncated to whole units: with km as the unit, a stored 2700 m gives 2.
            mSpokenDistance = (int) UnitConvertUtils.getConvertDist(mTotalMileage / 1000);
            refreshData();
            // The chronometer resumes from the stored seconds, and location starts without a
            // countdown.
            startSport(mPathRecord.getDuration());
        } else {
            // The record starts without an id; stopSport relies on that to drop a workout that
            // never got a fix.
            mPathRecord = new PathRecord(null, null, mSportType, new Date(), 0, 0, 0, 0);
            refreshData();
            countDown(3);
        }
    }

    @Override
    public void initListener() {
        mSlideLock.setLockListener(this::stopSport);
    }

    /**
     * Counts down from number: 3 shows 3, 2 and 1 at one-second steps, then starts the workout a
     * second after 1.
     */
    private void countDown(int number) {
        if (number == 0) {
            startSport(0);
            return;
        }
        tvNumberAnim.setText(String.valueOf(number));
        tvNumberAnim.setScaleX(2f);
        tvNumberAnim.setScaleY(2f);
        tvNumberAnim.animate().scaleX(1f).scaleY(1f).setDuration(800).start();
        mHandler.postDelayed(() -> countDown(number - 1), 1000);
    }

    private void startSport(long seconds) {
        flCountTimer.setVisibility(View.GONE);
        // The base is set back by the seconds already done, so a continued 125 s workout shows
        // 02:05 at once.
        cmPasstime.setBase(SystemClock.elapsedRealtime() - seconds * 1000);
        cmPasstime.start();
        isStarted = true;
        mLocationClient = new AMapLocationClient(mContext);
        // Asks for a fix every 2000 ms until stopLocation is called.
        mLocationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(false).setInterval(2000));
        mLocationClient.setLocationListener(this::onLocationChanged);
        mLocationClient.startLocation();
        startUpLocation();
    }

    private void onLocationChanged(AMapLocation location) {
        // The signal bars update before the pause check, so they keep changing while paused. A fix
        // with an error code gives 0 bars.
        showSignal(location.getErrorCode() == 0 ? location.getAccuracy() : -1);
        if (location.getErrorCode() != 0 || isPause) {
            return;
        }
        TrackModel track = new TrackModel(null, null, location.getLatitude(), location.getLongitude());
        if (mLastTrack != null) {
            float[] result = new float[1];
            Location.distanceBetween(mLastTrack.getLat(), mLastTrack.getLon(), track.getLat(), track.getLon(), result);
            mTotalMileage += result[0];
        }
        mLastTrack = track;
        // updateRecord saves the record first, so a new record has its id before the fix is tied
        // to it.
        updateRecord();
        track.setKeyId(mPathRecord.getId());
        DBHelper.saveTrackModel(track);
        // Added before onGpsLocation, so the subclass sees a count that includes this fix.
        mTracks.add(track);
        refreshData();
        speakDistance();
        onGpsLocation(track, mTotalMileage);
    }

    /** The record as it stands now, saved (which gives a new record its id). */
    private void updateRecord() {
        long seconds = (SystemClock.elapsedRealtime() - cmPasstime.getBase()) / 1000;
        // The chronometer is stopped while paused, so the time up to the pause is used instead of
        // now.
        if (isPause) {
            seconds = (mPauseTime - cmPasstime.getBase()) / 1000;
        }
        mPathRecord.setDuration(seconds);
        mPathRecord.setDistance(mTotalMileage);
        // Seconds per km: 600 s over 2000 m gives 300.
        mPathRecord.setPace(mTotalMileage > 0 ? seconds / (mTotalMileage / 1000) : 0);
        float calory;
        if (mSportType == 1) {
            calory = SportCalculator.getCalOfWalk((int) mTotalMileage);
        } else if (mSportType == 2) {
            calory = SportCalculator.getCalOfRun((int) mTotalMileage);
        } else {
            calory = SportCalculator.getCalOfBike((int) mTotalMileage);
        }
        // The calculator's factors are per km, the distance is in metres.
        mPathRecord.setCalory((int) (calory / 1000));
        DBHelper.saveSportRecord(mPathRecord);
    }

    private void refreshData() {
        // Metres are turned to km, converted by UnitConvertUtils and kept to two decimals.
        tvMileage.setText("" + NumberUtils.keepPrecision((float) UnitConvertUtils.getConvertDist(mTotalMileage / 1000), 2));
        tvSpeed.setText(MyTimeUtils.formatPeiSpeed(mPathRecord.getPace()));
        mTvCal.setText("" + mPathRecord.getCalory());
    }

    /** Bars by the fix's accuracy in metres; none without a fix (-1). */
    private void showSignal(float accuracy) {
        // For example, an accuracy of 20 m gives 2 bars and 50 m gives 1.
        int bars = accuracy < 0 ? 0 : accuracy <= 15 ? 3 : accuracy <= 40 ? 2 : 1;
        mTvSignal1.setChecked(bars >= 1);
        mTvSignal2.setChecked(bars >= 2);
        mTvSignal3.setChecked(bars >= 3);
    }

    /** Each whole km (or mile) reached is spoken when voice is on. */
    private void speakDistance() {
        int distance = (int) UnitConvertUtils.getConvertDist(mTotalMileage / 1000);
        // Speaks only when the whole count goes up: going from 0.98 to 1.02 km speaks 1 once. Each
        // announcement is queued after any speech still playing.
        if (mTextToSpeech != null && distance > mSpokenDistance) {
            mTextToSpeech.speak(getString(R.string.voice_distance, distance, UnitConvertUtils.getConvertMileUnite()),
                    TextToSpeech.QUEUE_ADD, null, "distance");
        }
        mSpokenDistance = distance;
    }

    public void onMTvPauseClicked() {
        isPause = true;
        mPauseTime = SystemClock.elapsedRealtime();
        cmPasstime.stop();
        findViewById(R.id.tv_pause).setVisibility(View.GONE);
        findViewById(R.id.tv_continue).setVisibility(View.VISIBLE);
    }

    public void onMTvContinueClicked() {
        isPause = false;
        // The base moves forward by the pause length, so a 30 s pause is left out of the shown
        // time.
        cmPasstime.setBase(cmPasstime.getBase() + SystemClock.elapsedRealtime() - mPauseTime);
        cmPasstime.start();
        // The way gone while paused is not counted.
        mLastTrack = null;
        findViewById(R.id.tv_pause).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_continue).setVisibility(View.GONE);
    }

    /**
     * Ends the workout. One without a single fix has nothing to keep.
     */
    private void stopSport() {
        if (!isStarted) {
            return;
        }
        cmPasstime.stop();
        mLocationClient.stopLocation();
        // No id means updateRecord never saved the record, which happens only when no fix was
        // accepted. Such a workout is closed without a save or an upload.
        if (mPathRecord.getId() == null) {
            finish();
            return;
        }
        // A last save, with the duration at the time of stopping.
        updateRecord();
        EventBusUtils.post(new SportUpdateEvent(mSportType));
        PathRecord record = mPathRecord;
        record.getPosList().clear();
        // The upload carries this session's fixes plus, for a continued workout, the restored
        // ones.
        record.getPosList().addAll(mTracks);
        HttpHelper.getInstance().uploadSportRecord(record, new Observer<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<String> response) {
                // Uploaded: the record is the user's now, and no longer an unfinished one.
                if (response.isSuccess()) {
                    record.setUserId(DBHelper.getUserId());
                    DBHelper.saveSportRecord(record);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        // The details screen opens without waiting for the upload; the record and its id are
        // already saved through DBHelper.
        Intent intent = new Intent(mContext, MySPUtils.isGoogleMap() ? SportTrackDetailsGmapActivity.class : SportTrackDetailsAmapActivity.class);
        intent.putExtra("recordId", record.getId());
        intent.putExtra("isHistoryEnter", false);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when the activity closes before the countdown ends.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        unBindService();
        super.onDestroy();
    }

    protected void setMapview(View mapView) {
        mFrameMapLayout.addView(mapView);
    }

    protected boolean isExeceptExit() {
        return isExpExit;
    }

    protected PathRecord getPathRecod() {
        return mPathRecord;
    }

    /**
     * Counts the fix just reported to onGpsLocation and, for a continued workout, the restored
     * fixes.
     */
    protected int getTrackSize() {
        return mTracks.size();
    }

    /**
     * Called at the end of startSport, after the base's location client has started.
     */
    protected abstract void startUpLocation();

    /**
     * Called for each fix accepted while not paused, after the fix and the record are saved;
     * totalMileage is in metres.
     */
    protected abstract void onGpsLocation(TrackModel currentLocationPoint, float totalMileage);

    /**
     * Called from onDestroy, before the base teardown.
     */
    protected abstract void unBindService();
}
