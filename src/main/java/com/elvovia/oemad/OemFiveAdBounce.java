/*
 * Shows a sliding bounce panel over scrolling content while the host view is within scroll range.
 * loadAd picks an entry from the repository, sizes the ad frame, builds an icon-and-label layout
 * inside adContainer, and hands the layout state and visibility tracker to AdSlot; adContainer
 * sits inside bounceView. setTargetView must be called first. onScrollChanged then adds bounceView
 * to the target's FrameLayout parent and animates it in or out. The anonymous AdSlot subclass adds
 * an active layout once playback progress passes the redirect threshold, and drops it on stop.
 */
package com.elvovia.oemad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * スクロール位置に応じて広告をバウンス表示する広告フォーマット。
 */
public class OemFiveAdBounce implements OemFiveAdInterface {
    private static final String TAG = OemFiveAdBounce.class.getName();
    private static final OemFiveAdFormat FORMAT = OemFiveAdFormat.BOUNCE;

    private final Context context;
    private final int width;
    private final int topPadding;
    private final int height;

    private final FrameLayout adContainer;
    private final FrameLayout bounceView;

    private final AdRepository adSelector;
    private final DisplayHelper displayMetrics;

    /**
     * Created by setTargetView together with targetView, so onScrollChanged can use it once its
     * targetView check has passed.
     */
    private ScrollCalculator scrollCalculator = null;
    /**
     * Rebuilt on each loadAd. The click handler reports an area of 0 while this is still null.
     */
    private VisibilityTracker visibilityTracker;
    private final AdSlot adSlot;

    // 破棄済みフラグと、画面スクロール時のバウンス判定フラグ。
    private boolean destroyed = false;
    private boolean shouldBounce = false;

    /**
     * True while a show or hide animation runs. Both animation listeners reset it when their
     * animation ends.
     */
    private final AtomicBoolean animating = new AtomicBoolean(false);
    private final AnimationSet showAnimation;
    private final AnimationSet hideAnimation;

    // 画面スクロールに伴うバウンス判定のための基準View
    private View targetView = null;

    // アクティブ状態の広告レイアウト
    private FrameLayout bounceLayout;

    public OemFiveAdBounce(Context context, String asid) {
        // A width of 0 makes loadAd derive the frame width from the movie size type.
        this(context, asid, 0);
    }

     /**
     * @param context the context
     * @param asid slot id
     * @param width ad pixel width
     */
    public OemFiveAdBounce(Context context, String asid, int width) {
        this(context, asid, width, 0);
    }

    /**
     * @param topPadding Additional padding of top
     */
    public OemFiveAdBounce(Context context, String asid, int width, int topPadding) {
        this(context, asid, width, topPadding, 214748364);
    }

    public OemFiveAdBounce(Context context, String asid, int width, int topPadding, int height) {
        // Reads the shared settings from the AdRuntime components.
        this(context, asid, width, topPadding, height, AdRuntime.getComponents().settings);
    }

