/*
 * Binds SportFragment's tab layout, view pager and two buttons into its fields; the buttons
 * forward clicks to the fragment's handlers, and unbind clears the fields and listeners, throwing
 * if it is called again.
 */
package xfkj.fitpro.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class SportFragment_ViewBinding implements Unbinder {
  private SportFragment target;

  /**
   * Both View fields exist only so unbind can remove the click listeners.
   */
  private View view2131296374;

  private View view2131296369;

  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    // The tab layout and pager get no listener; findRequiredViewAsType both finds and type-checks
    // them.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_start_sport, "field 'mBtnStartSport' and method 'onMBtnStartSportClicked'");
    target.mBtnStartSport = Utils.castView(view, R.id.btn_start_sport, "field 'mBtnStartSport'", Button.class);
    view2131296374 = view;
    // Debounced, so a fast double tap on start launches the sport activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnStartSportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "field 'mBtnSettings' and method 'onMBtnSettingsClicked'");
    target.mBtnSettings = Utils.castView(view, R.id.btn_settings, "field 'mBtnSettings'", ImageButton.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnSettingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBtnStartSport = null;
    target.mBtnSettings = null;

    // The listeners capture the fragment, so they are removed along with the field references.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
