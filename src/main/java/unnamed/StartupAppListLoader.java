/*
 * Loads the launchable activities that match one startup event and fills that event's list
 * preference. The class acts as both the RxJava Single source and its observer. subscribe runs the
 * query and emits the matches, and onSubscribe stores the disposable on the fragment. onSuccess
 * builds the entry labels, values and package-class pairs, then clicks the preference. onError
 * shows a failure message. The fragment caches the full list of launcher activities across loads.
 */
package unnamed;

import android.content.ComponentName;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.setting.StartupAppListPreference;
import jp.co.evbelio.android.launcher.R;

public final class StartupAppListLoader implements SingleObserver, SingleOnSubscribe {
    public final StartupAppSettingsFragment fragment;

    public final Context context;

    public final Event key;

    /**
     * The two constructors differ only in parameter order and set the same three fields.
     */
    public StartupAppListLoader(StartupAppSettingsFragment settings, Context context, Event key) {
        this.fragment = settings;
        this.context = context;
        this.key = key;
    }

    public StartupAppListLoader(StartupAppSettingsFragment settings, Event key, Context context) {
        this.fragment = settings;
        this.key = key;
        this.context = context;
    }

    @Override
    public void subscribe(SingleEmitter observer) {
        int resId = key.labelResId;
        StartupAppSettingsFragment settings = this.fragment;
        List list = settings.launcherActivities;
        // The launcher activity list is queried only while the fragment holds none, and later
        // loads reuse it.
        if (list == null) {
            settings.launcherActivities = AppHelper.queryLauncherActivities(context.getPackageManager());
        }
        // Emits the activities that CacheDispatchHub matches against the text of the event's label
        // resource.
        observer.onSuccess(CacheDispatchHub.getInstance(
                this.context).findMatchingActivities(
                        context.getString(resId), settings.launcherActivities));
    }

    @Override
    public void onError(Throwable th) {
        Context context = this.context;
        // The message is built from the failed string, with the load-list and try-again strings as
        // its arguments.
        int[] iArr = new int[]{R.string.load_list, R.string.try_again};

        ObjectUtils.showMessage(context, AnimUtils.buildMessage(context, R.string.failed, iArr));
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // Stores the disposable on the fragment, which gives the fragment a handle on the pending
        // load.
        fragment.loading = disposable;
    }

    @Override
    public void onSuccess(Object obj) {
        List<ResolveInfo> appInfoDataList = (List<ResolveInfo>) obj;
        Event key2 = this.key;
        StartupAppSettingsFragment settings = this.fragment;
        // The preference is looked up by the event's prefKey. If none is found, getContext throws.
        StartupAppListPreference startupAppListPreference = (StartupAppListPreference) settings.findPreference(key2.prefKey);
        Context context$ = startupAppListPreference.getContext();
        // When the list or the context is null, the entries stay as they were, yet the preference is
        // still refreshed below.
        if (appInfoDataList != null && context$ != null) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            PackageManager packageManager = context$.getPackageManager();
            for (ResolveInfo resolveInfo : appInfoDataList) {
                ApplicationInfo applicationInfo = null;
                try {
                    // A package that cannot be found skips
                    // its activity in all three lists, so the lists stay the same length and
                    // index-aligned.
                    applicationInfo = packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException unused) {
                }
                if (applicationInfo != null) {
                    ActivityInfo info = resolveInfo.activityInfo;
                    arrayList.add(AppHelper.getActivityLabel(packageManager, info));
                    ComponentName componentName = new ComponentName(info.packageName, info.name);
                    arrayList2.add(AnimUtils.joinComponent(componentName.getPackageName(), componentName.getClassName()));
                    arrayList3.add(new Pair(info.packageName, info.name));
                }
            }
            // Two fixed entries follow the apps. Each uses the same string as both label and
            // value, with a null pair, so a lookup in appEntries at their index gives null.
            arrayList.add(context$.getString(2131887832));
            arrayList2.add(context$.getString(2131887832));
            arrayList3.add((Object) null);
            arrayList.add(context$.getString(2131886498));
            arrayList2.add(context$.getString(2131886498));
            arrayList3.add((Object) null);
            startupAppListPreference.setEntries((CharSequence[]) arrayList.toArray(new String[arrayList.size()]));
            startupAppListPreference.setEntryValues((CharSequence[]) arrayList2.toArray(new String[arrayList2.size()]));
            // appEntries shares its indexes with the entries and values that were just set.
            startupAppListPreference.appEntries = arrayList3;
        }
        // The row is clicked again (its dialog, now with the list) only while the fragment is not hidden.
        if (!settings.isHidden()) {
            startupAppListPreference.performClick();
        }
    }


}
