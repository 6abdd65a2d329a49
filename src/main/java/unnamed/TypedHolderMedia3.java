/*
 * Maps a child source's window index and period id into the parent's numbering and posts load
 * events for the mapped pair through a handler. It also searches a peeked window of stream bytes,
 * anchored on the start code 442, for a read position near a target timestamp. The fields first
 * and second are shared state, and each method casts them to the type it needs. The constructor
 * puts a TimestampConverter in first and a fresh ByteBuffer2 in second, and tags kind as 26.
 * searchForTimestamp reuses that buffer on every call, and onSeekFinished empties it between
 * seeks. Each event method calls getEventParameters first and posts nothing when it returns null.
 */
package unnamed;

import android.animation.Animator;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;
import android.animation.AnimatorSet;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.SingleObserver;

/*
 * TypedHolder's class line before the library interfaces whose members moved into these siblings were
 * taken off it (and the @Override of onPageSelected, whose PageChangeListener was one of them):
 *
 * public final class TypedHolder implements ObservableOnSubscribe, SpanCallback, SingleOnSubscribe, SingleObserver, MaybeObserver, CompletableOnSubscribe, MediaEventListener, ResponseHandler, BackendFactoryLookup, StackTraceTrimmer, CancelableTask, ActionCallback, PageChangeListener, TimestampSeeker, MediaSourceCallback {
 *
 * @Override
 */

