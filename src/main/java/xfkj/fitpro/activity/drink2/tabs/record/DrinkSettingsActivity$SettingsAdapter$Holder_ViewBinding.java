/*
 * Links the label text view and the divider view of a settings-row holder to their ids, and clears
 * both on unbind.
 */
package xfkj.fitpro.activity.drink2.tabs.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.legend.youhuo.watch.R;

import butterknife.internal.Utils;

public class DrinkSettingsActivity$SettingsAdapter$Holder_ViewBinding implements Unbinder {
    private DrinkSettingsActivity.SettingsAdapter.Holder target;

    public DrinkSettingsActivity$SettingsAdapter$Holder_ViewBinding(DrinkSettingsActivity.SettingsAdapter.Holder target, View source) {
        this.target = target;
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
        // The divider is only shown or hidden, so it is looked up as a plain View with no type
        // check.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    }

    @Override
    public void unbind() {
        DrinkSettingsActivity.SettingsAdapter.Holder t = this.target;
        // Unbinding twice throws, since the first call already cleared target.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        t.mTvLabel = null;
        t.mLine = null;
    }
}
