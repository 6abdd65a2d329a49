/*
 * Static wrappers over newer Android platform calls: back-invocation dispatchers, the locale
 * manager, text layout options, accessibility node data and package info, plus a lookup of the
 * calling app's processes. getCurrentProcess builds on getRunningProcesses, which lists only
 * processes that share the app's uid and marks the one named like the application's declared
 * process. When the current pid is not in that list, getCurrentProcess builds an entry from the
 * platform's own process-name queries. The back-callback helpers register at overlay priority. A
 * callback added through them is removed from the same dispatcher through the matching unregister
 * helper.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Process;
import android.text.BoringLayout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.window.PopupLayout;

import com.google.android.gms.common.util.ProcessUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class CompatHelper {
    public static OnBackInvokedDispatcher findBackDispatcher(Toolbar toolbar) {
        return toolbar.findOnBackInvokedDispatcher();
    }

    public static ArrayList<ProcessEntry> getRunningProcesses(Context context) {
        Objects.requireNonNull(context);
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;

        // A missing or unexpected service gives a null manager, and a null process list is treated
        // like an empty one. The method then returns an empty list instead of failing.
        Object systemService = context.getSystemService("activity");
        ActivityManager manager;
        if (systemService instanceof ActivityManager) {
            manager = (ActivityManager) systemService;
        } else {
            manager = null;
        }
        List runningAppProcesses;
        if (manager == null || (runningAppProcesses = manager.getRunningAppProcesses()) == null) {
            runningAppProcesses = EmptyCollection.INSTANCE;
        }
        ArrayList list = CollectionUtils.copyOf((Iterable) runningAppProcesses);
        ArrayList arrayList2 = new ArrayList();
        for (Object next : list) {
            // Keeps only processes running under this app's uid, so other apps' processes never
            // appear.
            if (((ActivityManager.RunningAppProcessInfo) next).uid == uid) {
                arrayList2.add(next);
            }
        }
        ArrayList<ProcessEntry> arrayList3 = new ArrayList<>(ListUtils.sizeHint(arrayList2, 10));
        for (Object next : arrayList2) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) next;
            // Each entry carries name, pid and importance. The flag is set only when the process
            // name equals the application's declared processName, so a separately named child
            // process of the same app gets false.
            arrayList3.add(new ProcessEntry(
                    Objects.requireNonNull(runningAppProcessInfo.processName),
                    runningAppProcessInfo.pid,
                    runningAppProcessInfo.importance,
                    ObjectUtils.equalsSafe(runningAppProcessInfo.processName, processName)
            ));
        }
        return arrayList3;
    }

    /**
     * Scans the uid-filtered list for the entry whose pid equals Process.myPid(); the first match
     * wins.
     */
    public static ProcessEntry getCurrentProcess(Context context) {
        Objects.requireNonNull(context);
        int processId = Process.myPid();
        ArrayList processes = getRunningProcesses(context);
        List list = processes;
        Iterator iterator2 = list.iterator();
        Object ret = null;
        while (true) {
            if (!iterator2.hasNext()) break;
            Object element = iterator2.next();
            if (((ProcessEntry) element).pid == processId) {
                ret = element;
                break;
            }
        }

        ProcessEntry processEntry3 = (ProcessEntry) ret;
        // Fallback when the pid was not found, for example because the list came back empty. The
        // entry gets importance 0 and is never marked as the main process.
        if (processEntry3 == null) {
            String str;
            // Above API 33 the name comes from Process.myProcessName. On API 28 to 33 it comes
            // from Application.getProcessName. Below 28, or when that call returns null,
            // ProcessUtils is asked, and an empty string is the last resort.
            if (Build.VERSION.SDK_INT > 33) {
                str = Process.myProcessName();
                Objects.requireNonNull(str);
            } else if (28 > Build.VERSION.SDK_INT || (str = Application.getProcessName()) == null) {
                str = ProcessUtils.getMyProcessName();
                if (str == null) {
                    str = "";
                }
            }
            return new ProcessEntry(str, processId, 0, false);
        }
        return processEntry3;
    }

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static PackageInfo getOwnPackageInfo(PackageManager packageManager, Context context)
            throws PackageManager.NameNotFoundException {
        // Flags of 0 request no optional sections. If the package is not found,
        // NameNotFoundException reaches the caller.
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    public static Object getParcelableCompat(Bundle bundle, String key) {
        // Uses the class-typed getParcelable overload, so only a ParcelableType value is returned
        // for the key.
        return bundle.getParcelable(key, ParcelableType.class);
    }

    public static String getUniqueIdCompat(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static final BoringLayout.Metrics createBoringMetrics(CharSequence charSequence, TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic) {
        // Passes true for fallback line spacing and no metrics to reuse, so a new Metrics is
        // allocated. The call returns null when the text is not boring.
        return BoringLayout.isBoring(charSequence, textPaint, textDirectionHeuristic, true, null);
    }

    public static final boolean isBoringFallbackEnabled(BoringLayout boringLayout) {
        return boringLayout.isFallbackLineSpacingEnabled();
    }

    public static final boolean isStaticFallbackEnabled(StaticLayout staticLayout) {
        return staticLayout.isFallbackLineSpacingEnabled();
    }

    public static boolean isSelectedChildEnabled(SelectableGroup selectableGroup) {
        return selectableGroup.isSelectedChildViewEnabled();
    }

    public static boolean isTextSelectableCompat(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    /**
     * The Object argument must be a LocaleManager, otherwise the cast throws ClassCastException;
     * the same holds for the setter below.
     */
    public static LocaleList getApplicationLocalesCompat(Object obj) {
        return ((LocaleManager) obj).getApplicationLocales();
    }

    public static void setApplicationLocalesCompat(Object obj, LocaleList localeList) {
        ((LocaleManager) obj).setApplicationLocales(localeList);
    }

    public static final void registerBackCallback(PopupLayout popupLayout, Object obj) {
        // Registers only when obj is an OnBackInvokedCallback and the popup currently has a
        // dispatcher; otherwise the call does nothing.
        if (obj instanceof OnBackInvokedCallback) {
            OnBackInvokedDispatcher findOnBackInvokedDispatcher = popupLayout.findOnBackInvokedDispatcher();
            if (findOnBackInvokedDispatcher != null) {
                findOnBackInvokedDispatcher.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                        (OnBackInvokedCallback)obj
                );
            }
        }
    }

    public static final void unregisterBackCallback(PopupLayout popupLayout, Object obj) {
        // Skips a null callback or a popup without a dispatcher. Any non-null obj is cast to
        // OnBackInvokedCallback without a type check.
        if (obj != null) {
            OnBackInvokedDispatcher findOnBackInvokedDispatcher = popupLayout.findOnBackInvokedDispatcher();
            if (findOnBackInvokedDispatcher != null) {
                findOnBackInvokedDispatcher.unregisterOnBackInvokedCallback((OnBackInvokedCallback) obj);
            }
        }
    }

    public static BackCallbackAdapter registerBackCallbackAdapter(Object obj,
                                                                            BackListener backListener) {
        // Wraps the listener in a new adapter and registers it at overlay priority. The returned
        // adapter is the handle to pass to unregisterCallback or unregisterAdapterCallback later.
        BackCallbackAdapter backCallbackAdapter = new BackCallbackAdapter(backListener, 0);
        ((OnBackInvokedDispatcher) obj).registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                backCallbackAdapter
        );
        return backCallbackAdapter;
    }

    public static final void setLineBreakConfig(StaticLayout.Builder builder, int i, int i2) {
        // i is the line-break style and i2 the word style. Both are LineBreakConfig constants,
        // applied in that order.
        LineBreakConfig lineBreakConfig = new LineBreakConfig.Builder().setLineBreakStyle(i).setLineBreakWordStyle(i2).build();
        builder.setLineBreakConfig(lineBreakConfig);
    }

    public static void setSelectedChildEnabled(SelectableGroup selectableGroup, boolean z) {
        selectableGroup.setSelectedChildViewEnabled(z);
    }

    public static void registerCallback(Object obj, Object obj2) {
        // Both parameters are typed Object and cast here: obj must be an OnBackInvokedDispatcher
        // and obj2 an OnBackInvokedCallback.
        OnBackInvokedDispatcher onBackInvokedDispatcher = (OnBackInvokedDispatcher) obj;
        OnBackInvokedCallback onBackInvokedCallback = (OnBackInvokedCallback) obj2;
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, onBackInvokedCallback);
    }

    public static void unregisterCallback(Object obj, BackCallbackAdapter backCallbackAdapter) {
        // obj must be the dispatcher the adapter was registered on.
        OnBackInvokedDispatcher onBackInvokedDispatcher = (OnBackInvokedDispatcher) obj;

        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backCallbackAdapter);
    }

    public static void unregisterAdapterCallback(Object obj, BackCallbackAdapter backCallbackAdapter) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = (OnBackInvokedDispatcher) obj;

        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backCallbackAdapter);
    }
}
