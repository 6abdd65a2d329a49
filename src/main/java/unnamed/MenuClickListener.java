/*
 * Starts the screen that a menu button stands for, or toggles the home menu, choosing the action
 * by kind. The host activity is looked up at each click, not when the listener is built.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

/**
 * Menu buttons: 0 the app's settings, 1 closes the menu, 2 the device settings, 3 (the toolbar)
 * the search screen.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MenuFragment fragment;
    public final Context context;
    public final int kind;

    public MenuClickListener(MenuFragment fragment, Context context, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final FragmentActivity activity = this.fragment.getActivity();
        // A fragment that is no longer attached gives null from getActivity, and the click is then
        // dropped without any action.
        if (activity == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            case 1:
                // Only MainActivity can toggle the menu, so in any other host this kind does
                // nothing.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleMenu();
                }
                break;
            case 2:
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            // Any kind other than 0 to 2, not just 3, opens the search screen.
            default:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
        }
    }
}
