/*
 * Shows the processes that the ActivityManager rates as background as a grid of apps, and either
 * switches to them or ends them, depending on a mode saved under "TaskManagerMode". onResume reads
 * the saved mode and calls setMode, which sets the two toggles and the close-all button, saves the
 * mode again and calls refresh. refresh rebuilds the grid from queryRunningApps and redraws the
 * memory text and bar. The static onAppSelected acts on the current value of the mode field, and
 * the close-all button opens a confirmation dialog whose listeners get the list queried at click
 * time. A touch outside the window's hit rectangle finishes the activity.
 */
package jp.co.evbelio.android.launcher.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.SettingStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * Shows running background apps in a grid. The stored mode decides what a tap does: mode 0
 * launches the app, mode 1 passes its package to OldHelpers.killBackgroundProcesses and reloads the list.
 */
public class HomeTaskManagerActivity extends Activity
{

    /**
     * 動作モード（0: スイッチャー, 1: キラー）
     */
    int mode;

    /** Grid of apps. */
    private GridView appGrid;

    /** Mode toggle. */
    private ToggleButton switcher;

    /** Mode toggle. */
    private ToggleButton killerToggle;

    /** Close all button. */
    private Button allCloseButton;

    /** Memory usage text. */
    private TextView availMemoryText;

    /** Memory usage bar. */
    private ProgressBar memoryBar;

    /**
     * アプリ一覧の更新を行う.
     */
    final void refresh()
    {
        // アイコン情報を取得
        ArrayList<RunningAppInfo> list = queryRunningApps();

        // 表示グリッドを更新
        TaskManagerAdapter adapter = new TaskManagerAdapter(this, this, R.layout.layout_taskmanager_cell, list);
        // A new adapter is built on every refresh, so the grid always shows the list just queried
        // instead of changing the old one.
        appGrid.setAdapter(adapter);

        // 表示項目が存在しない場合、一括終了ボタンをグレー表示
        if (list.size() == 0) {
            // An empty list disables close-all; in switcher mode setMode has already removed the
            // button from the layout, so this only shows in killer mode.
            allCloseButton.setEnabled(false);
        } else {
            allCloseButton.setEnabled(true);
        }

        // Redraw memory info.
        ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is in bytes and is divided twice to get megabytes; the total is divided only
        // once, so it comes in kilobytes, and both end up in MB.
        int availMem = (int)(info.availMem / 1024L / 1024L);
        int totalMem = (int)(android.support.v4.app.OldHelpers.getTotalMemoryKb() / 1024L);
        int usedMem = totalMem - availMem;
        // Example: with 2048 MB total and 512 MB available, used is 1536 and the ratio is 0.75, so
        // the label shows 75; the int cast truncates and does not round.
        double ratio = (double)usedMem / (double)totalMem;
        String usedText = String.format(getString(R.string.taskmanager_memory_usage), (int)(100.0 * ratio));
        availMemoryText.setText(usedText);
        // The bar works in MB, with total as its maximum and used as its progress, so its fill
        // matches the percentage in the text.
        memoryBar.setMax(totalMem);
        memoryBar.setProgress(usedMem);
    }

    /**
     * 動作モードを設定する.
     * @param mode 動作モード
     */
    private void setMode(final int mode)
    {
        // モードに応じて、ボタンの表示回避を切り替える
        if (mode == 0)
        {
            // Switcher mode checks only the switcher toggle and sets close-all to GONE, so the
            // button also takes no space in the layout.
            this.mode = 0;
            switcher.setChecked(true);
            killerToggle.setChecked(false);
            allCloseButton.setVisibility(View.GONE);
        } else
        if (mode == 1)
        {
            // Killer mode shows close-all. Any other value changes neither the field nor the
            // buttons, although the lines below still store it and refresh.
            this.mode = 1;
            switcher.setChecked(false);
            killerToggle.setChecked(true);
            allCloseButton.setVisibility(View.VISIBLE);
        }
        // モードの保存
        SettingStore.putInt(getApplicationContext(), "TaskManagerMode", mode);

        // アプリ一覧の更新
        refresh();
    }

