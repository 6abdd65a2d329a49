/*
 * Builds, sizes, colors and tears down ad slots inside a container view. A slot id and a requested
 * AdCallbacks size pick an inflated layout: a placeholder is shown at once, and the real ad is
 * loaded later through AdConsentManager.checkConsent callbacks that receive this presenter. Colors
 * come from the shared GuideConfig via applyStyle, and adjustAdLayout fixes the media height once
 * the container has a measured width. An instance holds per-request state (cached nativeAd,
 * container, slot index, size, listener, the isPending and useFallback flags, and a main-thread
 * timeout) that reset() clears. Native and icon ad views it builds are kept as weak references so
 * destroyAll() can detach and destroy them and cancel any Timers.
 */
package unnamed;

import jp.co.evbelio.android.launcher.DisplayInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvovia.ad.FiveAd;
import com.elvovia.ad.FiveAdConfig;
import com.elvovia.ad.FiveAdCustomLayout;
import com.elvovia.ad.FiveAdFormat;
import com.elvovia.ad.FiveAdState;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaContent;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Timer;
import java.util.UUID;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemesTabFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;
import jp.co.evbelio.android.launcher.R;

public final class AdPresenter {
    public static final int IDLE_STATE = 0;
    
    
    /**
     * While true, loadAd hides the container through the listener instead of drawing or loading
     * anything. reset() clears it.
     */
    public boolean isPending = false;
    /**
     * Set by scheduleLoad while its preload is under way. While it is set, loadAd shows only the
     * placeholder layout and scheduleLoad returns early. reset() clears it.
     */
    public boolean useFallback = false;
    /**
     * A random UUID, fixed once per instance.
     */
    public final String requestId = UUID.randomUUID().toString();
    /**
     * Colors and options for every view this instance styles. applyStyle reads backgroundColor and
     * textColor, adjustAdLayout reads limitMediaHeight, and populateNativeAd uses tag as the
     * image-load tag.
     */
    public final GuideConfig styleConfig;
    /**
     * A cached native ad. When it is set, loadAd draws it at once instead of requesting a new one.
     * reset() destroys it and sets it to null.
     */
    public NativeAd nativeAd;
    /**
     * loadAd stores container, slotIndex, adSize and listener so the latest request's target is on
     * record. reset() nulls them or sets them to zero.
     */
    public ViewGroup container;
    public int slotIndex;
    public AdCallbacks adSize;
    public AppHelper2 listener;
    /**
     * Read from R.integer.ad_width_dp by both constructors.
     */
    public final int adWidthDp;
    
    /**
     * Holds WeakReferences to the native and icon ad views built here, so destroyAll can reach the
     * ones still alive without keeping them from being collected.
     */
    public final ArrayList trackedViews = new ArrayList();
    
    /**
     * Timer objects that destroyAll cancels and then drops.
     */
    public final ArrayList timers = new ArrayList();
    /**
     * handler and timeoutTask are set together by scheduleLoad. cancelPendingTimeout clears them
     * together, but only when both are non-null.
     */
    public Handler handler;
    public TransitionRunnable timeoutTask;
    
    
    /**
     * Builds a fresh GuideConfig from the context and the given string.
     */
    public AdPresenter(Context context, String s) {
        this.adWidthDp = context.getResources().getInteger(R.integer.ad_width_dp);
        this.styleConfig = new GuideConfig(context, s);
    }
    
    /**
     * Uses the given GuideConfig as it is, so color changes made on it elsewhere show up in this
     * presenter's styling.
     */
    public AdPresenter(Context context, GuideConfig d) {
        Resources resources = context.getResources();
        
        this.adWidthDp = resources.getInteger(R.integer.ad_width_dp);
        this.styleConfig = d;
        
    }
    
