package lib.app.base.core.common.home.memory;

import android.view.View;

import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseAdFragment;

/** Until the release is done, a tap on its screen is taken and does nothing (the home under it gets none). */
public final class RootClickListener implements View.OnClickListener {
    public final MemoryReleaseAdFragment fragment;

    public RootClickListener(MemoryReleaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
