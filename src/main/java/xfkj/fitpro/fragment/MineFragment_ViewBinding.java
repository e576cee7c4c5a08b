/*
 * Binds the views of a MineFragment layout into the fragment's fields and attaches click listeners
 * that forward to its handler methods, then undoes both in unbind. The constructor looks up each
 * id inside the given root view and assigns the result to the matching field on the target. For
 * every clickable view it also keeps a private reference, so that unbind can later remove the
 * listener. unbind may run only once per binding, because it clears the target first and a second
 * call throws.
 */
package xfkj.fitpro.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;
import xfkj.fitpro.view.RxRunTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private MineFragment target;

  /**
   * Each of the seven View fields holds one clickable view so unbind can detach its listener;
   * nothing else reads them.
   */
  private View view2131296415;

  private View view2131297261;

  private View view2131296357;

  private View view2131297343;

  private View view2131297281;

  private View view2131297188;

  private View view2131297230;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from the description string when the id is not
    // present in source, so every bound id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.circle_imageView, "field 'mCircleImageView' and method 'onMTvPersonalInfoClicked'");
    // castView checks the found view against the requested class and fails if it is not a
    // CircleImageView.
    target.mCircleImageView = Utils.castView(view, R.id.circle_imageView, "field 'mCircleImageView'", CircleImageView.class);
    view2131296415 = view;
    // The debouncing listener drops repeated clicks that arrive while an earlier click is still
    // being handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The avatar and the tv_personal_info row call this same handler, so tapping either one
        // has the same effect.
        target.onMTvPersonalInfoClicked();
      }
    });
    // Views bound only as fields get no listener and so need no stored reference for unbind.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", RxRunTextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "field 'mTvModifyPwd' and method 'onMTvModifyPwdClicked'");
    target.mTvModifyPwd = Utils.castView(view, R.id.tv_modify_pwd, "field 'mTvModifyPwd'", TextView.class);
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvModifyPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onMBtnLogoutClicked'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLogoutClicked();
      }
    });
    target.mTvWeekSteps = Utils.findRequiredViewAsType(source, R.id.tv_week_steps, "field 'mTvWeekSteps'", TextView.class);
    target.mTvWeekKm = Utils.findRequiredViewAsType(source, R.id.week_km, "field 'mTvWeekKm'", TextView.class);
    target.mTvBestSteps = Utils.findRequiredViewAsType(source, R.id.tv_best_steps, "field 'mTvBestSteps'", TextView.class);
    // spaceMPsd and mDividerWechat are kept as plain View, so no type check is made on them.
    target.spaceMPsd = Utils.findRequiredView(source, R.id.space_modify_psd, "field 'spaceMPsd'");
    target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", TextView.class);
    target.mDividerWechat = Utils.findRequiredView(source, R.id.divider_wechat, "field 'mDividerWechat'");
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onMTvWechatClicked'");
    target.mTvWechat = Utils.castView(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvWechatClicked();
      }
    });
    // This view is bound only for its click; the target has no field for it, so unbind clears only
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "method 'onMTvPersonalInfoClicked'");
    view2131297281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvPersonalInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onMTvAboutClicked'");
    view2131297188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onMTvFeedBackClicked'");
    view2131297230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvFeedBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared before any other work, so a
    // repeated call fails fast with the message below.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after they are gone.
    target.mCircleImageView = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mTvModifyPwd = null;
    target.mBtnLogout = null;
    target.mTvWeekSteps = null;
    target.mTvWeekKm = null;
    target.mTvBestSteps = null;
    target.spaceMPsd = null;
    target.mTvKm = null;
    target.mDividerWechat = null;
    target.mTvWechat = null;

    // Each anonymous listener captures the target, so it is removed as well; otherwise the views
    // would keep the fragment reachable and could still call its handlers.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297281.setOnClickListener(null);
    view2131297281 = null;
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
  }
}
