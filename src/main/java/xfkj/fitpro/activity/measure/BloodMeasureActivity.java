/*
 * Shows blood pressure readings from the local database and runs a device measurement over
 * Bluetooth. initView sets up the receiver, the timed measurer and the chart, then loads the
 * latest reading and today's readings; initCalendar builds a date dialog whose marked days come
 * from the stored readings. Starting a test flips the static Constant.isMeasuring flag, sends the
 * matching command and starts the measurer. The flag is cleared again by handler messages, by the
 * measurer's finish callback or by a second tap, and the button then returns to idle.
 * showDataOfDate reloads the chart, the averages and the selected date, whether the day comes from
 * today, the arrow buttons or the calendar.
 */
package xfkj.fitpro.activity.measure;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DateAxisFormatter;
import unnamed.DateUtils;
import unnamed.HeartRateMeasurer;
import unnamed.TextFormatUtil;

import xfkj.fitpro.bluetooth.SendData;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.MeasureBloodModel;
import xfkj.fitpro.receiver.LeReceiver;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.NoFastClickUtils;
import xfkj.fitpro.view.RunningCircleProgressView;
import xfkj.fitpro.view.calender.CustomDayView;
import xfkj.fitpro.view.chart.mark.BloodMarker;
import xfkj.fitpro.view.dialog.CalendarDialog;

/**
 * 血压
 */
public class BloodMeasureActivity extends MeasureBaseActivity {

    @BindView ( R.id.barChart )
    LineChart mLineChart;
    @BindView ( R.id.toolbar )
    Toolbar                            mToolBar;
    @BindView ( R.id.tv_content )
    TextView                           mTvContent;
    @BindView ( R.id.tv_content_time )
    TextView                           mTvContentTime;
    @BindView ( R.id.test_btn )
    Button                             mBtnTest;
    @BindView ( R.id.circleProgress )
    RunningCircleProgressView          mCircleProgress;
    @BindView ( R.id.tv_shuzhang )
    TextView                           mTvShuZhang;
    @BindView ( R.id.tv_shousuo )
    TextView                           mTvShousuo;
    @BindView ( R.id.tv_avg_shuzhang )
    TextView                           mTvAvgShuzhang;
    @BindView ( R.id.tv_avg_shousuo )
    TextView                           mTvAvgShousuo;
    @BindView ( R.id.tv_calendar )
    TextView                           mTvCalendar;
    @BindView ( R.id.img_anim )
    ImageView                          mImgAnim;

    /**
     * Created in initCalendar with the day layout, the selection listener and the marked days.
     */
    private CalendarViewAdapter calendarView;
    /**
     * Stays null until initCalendar runs, so showCalendarDialog depends on initView having
     * finished.
     */
    private CalendarDialog calendarDialog;

    /**
     * The day on display, written last by showDataOfDate; the arrow buttons step one day from it,
     * so it must be set before they are used.
     */
    private Date selectedDate;
    /**
     * Created in initView, registered in onResume and unregistered in onPause; the null checks
     * cover lifecycle calls that come before initView.
     */
    private LeReceiver leReceiver;
    /**
     * A shared singleton; initView sets its finish listener and duration, and onDestroy removes
     * the listener.
     */
    private HeartRateMeasurer measureManager = HeartRateMeasurer.getInstance();
    /**
     * Routes messages to handleMessage; this handler is passed to the LeReceiver, so readings
     * arrive through it.
     */
    private Handler handler = new Handler(msg -> handleMessage(msg));
    /**
     * Loaded once from the application context when the activity is constructed, and reused by
     * every blink started in showTestingAnim.
     */
    private Animation blinkAnim = AnimationUtils.loadAnimation(Utils.getApp(), R.anim.bink_anim);

