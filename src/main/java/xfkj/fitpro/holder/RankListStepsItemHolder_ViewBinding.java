/*
 * Uses the same six ids and types as the habits ranking row, binding them into
 * RankListStepsItemHolder; a layout change for one of these rows has to keep every id the other
 * binding expects.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import de.hdodenhof.circleimageview.CircleImageView;

import xfkj.fitpro.R;

public class RankListStepsItemHolder_ViewBinding implements Unbinder {
  private RankListStepsItemHolder target;

  public RankListStepsItemHolder_ViewBinding(RankListStepsItemHolder target, View source) {
    this.target = target;

    target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'mTvRankNum'", TextView.class);
    target.mImgMedal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'mImgMedal'", ImageView.class);
    // The avatar view is checked as a CircleImageView, the medal as an ImageView, and the rest as
    // TextViews.
    target.mImgAvator = Utils.findRequiredViewAsType(source, R.id.img_avator, "field 'mImgAvator'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvStepsNum = Utils.findRequiredViewAsType(source, R.id.tv_steps_num, "field 'mTvStepsNum'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
  }

  @Override
  public void unbind() {
    RankListStepsItemHolder target = this.target;
    // A repeated unbind throws, since the first call left target null; the six fields are nulled
    // only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRankNum = null;
    target.mImgMedal = null;
    target.mImgAvator = null;
    target.mTvNickname = null;
    target.mTvStepsNum = null;
    target.mTvSign = null;
  }
}
