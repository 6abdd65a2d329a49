package unnamed;

import android.content.Intent;
import android.view.View;

import jp.co.evbelio.android.launcher.memory.MemoryReleaseConfirmFragment;

public final class MemoryReleaseClickListener implements View.OnClickListener {

  // 0: restart home and release memory; otherwise just close
  public final int mode;
  public final MemoryReleaseConfirmFragment fragment;

  public MemoryReleaseClickListener(MemoryReleaseConfirmFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    int i = this.mode;
    MemoryReleaseConfirmFragment memoryReleaseConfirmFragment = this.fragment;
    switch (i) {
      case 0:
        // Relaunches this app's own home activity in a new task; the extra asks it to start
        // releasing memory.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setPackage(memoryReleaseConfirmFragment.requireContext().getPackageName());
        intent.addCategory("android.intent.category.HOME");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("startMemoryRelease", true);
        memoryReleaseConfirmFragment.startActivity(intent);
        // The confirmation activity closes only after the relaunch has been requested.
        memoryReleaseConfirmFragment.requireActivity().finish();
        return;
      default:
        memoryReleaseConfirmFragment.requireActivity().finish();
        return;
    }
  }
}
