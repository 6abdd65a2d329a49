/*
 * Runs the tutorial step that lets the user copy their home screen from another installed
 * launcher. `checkImportApps` loads the launcher list off the main thread. It either posts the
 * next tutorial step at once or shows this fragment. The fragment's import button reloads that
 * list and shows a chooser dialog, and `importPackage` may ask for confirmation first. The import
 * then runs `ImportUtils.importLauncher` followed by `startImport`'s page build in a Realm
 * transaction. `finishImport` then hides the loading overlay and posts the next step. One shared
 * `dialog` field and three subscription fields keep at most one dialog and one run of each task
 * alive, and `onDestroyView` tears all of them down.
 */
package jp.co.evbelio.android.launcher.initialize;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.util.Pair;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import io.realm.Realm;

import unnamed.BaseActivity;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.LifeCycleFragment;
import jp.co.evbelio.android.launcher.LoadingController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsAdapter;
import unnamed.FragmentProvider;
import unnamed.TutorialStepEvent;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Tutorial step that offers to import the home screen from another launcher. Import, skip and the
 * no-launcher case all finish by posting the setup tutorial's next step (TutorialStepEvent).
 */
public class TutorialImportFragment extends LifeCycleFragment {

    /**
     * Used as the fragment tag when `checkImportApps` adds this fragment, and as the event source
     * in the import analytics bundle.
     */
    public static final String TAG = TutorialImportFragment.class.getName();

    private static final String ARGUMENT_PACKAGE_NAME = "packageName";

    /**
     * Holds the loading overlay for the view registered under `R.id.import_root_layout` in
     * `onActivityCreated`; `setLoading` only shows or hides it by that id.
     */
    private final LoadingController loadingView = new LoadingController();

    /**
     * Package name taken from the fragment arguments in `onCreateView`, null if none were set.
     * Every `TutorialStepEvent` this fragment posts carries this value, not the package chosen for
     * import.
     */
    String packageName;

    /**
     * The one dialog this fragment keeps open, either the launcher chooser or the over-limit
     * confirmation. Each new dialog dismisses the previous one before replacing it here.
     */
    Dialog dialog = null;
    /**
     * Each subscription field guards its task against a second concurrent start. A new run begins
     * only when the field is null or already unsubscribed, which RxJava's `subscribe` wrapper
     * makes true once the stream completes or errors.
     */
    Subscription appListSubscription = null;
    Subscription importSubscription = null;
    Subscription pageImportSubscription = null;

