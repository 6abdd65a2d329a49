/*
 * Runs a full-screen player screen over an Activity, showing content chosen by configuration
 * inside a black FrameLayout. refreshContent fills fullscreenContent from config.reactionSetting
 * and refreshOverlay fills inlineContent from config.overlaySetting; each first empties both
 * slots, then applies the new view's preferred orientation and posts a layout action to the main
 * thread. Seeks, pauses and tracking events go through the player and the VideoAdController.
 * release tears the screen down once, restores sound and orientation, and hands the playback
 * position back to the controller's current content.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerScreenController {
    public final Activity activity;
    public final AdContent player;
    public final VideoAdController controller;
    public final LayoutTarget session;
    public final ActionConfig config;
    public final PanelHolder listener;
    public final PlaybackCallbacks callbacks;
    public final AdParams adapter;
    public final WindowHelper windowHelper;
    public final LoadingDialog loadingDialog;
    public final FrameLayout rootLayout;
    public final Handler mainHandler;
    public final ActionHandler2 actionHandler;
    /**
     * Orientation requested when the screen was built; release puts it back.
     */
    public final int originalOrientation;
    /**
     * Set by the first release call, which turns later calls into no-ops.
     */
    public final AtomicBoolean finishing = new AtomicBoolean(false);
    /**
     * Holds the player's soundEnabled flag as read at construction; the RESTORE sound mode in
     * release applies it again.
     */
    public final boolean autoPlay;
    public int savedOrientationA;
    public int savedOrientationB;
    /**
     * Filled by refreshContent from the reaction setting; null when that mode's settings are
     * missing.
     */
    public ContentView fullscreenContent;
    /**
     * Filled by refreshOverlay from the overlay setting; null when nothing applies or after CLOSE
     * or RESTART.
     */
    public ContentView inlineContent;
    /**
     * Created on first need and reused across later refreshes of either slot.
     */
    public PlayerOverlay overlayView;

    public PlayerScreenController(Context context, final AdContent player, VideoAdController controller, LayoutTarget session,
                                   ActionConfig actionConfig, PanelHolder listener, PlaybackCallbackHandler callbacks,
                                   PanelHolder adapter) {
        // Resolve Activity from Context
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            // Without an Activity context, reads the framework's ActivityThread records by
            // reflection and takes the first one whose paused flag is false; any failure on the
            // way is swallowed and leaves found null.
            Activity found = null;
            try {
                Class<?> thread = Class.forName("android.app.ActivityThread");
                Object current = thread.getMethod("currentActivityThread").invoke(null);
                Field field = thread.getDeclaredField("mActivities");
                field.setAccessible(true);
                Map<?, ?> activities = (Map<?, ?>) field.get(current);
                for (Object record : activities.values()) {
                    Class<?> clazz = record.getClass();
                    Field pausedField = clazz.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(record)) {
                        Field activityField = clazz.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        found = (Activity) activityField.get(record);
                        break;
                    }
                }
            } catch (Throwable ignored) {}
            this.activity = found;
            // The screen cannot be built without an Activity, so construction logs and throws a
            // NullPointerException.
            if (this.activity == null) {
                // No activity found
                Logger5.error("Activity not found!");
                throw null;
            }
        }
        this.player = player;
        this.controller = controller;
        this.session = session;
        this.config = actionConfig;
        this.listener = listener;
        this.callbacks = callbacks;
        this.adapter = adapter;

        this.windowHelper = new WindowHelper(this.activity);
        this.loadingDialog = new LoadingDialog(this, this.activity);
        this.rootLayout = new FrameLayout(this.activity);
        // Opaque black, so any area not covered by content shows black.
        this.rootLayout.setBackgroundColor(0xFF000000);

        // Read before any content changes orientation, so release can put the original value back.
        this.originalOrientation = this.activity.getRequestedOrientation();
        // Bound to the main looper, so posted actions run on the UI thread whatever thread built
        // this object.
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Read the player's sound state under its lock
        synchronized (player.lock) {
            this.autoPlay = player.soundEnabled;
        }

        // Build action handler
        this.actionHandler = new ActionHandler2(this, 14);

        // Run the initial action after 200 ms
        mainHandler.postDelayed(new PostedAction2(this, 0), 200L);
    }

    /**
     * Rebuilds the fullscreen slot: SCREEN needs a primary InteractionConfig, EXPANDED needs a
     * secondary PlayerSettings and a non-null adapter, and any unmet need or other mode leaves the
     * slot null with orientation untouched.
     */
    public final void refreshContent() {
        rootLayout.removeAllViews();

        if (inlineContent != null) {
            // The old inline view is destroyed before its children go; the old fullscreen view
            // only loses its children here.
            inlineContent.destroy();
            inlineContent.removeAllViews();
            inlineContent = null;
        }
        if (fullscreenContent != null) {
            fullscreenContent.removeAllViews();
        }
        fullscreenContent = null;

        ReactionType behavior = ((ReactionType) ((ConfigHolder2) config.reactionSetting).mode);
        switch (behavior) {
            case SCREEN: {
                InteractionConfig interaction = (InteractionConfig) ((ConfigHolder2) config.reactionSetting).primary;
                if (interaction == null) {
                    break;
                }

                // The config's overlay flag decides whether the player gets the shared overlay or
                // none.
                if (((Boolean) interaction.overlayEnabled)) {
                    if (overlayView == null) {
                        ActionHandler2 accompanistHandler = actionHandler;
                        overlayView = new PlayerOverlay(this.player, null, accompanistHandler);
                    }
                    this.player.setOverlay(overlayView);
                } else {
                    this.player.setOverlay(null);
                }
                fullscreenContent = new ScreenPlayerView(this.activity, this.player, this.session,
                        this, (InteractionConfig) ((ConfigHolder2) config.reactionSetting).primary,
                        this.windowHelper, this.listener);
                break;
            }
            case EXPANDED: {
                if (((PlayerSettings) ((ConfigHolder2) config.reactionSetting).secondary) == null) {
                    break;
                }
                if (this.adapter == null) {
                    break;
                }
                // The view gets a new PlayerSettings built from the configured one, not the
                // configured object itself.
                PlayerSettings copy = new PlayerSettings((PlayerSettings) ((ConfigHolder2) config.reactionSetting).secondary);


                fullscreenContent = new ExpandedPlayerView(this.activity, this.player,
                        this.session, this,
                        copy, this.windowHelper,
                        this.listener, this.callbacks,
                        this.adapter, this.actionHandler);
                break;
            }
        }

        if (fullscreenContent != null) {
            // Apply the orientation the new content asks for
            int targetOrientation = fullscreenContent.getPreferredOrientation();
            activity.setRequestedOrientation(targetOrientation);
            // Posted rather than run, so it executes after this rebuild returns and after the
            // orientation request is made.
            PostedAction2 layoutAction = new PostedAction2(this, 2);
            mainHandler.post(layoutAction);
        }
    }

    /**
     * Acts on the controller's current content and session, not this.player; if either is gone the
     * seek is dropped.
     */
    public final void seekTo(int positionMs) {
        AdContent player = (AdContent) controller.webView.get();
        LayoutTarget session = (LayoutTarget) controller.sizedAd.get();
        if (session == null || player == null) return;

        // Taken before seeking so the tracking event reports where the seek started.
        int previousPositionMs = player.getCurrentPosition();
        synchronized (player.lock) {
            // The target is always recorded; it goes straight to the media player only when
            // prepared and no earlier seek is pending, otherwise seekPending is left set.
            player.seekPosition = positionMs;
            if (player.isPrepared() && !player.seekPending) {
                player.mediaPlayer.seekTo(positionMs);
            } else {
                player.seekPending = true;
            }
        }
        HashMap<String, String> extraParams = new HashMap<>();
        // Target position as a decimal string, e.g. 15000 becomes "15000".
        extraParams.put("st", String.valueOf(positionMs));
        controller.trackerSender.send(session.id, controller.slotId,
                session.creativeId, controller.soundEnabled.get(),
                previousPositionMs, 14, controller.getPlaybackMode(), extraParams);
    }

    /**
     * Reports the current position through onClick2; only a dismissal also posts a
     * PlayerScreenTask to the main thread.
     */
    public final void finish(boolean dismissed) {
        int currentPositionMs = player.getCurrentPosition();
        controller.onClick2(currentPositionMs);
        if (dismissed) {
            mainHandler.post(new PlayerScreenTask(this));
        }
    }

    /**
     * OVERLAY and FULL_PLAYER rebuild the overlay slot, CLOSE releases, RESTART rebuilds the
     * fullscreen slot and restarts; other modes do nothing.
     */
    public final void updateState() {
        OverlayMode mode = ((OverlayMode) ((ConfigHolder2) config.overlaySetting).mode);
        switch (mode) {
            case OVERLAY: {
                refreshOverlay();
                break;
            }
            case CLOSE: {
                release();
                break;
            }
            case RESTART: {
                resetContent();
                break;
            }
            case FULL_PLAYER: {
                refreshOverlay();
                break;
            }
        }
    }

    public final void release() {
        // getAndSet makes teardown run at most once, even when reached from several paths or
        // threads.
        if (finishing.getAndSet(true)) return;

        if (fullscreenContent != null) {
            fullscreenContent.destroy();
        }
        if (inlineContent != null) {
            inlineContent.destroy();
        }
        // Both views are destroyed and the player is marked closed before sound and position are
        // handed back.
        player.setClosed(true);
        player.setOverlay(null);

        // Starts true so UNMUTE turns sound on; RESTORE replaces it with autoPlay; MUTE forces
        // sound off; any other mode leaves sound as is.
        boolean soundOn = true;
        switch ((AnimationType) ((StateHolder) config.soundSetting).mode) {
            case RESTORE:
                // Falls through to apply the sound state read at construction
                soundOn = autoPlay;
            case UNMUTE:
                controller.updateSound(soundOn);
                break;
            case MUTE:
                controller.updateSound(false);
                break;
            default:
                break;
        }


        loadingDialog.dismiss();
        // Read after the views are gone but before playback stops; this one value feeds the
        // hand-back, the tracking event and dispatchMoat.
        int currentPositionMs = player.getCurrentPosition();
        player.setVolume(1.0f);
        player.setPlaying(false);
        activity.setRequestedOrientation(originalOrientation);
        AdContent hostContent = (AdContent) controller.webView.get();
        LayoutTarget session = (LayoutTarget) controller.sizedAd.get();
        // Local teardown has already happened; only the hand-back, dialog reset and tracking need
        // the controller's content and session.
        if (session == null || hostContent == null) return;
        controller.mainHandler.post(new ShowAction(controller, hostContent, currentPositionMs, 7));
        controller.fullscreenDialog = null;
        controller.trackerSender.send(session.id, controller.slotId,
                session.creativeId, controller.soundEnabled.get(),
                currentPositionMs, 13, controller.getPlaybackMode(),
                null);
        controller.dispatchMoat(3, currentPositionMs);
    }

    /**
     * No loop arises here: refreshContent never calls refreshOverlay or updateState.
     */
    public final void resetContent() {
        refreshContent();
        controller.restart();
    }

    /**
     * When paused, resumes the controller's current content if it still exists; otherwise pauses
     * through the controller.
     */
    public final void togglePlayback() {
        if (player.isPaused()) {
            AdContent ad = (AdContent) controller.webView.get();
            if (ad != null) {
                ad.setPlaying(true);
            }
        } else {
            controller.pause();
        }
    }

    /**
     * Reports the controller's soundEnabled flag, not whether this screen is showing.
     */
    public final boolean isActive() {
        return controller.soundEnabled.get();
    }

    /**
     * Mirrors refreshContent for the inline slot, driven by config.overlaySetting; CLOSE and
     * RESTART act at once instead of building a view.
     */
    public final void refreshOverlay() {
        rootLayout.removeAllViews();

        if (fullscreenContent != null) {
            // Here the fullscreen view is destroyed and the inline view only loses its children,
            // the reverse of refreshContent.
            fullscreenContent.destroy();
            fullscreenContent.removeAllViews();
            fullscreenContent = null;
        }
        if (inlineContent != null) {
            inlineContent.removeAllViews();
        }
        inlineContent = null;

        OverlayMode behavior = ((OverlayMode) ((ConfigHolder2) config.overlaySetting).mode);
        switch (behavior) {
            case OVERLAY: {
                CallToActionPresenter confSection = (CallToActionPresenter) ((ConfigHolder2) config.overlaySetting).primary;
                if (confSection == null) {
                    break;
                }

                if (((Boolean) confSection.overlayEnabled)) {
                    if (overlayView == null) {
                        ActionHandler2 accompanistHandler = actionHandler;
                        overlayView = new PlayerOverlay(this.player, null, accompanistHandler);
                    }
                    this.player.setOverlay(overlayView);
                } else {
                    this.player.setOverlay(null);
                }
                inlineContent = new AdOverlayView2(this.activity, this.player, this.session,
                        this, (CallToActionPresenter) ((ConfigHolder2) config.overlaySetting).primary,
                        this.windowHelper, this.listener);
                break;
            }
            case CLOSE: {
                release();
                break;
            }
            case RESTART: {
                resetContent();
                break;
            }
            case FULL_PLAYER: {
                if (((CallToActionPresenter) ((ConfigHolder2) config.overlaySetting).secondary) == null) {
                    break;
                }
                // Built from the secondary CallToActionPresenter; the view gets this new object,
                // not the configured one.
                PlayerSettings copy = new PlayerSettings((CallToActionPresenter) ((ConfigHolder2) config.overlaySetting).secondary);

                inlineContent = new FullPlayerView(this.activity, this.player,
                        this.session, this,
                        copy, this.windowHelper,
                        this.listener, this.callbacks,
                        this.adapter, this.actionHandler);
                break;
            }
        }

        if (inlineContent != null) {
            // Apply the orientation the new content asks for
            int targetOrientation = inlineContent.getPreferredOrientation();
            activity.setRequestedOrientation(targetOrientation);
            PostedAction2 layoutAction = new PostedAction2(this, 3);
            mainHandler.post(layoutAction);
        }
    }
}
