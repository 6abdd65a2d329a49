/*
 * Lists the app's own processes as ProcessDetails and finds the current one. getRunningProcesses
 * filters ActivityManager's running processes to the app's uid and builds one entry for each.
 * getCurrentProcess returns the entry matching this pid, or builds one from the platform's
 * process-name APIs when the pid is not listed.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessInfoHelper {
  public static final ProcessInfoHelper INSTANCE = new ProcessInfoHelper();

  public final ProcessDetails getCurrentProcess(Context context) {
    context.getClass();
    int pid = android.os.Process.myPid();
    for (Object process : getRunningProcesses(context)) {
      if (((ProcessDetailsValue) process).pid == pid) {
        return (ProcessDetails) process;
      }
    }
    // The current process was not listed, so describe it directly.
    int sdkInt = Build.VERSION.SDK_INT;
    String processName;
    // API levels above 33 use myProcessName, levels 28 through 33 use Application.getProcessName,
    // and older levels or a null name give an empty string.
    if (sdkInt > 33) {
      processName = android.os.Process.myProcessName();
    } else if (sdkInt >= 28) {
      processName = Application.getProcessName();
      if (processName == null) {
        processName = "";
      }
    } else {
      processName = "";
    }
    ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
    builder.processName = processName;
    builder.pid = pid;
    // Bits 1, 2 and 4 of setMask mark pid, importance and isDefaultProcess as set; both builders
    // set all three before build.
    builder.setMask = (byte) (builder.setMask | 1);
    // The fallback entry has importance 0 and is never the default process.
    builder.importance = 0;
    builder.isDefaultProcess = false;
    builder.setMask = (byte) (builder.setMask | 2 | 4);
    return builder.build();
  }

  public static ArrayList getRunningProcesses(Context context) {
    Object systemService;
    List runningAppProcesses;
    context.getClass();
    int uid = context.getApplicationInfo().uid;
    String packageName = context.getApplicationInfo().processName;
    systemService = context.getSystemService("activity");
    ActivityManager activityManager = null;
    if (systemService instanceof ActivityManager) {
      activityManager = (ActivityManager) systemService;
    }

    // A missing or non-ActivityManager service, or a null process list, leaves an empty list
    // instead of failing.
    if (activityManager == null || (runningAppProcesses = activityManager.getRunningAppProcesses()) == null) {
      runningAppProcesses = DefaultValues.EMPTY;
    }
    Iterator iterator = CollectionUtils.toArrayList((Iterable) runningAppProcesses).iterator();
    ArrayList matchingUidProcesses = new ArrayList();
    while (iterator.hasNext()) {
      Object next = iterator.next();
      if (((ActivityManager.RunningAppProcessInfo) next).uid == uid) {
        matchingUidProcesses.add(next);
      }
    }
    ArrayList combinedList = new ArrayList(IterableUtils.sizeOrDefault(matchingUidProcesses, 10));

    for (Object item : matchingUidProcesses) {
      ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) item;
      ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
      String processName = processInfo.processName;
      if (processName == null) {
        // One nameless process ends the whole listing: it is reported and null is returned instead
        // of a partial list.
        ErrorLogger.reportNull("Null processName");
        return null;
      }
      builder.processName = processName;
      builder.pid = processInfo.pid;
      builder.setMask = (byte) (builder.setMask | 1);
      builder.importance = processInfo.importance;
      builder.setMask = (byte) (builder.setMask | 2);
      // Only the process whose name equals the application info's processName is marked as
      // default.
      builder.isDefaultProcess = NodeUtils.areEqual(processName, packageName);
      builder.setMask = (byte) (builder.setMask | 4);
      combinedList.add(builder.build());
    }

    return combinedList;
  }
}
