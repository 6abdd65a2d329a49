package unnamed;

import java.util.List;

/** The ranking grid: theme rows and ad slots as AdListAdapter binds them. */
public final class ThemesAdapter extends AdListAdapter {

    public ThemesAdapter(BaseActivity activity, List items, String sourceTag, String adUnitId) {
        super(activity, items, sourceTag, adUnitId);
    }
}
