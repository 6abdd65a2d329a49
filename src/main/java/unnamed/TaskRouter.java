package unnamed;

import jp.co.evbelio.android.launcher.profile.ProfileAdapter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.media3.common.ParserException;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import io.realm.Realm;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.billing.BillingException;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseFragment;
import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Every method casts target to the one type it needs, so an instance only works for the callbacks
 * that match what it was built with; a mismatch throws ClassCastException.
 */
public final class TaskRouter implements kotlin.jvm.functions.Function1, ActivityResultCallback, AdLoadCallback, Releasable, Listener, BillingClientStateListener, ChildBoundsCallback, MenuPresenterCallback, ActionHandler3, ValueTest, PreferenceClickHandler, CompletableOnSubscribe, ActionCallback, ViewAttachCallback, OnPreferenceChangeListener, SingleOnSubscribe {
    public final int kind;
    public Object target;
    public static TaskRouter instance;

    public TaskRouter(int kind) {
        this.kind = kind;
        // Kind 11 picks Api28Helper on API 28 and later, else CompatHelper(27); kind 19 leaves
        // target null; unlisted kinds get an empty CompactHashMap.
        switch (kind) {
            case 11:
                target = Build.VERSION.SDK_INT >= 28
                        ? new Api28Helper()
                        : new CompatHelper(27);
                break;
            case 18:
                target = new IntKeyHashTable();
                break;
            case 19:
                break;
            default:
                target = CompactHashMap.create();
        }
    }

    public TaskRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {

    }

