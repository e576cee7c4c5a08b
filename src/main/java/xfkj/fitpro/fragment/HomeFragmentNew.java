package xfkj.fitpro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.Date;
import java.util.List;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.habbit.HealthHabbitListActivity;
import xfkj.fitpro.activity.measure.HeartMeasureActivity;
import xfkj.fitpro.activity.motion.SportHistoryActivity;
import xfkj.fitpro.activity.personinfo.PersonalInfoActivity;
import xfkj.fitpro.activity.rank.StepsRankListActivity;
import xfkj.fitpro.base.NewBaseFragment;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.MeasureHeartModel;
import xfkj.fitpro.model.SleepDetailsModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.TempModel;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.ChartViewUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.NumberUtils;
import xfkj.fitpro.utils.SportCalculator;
import xfkj.fitpro.utils.UnitConvertUtils;
import xfkj.fitpro.view.HealthScoreRadios;
import xfkj.fitpro.view.MySportView;

/**
 * The home tab: today's steps against the target, distance and calories, the health score,
 * today's heart rate, last night's sleep and today's body temperature, all from the records the
 * watch synced. It shows them again after each sync (message 12) and asks the watch to sync on
 * refresh.
 */
public class HomeFragmentNew extends NewBaseFragment {
    private static final int REQUEST_MEASURE = 100;
    private static final int RESULT_MEASURED = 17;
    private static final String EMPTY = "--";

    ImageButton mImgbtnRefresh;
    RelativeLayout mRlTop;
    MySportView mSprotView;
    TextView mTvTarget;
    TextView mTvDistanceTitle;
    TextView mTvDistance;
    TextView mTvConsumeTitle;
    TextView mTvConsume;
    TextView mTvTargetTitle;
    TextView mTvTarget2;
    View mSpace;
    HealthScoreRadios mHealthScore;
    TextView mTvHealthGrade;
    TextView mTvHeartTitle;
    TextView mTvHeart;
    LineChart mLineChart;
    TextView mTvSleepHour;
    TextView mTvSleepMin;
    LinearLayout mLlSleepTime;
    CardView mCardviewSport;
    CardView mCardviewHealth;
    CardView mCardviewHeart;
    CardView mCardviewTemp;
    CardView mCardviewSleep;
    CardView mCardviewHealthHabit;
    TextView mGrade;
    TextView mTvHeartMax;
    TextView mTvHeartMin;
    TextView mTvSleepDeep;
    TextView mTvSleepSomeone;
    TextView mTvSleepAwake;
    TextView mMDeepSleepBgview;
    TextView mMSomnolenceSleepBgview;
    TextView mMSoberSleepBgview;
    ImageView mImgCup;
    TextView mTvKm;
    TextView mTvTempTitle;
    TextView mTvTempMax;
    TextView mTvTempMin;
    TextView mTvTemp;
    TextView mTvTempLabel;
    LineChart mTemplineChart;
    TextView mHomeCardSleepTitle;

