package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;

/**
 * A swatch tapped in the DIY colour dialog: the colour is stored under the dialog's title key,
 * the tab is told its part changed, and the dialog closes.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final DiyItemListAdapter adapter;
    public final int keyResId;
    public final int tabIndex;
    public final int actionResId;
    public final String tab;

    public GridItemClickListener(DiyItemListAdapter adapter, int keyResId, int tabIndex, int actionResId, String tab) {
        this.adapter = adapter;
        this.keyResId = keyResId;
        this.tabIndex = tabIndex;
        this.actionResId = actionResId;
        this.tab = tab;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = adapter.getHostActivity();
        if (context == null) {
            return;
        }
        if (context instanceof DiyActivity) {
            ((DiyActivity) context).partsChanged = true;
        }
        PrefUtils.putInt(context.getApplicationContext(), keyResId, (int) (Integer) parent.getItemAtPosition(position));
        BusProvider.getInstance().post(new ItemChangedEvent(tabIndex, actionResId));
        adapter.clear();
    }
}
