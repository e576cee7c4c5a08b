/*
 * Inflates the gesture_control layout detached and keeps its root and its list, whose id here is
 * recycler_view, for the gesture screen to show and fill.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.legend.youhuo.watch.R;

/**
 * View binding of gesture_control.xml.
 */
public class GestureControlBinding {

    private final View root;
    public final RecyclerView recyclerView;

    private GestureControlBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static GestureControlBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false returns the root detached, so the caller places it.
        return new GestureControlBinding(inflater.inflate(R.layout.gesture_control, null, false));
    }

    public View getRoot() {
        return root;
    }
}
