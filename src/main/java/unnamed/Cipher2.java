/*
 * Gathers unrelated static helpers under one abstract class. They cover parsing zip headers and
 * building a path index from the entries, optimistic updates of snapshot lists, a Compose
 * preference section, set views and set equality, numeric and layout arithmetic, and settings
 * lookups with a fallback. The zip readers pass a shared ZipSource through readExtraFields. They
 * hand each extra-field record to a callback, which writes its results into holder objects that
 * the caller reads back afterwards. The snapshot-list helpers share the static lock: mutate reads
 * a record's version under it, and tryCommit compares that version and swaps items under the same
 * lock.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ads_mobile_sdk.Parsers;
import ads_mobile_sdk.SdkFlags;
import ads_mobile_sdk.SignalSource;
import ads_mobile_sdk.TimeoutLevel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.Executor;
import kotlin.coroutines.Continuation;
import jp.co.evbelio.android.launcher.R;

/**
 * Subclasses supply withPayload; the constructor taking a key only validates the key and loads it,
 * and every other member is static.
 */
public abstract class Cipher2
{
    public static final float defaultSize = 24.0f;
    public static final float defaultSizeAlt = 24.0f;
    public static final LauncherMigrationHelper migrationPoolA;
    public static final MultiTypeHelper multiTypeA;
    public static final MultiTypeHelper multiTypeB;
    public static final LauncherMigrationHelper migrationPoolB;
    public static final AnchorHolder anchorHolder;
    public static final KeyVariant noOwner;
    /**
     * Monitor guarding the version, items and structureVersion fields of snapshot list records;
     * mutate and tryCommit both synchronize on it.
     */
    public static final Object lock;
    public static final TypedToken typedToken;
    public static final TypedMarker typedMarker;
    