    /**
     * 選択されたアプリを、モードに応じて起動または終了する.
     */
    static void onAppSelected(HomeTaskManagerActivity activity, RunningAppInfo appInfo)
    {
        String packageName = appInfo.packageName;
        String className = appInfo.className;
        // Mode 0 sends an explicit ACTION_MAIN intent to the base activity class found by
        // queryRunningApps; if the start fails, for example with ActivityNotFoundException, a
        // toast is shown and the app does not crash.
        if (activity.mode == 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName(packageName, className);
                activity.startActivity(intent);
            } catch (Exception ex) {
                Toast.makeText(activity, R.string.taskmanager_start_error, Toast.LENGTH_LONG).show();
                ex.printStackTrace();
            }
        } else if (activity.mode == 1) {
            // After the kill request the list is queried again, so the grid drops the app if its
            // process has gone.
            android.support.v4.app.OldHelpers.killBackgroundProcesses(activity.getApplicationContext(), packageName);
            activity.refresh();
        }
    }

    /**
     * アプリケーション情報を取得します.
     */
    private ArrayList<RunningAppInfo> queryRunningApps() {
        ArrayList<RunningAppInfo> runningApps = new ArrayList<RunningAppInfo>();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager pm = getPackageManager();
        // Only processes whose importance is exactly IMPORTANCE_BACKGROUND are kept; foreground,
        // visible and service processes are skipped.
        List<ActivityManager.RunningAppProcessInfo> runningList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningInfo : runningList) {
            try {
                // The process name is looked up as a package name; a name that is not a package,
                // such as one with a ":suffix", throws NameNotFoundException and is logged and
                // skipped.
                ApplicationInfo appInfo = pm.getApplicationInfo(runningInfo.processName, 0);
                if (runningInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    // アプリケーション情報（ラベル・アイコン・パッケージ名）
                    RunningAppInfo runningApp = new RunningAppInfo(this);
                    runningApp.label = (String)pm.getApplicationLabel(appInfo);
                    runningApp.icon = pm.getApplicationIcon(appInfo);
                    runningApp.packageName = appInfo.packageName;
                    runningApps.add(runningApp);
                }
            } catch (PackageManager.NameNotFoundException ex) {
                Logger.error("HomeTaskManagerActivity", ex);
            }
        }

        // 表示可能な最大数（99）の起動中タスクを抽出
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(99);

        // 起動中のアクティビティを、パッケージ名と関連付け
        Iterator<RunningAppInfo> it = runningApps.iterator();
        // Second pass: each app takes the class of the first task whose base activity is in its
        // package. The iterator is used so entries can be removed during the walk without a
        // ConcurrentModificationException.
        while (it.hasNext()) {
            RunningAppInfo runningApp = it.next();
            for (ActivityManager.RunningTaskInfo runningTask : runningTasks) {
                ComponentName name = runningTask.baseActivity;
                if (runningApp.packageName.equals(name.getPackageName())) {
                    runningApp.className = name.getClassName();
                    break;
                }
            }
            // クラス名が取得できなかった場合は、アプリの起動は行わない
            if (runningApp.className == null) {
                // Apps with no matching task are dropped, so every returned entry has a non-null
                // className that onAppSelected can launch.
                it.remove();
            }
        }
        return runningApps;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The decor view's hit rectangle is compared with the event coordinates; a touch outside
        // it finishes the activity, and the event is still passed on afterwards.
        Rect dialog_bounds = new Rect();
        getWindow().getDecorView().getHitRect(dialog_bounds);
        if (!dialog_bounds.contains((int)event.getX(), (int)event.getY())) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * アプリの一括強制終了ボタンを押したときのイベントを取得します.
     */
    public void onAllCloseClick(View view) {
        // The list is queried again instead of being taken from the grid, and this same list is
        // handed to the confirm listener.
        ArrayList<RunningAppInfo> runningApps = queryRunningApps();
        int count = runningApps.size();
        // アプリが実行中でない場合の処理
        if (count == 0) {
            Toast.makeText(this, R.string.taskmanager_work_application_nothing, Toast.LENGTH_LONG).show();
        } else {
            // The dialog is not shown while the activity is finishing, so no window is attached to
            // an activity that is going away.
            if (!isFinishing()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(R.string.taskmanager_all_application_close_confirm);

                // アプリの強制終了
                alert.setPositiveButton(android.R.string.yes, new CloseAllConfirmListener(this, runningApps));
                // 処理をキャンセル
                alert.setNegativeButton(android.R.string.no, new CloseAllCancelListener(this));

                alert.create().show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskmanager);

        // Only views are bound here; the mode and the first list load come from onResume, so the
        // grid is filled again each time the activity comes back to the foreground.
        appGrid = (GridView)findViewById(R.id.app_grid);
        appGrid.setOnItemClickListener(new AppItemClickListener(this));
        switcher = (ToggleButton)findViewById(R.id.switcher);
        killerToggle = (ToggleButton)findViewById(R.id.killer);
        allCloseButton = (Button)findViewById(R.id.all_close);
        availMemoryText = (TextView)findViewById(R.id.avail_memory);
        memoryBar = (ProgressBar)findViewById(R.id.memory_bar);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    public void onKillerClick(View view)
    {
        // setMode also saves the choice and reloads the list.
        setMode(1);
    }

    public void onSwitcherClick(View view)
    {
        setMode(0);
    }

    @Override
    protected void onResume()
    {
        // Mode 0 is the default when nothing is stored; setMode then also refreshes the list.
        super.onResume();
        // モードの取得
        setMode(SettingStore.getInt(getApplicationContext(), "TaskManagerMode", 0));
    }
}
