/*
 * Binds the holder's tvContent field to the tv_content TextView inside one row view; unbind clears
 * the field and releases the holder.
 */
package xfkj.fitpro.activity.debug.log;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.legend.youhuo.watch.R;

import butterknife.internal.Utils;

public class SleepLogAdapter$MyHolder_ViewBinding implements Unbinder {
  private SleepLogAdapter.MyHolder target;

  public SleepLogAdapter$MyHolder_ViewBinding(SleepLogAdapter.MyHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepLogAdapter.MyHolder target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