    /**
     * Builds the calendar adapter and dialog; picking a day reloads that day and closes the
     * dialog.
     */
    private void initCalendar() {
        CalendarAttr.WeekArrayType weekArrayType = CalendarAttr.WeekArrayType.Monday;
        //设置自定义的日历样布局
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.layout_calendar_select_sign);
        //初始化日历控件
        calendarView = new CalendarViewAdapter(mContext, new OnSelectDateListener() {

            @Override
            public void onSelectDate(CalendarDate date) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                // Parses the calendar date's string form with the yyyy-MM-dd pattern before it is
                // passed to showDataOfDate.
                Date day = TimeUtils.string2Date(date.toString(), dateFormat);
                showDataOfDate(day);
                calendarDialog.dismiss();
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //滑动到其他月份
                Log.i(TAG, "onSelectOtherMonth:" + offset);
            }

        }, weekArrayType, customDayView);

        //默认数据
        HashMap<String, String> map = new HashMap<>();
        //标记数据
        List<MeasureBloodModel> bloods = DBHelper.getMeasureOfBlood();
        // Marks each day that has at least one stored reading; several readings on one day share a
        // single yyyy-MM-dd key, so they become one mark.
        if (!CollectionUtils.isEmpty(bloods)) {
            for (MeasureBloodModel blood : bloods) {
                String key = TimeUtils.date2String(blood.getDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
                if (!map.containsKey(key)) {
                    map.put(key, "1");
                }
            }
        }

        //添加标记
        calendarView.setMarkData(map);
        //将日历填充到对话框
        calendarDialog = new CalendarDialog();
        // The dialog only holds the adapter here; it appears when showCalendarDialog is called.
        calendarDialog.setCalendarView(calendarView);
    }

    /**
     * Configures axes, legend and marker, then creates the two empty data sets that later updates
     * fill in place.
     */
    private void setupChart(LineChart chart) {
        chart.setDrawGridBackground(false);
        //描述文本
        Description description = chart.getDescription();
        description.setEnabled(false);
        // 触摸
        chart.setTouchEnabled(true);
        // 拖拽
        chart.setDragEnabled(false);
        // 缩放
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);

        LimitLine ll = new LimitLine(10f);
        ll.setLineWidth(4f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        ll.setTextSize(10f);

        // 设置X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        // X starts at 0 because showDataOfDate uses each reading's list index, starting at 0, as
        // its x value.
        xAxis.setAxisMinimum(0f);
        // Labels the x axis through a formatter that is given the chart itself.
        xAxis.setValueFormatter(new DateAxisFormatter(mLineChart));
        xAxis.setTextColor(Color.GRAY);

        // 设置Y轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setSpaceBottom(50f);
        leftAxis.setSpaceTop(10f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(Color.GRAY);
        // Pins the left axis at 0, so pressure lines always rise from the baseline.
        leftAxis.setAxisMinimum(0f);
        //设置右侧的 Y 轴
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setClipValuesToContent(false);
        // The chart has no data yet, so this takes the creating branch and the null arguments are
        // not used.
        updateChartData(null, null);
        //隐藏图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        //显示标记view
        MarkerView mv = new BloodMarker(mContext, R.layout.layout_markview_measure);
        // Binding the marker to the chart lets it keep its popup inside the chart bounds.
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

    }

    /**
     * colorid is an already resolved color int, while drawableid is a resource id loaded here as
     * the fill under the curve.
     */
    private static void styleDataSet(LineDataSet set, int colorid, int drawableid) {
        set.setDrawIcons(false);
        set.setColor(colorid);
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        set.setFormLineWidth(1f);
        set.setFormSize(15f);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setDrawHighlightIndicators(false);

        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), drawableid);
        set.setFillDrawable(drawable);
    }

    /**
     * 超时后重置测试状态
     */
    private void resetTestState() {
        Constant.isMeasuring = false;
        updateTestButton();
    }

    /**
     * Reads the "Datas" map from the message bundle; the switch only acts on codes 62, 63 and 65,
     * and returns false.
     */
    private boolean handleMessage(Message msg) {
        Map map = (Map) msg.getData().getSerializable("Datas");
        switch (msg.what) {
            //返回血压值
            case 62:
                // A finished reading ends the test, then refreshes the latest record and switches
                // the chart to today so the new value appears.
                Constant.isMeasuring = false;
                updateTestButton();
                updateLastRecord();
                showDataOfDate(TimeUtils.getNowDate());
                break;
            case 63:
                Constant.isMeasuring = false;
                updateTestButton();
                showWearTip();
                break;
            case 65:
                // Ends a running test only when the map's "is_ok" entry equals the string "0"; any
                // other value leaves the measurement going.
                if (Constant.isMeasuring && map.get("is_ok") != null && map.get("is_ok").equals("0")) {
                    Constant.isMeasuring = false;
                    updateTestButton();
                }
                break;
        }
        return false;
    }

    /**
     * Shows the newest stored reading: its time as HH:mm (or "--" if it has no date), the high/low
     * pair, each value in its own view, and the ring.
     */
    private void updateLastRecord() {
        MeasureBloodModel lastBloodPressure = DBHelper.getLastMeasureBlood();
        mTvContentTime.setText(getString(R.string.last_recent_n, lastBloodPressure.getDate() == null ? "--" : TimeUtils.date2String(lastBloodPressure.getDate(), new SimpleDateFormat("HH:mm", Locale.ENGLISH))));
        mTvContent.setText(lastBloodPressure.getHBlood() + "/" + lastBloodPressure.getLBlood());

        int hBlood = lastBloodPressure.getHBlood();
        int lBlood = lastBloodPressure.getLBlood();
        String lowValue = TextFormatUtil.formatValue(lBlood), highValue = TextFormatUtil.formatValue(hBlood);
        String lowText = getString(R.string._n_mmhg, lowValue);
        String highText = getString(R.string._n_mmhg, highValue);
        // The low value goes to mTvShuZhang and the high value to mTvShousuo, each drawn at size
        // 19 inside the mmHg text.
        TextFormatUtil.setSpanText(mTvShuZhang, 19, Color.parseColor("#071427"), lowText, lowValue);
        TextFormatUtil.setSpanText(mTvShousuo, 19, Color.parseColor("#071427"), highText, highValue);

        // Integer mean of the pair, for example 120/80 gives 100, which fills half of the ring
        // whose max is 200.
        int avg = ( hBlood + lBlood ) / 2;
        mCircleProgress.setProgress(avg);
    }

    /**
     * Set index 0 is always high and index 1 low, matching the order added in the else branch; the
     * first branch swaps values into the existing sets and redraws.
     */
    private void updateChartData(List<Entry> lData, List<Entry> hData) {
        LineData data = mLineChart.getData();
        if (data != null && data.getDataSetCount() > 0) {
            LineDataSet highSet = (LineDataSet) data.getDataSetByIndex(0);
            LineDataSet lowSet = (LineDataSet) data.getDataSetByIndex(1);
            lowSet.setValues(lData);
            highSet.setValues(hData);
            data.notifyDataChanged();
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        } else {
            // The first call builds empty styled sets, so later calls only need to replace values.
            List<Entry> lvalues = new ArrayList<>();
            List<Entry> hvalues = new ArrayList<>();
            LineDataSet lowSet = new LineDataSet(lvalues, "");
            LineDataSet highSet = new LineDataSet(hvalues, "");
            styleDataSet(lowSet, ColorUtils.getColor(R.color.blood_low_color), R.drawable.fade_blood_low);
            styleDataSet(highSet, ColorUtils.getColor(R.color.blood_high_color), R.drawable.fade_blood_high);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(highSet);
            dataSets.add(lowSet);
            LineData lineData = new LineData(dataSets);
            mLineChart.setData(lineData);
        }
    }

    /**
     * Shows the dialog built by initCalendar; the generated binding attaches this to the date text
     * view.
     */
    @OnClick
    public void showCalendarDialog() {
        calendarDialog.show(getSupportFragmentManager(), "blood");
    }

    /**
     * The binding attaches this to both arrow buttons; each moves one day from selectedDate and
     * reloads through showDataOfDate.
     */
    @OnClick
    public void switchDataOfDate(View view) {
        switch (view.getId()) {
            case R.id.cl_img_btn_left:
                showDataOfDate(DateUtils.addDays(selectedDate, -1));
                break;
            case R.id.cl_img_btn_right:
                showDataOfDate(DateUtils.addDays(selectedDate, 1));
                break;
            default:
                break;
        }
    }

    @OnClick ( R.id.test_btn )
    public void mTestBtnOnclick() {
        // Testing needs BleState == 1; otherwise only a toast is shown.
        if (Constant.BleState != 1) {
            Toast.makeText(this, getString(R.string.unconnected), Toast.LENGTH_SHORT).show();
            return;
        }
        // The debounce check runs only after the connection check, so a disconnected tap still
        // shows the toast.
        if (NoFastClickUtils.isFastClick()) {
            Log.e(TAG, "is fast click,stop continue");
            return;
        }
        // Toggling makes one button both start and stop; the command carries the new state, so a
        // second tap sends a stop.
        Constant.isMeasuring = !Constant.isMeasuring;
        Constant.mService.commandPoolWrite(SendData.getBloodMeasureValue(Constant.isMeasuring), "血压测试:" + (Constant.isMeasuring ? "开始" : "停止"));
        updateTestButton();
        // The measurer starts only on a start; on a stop, updateTestButton has already stopped it.
        if (Constant.isMeasuring) {
            measureManager.start();
        }
    }

    /**
     * 更新测试按钮文字
     */
    private void updateTestButton() {
        // Besides setting the label, the idle branch stops the measurer and resets the animation,
        // so every path that ends a test calls this.
        if (Constant.isMeasuring) {
            mBtnTest.setText(getString(R.string.stop_test_hb));
            showTestingAnim();
        } else {
            measureManager.stop();
            mBtnTest.setText(getString(R.string.start_test_hb));
            stopTestingAnim();
        }
    }

    /**
     * Plays the GIF and blinks a "--/--" placeholder until a reading arrives.
     */
    private void showTestingAnim() {
        Glide.with(this).asGif().load(R.drawable.anim_blood).into(mImgAnim);
        mTvContent.setText("--/--");
        mTvContent.startAnimation(blinkAnim);
    }

    /**
     * 停止检测动画
     */
    private void stopTestingAnim() {
        // Glide refuses to work with an activity that has been destroyed, so clearing the GIF is
        // skipped then; the static icon is still restored.
        if (!isDestroyed()) Glide.with(this).clear(mImgAnim);
        mImgAnim.setImageResource(R.mipmap.blpr_icon);
        mImgAnim.clearAnimation();
        measureManager.stop();
        mTvContent.clearAnimation();
        // Clears the shared flag itself, so any caller of this method ends the test state.
        Constant.isMeasuring = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Constant.isMeasuring) {
            stopTestingAnim();
            // stopTestingAnim has already cleared isMeasuring, so this label always reads "停止".
            Constant.mService.commandPoolWrite(SendData.getBloodMeasureValue(false), "血压测试:" + (Constant.isMeasuring ? "开始" : "停止"));
        }
        // Removes the listener so the shared measurer cannot call resetTestState on this destroyed
        // activity.
        measureManager.setOnFinishListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (leReceiver != null) {
            leReceiver.unregisterLeReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (leReceiver != null) {
            leReceiver.registerLeReceiver();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_measure_blood;
    }

    /**
     * Loads one day's readings, plots them by list index, and shows their integer averages; an
     * empty day plots nothing and shows 0 averages.
     */
    public void showDataOfDate(Date day) {
        List<MeasureBloodModel> list = DBHelper.getMeasureBloodOfOneDay(day);
        List<Entry> hvalues = new ArrayList<>();
        List<Entry> lvalues = new ArrayList<>();
        int length = CollectionUtils.size(list), lowTotalValue = 0, highTotalValue = 0;
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                MeasureBloodModel blood = list.get(i);
                lowTotalValue += blood.getLBlood();
                highTotalValue += blood.getHBlood();
                Entry hEntry = new Entry(i, blood.getHBlood());
                Entry lEntry = new Entry(i, blood.getLBlood());
                // Only the low entries carry the source reading as their data; the high entries
                // carry values alone.
                lEntry.setData(blood);
                lvalues.add(lEntry);
                hvalues.add(hEntry);
            }
        }

        int highAvg = 0, lowAvg = 0;
        if (length > 0) {
            // Integer division truncates, for example readings 121 and 124 give a high average of
            // 122.
            lowAvg = lowTotalValue / length;
            highAvg = highTotalValue / length;
        }

        updateChartData(lvalues, hvalues);
        // The high average goes to mTvAvgShousuo and the low one to mTvAvgShuzhang.
        String highValue = TextFormatUtil.formatValue(highAvg), lowValue = TextFormatUtil.formatValue(lowAvg);
        String highText = getString(R.string._n_mmhg, highValue), lowText = getString(R.string._n_mmhg, lowValue);
        TextFormatUtil.setSpanText(mTvAvgShuzhang, 19, Color.parseColor("#071427"), lowText, lowValue);
        TextFormatUtil.setSpanText(mTvAvgShousuo, 19, Color.parseColor("#071427"), highText, highValue);

        mTvCalendar.setText(TimeUtils.date2String(day, new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)));
        // Stored last, so the arrow buttons always step from the day now on screen.
        selectedDate = day;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The receiver delivers device messages to the handler that handleMessage reads.
        leReceiver = new LeReceiver(this, handler);

        // When the timed measurement runs out, the test state is reset as if stopped.
        measureManager.setOnFinishListener(() -> resetTestState());
        // The measurer runs for 60 000 ms, which is one minute.
        measureManager.setDuration(1000L * 60);
        // Sets the ring's maximum to 200; updateLastRecord fills it with the pair's mean.
        mCircleProgress.setMax(200);
        mToolBar.setBackgroundColor(Color.WHITE);
        setTitle(getString(R.string.blood_monitor));
        // The chart must be set up before showDataOfDate, which assumes its two data sets already
        // exist.
        setupChart(mLineChart);
        updateLastRecord();
        showDataOfDate(TimeUtils.getNowDate());
        initCalendar();
    }

    @Override
    public void onPostInit() {
    }
}
