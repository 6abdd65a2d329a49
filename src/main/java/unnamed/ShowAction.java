package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.R;

/**
 * The position step of LauncherHelper.applyBadgeLayout, posted on the item view so it runs after
 * the layout pass that gives the icon its place: the badge (size px square) is moved onto the
 * icon's top-right corner, inside the icon's bounds. An item view without an app icon keeps the
 * badge where its layout put it.
 */
public final class ShowAction implements Runnable {
    public final View itemView;
    public final View badgeView;
    public final int size;

    public ShowAction(View itemView, View badgeView, int size) {
        this.itemView = itemView;
        this.badgeView = badgeView;
        this.size = size;
    }

    @Override
    public final void run() {
        View icon = this.itemView.findViewById(R.id.app_icon);
        if (icon == null) {
            return;
        }
        this.badgeView.setX(icon.getX() + icon.getWidth() - this.size);
        this.badgeView.setY(icon.getY());
    }
}