    private OemFiveAdBounce(final Context context, String asid,
            int width, int topPadding, int height, AdSettings settings) {
        this.context = context;
        this.width = width;
        this.topPadding = topPadding;
        this.height = height;

        this.shouldBounce = false;

        adContainer = new FrameLayout(context);
        bounceView = new FrameLayout(context);

        adSelector = settings.adRepository;
        displayMetrics = settings.displayHelper;

        // The slot gets adContainer as its view, plus the repository, HTTP client, logger, clock
        // and renderer from the settings. The overrides below keep bounceLayout in step with
        // playback.
        adSlot = new AdSlot(this, context, asid, adContainer,
                settings.adRepository, settings.httpClient, settings.logger, settings.clock,
                settings.renderer) {
            @Override
            public final void onProgress(int progress) {
                AdLayoutState layoutState = adSlot.getLayoutState();
                // A missing level anywhere in the entry details means there is no redirect config,
                // so only the base progress handling runs.
                if (layoutState == null || layoutState.entry.details == null ||
                        layoutState.entry.details.format == null ||
                        layoutState.entry.details.format.redirect == null) {
                    return;
                }
                AdEntry.AdDetails.AdRedirect redirect = layoutState.entry.details.format.redirect;
                // With threshold 5, progress 6 builds the active layout. The null check keeps it
                // to one layout until onStop clears the field.
                if (redirect.type == AdEntry.AdDetails.AdDetailType.REDIRECT
                        && progress > redirect.threshold) {
                    if (bounceLayout == null) {
                        bounceLayout = buildAdLayout(true, adSlot.getLayoutState());
                        if (bounceLayout != null) {
                            adContainer.addView(bounceLayout);
                        }
                    }
                }
                super.onProgress(progress);
            }

            @Override
            public final void onStart(int progress) {
                AdLayoutState layoutState = adSlot.getLayoutState();
                AdEntry.AdDetails.AdRedirect redirect = (layoutState == null
                        || layoutState.entry.details == null
                        || layoutState.entry.details.format == null)
                        ? null : layoutState.entry.details.format.redirect;
                // Threshold 0 makes the redirect active from the start, so the active layout is
                // added at once. Otherwise progress must already exceed the threshold.
                if (bounceLayout == null && redirect != null
                        && redirect.type == AdEntry.AdDetails.AdDetailType.REDIRECT
                        && (redirect.threshold == 0 || progress > redirect.threshold)) {
                    bounceLayout = buildAdLayout(true, layoutState);
                    if (bounceLayout != null) {
                        adContainer.addView(bounceLayout);
                    }
                }

                super.onStart(progress);
            }

            @Override
            public final void onStop(int progress) {
                // Removing the layout and nulling the field lets the next onStart or onProgress
                // build a fresh active layout.
                ViewUtil.removeFromParent(bounceLayout);
                bounceLayout = null;

                super.onStop(progress);
            }
        };

        // アニメーションを定義する
        Animation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(300);

        // Slides from one own-height above its place (-1 relative to self) down to rest. It runs
        // together with the fade-in, both lasting 300 ms.
        Animation slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0
        );
        slideInAnimation.setDuration(300);

        showAnimation = new AnimationSet(false);
        showAnimation.addAnimation(fadeInAnimation);
        showAnimation.addAnimation(slideInAnimation);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                animating.set(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        Animation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(300);

        // This local shadows the field. It slides the view up by its own height, the reverse of
        // the show slide, and is combined with the fade-out in the field set below.
        Animation hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1
        );
        hideAnimation.setDuration(300);

        this.hideAnimation = new AnimationSet(false);
        this.hideAnimation.addAnimation(fadeOutAnimation);
        this.hideAnimation.addAnimation(hideAnimation);
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                animating.set(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    @Override
    public OemFiveAdState getState() {
        return adSlot.getState();
    }

    @Override
    public void setListener(OemFiveAdListener listener) {
        adSlot.setListener(listener);
    }

    @Override
    public OemFiveAdListener getListener() {
        return adSlot.getListener();
    }

    /** コンテンツ基準View */
    public void setTargetView(View contentView) {
        this.targetView = contentView;
        // A new target replaces the calculator, which is built from the height passed to the
        // constructor.
        this.scrollCalculator = new ScrollCalculator(contentView, height);
    }

    /**
     * スクロール値に応じてバウンスビューの表示を切り替える
     */
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Both scroll handling and updateVisibility need the target to find the parent frame and
        // the scroll reference.
        if (targetView == null) {
            throw new IllegalStateException("Please call setTargetView");
        }
        // エラー時は非表示にする
        if (getState() == OemFiveAdState.ERROR) {
            updateVisibility(false, true);
            return;
        }

        // 表示範囲からはずれた場合は、バウンスなしに
        if (ViewUtil.isShown(targetView) == false) {
            shouldBounce = false;
        } else {
            // The position comes from the calculator's position function, applied to y and the
            // calculator's reference.
            int scrollY = scrollCalculator.positionCalculator.calculate(y, scrollCalculator.reference);

            // バウンスui表示するに必要なスクロール量
            int target = 0;
            if (shouldBounce) {
                // バウンス表示中は30dpの余裕を持たせる
                target = displayMetrics.dpToPx(30);
            }
            // Hysteresis example, if dpToPx(30) gives 90: a shown panel stays while scrollY ≤ 90,
            // but a hidden one appears only at scrollY ≤ 0. Small scrolls near the edge therefore
            // do not toggle it back and forth.
            shouldBounce = scrollY <= target;
        }

        if (shouldBounce) {
            // バウンスするなら、表示する
            updateVisibility(true, false);
        } else {
            // バウンスしないなら、消す
            updateVisibility(false, true);
        }
    }