    /**
     * Returns false only when the premium-billed flag is true and the premium-ad-show flag is
     * false or missing. Non-premium users always get true, and so do premium users who set the
     * show flag.
     */
    public static boolean shouldShowAds(Context context) {
        if (PrefUtils.getBoolean(context, R.string.key_user_premium_billed, false)) {
            String n = context.getString(R.string.key_premium_ad_show);
            SharedPreferences prefs = PreferenceHelper.getPreferences(context);
            if (!prefs.getBoolean(n, false)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Colors an inflated ad view in place. The headline gets textColor. The body gets the same
     * color with its alpha scaled by the value_v_opacity float; for example, alpha 255 at 0.6
     * gives round(153.0) = 153. Slot R.string.option_083a is left untouched.
     */
    public static void applyStyle(Context context, int i, View view, GuideConfig d) {
        if (i == R.string.option_083a) {
            return;
        }
        
        int v_smallAlpha;
        
        // A fully transparent background gets the attribution label its own backing drawable, so
        // the label stays visible over whatever lies behind the ad.
        if (Color.alpha(d.backgroundColor) == 0) {
            View v = view.findViewById(R.id.ad_attribution);
            if (v != null) {
                v.setBackgroundResource(R.drawable.drawable_0095);
            }
        }
        
        View headline = view.findViewById(R.id.ad_headline);
        int v_fillColor = d.textColor;
        if (headline instanceof TextView) {
            ((TextView) headline).setTextColor(v_fillColor);
        }
        
        float v_opacity = AnimUtils.getFloat(context, R.string.value_v_opacity);
        int v_smallAlpha2 = Math.round(Color.alpha(d.textColor) * v_opacity);
        v_smallAlpha = Color.argb(v_smallAlpha2, Color.red(d.textColor), Color.green(d.textColor), Color.blue(d.textColor));
        
        View body = view.findViewById(R.id.ad_body);
        if (body instanceof TextView) {
            ((TextView) body).setTextColor(v_smallAlpha);
        }
        
        // For these four slot ids the call-to-action badge swaps colors: the text color fills its
        // background, and its text uses the background color. When the background is transparent,
        // the text uses R.color.v_badge_text_color instead.
        if (i == R.string.option_0834 || i == R.string.option_082e || i == R.string.option_0829 || i == R.string.option_0842) {
            int v_badgeTextColor;
            if (Color.alpha(d.backgroundColor) != 0) {
                v_badgeTextColor = d.backgroundColor;
            } else {
                Resources resources = context.getResources();
                ThreadLocal tempValue = ColorHolder.tempValue;
                v_badgeTextColor = resources.getColor(R.color.v_badge_text_color, (Resources.Theme) null);
            }
            
            TextView badge = (TextView) view.findViewById(R.id.ad_call_to_action);
            if (badge != null) {
                badge.setBackgroundColor(d.textColor);
                badge.setTextColor(v_badgeTextColor);
            }
            
            // The first child of R.id.ad_view_container is cast to TextView, so any other view
            // type there throws ClassCastException.
            ViewGroup container = (ViewGroup) view.findViewById(R.id.ad_view_container);
            if (container != null && container.getChildCount() > 0) {
                TextView pr = (TextView) container.getChildAt(0);
                pr.setBackgroundColor(v_badgeTextColor);
                pr.setTextColor(v_smallAlpha);
            }
        }
    }
    
    /**
     * Shows a placeholder layout sized like the coming ad. The resolved size picks it: LARGE uses
     * the card layout for isSpecialType slots and the row layout for others, MEDIUM uses
     * ad_banner, and anything else uses ad_banner_small. With z true, the container's own layout
     * height is also forced to the placeholder height.
     */
    public final void addPlaceholderView(Context context, int i, ViewGroup container, AdCallbacks t, boolean z) {
        if (i == R.string.option_083a) {
            return;
        }
        
        // The old content is removed before the inflater check, so a null inflater leaves the
        // container empty rather than stale.
        container.removeAllViews();
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        if (inflater == null) {
            return;
        }
        
        AdCallbacks resolved = resolveSize(context, t);
        View placed;
        
        if (AdCallbacks.LARGE.equals(resolved)) {
            int layoutRes;
            
            if (isSpecialType(i)) {
                layoutRes = R.layout.ad_banner_card;
            } else {
                layoutRes = R.layout.ad_banner_row;
            }
            
            placed = inflater.inflate(layoutRes, container, false);
            
        } else if (AdCallbacks.MEDIUM.equals(resolved)) {
            placed = inflater.inflate(R.layout.ad_banner, container, false);
        } else {
            placed = inflater.inflate(R.layout.ad_banner_small, container, false);
        }
        
        // The height is rescaled only when the container is measured and the requested size, not
        // the resolved one, is SMALL or MEDIUM. For example, a requested 320 by 50 in a container
        // 1080 pixels wide gives round(1080 × 0.15625) = 169.
        if (container.getMeasuredWidth() > 0 && (AdCallbacks.SMALL.equals(t) || AdCallbacks.MEDIUM.equals(t))) {
            float ratio = (float) t.height / t.width;
            // placed was inflated without attaching, so it has no parent yet, and
            // createLayoutParams returns plain ViewGroup.LayoutParams here.
            ViewGroup.LayoutParams lp = createLayoutParams(Math.round(container.getMeasuredWidth() * ratio), placed);
            
            if (z) {
                // Requires the container to already have layout params, or this throws
                // NullPointerException.
                container.getLayoutParams().height = lp.height;
            }
            
            placed.setLayoutParams(lp);
        }
        
        GuideConfig d = this.styleConfig;
        placed.setBackgroundColor(d.backgroundColor);
        applyStyle(context, i, placed, d);
        container.addView(placed);
    }
    
    /**
     * Shows or hides the fragment's ad container, then passes the visibility on to the fragment
     * types it knows. Any other fragment type only gets the container change.
     */
    public static void updateFragmentVisibility(WeakReference ref, boolean visible) {
        // The referent must be a PrefsFragment, or the cast throws. The view with id R.id.ad_container is
        // assumed present, since it is used without a null check.
        Fragment fragment = (PrefsFragment) ref.get();
        if (fragment == null) {
            return;
        }
        
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        
        View adContainer = view.findViewById(R.id.ad_container);
        adContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        
        if (fragment instanceof ThemesTabFragment) {
            ThemesTabFragment tab = (ThemesTabFragment) fragment;
            // The tab fragment stores the flag. If it was set up for activity-created
            // initialization, it rebuilds its pager and reselects the current tab so the layout
            // takes the container change into account.
            tab.isRefreshing = visible;
            if (tab.initializeTabOnActivityCreated) {
                tab.setupPager();
                tab.selectTab(tab.currentTab);
            }
        } else {
            if (fragment instanceof MyPageTabFragment) {
                ((MyPageTabFragment) fragment).adLoaded = visible;
                return;
            }
            
            if (fragment instanceof DetailFragment) {
                DetailFragment detail = (DetailFragment) fragment;
                // The detail fragment records the flag, then reloads its banner and recomputes its
                // padding. This happens only when it has both a host activity and a view.
                detail.adShown = visible;
                
                BaseActivity activity = detail.getHostActivity();
                if (activity != null) {
                    Context ctx = detail.requireContext();
                    View v = detail.getView();
                    if (v != null) {
                        detail.loadAdBanner(ctx, activity, v);
                        detail.updateAdPadding();
                    }
                }
            }
        }
    }
    
    /**
     * Fills d's two colors. When the stored key_parts_type_menu value equals this app's own
     * package name, the background is transparent and the text uses R.color.text_color. Otherwise
     * both colors come from AppHelper2. A background equal to R.color.color_0451 is then treated
     * like the own-package case.
     */
    public static void loadStyle(Context context, GuideConfig d) {
        Resources res = context.getResources();
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        String launcherPkg = prefs.getString(context.getString(R.string.key_parts_type_menu), null);
        
        if (TextUtils.equals(context.getPackageName(), launcherPkg)) {
            d.backgroundColor = 0;
            ThreadLocal tempValue = ColorHolder.tempValue;
            d.textColor = res.getColor(R.color.text_color, (Resources.Theme) null);
        } else {
            AppHelper2 app = AppHelper2.getInstance(context);
            
            d.backgroundColor = app.getColorById(R.string.key_parts_type_menu, R.string.theme_part_background_color);
            d.textColor = app.getColorById(R.string.key_parts_type_menu, R.string.theme_part_text_color);
            
            ThreadLocal tempValue = ColorHolder.tempValue;
            if (d.backgroundColor == res.getColor(R.color.color_0451, (Resources.Theme) null)) {
                d.backgroundColor = 0;
                d.textColor = res.getColor(R.color.text_color, (Resources.Theme) null);
            }
        }
    }
    
    /**
     * Scales baseSize to the full screen width in dp while keeping its height-to-width ratio. For
     * example, 1080 pixels at density 3 gives 360 dp, and a 320 by 50 base gives round(360 ×
     * 0.15625) = 56. The result is ByteUtils.createAdSize(360, 56).
     */
    public static AdCallbacks getAdSizeForScreen(Resources res, AdCallbacks baseSize) {
        DisplayMetrics dm = res.getDisplayMetrics();
        int widthDp = Math.round((Float.valueOf(dm.widthPixels)).floatValue() / dm.density);
        int heightDp = Math.round(widthDp * ((float) baseSize.height / baseSize.width));
        AdCallbacks small = AdCallbacks.SMALL;
        return ByteUtils.createAdSize(widthDp, heightDp);
    }
    
    /**
     * width is in pixels, and 0 means the full screen width. It is converted to dp, and height is
     * passed through unchanged.
     */
    public static AdCallbacks getAdSizeForWidth(Resources res, float width, int height) {
        DisplayMetrics dm = res.getDisplayMetrics();
        if (width == 0.0f) {
            width = dm.widthPixels;
        }
        int widthDp = Math.round(width / dm.density);
        AdCallbacks small = AdCallbacks.SMALL;
        return ByteUtils.createAdSize(widthDp, height);
    }
    
    /**
     * Releases ad resources in a view tree. WebView, NativeAdView and IconAdView are each handled
     * and returned from without visiting their children. An AdView is destroyed and then its
     * children are still walked, like any other ViewGroup.
     */
    public static void destroyView(View view) {
        if (view instanceof WebView) {
            ActivityViewUtils.destroyWebView((WebView) view);
            return;
            
        } else if (view instanceof NativeAdView) {
            NativeAdView nativeView = (NativeAdView) view;
            nativeView.destroy();
            return;
            
        } else if (view instanceof IconAdView) {
            IconAdView iconView = (IconAdView) view;
            Object tag = iconView.getTag();
            // An icon view may carry its loader as its tag. That loader is destroyed before the
            // children are removed.
            if (tag instanceof NativeAdLoader) {
                NativeAdLoader loader = (NativeAdLoader) tag;
                loader.destroy();
            }
            iconView.removeAllViews();
            return;
        } else if (view instanceof AdView) {
            AdView adView = (AdView) view;
            adView.destroy();
        }
        
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    destroyView(child);
                }
            }
        }
    }
    