    /**
     * Wraps `ImportUtils.loadLaunchers` so it runs on the IO scheduler and its single result
     * arrives on the main thread. Callers index the pair's two lists in parallel, one `Boolean`
     * per `ResolveInfo`.
     */
    private static Observable<Pair<List<ResolveInfo>, List<Boolean>>> loadAppList(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Pair<List<ResolveInfo>, List<Boolean>>>() {
                    @Override
                    public void call(Subscriber<? super Pair<List<ResolveInfo>, List<Boolean>>> subscriber) {
                        // Skips the load entirely when the subscriber has already gone, e.g. after
                        // `onDestroyView` unsubscribed before the IO thread started.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(ImportUtils.loadLaunchers(context));
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Package name travels in the arguments `Bundle` so it can be read again in `onCreateView`
     * whenever the view is recreated.
     */
    public static TutorialImportFragment newInstance(String packageName) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_PACKAGE_NAME, packageName);
        TutorialImportFragment fragment = new TutorialImportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Safe to call when no dialog exists or it is already closed, so every path calls it before
     * showing a new dialog.
     */
    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Static and handed the fragment explicitly. The callbacks re-fetch the activity each time, so
     * a detached fragment shows nothing. They keep only the application context, for strings and
     * toasts.
     */
    static void showAppChooser(final TutorialImportFragment fragment) {
        BaseActivity activity = fragment.getBaseActivity();
        if (activity != null) {
            final Context applicationContext = activity.getApplicationContext();
            if (fragment.appListSubscription == null || fragment.appListSubscription.isUnsubscribed()) {
                fragment.appListSubscription = loadAppList(applicationContext)
                        .subscribe(new Observer<Pair<List<ResolveInfo>, List<Boolean>>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(final Pair<List<ResolveInfo>, List<Boolean>> pair) {
                                // The list arrives asynchronously, so the activity is checked
                                // again; if the fragment has detached meanwhile, the result is
                                // dropped.
                                BaseActivity activity = fragment.getBaseActivity();
                                if (activity != null) {
                                    String title = applicationContext.getString(R.string.select_xxx, applicationContext.getString(R.string.launcher));
                                    final AppsAdapter adapter = new AppsAdapter(applicationContext, pair.first);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
                                            .setTitle(title)
                                            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Bounds-checks both lists because the flag list is
                                                    // read at the same index as the tapped launcher. A
                                                    // missing activity info or empty package name makes
                                                    // the tap do nothing.
                                                    if (pair.first.size() > i && pair.second.size() > i) {
                                                        ResolveInfo resolveInfo = pair.first.get(i);
                                                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                                                        if (activityInfo != null) {
                                                            String packageName = activityInfo.packageName;
                                                            if (!TextUtils.isEmpty(packageName)) {
                                                                Boolean isPinned = pair.second.get(i);
                                                                // A null flag counts as false. So only an explicit
                                                                // true sends the choice through the confirmation
                                                                // dialog in `importPackage`.
                                                                boolean overMaxPinnedPages = isPinned != null && isPinned;
                                                                importPackage(fragment, packageName, overMaxPinnedPages);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                    fragment.dismissDialog();
                                    fragment.dialog = builder.show();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On a load failure only a toast is shown; the tutorial stays on
                                // this step so the user can press import again.
                                Toaster.show(applicationContext, R.string.failed, R.string.import_title, R.string.retry);
                            }
                        });
            }
        }
    }

    /**
     * Second phase of an import: builds pages from the imported data with `ImportPageTask` inside
     * a single Realm write transaction.
     */
    static void startImport(final TutorialImportFragment fragment, final Context context) {
        if (fragment.pageImportSubscription == null || fragment.pageImportSubscription.isUnsubscribed()) {
            fragment.pageImportSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {

                    // Holds the shared `RealmLocker` lock for the whole transaction, so other code
                    // that takes the same lock cannot write in between.
                    synchronized (RealmLocker.LOCK) {
                        Realm realm = null;
                        try {
                            realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            ImportPageTask.Builder builder = new ImportPageTask.Builder(context);
                            builder.build(realm);
                            realm.commitTransaction();
                        } catch (Exception e) {
                            // Rolls back a half-applied transaction, emits the error and returns
                            // before `onNext`. The `finally` block still closes the Realm instance
                            // on both the success and the failure path.
                            if (realm != null && realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            subscriber.onError(e);
                            return;
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }

                    subscriber.onNext(null);

                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                            // Success and failure both end in `finishImport`, so the tutorial
                            // moves on even if the page build threw.
                            finishImport(fragment);
                        }

                        @Override
                        public void onNext(Object o) {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            finishImport(fragment);
                        }
                    });
        }
    }

    /**
     * Two paths: when `overMaxPinnedPages` is true, it only shows a confirmation dialog.
     * Confirming calls this method again with false, which takes the import path. Cancel, the
     * negative button or back just close the dialog, and no import runs.
     */
    static void importPackage(final TutorialImportFragment fragment, final String packageName, boolean overMaxPinnedPages) {
        BaseActivity activity = fragment.getBaseActivity();
        if (activity != null) {
            final Context applicationContext = activity.getApplicationContext();
            // While an import is running, further taps are ignored, and this also stops a second
            // confirmation dialog from opening.
            if (fragment.importSubscription == null || fragment.importSubscription.isUnsubscribed()) {
                if (overMaxPinnedPages) {
                    // Ask for confirmation before importing more pages than allowed
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
                            .setMessage(R.string.import_over_max_page_message)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismisses this confirmation dialog itself, because it is the
                                    // one stored in `fragment.dialog`, before the recursive call
                                    // starts the import.
                                    fragment.dismissDialog();
                                    BaseActivity activity = fragment.getBaseActivity();
                                    if (activity != null) {
                                        importPackage(fragment, packageName, false);
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fragment.dismissDialog();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    fragment.dismissDialog();
                                }
                            });
                    // Replaces the launcher chooser, still stored in `fragment.dialog`, with the
                    // confirmation dialog.
                    fragment.dismissDialog();
                    fragment.dialog = builder.show();
                } else {
                    // The overlay stays up through both phases; `finishImport` hides it on any
                    // outcome of `startImport`, or `onError` below hides it if this first phase
                    // fails.
                    fragment.setLoading(true);
                    fragment.importSubscription = ImportUtils.importLauncher(activity, packageName)
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onCompleted() {
                                    // Logs which launcher was imported, with this fragment's `TAG`
                                    // as the source, before chaining into the page-building phase.
                                    Bundle bundle = new Bundle();
                                    bundle.putString(applicationContext.getString(R.string.analytics_key_event_source), TAG);
                                    bundle.putString(applicationContext.getString(R.string.analytics_key_name), packageName);
                                    Analyzer.logWithParams(applicationContext, R.string.analytics_event_launcher_import, bundle);
                                    startImport(fragment, applicationContext);
                                }

                                @Override
                                public void onNext(Object o) {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // On failure the overlay is hidden and a retry toast is shown,
                                    // but no tutorial event is posted, so the user stays on this
                                    // step.
                                    fragment.setLoading(false);
                                    Toaster.show(applicationContext, R.string.failed, R.string.import_title, R.string.retry);
                                }
                            });
                }
            }
        }
    }

    /**
     * Common end of an import: hides the overlay and advances the tutorial with the package name
     * from this fragment's arguments.
     */
    static void finishImport(final TutorialImportFragment fragment) {
        fragment.setLoading(false);
        BusProvider.getInstance().post(new TutorialStepEvent(fragment.packageName));
    }

    /**
     * Does nothing once the fragment has no activity, so late callbacks can call it without
     * checks.
     */
    private void setLoading(boolean loading) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            if (loading) {
                loadingView.showLoading(applicationContext, R.id.import_root_layout, true);
            } else {
                loadingView.hideLoading(R.id.import_root_layout);
            }
        }
    }

    /**
     * Static entry point called before this fragment exists. If no launchers are found, or loading
     * fails, the step is skipped by posting the next `TutorialStepEvent` straight away. Otherwise
     * this fragment is added to `R.id.fragment_container` under `TAG`.
     */
    static void checkImportApps(final BaseActivity activity, final String packageName) {

        final ImportCallback callback = new ImportCallback() {

            @Override
            public void onNoApps() {
                BusProvider.getInstance().post(new TutorialStepEvent(packageName));
            }
        };

        loadAppList(activity.getApplicationContext())
                .subscribe(new Observer<Pair<List<ResolveInfo>, List<Boolean>>>() {

                    // The activity is read back through this weak reference when the list arrives.
                    // If it has been collected by then, nothing is shown and no event is posted.
                    final WeakReference<BaseActivity> reference = new WeakReference<>(activity);

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Pair<List<ResolveInfo>, List<Boolean>> pair) {
                        // An empty list, e.g. when no other launcher is installed, is handled
                        // exactly like a load error.
                        if (pair.first.size() == 0) {
                            callback.onNoApps();
                        } else {
                            BaseActivity activity = reference.get();
                            if (activity != null) {
                                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                final FragmentProvider fragment = new FragmentProvider() {
                                    @Override
                                    public Fragment createFragment() {
                                        return TutorialImportFragment.newInstance(packageName);
                                    }
                                };
                                fragment.show(fragmentManager, R.id.fragment_container, TAG, -1, -1, -1, -1, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onNoApps();
                    }
                });
    }

    /**
     * Wires the buttons and registers the root view with the loading controller. This runs before
     * `onStart`, so `setLoading(true)` there can already find `import_root_layout`.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            Analyzer.log(applicationContext, R.string.analytics_event_view_tutorial_import);
            View view = getView();
            if (view != null) {
                {
                    Button button = (Button) view.findViewById(R.id.import_button);
                    if (button != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each press reloads the launcher list instead of reusing an
                                // earlier result, unless a load is still in progress.
                                showAppChooser(TutorialImportFragment.this);
                            }
                        });
                    }
                }
                {
                    Button button = (Button) view.findViewById(R.id.skip_button);
                    if (button != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BaseActivity activity = getBaseActivity();
                                if (activity != null) {
                                    Context applicationContext = activity.getApplicationContext();
                                    Analyzer.log(applicationContext, R.string.analytics_event_launcher_import_skip);
                                    // Skip posts the same next-step event as a finished import,
                                    // with no import work and no loading overlay.
                                    BusProvider.getInstance().post(new TutorialStepEvent(packageName));
                                }
                            }
                        });
                    }
                }
                // Only a `ViewGroup` root can host the overlay. With any other root, `setLoading`
                // has nothing registered and shows nothing.
                if (view instanceof ViewGroup) {
                    this.loadingView.add(R.id.import_root_layout, (ViewGroup) view);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            packageName = arguments.getString(ARGUMENT_PACKAGE_NAME);
        }
        return inflater.inflate(R.layout.fragment_tutorial_import, container, false);
    }

    /**
     * Closes any open dialog and unsubscribes every running load or import, so their callbacks no
     * longer reach this fragment's view. An unsubscribed page build is not restarted.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissDialog();
        // Null and finished subscriptions are skipped, so this holds no matter which tasks ever
        // ran.
        for (Subscription subscription : new Subscription[]{appListSubscription, importSubscription, pageImportSubscription}) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Bus registration is paired with `onStop`, so `ImportEvent`s are received only while the
     * fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
        BaseActivity activity = getBaseActivity();
        // When the `key_welcome` preference is false or unset, the overlay is shown on start. It
        // is hidden when an `ImportEvent` arrives or an import ends.
        if (activity != null && !Pref.b(activity.getApplicationContext(), R.string.key_welcome, false)) {
            setLoading(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Otto routes by parameter type: any posted `ImportEvent` hides the loading overlay, with no
     * other effect.
     */
    @Subscribe
    public void subscribe(ImportEvent e) {
        setLoading(false);
    }

    /**
     * Lets `checkImportApps` use one handler for both the empty-list and the error case.
     */
    interface ImportCallback {
        void onNoApps();
    }

    static class ImportEvent {
        public static final String TAG = ImportEvent.class.getName();
    }

}
