/*
 * RecyclerView item decoration that splits a fixed 5 pixel gap between grid columns by column
 * index. spanCount sets the number of columns. With reverse false, space goes above every row but
 * the first. With reverse true, the split is mirrored and every item gets bottom space, with top
 * space on the first row.
 */
package app.handlers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public boolean reverse;

    public GridSpacingDecoration(int spanCount, int spacing, boolean reverse) {
        this.spanCount = spanCount;
        this.reverse = reverse;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        // The adapter position is preferred; when it is NO_POSITION the layout position is tried,
        // and if both are missing no offset is set.
        int position = viewHolder != null ? viewHolder.getAdapterPosition() : -1;
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
        }
        // spanCount must be at least 1, since it is used for both modulo and division.
        int column = position % this.spanCount;
        if (this.reverse) {
            // Example with spanCount 3 and integer division: columns 0, 1, 2 get left 5, 4, 2 and
            // right 1, 3, 5.
            outRect.left = 5 - ((column * 5) / this.spanCount);
            outRect.right = ((column + 1) * 5) / this.spanCount;
            if (position < this.spanCount) {
                outRect.top = 5;
            }
            outRect.bottom = 5;
            return;
        }
        // Example with spanCount 3: columns 0, 1, 2 get left 0, 1, 3 and right 4, 2, 0, and only
        // items from position 3 onward get top 5.
        outRect.left = (column * 5) / this.spanCount;
        outRect.right = 5 - (((column + 1) * 5) / this.spanCount);
        if (position >= this.spanCount) {
            outRect.top = 5;
        }
    }
}
