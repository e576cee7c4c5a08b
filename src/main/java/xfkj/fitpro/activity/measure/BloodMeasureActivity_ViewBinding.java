/*
 * Connects the blood pressure screen to its layout: the constructor finds each required view,
 * casts it into the activity's fields and attaches debounced click handlers to the test button,
 * the date text and the two arrow buttons. Each clickable view is kept in a field so that unbind
 * can remove its listener. unbind then nulls the activity's fields and may be called only once.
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

public class BloodMeasureActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind uses the null value to detect a second call.
     */
    private BloodMeasureActivity target;

    /**
     * Kept so unbind can detach the click listener; the arrow views have no activity field, so
     * these are their only references.
     */
    private View testBtnView;
    private View tvCalendarView;
    private View leftBtnView;
    private View rightBtnView;

    public BloodMeasureActivity_ViewBinding(final BloodMeasureActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with the quoted field name if the layout lacks the id or the
        // view has the wrong type.
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mLineChart'", LineChart.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvContentTime = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'mTvContentTime'", TextView.class);
        // This view serves as both a field and a click source, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.test_btn, "field 'mBtnTest' and method 'mTestBtnOnclick'");
        target.mBtnTest = Utils.castView(view, R.id.test_btn, "field 'mBtnTest'", Button.class);
        testBtnView = view;
        // DebouncingOnClickListener drops clicks that come too close together, on top of the
        // activity's own fast click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.mTestBtnOnclick();
            }
        });
        target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'mCircleProgress'", RunningCircleProgressView.class);
        target.mTvShuZhang = Utils.findRequiredViewAsType(source, R.id.tv_shuzhang, "field 'mTvShuZhang'", TextView.class);
        target.mTvShousuo = Utils.findRequiredViewAsType(source, R.id.tv_shousuo, "field 'mTvShousuo'", TextView.class);
        target.mTvAvgShuzhang = Utils.findRequiredViewAsType(source, R.id.tv_avg_shuzhang, "field 'mTvAvgShuzhang'", TextView.class);
        target.mTvAvgShousuo = Utils.findRequiredViewAsType(source, R.id.tv_avg_shousuo, "field 'mTvAvgShousuo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'mTvCalendar' and method 'showCalendarDialog'");
        target.mTvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'mTvCalendar'", TextView.class);
        tvCalendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.showCalendarDialog();
            }
        });
        target.mImgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'mImgAnim'", ImageView.class);
        // The arrow buttons are bound only as click sources; switchDataOfDate receives the clicked
        // view and tells them apart by id.
        view = Utils.findRequiredView(source, R.id.cl_img_btn_left, "method 'switchDataOfDate'");
        leftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.switchDataOfDate(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_img_btn_right, "method 'switchDataOfDate'");
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.switchDataOfDate(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        BloodMeasureActivity target = this.target;
        // A second unbind throws instead of nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineChart = null;
        target.mToolBar = null;
        target.mTvContent = null;
        target.mTvContentTime = null;
        target.mBtnTest = null;
        target.mCircleProgress = null;
        target.mTvShuZhang = null;
        target.mTvShousuo = null;
        target.mTvAvgShuzhang = null;
        target.mTvAvgShousuo = null;
        target.mTvCalendar = null;
        target.mImgAnim = null;

        // Removing listeners stops the retained views from calling back into the released
        // activity.
        testBtnView.setOnClickListener(null);
        testBtnView = null;
        tvCalendarView.setOnClickListener(null);
        tvCalendarView = null;
        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
