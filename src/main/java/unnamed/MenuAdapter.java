/*
 * Binds a menu's items to text rows in a RecyclerView. Each item is shown or hidden by a
 * preference whose name is derived from the item key. Each row gets its title, an icon loaded
 * through the theme loader, a click listener and a long-press handler. A long press opens a popup
 * menu anchored on the row. The activity is held weakly and clear() drops it, after which binding
 * and long-press handling do nothing. Whenever the activity is gone, inflation falls back to an
 * application-context inflater.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.R;

import io.realm.RealmList;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Menu;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;

public final class MenuAdapter extends RecyclerView.Adapter implements Clearable, LongPressListener {
    public static final int ZERO_VIEW_TYPE = 0;
    /**
     * Holds the popup window opened by the latest long press; it is dismissed and replaced on the
     * next long press or in clear().
     */
    public PopupWindow popupWindow;
    /**
     * Emptied by clear(); every method that needs the activity first checks whether it is
     * destroyed.
     */
    public final WeakReference<BaseActivity> activityRef;
    public final LayoutInflater inflater;
    public final Menu menu;
    public final int textColor;
    public final int iconSize;
    public final ColorDrawable placeholder;
    /**
     * True when the frame toggle is off or the theme supplies no frame drawable; in that case
     * onCreateViewHolder applies the TextStyler text style.
     */
    public final boolean noBackground;
    public androidx.appcompat.widget.PopupMenu popupMenu;
    public final MenuAppChoiceDialogHolder helper;

    public MenuAdapter(BaseActivity activity, Menu menu) {
        // Long-lived resources such as the inflater and the preference lookups use the application
        // context, so they do not depend on the activity's lifetime.
        Context context = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
        this.inflater = LayoutInflater.from(context);
        this.menu = menu;
        AppHelper2 appHelper = AppHelper2.getInstance(context);
        this.textColor = ThemeUtils.resolveColor(context, appHelper, R.string.key_parts_type_menu_text, R.string.key_parts_type_menu_text_color, R.string.theme_res_menu_text_color);
        this.iconSize = PrefUtils.resolveDimension(context, R.string.key_menu_icon_size, R.dimen.menu_icon_size);
        // The frame drawable is looked up only when the toggle preference is on; otherwise
        // backgroundDrawable stays null.
        final Drawable backgroundDrawable = PrefUtils.getBoolean(context, R.string.key_toggle_033b, R.bool.default_diy_visible_0025) ? appHelper.getDrawableById(R.string.key_parts_type_menu_frame, R.string.theme_res_0458) : null;
        this.placeholder = new ColorDrawable(context.getColor(android.R.color.transparent));
        this.noBackground = backgroundDrawable == null;
        this.popupMenu = null;
        this.helper = new MenuAppChoiceDialogHolder(activity);
    }

    /**
     * Resolves the string resource named by the prefix and the action part of an item key.
     *
     * @param context the context
     * @param key     an item key
     * @param prefix  a prefix for the resource name
     * @return the string resource id, or 0 if there is none
     */
    public static int getVisibilityKeyResId(final Context context, final String key,
                                            final String prefix) {
        // The greedy pattern removes everything up to the last "/configured.action." and then dots
        // become underscores. For example, "pkg/configured.action.foo.bar" with prefix
        // "key_menu_visibility_" becomes "key_menu_visibility_foo_bar". A key without that marker
        // keeps its whole text, with its dots replaced.
        final String keyName = prefix.concat(key.replaceAll(".+/configured\\.action\\.", "")
                .replace(".", "_"));
        // getIdentifier returns 0 when no string resource has that name, and callers treat 0 as
        // "no visibility setting".
        return context.getResources().getIdentifier(keyName, "string", context.getPackageName());
    }

    /**
     * Walks back from the last item and counts down past each trailing item whose visibility
     * preference is false. It stops at the first item that has a null key, has no visibility
     * resource, or is visible. For example, with three items where the last two are hidden, it
     * returns 0. If every item is hidden it returns -1, and an empty list returns 0.
     */
    public static int findLastVisibleIndex(final Context context,
                                           final RealmList<Item> items) {
        if (items.size() < 1) {
            return ZERO_VIEW_TYPE;
        }
        int lastVisibleIndex = items.size() - 1;
        for (int i = lastVisibleIndex; i >= 0; i--) {
            final Item item = items.get(i);
            final String itemKey = item.getKey();
            if (itemKey == null) {
                break;
            }
            final int visibilityKeyResId = getVisibilityKeyResId(context, itemKey, "key_menu_visibility_");
            if (visibilityKeyResId == 0) {
                break;
            }
            final String visibilityKey = context.getString(visibilityKeyResId);
            final boolean hasVisibility = PreferenceHelper.getPrefs(context)
                    .getBoolean(visibilityKey, true);
            if (!hasVisibility) {
                lastVisibleIndex--;
            } else {
                break;
            }
        }
        return lastVisibleIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The activity's inflater is preferred so rows take its theme; see getInflater for the
        // fallback.
        final LayoutInflater inflater = getInflater(parent);
        final View itemView = inflater.inflate(R.layout.menu_text, parent, false);
        final TextView textView = itemView.findViewById(R.id.text);
        textView.setTextColor(textColor);
        // The TextStyler style is used only when there is no frame background.
        if (noBackground) {
            TextStyler.forContext(this.inflater.getContext()).apply(textView);
        }
        // The row background is set here once per view holder, not on every bind.
        applyBackground(textView);
        return new MenuViewHolder(itemView, textView);
    }

    private LayoutInflater getInflater(final ViewGroup parent) {
        BaseActivity activity = activityRef.get();
        LayoutInflater inflater;
        // After clear() or once the activity is destroyed, the application-context inflater kept
        // since construction is used instead.
        if (ActivityViewUtils.isDestroyed(activity)) {
            inflater = this.inflater;
        } else {
            inflater = activity.getLayoutInflater();
        }
        return inflater;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final WeakReference<BaseActivity> activityRef = this.activityRef;
        BaseActivity activity = activityRef.get();
        // With no live activity the holder is left as it is: no text, listeners or icon are
        // updated.
        if (ActivityViewUtils.isDestroyed(activity)) {
            return;
        }
        final Context context = activity.getApplicationContext();
        final MenuViewHolder menuHolder = ((MenuViewHolder) holder);
        final TextView textView = menuHolder.textView;
        final Item item = menu.getItems().get(position);
        final String itemKey = item.getKey();
        // Items with a null key are never bound, so such a row keeps whatever a recycled holder
        // last showed.
        if (itemKey != null) {
            final boolean isVisible;
            final int visibilityKeyResId = getVisibilityKeyResId(context, item.getKey(), "key_menu_visibility_");
            if (visibilityKeyResId != 0) {
                final String visibilityKey = context.getString(visibilityKeyResId);
                isVisible = PreferenceHelper.getPrefs(context).getBoolean(visibilityKey, true);
            } else {
                // An item without a visibility resource is always shown.
                isVisible = true;
            }
            if (!isVisible) {
                // A hidden row is set to GONE and gets no click listener, but it still receives
                // the long-press handler below.
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getTitle());
                // An item without an icon loads none (a recycled row's icon is cleared), but still
                // gets its theme style, click listener and long-press handler.
                if (item.getIcon() != null) {
                    // Set icon
                    final Uri.Builder builder = new Uri.Builder().scheme("theme").authority(String.valueOf(R.string.key_parts_type_menu_icon)).path(item.getIcon().getName()).appendQueryParameter("sampling", String.valueOf(false));
                    // The icon is drawn at the top of the text, in a square of iconSize on each
                    // side.
                    final TextViewTarget target = new TextViewTarget(textView, Gravity.TOP, iconSize, iconSize, 0);
                    PicassoManager.getInstance().loadTheme(context, builder, "jp.co.evbelio.android.launcher.home.menu.MenuFragment")
                            .resize(iconSize, iconSize)
                            .placeholder(placeholder)
                            .into(target);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
                final View itemView = menuHolder.view;
                final View anchor = itemView.findViewById(R.id.anchor);
                // The theme style is chosen from the base key plus the item's normalized component
                // key and applied to the anchor and the row.
                ThemeViewUtils.applyThemeStyle(context, anchor, itemView, R.string.key_parts_type_base, LauncherHelper.normalizeComponentKey(item.getKey()));
                textView.setOnClickListener(new MenuItemClickListener(activity, context, item.getUuid(), itemKey));
            }
            // This result decides whether the popup shows the app_to_launch entry (see
            // onItemLongPress).
            final boolean isPreloadedComponent = isPreloadedComponent(activityRef.get(), item.getKey());
            final int actionVisibilityKeyResId = getVisibilityKeyResId(context, item.getKey(), "action_");
            // The row and the adapter are held weakly by the handler, so a live gesture detector
            // does not keep them reachable; the visibility and resource flags are fixed at bind
            // time.
            final GestureDetector gestureDetector = new GestureDetector(context, new LongPressHandler(new WeakReference<>(textView), new WeakReference<>(this), isVisible, isPreloadedComponent, actionVisibilityKeyResId));
            // The touch listener forwards events to the gesture detector so long presses can be
            // detected.
            textView.setOnTouchListener(new MenuRowTouchListener(gestureDetector, 0));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes hidden items, which are bound as GONE rows and not removed from the
        // list.
        final RealmList<Item> items = this.menu.getItems();
        return items.size();
    }

    @Override
    public void clear() {
        final androidx.appcompat.widget.PopupMenu menu = this.popupMenu;
        if (menu != null) {
            final androidx.appcompat.widget.PopupMenu menuHelper = menu;
            {
                // Only the popup menu is dismissed here; the field keeps its reference.
                menuHelper.dismiss();
            }
        }
        if (this.popupWindow != null) {
            // The window is nulled so a later long press does not dismiss it again.
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        // After this the adapter holds no activity, so binding and onItemLongPress take their
        // destroyed-activity paths.
        this.activityRef.clear();
    }

    private boolean isPreloadedComponent(final BaseActivity activity, final String key) {
        if (ActivityViewUtils.isDestroyed(activity)) {
            return false;
        }
        // Each entry of the resource array is combined with this package name and compared with
        // the item key; TextUtils.equals also handles a null key.
        final String[] components = activity.getResources().getStringArray(R.array.changeable_start_up_app_menu_item);
        for (final String component : components) {
            final String componentName = AnimUtils.buildKey(activity.getPackageName(), component);
            if (TextUtils.equals(componentName, key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only when the frame toggle is off, building a two-state background: a pressed drawable
     * and the normal frame drawable.
     */
    private void applyBackground(View itemView) {
        Context baseContext = this.inflater.getContext();
        // Returns before any lookup if the inflater's context is null.
        if (baseContext == null) {
            return;
        }
        Context context = baseContext.getApplicationContext();
        if (!PrefUtils.getBoolean(context, R.string.key_toggle_033b, R.bool.default_diy_visible_0025)) {
            AppHelper2 appHelper = AppHelper2.getInstance(context);
            final Drawable normalDrawable = appHelper.getDrawableById(R.string.key_parts_type_menu_frame, R.string.theme_res_0458);
            final MultiTypeHolder component = appHelper.resolveResourceSource(R.string.key_parts_type_menu_frame, false);
            Drawable wrap = null;
            // The theme counts as a source only if it resolved to both a Resources object and a
            // non-empty name.
            boolean foundDrawableFromTheme = component != null && ((Resources) component.primary) != null && !TextUtils.isEmpty(((String) component.secondary));
            final Drawable foundDrawable;
            if (foundDrawableFromTheme) {
                foundDrawable = AppHelper2.loadDrawable(component, ((Context) appHelper.primary).getString(R.string.theme_res_menu_icon));
            } else {
                foundDrawable = null;
            }
            wrap = foundDrawable;
            if (wrap == null) {
                // Without a themed pressed drawable, the frame's pressed-background resource is
                // used instead.
                wrap = appHelper.getDrawableById(R.string.key_parts_type_menu_frame, R.string.key_theme_target_background_pressed);
            }
            final StateListDrawable background = new StateListDrawable();
            // StateListDrawable uses the first state that matches, so the pressed state must be
            // added before the wildcard, or the wildcard would hide it.
            background.addState(new int[]{android.R.attr.state_pressed}, wrap);
            background.addState(StateSet.WILD_CARD, normalDrawable);
            itemView.setBackground(background);
        }
    }

    @Override
    public final void onItemLongPress(final View anchorView, int position, boolean isPreloadedComponent) {
        final WeakReference<BaseActivity> activityRef = this.activityRef;
        BaseActivity activity = activityRef.get();
        if (ActivityViewUtils.isDestroyed(activity)) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupMenu = new androidx.appcompat.widget.PopupMenu(activity, anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.menu_menu, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.app_to_launch).setVisible(isPreloadedComponent);
        popupWindow = new PopupWindow(activity);
        jp.co.evbelio.android.launcher.popup.MenuDragListener.showPopupMenu(anchorView, popupMenu, popupWindow, new ObfuscatedCodecHelper(position, 6, this));
    }
}
