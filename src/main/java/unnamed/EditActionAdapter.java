/*
 * Binds a menu of edit actions and runs the matching action when an item is clicked. Each item is
 * an int array: slot 0 is a string resource id used as both label and action key, and slot 1 is a
 * drawable resource id for the icon. A click goes from onClick to handleAction, which gets the
 * activity through a weak reference and may first hide a visible sub list owned by the TouchHelper
 * callback. It then logs the choice with showMessage and opens the matching activity, dialog or
 * fragment. Only the plus-widget action needs the callback to open anything.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.app.SelectAppsFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.edit.EditMenuAdapter;
import jp.co.evbelio.android.launcher.home.edit.list.ListFragment;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

public class EditActionAdapter extends EditMenuAdapter {
    /**
     * Owner of the sub list. It is null when the two-argument constructor is used, which turns off
     * both the hide step in handleAction and the plus-widget list.
     */
    public final TouchHelper callback;
    /**
     * Held weakly so the adapter does not keep the activity reachable. handleAction reads it once
     * per click and checks it with ActivityViewUtils.isInvalid before doing anything.
     */
    public final WeakReference contextRef;

    public EditActionAdapter(BaseActivity baseActivity, java.util.List arrayList) {
        super(baseActivity.getApplicationContext(), baseActivity.getSupportFragmentManager(), arrayList);
        this.contextRef = new WeakReference(baseActivity);
        this.callback = null;
    }

    /**
     * Logs an event with the diy category text, the show action text and the text of resource i.
     * Every action handled in handleAction calls this before doing its work.
     */
    public static void showMessage(Context context, int i) {
        LauncherHelper.logEventWithExtra(context, context.getString(R.string.message_category_diy), context.getString(R.string.message_action_show), context.getString(i));
    }

    @Override
    public void onClick(Object obj) {
        // The item must be an int array; anything else fails with ClassCastException.
        handleAction((int[]) obj);
    }

    /**
     * Every row, whatever its view type, inflates the same edit_action_item layout.
     */
    public final EditMenuAdapter.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new EditMenuAdapter.ViewHolder(getInflater().inflate(R.layout.edit_action_item, viewGroup, false));
    }

    @Override
    public final void setBadge(Context context, View view, Object obj) {
        // Key made of the list fragment's class name and the item's label
        Object[] keyParts = new Object[2];
        keyParts[0] = "jp.co.evbelio.android.launcher.home.edit.list.ListFragment";
        int[] iArr = (int[]) obj;
        View label = view.findViewById(R.id.label);
        String tag = ListFragment.TAG;
        keyParts[1] = iArr[0];
        ThemeViewUtils.applyThemeStyle(context, label, view, R.string.key_parts_type_base, AnimUtils.joinKey((String) keyParts[0], String.valueOf(keyParts[1])));
    }

    @Override
    public final void setIcon(Context context, TextView textView, Object obj) {
        int[] iArr = (int[]) obj;
        ThreadLocal threadLocal = ColorHolder.cache;
        // Slot 1 is loaded as a drawable resource with no theme applied. A null result leaves the
        // text view without an icon.
        Drawable drawable = context.getResources().getDrawable(iArr[1], null);
        if (drawable != null) {
            int i = getIconSize();
            // Sets square bounds of getIconSize on each side. The drawable then goes in the start
            // slot, which is left in left-to-right layouts and right in right-to-left ones.
            drawable.setBounds(0, 0, i, i);
            context.getResources().getBoolean(R.bool.layoutIsRTL);
            int version = ActivityViewUtils.sdkInt;
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        }
    }

    @Override
    public final void setTitle(Context context, TextView textView, Object obj) {
        // The int overload of setText treats slot 0 as a string resource id.
        textView.setText(((int[]) obj)[0]);
    }

    /**
     * Returns at once when the activity is invalid. If a callback exists and the sub list is
     * visible, tapping anything but plus_widget only hides that list. It uses INVISIBLE, so the
     * list keeps its layout space. The action itself does not run, so a second tap is needed.
     */
    public void handleAction(int[] item) {
        BaseActivity activity = (BaseActivity) this.contextRef.get();
        if (!ActivityViewUtils.isInvalid(activity)) {
            TouchHelper callback = this.callback;
            if (callback != null) {
                Reference listRef = callback.listRef;
                // A visible sub list is hidden first, except by the action that opens it
                if (item[0] != R.string.plus_widget) {
                    View list = (RecyclerView) listRef.get();
                    if (list != null && list.getVisibility() == View.VISIBLE) {
                        View shownList = (RecyclerView) listRef.get();
                        if (shownList != null && shownList.getVisibility() == View.VISIBLE) {
                            shownList.setVisibility(View.INVISIBLE);
                            return;
                        }
                        return;
                    }
                }
            }
            // Dialog actions use the fragment manager given to the constructor. The app, folder,
            // stamp and widget-picker actions use the activity's current support fragment manager.
            Context applicationContext = activity.getApplicationContext();
            int action = item[0];
            androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
            switch (action) {
                case R.string.app:
                    showMessage(applicationContext, R.string.analytics_value_home_edit_apps);
                    SelectAppsFragment.showSelector(activity.getSupportFragmentManager(), R.string.app);
                    return;
                case R.string.folder:
                    showMessage(applicationContext, R.string.analytics_value_home_edit_folders);
                    SelectAppsFragment.showSelector(activity.getSupportFragmentManager(), R.string.folder);
                    return;
                case R.string.parts_change_diy: {
                    showMessage(applicationContext, R.string.parts_change_diy);
                    // Clears the key_updated_diy preference before DiyActivity starts, marking the
                    // source of the launch with two extras.
                    PrefUtils.putBoolean(applicationContext, R.string.key_updated_diy, false);
                    Intent intent = new Intent(activity, DiyActivity.class);
                    intent.putExtra("startupActivity", "bp2");
                    intent.putExtra("actionFromSelf", true);
                    Utf8Processor.startActivitySafely(activity, intent, -1);
                    return;
                }
                case R.string.plus_tool:
                    showMessage(applicationContext, R.string.analytics_value_home_edit_plus_tool);
                    ListFragment.showHomeDialog(fragmentManager, ListFragment.PLUS_SHORTCUT_KEY, R.string.plus_tool, true);
                    return;
                case R.string.plus_widget:
                    showMessage(applicationContext, R.string.analytics_value_home_edit_plus_widget);
                    // Without a callback this action only logs. The request carries the activity
                    // weakly, like contextRef.
                    if (callback != null) {
                        SubListRequest request = new SubListRequest();
                        request.activityRef = new WeakReference<>(activity);
                        callback.open(request);
                    }
                    break;
                case R.string.screen_edit: {
                    showMessage(applicationContext, R.string.analytics_value_home_edit_setting);
                    Utf8Processor.startActivityClass(activity, SettingActivity.class, -1);
                    return;
                }
                case R.string.shortcut:
                    showMessage(applicationContext, R.string.analytics_value_home_edit_shortcuts);
                    ListFragment.showHomeDialog(fragmentManager, ListFragment.SHORTCUT_KEY, R.string.shortcut, true);
                    return;
                case R.string.stamp_and_decoration: {
                    showMessage(applicationContext, R.string.analytics_value_home_edit_stamps);
                    // The stamp count below comes from a new StampDecorator built on the
                    // activity's grid view, after handleActivityResult has run.
                    StampDecorator.handleActivityResult(activity, 1, null);
                    DecoLoopingPagedView pagedView = (DecoLoopingPagedView) activity.findViewById(R.id.grid);
                    // The edit menus close (every back-stack entry popped) only when at least one
                    // stamp exists; with none the menu stays open.
                    if (new StampDecorator(activity.getApplicationContext(), pagedView).stamps.size() == 0) {
                        return;
                    }
                    FragmentUtils.resetTask(activity.getSupportFragmentManager());
                    return;
                }
                case R.string.backup_and_recovery: {
                    showMessage(applicationContext, R.string.analytics_value_home_edit_widgets);
                    // This branch needs the activity to be a MainActivity; any other BaseActivity
                    // fails here with ClassCastException.
                    MainActivity mainActivity = (MainActivity) activity;
                    AppWidgetHost appWidgetHost = mainActivity.widgetMonitor;
                    // With no widget host there is no id to allocate, so only the log call has an
                    // effect.
                    if (appWidgetHost == null) {
                        break;
                    }
                    // The new widget id is stored in mainActivity.appWidgetId and passed to the
                    // picker. The picker is shown in fragment_container with the four list
                    // animations and the two fragment class names.
                    int appWidgetId = mainActivity.appWidgetId = appWidgetHost.allocateAppWidgetId();
                    androidx.fragment.app.FragmentManager screenManager = activity.getSupportFragmentManager();
                    new PickerFragmentFactory(appWidgetId, 2)
                            .show(screenManager, R.id.fragment_container, "jp.co.evbelio.android.launcher.home.edit.widget.WidgetsFragment",
                            R.anim.list_enter, R.anim.list_exit, R.anim.list_pop_enter, R.anim.list_pop_exit,
                            "jp.co.evbelio.android.launcher.home.HomeFragment");
                    return;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final EditMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup);
    }

    /**
     * Same as the first constructor but with a callback, which turns on hiding the sub list and
     * opening the plus-widget list.
     */
    public EditActionAdapter(BaseActivity baseActivity, java.util.List arrayList, TouchHelper callback) {
        super(baseActivity.getApplicationContext(), baseActivity.getSupportFragmentManager(), arrayList);
        this.contextRef = new WeakReference(baseActivity);
        this.callback = callback;
    }
}
