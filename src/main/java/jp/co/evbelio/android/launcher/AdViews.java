/*
 * Builds, sizes, themes and tears down ad views for the launcher's screens in three ways: a native
 * mediation ad inflated into app layouts, a plain banner view, and custom-layout views from the
 * FiveAd SDK. The mediation and banner paths block descendant focus on the host container, start
 * the load, put a themed loading placeholder in the container, and later swap in the ad from a
 * load callback. Caller listeners are wrapped so that success reveals the view in the theme
 * background and failure hides it. Created ad views are kept as weak references so clear() can
 * destroy them together, and isShow() reports whether another may be made under a per-instance
 * cap. Colors come from the Info object, which loadThemeColors can fill from the active theme
 * before loading.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.elvovia.ad.FiveAd;
import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.FiveAdCustomLayout;
import com.elvovia.ad.FiveAdFormat;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdListener;
import com.elvovia.ad.FiveAdState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Timer;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.HomeFragment;
import jp.co.evbelio.android.launcher.theme.RankingFragment;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.launcher.theme.ThemesTabFragment;
import jp.co.evbelio.android.launcher.theme.category.CategoryFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageMyThemesFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageRecommendFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;
import jp.co.evbelio.android.plushome.lib.v3.util.Localizer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;
import unnamed.AdPresenter;

/**
 * Instance methods share mViews and mInfo; the static helpers act only on the views and Info
 * passed to them, so they work without an instance.
 */
@SuppressWarnings("unused")
public class AdViews {
    public static final String TAG = AdViews.class.getName();
    /**
     * stockView adds every ad view this instance creates. Weak references let the views be
     * collected along with their screen. Entries are only removed all at once by clear(), so the
     * size counts every view ever stocked, whether or not it has been collected.
     */
    private final List<WeakReference<View>> mViews = new ArrayList<>();
    /**
     * Timers that clear() cancels and drops.
     */
    private final List<Timer> mTimers = new ArrayList<>();
    /**
     * Supplies colors, tag and the height rule whenever an ad is themed or sized; since it is read
     * at that moment, changes made after construction still apply.
     */
    private final Info mInfo;
    /**
     * Upper bound on stocked views used by isShow(), read from the ad_in_list_max_size integer
     * resource.
     */
    private int mMaxAdSize;

    /**
     * Starts from the default colors of a fresh Info carrying the given tag.
     */
    public AdViews(Context context, String tag) {
        initializeResources(context);
        mInfo = Info.create(context, tag);
    }

    /**
     * Keeps the caller's Info by reference, so colors the caller sets later, for example through
     * loadThemeColors, apply to ads themed after that.
     */
    public AdViews(Context context, Info info) {
        initializeResources(context);
        mInfo = info;
    }

    private void stockView(View view) {
        mViews.add(new WeakReference<>(view));
    }

    private void initializeResources(Context context) {
        mMaxAdSize = context.getResources().getInteger(R.integer.ad_in_list_max_size);
    }

    /**
     * True while ads are allowed for this user and fewer than mMaxAdSize views have been stocked;
     * e.g. with a maximum of 3 and three views created, it returns false until clear() empties the
     * list.
     */
    public boolean isShow(Context context) {
        Log.d(TAG);
        return canShow(context) && mViews.size() < mMaxAdSize;
    }

    /**
     * Ads show for users who have not bought premium, and for premium users only when the
     * premium-ad-show preference is set; both preferences default to false, so an unset state
     * means ads show.
     */
    public static boolean canShow(Context context) {
        Log.d(TAG);
        return !Pref.b(context, R.string.key_user_premium_billed, false)
                || Pref.b(context, R.string.key_premium_ad_show, false);
    }

    /**
     * Adds a random gate on top of canShow(context): the remote config double under key is a
     * probability, and Math.random() lies in [0, 1), so a rate of 0.25 shows roughly one call in
     * four and a rate of 1 or more always passes.
     */
    public static boolean canShow(Context context, String key) {
        Log.d(TAG);
        if (!canShow(context)) {
            return false;
        }
        double displayRate = RemoteConfigController.getInstance().getDouble(key);
        return Math.random() <= displayRate;
    }

    /**
     * Destroys every view that can still be reached and cancels all timers; a Throwable at any
     * step is logged and skips the remaining steps, so the lists may stay filled after a failure.
     */
    public void clear() {
        Log.d(TAG);
        try {
            for (WeakReference<View> weakReference : mViews) {
                // A collected view yields null, which destroyAdView ignores.
                destroyAdView(weakReference.get());
            }
            mViews.clear();
            for (Timer timer : mTimers) {
                timer.cancel();
            }
            mTimers.clear();
        } catch (Throwable e) {
            Log.e(TAG, e);
        }
    }

    /**
     * Generic unbinding of the whole tree runs first, then the ad-specific teardown walk.
     */
    public static void destroyAdView(View view) {
        Log.d(TAG);
        if (view == null) {
            return;
        }
        ViewCompat.unbindWithAllViews(view);
        unbindWithAdViews(view);
    }

