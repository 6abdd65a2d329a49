/*
 * Applies a resolved icon to an item, finds the first page in the Realm database that holds that
 * item, and emits the page index with an immutable copy of the item. It also handles a settings
 * checkbox change by scheduling background work and refreshing a list of preferences, and handles
 * a kind-7 success result by saving page and theme choices, logging an event and reopening the
 * main activity. Each method reads its inputs from the fields first, second and third, which it
 * casts to different types.
 */
package unnamed;

// Kind 21 of unnamed.DispatchWrapper (moved out verbatim): its constructor
// DispatchWrapper(Context, Intent, Item, String) is called by no file, and the icon store it uses
// (ItemIconStore) is in no file. The class line had "..., PopupMenu.OnMenuItemClickListener,
// SingleOnSubscribe, ViewListener, Preference.OnPreferenceChangeListener {".
// Also the settings checkbox (onPreferenceChange): no file sets a DispatchWrapper as a preference
// listener, and its fragment (PreferenceScreenFragment) and task (ContextTask kind 9) are in no
// file (ContextAction now is). Not in the build (README, "Not in the build").

import android.content.Context;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.util.Pair;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.realm.Realm;
import io.realm.Sort;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.R;

final class DispatchWrapperUnmade {
    @Override
    public void subscribe(SingleEmitter emitterCallback) {
        Item item = (Item) this.second;
        Context context = (Context) this.first;
        // Realm must be initialised with the context before getDefaultInstance below can return an
        // instance.
        Realm.init(context);
        String string = (String) this.third;
        try {
            // Icon failures are swallowed, so the page lookup and the emission still run.
            ItemIconStore.applyIcon(context, "", ItemIconStore.resolveIcon(context, string), item);
        } catch (Exception exception) {
        }
        // Stays 0 when no page holds the item or when the query throws.
        int pageIndex = 0;
        try {
            Realm realm = Realm.getDefaultInstance();
            try {
                // The item is read again by uuid from this Realm instance so that it can be
                // matched against each page's item list.
                Item customItem = (Item) realm.where(Item.class).equalTo("uuid", item.getUuid()).findFirst();
                // Pages are walked by ascending index and the loop breaks at the first match. For
                // example, if pages 0, 1 and 2 exist and the item sits on 1 and 2, the result is
                // 1.
                for (Page page : realm.where(Page.class).findAll().sort("index", Sort.ASCENDING)) {
                    if (page.getItems().contains(customItem)) {
                        pageIndex = page.getIndex();
                        break;
                    }
                }
            } catch (Throwable throwable) {
                // On failure the instance is closed, any close error is attached as suppressed,
                // and the original is rethrown to the outer catch, which discards it.
                if (realm != null) {
                    try {
                        realm.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                }
                throw throwable;
            }
            realm.close();
        } catch (Exception exception) {
        }
        Integer boxedIndex = pageIndex;
        Item immutable = Item.immutableItem(item);
        emitterCallback.onSuccess(new Pair(boxedIndex, immutable));
    }


    /**
     * The checkbox is set by hand here because the method returns false, which tells the
     * preference framework not to store the new value itself.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object object) {
        ((CheckBoxPreference) preference).setChecked((Boolean) object);
        PreferenceScreenFragment fragment = (PreferenceScreenFragment) this.third;
        Context context = ContextUtils.contextOf(fragment);
        // The background task is scheduled only when the fragment yields a context, but the flags
        // and refreshes below run either way.
        if (context != null) {
            ContextTask task = new ContextTask(context, 9);
            // Task 9 runs on the io scheduler, and action 12 then receives the result on the main
            // thread.
            Completable source = Completable.create(task).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            ContextAction action = new ContextAction(context, 12);
            try {
                source.observeOn(scheduler).subscribe(action);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
            }
        }
        PrefUtils.putBoolean((Context) this.first, R.string.key_updated_menu, true);
        fragment.settingsChanged = true;
        int[] preferenceIds = (int[]) this.second;
        // Refreshes every id in the array held in second; an empty array refreshes nothing.
        for (int preferenceId : preferenceIds) {
            fragment.refreshPreference(preferenceId);
        }
        return false;
    }

    // OnSuccess's case 7 (the icon set chosen on IconSetDetailFragment), moved out verbatim: no file
    // makes DispatchWrapper kind 7 (built files make 3, 4, 26, 27; the built IconSetDetailFragment loads through IconSetObserver) and ImageLoader has no getInstance()/iconDirectoryFor(String)
    public void onSuccess(Object body) {
        switch (this.kind) {
            case 7:
                {
                    // The result is a Pair whose first element is the Integer page index to store
                    // as the initial screen page.
                    Pair changeEvent = (Pair) body;
                    Objects.toString(changeEvent.first);
                    int selectedIndex = (Integer) changeEvent.first;
                    Context context = (Context) this.first;
                    PrefUtils.putInt(context, R.string.key_screen_page_initial_index, selectedIndex);
                    PrefUtils.putBoolean(context, R.string.key_updated_screen, true);
                    IconSetDetailFragment detailFragment = (IconSetDetailFragment) this.third;
                    PrefUtils.putString(context, R.string.key_theme_updated_message, detailFragment.iconId);
                    ImageLoader.getInstance();
                    String iconPath = (String) this.second;
                    String iconDirectory = ImageLoader.iconDirectoryFor(iconPath);
                    Bundle bundle = new Bundle();
                    // The event bundle carries the fragment's iconId, the directory derived from
                    // the path in second, and a fixed "plus_icon" value.
                    bundle.putString(detailFragment.getString(R.string.key_00e0), detailFragment.iconId);
                    bundle.putString(detailFragment.getString(R.string.analytics_key_name), iconDirectory);
                    bundle.putString(detailFragment.getString(R.string.key_00f1), "plus_icon");
                    AlertUtils.logEvent(context, R.string.event_0088, bundle);
                    NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.done_format, R.string.add));
                    // The main activity is reopened only while the fragment still has a host
                    // activity; the prefs, event and toast happen regardless.
                    if (detailFragment.getHostActivity() != null) {
                        Intent launchIntent = new Intent(context, MainActivity.class);
                        launchIntent.addFlags(603979776);
                        int flags = Launcher.DEFAULT_FLAGS;
                        launchIntent.putExtra("startupActivity", "jp.co.evbelio.android.launcher.Launcher");
                        context.startActivity(launchIntent);
                    }
                    return;
                }
        }
    }
}
