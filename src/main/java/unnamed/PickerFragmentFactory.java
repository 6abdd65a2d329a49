/*
 * Creates a new picker fragment on each createFragment call, choosing its class by type and
 * passing value as its single argument, whose meaning depends on the type.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.SelectAppsFragment;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.edit.widget.WidgetsFragment;

public final class PickerFragmentFactory extends FragmentProvider {

    public final int type;
    public final int value;

    /**
     * The arguments are stored crosswise: the first becomes value and the second becomes type.
     */
    public PickerFragmentFactory(
            int originalIndex,
            int type
    ) {
        super();
        this.type = type;
        this.value = originalIndex;
    }

    @Override
    public final Fragment createFragment() {
        int type = this.type;
        int originalIndex = this.value;
        // Type 0 gives a ShuffleAdFragment with the text_0837 string and value, and type 1 gives a
        // blurred SelectAppsFragment titled by value. Any other type, such as 2, gives a
        // WidgetsFragment for app widget id value.
        switch (type) {
            case 0:
                return ShuffleAdFragment.newInstance(
                        R.string.text_0837,
                        originalIndex
                );
            case 1:
                Bundle args = new Bundle();
                args.putInt("titleId", originalIndex);
                args.putBoolean("blur", true);

                SelectAppsFragment fragment = new SelectAppsFragment();
                fragment.setArguments(args);
                return fragment;
            default:
                Bundle widgetArgs = new Bundle();
                widgetArgs.putInt("appWidgetId", originalIndex);

                WidgetsFragment widgetsFragment = new WidgetsFragment();
                widgetsFragment.setArguments(widgetArgs);
                return widgetsFragment;
        }
    }
}
