/*
 * Binds each RunningAppInfo to a view inflated from the layout id given at construction, filling
 * the icon and label views and setting the app's package name as the view's tag, so code that
 * holds the view can read the package back from it.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.evbelio.android.launcher.R;

/** The task manager's grid: each running app's icon and label. */
class TaskManagerAdapter extends ArrayAdapter<RunningAppInfo> {

    /**
     * Layout inflated whenever no recycled view is passed in; it must contain taskmanager_icon and
     * taskmanager_label.
     */
    private final int resource;

    TaskManagerAdapter(Context context, HomeTaskManagerActivity activity, int resource, List<RunningAppInfo> apps) {
        super(context, resource, apps);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is. A new one is inflated with attachToRoot false because
        // the adapter view adds it to the parent itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        RunningAppInfo app = getItem(position);
        ((ImageView) view.findViewById(R.id.taskmanager_icon)).setImageDrawable(app.icon);
        ((TextView) view.findViewById(R.id.taskmanager_label)).setText(app.label);
        // The tag is replaced on every bind, so a reused view never keeps the package of an
        // earlier row.
        view.setTag(app.packageName);
        return view;
    }
}
