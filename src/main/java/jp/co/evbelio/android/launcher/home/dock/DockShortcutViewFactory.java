/*
 * Builds the dock's shortcut views: create inflates either a text-with-icon layout or an icon-only
 * layout, depending on a stored preference, and fills it from an Item. Unless the factory was
 * built as a DIY preview, it also wires click and long-click listeners and updates the badge. Text
 * visibility, color, text size and icon size are read once in the constructor and reused by every
 * view built afterwards. Empty slots get a themed placeholder whose tap opens the dock editor
 * through OnEmptyViewClickListener, and any exception during creation yields an error icon. The
 * protected key getters let a subclass run the same flow with other preference and theme keys.
 */
package jp.co.evbelio.android.launcher.home.dock;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.home.ShortcutViewFactory;
import jp.co.evbelio.android.launcher.home.TextShadowDropper;
import jp.co.evbelio.android.launcher.home.badge.BadgeController;
import jp.co.evbelio.android.launcher.home.item.ItemViewCreatable;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemClickListener;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutViewFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.popup.AnchorImageView;
import jp.co.evbelio.android.launcher.popup.AnchorTextView;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

public class DockShortcutViewFactory extends ShortcutViewFactory implements ItemViewCreatable {
    public static final String TAG = DockShortcutViewFactory.class.getName();

    /**
     * Marker strings derived from the class name, handed to createFolderView as the begin and end
     * markers for folder thumbnails built for the dock.
     */
    final static String FOLDER_THUMBNAIL_BEGIN = DockShortcutViewFactory.class.getName() + "_begin";
    final static String FOLDER_THUMBNAIL_END = DockShortcutViewFactory.class.getName() + "_end";
    /**
     * Fixed at construction, and it also picks which stored icon size is used: text mode uses the
     * text icon size, otherwise the plain icon size. That size is multiplied by density and by a
     * proportion, truncating to int after each step, e.g. 48 at density 2.0 gives 96, and a
     * proportion of 0.75 then gives 72.
     */
    private final boolean mTextShow;
    private final int mTextColor;
    /**
     * Text size in pixels: the stored size times density, truncated, e.g. 12 at density 1.5 gives
     * 18.
     */
    private final int mTextSize;
    /**
     * True when built as a preview (the DIY case); create then skips click, long-click and badge
     * wiring.
     */
    private final boolean mIsDiy;

    /*
     constructor
     */
    DockShortcutViewFactory(
            @NonNull final Context context,
            @NonNull final OnLoopingPagedItemLongClickListener longClickListener,
            final boolean isClickEnable,
            final boolean isLongClickEnable
    ) {
        // Delegates with isPreview false and density 1.0, so views get listeners and badges and
        // sizes are not scaled.
        this(context, longClickListener, isClickEnable, isLongClickEnable, false, 1.0F);
    }

    /*
    constructor
    */
    public DockShortcutViewFactory(
            @NonNull final Context context,
            @NonNull final OnLoopingPagedItemLongClickListener longClickListener,
            final boolean isClickEnable,
            final boolean isLongClickEnable,
            final boolean isPreview,
            final float density
    ) {
        // The key getters used below are overridable and run before any subclass field is set, so
        // an override must return a constant key.
        super(context, longClickListener, isClickEnable, isLongClickEnable);
        Log.d(TAG);

        // テキスト表示設定
        mTextShow = Pref.b(context, getTextShowPrefKey(), R.bool.dock_bar_text_show_default);

        // テキストカラー
        mTextColor = ScreenShortcutViewFactory.getTextColor(
                context,
                ThemeLoader.getInstance(context),
                getPartsTextId(),
                getTextColorPrefKey(),
                R.string.key_theme_dock_bar_text_color);
        // テキストサイズ
        mTextSize = (int) (Pref.d(context, R.string.key_dock_bar_text_size, R.dimen.dock_bar_text_size_default) * density);
        // DIY 用かどうか
        mIsDiy = isPreview;

        // ShortcutViewFactory にアイコンのサイズを設定
        setIconSize((int) ((int) ((mTextShow ? Pref.d(context, R.string.key_dock_bar_text_icon_size, R.dimen.dock_bar_text_icon_size_default) : Pref.d(context, R.string.key_dock_bar_icon_size, R.dimen.dock_bar_icon_size_default)) * density) * getIconSizeProportion(context)));
    }

