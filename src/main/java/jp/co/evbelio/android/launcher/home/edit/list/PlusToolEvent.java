package jp.co.evbelio.android.launcher.home.edit.list;

import androidx.core.util.Pair;

/**
 * A plus tool picked in the home edit list (ThemeIconsAdapter): the list's title and the picked entry
 * (a resource id and the entry's key).
 */
public final class PlusToolEvent {
    public final int titleId;
    public final Pair<Integer, String> item;

    public PlusToolEvent(int titleId, Pair<Integer, String> item) {
        this.titleId = titleId;
        this.item = item;
    }
}
