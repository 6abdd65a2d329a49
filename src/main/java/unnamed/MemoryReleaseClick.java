package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Clicks of the memory-release screen (memory/MemoryReleaseFragment). kind 0: the tutorial overlay,
 * which ends the tutorial at once (as its delayed end does: RESULT_OK, then finish); kind 1: the
 * release button, which relaunches this app's home asking it to release memory (as the confirm
 * screen's positive button does), then closes the screen.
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
                this.fragment.requireActivity().setResult(-1);
                this.fragment.requireActivity().finish();
                return;
            default:
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setPackage(this.fragment.requireContext().getPackageName());
                intent.addCategory("android.intent.category.HOME");
                intent.addFlags(0x10000000);
                intent.putExtra("startMemoryRelease", true);
                this.fragment.startActivity(intent);
                this.fragment.requireActivity().finish();
                return;
        }
    }
}
