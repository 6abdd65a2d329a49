package lib.app.base.core.common.home.memory;

import android.view.View;

import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseAdFragment;

/** A tap on the finished release screen returns to the home. */
public final class CloseClickListener implements View.OnClickListener {
    public final MemoryReleaseAdFragment fragment;

    public CloseClickListener(MemoryReleaseAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.returnToHome();
    }
}
