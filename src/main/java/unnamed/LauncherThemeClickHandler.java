package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Keeps the activity only weakly, so this listener does not keep a finished activity in memory.
 */
public class LauncherThemeClickHandler implements View.OnClickListener, Clearable {
    public static final int DEFAULT_FLAGS = 0;
    public final WeakReference<BaseActivity> activityRef;
    public AppDialog dialog;
    public String searchKey;

    public LauncherThemeClickHandler(BaseActivity activity, String str) {
        this.activityRef = new WeakReference<>(activity);
        this.dialog = null;
        this.searchKey = str;
    }

    /**
     * Returns null once the activity has been collected or ActivityUtils2 reports it unusable.
     * Callers must treat null as "do nothing".
     */
    public final BaseActivity getActivity() {
        BaseActivity activity = this.activityRef.get();
        if (ActivityUtils2.isUnusable(activity)) {
            return null;
        }
        return activity;
    }

    /**
     * Shows a toast, then maps the matches on the background pool and delivers the result on the
     * main thread through AdTemplate.
     */
    public final void showChooser(Context context, String force, List<ComponentName> matches) {
        ObjectUtils.showToast(context, 2131887278);

        Observable observableArray = Observable.fromIterable(matches);

        LauncherInitializer launcherInitializer = new LauncherInitializer(context, 0);

        Observable mapObservable = observableArray.map(launcherInitializer::apply);

        ArrayList arrayList = new ArrayList();

        Supplier ring = () -> arrayList;

        BiConsumer<List, Object> collector = List::add;

        Single combined = mapObservable.collect(ring, collector);

        ResultMapper mapper = new ResultMapper(context, force);

        Single<?> flatMapSingle = combined.flatMap(mapper);

        Single<?> cSingle = flatMapSingle.subscribeOn(Schedulers.io());

        Scheduler scheduler3 = AndroidSchedulers.mainThread();

        AdTemplate adTemplate = new AdTemplate(this, context, force, matches, 1);
        try {
            // A NullPointerException is rethrown unchanged; any other Throwable is wrapped with
            // the "subscribeActual failed" message.
            cSingle.observeOn(scheduler3).subscribe(adTemplate);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Any other failure is rethrown wrapped with this message
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    /**
     * Returns false for an empty search key, and for a single match whose launch fails. Any other
     * count, including zero, opens the chooser and returns true.
     */
    public final boolean tryLaunch(BaseActivity activity) {
        Context applicationContext = activity.getApplicationContext();

        if (TextUtils.isEmpty(this.searchKey)) {
            return false;
        }

        List<ComponentName> components = CacheDispatchHub.getInstance(applicationContext)
                .getComponents(this.searchKey);

        int i1 = components.size();

        if (i1 == 1) {
            ComponentName componentName = components.get(0);

            Object[] arrObject = {componentName.getPackageName(), componentName.getClassName()};

            String str = AnimUtils.componentKey((String) arrObject[0], (String) arrObject[1]);

            // The themes and my-page targets are started by class instead of by component intent.
            if (TextUtils.equals(AppHelper.getThemesActivityName(applicationContext), str)) {
                return Utf8Processor.startActivityClass(activity, ThemesActivity.class, -1);
            } else if (TextUtils.equals(AppHelper.getMyPageActivityName(applicationContext), str)) {
                return Utf8Processor.startActivityClass(activity, MyPageActivity.class, -1);
            } else {
                // makeRestartActivityTask starts the component as the root of a new, cleared task.
                Intent intentA = Intent.makeRestartActivityTask(componentName);

                boolean zStartActivitySafely = Utf8Processor.startActivitySafely(activity, intentA, -1);

                // If launching fails, the chooser is still shown, but false is returned, so
                // onClick also shows its toast.
                if (!zStartActivitySafely) {
                    showChooser(applicationContext, this.searchKey, components);
                }

                return zStartActivitySafely;
            }
        }

        showChooser(applicationContext, this.searchKey, components);

        return true;
    }

    @Override
    public void clear() {
        Dialog dialog = this.dialog;
        // Dismisses only a dialog that is showing; calling this with no dialog, or with one that
        // is already closed, does nothing.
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

        // The toast below is shown only when tryLaunch returns false.
        if (tryLaunch(activity)) {
            return;
        }

        Context applicationContext = activity.getApplicationContext();

        String formatted = AnimUtils.buildMessage(
                applicationContext,
                2131886601,
                2131887920,
                2131887760
        );

        ObjectUtils.showLongToast(applicationContext, formatted);
    }
}
