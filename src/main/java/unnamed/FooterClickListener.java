package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.edit.EditFooterFragment;
import jp.co.evbelio.android.launcher.home.edit.list.ListFragment;

/**
 * The six buttons of the edit footer. Each ends a drag in progress, logs the button's action and
 * runs it as the add list does (EditActionAdapter): apps, shortcut, widget, folder, tools and
 * the sub list, in button order. The footer has no sub-list panel: its More opens the customize
 * list (DIY, stamps and decoration) as a list of its own.
 */
public final class FooterClickListener implements View.OnClickListener {
    public static final int[] ACTIONS = {R.string.app, R.string.shortcut, R.string.backup_and_recovery, R.string.folder, R.string.plus_tool, R.string.plus_widget};

    public final EditFooterFragment fragment;
    public final Context appContext;
    public final int index;

    public FooterClickListener(EditFooterFragment fragment, Context appContext, int index) {
        this.fragment = fragment;
        this.appContext = appContext;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        final BaseActivity activity = this.fragment.getHostActivity();
        if (activity == null) {
            return;
        }
        this.fragment.refreshContainer();
        final int action = ACTIONS[this.index];
        EditFooterFragment.showMessageDialog(this.appContext, action);
        if (action == R.string.plus_widget) {
            ListFragment.showHomeDialog(activity.getSupportFragmentManager(), ListFragment.CUSTOMIZE_KEY, R.string.edit_list_title_019c, true);
            return;
        }
        new EditActionAdapter(activity, new ArrayList()).handleAction(new int[]{action, 0});
    }
}
