/*
 * Records each tapped stamp in a comma-separated preference list, then posts the choice on the
 * event bus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.old.home.deco.StampsFragment;

/**
 * A stamp tapped in a stamp page's grid: it goes to the front of the stamp history (as
 * "package:resource", at most 25 kept, oldest dropped first) and the choice is posted as a
 * StampSelection.
 */
public final class StampGridClickListener implements AdapterView.OnItemClickListener {
    public static final String HISTORY_KEY = "stamps_history";

    public final StampsFragment fragment;
    public final Context context;

    public StampGridClickListener(StampsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Pair<String, String> stamp = (Pair<String, String>) parent.getItemAtPosition(position);
        String saved = PreferenceHelper.getPrefs(context).getString(HISTORY_KEY, "");
        // An empty string would split into one empty entry, hence the guard; trailing commas leave
        // no empty entries because split drops them.
        ArrayList<String> history = new ArrayList<>(Arrays.asList(saved.isEmpty() ? new String[0] : saved.split(",")));
        String entry = stamp.first + ":" + stamp.second;
        // Removing before appending moves a repeated stamp to the end, where the newest entry
        // sits, instead of storing it twice.
        history.remove(entry);
        history.add(entry);
        // One removal is enough: 25 saved entries plus a new one make 26, and index 0, the oldest,
        // is dropped.
        if (history.size() > 25) {
            history.remove(0);
        }
        StringBuilder builder = new StringBuilder();
        for (String name : history) {
            builder.append(name).append(",");
        }
        PreferenceHelper.getPrefs(context).edit().putString(HISTORY_KEY, builder.toString()).apply();
        BusProvider.getInstance().post(new StampSelection(stamp.first, stamp.second));
    }
}
