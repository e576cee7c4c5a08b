/*
 * Assigns HomeSpoHolder's four annotated view fields from the item layout by id, and nulls them on
 * unbind. Each lookup is required and fails on a missing id or a wrong type. A second unbind
 * throws IllegalStateException.
 */
package xfkj.fitpro.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.legend.youhuo.watch.R;

import xfkj.fitpro.view.SpoProgressView;

public class HomeSpoHolder_ViewBinding implements Unbinder {
  private HomeSpoHolder target;

  public HomeSpoHolder_ViewBinding(HomeSpoHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'mImgTitle'", ImageView.class);
    target.mSpoView = Utils.findRequiredViewAsType(source, R.id.spoView, "field 'mSpoView'", SpoProgressView.class);
    target.mTvTitleLittle = Utils.findRequiredViewAsType(source, R.id.tv_title_little, "field 'mTvTitleLittle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSpoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgTitle = null;
    target.mSpoView = null;
    target.mTvTitleLittle = null;
  }
}
