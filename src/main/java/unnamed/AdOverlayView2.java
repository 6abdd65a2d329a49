/*
 * Builds and maintains an ad overlay inside an Activity: a background image, an action view, a
 * timed view, a vertical stack of banner items and an expanded panel, each described by a field of
 * the CallToActionPresenter. rebuild releases what it added before and creates every piece again;
 * it runs on attach, on refresh and on each progress update. Views placed through attachView are
 * remembered in viewVisibilities with their Direction, so onDismiss and the next rebuild can
 * release them. Control events read the presenter's current action and forward it to the
 * PlayerScreenController.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdOverlayView2 extends ContentView {
    public final AdContent container;
    public final LayoutTarget sizeProvider;
    public final PlayerScreenController callbacks;
    public final Activity activity;
    public final CallToActionPresenter adState;
    public final ScreenInfo layoutProvider;
    public final PanelHolder layoutStrategy;
    /**
     * Maps each view passed to attachView to its Direction. Its key set is what gets released, and
     * it includes views that attachView recorded but did not add.
     */
    public final HashMap viewVisibilities = new HashMap();
    public ExpandedView expandedView = null;
    public ImageView imageView = null;

    public AdOverlayView2(Activity activity, AdContent container, LayoutTarget sizeProvider, PlayerScreenController callbacks, CallToActionPresenter adState, WindowHelper layoutProvider, PanelHolder layoutStrategy) {
        super(activity);
        this.activity = activity;
        this.container = container;
        this.sizeProvider = sizeProvider;
        this.callbacks = callbacks;
        this.adState = adState;
        this.layoutProvider = layoutProvider;
        this.layoutStrategy = layoutStrategy;
    }

    @Override
    public final int computeLayoutMode() {
        // The presenter's corners field must hold an OrientationType, or the cast fails.
        OrientationType type = (OrientationType) this.adState.corners;
        return ObjectUtils.resolveLayoutMode(this.activity, type);
    }

    @Override
    public final void onWindowVisibility(int i) {
    }

    @Override
    public final void onProgress(int i, int i2) {
        // The scale is computed from the target size and the two progress values, and the whole
        // overlay is then rebuilt at that scale.
        float max = ObjectUtils.computeProgress(this.sizeProvider, i, i2);
        this.container.setScale(max);
        rebuild();
    }

    @Override
    public final void onAttach() {
        Size params = this.sizeProvider.size;
        // The frame is sized to the target's width and height. Gravity 17 is Gravity.CENTER.
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(params.width, params.height, 17);
        this.layoutStrategy.attach(this, layoutParams);
        rebuild();
    }

    @Override
    public final void onDetach() {
        OverlayViewUtils.detachView(this.imageView);
        this.imageView = null;
    }

    @Override
    public final void onEvent() {
        CallToActionPresenter adState = this.adState;
        ControlAction adControlAction = (ControlAction) adState.point;
        // When the presenter holds no action, the event is ignored.
        if (adControlAction != null) {
            PlayerScreenController callbacks = this.callbacks;
            // The cases are ControlAction switch-map labels. Label 2 toggles playback, label 3
            // finishes with the presenter's edgeMatrices flag, and label 4 registers a redirect
            // using the current redirect config. Any other label does nothing.
            switch (AdOverlaySwitchMaps.$SwitchMap$unnamed$ControlAction[adControlAction.ordinal()]) {
                case 2:
                    callbacks.togglePlayback();
                    return;
                case 3:
                    callbacks.finish((Boolean) adState.edgeMatrices);
                    return;
                case 4:
                    ConfigHolder2 adConfigHolder2 = (ConfigHolder2) adState.redirectConfig;
                    ObjectUtils.registerRedirect(this.viewVisibilities, this, adConfigHolder2);
                    return;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDismiss() {
        // The recorded views are handed to releaseViews, but their entries stay in the map.
        ObjectUtils.releaseViews(this.viewVisibilities.keySet());
    }

    @Override
    public final void onRefresh() {
        rebuild();
    }

    public final void attachView(View view, FrameLayout.LayoutParams layoutParams, Direction direction) {
        // The view is recorded before the Direction is checked, so it is tracked even when label 2
        // declines to add it.
        this.viewVisibilities.put(view, direction);
        view.setLayoutParams(layoutParams);
        // Label 1 adds the view unconditionally. Label 2 adds it only when a redirect config
        // exists and its enabled flag is true, then applies that config's visibility if one is
        // set.
        switch (AdOverlaySwitchMaps.$SwitchMap$unnamed$Direction[direction.ordinal()]) {
            case 1:
                addView(view);
                break;
            case 2:
                CallToActionPresenter adState = this.adState;
                ConfigHolder2 adConfigHolder2 = (ConfigHolder2) adState.redirectConfig;
                if (adConfigHolder2 != null && ((Boolean) adConfigHolder2.enabled).booleanValue()) {
                    addView(view);
                    Integer num = (Integer) ((ConfigHolder2) adState.redirectConfig).visibility;
                    if (num != null) {
                        ObjectUtils.applyVisibility(view, num);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void addPositionedView(View view, AdTemplate adTemplate, Position position, Direction direction) {
        WindowHelper windowHelper = (WindowHelper) this.layoutProvider;
        // The screen size is read before refresh is called, so these are the values held before
        // the refresh.
        int screenWidth = windowHelper.getScreenWidth();
        int screenHeight = windowHelper.getScreenHeight();
        windowHelper.refresh();
        // Layout params come from the screen width, the template and the screen height, and are
        // then adjusted for the requested position.
        android.widget.FrameLayout.LayoutParams createLayoutParams = ObjectUtils.createLayoutParams(screenWidth, adTemplate, screenHeight);
        ObjectUtils.applyPosition(createLayoutParams, position);
        attachView(view, createLayoutParams, direction);
    }

    public final void rebuild() {
        View createView;
        int screenWidth;
        int screenHeight;
        // Views recorded on earlier passes are released and the background image is dropped before
        // anything is created again.
        ObjectUtils.releaseViews(this.viewVisibilities.keySet());
        OverlayViewUtils.detachView(this.imageView);
        this.imageView = null;
        // Click tag 0 belongs to the overlay itself. The action, timed and banner views get their
        // own handlers below.
        setOnClickListener(new ClickHandler(this, 0));
        CallToActionPresenter adState = this.adState;
        ImageContent massImageView = (ImageContent) adState.webView;
        Activity overlayActivity = this.activity;
        if (massImageView != null) {
            String file;
            if (this.imageView == null) {
                // The asset request's path wins over the fallback's path. When neither exists, no
                // image is shown.
                ImageAsset adImageAsset = massImageView.assetRequest;
                if (adImageAsset != null) {
                    file = adImageAsset.path;
                } else {
                    ImageFallback imageFallback = massImageView.imageFallback;
                    if (imageFallback != null) {
                        file = imageFallback.path;
                    } else {
                        file = null;
                    }
                }
                if (file != null) {
                    this.imageView = new ImageView(overlayActivity);
                    this.imageView.setImageBitmap(BitmapFactory.decodeFile(file));
                    // -1 by -1 is MATCH_PARENT in both directions, so the decoded bitmap fills the
                    // container.
                    container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
                }
            }
        }
        // The action view is built from its config, gets click tag 1 and is placed by its
        // template, position and direction. If createView returns null, the action view is
        // skipped.
        ActionConfig adActionConfig = (ActionConfig) adState.cornerScratch;
        if (adActionConfig != null) {
            View createView2 = ObjectUtils.createView(overlayActivity, (ConfigHolder2) adActionConfig.config);
            if (createView2 != null) {
                createView2.setOnClickListener(new ClickHandler(this, 1));
                AdTemplate adTemplate3 = (AdTemplate) adActionConfig.template;
                addPositionedView(createView2, adTemplate3, (Position) adActionConfig.position, (Direction) adActionConfig.direction);
            }
        }
        // The timed view goes through the same steps as the action view, with click tag 2.
        AdTemplate adTimedTask = (AdTemplate) adState.pointValues;
        if (adTimedTask != null) {
            View timedView = ObjectUtils.createView(overlayActivity, (ConfigHolder2) adTimedTask.config);
            if (timedView != null) {
                timedView.setOnClickListener(new ClickHandler(this, 2));
                AdTemplate timedTemplate = (AdTemplate) adTimedTask.template;
                addPositionedView(timedView, timedTemplate, (Position) adTimedTask.position, (Direction) adTimedTask.direction);
            }
        }
        // Banner items are stacked in a vertical LinearLayout (orientation 1). Each is sized from
        // its own position at the current screen size and gets a click listener bound to its item.
        ArrayList arrayList = (ArrayList) adState.clipPath;
        if (arrayList != null && arrayList.size() > 0) {
            WindowHelper windowHelper = (WindowHelper) this.layoutProvider;
            screenWidth = windowHelper.getScreenWidth();
            screenHeight = windowHelper.getScreenHeight();
            windowHelper.refresh();
            LinearLayout linearLayout = new LinearLayout(overlayActivity);
            linearLayout.setOrientation(1);
            ArrayList arrayList2 = (ArrayList) adState.clipPath;
            int size = arrayList2.size();
            int i = 0;
            // The loop is index-based. Items for which createView returns null are skipped and
            // leave no gap.
            while (i < size) {
                Object obj = arrayList2.get(i);
                i++;
                BannerItem adBannerItem2 = (BannerItem) obj;
                createView = ObjectUtils.createView(overlayActivity, adBannerItem2.config);
                if (createView != null) {
                    FrameLayout.LayoutParams layoutParams2 = ObjectUtils.createLayoutParams(screenWidth, adBannerItem2.position, screenHeight);
                    createView.setOnClickListener(new ActionClickListener2(17, this, adBannerItem2));
                    linearLayout.addView(createView, new LinearLayout.LayoutParams(layoutParams2.width, layoutParams2.height));
                }
            }
            // The stack wraps its content, is centered, and is added with Direction.ALWAYS, so the
            // redirect config never blocks it.
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
            ObjectUtils.applyPosition(layoutParams, Position.MIDDLE_CENTER);
            attachView(linearLayout, layoutParams, Direction.ALWAYS);
        }
        ComponentHolder2 adComponentHolder2 = (ComponentHolder2) adState.containerLayout;
        // The expanded panel is kept in expandedView and anchored bottom-center, using the
        // direction from the container layout.
        if (adComponentHolder2 != null) {
            StateHolder stateHolder = new StateHolder(this, 12);
            ExpandedView expanded = new ExpandedView(this.activity, this.callbacks, this.layoutProvider, adComponentHolder2, stateHolder);
            this.expandedView = expanded;
            Direction direction = (Direction) ((ComponentHolder2) adState.containerLayout).direction;
            addPositionedView(expandedView, expandedView.template, Position.BOTTOM_CENTER, direction);
        }
    }

    static {
        AdOverlayView2.class.toString();
    }
}
