/*
 * Binds a SpoMeasureActivity to its layout. The constructor resolves each required id under source
 * into the activity's fields and attaches click listeners that call mTestBtnOnclick,
 * showCalendarDialog or switchDataOfDate. References to the four clickable views are kept only so
 * unbind can remove those listeners. One unbind call after construction clears every bound field
 * and listener; a second call throws IllegalStateException.
 */
package xfkj.fitpro.activity.measure;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.legend.youhuo.watch.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import xfkj.fitpro.view.RunningCircleProgressView;

public class SpoMeasureActivity_ViewBinding implements Unbinder {

    /**
     * Bound activity; nulled by unbind, which marks the bindings as cleared.
     */
    private SpoMeasureActivity target;

    /**
     * Views that received click listeners, held only so unbind can reach them; the arrow views are
     * not stored on the activity.
     */
    private View testBtnView;
    private View calendarView;
    private View leftArrowView;
    private View rightArrowView;

    public SpoMeasureActivity_ViewBinding(SpoMeasureActivity target, View source) {
        this.target = target;
        // A missing id or a view of the wrong type throws here, so any layout change must keep
        // every one of these ids and types.
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        View view;
        // The test button is looked up once and used both as the mBtnTest field and as the click
        // target for mTestBtnOnclick.
        view = Utils.findRequiredView(source, R.id.test_btn, "field 'mBtnTest' and method 'mTestBtnOnclick'");
        target.mBtnTest = Utils.castView(view, R.id.test_btn, "field 'mBtnTest'", Button.class);
        testBtnView = view;
        // The debouncing listener drops repeat clicks until the current one has been dispatched,
        // on top of the fast-click check inside mTestBtnOnclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mTestBtnOnclick();
            }
        });
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'mCircleProgress'", RunningCircleProgressView.class);
        target.mTvSpo1Highest = Utils.findRequiredViewAsType(source, R.id.tv_spo2_highest, "field 'mTvSpo1Highest'", TextView.class);
        target.mTvSpo1Avg = Utils.findRequiredViewAsType(source, R.id.tv_spo2_avg, "field 'mTvSpo1Avg'", TextView.class);
        target.mTvSpo1Lowest = Utils.findRequiredViewAsType(source, R.id.tv_spo2_lowest, "field 'mTvSpo1Lowest'", TextView.class);
        target.mTvSpoMax = Utils.findRequiredViewAsType(source, R.id.tv_spo_max, "field 'mTvSpoMax'", TextView.class);
        target.mTvSpoAvg = Utils.findRequiredViewAsType(source, R.id.tv_spo_avg, "field 'mTvSpoAvg'", TextView.class);
        target.mTvSpoMin = Utils.findRequiredViewAsType(source, R.id.tv_spo_min, "field 'mTvSpoMin'", TextView.class);
        // The date label is the calendar trigger too, so tapping it opens the dialog built in
        // initCalendar.
        view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'mTvCalendar' and method 'showCalendarDialog'");
        target.mTvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'mTvCalendar'", TextView.class);
        calendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCalendarDialog();
            }
        });
        target.mTvContentTime = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'mTvContentTime'", TextView.class);
        target.mImgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'mImgAnim'", ImageView.class);
        // Both arrows share switchDataOfDate and hand over the clicked view, which the activity
        // switches on by id.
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
        SpoMeasureActivity target = this.target;
        // Reading and nulling the target first makes a second unbind fail loudly rather than clear
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChart = null;
        target.mToolBar = null;
        target.mTvContent = null;
        target.mBtnTest = null;
        target.mCircleProgress = null;
        target.mTvSpo1Highest = null;
        target.mTvSpo1Avg = null;
        target.mTvSpo1Lowest = null;
        target.mTvSpoMax = null;
        target.mTvSpoAvg = null;
        target.mTvSpoMin = null;
        target.mTvCalendar = null;
        target.mTvContentTime = null;
        target.mImgAnim = null;

        // Each listener captured the activity through the constructor parameter, so it is removed
        // here before the view reference is dropped.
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
