/*
 * Packs several unrelated behaviours into one class, chosen by which constructor runs. The mode,
 * payload, extra and count fields change meaning with that choice. With a KeyBlockGenerator it is
 * a keyed byte cursor over ads_mobile_sdk.zt3, refilling an 8-byte block; with a
 * TimestampConverter it is a transport-stream PCR seeker; with an Object[] payload it is an
 * array-backed map builder. The same fields also serve a node-table insert, Paint setters and a
 * path describer, and a static method parses gradient or selector XML into a MultiModeHolder. Each
 * method casts payload and extra to its own types, so only methods matching the constructor that
 * filled the fields may be called.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From MultiModeHolder: library internals no app file reaches - a keyed byte cursor over the next-gen ads SDK's zt3 (Cursor2) and its key-block generator, Media3's TS PCR seeker (PositionSeeker) and padding writer, a Guava-style ArrayBackedMap builder. The class line as it was: public final class MultiModeHolder implements SingleObserver, MaybeObserver, SubscribeAction, ItemSubscribeAction, DockItemCallback, ItemEmitAction, CompletableOnSubscribe, PositionSeeker, Cursor2 {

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

/**
 * Cursor2 is met by readByte, readRange and duplicate, which work only after the KeyBlockGenerator
 * constructor.
 */
final class MultiModeHolderOther implements Cursor2 {

    // declared as in MultiModeHolder (the moved lines read them)
    public final int mode;
    /**
     * The type depends on the constructor: an 8-byte block, a TimestampConverter, a SparseArray, a
     * key/value Object[], a long[] node table, a Paint or a synchronized map.
     */
    public Object payload;
    /**
     * This holds the KeyBlockGenerator, a ByteBuffer2, a RangeOwner, a DuplicateEntry or a
     * parallel long[], matching payload.
     */
    public Object extra;
    /**
     * The cursor's current block number, the value readPcr receives, a map entry count, the next
     * free node offset or the cached blend mode.
     */
    public int count;

    // moved verbatim from MultiModeHolder
    @Override
    public byte readByte(ads_mobile_sdk.zt3 string, int key) {
        // One array is refilled in place for every block and never reallocated.
        final byte[] secretKey = (byte[])this.payload;
        // The key's high bits, found by a right shift whose amount is computed at run time, give
        // the block number, so neighbouring keys share one fill.
        final int keyReminder = key >>> (ByteUtils.combine(993115750, 1213092095, -122082883, 1967905751) ^ 0x12c17c);
        // The generator is asked only when the block changes, so a run of reads inside one block
        // costs a single fillBlock.
        if(keyReminder != this.count) {
            ((KeyBlockGenerator)this.extra).fillBlock(keyReminder, secretKey);
            this.count = keyReminder;
        }
        // The data byte at key is XORed with the block byte at key % 8; for example, key 10 uses
        // block[2]. A negative key would give a negative remainder, which readRange rules out by
        // requiring a non-negative start.
        return (byte)((string.a(key) ^ secretKey[key % 8]) << 24 >> 24);
    }

