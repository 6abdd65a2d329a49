/*
 * Callback for the memory release screen, with two actions picked by index. Index 0 takes a Long,
 * marks the hosting activity's result as OK and finishes it. Any other index takes Unit and
 * refreshes the screen from the fragment's MemoryMonitor: the score text, the usage text, and the
 * progress colour and value. It then rebuilds the list of apps and hands it to the list adapters.
 * The monitor and the binding are null-checked at each read, so a call made before they are set
 * ends in ObjectUtils.throwUninitialized or in the throw null after it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.recyclerview.widget.ConcatAdapter;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.databinding.FragmentMemoryReleaseBinding;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseAppAdapter;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseFragment;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseInfoAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MemoryReleaseAction implements Function1<Object, Unit> {
    public final int index;
    public final MemoryReleaseFragment owner;

    /**
     * kind selects the action and is stored as index.
     */
    public MemoryReleaseAction(MemoryReleaseFragment memoryReleaseFragment, int kind) {
        this.index = kind;
        this.owner = memoryReleaseFragment;
    }

    @Override
    public final Unit invoke(Object obj) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        MemoryReleaseFragment memoryReleaseFragment = this.owner;
        switch (index) {
            // The Long argument is only null-checked; its value is not used.
            case 0: {
                ((Long) obj).getClass();
                // setResult runs before finish, so the result is in place when the activity
                // closes.
                memoryReleaseFragment.requireActivity().setResult(Activity.RESULT_OK);
                memoryReleaseFragment.requireActivity().finish();
                return unit;
            }
            // The Unit argument is only null-checked; it carries no data.
            default:
                ((Unit) obj).getClass();
                MemoryMonitor infos = memoryReleaseFragment.getAdManager();
                if (infos == null) {
                    // If throwUninitialized returned, throw null would still end the branch, so
                    // the code below always sees a non-null monitor.
                    ObjectUtils.throwUninitialized("memoryInfos");
                    throw null;
                }
                // lastPercent is subtracted from 100. For example, lastPercent 70 gives 30, which
                // is shown in the score text and later set as the progress value.
                int freePercent = 100 - infos.lastPercent;
                // The binding is read again at each use rather than kept in a local, so each read
                // is null-checked on its own.
                FragmentMemoryReleaseBinding scoreBinding = memoryReleaseFragment.binding;
                if (scoreBinding == null) {
                    ObjectUtils.throwUninitialized("binding");
                    throw null;
                }
                scoreBinding.scoreText.setText(memoryReleaseFragment.getResources().getString(R.string.memory_release_score, freePercent));
                FragmentMemoryReleaseBinding usageBinding = memoryReleaseFragment.binding;
                if (usageBinding == null) {
                    ObjectUtils.throwUninitialized("binding");
                    throw null;
                }
                TextView textView = usageBinding.usageText;
                Resources resources = memoryReleaseFragment.getResources();
                MemoryMonitor usageInfos = memoryReleaseFragment.getAdManager();
                if (usageInfos == null) {
                    ObjectUtils.throwUninitialized("memoryInfos");
                    throw null;
                }
                // Total and available memory are each divided by 1024 before use. Example:
                // totalMemory 4096 and availableMemory 1024 give 4.0 total and 3.0 used.
                float totalMb = usageInfos.totalMemory / 1024.0f;
                if (usageInfos == null) {
                    ObjectUtils.throwUninitialized("memoryInfos");
                    throw null;
                }
                float usedMb = totalMb - usageInfos.availableMemory / 1024.0f;
                MemoryMonitor totalInfos = memoryReleaseFragment.getAdManager();
                if (totalInfos == null) {
                    ObjectUtils.throwUninitialized("memoryInfos");
                    throw null;
                }
                // The total shown is recomputed from a fresh getAdManager call instead of reusing
                // totalMb.
                textView.setText(resources.getString(R.string.memory_release_use, Float.valueOf(usedMb), Float.valueOf(totalInfos.totalMemory / 1024.0f)));
                MemoryMonitor colorInfos = memoryReleaseFragment.getAdManager();
                if (colorInfos == null) {
                    ObjectUtils.throwUninitialized("memoryInfos");
                    throw null;
                }
                int color;
                // The colour has three levels. It is float_primary when canAllocate accepts the
                // context with false. Otherwise it is error when isPressureHigh reports true, and
                // yellow in all other cases.
                if (colorInfos.canAllocate(memoryReleaseFragment.requireContext(), false)) {
                    Resources colorResources = memoryReleaseFragment.getResources();
                    ThreadLocal typedValues = ColorHolder.typedValues;
                    color = colorResources.getColor(R.color.float_primary, null);
                } else {
                    MemoryMonitor pressureInfos = memoryReleaseFragment.getAdManager();
                    if (pressureInfos == null) {
                        ObjectUtils.throwUninitialized("memoryInfos");
                        throw null;
                    }
                    if (pressureInfos.isPressureHigh(memoryReleaseFragment.requireContext())) {
                        Resources colorResources = memoryReleaseFragment.getResources();
                        ThreadLocal typedValues = ColorHolder.typedValues;
                        color = colorResources.getColor(R.color.error, null);
                    } else {
                        Resources colorResources = memoryReleaseFragment.getResources();
                        ThreadLocal typedValues = ColorHolder.typedValues;
                        color = colorResources.getColor(R.color.yellow, null);
                    }
                }
                FragmentMemoryReleaseBinding indicatorBinding = memoryReleaseFragment.binding;
                if (indicatorBinding == null) {
                    ObjectUtils.throwUninitialized("binding");
                    throw null;
                }
                indicatorBinding.progressIndicator.setIndicatorColor(color);
                FragmentMemoryReleaseBinding progressBinding = memoryReleaseFragment.binding;
                if (progressBinding == null) {
                    ObjectUtils.throwUninitialized("binding");
                    throw null;
                }
                // The progress shows the same free percentage as the score text, in the colour
                // picked above.
                progressBinding.progressIndicator.setProgress(freePercent);
                // The skip list comes from the skip_list string array, and installed applications
                // are requested with flags 0.
                PackageManager packageManager = memoryReleaseFragment.requireActivity().getPackageManager();
                String[] stringArray = memoryReleaseFragment.getResources().getStringArray(R.array.skip_list);
                stringArray.getClass();
                List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
                installedApplications.getClass();
                ArrayList arrayList = new ArrayList();
                // Keeps the order given by getInstalledApplications. Examples: a stopped app is
                // dropped even if it is listed, a listed system app is kept, and an unlisted user
                // app that has a launcher activity and is not this app is kept.
                for (Object element : (Iterable) installedApplications) {
                    ApplicationInfo applicationInfo = (ApplicationInfo) element;
                    // Stopped packages are always left
                    // out, even those in the skip list.
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != ApplicationInfo.FLAG_STOPPED) {
                        // Packages in the array are listed without the system and launcher checks.
                        if (!kotlin.collections.ArraysKt.contains(stringArray, applicationInfo.packageName)) {
                            // System apps are dropped. Other packages are also dropped when they have
                            // no launcher activity or are this app itself.
                            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                                continue;
                            }
                            PackageManager activityPackageManager = memoryReleaseFragment.requireActivity().getPackageManager();
                            // Queries MAIN activities in the LAUNCHER category, restricted to this
                            // package. An empty result means the package has no launcher entry.
                            Intent intent = new Intent();
                            intent.addCategory("android.intent.category.LAUNCHER");
                            intent.setAction("android.intent.action.MAIN");
                            intent.setPackage(applicationInfo.packageName);
                            List<ResolveInfo> queryIntentActivities = activityPackageManager.queryIntentActivities(intent, 0);
                            queryIntentActivities.getClass();
                            // Comparing with the hosting activity's package name keeps this app
                            // out of its own list.
                            if (queryIntentActivities.isEmpty() || ObjectUtils.areEqual(applicationInfo.packageName, memoryReleaseFragment.requireActivity().getPackageName())) {
                                continue;
                            }
                        }
                        // Reached by apps that are not stopped and either are in the skip list or
                        // pass the system, launcher and own-package checks.
                        arrayList.add(element);
                    }
                }
                FragmentMemoryReleaseBinding listBinding = memoryReleaseFragment.binding;
                if (listBinding == null) {
                    ObjectUtils.throwUninitialized("binding");
                    throw null;
                }
                // If the list has no adapter, or one that is not a ConcatAdapter, the filtered
                // list is built but handed to nobody.
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = listBinding.appList.getAdapter();
                ConcatAdapter recyclerAdapter = adapter instanceof ConcatAdapter ? (ConcatAdapter) adapter : null;
                if (recyclerAdapter != null) {
                    List<androidx.recyclerview.widget.RecyclerView.Adapter> unmodifiableList = (List) recyclerAdapter.getAdapters();
                    if (unmodifiableList != null) {
                        // Each child that is a MemoryReleaseAppAdapter or a
                        // MemoryReleaseInfoAdapter receives the same ArrayList instance; other
                        // children are left alone.
                        for (androidx.recyclerview.widget.RecyclerView.Adapter child : unmodifiableList) {
                            if (child instanceof MemoryReleaseAppAdapter) {
                                MemoryReleaseAppAdapter toggleAdapter = (MemoryReleaseAppAdapter) child;
                                toggleAdapter.setApplicationInfoList(arrayList);
                            }
                            if (child instanceof MemoryReleaseInfoAdapter) {
                                MemoryReleaseInfoAdapter appInfoAdapter = (MemoryReleaseInfoAdapter) child;
                                appInfoAdapter.setApplicationInfoList(arrayList);
                            }
                        }
                    }
                }
                return unit;
        }
    }
}
