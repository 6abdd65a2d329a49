/*
 * Adapts a list of resolved activities for a list view. getCount and getItem read the items list
 * directly, the row id is just the position, and getView fills a recycled or newly inflated
 * one-line text row with the entry's label and icon, both loaded through packageManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the share chooser that Utf8Processor.showShareChooser shows on Android 15 and later:
 * one row per app that answers the intent, with its label and icon.
 */
public final class ShareAdapter extends BaseAdapter {

    public final Activity activity;
    public final List<ResolveInfo> items;
    public final PackageManager packageManager;
    public final Context context;

    public ShareAdapter(Activity activity, List<ResolveInfo> items, PackageManager packageManager, Context context) {
        this.activity = activity;
        this.items = items;
        this.packageManager = packageManager;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever items is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, which is what simple_list_item_1
        // inflates; passing parent with attachToRoot false applies its layout params without
        // adding the row to it.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) this.activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        ResolveInfo info = this.items.get(position);
        view.setText(info.loadLabel(this.packageManager));
        // Relative start puts the icon before the label, on the left in left-to-right layouts;
        // intrinsic bounds keep the icon at its own size.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(info.loadIcon(this.packageManager), null, null, null);
        return view;
    }
}
