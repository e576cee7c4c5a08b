/*
 * Inflates drink_list and looks up its single RecyclerView once; the caller attaches getRoot to
 * show it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.legend.youhuo.watch.R;

/**
 * View binding of drink_list.xml for the number of drinks.
 */
public class DrinkNumberBinding {

    private final View root;
    public final RecyclerView recyclerView;

    private DrinkNumberBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static DrinkNumberBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes apply only after it is
        // attached.
        return new DrinkNumberBinding(inflater.inflate(R.layout.drink_list, null, false));
    }

    public View getRoot() {
        return root;
    }
}
