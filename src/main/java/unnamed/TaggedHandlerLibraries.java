/*
 * A kind number and an untyped target object drive each method. The constructor picks the target
 * for some kinds. Each other method casts target to the one type its role needs: a byte buffer for
 * splitting WebVTT-in-MP4 samples into cues, a RecyclerView layout manager for horizontal child
 * bounds, a SwipeDismissBehavior, a RecyclerView for item animations, a long-keyed map for
 * carrying pressed state between events, or a ProfileInstallReceiver for install results. Only the
 * constructor and onComplete read kind; the other methods rely on target already holding the
 * matching type, or their cast throws.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From TaggedHandler: library roles no app file reaches - Media3 cue parsing, RecyclerView's ViewBoundsCheck callback and item-animator info (ds3), Compose node merging, Material SwipeDismissBehavior's dismiss command, a view-attach callback, a Compose float-holder accessor. The class line as it was: public final class TaggedHandler implements ChildAccessor, ActionCallback, q9, EventDispatcher, EventListener2, DismissListener, OnCompleteListener, TaskListener, kr3, mm3, CompletableObserver, Observer, ViewAttachListener, Releasable, ReleaseCallback, LayoutCallback {

import android.content.Context;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Observer;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.disposables.Disposable;
import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Pattern;
import jp.co.evbelio.android.launcher.memo.MemoListFragment;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.setting.ColorSelectorPreference;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

final class TaggedHandlerLibraries {
    // declared as in TaggedHandler (the moved lines read them)
    public final int kind;
    /**
     * Public, mutable state shared by every method through a cast. Nothing here checks that it
     * matches the kind.
     */
    public Object target;

    // moved verbatim from TaggedHandler
    @Override
    public void onViewAttached(View view) {
    }

    // moved verbatim from TaggedHandler
    @Override
    public void parseCues(final byte[] array, final int offset, final int length, final UnsetTimestamp unsetTimestamp, final CueConsumer accept) {
        // The buffer is reused between calls. It is reset with end index offset + length and then
        // moved to offset, so the walk covers array[offset, offset + length): offset 4, length 20
        // reads bytes 4 to 23.
        final ByteBuffer2 buffer = (ByteBuffer2) this.target;
        buffer.reset(array, length + offset);
        buffer.setPosition(offset);
        final ArrayList list = new ArrayList<>();
        while (buffer.bytesLeft() > 0) {
            // Every top-level box starts with an 8-byte header: a size int, then a type int. Fewer
            // than 8 bytes left fails the check instead of reading past the end.
            ByteUtils.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8);
            // The size includes the 8 header bytes, so both branches subtract 8 before using it as
            // the body length.
            int remaining = buffer.readInt();
            // 'vttc' box
            if (buffer.readInt() == 1987343459) {
                remaining -= 8;
                CharSequence text = null;
                StyledCueBuilder styledBuilder = null;
                while (remaining > 0) {
                    // Child boxes use the same 8-byte header. A header that would overrun the
                    // parent's remaining size fails here.
                    ByteUtils.checkArgument("Incomplete vtt cue box header found.", remaining >= 8);
                    final int boxSize = buffer.readInt();
                    final int boxType = buffer.readInt();
                    remaining -= 8;
                    // Body length is the box size less its header: a 20-byte child box has a
                    // 12-byte body.
                    final int payloadSize = boxSize - 8;
                    final byte[] data = buffer.data;
                    final int position = buffer.position;
                    final int sdkInt = MediaUtil.sdkInt;
                    // Decoding the body does not advance the buffer, so skipBytes follows.
                    // remaining drops by header plus body, 8 + 12 = 20 in the example.
                    final String s = new String(data, position, payloadSize, CharsetHolder.CHARSET);
                    buffer.skipBytes(payloadSize);
                    remaining -= payloadSize;
                    // 'sttg' box: cue settings
                    if (boxType == 1937011815) {
                        final CueBuilder cueBuilder = new CueBuilder();
                        VttParser.parseStyle(s, cueBuilder);
                        // A later settings box replaces the earlier builder. The continue skips
                        // the text test for this box.
                        styledBuilder = cueBuilder.toCueBuilder();
                        continue;
                    }
                    // 'payl' box: cue text
                    if (boxType == 1885436268) {
                        // Each text box overwrites the last, so only the final one's text reaches
                        // the cue.
                        text = VttParser.parseText(null, s.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue box without a text box still yields one cue, with empty text, so every cue
                // box adds exactly one entry.
                if (text == null) {
                    text = "";
                }
                uq0 cue;
                // With settings present, the text goes into the styled builder. Without them, a
                // plain builder carries only the text.
                if (styledBuilder != null) {
                    styledBuilder.text = text;
                    cue = styledBuilder.build();
                }
                else {
                    final Pattern pattern = VttParser.cuePattern;
                    final CueBuilder cueBuilder = new CueBuilder();
                    cueBuilder.text = text;
                    cue = cueBuilder.toCueBuilder().build();
                }
                list.add(cue);
                continue;
            }
            // Any other box type has its body skipped: a 16-byte box skips 8 bytes.
            remaining -= 8;
            buffer.skipBytes(remaining);
        }
        // All cues from the sample are delivered in one accept call, even when the list is empty.
        accept.accept(new xq0(list, -9223372036854775807L, -9223372036854775807L));
    }

    // moved verbatim from TaggedHandler
    @Override
    public ValueProvider get(final int index) {
        // The index is ignored; every call returns the same target object.
        return (FloatHolder) this.target;
    }

    // moved verbatim from TaggedHandler
    @Override
    public View getChildAt2(final int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    // moved verbatim from TaggedHandler
    @Override
    public int getParentEnd() {
        final RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        // The right edge is width less right padding: width 1080 with padding 16 gives 1064.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    // moved verbatim from TaggedHandler
    @Override
    public int getDecoratedStart(final View view) {
        // The child's left margin is counted as part of its extent. A decorated left of 40 with
        // margin 8 gives 32. The child's params must be DecorLayoutParams.
        final ViewGroup.MarginLayoutParams layoutParams = (DecorLayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - layoutParams.leftMargin;
    }

    // moved verbatim from TaggedHandler
    @Override
    public int getParentStart() {
        // Paired with getParentEnd, this marks the horizontal span inside the padding.
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    // moved verbatim from TaggedHandler
    @Override
    public int getDecoratedEnd(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (DecorLayoutParams) view.getLayoutParams();
        // Mirrors getDecoratedStart by adding the right margin: a decorated right of 200 with
        // margin 8 gives 208.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + layoutParams.rightMargin;
    }

    // moved verbatim from TaggedHandler
    @Override
    public boolean onDismiss(final View view) {
        final SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        // When behavior.w(view) is false, the view is left untouched and false is returned.
        final boolean canDismiss = behavior.w(view);
        int rtl = 0;
        if (canDismiss) {
            // 1 is View.LAYOUT_DIRECTION_RTL.
            if (view.getLayoutDirection() == 1) {
                rtl = 1;
            }
            final int direction = behavior.e;
            // A behavior.e of 0 in RTL, or 1 in LTR, moves the view left by its width; every other
            // case moves it right. Width 300, e 0, LTR gives +300.
            final int offset = direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth();
            final WeakHashMap viewMap = ViewUtil.viewMap;
            view.offsetLeftAndRight(offset);
            // The view is moved a full width over and made transparent before the listener hears
            // of it.
            view.setAlpha(0.0f);
            // behavior.b may be null; the listener is notified only when set.
            final DispatchHandler listener = behavior.b;
            if (listener != null) {
                listener.onViewDismissed(view);
            }
            return true;
        }
        return false;
    }

    // moved verbatim from TaggedHandler
    public void animateAppearance(final RecyclerView.ViewHolder holder, final ds3 preInfo, final ds3 postInfo) {
        final RecyclerView recyclerView = (RecyclerView) this.target;
        // The holder is held out of recycling while it animates.
        holder.setIsRecyclable(false);
        final ItemAnimatorDelegate animator = (ItemAnimatorDelegate) recyclerView.M;
        boolean started;
        animate: {
            // A move runs only when preInfo exists and the left or top changed; postInfo must then
            // be non-null. With no preInfo, or the same spot, the item fades in from alpha 0
            // through pendingAppear.
            if (preInfo != null) {
                final int fromLeft = preInfo.left;
                final int toLeft = postInfo.left;
                if (fromLeft != toLeft || preInfo.top != postInfo.top) {
                    started = animator.animateMove(holder, fromLeft, preInfo.top, toLeft, postInfo.top);
                    break animate;
                }
            }
            animator.resetHolder(holder);
            holder.itemView.setAlpha(0.0f);
            animator.pendingAppear.add(holder);
            started = true;
        }
        // The queued fade-in always sets started, so Z() runs on that path; on the move path it
        // runs only when animateMove returns true.
        if (started) {
            recyclerView.Z();
        }
    }

    // moved verbatim from TaggedHandler
    public void animatePersistence(final RecyclerView.ViewHolder viewHolder, final ds3 preInfo, final ds3 postInfo) {
        final RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.c.m(viewHolder);
        recyclerView.h(viewHolder);
        viewHolder.setIsRecyclable(false);
        final ItemAnimatorDelegate animator = (ItemAnimatorDelegate) recyclerView.M;
        final int fromLeft = preInfo.left;
        final int fromTop = preInfo.top;
        final View itemView = viewHolder.itemView;
        // Without postInfo, the target is the view's current left and top.
        final int toLeft = (postInfo == null) ? itemView.getLeft() : postInfo.left;
        final int toTop = (postInfo == null) ? itemView.getTop() : postInfo.top;
        boolean started;
        // Removed holders, or ones that did not move, are queued in pendingPersist instead of
        // moving.
        if (!viewHolder.isRemoved() && (fromLeft != toLeft || fromTop != toTop)) {
            // The view is laid out at its end position with unchanged size before the move starts:
            // from (0,100) to (0,200) with height 80 gives layout(0, 200, width, 280).
            itemView.layout(toLeft, toTop, itemView.getWidth() + toLeft, itemView.getHeight() + toTop);
            started = animator.animateMove(viewHolder, fromLeft, fromTop, toLeft, toTop);
        }
        else {
            animator.resetHolder(viewHolder);
            animator.pendingPersist.add(viewHolder);
            started = true;
        }
        if (started) {
            recyclerView.Z();
        }
    }

    // moved verbatim from TaggedHandler
    public TypedHolder mergeNodes(final StateHolder3 event, final AndroidComposeView androidComposeView) {
        // The map lives in target across calls, keyed by entry id, and holds the last x, y and
        // pressed flag of each pressed entry.
        final LongSparseMap previous = (LongSparseMap) this.target;
        ArrayList entries;
        // Presized to the entry count, since each entry adds one snapshot.
        final LongSparseMap snapshots = new LongSparseMap((entries = (ArrayList) event.primary).size());
        final int size = entries.size();
        for (int i = 0; i < size; ++i) {
            final CacheEntry entry = (CacheEntry) entries.get(i);
            final long id = entry.id;
            final CacheValue cached = (CacheValue) previous.get(id);
            long x;
            long d;
            boolean visible;
            // An id not in the cache takes its own x and width as the previous values, with
            // visible false.
            if (cached == null) {
                x = entry.x;
                d = entry.width;
                visible = false;
            }
            else {
                x = cached.x;
                visible = cached.visible;
                d = androidComposeView.A(cached.size);
            }
            final long snapshotId = entry.id;
            snapshots.put(snapshotId, new CacheSnapshot(snapshotId, entry.x, entry.width, entry.pressed, entry.pressure, x, d, visible, entry.type, entry.historical, entry.scrollDelta, entry.originalPosition, entry.hovering, entry.classification));
            final boolean pressed = entry.pressed;
            // Pressed entries are cached for the next event. Released ones are dropped, so a later
            // entry with that id counts as first seen.
            if (pressed) {
                previous.put(id, new CacheValue(entry.x, entry.y, pressed));
            }
            else {
                previous.remove(id);
            }
        }
        // The snapshots are wrapped with the original event under kind 12.
        return new TypedHolder(12, snapshots, event);
    }

    // moved verbatim from TaggedHandler (onComplete(Task)): Firebase Remote Config's fetch-after-activate
    // kind, made only by DispatchHandlerFirebaseRemoteConfig
    public void onComplete(Task task) {
        // Only kind 11 acts; every other kind returns without doing anything.
        switch (this.kind) {
            case 11: {
                // A failed task, or a null config holder, ends the call with no fetch.
                if (task.isSuccessful()) {
                    final ConfigHolder configHolder = (ConfigHolder) ((DispatchHandler) this.target).target;
                    if (configHolder != null) {
                        final ConfigFetcher fetcher = configHolder.fetcher;
                        // The fetch interval comes from preferences and defaults to 43200 seconds,
                        // which is 12 hours.
                        final Task fetchTask = fetcher.fetchWithInterval(((ConfigSettings) fetcher.settings).prefs.getLong("minimum_fetch_interval_in_seconds", 43200L));
                        final ConfigSuccessMapper mapper = new ConfigSuccessMapper(2);
                        // onSuccessTask runs each step only if the one before it succeeded. The
                        // mapper runs on the direct executor, then the update listener on the
                        // holder's own executor.
                        fetchTask.onSuccessTask(DirectExecutor.INSTANCE, mapper).onSuccessTask(configHolder.executor, new ConfigUpdateListener(configHolder));
                    }
                }
                return;
            }
        }
    }

    // moved verbatim from TaggedHandler
    @Override
    public Object get() {
        // Each call wraps a new ForegroundTracker around whatever target's get() returns at that
        // moment.
        return new ForegroundTracker((ComposeState) ((kr3) this.target).get());
    }

    // Moved verbatim from TaggedHandler: the (int) constructor (kinds only library code constructs: a long-keyed map, a float holder, Media3's cue buffer) and ProfileInstaller's diagnostics callback (the EventListener2 role)
    public TaggedHandlerLibraries(int kind) {
        this.kind = kind;
        // Kinds 6, 12, 22 and 29 get their own target; 29, for example, gets FloatHolder(0.01f),
        // which get(int) returns. Kind 28 leaves target null. Every other kind gets a new
        // ByteBuffer2, the type parseCues casts to.
        switch (kind) {
            case 6:
                this.target = new LongSparseMap(null);
                break;
            case 12:
                this.target = new ArrayList<>();
                break;
            case 22:
                this.target = new LauncherWidgetHelper(14);
                break;
            case 28:
                break;
            case 29:
                this.target = new FloatHolder(0.01f);
                break;
            default:
                this.target = new ByteBuffer2();
                break;
        }
    }

    @Override
    public void onEvent(int i, Object obj) {
        String str;
        // Codes 1 to 8, 10 and 11 have names. 9 and any unknown code log an empty message.
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 log as errors with obj cast to Throwable, so obj must be a Throwable or
        // null for them. Other codes log at debug level and ignore obj. In every case, the
        // receiver's result code is then set to i.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
        else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    // ProfileInstaller diagnostics' onStart (the EventListener2 role), moved verbatim
    @Override
    public void onStart() {
        // A fixed debug message; no state is read or changed.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
}
