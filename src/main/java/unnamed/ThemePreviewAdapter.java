/*
 * Pages through theme previews, one page per ThemeInfo in items. Each time the pager asks for a
 * page, instantiateItem inflates a view and loads the theme image into it through PicassoManager.
 * The image is requested with a "theme" URI carrying the package and resource name, decoded as
 * RGB_565, and resized to the adapter's width and height. The activity is held only weakly. clear
 * dismisses the dialog if it is set and showing.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import androidx.appcompat.app.AlertDialog;

public final class ThemePreviewAdapter extends PagerAdapter implements Clearable {
    public static final int DEFAULT_PAGE = 0;
    /**
     * A weak reference lets the activity be collected while the pager still holds this adapter;
     * instantiateItem rechecks it for every page.
     */
    public final WeakReference activityRef;
    public final List items;
    public final LayoutInflater inflater;
    public final int width;
    public final int height;
    public final boolean lowMemory;
    public AlertDialog dialog;

    @Override
    public void clear() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    public ThemePreviewAdapter(BaseActivity activity, List items, int width, int height, boolean lowMemory) {
        this.activityRef = new WeakReference(activity);
        this.items = items;
        int version = ActivityViewUtils.version;
        this.inflater = LayoutInflater.from(activity.getApplicationContext());
        this.width = width;
        this.height = height;
        this.lowMemory = lowMemory;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A collection is requested on every call, even when nothing is removed.
        System.gc();
        // Only FrameLayout objects are removed from the container; any other object is left
        // untouched.
        if (!(object instanceof FrameLayout)) {
            return;
        }

        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseActivity activity = (BaseActivity) this.activityRef.get();
        // Once the activity is gone or invalid, no page is created and null is returned.
        if (ActivityViewUtils.isInvalid(activity)) {
            return null;
        }

        View view = this.inflater.inflate(R.layout.theme_preview_item, container, false);
        View progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        ThemeInfo theme = (ThemeInfo) this.items.get(position);
        // A theme without a resource name gets no page: null is returned and the inflated view is
        // never added.
        if (theme.resourceName == null) {
            return null;
        }

        Context context = activity.getApplicationContext();
        ImageView imageView = (ImageView) view.findViewById(R.id.previewView);
        ConnectivityMonitor.initialize(context);
        // The current restriction state is sent as the saveMemory query parameter, so each request
        // reflects it at load time.
        boolean isSaveMemoryEnabled = ConnectivityMonitor.isRestricted();
        Uri.Builder builder = (new android.net.Uri.Builder()).scheme("theme").authority(theme.packageName).path(theme.resourceName).appendQueryParameter("saveMemory", String.valueOf(isSaveMemoryEnabled));
        PicassoManager manager = PicassoManager.getInstance();
        // RGB_565 takes two bytes per pixel instead of four, which halves memory for preview
        // bitmaps.
        manager.loadTheme(context, builder, "jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment")
                .config(Bitmap.Config.RGB_565).resize(this.width, this.height).into(imageView);
        view.setOnClickListener(new ClickDispatcher2(this, 22));
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, because instantiateItem returns the page view itself as
        // its key.
        return view == object;
    }
}