/**
 * Copies of AndroidX Media3 internals (MediaSourceEventListener forwarding of a concatenating source, BinarySearchSeeker timestamp seeker). Moved verbatim out of unnamed.TypedHolder; nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class TypedHolderMedia3 {
    /**
     * Shared slot, read as a MediaSourceHolder2 by getEventParameters and as a TimestampConverter
     * by searchForTimestamp.
     */
    Object first;
    /**
     * Shared slot, read as the reusable ByteBuffer2 by the search and seek methods and as the
     * ResponseDispatcher whose handler the event methods post to.
     */
    Object second;
    /**
     * Tag set to 26 by the constructor; nothing in this class reads it.
     */
    int kind;
    /**
     * Shifts the window index by c.refCount and keeps a non-null period id only if some entry of
     * c.listeners has the same sequence; the kept id's uid becomes a pair of c.lock and the
     * original uid. Example: index 2 with refCount 5 gives 7. A null period id passes through as
     * null, but a non-null id with no match makes the whole result null.
     */
    public Pair<Integer, PeriodId> getEventParameters(int index, PeriodId periodId) {
        MediaSourceHolder2 c = (MediaSourceHolder2) this.first;
        PeriodId childPeriodId = null;
        if (periodId != null) {
            int i = 0;
            // A linear scan that stops at the first matching sequence; with an empty listeners
            // list it ends at once, and the null check below rejects the id.
            while (true) {
                if (i < c.listeners.size()) {
                    if (((PeriodId) c.listeners.get(i)).sequence == periodId.sequence) {
                        childPeriodId = periodId.withUid(Pair.create(c.lock, periodId.uid));
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            // No matching listener: callers treat this null as a signal to drop the event.
            if (childPeriodId == null) {
                return null;
            }
        }
        return Pair.create(index + c.refCount, childPeriodId);
    }

    @Override
    public void onSeekFinished() {
        // Points the shared buffer at the empty byte array with limit zero, dropping the bytes
        // peeked by the last search.
        ByteBuffer2 packetBuffer = (ByteBuffer2) this.second;
        byte[] empty = Util2.EMPTY_BYTES;
        packetBuffer.setData(empty, empty.length);
    }

    @Override
    public void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        // Each event method follows this shape: map the coordinates, then post a task through the
        // dispatcher's handler only when the mapping succeeds, so the work runs later on that
        // handler rather than inside this call.
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        // The last LoadEventTask argument selects the event: 0 for started, 1 for completed and 2
        // for canceled in the methods below.
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new LoadEventTask(this, pair, loadInfo, loadData, 0));
        }
    }

    @Override
    public void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new LoadEventTask(this, pair, loadInfo, loadData, 1));
        }
    }

    @Override
    public void onLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new LoadEventTask(this, pair, loadInfo, loadData, 2));
        }
    }

    @Override
    public void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException iOException, boolean z) {
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        // Errors go through DispatchRunnable instead, which also carries the IOException, the
        // boolean flag and the code 4.
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new DispatchRunnable(this, pair, loadInfo, loadData, iOException, z, 4));
        }
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, LoadData loadData) {
        Pair<Integer, PeriodId> pair = getEventParameters(windowIndex, periodId);
        // Format changes carry no LoadInfo and are posted as an AdFailureHandler with code 25.
        if (pair != null) {
            ((ResponseDispatcher) this.second).handler.post(new AdFailureHandler(25, this, pair, loadData));
        }
    }

    @Override
    public SeekResult searchForTimestamp(ExtractorInput extractorInput, long targetTimestamp) {
        // Peeks at most 20000 bytes from the current position without consuming them. Example: at
        // position 1000 in a 50000-byte input, min(20000, 49000) gives 20000; near the end of the
        // input, the remaining length is the cap instead.
        long position = extractorInput.getPosition();
        int bytesToSearch = (int) Math.min(20000L, extractorInput.getLength() - position);
        ByteBuffer2 buffer = (ByteBuffer2) this.second;
        // The reset sizes the shared buffer for this window before peekFully fills it from index
        // 0.
        buffer.reset(bytesToSearch);
        extractorInput.peekFully(buffer.data, 0, bytesToSearch);
        // lastPacketEnd marks where the last scanned pack ended, lastScrPosition where the buffer
        // stood after the last timestamp read, and lastScr that adjusted timestamp; the sentinel
        // -9223372036854775807L means no timestamp has been read yet.
        int lastPacketEnd = -1;
        int lastScrPosition = -1;
        long lastScr = -9223372036854775807L;
        while (buffer.bytesLeft() >= 4) {
            byte[] data = buffer.data;
            // Slides one byte at a time until the four bytes at the position read as 442, so a
            // window that starts mid-packet resyncs on the next such start code.
            if (Bytes.peekInt(buffer.position, data) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            // readScr can return the same sentinel, and then the timestamp checks are skipped and
            // only the headers are passed over.
            long scr = ScrParser.readScr(buffer);
            if (scr != -9223372036854775807L) {
                long timestamp = ((TimestampConverter) this.first).adjust(scr);
                // On overshoot with no earlier timestamp below the target, the result has type -1,
                // this timestamp and the window start. Otherwise it has type 0 and points just
                // past the previous timestamp.
                if (timestamp > targetTimestamp) {
                    if (lastScr == -9223372036854775807L) {
                        return new SeekResult(-1, timestamp, position);
                    }
                    return new SeekResult(0, -9223372036854775807L, position + lastScrPosition);
                }
                lastScr = timestamp;
                lastScrPosition = buffer.position;
                // A timestamp below the target but within 100000 of it ends the search at once.
                // Example: with target 500000, timestamp 420000 gives 520000 > 500000, so it
                // returns; timestamp 380000 gives 480000, so scanning goes on.
                if (100000L + lastScr > targetTimestamp) {
                    return new SeekResult(0, -9223372036854775807L, position + lastScrPosition);
                }
            }
            // The saved limit is used to jump to the end of the window whenever a header would run
            // past it, which also ends the outer loop.
            int limit = buffer.limit;
            // Skips the rest of the pack header and the following system/PES headers.
            skipHeaders: {
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(9);
                    // The low three bits of the byte after the nine skipped bytes give how many
                    // more bytes to skip.
                    int stuffing = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffing) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(stuffing);
                        if (buffer.bytesLeft() >= 4) {
                            // An optional header with start code 443 is skipped using its two-byte
                            // length, unless that length runs past the window.
                            if (Bytes.peekInt(buffer.position, buffer.data) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skipHeaders;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            // Skips each following packet by its two-byte length. It stops at
                            // start code 442 or 441, or at any four bytes whose first three bytes
                            // are not 0, 0, 1. The skip is clamped to the limit, so a truncated
                            // packet ends the window.
                            while (buffer.bytesLeft() >= 4) {
                                int startCode = Bytes.peekInt(buffer.position, buffer.data);
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                int packetLength = buffer.readUnsignedShort();
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            // Recorded after each pack, including one cut short by the limit, so the final result
            // can point past the last pack scanned.
            lastPacketEnd = buffer.position;
        }
        // Every timestamp seen was more than 100000 below the target, so type -2 carries the last
        // one and the end of the last pack; with no timestamp at all, the result is NO_TIMESTAMP.
        if (lastScr != -9223372036854775807L) {
            return new SeekResult(-2, lastScr, position + lastPacketEnd);
        }
        return SeekResult.NO_TIMESTAMP;
    }

    /**
     * The converter and buffer set here are the state that searchForTimestamp and onSeekFinished
     * read.
     */
    public TypedHolderMedia3(TimestampConverter converter) {
        kind = 26;
        this.first = converter;
        second = new ByteBuffer2();
    }
}
