/*
 * Binds img_show as an ImageView into ClockDialItemHolder.mImgShow and nulls it on unbind.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class ClockDialItemHolder_ViewBinding implements Unbinder {
  private ClockDialItemHolder target;

  public ClockDialItemHolder_ViewBinding(ClockDialItemHolder target, View source) {
    this.target = target;

    target.mImgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'mImgShow'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClockDialItemHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgShow = null;
  }
}
