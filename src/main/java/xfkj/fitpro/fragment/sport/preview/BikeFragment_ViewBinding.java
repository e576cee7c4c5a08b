/*
 * Links a BikeFragment to its inflated layout. It finds each required view by id and stores it in
 * the fragment's fields. Both the total-distance and title views get debounced click listeners
 * that call onMTvTotalKmClicked. unbind reverses all of this and may run only once per instance.
 */
package xfkj.fitpro.fragment.sport.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class BikeFragment_ViewBinding implements Unbinder {
  private BikeFragment target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View tvTotalKmView;
  private View tvSportTitleView;

  public BikeFragment_ViewBinding(final BikeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_total_km, "field 'mTvTotalKm' and method 'onMTvTotalKmClicked'");
    target.mTvTotalKm = Utils.castView(view, R.id.tv_total_km, "field 'mTvTotalKm'", TextView.class);
    tvTotalKmView = view;
    // The debouncing listener drops repeated taps arriving before the main thread runs again, so
    // one quick double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTotalKmClicked();
      }
    });
    // The title view shares the same click handler as the total.
    view = Utils.findRequiredView(source, R.id.tv_sport_title, "field 'mTvSportTitle' and method 'onMTvTotalKmClicked'");
    target.mTvSportTitle = Utils.castView(view, R.id.tv_sport_title, "field 'mTvSportTitle'", TextView.class);
    tvSportTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTotalKmClicked();
      }
    });
    target.mImgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'mImgWeather'", ImageView.class);
    target.mTemp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'mTemp'", TextView.class);
    target.mRlWeather = Utils.findRequiredViewAsType(source, R.id.rl_weather, "field 'mRlWeather'", LinearLayout.class);
  }

  /**
   * The second call sees target already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    BikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any further unbind fails at the check above.
    this.target = null;

    target.mTvTotalKm = null;
    target.mTvSportTitle = null;
    target.mImgWeather = null;
    target.mTemp = null;
    target.mRlWeather = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the fragment.
    tvTotalKmView.setOnClickListener(null);
    tvTotalKmView = null;
    tvSportTitleView.setOnClickListener(null);
    tvSportTitleView = null;
  }
}
