/*
 * Runs a heart-rate screen that starts and stops a live measurement on a connected device through
 * Bluetooth commands, shows the live or last stored value, and charts stored measurements for a
 * day, a week or a month. The tabs set chartType and the arrow buttons or calendar dialog set
 * selectedDate; every change ends in refreshData, which redraws one chart and the range statistics
 * from DBHelper queries. Measurement state lives in the static Constant.isMeasuring, which the
 * test button, the messages LeReceiver posts to handler and the measurer's finish listener all
 * change before updateTestButton syncs the UI. Both charts must be set up before the first
 * refresh, because later loads only replace the values of a dataset the setup created.
 */
package xfkj.fitpro.activity.measure;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.Color;
import android.graphics.Paint;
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

import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.legend.youhuo.watch.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DateUtils;
import unnamed.DayAxisFormatter;
import unnamed.HeartRateMeasurer;
import unnamed.HourAxisFormatter;
import unnamed.IntValueFormatter;
import unnamed.TextFormatUtil;
import unnamed.CandleEntryFactory;
import unnamed.WeekAxisFormatter;

import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.MeasureHeartModel;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.NoFastClickUtils;
import xfkj.fitpro.view.RunningCircleProgressView;
import xfkj.fitpro.view.calender.CustomDayView;
import xfkj.fitpro.view.chart.mark.HeartRateMarker;
import xfkj.fitpro.view.dialog.CalendarDialog;
import xfkj.fitpro.view.dialog.HeartRingTipsDialog;

public class HeartMeasureActivity extends MeasureBaseActivity {
    /**
     * 0 shows the per-minute line chart for one day, 1 shows a seven-day candle chart
     * (showWeekView) and 2 shows a whole calendar month (showMonthView). The values match the tab
     * positions, which are added in the order of the day_week_month array.
     */
    private int chartType = 0; /* day_week_month */
    @BindView(R.id.cl_test_btn)
    Button mBtnTest;
    @BindView(R.id.cl_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.cl_line_chart)
    LineChart mChart;
    @BindView(R.id.txv_date)
    TextView mTvCalendar;
    @BindView(R.id.cl_td_heart_max)
    TextView mTvHeartMax;
    @BindView(R.id.cl_td_heart_min)
    TextView mTvHeartMin;
    @BindView(R.id.cl_td_heart_range)
    TextView mTvHeartRange;
    @BindView(R.id.tv_hearrt_avg)
    TextView mTvHeartAvg;
    @BindView(R.id.tv_hearrt_avg2)
    TextView mTvHeartAvg2;
    @BindView(R.id.tv_hearrt_quiet)
    TextView mTvHeartQuiet;

