/*
 * Media source wrapper that masks its child's timeline until the child has prepared, so a period
 * can be created before real timeline information exists. Before the first refresh it exposes
 * either the child's initial timeline or a placeholder, keeps the requested period as
 * pendingPeriod, and starts child preparation. On onChildTimelineRefreshed it rebuilds the masked
 * timeline, resolves the pending period's position and uid, publishes the timeline, and then
 * attaches the pending period. Period uids are translated to and from EXTERNAL_PERIOD_UID in
 * createPeriod, getChildPeriodId and the refresh path.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

public final class TimelineAwareMediaSource extends DelegatingMediaSource {
    public final boolean deferPreparation;

    /**
     * Holds the period created before the first refresh. It is attached once the real timeline
     * arrives and cleared when it is released.
     */
    public MaskedPeriod pendingPeriod;

    public final WindowInfo window;
    public final PeriodInfo period;

    public MaskedTimeline timeline;
    public boolean hasSourceTimeline;
    /**
     * True after the first child refresh. From then on, new periods attach immediately and later
     * refreshes keep the existing window and period uids.
     */
    public boolean timelineUpdated;
    public boolean prepareRequested;

    public TimelineAwareMediaSource(SourceNode mediaSource, boolean deferPreparation) {
        super(mediaSource);
        // Deferring is allowed only for single-window children; otherwise preparation starts in
        // prepareSourceInternal.
        this.deferPreparation = deferPreparation && mediaSource.isSingleWindow();
        this.window = new WindowInfo();
        this.period = new PeriodInfo();
        TimelineData mediaTimeline = mediaSource.getInitialTimeline();
        if (mediaTimeline != null) {
            timeline = new MaskedTimeline(
                    mediaTimeline, null, null);
            hasSourceTimeline = true;
        } else {
            // Without an initial timeline, a placeholder built from the media entry stands in,
            // under fixed window and period uids.
            MediaEntry manifest = mediaSource.getMediaEntry();
            timeline = new MaskedTimeline(
                    new PlaceholderTimelineData(manifest),
                    WindowInfo.SINGLE_WINDOW_UID,
                    MaskedTimeline.EXTERNAL_PERIOD_UID);
        }
    }

    public final boolean updatePendingPosition(long positionUs) {
        MaskedPeriod pendingPeriod = this.pendingPeriod;
        // pendingPeriod is assumed to be set. The method returns false, leaving the override
        // position unchanged, when that period's uid is not in the current timeline.
        int periodIndex = timeline.getIndexOfPeriod(
                pendingPeriod.id.periodUid);
        if (periodIndex == -1) {
            return false;
        }
        MaskedTimeline timeline = this.timeline;
        PeriodInfo period = this.period;
        timeline.getPeriod(periodIndex, period, false);
        long periodDurationUs = period.durationUs;
        // Keep the override position inside the period when its duration is known
        if (periodDurationUs != -9223372036854775807L && positionUs >= periodDurationUs) {
            // For example, a duration of 5,000,000 and a position of 7,000,000 give 4,999,999, and
            // a zero duration gives max(0, -1) = 0.
            positionUs = Math.max(0, periodDurationUs - 1);
        }
        pendingPeriod.preparePositionOverrideUs = positionUs;
        return true;
    }

    @Override
    public final void updateMediaEntry(MediaEntry manifest) {
        // With a real timeline only the media entry is swapped and the window and period uids are
        // kept; otherwise the placeholder is rebuilt from the new entry.
        if (hasSourceTimeline) {
            MaskedTimeline current = this.timeline;
            UpdatedEntryTimeline updated = new UpdatedEntryTimeline(this.timeline.wrapped, manifest);
            timeline = new MaskedTimeline(updated, current.windowUid, current.periodUid);
        } else {
            timeline = new MaskedTimeline(
                    new PlaceholderTimelineData(manifest),
                    WindowInfo.SINGLE_WINDOW_UID,
                    MaskedTimeline.EXTERNAL_PERIOD_UID);
        }
        mediaSource.updateMediaEntry(manifest);
    }

    @Override
    public final void releasePeriod(PeriodHandle mediaPeriod) {
        MaskedPeriod maskedPeriod = (MaskedPeriod) mediaPeriod;
        if (maskedPeriod.childPeriod != null) {
            SourceNode mediaSource = maskedPeriod.source;
            Objects.requireNonNull(mediaSource);
            mediaSource.releasePeriod(maskedPeriod.childPeriod);
        }
        if (mediaPeriod == pendingPeriod) {
            pendingPeriod = null;
        }
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
    }

    @Override
    public final void releaseSourceInternal() {
        // Resets the flags, so a later prepare goes through the deferred path again and new
        // periods wait for a fresh refresh.
        timelineUpdated = false;
        prepareRequested = false;
        super.releaseSourceInternal();
    }

    @Override
    public final PeriodId getChildPeriodId(PeriodId id) {
        Object overridePeriodUid = id.periodUid;
        Object replacedPeriodUid = timeline.periodUid;
        // A uid equal to the masked timeline's period uid is sent to the child as
        // EXTERNAL_PERIOD_UID, and any other uid passes through unchanged.
        return id.withPeriodUid(replacedPeriodUid != null && replacedPeriodUid.equals(overridePeriodUid)
                ? MaskedTimeline.EXTERNAL_PERIOD_UID
                : overridePeriodUid);
    }

    @Override
    public final void onChildTimelineRefreshed(TimelineData timeline) {
        PeriodId newPeriodId = null;
        // After the first refresh, the new timeline replaces the old one under the same uids and
        // the pending position is clamped again.
        if (timelineUpdated) {
            MaskedTimeline current = this.timeline;
            this.timeline = new MaskedTimeline(timeline, current.windowUid, current.periodUid);
            MaskedPeriod pendingPeriod = this.pendingPeriod;
            if (pendingPeriod != null) {
                updatePendingPosition(pendingPeriod.preparePositionOverrideUs);
            }
        } else if (timeline.isEmpty()) {
            if (hasSourceTimeline) {
                MaskedTimeline current = this.timeline;
                this.timeline = new MaskedTimeline(timeline, current.windowUid, current.periodUid);
            } else {
                this.timeline = new MaskedTimeline(timeline,
                        WindowInfo.SINGLE_WINDOW_UID,
                        MaskedTimeline.EXTERNAL_PERIOD_UID);
            }
        } else {
            WindowInfo window = this.window;
            timeline.getWindow(0, window);
            long defaultPositionUs = window.defaultPositionUs;
            Object windowUid = window.uid;
            PeriodInfo period = this.period;
            long startPositionUs;
            // Starts from the pending period's prepare position in window time. For example, a
            // positionInWindowUs of 1,000 plus a preparePositionUs of 2,000 gives 3,000.
            if (pendingPeriod != null) {
                MaskedPeriod mediaPeriod = pendingPeriod;
                long pendingPeriodPositionUs = mediaPeriod.preparePositionUs;
                this.timeline.getPeriodByUid(mediaPeriod.id.periodUid, period);
                startPositionUs = period.positionInWindowUs + pendingPeriodPositionUs;
                this.timeline.getWindowAt(0, window, 0L);
                // A pending position at the old default start follows the new default start
                if (startPositionUs == window.defaultPositionUs) {
                    startPositionUs = defaultPositionUs;
                }
            } else {
                startPositionUs = defaultPositionUs;
            }
            Pair<Object, Long> periodPositionUs =
                    timeline.getPeriodPosition(window,
                            period,
                            0,
                            startPositionUs);
            Object periodUid = periodPositionUs.first;
            long contentPositionUs = periodPositionUs.second;
            if (hasSourceTimeline) {
                MaskedTimeline current = this.timeline;
                this.timeline = new MaskedTimeline(timeline, current.windowUid, current.periodUid);
            } else {
                // With only a placeholder so far, the real window and period uids become the
                // masked uids.
                this.timeline = new MaskedTimeline(timeline,
                        windowUid,
                        periodUid);
            }
            MaskedPeriod mediaPeriod = pendingPeriod;
            if (mediaPeriod != null && updatePendingPosition(contentPositionUs)) {
                newPeriodId = mediaPeriod.id;
                Object oldPeriodUid = newPeriodId.periodUid;
                Object newPeriodUid = oldPeriodUid;
                // A pending id that still uses EXTERNAL_PERIOD_UID is rewritten to the resolved
                // period uid before it is attached.
                if (this.timeline.periodUid != null
                        && oldPeriodUid.equals(MaskedTimeline.EXTERNAL_PERIOD_UID)) {
                    newPeriodUid = this.timeline.periodUid;
                }
                newPeriodId = newPeriodId.withPeriodUid(newPeriodUid);
            }
        }
        hasSourceTimeline = true;
        timelineUpdated = true;
        refreshSourceInfo(this.timeline);
        // Attaching waits until refreshSourceInfo has published the new timeline.
        if (newPeriodId != null) {
            MaskedPeriod mediaPeriod = pendingPeriod;
            Objects.requireNonNull(mediaPeriod);
            mediaPeriod.attachPeriod(newPeriodId);
        }
    }

    @Override
    public final void prepareSourceInternal() {
        // With deferred preparation, the child is prepared only when createPeriod first asks for a
        // period.
        if (!deferPreparation) {
            prepareRequested = true;
            prepareChildSource(null, mediaSource);
        }
    }

    @Override
    public final MaskedPeriod createPeriod(
            PeriodId id, BufferAllocator allocator, long startPositionUs) {
        MaskedPeriod mediaPeriod = new MaskedPeriod(id, allocator, startPositionUs);
        Checks.checkState(mediaPeriod.source == null);
        mediaPeriod.source = mediaSource;
        if (timelineUpdated) {
            Object unpeekedId = id.periodUid;
            Object periodUid = unpeekedId;
            // After a refresh, a request for EXTERNAL_PERIOD_UID is mapped to the real period uid
            // and attached immediately.
            if (timeline.periodUid != null
                    && unpeekedId.equals(MaskedTimeline.EXTERNAL_PERIOD_UID)) {
                periodUid = timeline.periodUid;
            }
            mediaPeriod.attachPeriod(id.withPeriodUid(periodUid));
        } else {
            // Before any refresh the period waits as pendingPeriod, and prepareRequested ensures
            // the child is prepared at most once.
            pendingPeriod = mediaPeriod;
            if (!prepareRequested) {
                prepareRequested = true;
                prepareChildSource(null, mediaSource);
            }
        }
        return mediaPeriod;
    }
}
