package ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * Old framework: the sectioned list of the prescription and patient tabs, a DragRefreshListView whose adapter
 * says which row types are section headers to pin. The app's adapters pin none, so rows scroll as in the
 * plain list.
 */
public class PinnedSectionListView extends DragRefreshListView {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }
}
