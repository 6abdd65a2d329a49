/*
 * Builds the category grid of the themes screen on top of ThemesRecyclerViewAdapter. The
 * constructor sets two transparent placeholders sized from dimension resources and registers ad
 * unit strings. Binding then adds category work on top of the base class: showTheme paints the
 * category name over a background from the category's color string, and items of type 10 get a row
 * of tag views. getPlaceholder gives the narrow placeholder to type 6 and the wide one to
 * everything else. A click opens a browser URL for tag "3" and otherwise pushes a
 * CategoryDetailTabFragment under a fresh unique key.
 */
package jp.co.evbelio.android.launcher.theme.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.evbelio.android.launcher.ClickController;
import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.TransparentDrawableFactory;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.theme.ThemeTagView;
import jp.co.evbelio.android.launcher.theme.ThemesRecyclerViewAdapter;
import jp.co.evbelio.android.launcher.theme.ThemesTabFragment;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * カテゴリー一覧をテーマ一覧に表示するアダプタ
 */
class CategoryAdapter extends ThemesRecyclerViewAdapter {

    /** タグ */
    public static final String TAG = CategoryAdapter.class.getName();

    /** タイルサイズによって変更されるイメージ */
    private Drawable mLargePlaceholder;

    /**
     * コンストラクタ
     * @param activityRef 参照元Activity
     * @param infos 一覧に表示するデータ
     */
    CategoryAdapter(final LifeCycleActivity activityRef, final List<ThemesRecyclerViewAdapter.Info> infos) {
        // Each instance gets a new key from CompositeKey.generate(), and the base class is told
        // this list belongs to CategoryFragment.class.getName().
        super(activityRef, infos, CompositeKey.generate(), CategoryFragment.class.getName());

        Log.d(TAG);

        // タイルサイズによらない画像
        Context applicationContext = activityRef.getApplicationContext();
        // Narrow placeholder, sized theme_category_width by theme_category_height; getPlaceholder
        // reaches it through super only for type 6 items.
        setPlaceholder(TransparentDrawableFactory.createWithResourceId(
                applicationContext,
                R.dimen.theme_category_width,
                R.dimen.theme_category_height
        ));

        // タイルサイズによって異なる画像
        mLargePlaceholder = TransparentDrawableFactory.createWithResourceId(
                applicationContext,
                R.dimen.theme_category_large_width,
                R.dimen.theme_category_height
        );

        // 広告ユニット
        SparseIntArray adUnits = new SparseIntArray();
        // Ad unit string resources are keyed by the integers 2, 3 and 4, and are handed to the
        // base class through setAdsData; key 2 is the only one that differs from the other list
        // adapters.
        adUnits.put(2, R.string.unit_theme_category);
        adUnits.put(3, R.string.unit_theme_list2);
        adUnits.put(4, R.string.unit_theme_list3);
        setAdsData(adUnits);
    }

    /** {@inheritDoc} */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The base binding runs first, so the tag row is added after whatever it has set up on the
        // holder.
        super.onBindViewHolder(holder, position);

