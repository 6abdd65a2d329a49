/*
 * Shows the search-engine choice as a list preference whose labels and values come from two
 * parallel resource arrays. An unknown stored value maps to the first engine, so the summary
 * lookup stays in range. createBuilder builds the dialog with one icon per engine, and a pick
 * clears the stored search URL, which SearchActivity.onStart then treats as needing a new request.
 */
package jp.co.evbelio.android.launcher.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import unnamed.PrefUtils;

public class SearchEngineListPreference extends ListPreference {
    /**
     * Kept for the resource and package lookups in createBuilder.
     */
    public final Context context;

    public SearchEngineListPreference(@NonNull final Context context,
                                      @NonNull final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setEntries(getContext().getResources().getTextArray(R.array.search_engines));
        setEntryValues(getContext().getResources().getTextArray(R.array.search_engine_values));
    }

    @Override
    public final int findIndexOfValue(final String value) {
        final int ret = super.findIndexOfValue(value);
        if (ret >= 0) {
            return ret;
        } else {
            return 0;
        }
    }

    @Override
    public final void onSetInitialValue(final Object newValue) {
        super.onSetInitialValue(newValue);
        // Relies on findIndexOfValue never returning -1, so this array index stays in bounds even
        // for an unknown value.
        final int ret = findIndexOfValue(getValue());
        setSummary(getEntries()[ret]);
    }

    /**
     * Fills the engine dialog: one row per engine with its ic_search_engine_ icon, the stored
     * engine checked. Picking a row stores that engine, shows it as the summary, forgets the
     * result-page URL fetched for the old engine and closes the dialog.
     */
    public final void createBuilder(AlertDialog.Builder builder) {
        final Context appContext = getContext().getApplicationContext();
        final ArrayList<Integer> iconIds = new ArrayList<>();
        for (String s : context.getResources().getStringArray(R.array.search_engine_values)) {
            // getIdentifier returns 0 when no drawable has this name, so an engine without an icon
            // contributes 0 to the list.
            iconIds.add(context.getResources().getIdentifier("ic_search_engine_" + s, "drawable", context.getPackageName()));
        }
        builder.setSingleChoiceItems(new SearchEngineListPreferenceDialogAdapter(appContext, getEntries(), iconIds, findIndexOfValue(getValue())), 0, (dialog, which) -> {
            setSummary(getEntries()[which]);
            setValue(getEntryValues()[which].toString());
            PrefUtils.saveString(appContext, R.string.pref_key_search_url, "");
            dialog.dismiss();
        });
    }
}
