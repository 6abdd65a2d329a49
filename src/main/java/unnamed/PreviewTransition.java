/*
 * Each createFragment call makes a new preview fragment and a new arguments Bundle, so no two
 * previews share state.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyHomeFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment;

/**
 * Builds a DIY preview (kind 0 home, 1 drawer, 2 folder, 3 menu) drawn at the given scale, passed
 * as the "itemScale" argument.
 */
public final class PreviewTransition extends FragmentProvider {
    public final float scale;
    public final int kind;

    public PreviewTransition(float scale, int kind) {
        this.scale = scale;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        Fragment preview;
        switch (kind) {
            case 0:
                preview = new DiyHomeFragment();
                break;
            case 1:
                preview = new DiyDrawerFragment();
                break;
            case 2:
                preview = new DiyFolderFragment();
                break;
            // Kind 3 and every value not listed, such as 7, fall through to the menu preview.
            default:
                preview = new DiyMenuFragment();
                break;
        }
        Bundle arguments = new Bundle();
        // The scale is stored unchanged, e.g. 0.5f, under the key "itemScale".
        arguments.putFloat("itemScale", scale);
        // Arguments are set before the fragment is returned, so they are in place before it is
        // attached.
        preview.setArguments(arguments);
        return preview;
    }
}
