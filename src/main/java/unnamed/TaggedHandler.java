package unnamed;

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

/**
 * Shared callback implementation; {@code kind} selects which behaviour applies to {@code target}.
 */
public final class TaggedHandler implements ChildAccessor, ActionCallback, q9, EventDispatcher, EventListener2, DismissListener, OnCompleteListener, TaskListener, kr3, mm3, CompletableObserver, Observer, ViewAttachListener, Releasable, ReleaseCallback, LayoutCallback {
    /**
     * Each method casts target to the type its kind expects, so calling a method that doesn't
     * match the kind throws ClassCastException.
     */
    public final int kind;
    public Object target;

    /**
     * Kind 28 leaves target null. Any kind not listed gets a ByteBuffer2, which is the type
     * parseCues expects.
     */
    public TaggedHandler(int kind) {
        this.kind = kind;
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

    public TaggedHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    private void reset() {
    }

    private void onFailure(Throwable th) {
    }

    /**
     * Clears the old assignments before looking at the new list, so a null list loses them and
     * then throws. Only the first 128 entries are kept: 200 entries stores 128. It shares the same
     * monitor as getRolloutAssignments.
     */
    public synchronized boolean setRolloutAssignments(List list) {
        ((ArrayList) target).clear();
        if (list.size() > 128) {
            Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: 128", null);
            return ((ArrayList) target).addAll(list.subList(0, 128));
        }
        return ((ArrayList) target).addAll(list);
    }

    private void addDisposable(Disposable disposable) {
    }

    private void removeDisposable(Disposable disposable) {
    }

    private void clearDisposables(Disposable disposable) {
    }

    private void disposeAll(Disposable disposable) {
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 2: {
                final MemoListFragment fragment = (MemoListFragment) this.target;
                final HostActivity activity = fragment.getHostActivity();
                if (activity != null) {
                    fragment.refreshList(activity);
                }
                break;
            }
            case 13:
                break;
            default:
                ((SearchFragment) ((ConfigHolderWrapper) this.target).fragment).refreshHistory(true);
                break;
        }
    }

    @Override
    public void onError(Throwable th) {
        int currentKind = this.kind;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        int currentKind = this.kind;
    }

