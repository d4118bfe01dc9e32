/*
 * Adds a fixed gap below every item, the last one included, and nothing on the other sides.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels below every row of a vertical list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // space is read on each layout pass, so changing the field takes effect at the next
        // layout.
        outRect.bottom = space;
    }
}
