package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.memory.MemoryReleaseAppAdapter;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseFragment;

/**
 * Clicks of the memory-release screen (memory/MemoryReleaseFragment). kind 0: the tutorial overlay,
 * which ends the tutorial at once (as its delayed end does: RESULT_OK, then finish); kind 1: the
 * release button, which ends the background processes of the listed apps, then closes the screen
 * the same way.
 */
public final class MemoryReleaseClick implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public MemoryReleaseClick(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.requireActivity().setResult(Activity.RESULT_OK);
                this.fragment.requireActivity().finish();
                return;
            default:
                Activity activity = this.fragment.requireActivity();
                ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                RecyclerView.Adapter adapter = ((MemoryReleaseFragment) this.fragment).binding.appList.getAdapter();
                if (adapter instanceof ConcatAdapter) {
                    for (RecyclerView.Adapter child : ((ConcatAdapter) adapter).getAdapters()) {
                        if (child instanceof MemoryReleaseAppAdapter) {
                            for (ApplicationInfo info : ((MemoryReleaseAppAdapter) child).getApplicationInfoList()) {
                                manager.killBackgroundProcesses(info.packageName);
                            }
                        }
                    }
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
        }
    }
}
