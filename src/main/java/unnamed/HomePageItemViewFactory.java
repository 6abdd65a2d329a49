/*
 * Builds views for home-page items by type, lazily creating one app-style builder for shortcuts,
 * apps and folders and one widget builder for widgets, then reusing each. The factory's current
 * cell size is copied into a builder just before every view is built, so cellWidth and cellHeight
 * should be set on the factory first; both start at -1. A null item, an unknown type, or a missing
 * loader yields an empty placeholder View.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.R;

public class HomePageItemViewFactory implements DockItemCallback, Clearable {
    public final Context context;
    public ThemeUtils appView;
    public ItemViewBase widgetView;
    public final boolean compact;
    public int cellWidth;
    public int cellHeight;
    public final PageItemAdapter loader;
    public final boolean large;
    public final float scale;


    public HomePageItemViewFactory(final Context context, final PageItemAdapter loader, final boolean compact, final boolean large, final float scale) {
        this.appView = null;
        this.widgetView = null;
        this.context = context;
        this.loader = loader;
        this.compact = compact;
        this.large = large;
        this.cellWidth = -1;
        this.cellHeight = -1;
        this.scale = scale;
    }

    public ThemeUtils createAppView() {
        if (this.loader == null) {
            return null;
        }

        return new ThemeUtils(this.context, this.loader, this.compact, this.large , false);
    }

    public ItemViewBase createWidgetView() {
        if (this.loader == null) {
            return null;
        }

         // A large layout passes 0; otherwise compact and normal layouts pass different animation
         // resources as the style argument.
         int style = this.large ? 0 : (this.compact ? R.anim.created_item : R.anim.fade_in);
        return new ItemViewBase(this.context, this.loader, style, 1.0f);
    }

    @Override
    public final void clear() {
        // Only the app-view builder is asked to clear, and only if it was ever created.
        if (this.appView != null) {
            this.appView.clear();
        }

    }

    @Override
    public final View createItemView(final BaseActivity baseActivity, final Item item, final ViewGroup viewGroup) {
        if (item == null) {
            return new View(baseActivity);
        } else if (TextUtils.equals("shortcut", item.getType())
                || TextUtils.equals("app", item.getType())
                || TextUtils.equals("folder", item.getType())) {
            // Created on first use and reused for later items; if createAppView returns null,
            // creation is tried again on the next call.
            if (this.appView == null) {
                this.appView = this.createAppView();
            }
            if (this.appView == null) {
                return new View(baseActivity);
            }

            // Copied on every call, so a cell size changed on the factory after the builder exists
            // still reaches it.
            this.appView.cellWidth = this.cellWidth;
            this.appView.cellHeight = this.cellHeight;
            return this.appView.createView(baseActivity, item, viewGroup);
        } else if (TextUtils.equals("widget", item.getType())) {
            if (this.widgetView == null) {
                this.widgetView = this.createWidgetView();
            }

            if (this.widgetView == null) {
                return new View(baseActivity);
            }

            // The widget builder receives only the width; no height is copied to it.
            this.widgetView.cellWidth = this.cellWidth;
            return this.widgetView.createView(baseActivity, item, viewGroup);
        } else {
            return new View(baseActivity);
        }
    }
}