    // moved verbatim from MultiModeHolder
    @Override
    public SeekResult seekTo(yi1 input, long timeUs) {
        // The search covers at most 112800 bytes, which is 600 packets of 188 bytes, or less near
        // the end of input.
        long startPosition = input.getPosition();
        int bytesToSearch = (int) Math.min(112800L, input.getLength() - startPosition);
        ByteBuffer2 packetBuffer = (ByteBuffer2) this.extra;
        packetBuffer.reset(bytesToSearch);
        // peekFully leaves the input position unchanged, so every offset below is relative to
        // startPosition.
        input.peekFully(packetBuffer.data, 0, bytesToSearch);

        int searchEnd = packetBuffer.limit;
        long endOfLastPacketPosition = -1L;
        long lastPcrPosition = -1L;
        // -9223372036854775807L marks "no timestamp" throughout this method, both here and as
        // readPcr's result.
        long lastPcrTimeUs = -9223372036854775807L;

        // The loop runs only while a whole 188-byte packet could still follow the cursor.
        while (packetBuffer.bytesLeft() >= 188) {
            byte[] data = packetBuffer.data;
            int position = packetBuffer.position;
            // Scan forward to the next sync byte
            while (position < searchEnd && data[position] != 71) {
                position++;
            }

            int nextSyncBytePosition = position + 188;
            // A packet cut off by the end of the peeked window is never parsed.
            if (nextSyncBytePosition > searchEnd) {
                // We can't read the whole packet.
                break;
            }

            // count picks the stream whose PCR is read; a packet without one yields the sentinel.
            long pcrValue = PayloadDecoder.readPcr(packetBuffer, position, this.count);
            if (pcrValue != -9223372036854775807L) {
                long pcrTimeUs = ((TimestampConverter)this.payload).adjust(pcrValue);
                // This is the first PCR past the target. With no earlier PCR the target lies
                // before the window, so kind -1 carries this time. Otherwise kind 0 points at the
                // last PCR at or before the target.
                if (pcrTimeUs > timeUs) {
                    if (lastPcrTimeUs == -9223372036854775807L) {
                        return new SeekResult(-1, pcrTimeUs, startPosition);
                    }

                    return new SeekResult(0, -9223372036854775807L, startPosition + lastPcrPosition);
                }
                lastPcrTimeUs = pcrTimeUs;
                // A PCR within 100000 µs below the target is close enough. For example, a target
                // of 5,000,000 and a PCR of 4,950,000 give 5,050,000 > 5,000,000, so the seek
                // lands on this packet.
                if (100000L + lastPcrTimeUs > timeUs) {
                    return new SeekResult(0, -9223372036854775807L, startPosition + position);
                }
                lastPcrPosition = position;
            }

            // The next scan starts one full packet after this sync byte.
            packetBuffer.setPosition(nextSyncBytePosition);
            endOfLastPacketPosition = nextSyncBytePosition;
        }

        // Every PCR was before the target, so kind -2 reports the last time and the end of the
        // last whole packet, letting the caller search further on; a window with no PCR gives
        // NO_TIMESTAMP.
        if (lastPcrTimeUs != -9223372036854775807L) {
            return new SeekResult(-2, lastPcrTimeUs, startPosition + endOfLastPacketPosition);
        } else {
            return SeekResult.NO_TIMESTAMP;
        }
    }

