package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AlertController$RecycleListView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import io.reactivex.rxjava3.disposables.Disposable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Copies of AndroidX Media3 internals (MediaCodecList wrapper, EBML varint reader) that R8 merged into unnamed.ObfuscatedCodecHelper (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 * The hub's class line before the library interfaces came off it:
 * public final class ObfuscatedCodecHelper implements MediaCodecListSource, MenuClickHandler, ActionHandler3,
 *         MaybeResultObserver, TripleBlendFunction, ItemProvider {
 */
final class ObfuscatedCodecHelperMedia3 {
    public ObfuscatedCodecHelper(boolean isEncoder, boolean greedyDepth) {
        this.type = 5;
        // Codec-list role. index is the MediaCodecList kind: 1 (ALL_CODECS) if either flag is set,
        // else 0 (REGULAR_CODECS). data stays null until the infos are first needed.
        this.index = isEncoder || greedyDepth ? 1 : 0;
    }

    /**
     * Returns the number of available codecs.
     */
    @Override
    public int getCodecCount() {
        // The codec infos are loaded on first use and then kept in data.
        if (this.data == null) {
            this.data = new MediaCodecList(this.index).getCodecInfos();
        }
        MediaCodecInfo[] mediaCodecInfoArr = (MediaCodecInfo[]) this.data;
        return mediaCodecInfoArr.length;
    }

    /**
     * Returns the {@link MediaCodecInfo} at the specified index.
     *
     * @param index The index of the codec.
     * @return The {@link MediaCodecInfo} at the specified index.
     */
    @Override
    public MediaCodecInfo getCodecInfoAt(int index) {
        if (this.data == null) {
            this.data = new MediaCodecList(this.index).getCodecInfos();
        }
        // An index outside the loaded array throws ArrayIndexOutOfBoundsException.
        return ((MediaCodecInfo[]) this.data)[index];
    }

    /**
     * Returns whether the codec advertises support for {@code feature}.
     *
     * @param feature       The name of the codec feature.
     * @param mimeType      The MIME type.
     * @param codecCapabilities The {@link MediaCodecInfo.CodecCapabilities} of the codec.
     * @return Whether the codec advertises support for the feature.
     */
    @Override
    public boolean supportsFeature(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(feature);
    }

    /**
     * Returns whether the codec requires the feature to be enabled.
     *
     * @param feature            The name of the codec feature.
     * @param codecCapabilities The {@link MediaCodecInfo.CodecCapabilities} of the codec.
     */
    @Override
    public boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(feature);
    }

    @Override
    public boolean secureDecodersExplicit() {
        return true;
    }

    /*
     * Peeks an unsigned integer encoded in variable-length format and adds the number of bytes
     * it spans to the stored length. Returns Long.MIN_VALUE when the first byte is zero.
     */
    public long readUnsignedVarint(PeekableInput input) {
        ByteBuffer2 scratch = (ByteBuffer2) this.data;
        byte[] bytes = scratch.data;
        int i = 0;
        input.peekFully(bytes, 0, 1, false);
        int firstByte = scratch.data[0] & 0xff;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int length = 0;
        // The number of zero bits before the first set bit is the number of extra bytes. E.g. a
        // first byte of 0x40 gives length 1, a two-byte value.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }
        // Strips the marker bit. The remaining first-byte bits become the high bits of the value.
        int value = firstByte & ~mask;
        // Peeks after the first byte so scratch.data holds all length+1 bytes. The 8-byte scratch
        // made for type 9 fits the longest form, 1 + 7 bytes.
        input.peekFully(scratch.data, 1, length, false);
        while (i < length) {
            byte[] current = scratch.data;
            i++;
            value = (current[i] & 0xff) + (value << 8);
        }
        // Only the stored length advances. The input is peeked, not consumed.
        this.index = length + 1 + this.index;
        return value;
    }

    // public ObfuscatedCodecHelper(int type): the library-only cases, verbatim
    public ObfuscatedCodecHelper(int type) {
        switch (kind) {
            case 9:
                this.data = new ByteBuffer2(8);
                return;
        }
    }
}
