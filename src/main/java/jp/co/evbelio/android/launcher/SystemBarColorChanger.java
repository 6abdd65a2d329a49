/*
 * Applies the user's system bar settings to a LifeCycleActivity: background colours for the status
 * and navigation bars, and whether status bar icons are drawn dark. The outer class holds the
 * activity only through a WeakReference and delegates background work to a
 * WindowUsingBackgroundColorChanger. On API 35 and above that changer hands each call to a fresh
 * UsingViewBackgroundColorChanger that paints placeholder views; below that it sets the window's
 * bar colours directly. Bar colours come from preferences read through Pref, or from the base
 * theme when the automatic option is on. setColor applies background, then icon appearance, then
 * clears the pending-update preference.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * Activityのスタイルを変更するクラスです。
 */
public class SystemBarColorChanger {

    public static final String TAG = SystemBarColorChanger.class.getName();

    /**
     * Light status bar icons (dark glyphs) need API 23, the level canChangeIconColor tests
     * against.
     */
    private static final int ICON_COLOR_CHANGEABLE_SDK_INT =
            Build.VERSION_CODES.M;

    private final BackgroundColorChanger mBackgroundColorChanger;
    /**
     * A weak reference so this object does not keep a finished activity alive; every entry point
     * re-reads it and stops if the activity is gone.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;
    private final Context mContext;

    /**
     * コンストラクタです。
     *
     * @param activity
     * @param existBlurredPage true の場合、ほかのアプリの上に重なるボトムページを表示できる。
     *                         false の場合、ほかのアプリの上に重なるボトムページを表示できない。
     */
    public SystemBarColorChanger(final LifeCycleActivity activity,
            final boolean existBlurredPage) {
        Log.d(TAG);
        mContext = activity.getApplicationContext();
        mActivityReference = new WeakReference<>(activity);
        // Only the window-based changer is created here; the API level check happens inside it on
        // every call.
        mBackgroundColorChanger = new WindowUsingBackgroundColorChanger(mContext, existBlurredPage);
    }

    /**
     * システムバーの色をカスタマイズ可能かを判定するメソッドです。
     *
     * @return 色のカスタマイズが可能な場合はtrue、それ以外はfalseが返ります。
     */
    public static boolean canChangeBackgroundColor() {
        Log.d(TAG);
        return true;
    }

    /**
     * システムバーのアイコンの色をカスタマイズ可能かを判定するメソッドです。
     *
     * @return 色のカスタマイズが可能な場合はtrue、それ以外はfalseが返ります。
     */
    public static boolean canChangeIconColor() {
        Log.d(TAG);
        return android.os.Build.VERSION.SDK_INT >= ICON_COLOR_CHANGEABLE_SDK_INT;
    }

    /**
     * システムバーの透過度を算出するメソッドです。
     *
     * @param ctx          コンテキスト
     * @param transparency 透過度(%)
     * @return システムバーの透過度
     */
    public static int calcTransparency(Context ctx, int transparency) {
        Log.d(TAG);
        int max = ctx.getResources().getInteger(R.integer.system_bar_color_background_transparency_max);
        // Maps the user's percentage to an alpha byte that falls as transparency rises; with a
        // resource maximum of 100, a setting of 51 gives 0.01 * (100 + 1 - 51) * 255 = 127.5,
        // truncated to 127, and a setting of 101 gives 0.
        return (int) (0.01f * (max + 1 - transparency) * 255);
    }

    public void initialize() {
        Log.d(TAG);

        final LifeCycleActivity activity = mActivityReference.get();
        // Returns without effect when ViewCompat.isDestroyed reports the referenced activity as
        // destroyed.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        mBackgroundColorChanger.initialize(activity);
    }

    /**
     * システムバーの色をカスタマイズします。
     *
     * @param windowTransparent ウィンドウの透過/不透過
     *                          (true: 透過, false: 不透過)
     */
    public void setColor(final boolean windowTransparent) {
        Log.d(TAG);

        final LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // The background is applied before the icon colour, and the preference below is cleared
        // only after both have run.
        mBackgroundColorChanger.setColor(activity, windowTransparent);
        setIconColor(activity);

        // システムバーの設定更新完了
        Pref.set(mContext, R.string.key_updated_system_bar, false);
    }

