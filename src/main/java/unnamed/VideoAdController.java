/*
 * Drives one video ad slot: it tracks the load, show, close and error state, reports playback
 * progress and user actions to TrackerSender, and manages the corner icons and the fullscreen
 * player dialog. The sizedAd reference must be set before most handlers run, and attachView then
 * stores the AdContent player in contentRef. Playback callbacks feed onUpdate2, which fires
 * one-shot beacons for view impression, quartiles and the post-roll point, and queues URL tracking
 * through notifyEvent and queueTracking. The lock object guards the state and icon fields, and the
 * optional moatTracker receives the same milestones on the main thread through dispatchMoatEvent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class VideoAdController
{
    public static final int UNSET = 0;

    /**
     * Fills the four known {{...}} tokens from the current sized ad, the app info and the slot id,
     * and leaves unknown tokens as they are. For example, with slotId "s1", "id={{SLOT_ID}}"
     * becomes "id=s1".
     */
    public static String replacePlaceholders(VideoAdController controller, String text)
    {
        // Text without "{{" is returned before sizedAd is read, so such text needs no loaded ad.
        if (!text.contains("{{")) {
            return text;
        }
        LayoutTarget sized = (LayoutTarget) controller.sizedAd.get();
        return text.replace("{{CAMPAIGN_ID}}", Integer.toString(sized.ad.config.campaignId))
                .replace("{{CREATIVE_ID}}", Integer.toString(sized.ad.config.creativeId))
                .replace("{{APP_ID}}", AppContainer.getInstance().app.info.appId)
                .replace("{{SLOT_ID}}", controller.slotId);
    }

    /**
     * Sends tracker event type 3 for the current ad with its load timestamp, the current sound
     * flag and the playback mode, and with no extra parameters.
     */
    public static void sendRedirectBeacon2(VideoAdController controller, int eventId)
    {
        LayoutTarget sized = (LayoutTarget) controller.sizedAd.get();
        if (sized == null) {
            final String message = "en5" + ": sizedAd is null on sendRedirectBeacon()";
            controller.onError(ErrorCode.INTERNAL_ERROR, message);
            return;
        }
        // The playback mode is computed at send time, so it is 2 while the fullscreen dialog
        // exists and 1 otherwise.
        controller.trackerSender.sendEvent(
                sized.ad,
                controller.slotId,
                sized.timestampMs,
                controller.soundEnabled.get(),
                eventId,
                3,
                controller.getPlaybackMode(),
                null);
    }


    /**
     * Holds the AdContent player set by attachView; onClose2 swaps it to null so that only one
     * caller releases the player.
     */
    public final AtomicReference contentRef = new AtomicReference<>(null);
    /**
     * Holds the ActionHolder whose handler receives the result and error callbacks; each use reads
     * it and skips the post when it is null.
     */
    public final AtomicReference callbackRef = new AtomicReference<>(null);
    /**
     * Reported with every tracker event and pushed to the player; applySound is the only place
     * that changes it.
     */
    public final AtomicBoolean soundEnabled = new AtomicBoolean(true);
    /**
     * The current LayoutTarget (ad, timestamp, bounds and screen size); handlers that need it
     * report INTERNAL_ERROR through onError when it is null.
     */
    public final AtomicReference sizedAd = new AtomicReference<>(null);

    public final Handler mainHandler;
    /**
     * Guards state, the corner icon fields and the settings update in setVolumeState.
     */
    public final Object lock = new Object();

    /**
     * TrackingEvent entries scanned by notifyEvent and onUpdate2 to find URLs whose kind or time
     * point matches.
     */
    public final ArrayList trackingEvents = new ArrayList<>();
    /**
     * Kinds in this set bypass the per-URL dedupe in queueTracking, so every click, rewind, pause
     * or resume is queued again.
     */
    public final HashSet immediateEvents = new HashSet<EventKind>(Arrays.asList(new EventKind[]{
            EventKind.CLICK_BEACON,
            EventKind.REWIND,
            EventKind.PAUSE,
            EventKind.RESUME,
    }));
    /**
     * Maps each non-immediate EventKind to the set of URLs already queued for it, and each set is
     * created on first use.
     */
    public final EnumMap pendingEvents = new EnumMap(EventKind.class);

    /**
     * Set once the "pp" parameter has been attached, so buildPostRollParams and onUpdate2 send the
     * post-roll beacon only once.
     */
    public boolean ppSent = false;
    public boolean ready = false;
    /**
     * One-shot guard for the view-impression event (type 15) in onUpdate2.
     */
    public boolean durationSent = false;
    /**
     * Indexed by quartile 1 to 3; index 0 is never touched because the loop in onUpdate2 starts at
     * 1.
     */
    public final boolean[] quartileSent = new boolean[4];

    /**
     * Lifecycle state, read and written only under lock; onClose2 accepts only LOADED, SHOWING or
     * ERROR, and onError forces ERROR.
     */
    public AdState state = AdState.NOT_LOADED;
    public final AtomicInteger attempts = new AtomicInteger(0);
    public Runnable pendingAction;

    public final Context               context;
    public final String                slotId;
    public final AdOverlayView         adContainer;
    public final AssetManager          assetManager;
    public final AnalyticsUrlBuilder   resourceLoader;
    public final TrackerSender         trackerSender;
    public final AtomicReference       errorOverride;
    public final HostBridge            host;

    public PanelHolder overlay;
    /**
     * Optional third-party tracker; while it is null, every dispatchMoatEvent call and every
     * milestone or sound notification aimed at it is skipped.
     */
    public AdTrackerWrapper moatTracker = null;
    /**
     * These three flags make each tracker milestone in onUpdate2 fire once, apart from the
     * quartileSent array used for TrackerSender events.
     */
    public boolean firstQuartileSent = false;
    public boolean midpointSent = false;
    public boolean thirdQuartileSent = false;
    public ImageView                topLeftIcon          = null;
    public ImageView                topRightIcon        = null;
    public FrameLayout              bottomRightLayout        = null;
    public FrameHost         endScreen       = null;
    public PlayerScreenController   fullscreenDialog = null;
    /**
     * Last errorOverride value seen by onUpdate2, used to call onError only when the override
     * changes.
     */
    public ErrorCode       lastError = null;


    /**
     * Stores collaborators only; no ad, player or callback is set here, so sizedAd, contentRef and
     * callbackRef start as null.
     */
    public VideoAdController(HostBridge hostBridge, Context context, String slotId,
            AdOverlayView adContainer,
            AssetManager assetManager,
            AnalyticsUrlBuilder resourceLoader,
            TrackerSender trackerSender,
            AtomicReference errorOverride) {
        this.host = hostBridge;
        new AtomicBoolean(false);
        this.context = context;
        this.slotId = slotId;
        this.adContainer  = adContainer;
        this.assetManager   = assetManager;
        this.resourceLoader= resourceLoader;
        this.trackerSender  = trackerSender;
        this.errorOverride= errorOverride;
        // Bound to the main looper so that posted tracker work runs on the UI thread whatever
        // thread built the controller.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns a map with "pp" set to the nested loadingView string only on the first call where
     * the vast data has a non-null loadingView and postRedirect is true; every later call, or a
     * null vast, yields an empty map.
     */
    public final HashMap buildPostRollParams(PanelHolder vast, boolean postRedirect)
    {
        final HashMap params = new HashMap();
        if ((vast != null) && !ppSent ){
            PanelHolder vastData = (PanelHolder) vast.loadingView;
            if(vastData != null && postRedirect) {
                // The flag is set before the put, so even if the caller never sends the map, the
                // post-roll parameter is not offered again.
                ppSent = true;
                params.put("pp", (String) vastData.loadingView);
            }
        }
        return params;
    }

    /**
     * Queues the CLICK_BEACON tracking URLs, then runs the click work on a new thread with the
     * vast data, sound flag, event id and callback captured at this moment.
     */
    public final void onClick2(int eventId) {
        LayoutTarget sized = (LayoutTarget)sizedAd.get();

        if (sized == null) {
            String message = "en5" + ": sizedAd is null on onClick()";
            onError(ErrorCode.INTERNAL_ERROR, message);
            return;
        }

        final LayoutTarget sized2 = (LayoutTarget) this.sizedAd.get();
        if (sized2 == null) {
            onError(ErrorCode.INTERNAL_ERROR, "en5" + ": sizedAd is null on onClick()");
            return;
        }

        // The callback and the sound flag are read once here, so later changes do not affect the
        // running ClickTask.
        final ActionHolder callback = (ActionHolder) this.callbackRef.get();
        final boolean soundEnabled = this.soundEnabled.get();

        PanelHolder vast = sized2.ad.vast;

        // CLICK_BEACON is an immediate kind, so every click queues its URLs again, with no dedupe.
        notifyEvent(EventKind.CLICK_BEACON);

        final ClickTask ta = new ClickTask(this, vast, sized2, slotId, soundEnabled, eventId, callback);
        new Thread(ta).start();

    }

    /**
     * Sends event type 5 with a "ch" parameter holding the chosen answer index; for example,
     * quizIndex 2 gives ch="2".
     */
    public final void onAnswer2(int eventId, int quizIndex)
    {
        LayoutTarget sized = (LayoutTarget) this.sizedAd.get();

        if (sized == null) {
            final String message = "en5" + ": sizedAd is null on onAnswer()";
            onError(ErrorCode.INTERNAL_ERROR, message);
            return;
        }

        final HashMap params = new HashMap();
        params.put("ch", String.valueOf(quizIndex));

        Ad ad = sized.ad;
        long timestamp = sized.timestampMs;
        boolean enabled = soundEnabled.get();
        int playbackMode = getPlaybackMode();

        this.trackerSender.sendEvent(ad, slotId, timestamp, enabled, eventId, 5, playbackMode, params);
    }

    /**
     * Opens the fullscreen player dialog on the first call; while a dialog already exists, it only
     * displays the content for the other mode, inline when the player is fullscreen and fullscreen
     * content otherwise.
     */
    public final void show(int eventId, final DispatchRunnable6 runnable) {
        if (this.fullscreenDialog != null) {
            if (this.fullscreenDialog.player.isFullscreen()) {
                final ContentView inlineContent = this.fullscreenDialog.inlineContent;
                if (inlineContent != null) {
                    inlineContent.display();
                }
            }
            else {
                final ContentView fullscreenContent = this.fullscreenDialog.fullscreenContent;
                if (fullscreenContent != null) {
                    fullscreenContent.display();
                }
            }
            return;
        }

        // The runnable is stored even if the method returns early below for missing data.
        this.pendingAction = runnable;
        final AdContent content = (AdContent) this.contentRef.get();
        final LayoutTarget sized = (LayoutTarget) this.sizedAd.get();
        final CreativeConfig response = this.getAdResponse();

        // Without a player, sized ad, creative config or its action config, nothing is built and
        // no show event is sent.
        if (content == null || sized == null || response == null || response.actionConfig == null) {
            return;
        }

        final PlayerSettings settings = (PlayerSettings) ((ConfigHolder2) response.actionConfig.settingsHolder).value;
        ButtonConfig placement2 = null;

        // The button config is made only when the settings give a non-empty video URL or the
        // call-to-action value gives a non-empty container layout.
        if ((settings != null && StringUtils.isNotEmpty(settings.videoUrl)) || ((CallToActionPresenter) ((ConfigHolder2) response.actionConfig.ctaHolder).value != null && StringUtils.isNotEmpty(((CallToActionPresenter) ((ConfigHolder2) response.actionConfig.ctaHolder).value).containerLayout))) {
            placement2 = new ButtonConfig(3, this, content);
        }

        PanelHolder panel2 = null;
        // The panel is made when either the settings or the call-to-action holder has a value,
        // even if it is empty.
        if (((ConfigHolder2) response.actionConfig.settingsHolder).value != null || ((ConfigHolder2) response.actionConfig.ctaHolder).value != null) {
            panel2 = new PanelHolder(3, this, content, response);
        }

        // Inline corner icons are removed before the dialog takes over the player view.
        this.removeCornerIcons();
        this.fullscreenDialog = new PlayerScreenController(context, content, this, sized, response.actionConfig, this.overlay, placement2, panel2);

        final AdContent player = this.fullscreenDialog.player;
        // Autoplay is turned off so that playback starts only from the action posted below.
        player.setAutoPlay(false);
        final ParcelableTaskHolder options = (ParcelableTaskHolder) fullscreenDialog.config.playbackOptions;
        // Unless the primary playback option is true, playback restarts from position 0.
        if (!(Boolean) options.primary) {
            fullscreenDialog.seekTo(0);
        }
        // The switch map turns the ShowType ordinal into a case number: 2 turns sound on, 3 turns
        // it off, and any other value keeps the current sound setting.
        switch (SwitchMaps.$SwitchMap$unnamed$ul5[((ShowType) options.secondary).ordinal()]) {
            case 2: {
                this.updateSound(true);
                break;
            }
            case 3: {
                this.updateSound(false);
                break;
            }
        }
        final Dialog dialog = this.fullscreenDialog.loadingDialog;
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(this.fullscreenDialog.rootLayout);
        dialog.setOnDismissListener(new ListenerFactory(this.fullscreenDialog, 2));
        // A fullscreen player updates the dialog state, and an inline one refreshes its content.
        if (player.isFullscreen()) {
            this.fullscreenDialog.updateState();
        }
        else {
            this.fullscreenDialog.refreshContent();
        }

        // Starting is posted to the dialog's handler, so it runs after the dialog setup above has
        // finished.
        PostedAction2 startAction = new PostedAction2(this.fullscreenDialog, 1);
        this.fullscreenDialog.mainHandler.post(startAction);

        Ad ad = sized.ad;
        long timestamp = sized.timestampMs;
        boolean enabled = soundEnabled.get();
        int playbackMode = getPlaybackMode();
        // Event type 12 is sent with playback mode 2, because fullscreenDialog is already set at
        // this point.
        this.trackerSender.sendEvent(ad, slotId, timestamp, enabled, eventId, 12, playbackMode, null);
        dispatchMoat(2, eventId);
    }

    /**
     * Moves the ad to CLOSED, reports the close, releases the player, detaches the container,
     * tells the callback (result 6) and stops the optional tracker.
     */
    public final void onClose2(int eventId) {
        // The state check and the transition share one lock block, so two concurrent closes cannot
        // both pass; a close from any other state, CLOSED included, is routed to onError as
        // INVALID_STATE.
        synchronized (lock) {
            AdState st= state;
            if (st != AdState.LOADED && st != AdState.SHOWING && st != AdState.ERROR) {
                onError(ErrorCode.INVALID_STATE, null);
                return;
            }
            state = AdState.CLOSED;
        }

        LayoutTarget sized = (LayoutTarget) sizedAd.get();

        if (sized == null) {
            onError(ErrorCode.INTERNAL_ERROR, "en5" + ": sizedAd is null on onClose()");
            return;
        }

        trackerSender.sendEvent(sized.ad,
                slotId,
                sized.timestampMs,
                soundEnabled.get(),
                eventId,
                7,
                getPlaybackMode(),
                null);

        notifyEvent(EventKind.CLOSE);
        dispatchMoat(10, eventId);

        // getAndSet makes the release happen at most once even if close races with another caller.
        final AdContent content = (AdContent) contentRef.getAndSet(null);

        if (content != null) {
            synchronized (content.lock) {
                content.release();
            }
        }

        // The container is detached even when no player was attached.
        AdViewUtils.detach(adContainer);

        ActionHolder callback = (ActionHolder) callbackRef.get();
        if (callback != null) {
            callback.handler.post(new ResultAction(callback, 6));
        }

        // Without a tracker the method ends here; otherwise the stop request is posted to the main
        // looper.
        if (moatTracker == null) {
            return;
        }

        final MultiCallbackHolder multiCallbackHolder = new MultiCallbackHolder(this, 7);
        final int logLevel = ViewUtils.LOG_LEVEL;
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable6(multiCallbackHolder, "stop tracking"));
    }

    /**
     * Marks the state as ERROR unconditionally, reports the error on a background thread, fires
     * the ERROR tracking URLs, records the campaign when the ad has vast data, and posts the error
     * to the callback.
     */
    public final void onError(final ErrorCode errorCode, String details) {
        synchronized (lock) {
            state = AdState.ERROR;
        }

        Objects.toString(errorCode);

        // A non-null errorOverride takes precedence over the code passed in for both the tracker
        // and the callback.
        ErrorCode reportedError = (ErrorCode)errorOverride.get();
        if (reportedError == null) {
            reportedError = errorCode;
        }

        // The tracker report runs on its own thread, so this method does not wait for it and can
        // be called from the UI thread.
        new Thread(new TrackerRunnable(trackerSender, slotId, reportedError, details, 6)).start();
        notifyEvent(EventKind.ERROR);

        final LayoutTarget sized = (LayoutTarget)sizedAd.get();
        if (sized != null && sized.ad.vast != null){
            assetManager.recordCampaign(sized.ad.config);
        }

        // вызов ошибки у заказчика
        final ActionHolder callback = (ActionHolder)callbackRef.get();
        if (callback != null) {
            callback.handler.post(new ResultAction(callback, reportedError));
        }
    }

    /**
     * Queues the URL of every tracking entry whose kind matches; it does nothing while sizedAd is
     * null, even if entries exist.
     */
    public final void notifyEvent(EventKind eventKind) {
        LayoutTarget sized = (LayoutTarget) sizedAd.get();
        if (sized != null) {
            final Iterator<TrackingEvent> iterator = this.trackingEvents.iterator();
            while (iterator.hasNext()) {
                final TrackingEvent trackingEvent = iterator.next();
                if (trackingEvent.kind == eventKind) {
                    queueTracking(eventKind, trackingEvent.url);
                }
            }
        }
    }

    // immediate events are always sent, the others only once per url
    public final void queueTracking(EventKind eventKind, final String url2) {
        TaskQueue eventQueue = null;
        NamedQueueTask task = null;

        if (immediateEvents.contains(eventKind)) {
            final TrackerSender sender = this.trackerSender;
            eventQueue = sender.queue;
            task = new NamedQueueTask(sender, url2);
        }
        else {
            // The URL set is created lazily per kind, so a kind that has never fired has no entry.
            if (!pendingEvents.containsKey(eventKind)) {
                pendingEvents.put(eventKind, new HashSet());
            }

            final Set set = (Set)pendingEvents.get(eventKind);
            // Set.add returns false for a URL already queued under this kind, which is how
            // repeated onUpdate2 calls past a threshold send it only once.
            if (!set.add(url2)) {
                return;
            }

            final TrackerSender sender2 = this.trackerSender;
            eventQueue = sender2.queue;
            task = new NamedQueueTask(sender2, url2);
        }

        // The task goes to the end of the sender queue and flush is then asked to process it.
        eventQueue.items.addLast(task);
        eventQueue.flush();
    }

    /**
     * Stores the player, wraps it in a PanelHolder overlay, positions it from the sized bounds,
     * wires the playback listeners and adds the corner icons; it does nothing while sizedAd is
     * null.
     */
    public final void attachView(AdContent videoView) {
        final LayoutTarget sized = (LayoutTarget) this.sizedAd.get();
        if (sized == null) {
            return;
        }

        this.contentRef.set(videoView);
        this.overlay = new PanelHolder(videoView);
        videoView.setSoundEnabled(this.soundEnabled.get());
        // Width and height come from the bounds, and the margins place the view inside the screen
        // size.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sized.bounds.width, sized.bounds.height);
        final int left = sized.bounds.left;
        final int top = sized.bounds.top;
        // The right and bottom margins are the screen size minus the offset minus the padding
        // size; for example, width 1080, left 40 and padding width 1000 give a right margin of 40.
        layoutParams.setMargins(left, top, sized.screenSize.width - left - sized.padding.width, sized.screenSize.height - top - sized.padding.height);
        this.overlay.attachView(this.adContainer, layoutParams);

        // Each listener is built around the same player and stored in its matching reference on
        // the player.
        PlaybackListener playbackListener = new PlaybackListener(videoView);
        videoView.playbackListener.set(playbackListener);

        CompletionListener completionListener = new CompletionListener(videoView);
        videoView.completionListener.set(completionListener);

        ErrorListener errorListener = new ErrorListener(videoView);
        videoView.errorListener.set(errorListener);

        PauseListener pauseListener = new PauseListener(videoView);
        videoView.pauseListener.set(pauseListener);

        ResumeListener resumeListener = new ResumeListener(videoView);
        videoView.resumeListener.set(resumeListener);

        MuteListener muteListener = new MuteListener(videoView);
        videoView.muteListener.set(muteListener);

        SkipListener skipListener = new SkipListener(videoView);
        videoView.skipListener.set(skipListener);

        CloseListener closeListener = new CloseListener(videoView);
        videoView.closeListener.set(closeListener);

        // A Dispatcher is installed only when ViewUtils.API_LEVEL is 4, no tracker exists yet and
        // the third-party feature is configured as OnLoad; otherwise the listener is set to null.
        Dispatcher disp = null;
        int api = ViewUtils.API_LEVEL;
        if (api == 4 && this.moatTracker == null){
            final ActionHandler2 moat = sized.ad.thirdPartyAdFeature;
            if (moat != null) {
                final ConfigHolder2 config = (ConfigHolder2) moat.configHolder;
                if (config != null && (FormatType) config.value == FormatType.OnLoad) {
                    final LayoutTarget sized2 = (LayoutTarget) this.sizedAd.get();
                    disp = new Dispatcher(this, sized2, false, 19);
                }
            }
        }

        videoView.setListener(disp);
        addCornerIcons(sized);
    }

    /**
     * Applies the sound flag, rebinding the end screen container when one exists and the
     * bottom-right layout otherwise.
     */
    public final void updateSound(final boolean sounFlag) {
        final FrameHost creativeLayoutApi = endScreen;
        applySound(sounFlag, ((creativeLayoutApi != null) ? creativeLayoutApi.getContainer() : bottomRightLayout));
    }

    /**
     * Stores the audio flag as the feature state in the asset manager's settings and queues a task
     * for it, then applies the sound to the player and the given layout.
     */
    public final void setVolumeState(final boolean audioFlag, final FrameLayout zoneRef) {
        synchronized (lock) {
            MoatSettings moatSettings = (MoatSettings) assetManager.moatSettings.get();

            if (moatSettings == null) {
                moatSettings = new MoatSettings();
            }

            // Existing settings are reused so that the other fields survive; a fresh MoatSettings
            // is made only when none is stored.
            moatSettings.featureState = audioFlag ? FeatureState.ENABLED : FeatureState.DISABLED;

            final AssetManager telemetry = assetManager;
            TaskQueue queue = telemetry.queue;
            final FeatureStateTask featureStateTask = new FeatureStateTask(telemetry, moatSettings, false, 20);

            // addFirst puts this task ahead of the work already queued, and the settings are
            // stored in the same lock block so readers see them together.
            queue.items.addFirst(featureStateTask);
            telemetry.moatSettings.set(moatSettings);
        }

        // applySound runs outside the lock because it touches views and the tracker and needs none
        // of the guarded fields.
        applySound(audioFlag, zoneRef);
    }

    /**
     * The int is boxed, so this path never passes a null time value to dispatchMoatEvent.
     */
    public final void dispatchMoat(int eventId, int param) {
        dispatchMoatEvent(eventId, param);
    }

    /**
     * Returns the ad to its pre-play state: it drops the end screen, restores the corner icons,
     * optionally reports a rewind (event 10), resets the player flags and listener, and posts
     * result 3 to the callback.
     */
    public final void onReplay2(int eventId, boolean startPlayback)
    {
        LayoutTarget sized = (LayoutTarget) sizedAd.get();

        if (sized == null) {
            final String message = "en5" + ": sizedAd is null on onReplay()";
            onError(ErrorCode.INTERNAL_ERROR, message);
            return;
        }

        // The end screen is released and cleared before the icons are re-added, so addCornerIcons
        // sees the inline layout again.
        final FrameHost endCardHost = endScreen;
        if (endCardHost != null) {
            endCardHost.release();
        }

        endScreen = null;
        addCornerIcons(sized);

        // With startPlayback false, only the silent reset runs, and neither the tracker event nor
        // the REWIND URLs fire.
        if (startPlayback) {
            long timestamp = sized.timestampMs;
            boolean enabled = soundEnabled.get();
            int playbackMode = getPlaybackMode();

            this.trackerSender.sendEvent(sized.ad, slotId, timestamp, enabled, eventId, 10, playbackMode, null);
            notifyEvent(EventKind.REWIND);
        }

        // The tracker is always sent milestone 7 with value 0, whatever startPlayback is.
        this.dispatchMoat(7, 0);

        // Clearing playing and completed together with the listener lets playback begin again from
        // a clean player.
        final AdContent content = (AdContent) this.contentRef.get();
        if (content != null) {
            content.reset();
            content.playing = false;
            content.completed = false;
            content.setListener(null);
        }

        final ActionHolder callback = (ActionHolder) this.callbackRef.get();
        if (callback != null) {
            callback.handler.post(new ResultAction(callback, 3));
        }
    }

    /**
     * Called with the playback position in ms: it reacts to a changed error override, sends the
     * one-shot impression, quartile and post-roll events, queues time-based tracking URLs, and
     * always reports progress to the host.
     */
    public final void onUpdate2(int currentTimeMs)
    {
        final AtomicReference sizedRef = sizedAd;
        LayoutTarget sized = (LayoutTarget)sizedRef.get();

        if (sized == null) {
            final String message = "en5" + ": sizedAd is null on onUpdate()";
            onError(ErrorCode.INTERNAL_ERROR, message);
        } else {
            final Ad ad = sized.ad;
            final ErrorCode errorCode = (ErrorCode)errorOverride.get();

            // onError runs only when the override becomes a different non-null value, so a
            // constant override is reported once, not on every tick.
            if (errorCode != null && lastError != errorCode) {
                onError(errorCode, null);
            }
            lastError = errorCode;

            // The impression fires once, when the position reaches a positive vimpMs, and the
            // sender is flushed right after so the event goes out at once.
            final Long vimpMs = ad.vimpMs;
            if (vimpMs != null && vimpMs > 0 && currentTimeMs >= ad.vimpMs && !this.durationSent) {
                durationSent = true;
                long timestamp = sized.timestampMs;
                boolean enabled = soundEnabled.get();
                int playbackMode = getPlaybackMode();
                this.trackerSender.sendEvent(ad, slotId, timestamp, enabled, currentTimeMs, 15, playbackMode, null);
                trackerSender.flushEvents();
            }

            // Quartiles

            if (ad.movieLengthMs >= 10000) {
                // Only movies of at least 10000 ms get quartile events; for example, 20000 ms
                // gives thresholds of 5000, 10000 and 15000, each sent once as event type 4.
                for (int quartileIdx = 1; quartileIdx < 4; ++quartileIdx) {
                    // The multiplication happens before the integer division, which keeps the
                    // rounding small: 10001 ms at quartile 3 gives 30003 / 4 = 7500.
                    int moviePos = ad.movieLengthMs * quartileIdx / 4;
                    if (currentTimeMs >= moviePos) {
                        if (!this.quartileSent[quartileIdx]) {
                            this.quartileSent[quartileIdx] = true;
                            long timestamp = sized.timestampMs;
                            boolean enabled = soundEnabled.get();
                            int playbackMode = getPlaybackMode();
                            this.trackerSender.sendEvent(ad, slotId, timestamp, enabled, currentTimeMs, 4, playbackMode, null);
                        }
                    }
                }
            }



            // Postroll impression

            LayoutTarget v2 = (LayoutTarget) sizedAd.get();
            if(v2 != null){
                final Ad ad2 = v2.ad;
                PanelHolder panelHolder = ad2.vast;
                if (panelHolder != null) {
                    final PanelHolder vastInfo = (PanelHolder) panelHolder.loadingView;
                    if(vastInfo != null) {
                        // Only an AT_MS post-roll point is handled; it fires once the position
                        // strictly passes the configured ms value and ppSent is still false.
                        if((EventType)vastInfo.context == EventType.AT_MS) {
                            final Integer pointMs = (Integer) vastInfo.windowManager;
                            // buildPostRollParams sets ppSent, so this branch sends event type 4
                            // with the "pp" parameter only once.
                            if (!ppSent && pointMs != null && currentTimeMs > pointMs) {
                                HashMap params = buildPostRollParams(panelHolder, true);
                                long timestamp = v2.timestampMs;
                                boolean enabled = soundEnabled.get();
                                int playbackMode = getPlaybackMode();
                                this.trackerSender.sendEvent(ad2, slotId, timestamp, enabled, currentTimeMs, 4, playbackMode, params);
                            }
                        }
                    }
                }


                // some other interesting time-points

                final Iterator<TrackingEvent> iterator = this.trackingEvents.iterator();
                while (iterator.hasNext()) {
                    final TrackingEvent trackingEvent = iterator.next();

                    // These thresholds use a strict greater-than and apply to movies of any
                    // length, unlike the quartile loop above; the dedupe in queueTracking keeps
                    // each URL from repeating.
                    boolean condVT25 = trackingEvent.kind == EventKind.VT_25 && currentTimeMs > ad2.movieLengthMs / 4;
                    boolean condVT50 = trackingEvent.kind == EventKind.VT_50 && currentTimeMs > ad2.movieLengthMs * 2 / 4;
                    boolean condVT75 = trackingEvent.kind == EventKind.VT_75 && currentTimeMs > ad2.movieLengthMs * 3 / 4;
                    // TIME_IN_MS entries without a time are skipped.
                    boolean condTime = trackingEvent.kind == EventKind.TIME_IN_MS && trackingEvent.time != null && currentTimeMs > (int)trackingEvent.time;

                    if (condVT25 || condVT50 || condVT75 || condTime) {
                        queueTracking(trackingEvent.kind, trackingEvent.url);
                    }
                }

                // Tracker milestones 4, 5 and 11 mark 1/4, 1/2 and 3/4 of the movie, each guarded
                // by its own flag.
                if (moatTracker != null) {
                    if (currentTimeMs > ad2.movieLengthMs / 4 && !firstQuartileSent) {
                        firstQuartileSent = true;
                        dispatchMoat(4, currentTimeMs);
                    }

                    if (currentTimeMs > ad2.movieLengthMs * 2 / 4 && !midpointSent) {
                        midpointSent = true;
                        dispatchMoat(5, currentTimeMs);
                    }

                    if (currentTimeMs > ad2.movieLengthMs * 3 / 4 && !thirdQuartileSent) {
                        thirdQuartileSent = true;
                        dispatchMoat(11, currentTimeMs);
                    }
                }

            }

        }

        // Progress goes to the host on every call, even when sizedAd is null and an error was
        // raised above.
        this.host.sink.onProgress(currentTimeMs, this.host.clock.now());
    }

    // initiate replay of ad (start from beginning)
    public final void restart() {
        // Saves the player's completed flag as a SoundState and passes the current position as the
        // event id to onReplay2, with playback reporting on; without a player, the position is 0.
        final AdContent content = (AdContent) this.contentRef.get();
        int currentPosition = 0;

        if (content != null) {
            boolean completed;
            // completed is read under the player's stateLock so that the snapshot matches the
            // player's current state.
            synchronized (content.stateLock) {
                completed = content.completed;
            }
            final SoundState currentSoundState = new SoundState(completed);
            content.currentSoundState.set(currentSoundState);
            currentPosition = content.getCurrentPosition();
        }
        onReplay2(currentPosition, true);
    }

    /**
     * Returns 2 while the fullscreen dialog exists and 1 otherwise; this value goes with every
     * tracker event.
     */
    public final int getPlaybackMode() {
        if (isDialogShowing()) {
            return 2;
        }
        return 1;
    }

    /**
     * Looks up the creative config for this slot in the current ad, or returns null when no sized
     * ad is set.
     */
    public final CreativeConfig getAdResponse() {
        LayoutTarget sized = (LayoutTarget) this.sizedAd.get();
        if (sized == null) {
            return null;
        }
        return BitmapLoader.findConfig(sized.ad, slotId);
    }

    /**
     * Forwards a milestone to the tracker; off the main thread it re-posts itself through
     * mainHandler and returns, so the reflective call always runs on the main thread.
     */
    public final void dispatchMoatEvent(final int eventId, final Integer timeOrProgress) {
        if (moatTracker != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                final ShowAction showAction = new ShowAction(this, eventId, timeOrProgress, 8);
                mainHandler.post(showAction);
                return;
            }

            // the tracker is called reflectively; any failure is ignored
            try{
                ObfuscatedCodecHelper moatHandler;
                // Both branches build the same event holder and differ only in whether a time
                // value is attached.
                if (timeOrProgress != null){
                    moatHandler = new ObfuscatedCodecHelper(14, false);
                    moatHandler.index = eventId;
                    moatHandler.data = timeOrProgress;
                }
                else{
                    moatHandler = new ObfuscatedCodecHelper(14, false);
                    moatHandler.data = null;
                    moatHandler.index = eventId;
                }

                // The dispatchEvent method is looked up by name on the wrapped tracker instance,
                // with a parameter type of the named event class, and invoked with the built
                // event.
                AdTrackerWrapper tracker = this.moatTracker;
                tracker.instance.getClass()
                        .getMethod("dispatchEvent", Class.forName("com.moat.analytics.mobile.fiv.MoatAdEvent"))
                        .invoke(tracker.instance, moatHandler.createMoatAdEvent());
            }
            catch (Throwable t) {
                new MoatException();
            }
        }
    }

    public final boolean isDialogShowing() {
        return fullscreenDialog != null;
    }

    /**
     * Reports event type 16 with a "to" parameter holding the target, then opens the URL in a new
     * task so that a non-activity context can start it.
     */
    public final void onClickThrough(int eventId, String url)
    {
        LayoutTarget sized = (LayoutTarget)sizedAd.get();
        HashMap params = new HashMap();
        params.put("to", url);

        Ad ad = sized.ad;
        long timestamp = sized.timestampMs;
        boolean enabled = soundEnabled.get();
        int playbackMode = getPlaybackMode();

        this.trackerSender.sendEvent(ad, slotId, timestamp, enabled, eventId, 16, playbackMode, params);

        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Removes each corner icon from the container and nulls its field so that addCornerIcons can
     * create it again; it does nothing unless both a sized ad and a player are present.
     */
    public final void removeCornerIcons() {
        final LayoutTarget sized = (LayoutTarget)sizedAd.get();
        final AdContent content = (AdContent) this.contentRef.get();

        if (sized == null || content == null) {
            return;
        }
        // Each icon is removed in its own lock block, so a concurrent add sees either the old view
        // or null.
        synchronized (lock) {
            if (this.topLeftIcon != null) {
                this.adContainer.removeView(this.topLeftIcon);
                this.topLeftIcon = null;
            }
        }

        synchronized (lock) {
            if (this.topRightIcon != null) {
                this.adContainer.removeView(this.topRightIcon);
                this.topRightIcon = null;
            }
        }

        synchronized (lock) {
            if (this.bottomRightLayout != null) {
                this.adContainer.removeView(this.bottomRightLayout);
                this.bottomRightLayout = null;
            }
        }
    }

    /**
     * Only stops playback, without changing state or sending events; it does nothing without a
     * player.
     */
    public final void pause() {
        final AdContent videoView = (AdContent) this.contentRef.get();
        if (videoView != null) {
            videoView.setPlaying(false);
        }
    }

    /**
     * Adds each corner icon that is missing and whose exposure is ALL_TIME or BEFORE_VIEW_THROUGH,
     * with its size taken as a fraction of the screen width; it needs an attached player.
     */
    public final void addCornerIcons(final LayoutTarget sizedAd) {
        final AdContent videoView = (AdContent) this.contentRef.get();
        if (videoView == null) {
            return;
        }

        final CreativeConfig response = BitmapLoader.findConfig(sizedAd.ad, this.slotId);
        final ComponentHolder2 cta = sizedAd.buildComponents(response);

        if (this.topLeftIcon == null && cta != null && (cta.topLeftType == ExposureType.ALL_TIME || cta.topLeftType == ExposureType.BEFORE_VIEW_THROUGH)) {
            // The size is the scale times the screen width, truncated to an int; for example, 0.1
            // × 1080 gives 108 px.
            final int n = (int)((Double) cta.topLeftScale * (double)sizedAd.screenSize.width);

            synchronized (lock) {
                this.topLeftIcon = AdViewUtils.createTopLeftIcon(this.context, videoView, this);
                this.adContainer.addView(this.topLeftIcon, AdViewUtils.iconLayoutParams(ButtonPosition.TOP_LEFT, n, 0, sizedAd.screenSize.width, sizedAd.screenSize.height));
            }
        }

        if (this.topRightIcon == null && cta != null && (cta.topRightType == ExposureType.ALL_TIME || cta.topRightType == ExposureType.BEFORE_VIEW_THROUGH)) {
            final int n2 = (int)((Double) cta.topRightScale * (double)sizedAd.screenSize.width);

            synchronized (lock) {
                this.topRightIcon = AdViewUtils.createTopRightIcon(this.context, videoView, this);
                this.adContainer.addView(this.topRightIcon, AdViewUtils.iconLayoutParams(ButtonPosition.TOP_RIGHT, n2, 0, sizedAd.screenSize.width, sizedAd.screenSize.height));
            }
        }

        // The bottom-right layout is created and bound outside the lock, and only the addView is
        // guarded; its last two layout arguments come from the bounds plus padding rather than the
        // screen size.
        if (this.bottomRightLayout == null && cta != null && (cta.bottomRightType == ExposureType.ALL_TIME || cta.bottomRightType == ExposureType.BEFORE_VIEW_THROUGH)) {
            final int n3 = (int)((Double) cta.bottomRightScale * (double)sizedAd.screenSize.width);
            this.bottomRightLayout = new FrameLayout(this.context);
            AdViewUtils.bindLayout(this.context, this.bottomRightLayout, this);

            synchronized (lock) {
                this.adContainer.addView(this.bottomRightLayout, AdViewUtils.iconLayoutParams(ButtonPosition.BOTTOM_RIGHT, n3, 0, sizedAd.bounds.left + sizedAd.padding.width, sizedAd.bounds.top + sizedAd.padding.height));
            }
        }
    }

    /**
     * Stores the flag first so that later tracker events report it, then updates the player,
     * rebinds the given button, and tells the tracker the volume as 1.0 or 0.0 through a post to
     * the main looper.
     */
    public final void applySound(final boolean enabled, final FrameLayout soundButton) {
        final AdContent adContent = (AdContent)contentRef.get();
        soundEnabled.set(enabled);
        if (adContent != null) {
            adContent.setSoundEnabled(enabled);
        }

        if (soundButton != null) {
            AdViewUtils.bindLayout(context, soundButton, this);
        }

        if (moatTracker != null) {
            final Double n = (enabled ? 1.0 : 0.0);
            final ParcelableTaskHolder parcelableTaskHolder = new ParcelableTaskHolder(this, n, false, 24);
            final int logLevel = ViewUtils.LOG_LEVEL;
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable6(parcelableTaskHolder,"sound toggle to: " + n));
        }
    }

}