    /**
     * Rejects any key whose length is not exactly 32 bytes before handing it to KeyMaterial.load.
     * A null key fails on the length read.
     */
    public Cipher2(final byte[] key) {
        super();
        try {
            if (key.length != 32) {
                throw new InvalidKeyException("The key length in bytes must be 32.");
            }
            KeyMaterial.load(key);
        }
        catch (final Throwable thrown) {
            // Any failure, including the checked InvalidKeyException, leaves the constructor
            // unchanged and undeclared through rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }
    
    /**
     * Merges two strings character by character, starting with str1, so str1 must be as long as
     * str2 or exactly one character longer. For example, "ace" and "bd" give "abcde". For "ab" and
     * "abc", diff is -1, so only the error path runs.
     */
    public static String interleave(final String str1, final String str2) {
        final int diff = str1.length() - str2.length();
        String result = null;
        if (diff < 0 || diff > 1) {
            FailureThrower.error("Invalid input received");
        }
        else {
            // The capacity is the exact combined length, so the builder never has to grow.
            final StringBuilder builder = new StringBuilder(str1.length() + str2.length());
            for (int i = 0; i < str1.length(); ++i) {
                builder.append(str1.charAt(i));
                // When str1 is one longer, its last character has no partner, and this guard stops
                // charAt from reading past str2.
                if (str2.length() > i) {
                    builder.append(str2.charAt(i));
                }
            }
            result = builder.toString();
        }
        return result;
    }
    
    /**
     * Subclasses return a Cipher2 built around the given payload; this class never calls it.
     */
    public abstract Cipher2 withPayload(final Serializable p0);
    
    static {
        // The constructor arguments 5, 6, 4, 12 and 8 are passed through unexplained and are not
        // interpreted here.
        migrationPoolA = new LauncherMigrationHelper(5);
        multiTypeA = new MultiTypeHelper(5);
        multiTypeB = new MultiTypeHelper(6);
        migrationPoolB = new LauncherMigrationHelper(4);
        anchorHolder = new AnchorHolder();
        noOwner = new KeyVariant("NO_OWNER", 5);
        lock = new Object();
        typedToken = new TypedToken(12);
        typedMarker = new TypedMarker(8);
    }

    /**
     * Formats n in base 16 with a "0x" prefix, for example 255 becomes "0xff". Negative values
     * keep a minus sign after the prefix, so -1 becomes "0x-1", because Integer.toString is
     * signed.
     */
    public static final String hexString(final int n) {
        RadixChecks.checkRadix(16);
        final String digits = Integer.toString(n, 16);
        digits.getClass();
        return "0x".concat(digits);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Derives a scaling factor from heap headroom. freePercent is 100 minus the used share of
     * maxMemory. For example, a 100 MB max with 80 MB used gives 20, which is below 30, so the
     * result is 0.1 when reduced and 2.0 otherwise. From 30 to 59 the result is 0.5 or 1.5, and
     * from 60 up it stays 1.0.
     */
    public static float memoryFactor(boolean reduced) {
        final long maxMemory = Runtime.getRuntime().maxMemory();
        final long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        int freePercent;
        // A zero maxMemory would divide by zero, so -1 marks the reading as unusable and the
        // factor stays 1.0.
        if (maxMemory == 0L) {
            freePercent = -1;
        } else {
            freePercent = 100 - (int)(used * 100.0F / maxMemory);
        }
        float factor = 1.0f;
        if (freePercent >= 0) {
            if (freePercent < 30) {
                if (reduced) {
                    factor = 0.1f;
                } else {
                    factor = 2.0f;
                }
            }
            else if (freePercent < 60) {
                if (reduced) {
                    factor = 0.5f;
                } else {
                    factor = 1.5f;
                }
            }
        }
        return factor;
    }

    /**
     * Despite its name, this only passes the elevation to the background when that background is a
     * ShapeHolder; any other background is left untouched.
     */
    public static void setColorFilter(final ViewGroup viewGroup, final float elevation) {
        final Drawable background = viewGroup.getBackground();
        if (background instanceof ShapeHolder) {
            ((ShapeHolder)background).setElevation(elevation);
        }
    }

    /**
     * Appends the class name, an opening brace and the identity hash in hex, and leaves the brace
     * unclosed for the caller to finish. Anonymous classes have an empty simple name, so the fully
     * qualified name is cut after its last '.' (code 46). For example, "a.b.Outer$1" becomes
     * "Outer$1".
     */
    public static void appendIdentity(final Object o, final StringBuilder sb) {
        String simpleName = o.getClass().getSimpleName();
        if (simpleName.length() <= 0) {
            simpleName = o.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf(46);
            if (lastIndexOf > 0) {
                lastIndexOf++;
                simpleName = simpleName.substring(lastIndexOf);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(o)));
    }

    public static final String unsavableMessage(final Object o) {
        final StringBuilder sb = new StringBuilder();
        sb.append(o);
        sb.append(" cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable().");
        return sb.toString();
    }

    /**
     * Returns the alignment line's position for node. A value recorded in the node's own layout
     * result wins. Otherwise the child is asked, and its answer is shifted by one half of the
     * child's packed position. Integer.MIN_VALUE means the line is unknown.
     */
    public static final int getAlignmentLine(final PlaceableNode node, final AlignLine alignmentLine) {
        final PlaceableNode child = node.child();
        if (child == null) {
            Checks.fail("Child of " + node + " cannot be null when calculating alignment line");
        }
        // When the key is present but maps to null, neither branch returns a value and the method
        // falls through to MIN_VALUE without consulting the child.
        if (node.layoutResult().alignmentLines().containsKey(alignmentLine)) {
            final Integer value = (Integer)node.layoutResult().alignmentLines().get(alignmentLine);
            if (value != null) {
                return value;
            }
        }
        else {
            final int position = child.alignmentOf(alignmentLine);
            if (position != Integer.MIN_VALUE) {
                // Both flags are saved, forced true around node.replace(), and then restored, so
                // the replacement runs in alignment mode and leaves no lasting change to either
                // node.
                final boolean placing = child.placingForAlignment;
                final boolean shallow = node.shallowPlacing;
                child.placingForAlignment = true;
                node.shallowPlacing = true;
                node.replace();
                child.placingForAlignment = placing;
                node.shallowPlacing = shallow;
                // The position packs two 32-bit halves into a long. A HorizontalLine adds the low
                // half and any other line adds the high half. With position (5L << 32) | 7 and a
                // child result of 10, this gives 17 for a HorizontalLine and 15 otherwise.
                return position + (int)(alignmentLine instanceof HorizontalLine ? child.position() & 0xFFFFFFFFL : child.position() >> 32);
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Reads one local file header from zipSource and, when entry is given, returns a copy of entry
     * with three integers taken from the header's extra fields. The reads must follow the header
     * layout exactly, because every field position depends on the skips and length reads before
     * it.
     */
    public static final ArchiveEntry readLocalHeader(final ZipSource zipSource, final ArchiveEntry entry) {
        final int intLe = zipSource.readIntLe();
        // The first little-endian int must equal this fixed signature. Any other value is reported
        // as a mismatch with both values in hex, and nothing further is read.
        if (intLe != 67324752) {
            ErrorReporter.reportMismatch(hexString(67324752), hexString(intLe));
            return null;
        }
        zipSource.skip(2L);
        final int shortLe = zipSource.readShortLe();
        final int flags = shortLe & 0xFFFF;
        // Bit 0 of the general-purpose flags marks a form this reader refuses, so such entries
        // fail before any sizes are read.
        if ((shortLe & 0x1) != 0x0) {
            final StringBuilder sb = new StringBuilder();
            sb.append("unsupported zip: general purpose bit flag=");
            sb.append(hexString(flags));
            ZipLogger.fail(sb.toString());
            return null;
        }
        zipSource.skip(18L);
        final long nameLength = zipSource.readShortLe() & 0xFFFFL;
        final int extraLength = zipSource.readShortLe() & 0xFFFF;
        zipSource.skip(nameLength);
        // With no entry to update, the extra field is skipped whole, so the source still ends up
        // just past this header.
        if (entry == null) {
            zipSource.skip(extraLength);
            return null;
        }
        final ContextSource contextSource = new ContextSource();
        final ContextSource contextSource2 = new ContextSource();
        final ContextSource contextSource3 = new ContextSource();
        // The local reader fills the three ContextSource holders as it meets the records it
        // recognises. A holder whose record is absent keeps its default element and is passed on
        // as-is.
        readExtraFields(zipSource, extraLength, new ExtraFieldReaderLocal(zipSource, contextSource, contextSource2, contextSource3));
        final Integer first = (Integer) contextSource.element;
        final Integer second = (Integer) contextSource2.element;
        final Integer third = (Integer) contextSource3.element;
        // Every central-directory value is copied from entry unchanged; only the last three
        // arguments come from this local header.
        return new ArchiveEntry(entry.canonicalPath, entry.isDirectory, entry.comment, entry.crc, entry.compressedSize, entry.size, entry.compressionMethod, entry.offset, entry.modDate, entry.modTime, entry.modifiedAtFiletime, entry.accessedAtFiletime, entry.createdAtFiletime, first, second, third);
    }

    /**
     * Walks length bytes of extra-field records. Each record is a 2-byte id and a 2-byte size
     * followed by that many data bytes. The callback gets the id and size for each record, and any
     * data bytes it leaves unread are skipped, so the next record starts at the right place.
     */
    public static final void readExtraFields(final ZipSource zipSource, final int length, final ComposeInvoker composeInvoker) {
        final BufferSink buffer = zipSource.buffer;
        long remaining = length;
        while (remaining != 0L) {
            // Fewer than 4 bytes left cannot hold another record header, so trailing garbage fails
            // rather than being read as a record.
            if (remaining < 4L) {
                ZipLogger.fail("bad zip: truncated header in extra field");
                return;
            }
            final int headerId = zipSource.readShortLe() & 0xFFFF;
            final long dataSize = zipSource.readShortLe() & 0xFFFFL;
            final long afterHeader = remaining - 4L;
            if (afterHeader < dataSize) {
                ZipLogger.fail("bad zip: truncated value in extra field");
                return;
            }
            // The record's data is buffered before the callback runs. buffer.size therefore starts
            // out holding at least dataSize bytes, and every read the callback makes shrinks it by
            // that many.
            zipSource.require(dataSize);
            final long sizeBefore = buffer.size;
            composeInvoker.invoke(headerId, dataSize);
            // This is the count of data bytes the callback left unread. For example, with dataSize
            // 12 and a callback that reads 8, buffer.size drops by 8, so unread is 12 - 8 = 4 and
            // those 4 bytes are skipped. A negative count means the callback read into the next
            // record, so parsing stops.
            final long unread = dataSize + buffer.size - sizeBefore;
            if (unread >= 0L) {
                if (unread > 0L) {
                    buffer.skip(unread);
                }
                remaining = afterHeader - dataSize;
            }
            else {
                ZipLogger.fail(Messages.append(headerId, "unsupported zip: too many bytes processed for "));
                return;
            }
        }
    }

    /**
     * Parses one central-directory record into an ArchiveEntry. It reads the fixed fields in
     * order, then the name, then the extra fields (which may replace sizes and the offset), then
     * the comment. The result is null after any reported failure.
     */
    public static final ArchiveEntry readCentralDirectoryEntry(final ZipSource zipSource) {
        final int intLe = zipSource.readIntLe();
        if (intLe != 33639248) {
            ErrorReporter.reportMismatch(hexString(33639248), hexString(intLe));
            return null;
        }
        zipSource.skip(4L);
        final int shortLe = zipSource.readShortLe();
        final int flags = shortLe & 0xFFFF;
        if ((shortLe & 0x1) != 0x0) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append("unsupported zip: general purpose bit flag=");
            sb2.append(hexString(flags));
            ZipLogger.fail(sb2.toString());
            return null;
        }
        final int compressionMethod = zipSource.readShortLe() & 0xFFFF;
        final int modTime = zipSource.readShortLe() & 0xFFFF;
        final int modDate = zipSource.readShortLe() & 0xFFFF;
        final long crc = zipSource.readIntLe() & 0xFFFFFFFFL;
        // Sizes and offset live in mutable holders because the extra-field reader may overwrite
        // them with wider values from a zip64 record.
        final LongHolder compressedSize = new LongHolder();
        // Each unsigned 32-bit field is masked into a long, so values of 2^31 and above stay
        // positive.
        compressedSize.element = (zipSource.readIntLe() & 0xFFFFFFFFL);
        final LongHolder size = new LongHolder();
        size.element = (zipSource.readIntLe() & 0xFFFFFFFFL);
        final int nameLength = zipSource.readShortLe() & 0xFFFF;
        final int extraLength = zipSource.readShortLe() & 0xFFFF;
        final int commentLength = zipSource.readShortLe() & 0xFFFF;
        zipSource.skip(8L);
        final LongHolder offset = new LongHolder();
        offset.element = (zipSource.readIntLe() & 0xFFFFFFFFL);
        final String name = zipSource.readUtf8(nameLength);
        // A name containing a NUL character is refused outright, before it can become a path.
        if (CharKt.containsChar(name, (char)0)) {
            ZipLogger.fail("bad zip: filename contains 0x00");
            return null;
        }
        long extraSize = 0L;
        // Each 32-bit field left at its all-ones value (4294967295) needs 8 bytes of wider data in
        // the extra field. For example, size and offset both at that value give requiredZip64 =
        // 16, while no such fields give 0.
        if (size.element == 4294967295L) {
            extraSize = 8L;
        }
        long withCompressed = extraSize;
        if (compressedSize.element == 4294967295L) {
            withCompressed = extraSize + 8L;
        }
        long requiredZip64 = withCompressed;
        if (offset.element == 4294967295L) {
            requiredZip64 = withCompressed + 8L;
        }
        final ContextSource contextSource = new ContextSource();
        final ContextSource contextSource2 = new ContextSource();
        final ContextSource contextSource3 = new ContextSource();
        final BoolRef boolRef = new BoolRef();
        readExtraFields(zipSource, extraLength, new ExtraFieldReader(boolRef, requiredZip64, size, zipSource, compressedSize, offset, contextSource, contextSource2, contextSource3));
        // If any field needed wider data but the reader never set boolRef, the record is rejected
        // instead of keeping the placeholder value.
        if (requiredZip64 > 0L && !boolRef.element) {
            ZipLogger.fail("bad zip: zip64 extra required but absent");
            return null;
        }
        // The comment follows the extra field in the record, so it can only be read after
        // readExtraFields has consumed exactly extraLength bytes.
        final String comment = zipSource.readUtf8(commentLength);
        final String separator = SegmentPath.SEPARATOR;
        // The name is resolved against "/" to form the canonical path, and a trailing "/" marks a
        // directory. The three Long holders carry whatever the reader stored, possibly their
        // defaults.
        return new ArchiveEntry(DelayAction.toPath("/").resolve(name), TextChecks.endsWith(name, "/", false), comment, crc, compressedSize.element, size.element, compressionMethod, offset.element, modDate, modTime, (Long) contextSource.element, (Long) contextSource2.element, (Long) contextSource3.element, 57344);
    }

    /**
     * Accepts index only in the half-open range [0, size). For example, with size 3, indices 0 to
     * 2 pass, while -1 or 3 produce a message naming both index and size.
     */
    public static final void checkIndex(final int index, final int size) {
        if (index >= 0 && index < size) {
            return;
        }
        Preconditions2.throwIndexOutOfBounds(ClampUtil.concat("index (", index, ") is out of bound of [0, ", size, ")"));
    }

    /**
     * Keeps one LambdaState per call site. A new one, bound to the scope's coroutine context and
     * the invoker, is built only when key changed or nothing was remembered yet, so an unchanged
     * key reuses the earlier state.
     */
    public static final void rememberLambda(final ComposeInvoker composeInvoker, final ComposeScope composeScope, final Object key) {
        final TaskContext context = composeScope.coroutineContext;
        final boolean changed = composeScope.changed(key);
        Object remembered = composeScope.rememberedValue();
        if (changed || remembered == Empty.VALUE) {
            remembered = new LambdaState(context, composeInvoker);
            composeScope.updateRememberedValue(remembered);
        }
        final LambdaState lambdaState = (LambdaState)remembered;
    }

    /**
     * Emits a full-size box holding an optional panel, a full-width button and an optional badge
     * over the button's end corner. The panel and badge visibilities start from two
     * default-preference booleans and are kept in remembered state. Each rememberedValue call
     * reads the next remembered slot in order, so adding, removing or reordering these calls
     * between compositions would hand cached values to the wrong variables.
     */
    public static final void showPreferenceSection(final BaseActivity context, final String key, final String overlayValue, final String permission, final Content content, final Supplier2 supplier, final ComposeScope composeScope, final int changed) {
        supplier.getClass();
        composeScope.startRestartGroup(617376984);
        // One bit field per parameter is merged into the caller's changed bits. Each
        // changedInstance picks the higher of two values when that argument differs from the
        // previous composition, and the later masks test these fields.
        final int dirty = changed | (composeScope.changedInstance(context) ? 4 : 2) | (composeScope.changedInstance(content) ? 16384 : 8192) | (composeScope.changedInstance(supplier) ? 131072 : 65536);
        // When no tracked input changed, this returns false and the whole body is skipped via
        // skipToGroupEnd, keeping the earlier output.
        if (composeScope.shouldExecute(dirty & 0x1, (dirty & 0x12003) != 0x12002)) {
            final String string = context.getString(2131887008);
            string.getClass();
            final String string2 = context.getString(2131887010);
            string2.getClass();
            Object value = composeScope.rememberedValue();
            final LauncherMigrationHelper empty = Empty.VALUE;
            if (value == empty) {
                // The badge starts visible when the boolean stored under the first preference key
                // is false or missing; the read happens only on first composition.
                value = HandlerFactory.stateOf(!PreferenceHelper.defaultPrefs(context).getBoolean(string, false));
                composeScope.updateRememberedValue(value);
            }
            final ValueSetter2 badgeVisible = (ValueSetter2)value;
            Object value2 = composeScope.rememberedValue();
            if (value2 == empty) {
                // The panel's starting visibility is computed once and remembered as a plain
                // Boolean. It then seeds both the panelVisible state and the key passed to
                // rememberLambda.
                value2 = !PreferenceHelper.defaultPrefs(context).getBoolean(string2, false);
                composeScope.updateRememberedValue(value2);
            }
            final Boolean showPanel = (Boolean)value2;
            final boolean booleanValue = showPanel;
            Object value3 = composeScope.rememberedValue();
            if (value3 == empty) {
                value3 = HandlerFactory.stateOf(showPanel);
                composeScope.updateRememberedValue(value3);
            }
            final ValueSetter2 panelVisible = (ValueSetter2)value3;
            final int contentFlags = dirty & 0xE000;
            // Equals 1 when the content parameter's field in dirty holds the changed value
            // (16384), so the PanelEffect is rebuilt around the new content.
            final int contentChanged = contentFlags == 16384 ? 1 : 0;
            Object value4 = composeScope.rememberedValue();
            if (contentChanged != 0 || value4 == empty) {
                value4 = new PanelEffect(booleanValue, content, null);
                composeScope.updateRememberedValue(value4);
            }
            rememberLambda((ComposeInvoker)value4, composeScope, showPanel);
            final long buttonColor = ComposeUi.resolveColorLong(2131100807, composeScope);
            final long badgeColor = ComposeUi.resolveColorLong(2131099810, composeScope);
            final float buttonCorner = DimenResolver.dimension(R.dimen.theme_rounded_corner_radius, composeScope);
            final long panelColor = ComposeUi.resolveColorLong(R.color.preference_background, composeScope);
            final long titleColor = ComposeUi.resolveColorLong(R.color.title_edit_guide_secondary, composeScope);
            final long summaryColor = ComposeUi.resolveColorLong(2131100794, composeScope);
            final long summaryColorAlt = ComposeUi.resolveColorLong(2131100794, composeScope);
            final long accentColor = ComposeUi.resolveColorLong(R.color.color, composeScope);
            final long dividerColor = ComposeUi.resolveColorLong(2131100789, composeScope);
            final float badgeVertical = DimenResolver.dimension(R.dimen.spacing, composeScope);
            final float badgeHorizontal = DimenResolver.dimension(R.dimen.diy_select_list_padding, composeScope);
            final float itemSpacing = DimenResolver.dimension(R.dimen.top_margin, composeScope);
            final float panelSpacing = DimenResolver.dimension(R.dimen.drawer_ad_margin, composeScope);
            final float buttonHeight = DimenResolver.dimension(2131166490, composeScope);
            final float badgeCorner = DimenResolver.dimension(2131166488, composeScope);
            final float badgeOffsetY = DimenResolver.dimension(2131166489, composeScope);
            final float iconSize = DimenResolver.dimension(R.dimen.drawer_corner_radius, composeScope);
            final float panelPadding = DimenResolver.dimension(2131166495, composeScope);
            final float titleTextSize = DimenResolver.dimension(2131166553, composeScope);
            final float bodyTextSize = DimenResolver.dimension(2131166549, composeScope);
            final float captionTextSize = DimenResolver.dimension(2131166548, composeScope);
            final ScreenDensity density = (ScreenDensity)composeScope.consume(LocalMissingReporter.density);
            // The remembered unit for a text size is recomputed only when the density or that
            // dimension changes. The conversion runs once per change rather than on every
            // recomposition, and the same pattern repeats for the body and caption sizes.
            final boolean titleChanged = composeScope.changed(density) | composeScope.changedValue(titleTextSize);
            Object value5 = composeScope.rememberedValue();
            if (titleChanged || value5 == empty) {
                final long packed = density.toUnit(titleTextSize);
                final PackedUnit unit = new PackedUnit(packed);
                composeScope.updateRememberedValue(unit);
                value5 = unit;
            }
            final long titleSp = ((PackedUnit)value5).packed;
            final boolean bodyChanged = composeScope.changed(density) | composeScope.changedValue(bodyTextSize);
            Object value6 = composeScope.rememberedValue();
            if (bodyChanged || value6 == empty) {
                final long packed = density.toUnit(bodyTextSize);
                final PackedUnit unit = new PackedUnit(packed);
                composeScope.updateRememberedValue(unit);
                value6 = unit;
            }
            final long bodySp = ((PackedUnit)value6).packed;
            final boolean captionChanged = composeScope.changed(density) | composeScope.changedValue(captionTextSize);
            Object value7 = composeScope.rememberedValue();
            if (captionChanged || value7 == empty) {
                final long packed = density.toUnit(captionTextSize);
                value7 = new PackedUnit(packed);
                composeScope.updateRememberedValue(value7);
            }
            final long captionSp = ((PackedUnit)value7).packed;
            Object value8 = composeScope.rememberedValue();
            if (value8 == empty) {
                value8 = new PanelState();
                composeScope.updateRememberedValue(value8);
            }
            final PanelState panelHostState = (PanelState)value8;
            final ContextFilter rootModifier = ModifierUtils.fillHeight(ModifierUtils.fillWidth(1.0f));
            final LayoutPolicy rootPolicy = BoxPolicies.create(ConsumerHolder.startAlignment, false);
            final int rootKeyHash = KeyHashes.current(composeScope);
            final LocalsMap rootLocals = composeScope.currentLocals();
            final ContextFilter rootMaterialized = AnchorFrameHelper.materialize(composeScope, rootModifier);
            ComposeUi.COMPANION.getClass();
            composeScope.startNode();
            // While inserting, a new node is created; otherwise the existing node at this position
            // is reused and only its changed properties are updated below.
            if (composeScope.inserting) {
                composeScope.createNode();
            }
            else {
                composeScope.useNode();
            }
            final NodeSetter setPolicy = NodeSetters.policy;
            NodeUpdater.update(setPolicy, composeScope, rootPolicy);
            final NodeSetter setLocals = NodeSetters.locals;
            NodeUpdater.update(setLocals, composeScope, rootLocals);
            final NodeSetter setKeyHash = NodeSetters.keyHash;
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered copy, which avoids a redundant apply on every pass.
            if (composeScope.inserting || !ValueChecks.areEqual(composeScope.rememberedValue(), rootKeyHash)) {
                composeScope.updateRememberedValue(rootKeyHash);
                composeScope.apply(rootKeyHash, setKeyHash);
            }
            final NodeSetter setModifier = NodeSetters.modifier;
            NodeUpdater.update(setModifier, composeScope, rootMaterialized);
            float vertical;
            float corner;
            long titleSize;
            float horizontal;
            String firstKey;
            // Both branches open and close a group with its own fixed key, so the group structure
            // is the same in either case. The else branch also copies the same locals that the
            // panel branch assigns inline, so later code sees identical values either way.
            if ((Boolean)panelVisible.getValue()) {
                composeScope.startGroup(-1131988298);
                final ListConfig listConfig = new ListConfig(22);
                final int dismissChanged = contentFlags == 16384 ? 1 : 0;
                Object onDismiss = composeScope.rememberedValue();
                // The dismiss callback captures content and panelVisible, so it is rebuilt when
                // content's changed bits say it differs.
                if (dismissChanged != 0 || onDismiss == empty) {
                    onDismiss = new DispatchCallable(18, content, panelVisible);
                    composeScope.updateRememberedValue(onDismiss);
                }
                Panel.show(panelHostState, (Supplier2)onDismiss, listConfig,
                        NetworkUtils.composableLambda(-35501417,
                        new ItemLayoutContent(corner = buttonCorner, panelColor, panelSpacing, panelPadding, context, titleColor, titleSize = titleSp, vertical = badgeVertical, summaryColor, captionSp, itemSpacing, string2, content, horizontal = badgeHorizontal, summaryColorAlt, bodySp,
                        iconSize, accentColor, firstKey = string, supplier, panelVisible, badgeVisible, dividerColor), composeScope), composeScope, 3462);
                composeScope.endGroup(false);
            }
            else {
                corner = buttonCorner;
                vertical = badgeVertical;
                horizontal = badgeHorizontal;
                firstKey = string;
                titleSize = titleSp;
                composeScope.startGroup(-1127259868);
                composeScope.endGroup(false);
            }
            final ContextFilter boxModifier = ModifierUtils.fillHeight(ModifierUtils.fillWidth(1.0f));
            final BoxAlignment center = ConsumerHolder.centerAlignment;
            final LayoutPolicy boxPolicy = BoxPolicies.create(center, false);
            final int boxKeyHash = KeyHashes.current(composeScope);
            final LocalsMap boxLocals = composeScope.currentLocals();
            final ContextFilter boxMaterialized = AnchorFrameHelper.materialize(composeScope, boxModifier);
            composeScope.startNode();
            if (composeScope.inserting) {
                composeScope.createNode();
            }
            else {
                composeScope.useNode();
            }
            NodeUpdater.update(setPolicy, composeScope, boxPolicy);
            NodeUpdater.update(setLocals, composeScope, boxLocals);
            if (composeScope.inserting || !ValueChecks.areEqual(composeScope.rememberedValue(), boxKeyHash)) {
                composeScope.updateRememberedValue(boxKeyHash);
                composeScope.apply(boxKeyHash, setKeyHash);
            }
            NodeUpdater.update(setModifier, composeScope, boxMaterialized);
            final ShapeSpec shapeSpec = ShapePresets.DEFAULT;
            final long darkColor = Colors2.DARK;
            final long clearColor = Colors2.CLEAR;
            final ColorScheme2 scheme = (ColorScheme2)composeScope.consume(ColorTokens.localScheme);
            ButtonColors2 defaults = scheme.cachedButtonColors;
            // The default button colors are resolved from the scheme's tokens once and then cached
            // on the scheme; later calls reuse that object until the scheme is replaced.
            if (defaults == null) {
                defaults = new ButtonColors2(ColorTokens.resolve(scheme, Commons.containerToken), ColorTokens.resolve(scheme, Commons.contentToken), Colors2.withAlpha(ColorTokens.resolve(scheme, Commons.disabledContainerToken), Commons.disabledContainerAlpha),
                        Colors2.withAlpha(ColorTokens.resolve(scheme, Commons.disabledContentToken), Commons.disabledContentAlpha));
                scheme.cachedButtonColors = defaults;
            }
            // A color value of 16L means no explicit color, so the default from the cached scheme
            // colors is used instead. Any other value is taken as given.
            final long containerColor = buttonColor != 16L ? buttonColor : defaults.container;
            final long contentColor = darkColor != 16L ? darkColor : defaults.content;
            final long disabledContainerColor = clearColor != 16L ? clearColor : defaults.disabledContainer;
            final long disabledContentColor = clearColor != 16L ? clearColor : defaults.disabledContent;
            final ButtonColors2 colors = new ButtonColors2(containerColor, contentColor, disabledContainerColor, disabledContentColor);
            final CornerShape buttonShape = RoundedShapes.of(corner);
            final ContextFilter buttonModifier = ModifierUtils.height(ModifierUtils.fillWidth(1.0f), buttonHeight);
            // The click listener is rebuilt when context or the first preference key changes, or
            // when supplier's bits in dirty equal 131072, its changed value.
            final boolean clickChanged = composeScope.changedInstance(context) | composeScope.changed(firstKey) | (dirty & 0x70000) == 131072;
            Object onClick = composeScope.rememberedValue();
            if (clickChanged || onClick == empty) {
                final ListenerAdapter listener = new ListenerAdapter(context, firstKey, supplier, badgeVisible, 2);
                composeScope.updateRememberedValue(listener);
                onClick = listener;
            }
            AppHelper.renderSurface((Supplier2)onClick, buttonModifier, false, buttonShape, colors, null, null, NetworkUtils.composableLambda(-1373969324, new Overlay(context, titleSize), composeScope), composeScope, 805306368);
            if ((Boolean)badgeVisible.getValue()) {
                composeScope.startGroup(-516302535);
                final BoxAlignment end = ConsumerHolder.endAlignment;
                // Built outward from an end-aligned modifier: it is shifted up and back by the
                // spacing and offset dimensions, clipped to a rounded shape, filled with the badge
                // color and padded. Padding is applied last, so the background spans the padded
                // area.
                final ContextFilter badgeModifier = ModifierOps.padding(Backgrounds.background(ModifierOps.clip(ValueChecks.align(ModifierRoot.EMPTY, end).then(new BcRef(-vertical, -badgeOffsetY)), RoundedShapes.of(badgeCorner)), badgeColor, ShapeDefaults2.RECT), horizontal, vertical);
                final LayoutPolicy badgePolicy = BoxPolicies.create(center, false);
                final int badgeKeyHash = KeyHashes.current(composeScope);
                final LocalsMap badgeLocals = composeScope.currentLocals();
                final ContextFilter badgeMaterialized = AnchorFrameHelper.materialize(composeScope, badgeModifier);
                composeScope.startNode();
                if (composeScope.inserting) {
                    composeScope.createNode();
                }
                else {
                    composeScope.useNode();
                }
                NodeUpdater.update(setPolicy, composeScope, badgePolicy);
                NodeUpdater.update(setLocals, composeScope, badgeLocals);
                if (composeScope.inserting || !ValueChecks.areEqual(composeScope.rememberedValue(), badgeKeyHash)) {
                    composeScope.updateRememberedValue(badgeKeyHash);
                    composeScope.apply(badgeKeyHash, setKeyHash);
                }
                NodeUpdater.update(setModifier, composeScope, badgeMaterialized);
                final String string3 = context.getString(2131886384);
                string3.getClass();
                LabelText.text(string3, null, darkColor, bodySp, ShapeToken.medium, 0L, 0L, 0, false, 0, 0, null, composeScope, 1573248, 262058);
                // endGroup(true) closes the badge's layout node and the following endGroup(false)
                // closes its keyed group, matching the startNode and startGroup calls above.
                composeScope.endGroup(true);
                composeScope.endGroup(false);
            }
            else {
                composeScope.startGroup(-515621186);
                composeScope.endGroup(false);
            }
            // These close the centered box node and then the root node, in reverse order of their
            // startNode calls.
            composeScope.endGroup(true);
            composeScope.endGroup(true);
        }
        else {
            composeScope.skipToGroupEnd();
        }
        // A non-null update means the section can be recomposed on its own. The stored lambda
        // captures every original argument, including the unmodified changed bits, so a rerun
        // calls this method with the same inputs.
        final ScopeUpdate scopeUpdate = composeScope.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new ComposeLambda(context, key, overlayValue, permission, content, supplier, changed);
        }
    }
    
    /**
     * Wraps set in a filtered view. If set is already a filtering view, the two predicates are
     * combined over its unfiltered backing set rather than stacking a second wrapper. A SortedSet
     * yields a FilteringSortedSet, so the sorted type is kept.
     */
    public static FilteringSet filterSet(final Set set, final Predicate2 predicate2) {
        if (set instanceof SortedSet) {
            final SortedSet set2 = (SortedSet)set;
            if (set2 instanceof FilteringSet) {
                final FilteringSet set3 = (FilteringSet)set2;
                return new FilteringSortedSet((SortedSet)set3.unfiltered, new ComposedPredicate(Arrays.asList(new Predicate2[]{set3.predicate, predicate2})));
            }
            return new FilteringSortedSet(set2, predicate2);
        }
        else {
            if (set instanceof FilteringSet) {
                final FilteringSet set4 = (FilteringSet)set;
                return new FilteringSet((Set)set4.unfiltered, new ComposedPredicate(Arrays.asList(new Predicate2[]{set4.predicate, predicate2})));
            }
            set.getClass();
            return new FilteringSet(set, predicate2);
        }
    }
    
    /**
     * Applies the usual Set equality: the same reference, or any Set of equal size that this set
     * fully contains. A ClassCastException or NullPointerException thrown by containsAll counts as
     * not equal rather than propagating.
     */
    public static boolean setEquals(final Set set, final Object o) {
        final boolean result = true;
        if (set != o) {
            if (!(o instanceof Set)) {
                return false;
            }
            try {
                final Set set2 = (Set)o;
                if (set.size() != set2.size() || !set.containsAll(set2)) {
                    return false;
                }
            }
            catch (final ClassCastException | NullPointerException ex) {
                return false;
            }
            return result;
        }
        return true;
    }
    
    /**
     * Sums element hash codes with null counted as 0, so the result does not depend on iteration
     * order. Overflow wraps silently, and the double bitwise-not leaves the value unchanged.
     */
    public static int setHashCode(final Set set) {
        int hash = 0;
        for (final Object element : set) {
            hash = ~~(hash + (element != null ? element.hashCode() : 0));
        }
        return hash;
    }
    
    /**
     * True only when the sheet's state value is not the unset marker and at least one of the two
     * action keys is present in its config.
     */
    public static final boolean isEligible(final Sheet sheet) {
        final AttrKey key = Attrs.stateKey;
        final ByteBlocks config = sheet.config;
        final Object value = config.getOrNull(key);
        return !ValueChecks.areEqual(value == null ? null : value, ConsumerHolder.unsetMarker) && (config.contains(SheetKeys.primaryAction) || config.contains(SheetKeys.secondaryAction));
    }
    
    /**
     * Returns the 5-bit field starting at bit shift. For example, n = 704 and shift = 5 give 704
     * >> 5 = 22, and 22 & 31 = 22. The arithmetic shift matters only for fields reaching the sign
     * bit.
     */
    public static final int extractField(final int n, final int shift) {
        return n >> shift & 0x1F;
    }
    
    /**
     * Maps value through a piecewise-linear curve given by sorted inputs and matching outputs,
     * using |value| and restoring the sign at the end. For example, inputs {1, 3} and outputs {10,
     * 30} give 20 for 2, and -20 for -2.
     */
    public static float interpolate(final float value, final float[] inputs, final float[] outputs) {
        final float abs = Math.abs(value);
        final float signum = Math.signum(value);
        int binarySearch = Arrays.binarySearch(inputs, abs);
        if (binarySearch >= 0) {
            return signum * outputs[binarySearch];
        }
        // The adjustment turns binarySearch's negative insertion result into the index of the
        // first input greater than abs. For example, abs = 2 in {1, 3} returns -2, which gives
        // upper = 1 and lower = 0.
        binarySearch++;
        final int upper = -binarySearch;
        final int lower = upper - 1;
        // Beyond the last input, the curve continues along the line through the origin and the
        // last point. For example, inputs {1, 3} and outputs {10, 30} give 50 for a value of 5.
        // The sign is already in value, so it is not applied again.
        if (lower >= inputs.length - 1) {
            final float lastInput = inputs[inputs.length - 1];
            final float lastOutput = outputs[inputs.length - 1];
            if (lastInput == 0.0f) {
                return 0.0f;
            }
            return lastOutput / lastInput * value;
        }
        float endOutput;
        float endInput;
        float startInput;
        float startOutput;
        // Below the first input, the segment starts at (0, 0), so small values scale toward the
        // first output.
        if (lower == -1) {
            endInput = inputs[0];
            endOutput = outputs[0];
            startInput = 0.0f;
            startOutput = 0.0f;
        }
        else {
            startInput = inputs[lower];
            endInput = inputs[upper];
            startOutput = outputs[lower];
            endOutput = outputs[upper];
        }
        // The fraction is clamped to [0, 1] and set to 0 when the two inputs are equal, which
        // avoids a division by zero on repeated inputs.
        return ((endOutput - startOutput) * Math.max(0.0f, Math.min(1.0f, startInput == endInput ? 0.0f : (abs - startInput) / (endInput - startInput))) + startOutput) * signum;
    }
    
    /**
     * Type 1 selects RoundedCorner; 0 and every other value fall back to DefaultCorner.
     */
    public static CornerTreatment2 createAdapter(final int type) {
        CornerTreatment2 cornerTreatment2 = null;
        switch (type) {
            default: {
                cornerTreatment2 = new DefaultCorner();
                break;
            }
            case 1: {
                cornerTreatment2 = new RoundedCorner();
                break;
            }
            case 0: {
                cornerTreatment2 = new DefaultCorner();
                break;
            }
        }
        return cornerTreatment2;
    }

    public Cipher2() {
    }

    /**
     * Applies block to a builder of the list's current items and commits the rebuilt items with
     * optimistic concurrency. If another writer bumped the version in the meantime, the commit
     * fails and the loop reruns block on fresh items, so block may run more than once. The return
     * value is block's result cast to Boolean.
     */
    public static final boolean mutate(final SnapshotList list, final UnaryFunction block) {
        while (true) {
            int version;
            PersistentItems items;
            // The version and items are captured together under the lock, so the later commit
            // compares against the version that produced these exact items.
            synchronized (lock) {
                final SnapshotListRecord record = list.firstRecord;
                record.getClass();
                final SnapshotListRecord current = (SnapshotListRecord)SnapshotRegistry.current(record);
                version = current.version;
                items = current.items;
            }
            items.getClass();
            final ItemsBuilder builder = items.builder();
            final Object result = block.invoke(builder);
            final PersistentItems updated = builder.build();
            // When block left the items equal, nothing is written and no write notification is
            // sent.
            if (!ValueChecks.areEqual(updated, items)) {
                final SnapshotListRecord record = list.firstRecord;
                record.getClass();
                StateSnapshot snapshot;
                boolean committed;
                synchronized (SnapshotRegistry.lock) {
                    snapshot = SnapshotRegistry.currentSnapshot();
                    committed = tryCommit((SnapshotListRecord)SnapshotRegistry.writable(record, list, snapshot), version, updated, true);
                }
                // The write is reported to the snapshot whether or not the commit succeeded; a
                // failed commit then loops back to retry.
                SnapshotRegistry.notifyWrite(snapshot, list);
                if (!committed) {
                    continue;
                }
            }
            return (Boolean)result;
        }
    }

    /**
     * Sizes a HashSet so that expectedSize elements fit under the 0.75 load factor without
     * resizing. Small counts use expectedSize + 1, for example 2 gives 3, and only this branch
     * checks for a negative argument. Larger counts use ceil(n / 0.75), for example 10 gives 14,
     * capped at Integer.MAX_VALUE from 2^30 up.
     */
    public static HashSet newHashSet(final int expectedSize) {
        int capacity;
        if (expectedSize < 3) {
            ArgChecks.checkNonNegative(expectedSize, "expectedSize");
            capacity = expectedSize + 1;
        }
        else {
            capacity = expectedSize < 1073741824 ? (int)Math.ceil(expectedSize / 0.75) : Integer.MAX_VALUE;
        }
        return new HashSet<>(capacity);
    }

    /**
     * The length check runs before BigDecimal parses the string, so oversized strings are refused
     * cheaply. After parsing, any scale with an absolute value of 10000 or more is refused, for
     * example "1E-10000".
     */
    public static BigDecimal parseDecimal(final String s) {
        checkLength(s);
        final BigDecimal decimal = new BigDecimal(s);
        if (Math.abs((long)decimal.scale()) >= 10000L) {
            throw new NumberFormatException("Number has unsupported scale: ".concat(s));
        }
        return decimal;
    }

    /**
     * Lays the sizes out one after another, centred in totalSize, and writes each start rounded to
     * the nearest int. For totalSize 100 and sizes {20, 30}, the free space is 50, so layout
     * starts at 25. Forward order gives {25, 45}. Reverse places the last item first, giving {55,
     * 25}.
     */
    public static void centerPositions(final int totalSize, final int[] sizes, final int[] outPositions, final boolean reverse) {
        int index = 0;
        int consumed = 0;
        for (final int size : sizes) {
            consumed += size;
        }
        // When the sizes exceed totalSize, this start is negative and the items overflow equally
        // on both sides.
        float current = (totalSize - consumed) / 2.0f;
        if (!reverse) {
            final int length = sizes.length;
            int position = 0;
            while (index < length) {
                final int size = sizes[index];
                outPositions[position] = Math.round(current);
                current += (float)size;
                index++;
                position++;
            }
        }
        else {
            for (int position = sizes.length - 1; -1 < position; position--) {
                final int size = sizes[position];
                outPositions[position] = Math.round(current);
                current += (float)size;
            }
        }
    }

    /**
     * Sums the elevations of every View ancestor, because a ShapeHolder's shadow depends on the
     * height of the views above it. The work runs only when the drawable's overlay exists and is
     * enabled.
     */
    public static void applyParentElevation(final View view, final ShapeHolder drawable) {
        final ShapeOverlay overlay = drawable.state.overlay;
        if (overlay != null && overlay.enabled) {
            ViewParent parent = view.getParent();
            float elevation = 0.0f;
            for (; parent instanceof View; parent = parent.getParent()) {
                elevation += ((View)parent).getElevation();
            }
            final ShapeState state = drawable.state;
            // The shadow is refreshed only when the summed elevation actually changed, so repeated
            // calls with a stable hierarchy cost only the ancestor walk.
            if (state.parentElevation != elevation) {
                state.parentElevation = elevation;
                drawable.refreshShadow();
            }
        }
    }

    /**
     * Applies the ancestor elevation only when the group's background is a ShapeHolder; any other
     * background is left untouched.
     */
    public static void updateElevation(final ViewGroup group) {
        final Drawable background = group.getBackground();
        if (background instanceof ShapeHolder) {
            applyParentElevation(group, (ShapeHolder)background);
        }
    }

    /**
     * Runs block with receiver and a continuation scoped to context, after installing
     * countOrElement as the thread's context value. The finally block restores the previous value
     * even when block throws, so the thread is never left holding the wrong context.
     */
    public static final Object callInContext(final TaskContext context, final Object receiver, final Object countOrElement, final ComposeInvoker block, final Continuation continuation) {
        final Object previous = ThreadContexts.update(context, countOrElement);
        Object result;
        try {
            final ScopedContinuation scoped = new ScopedContinuation(continuation, context);
            TypeChecks.ensureArity(2, block);
            result = block.invoke(receiver, scoped);
        }
        finally {
            ThreadContexts.restore(context, previous);
        }
        // A suspended result is returned unchanged; the only extra step is the null check on
        // continuation.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            continuation.getClass();
        }
        return result;
    }

    /**
     * Maps 0 to 1 and 2 to 3; every other value, including 1, maps to 2.
     */
    public static int toLevel(final int value) {
        if (value != 0) {
            if (value != 1 && value == 2) {
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Looks up a millisecond timeout keyed by the source's number as a string. The primary
     * settings are tried first, then the fallback. Any exception in either lookup, including a
     * missing key caught by the null check, moves to the next option, and defaultValue is returned
     * when both fail.
     */
    public static long readTimeout(final SettingsObject primary, final SettingsObject fallback, final SignalSource source, final long defaultValue) {
        final TimeUnit2 unit = TimeUnit2.MILLISECONDS;
        try {
            final LauncherMigrationHelper defaultDuration = Durations.DEFAULT;
            final SettingsValue value = primary.get(String.valueOf(source.getNumber()));
            value.getClass();
            return DurationMath.convert(value.asLong(), unit);
        }
        catch (final Exception e) {
            try {
                final LauncherMigrationHelper defaultDuration = Durations.DEFAULT;
                final SettingsValue value = fallback.get(String.valueOf(source.getNumber()));
                value.getClass();
                return DurationMath.convert(value.asLong(), unit);
            }
            catch (final Exception e1) {
                return defaultValue;
            }
        }
    }

    /**
     * The flag "gads:signal_source_timeouts_ms" supplies the primary map. The built-in defaults
     * serve both as that flag's default and as the fallback, and the MEDIUM level's millis is used
     * when neither map has an entry for the source.
     */
    public static long signalTimeout(final SdkFlags flags, final SignalSource source) {
        source.getClass();
        final SettingsObject defaults = SdkFlags.SIGNAL_SOURCE_TIMEOUTS;
        defaults.getClass();
        return readTimeout((SettingsObject)flags.get("gads:signal_source_timeouts_ms", defaults, Parsers.OBJECT_PARSER), defaults, source,
                TimeoutLevel.MEDIUM.millis);
    }

    /**
     * Same primary-then-fallback lookup as readTimeout, but reading a boolean; any failure in both
     * lookups yields false.
     */
    public static boolean isEnabled(final SettingsObject primary, final SettingsObject fallback, final SignalSource source) {
        try {
            final SettingsValue value = primary.get(String.valueOf(source.getNumber()));
            value.getClass();
            return value.asBoolean();
        }
        catch (final Exception e) {
            try {
                final SettingsValue value = fallback.get(String.valueOf(source.getNumber()));
                value.getClass();
                return value.asBoolean();
            }
            catch (final Exception e1) {
                return false;
            }
        }
    }

    /**
     * An ExecutorDispatcher that already wraps an executor hands that executor back directly.
     * Anything else is wrapped in a DispatcherExecutor, so converting back and forth does not nest
     * adapters.
     */
    public static final Executor asExecutor(final Dispatcher2 dispatcher) {
        ExecutorDispatcher executorDispatcher;
        if (dispatcher instanceof ExecutorDispatcher) {
            executorDispatcher = (ExecutorDispatcher)dispatcher;
        }
        else {
            executorDispatcher = null;
        }
        if (executorDispatcher != null) {
            final Executor executor = executorDispatcher.executor();
            if (executor != null) {
                return executor;
            }
        }
        return new DispatcherExecutor(dispatcher);
    }

    /**
     * Compare-and-set on the record's version under the lock. Items are stored and the version
     * bumped only when the version still equals expectedVersion, and the structure counter moves
     * as well only for structural changes. For example, expectedVersion 4 against a record at
     * version 4 commits and leaves version 5; against version 5 it changes nothing and returns
     * false.
     */
    public static final boolean tryCommit(final SnapshotListRecord record, final int expectedVersion, final PersistentItems items, final boolean structural) {
        boolean committed;
        synchronized (lock) {
            final int version = record.version;
            if (version == expectedVersion) {
                record.items = items;
                committed = true;
                if (structural) {
                    record.structureVersion++;
                }
                record.version = version + 1;
            }
            else {
                committed = false;
            }
        }
        return committed;
    }

    /**
     * Builds a path-to-entry map that starts with a synthetic root directory at "/". The entries
     * are sorted first, and each new entry is linked into its parent's children. Missing ancestor
     * directories are created on the way up, so every path in the map can be reached from the
     * root.
     */
    public static final LinkedHashMap buildIndex(final ArrayList entries) {
        final String separator = SegmentPath.SEPARATOR;
        final Pair2[] pairs = new Pair2[1];
        final SegmentPath root = DelayAction.toPath("/");
        final ArchiveEntry rootEntry = new ArchiveEntry(root, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
        pairs[0] = new Pair2(root, rootEntry);
        final LinkedHashMap map = MapOps.linkedMapOf(pairs);
        for (ArchiveEntry entry : (List<ArchiveEntry>)CollectionOps.sortedWith(entries, new EntryComparator(19))) {
            // Linking runs only when the path was not already in the map. A duplicate path
            // replaces the earlier entry and adds no new child link.
            if ((ArchiveEntry)map.put(entry.canonicalPath, entry) == null) {
                // Climbs one level at a time. For "/a/b/c" with only "/" present, it creates
                // "/a/b" and "/a" as directory entries, links "/a/b/c" under "/a/b", "/a/b" under
                // "/a", and "/a" under the root. It stops at the first ancestor already in the
                // map, or at a path with no parent.
                while (true) {
                    final SegmentPath path = entry.canonicalPath;
                    final SegmentPath parentPath = path.parent();
                    if (parentPath == null) {
                        break;
                    }
                    final ArchiveEntry parentEntry = (ArchiveEntry)map.get(parentPath);
                    if (parentEntry != null) {
                        parentEntry.children.add(path);
                        break;
                    }
                    entry = new ArchiveEntry(parentPath, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
                    map.put(parentPath, entry);
                    entry.children.add(path);
                }
            }
        }
        return map;
    }

    /**
     * Refuses strings longer than 10000 characters. Only the first 30 characters go into the
     * message, and since the string is longer than 10000 here, the substring call cannot fail.
     */
    public static void checkLength(final String s) {
        if (s.length() > 10000) {
            throw new NumberFormatException("Number string too large: " + s.substring(0, 30) + "...");
        }
    }

    /**
     * Inverse of asExecutor: a DispatcherExecutor yields its wrapped dispatcher, and any other
     * executor is wrapped in a new ExecutorDispatcherImpl.
     */
    public static final Dispatcher2 asDispatcher(final Executor executor) {
        DispatcherExecutor dispatcherExecutor;
        if (executor instanceof DispatcherExecutor) {
            dispatcherExecutor = (DispatcherExecutor)executor;
        }
        else {
            dispatcherExecutor = null;
        }
        if (dispatcherExecutor != null) {
            final Dispatcher2 dispatcher = dispatcherExecutor.dispatcher;
            if (dispatcher != null) {
                return dispatcher;
            }
        }
        return new ExecutorDispatcherImpl(executor);
    }

    /**
     * Resolves the list's record that is readable in the current snapshot, recording the read with
     * the snapshot system.
     */
    public static final SnapshotListRecord readableRecord(final SnapshotList list) {
        final SnapshotListRecord record = list.firstRecord;
        record.getClass();
        return (SnapshotListRecord)SnapshotRegistry.readable(record, list);
    }

    /**
     * Reads structureVersion from the current record without registering a read. tryCommit raises
     * this counter on each structural commit, so callers can compare two readings to spot
     * structural changes.
     */
    public static final int structureVersion(final SnapshotList list) {
        final SnapshotListRecord record = list.firstRecord;
        record.getClass();
        return ((SnapshotListRecord)SnapshotRegistry.current(record)).structureVersion;
    }

    /**
     * Both sets must be non-null and are checked before the view is built. The view holds both
     * sets rather than merging them.
     */
    public static CombinedSetView combine(final Set set, final ReadOnlySet other) {
        Commons.requireNonNull(set, "set1");
        Commons.requireNonNull(other, "set2");
        return new CombinedSetView(set, other);
    }
}