    /**
     * Maps a width onto the size tiers by three ascending thresholds; widths below the smallest
     * get null. With illustrative thresholds 300, 400 and 600, a width of 350 gives SMALL, 500
     * gives MEDIUM and 700 gives LARGE.
     */
    public static AdCallbacks resolveAdSize(int actualWidthDp, int smallThresholdDp, int largeThresholdDp, int baseWidthDp) {
        if (actualWidthDp < smallThresholdDp) {
            return null;
        }
        if (actualWidthDp < largeThresholdDp) {
            return AdCallbacks.SMALL;
        }
        return actualWidthDp < baseWidthDp ? AdCallbacks.MEDIUM : AdCallbacks.LARGE;
    }
    
    /**
     * The three named sizes and adaptive sizes pass through unchanged. Any other size is tiered by
     * its pixel width against three dimension resources, and null from resolveAdSize becomes
     * SMALL. baseSize must be non-null, or isAdaptive() throws.
     */
    public static AdCallbacks resolveSize(Context context, AdCallbacks baseSize) {
        if (!AdCallbacks.LARGE.equals(baseSize)
                && !AdCallbacks.MEDIUM.equals(baseSize)
                && !AdCallbacks.SMALL.equals(baseSize)
                && !baseSize.isAdaptive()) {
            
            Resources res = context.getResources();
            // toPixels gives pixels despite this variable's name, and it is compared with pixel
            // dimensions from getDimensionPixelSize, so the units match.
            int widthDp = baseSize.toPixels(context);
            AdCallbacks resolved = resolveAdSize(widthDp,
                    res.getDimensionPixelSize(R.dimen.dimen_006b),
                    res.getDimensionPixelSize(R.dimen.dimen_010e),
                    res.getDimensionPixelSize(R.dimen.dimen_0528));
            
            return resolved != null ? resolved : AdCallbacks.SMALL;
        }
        
        return baseSize;
    }
    