    @Override
    public int getViewStart(View view) {
        // The top margin counts as part of the child: decorated top 40 with margin 8 gives 32.
        ViewGroup.MarginLayoutParams params = (DecorLayoutParams) view.getLayoutParams();
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)target).getDecoratedTop(view) - params.topMargin;
    }

    @Override
    public int getStartPadding() {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)target).getPaddingTop();
    }

    @Override
    public int getEndPadding() {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager)target;
        // This is where the usable area ends: height 800 with bottom padding 16 gives 784.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public void subscribe(SingleEmitter callback) {
        Context ctx = ((ItemActionMenu) target).context;
        List<?> activities = AppHelper.queryThemeActivities(ctx);
        callback.onSuccess(activities.size());
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DialogSettingsFragment fragment;
        androidx.fragment.app.FragmentActivity activity;
        // Kind 24 starts background initialisation and shows a message without opening a dialog;
        // every other kind opens the confirmation dialog.
        switch (kind) {
            case 24:
                Context context = ContextUtils.validContext(preference.a);
                if (context != null) {
                    ProgressPreferenceFragment progressFragment = (ProgressPreferenceFragment) target;
                    progressFragment.showProgress(2131887247);
                    LauncherInitializer initializer = new LauncherInitializer(context, 1);
                    new DeferredCompletable(initializer, 1)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new NoOpObserverListener());
                    ObjectUtils.showMessage(context, AnimUtils.formatString(context, 2131886474, 2131887747));
                }
                // Returns false even after starting the work.
                return false;
            default:
                fragment = (DialogSettingsFragment) target;
                activity = fragment.getActivity();
                if (ActivityUtil.isUnavailable(activity)) {
                    // No dialog is shown while the activity is unavailable.
                    return false;
                }
                break;
        }
        ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(activity, 2131951648);
        ((AlertDialogParams)builder.data).iconId = 2131231100;
        builder.setMessage(2131886493);
        builder.setTitle(2131886495);
        builder.setNeutralButton(android.R.string.ok, new DialogClickHandler(this, 9));
        builder.setNegativeButton(android.R.string.cancel, null);
        // The previous dialog is dismissed before the new one is stored, so the fragment holds at
        // most one.
        fragment.dismissDialog();
        fragment.dialog = builder.show();
        return true;
    }

    /**
     * Handles binary elements. Progress through a block is kept on the parser in blockState (0 =
     * start, 1 = track number read, 2 = lace header parsed), so each header is read once per
     * block.
     */
    public void parseBlock(int id, int contentSize, ExtractorInput input) throws ParserException {
        MatroskaParser parser = (MatroskaParser) target;
        VarintReader varintReader = parser.varintReader;
        SparseArray<MatroskaTrack> tracks = parser.tracks;
        ParsableBytes seekIdScratch = parser.seekIdScratch;
        ParsableBytes scratch = parser.blockScratch;

        // 161: Block, 163: SimpleBlock
        if (id == 161 || id == 163) {
            if (parser.blockState == 0) {
                parser.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                parser.blockTrackNumberLength = varintReader.lastLength;
                // Long.MIN_VALUE + 1; the duration stays at this until element 155 sets it.
                parser.blockDurationUs = -9223372036854775807L;
                parser.blockState = 1;
                scratch.reset(0);
            }

            MatroskaTrack track = tracks.get(parser.blockTrackNumber);
            if (track == null) {
                // Skips the rest of a block for an unknown track, less the track-number bytes
                // already consumed.
                input.skipFully(contentSize - parser.blockTrackNumberLength);
                parser.blockState = 0;
                return;
            }
            // Throws NullPointerException if the track has no output.
            track.output.getClass();

            if (parser.blockState == 1) {
                parser.readScratch(input, 3);
                // Bits 1 and 2 of the flags byte: 0 no lacing, 1 Xiph, 2 fixed-size, 3 EBML.
                int lacing = (scratch.data[2] & 0x6) >> 1;
                if (lacing == 0) {
                    parser.blockSampleCount = 1;
                    int[] sizes = parser.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        // The sizes array is reused across blocks and grows to at least twice its
                        // length or the needed count, whichever is larger.
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    parser.blockSampleSizes = sizes;
                    // Three header bytes follow the track number (two timecode, one flags):
                    // contentSize 100 with a 1-byte track number gives 96.
                    sizes[0] = contentSize - parser.blockTrackNumberLength - 3;
                } else {
                    parser.readScratch(input, 4);
                    // The lace count byte stores count minus one, so 4 means 5 samples.
                    int sampleCount = (scratch.data[3] & 0xFF) + 1;
                    parser.blockSampleCount = sampleCount;
                    int[] sizes = parser.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    parser.blockSampleSizes = sizes;
                    if (lacing == 2) {
                        // Equal sizes with integer division: (100 - 1 - 4) / 5 = 19 each.
                        int size = (contentSize - parser.blockTrackNumberLength - 4) / parser.blockSampleCount;
                        Arrays.fill(sizes, 0, parser.blockSampleCount, size);
                    } else if (lacing == 1) {
                        int totalSize = 0;
                        int headerSize = 4;
                        // Each size is a run of bytes summed until one is below 255: 255, 255, 10
                        // gives 520. The header grows one byte per read.
                        for (int index = 0; index < parser.blockSampleCount - 1; index++) {
                            sizes[index] = 0;
                            int value;
                            do {
                                parser.readScratch(input, ++headerSize);
                                value = scratch.data[headerSize - 1] & 0xFF;
                                sizes[index] += value;
                            } while (value == 255);
                            totalSize += sizes[index];
                        }
                        // The last sample takes whatever the header and earlier samples leave.
                        sizes[parser.blockSampleCount - 1] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                    } else {
                        if (lacing != 3) {
                            throw ParserException.a(null, "Unexpected lacing value: " + lacing);
                        }
                        int totalSize = 0;
                        int headerSize = 4;
                        for (int index = 0; index < parser.blockSampleCount - 1; index++) {
                            sizes[index] = 0;
                            int next = headerSize + 1;
                            parser.readScratch(input, next);
                            // A zero first byte has no length marker bit, so no varint length can
                            // be decoded.
                            if (scratch.data[headerSize] == 0) {
                                throw ParserException.a(null, "No valid varint length mask found");
                            }
                            long readValue = 0L;
                            int end = next;
                            // The position of the first set bit gives the extra byte count i; the
                            // marker bit is then masked off the first byte.
                            for (int i = 0; i < 8; i++) {
                                int lengthMask = 1 << (7 - i);
                                if ((scratch.data[headerSize] & lengthMask) != 0) {
                                    end = next + i;
                                    parser.readScratch(input, end);
                                    readValue = ~lengthMask & (scratch.data[headerSize] & 0xFF);
                                    for (; next < end; next++) {
                                        readValue = readValue << 8 | scratch.data[next] & 0xFF;
                                    }
                                    // Later sizes are stored as signed differences to the previous one
                                    if (index > 0) {
                                        // For a one-byte value, i = 0 and the bias is 63, so 0xBF
                                        // (63) means a difference of 0 from the previous size.
                                        readValue -= (1L << i * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                            }

                            // The decoded value must fit in an int before the cast.
                            if (readValue < -2147483648L || readValue > 2147483647L) {
                                throw ParserException.a(null, "EBML lacing sample size out of range.");
                            }
                            int size = (int) readValue;
                            if (index != 0) {
                                // A difference becomes an absolute size: previous 500 plus -20
                                // gives 480.
                                size += sizes[index - 1];
                            }
                            sizes[index] = size;
                            totalSize += size;
                            headerSize = end;
                        }
                        sizes[parser.blockSampleCount - 1] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                    }
                }

                byte[] header = scratch.data;
                // header[0] is not masked, so the timecode is a signed 16-bit offset from the
                // cluster timecode: 0xFF 0xFE gives -2.
                int timecode = header[0] << 8 | header[1] & 0xFF;
                parser.blockTimeUs = parser.clusterTimecodeUs + parser.scaleTimecodeToUs(timecode);
                // The sample flag is 1 when the track type is 2, or for a SimpleBlock whose flags
                // byte has 0x80 set; a Block on any other track type gets 0.
                parser.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 0x80) ? 0 : 1;
                parser.blockState = 2;
                parser.blockSampleIndex = 0;
            }

            // SimpleBlock samples are committed at once; each lace is offset by the default
            // duration: index 2 with 20,000,000 ns adds 40,000 µs.
            if (id == 163) {
                while (parser.blockSampleIndex < parser.blockSampleCount) {
                    int written = parser.writeSampleData(input, track, parser.blockSampleSizes[parser.blockSampleIndex], false);
                    long timeUs = parser.blockTimeUs;
                    parser.commitSample(track, parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + timeUs, parser.blockFlags, written, 0);
                    ++parser.blockSampleIndex;
                }
                parser.blockState = 0;
                return;
            }

            // For a Block, only the data is written: each size is replaced by the count written,
            // and blockState stays 2 afterwards.
            while (parser.blockSampleIndex < parser.blockSampleCount) {
                int[] sampleSizes = parser.blockSampleSizes;
                sampleSizes[parser.blockSampleIndex] = parser.writeSampleData(input, track, sampleSizes[parser.blockSampleIndex], true);
                ++parser.blockSampleIndex;
            }
        } else {
            if (id == 25506) {
                parser.assertInTrackEntry(id);
                MatroskaTrack currentTrack = parser.currentTrack;
                input.readFully(currentTrack.codecPrivate = new byte[contentSize], 0, contentSize);
            } else if (id == 30322) {
                parser.assertInTrackEntry(id);
                input.readFully(parser.currentTrack.projectionData = new byte[contentSize], 0, contentSize);
            } else if (id == 16981) {
                parser.assertInTrackEntry(id);
                input.readFully(parser.currentTrack.sampleStrippedBytes = new byte[contentSize], 0, contentSize);
            } else if (id == 165) {
                // Data for element 165 is read only once a block header has been parsed; without
                // one, nothing is read.
                if (parser.blockState == 2) {
                    MatroskaTrack blockTrack = tracks.get(parser.blockTrackNumber);
                    ParsableBytes supplementalData = parser.supplementalData;
                    // Only additional id 4 on a V_VP9 track is kept; other data is skipped.
                    if (parser.blockAdditionalId == 4 && "V_VP9".equals(blockTrack.codecId)) {
                        supplementalData.reset(contentSize);
                        input.readFully(supplementalData.data, 0, contentSize);
                        return;
                    }
                    input.skipFully(contentSize);
                }
            } else {
                if (id != 18402) {
                    if (id != 21419) {
                        if (id != 16877) {
                            throw ParserException.a(null, "Unexpected id: " + id);
                        }
                        parser.assertInTrackEntry(id);
                        MatroskaTrack currentTrack = parser.currentTrack;
                        int addIdType = currentTrack.blockAddIdType;
                        // Only these two add-id types store the bytes; any other value is skipped.
                        if (addIdType == 1685485123 || addIdType == 1685480259) {
                            input.readFully(currentTrack.dolbyVisionConfigBytes = new byte[contentSize], 0, contentSize);
                            return;
                        }
                    } else {
                        Arrays.fill(seekIdScratch.data, (byte) 0);
                        // The id is right-aligned in 4 zeroed bytes, so contentSize must be at
                        // most 4: 0x12 0x34 reads as 0x00001234.
                        input.readFully(seekIdScratch.data, 4 - contentSize, contentSize);
                        seekIdScratch.setPosition(0);
                        parser.seekEntryId = (int) seekIdScratch.readUnsignedInt();
                        return;
                    }
                    input.skipFully(contentSize);
                    return;
                }
                // The key id is read before the track-entry check, so its bytes are consumed even
                // if that check throws.
                byte[] keyId = new byte[contentSize];
                input.readFully(keyId, 0, contentSize);
                parser.assertInTrackEntry(id);
                MatroskaTrack currentTrack = parser.currentTrack;
                currentTrack.cryptoData = new EncryptionData(1, keyId, 0, 0);
            }
        }
    }

    @Override
    public void onViewAttached(View view) {
        FolderIconToolbar toolbar = (FolderIconToolbar)target;
        FolderFragmentTask task = (FolderFragmentTask) toolbar.target;
        ViewGroup container = (ViewGroup) task.container;
        View rightItems = (View) task.rightItems;
        boolean animated = task.animated;
        container.post(new DelayedViewAction(this, view, container, rightItems, animated, 1));
    }

    @Override
    public void onViewDetached(View view) {

    }

    @Override
    public void onViewRecycled(View view) {

    }

    @Override
    public View getChildAt3(int index) {
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)target).getChildAt(index);
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        // Holding the lock keeps Realm access serialised with other users of RealmLocker.LOCK;
        // each getDefaultInstance is paired with close in finally.
        Realm realm = null;
        synchronized (RealmLocker.LOCK) {
            try {
                realm = Realm.getDefaultInstance();
                String uuid = (String) ((DialogClickListener2) target).payload;
                History history = realm.where(History.class).equalTo("uuid", uuid).findFirst();
                if (history == null) {
                    // A missing uuid is reported as an error, not as completion.
                    emitter.onError(new Exception());
                    return;
                }
                realm.beginTransaction();
                history.deleteFromRealm();
                realm.commitTransaction();
                emitter.onComplete();
            } catch (Exception e) {
                // An open transaction is cancelled before the instance is closed.
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                emitter.onError(e);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    @Override
    public void onDismissed(Menu2 menu) {

    }

    @Override
    public boolean onPopupItemClick(Menu2 menu, MenuItem item) {
        ComponentHolder2 holder = (ComponentHolder2) target;
        ActionHandler3 handler = (ActionHandler3) holder.menuItemClickListener;
        // Returns false when no listener is set.
        return handler != null && handler.onMenuItemClick(item);
    }

    @Override
    public void release() {
        HomeFragment homeFragment = (HomeFragment) target;
        homeFragment.scheduleDelayedCheck();
    }

    /** As the back callback (Utf8Processor.addBackCallback), release is what a back press runs. */
    @Override
    public Object invoke(Object callback) {
        release();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onActivityResult(Object o) {
        ResultRecord result = (ResultRecord) o;
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) target;
        // Each result uses up the last pending launch record; the fragment is found by its who key
        // and may be gone by then.
        LaunchedFragmentRecord launched = (LaunchedFragmentRecord) fragmentManager.F.pollLast();
        if (launched != null) {
            String who = launched.fragmentWho;
            int requestCode = launched.requestCode;
            Fragment fragment = fragmentManager.c.c(who);
            if (fragment == null) {
                Log.w("FragmentManager",  "Activity result delivered for unknown Fragment " + who);
            } else {
                fragment.onActivityResult(requestCode, result.resultCode, result.data);
            }
        } else {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
        }
    }

    @Override
    public void onAdFailedToLoad(AdError error) {
        Handler handler = new Handler(Looper.getMainLooper());
        // Both ad callbacks deliver on the main looper; task kind 4 carries failure and kind 5 the
        // loaded ad.
        handler.post(new MainThreadTask(4, this, error));
    }

    @Override
    public void onAdLoaded(Object o) {
        ads_mobile_sdk.by2 ad = (ads_mobile_sdk.by2) o;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new MainThreadTask(5, this, ad));
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        int responseCode = result.getResponseCode();
        CompletableEmitter emitter = (CompletableEmitter) target;
        // Response code 0 is the Play Billing OK code; any other code fails the emitter with the
        // full result.
        if (responseCode == 0) {
            emitter.onComplete();
            return;
        }
        emitter.tryOnError(new BillingException(result));
    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onComplete() {
        // Restarts through Launcher with extras naming SettingActivity, then finishes this
        // activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        SettingActivity activity = (SettingActivity) target;
        intent.setClassName(activity.getPackageName(), Launcher.class.getName());
        intent.putExtra("startupActivity", "jp.co.evbelio.android.launcher.setting.SettingActivity");
        intent.putExtra("restart", true);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(Throwable error) {
        SettingActivity activity = (SettingActivity) target;
        // On failure no restart happens; the background task runs instead.
        activity.runBackgroundTask();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ViewLongClickListener listener = (ViewLongClickListener) target;
        ListSource source = (ListSource) listener.payload;
        WidgetListAdapter adapter = (WidgetListAdapter) listener.host;
        int itemId = item.getItemId();
        // committed asks for confirmation in a dialog; checked opens the profile editor; other ids
        // do nothing. All paths return false.
        if (itemId != R.id.committed) {
            if (itemId == R.id.checked) {
                String profileId = source.id;
                BaseActivity baseActivity = (BaseActivity) adapter.activityRef.get();
                if (!ActivityUtil.isUnavailable(baseActivity)) {
                    FragmentLauncher launcher = new FragmentLauncher(profileId, 0);
                    androidx.fragment.app.FragmentActivity activity = baseActivity;
                    launcher.open(activity.getSupportFragmentManager(), R.id.fragment_container,
                            "jp.co.evbelio.android.launcher.profile.ProfileEditFragment",
                            2130772059, 2130772060,
                            2130772053, 2130772054,
                            "jp.co.evbelio.android.launcher.profile.ProfileFragment");
                }
            }
        } else {
            BaseActivity baseActivity = (BaseActivity) adapter.activityRef.get();
            if (!ActivityUtil.isUnavailable(baseActivity)) {
                String message = adapter.appContext.getString(2131886521, new String[]{source.name});
                ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(baseActivity, 2131951648);
                ((AlertDialogParams)builder.data).message = message;
                builder.setNeutralButton(android.R.string.ok, new DialogClickListener2(5, adapter, source));
                builder.setNegativeButton(android.R.string.cancel, null);
                adapter.clear();
                adapter.dialog = builder.show();
            }
        }
        return false;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        AppearanceSettingsFragment fragment = (AppearanceSettingsFragment) target;
        if (fragment.getContext() != null) {
            // Colours are reset only while attached to a context; returning true lets the new
            // value be stored.
            fragment.resetColors();
        }
        return true;
    }

    public String serialize(Object o) {
        StringWriter writer = new StringWriter();
        try {
            JsonStreamWriter jsonWriter = new JsonStreamWriter(writer, ((AdapterRegistry) target).customAdapters,
                    ((AdapterRegistry) target).builtinAdapters,
                    ((AdapterRegistry) target).defaultAdapter,
                    ((AdapterRegistry) target).nullsEnabled);
            jsonWriter.writeValue(o);
            jsonWriter.finish();
            jsonWriter.writer.flush();
        } catch (IOException e) {
            // Should never happen because StringWriter doesn't do I/O.
        }
        return writer.toString();
    }

    @Override
    public int getViewEnd(View view) {
        ViewGroup.MarginLayoutParams params = (DecorLayoutParams) view.getLayoutParams();
        return ((androidx.recyclerview.widget.RecyclerView.LayoutManager)target).getDecoratedBottom(view) + params.bottomMargin;
    }

    public ProfileAdapter getProfile(String profileName) {
        // Throws when multi-profile support is missing; otherwise the named profile is fetched or
        // created.
        if (!StartUpFlags.multiProfile.isSupported()) {
            throw StartUpFlags.unsupportedOperation();
        }
        return new ProfileAdapter((ProfileBoundaryInterface) NetworkUtils.castToBoundary(ProfileBoundaryInterface.class, ((ProfileStoreBoundaryInterface) target).getOrCreateProfile(profileName)));
    }

    /**
     * Applies an unsigned integer element. Elements with one supported value throw for any other;
     * track fields require an open track entry.
     */
    public void applyElementValue(int id, long value) throws ParserException {
        MatroskaParser parser = (MatroskaParser) target;
        switch (id) {
            case 20529:
                if (value != 0) {
                    throw ParserException.a(null, "ContentEncodingOrder " + value + " not supported");
                }
                break;
            case 20530:
                if (value != 1) {
                    throw ParserException.a(null, "ContentEncodingScope " + value + " not supported");
                }
                break;
            case 131:
                parser.assertInTrackEntry(id);
                parser.currentTrack.type = (int) value;
                break;
            case 136:
                parser.assertInTrackEntry(id);
                parser.currentTrack.flagDefault = value == 1;
                break;
            case 155:
                parser.blockDurationUs = parser.scaleTimecodeToUs(value);
                break;
            case 159:
                parser.assertInTrackEntry(id);
                parser.currentTrack.channelCount = (int) value;
                break;
            case 176:
                parser.assertInTrackEntry(id);
                parser.currentTrack.width = (int) value;
                break;
            case 179:
                parser.assertInCues(id);
                parser.cueTimesUs.add(parser.scaleTimecodeToUs(value));
                break;
            case 186:
                parser.assertInTrackEntry(id);
                parser.currentTrack.height = (int) value;
                break;
            case 215:
                parser.assertInTrackEntry(id);
                parser.currentTrack.number = (int) value;
                break;
            case 231:
                parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
                break;
            case 238:
                parser.blockAdditionalId = (int) value;
                break;
            case 241:
                // Only the first cluster position of a cue point is kept
                if (parser.seenClusterPosition) {
                    break;
                }
                parser.assertInCues(id);
                parser.cueClusterPositions.add(value);
                parser.seenClusterPosition = true;
                break;
            case 251:
                parser.blockHasReferenceBlock = true;
                break;
            case 16871:
                parser.assertInTrackEntry(id);
                parser.currentTrack.blockAddIdType = (int) value;
                break;
            case 16980:
                if (value != 3) {
                    throw ParserException.a(null, "ContentCompAlgo " + value + " not supported");
                }
                break;
            case 17029:
                if (value < 1 || value > 2) {
                    throw ParserException.a(null, "DocTypeReadVersion " + value + " not supported");
                }
                break;
            case 17143:
                if (value != 1) {
                    throw ParserException.a(null, "EBMLReadVersion " + value + " not supported");
                }
                break;
            case 18401:
                if (value != 5) {
                    throw ParserException.a(null, "ContentEncAlgo " + value + " not supported");
                }
                break;
            case 18408:
                if (value != 1) {
                    throw ParserException.a(null, "AESSettingsCipherMode " + value + " not supported");
                }
                break;
            case 21420:
                // Seek positions are relative to the segment content start: value 100 with content
                // at 48 gives 148.
                parser.seekEntryPosition = value + parser.segmentContentPosition;
                break;
            case 21432:
                parser.assertInTrackEntry(id);
                // Stored stereo codes: 0 stays 0, 1 becomes 2, 3 becomes 1, 15 becomes 3; other
                // values leave the field unchanged.
                switch ((int) value) {
                    case 0:
                        parser.currentTrack.stereoMode = 0;
                        break;
                    case 1:
                        parser.currentTrack.stereoMode = 2;
                        break;
                    case 3:
                        parser.currentTrack.stereoMode = 1;
                        break;
                    case 15:
                        parser.currentTrack.stereoMode = 3;
                        break;
                }
                break;
            case 21680:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayWidth = (int) value;
                break;
            case 21682:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayUnit = (int) value;
                break;
            case 21690:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayHeight = (int) value;
                break;
            case 21930:
                parser.assertInTrackEntry(id);
                parser.currentTrack.flagForced = value == 1;
                break;
            case 21938:
                parser.assertInTrackEntry(id);
                MatroskaTrack currentTrack = parser.currentTrack;
                currentTrack.hasColorInfo = true;
                currentTrack.bitsPerChannel = (int) value;
                break;
            case 21945:
                parser.assertInTrackEntry(id);
                switch ((int) value) {
                    // The two range codes swap: 1 is stored as 2 and 2 as 1; other values leave
                    // the field unchanged.
                    case 1:
                        parser.currentTrack.colorRange = 2;
                        break;
                    case 2:
                        parser.currentTrack.colorRange = 1;
                        break;
                }
                break;
            case 21946:
                parser.assertInTrackEntry(id);
                int colorTransfer = ColorInfoUtil.transferFromIso((int) value);
                // -1 means no mapping, so the earlier transfer stays; unlike bits per channel and
                // colour space, this does not set hasColorInfo.
                if (colorTransfer != -1) {
                    parser.currentTrack.colorTransfer = colorTransfer;
                }
                break;
            case 21947:
                parser.assertInTrackEntry(id);
                parser.currentTrack.hasColorInfo = true;
                int colorSpace = ColorInfoUtil.colorSpaceFromIso((int) value);
                if (colorSpace != -1) {
                    parser.currentTrack.colorSpace = colorSpace;
                }
                break;
            case 21948:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxContentLuminance = (int) value;
                break;
            case 21949:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxFrameAverageLuminance = (int) value;
                break;
            case 21998:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxBlockAdditionId = (int) value;
                break;
            case 22186:
                parser.assertInTrackEntry(id);
                parser.currentTrack.codecDelayNs = value;
                break;
            case 22203:
                parser.assertInTrackEntry(id);
                parser.currentTrack.seekPreRollNs = value;
                break;
            case 25188:
                parser.assertInTrackEntry(id);
                parser.currentTrack.audioBitDepth = (int) value;
                break;
            case 30114:
                parser.discardPaddingNs = value;
                break;
            case 30321:
                parser.assertInTrackEntry(id);
                switch ((int) value) {
                    case 0:
                        parser.currentTrack.projectionType = 0;
                        break;
                    case 1:
                        parser.currentTrack.projectionType = 1;
                        break;
                    case 2:
                        parser.currentTrack.projectionType = 2;
                        break;
                    case 3:
                        parser.currentTrack.projectionType = 3;
                        break;
                }
                break;
            case 2352003:
                parser.assertInTrackEntry(id);
                parser.currentTrack.defaultSampleDurationNs = (int) value;
                break;
            case 2807729:
                parser.timecodeScale = value;
                break;
            default:
        }

    }

    @Override
    public boolean test(Object t) {
        ((Long) t).getClass();
        MemoryReleaseFragment fragment = (MemoryReleaseFragment) target;
        MemoryMonitor memoryInfos = fragment.memoryInfos;
        if (memoryInfos == null) {
            ObjectUtils.throwUninitializedProperty("memoryInfos");
            throw null;
        }
        return memoryInfos.updateAvailableMemory(fragment.requireContext(),false);
    }

    public RetryPolicy parseSettings(JSONObject json) throws JSONException {
        int currentVersion = json.getInt("settings_version");
        SettingsTransform transform;
        // Only version 3 has its own transform; others log and use defaults. A missing
        // settings_version throws JSONException.
        switch (currentVersion) {
            case 3:
                transform = new SettingsFactory(10);
                break;
            default:
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + currentVersion + ". Using default settings values.", null);
                transform = new LauncherMigrationHelper(24);
        }
        return transform.buildSettings((SettingsFactory) target, json);
    }

    public void putAllValues(Object key, Object ...values) {
        Iterable<?> valueList = Arrays.asList(values);
        boolean first = true;
        CompactHashMap map = (CompactHashMap) target;
        // A null key throws with the values listed: (null, 1, 2) gives "null key in entry:
        // null=[1, 2]".
        if (key == null) {
            StringBuilder message = new StringBuilder();
            message.append("null key in entry: null=");
            Iterator<?> iterator = valueList.iterator();
            StringBuilder joined = new StringBuilder();
            joined.append('[');
            while (iterator.hasNext()) {
                if (!first) joined.append(", ");
                first = false;
                joined.append(iterator.next());
            }
            joined.append(']');
            message.append(joined.toString());
            String text = message.toString();
            throw new NullPointerException(text);
        }
        Collection existing = (Collection) map.get(key);
        if (existing != null) {
            // Values are checked one at a time, so those before a null one are already added.
            for (Object value : valueList) {
                ContextUtils.checkEntryNotNull(key, value);
                existing.add(value);
            }
        } else {
            Iterator<?> iterator = valueList.iterator();
            // With no values, no entry is created; a new list is put only after every value
            // passes, so a null leaves the map unchanged.
            if (iterator.hasNext()) {
                CompactValueList created = CompactValueList.create();
                while (iterator.hasNext()) {
                    Object value = iterator.next();
                    ContextUtils.checkEntryNotNull(key, value);
                    created.add(value);
                }
                map.put(key, created);
            }
        }
    }

    public void stopScrolling() {
        // Kind 10 treats target as a NestedScrollView; any other kind as a RecyclerView.
        switch (kind) {
            case 10:
                ((NestedScrollView) target).d.abortAnimation();
                break;
            default:
                ((RecyclerView) target).s0();
        }
    }


}
