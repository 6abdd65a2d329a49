package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Kind 0: an activity result of MainActivity that waits for the fragments it concerns (screen,
 * dock, folder). Each fragment registers under its tag as not ready and marks itself ready once its
 * pages are loaded; when every registered fragment is ready the result goes to
 * MainActivity.handleActivityResult.
 * Kind 2: the dock settings' (GridSizeSettingsFragment) change of a seek bar from old to value: the
 * dock column count or else the page count is applied to the stored dock; the result is the first
 * page to show, or none (null) when the change failed.
 */
public final class FolderSettings implements Callable {
    public final int kind;
    /** Fragment tag -> Boolean ready (kind 0). */
    public final Map states = new HashMap();
    public int requestCode;
    public int resultCode;
    public Intent data;
    public MainActivity activity;
    public Context context;
    public GridSizeSettingsFragment fragment;
    public String key;
    public int old;
    public int value;

    public FolderSettings(int requestCode, int resultCode, Intent data, MainActivity activity) {
        this.kind = 0;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.activity = activity;
    }

    public FolderSettings(GridSizeSettingsFragment fragment, Context context, String key, int old, int value) {
        this.kind = 2;
        this.fragment = fragment;
        this.context = context;
        this.key = key;
        this.old = old;
        this.value = value;
    }

    /**
     * Marks the fragment ready. The result is handled once no registered fragment is still
     * waiting.
     */
    public final void markReady(String tag) {
        states.put(tag, Boolean.TRUE);
        for (Object ready : states.values()) {
            if (!Boolean.TRUE.equals(ready)) {
                return;
            }
        }
        activity.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Object call() throws Exception {
        final int index = context.getString(R.string.pref_key_settings_grid_size_y).equals(key)
                ? fragment.insertWidget(old, value) : fragment.moveWidget(old, value);
        return index >= 0 ? Integer.valueOf(index) : null;
    }
}
