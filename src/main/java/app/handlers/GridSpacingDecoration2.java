/*
 * Spaces the items of a two-column RecyclerView grid using only the spacing passed to the
 * constructor; the other constructor arguments are not stored.
 */
package app.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    public int spacing;

    public GridSpacingDecoration2(int spanCount, int spacing, boolean includeEdge, int spacingBottom) {
        this.spacing = spacing;
    }

    // Offsets items of a two-column grid
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int j = 0;
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // A holder that is missing or has no adapter position yields -1, which takes the else
        // branch and clears every side.
        int position = (holder != null ? holder.getAdapterPosition() : -1) - 0;

        if (position >= 0) {
            // i is the column, 0 or 1. With spacing 20, column 0 gets left 0 and right 20 - 10 =
            // 10, and column 1 gets left 10 and right 0, so the gap between columns is 20.
            int i = position % 2;
            int spacing = this.spacing;
            outRect.left = (spacing * i) / 2;
            outRect.right = spacing - (spacing * (i + 1)) / 2;

            // Only positions from 2 on, that is the second row onward, get a top gap, so the first
            // row sits flush; bottom is never set on this path.
            if (position >= 2) {
                outRect.top = spacing;
            }
        } else {
            outRect.left = j;
            outRect.right = j;
            outRect.top = j;
            outRect.bottom = j;
        }
    }
}
