/*
 * Backs a list screen with the protected list: the anonymous adapter reads the list's size and
 * items live, and hands each row view to the subclass's getAdapterView. After the list changes,
 * callers call notifyDataSetChanged so rows redraw. Header and footer state go straight to the
 * DragRefreshListView.
 */
package activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import ui.listview.DragRefreshListView;

/**
 * Old framework: a screen that is one DragRefreshListView over list; each row is made by getAdapterView.
 * The list's pull-refresh header is its row 0, so a clicked position is one more than the list index.
 */
public abstract class BaseListActivity<T> extends BaseActivity {

    protected List<T> list = new ArrayList<T>();
    private DragRefreshListView listView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate must run first, because it builds the root layout that
        // setContentView below puts the list into, under the navigation bar.
        super.onCreate(savedInstanceState);
        listView = new DragRefreshListView(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The id is only the position, so an item's id changes when rows are added or
                // removed before it.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getAdapterView(position, convertView, parent);
            }
        };
        listView.setAdapter(adapter);
        setContentView(listView);
    }

    public abstract View getAdapterView(int position, View convertView, ViewGroup parent);

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setHeaderViewEnable(boolean enable) {
        listView.setHeaderViewEnable(enable);
    }

    public void setFooterViewState(int state) {
        listView.setFooterViewState(state);
    }

    public DragRefreshListView getDragListView() {
        return listView;
    }
}
