package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageFavoriteFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageMyThemesFragment;

/**
 * A global-layout listener whose kind picks the screen it waits on.
 * Kind 11: the home tutorial's drawer button had no height yet; once a layout pass gives it one,
 * the listener leaves the observer and the highlight animates (TutorialHomeFragment.animateHighlight).
 * Kind 13 (AbstractSelectAppFragment, with an on-screen navigation bar): once laid out, the tutorial
 * is lifted above the bar when its bottom falls behind it.
 * Kinds 4 and 5 made with (fragment, kind): the my-page favourite and my-theme lists size their
 * cells from the view's width, so once the view has one the listener leaves and the list is rebuilt.
 * Kind 12 (WallpaperDetailFragment): once the detail is laid out, its pager pages through the
 * wallpaper list at the picked one, sized to the pager, and the fragment keeps the pager (pagerRef).
 * Kind 4 made with the ad notice (TutorialAdNoticeFragment, its image's observer) and kind 14
 * (ListFragment's list, made only with a network): nothing in the files tells what followed the
 * first layout pass; the listener only leaves the observer then.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;
    public final int kind;
    public final Context context;
    public final BaseActivity activity;
    public final ViewTreeObserver observer;
    public final View view;

    public LayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.context = null;
        this.activity = null;
        this.observer = null;
        this.view = null;
    }

    public LayoutListener(Object target, Context context, BaseActivity activity, ViewTreeObserver observer) {
        this.target = target;
        this.kind = 13;
        this.context = context;
        this.activity = activity;
        this.observer = observer;
        this.view = null;
    }

    public LayoutListener(int kind, Object target, Context context) {
        this.target = target;
        this.kind = kind;
        this.context = context;
        this.activity = null;
        this.observer = null;
        this.view = null;
    }

    public LayoutListener(Object target, RecyclerView list, Context context) {
        this.target = target;
        this.kind = 14;
        this.context = context;
        this.activity = null;
        this.observer = null;
        this.view = list;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 11: {
                final TutorialHomeFragment fragment = (TutorialHomeFragment) target;
                final View contentView = fragment.getView();
                if (contentView == null) {
                    return;
                }
                final View drawerButton = contentView.findViewById(R.id.tutorial_drawer_button);
                if (drawerButton == null || drawerButton.getHeight() <= 0) {
                    return;
                }
                if (fragment.layoutObserver != null && fragment.layoutObserver.isAlive()) {
                    fragment.layoutObserver.removeOnGlobalLayoutListener(this);
                }
                fragment.layoutListener = null;
                fragment.animateHighlight();
                return;
            }
            case 13: {
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                final View root = ((Fragment) target).getView();
                if (root == null) {
                    return;
                }
                final View tutorial = root.findViewById(R.id.tutorial);
                if (tutorial == null) {
                    return;
                }
                final int navigationBarHeight = DisplayInfo.getInstance(context).navigationBarHeight;
                final int[] location = new int[2];
                tutorial.getLocationInWindow(location);
                final int overlap = location[1] + tutorial.getHeight() - (activity.getWindow().getDecorView().getHeight() - navigationBarHeight);
                final ViewGroup.LayoutParams params = tutorial.getLayoutParams();
                if (overlap > 0 && params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).bottomMargin += overlap;
                    tutorial.setLayoutParams(params);
                }
                return;
            }
            case 5: {
                final MyPageMyThemesFragment fragment = (MyPageMyThemesFragment) target;
                final View root = fragment.getView();
                if (root == null || root.getWidth() == 0) {
                    return;
                }
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fragment.rebuildList();
                return;
            }
            case 4: {
                if (target instanceof MyPageFavoriteFragment) {
                    final MyPageFavoriteFragment fragment = (MyPageFavoriteFragment) target;
                    final View root = fragment.getView();
                    if (root == null || root.getWidth() == 0) {
                        return;
                    }
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fragment.rebuildList();
                    return;
                }
                final View root = ((TutorialAdNoticeFragment) target).getView();
                final View image = root == null ? null : root.findViewById(R.id.image);
                if (image != null && image.getViewTreeObserver().isAlive()) {
                    image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                return;
            }
            case 12: {
                final jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment fragment =
                        (jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment) target;
                final View root = fragment.getView();
                if (root == null) {
                    return;
                }
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!(fragment.getHostActivity() instanceof jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity)) {
                    return;
                }
                final jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity host =
                        (jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity) fragment.getHostActivity();
                final androidx.viewpager.widget.ViewPager pager = root.findViewById(jp.co.evbelio.android.launcher.R.id.wallpaperPreviewContainer);
                pager.setAdapter(new ThemePreviewAdapter(host, host.wallpapers,
                        pager.getWidth(), pager.getHeight(), true));
                pager.setCurrentItem(fragment.selectedPosition);
                fragment.pagerRef = new java.lang.ref.WeakReference(pager);
                return;
            }
            case 14: {
                if (view.getViewTreeObserver().isAlive()) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                return;
            }
            default:
                return;
        }
    }
}