    @BindView(R.id.tv_heart_top)
    TextView mTvContent;
    @BindView(R.id.tv_test_result_tips)
    TextView mTvContentTime;
    @BindView(R.id.cl_rcp_heart)
    RunningCircleProgressView mCircleProgress;
    @BindView(R.id.cl_candle_chart)
    CandleStickChart mChartCandle;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.cl_img_test_heart)
    ImageView mImgAnim;


    private LeReceiver receiver;
    /**
     * Built during construction with this activity's handleMessage as callback, so device messages
     * from LeReceiver are handled on the thread that created the activity.
     */
    private Handler handler = new Handler(this::handleMessage);

    private CalendarViewAdapter calendarView;
    private CalendarDialog calendarDialog;

    /**
     * Anchor date for every view: the day shown, a date inside the week shown, or a date inside
     * the month shown.
     */
    private Date selectedDate; /* date that use to get data */

    /**
     * Shared measurer from getInstance; this activity installs its finish listener in initViews
     * and removes it in onDestroy.
     */
    private HeartRateMeasurer mHRMeasurer = HeartRateMeasurer.getInstance();
    private Animator heartAnimator = AnimatorInflater.loadAnimator(Utils.getApp(), R.animator.heart_anim);
    private Animation blinkAnimation = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.bink_anim);
    /**
     * Resting heart rate block, shown or hidden from a stored preference in findExtraViews.
     */
    private View restingView;

    /**
     * Dispatches on chartType; any value other than 1 or 2 falls through to the day view, so an
     * unexpected tab position still draws something.
     */
    private void refreshData() {
        if (chartType == 1) {
            showWeekView();
        } else if (chartType == 2) {
            showMonthView();
        } else {
            showDayView();
        }
    }

    /**
     * Takes the first element as the maximum and the last as the minimum, so the list must be
     * ordered from the highest heart value down; for example [98, 80, 61] gives a candle spanning
     * 98 to 61. An empty or null list yields a 0/0 candle, so each day still keeps its slot on the
     * x axis.
     */
    private CandleEntry buildCandleEntry(int index, List<MeasureHeartModel> data) {
        int max = 0, min = 0;
        if (!CollectionUtils.isEmpty(data)) {
            max = data.get(0).getHeart();
            min = data.get(data.size() - 1).getHeart();
        }
        return CandleEntryFactory.create(index, max, min);
    }

    /**
     * Builds the calendar dialog once: choosing a day sets selectedDate (which redraws) and closes
     * the dialog, and every day holding at least one stored measurement is marked.
     */
    private void initCalendar() {
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.layout_calendar_select_sign);
        calendarView = new CalendarViewAdapter(mContext, new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate calendarDate) {
                // Parses the calendar date's string form with the yyyy-MM-dd pattern, so that
                // string must use the same layout to give a date.
                Date date = TimeUtils.string2Date(calendarDate.toString(),
                        new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
                setSelectedDate(date);
                calendarDialog.dismiss();
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                Log.i(TAG, "onSelectOtherMonth:" + offset);
            }
        }, CalendarAttr.WeekArrayType.Monday, customDayView);
        // Keys are yyyy-MM-dd strings, so several measurements on one day collapse into a single
        // mark; the marks are computed only here, so measurements added later are not marked until
        // the activity is created again.
        HashMap<String, String> map = new HashMap<>();
        List<MeasureHeartModel> list = DBHelper.getMeasureOfHeart();
        if (!CollectionUtils.isEmpty(list)) {
            for (MeasureHeartModel item : list) {
                String YMD = TimeUtils.date2String(item.getDate(),
                        new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
                if (!map.containsKey(YMD)) {
                    map.put(YMD, "1");
                }
            }
        }
        calendarView.setMarkData(map);
        calendarDialog = new CalendarDialog();
        calendarDialog.setCalendarView(calendarView);
    }

    /**
     * Configures the day chart: per-minute x values labelled by HourAxisFormatter, a fixed 1 to
     * 150 left axis, no right axis or legend, and a HeartRateMarker for touched points.
     */
    private void setupLineChart(LineChart lineChart) {
        lineChart.setDrawGridBackground(false);
        //disable description text
        lineChart.getDescription().setEnabled(false);

        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);

        // limit line
        LimitLine ll1 = new LimitLine(10);
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll1.setTextSize(10f);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new HourAxisFormatter(lineChart));
        xAxis.setTextColor(Color.GRAY);


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();


        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setSpaceBottom(50);
        leftAxis.setSpaceTop(10);

        leftAxis.setDrawGridLines(false);


        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(Color.GRAY);
        leftAxis.setValueFormatter(new IntValueFormatter());

        // The range is fixed, so the axis does not rescale to the data; minutes without a reading
        // hold 0 and sit below this minimum.
        leftAxis.setAxisMinimum(1);
        leftAxis.setAxisMaximum(150f);


        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);

        lineChart.setClipValuesToContent(false);
        // Creates the empty, styled dataset that every later setLineChartData call fills; the null
        // argument is not used on this first call.
        setLineChartData(null);
        lineChart.getLegend().setEnabled(false);

        MarkerView markerView = new HeartRateMarker(mContext, R.layout.layout_markview_measure);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
    }

    /**
     * Shared styling for the heart line: thin red curve, no circles, values or highlight lines,
     * and a filled area under the curve.
     */
    private static void styleLineDataSet(LineDataSet lineDataSet) {
        lineDataSet.setDrawIcons(false);
        lineDataSet.setColor(Utils.getApp().getResources().getColor(R.color.color_linear_chart_line_red));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(9f);
        lineDataSet.setFormLineWidth(1);
        lineDataSet.setFormSize(15f);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawHighlightIndicators(false);
        // The chart library supports fill drawables only from this API level, so older devices get
        // a solid fill color instead.
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(Utils.getApp(),
                    R.drawable.fade_red);
            lineDataSet.setFillDrawable(drawable);
        } else {
            lineDataSet.setFillColor(Color.BLACK);
        }
    }

    @OnClick
    public void showCalendarDialog() {
        calendarDialog.show(getSupportFragmentManager(), "heart");
    }


    /**
     * Moves selectedDate one step back or forward in the current view's unit (one day, seven days
     * or one calendar month) and redraws; there is no limit, so the user can step into dates with
     * no data.
     */
    @OnClick
    public void switchDataOfDate(View view) {
        switch (view.getId()) {
            case R.id.cl_img_btn_left:
                if (chartType == 1) {
                    selectedDate = DateUtils.addDays(selectedDate, -7);
                } else if (chartType == 2) {
                    selectedDate = DateUtils.addMonths(selectedDate, -1);
                } else {
                    selectedDate = DateUtils.addDays(selectedDate, -1);
                }
                break;
            case R.id.cl_img_btn_right:
                if (chartType == 1) {
                    selectedDate = DateUtils.addDays(selectedDate, 7);
                } else if (chartType == 2) {
                    selectedDate = DateUtils.addMonths(selectedDate, 1);
                } else {
                    selectedDate = DateUtils.addDays(selectedDate, 1);
                }
                break;
        }
        refreshData();
    }

    /**
     * The order matters: both charts are set up before setSelectedDate, because setSelectedDate
     * triggers refreshData, which only updates datasets that setup created.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        receiver = new LeReceiver(this, handler);
        // When the measurer finishes on its own, resetMeasureState clears the flag and resets the
        // button and animations.
        mHRMeasurer.setOnFinishListener(this::resetMeasureState);
        mHRMeasurer.setDuration(70000);

        mCircleProgress.setMax(200);
        mToolBar.setBackgroundColor(Color.WHITE);
        setTitle(R.string.hrate_monitor);
        setupLineChart(mChart);
        setupCandleChart(mChartCandle);
        MarkerView markerView = new HeartRateMarker(mContext, R.layout.layout_markview_measure);
        markerView.setChartView(mChart);
        mChart.setMarker(markerView);
        updateTodayHeart();
        // Starts on today's date; this already draws the day view once, before the tabs exist.
        setSelectedDate(TimeUtils.getNowDate());
        initCalendar();
        // Tabs are added in the array's order, which is what makes the selected tab position
        // usable as chartType.
        String[] strArray = getResources().getStringArray(R.array.day_week_month);
        mTabLayout.addTab(mTabLayout.newTab().setText(strArray[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(strArray[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(strArray[2]));

        refreshData();
        mTvCalendar.setCompoundDrawables(null,
                null, null, null);
    }

    @Override
    public void bindListeners() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected position becomes chartType directly, so tab 0, 1 and 2 map to the
                // day, week and month views.
                chartType = mTabLayout.getSelectedTabPosition();
                refreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_measure_heart;
    }

    @Override
    protected void findExtraViews() {
        super.findExtraViews();

        // INVISIBLE rather than GONE keeps the block's space in the layout when it is hidden.
        restingView = findViewById(R.id.ll_resting_heart_rate);
        boolean isShow = MySPUtils.isRestingHeartShown();
        restingView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Finish callback for the measurer: clears the shared flag, then updateTestButton takes the
     * stop branch and resets the text and animations.
     */
    private void resetMeasureState() {
        Constant.isMeasuring = false;
        updateTestButton();
    }

    /**
     * Shows the wearing-tips dialog first when checkMeasureAvailable allows it, and toggles the
     * measurement only once the user confirms; otherwise it toggles at once.
     */
    @OnClick
    public void mTestBtnOnclick() {
        if (checkMeasureAvailable()) {
            HeartRingTipsDialog heartRingTipsDialog = new HeartRingTipsDialog();
            heartRingTipsDialog.setOnConfirmListener(() -> dismissTipsAndStart(heartRingTipsDialog));
            heartRingTipsDialog.show(getSupportFragmentManager(), "dialog");
        } else {
            startOrStopTest();
        }
    }

    /**
     * Returns true only when a device is connected, the tips setting is on, no measurement is
     * running, and either tips are forced or the stored device model is in the built-in
     * comma-separated list. Because a running measurement returns false, pressing the button to
     * stop never shows the dialog.
     */
    private boolean checkMeasureAvailable() {
        if (!SDKCmdMannager.isConnected()) {
            return false;
        }

        if (!MySPUtils.isHeartTipsOn()) {
            return false;
        }

        if (Constant.isMeasuring) {
            return false;
        }

        if (MySPUtils.isHeartTipsForced()) {
            return true;
        }

        return ArrayUtils.contains(("V23909,V23827,V23823,V23715,V23691,LA380").split(","),
                MySPUtils.getDeviceModel());
    }

    private void dismissTipsAndStart(HeartRingTipsDialog heartRingTipsDialog) {
        heartRingTipsDialog.dismiss();
        startOrStopTest();
    }

    /**
     * If a measurement is still running when the screen closes, stops it locally and sends the
     * device a stop command.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Constant.isMeasuring) {
            stopTest();
            Constant.mService.commandPoolWrite(
                    SendData.getHeartMeasureValue(false), "心率测试:" + (Constant.isMeasuring ? "开始" : "停止"));
        }
        // Removes the listener so the shared measurer no longer calls resetMeasureState on this
        // destroyed activity.
        mHRMeasurer.setOnFinishListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is registered only while the activity is in the foreground, so device
        // messages that arrive while it is paused are not delivered to this handler.
        if (receiver != null) {
            receiver.unregisterLeReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (receiver != null) {
            receiver.registerLeReceiver();
        }
    }


    /**
     * Reads the serialized map stored under "Datas" and acts on the message code; it returns
     * false, so the Handler treats the message as not consumed.
     */
    private boolean handleMessage(Message message) {
        Bundle data = message.getData();
        Map datas = (Map) data.getSerializable("Datas");
        switch (message.what) {
            case 60: // heart rate data
                // Any status other than 2 ends the measurement and reloads the last stored value,
                // today's statistics and today's chart; status 2 only updates the live value while
                // a measurement is running.
                if (((Integer) datas.get("heartStatus")) != 2) {
                    Constant.isMeasuring = false;
                    updateTodayHeart();
                    setSelectedDate(TimeUtils.getNowDate());
                } else {
                    if (Constant.isMeasuring) {
                        // The first live value stops the blinking placeholder that
                        // startTestAnimation began.
                        mTvContent.clearAnimation();
                        showHeartValue((Integer) datas.get("heart"));
                    }
                }
                break;
            case 61: // measurement aborted
                Constant.isMeasuring = false;
                updateTestButton();
                showWearTip();
                break;
            case 64: // measure command result
                // Only a result with "is_ok" equal to the string "0" during a running measurement
                // resets the state; any other value leaves the measurement running.
                if (Constant.isMeasuring
                        && datas.get("is_ok") != null
                        && datas.get("is_ok").equals("0")
                ) {
                    Constant.isMeasuring = false;
                    updateTestButton();
                }
                break;
        }
        return false;
    }

    /**
     * Refreshes the button and the top panel from the most recent stored measurement, and today's
     * max, min and average line from today's extremes; with no result the three values show as 0.
     */
    private void updateTodayHeart() {
        updateTestButton();
        MeasureHeartModel model = DBHelper.getLastMeasureHeart();
        int heart = model.getHeart();
        Date date = model.getDate();
        showHeartValue(heart);
        // A null date shows the "--:--" placeholder in place of a time.
        mTvContentTime.setText(getString(R.string.last_recent_n, date == null ? "--:--" : TimeUtils.date2String(date,
                new SimpleDateFormat("HH:mm", Locale.ENGLISH))));
        mCircleProgress.setProgress(heart);


        MeasureHeartModel[] result = DBHelper.getMeasureHeartMaxAndMinByDate(TimeUtils.getNowDate());
        int max, min, avg;
        if (result != null) {
            max = result[0].getHeart();
            min = result[1].getHeart();
            // This is the midpoint of today's two extremes, not the mean of all readings; for
            // example max 98 and min 61 give (98 + 61) / 2 = 79 with integer division.
            avg = (max + min) / 2;
        } else {
            max = 0;
            min = 0;
            avg = 0;
        }

        String strMax = TextFormatUtil.toText(max);
        String strMin = TextFormatUtil.toText(min);
        String strAvg = TextFormatUtil.toText(avg);

        String xMax = getString(R.string._n_bpm, strMax);
        String xMin = getString(R.string._n_bpm, strMin);
        String xAvg = getString(R.string._n_bpm, strAvg);
        TextFormatUtil.setValueText(mTvHeartMax, 19,
                Color.parseColor("#071427"), xMax, strMax);
        TextFormatUtil.setValueText(mTvHeartMin, 19,
                Color.parseColor("#071427"), xMin, strMin);
        TextFormatUtil.setValueText(mTvHeartAvg2, 19,
                Color.parseColor("#071427"), xAvg, strAvg);
    }

    /**
     * When a dataset exists its values are swapped and the chart recalculated and redrawn;
     * otherwise an empty styled dataset is created and the argument is not used, so
     * setupLineChart's first call has to happen before any real data arrives.
     */
    private void setLineChartData(List<Entry> data) {
        if (mChart.getData() != null
                && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(data);

            // recalculate xMax values and do other operations...
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged(); // data changes need this
            mChart.invalidate();
        } else {
            ArrayList<Entry> entries = new ArrayList<Entry>();
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            styleLineDataSet(lineDataSet);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(lineDataSet);
            LineData lineData = new LineData(dataSets);

            mChart.setData(lineData);
        }
    }

    private void setDateText(String date) {
        mTvCalendar.setText(date);
    }

    /**
     * Builds one entry per minute of the day, 1440 in all, set to 0, then writes each stored
     * reading into the slot of its minute, so DateUtils.minuteOfDay must return a value from 0 to
     * 1439 for the lookup to succeed.
     */
    private void loadDayChartData() {
        List<Entry> entries = new ArrayList<>();
        List<MeasureHeartModel> data = DBHelper.getMeasureHeartOfOneDayByAscDate(selectedDate);
        for (int i = 0; i < 24 * 60; i++) {
            entries.add(new Entry(i, 0));
        }

        if (!CollectionUtils.isEmpty(data)) {
            // The rows come from the query ordered by date, so when two readings fall in the same
            // minute the later one overwrites the earlier; the Date is attached to the entry for
            // the marker to use.
            for (int i = 0; i < data.size(); i++) {
                MeasureHeartModel item = data.get(i);
                Date date = item.getDate();
                int min = DateUtils.minuteOfDay(date);
                Entry entry = entries.get(min);
                entry.setY(item.getHeart());
                entry.setData(date);
            }
        }
        setLineChartData(entries);
    }

    /**
     * Writes the value with the bpm unit into the top panel; the 25 and the dark color are passed
     * to TextFormatUtil along with the number's text.
     */
    private void showHeartValue(int heart) {
        String strHeart = TextFormatUtil.toText(heart);
        String xHeart = getString(R.string._n_bpm, strHeart);
        TextFormatUtil.setValueText(mTvContent, 25,
                Color.parseColor("#071427"), xHeart, strHeart);
    }

    /**
     * Configures the candle chart shared by the week and month views and gives it a one-entry
     * placeholder dataset at x = -1, which setCandleChartData needs before it can update anything.
     */
    public void setupCandleChart(CandleStickChart chart) {
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(Color.GRAY);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisMinimum(1);
        leftAxis.setAxisMaximum(150f);

        leftAxis.setTextColor(Color.GRAY);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        ArrayList<CandleEntry> data = new ArrayList<>();
        data.add(CandleEntryFactory.create(-1, 0, 0));

        CandleDataSet set1 = new CandleDataSet(data, "Data Set");
        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowColor(Color.DKGRAY);
        set1.setShadowWidth(0.7f);

        // Decreasing candles are filled red and increasing ones are outlined green; the styling
        // depends on how CandleEntryFactory fills the open and close values.
        set1.setDecreasingColor(Color.parseColor("#f84242"));
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        set1.setIncreasingColor(Color.rgb(122, 242, 84));
        set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        set1.setNeutralColor(Color.BLUE);
        set1.setBarSpace(0.33f);


        set1.setDrawValues(false);
        set1.setHighlightEnabled(true);

        CandleData candleData = new CandleData(set1);
        chart.setData(candleData);
    }


    /**
     * Does nothing when the chart has no dataset, so setupCandleChart must run first or week and
     * month loads are silently dropped.
     */
    public void setCandleChartData(List<CandleEntry> list) {
        if (mChartCandle.getData() != null
                && mChartCandle.getData().getDataSetCount() > 0) {
            CandleDataSet set1 = (CandleDataSet) mChartCandle.getData().getDataSetByIndex(0);
            set1.setValues(list);
            mChartCandle.getData().notifyDataChanged();
            mChartCandle.notifyDataSetChanged(); // data changes need this
            mChartCandle.invalidate();
        }
    }


    /**
     * Adds one candle per day of the month starting at startDate, which callers pass as the
     * month's first day, so day n lands at x index n - 1; the DayAxisFormatter is installed on
     * each call because the week view swaps in its own formatter.
     */
    private void loadMonthCandleData(Date startDate) {
        List<CandleEntry> entries = new ArrayList<>();

        for (int i = 0; i < DateUtils.daysInMonth(startDate); i++) {
            Date date = DateUtils.addDays(startDate, i);
            List<MeasureHeartModel> list = DBHelper
                    .getMeasureHeartOfOneDayByDescHeart(date);
            CandleEntry entry = buildCandleEntry(i, list);
            entry.setData(date);
            entries.add(entry);
        }

        XAxis xAxis = mChartCandle.getXAxis();
        xAxis.setValueFormatter(new DayAxisFormatter(mChartCandle));
        setCandleChartData(entries);
    }

    /**
     * Builds the week's candles from startDate over seven consecutive days, attaching each day's
     * Date to its entry, and switches the x axis to WeekAxisFormatter.
     */
    private void loadWeekCandleData(Date startDate) {
        List<CandleEntry> entries = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Date date = DateUtils.addDays(startDate, i);
            List<MeasureHeartModel> list = DBHelper
                    .getMeasureHeartOfOneDayByDescHeart(date);
            CandleEntry entry = buildCandleEntry(i, list);
            entry.setData(date);
            entries.add(entry);
            entries.add(buildCandleEntry(i, list));
        }
        XAxis xAxis = mChartCandle.getXAxis();
        xAxis.setValueFormatter(new WeekAxisFormatter(mChartCandle));
        setCandleChartData(entries);
    }

    /**
     * Fills the range, resting and average figures for the period from start to end. Max and min
     * come from the first and last rows of a list ordered by heart value from the highest down;
     * the average is the integer mean, for example 80, 70 and 61 give 211 / 3 = 70. With no rows
     * all three stay 0.
     */
    private void updateRangeStats(Date start, Date end) {
        // query data
        List<MeasureHeartModel> heartListDescOfDuration = DBHelper
                .getMeasureHeartOfDurationOrderByDescHeart(start, end);

        int min = 0;
        int max = 0;
        int average = 0;
        if (!CollectionUtils.isEmpty(heartListDescOfDuration)) {
            max = heartListDescOfDuration.get(0).getHeart();
            min = heartListDescOfDuration.get(heartListDescOfDuration.size() - 1).getHeart();

            int sum = 0;
            for (MeasureHeartModel model : heartListDescOfDuration) {
                sum += model.getHeart();
            }
            average = sum / CollectionUtils.size(heartListDescOfDuration);
        }

        // Formatted min first, for example "61/98", then wrapped in the bpm string.
        String rangeText = TextFormatUtil.toText(min) + "/"
                + TextFormatUtil.toText(max);
        String xRangeText = getString(R.string._n_bpm, rangeText);
        TextFormatUtil.setStatText(mTvHeartRange, 19,
                mTvHeartRange.getCurrentTextColor(), xRangeText, rangeText);


        List<MeasureHeartModel> quietDescList = DBHelper
                .getMeasureQuietHeartOfDurationOrderByDescHeart(start, end);
        // Uses the first row of the resting query, or 0 when it returns nothing.
        String quietText = TextFormatUtil.toText(CollectionUtils.isNotEmpty(quietDescList) ? quietDescList.get(0).getHeart() : 0);
        String xQuietText = getString(R.string._n_bpm, quietText);
        // The resting and average figures reuse the range view's current text color, so all three
        // stay consistent.
        TextFormatUtil.setStatText(mTvHeartQuiet, 19,
                mTvHeartRange.getCurrentTextColor(), xQuietText, quietText);

        String avgStr = TextFormatUtil.toText(average);
        String xAvgText = getString(R.string._n_bpm, avgStr);
        TextFormatUtil.setStatText(mTvHeartAvg, 19,
                mTvHeartRange.getCurrentTextColor(), xAvgText, avgStr);
    }

    /**
     * Shows the line chart, hides the candle chart, labels the selected day and computes
     * statistics from that day's start to its end.
     */
    private void showDayView() {
        mChart.setVisibility(View.VISIBLE);
        mChartCandle.setVisibility(View.GONE);
        setDateText(TimeUtils.date2String(selectedDate, DateUtils.dayFormat()));
        loadDayChartData();

        Date start = DateUtils.startOfDay(selectedDate);
        Date end = DateUtils.endOfDay(selectedDate);
        updateRangeStats(start, end);
    }

    /**
     * Covers the whole calendar month containing selectedDate for both the candles and the
     * statistics.
     */
    private void showMonthView() {
        mChart.setVisibility(View.GONE);
        mChartCandle.setVisibility(View.VISIBLE);
        setDateText(TimeUtils.date2String(selectedDate, DateUtils.monthFormat()));

        Date start = DateUtils.startOfMonth(selectedDate);
        Date end = DateUtils.endOfMonth(selectedDate);
        loadMonthCandleData(start);
        updateRangeStats(start, end);
    }

    /**
     * Labels the week as its first day in the day format and its last day in the short format,
     * joined by "-", then loads candles and statistics for the same start and end.
     */
    private void showWeekView() {
        mChart.setVisibility(View.GONE);
        mChartCandle.setVisibility(View.VISIBLE);

        Date start = DateUtils.startOfWeek(selectedDate);
        Date end = DateUtils.endOfWeek(selectedDate);

        String strStartDate = TimeUtils.date2String(start, DateUtils.dayFormat());
        String strEndDate = TimeUtils.date2String(end, DateUtils.shortDayFormat());

        String s = strStartDate + "-" + strEndDate;
        setDateText(s);
        loadWeekCandleData(start);
        updateRangeStats(start, end);
    }


    /**
     * Syncs the button text and animations with Constant.isMeasuring; the stop branch also stops
     * the measurer and clears the animations through stopTest.
     */
    private void updateTestButton() {
        if (Constant.isMeasuring) { /*start*/
            mBtnTest.setText(getString(R.string.stop_test_hb));
            startTestAnimation();
        } else { /*stop*/
            mHRMeasurer.stop();
            mBtnTest.setText(getString(R.string.start_test_hb));
            stopTest();
        }
    }

    /**
     * Starts the heart animation on the image and blinks a "--/--" placeholder until the first
     * live value arrives.
     */
    private void startTestAnimation() {
        heartAnimator.setTarget(mImgAnim);
        heartAnimator.start();
        mTvContent.setText("--/--");
        mTvContent.startAnimation(blinkAnimation);
    }

    /**
     * Refuses with a toast unless BleState is 1 and ignores rapid repeat clicks; otherwise flips
     * the shared flag, sends the device the matching start or stop command, updates the UI and
     * starts the measurer only when a measurement begins.
     */
    private void startOrStopTest() {
        if (Constant.BleState != 1) {
            Toast.makeText(this, getString(R.string.unconnected),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (NoFastClickUtils.isFastClick()) {
            Log.e(TAG, "is fast click,stop continue");
            return;
        }

        Constant.isMeasuring = !Constant.isMeasuring;
        Constant.mService.commandPoolWrite(
                SendData.getHeartMeasureValue(Constant.isMeasuring), "心率测试:" + (Constant.isMeasuring ? "开始" : "停止"));
        updateTestButton();
        if (Constant.isMeasuring) {
            mHRMeasurer.start();
        }
    }


    /**
     * Stops the measurer, cancels both animations and clears the shared flag; it does not send any
     * command to the device, so callers that need the device stopped send one themselves.
     */
    private void stopTest() {
        mHRMeasurer.stop();

        heartAnimator.cancel();
        mImgAnim.clearAnimation();
        mTvContent.clearAnimation();
        Constant.isMeasuring = false;
    }

    /**
     * Public entry point for changing the anchor date; it always redraws the current view.
     */
    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
        refreshData();
    }
}