    /** バウンサを表示または非表示にする。その際、スライドアニメを実行する */
    private void updateVisibility(boolean showing, boolean hiding) {
        // After destroy, every visibility change is ignored, so the detached bounceView is not
        // added back to a parent.
        if (destroyed) {
            return;
        }
        if (showing) {
            ViewParent parent = targetView.getParent();
            // targetViewは、親がFrameLayoutでなければならない
            if (parent == null || !(parent instanceof FrameLayout)) {
                throw new IllegalStateException("Bounce view must be a child of FrameLayout.");
            }

            FrameLayout contentFrame = (FrameLayout) parent;
            // 親がないときに追加する
            if (bounceView.getParent() == null) {
                // bounceView is added only once; later calls just toggle its visibility.
                contentFrame.addView(bounceView);
            }

            // 消えているときに、アニメーションで表示する
            if (bounceView.getVisibility() == View.GONE) {
                // getAndSet returns the earlier flag, so any animation still running is cleared
                // before the new one starts.
                if (animating.getAndSet(true)) {
                    bounceView.clearAnimation();
                }
                bounceView.startAnimation(showAnimation);
            }
            bounceView.setVisibility(View.VISIBLE);
        } else if (hiding) {
            // 表示中ならば、アニメーションで非表示にする
            if (bounceView.getVisibility() == View.VISIBLE) {
                if (animating.getAndSet(true)) {
                    bounceView.clearAnimation();
                }
                bounceView.startAnimation(hideAnimation);
            }
            bounceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadAd() {
        // Returns quietly when the slot refuses a load. This happens before the target check, so a
        // refused load never throws.
        if (!adSlot.canLoad()) {
            return;
        }

        if (targetView == null) {
            throw new IllegalStateException("please call setTargetView");
        }

        // A selection error is passed to the listener through notifyError with no message.
        AdResult selection = adSelector.selectAd(FORMAT, getSlotId());
        if (selection.isError()) {
            adSlot.notifyError(selection.errorCode, null);
            return;
        }

        AdEntry adEntry = selection.value;
        if (adEntry == null ||
                adEntry.details == null || adEntry.details.format == null) {
            // 設定が壊れている場合はエラーを通知する
            adSlot.notifyError(OemFiveAdListener.ErrorCode.INTERNAL_ERROR,
                    TAG + ": selectToShow(" + FORMAT + ", " + getSlotId() + ") chose ad" + adEntry +
                            ", but config is corrupted.");
            return;
        }

        int movieWidth = adEntry.movieSize.width;
        int movieHeight = adEntry.movieSize.height;
        int frameWidth ;
        // A non-zero constructor width is used as given. Otherwise the width is the display size
        // for the movie type times the display scale; for example, a display width of 320 at scale
        // 2 gives 640.
        if (width != 0) {
            frameWidth = width;
        } else {
            MovieSize displaySize;
            // High-resolution types map to their half-size display type, FREE_SIZE keeps its own
            // size, and any other type throws.
            switch (adEntry.movieSize.type) {
                case W320_H180:
                case W640_H360:
                    displaySize = MovieSize.of(MovieSize.Type.W320_H180);
                    break;
                case W300_H250:
                case W600_H500:
                    displaySize = MovieSize.of(MovieSize.Type.W300_H250);
                    break;
                case W180_H320:
                case W360_H640:
                    displaySize = MovieSize.of(MovieSize.Type.W180_H320);
                    break;
                case W250_H300:
                case W500_H600:
                    displaySize = MovieSize.of(MovieSize.Type.W250_H300);
                    break;
                case FREE_SIZE:
                    displaySize = adEntry.movieSize;
                    break;
                default:
                    throw new RuntimeException("unsupported size: " + adEntry.movieSize);
            }
            frameWidth = (int) (displaySize.width * displayMetrics.getScale());
        }
        // For a 320x180 movie at frameWidth 640, frameHeight is 640*180/320 = 360, and
        // scaledHeight is computed the same way. Integer division truncates, and a movieWidth of 0
        // throws ArithmeticException.
        int frameHeight = frameWidth * movieHeight / movieWidth;
        int scaledHeight = frameWidth * movieHeight / movieWidth;
        // Adds room for the icon row below the movie: 360 + 360*(50+10)/180 = 480. SizeHelper
        // accepts only the four landscape types, so any other type throws IllegalArgumentException
        // here.
        int containerHeight = frameHeight
                + frameHeight * (SizeHelper.getSizeFactor(adEntry.movieSize)
                + SizeHelper.getSpacingFactor(adEntry.movieSize)) / movieHeight;

        AdLayoutState layoutState = new AdLayoutState(
                adEntry,
                FORMAT,
                new AdLayoutState.LayoutSize(frameWidth, containerHeight),
                new AdLayoutState.LayoutRect(0, 0, frameWidth, frameHeight),
                new AdLayoutState.LayoutSize(frameWidth, scaledHeight),
                new AdLayoutState.LayoutRect(0, 0, frameWidth, scaledHeight));

        // The tracker watches adContainer for this layout state and is handed to the slot at the
        // end.
        visibilityTracker = new VisibilityTracker(context, layoutState, null, adContainer, adSlot);

        AdEntry.AdDetails.AdFormatDetails formatDetails = adEntry.details.format;
        AdEntry.AdDetails.AdRedirect redirect = formatDetails.redirect;
        // The first layout is active only when the redirect is of type REDIRECT with threshold 0.
        // Otherwise the default image and text color are used until progress passes the threshold.
        FrameLayout adLayout = buildAdLayout(redirect != null
                && redirect.type == AdEntry.AdDetails.AdDetailType.REDIRECT
                && redirect.threshold == 0, layoutState);
        // A null layout, such as one whose image file is missing, leaves just the container, and
        // the load continues.
        if (adLayout != null) {
            adContainer.addView(adLayout);
        }

        // Starting GONE makes the first show go through the slide-in animation.
        bounceView.setPadding(0, topPadding, 0, 0);
        bounceView.setVisibility(View.GONE);

        FrameLayout.LayoutParams bounceLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        bounceLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bounceView.setLayoutParams(bounceLayoutParams);

        // Falls back to a built-in color string when the format details give none.
        int backgroundColor = ViewUtil.parseColor(formatDetails.backgroundColor != null ? formatDetails.backgroundColor : "cc000000");
        bounceView.setBackgroundColor(backgroundColor);

        int margin = displayMetrics.dpToPx(16);
        // adContainer takes the layout-state size, 640x480 in the example above, with 16dp of
        // margin above and below.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutState.size.width, layoutState.size.height);
        params.setMargins(0, margin, 0 ,margin);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        bounceView.addView(adContainer, params);

        // The slot is given the layout state and tracker only after the views exist.
        adSlot.setLayoutState(layoutState);
        adSlot.setVisibilityTracker(visibilityTracker);
    }

    private FrameLayout buildAdLayout(boolean activeState, AdLayoutState layoutState) {
        FrameLayout adLayout = null;

        // Returns null when the details or format are missing, and again below when the chosen
        // image file is absent.
        if (layoutState == null || layoutState.entry.details == null ||
                layoutState.entry.details.format == null) {
            return null;
        }
        AdEntry.AdDetails.AdFormatDetails details = layoutState.entry.details.format;

        // アイコンとラベルをセットにする
        adLayout = new FrameLayout(context);
        ImageView trigger = new ImageView(context);
        // The active state uses the active image and active text color; otherwise the default
        // image and text color are used.
        AdEntry.AdFile imageFile = layoutState.entry.getFile(activeState ? details.activeImage : details.defaultImage);
        if (imageFile == null) {
            return null;
        }

        // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the icon
        // empty.
        trigger.setImageBitmap(BitmapFactory.decodeFile(imageFile.path));
        adLayout.addView(trigger);

        TextView label = new TextView(context);
        label.setText(details.label);
        if (activeState) {
            label.setTextColor(ViewUtil.parseColor(details.activeTextColor));
        } else {
            label.setTextColor(ViewUtil.parseColor(details.textColor));
        }
        // Text size in px is sizeFactor * scaleRatio * 0.4. For a 320x180 movie scaled to 640
        // wide, that is 50 * 2.0 * 0.4 = 40px.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (SizeHelper.getSizeFactor(layoutState.entry.movieSize) * SizeHelper.getScaleRatio(layoutState) * 0.4));
        label.setIncludeFontPadding(false);
        label.setGravity(Gravity.CENTER);
        adLayout.addView(label);

        if (activeState) {
            // Only the active layout is clickable. A click reports the tracker's visible area, or
            // 0 before a tracker exists.
            trigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adSlot.click(visibilityTracker != null
                            ? visibilityTracker.getVisibleArea() : 0);
                }
            });
        }

