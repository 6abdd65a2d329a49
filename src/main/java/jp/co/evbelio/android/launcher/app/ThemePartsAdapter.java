package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * The themes a part can take, as the single-choice rows of SettingThemePartsListPreference's
 * dialog: each entry's title with the icon of the package its label pair names (title, package).
 * The dialog checks the selected row.
 */
public class ThemePartsAdapter extends ArrayAdapter<CharSequence> {
    private final List<Pair<String, String>> labels;

    public ThemePartsAdapter(Context context, CharSequence[] entries, List<Pair<String, String>> labels, int selectedIndex) {
        super(context, android.R.layout.select_dialog_singlechoice, Arrays.asList(entries));
        this.labels = labels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView view = (TextView) super.getView(position, convertView, parent);
        if (position < labels.size()) {
            try {
                view.setCompoundDrawablesWithIntrinsicBounds(
                        getContext().getPackageManager().getApplicationIcon(labels.get(position).second), null, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        return view;
    }
}
