/*
 * Assigns HomeSportsHolder's six annotated view fields from the item layout by id, and nulls them
 * on unbind. Each lookup is required and fails if the id is missing or the view has the wrong
 * type. unbind may run only once; a second call throws IllegalStateException because target is
 * already null.
 */
package xfkj.fitpro.holder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.legend.youhuo.watch.R;

public class HomeSportsHolder_ViewBinding implements Unbinder {
  private HomeSportsHolder target;

  public HomeSportsHolder_ViewBinding(HomeSportsHolder target, View source) {
    this.target = target;

    target.mTvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'mTvSportTime'", TextView.class);
    target.mTvXiaoHao = Utils.findRequiredViewAsType(source, R.id.tv_xiaohao, "field 'mTvXiaoHao'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg_bpm, "field 'mTvAvg'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mImgMore'", ImageView.class);
    target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeSportsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSportTime = null;
    target.mTvXiaoHao = null;
    target.mTvAvg = null;
    target.mTvTitle = null;
    target.mImgMore = null;
    target.mImgStatus = null;
  }
}