        int iconWidth;
        // Only the four landscape types have an icon width; any other type throws.
        switch (layoutState.entry.movieSize.type) {
            case W320_H180:
                iconWidth = 300;
                break;
            case W300_H250:
                iconWidth = 300;
                break;
            case W640_H360:
                iconWidth = 600;
                break;
            case W600_H500:
                iconWidth = 600;
                break;
            default:
                throw new IllegalArgumentException("MovieSize must be landscape");
        }

        // Example with ratio 2.0 and a 320x180 movie: the icon is 600 by 100 px, with side margins
        // of 30. The top margin of (10+180)*2 = 380 places the icon under the movie, and the
        // bottom margin is 300/30*2 = 20.
        FrameLayout.LayoutParams layoutTriggerParams = new FrameLayout.LayoutParams((int) (iconWidth * SizeHelper.getScaleRatio(layoutState)),
                (int) (SizeHelper.getSizeFactor(layoutState.entry.movieSize) * SizeHelper.getScaleRatio(layoutState)));
        layoutTriggerParams.setMargins((int) (SizeHelper.getOffsetFactor(layoutState.entry.movieSize) * SizeHelper.getScaleRatio(layoutState)),
                (int) ((SizeHelper.getSpacingFactor(layoutState.entry.movieSize) + layoutState.entry.movieSize.height) * SizeHelper.getScaleRatio(layoutState)),
                (int) (SizeHelper.getOffsetFactor(layoutState.entry.movieSize) * SizeHelper.getScaleRatio(layoutState)),
                (int) (iconWidth / 30.0 * SizeHelper.getScaleRatio(layoutState))
        );
        layoutTriggerParams.gravity = Gravity.CENTER_HORIZONTAL;

