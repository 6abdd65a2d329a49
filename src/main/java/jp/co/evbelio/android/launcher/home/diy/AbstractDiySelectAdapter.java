/*
 * Base RecyclerView adapter for the easy-DIY selection lists: it holds a list of Info entries,
 * takes the item count from that list, and leaves titles, icons and click handling to subclasses
 * through abstract hooks. The constructor caches the application context, an inflater built from
 * it, a fragment manager and icon dimensions, while the activity is kept only weakly and handed
 * out by getLifeCycleActivity after a destroyed check. The base onCreateViewHolder and
 * onBindViewHolder create no holder and bind nothing. setBadge styles the ON/OFF badge of a
 * SelectBadgeViewHolder and ignores other holders.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenTextView;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * 簡単DIYで表示するリストアイテムを提供する
 */
abstract class AbstractDiySelectAdapter<Info> extends RecyclerView.Adapter<AbstractDiySelectAdapter.ViewHolder> {
    /**
     * ログ表示用のタグ
     */
    public static final String TAG = AbstractDiySelectAdapter.class.getName();

    /**
     * 各要素に対応する情報
     */
    private final List<Info> mItems;

    /**
     * {@link Context} のキャッシュ
     */
    private final Context mContext;

    /**
     * {@link LifeCycleActivity} の弱参照
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;

    /**
     * {@link LayoutInflater} のキャッシュ
     */
    private final LayoutInflater mInflater;

    /**
     * {@link FragmentManager} のキャッシュ
     */
    private final FragmentManager mFragmentManager;

    /**
     * アイコンの横サイズ
     */
    private final int mIconSizeWidth;

    /**
     * アイコンの縦サイズ
     */
    private final int mIconSizeHeight;

    /**
     * 各項目の情報
     */
    public abstract static class Info {
        /**
         * 表示する項目名の文字列 ID
         */
        public int titleId;
        /**
         * 表示する詳細画面を判断するためのタグ
         */
        public String tag;
        /**
         * Badge flags: whether an item carries a badge and whether it shows as on; they are
         * package-private, so only code in this package can set them.
         */
        boolean isAttachBadge;
        boolean isBadgeOn;

        /**
         * Public entry point for items without a badge: delegates with both badge flags false.
         */
        public Info(int titleId, String tag) {
            this(titleId, tag, false, false);
        }

        Info(int titleId, String tag, boolean isAttachBadge, boolean isBadgeOn) {
            this.titleId = titleId;
            this.tag = tag;
            this.isAttachBadge = isAttachBadge;
            this.isBadgeOn = isBadgeOn;
        }
    }

    /**
     * コンストラクタ
     *
     * @param activity {@link Context}
     * @param items    各要素に対応する情報
     */
    AbstractDiySelectAdapter(LifeCycleActivity activity, FragmentManager fragmentManager, List<Info> items, int iconSizeWidth, int iconSizeHeight) {
        Log.d(TAG);

        // A weak reference does not keep the activity from being garbage collected, so the adapter
        // outliving the screen does not pin it in memory.
        mActivityReference = new WeakReference<>(activity);

        // The application context outlives the activity, so the cached context and the inflater
        // made from it stay usable after the activity ends; inflation therefore uses the
        // application theme, not the activity's.
        mContext = activity.getApplicationContext();

        mInflater = LayoutInflater.from(mContext);

        mFragmentManager = fragmentManager;

        // The list is stored as given, so later changes by the caller show up in getItemCount and
        // need the matching notify calls.
        mItems = items;

        mIconSizeWidth = iconSizeWidth;
        mIconSizeHeight = iconSizeHeight;
    }

    @Nullable
    protected LifeCycleActivity getLifeCycleActivity() {
        LifeCycleActivity activity = mActivityReference.get();
        // Callers must null-check the result: the activity is withheld whenever
        // ViewCompat.isDestroyed reports it destroyed.
        return ViewCompat.isDestroyed(activity) ? null : activity;
    }

    public Context getContext() {
        return mContext;
    }

    protected List<Info> getItems() {
        return mItems;
    }

