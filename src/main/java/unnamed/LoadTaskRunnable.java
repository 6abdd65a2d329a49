package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * One page's badge reload (LauncherHelper.updateViews): the page's item views tagged with a key of
 * notificationDots (or of an item BadgeUpdater counted onto for it) get their badge redrawn by LauncherHelper.updateBadgeView, coloured from the
 * theme part layoutId, and shown whatever the count when dotsEnabled (as the binders pass
 * isBadgeVisible). The paged view is held weakly; a gone view or page does nothing.
 */
public final class LoadTaskRunnable implements Runnable {
    public final WeakReference layoutRef;
    public final int pageIndex;
    public final Map notificationDots;
    public final Boolean dotsEnabled;
    public final int layoutId;

    public LoadTaskRunnable(WeakReference layoutRef, int pageIndex, Map notificationDots, Boolean dotsEnabled, int layoutId) {
        this.layoutRef = layoutRef;
        this.pageIndex = pageIndex;
        this.notificationDots = notificationDots;
        this.dotsEnabled = dotsEnabled;
        this.layoutId = layoutId;
    }

    @Override
    public final void run() {
        LoopingPagedView layout = (LoopingPagedView) layoutRef.get();
        if (layout == null || !(layout.getChildAt(pageIndex) instanceof ViewGroup)) {
            return;
        }
        ViewGroup page = (ViewGroup) layout.getChildAt(pageIndex);
        Context context = layout.getContext().getApplicationContext();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                View child = page.getChildAt(i);
                Object key = child.getTag();
                if (!(key instanceof String) || !isUpdated((String) key)) {
                    continue;
                }
                Item item = realm.where(Item.class).equalTo("key", (String) key).findFirst();
                if (item != null) {
                    LauncherHelper.updateBadgeView(context, child, item, layoutId, dotsEnabled);
                }
            }
        }
    }

    /** The items BadgeUpdater counted onto: keys starting with a name (a package alone too), and its linked components. */
    private boolean isUpdated(String key) {
        for (Object o : notificationDots.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (key.startsWith(LauncherHelper.normalizeComponentKey((String) entry.getKey())) || ((List) entry.getValue()).contains(key)) {
                return true;
            }
        }
        return false;
    }
}