        adLayout.setLayoutParams(layoutTriggerParams);

        return adLayout;
    }

    static final class SizeHelper {
        /**
         * Converts movie pixels to layout pixels as scaledSize width over movie width, for example
         * 640/320 = 2.0.
         */
        static double getScaleRatio(AdLayoutState layoutState) {
            return (double) layoutState.scaledSize.width / layoutState.entry.movieSize.width;
        }

        /**
         * Height of the icon row in movie pixels. The high-resolution landscape types get double,
         * as do the spacing and offset factors below.
         */
        static int getSizeFactor(MovieSize sizeType) {
            switch (sizeType.type) {
                case W320_H180:
                case W300_H250:
                    return 50;
                case W640_H360:
                case W600_H500:
                    return 100;
                default:
                    throw new IllegalArgumentException("MovieSize must be landscape");
            }
        }

        /**
         * Gap between the movie and the icon row, in movie pixels.
         */
        static int getSpacingFactor(MovieSize sizeType) {
            switch (sizeType.type) {
                case W320_H180:
                case W300_H250:
                    return 10;
                case W640_H360:
                case W600_H500:
                    return 20;
                default:
                    throw new IllegalArgumentException("MovieSize must be landscape");
            }
        }

        /**
         * Side margin of the icon row, in movie pixels.
         */
        static int getOffsetFactor(MovieSize sizeType) {
            switch (sizeType.type) {
                case W320_H180:
                case W300_H250:
                    return 15;
                case W640_H360:
                case W600_H500:
                    return 30;
                default:
                    throw new IllegalArgumentException("MovieSize must be landscape");
            }
        }
    }

    /**
     * Detaches bounceView and blocks any further visibility changes. The ad slot itself is not
     * touched here.
     */
    public void destroy() {
        ViewUtil.removeFromParent(bounceView);
        this.destroyed = true;
    }

    @Override
    public String getSlotId() {
        return adSlot.slotId;
    }

    @Override
    public void enableSound(boolean enable) {
        adSlot.setSoundEnabled(enable);
    }

    @Override
    public boolean isSoundEnabled() {
        return adSlot.soundEnabled.get();
    }

    @Override
    public String getAdParameter() {
        return adSlot.getAdParameter();
    }
}
