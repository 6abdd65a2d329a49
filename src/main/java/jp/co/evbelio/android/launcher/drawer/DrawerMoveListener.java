/*
 * Handles dragging a shortcut out of the drawer onto the home screen. Starting the drag closes the
 * drawer through the supplied listener. Dropping or cancelling restores the source view, and a
 * drop that carries an item places a copy on the default home screen if space is found.
 */
package jp.co.evbelio.android.launcher.drawer;

import android.content.Context;
import android.view.View;

import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.drag.DropResult;
import jp.co.evbelio.android.launcher.home.screen.ScreenItemIndexes;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

public class DrawerMoveListener implements DragListener {

    private static final String TAG = "DrawerMoveListener";
    final Context mContext;
    final View.OnClickListener mDrawerCloseListener;
    final ScreenLayout mScreen;
    final View mFromView;

    public DrawerMoveListener(
            Context context,
            View.OnClickListener listener,
            ScreenLayout screen,
            View fromView
    ) {
        mContext = context;
        mDrawerCloseListener = listener;
        mScreen = screen;
        mFromView = fromView;
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public boolean canDrop() {
        return true;
    }

    @Override
    public boolean isShowTrash() {
        return true;
    }

    @Override
    public boolean isShowMenu() {
        return false;
    }

    @Override
    public boolean isCloseFolders() {
        return true;
    }

    @Override
    public boolean onDrag() {
        // The close listener is called with a null view, so it must not depend on its argument.
        mDrawerCloseListener.onClick(null);
        return true;
    }

    @Override
    public boolean onDropBySource(DropResult result) {
        // The source view is made visible again whether or not the item ends up placed.
        mFromView.clearAnimation();
        mFromView.setVisibility(View.VISIBLE);
        if (result.item != null) {
            addItemByScreen(HomeItem.convert(result.item));
        }
        return true;
    }

    /**
     * Works on a copy so the dropped item is not altered. The copy targets cell 0,0 of the default
     * screen, and HomeController.isSpaceAvailable checks it against the current screen indexes.
     * When it fits, the item is stored, added to the indexes, and a view is built and attached if
     * a launcher activity is available; when it does not fit, the drop has no effect.
     */
    private void addItemByScreen(HomeItem item) {
        item = item.copy();
        final HomeSettings params = HomeSettings.getInstance(mContext);
        item.screen = params.defaultScreen;
        item.col = 0;
        item.row = 0;
        item.container = -100;
        ScreenItemIndexes indexes = mScreen.getScreenItemIndexes();

        boolean spaceAvailable = HomeController.isSpaceAvailable(
                indexes, item, 2);
        if (spaceAvailable) {
            HomeItem.put(mScreen.getContext(), item);
            indexes.add(item);
            if (mScreen.getLauncherActivity() != null) {
                View view = HomeController.createItemView(
                        mScreen.getLauncherActivity(),
                        item
                );
                if (view != null) {
                    mScreen.getContext();
                    HomeController.addViewToScreen(
                            mScreen,
                            item.screen,
                            view
                    );
                }
            }
        }
    }

    @Override
    public void onCancel() {
        mFromView.clearAnimation();
        mFromView.setVisibility(View.VISIBLE);
    }

    @Override
    public DropResult onDropByDestination() {
        return new DropResult();
    }
}