    private LeReceiver leReceiver;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 12 && isCreate()) {
            showData();
        }
        return true;
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ChartViewUtils.initHeartRateLineChart(mLineChart);
        ChartViewUtils.initTempLineChart(mTemplineChart);
        leReceiver = new LeReceiver(mContext, mHandler);
        showData();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        leReceiver.registerLeReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        leReceiver.unregisterLeReceiver();
    }

    private void showData() {
        Date today = new Date();
        showSteps(today);
        showHealthScore();
        showHeart(today);
        showSleep(today);
        showTemp(today);
    }

    /** A step is taken as 0.45 of the user's height long. */
    private void showSteps(Date today) {
        int steps = 0;
        int calories = 0;
        for (SportDetailsModel model : DBHelper.getSportsDetailsByOneDayByOrderDesc(today)) {
            steps += model.getStep();
            calories += model.getCalory();
        }
        int target = MySPUtils.getTargetSteps();
        mSprotView.setSteps(steps, target);
        mTvTarget.setText(getString(R.string._n_percent, target > 0 ? steps * 100 / target : 0));
        mTvTarget2.setText(String.valueOf(target));
        double km = steps * MySPUtils.getHeight() * 0.45 / 100000;
        mTvDistance.setText(String.valueOf(NumberUtils.keepPrecision((float) UnitConvertUtils.getConvertDist(km), 2)));
        mTvKm.setText(UnitConvertUtils.getConvertMileUnite());
        mTvConsume.setText(String.valueOf(calories));
    }

    private void showHealthScore() {
        int score = MySPUtils.getHealthScore();
        mHealthScore.setScore(score);
        mGrade.setText(String.valueOf(score));
        mTvHealthGrade.setText(SportCalculator.getBMIDesp(SportCalculator.calculateBMI()));
    }

    private void showHeart(Date today) {
        int last = DBHelper.getLastMeasureHeart().getHeart();
        mTvHeart.setText(last > 0 ? String.valueOf(last) : EMPTY);
        MeasureHeartModel[] maxMin = DBHelper.getMeasureHeartMaxAndMinByDate(today);
        mTvHeartMax.setText(maxMin != null ? String.valueOf(maxMin[0].getHeart()) : EMPTY);
        mTvHeartMin.setText(maxMin != null ? String.valueOf(maxMin[1].getHeart()) : EMPTY);
        ChartViewUtils.setHeartRateLineChartData(mLineChart, DBHelper.getMeasureHeartDetailsOfOneDayByDescDate(today));
    }

    /**
     * Each sleep record lasts until the next one; the night is the records of today, its kinds
     * 1 deep, 2 light, 3 awake.
     */
    private void showSleep(Date today) {
        List<SleepDetailsModel> list = DBHelper.getSleepDetailsDatasOfOneDay(today);
        int[] minutes = new int[4];
        for (int i = 0; i + 1 < list.size(); i++) {
            int type = list.get(i).getSleepType();
            if (type >= 1 && type <= 3) {
                minutes[type] += (int) ((list.get(i + 1).getDate().getTime() - list.get(i).getDate().getTime()) / 60000);
            }
        }
        int total = minutes[1] + minutes[2];
        mTvSleepHour.setText(String.valueOf(total / 60));
        mTvSleepMin.setText(String.valueOf(total % 60));
        mTvSleepDeep.setText(getString(R.string._n_h_n_min, minutes[1] / 60, minutes[1] % 60));
        mTvSleepSomeone.setText(getString(R.string._n_h_n_min, minutes[2] / 60, minutes[2] % 60));
        mTvSleepAwake.setText(getString(R.string._n_h_n_min, minutes[3] / 60, minutes[3] % 60));
        setWeight(mMDeepSleepBgview, minutes[1]);
        setWeight(mMSomnolenceSleepBgview, minutes[2]);
        setWeight(mMSoberSleepBgview, minutes[3]);
    }

    private static void setWeight(View bar, int minutes) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
        params.weight = minutes;
        bar.setLayoutParams(params);
    }

    /** The watch sends tenths of a degree Celsius. */
    private void showTemp(Date today) {
        List<TempModel> list = DBHelper.getTempsOfOneDay(today);
        boolean fahrenheit = MySPUtils.getTemptUnit() == 1;
        mTvTempLabel.setText(fahrenheit ? R.string.fahrenheit : R.string.celsius);
        if (list.isEmpty()) {
            mTvTemp.setText(EMPTY);
            mTvTempMax.setText(EMPTY);
            mTvTempMin.setText(EMPTY);
        } else {
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            for (TempModel model : list) {
                max = Math.max(max, model.getTmp());
                min = Math.min(min, model.getTmp());
            }
            mTvTemp.setText(temp(list.get(list.size() - 1).getTmp(), fahrenheit));
            mTvTempMax.setText(temp(max, fahrenheit));
            mTvTempMin.setText(temp(min, fahrenheit));
        }
        ChartViewUtils.setTempLineChartData(mTemplineChart, list);
    }

    private static String temp(int tenths, boolean fahrenheit) {
        float celsius = tenths / 10f;
        return String.valueOf(fahrenheit ? UnitConvertUtils.sheshiConvertHuashiFloat(celsius) : celsius);
    }

    public void onMImgbtnRefreshClicked(View view) {
        if (Constant.BleState != 1) {
            ToastUtils.showShort(R.string.unconnected);
            return;
        }
        Constant.mService.commandPoolWrite(SendData.getSetTimesValue(), "同步数据");
    }

    public void onMCardviewSportClicked() {
        ActivityUtils.startActivity(SportHistoryActivity.class);
    }

    public void onMCardviewHealthClicked() {
        Intent intent = new Intent(mContext, PersonalInfoActivity.class);
        intent.putExtra("isMeasure", true);
        startActivityForResult(intent, REQUEST_MEASURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEASURE && resultCode == RESULT_MEASURED) {
            MySPUtils.setHealthScore(SportCalculator.calculateHealthScore());
            showHealthScore();
        }
    }

    public void onMCardviewHeartClicked() {
        ActivityUtils.startActivity(HeartMeasureActivity.class);
    }

    /** No screen shows the temperatures: the card and its chart show today's again. */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardview_temp:
            case R.id.templineChart:
                showTemp(new Date());
                break;
        }
    }

    /** No screen shows the sleep records: the card shows last night's again. */
    public void onMCardviewSleepClicked() {
        showSleep(new Date());
    }

    public void onMCardviewHealthHabitClicked() {
        ActivityUtils.startActivity(HealthHabbitListActivity.class);
    }

    public void onMRlRankHeaderClicked() {
        ActivityUtils.startActivity(StepsRankListActivity.class);
    }
}
