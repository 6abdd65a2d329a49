package unnamed;

import android.view.View;
import android.widget.AdapterView;

import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectFragment;

/**
 * A swatch tapped in the plus-icon screen's colour dialog (LauncherActionHandler kind 10): the
 * colour is stored under the adapter's key, which the screen reads for its background, the screen
 * takes it at once and the dialog closes.
 */
public final class ColorPickListener implements AdapterView.OnItemClickListener {
    public final PlusIconSelectFragment fragment;
    public final ColorAdapter adapter;

    public ColorPickListener(PlusIconSelectFragment fragment, ColorAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final int color = (Integer) adapter.getItem(position);
        PreferenceHelper.getPreferences(adapter.context).edit().putInt(adapter.key, color).apply();
        fragment.rootView.setBackgroundColor(color);
        fragment.iconSetAdapter.d = color;
        fragment.iconSetAdapter.notifyDataSetChanged();
        fragment.unusedHolder.dismiss();
    }
}