    /*
    create
     */
    @Override
    public View create(LifeCycleActivity activity, final Item item, @NonNull final ViewGroup parentView) {
        Log.d(TAG);

        // Any Throwable in the build is caught and turned into an error view, so create returns a
        // view instead of propagating the failure.
        try {
            // コンテキスト取得
            final Context c = ContextGetter.get(activity);
            // Without a context nothing can be loaded, so an error view without long-click wiring
            // is returned.
            if (c == null) {
                return createErrorView(null, parentView);
            }

            // アイテムが無いなら空白パーツを生成、格納して返す
            if (item == null) {
                // A null item is an empty slot; its placeholder is built without the fade
                // animation.
                return createEmptyView(activity, parentView, false);
            }

            final LayoutInflater inflater = getLayoutInflater();

            // 生成ビュー
            final View layout;
            final View view;
            final View clickableView;
            // The clickable child differs per layout: the text view in text mode, the anchor image
            // view otherwise. Listeners go on that child, while tags go on the whole layout.
            if (mTextShow) {
                layout = inflater.inflate(R.layout.dock_bar_text, parentView, false);
                // createTextView and createImageView fill and return the layout itself, so view
                // and layout are the same object.
                view = createTextView(c, layout, item);
                clickableView = view.findViewById(R.id.dock_bar_text_view);
            }
            else {
                layout = inflater.inflate(R.layout.dock_bar_icon, parentView, false);
                view = createImageView(c, layout, item);
                clickableView = view.findViewById(R.id.anchor_image_view);
            }

            // diy のものでは無い場合
            if (!mIsDiy) {
                // クリックリスナーを登録する
                OnLoopingPagedItemClickListener.set(activity, clickableView, item.getUuid());

                // ロングクリックリスナーを登録する
                final OnLoopingPagedItemLongClickListener longClickListener = getLongClickListener();
                // getLongClickListener may return null; then long-press is simply not wired.
                if (longClickListener != null) {
                    longClickListener.put(item.getUuid(), clickableView);
                }

                // バッジを更新する
                BadgeController.update(c, layout, item, getPartsIconId());
            }

            // 子アイテムを持つなら UUID，持たないなら Key をタグに登録する
            if (item.getItems().size() < 1) {
                // An item with no children is tagged with its key, which may be null; an item with
                // children is tagged with its uuid instead.
                @Nullable final String key = item.getKey();

                layout.setTag(key);

                // テーマアプリなら インテント もタグに登録しておく
                if ((key != null) && AppsLoader.isThemeActivity(c, key)) {
                    // Only theme-app keys also carry the item's intent, as a second tag under
                    // key_tag_intent.
                    layout.setTag(R.string.key_tag_intent, item.getIntent());
                }
            }
            else {
                layout.setTag(item.getUuid());
            }

            // Returns the inflated layout, whose tags were set above.
            return view;
        }
        catch (Throwable t) {
            Log.e(TAG, t);
            // The error view still gets the item's long-click registration, because the item is
            // passed here.
            return createErrorView(item, parentView);
        }
    }

    /*
    フォルダプレビュー用の create
     */
    void createForPreviewFolder(@NonNull final Context context,
                                @Nullable final Item item,
                                final View layout,
                                final boolean setClickEvent) {
        Log.d(TAG);

        // 空白アイテムの場合何もしない。
        if (R.id.dock_bar_empty == layout.getId()) {
            // The empty-slot placeholder is identified by its layout id and holds no item, so
            // there is nothing to fill.
            return;
        }

        // アイテムが無いなら何もしない。
        if (item == null) {
            return;
        }

        // Uses the same "dock" group as getIconLoaderGroup and passes mTextShow, so the folder
        // view follows this factory's text mode.
        createFolderView(
                context,
                layout,
                item,
                "dock",
                FOLDER_THUMBNAIL_BEGIN,
                FOLDER_THUMBNAIL_END,
                mTextShow,
                setClickEvent
        );
    }

    /*
    空のビューを生成
     */
    ImageView createEmptyView(@NonNull final LifeCycleActivity activity, @NonNull final ViewGroup parentView, final boolean animation) {
        // Inflated with attachToRoot false, so the view is not added to parentView here.
        final ImageView view = (ImageView) getLayoutInflater().inflate(R.layout.dock_bar_empty, parentView, false);
        final Context c = activity.getApplicationContext();
        // The theme URI names the dock parts type and the empty-icon key, with sampling disabled.
        final Uri.Builder builder = new Uri.Builder()
                .scheme("theme")
                .authority(String.valueOf(R.string.key_parts_type_dock))
                .path(c.getString(R.string.key_theme_ic_empty))
                .appendQueryParameter("sampling", String.valueOf(false));
        final int size = getIconSize();
        // Resized to a square of the current icon size, so the placeholder matches the size of
        // real icons.
        final RequestCreator creator = PicassoManager.getInstance()
                .loadTheme(c, builder, HomeFragment.TAG)
                .resize(size, size);

        // アニメーションを表示しない
        if (!animation) {
            // noFade makes Picasso show the image at once, without its fade-in.
            creator.noFade();
        }

        creator.into(view);
        // 空白パーツクリックリスナー
        view.setOnClickListener(new OnEmptyViewClickListener(activity, parentView));
        // The click listener holds the activity and the parent only weakly.
        return view;
    }

