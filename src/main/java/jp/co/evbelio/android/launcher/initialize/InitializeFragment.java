/*
 * Runs the first-launch setup screen: it shows the tutorial, tracks whether the welcome preference
 * is set (preloaded) and whether a target package has arrived (completedTutorial, packageName),
 * and starts loading once both hold. The package arrives either from the key_initialize preference
 * or from a SetupEvent, which the Otto bus delivers only between onStart and onStop.
 * completedTutorial and packageName survive recreation through the saved state, while preloaded is
 * read again from preferences on each view creation. All background work is added to one
 * CompositeDisposable, which is cleared when the view goes away.
 */
package jp.co.evbelio.android.launcher.initialize;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.co.evbelio.android.launcher.R;

import unnamed.ActivityUtils;
import unnamed.AppHelper2;
import unnamed.BackHandler;
import unnamed.TypedHolder;
import unnamed.BaseActivity;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.FolderMigrationTransaction;
import unnamed.FragmentFactory;
import unnamed.IconLoader;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.LauncherHelper;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.MultiTypeHandler;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import unnamed.PrefsFragment;
import unnamed.StateHolder3;
import unnamed.ResultMapper;
import unnamed.Utf8Processor;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import unnamed.SetupEvent;
import unnamed.WallpaperBlur;
import com.squareup.otto.Subscribe;
import io.reactivex.rxjava3.core.Completable;

