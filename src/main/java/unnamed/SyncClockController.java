/*
 * Works out, for each video frame, how the renderer should treat it relative to the playback
 * clock, and schedules frame release times. computeSyncState records new frame positions in the
 * ClockState estimator, picks an immediate result from syncMode, or computes a release time
 * smoothed by the estimator and snapped to vsync, then returns a code from 0 to 5. start and stop
 * must bracket playback: they set started, reset frame counters and register or unregister the
 * display listener. The value -9223372036854775807L marks unset times throughout.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;

public final class SyncClockController {
    public final FrameRenderer renderer;
    public final ClockState clock;

    public int syncMode;
    public boolean started;
    public boolean seeking;
    public long syncDeadline;
    public long anchorPosition;
    public long lastPositionUs;
    public float playbackSpeed;
    public long startRealtime;
    public Clock2 clockSource;

    public SyncClockController(Context context, FrameRenderer renderer) {
        this.renderer = renderer;
        this.clock = new ClockState(context);
        syncMode = 0;
        // All three timestamps start unset; anchorPosition is taken from the first
        // rendererPositionUs that computeSyncState sees.
        anchorPosition = -9223372036854775807L;
        lastPositionUs = -9223372036854775807L;
        syncDeadline = -9223372036854775807L;
        playbackSpeed = 1.0f;
        clockSource = Clock2.DEFAULT;
    }

    /**
     * Returns 0 when the mode asks for an immediate result, and 4 when a very late frame caused
     * data to be skipped. It returns 3 or 2 when the frame is more than 30 ms late, 1 when it is
     * due within 50 ms, and 5 otherwise. window is overwritten as an output: positionUs gets the
     * microseconds until release, and durationUs gets the release time in nanoseconds.
     */
    public final int computeSyncState(long positionUs, long rendererPositionUs, long renderOffsetUs,
                                      long nextFrameDeadlineUs, boolean allowTolerance, TimeWindow window) {

        TimeWindow tmp = window;
        tmp.positionUs = -9223372036854775807L;
        tmp.durationUs = -9223372036854775807L;
        if (anchorPosition == -9223372036854775807L) {
            anchorPosition = rendererPositionUs;
        }
        // 新しいフレームの位置を推定器に記録する
        if (lastPositionUs != positionUs) {
            ClockState mc = clock;
            long c = mc.pendingFrameIndex;
            // The release scheduled on the previous call becomes the last released frame, the
            // reference for the prediction further down.
            if (c != -1) {
                mc.lastFrameIndex = c;
                mc.lastReleaseTimeNs = mc.pendingReleaseTimeNs;
            }
            mc.frameIndex++;
            ClockEstimator ce = mc.estimator;
            long j = positionUs * 1000L;
            ce.current.onNextFrame(j);
            if (ce.current.isSynced()) {
                ce.switchPending = false;
            } else if (ce.lastFrameTimeNs != -9223372036854775807L) {
                if (ce.switchPending) {
                    SampleWindow sampleWindow = ce.candidate;
                    long count = sampleWindow.frameCount;
                    // outlierFlags is a ring of 15 entries, and (count − 1) % 15 is the newest
                    // slot. For example, count 17 reads slot 1. The candidate restarts only when
                    // its last sample was an outlier.
                    if ((count == 0) ? false : sampleWindow.outlierFlags[(int) ((count - 1) % 15L)]) {
                        ce.candidate.reset();
                        ce.candidate.onNextFrame(ce.lastFrameTimeNs);
                    }
                } else {
                    ce.candidate.reset();
                    ce.candidate.onNextFrame(ce.lastFrameTimeNs);
                }
                ce.switchPending = true;
                ce.candidate.onNextFrame(j);
            }
            if (ce.switchPending) {
                // The candidate replaces the current window as soon as it syncs; the old current
                // window becomes the next candidate.
                if (ce.candidate.isSynced()) {
                    SampleWindow tmp2 = ce.current;
                    ce.current = ce.candidate;
                    ce.candidate = tmp2;
                    ce.switchPending = false;
                }
            }
            ce.lastFrameTimeNs = j;
            ce.framesWithoutSync = ce.current.isSynced() ? 0 : ce.framesWithoutSync + 1;
            mc.onFrameRateChanged();

            lastPositionUs = positionUs;
        }

        // Early time at playback speed. For example, position 1,000,000 µs, renderer 980,000 µs
        // and speed 2.0 give 10,000 µs. Once started, the real time elapsed since renderOffsetUs
        // is then subtracted.
        long i = ((long) (((double) (positionUs - rendererPositionUs)) / ((double) playbackSpeed)));
        if (started) {
            // getClass() only checks that clockSource is non-null; the time itself comes from
            // SystemClock.
            clockSource.getClass();
            i -= Util2.millisToMicros(SystemClock.elapsedRealtime()) - renderOffsetUs;
        }
        tmp.positionUs = i;
        boolean immediate;
        int tmp0 = syncMode;
        // Once setSeeking has set syncDeadline and seeking is false, the result is never
        // immediate. Otherwise syncMode decides: mode 1 always, mode 0 once started, mode 2 when
        // the renderer has reached nextFrameDeadlineUs, and mode 3 when started, more than 30 ms
        // late and more than 100 ms after start.
        if (syncDeadline != -9223372036854775807L && !seeking) {
            immediate = false;
        } else {
            switch (tmp0) {
                case 0:
                    immediate = started;
                    break;
                case 1:
                    immediate = true;
                    break;
                case 2:
                    immediate = rendererPositionUs >= nextFrameDeadlineUs;
                    break;
                case 3: {
                    clockSource.getClass();
                    long sinceStartUs = Util2.millisToMicros(SystemClock.elapsedRealtime()) - startRealtime;
                    immediate = started && i < -30000L && sinceStartUs > 100000L;
                    break;
                }
                default:
                    Checks.fail();
                    return 0;
            }
        }

        if (immediate) {
            return 0;
        }

        // Before start, or while the renderer is still at the anchor position, the method skips
        // scheduling and returns 5.
        if (started && rendererPositionUs != anchorPosition) {
            clockSource.getClass();
            long nanoTime = System.nanoTime();
            ClockState mc = clock;
            long j2 = (tmp.positionUs * 1000L) + nanoTime;

            // The prediction is lastReleaseTimeNs plus the frames since then, times the mean frame
            // duration, divided by speed. For example, 1,000,000,000 + 3 × 16,666,666 / 1.0 =
            // 1,049,999,998 ns. The prediction is used if it lies within 20 ms of the raw time;
            // otherwise the frame counters restart.
            if (mc.lastFrameIndex != -1L && mc.estimator.current.isSynced()) {
                ClockEstimator ce = mc.estimator;
                long e;
                if (ce.current.isSynced()) {
                    SampleWindow sw = ce.current;
                    long v = sw.matchedCount;
                    e = (v == 0) ? 0L : (sw.matchedDurationNs / v);
                } else {
                    e = -9223372036854775807L;
                }
                long j2d = mc.lastReleaseTimeNs + ((long) ((mc.frameIndex - mc.lastFrameIndex) * e / mc.playbackSpeed));
                if (Math.abs(j2 - j2d) <= 20000000L) {
                    j2 = j2d;
                } else {
                    mc.frameIndex = 0L;
                    mc.lastFrameIndex = -1L;
                    mc.pendingFrameIndex = -1L;
                }
            }
            // Stored as pending; the next call that sees a new position turns it into the last
            // released frame.
            mc.pendingFrameIndex = mc.frameIndex;
            mc.pendingReleaseTimeNs = j2;
            // 最も近い垂直同期の時刻に合わせる
            ClockHandler ch = mc.clockHandler;
            if (ch != null && mc.vsyncPeriodNs != -9223372036854775807L) {
                long lastVsync = ch.lastVsyncTimeNs;
                if (lastVsync != -9223372036854775807L) {
                    long period = mc.vsyncPeriodNs;
                    // next starts as the latest vsync at or before j2, and the closer neighbour is
                    // picked, with ties going to the earlier one. For example, last vsync 0,
                    // period 16,666,667 and j2 40,000,000 give candidates 33,333,334 and
                    // 50,000,001, and the earlier one is chosen. vsyncOffsetNs is then subtracted.
                    long next = (j2 - lastVsync) / period * period + lastVsync;
                    long prev;
                    if (j2 <= next) {
                        prev = next - period;
                    } else {
                        prev = next;
                        next = period + next;
                    }
                    j2 = (next - j2 >= j2 - prev ? prev : next) - mc.vsyncOffsetNs;
                }
            }
            tmp.durationUs = j2;
            long earlyUs = tmp.positionUs = (j2 - nanoTime) / 1000L;
            boolean renderHasSyncdMediaClock = syncDeadline != -9223372036854775807L && !seeking;
            FrameRenderer renderer = this.renderer;
            // More than 500 ms late, and tolerance not allowed: source data up to the renderer
            // position is skipped. If nothing was skipped, the checks below decide instead.
            if (earlyUs < -500000L && !allowTolerance) {
                DataSkipper skipper = renderer.sampleStream;
                skipper.getClass();
                int skipped = skipper.skipData(rendererPositionUs - renderer.streamOffsetUs);
                if (skipped != 0) {
                    RendererCounters counters = renderer.counters;
                    // With the sync deadline active, skips are counted as skipped inputs;
                    // otherwise they are reported as dropped buffers.
                    if (renderHasSyncdMediaClock) {
                        counters.skippedInputs += skipped;
                        counters.skippedPending += renderer.pendingCount;
                    } else {
                        counters.dropEvents++;
                        renderer.recordDroppedBuffers(skipped, renderer.pendingCount);
                    }
                    if (renderer.shouldFlush()) {
                        renderer.flush();
                    }
                    DropListener listener = renderer.dropListener;
                    if (listener != null) {
                        listener.onDrop(false);
                    }
                    return 4;
                }
            }
            long currentEarlyUs = tmp.positionUs;
            // More than 30 ms late gives 3 while the sync deadline is active and 2 otherwise;
            // allowTolerance skips this check, so a late frame can then reach 1.
            if (currentEarlyUs < -30000L && !allowTolerance) {
                if (renderHasSyncdMediaClock) {
                    return 3;
                }
                return 2;
            }
            if (currentEarlyUs <= 50000L) {
                return 1;
            }
        }
        return 5;
    }

    public final void setSeeking(boolean seeking) {
        this.seeking = seeking;
        clockSource.getClass();
        // The deadline is only ever compared with the unset marker, so any value set here stops
        // immediate results until stop() clears it.
        syncDeadline = SystemClock.elapsedRealtime() + 5000L;
    }

    public final void capMode(int mode) {
        // Can only lower the mode. For example, syncMode 3 followed by capMode(1) gives 1, and a
        // later capMode(2) leaves it at 1.
        syncMode = Math.min(syncMode, mode);
    }

    public final void start() {
        started = true;
        clockSource.getClass();
        // Stored in microseconds, to match the check in sync mode 3.
        startRealtime = Util2.millisToMicros(SystemClock.elapsedRealtime());
        ClockState mc = clock;
        mc.started = true;
        mc.frameIndex = 0L;
        mc.lastFrameIndex = -1L;
        mc.pendingFrameIndex = -1L;
        DisplayChangeListener listener = mc.displayListener;
        if (listener != null) {
            DisplayManager dm = listener.displayManager;
            ClockHandler ch = mc.clockHandler;
            ch.getClass();
            // The clock handler is sent message 2 before the display listener is registered. The
            // listener's callback is then given display 0 at once, so a refresh rate is known
            // before any display change arrives.
            ch.handler.sendEmptyMessage(2);
            dm.registerDisplayListener(listener, Util2.createHandler(null));
            listener.callback.updateDisplay(dm.getDisplay(0));
        }
        mc.updateSurfaceRate(false);
    }

    public final void stop() {
        started = false;
        syncDeadline = -9223372036854775807L;
        ClockState mc = clock;
        mc.started = false;
        DisplayChangeListener listener = mc.displayListener;
        if (listener != null) {
            DisplayManager dm = listener.displayManager;
            // The listener is unregistered before message 3 is sent to the clock handler; the
            // surface rate is cleared either way.
            dm.unregisterDisplayListener(listener);

            ClockHandler ch = mc.clockHandler;
            ch.getClass();
            ch.handler.sendEmptyMessage(3);
        }
        mc.clearSurfaceRate();
    }

    public final void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        ClockState cs = clock;
        cs.rate = speed;
        ClockEstimator ce = cs.estimator;
        // Frame spacing changes with speed, so both sample windows and the pending switch are
        // reset, and the estimator relearns from the next frame.
        ce.current.reset();
        ce.candidate.reset();
        ce.switchPending = false;
        ce.lastFrameTimeNs = -9223372036854775807L;
        ce.framesWithoutSync = 0;
        cs.onFrameRateChanged();
    }
}