    /**
     * Depth-first walk. A WebView or NativeAdView is destroyed and its children are not visited.
     * An AdView has its listener detached before destroy, and since it is a ViewGroup its children
     * are still walked. Any other ViewGroup just passes the walk on to each non-null child.
     */
    private static void unbindWithAdViews(View view) {
        Log.d(TAG);
        if (view instanceof WebView) {
            ViewCompat.destroyWebView((WebView) view);
            return;
        }
        if (view instanceof NativeAdView) {
            NativeAdView adView = (NativeAdView) view;
            adView.destroy();
            return;
        }
        if (view instanceof AdView) {
            AdView adView = (AdView) view;
            adView.setAdListener(null);
            adView.destroy();
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView == null) {
                continue;
            }
            unbindWithAdViews(childView);
        }
    }

    /**
     * Fills info in place. When the stored menu parts type equals this app's own package, the
     * background becomes fully transparent (0) and text uses the inverse primary color. Otherwise
     * both come from the active theme without falling back to the default theme, and a background
     * equal to the app's primary color is handled like the own-package case.
     */
    public static void loadThemeColors(Context context, Info info) {
        Log.d(TAG);
        final Resources resources = context.getResources();
        if (TextUtils.equals(context.getPackageName(), Pref.s(context, R.string.key_parts_type_menu))) {
            info.backgroundColor = 0;
            info.textColor = ResourcesCompat.getColor(resources, R.color.text_primary_inverse, null);
        } else {
            final ThemeLoader themeLoader = ThemeLoader.getInstance(context);
            info.backgroundColor = themeLoader.loadColorNotUseDefaultTheme(R.string.key_parts_type_menu, R.string.key_theme_screen_page_text_background_color);
            info.textColor = themeLoader.loadColorNotUseDefaultTheme(R.string.key_parts_type_menu, R.string.key_theme_screen_page_text_color);
            if (info.backgroundColor == ResourcesCompat.getColor(resources, R.color.primary, null)) {
                info.backgroundColor = 0;
                info.textColor = ResourcesCompat.getColor(resources, R.color.text_primary_inverse, null);
            }
        }
    }

    /**
     * Native mediation ad with no caller listener; the no-op listener receives the callbacks.
     */
    public void createView(LifeCycleActivity activity, int unitId, ViewGroup viewGroup, AdSize adSize) {
        createView(activity, unitId, viewGroup, adSize, null);
    }

    /**
     * Loads a FiveAd custom-layout view into viewGroup instead of a mediation ad. The caller's
     * listener is wrapped the same way as on the other paths, and any exception or
     * static-initializer error is logged rather than thrown.
     */
    public void createFiveView(LifeCycleActivity activity, int unitId, ViewGroup viewGroup, AdSize adSize, Listener listener) {
        Log.d(TAG, "five");
        final Context context = activity.getApplicationContext();
        try {
            // 子孫ビューへのフォーカスをブロック
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            String fiveTestDisplayRate = "ad_five_test_display_rate";
            double rate = RemoteConfigController.getInstance().getDouble(fiveTestDisplayRate);
            Log.d(TAG, "fiveTestDisplayRate:" + rate);
            final Listener normalListener = createNormalListener(context, adSize, listener);
            createViewByFive(activity, viewGroup, normalListener);
        } catch (Exception | ExceptionInInitializerError e) {
            Log.e(TAG, e);
        }
    }

    /**
     * Native mediation path. Catching ExceptionInInitializerError as well means a failing ad class
     * initialization does not crash the screen; the error is only logged, and the listener is not
     * told.
     */
    public void createView(LifeCycleActivity activity, int unitId, ViewGroup viewGroup, AdSize adSize, Listener listener) {
        Log.d(TAG);
        final Context context = activity.getApplicationContext();
        try {
            // 子孫ビューへのフォーカスをブロック
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            final Listener normalListener = createNormalListener(context, adSize, listener);
            createViewByMediation(activity, unitId, adSize, viewGroup, normalListener);
        } catch (Exception | ExceptionInInitializerError e) {
            Log.e(TAG, e);
        }
    }

    /**
     * Treats density as a pixel width despite its name, where 0 means the full screen width. The
     * width is converted to dp, and the height keeps adSize's proportions. For example, 0 on a
     * 1080 px wide screen at density 3.0 gives 360 dp, and for a 320x50 adSize the height is
     * round(360 * 50 / 320) = 56, giving an inline adaptive 360x56 size.
     */
    public AdSize getAdSize(Resources resources, Float density, @NonNull AdSize adSize) {
        final float adDensity = density == 0 ? resources.getDisplayMetrics().widthPixels : density;
        final int adWidth = Math.round((adDensity / resources.getDisplayMetrics().density));
        final int adHeight = Math.round(adWidth * ((float) adSize.getHeight() / adSize.getWidth()));
        return AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight);
    }

    /**
     * Banner that shows a medium-rectangle placeholder while it loads.
     */
    public void createBannerView(LifeCycleActivity activity, @StringRes int unitId, ViewGroup viewGroup, AdSize adSize, Listener listener) {
        createBannerView(activity, unitId, viewGroup, adSize, listener, null, true);
    }

    /**
     * The banner is created, stocked and asked to load before the placeholder goes in. Loading
     * finishes later, so addLoadingView first empties viewGroup and shows the placeholder, and
     * onAdLoaded then replaces it with the banner. With withLoading false, the container keeps its
     * current children until the ad arrives. placeAdSize only picks the placeholder layout and
     * defaults to MEDIUM_RECTANGLE.
     */
    public void createBannerView(LifeCycleActivity activity, @StringRes int unitId, ViewGroup viewGroup, AdSize adSize, Listener listener, AdSize placeAdSize, boolean withLoading) {
        Log.d(TAG);
        final Context context = activity.getApplicationContext();
        try {
            // 子孫ビューへのフォーカスをブロック
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // マネタイズ作成ビュー
            final Listener localListener = createNormalListener(context, adSize, listener);
            final AdView adView = new AdView(context);
            adView.setAdSize(adSize);
            // unitId is a string resource holding the ad unit id.
            adView.setAdUnitId(context.getResources().getString(unitId));
            adView.setAdListener(new AdListener() {
                // 広告をクリックしたら
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    localListener.onClicked(adView);
                }

                // 広告読み込みに失敗したら
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.w(TAG, errorCode);
                    // 広告ビューを開放
                    destroyAdView(adView);
                    // 障害有り
                    localListener.onFailed(adView);
                }


                // 広告が読み込み完了したら
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, adView.getResponseInfo());
                    // 以前保持したビューと異なる場合、新たに画面に挿入
                    if (viewGroup.getChildAt(0) != adView) {
                        viewGroup.removeAllViews();
                        viewGroup.addView(adView);
                    }
                    // 結果を通知
                    localListener.onCompleted(adView);
                }
            });
            // Stocked before loading, so clear() can destroy it even if no callback has arrived
            // yet.
            stockView(adView);

            // マネタイズから広告を読み込み
            adView.loadAd(new AdRequest.Builder().build());
            // 独自ローディング生成
            if (placeAdSize == null) {
                placeAdSize = AdSize.MEDIUM_RECTANGLE;
            }
            if (withLoading) {
                addLoadingView(activity.getApplicationContext(), unitId, viewGroup, placeAdSize);
            }
        } catch (Exception | ExceptionInInitializerError e) {
            Log.e(TAG, e);
        }
    }

    /**
     * Picks the largest standard size that fits adWidthPixels across the bands [minSizeDp,
     * maxSizeDp), [maxSizeDp, minRectangleSizeDp) and above; within each band a check against
     * scaleMinSpace can drop one size. Widths are compared directly with the *Dp arguments, so all
     * must be in one unit. Example: width 400, bounds 320/500/600, paddingStart 32, density 2. The
     * width falls in the first band, scaleMinSpace gives round(320 * 32 / (320 * 2)) = 16, and 400
     * >= 16 yields BANNER. Any width below 320 gives null.
     */
    public static AdSize calculateAdSize(Context context, int adWidthPixels, int paddingStart, int minSizeDp, int maxSizeDp, int minRectangleSizeDp) {
        Log.d(TAG);
        final AdSize adSize;
        if (adWidthPixels < minSizeDp) {
            adSize = null;
        } else if (adWidthPixels < maxSizeDp) {
            if (adWidthPixels < scaleMinSpace(context, paddingStart, AdSize.BANNER.getWidth(), minSizeDp)) {
                adSize = null;
            } else {
                adSize = AdSize.BANNER;
            }
        } else if (adWidthPixels < minRectangleSizeDp) {
            if (adWidthPixels < scaleMinSpace(context, paddingStart, AdSize.LARGE_BANNER.getWidth(), minSizeDp)) {
                adSize = AdSize.BANNER;
            } else {
                adSize = AdSize.LARGE_BANNER;
            }
        } else if (adWidthPixels < scaleMinSpace(context, paddingStart, AdSize.MEDIUM_RECTANGLE.getWidth(), minRectangleSizeDp)) {
            adSize = AdSize.LARGE_BANNER;
        } else {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        return adSize;
    }

    /**
     * Returns minRectangleSizeDp scaled by paddingStart over the ad width in pixels, which is the
     * adSize dp times the display density. For example, paddingStart 48, adSize 300, density 3 and
     * a minimum of 300 give round(300 * 48 / 900) = 16.
     */
    private static int scaleMinSpace(Context context, int paddingStart, int adSize, int minRectangleSizeDp) {
        final float displayScale = context.getResources().getDisplayMetrics().density;
        final float padding = paddingStart / (adSize * displayScale);
        return Math.round(minRectangleSizeDp * padding);
    }

    /**
     * adView is the container passed in by createViewByMediation. It is held weakly so a pending
     * load does not keep a closed screen alive. Each callback does nothing once the container has
     * been collected, and any exception from the listener is logged.
     */
    private static AdListener createMediationListener(View adView, Listener listener) {
        final WeakReference<View> viewWeakReference = new WeakReference<>(adView);

        // 広告のイベントリスナーを定義
        return new AdListener() {
            // 広告読み込みに失敗したら
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(TAG, errorCode);

                final View view = viewWeakReference.get();
                if (view == null) {
                    return;
                }

                // On failure the whole container, including the loading placeholder, is torn down
                // before listener.onFailed runs; through the normal wrapper, that call then makes
                // the container invisible.
                try {
                    // 広告ビューを開放
                    destroyAdView(view);
                    // 障害有り
                    listener.onFailed(view);
                } catch (Exception e) {
                    Log.e(TAG, e);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                final View view = viewWeakReference.get();
                if (view == null) {
                    return;
                }

                // A hidden parent of the container is made visible again before success is
                // reported.
                try {
                    // 非表示だった場合再表示
                    if (view.getParent() instanceof View && ((View) view.getParent()).getVisibility() != View.VISIBLE) {
                        ((View) view.getParent()).setVisibility(View.VISIBLE);
                    }
                    // 結果を通知
                    listener.onCompleted(view);
                } catch (Exception e) {
                    Log.e(TAG, e);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                final View view = viewWeakReference.get();
                if (view == null) {
                    return;
                }

                // An opened ad is reported as a click.
                try {
                    // 結果を通知
                    listener.onClicked(view);
                } catch (Exception e) {
                    Log.e(TAG, e);
                }
            }
        };
    }

    /**
     * Callbacks that only log, used when the caller passes no listener.
     */
    private static AdViews.Listener createEmptyListener() {
        return new AdViews.Listener() {
            @Override
            public void onFailed(View view) {
                Log.d(TAG);
            }

            @Override
            public void onCompleted(View view) {
                Log.d(TAG);
            }

            @Override
            public void onClicked(View view) {
                Log.d(TAG);
            }
        };
    }

    /**
     * Wraps the caller's listener, or a no-op one, so that the caller is notified first and the
     * view is styled afterwards. An exception from either step is logged and ends that callback.
     */
    private AdViews.Listener createNormalListener(Context context, AdSize adSize, Listener listener) {
        final Listener localListener = (listener != null ? listener : createEmptyListener());
        return new Listener() {
            @Override
            public void onFailed(View view) {
                Log.d(TAG);
                try {
                    // The caller is notified first, then the view is made INVISIBLE rather than
                    // GONE, so the slot keeps its space in the layout. A null view only skips the
                    // hiding.
                    localListener.onFailed(view);
                    if (view != null) {
                        // 障害有り
                        view.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e);
                }
            }

            @Override
            public void onCompleted(View view) {
                Log.d(TAG);
                try {
                    // mInfo.backgroundColor is read here, at load time, so theme colors set after
                    // the request still apply. A null view makes the styling throw, and the catch
                    // logs it after the caller has already been notified.
                    localListener.onCompleted(view);
                    // テーマカラーを適用
                    view.setBackgroundColor(mInfo.backgroundColor);
                    // 再表示
                    view.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e(TAG, e);
                }
            }

            @Override
            public void onClicked(View view) {
                Log.d(TAG);
                try {
                    // 結果を通知
                    localListener.onClicked(view);
                } catch (Exception e) {
                    Log.e(TAG, e);
                }
            }
        };
    }

    /**
     * Folder ads allow two body lines; other units keep the layout's setting.
     */
    private static void changeLayout(int unitId, ViewGroup viewGroup) {
        if (unitId == R.string.unit_home_folder) {
            TextView adBody = viewGroup.findViewById(R.id.ad_body);
            adBody.setLines(2);
        }
    }

    /**
     * Applies info's colors to a freshly inflated ad or placeholder, while the search header keeps
     * its layout colors. Title text takes textColor as it is. Body text uses the same color with
     * its alpha scaled by the native_ad_body_text_alpha resource; e.g. alpha 255 with a factor of
     * 0.6 gives round(153.0) = 153. Missing title or body views are skipped.
     */
    private static void changeTheme(Context context, int unitId, View view, AdViews.Info info) {
        Log.d(TAG);
        if (unitId == R.string.unit_home_search_header) {
            return;
        }

        // 背景設定
        if (Color.alpha(info.backgroundColor) == 0) {
            // Only a fully transparent background swaps the frame to its transparent drawable; any
            // other color leaves the layout's frame in place.
            final View adFrame = view.findViewById(R.id.ad_frame);
            if (adFrame != null) {
                adFrame.setBackgroundResource(R.drawable.ad_frame_transparent);
            }
        }

        // タイトルテキストの色を設定
        changeTextColor(view.findViewById(R.id.ad_title), info.textColor);

        // ボディテキストの色を設定
        final float alpha = Res.getFloat(context, R.string.native_ad_body_text_alpha);
        final int adBodyTextColor = Color.argb(
                Math.round(Color.alpha(info.textColor) * alpha),
                Color.red(info.textColor),
                Color.green(info.textColor),
                Color.blue(info.textColor)
        );
        changeTextColor(view.findViewById(R.id.ad_body), adBodyTextColor);

        // Menu, folder and drawer units invert the call-to-action button. The text color becomes
        // the button background, and the page background becomes its text color, or the inverse
        // content color when that background is transparent. The ad mark uses the body color on
        // that same inverse color.
        if (isThemeColor(unitId)) {
            // インストールボタンに色を設定
            // 背景色が透明の場合は反転色を使用
            int adTextColorInverse = info.backgroundColor;
            if (Color.alpha(adTextColorInverse) == 0) {
                adTextColorInverse = ResourcesCompat.getColor(context.getResources(), R.color.ads_content_background_inverse, null);
            }
            final TextView callToAction = view.findViewById(R.id.ad_action);
            if (callToAction != null) {
                callToAction.setBackgroundColor(info.textColor);
                callToAction.setTextColor(adTextColorInverse);
            }

            // 広告マークの色を設定
            ViewGroup adMarkContainer = view.findViewById(R.id.ad_mark_container);
            setAdColorsByMarkView(adBodyTextColor, adTextColorInverse, adMarkContainer);
        }
    }

    /**
     * Styles only the first child of the mark container, which must be a TextView; an absent or
     * empty container is skipped.
     */
    private static void setAdColorsByMarkView(int adBodyTextColor, int adTextColorInverse, ViewGroup viewGroup) {
        if (viewGroup == null || viewGroup.getChildCount() <= 0) {
            return;
        }
        TextView adMarkView = (TextView) viewGroup.getChildAt(0);
        adMarkView.setBackgroundColor(adTextColorInverse);
        adMarkView.setTextColor(adBodyTextColor);
    }

    /**
     * instanceof already rejects null, so null and any non-TextView are both skipped.
     */
    private static void changeTextColor(View view, int color) {
        if (view == null || !(view instanceof TextView)) {
            return;
        }
        ((TextView) view).setTextColor(color);
    }

    /**
     * Requests a native ad for the unit's string id and picks a media aspect ratio from adSize.
     * The five banner-like constants ask for landscape media, WIDE_SKYSCRAPER asks for portrait,
     * and any other size stays unknown. Sizes are compared with ==, so only these shared constants
     * match; an adaptive size built at runtime does not.
     */
    private void createViewByMediation(LifeCycleActivity activity, int unitId, AdSize adSize, ViewGroup viewGroup, Listener listener) {
        Log.d(TAG);
        // Both the loaded listener and the ad listener act on viewGroup: success replaces its
        // children with the ad, and failure destroys it.
        Context context = activity.getApplicationContext();
        // マネタイズ広告units
        final String adUnitId = context.getString(unitId);
        int mediaAspectRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;
        if (adSize == AdSize.MEDIUM_RECTANGLE
                || adSize == AdSize.BANNER
                || adSize == AdSize.FULL_BANNER
                || adSize == AdSize.LARGE_BANNER
                || adSize == AdSize.LEADERBOARD) {
            mediaAspectRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE; // 横長
        } else if (adSize == AdSize.WIDE_SKYSCRAPER) {
            mediaAspectRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT; // 縦長
        }

        // マネタイズ広告ビルダー
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(createMediationAdLoadedListener(context, viewGroup, unitId, listener, adSize))
                .withAdListener(createMediationListener(viewGroup, listener))
                .withNativeAdOptions(
                        // 広告オプションを設定
                        new NativeAdOptions.Builder()
                                .setMediaAspectRatio(mediaAspectRatio)
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .setVideoOptions(
                                        // ビデオオプションを設定
                                        new VideoOptions.Builder()
                                                .setStartMuted(true)
                                                .build()
                                )
                                .build()
                )
                .build();

        // マネタイズ広告取得
        adLoader.loadAd(new AdRequest.Builder().build());

        // 独自ローディング生成
        addLoadingView(context, unitId, viewGroup, adSize);
    }

    /**
     * マネタイズ広告読み込みリスナー生成
     */
    private NativeAd.OnNativeAdLoadedListener createMediationAdLoadedListener(Context context, ViewGroup viewGroup, int unitId, Listener listener, AdSize adSize) {
        // The container is held weakly; if it has been collected by the time the ad arrives, the
        // ad is dropped without binding.
        WeakReference<ViewGroup> viewGroupReference = new WeakReference<>(viewGroup);
        // 広告が読み込み完了したら
        NativeAd.OnNativeAdLoadedListener listenerLoaded = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                final ViewGroup parent = viewGroupReference.get();
                if (parent == null) {
                    return;
                }
                Log.d(TAG, nativeAd.getResponseInfo());

                // 既存ビュー消去
                parent.removeAllViews();

                // マネタイズレイアウトを生成
                Log.d(TAG);
                // The search header unit has its own layout at any size. MEDIUM_RECTANGLE uses the
                // media-on-top layout for the units listed in isMediaTop and the plain rectangle
                // layout otherwise, LARGE_BANNER has its own layout, and every other size uses the
                // banner layout. For example, unit_theme_top at MEDIUM_RECTANGLE inflates
                // ad_mediation_rectangle_unified_media_top.
                @LayoutRes
                int layoutResId = R.layout.ad_mediation_banner_unified;
                if (unitId == R.string.unit_home_search_header) {
                    layoutResId = R.layout.ad_mediation_search_header_unified;
                } else if (AdSize.MEDIUM_RECTANGLE.equals(adSize)) {
                    if (isMediaTop(unitId)) {
                        layoutResId = R.layout.ad_mediation_rectangle_unified_media_top;
                    } else {
                        layoutResId = R.layout.ad_mediation_rectangle_unified;
                    }
                } else if (AdSize.LARGE_BANNER.equals(adSize)) {
                    layoutResId = R.layout.ad_mediation_large_banner_unified;
                }
                Log.d(TAG);
                final LayoutInflater inflater = LayoutInflater.from(context);
                if (inflater == null) {
                    return;
                }
                // Inflated against parent for its layout params but not attached; it is added only
                // after every asset is bound. The root of each chosen layout must be a
                // NativeAdView.
                final NativeAdView adView = (NativeAdView) inflater.inflate(layoutResId, parent, false);
                // Stocked as soon as it exists, so clear() destroys it even if binding fails
                // below.
                stockView(adView);

                // マネタイズ画像追加
                addMediationVideoView(inflater, adView, adSize, unitId);

                // マークをレイアウトに追加
                addMarkView(inflater, adView);

                // テーマに合わせて色を変更
                changeTheme(context, unitId, adView, mInfo);

                // ユニットに応じたレイアウトの変更
                changeLayout(unitId, adView);

                // Each asset view is filled and registered with the NativeAdView before
                // setNativeAd links them to the ad. The title, action, media and info views must
                // exist in the layout; a missing one throws, and the exception is logged and
                // reported as a failure.
                try {
                    // アイコン画像
                    final ImageView icon = adView.findViewById(R.id.ad_icon);
                    // mInfo.tag is passed along when the icon has to be loaded from the web.
                    startLoadIcon(context, icon, nativeAd.getIcon(), mInfo.tag);
                    adView.setIconView(icon);

                    // タイトル
                    final TextView title = adView.findViewById(R.id.ad_title);
                    title.setText(nativeAd.getHeadline());
                    adView.setHeadlineView(title);

                    // 本文
                    final TextView body = adView.findViewById(R.id.ad_body);
                    // An empty body hides its view and leaves it unregistered; a body with text is
                    // bound and registered.
                    if (TextUtils.isEmpty(nativeAd.getBody())) {
                        body.setVisibility(View.GONE);
                    } else {
                        body.setText(nativeAd.getBody());
                        adView.setBodyView(body);
                    }

                    // アクションボタン
                    final TextView callToAction = adView.findViewById(R.id.ad_action);
                    callToAction.setText(nativeAd.getCallToAction());
                    adView.setCallToActionView(callToAction);

                    // video
                    final MediaView video = adView.findViewById(R.id.ad_media);
                    // Aspect ratio as width over height. It comes from the media content when that
                    // has video, otherwise from the first image's intrinsic size, and otherwise
                    // stays 0; e.g. a 1200x628 image gives about 1.91. A failure reading the media
                    // content is logged and handled as no video.
                    float videoAspectRatio = 0;
                    try {
                        if (nativeAd.getMediaContent().hasVideoContent()) {
                            videoAspectRatio = nativeAd.getMediaContent().getAspectRatio();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e);
                    }
                    if (videoAspectRatio == 0) {
                        final List<NativeAd.Image> nativeAdImages = nativeAd.getImages();
                        if (nativeAdImages != null && 0 < nativeAdImages.size()) {
                            NativeAd.Image image = nativeAdImages.get(0);
                            Drawable drawable = image.getDrawable();
                            if (drawable != null) {
                                if (0 < drawable.getIntrinsicWidth() && 0 < drawable.getIntrinsicHeight()) {
                                    videoAspectRatio = ((float) drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
                                }
                            }
                        }
                    }
                    // Sizes the media once the container has a width. The ad view is not attached
                    // yet at this point, and sizing runs again after addView below.
                    startLoadVideo(unitId, viewGroupReference, adView, adSize,videoAspectRatio);
                    adView.setMediaView(video);

                    // インフォ
                    final TextView info = adView.findViewById(R.id.ad_info);
                    info.setText(nativeAd.getStore());
                    adView.setStoreView(info);

                    // ビューデータを広告データに関連付け
                    adView.setNativeAd(nativeAd);

                    // 画面に挿入
                    parent.addView(adView);

                    // サイズ設定
                    float heightRatio = (float) adSize.getHeight() / adSize.getWidth();
                    // heightRatio is adSize's height over its width, e.g. 250 / 300 ≈ 0.833 for
                    // MEDIUM_RECTANGLE. The ad now sits in parent, so createLayoutParams can pick
                    // the params type of that parent.
                    initializeAdViewHeightByVideo(unitId, parent, adView, heightRatio, videoAspectRatio, adSize);

                } catch (Exception e) {
                    // listener is the normal wrapper, so the failing view is made invisible after
                    // the caller has been told.
                    Log.e(TAG, e);
                    // 広告失敗
                    listener.onFailed(adView);
                }
            }
        };
        return listenerLoaded;
    }

    // マネタイズCustom広告ビュー追加
    private static void addMediationVideoView(LayoutInflater inflater, ViewGroup parent, AdSize adSize, int unitId) {
        // Inflates the video container layout that matches the chosen ad layout: rectangle for the
        // search header and MEDIUM_RECTANGLE, large banner for LARGE_BANNER, and banner otherwise.
        // Nothing is added if the ad layout has no media container.
        Log.d(TAG);
        // ベースレイアウトにvideoViewを追加
        // 画面にvideoViewを追加
        @LayoutRes
        int layoutResId = R.layout.ad_mediation_media_rectangle_video;
        if (unitId == R.string.unit_home_search_header
                || AdSize.MEDIUM_RECTANGLE.equals(adSize)) {
            layoutResId = R.layout.ad_mediation_media_rectangle_video;
        } else if (AdSize.LARGE_BANNER.equals(adSize)) {
            layoutResId = R.layout.ad_mediation_media_large_banner_video;
        } else {
            layoutResId = R.layout.ad_mediation_media_banner_video;
        }

        ViewGroup adMediaContainer = parent.findViewById(R.id.ad_media_container);
        if (adMediaContainer != null) {
            adMediaContainer.addView(
                    inflater.inflate(layoutResId, adMediaContainer, false)
            );
        }
    }

    /**
     * Adds the ad mark layout into the mark container; that container must exist in the ad layout,
     * or the call throws.
     */
    private static void addMarkView(LayoutInflater inflater, ViewGroup parent) {
        ViewGroup container = parent.findViewById(R.id.ad_mark_container);
        container.addView(
                inflater.inflate(R.layout.ad_mark_mediation, container, false)
        );
    }

    /**
     * A ready drawable is shown directly. Without one but with a URI, the image is fetched from
     * the web with no fade, using tag. With neither, the icon view is cleared. A null icon leaves
     * the view as it was inflated.
     */
    private static void startLoadIcon(Context context, ImageView adIconView, NativeAd.Image icon, String tag) {
        if (icon == null) {
            return;
        }
        final Drawable iconDrawable = icon.getDrawable();
        if (iconDrawable == null && icon.getUri() != null) {
            PicassoManager
                    .getInstance()
                    .loadWeb(context, icon.getUri().toString(), tag)
                    .noFade()
                    .into(adIconView);
        } else {
            adIconView.setImageDrawable(icon.getDrawable());
        }
    }

    /**
     * videoHeightFix is adSize's height-to-width ratio. If the container already has a measured
     * width, the ad is sized at once. Otherwise a global layout listener waits for the first pass
     * in which the container has a width and the ad view still exists, sizes the ad once, and then
     * removes itself. Both views are held weakly so the pending listener does not keep them alive.
     */
    private void startLoadVideo(int unitId, WeakReference<ViewGroup> viewGroupWeakReference, View adView, AdSize adSize,float videoAspectRatio) {
        float videoHeightFix = (float) adSize.getHeight() / adSize.getWidth();
        final ViewGroup viewGroup = viewGroupWeakReference.get();
        if (viewGroup == null) {
            return;
        }
        if (0 < viewGroup.getMeasuredWidth()) {
            initializeAdViewHeightByVideo(unitId, viewGroup, adView, videoHeightFix, videoAspectRatio, adSize);
            return;
        }

        final WeakReference<View> adViewWeakReference = new WeakReference<>(adView);
        final ViewTreeObserver vto = viewGroup.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 一度だけ高さを初期化するためのフラグ
            boolean initializedAdViewHeight = false;

            @Override
            public void onGlobalLayout() {
                Log.d(TAG);
                // The flag keeps sizing to a single run even when removing the listener below
                // fails.
                if (initializedAdViewHeight) {
                    return;
                }
                final ViewGroup viewGroup = viewGroupWeakReference.get();
                if (viewGroup == null) {
                    return;
                }
                // Layout passes that happen before the container is measured are ignored, and the
                // listener stays registered.
                if (viewGroup.getMeasuredWidth() == 0) {
                    return;
                }
                final View adView = adViewWeakReference.get();
                if (adView == null) {
                    return;
                }
                initializeAdViewHeightByVideo(unitId, viewGroup, adView, videoHeightFix, videoAspectRatio,  adSize);
                initializedAdViewHeight = true;
                try {
                    // vto was captured at registration; a failure to remove the listener is
                    // logged, and the flag still prevents repeat sizing.
                    ViewCompat.removeGlobalOnLayoutListener(vto, this);
                } catch (Throwable e) {
                    Log.e(TAG, e);
                }
            }
        });
    }

    /**
     * Sizes from the container's measured width, with a base media height of that width times
     * heightRatio. For the search header, the media view fills the container's measured width and
     * height. For MEDIUM_RECTANGLE, the media view gets the full width and a height capped by the
     * ad's free space when mInfo.limitHeight is set; otherwise the height is the width over
     * videoAspectRatio when known, else the base height. For other sizes, the whole ad view gets
     * MATCH_PARENT by the base height.
     */
    private void initializeAdViewHeightByVideo(int unitId, ViewGroup parent, View adView, float heightRatio, float videoAspectRatio, AdSize adSize) {
        int videoHeight = Math.round(parent.getMeasuredWidth() * heightRatio);
        if (unitId == R.string.unit_home_search_header) {
            final View ad_media = adView.findViewById(R.id.ad_media);
            // The existing layout params objects are changed in place, and requestLayout at the
            // end applies them.
            final ViewGroup.LayoutParams layoutParams = ad_media.getLayoutParams();
            layoutParams.width = parent.getMeasuredWidth();
            layoutParams.height = parent.getMeasuredHeight();
        } else if (AdSize.MEDIUM_RECTANGLE.equals(adSize)) {
            final View ad_header = adView.findViewById(R.id.ad_header);
            // Example: measured ad height 900, header 200 and base height 833 with limitHeight
            // set. Since 200 + 833 > 900, the media gets 700. Without the limit, an aspect of
            // 1.777 on a 1000 px width gives round(1000 / 1.777) = 563.
            if (mInfo.limitHeight && adView.getMeasuredHeight() < ad_header.getMeasuredHeight() + videoHeight) {
                videoHeight = adView.getMeasuredHeight() - ad_header.getMeasuredHeight();
            } else if (0 < videoAspectRatio) {
                videoHeight = Math.round(parent.getMeasuredWidth() / videoAspectRatio);
            }
            final View ad_media = adView.findViewById(R.id.ad_media);
            final ViewGroup.LayoutParams layoutParams = ad_media.getLayoutParams();
            layoutParams.width = parent.getMeasuredWidth();
            layoutParams.height = videoHeight;
            Log.d(TAG, "width=" + layoutParams.width + ", height=" + layoutParams.height);
        } else {
            adView.setLayoutParams(createLayoutParams(adView, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
            // Banner media width follows the aspect ratio at the base height. For example, 1080 px
            // at 50 / 320 gives 169 px high, and at 1.91 it is round(322.79) = 323 px wide. With
            // no known aspect (0), the width comes out as 0.
            if (AdSize.BANNER.equals(adSize)) {
                    final int width = Math.round(videoHeight * videoAspectRatio);
                    final View media = adView.findViewById(R.id.ad_media);
                    media.setLayoutParams(new RelativeLayout.LayoutParams(width, videoHeight));
            }
        }
        // Asks for a new layout pass and a redraw so the changed sizes take effect.
        adView.requestLayout();
        adView.invalidate();
    }


    /**
     * 独自ローディング生成
     */
    private void addLoadingView(Context context, int unitId, ViewGroup viewGroup, AdSize adSize) {
        // The search header unit never gets a placeholder, and its container is left untouched.
        // Any other container is emptied and gets a placeholder layout chosen the same way as the
        // ad layouts: media-on-top or plain rectangle for MEDIUM_RECTANGLE, large banner for
        // LARGE_BANNER, or banner for anything else.
        Log.d(TAG);
        if (unitId == R.string.unit_home_search_header) {
            return;
        }
        // 既存ビュー消去
        viewGroup.removeAllViews();
        // レイアウトを生成
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        View loadingView;

        if (AdSize.MEDIUM_RECTANGLE.equals(adSize)) {
            if (isMediaTop(unitId)) {
                loadingView = inflater.inflate(R.layout.ad_rectangle_loading_media_top, viewGroup, false);
            } else {
                loadingView = inflater.inflate(R.layout.ad_rectangle_loading, viewGroup, false);
            }
        } else if (AdSize.LARGE_BANNER.equals(adSize)) {
            loadingView = inflater.inflate(R.layout.ad_large_banner_loading, viewGroup, false);
        } else {
            loadingView = inflater.inflate(R.layout.ad_banner_loading, viewGroup, false);
        }

        // サイズ設定
        if (0 < viewGroup.getMeasuredWidth() && (AdSize.BANNER.equals(adSize) || AdSize.LARGE_BANNER.equals(adSize))) {
            // Only measured banner and large-banner containers get an explicit height, which is
            // the width times the size's height-to-width ratio; e.g. 1080 px at 100 / 320 gives
            // 338 px. The container's own height is set as well, so it keeps that space when the
            // ad replaces the placeholder.
            float videoAspectRatio = (float) adSize.getHeight() / adSize.getWidth();
            final ViewGroup.LayoutParams loadingLayoutParams = createLayoutParams(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, Math.round(viewGroup.getMeasuredWidth() * videoAspectRatio));
            viewGroup.getLayoutParams().height = loadingLayoutParams.height;
            loadingView.setLayoutParams(loadingLayoutParams);
        }

        // テーマカラーを適用
        loadingView.setBackgroundColor(mInfo.backgroundColor);

        // Theme colors are applied after the background, so a transparent background also switches
        // the frame drawable.
        changeTheme(context, unitId, loadingView, mInfo);

        // 画面に挿入
        viewGroup.addView(loadingView);
    }

    /**
     * Builds params of the type the view's current parent expects; a view with no parent, such as
     * a freshly inflated placeholder, gets the base ViewGroup type.
     */
    private static ViewGroup.LayoutParams createLayoutParams(View view, int width, int height) {
        ViewParent parent = view.getParent();
        if (parent instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(width, height);
        } else if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(width, height);
        } else {
            return new ViewGroup.LayoutParams(width, height);
        }
    }

    /**
     * Initializes the FiveAd SDK on every call with the app id, custom layouts only, sound off and
     * loading enabled. A container that has not been measured yet (width 0) ends the call with no
     * view and no callback. Otherwise the view is created at the container's width, centred, and
     * added only when its state is not ERROR; in the ERROR case the container is hidden. The view
     * is stocked in both cases.
     */
    private void createViewByFive(LifeCycleActivity activity, ViewGroup viewGroup, Listener listener) {
        Log.d(TAG);
        final Context context = activity.getApplicationContext();

        String appId = context.getString(R.string.five_app_id);
        FiveAdConfig config = new FiveAdConfig(appId);
        config.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT);
        boolean isTest = false;
        config.isTest = isTest;
        FiveAd.initialize(context, config);
        FiveAd ad = FiveAd.getSingleton();
        ad.enableSound(false);
        ad.enableLoading(true);

        final int width = viewGroup.getMeasuredWidth();
        if (width == 0) {
            return;
        }
        String adSpotId = "YOUR_FIVE_SLOT_ID";
        FiveAdCustomLayout adView = new FiveAdCustomLayout(context, adSpotId, width);
        final WeakReference<ViewGroup> viewGroupWeakReference = new WeakReference<>(viewGroup);
        final WeakReference<FiveAdCustomLayout> viewWeakReference = new WeakReference<>(adView);
        // Load, click and error are reported on the ad view through the wrapped listener, a close
        // hides the whole container, and the other events only log.
        FiveAdListener fiveAdListener = new FiveAdListener() {
            @Override
            public void onFiveAdLoad(FiveAdInterface ad) {
                Log.d(TAG);
                final View view = viewWeakReference.get();
                if (view == null) {
                    return;
                }
                listener.onCompleted(view);
            }

            @Override
            public void onFiveAdStart(FiveAdInterface ad) {
                Log.d(TAG);
            }

            @Override
            public void onFiveAdPause(FiveAdInterface ad) {
                Log.d(TAG);
            }

            @Override
            public void onFiveAdResume(FiveAdInterface ad) {
                Log.d(TAG);
            }

            @Override
            public void onFiveAdClick(FiveAdInterface ad) {
                Log.d(TAG);
                final View view = viewWeakReference.get();
                if (view == null) {
                    return;
                }
                listener.onClicked(view);
            }

            @Override
            public void onFiveAdClose(FiveAdInterface ad) {
                Log.d(TAG);
                final View view = viewGroupWeakReference.get();
                if (view == null) {
                    return;
                }
                view.setVisibility(View.GONE);
            }

            @Override
            public void onFiveAdError(FiveAdInterface ad, FiveAdListener.ErrorCode code) {
                Log.d(TAG, code);
                final View view = viewWeakReference.get();
                if (view == null) {
                    return;
                }
                listener.onFailed(view);
            }

            @Override
            public void onFiveAdViewThrough(FiveAdInterface ad) {
                Log.d(TAG);
            }

            @Override
            public void onFiveAdReplay(FiveAdInterface ad) {
                Log.d(TAG);
            }
        };
        adView.setListener(fiveAdListener);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(layoutParams);

        if (adView.getState() != FiveAdState.ERROR) {
            adView.loadAd();
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.addView(adView);
        }   else {
            viewGroup.setVisibility(View.GONE);
        }

        stockView(adView);
    }

    /**
     * Shows a FiveAd custom-layout ad in the view's header overlay only when Localizer reports the
     * country code jp. Elsewhere the overlay is hidden, the fragment is updated as if there were
     * no ad, and false is returned. True means the load was started, not that an ad arrived; the
     * outcome reaches changeAdHeaderOverlay later through the listener.
     */
    public static boolean loadAdHeaderOverlay(@NonNull LifeCycleActivity activity, @NonNull LifeCycleFragment fragment, @NonNull View view, String adSpotId) {
        Log.d(TAG);
        final ViewGroup overlayLayout = view.findViewById(R.id.ad_header_overlay);
        final String countryCode = Localizer.getCountryCode();
        Log.d(TAG, countryCode);
        if (!TextUtils.equals("jp", countryCode)) {
            overlayLayout.setVisibility(View.GONE);
            changeAdHeaderOverlay(new WeakReference<>(fragment), false);
            return false;
        }

        Context context = activity.getApplicationContext();
        String appId = context.getString(R.string.five_app_id);
        FiveAdConfig config = new FiveAdConfig(appId);
        config.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT);
        boolean isTest = false;
        config.isTest = isTest;
        FiveAd.initialize(context, config);
        FiveAd ad = FiveAd.getSingleton();
        ad.enableSound(false);
        ad.enableLoading(true);

        // The ad width is the screen width minus both side margins, e.g. 1080 - 2 * 48 = 984 px.
        DisplayInfo displayInfo = DisplayInfo.getInstance(context);
        // 画面幅から左右のマージンを引いたサイズ
        final int width = displayInfo.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.theme_margin_side) * 2;
        FiveAdCustomLayout adView = new FiveAdCustomLayout(context, adSpotId, width);
        final WeakReference<LifeCycleFragment> fragmentWeakReference = new WeakReference<>(fragment);

        // A load shows the overlay and an error hides it, both through changeAdHeaderOverlay. A
        // close leaves the overlay state alone and instead asks the fragment's content to drop the
        // space it kept for the ad.
        FiveAdListener fiveAdListener = new FiveAdListener() {
            @Override
            public void onFiveAdLoad(FiveAdInterface ad) {
                Log.d(TAG);
                AdViews.changeAdHeaderOverlay(fragmentWeakReference, true);
            }

            @Override
            public void onFiveAdStart(FiveAdInterface ad) {
                Log.d(TAG);
            }

            @Override
            public void onFiveAdPause(FiveAdInterface ad) {
                Log.d(TAG);
            }

            @Override
            public void onFiveAdResume(FiveAdInterface ad) {
                Log.d(TAG);
            }

            @Override
            public void onFiveAdClick(FiveAdInterface ad) {
                Log.d(TAG);
            }

            @Override
            public void onFiveAdClose(FiveAdInterface ad) {
                Log.d(TAG);
                final Fragment fragment = fragmentWeakReference.get();
                if (fragment == null) {
                    return;
                }
                // With no child fragments, only a DetailFragment itself is adjusted. Otherwise
                // each child of one of the listed types removes its top margin or updates its ad
                // padding, and children of other types are skipped.
                final List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
                if (fragments == null || fragments.size() == 0) {
                    if (fragment instanceof DetailFragment) {
                        ((DetailFragment) fragment).updateAdPadding();
                    }
                } else {
                    for (Fragment childFragment : fragments) {
                        if (childFragment instanceof HomeFragment) {
                            ((HomeFragment) childFragment).removeTopMargin();
                        } else if (childFragment instanceof CategoryFragment) {
                            ((CategoryFragment) childFragment).removeTopMargin();
                        } else if (childFragment instanceof RankingFragment) {
                            ((RankingFragment) childFragment).removeTopMargin();
                        } else if (childFragment instanceof MyPageRecommendFragment) {
                            ((MyPageRecommendFragment) childFragment).removeTopMargin();
                        } else if (childFragment instanceof MyPageMyThemesFragment) {
                            ((MyPageMyThemesFragment) childFragment).removeTopMargin();
                        } else if (childFragment instanceof DetailFragment) {
                            ((DetailFragment) childFragment).updateAdPadding();
                        }
                    }
                }
            }

            @Override
            public void onFiveAdError(FiveAdInterface ad, FiveAdListener.ErrorCode code) {
                Log.d(TAG, code);
                AdViews.changeAdHeaderOverlay(fragmentWeakReference, false);
            }

            @Override
            public void onFiveAdViewThrough(FiveAdInterface ad) {
                Log.d(TAG);
            }

            @Override
            public void onFiveAdReplay(FiveAdInterface ad) {
                Log.d(TAG);
            }
        };
        adView.setListener(fiveAdListener);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adView.setLayoutParams(layoutParams);

        // The state is checked right after construction; in the ERROR state the overlay is hidden
        // and false is returned without any listener call.
        if (adView.getState() != FiveAdState.ERROR) {
            adView.loadAd();
            overlayLayout.setVisibility(View.VISIBLE);
            overlayLayout.addView(adView);
            return true;
        }   else {
            overlayLayout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Does nothing once the fragment has been collected or has no view. Otherwise it sets the
     * ad_header_overlay found in the fragment's current view, which must contain that id. For
     * theme tab, my-page tab and detail fragments only, it then forwards the same state to
     * AdPresenter.updateFragmentVisibility.
     */
    private static void changeAdHeaderOverlay(WeakReference<LifeCycleFragment> fragmentWeakReference, boolean isShow) {
        final Fragment fragment = fragmentWeakReference.get();
        if (fragment == null) {
            return;
        }
        final View fragmentView = fragment.getView();
        if (fragmentView == null) {
            return;
        }
        int visibility = isShow ? View.VISIBLE : View.GONE;
        fragmentView.findViewById(R.id.ad_header_overlay).setVisibility(visibility);

        if (fragment instanceof ThemesTabFragment) {
            AdPresenter.updateFragmentVisibility(fragmentWeakReference, isShow);
        } else if (fragment instanceof MyPageTabFragment) {
            AdPresenter.updateFragmentVisibility(fragmentWeakReference, isShow);
        } else if (fragment instanceof DetailFragment) {
            AdPresenter.updateFragmentVisibility(fragmentWeakReference, isShow);
        }
    }

    /**
     * Units whose ads changeTheme recolors with the theme: home menu, folder and drawer.
     */
    private static boolean isThemeColor(int unitId) {
        if (unitId == R.string.unit_home_menu
                || unitId == R.string.unit_home_folder
                || unitId == R.string.unit_home_drawer) {
            return true;
        }
        return false;
    }

    /**
     * Units whose medium-rectangle ads and placeholders use the media-on-top layouts: theme top,
     * category, ranking and detail, the three list units, and wallpaper detail.
     */
    private static boolean isMediaTop(int unitId) {
        if (unitId == R.string.unit_theme_top
                || unitId == R.string.unit_theme_category
                || unitId == R.string.unit_theme_ranking
                || unitId == R.string.unit_theme_detail
                || unitId == R.string.unit_theme_list1
                || unitId == R.string.unit_theme_list2
                || unitId == R.string.unit_theme_list3
                || unitId == R.string.unit_wallpaper_detail) {
            return true;
        }
        return false;
    }

    /**
     * Per-screen display settings. The public fields can change after creation, and AdViews reads
     * them each time an ad is themed or sized.
     */
    public static class Info {
        /**
         * Passed along with web icon loads.
         */
        public final String tag;
        /**
         * When set, medium-rectangle media shrinks so that the header plus the media fit within
         * the ad's measured height.
         */
        public boolean limitHeight;
        public boolean whenFailedToLoadUseDefault;
        /**
         * An ARGB color; changeTheme treats alpha 0 as transparent and swaps the frame drawable.
         */
        public int backgroundColor;
        public int textColor;

        /**
         * Defaults are no height limit and the app's background and primary text colors.
         */
        private Info(Context context, String tag) {
            this.tag = tag;
            this.limitHeight = false;
            this.whenFailedToLoadUseDefault = true;
            this.backgroundColor = ResourcesCompat.getColor(context.getResources(), R.color.background, null);
            this.textColor = ResourcesCompat.getColor(context.getResources(), R.color.text_primary, null);
        }

        public static Info create(Context context, String tag) {
            return new Info(context, tag);
        }
    }

    /**
     * Callbacks for one ad slot. The view passed is the native-ad container for mediation load and
     * open events, and the created ad view in every other case.
     */
    public interface Listener {
        void onCompleted(View view);

        void onFailed(View view);

        void onClicked(View view);
    }

}
