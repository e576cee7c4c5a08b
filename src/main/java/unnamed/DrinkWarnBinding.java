/*
 * Inflates the drink_list layout with no parent and keeps its root and the list found in it, for
 * the drink reminder screen to show the root and fill recyclerView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.legend.youhuo.watch.R;

/**
 * View binding of drink_list.xml for the drink reminder.
 */
public class DrinkWarnBinding {

    private final View root;
    public final RecyclerView recyclerView;

    private DrinkWarnBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static DrinkWarnBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false returns the root detached, so the caller decides where
        // it goes.
        return new DrinkWarnBinding(inflater.inflate(R.layout.drink_list, null, false));
    }

    public View getRoot() {
        return root;
    }
}
