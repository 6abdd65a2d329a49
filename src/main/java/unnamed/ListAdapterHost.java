package unnamed;

import jp.co.evbelio.android.launcher.home.edit.list.ListFragment;

/**
 * The edit list's ad adapter host: the ListFragment whose ad row AdFailureHandler kind 19 sizes.
 */
public final class ListAdapterHost {
    public final ListFragment fragment;

    public ListAdapterHost(ListFragment fragment) {
        this.fragment = fragment;
    }
}
