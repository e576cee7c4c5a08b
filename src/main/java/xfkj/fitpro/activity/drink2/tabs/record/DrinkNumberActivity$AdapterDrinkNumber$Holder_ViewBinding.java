/*
 * Links the four views of a numbered drink-row holder to their ids in the row view, and detaches
 * them again on unbind.
 */
package xfkj.fitpro.activity.drink2.tabs.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.legend.youhuo.watch.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DrinkNumberActivity$AdapterDrinkNumber$Holder_ViewBinding implements Unbinder {
    private DrinkNumberActivity.AdapterDrinkNumber.Holder target;

    public DrinkNumberActivity$AdapterDrinkNumber$Holder_ViewBinding(DrinkNumberActivity.AdapterDrinkNumber.Holder target, View source) {
        this.target = target;
        // The "required" lookup fails at once if the row layout lacks this id or the view has
        // another type, so a layout change shows up when the row is bound.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, com.legend.youhuo.watch.R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvLabelName = Utils.findRequiredViewAsType(source, com.legend.youhuo.watch.R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
        target.tvWaterPercent = Utils.findRequiredViewAsType(source, com.legend.youhuo.watch.R.id.tv_water_percent, "field 'tvWaterPercent'", TextView.class);
    }

    @Override
    public void unbind() {
        DrinkNumberActivity.AdapterDrinkNumber.Holder t = this.target;
        // A second unbind throws here, because target was already set to null by the first call.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        t.icon = null;
        t.tvNum = null;
        t.tvLabelName = null;
        t.tvWaterPercent = null;
    }
}