    // moved verbatim from MultiModeHolder
    public ArrayBackedMap build(boolean checkDuplicates) {
        // A duplicate already recorded by earlier puts fails before any map is made.
        if (checkDuplicates) {
            DuplicateEntry duplicate = (DuplicateEntry) this.extra;
            if (duplicate != null) {
                throw duplicate.toException();
            }
        }
        // create receives this builder and the first count key/value pairs laid out by put.
        ArrayBackedMap map = ArrayBackedMap.create(this.count, (Object[]) this.payload, this);
        if (checkDuplicates) {
            // extra is read again because create, holding this builder, can record a duplicate
            // while it runs.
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
        // The buffer is pointed at the static array d65.f across its whole length, dropping
        // whatever it held.
        ByteBuffer2 buffer = (ByteBuffer2) this.extra;
        byte[] empty = d65.f;
        buffer.resetData(empty, empty.length);
    }

    // moved verbatim from MultiModeHolder
    public ArrayBackedMap buildChecked() {
        return build(/* checkDuplicates= */ true);
    }

    // moved verbatim from MultiModeHolder
    public MultiModeHolderOther(KeyBlockGenerator factory) {
        // Used by the cursor: count starts at a value computed at run time and payload is that
        // cursor's own 8-byte block.
        mode = 20;
        count = ByteUtils.combine(1639930109, -1705198021, 164110942, 67728125) ^ 0x9a29828;
        payload = new byte[8];
        this.extra = factory;
    }

    // moved verbatim from MultiModeHolder
    public MultiModeHolderOther(RangeOwner owner) {
        // count starts at -1; the methods shown here never read the SparseArray or the owner.
        this.mode = 15;
        this.payload = new SparseArray<>();
        this.extra = owner;
        this.count = -1;
    }

    // moved verbatim from MultiModeHolder
    @Override
    public ads_mobile_sdk.zt3 readRange(ads_mobile_sdk.zt3 string, int inclStartKey, int exclEndKey) {
        // The range must satisfy 0 <= start <= end <= string.a.length; for example, start 3 and
        // end 3 give an empty zt3.
        if(inclStartKey < 0 || inclStartKey > exclEndKey || exclEndKey > string.a.length) {
            throw new IndexOutOfBoundsException();
        } else {
            byte[] retrievedSecretBytes = new byte[exclEndKey - inclStartKey];
            int streamBytesIndex = 0;

            while(inclStartKey < exclEndKey) {
                // Each byte goes through readByte, so block refills and the count cache apply
                // across the range.
                retrievedSecretBytes[streamBytesIndex++] = this.readByte(string, inclStartKey++);
            }

            byte[] result;
            // The result is a fresh array handed to the new zt3, separate from the working array.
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
    public MultiModeHolderOther(int processCount, TimestampConverter timestampAdjuster) {
        // count is passed to readPcr on every packet, and one ByteBuffer2 is reused by each seekTo
        // call.
        this.mode = 17;

        this.count = processCount;
        this.payload = timestampAdjuster;
        this.extra = new ByteBuffer2();
    }

    // moved verbatim from MultiModeHolder
    @Override
    public Cursor2 duplicate() {
        // The copy shares the generator but gets its own block and starting count, so reading
        // through one cursor never changes the other's block.
        return new MultiModeHolderOther((KeyBlockGenerator) this.extra);
    }

    // moved verbatim from MultiModeHolder
    public static MultiModeHolder fromXml(Resources res, int id, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlPullParser parser = res.getXml(id);
        AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        // Text and other events before the root element are skipped.
        while((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }

        // A document with no element at all ends here.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        // A root of selector is inflated as a ColorStateList and returned with its default colour;
        // any root other than gradient or selector is rejected.
        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            ColorStateList colors = ColorStateListParser.inflate(res, parser, attrs, theme);
            return new MultiModeHolder(null, colors, colors.getDefaultColor());
        }

        Shader shader;
        String gradientName = parser.getName();
        if (!gradientName.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + gradientName);
        }

        // Each attribute is read from the styleable array only when the android namespace sets it,
        // so missing coordinates stay 0.
        TypedArray a = BundleUtils.obtainAttributes(res, theme, attrs, GradientStyleables.GRADIENT);
        float startX = 0;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "startX") != null) {
            startX = a.getFloat(8, 0);
        }
        float startY = 0;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "startY") != null) {
            startY = a.getFloat(9, 0);
        }
        float endX = 0;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "endX") != null) {
            endX = a.getFloat(10, 0);
        }
        float endY = 0;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "endY") != null) {
            endY = a.getFloat(11, 0);
        }
        float centerX = 0;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "centerX") != null) {
            centerX = a.getFloat(3, 0);
        }
        float centerY = 0;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "centerY") != null) {
            centerY = a.getFloat(4, 0);
        }
        int gradientType = 0;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "type") != null) {
            gradientType = a.getInt(2, 0);
        }
        int startColor = DEFAULT_VALUE;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "startColor") != null) {
            startColor = a.getColor(0, DEFAULT_VALUE);
        }
        // This flag later chooses a three-colour gradient over a two-colour one when there are no
        // item children.
        boolean hasCenterColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "centerColor") != null;
        int centerColor = DEFAULT_VALUE;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "centerColor") != null) {
            centerColor = a.getColor(7, DEFAULT_VALUE);
        }
        int endColor = DEFAULT_VALUE;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "endColor") != null) {
            endColor = a.getColor(1, DEFAULT_VALUE);
        }
        int tileMode = 0;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "tileMode") != null) {
            tileMode = a.getInt(6, DEFAULT_VALUE);
        }
        float gradientRadius = DEFAULT_VALUE;
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                "gradientRadius") != null) {
            gradientRadius = a.getFloat(5, DEFAULT_VALUE);
        }
        // The array is released before the children are parsed, and nothing reads it after this.
        a.recycle();

        StateHolder3 store = null;
        // Children sit one level below the gradient element, and the loop below stops at the
        // gradient's own end tag.
        int innerDepth = parser.getDepth() + 1;
        ArrayList<Float> offsetList = new ArrayList<>(20);
        ArrayList<Integer> colorList = new ArrayList<>(20);

        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            int depth = parser.getDepth();
            if (depth < innerDepth && event == XmlPullParser.END_TAG) {
                break;
            }
            // Only item elements at the child depth count, so deeper elements are ignored.
            if (event == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
                TypedArray itemAttrs = BundleUtils.obtainAttributes(res, theme, attrs, GradientStyleables.GRADIENT_ITEM);
                boolean hasColor = itemAttrs.hasValue(0);
                boolean hasOffset = itemAttrs.hasValue(1);
                // Each item needs both a colour and an offset; either one missing aborts parsing.
                if (hasColor && hasOffset) {
                    int color = itemAttrs.getColor(0, DEFAULT_VALUE);
                    float offset = itemAttrs.getFloat(1, 0.F);
                    itemAttrs.recycle();

                    colorList.add(color);
                    offsetList.add(offset);
                } else {
                    throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                }
            }
        }
        // Item children take precedence over the start, center and end colour attributes.
        if(colorList.size() > 0) store = new StateHolder3(colorList, offsetList);
        if(null == store){
            if (hasCenterColor) {
                store = new StateHolder3(startColor, centerColor, endColor);
            } else {
                store = new StateHolder3(startColor, endColor);
            }
        }
        // tileMode 1 gives REPEAT, 2 gives MIRROR, and any other value gives CLAMP.
        Shader.TileMode tile = tileMode != 1
                ? (tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR)
                : Shader.TileMode.REPEAT;
        switch (gradientType) {
            // An unknown type value falls through to a linear gradient.
            default:
            case 0:
                shader = new LinearGradient(startX, startY, endX, endY, (int[]) store.colors, (float[]) store.offsets, tile);
                break;
            case 1:
                // A radial gradient without a positive radius is rejected.
                if (gradientRadius <= 0.0F) {
                    throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                }

                shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) store.colors, (float[]) store.offsets, tile);
                break;
            case 2:
                // A sweep gradient takes no tile mode, so the tileMode attribute has no effect
                // here.
                shader = new SweepGradient(centerX, centerY, (int[]) store.colors, (float[]) store.offsets);
        }

        return new MultiModeHolder(shader, null, DEFAULT_VALUE);
    }

    // moved verbatim from MultiModeHolder
    public String describePath() {
        // Entries 0 through count of payload are walked, with extra holding the index at each
        // level. A descriptor of INDEXED kind adds [i] when its index is not -1, other descriptors
        // add '.' plus descriptor.e(index) when the index is >= 0, and other objects except
        // MAP_KEY add ['key']. For example, levels holding index 2 then an INDEXED index 4 give
        // "$" + "." + e(2) + "[4]".
        StringBuilder path = new StringBuilder();
        path.append('$');
        for (int i = 0, size = this.count + 1; i < size; i++) {
            Object element = ((Object[])this.payload)[i];
            if (element instanceof cb4) {
                cb4 descriptor = (cb4) element;
                if (ObjectUtils.areEqual(descriptor.getKind(), DescriptorKinds.INDEXED)) {
                    if (((int[])this.extra)[i] != -1) path.append('[').append(((int[])this.extra)[i]).append(']');
                }  else {
                    int index = ((int[])this.extra)[i];
                    if (index >= 0) path.append('.').append(descriptor.e(index));
                }
            } else if (element != ConsumerHolder.MAP_KEY) { // Key for map
                path.append("['")
                        .append(element)
                        .append("']");
            }
        }
        return path.toString();
    }

    // moved verbatim from MultiModeHolder (public String toString()): cases no app file constructs
    public String toString() {
        switch (this.mode) {
            case 8:
                str = describePath();
                break;
        }
    }

    // Moved verbatim from MultiModeHolder: Compose's node table insert, Guava's ImmutableMap builder put/putAll and Compose's Paint setters, which no app file reaches
    public int insertNode(int atomCount, int start, int end, int place, int layer, int parent, int nextSibling, boolean appearance, boolean creaseLeft, boolean creaseRight) {
        // atomCount keeps 25 bits so it fits the low field of the third word.
        atomCount &= 0x1ffffff;
        long[] nodes = (long[]) this.payload;
        int arrayOffset = this.count;
        // Each node takes three longs. For example, count 6 puts the node at 6–8 and moves count
        // to 9.
        int requiredSize = arrayOffset + 3;
        this.count = requiredSize;
        // payload and extra grow together, at least doubling; a length of 8 with required size 9
        // becomes 16.
        if(nodes.length <= requiredSize){
            int newSize = Math.max(nodes.length * 2, requiredSize);
            this.payload = Arrays.copyOf(nodes, newSize);
            this.extra = Arrays.copyOf((long[]) this.extra, newSize);
        }
        nodes = (long[]) this.payload;
        // The first word packs start in the high 32 bits and end in the low 32; the second packs
        // place and layer the same way.
        nodes[arrayOffset] = ((long)start << 32) | ((long)end & 0xFFFFFFFFL);
        nodes[arrayOffset + 1] = ((long)place << 32) | ((long)layer & 0xFFFFFFFFL);
        int parentId = parent & 0x1ffffff;
        // The third word holds the crease and appearance flags in bits 63–61, bit 60 set, a 10-bit
        // child span in bits 50–59, the parent id in bits 25–49 and atomCount in bits 0–24.
        nodes[arrayOffset + 2] = ((creaseRight ? 1L : 0L) << 63) | ((creaseLeft ? 1L : 0L) << 62) | ((appearance ? 1L : 0L) << 61) | 0x1000000000000000L | ((long)Math.min(0, 1023) << 50) | ((long)parentId << 25) | atomCount;
        // A root node, with parent -1, leaves every other node untouched.
        if (parent == -1) return arrayOffset;

        boolean validSibling = nextSibling != -4;
        if (!validSibling) DebugChecks.fail("Inserted child " + atomCount + " without valid parent index");
        // nextSibling is taken as the parent's offset; the parent's third word must carry parentId
        // in its low 25 bits.
        int parentInfoIndex = nextSibling + 2;
        long parentInfo = nodes[parentInfoIndex];
        boolean validParent = (0x1ffffff & (int) parentInfo) == parentId;
        if (!validParent) DebugChecks.fail("Inserted child " + atomCount + " without valid parent index or parent " + parentId + " not found");

        // The span counts the nodes from the parent up to this one. For example, a parent at 0 and
        // a new node at 9 give 3. It is capped at 1023, and the mask clears bits 50–59 only.
        int childCount = (arrayOffset - nextSibling) / 3;
        // Keep the parent's flags and ids, replace its child span
        nodes[parentInfoIndex] = (parentInfo & 0xf003ffffffffffffL) | ((long)Math.min(childCount, 1023) << 50);

        return arrayOffset;
    }

    /**
     * Добавляет в map по ключу+значение
     *
     * @param key Ключ
     * @param value Значение
     */
    public void put(Object key, Object value) {
        // Entries take two slots each, key at 2*count and value at 2*count+1. For example, count 3
        // needs 8 slots and writes slots 6 and 7.
        final int requiredCapacity = (this.count + 1) * 2;
        if (requiredCapacity > ((Object[]) this.payload).length) {
            this.payload = Arrays.copyOf((Object[]) this.payload, CapacityUtils.expandedCapacity(((Object[]) this.payload).length, requiredCapacity));
        }
        ContextUtils.checkEntryNotNull(key, value);
        ((Object[]) this.payload)[this.count * 2] = key;
        ((Object[]) this.payload)[this.count * 2 + 1] = value;
        this.count++;
    }

    /**
     * Capacity is grown once for the whole set, then each entry goes through put. Repeated keys
     * are not merged here; build is where a recorded duplicate fails.
     */
    public void putAll(Set set) {
        if (set instanceof Collection) {
            int requiredCapacity = (this.count + ((Collection<?>) set).size()) * 2;
            if (requiredCapacity > ((Object[]) this.payload).length) {
                this.payload = Arrays.copyOf((Object[]) this.payload, CapacityUtils.expandedCapacity(((Object[]) this.payload).length, requiredCapacity));
            }
        }
        for (Map.Entry<?,?> entry : (Set<Map.Entry<?,?>>) set) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public void setBlendMode(int blendMode) {
        // count caches the last blend mode, so setting the same value again skips the Paint call.
        if (this.count == blendMode) return;
        this.count = blendMode;
        if (Build.VERSION.SDK_INT >= 29) {
            // API 29 and up take the blend mode directly; older releases get a PorterDuffXfermode
            // mapped by lm0.Z.
            PaintApi29.INSTANCE.setBlendMode((Paint) this.payload, blendMode);
        } else {
            ((Paint) this.payload).setXfermode(new PorterDuffXfermode(lm0.Z(blendMode)));
        }
    }

    /**
     * A long colour goes straight to Paint on API 29 and up; older releases get it converted to an
     * int ARGB by HandlerFactory.toArgb.
     */
    public void setColor(long color) {
        if (Build.VERSION.SDK_INT >= 29) {
            PaintApi29.INSTANCE.setColor((Paint) this.payload, color);
        } else {
            ((Paint) this.payload).setColor(HandlerFactory.toArgb(color));
        }
    }

    /**
     * Only 1 selects STROKE; every other value, including 0, selects FILL.
     */
    public void setStrokeStyle(int strokeStyle) {
        ((Paint) this.payload).setStyle((strokeStyle == 1) ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    // The (byte, int) constructor's kind 21 (a synchronized callback map), which no app file constructs, moved verbatim; it sets mode first, as MultiModeHolder's does
    public MultiModeHolderOther(byte marker, int mode) {
        // marker only selects this constructor. Only mode 21 builds a synchronized IndexedArrayMap
        // in payload; any other mode leaves payload and extra null and count 0.
        this.mode = mode;
        switch (mode) {
            case 21:
                this.payload = Collections.synchronizedMap(new IndexedArrayMap(0));
                this.count = 0;
                return;
        }
    }
}