    /*
    《親クラスにオーバーライド指定》
    UI をクリアする
     */
    @Override
    public void clear() {
        Log.d(TAG);
        // Only adds logging; the clearing itself is done by the superclass.
        super.clear();
    }

    /*
    エラー時のアイコンレイアウト
     */
    private View createErrorView(@Nullable final Item item, @NonNull final ViewGroup parent) {
        // Uses the page icon layout, not a dock layout, and shows the error drawable in its anchor
        // image view.
        final View v = getLayoutInflater().inflate(R.layout.page_icon, parent, false);

        // ImageView取得
        final ImageView errorImageView = (ImageView) v.findViewById(R.id.anchor_image_view);
        // ErrorImageに設定
        errorImageView.setImageResource(R.drawable.shortcut_error_background);

        // ロングクリックリスナーを登録する
        if (item != null) {
            final OnLoopingPagedItemLongClickListener longClickListener = getLongClickListener();
            if (longClickListener != null) {
                // Registers the error image, so the failed item can still be long-pressed.
                longClickListener.put(item.getUuid(), errorImageView);
            }
        }

        return v;
    }

    /*
     ショートカットビューの文字表示タイプインフレート
      */
    private View createTextView(@NonNull final Context c, @NonNull final View layout, @NonNull final Item item) {
        // mTextSize is already in pixels, hence COMPLEX_UNIT_PX; the shadow helper is obtained
        // from the inflater's context.
        Log.d(TAG);

        // TextView取得
        final AnchorTextView textView = (AnchorTextView) layout.findViewById(R.id.dock_bar_text_view);
        // 文字色設定
        textView.setTextColor(mTextColor);
        // 文字の大きさ設定
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // 文字セット
        textView.setText(item.getTitle());

        // 影付け
        TextShadowDropper.getInstance(getLayoutInflater().getContext()).drop(textView);

        // アイコン付与
        setIcon(c, textView, getIconLoaderGroup(), item);

        // Returns the layout, not the text view, so create can tag and badge the whole item.
        return layout;
    }

    /*
     ショートカットビューの画像タイプインフレート
      */
    private View createImageView(@NonNull final Context c, @NonNull final View layout, @NonNull final Item item) {
        // ImageView取得
        final AnchorImageView imageView = (AnchorImageView) layout.findViewById(R.id.anchor_image_view);
        // コンテントディスクリプション
        imageView.setContentDescription(item.getTitle());
        // アイコン付与
        setIcon(c, imageView, getIconLoaderGroup(), item);
        // With no visible text in this layout, the title is used as the content description; the
        // layout is returned, not the image view.
        return layout;
    }

    /*
    アイコン読み込み用のグループ名を返す
     */
    @NonNull
    protected String getIconLoaderGroup() {
        // Icon loads for dock views are grouped under this name, the same one passed for folder
        // previews.
        return "dock";
    }

    /*
     アイコンのサイズのデフォルト値を返す
      */
    @Override
    protected int getIconSizeDefault(@NonNull final Context context) {
        // Read from an integer resource, not from a preference.
        return context.getResources().getInteger(R.integer.icon_size_default);
    }

    /*
     アイコンのサイズの設定値のキーを返す
      */
    @Override
    protected int getIconSizePrefKey() {
        return R.string.key_parts_type_dock_icon_size;
    }

    /*
     パーツ アイコンキーを返す
      */
    @StringRes
    protected int getPartsIconId() {
        // Passed to BadgeController.update to select the dock badge parts.
        return R.string.key_parts_type_dock_icon;
    }

    /*
     パーツ 文字キーを返す
      */
    @StringRes
    protected int getPartsTextId() {
        // Used in the constructor to look up the theme text color.
        return R.string.key_parts_type_dock_text;
    }

    /*
     文字色設定のキーを返す
      */
    protected int getTextColorPrefKey() {
        return R.string.key_parts_type_dock_text_color;
    }

    /*
     文字表示設定のキーを返す
      */
    protected int getTextShowPrefKey() {
        return R.string.key_dock_bar_text_show;
    }
}
