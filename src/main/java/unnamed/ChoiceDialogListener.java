/*
 * Handles a choice in one of three list dialogs, chosen by kind, with target and payload cast to
 * match that kind. Kind 0 saves the picked drawer sort key and reloads the drawer from its first
 * page. Kind 1 loads the chosen startup app on the io scheduler and hands the result to a task on
 * the main thread. Other kinds store or clear the app assigned to a menu action, or open settings
 * for it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.Serializable;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.setting.StartupAppListPreference;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;
import jp.co.evbelio.android.launcher.R;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; target and payload must have the types that branch casts them
     * to, or the click fails with ClassCastException.
     */
    public final int kind;

    public final Object target;

    public final Object payload;

    public final Context context;

    /**
     * Always builds the startup-app variant (kind 1), with the adapter as payload.
     */
    public ChoiceDialogListener(StartupAppListPreference preference, Context context, ComponentAdapter adapter) {
        this.kind = 1;
        this.target = preference;
        this.context = context;
        this.payload = adapter;
    }

    public ChoiceDialogListener(Object target, Serializable payload, Context context, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.context = context;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                String[] sortKeys = (String[]) payload;
                // A which past the end of the sort keys is ignored and leaves the dialog open;
                // with two sort keys, which 2 does nothing.
                if (which < sortKeys.length) {
                    PrefUtils.putStringRes(context, R.string.key_drawer_sort_type, sortKeys[which]);
                    DrawerFragment fragment = (DrawerFragment) target;
                    fragment.pageIndex = 0;
                    fragment.reloadItems();
                    dialog.dismiss();
                }
                break;
            case 1:
                StartupAppListPreference preference = (StartupAppListPreference) this.target;
                ComponentAdapter adapter = (ComponentAdapter) this.payload;
                MultiModeHolder loader = new MultiModeHolder(preference, which, context, 16);
                // Runs the load on a background scheduler and delivers the result on the main thread.
                Completable result = Completable.create(loader).subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                StartupAppTask task = new StartupAppTask(preference, context, adapter, which);
                // A NullPointerException from subscribe passes through unchanged; any other
                // Throwable is rethrown as a NullPointerException whose cause is the original.
                try {
                    result.observeOn(mainScheduler).subscribe(task);
                    return;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
                }
            default:
                String actionKey = (String) payload;
                dialog.dismiss();
                MenuAppChoiceDialogHolder holder = (MenuAppChoiceDialogHolder) target;
                // The last two positions are extra entries. With five observers, which 3 opens
                // settings for this action key, which 4 clears the stored app, and 0 to 2 store
                // the matching entry of items.
                if (which == holder.observers.size() - 2) {
                    BaseActivity activity = (BaseActivity) holder.activityRef.get();
                    // If ActivityViewUtils reports the activity invalid, the click does nothing
                    // further and shows no message.
                    if (!ActivityViewUtils.isInvalid(activity)) {
                        Intent intent = new Intent(activity, SettingActivity.class);
                        intent.putExtra("action", 2);
                        intent.putExtra("actionKey", actionKey);
                        Utf8Processor.startActivitySafely(activity, intent, -1);
                        return;
                    }
                } else {
                    if (which == holder.observers.size() - 1) {
                        PrefUtils.putString(this.context, actionKey, null);
                    } else {
                        PrefUtils.putString(this.context, actionKey, (String) holder.items.get(which));
                    }

                    // The confirmation message is shown after both storing and clearing, but never
                    // in the settings branch.
                    ObjectUtils.showMessage(this.context, AnimUtils.buildMessage(this.context, R.string.set_format, R.string.the_app));
                }
        }

    }
}
