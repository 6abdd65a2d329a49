/*
 * Schedules work on the ad group's message queue for three view callbacks: showing a view posts an
 * AdSwipeTask at once, hiding one posts a Dispatcher half a second later, and releasing does
 * nothing. The constructor only captures its arguments in final fields, and each posted task
 * receives this listener.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

public final class AdSwipeListener implements ViewListener {
    public final DrawerFragment drawerFragment;

    public final SwipedAdGroup adGroup;

    public final View view;

    public final boolean animate;

    public final BaseActivity fragment;
    public final int count;
    public final Resources resources;
    public final int flags;

    public AdSwipeListener(final DrawerFragment handler, final SwipedAdGroup target, final View emptyView, final boolean table, final BaseActivity listAdView, final int i, final Resources withOnlyFsa, final int qrcode) {
        this.drawerFragment = handler;
        this.adGroup = target;
        this.view = emptyView;
        this.animate = table;
        this.fragment = listAdView;
        this.count = i;
        this.resources = withOnlyFsa;
        this.flags = qrcode;
    }

    @Override
    public final void showView(final View view) {
        final SwipedAdGroup group = this.adGroup;
        // The group is read once and used both as the post target and as a task argument, so the
        // task runs later on the UI thread; the shown view, the stored view, animate and 0 are
        // passed through unchanged.
        group.post(new AdSwipeTask(this, view, group, this.view, animate, 0));
    }

    @Override
    public final void releaseView(final View view) {
    }

    @Override
    public final void hideView(final View view) {
        final Dispatcher dispatcher = new Dispatcher(this, view, false, 6);
        // postDelayed takes milliseconds, so the Dispatcher runs on the UI thread 500 ms after the
        // hide callback rather than inside it.
        adGroup.postDelayed(dispatcher, 500L);
    }

}