    private void setIconColor(final LifeCycleActivity activity) {
        Log.d(TAG);
        // Below API 23 the icon appearance is left as the system sets it.
        if (!canChangeIconColor()) {
            return;
        }

        // Both values fall back to resource defaults when the user has never saved them.
        boolean auto = Pref.b(mContext,
                R.string.key_status_bar_color_background_auto,
                mContext.getResources().getBoolean(
                        R.bool.system_bar_color_background_auto_default));

        int color = Pref.i(mContext,
                R.string.key_status_bar_color_icon,
                ContextCompat.getColor(mContext, R.color.system_bar_icon_default_color));

        // API 35 and above change icon appearance through WindowInsetsController; older versions
        // use the system UI visibility flags on the content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsController controller = activity.getWindow().getInsetsController();
            if (controller != null) {
                // ナビゲーションバーのライト表示を解除します
                controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);

                int appearance = controller.getSystemBarsAppearance();
                // Dark icons are chosen only when the automatic option is off and the stored
                // colour is not exactly white; for example auto off with a black colour gives dark
                // icons, while auto on ignores the stored colour and keeps light ones.
                boolean iconIsBlack = !auto && color != Color.WHITE;
                // APPEARANCE_LIGHT_STATUS_BARS set means dark icons on a light bar, so a cleared
                // flag means the icons are currently white.
                boolean currentIsWhite = (appearance & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) == 0;

                if (iconIsBlack) {
                    if (!currentIsWhite) {
                        return;
                    }
                    controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                } else {
                    if (currentIsWhite) {
                        return;
                    }
                    controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                }
            }
        } else {
            // Android 6以降では、ステータスバーのアイコン色を指定できるようになっています。
            View view = activity.findViewById(android.R.id.content);

            final int flags = view.getSystemUiVisibility();
            // Only the light status bar flag is toggled; the other visibility flags already on the
            // view are kept by combining with the current value.
            view.setSystemUiVisibility(!auto && color != Color.WHITE
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * システムバーの色を変更するクラスです。
     */
    private static abstract class BackgroundColorChanger {

        public static final String TAG = BackgroundColorChanger.class.getName();

        private final Context mContext;

        /**
         * ほかのアプリの上に重なるボトムページを表示できるか否か。
         */
        private boolean mExistBlurredPage;

        /**
         * Stores the application context so the activity is not retained, plus the blurred-page
         * flag, which only the window-based subclass reads.
         */
        private BackgroundColorChanger(Context ctx, final boolean existBlurredPage) {
            Log.d(TAG);
            mContext = ctx.getApplicationContext();
            mExistBlurredPage = existBlurredPage;
        }

        /**
         * 初期化時に呼び出します。
         *
         * @param activity LifeCycleActivity
         */
        protected abstract void initialize(final LifeCycleActivity activity);

        /**
         * システムバーの色をカスタマイズします。
         *
         * @param activity        LifeCycleActivity
         * @param isPickingScreen ウィンドウの透過/不透過
         *                        (true: 透過, false: 不透過)
         */
        protected abstract void setColor(final LifeCycleActivity activity,
                final boolean isPickingScreen);

        Context getApplicationContext() {
            Log.d(TAG);
            return mContext;
        }

        /**
         * Resolves the colour for one bar: in automatic mode it defers to the theme, otherwise it
         * combines the stored RGB with the alpha derived from the stored transparency. Each bar
         * type selects its own three preference keys.
         */
        int getSettingBackgroundColor(
                final SystemBarType type) {
            Log.d(WindowUsingBackgroundColorChanger.TAG);

            int auto;
            int backgroundColor;
            int transparency;
            final Context context = getApplicationContext();
            Resources res = context.getResources();
            switch (type) {
                case STATUS_BAR:
                    auto = R.string.key_status_bar_color_background_auto;
                    backgroundColor = R.string.key_status_bar_color_background;
                    transparency = R.string.key_status_bar_color_background_transparency;
                    break;
                case NAVIGATION_BAR:
                    auto = R.string.key_navigation_bar_color_background_auto;
                    backgroundColor = R.string.key_navigation_bar_color_background;
                    transparency = R.string.key_navigation_bar_color_background_transparency;
                    break;
                default:
                    auto = 0;
                    backgroundColor = 0;
                    transparency = 0;
                    break;
            }

            final boolean isAuto = Pref.b(context,
                    auto,
                    res.getBoolean(R.bool.system_bar_color_background_auto_default));

            // In automatic mode the stored colour and transparency are not read at all.
            if (isAuto) {
                return getThemeDefinedBackgroundColor(type);
            }

            try {
                final int rgb = Pref.i(context,
                        backgroundColor,
                        ContextCompat.getColor(context, R.color.system_bar_background_default_color));
                final int a = Pref.i(context,
                        transparency,
                        res.getInteger(R.integer.system_bar_color_background_transparency_default));
                int alpha = calcTransparency(mContext, a);

                // A computed alpha of 0 is raised to 1, so an opaque stored colour never ends up
                // with a zero alpha byte.
                if (alpha == 0) {
                    alpha = 0x1;
                }

                // The alpha is merged by masking, not replacing: the RGB bits pass through
                // unchanged and the top byte becomes alpha AND the stored colour's own alpha. With
                // alpha 127 (0x7F) and an opaque 0xFF336699 the result is 0x7F336699; a stored
                // colour with alpha 0 stays fully transparent.
                final int argb = ((alpha << 24) | 0xffffff) & rgb;
                return argb;
            } catch (IllegalArgumentException e) {
                // Any IllegalArgumentException while reading the settings falls back to the theme
                // colour rather than reaching the caller.
                Log.e(TAG, e);
                return getThemeDefinedBackgroundColor(type);
            }
        }

        /**
         * Picks the bar colour from three sources in order: this app's own colour resource when
         * the base theme belongs to this package, then the colour defined by the selected external
         * theme, and finally a default colour resource.
         */
        int getThemeDefinedBackgroundColor(final SystemBarType type) {
            Log.d(TAG);

            final int themeColorKey;
            final int backgroundColor;
            final int defaultBackgroundColor;
            switch (type) {
                case STATUS_BAR:
                    themeColorKey = R.string.key_theme_status_bar_color;
                    backgroundColor = R.color.status_bar_color;
                    defaultBackgroundColor = R.color.status_bar_color_default;
                    break;
                case NAVIGATION_BAR:
                    themeColorKey = R.string.key_theme_navigation_bar_color;
                    backgroundColor = R.color.navigation_bar_color;
                    defaultBackgroundColor = R.color.navigation_bar_color_default;
                    break;
                default:
                    themeColorKey = 0;
                    backgroundColor = 0;
                    defaultBackgroundColor = 0;
                    break;
            }
            ThemeLoader loader = ThemeLoader.getInstance(mContext);
            ThemeLoader.Theme theme = loader.loadTheme(R.string.key_parts_type_base);
            // A null theme skips this branch and goes on to the theme loader lookup.
            if (theme != null && TextUtils.equals(theme.packageName, mContext.getPackageName())) {
                return ContextCompat.getColor(mContext, backgroundColor);
            }

            int color = loader.loadColorNotUseDefaultTheme(R.string.key_parts_type_base, themeColorKey);
            // A result of -1 is treated as no theme colour and falls through to the default
            // resource.
            if (color != -1) {
                return color;
            }
            return ContextCompat.getColor(mContext, defaultBackgroundColor);
        }

        /**
         * ほかのアプリの上に重なるボトムページを表示できるか否かのフラグを取得します。
         *
         * @return true: 表示可能、false: 表示不可能
         */
        boolean isExistBlurredPage() {
            Log.d(TAG);
            return mExistBlurredPage;
        }

        /**
         * システムバーの種類を表す列挙型です。
         */
        enum SystemBarType {
            /**
             * ステータスバー
             */
            STATUS_BAR,

            /**
             * ナビゲーションバー
             */
            NAVIGATION_BAR
        }
    }

    /**
     * No-op changer: both operations only log, leaving the bars as the system draws them, and its
     * blurred-page flag is fixed to false.
     */
    private static class UnsupportedVersionsBackgroundColorChanger extends BackgroundColorChanger {

        public static final String TAG =
                UnsupportedVersionsBackgroundColorChanger.class.getName();

        private UnsupportedVersionsBackgroundColorChanger(Context ctx) {
            super(ctx, false);
            Log.d(TAG);
        }

        @Override
        protected void initialize(final LifeCycleActivity activity) {
            Log.d(TAG);
        }

        @Override
        protected void setColor(final LifeCycleActivity activity,
                final boolean isPickingScreen) {
            Log.d(TAG);
        }
    }

    /**
     * Draws bar backgrounds with ordinary views: the window is made translucent so content runs
     * under the bars, and views with ids status_background and navigation_background, sized to the
     * bar heights, are coloured instead of the bars themselves.
     */
    private static class UsingViewBackgroundColorChanger extends BackgroundColorChanger {

        public static final String TAG =
                UsingViewBackgroundColorChanger.class.getName();

        private UsingViewBackgroundColorChanger(Context ctx) {
            super(ctx, false);
            Log.d(TAG);
        }

        @Override
        protected void initialize(final LifeCycleActivity activity) {
            Log.d(TAG);

            // The first child of the content frame is the activity's own layout; without a content
            // frame or child nothing is changed.
            final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            if (root == null) {
                return;
            }

            final View view = root.getChildAt(0);
            if (view == null) {
                return;
            }

            // Letting the layout draw under the bars is what places the placeholder views behind
            // them.
            view.setFitsSystemWindows(false);

            DisplayInfo info = DisplayInfo.getInstance(getApplicationContext());
            View statusBar = activity.findViewById(R.id.status_background);
            // A height of 0 marks a placeholder not yet sized, so heights already set by the
            // layout are left alone and a repeated call changes nothing.
            if (statusBar != null && statusBar.getLayoutParams().height == 0) {
                statusBar.getLayoutParams().height = info.statusBarHeight;
            }
            View navigationBar = activity.findViewById(R.id.navigation_background);
            if (navigationBar != null && navigationBar.getLayoutParams().height == 0) {
                navigationBar.getLayoutParams().height = info.navigationBarHeight;
            }
        }

        @Override
        protected void setColor(final LifeCycleActivity activity,
                final boolean windowTransparent) {
            Log.d(TAG);
            Window window = activity.getWindow();

            // Translucent status and navigation flags let the window content, including the
            // placeholder views, show through the bars.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }

            final View statusBar = activity.findViewById(R.id.status_background);
            if (statusBar != null) {
                // While the window is transparent the status placeholder uses the app's primary
                // colour instead of the user setting; the navigation placeholder always uses the
                // setting.
                if (windowTransparent) {
                    statusBar.setBackgroundColor(ContextCompat.getColor(
                            activity.getApplicationContext(), R.color.primary));
                } else {
                    statusBar.setBackgroundColor(getSettingBackgroundColor(
                            BackgroundColorChanger.SystemBarType.STATUS_BAR));
                }
            }

            final View navigationBar = activity.findViewById(R.id.navigation_background);
            if (navigationBar != null) {
                navigationBar.setBackgroundColor(getSettingBackgroundColor(
                        BackgroundColorChanger.SystemBarType.NAVIGATION_BAR));
            }
        }
    }

    /**
     * Window-based changer held by the outer class. On API 35 and above it creates a new
     * view-based changer on each call and forwards to it; below that it sets colours on the window
     * and, when a blurred page exists, adjusts content margins.
     */
    private static class WindowUsingBackgroundColorChanger extends BackgroundColorChanger {

        public static final String TAG =
                WindowUsingBackgroundColorChanger.class.getName();

        private WindowUsingBackgroundColorChanger(Context ctx, final boolean existBlurredPage) {
            super(ctx, existBlurredPage);
            Log.d(TAG);
        }

        @Override
        protected void initialize(final LifeCycleActivity activity) {
            Log.d(TAG);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                BackgroundColorChanger changer;
                // The return that follows means adjustContentBottomMargin never runs on API 35 and
                // above.
                changer = new UsingViewBackgroundColorChanger(activity);
                changer.initialize(activity);
                return;
            }
            if (isExistBlurredPage()) {
                // ボトムページを表示する場合、コンテンツが
                // システムバーに隠れないようマージンを取ります。
                adjustContentBottomMargin(activity);
            }
        }

        /**
         * Lays the content out under the navigation bar, then pushes the app layout (R.id.content,
         * not android.R.id.content) back with margins equal to the bar heights from DisplayInfo.
         */
        private void adjustContentBottomMargin(final LifeCycleActivity activity) {
            Log.d(TAG);
            View view = activity.findViewById(android.R.id.content);
            if (view == null) {
                return;
            }

            // The fullscreen flag is read before the new flags are added; when the layout is
            // already fullscreen the top margin is left unchanged so content still reaches the top
            // edge.
            boolean isFullscreen = (view.getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            int flags = view.getSystemUiVisibility();
            view.setSystemUiVisibility(flags
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            ViewGroup layout = (ViewGroup) activity.findViewById(R.id.content);
            if (layout == null) {
                return;
            }

            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Margins can be set only on MarginLayoutParams; any other parameter type leaves the
            // layout as is.
            if (!(params instanceof ViewGroup.MarginLayoutParams)) {
                return;
            }

            DisplayInfo info = DisplayInfo.getInstance(getApplicationContext());

            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;

            marginParams.bottomMargin = info.navigationBarHeight;
            if (!isFullscreen) {
                marginParams.topMargin = info.statusBarHeight;
            }

            // Re-assigning the parameters requests a new layout so the changed margins take
            // effect.
            layout.setLayoutParams(marginParams);
        }

        @Override
        protected void setColor(final LifeCycleActivity activity,
                final boolean windowTransparent) {
            Log.d(TAG);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                BackgroundColorChanger changer;
                changer = new UsingViewBackgroundColorChanger(activity);
                changer.setColor(activity, windowTransparent);
                return;
            }

            Window window = activity.getWindow();

            // setStatusBarColor and setNavigationBarColor take effect only when the translucent
            // flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flags change
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getSettingBackgroundColor(
                    BackgroundColorChanger.SystemBarType.STATUS_BAR));
            window.setNavigationBarColor(getSettingBackgroundColor(
                    BackgroundColorChanger.SystemBarType.NAVIGATION_BAR));
        }
    }
}
