/*
 * Builds one fragment on demand, chosen by type. Type 0 gives a ScreenFragment set up from an
 * EditFragment and the activity's grid width, and 1 gives a WebFragment for a URL plus a guide
 * string. Any other value gives a CategoryDetailTabFragment from a string pair and a label. host
 * and argument are untyped and each branch casts them as it needs, so objects that do not fit type
 * fail with ClassCastException only when createFragment runs.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import jp.co.evbelio.android.launcher.WebFragment;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;
import jp.co.evbelio.android.launcher.R;

public final class PageFragmentSupplier extends FragmentProvider {
    public final int type;
    public final Object host;
    public final Object argument;

    public PageFragmentSupplier(int type, Object host, Object argument) {
        super();
        this.type = type;
        this.host = host;
        this.argument = argument;
    }

    @Override
    public final Fragment createFragment() {
        Fragment categoryFragment;
        switch (this.type) {
            case 0: {
                Object activity = this.argument;
                Object editFragment = this.host;
                Bundle bundle = new Bundle();
                bundle.putInt("editScreenPageIndex", ((EditFragment) editFragment).getSpanCount());
                // The grid width is read when the fragment is created, so it is 0 if the grid view
                // has not been laid out yet.
                int width = ((BaseActivity) activity).findViewById(R.id.grid).getWidth();
                bundle.putInt("editScreenWidth", width);
                categoryFragment = new ScreenFragment();
                categoryFragment.setArguments(bundle);
                break;
            }
            case 1: {
                Object url = this.argument;
                Object iconSetFragment = this.host;
                categoryFragment = new WebFragment();
                Bundle data = new Bundle();
                data.putString("url", ((String) url));
                data.putString("", ((IconSetDetailFragment) iconSetFragment).getString(R.string.guide));
                categoryFragment.setArguments(data);
                break;
            }
            default: {
                Object label = this.argument;
                Pair pair = (Pair) this.host;
                // pair.first and pair.second become the first two arguments and the label string
                // the third.
                categoryFragment = CategoryDetailTabFragment.newInstance((String) pair.first, ((String) pair.second), ((String) label));
            }
        }

        return categoryFragment;
    }
}
