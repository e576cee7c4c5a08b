/*
 * Connects a HeartMeasureActivity to its inflated layout. The constructor finds each view by id
 * under source, casts it to the type of the matching activity field and stores it there, then
 * attaches click listeners that forward to the activity's handler methods. The four View fields
 * keep the clickable views so that unbind can detach their listeners later. unbind is meant to be
 * called once after the constructor: it clears the activity's view fields and the listeners, and a
 * second call throws.
 */
package xfkj.fitpro.activity.measure;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.legend.youhuo.watch.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import xfkj.fitpro.view.RunningCircleProgressView;

public class HeartMeasureActivity_ViewBinding implements Unbinder {

    /**
     * Activity that receives the views; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private HeartMeasureActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the two arrow views have no
     * matching activity field at all.
     */
    private View testBtnView;
    private View calendarView;
    private View leftArrowView;
    private View rightArrowView;

    public HeartMeasureActivity_ViewBinding(HeartMeasureActivity target, View source) {
        this.target = target;
        // The required lookups throw if the id is missing under source or the view has another
        // type, so a layout lacking any of these ids fails here rather than leaving a null field
        // to fail later.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        target.mChartCandle = Utils.findRequiredViewAsType(source, R.id.chart_candle, "field 'mChartCandle'", CandleStickChart.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        View view;
        // The test button is both a field and a click target, so it is looked up once, cast into
        // mBtnTest, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.test_btn, "field 'mBtnTest' and method 'mTestBtnOnclick'");
        target.mBtnTest = Utils.castView(view, R.id.test_btn, "field 'mBtnTest'", Button.class);
        testBtnView = view;
        // DebouncingOnClickListener drops further clicks on bound views until the current click
        // has been dispatched, so a quick double tap does not call mTestBtnOnclick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mTestBtnOnclick();
            }
        });
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'mCircleProgress'", RunningCircleProgressView.class);
        target.mTvHeartMax = Utils.findRequiredViewAsType(source, R.id.tv_heart_max, "field 'mTvHeartMax'", TextView.class);
        target.mTvHeartAvg2 = Utils.findRequiredViewAsType(source, R.id.tv_heart_avg2, "field 'mTvHeartAvg2'", TextView.class);
        target.mTvHeartMin = Utils.findRequiredViewAsType(source, R.id.tv_heart_min, "field 'mTvHeartMin'", TextView.class);
        target.mTvContentTime = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'mTvContentTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'mTvCalendar' and method 'showCalendarDialog'");
        target.mTvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'mTvCalendar'", TextView.class);
        calendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCalendarDialog();
            }
        });
        target.mImgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'mImgAnim'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mTvHeartRange = Utils.findRequiredViewAsType(source, R.id.tv_heart_range, "field 'mTvHeartRange'", TextView.class);
        target.mTvHeartQuiet = Utils.findRequiredViewAsType(source, R.id.tv_heart_quiet, "field 'mTvHeartQuiet'", TextView.class);
        target.mTvHeartAvg = Utils.findRequiredViewAsType(source, R.id.tv_heart_higher, "field 'mTvHeartAvg'", TextView.class);
        // Both arrow views route to switchDataOfDate and pass the clicked view, so the activity
        // tells left from right by the view id.
        view = Utils.findRequiredView(source, R.id.cl_img_btn_left, "method 'switchDataOfDate'");
        leftArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchDataOfDate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_img_btn_right, "method 'switchDataOfDate'");
        rightArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchDataOfDate(v);
            }
        });
    }

    @Override
    public void unbind() {
        HeartMeasureActivity target = this.target;
        // The target is copied to a local and the field nulled first, so a second unbind throws
        // instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChart = null;
        target.mChartCandle = null;
        target.mToolBar = null;
        target.mTvContent = null;
        target.mBtnTest = null;
        target.mCircleProgress = null;
        target.mTvHeartMax = null;
        target.mTvHeartAvg2 = null;
        target.mTvHeartMin = null;
        target.mTvContentTime = null;
        target.mTvCalendar = null;
        target.mImgAnim = null;
        target.mTabLayout = null;
        target.mTvHeartRange = null;
        target.mTvHeartQuiet = null;
        target.mTvHeartAvg = null;

        // The anonymous listeners captured the constructor's target parameter, so they keep
        // referring to the activity until they are removed from the views here.
        testBtnView.setOnClickListener(null);
        testBtnView = null;
        calendarView.setOnClickListener(null);
        calendarView = null;
        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
        rightArrowView.setOnClickListener(null);
        rightArrowView = null;
    }
}