    /**
     * Codes 6, 7 and 8 are logged as errors, with obj cast to Throwable. Every other code is
     * logged at debug level, with an empty message if unmapped. The receiver gets the code in
     * every case.
     */
    @Override
    public void onEvent(int i, Object obj) {
        String str;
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
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
        else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public Object get() {
        return new ForegroundTracker((ComposeState) ((kr3) this.target).get());
    }

    @Override
    public void onNext(Object o) {
        // After the save call returns, the bitmap is recycled and dropped, so this item cannot be
        // drawn again.
        final BitmapEntry item = (BitmapEntry) o;
        final CacheDispatchHub handler = (CacheDispatchHub) this.target;
        ActivityUtils.saveBitmap((Context) handler.context, "screenshots", item.path, item.bitmap);
        item.bitmap.recycle();
        item.bitmap = null;
        System.gc();
        final ArrayDeque pendingItems = (ArrayDeque) handler.tertiary;
        // Queued items are handed on one per completion. Only an empty queue posts the final
        // runnable to the main thread.
        if (!pendingItems.isEmpty()) {
            final BitmapEntry next = (BitmapEntry) pendingItems.poll();
            if (next != null) {
                ((BehaviorSubject) handler.quaternary).onNext(next);
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(new DeferredRunnable(4));
    }

    @Override
    public void onItemClick(View view) {
        final HolderParams params = (HolderParams) ((DispatchRunnable6) this.target).target;
        final ViewGroup parent = params.parent;
        final View child = params.child;
        final boolean animated = params.animated;
        parent.post(new PostRunnable(this, view, parent, child, animated, 5));
    }

    @Override
    public void onLongClick(View view) {
        final HolderParams params = (HolderParams) ((DispatchRunnable6) this.target).target;
        final View parent = params.parent;
        final View child = params.child;
        parent.post(new TaggedRunnable(26, this, parent, child));
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            default: {
                final ContinuationHandle continuation = (ContinuationHandle) this.target;
                final Exception exception = task.getException();
                if (exception == null) {
                    if (task.isCanceled()) {
                        continuation.cancel(null);
                    }
                    else {
                        continuation.resumeWith(task.getResult());
                    }
                }
                else {
                    continuation.resumeWith(new FailureResult(exception));
                }
                return;
            }
            case 11: {
                // Failed tasks and a null holder are ignored without any retry.
                if (task.isSuccessful()) {
                    final ConfigHolder configHolder = (ConfigHolder) ((DispatchHandler) this.target).target;
                    if (configHolder != null) {
                        final ConfigFetcher fetcher = configHolder.fetcher;
                        // Fetches with the stored minimum interval, or 43200 seconds (12 hours)
                        // when none is saved.
                        final Task fetchTask = fetcher.fetchWithInterval(((ConfigSettings) fetcher.settings).prefs.getLong("minimum_fetch_interval_in_seconds", 43200L));
                        final ConfigSuccessMapper mapper = new ConfigSuccessMapper(2);
                        fetchTask.onSuccessTask(DirectExecutor.INSTANCE, mapper).onSuccessTask(configHolder.executor, new ConfigUpdateListener(configHolder));
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onViewAttached(View view) {
    }

    /**
     * Stores the count first. Nothing is shown if the activity is gone. A positive count opens the
     * share chooser, and zero or less shows a dialog.
     */
    @Override
    public void onSuccess(Object o) {
        final Integer count = (Integer) o;
        final ItemActionMenu controller = (ItemActionMenu) this.target;
        final Context context = controller.context;
        PrefUtils.putIntPref(context, 2131886879, count);
        final int intValue = count;
        final Reference contextRef = controller.activityRef;
        final HostActivity activity = (HostActivity) contextRef.get();
        if (!ActivityUtil.isGone(activity)) {
            if (intValue > 0) {
                final String action = context.getString(2131886132);
                Utf8Processor.showShareChooser(activity, new Intent(action), 2131886679, 1);
                return;
            }
            // The reference is read again here; if it has been cleared or the activity is gone, no
            // dialog is shown.
            final HostActivity dialogActivity = (HostActivity) contextRef.get();
            if (!ActivityUtil.isGone(dialogActivity)) {
                final Object[] messageArgs = new Object[2];
                final Object[] titleArgs = new Object[1];
                messageArgs[0] = titleArgs[0] = context.getString(2131886679);
                messageArgs[1] = context.getString(2131886699, titleArgs);
                final String message = context.getString(2131887596, messageArgs);
                final ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(dialogActivity, 2131951648);
                builder.setTitle(2131886679);
                ((AlertDialogParams) builder.params).message = message;
                builder.setPositiveButton(android.R.string.ok, new DismissClickListener(6));
                controller.clear();
                controller.dialog = builder.show();
                return;
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final boolean handled = true;
        switch (this.kind) {
            default: {
                final Context context = ContextUtils.getContextOrNull((MultiPreferenceFragment) this.target);
                if (context != null) {
                    LauncherHelper.logEventWithResources(context, preference.l, 2131886240, 2131886309);
                }
                return true;
            }
            case 19: {
                final ColorSettingFragment fragment = (ColorSettingFragment) this.target;
                // newValue must be a decimal integer string, otherwise NumberFormatException is
                // thrown.
                final int rgbValue = Integer.parseInt(newValue.toString());
                final Context context = ContextUtils.getContextOrNull(fragment);
                if (context != null) {
                    final int argbValue = ConfigHolder2.resolveColorValue(context, rgbValue);
                    final ColorSelectorPreference colorSelectorPreference = (ColorSelectorPreference) fragment.y(fragment.getString(fragment.prefKeyRes));
                    if (colorSelectorPreference != null) {
                        colorSelectorPreference.color = argbValue;
                        colorSelectorPreference.i();
                    }
                }
                // The snackbar is shown even when no context is available to update the colour.
                fragment.showSnackbar(2131887250);
                return true;
            }
            // The change is rejected (false) when the activity is gone or when it isn't a checkbox
            // preference with a Boolean value.
            case 17: {
                final PermissionSettingsFragment fragment = (PermissionSettingsFragment) this.target;
                final FragmentActivity activity = fragment.getActivity();
                if (!ActivityUtil.isGone(activity)) {
                    final Context applicationContext = activity.getApplicationContext();
                    if (preference instanceof CheckBoxPreference && newValue instanceof Boolean) {
                        final String key = preference.l;
                        final boolean checked = (Boolean) newValue;
                        ((CheckBoxPreference) preference).C(checked);
                        if (checked) {
                            final Menu menu = fragment.menu;
                            if (menu != null && menu.size() != 0) {
                                final MenuItem item = fragment.menu.findItem(2131296317);
                                if (item != null) {
                                    item.setVisible(true);
                                }
                            }
                            if (TextUtils.equals(key, applicationContext.getString(2131886735))) {
                                // Earlier subscriptions are cleared before the new task starts, so
                                // only one task from this handler runs at a time. The start count
                                // defaults to 0.
                                fragment.clearSubscriptions();
                                final ThemeChangeTask task = fragment.subscriptions = new ThemeChangeTask(activity);
                                final LauncherActionHandler listener = new LauncherActionHandler(this, 21);
                                final String countKey = applicationContext.getString(2131886736);
                                task.start(listener, SharedPrefs.get(applicationContext).getInt(countKey, 0));
                            }
                        }
                        else {
                            fragment.updatePermissionMenu();
                        }
                        LauncherHelper.logEventWithExtra(applicationContext, applicationContext.getString(2131886250), key, Boolean.toString(checked));
                        return handled;
                    }
                }
                return false;
            }
            case 18: {
                final Context context = ContextUtils.getContextOrNull((SettingsFragment) this.target);
                if (context != null) {
                    LauncherHelper.logEventWithExtra(context, context.getString(2131886240), context.getString(2131886309), context.getString(2131886784));
                }
                return true;
            }
        }
    }

    /**
     * Does one step per call: closes an open start drawer, otherwise pops the back stack if it has
     * entries, otherwise finishes the activity. With no drawer layout it does nothing.
     */
    @Override
    public void release() {
        final ThemesActivity themesActivity = (ThemesActivity) this.target;
        final DrawerLayout drawerLayout = themesActivity.drawerLayout;
        if (drawerLayout == null) {
            return;
        }
        // 8388611 is the start gravity
        final View drawer = drawerLayout.e(8388611);
        boolean open;
        if (drawer != null) {
            open = DrawerLayout.l(drawer);
        }
        else {
            open = false;
        }
        if (open) {
            themesActivity.drawerLayout.c();
            return;
        }
        final androidx.fragment.app.FragmentManager manager = themesActivity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() >= 1) {
            manager.popBackStack();
            return;
        }
        themesActivity.finish();
    }

    /**
     * Returns an unmodifiable copy, so callers never see later replacements or change the stored
     * list.
     */
    public synchronized List getRolloutAssignments() {
        return Collections.unmodifiableList(new ArrayList<>((ArrayList) this.target));
    }

    /**
     * Reads boxes from offset up to offset + length. Each box starts with a 4-byte size that
     * includes the 8-byte header, followed by a 4-byte type. Only 'vttc' boxes produce a cue. A
     * header shorter than 8 bytes fails the argument check.
     */
    @Override
    public void parseCues(final byte[] array, final int offset, final int length, final UnsetTimestamp unsetTimestamp, final CueConsumer accept) {
        final ByteBuffer2 buffer = (ByteBuffer2) this.target;
        buffer.reset(array, length + offset);
        buffer.setPosition(offset);
        final ArrayList list = new ArrayList<>();
        while (buffer.bytesLeft() > 0) {
            ByteUtils.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8);
            int remaining = buffer.readInt();
            // 'vttc' box
            if (buffer.readInt() == 1987343459) {
                // The size counted the header just read, so a 24-byte box leaves 16 bytes of child
                // boxes.
                remaining -= 8;
                CharSequence text = null;
                StyledCueBuilder styledBuilder = null;
                while (remaining > 0) {
                    ByteUtils.checkArgument("Incomplete vtt cue box header found.", remaining >= 8);
                    final int boxSize = buffer.readInt();
                    final int boxType = buffer.readInt();
                    remaining -= 8;
                    // Child sizes also include their 8-byte header, so a 20-byte 'payl' box
                    // carries 12 bytes of text.
                    final int payloadSize = boxSize - 8;
                    final byte[] data = buffer.data;
                    final int position = buffer.position;
                    final int sdkInt = MediaUtil.sdkInt;
                    // The text has to be built before skipBytes moves the position past the
                    // payload.
                    final String s = new String(data, position, payloadSize, CharsetHolder.CHARSET);
                    buffer.skipBytes(payloadSize);
                    remaining -= payloadSize;
                    // 'sttg' box: cue settings
                    if (boxType == 1937011815) {
                        final CueBuilder cueBuilder = new CueBuilder();
                        VttParser.parseStyle(s, cueBuilder);
                        styledBuilder = cueBuilder.toCueBuilder();
                        continue;
                    }
                    // 'payl' box: cue text
                    if (boxType == 1885436268) {
                        text = VttParser.parseText(null, s.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A 'vttc' box with no 'payl' child still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                uq0 cue;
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
            // Any other box type is skipped whole: the header is deducted and the rest of the box
            // is skipped.
            remaining -= 8;
            buffer.skipBytes(remaining);
        }
        // All cues from this buffer go to the consumer in a single result.
        accept.accept(new xq0(list, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * The same holder is returned for every index.
     */
    @Override
    public ValueProvider get(final int index) {
        return (FloatHolder) this.target;
    }

    @Override
    public View getChildAt2(final int index) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
    }

    @Override
    public int getParentEnd() {
        final RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        // For example, width 1080 with right padding 16 gives 1064.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    /**
     * The start includes the left margin, so views are measured edge to edge including margins.
     */
    @Override
    public int getDecoratedStart(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (DecorLayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - layoutParams.leftMargin;
    }

    @Override
    public int getParentStart() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public int getDecoratedEnd(final View view) {
        // The end includes the right margin, to match getDecoratedStart.
        final ViewGroup.MarginLayoutParams layoutParams = (DecorLayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + layoutParams.rightMargin;
    }

    /**
     * Only acts when the behaviour allows dismissing the view. It slides the view by its own
     * width, turns it fully transparent, notifies the listener and returns true.
     */
    @Override
    public boolean onDismiss(final View view) {
        final SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        final boolean canDismiss = behavior.w(view);
        int rtl = 0;
        if (canDismiss) {
            if (view.getLayoutDirection() == 1) {
                rtl = 1;
            }
            final int direction = behavior.e;
            // Slides left (negative width) for direction 0 in RTL or direction 1 in LTR, otherwise
            // right.
            final int offset = direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth() : view.getWidth();
            final WeakHashMap viewMap = ViewUtil.viewMap;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            final DispatchHandler listener = behavior.b;
            if (listener != null) {
                listener.onViewDismissed(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * The holder is kept out of recycling while it animates. A changed position gives a move. No
     * prior info, or an unchanged position, queues a fade-in from alpha 0.
     */
    public void animateAppearance(final RecyclerView.ViewHolder holder, final ds3 preInfo, final ds3 postInfo) {
        final RecyclerView recyclerView = (RecyclerView) this.target;
        holder.setIsRecyclable(false);
        final ItemAnimatorDelegate animator = (ItemAnimatorDelegate) recyclerView.M;
        boolean started;
        animate: {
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
        // Only runs the animation pass when something was started or queued.
        if (started) {
            recyclerView.Z();
        }
    }

    public void animatePersistence(final RecyclerView.ViewHolder viewHolder, final ds3 preInfo, final ds3 postInfo) {
        final RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.c.m(viewHolder);
        recyclerView.h(viewHolder);
        viewHolder.setIsRecyclable(false);
        final ItemAnimatorDelegate animator = (ItemAnimatorDelegate) recyclerView.M;
        final int fromLeft = preInfo.left;
        final int fromTop = preInfo.top;
        final View itemView = viewHolder.itemView;
        // With no post-layout info, the view's current position is used as the target.
        final int toLeft = (postInfo == null) ? itemView.getLeft() : postInfo.left;
        final int toTop = (postInfo == null) ? itemView.getTop() : postInfo.top;
        boolean started;
        if (!viewHolder.isRemoved() && (fromLeft != toLeft || fromTop != toTop)) {
            // The view is placed at its final bounds before the move is requested.
            itemView.layout(toLeft, toTop, itemView.getWidth() + toLeft, itemView.getHeight() + toTop);
            started = animator.animateMove(viewHolder, fromLeft, fromTop, toLeft, toTop);
        }
        else {
            // Removed or unmoved holders are queued as persisted instead of moved.
            animator.resetHolder(viewHolder);
            animator.pendingPersist.add(viewHolder);
            started = true;
        }
        if (started) {
            recyclerView.Z();
        }
    }

    /**
     * Builds one snapshot per entry, paired with the values stored on the previous call.
     * Afterwards only entries still pressed stay in the stored map, and released ones are removed.
     */
    public TypedHolder mergeNodes(final StateHolder3 event, final AndroidComposeView androidComposeView) {
        final LongSparseMap previous = (LongSparseMap) this.target;
        ArrayList entries;
        final LongSparseMap snapshots = new LongSparseMap((entries = (ArrayList) event.primary).size());
        final int size = entries.size();
        for (int i = 0; i < size; ++i) {
            final CacheEntry entry = (CacheEntry) entries.get(i);
            final long id = entry.id;
            final CacheValue cached = (CacheValue) previous.get(id);
            long x;
            long d;
            boolean visible;
            // On first sight the previous position equals the current one, and visible is false.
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
            if (pressed) {
                previous.put(id, new CacheValue(entry.x, entry.y, pressed));
            }
            else {
                previous.remove(id);
            }
        }
        return new TypedHolder(12, snapshots, event);
    }
}
