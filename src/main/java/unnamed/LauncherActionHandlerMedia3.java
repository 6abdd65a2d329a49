/*
 * Keeps timed cue groups in a list ordered by start time, and answers which cues show at a given
 * time and when the shown cues change; it also handles two video renderer callbacks. addCue
 * inserts in order, and findCueIndex, getCuesAt, getAdjustedNextTime, getPreviousTime and
 * removeCuesBefore all scan the list assuming that order. An end time of -9223372036854775807L is
 * treated as open, so such a group lasts until a later group starts.
 */
package unnamed;

import android.content.ClipDescription;
import androidx.activity.result.ActivityResultCallback;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Surface;
import android.webkit.WebView;
import android.widget.GridView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import io.reactivex.rxjava3.disposables.Disposable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.profile.ProfileEditFragment;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Completable;

/**
 * Copies of AndroidX Media3 (text cue merging, video renderer) internals that R8 merged into unnamed.LauncherActionHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class LauncherActionHandlerMedia3 {
    /**
     * Inserts after the last group whose start is at or before the new start, so groups with equal
     * starts keep their arrival order. Returns true only if the new group covers time n and no
     * group placed after it has started by n. Example: starts [0, 100], adding start 50 with an
     * open end at n = 120. Since 50 <= 120 the result begins true, but the group at 100 has
     * started, so it turns false; the new group lands at index 1.
     */
    @Override
    public final boolean addCue(final TimedCueGroup cueGroup, final long n) {
        final ArrayList<TimedCueGroup> list = (ArrayList<TimedCueGroup>)this.target;
        // A group must have a real start time; the open sentinel is rejected as a start.
        ByteUtils.checkArgument(cueGroup.startTimeUs != -9223372036854775807L);
        boolean b = cueGroup.startTimeUs <= n && (cueGroup.endTimeUs == -9223372036854775807L || n < cueGroup.endTimeUs);
        for (int i = list.size() - 1; i >= 0; --i) {
            if (cueGroup.startTimeUs >= ((TimedCueGroup)list.get(i)).startTimeUs) {
                list.add(i + 1, cueGroup);
                return b;
            }
            if (((TimedCueGroup)list.get(i)).startTimeUs <= n) {
                b = false;
            }
        }
        // Reached when the list is empty or every group starts later, so the new group goes first.
        list.add(0, cueGroup);
        return b;
    }

    /**
     * The output surface must be set before this call. The event carries that surface and the
     * elapsedRealtime of this call. It is posted only when the dispatcher has a handler, but the
     * rendered flag is set either way.
     */
    @Override
    public final void notifyFirstFrameRendered() {
        final VideoRenderer renderer = (VideoRenderer)this.target;
        ByteUtils.checkNotNull(renderer.outputSurface);
        final MultiTypeHolder holder = renderer.eventDispatcher;
        final Surface surface = renderer.outputSurface;
        final Handler handler = (Handler)holder.handler;
        if (handler != null) {
            handler.post((Runnable)new TimedTask2(holder, surface, SystemClock.elapsedRealtime(), 1));
        }
        renderer.firstFrameRendered = true;
    }

    @Override
    public final void clear() {
        ((ArrayList<Object>)this.target).clear();
    }

    /**
     * findCueIndex counts the groups started by timeUs, so the candidate is the latest-started
     * group. Nothing is shown before the first start or after that group's own end. Example: with
     * [0..50) and [100..open), time 70 gives index 1; group [0..50) has already ended, so the
     * result is empty.
     */
    @Override
    public final FrozenList getCuesAt(long timeUs) {
        int index = this.findCueIndex(timeUs);
        if (index == 0) {
            final FrozenListIterator b = FrozenList.EMPTY_ITERATOR;
            return ArrayFrozenList.EMPTY;
        }
        final ArrayList l = (ArrayList)this.target;
        final TimedCueGroup cueGroup = (TimedCueGroup)l.get(index - 1);
        if (cueGroup.endTimeUs != -9223372036854775807L && timeUs >= cueGroup.endTimeUs) {
            final FrozenListIterator b = FrozenList.EMPTY_ITERATOR;
            return ArrayFrozenList.EMPTY;
        }
        return cueGroup.cues;
    }

    /**
     * Returns the latest time at or before n at which the shown cues changed. It returns the
     * sentinel when the list is empty or n is before the first start. Example: with [0..50) and
     * [100..open), n = 70 stops at i = 1 and returns 50, the first group's end; n = 30 returns 0.
     */
    @Override
    public final long getAdjustedNextTime(final long n) {
        final ArrayList<TimedCueGroup> list = (ArrayList<TimedCueGroup>)this.target;
        if (list.isEmpty() || n < ((TimedCueGroup)list.get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        // Starts at 1 because n is already known to be at or after the first start.
        for (int i = 1; i < list.size(); ++i) {
            if (n == ((TimedCueGroup)list.get(i)).startTimeUs) {
                return ((TimedCueGroup)list.get(i)).startTimeUs;
            }
            if (n < ((TimedCueGroup)list.get(i)).startTimeUs) {
                final TimedCueGroup previous = list.get(i - 1);
                if (previous.endTimeUs != -9223372036854775807L && previous.endTimeUs <= n) {
                    return previous.endTimeUs;
                }
                return previous.startTimeUs;
            }
        }
        // When n is past every start, the last group decides: its end if n has reached it,
        // otherwise its start.
        final TimedCueGroup last = (TimedCueGroup)ListUtils.getLast((List)list);
        if (last.endTimeUs != -9223372036854775807L && n >= last.endTimeUs) {
            return last.endTimeUs;
        }
        return last.startTimeUs;
    }

    /**
     * Returns the earliest change time after n. That is the first start when n is before it;
     * otherwise the next start, or the end of the group before it when that end falls after n and
     * before the next start. Example: with [0..50) and [100..open), n = 20 gives 50 and n = 60
     * gives 100. Long.MIN_VALUE means no change follows n.
     */
    @Override
    public final long getPreviousTime(final long n) {
        final ArrayList<TimedCueGroup> list = (ArrayList<TimedCueGroup>)this.target;
        if (!list.isEmpty()) {
            if (n < ((TimedCueGroup)list.get(0)).startTimeUs) {
                return ((TimedCueGroup)list.get(0)).startTimeUs;
            }
            for (int i = 1; i < list.size(); ++i) {
                if (n < ((TimedCueGroup)list.get(i)).startTimeUs) {
                    final TimedCueGroup previous = list.get(i - 1);
                    if (previous.endTimeUs != -9223372036854775807L && previous.endTimeUs > n && previous.endTimeUs < ((TimedCueGroup)list.get(i)).startTimeUs) {
                        return previous.endTimeUs;
                    }
                    return ((TimedCueGroup)list.get(i)).startTimeUs;
                }
            }
            final TimedCueGroup last = (TimedCueGroup)ListUtils.getLast((List)list);
            // The last group contributes only its end, and only while that end is still ahead of
            // n.
            if (last.endTimeUs != -9223372036854775807L && n < last.endTimeUs) {
                return last.endTimeUs;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final void rewind() {
        ((VideoRenderer)this.target).updateDroppedBufferCounters(0, 1);
    }

    /**
     * Drops every group that has started by n, including the one whose cues getCuesAt would return
     * at n; groups starting later are kept.
     */
    @Override
    public final void removeCuesBefore(final long n) {
        final int cue = this.findCueIndex(n);
        if (cue > 0) {
            ((ArrayList<Object>)this.target).subList(0, cue).clear();
        }
    }

    /**
     * Linear scan that returns the index of the first group starting after n, which equals the
     * number of groups started by n. It gives list.size() when every group has started and 0 when
     * none has.
     */
    public final int findCueIndex(final long n) {
        final ArrayList<TimedCueGroup> list = (ArrayList<TimedCueGroup>)this.target;
        for (int i = 0; i < list.size(); ++i) {
            if (n < ((TimedCueGroup)list.get(i)).startTimeUs) {
                return i;
            }
        }
        return list.size();
    }
}
