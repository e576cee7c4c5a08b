/*
 * Connects HealthHabbitDetailsActivity to its layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the activity, and attaches click listeners that
 * call the activity's three click handlers. The lookups use the required variants, which throw if
 * a view is absent or of the wrong type, so a layout that loses one of these ids fails at bind
 * time rather than later. unbind reverses all of it and may be called only once.
 */
package xfkj.fitpro.activity.habbit;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;

import xfkj.fitpro.R;

public class HealthHabbitDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity's fields; it is set to null there to mark the bindings
     * as cleared.
     */
    private HealthHabbitDetailsActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131296360;
    private View view2131296371;
    private View view2131296690;

    public HealthHabbitDetailsActivity_ViewBinding(HealthHabbitDetailsActivity target) {
        // Uses the window's decor view as the root, so each id is searched in the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public HealthHabbitDetailsActivity_ViewBinding(final HealthHabbitDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and appears only in the exception message when
        // the lookup fails.
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
        target.mImgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'mImgBtnRight'", ImageButton.class);
        target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvContinueDaysLabel = Utils.findRequiredViewAsType(source, R.id.tv_continue_days_label, "field 'mTvContinueDaysLabel'", TextView.class);
        target.mTvContinueDays = Utils.findRequiredViewAsType(source, R.id.tv_continue_days, "field 'mTvContinueDays'", TextView.class);
        target.mTvTotalDaysLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_days_label, "field 'mTvTotalDaysLabel'", TextView.class);
        target.mTvTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_total_days, "field 'mTvTotalDays'", TextView.class);
        target.mImgRankMore = Utils.findRequiredViewAsType(source, R.id.img_rank_more, "field 'mImgRankMore'", ImageView.class);
        target.mTvSignedNum = Utils.findRequiredViewAsType(source, R.id.tv_signed_num, "field 'mTvSignedNum'", TextView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", MonthPager.class);
        // The recard button both fills mBtnRecard and forwards clicks. The debouncing listener
        // drops a click that follows right after another, which limits duplicate make-up sign
        // requests.
        view = Utils.findRequiredView(source, R.id.btn_recard, "field 'mBtnRecard' and method 'onMBtnRecardClicked'");
        target.mBtnRecard = Utils.castView(view, R.id.btn_recard, "field 'mBtnRecard'", Button.class);
        view2131296360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnRecardClicked();
            }
        });
        // The btn_sgn id binds to mBtnSign, and its clicks call onMBtnSgnClicked.
        view = Utils.findRequiredView(source, R.id.btn_sgn, "field 'mBtnSign' and method 'onMBtnSgnClicked'");
        target.mBtnSign = Utils.castView(view, R.id.btn_sgn, "field 'mBtnSign'", Button.class);
        view2131296371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMBtnSgnClicked();
            }
        });
        target.mTvCurrentTimes = Utils.findRequiredViewAsType(source, R.id.tv_current_times, "field 'mTvCurrentTimes'", TextView.class);
        target.mTvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'mTvSignStatus'", TextView.class);
        // The whole rank row, not the mImgRankMore arrow, carries the click that opens the rank
        // list, so hiding the row in initData disables that path.
        view = Utils.findRequiredView(source, R.id.ll_habbit_rank, "field 'mLlHabbitRank' and method 'onMImgRankMoreClicked'");
        target.mLlHabbitRank = Utils.castView(view, R.id.ll_habbit_rank, "field 'mLlHabbitRank'", LinearLayout.class);
        view2131296690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMImgRankMoreClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HealthHabbitDetailsActivity target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBack = null;
        target.mToolbarBack = null;
        target.mToolbarTitle = null;
        target.mImgLeft = null;
        target.mImgRight = null;
        target.mBtnRight = null;
        target.mImgBtnRight = null;
        target.mTvFinish = null;
        target.mToolbar = null;
        target.mTvContinueDaysLabel = null;
        target.mTvContinueDays = null;
        target.mTvTotalDaysLabel = null;
        target.mTvTotalDays = null;
        target.mImgRankMore = null;
        target.mTvSignedNum = null;
        target.mCalendarView = null;
        target.mBtnRecard = null;
        target.mBtnSign = null;
        target.mTvCurrentTimes = null;
        target.mTvSignStatus = null;
        target.mLlHabbitRank = null;

        // Removing the listeners stops the kept views from pointing back into the activity through
        // their click handlers.
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
        view2131296371.setOnClickListener(null);
        view2131296371 = null;
        view2131296690.setOnClickListener(null);
        view2131296690 = null;
    }
}
