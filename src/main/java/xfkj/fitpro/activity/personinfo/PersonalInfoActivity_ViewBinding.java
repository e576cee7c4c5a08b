/*
 * Connects a PersonalInfoActivity's widget fields and click handlers to views found under a root
 * view, and undoes that in unbind. The constructor looks up each view by id through ButterKnife's
 * Utils, assigns it to the activity field, and for clickable rows attaches a
 * DebouncingOnClickListener that forwards the tap to the matching activity method. Each view that
 * receives a listener is also kept in a field here, because some of them have no field on the
 * activity and unbind needs them all to detach the listeners. unbind must come after the
 * constructor and only once; it clears the activity fields first, then the listeners.
 */
package xfkj.fitpro.activity.personinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, so a null value marks the bindings as already
   * cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Each of these fields keeps one view that got a click listener, so unbind can remove the
   * listener even for rows the activity holds no field for.
   */
  private View view2131296414;

  private View view2131296361;

  private View view2131296698;

  private View view2131296708;

  private View view2131296688;

  private View view2131296712;

  private View view2131296695;

  private View view2131296709;

  private View view2131296677;

  private View view2131296700;

  private View view2131296707;

  private View view2131296699;

  private View view2131296702;

  private View view2131296679;

  private View view2131296693;

  private View view2131296711;

  /**
   * Uses the window's decor view as the search root, so it only works once the activity's layout
   * is in place; before that the required lookups find nothing and fail.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups follow a fixed order and each one is required, so a layout missing any listed id stops
   * binding at that point with an error naming the field or method in the quoted description.
   */
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it to TextView in one step; a view of another type fails the cast
    // instead of being assigned.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    // Views that serve as both a field and a click target are looked up once, then cast for the
    // field, stored for unbind and given the listener, so the field and the listener share one
    // view instance.
    view = Utils.findRequiredView(source, R.id.circle_header, "field 'mCircleHeader' and method 'onEnterPictureSelector'");
    target.mCircleHeader = Utils.castView(view, R.id.circle_header, "field 'mCircleHeader'", CircleImageView.class);
    view2131296414 = view;
    // The debouncing listener drops a tap that arrives while an earlier debounced click is still
    // being handled, so a quick double tap opens the picture selector only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterPictureSelector();
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvALineSign = Utils.findRequiredViewAsType(source, R.id.tv_a_line_sign, "field 'mTvALineSign'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvTargetSteps = Utils.findRequiredViewAsType(source, R.id.tv_target_steps, "field 'mTvTargetSteps'", TextView.class);
    target.mTvTargetSleep = Utils.findRequiredViewAsType(source, R.id.tv_target_sleep, "field 'mTvTargetSleep'", TextView.class);
    target.mTvNoMoveWarn = Utils.findRequiredViewAsType(source, R.id.tv_no_move_warn, "field 'mTvNoMoveWarn'", TextView.class);
    target.mTvDisUnit = Utils.findRequiredViewAsType(source, R.id.tv_dis_unit, "field 'mTvDisUnit'", TextView.class);
    target.mTvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'mTvWeightUnit'", TextView.class);
    target.mTvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_height_unit, "field 'mTvHeightUnit'", TextView.class);
    // This button's handler is the generically named onViewClicked, not a per-field name like the
    // rows below.
    view = Utils.findRequiredView(source, R.id.btn_recmt, "field 'mBtnRecmt' and method 'onViewClicked'");
    target.mBtnRecmt = Utils.castView(view, R.id.btn_recmt, "field 'mBtnRecmt'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "field 'mLlNickname' and method 'onMLlNicknameClicked'");
    target.mLlNickname = Utils.castView(view, R.id.ll_nickname, "field 'mLlNickname'", LinearLayout.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlNicknameClicked();
      }
    });
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    // The target-steps row forwards the clicked view p0 to its handler; the nickname, unit and
    // sign rows call handlers that take no argument.
    view = Utils.findRequiredView(source, R.id.ll_target_steps, "field 'mLlTargetSteps' and method 'onMLlTargetStepsClicked'");
    target.mLlTargetSteps = Utils.castView(view, R.id.ll_target_steps, "field 'mLlTargetSteps'", LinearLayout.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlTargetStepsClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type under that id is accepted.
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    view = Utils.findRequiredView(source, R.id.ll_dis_unit, "field 'mLlDisUnit' and method 'onMLlDisUnitClicked'");
    target.mLlDisUnit = Utils.castView(view, R.id.ll_dis_unit, "field 'mLlDisUnit'", LinearLayout.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlDisUnitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight_unit, "field 'mLlWeightUnit' and method 'onMLlWeightUnitClicked'");
    target.mLlWeightUnit = Utils.castView(view, R.id.ll_weight_unit, "field 'mLlWeightUnit'", LinearLayout.class);
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlWeightUnitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height_unit, "field 'mLlHeightUnit' and method 'onMLlHeightUnitClicked'");
    target.mLlHeightUnit = Utils.castView(view, R.id.ll_height_unit, "field 'mLlHeightUnit'", LinearLayout.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlHeightUnitClicked();
      }
    });
    target.mTvTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_temp_unit, "field 'mTvTempUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_temp_unit, "field 'mLlTempUnit' and method 'onMLlTempUnitClicked'");
    target.mLlTempUnit = Utils.castView(view, R.id.ll_temp_unit, "field 'mLlTempUnit'", LinearLayout.class);
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlTempUnitClicked();
      }
    });
    // From here on the rows are bound for clicks only: no activity field is set, so the stored
    // view fields are the only references unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.ll_a_line_sign, "method 'onMLlALineSignClicked'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlALineSignClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone_num, "method 'onMLlPhoneNumClicked'");
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlPhoneNumClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_taget_sleep, "method 'onMLlTagetSleepClicked'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlTagetSleepClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no_move_warn, "method 'onMLlNoMoveWarnClicked'");
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlNoMoveWarnClicked();
      }
    });
    // Sex, birthday, height and weight rows pass the tapped view on, so their handlers can use it,
    // for example as an anchor, without a field.
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onMLlSexClicked'");
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlSexClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onMLlBirthdayClicked'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlBirthdayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "method 'onMLlHeightClicked'");
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlHeightClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onMLlWeightClicked'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlWeightClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor; calling it a second time throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so even if a later step fails the binding already
    // counts as cleared.
    this.target = null;

    // Only the activity fields set in the constructor are nulled here; click-only rows have
    // nothing to clear on the activity.
    target.mToolbarTitle = null;
    target.mBtnRight = null;
    target.mCircleHeader = null;
    target.mTvNickname = null;
    target.mTvALineSign = null;
    target.mTvPhoneNum = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvTargetSteps = null;
    target.mTvTargetSleep = null;
    target.mTvNoMoveWarn = null;
    target.mTvDisUnit = null;
    target.mTvWeightUnit = null;
    target.mTvHeightUnit = null;
    target.mBtnRecmt = null;
    target.mLlNickname = null;
    target.mLlHeader = null;
    target.mLlTargetSteps = null;
    target.mSpace = null;
    target.mLlDisUnit = null;
    target.mLlWeightUnit = null;
    target.mLlHeightUnit = null;
    target.mTvTempUnit = null;
    target.mLlTempUnit = null;

    // Detaching each listener matters because the anonymous listeners hold the activity; without
    // this the views would keep it reachable after unbind.
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
