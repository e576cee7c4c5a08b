/*
 * Binds four views of a list row into HabbitListItemHolder at construction, each checked for its
 * type, and nulls the same four on unbind; a second unbind throws because target is already null.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class HabbitListItemHolder_ViewBinding implements Unbinder {
  private HabbitListItemHolder target;

  public HabbitListItemHolder_ViewBinding(HabbitListItemHolder target, View source) {
    this.target = target;

    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'mTvDetails'", TextView.class);
    // img_status is cast to ImageButton, not ImageView, so the layout must use that widget.
    target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageButton.class);
    // The row's RelativeLayout container is bound too.
    target.mRlHabbitList = Utils.findRequiredViewAsType(source, R.id.rl_habbit_list, "field 'mRlHabbitList'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HabbitListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNickname = null;
    target.mTvDetails = null;
    target.mImgStatus = null;
    target.mRlHabbitList = null;
  }
}
