/*
 * Blood-oxygen measurement screen. The test button flips the static Constant.isMeasuring flag and
 * queues a start or stop command on Constant.mService, while a LeReceiver, registered only between
 * onResume and onPause, posts device messages to mHandler. handleMeasureMessage answers them by
 * resetting the button, showing the wear tip, or reloading the latest reading and today's view
 * from SpoDataStore. A day chosen in the calendar dialog or stepped with the arrow buttons goes
 * through showDate, which refills the chart and daily labels and records currentDate. initViews
 * has to run first, since it creates the receiver, timer callback, calendar dialog and chart data
 * set.
 */
package xfkj.fitpro.activity.measure;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.legend.youhuo.watch.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ChartAxisFormatter;
import unnamed.DateUtils;
import unnamed.HeartRateMeasurer;
import unnamed.IntValueFormatter;
import unnamed.TextFormatUtil;

import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.model.MeasureSpoModel;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.NoFastClickUtils;
import xfkj.fitpro.view.RunningCircleProgressView;
import xfkj.fitpro.view.calender.CustomDayView;
import xfkj.fitpro.view.chart.mark.SpoMarker;
import xfkj.fitpro.view.dialog.CalendarDialog;

/**
 * 血氧检测界面
 */
public class SpoMeasureActivity extends MeasureBaseActivity {
    /**
     * Created in initViews with mHandler; registered in onResume and unregistered in onPause.
     */
    private LeReceiver receiver;
    @BindView(R.id.chart)
    LineChart mChart;
    /**
     * Built by initCalendar; showCalendarDialog and the date-select callback both assume it is
     * already set.
     */
    private CalendarDialog calendarDialog;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.test_btn)
    Button mBtnTest;

    @BindView(R.id.circleProgress)
    RunningCircleProgressView mCircleProgress;

    @BindView(R.id.tv_spo2_highest)
    TextView mTvSpo1Highest;

    @BindView(R.id.tv_spo2_avg)
    TextView mTvSpo1Avg;


    @BindView(R.id.tv_spo2_lowest)
    TextView mTvSpo1Lowest;




    @BindView(R.id.tv_spo_max)
    TextView mTvSpoMax;
    @BindView(R.id.tv_spo_avg)
    TextView mTvSpoAvg;
    @BindView(R.id.tv_spo_min)
    TextView mTvSpoMin;


    @BindView(R.id.tv_calendar)
    TextView mTvCalendar;


    @BindView(R.id.tv_content_time)
    TextView mTvContentTime;


    @BindView(R.id.img_anim)
    ImageView mImgAnim;

    /**
     * 测试计时器
     */
    private HeartRateMeasurer measureTimer;

    /**
     * Timer finish callback registered in initViews; the flag is cleared before refreshTestButton
     * so the button takes its not-measuring branch.
     */
    private void onTimeout() {
        Constant.isMeasuring = false;
        refreshTestButton();
    }

    /**
     * Day currently on screen; only showDate sets it, and the arrow buttons step from it, so
     * initViews sets it before the arrows can be used.
     */
    private Date currentDate;

    /**
     * 检测中handler
     */
    private Handler mHandler = new Handler(msg -> handleMeasureMessage(msg));

    /**
     * Supplies the latest reading, range stats, per-day stats, chart entries and calendar marks
     * shown here.
     */
    private SpoDataStore dataStore = new SpoDataStore();
    /**
     * Refreshes the button first, then fills the big reading, its time and the range labels from
     * the latest stored model. Example: spo 97 gives progress 97 and a highlighted "97%" inside
     * the spo2_n_data text; a model without a date shows "--:--" instead of an HH:mm time.
     */
    private void showLatestResult() {
        refreshTestButton();

        MeasureSpoModel latestModel = dataStore.getLatestModel();
        final int maxSpo2 = latestModel.getSpo();
        String msg = maxSpo2 + "%";

        mCircleProgress.setProgress(maxSpo2);
        TextFormatUtil.setHighlightText(mTvContent, 25, Color.parseColor("#071427"),
                getString(R.string.spo2_n_data, msg), msg);

        Date dataModelDate = latestModel.getDate();
        mTvContentTime.setText(getString(R.string.last_recent_n, dataModelDate == null ? "--:--" :
                TimeUtils.date2String(dataModelDate, new SimpleDateFormat("HH:mm", Locale.ENGLISH))));


        // Range values are printed as they are with a percent sign, so max 99, min 94 and avg 97
        // show as "99%", "94%" and "97%".
        final SpoDataStore.SpoRangeStats rangeStats = dataStore.getRangeStats();
        mTvSpoMax.setText(rangeStats.max + "%");
        mTvSpoMin.setText(rangeStats.min + "%");
        mTvSpoAvg.setText(rangeStats.avg + "%");
    }


    /**
     * 心跳动画
     */
    private Animator heartAnim;

    /**
     * 文本闪烁动画
     */
    private Animation blinkAnim;

    /**
     * The animations are loaded with the application context because the activity has no base
     * context attached while its constructor runs.
     */
    public SpoMeasureActivity() {
        measureTimer = HeartRateMeasurer.getInstance();
        heartAnim = AnimatorInflater.loadAnimator(
                Utils.getApp(),
                R.animator.heart_anim);
        blinkAnim = AnimationUtils.loadAnimation(
                Utils.getApp(),
                R.anim.bink_anim);
    }


    /**
     * 加载日历控件信息
     */
    private void initCalendar() {
        // Each calendar day is drawn by a CustomDayView using layout_calendar_select_sign, and
        // weeks start on Monday.
        CustomDayView dayView = new CustomDayView(mContext, R.layout.layout_calendar_select_sign);
        this.calendarView = new CalendarViewAdapter(mContext, new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                // CalendarDate.toString is parsed as yyyy-MM-dd; the day is then shown and the
                // dialog closed, which relies on calendarDialog being set further down before the
                // dialog can ever open.
                Date day = TimeUtils.string2Date(date.toString(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
                showDate(day);
                calendarDialog.dismiss();
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //若点击上个月或者下个月
                Log.i(TAG, "onSelectOtherMonth:" + offset);
            }
        }, CalendarAttr.WeekArrayType.Monday, dayView);

        // Mark data is read from dataStore once, here; nothing else on this screen calls
        // setMarkData again.
        this.calendarView.setMarkData(dataStore.getMarkedDates());


        calendarDialog = new CalendarDialog();

        calendarDialog.setCalendarView(this.calendarView);

    }


    /**
     * 初始化曲线图配置信息
     *
     * @param lineChart 曲线图
     */
    private void setupChart(LineChart lineChart) {
        // no description text
        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // Dragging and scaling are on, and with pinch zoom off the two axes can be scaled
        // separately.
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);

        // 限制线
        LimitLine ll = new LimitLine(10f);
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);
        XAxis xAxis = lineChart.getXAxis();
        // 线条在图表的位置 BOTTOM
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        // The X axis starts at 0 and gets its labels from a ChartAxisFormatter that is given the
        // chart itself.
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawLabels(true);
        // 设置x轴的显示格式
        xAxis.setValueFormatter(new ChartAxisFormatter(lineChart));
        // 设置x轴的颜色
        xAxis.setTextColor(Color.GRAY);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setSpaceBottom(50f);
        leftAxis.setSpaceTop(10f);
        leftAxis.setDrawGridLines(false);

        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(Color.GRAY);
        leftAxis.setValueFormatter(new IntValueFormatter());
        // The left axis is fixed to the 1 to 150 range and labelled by IntValueFormatter.
        leftAxis.setAxisMinimum(1f);
        leftAxis.setAxisMaximum(150f);

        YAxis rightAxis = lineChart.getAxisRight();
        // 不可见
        rightAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        // Values may be drawn outside the content rectangle, so points near the edges are not cut
        // off.
        lineChart.setClipValuesToContent(false);

        // Installs an empty styled data set, so the later updateChart calls made through showDate
        // take the branch that only replaces values.
        updateChart(null);

        // 不适用图例
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        // Touching a point shows a SpoMarker from layout_markview_measure; the marker needs the
        // chart reference to position itself.
        MarkerView mv = new SpoMarker(mContext, R.layout.layout_markview_measure);
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
    }

    /**
     * Reuses the first data set when chart data exists, keeping the styleDataSet look; on the
     * first call, from setupChart, it builds an empty styled set and ignores entrys.
     */
    private void updateChart(List<Entry> entrys) {
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            dataSet.setValues(entrys);

            // notifyDataChanged recomputes the data's bounds, notifyDataSetChanged recomputes the
            // axes and invalidate redraws; without these the new values would not appear.
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.invalidate();
        } else {
            // 首次初始化时创建空数据集
            LineDataSet dataSet = new LineDataSet(new ArrayList<>(), "");
            styleDataSet(dataSet);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }

    /**
     * 绘制折现的style
     */
    private static void styleDataSet(LineDataSet dataSet) {
        // Values, circles and highlight lines are hidden; the smoothed line is red and the area
        // under it is filled.
        dataSet.setDrawIcons(false);
        dataSet.setColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_line_red));
        dataSet.setCircleColor(ColorUtils.getColor(R.color.color_linear_chart_line_oriange));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(true);
        dataSet.setValueTextSize(9f);
        dataSet.setFormLineWidth(1f);
        dataSet.setFormSize(15f);
        // 设置样式
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawValues(false);

        dataSet.setDrawFilled(true);
        dataSet.setDrawHighlightIndicators(false);

        // The charting library supports drawable fills only from API 18, so older devices get a
        // solid black fill instead.
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(Utils.getApp(), R.drawable.fade_orange);
            dataSet.setFillDrawable(drawable);
        } else {
            dataSet.setFillColor(Color.BLACK);
        }
    }

    /**
     * Callback for mHandler, which was created during construction without a Looper and so
     * delivers on the thread that built the activity. The "Datas" map is read from each message
     * but only used for what 68. Returning false lets the Handler run its own handleMessage as
     * well.
     */
    private boolean handleMeasureMessage(Message msg) {
        Map resMap = (Map) msg.getData().getSerializable("Datas");
        switch (msg.what) {
            // Clears the flag and resets the button before the wear tip, which only toasts while
            // connected.
            case 66:
                Constant.isMeasuring = false;
                refreshTestButton();
                // 检测错误
                showWearTip();


                break;
            // Shows the latest stored reading and today's chart and summary; showLatestResult's
            // refreshTestButton runs after the flag is cleared, so it stops the timer and
            // animations.
            case 67:
                Constant.isMeasuring = false;
                showLatestResult();
                showDate(TimeUtils.getNowDate());
                break;

            // Only while measuring, and only when "is_ok" equals the String "0", is the
            // measurement ended; a missing key, another value or an Integer 0 leaves it running.
            case 68:
                if (Constant.isMeasuring) {
                    Object is_ok = resMap.get("is_ok");
                    if (is_ok != null && is_ok.equals("0")) {
                        Constant.isMeasuring = false;
                        refreshTestButton();
                    }
                }
                break;
        }
        return false;
    }

    /**
     * 展示每日的血氧信息
     */
    private void showDailySummary(Date selectDate) {
        // Stats are fetched by the day key of selectDate, and the date label uses yyyy/MM/dd with
        // an English locale.
        SpoDataStore.DailySpoStats dailyStats = dataStore.getDailyStats(dataStore.toDayKey(selectDate));
        mTvSpo1Highest.setText(dailyStats.highest + "%");
        mTvSpo1Lowest.setText(dailyStats.lowest + "%");
        mTvSpo1Avg.setText(dailyStats.avg + "%");
        mTvCalendar.setText(TimeUtils.date2String(selectDate, new SimpleDateFormat("yyyy/MM/dd",Locale.ENGLISH)));
    }


    private void loadChartData(Date date) {
        // The stored entries for date replace the values of the chart's existing data set.
        updateChart(dataStore.getChartValues(date));
    }

    /**
     * Calendar adapter handed to calendarDialog in initCalendar.
     */
    private CalendarViewAdapter calendarView;

    /**
     * 按钮状态切换
     */
    private void refreshTestButton() {
        // The not-testing branch goes through stopTestAnimation, which also stops measureTimer and
        // clears isMeasuring.
        if (Constant.isMeasuring) {
            // While measuring, the button offers stop and the heart and blinking-text animations
            // run.
            mBtnTest.setText(getString(R.string.stop_test_hb));
            startTestAnimation();
        } else {
            mBtnTest.setText(getString(R.string.start_test_hb));
            stopTestAnimation();
        }
    }

    /**
     * 开始动画
     */
    private void startTestAnimation() {
        // heartAnim is pointed at mImgAnim on each start, and the "--/--" placeholder blinks until
        // a result replaces it.
        heartAnim.setTarget(mImgAnim);
        heartAnim.start();
        mTvContent.setText("--/--");
        mTvContent.startAnimation(blinkAnim);
    }

    /**
     * 停止动画
     */
    private void stopTestAnimation() {
        // Stops the timer and both animations and clears the flag, ending the measurement on
        // screen only; no stop command is sent from here.
        measureTimer.stop();
        heartAnim.cancel();
        mImgAnim.clearAnimation();
        mTvContent.clearAnimation();
        Constant.isMeasuring = false;
    }

    /**
     * Single path for changing the shown day, used by initViews, the calendar, the arrows and
     * message 67; it refills chart and daily summary, then records date for the arrows.
     */
    public void showDate(Date date) {
        // 加载图表数据信息
        loadChartData(date);
        // 加载每日的最低/平均/最高标准
        showDailySummary(date);

        currentDate = date;

    }


    @OnClick
    public void mTestBtnOnclick() {
        // Measuring is only allowed while BleState is 1; any other value shows a toast and
        // returns.
        if (Constant.BleState != 1) {
            Toast.makeText(this, getString(R.string.unconnected), Toast.LENGTH_SHORT).show();
            return;
        }

        // 点击保护功能
        if (NoFastClickUtils.isFastClick()) {
            Log.e(TAG, "is fast click,stop continue");
            return;
        } else {
            // Fast taps return before the flag flips, so a rejected tap leaves the state as it
            // was.
            Constant.isMeasuring = !Constant.isMeasuring;
        }

        // The command carries the new flag. From idle, the flag becomes true, the start command is
        // queued with the label 血氧测试:开始, and the button switches to stop with animations. From
        // measuring, the flag becomes false, the stop command is queued, and refreshTestButton
        // stops the timer.
        Constant.mService.commandPoolWrite(SendData.getSpoMeasureValue(Constant.isMeasuring),
                "血氧测试:" + (Constant.isMeasuring ? "开始" : "停止"));
        refreshTestButton();
        if (Constant.isMeasuring) {
            // The timer is started only for a new measurement, after the button and animations are
            // updated.
            measureTimer.start();
        }


    }

    @Override
    protected void onDestroy() {
        // A measurement still running when the screen closes is ended on screen and a stop command
        // is queued for the device.
        super.onDestroy();
        // 关闭测量
        if (Constant.isMeasuring) {
            stopTestAnimation();
            // stopTestAnimation has already cleared isMeasuring, so this log label reads 停止.
            Constant.mService.commandPoolWrite(SendData.getSpoMeasureValue(false),
                    "血氧测试:" + (Constant.isMeasuring ? "开始" : "停止"));

        }
        // measureTimer comes from getInstance, so its listener is cleared to stop it from calling
        // onTimeout on this destroyed activity.
        measureTimer.setOnFinishListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause or resume before initViews has created the receiver.
        if (receiver != null)
            receiver.unregisterLeReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (receiver != null)
            receiver.registerLeReceiver();
    }


    @Override
    public int getLayoutId() {
        // The layout must contain every id that SpoMeasureActivity_ViewBinding looks up, since
        // those lookups throw otherwise.
        return R.layout.activity_measure_spo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The receiver posts to mHandler, so handleMeasureMessage sees device messages only after
        // this line and onResume's registration.
        receiver = new LeReceiver(this, mHandler);
        measureTimer.setOnFinishListener(this::onTimeout);
        // When this timeout elapses, onTimeout clears isMeasuring and resets the button.
        measureTimer.setDuration(60000L);


        mToolBar.setBackgroundColor(Color.WHITE);
        setTitle(R.string.spo_monitor);
        // initCalendar must come before any showCalendarDialog, and setupChart before showDate, so
        // the chart already has its styled data set when values arrive.
        showLatestResult();

        initCalendar();

        setupChart(mChart);
        showDate(TimeUtils.getNowDate());
    }

    @Override
    public void bindListeners() {

    }

    @OnClick
    public void showCalendarDialog() {
        // Opens the dialog built in initCalendar under the fragment tag "spo".
        calendarDialog.show(getSupportFragmentManager(), "spo");
    }

    @OnClick
    public void switchDataOfDate(View v) {
        // Left steps one day back and right one day forward from currentDate through
        // DateUtils.addDays; any other id is ignored.
        switch (v.getId()) {
            case R.id.cl_img_btn_left:

                showDate(DateUtils.addDays(currentDate, -1));
                break;
            case R.id.cl_img_btn_right:

                showDate(DateUtils.addDays(currentDate, 1));
                break;
        }

    }

}
