package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From MultiModeHolder: library internals no app file reaches - a keyed byte cursor over the next-gen ads SDK's zt3 (Cursor2) and its key-block generator, Media3's TS PCR seeker (PositionSeeker) and padding writer, a Guava-style ArrayBackedMap builder. The class line before round 6: public final class MultiModeHolder implements SingleObserver, MaybeObserver, SubscribeAction, ItemSubscribeAction, DockItemCallback, ItemEmitAction, CompletableOnSubscribe, PositionSeeker, Cursor2 {

import jp.co.evbelio.android.launcher.home.dock.DockItemFactory;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import androidx.core.util.Pair;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.common.zzg;
import jp.co.evbelio.android.launcher.R;
import io.realm.Realm;
import io.realm.RealmResults;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.diy.DiyDockFragment;
import jp.co.evbelio.android.launcher.home.dock.DockEditFragment;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.model.gson.AddShortcutsGson;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.setting.StartupAppListPreference;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import androidx.core.content.ContextCompat;

final class MultiModeHolderOther {

    // moved verbatim from MultiModeHolder
    /**
     * The 8-byte block is refilled only when the block index derived from key differs from the one
     * cached in count. Reads within one block therefore reuse it, and each byte pairs with
     * secretKey[key % 8].
     */
    @Override
    public byte readByte(ads_mobile_sdk.zt3 string, int key) {
        final byte[] secretKey = (byte[])this.payload;
        final int keyReminder = key >>> (ByteUtils.combine(993115750, 1213092095, -122082883, 1967905751) ^ 0x12c17c);
        if(keyReminder != this.count) {
            ((KeyBlockGenerator)this.extra).fillBlock(keyReminder, secretKey);
            this.count = keyReminder;
        }
        return (byte)((string.a(key) ^ secretKey[key % 8]) << 24 >> 24);
    }

    // moved verbatim from MultiModeHolder
    /**
     * Peeks without consuming input, at most 112800 bytes (600 packets of 188 bytes). Returned
     * positions are absolute, i.e. startPosition plus an offset in the peeked window.
     */
    @Override
    public SeekResult seekTo(yi1 input, long timeUs) {
        long startPosition = input.getPosition();
        int bytesToSearch = (int) Math.min(112800L, input.getLength() - startPosition);
        ByteBuffer2 packetBuffer = (ByteBuffer2) this.extra;
        packetBuffer.reset(bytesToSearch);
        input.peekFully(packetBuffer.data, 0, bytesToSearch);

        int searchEnd = packetBuffer.limit;
        long endOfLastPacketPosition = -1L;
        long lastPcrPosition = -1L;
        // Long.MIN_VALUE + 1 marks "no timestamp yet" throughout this scan.
        long lastPcrTimeUs = -9223372036854775807L;

        // Only whole 188-byte packets are examined; a trailing partial packet is ignored.
        while (packetBuffer.bytesLeft() >= 188) {
            byte[] data = packetBuffer.data;
            int position = packetBuffer.position;
            // Scan forward to the next sync byte
            while (position < searchEnd && data[position] != 71) {
                position++;
            }

            int nextSyncBytePosition = position + 188;
            if (nextSyncBytePosition > searchEnd) {
                // We can't read the whole packet.
                break;
            }

            // count is passed through to readPcr with every packet.
            long pcrValue = PayloadDecoder.readPcr(packetBuffer, position, this.count);
            if (pcrValue != -9223372036854775807L) {
                long pcrTimeUs = ((TimestampConverter)this.payload).adjust(pcrValue);
                // A PCR past the target with none before it means the target lies before this
                // window: type -1 with that time and the position unchanged. Otherwise the
                // position of the previous PCR packet is returned.
                if (pcrTimeUs > timeUs) {
                    if (lastPcrTimeUs == -9223372036854775807L) {
                        return new SeekResult(-1, pcrTimeUs, startPosition);
                    }

                    return new SeekResult(0, -9223372036854775807L, startPosition + lastPcrPosition);
                }
                lastPcrTimeUs = pcrTimeUs;
                // A PCR within 100000 us of the target ends the search at this packet.
                if (100000L + lastPcrTimeUs > timeUs) {
                    return new SeekResult(0, -9223372036854775807L, startPosition + position);
                }
                lastPcrPosition = position;
            }

            packetBuffer.setPosition(nextSyncBytePosition);
            endOfLastPacketPosition = nextSyncBytePosition;
        }

        // Every PCR found was before the target. Type -2 then carries the last time and the
        // position just past the last whole packet scanned.
        if (lastPcrTimeUs != -9223372036854775807L) {
            return new SeekResult(-2, lastPcrTimeUs, startPosition + endOfLastPacketPosition);
        } else {
            return SeekResult.NO_TIMESTAMP;
        }
    }

    // moved verbatim from MultiModeHolder
    /**
     * extra is checked again after create, which is passed this holder; a duplicate recorded there
     * throws instead of returning the map. With checkDuplicates false the map is returned even if
     * a duplicate is recorded.
     */
    public ArrayBackedMap build(boolean checkDuplicates) {
        if (checkDuplicates) {
            DuplicateEntry duplicate = (DuplicateEntry) this.extra;
            if (duplicate != null) {
                throw duplicate.toException();
            }
        }
        ArrayBackedMap map = ArrayBackedMap.create(this.count, (Object[]) this.payload, this);
        if (checkDuplicates) {
            DuplicateEntry duplicate = (DuplicateEntry) this.extra;
            if (duplicate != null) {
                throw duplicate.toException();
            }
        }
        return map;
    }

    // moved verbatim from MultiModeHolder
    @Override
    public void writePadding() {
        ByteBuffer2 buffer = (ByteBuffer2) this.extra;
        byte[] empty = d65.f;
        buffer.resetData(empty, empty.length);
    }

    // moved verbatim from MultiModeHolder
    public ArrayBackedMap buildChecked() {
        return build(/* checkDuplicates= */ true);
    }

    // moved verbatim from MultiModeHolder
    public MultiModeHolder(KeyBlockGenerator factory) {
        mode = 20;
        count = ByteUtils.combine(1639930109, -1705198021, 164110942, 67728125) ^ 0x9a29828;
        payload = new byte[8];
        this.extra = factory;
    }

    // moved verbatim from MultiModeHolder
    /**
     * count -1 marks that valueAt has no cached index yet.
     */
    public MultiModeHolder(RangeOwner owner) {
        this.mode = 15;
        this.payload = new SparseArray<>();
        this.extra = owner;
        this.count = -1;
    }

    // moved verbatim from MultiModeHolder
    /**
     * Bounds follow substring rules: 0 <= start <= end <= length, otherwise
     * IndexOutOfBoundsException. An empty range gives an empty result.
     */
    @Override
    public ads_mobile_sdk.zt3 readRange(ads_mobile_sdk.zt3 string, int inclStartKey, int exclEndKey) {
        if(inclStartKey < 0 || inclStartKey > exclEndKey || exclEndKey > string.a.length) {
            throw new IndexOutOfBoundsException();
        } else {
            byte[] retrievedSecretBytes = new byte[exclEndKey - inclStartKey];
            int streamBytesIndex = 0;

            while(inclStartKey < exclEndKey) {
                retrievedSecretBytes[streamBytesIndex++] = this.readByte(string, inclStartKey++);
            }

            byte[] result;
            if(retrievedSecretBytes.length == 0) {
                result = new byte[0];
            } else {
                result = new byte[retrievedSecretBytes.length];
                System.arraycopy(retrievedSecretBytes, 0, result, 0, retrievedSecretBytes.length);
            }

            return new ads_mobile_sdk.zt3(result);
        }
    }

    // moved verbatim from MultiModeHolder
    public MultiModeHolder(int processCount, TimestampConverter timestampAdjuster) {
        this.mode = 17;

        this.count = processCount;
        this.payload = timestampAdjuster;
        this.extra = new ByteBuffer2();
    }

    // moved verbatim from MultiModeHolder
    /**
     * The copy shares the generator but has its own block and cached index, so reads through
     * either do not disturb the other.
     */
    @Override
    public Cursor2 duplicate() {
        return new MultiModeHolder((KeyBlockGenerator) this.extra);
    }
}

