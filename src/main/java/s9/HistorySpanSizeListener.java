package s9;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pritador.project.os.ui.dashboard.HistoryFragmentDynamic;

/**
 * Span sizes of the two-column history grid: with an odd number of tabs the last one takes the
 * whole row, so no half row is left empty.
 */
public class HistorySpanSizeListener extends GridLayoutManager.SpanSizeLookup {
    public final HistoryFragmentDynamic fragment;

    public HistorySpanSizeListener(HistoryFragmentDynamic fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int count = fragment.tabItems.size();
        return count % 2 == 1 && position == count - 1 ? 2 : 1;
    }
}
