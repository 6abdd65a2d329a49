/*
 * Shows the menu entries in the D.I.Y. preview as themed text rows with an icon above the title.
 * The constructor reads the text color, icon size and whether a menu frame is shown once.
 * onCreateViewHolder styles each new row with the frame's pressed and normal backgrounds, or with
 * a text shadow when there is no frame. onBindViewHolder sets the title and starts a Picasso theme
 * load for the icon. The activity is held weakly and released by clear().
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.TextShadowDropper;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutViewFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.launcher.theme.ThemePartsChecker;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * D.I.Y.のメニューアダプター
 */
class DiyMenuAdapter extends RecyclerView.Adapter<DiyMenuAdapter.ViewHolder> implements Clearable {

    public static final String TAG = DiyMenuAdapter.class.getName();

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final TextView itemView;

        public ViewHolder(@NonNull final TextView itemView) {
            super(itemView);
            Log.d(TAG);
            this.itemView = itemView;
        }
    }

    /**
     * Weak, so the adapter does not keep the activity alive; clear() drops it early.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;
    /**
     * Built from the application context, whose getContext() onCreateViewHolder reuses for the
     * shadow and the theme lookups.
     */
    private final LayoutInflater mInflater;
    private final List<Item> mItems;
    private final int mTextColor;
    private final int mIconSize;

    private final Drawable mPlaceholder;

    private final boolean mTextShadow;

    DiyMenuAdapter(@NonNull final LifeCycleActivity activity, @NonNull final List<Item> items) {
        Log.d(TAG);
        Context context = activity.getApplicationContext();
        mActivityReference = new WeakReference<>(activity);
        mInflater = LayoutInflater.from(context);
        mItems = items;
        ThemeLoader loader = ThemeLoader.getInstance(context);
        mTextColor = ScreenShortcutViewFactory.getTextColor(context, loader,
                R.string.key_diy_parts_type_menu_text, R.string.key_diy_parts_type_menu_text_color, R.string.key_theme_menu_text_color);
        mIconSize = Pref.d(context, R.string.key_menu_item_icon_size, R.dimen.menu_item_icon_size_default);
        // This drawable is used only to decide mTextShadow; each row loads its own background in
        // onCreateViewHolder.
        Drawable itemBackground = ThemePartsChecker.isInvisible(context, R.string.key_diy_menu_frame_show, R.bool.menu_frame_show_default) ? null :
                loader.loadDrawable(R.string.key_diy_parts_type_menu_frame, R.string.key_theme_menu_item_background_default);
        // The transparent placeholder stands in while the icon loads.
        mPlaceholder = new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent));
        mTextShadow = itemBackground == null;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Log.d(TAG);
        final TextView textView = (TextView) mInflater.inflate(R.layout.diy_menu_text, parent, false);
        textView.setTextColor(mTextColor);

        if (mTextShadow) {
            //影をつける
            TextShadowDropper.getInstance(mInflater.getContext()).drop(textView);
        }

        Context context = mInflater.getContext();
        if (context != null) {
            Context ctx = context.getApplicationContext();

            if (!ThemePartsChecker.isInvisible(ctx, R.string.key_diy_menu_frame_show, R.bool.menu_frame_show_default)) {
                final ThemeLoader loader = ThemeLoader.getInstance(ctx);
                final Drawable normal = loader.loadDrawable(
                        R.string.key_diy_parts_type_menu_frame, R.string.key_theme_menu_item_background_default);
                Drawable pressed = loader.loadDrawableNotUseDefaultTheme(
                        R.string.key_diy_parts_type_menu_frame, R.string.key_theme_menu_item_background_pressed);
                // A pressed frame is looked up without the default theme first; if none is found,
                // the target pressed background is used instead.
                if (pressed == null) {
                    pressed = loader.loadDrawable(
                            R.string.key_diy_parts_type_menu_frame, R.string.key_theme_target_background_pressed);
                }
                final StateListDrawable templates = new StateListDrawable();
                // Order matters: the WILD_CARD state matches every state, so the pressed entry
                // must be added before it or it would never be chosen.
                templates.addState(new int[]{android.R.attr.state_pressed}, pressed);
                templates.addState(StateSet.WILD_CARD, normal);
                ViewCompat.setBackground(textView, templates);
            }
        }

        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        LifeCycleActivity activity = mActivityReference.get();

        // Rows are not bound once the activity behind the weak reference is destroyed.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        Context context = activity.getApplicationContext();
        final TextView textView = viewHolder.itemView;
        final Item item = mItems.get(position);

        // An item without a key is skipped without setting its text or visibility.
        if (item.getKey() == null) {
            return;
        }

        textView.setVisibility(View.VISIBLE);
        textView.setText(item.getTitle());

        // Items without an icon keep their title only.
        if (item.getIcon() == null) {
            return;
        }

        // The theme URI uses the menu icon parts key's numeric resource id as authority and the
        // icon name as path, with sampling turned off.
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("theme")
                .authority(String.valueOf(R.string.key_diy_parts_type_menu_icon))
                .path(item.getIcon().getName())
                .appendQueryParameter("sampling", String.valueOf(false));

        // The icon is drawn above the text at mIconSize in both directions, the same size used for
        // resize below.
        TextViewTarget target = new TextViewTarget(textView, Gravity.TOP,
                mIconSize, mIconSize, 0);

        // Loads are tagged with MenuFragment's TAG.
        PicassoManager.getInstance().loadTheme(context, uriBuilder, MenuFragment.TAG)
                .resize(mIconSize, mIconSize)
                .placeholder(mPlaceholder)
                .into(target);
    }

    @Override
    public int getItemCount() {
        Log.d(TAG);
        return mItems.size();
    }

    @Override
    public void clear() {
        Log.d(TAG);
        // Only the activity reference is released; later binds get null from it.
        mActivityReference.clear();
    }
}
