/*
 * Builds the favorite-change alert with an OK button that only closes it. The arguments choose the
 * added or removed message. When the instance's pickup list, a unique key and a BaseActivity host
 * are all present, a grid of those themes, filled by PickupGridAdapter, is placed below the
 * message.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;

/**
 * Tells that the theme was added to (or removed from) the favorites ("isAdded"), and shows the
 * detail's pickup themes below the message; tapping one opens it in the detail ("uniqueKey").
 */
public final class FavoriteDialog extends DialogFragment {
    /**
     * The caller sets these on the instance before the dialog is built, since they are not in the
     * arguments; a null or empty list leaves only the message.
     */
    public ArrayList<ThemesGson.ThemeInfo> pickupThemes;
    public Drawable placeholderDrawable;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments count as not added, so the removed message shows.
        boolean added = args != null && args.getBoolean("isAdded");
        String uniqueKey = args != null ? args.getString("uniqueKey") : null;
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(added ? R.string.favorite_added : R.string.favorite_removed)
                .setPositiveButton(android.R.string.ok, null);
        // The grid needs all of these: a non-empty list, a key for the detail to open, and a
        // BaseActivity host, since the adapter is given one.
        if (pickupThemes != null && !pickupThemes.isEmpty() && uniqueKey != null && activity instanceof BaseActivity) {
            GridView gridView = new GridView(activity);
            gridView.setNumColumns(activity.getResources().getInteger(R.integer.pickup_grid_columns));
            gridView.setAdapter(new PickupGridAdapter((BaseActivity) activity, activity.getApplicationContext(), pickupThemes, uniqueKey, R.id.recycler_view, placeholderDrawable, "jp.co.evbelio.android.launcher.theme.DetailFragment"));
            builder.setView(gridView);
        }
        return builder.create();
    }
}
