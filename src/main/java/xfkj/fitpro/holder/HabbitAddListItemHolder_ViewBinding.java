/*
 * Binds the habit-name TextView and the add ImageButton into HabbitAddListItemHolder, and nulls
 * both on unbind; a second unbind throws.
 */
package xfkj.fitpro.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xfkj.fitpro.R;

public class HabbitAddListItemHolder_ViewBinding implements Unbinder {
  private HabbitAddListItemHolder target;

  public HabbitAddListItemHolder_ViewBinding(HabbitAddListItemHolder target, View source) {
    this.target = target;

    target.mTvHabbitName = Utils.findRequiredViewAsType(source, R.id.tv_habbit_name, "field 'mTvHabbitName'", TextView.class);
    // imgbtn_add_habbit must be an ImageButton in the row layout, or binding throws.
    target.mImgbtnAddHabbit = Utils.findRequiredViewAsType(source, R.id.imgbtn_add_habbit, "field 'mImgbtnAddHabbit'", ImageButton.class);
  }

  @Override
  public void unbind() {
    HabbitAddListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHabbitName = null;
    target.mImgbtnAddHabbit = null;
  }
}
