/*
 * Inflates the drink interval layout and looks up its wheel and its cancel and confirm buttons
 * once, exposed as final fields for the caller.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.contrarywind.view.WheelView;
import com.legend.youhuo.watch.R;

/**
 * View binding of drink_interval_time.xml.
 */
public class DrinkIntervalTimeBinding {

    private final View root;
    public final WheelView wheel;
    public final Button cancelButton;
    public final Button confirmButton;

    private DrinkIntervalTimeBinding(View root) {
        this.root = root;
        // The field is named wheel but bound to the id wheelView.
        wheel = root.findViewById(R.id.wheelView);
        cancelButton = root.findViewById(R.id.cancelButton);
        confirmButton = root.findViewById(R.id.confirmButton);
    }

    public static DrinkIntervalTimeBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; the caller must attach getRoot to show it.
        return new DrinkIntervalTimeBinding(inflater.inflate(R.layout.drink_interval_time, null, false));
    }

    public View getRoot() {
        return root;
    }
}
