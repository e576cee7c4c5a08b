/*
 * ButterKnife-style binder that fills SleepLogActivity.recycler from the view with id recycler,
 * failing at construction if that view is missing or has the wrong type.
 */
package xfkj.fitpro.activity.debug.log;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.legend.youhuo.watch.R;

import butterknife.internal.Utils;

public class SleepLogActivity_ViewBinding implements Unbinder {
  private SleepLogActivity target;

  public SleepLogActivity_ViewBinding(SleepLogActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SleepLogActivity target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
