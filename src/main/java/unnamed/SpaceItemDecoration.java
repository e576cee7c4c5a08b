/*
 * Adds a fixed gap, given in dp, under every list row.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the given space (dp) below each row of a list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Converts dp to pixels with the screen density and rounds: 8 dp at density 2.75 gives 22
        // px. Only bottom is set, so the last row gets the gap too.
        outRect.bottom = Math.round(space * view.getResources().getDisplayMetrics().density);
    }
}
