/*
 * Connects the details activity to its layout. The constructor looks up each annotated view in the
 * source view and stores it in the activity's fields, and it wires the share and back buttons to
 * onShareClicked and onViewClicked through debouncing click listeners. unbind reverses this by
 * nulling those fields and removing both listeners, and it may be called only once per binding.
 */
package xfkj.fitpro.activity.motion;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;
import xfkj.fitpro.view.NewsLabFontsTextView;

public class SportTrackDetailsActivity_ViewBinding implements Unbinder {
    private SportTrackDetailsActivity target;

    /**
     * Keeps the share button so unbind can remove its click listener; the next field does the same
     * for the back button.
     */
    private View view2131296372;
    private View view2131296348;

    @UiThread
    public SportTrackDetailsActivity_ViewBinding(SportTrackDetailsActivity target) {
        // With only the activity given, its window's decor view is the root for all lookups, so
        // the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportTrackDetailsActivity_ViewBinding(final SportTrackDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of another class fails here with a
        // message naming the field, rather than leaving a null for later.
        target.mFrmMapview = Utils.findRequiredViewAsType(source, R.id.frm_mapview, "field 'mFrmMapview'", FrameLayout.class);
        target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
        target.mTotalKm = Utils.findRequiredViewAsType(source, R.id.total_km, "field 'mTotalKm'", NewsLabFontsTextView.class);
        target.mKm = Utils.findRequiredViewAsType(source, R.id.km, "field 'mKm'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_av_speed, "field 'mTvAvSpeed'", NewsLabFontsTextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", NewsLabFontsTextView.class);
        target.mTvKmCal = Utils.findRequiredViewAsType(source, R.id.tv_km_cal, "field 'mTvKmCal'", NewsLabFontsTextView.class);
        target.mLlHisSportDetails = Utils.findRequiredViewAsType(source, R.id.ll_his_sport_details, "field 'mLlHisSportDetails'", LinearLayout.class);
        target.mImgShortcut = Utils.findRequiredViewAsType(source, R.id.shortcut, "field 'mImgShortcut'", ImageView.class);
        target.mCardviewDetails = Utils.findRequiredViewAsType(source, R.id.cardview_details, "field 'mCardviewDetails'", CardView.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClicked'");
        view2131296372 = view;
        // The debouncing listener drops further clicks until its reset has run on the main thread,
        // so a quick double tap starts one screenshot and share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        view2131296348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SportTrackDetailsActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views so they are not kept
        // after the view hierarchy is gone.
        target.mFrmMapview = null;
        target.mTvMode = null;
        target.mTotalKm = null;
        target.mKm = null;
        target.mTvDate = null;
        target.mTvName = null;
        target.mTvAvSpeed = null;
        target.mTvDuration = null;
        target.mTvKmCal = null;
        target.mLlHisSportDetails = null;
        target.mImgShortcut = null;
        target.mCardviewDetails = null;

        view2131296372.setOnClickListener(null);
        view2131296372 = null;
        view2131296348.setOnClickListener(null);
        view2131296348 = null;
    }
}
