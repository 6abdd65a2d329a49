package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.old.home.deco.StampsFragment;

/**
 * A stamp in the stamp strip (kind 1: an app's stamp, kind 0: the default stamp): the tapped
 * stamp becomes the only selected one and the grid loads the stamps of its tag (the app's package
 * name, or "default").
 */
public final class StampClickListener implements View.OnClickListener {
    public final StampsFragment fragment;
    public final int kind;

    public StampClickListener(StampsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectExclusive(view);
        this.fragment.loadStamps((String) view.getTag());
    }
}
