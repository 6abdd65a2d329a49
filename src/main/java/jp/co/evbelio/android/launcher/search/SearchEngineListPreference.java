package jp.co.evbelio.android.launcher.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;

import jp.co.evbelio.android.launcher.R;

public class SearchEngineListPreference extends ListPreference {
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
        // C never returns a negative index here.
        final int ret = findIndexOfValue(getValue());
        setSummary(getEntries()[ret]);
    }
}