public class InitializeFragment extends PrefsFragment {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Collects every subscription made by requestConsent, loadIcons and loadDefault, so a view
     * teardown stops pending callbacks.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from the welcome preference in onViewCreated and read by the SetupEvent handler to
     * choose between loading now and deferring; it is not saved in the instance state.
     */
    public boolean preloaded = false;
    /**
     * True once a package choice has arrived; it suppresses the tutorial and enables the deferred
     * load at the end of onViewCreated.
     */
    public boolean completedTutorial = false;
    /**
     * Package to load icons for; null or empty makes loadIcons fall back to loadDefault.
     */
    public String packageName = null;

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.fragment_initialize, container, false);

        // progress indicator
        final View progress = result.findViewById(R.id.progress);
        // The progress view starts hidden and is made visible only when loading is pending or
        // running.
        progress.setVisibility(View.GONE);

        return result;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The holder belongs to the fragment, not the view, so it is cleared rather than disposed
        // and stays usable for the next view.
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("completedTutorial", completedTutorial);
        outState.putString("packageName", packageName);
    }

    @Override
    public final void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // Restored before the preference checks below, so a recreated fragment does not show
            // the tutorial again after the user finished it.
            completedTutorial = savedInstanceState.getBoolean("completedTutorial");
            packageName = savedInstanceState.getString("packageName");
        }

        final BaseActivity parent = getHostActivity();
        if (parent == null) return;
        final Context context = parent.getApplicationContext();

        // check setup result
        final String initialize = PrefUtils.getStringPref(context, R.string.key_initialize, null);
        // isEmpty also covers the null default, so this branch runs only when a setup result was
        // stored.
        if (!TextUtils.isEmpty(initialize)) {
            // Removing the key consumes the result once, so the next view creation takes the
            // tutorial path instead.
            PrefUtils.removePref(context, R.string.key_initialize, null);

            final String selected;
            // The stored value is kept only when it equals the primary of the source looked up for
            // it; for example, "a.b" whose source's primary is also "a.b" is used, and any
            // mismatch falls back to this app's own package.
            if (TextUtils.equals(initialize, (String) AppHelper2.getInstance(context).getSource(initialize).primary)) {
                selected = initialize;
            } else {
                selected = context.getPackageName();
            }

            final SharedPreferences preferences = PreferenceHelper.getPreferences(context);
            final String welcomeKey = context.getString(R.string.key_welcome);
            final boolean preloaded2 = preferences.getBoolean(welcomeKey, false);

            // With the welcome flag already set, loading starts at once; otherwise the choice is
            // stored and loading waits for consent.
            if (preloaded2) {
                loadIcons(selected);
            } else {
                // save passed data for later
                this.packageName = selected;
                this.completedTutorial = true;

                final View progress = getView();
                if (progress != null) {
                    progress.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                }

                requestConsent(context);

                // Bound to the view lifecycle owner, so the back handler is dropped together with
                // this view.
                Utf8Processor.addBackCallback(parent, getViewLifecycleOwner(), new BackHandler(this, 13));
            }

            // Skips the tutorial and the preload check below, because the setup result already
            // supplied the package.
            return;
        }

        // tutorial
        if (!completedTutorial) {
            // Shown on every view creation until a package choice arrives, including after a
            // restore without one.
            new FragmentFactory(9)
                .show(getParentFragmentManager(), R.id.container, "jp.co.evbelio.android.launcher.initialize.TutorialFragment", true, R.anim.anim_0030, 0, 0, 0, null, true);
        }


        final SharedPreferences preferences = PreferenceHelper.getPreferences(context);
        final String welcomeKey = context.getString(R.string.key_welcome);
        final boolean preloaded2 = preferences.getBoolean(welcomeKey, false);

        if (preloaded2) {
            preloaded = true;
        } else {
            requestConsent(context);
        }

        // preload icons and resources
        if (preloaded && completedTutorial) loadIcons(packageName);
    }

    /**
     * Logs the tutorial start and a tagged event, then runs the TypedHolder task on the io
     * scheduler and delivers its completion on the main thread to StateHolder3. Any
     * NullPointerException from subscribe is rethrown as is, and any other throwable is wrapped in
     * one with the original as its cause.
     */
    public final void requestConsent(final Context context) {
        LauncherHelper.logAnalyticsEvent(context, "tutorial_begin", null);

        final String tag = context.getString(R.string.text_008a);
        LauncherHelper.logAnalyticsEvent(context, tag, null);

        final TypedHolder call = new TypedHolder(this, context, false, 11);
        final Completable result = Completable.create(call).subscribeOn(Schedulers.io());
        final Scheduler scheduler = AndroidSchedulers.mainThread();
        final StateHolder3 consumer = new StateHolder3(13, this, context);
        try {
            result.observeOn(scheduler).doOnSubscribe(disposables::add).subscribe(consumer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
        }
    }

    public final void loadIcons(@Nullable final String packageName) {
        // Empty or null input skips the per-package loading entirely.
        if (TextUtils.isEmpty(packageName)) {
            loadDefault();
            return;
        }

        // The progress view is shown before the host check, so it stays visible if the host is
        // gone.
        final View progress = getView();
        if (progress != null) {
            progress.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }

        final Context parent = getHostActivity();
        if (parent == null) return;
        final Context context = parent.getApplicationContext();
        final IconLoader resource2 = new IconLoader(context, 2, packageName);

        final Completable source2 = Completable.create(resource2);
        final Scheduler ioScheduler = Schedulers.io();
        final Completable loaded2 = source2.subscribeOn(ioScheduler);
        // Errors from the first loader are passed to ResultMapper(1), so what it returns decides
        // whether the chain below goes on.
        final Completable chained2 = loaded2.onErrorResumeNext(new ResultMapper(1));
        final Scheduler computationScheduler = Schedulers.computation();
        final TimeUnit unit = TimeUnit.MILLISECONDS;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(computationScheduler, "scheduler is null");
        // A zero delay on the computation scheduler moves the completion signal off the io thread
        // before the next source is subscribed.
        final Completable icon = chained2.delay(0, unit, computationScheduler);

        final IconLoader resource3 = new IconLoader(context, 3, packageName);

        final Completable loaded3 = Completable.create(resource3).subscribeOn(ioScheduler);
        final Completable chained3 = loaded3.onErrorResumeNext(new ResultMapper(2));
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(computationScheduler, "scheduler is null");

        // concatArray subscribes these one after another: mode 2 icons, then mode 3 icons, then
        // the default wallpaper result, each starting only after the previous one completes.
        final Completable[] sources = {icon, chained3.delay(0, unit, computationScheduler), WallpaperBlur.getDefaultWallpaperResult(context)};
        final Scheduler scheduler = AndroidSchedulers.mainThread();
        final MultiTypeHandler handler = new MultiTypeHandler(this, 4);
        try {
            Completable.concatArray(sources).observeOn(scheduler).doOnSubscribe(disposables::add).subscribe(handler);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
        }
    }

    public final void loadDefault() {
        final Context parent = getHostActivity();
        if (parent == null) return;
        final Context context = parent.getApplicationContext();
        // Fallback when no package was given: the FolderMigrationTransaction task runs on io, and
        // its completion goes to StateHolder3 on the main thread.
        final FolderMigrationTransaction result = new FolderMigrationTransaction(context);

        final Completable source = Completable.create(result).subscribeOn(Schedulers.io());
        final Scheduler scheduler = AndroidSchedulers.mainThread();
        final StateHolder3 consumer = new StateHolder3(parent, context, false, 14);
        try {
            source.observeOn(scheduler).doOnSubscribe(disposables::add).subscribe(consumer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
        }
    }

    @Subscribe
    public void subscribe(@NonNull final SetupEvent event) {
        // Either loads right away or stores the choice, which is persisted in the saved state and
        // later read by onViewCreated.
        if (preloaded) {
            loadIcons(event.packageName);
        } else {
            // save for later
            packageName = event.packageName;
            completedTutorial = true;

            final View result = getView();
            if (result == null) return;

            result.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }
    }

}