        final Info info = getInfos().get(position);
        // Only type 10 items get tags; for every other type showTags is never called.
        if (info.type == 10) {
            showTags(holder, info);
        }
    }

    /**
     * テキストの背景色を取得
     * @param textBackgroundColor テキストの背景色
     * @return 色
     */
    private int getTextBackgroundColor(final String textBackgroundColor) {
        try {
            // A null or empty string gives the default color resource; otherwise Color.parseColor
            // reads forms such as "#RRGGBB" or "#AARRGGBB", e.g. "#FF0000" gives opaque red.
            return TextUtils.isEmpty(textBackgroundColor)
                    ? ContextCompat.getColor(getContext(), R.color.themes_category_title_background_default)
                    : Color.parseColor(textBackgroundColor);
        } catch (Throwable e) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as
            // "red1"; catching Throwable also covers any other failure, and each case is logged
            // and ends in the default color.
            Log.e(TAG, e);
            return ContextCompat.getColor(getContext(), R.color.themes_category_title_background_default);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void showTheme(final Info info, final ViewHolder holder, final int position) {
        // The base class binds first, so the text settings below are the ones left on textView.
        super.showTheme(info, holder, position);

        // テーマ情報が無ければ処理しない
        if (info.themeInfo == null) {
            // Without themeInfo the text view keeps whatever the base call left on it.
            return;
        }

        // タイル用
        int textColor = ContextCompat.getColor(getContext(), R.color.text_primary_inverse);
        // A null, empty or unreadable color string falls back to
        // themes_category_title_background_default.
        int textBackgroundColor = getTextBackgroundColor(info.themeInfo.color);

        // テキスト
        TextView textView = holder.textView;
        textView.setText(info.themeInfo.name);
        textView.setTextColor(textColor);
        textView.setBackgroundColor(textBackgroundColor);
        // Visibility is set on every bind so that it does not depend on the recycled holder's
        // earlier state.
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * タグを表示
     * @param holder ViewHolder
     * @param info Info
     */
    private void showTags(final ViewHolder holder, final Info info) {
        Log.d(TAG);

        // 破棄されていても処理しない
        LifeCycleActivity activity = getActivityReference().get();
        // The activity is fetched again at bind time because it may have been destroyed since the
        // adapter was built.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // データがなければ処理しない
        if (info.data == null) {
            return;
        }

        // リストが取得できなければ処理しない
        View list = activity.findViewById(R.id.list);
        // The width of R.id.list is passed to each createView call below, so without this view no
        // tags are built.
        if (list == null) {
            return;
        }

        // Context
        Context context = getContext();

        // ビューのグループを取得
        ViewGroup tagList = holder.itemView.findViewById(R.id.themes_tags);
        TextView labelTag = holder.itemView.findViewById(R.id.themes_label);
        // The label is shown before the duplicate check, so it becomes visible even when the tag
        // row already exists.
        labelTag.setVisibility(View.VISIBLE);

        // すでに作成しているなら処理しない
        if (tagList.getChildCount() > 0) {
            // A holder whose tag group already has children is left as it is, so tags are built
            // only into an empty group.
            return;
        }

        // タグ表示とタッチイベント処理をおこなうクラス
        ThemeTagView tagView = new ThemeTagView(
                activity,
                context,
                tagList,
                context.getResources().getDimensionPixelSize(R.dimen.space_medium)
        );

        // タグ作成
        for (ThemesGson.ThemeInfo data : info.data) {
            String tag = data.tag;
            String name = data.name;
            String color = data.color;
            // Each tag view is created from the entry's tag, name and color, with the list's
            // current width and ThemesTabFragment's class name.
            ViewGroup tagView2 = tagView.createView(tagList, list.getWidth(), tag, name, color, ThemesTabFragment.class.getName());
            // A result that is not a FrameLayout, null included, ends the method; tags already
            // added before it stay in tagList.
            if (!(tagView2 instanceof FrameLayout)) {
                return;
            }
            tagList.addView(tagView2);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected Drawable getPlaceholder(final int position) {
        // Type 6 gets the base placeholder set in the constructor; any other non-null item gets
        // mLargePlaceholder, which is null once onDetachedFromRecyclerView has run.
        Info info = getInfos().get(position);
        // A null entry at this position yields no placeholder.
        if (info == null) {
            return null;
        }

        if (info.type == 6) {
            return super.getPlaceholder(position);
        }

        return mLargePlaceholder;
    }

    /** {@inheritDoc} */
    @Override
    protected void addListeners(final ViewHolder holder, final Info info) {
        // テーマ情報が無ければ処理しない
        if (info.themeInfo == null) {
            // Without themeInfo no click listener is set by this method.
            return;
        }

        // テーマ表示
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Log.d(TAG);

                // 破棄されていたらクリック処理をしない
                final LifeCycleActivity activity = getActivityReference().get();
                // Checked at click time, since the activity may have been destroyed after the item
                // was bound.
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }

                // クリックできなければ処理しない
                if (!ClickController.getInstance(getContext()).isClickable()) {
                    // ClickController decides whether clicks are accepted right now; a refused
                    // click does nothing at all.
                    return;
                }

                // Resources
                final Resources resources = getContext().getResources();

                // FragmentManager
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();

                // Tag "3" opens the URL from themes_category_widget_url in the browser; every
                // other tag opens the category's detail tabs.
                if (TextUtils.equals(info.themeInfo.tag, "3")) {
                    // ウィジェットはブラウザで開く
                    final String url = resources.getString(R.string.themes_category_widget_url);
                    Starter.startBrowser(getContext(), url);
                } else {
                    // 一意キー
                    final String uniqueKey = CompositeKey.generate();

                    // タグのテーマ一覧表示
                    new FragmentController.Shower() {
                        @Override
                        protected Fragment create() {
                            Log.d(TAG);
                            // The same uniqueKey is passed into the fragment and appended to its
                            // fragment tag, e.g. key "k1" gives a tag ending in "_k1", so each
                            // click gets its own tag.
                            return CategoryDetailTabFragment.newInstance(
                                    info.themeInfo.tag,
                                    info.themeInfo.name,
                                    uniqueKey
                            );
                        }
                    }.add(
                            fragmentManager,
                            R.id.content,
                            CategoryDetailTabFragment.class.getName().concat("_").concat(uniqueKey),
                            R.anim.themes_enter,
                            R.anim.themes_exit,
                            R.anim.themes_pop_enter,
                            R.anim.themes_pop_exit,
                            ThemesTabFragment.class.getName()
                    );
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        Log.d(TAG);

        // 画像を解放
        mLargePlaceholder = null;

        // mLargePlaceholder is cleared before the base detach runs.
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
