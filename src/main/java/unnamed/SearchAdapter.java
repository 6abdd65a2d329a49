package unnamed;

import java.util.List;

/** The theme search results: theme rows and ad slots as AdListAdapter binds them. */
public final class SearchAdapter extends AdListAdapter {

    public SearchAdapter(BaseActivity activity, List items, String sourceTag, String adUnitId) {
        super(activity, items, sourceTag, adUnitId);
    }
}
