/*
 * Binds the views of the PersonalInfoSubActivity layout into the activity's fields and wires five
 * clickable views to its handlers, then undoes all of it in unbind. The constructor looks up each
 * required view by id. The finish text routes to onMBtnRightClicked, while the four OK buttons
 * share onUserInfoClicked and pass the clicked view so the handler can tell them apart. unbind
 * clears the fields and detaches the listeners, and it may run only once per binding.
 */
package xfkj.fitpro.activity.personinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.jdqm.tapelibrary.TapeView;

import xfkj.fitpro.R;
import xfkj.fitpro.view.XEditText;

public class PersonalInfoSubActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value is how a second unbind is detected.
   */
  private PersonalInfoSubActivity target;

  /**
   * The click views are kept here so that unbind can detach their listeners; the four OK buttons
   * have no field on the activity at all.
   */
  private View tvFinishView;

  private View btnSexOkView;

  private View btnHeightOkView;

  private View btnWeightOkView;

  private View btnBirthdayOkView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups below fail.
   */
  public PersonalInfoSubActivity_ViewBinding(PersonalInfoSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoSubActivity_ViewBinding(final PersonalInfoSubActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception that ButterKnife raises when the id is
    // missing from the layout or the view has a different type.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheelview, "field 'mWheelView'", WheelView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    View view;
    // tv_finish is both a field and a click target, so it is found untyped first, then cast for
    // the field, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onMBtnRightClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    tvFinishView = view;
    // The debouncing listener drops a click that arrives before it re-enables itself, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnRightClicked();
      }
    });
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", XEditText.class);
    target.mEdtNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mEdtNickname'", XEditText.class);
    target.mEdtSign = Utils.findRequiredViewAsType(source, R.id.edt_sign, "field 'mEdtSign'", EditText.class);
    target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'mTvHeight'", TextView.class);
    target.mTapeHeight = Utils.findRequiredViewAsType(source, R.id.tapeHeight, "field 'mTapeHeight'", TapeView.class);
    target.mLlHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'mLlHeight'", LinearLayout.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'mTvWeight'", TextView.class);
    target.mTapeWeight = Utils.findRequiredViewAsType(source, R.id.tapeWeight, "field 'mTapeWeight'", TapeView.class);
    target.mLlWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLlBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'mLlBirthday'", LinearLayout.class);
    target.mRadiobtnMan = Utils.findRequiredViewAsType(source, R.id.radiobtn_man, "field 'mRadiobtnMan'", RadioButton.class);
    target.mRadiobtnWman = Utils.findRequiredViewAsType(source, R.id.radiobtn_wman, "field 'mRadiobtnWman'", RadioButton.class);
    target.mLlSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'mLlSex'", LinearLayout.class);
    // The OK buttons are looked up only to attach a click handler; nothing on the activity stores
    // them.
    view = Utils.findRequiredView(source, R.id.btn_sex_ok, "method 'onUserInfoClicked'");
    btnSexOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so that the one shared handler can branch on which OK
        // button fired.
        target.onUserInfoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_height_ok, "method 'onUserInfoClicked'");
    btnHeightOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weight_ok, "method 'onUserInfoClicked'");
    btnWeightOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_birthday_ok, "method 'onUserInfoClicked'");
    btnBirthdayOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoSubActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views after teardown; each field
    // set in the constructor is cleared here.
    target.mWheelView = null;
    target.mToolbarTitle = null;
    target.mBtnRight = null;
    target.mTvFinish = null;
    target.mEdtPhone = null;
    target.mEdtNickname = null;
    target.mEdtSign = null;
    target.mLlSign = null;
    target.mTvSex = null;
    target.mRadioGroup = null;
    target.mTvHeight = null;
    target.mTapeHeight = null;
    target.mLlHeight = null;
    target.mTvWeight = null;
    target.mTapeWeight = null;
    target.mLlWeight = null;
    target.mTvDate = null;
    target.mLlBirthday = null;
    target.mRadiobtnMan = null;
    target.mRadiobtnWman = null;
    target.mLlSex = null;

    // The anonymous listeners capture target, so they are removed before the view references are
    // dropped.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    btnSexOkView.setOnClickListener(null);
    btnSexOkView = null;
    btnHeightOkView.setOnClickListener(null);
    btnHeightOkView = null;
    btnWeightOkView.setOnClickListener(null);
    btnWeightOkView = null;
    btnBirthdayOkView.setOnClickListener(null);
    btnBirthdayOkView = null;
  }
}
