/*
 * Seven of the eight views are type-checked as TextView or ImageView; mPace is looked up by id
 * alone. Lookups run in constructor order, so a missing id throws and leaves the later fields
 * unset.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

/**
 * Binds SportHistoryItemHolder's row views, and clears them again in unbind().
 */
public class SportHistoryItemHolder_ViewBinding implements Unbinder {
  private SportHistoryItemHolder target;

  public SportHistoryItemHolder_ViewBinding(SportHistoryItemHolder target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvTotalKm = Utils.findRequiredViewAsType(source, R.id.tv_total_km, "field 'mTvTotalKm'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    // findRequiredView checks only that the pace id exists and returns it as a plain View, so no
    // widget type is enforced here.
    target.mPace = Utils.findRequiredView(source, R.id.pace, "field 'mPace'");
    target.mTvAvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_av_speed, "field 'mTvAvSpeed'", TextView.class);
    target.mTvKcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'mTvKcal'", TextView.class);
    target.mTvSportBegin = Utils.findRequiredViewAsType(source, R.id.tv_sport_begin, "field 'mTvSportBegin'", TextView.class);
    target.mImgMode = Utils.findRequiredViewAsType(source, R.id.img_mode, "field 'mImgMode'", ImageView.class);
  }

  @Override
  public void unbind() {
    SportHistoryItemHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvTotalKm = null;
    target.mTvTotalTime = null;
    target.mPace = null;
    target.mTvAvSpeed = null;
    target.mTvKcal = null;
    target.mTvSportBegin = null;
    target.mImgMode = null;
  }
}
