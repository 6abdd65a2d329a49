/*
 * Fragment for one app store tab: it inflates a HeaderGridView and fills it from the hosting
 * activity's current list, drawing each AppInfo as a cell with title, rating and icon. Tapping a
 * cell opens that app's url in a browser through Starter.
 */
package jp.co.evbelio.android.launcher.appstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;

/**
 * One tab of the app store: the current list's apps in a grid (icon, title, rating); a tap opens
 * the app's store page.
 */
public class TabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast means only an AppStoreActivity can host this fragment; any other host throws
        // ClassCastException.
        final AppStoreActivity activity = (AppStoreActivity) getActivity();
        HeaderGridView grid = (HeaderGridView) inflater.inflate(R.layout.fragment_appstore_tab, container, false);
        // The current list is read once, when the view is created.
        grid.setAdapter(new ArrayAdapter<AppInfo>(activity, R.layout.appstore_app_item, activity.getCurrentList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused, and every field is set again below, so nothing from
                // its previous app stays visible.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.appstore_app_item, parent, false);
                AppInfo app = getItem(position);
                ((TextView) view.findViewById(R.id.appstore_app_title)).setText(app.title);
                ((RatingBar) view.findViewById(R.id.appstore_app_rating)).setRating(app.rating);
                PicassoManager.getInstance().loadWeb(getContext(), app.fileName, "appstore")
                        .into((ImageView) view.findViewById(R.id.appstore_app_icon));
                view.setTag(app.packageName);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is fetched from the grid at tap time rather than captured, so
                // it is the AppInfo at that position when tapped.
                AppInfo app = (AppInfo) parent.getItemAtPosition(position);
                Starter.startBrowser(activity, app.url);
            }
        });
        return grid;
    }
}
