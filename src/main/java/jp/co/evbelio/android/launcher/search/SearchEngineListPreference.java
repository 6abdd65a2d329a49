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
        T = a.getResources().getTextArray(R.array.search_engines);
        U = a.getResources().getTextArray(R.array.search_engine_values);
    }

    @Override
    public final int C(final String value) {
        final int ret = super.C(value);
        if (ret >= 0) {
            return ret;
        } else {
            return 0;
        }
    }

    @Override
    public final void s(final Object newValue) {
        super.s(newValue);
        // C never returns a negative index here.
        final int ret = C(V);
        y(T[ret]);
    }
}
