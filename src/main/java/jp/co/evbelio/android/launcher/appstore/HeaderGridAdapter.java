/*
 * Adapter that lays header rows out in a grid: each header takes a whole row of numColumns cells,
 * its view in the first and invisible fillers in the rest, and the wrapped adapter's positions
 * follow, shifted by those cells. Every position mapping depends on numColumns, so it has to match
 * the grid's real column count.
 */
package jp.co.evbelio.android.launcher.appstore;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * HeaderGridView's adapter when it has headers: each header fills one row (its view in the first
 * cell, empty cells after it), then the wrapped adapter's items.
 */
public class HeaderGridAdapter extends BaseAdapter {

    private final ArrayList<HeaderGridView.FixedViewInfo> headers;
    private final ListAdapter adapter;
    private int numColumns = 1;

    public HeaderGridAdapter(ArrayList<HeaderGridView.FixedViewInfo> headers, ListAdapter adapter) {
        this.headers = headers;
        this.adapter = adapter;
        if (adapter != null) {
            // Changes in the wrapped adapter are passed on so the grid refreshes as well.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setNumColumns(int numColumns) {
        // Zero or negative counts are ignored, and a real change re-lays every header row.
        if (numColumns > 0 && this.numColumns != numColumns) {
            this.numColumns = numColumns;
            notifyDataSetChanged();
        }
    }

    private int headerCells() {
        // Example: 2 headers and 3 columns give 6 cells; position 3 is header 1's view, 4 and 5
        // are its fillers, and 7 is the wrapped adapter's item 1.
        return headers.size() * numColumns;
    }

    @Override
    public int getCount() {
        return headerCells() + (adapter == null ? 0 : adapter.getCount());
    }

    @Override
    public Object getItem(int position) {
        int cells = headerCells();
        if (position < cells) {
            return null;
        }
        return adapter.getItem(position - cells);
    }

    @Override
    public long getItemId(int position) {
        int cells = headerCells();
        return position < cells ? -1 : adapter.getItemId(position - cells);
    }

    @Override
    public boolean isEnabled(int position) {
        int cells = headerCells();
        return position >= cells && adapter.isEnabled(position - cells);
    }

    @Override
    public int getViewTypeCount() {
        // One extra type is reserved for filler cells, and it is the last index.
        return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int cells = headerCells();
        if (position < cells) {
            // Header views get IGNORE_ITEM_VIEW_TYPE so the grid does not recycle them into other
            // cells, while fillers share the extra type and can be reused.
            return position % numColumns == 0 ? IGNORE_ITEM_VIEW_TYPE : getViewTypeCount() - 1;
        }
        return adapter.getItemViewType(position - cells);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int cells = headerCells();
        if (position < cells) {
            View header = headers.get(position / numColumns).view;
            if (position % numColumns == 0) {
                return header;
            }
            View empty = convertView != null ? convertView : new View(parent.getContext());
            empty.setVisibility(View.INVISIBLE);
            // The filler takes the header's height so the row stays as tall as the header.
            empty.setMinimumHeight(header.getHeight());
            return empty;
        }
        return adapter.getView(position - cells, convertView, parent);
    }
}
