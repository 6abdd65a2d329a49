/*
 * Handles a click on a launcher entry bound to a search key, by either starting the component
 * saved for that key or opening a chooser. With exactly one component, the themes and my-page
 * components open this app's own activities, and any other starts as a new task. Zero or several
 * components, or a failed start, lead to showChooser. showChooser maps the components through
 * LauncherInitializer on an io thread, flattens the lists, appends keyword matches and hands the
 * result to showChooserDialog on the main thread. The activity is held weakly and checked again
 * before any UI work. clear dismisses the dialog this handler has shown.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class LauncherThemeClickHandler implements View.OnClickListener, Clearable {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * A weak reference does not keep the activity from being collected; read it only through
     * getActivity.
     */
    public final WeakReference<BaseActivity> activityRef;
    /**
     * The chooser this handler last showed, or null before the first one.
     */
    public AlertDialog dialog;
    /**
     * The key looked up in CacheDispatchHub. When it is null or empty, tryLaunch returns false.
     */
    public String searchKey;

    public LauncherThemeClickHandler(BaseActivity activity, String str) {
        this.activityRef = new WeakReference<>(activity);
        this.dialog = null;
        this.searchKey = str;
    }

    /**
     * Returns null once the activity has been collected or ActivityViewUtils reports it unusable.
     * Callers must treat null as "do nothing".
     */
    public final BaseActivity getActivity() {
        BaseActivity activity = this.activityRef.get();
        if (ActivityViewUtils.isUnusable(activity)) {
            return null;
        }
        return activity;
    }

    /**
     * Shows a toast, then maps the matches on the background pool and delivers the result on the
     * main thread to showChooserDialog.
     */
    public final void showChooser(Context context, String force, List<ComponentName> matches) {
        // The toast appears at once, before the asynchronous lookup starts.
        ObjectUtils.showToast(context, R.string.looking_for_apps);

        Observable observableArray = Observable.fromIterable(matches);

        LauncherInitializer launcherInitializer = new LauncherInitializer(context, 0);

        Observable mapObservable = observableArray.map(launcherInitializer::apply);

        ArrayList arrayList = new ArrayList();

        Supplier ring = () -> arrayList;

        // Each mapped value is itself a List, and all of its items are appended into the one list
        // the supplier returns.
        BiConsumer<List, Object> collector = (list, infos) -> list.addAll((List) infos);

        Single combined = mapObservable.collect(ring, collector);

        // addKeywordMatches appends to the collected list in place and returns that same list.
        Function<List, Single<List>> mapper = resolveInfos -> Single.just(addKeywordMatches(context, force, resolveInfos));

        Single<?> flatMapSingle = combined.flatMap(mapper);

        // Mapping, collecting and keyword matching run on the io scheduler. The result is observed
        // on the main thread because showChooserDialog builds a dialog.
        Single<?> cSingle = flatMapSingle.subscribeOn(Schedulers.io());

        Scheduler scheduler3 = AndroidSchedulers.mainThread();

        // A failed load ends here without a dialog or toast.
        BiConsumer<Object, Throwable> adTemplate = (resolveInfos, error) -> {
            if (error == null) {
                showChooserDialog(context, force, matches, (List<ResolveInfo>) resolveInfos);
            }
        };
        try {
            cSingle.observeOn(scheduler3).subscribe(adTemplate);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Any other failure is rethrown wrapped with this message
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    public final boolean tryLaunch(BaseActivity activity) {
        Context applicationContext = activity.getApplicationContext();

        // A null or empty key reports failure, so onClick shows the try-again toast.
        if (TextUtils.isEmpty(this.searchKey)) {
            return false;
        }

        List<ComponentName> components = CacheDispatchHub.getInstance(applicationContext)
                .getComponents(this.searchKey);

        int i1 = components.size();

        // Only a single component is started directly; zero or several go to the chooser.
        if (i1 == 1) {
            ComponentName componentName = components.get(0);

            Object[] arrObject = {componentName.getPackageName(), componentName.getClassName()};

            // componentKey combines package and class name into the form compared below with the
            // themes and my-page activity names.
            String str = AnimUtils.componentKey((String) arrObject[0], (String) arrObject[1]);

            if (TextUtils.equals(AppHelper.getThemesActivityName(applicationContext), str)) {
                return Utf8Processor.startActivityClass(activity, ThemesActivity.class, -1);
            } else if (TextUtils.equals(AppHelper.getMyPageActivityName(applicationContext), str)) {
                return Utf8Processor.startActivityClass(activity, MyPageActivity.class, -1);
            } else {
                // makeRestartActivityTask builds a launcher MAIN intent with NEW_TASK and
                // CLEAR_TASK, so the app starts as the root of a fresh task.
                Intent intentA = Intent.makeRestartActivityTask(componentName);

                boolean zStartActivitySafely = Utf8Processor.startActivitySafely(activity, intentA, -1);

                // After a failed start the chooser opens, but false is still returned, so onClick
                // also shows its failure toast.
                if (!zStartActivitySafely) {
                    showChooser(applicationContext, this.searchKey, components);
                }

                return zStartActivitySafely;
            }
        }

        // Returns true even for zero components. The chooser then gets an empty list and opens all
        // apps, unless keyword matches turn something up.
        showChooser(applicationContext, this.searchKey, components);

        return true;
    }

    /**
     * The launcher activities whose package or class name holds one of the key's keywords follow
     * the components' own activities; an activity already listed is not added twice.
     */
    public static List addKeywordMatches(Context context, String force, List<ResolveInfo> resolveInfos) {
        List<ResolveInfo> keywordInfos = CacheDispatchHub.getInstance(context).findMatchingActivities(force, AppHelper.queryLauncherActivities(context.getPackageManager()));
        // Activities are compared by their package and class name pair. If resolveInfos holds (p,
        // A) and the keyword matches are (p, A) and (q, B), only (q, B) is appended. resolveInfos
        // must therefore be mutable.
        HashSet<Pair<String, String>> listed = new HashSet<>();
        for (ResolveInfo info : resolveInfos) {
            listed.add(new Pair<>(info.activityInfo.packageName, info.activityInfo.name));
        }
        for (ResolveInfo info : keywordInfos) {
            if (!listed.contains(new Pair<>(info.activityInfo.packageName, info.activityInfo.name))) {
                resolveInfos.add(info);
            }
        }
        return resolveInfos;
    }

    /**
     * Lists the candidates; a chosen one is started and, once started, saved for the key, so the
     * next click starts it directly. With no candidate the full app list opens instead.
     */
    public final void showChooserDialog(Context context, String force, List<ComponentName> matches, List<ResolveInfo> resolveInfos) {
        // The asynchronous result can arrive after the activity is gone; in that case no dialog is
        // shown.
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DialogClickListener2 allApps = new DialogClickListener2(2, this, force);
        if (resolveInfos == null || resolveInfos.isEmpty()) {
            // Run directly, with a null dialog interface and index 0, when there are no
            // candidates.
            allApps.onClick(null, 0);
            return;
        }
        CharSequence[] labels = new CharSequence[resolveInfos.size()];
        // Labels keep the order of resolveInfos, so the clicked index selects the matching
        // ResolveInfo.
        for (int i = 0; i < labels.length; i++) {
            labels[i] = resolveInfos.get(i).loadLabel(context.getPackageManager());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
            .setTitle(context.getString(R.string.select_xxx, context.getString(R.string.app_to_launch)))
            .setItems(labels, (dialogInterface, which) -> {
                // The activity is checked again at tap time because the dialog can outlive it.
                BaseActivity current = getActivity();
                if (current == null) {
                    return;
                }
                ActivityInfo info = resolveInfos.get(which).activityInfo;
                ComponentName name = new ComponentName(info.packageName, info.name);
                if (Utf8Processor.startActivitySafely(current, Intent.makeRestartActivityTask(name), -1)) {
                    CacheDispatchHub.getInstance(context).saveComponentPreference(force, name);
                    LauncherHelper.refreshBadgeState(context, force);
                } else {
                    // A failed start saves nothing. The chooser reloads for the same matches, and
                    // a failure toast follows.
                    showChooser(context, force, matches);
                    ObjectUtils.showToast(context, AnimUtils.buildMessage(context, R.string.failed, R.string.startup, R.string.select_start_up_app));
                }
            })
            .setPositiveButton(R.string.all_apps, allApps);
        // Only the new chooser is kept in dialog.
        clear();
        this.dialog = builder.show();
    }

    @Override
    public void clear() {
        // Dismisses only a dialog that is showing; the field keeps its reference either way.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A false result means nothing was started, and the user gets a long failure toast.
        if (tryLaunch(activity)) {
            return;
        }

        Context applicationContext = activity.getApplicationContext();

        String formatted = AnimUtils.buildMessage(
                applicationContext,
                R.string.failed,
                R.string.text_values,
                R.string.try_again
        );

        ObjectUtils.showLongToast(applicationContext, formatted);
    }
}