    int getIconSizeWidth() {
        return mIconSizeWidth;
    }

    int getIconSizeHeight() {
        return mIconSizeHeight;
    }

    protected LayoutInflater getInflater() {
        return mInflater;
    }

    protected FragmentManager getFragmentManager() {
        return mFragmentManager;
    }



    /**
     * Returns no holder; a usable list relies on an override that inflates and wraps the item
     * view.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG);

        // Unimplemented.
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.d(TAG);

        // Unimplemented.
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so it always matches the list's
        // current size.
        return mItems.size();
    }

    /**
     * 指定した {@link ViewHolder} に<b>実装されていると想定したコンポーネント</b>への background を設定する
     *
     * @param isVisible badge の表示の有無
     * @param isOn      badge の画像と文言
     */
    void setBadge(ViewHolder holder, boolean isVisible, boolean isOn) {
        // Holders of any other type have no badge view, so the call is a silent no-op for them.
        if (!(holder instanceof SelectBadgeViewHolder)) {
            return;
        }
        SelectBadgeViewHolder selectBadgeViewHolder = (SelectBadgeViewHolder) holder;

        // Example: isVisible true and isOn false gives a visible badge with the diy_badge_gray
        // background, text_head text and the off string; isVisible false hides it with GONE
        // whatever isOn is.
        if (isVisible) {
            selectBadgeViewHolder.badgeView.setVisibility(View.VISIBLE);
            Resources resources = getContext().getResources();
            if (isOn) {
                selectBadgeViewHolder.badgeView.setTextBackgroundColor(
                        ResourcesCompat.getColor(resources, R.color.accent, null));
                selectBadgeViewHolder.badgeView.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.text_head, null));
                selectBadgeViewHolder.badgeView.setText(R.string.untranslatable_on);
            } else {
                selectBadgeViewHolder.badgeView.setTextBackgroundColor(
                        ResourcesCompat.getColor(resources, R.color.diy_badge_gray, null));
                selectBadgeViewHolder.badgeView.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.text_head, null));
                selectBadgeViewHolder.badgeView.setText(R.string.untranslatable_off);
            }
        } else {
            // GONE, unlike INVISIBLE, also frees the badge's layout space.
            selectBadgeViewHolder.badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * 各要素に対応するタイトルを設定する
     *
     * @param context   {@link Context}
     * @param titleView タイトルの {@link TextView}
     * @param info      各要素に対応する情報
     */
    protected abstract void setTitle(@NonNull Context context,
                                     @NonNull TextView titleView,
                                     @NonNull Info info);

    /**
     * 各要素に対応するアイコンを設定する
     *
     * @param context      {@link Context}
     * @param iconImageView アイコンの {@link TextView}
     * @param info         各要素に対応する情報
     */
    protected abstract void setIcon(@NonNull Context context,
                                    @NonNull TextView iconImageView,
                                    @NonNull Info info);

    /**
     * アイテムをクリックした時の処理
     *
     * @param info {@link View} に対応するアイテムの情報
     */
    protected abstract void onClick(@NonNull Info info);

    /**
     * {@link RecyclerView.ViewHolder} の拡張クラス
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ログ表示用のタグ
         */
        public static final String TAG = ViewHolder.class.getName();

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for rows that show a title plus an ON/OFF badge, the only holder type setBadge
     * styles.
     */
    static class SelectBadgeViewHolder extends ViewHolder {
        /**
         * ログ表示用のタグ
         */
        public static final String TAG = SelectBadgeViewHolder.class.getName();

        /**
         * This field hides RecyclerView.ViewHolder.itemView: read through this type, itemView is
         * the title TextView, not the row root.
         */
        public final TextView itemView;
        final ScreenTextView badgeView;

        SelectBadgeViewHolder(View itemView) {
            super(itemView);

            Log.d(TAG);

            // The inflated row must contain android.R.id.title and R.id.badge, otherwise
            // findViewById yields null and setBadge fails when it makes the badge visible.
            this.itemView = itemView.findViewById(android.R.id.title);
            this.badgeView = itemView.findViewById(R.id.badge);
        }
    }
}
