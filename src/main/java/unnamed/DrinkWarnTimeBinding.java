/*
 * Inflates the drink_warn_time layout detached and looks up its two wheels and two buttons once,
 * so a caller can read the chosen times and react to cancel or confirm.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.contrarywind.view.WheelView;
import com.legend.youhuo.watch.R;

/**
 * View binding of drink_warn_time.xml.
 */
public class DrinkWarnTimeBinding {

    private final View root;
    public final WheelView startWheel;
    public final WheelView finishWheel;
    public final Button cancelButton;
    public final Button confirmButton;

    private DrinkWarnTimeBinding(View root) {
        this.root = root;
        // The start and finish wheels are the layout's wheelView1 and wheelView3; if an id changes
        // in the XML, findViewById returns null here rather than failing at once.
        startWheel = root.findViewById(R.id.wheelView1);
        finishWheel = root.findViewById(R.id.wheelView3);
        cancelButton = root.findViewById(R.id.cancelButton);
        confirmButton = root.findViewById(R.id.confirmButton);
    }

    public static DrinkWarnTimeBinding inflate(LayoutInflater inflater) {
        return new DrinkWarnTimeBinding(inflater.inflate(R.layout.drink_warn_time, null, false));
    }

    public View getRoot() {
        return root;
    }
}
