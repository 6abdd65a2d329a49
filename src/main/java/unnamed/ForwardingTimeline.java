/*
 * Wraps another TrackMetadata and forwards every query to it unchanged, so a subclass overrides
 * only the answers it needs to alter. Window and period counts and window navigation are final and
 * always come from the wrapped timeline. Period lookup by uid, period uids, and the window and
 * period fills stay open to override.
 */
package unnamed;

public abstract class ForwardingTimeline extends TrackMetadata {
	/**
	 * Wrapped timeline that every forwarded call reads, so it must not be null.
	 */
	public final TrackMetadata timeline;

	public ForwardingTimeline(TrackMetadata timeline) {
		this.timeline = timeline;
	}

	@Override
	public final int getLastWindowIndex(boolean shuffleModeEnabled) {
		return this.timeline.getLastWindowIndex(shuffleModeEnabled);
	}

	@Override
	public int getIndexOfPeriod(Object uid) {
		return this.timeline.getIndexOfPeriod(uid);
	}

	@Override
	public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
		return this.timeline.getFirstWindowIndex(shuffleModeEnabled);
	}

	@Override
	public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
		return this.timeline.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
	}

	/**
	 * Not final, so a subclass can adjust the filled period after delegating to the wrapped
	 * timeline.
	 */
	@Override
	public PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
		return this.timeline.getPeriod(periodIndex, period, setIds);
	}

	@Override
	public final int getPeriodCount() {
		return this.timeline.getPeriodCount();
	}

	@Override
	public final int getPreviousWindowIndex(int windowIndex, int repeatMode) {
		return this.timeline.getPreviousWindowIndex(windowIndex, repeatMode);
	}

	@Override
	public Object getUidOfPeriod(int periodIndex) {
		return this.timeline.getUidOfPeriod(periodIndex);
	}

	@Override
	public WindowInfo getWindow(int windowIndex, WindowInfo window, long defaultPositionProjectionUs) {
		return this.timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
	}

	@Override
	public final int getWindowCount() {
		return this.timeline.getWindowCount();
	}
}