    /**
     * Full-width params of the given height. The params class matches the view's current parent
     * when that parent is a LinearLayout or a RelativeLayout; otherwise plain
     * ViewGroup.LayoutParams are returned.
     */
    public static ViewGroup.LayoutParams createLayoutParams(int height, View view) {
        ViewParent vp = view.getParent();
        
        return vp instanceof LinearLayout ? new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height) : (vp instanceof RelativeLayout ? new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height) : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height));
    }
    
    /**
     * Slot ids in this set get the card layout for a LARGE placeholder and the row layout for a
     * LARGE native ad.
     */
    public static boolean isSpecialType(int i) {
        return i == R.string.option_084c
                || i == R.string.option_0845
                || i == R.string.unit_theme_ranking
                || i == R.string.option_0847
                || i == R.string.unit_theme_list1
                || i == R.string.unit_theme_list2
                || i == R.string.unit_theme_list3
                || i == R.string.option_084e;
    }
    
    /**
     * Returns true once a FiveAdCustomLayout has started loading and been added to the fragment's
     * R.id.ad_container. Outside the country check, it hides the container, tells the fragment the
     * ad is gone, and returns false.
     */
    public static boolean loadFiveAd(BaseActivity activity, PrefsFragment fragment, View rootView, String zoneId) {
        ViewGroup adContainer = (ViewGroup) rootView.findViewById(R.id.ad_container);
        
        // This ad network is only used for the "jp" country code.
        if (!TextUtils.equals("jp", CountryCode.getCountryCode())) {
            adContainer.setVisibility(View.GONE);
            updateFragmentVisibility(new WeakReference(fragment), false);
            return false;
        }
        
        Context ctx = activity.getApplicationContext();
        String str = ctx.getString(R.string.text_0216);
        FiveAdConfig adPieceConfig = new FiveAdConfig(str);
        adPieceConfig.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT);
        
        // initialize must run before getSingleton is used on the next line.
        FiveAd.initialize(ctx, adPieceConfig);
        
        FiveAd.getSingleton().enableLoading(true);
        
        DisplayInfo displayInfo = DisplayInfo.getInstance(ctx);
        int adWidth = displayInfo.widthPixels;
        int padding = ctx.getResources().getDimensionPixelSize(R.dimen.padding);
        // The ad spans the screen width less padding on both sides. For example, 1080 − 2 × 48 =
        // 984 pixels, and the ad is centered in a RelativeLayout.
        adWidth -= padding * 2;
        FiveAdCustomLayout fiveAd = new FiveAdCustomLayout(ctx, zoneId, adWidth);
        
        WeakReference ref = new WeakReference(fragment);
        // The listener holds only a weak reference, so a pending ad does not keep a destroyed
        // fragment alive.
        fiveAd.setListener(new CustomLayoutAdListener(ref));
        
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        fiveAd.setLayoutParams(lp);
        
        if (fiveAd.getState() != FiveAdState.ERROR) {
            FiveAdCustomLayout fiveAd2 = fiveAd;
            fiveAd2.loadAd();
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(fiveAd);
            return true;
        } else {
            adContainer.setVisibility(View.GONE);
            return false;
        }
    }
    
    /**
     * Draws an ad into the container, trying in order: a cached nativeAd is drawn at once,
     * isPending hides the slot, useFallback shows the placeholder, and otherwise a full native
     * load begins. The slot, size and wrapped listener are stored first, so later callbacks and
     * cached draws target this request.
     */
    public final void loadAd(BaseActivity activity, int i, ViewGroup container, AdCallbacks size, ViewListener q9Var) {
        // Keep focus from reaching the ad's child views.
        container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        
        Context ctx = activity.getApplicationContext();
        this.container = container;
        this.slotIndex = i;
        this.adSize = size;
        this.listener = new AppHelper2(5, this, q9Var);
        
        if (this.nativeAd != null) {
            if (this.nativeAd == null) {
                return;
            }
            // The timeout that scheduleLoad posted is removed before the cached ad is drawn.
            cancelPendingTimeout();
            populateNativeAd(ctx, this.nativeAd, this.container, this.slotIndex, this.adSize, this.listener);
            return;
        }
        
        if (isPending) {
            this.listener.hideView(container);
            return;
        }
        if (useFallback) {
            addPlaceholderView(ctx, i, container, size, true);
            return;
        }
        
        loadNativeAd(activity, i, container, size, this.listener);
    }
    
    /**
     * Removes the posted timeout task and clears both fields. If only the handler is set, nothing
     * is cleared.
     */
    public final void cancelPendingTimeout() {
        Handler h = this.handler;
        if (h != null) {
            TransitionRunnable task = this.timeoutTask;
            if (task != null) {
                h.removeCallbacks(task);
                this.handler = null;
                this.timeoutTask = null;
            }
        }
    }
    
    /**
     * Destroys the cached ad and clears every per-request field and the timeout. trackedViews and
     * timers are left alone; destroyAll handles those.
     */
    public final void reset() {
        NativeAd loader = this.nativeAd;
        if (loader != null) {
            loader.destroy();
            this.nativeAd = null;
        }
        this.isPending = false;
        this.useFallback = false;
        this.container = null;
        this.listener = null;
        this.adSize = null;
        this.slotIndex = 0;
        cancelPendingTimeout();
    }
    
    /**
     * Preloads a native ad for the given ad unit string resource. It does nothing while an ad is
     * cached or a preload is already marked by useFallback. The flag is set only after reset(),
     * because reset() clears it.
     */
    public final void scheduleLoad(Context context, int adUnitRes) {
        if (this.nativeAd != null || this.useFallback) {
            return;
        }
        
        reset();
        this.useFallback = true;
        String adUnitId = context.getString(adUnitRes);
        cancelPendingTimeout();
        // Run the timeout task five minutes from now.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new TransitionRunnable(this, 0);
        // 300000 ms is the five-minute delay.
        this.handler.postDelayed(this.timeoutTask, 300000L);
        AdConsentManager.checkConsent(context, new ConsentResultCallback(this, adUnitId, context));
    }
    
    /**
     * Detaches and destroys each tracked view still alive, cancels every timer, then calls
     * reset(). Any Throwable is swallowed, so a failure part-way skips the clearing and reset
     * steps that follow it.
     */
    public final void destroyAll() {
        ArrayList trackedViews = this.trackedViews;
        ArrayList timers = this.timers;
        
        try {
            Iterator it = trackedViews.iterator();
            
            while (it.hasNext()) {
                View view = (View) ((WeakReference) it.next()).get();
                if (view == null) {
                    continue;
                }
                
                ActivityViewUtils.removeFromParent(view);
                destroyView(view);
            }
            
            trackedViews.clear();
            
            it = timers.iterator();
            while (it.hasNext()) {
                ((Timer) it.next()).cancel();
            }
            
            timers.clear();
            reset();
        } catch (Throwable ignored) {
        }
    }
    
    /**
     * Inflates a NativeAdView for the slot and fills it from nativeAd. The resolved size picks the
     * outer layout: option_083a uses the card layout, LARGE uses ad_native_row for isSpecialType
     * slots and ad_native_small otherwise, MEDIUM uses ad_native_medium, and anything else uses
     * ad_native_large. On success the listener's showView gets the view; any exception sends it to
     * hideView.
     */
    public final void populateNativeAd(Context context, NativeAd nativeAd, ViewGroup container, int slotType, AdCallbacks size, AppHelper2 listener) {
        container.removeAllViews();
        
        int layoutRes;
        AdCallbacks resolvedSize = resolveSize(context, size);
        
        if (slotType == R.string.option_083a) {
            layoutRes = R.layout.ad_native_card;
        } else if (AdCallbacks.LARGE.equals(resolvedSize)) {
            if (isSpecialType(slotType)) {
                layoutRes = R.layout.ad_native_row;
            } else {
                layoutRes = R.layout.ad_native_small;
            }
        } else if (AdCallbacks.MEDIUM.equals(resolvedSize)) {
            layoutRes = R.layout.ad_native_medium;
        } else {
            layoutRes = R.layout.ad_native_large;
        }
        
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            return;
        }
        
        NativeAd adData = nativeAd;
        NativeAdView nativeView = (NativeAdView) inflater.inflate(layoutRes, container, false);
        
        WeakReference weakRef = new WeakReference(nativeView);
        // Tracked before filling, so destroyAll can still release the view if filling later
        // throws.
        this.trackedViews.add(weakRef);
        
        // Unlike the outer layout, the inner content layout is picked from the unresolved size.
        int contentRes;
        if (slotType == R.string.option_083a) {
            contentRes = R.layout.ad_native_placeholder;
        } else if (AdCallbacks.LARGE.equals(size)) {
            contentRes = R.layout.ad_native_placeholder;
        } else if (AdCallbacks.MEDIUM.equals(size)) {
            contentRes = R.layout.ad_native_empty2;
        } else {
            contentRes = R.layout.ad_native_empty;
        }
        
        ViewGroup contentContainer = (ViewGroup) nativeView.findViewById(R.id.ad_content);
        if (contentContainer != null) {
            contentContainer.addView(inflater.inflate(contentRes, contentContainer, false));
        }
        
        // The layout must contain R.id.ad_view_container, or inflateInto throws.
        inflateInto(inflater, nativeView);
        
        GuideConfig d = this.styleConfig;
        applyStyle(context, slotType, nativeView, d);
        
        if (slotType == R.string.option_082e) {
            TextView text = (TextView) nativeView.findViewById(R.id.ad_body);
            // This slot limits the body to exactly two lines.
            text.setLines(2);
        }
        
        try {
            ImageView iconView = (ImageView) nativeView.findViewById(R.id.ad_icon);
            NativeAd.Image imageHolder = adData.getIcon();
            String advertiser = adData.getBody();
            // d.tag must be a String or null, or this cast throws. It is passed as the tag for the
            // icon image load.
            String v_targetUrl = (String) d.tag;
            
            // A ready icon drawable is used directly; only when it is missing is the icon loaded
            // from its URI. Without any icon image the view is left as inflated.
            if (imageHolder != null) {
                Drawable v25 = imageHolder.getDrawable();
                if (v25 == null) {
                    PicassoManager pm = PicassoManager.getInstance();
                    Uri imageUri = imageHolder.getUri();
                    pm.loadWeb(context, imageUri.toString(), v_targetUrl).noFade().into(iconView);
                } else {
                    iconView.setImageDrawable(v25);
                }
            }
            
            nativeView.setIconView(iconView);
            
            TextView headlineView = (TextView) nativeView.findViewById(R.id.ad_headline);
            headlineView.setText(adData.getHeadline());
            nativeView.setHeadlineView(headlineView);
            
            TextView bodyView = (TextView) nativeView.findViewById(R.id.ad_body);
            // The body view is hidden and not registered when the ad has no body text.
            if (TextUtils.isEmpty(advertiser)) {
                bodyView.setVisibility(View.GONE);
            } else {
                bodyView.setText(advertiser);
                nativeView.setBodyView(bodyView);
            }
            
            TextView ctaView = (TextView) nativeView.findViewById(R.id.ad_call_to_action);
            ctaView.setText(adData.getCallToAction());
            nativeView.setCallToActionView(ctaView);
            
            MediaView mediaView = (MediaView) nativeView.findViewById(R.id.ad_media);
            // Only video content supplies a ratio here. Failures reading it are ignored, so the
            // ratio stays 0.
            float mediaContentAspectRatio = 0.0F;
            
            try {
                MediaContent adAsset11 = adData.getMediaContent();
                if (adAsset11.getHasVideoContent()) {
                    float v30 = adAsset11.getAspectRatio();
                    mediaContentAspectRatio = v30;
                }
            } catch (Exception ignore1) {
            }
            
            // Fall back to the image's own proportions when the media content has none.
            if (mediaContentAspectRatio == 0.0F) {
                MediaContent mediaHolder = adData.getMediaContent();
                if (mediaHolder != null) {
                    Drawable mediaDrawable = mediaHolder.getMainImage();
                    if (mediaDrawable != null) {
                        // The ratio is width over height; a 1200 by 628 image gives about 1.911.
                        // Images with a zero intrinsic size leave it at 0.
                        int mW = mediaDrawable.getIntrinsicWidth();
                        if (mW > 0 && mediaDrawable.getIntrinsicHeight() > 0) {
                            mediaContentAspectRatio = (float) mW / mediaDrawable.getIntrinsicHeight();
                        }
                    }
                }
            }
            
            WeakReference containerRef = new WeakReference(container);
            float ratio = (float) size.height / size.width;
            ViewGroup c = (ViewGroup) containerRef.get();
            
            // A measured container is laid out now. Otherwise a global layout listener does the
            // same work once the container has a width, holding only weak references.
            if (c != null) {
                if (c.getMeasuredWidth() > 0) {
                    adjustAdLayout(slotType, c, nativeView, ratio, mediaContentAspectRatio, size);
                } else {
                    WeakReference viewRef = new WeakReference(nativeView);
                    ViewTreeObserver vto = c.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new MediaLayoutListener(this, containerRef, viewRef, slotType, ratio, mediaContentAspectRatio, size, vto));
                }
            }
            
            TextView storeView = (TextView) nativeView.findViewById(R.id.ad_store);
            storeView.setText(adData.getStore());
            nativeView.setStoreView(storeView);
            nativeView.registerNativeAd(adData, mediaView);
            container.addView(nativeView);
            // This runs again after addView, now that the view has a parent whose params type
            // createLayoutParams can match. With a measured container, that makes it a second
            // pass.
            adjustAdLayout(slotType, container, nativeView, (float) size.height / size.width, mediaContentAspectRatio, size);
            listener.showView(nativeView);
            
        } catch (Exception ignore) {
            listener.hideView(nativeView);
        }
    }
    
    /**
     * container must contain a ViewGroup with id R.id.ad_view_container, or addView throws.
     */
    public static void inflateInto(LayoutInflater inflater, BaseAdAssetViewContainer container) {
        ViewGroup v = (ViewGroup) container.findViewById(R.id.ad_view_container);
        View inflated = inflater.inflate(R.layout.ad_frame, v, false);
        v.addView(inflated);
    }
    
    /**
     * Sets the ad's size from the container width. The height is round(width × aspect), falling
     * back to the resolved size's pixel value when the width is still 0. option_083a media fills
     * the container exactly, LARGE sizes only the media view, and other sizes set the whole view's
     * height.
     */
    public final void adjustAdLayout(int slot, ViewGroup container, View adView, float aspect, float contentRatio, AdCallbacks adSize) {
        AdCallbacks resolvedSize = resolveSize(adView.getContext(), adSize);
        int containerWidth = container.getMeasuredWidth();
        int adHeight = Math.round(containerWidth * aspect);
        
        if (adHeight <= 0) {
            adHeight = resolvedSize.toPixels(container.getContext());
        }
        
        if (slot == R.string.option_083a) {
            ViewGroup.LayoutParams lp = adView.findViewById(R.id.ad_media).getLayoutParams();
            lp.width = container.getMeasuredWidth();
            lp.height = container.getMeasuredHeight();
            
        } else if (AdCallbacks.LARGE.equals(resolvedSize)) {
            View adChoices = adView.findViewById(R.id.ad_choices);
            int measuredHeight = adView.getMeasuredHeight();
            int adChoicesHeight = 0;
            
            if (adChoices != null) {
                adChoicesHeight = adChoices.getMeasuredHeight();
            }
            
            // With limitMediaHeight on, the media is capped so that it plus the view with id
            // R.id.ad_choices fit the ad's measured height. For example, a measured height 600 with 80
            // above gives media 520. Otherwise a known content ratio wins: width 1000 at ratio
            // 1.91 gives round(523.56) = 524.
            if (this.styleConfig.limitMediaHeight && measuredHeight > 0 && adChoicesHeight + adHeight > measuredHeight) {
                adHeight = measuredHeight - adChoicesHeight;
            } else if (contentRatio > 0.0F) {
                // With a container 1000 wide and a content ratio of 1.91, this gives round(523.56)
                // = 524.
                adHeight = Math.round(container.getMeasuredWidth() / contentRatio);
            }
            
            ViewGroup.LayoutParams lp = adView.findViewById(R.id.ad_media).getLayoutParams();
            lp.width = container.getMeasuredWidth();
            lp.height = adHeight;
            
        } else {
            // For SMALL, the media is given the full ad height and a width of height times content
            // ratio; for example, 150 × 1.91 = 286.5 rounds to 287. A content ratio of 0 makes the
            // media zero wide.
            adView.setLayoutParams(createLayoutParams(adHeight, adView));
            
            if (AdCallbacks.SMALL.equals(resolvedSize)) {
                int mediaWidth = Math.round(adHeight * contentRatio);
                adView.findViewById(R.id.ad_media).setLayoutParams(new RelativeLayout.LayoutParams(mediaWidth, adHeight));
            }
        }
        
        // Params were changed on views that may already be laid out, so a new layout and redraw
        // are requested.
        adView.requestLayout();
        adView.invalidate();
    }
    
    /**
     * Shows the placeholder at once and hands the real load to the consent callback, which
     * receives the container and a failure handler. A null onFinish is replaced by a default
     * callback. Any exception or initializer error is swallowed, leaving whatever the container
     * already shows.
     */
    public final void loadNativeAd(BaseActivity activity, int slotType, ViewGroup container, AdCallbacks adSize, ViewListener onFinish) {
        activity.getApplicationContext();
        
        try {
            container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            
            AppHelper2 adCallback;
            ViewListener finishCb;
            if (onFinish != null) {
                finishCb = onFinish;
            } else {
                finishCb = new DefaultFinishCallback(27);
            }
            
            adCallback = new AppHelper2(5, this, finishCb);
            Context ctx = activity.getApplicationContext();
            AdFailureHandler failHandler = new AdFailureHandler(1, activity, container, adCallback);
            AdConsentManager.checkConsent(ctx, new DeferredPanelLauncher(this, failHandler, ctx, slotType, adSize, activity, container, adCallback));
            addPlaceholderView(ctx, slotType, container, adSize, true);
        } catch (Exception | ExceptionInInitializerError ignore) {
        }
    }
    
    /**
     * Builds a vertical, clickable icon-ad cell. It holds an iconSize square IconAdView clipped by
     * an outline, a default image on the preference background until an ad arrives, and an
     * optional single-line title. The consent callback receives the icon view, image and title to
     * fill in later; the returned root is the view to add.
     */
    public final LinearLayout createIconAdView(BaseActivity activity, int iconSize, boolean showTitle, int textColor, int textSize) {
        Context ctx = activity.getApplicationContext();
        
        LinearLayout root = new LinearLayout(ctx);
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setClipChildren(false);
        root.setClipToPadding(false);
        root.setClickable(true);
        root.setFocusable(true);
        
        IconAdView iconAdView = new IconAdView(Objects.requireNonNull(ctx));
        iconAdView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        root.addView(iconAdView);
        
        FrameLayout frame = new FrameLayout(ctx);
        frame.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frame.setOutlineProvider(new OutlineShapeProvider(1));
        frame.setClipToOutline(true);
        iconAdView.addView(frame);
        
        ImageView imageView = new ImageView(ctx);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(R.drawable.drawable_0213);
        
        Resources resources = ctx.getResources();
        ThreadLocal tempValue = ColorHolder.tempValue;
        imageView.setBackgroundColor(resources.getColor(R.color.preference_background, (Resources.Theme) null));
        frame.addView(imageView);
        
        RelativeLayout innerFrame = new RelativeLayout(ctx);
        // applyStyle and inflateInto both look up this id inside the icon view.
        innerFrame.setId(R.id.ad_view_container);
        innerFrame.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(innerFrame);
        
        TextView titleView = null;
        if (showTitle) {
            titleView = new TextView(ctx);
            titleView.setTextColor(textColor);
            // textSize must already be in pixels.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ctx.getResources().getDimensionPixelSize(R.dimen.top_margin);
            root.addView(titleView, lp);
        }
        
        LayoutInflater inflater = LayoutInflater.from(ctx);
        if (inflater != null) {
            // Adds the ad frame inside the container above, so applyStyle on the next step can
            // find its first child.
            inflateInto(inflater, iconAdView);
        }
        
        applyStyle(ctx, R.string.option_0842, iconAdView, this.styleConfig);
        
        Context ctx2 = activity.getApplicationContext();
        WeakReference innerRef = new WeakReference(iconAdView);
        // Only the icon view is tracked, so destroyView reaches its tagged loader.
        this.trackedViews.add(innerRef);
        
        AdConsentManager.checkConsent(ctx2, new IconAdConsentCallback(this, ctx2, activity, iconAdView, imageView, titleView, root));
        return root;
    }
    
    /**
     * Creates the AdView up front and passes it, with the size hint, to the consent callback,
     * which does the loading. adSize only sizes the optional placeholder and defaults to LARGE.
     * The placeholder never forces the container's own height.
     */
    public final void loadAdMobBanner(BaseActivity activity, int slotType, ViewGroup container, AdCallbacks adSizeHint, ViewListener onFinish, AdCallbacks adSize, boolean showPlaceholder) {
        Context ctx = activity.getApplicationContext();
        
        try {
            container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            
            ViewListener finishCb;
            if (onFinish != null) {
                finishCb = onFinish;
            } else {
                finishCb = new DefaultFinishCallback(27);
            }
            
            AppHelper2 callback = new AppHelper2(5, this, finishCb);
            AdView adView = new AdView(Objects.requireNonNull(ctx));
            AdFailureHandler failHandler = new AdFailureHandler(0, activity, adView, callback);
            
            AdConsentManager.checkConsent(ctx, new AdLoadCallback(this, failHandler, adView, ctx, slotType, adSizeHint, callback, activity, container));
            
            if (adSize == null) {
                adSize = AdCallbacks.LARGE;
            }
            
            if (showPlaceholder) {
                Context ctx2 = activity.getApplicationContext();
                addPlaceholderView(ctx2, slotType, container, adSize, false);
            }
        } catch (Exception | ExceptionInInitializerError ignore) {
        }
    }
}
