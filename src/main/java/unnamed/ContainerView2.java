/*
 * Hosts a video ad's playback surface and its overlay controls in a frame, and reacts to player
 * callbacks. onPrepared sizes and binds the AdOverlayView, positions it through the PanelHolder,
 * and then calls updateViews. updateViews builds the close, skip, mute and countdown controls from
 * PlayerSettings and places each one through addViewWithLayout. viewMap records each placed
 * control with its Direction, so onStopped and updateViews can stop their animations. onProgress
 * keeps the countdown bar, the overlay progress and the mute icon in step with playback, and
 * onCompleted runs the configured completion action.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Set;

public abstract class ContainerView2 extends ContentView {
    /**
     * Keys are the control views placed by addViewWithLayout and values are their Direction;
     * onStopped and updateViews walk its keys to clear animations.
     */
    public final HashMap viewMap;
    /**
     * Countdown bar, built by updateViews only when a countdown config exists; while it is null,
     * onProgress skips the bar logic.
     */
    public ProgressBarView popup;
    /**
     * Clickable frame holding whichever of primaryView or secondaryView matches the mute state; it
     * stays null until updateViews sees a mute button config.
     */
    public FrameLayout container;

    /**
     * Match-parent params (-1, -1), shared by both mute icons when attachCurrentView adds them to
     * container.
     */
    public final FrameLayout.LayoutParams containerParams;

    public final Activity activity;
    public final AdContent presenter;
    public final LayoutTarget resolver;
    public final PlayerScreenController navigator;
    public final PlayerSettings model;
    public final ScreenInfo settings;
    public final PanelHolder dialogLauncher;
    public final PlaybackCallbacks sizer;
    public final AdParams timer;
    public final ActionHandler2 clickHandler;
    public final AdOverlayView layout;

    /**
     * Icon shown in container while the navigator reports muted; it may be null if its config
     * yields no view.
     */
    public View primaryView;

    /**
     * Icon shown in container while not muted; attachCurrentView swaps it with primaryView.
     */
    public View secondaryView;

    @Override
    public final int getScreenOrientation() {
        return ObjectUtils.resolveOrientation(this.activity, this.model.orientation);
    }

    @Override
    public final void onProgress(int seconds) {
        ProgressBarView popup = this.popup;
        if(popup != null) {
            if(!popup.frozen) {
                // Scales elapsed seconds onto the bar's range with integer math: max 100, seconds
                // 3 and duration 10 give 30. A frozen bar keeps its position but still receives
                // the update call below.
                popup.progressBar.setProgress(popup.progressBar.getMax() * seconds / popup.duration);
            }

            this.popup.update(seconds);
        }

        this.layout.setProgress(seconds, false);
        // Re-syncs the mute icon on every tick, so a mute change made elsewhere shows within one
        // progress callback.
        this.attachCurrentView();
    }

    @Override
    public final void onBufferingUpdate(int percent, int bytesLoaded) {
        // The ratio comes from the buffered percent and byte count against the layout target; the
        // overlay is then refreshed with the current position and the controls are rebuilt.
        this.presenter.setRatio(ObjectUtils.computeRatio(this.resolver, percent, bytesLoaded));
        this.layout.setProgress(this.presenter.getPosition(), false);
        this.updateViews();
    }

    @Override
    public final void onPrepared() {
        PlayerSettings playerSettings = this.model;
        // Layout bounds for the video template are computed first, ahead of binding and the margin
        // math below.
        this.layout.computeLayoutBounds(this.resolver, playerSettings.videoTemplate);
        Size size = this.resolver.screenSize;
        AdTemplate videoAsset = playerSettings.videoTemplate;
        ActionHandler2 actionHandler = null;
        // The click handler reaches bind only when click-through is enabled; otherwise bind
        // receives null.
        if(playerSettings.clickThroughEnabled.booleanValue()) {
            actionHandler = this.clickHandler;
        }

        this.layout.bind(this.presenter, size, videoAsset, this.sizer, this.timer, actionHandler);

        FrameLayout.LayoutParams buttonLayout = new FrameLayout.LayoutParams(this.resolver.frame.width, this.resolver.frame.height);
        Bounds screenBounds = this.resolver.frame;
        int l = screenBounds.left;
        int t = screenBounds.top;
        Size screenSize = this.resolver.screenSize;
        int r = screenSize.width - l;
        Size buttonSize = this.resolver.inset;
        // Margins pin an inset-sized box at the frame's top-left: with frame left 10, top 20,
        // screen 1080x1920 and inset 200x100, the margins are 10, 20, 870 and 1800.
        buttonLayout.setMargins(l, t, r - buttonSize.width, screenSize.height - t - buttonSize.height);
        this.dialogLauncher.attachView(this.layout, buttonLayout);

        this.layout.setProgress(this.presenter.getPosition(), false);

        AdOverlayView button = this.layout;
        int width = button.getWidth();
        // Before the first layout pass getWidth returns 0, so the overlay's base width is used
        // instead; the height falls back to movieHeight in the same way.
        if(width == 0) {
            width = button.baseWidth;
        }

        int height = button.getHeight();
        if(height == 0) {
            height = button.movieHeight;
        }

        // Gravity 17 is Gravity.CENTER, which centres the overlay in this container.
        this.addView(this.layout, new FrameLayout.LayoutParams(width, height, 17));

        // The controls are built after the overlay is added, so they come later in the child order
        // and draw above it.
        this.updateViews();
    }

    @Override
    public final void onReleased() {
        // Only the overlay's children are dropped; the overlay itself and the controls stay
        // attached.
        this.layout.removeAllViews();
    }

    @Override
    public final void onCompleted() {
        PlayerSettings playerSettings = this.model;
        ControlAction controlAction = playerSettings.completionAction;
        // With no completion action set, completion does nothing.
        if(controlAction != null) {
            PlayerScreenController playerScreenController = this.navigator;
            // case numbers come from the compiler's ordinal-to-case table
            switch(ContainerViewSwitchMaps.controlAction[controlAction.ordinal()]) {
                case 3: {
                    // Finishes the screen, passing the configured completion target.
                    playerScreenController.finish(playerSettings.completionTarget);
                    break;
                }
                case 4: {
                    ConfigHolder2 configHolder = playerSettings.revealConfig;
                    // Hands the tracked views and the reveal config to scheduleReveal.
                    ObjectUtils.scheduleReveal(this.viewMap, this, configHolder);
                    break;
                }
                case 2: {
                    playerScreenController.togglePlayback();
                    break;
                }
                // Any other mapped action is ignored.
                default:
                    break;
            }
        }
    }

    @Override
    public final void onStopped() {
        // Stops animations on every view placed so far through addViewWithLayout.
        ObjectUtils.clearAnimations((Set)this.viewMap.keySet());
    }

    @Override
    public final void onRefresh() {
        // Rebuilds all controls from the settings.
        this.updateViews();
    }

    /**
     * Sizes a control from the template and the screen dimensions, applies the position, records
     * it in viewMap, then adds it according to its Direction. The view always gets its layout
     * params and its map entry, even when its direction means it is never added.
     */
    public final void addViewWithLayout(View view, AdTemplate template, Position position, Direction direction) {
        ConfigHolder2 loop = this.model.revealConfig;
        // The cast holds for instances made by the constructor, which takes a WindowHelper as
        // settings.
        WindowHelper window = (WindowHelper)this.settings;
        int screenWidth = window.getScreenWidth();
        int screenHeight = window.getScreenHeight();
        // Width and height are read before refresh, so the params use the values from before this
        // refresh.
        window.refresh();
        FrameLayout.LayoutParams layoutParams = ObjectUtils.buildLayoutParams(screenWidth, template, screenHeight);
        ObjectUtils.applyPosition(layoutParams, position);
        // Recorded before the switch, so views that are never added still get their animations
        // cleared later.
        this.viewMap.put(view, direction);
        view.setLayoutParams(layoutParams);
        // case numbers come from the compiler's ordinal-to-case table
        switch(ContainerViewSwitchMaps.direction[direction.ordinal()]) {
            // Shown at once.
            case 1: {
                this.addView(view);

                break;
            }
            case 2: {
                // Added only when a reveal config exists and is enabled; when a delay is also set,
                // showAfterDelay receives the view and that delay.
                if(loop != null) {
                    boolean visible = (Boolean)loop.enabled;
                    if(visible) {
                        this.addView(view);
                        Integer duration = (Integer)loop.delay;
                        if(duration != null) {
                            ObjectUtils.showAfterDelay(view, duration);

                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Rebuilds each configured control and wires its click listener; tags 0 to 3 passed to
     * ContainerClickListener tell apart the root, close, skip and mute targets.
     */
    public final void updateViews() {
        // Animations on controls from an earlier build are stopped first.
        ObjectUtils.clearAnimations((Set)this.viewMap.keySet());
        this.setOnClickListener(new ContainerClickListener(this, 0));

        PlayerSettings playerSettings = this.model;
        ComponentHolder2 wvIdVideoStop = playerSettings.countdown;

        ActionConfig loaded = playerSettings.closeButton;
        Activity activity = this.activity;
        if(loaded != null) {
            // createView may return null, in which case that control is skipped.
            View image = ObjectUtils.createView(activity, (ConfigHolder2)loaded.config);
            if(image != null) {
                image.setOnClickListener(new ContainerClickListener(this, 1));
                this.addViewWithLayout(image, (AdTemplate)loaded.template, (Position)loaded.position, (Direction)loaded.direction);
            }
        }

        AdTemplate components = playerSettings.skipButton;
        if(components != null) {
            View image = ObjectUtils.createView(activity, (ConfigHolder2)components.config);
            if(image != null) {
                image.setOnClickListener(new ContainerClickListener(this, 2));

                this.addViewWithLayout(image, (AdTemplate)components.template, (Position)components.position, (Direction)components.direction);
            }
        }

        CacheDispatchHub pluralRules = playerSettings.muteButton;
        if(pluralRules != null) {
            // Both mute variants are built up front; attachCurrentView then picks which one goes
            // into the container.
            this.primaryView = (View)ObjectUtils.createView(activity, (ConfigHolder2)pluralRules.config);
            this.secondaryView = (View)ObjectUtils.createView(activity, (ConfigHolder2)pluralRules.secondaryConfig);

            this.container = new FrameLayout(activity);
            // Runs after container is set, because attachCurrentView does nothing while container
            // is null.
            this.attachCurrentView();

            FrameLayout frameLayout = this.container;
            frameLayout.setOnClickListener(new ContainerClickListener(this, 3));

            this.addViewWithLayout(frameLayout, (AdTemplate)pluralRules.template, (Position)pluralRules.position, (Direction)pluralRules.direction);
        }

        if(wvIdVideoStop != null) {
            DelegatingHandler action = new DelegatingHandler(this, 10);

            PlayerScreenController navigationService = this.navigator;
            ScreenInfo windowService = this.settings;
            // Kept in popup so onProgress can advance it; its action callback is DelegatingHandler
            // kind 10.
            ProgressBarView toast = new ProgressBarView(activity, navigationService, windowService, wvIdVideoStop, action);
            this.popup = toast;

            Direction gravity = (Direction)wvIdVideoStop.direction;
            // The countdown is always placed bottom-centre; only its direction comes from the
            // config.
            this.addViewWithLayout(toast, toast.template, Position.BOTTOM_CENTER, gravity);
        }
    }

    public final void attachCurrentView() {
        // Needs both a container and a mute button config; otherwise it does nothing.
        if((this.container != null) && (this.model.muteButton != null)) {
            boolean muted = this.navigator.isMuted();
            FrameLayout.LayoutParams containerLayoutParams = this.containerParams;
            if(muted) {
                // The other icon is removed first, so the container holds at most one icon.
                AdViewUtils.removeFromParent(this.secondaryView);
                // The parent check stops a second add of an already attached view on each tick,
                // which Android rejects with IllegalStateException.
                if((this.primaryView != null) && (this.primaryView.getParent() == null)) {
                    this.container.addView(this.primaryView, containerLayoutParams);
                }
            }
            else {
                AdViewUtils.removeFromParent(this.primaryView);
                if((this.secondaryView != null) && (this.secondaryView.getParent() == null)) {
                    this.container.addView(this.secondaryView, containerLayoutParams);
                }
            }
        }
    }

    static {
        ContainerView2.class.toString();
    }

    public ContainerView2(Activity activity, AdContent adContent, LayoutTarget layoutTarget, PlayerScreenController navigationService, PlayerSettings playerSettings, WindowHelper windowService, PanelHolder dialog, PlaybackCallbacks timeTicker, AdParams timer, ActionHandler2 dispatcher) {
        super(activity);
        this.viewMap = new HashMap();
        this.popup = null;
        this.container = null;
        // -1 is MATCH_PARENT for both dimensions.
        this.containerParams = new FrameLayout.LayoutParams(-1, -1);

        this.activity = activity;
        this.presenter = adContent;
        this.resolver = layoutTarget;
        this.navigator = navigationService;
        this.model = playerSettings;
        this.settings = windowService;
        this.dialogLauncher = dialog;
        this.sizer = timeTicker;
        this.timer = timer;
        // The overlay is created with the screen height read at construction time.
        this.layout = new AdOverlayView(activity, windowService.getScreenHeight());
        this.clickHandler = dispatcher;
    }
}
