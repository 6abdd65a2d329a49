/*
 * Holds four independent groups of helpers with no shared state: a routine that places children of
 * given sizes against one end of a span, three methods that agree on the same eight subtitle MIME
 * types (accept, build a decoder, rank), a pass that rebuilds each named component of a
 * ComponentRegistrar with a new factory, and a search of the app's APK files for native libraries.
 * The only chain of calls is that findNativeLibrary and findAbiDirectories both begin with
 * getApkPaths. Because of that, APK order (base first, then splits) decides which APK is searched
 * first.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From MultiTypeHelper: library roles no app file reaches - Compose's arrangement (positionChildren), Media3's subtitle decoder factory, Firebase components' registrar wrapper. The class line as it was: public final class MultiTypeHelper implements Clipboard, TextToolbar, Decoder, Extractor, Function3, Formatter, RenderHook, SuccessContinuation, Provider, Releasable, TagProvider {

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.ComponentRegistrar;
import io.realm.Realm;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.BusProvider;

final class MultiTypeHelperLibraries {

    // moved verbatim from MultiTypeHelper
    @Override
    public void positionChildren(int size, int[] sizes, LayoutDirection layoutDirection, int[] outPosition) {
        // In the left-to-right case, current ends as the sum of all child sizes; the else branch
        // never sums, so there current starts at 0.
        int current = 0;
        if (layoutDirection == LayoutDirection.Ltr) {
            for (int i = 0, size_ = sizes.length; i < size_; i++) {
                int s = sizes[i];
                current += s;
            }
            // Children are packed flush against the far end: size 100 with sizes [20, 30] gives a
            // total of 50, a start of 50 and positions [50, 70]; if the children are larger than
            // size, the start is negative.
            int position = size - current;

            for (int i = 0, size_ = sizes.length, c = 0; i < size_; i++, c++) {
                int childSize = sizes[i];
                outPosition[c] = position;
                position += childSize;
            }
        } else {
            // Otherwise children are placed from 0 in reverse index order: sizes [20, 30] give
            // outPosition[1] = 0 and outPosition[0] = 30, and size is not used.
            for (int i = sizes.length - 1; i > -1; i--) {
                int childSize = sizes[i];
                outPosition[i] = current;
                current += childSize;
            }
        }
    }

    // moved verbatim from MultiTypeHelper
    @Override
    public final boolean isSubtitleFormat(ConfigEntry2 format) {
        final String sampleMimeType = format.mimeType;
        // Objects.equals makes a null mimeType simply return false; the same eight types are
        // handled by createDecoder and getPriority.
        return (Objects.equals(sampleMimeType, "text/x-ssa")
                || Objects.equals(sampleMimeType, "text/vtt")
                || Objects.equals(sampleMimeType, "application/x-mp4-vtt")
                || Objects.equals(sampleMimeType, "application/x-subrip")
                || Objects.equals(sampleMimeType, "application/x-quicktime-tx3g")
                || Objects.equals(sampleMimeType, "application/pgs")
                || Objects.equals(sampleMimeType, "application/dvbsubs")
                || Objects.equals(sampleMimeType, "application/ttml+xml"));
    }

    // moved verbatim from MultiTypeHelper
    @Override
    public final SubtitleDecoder createDecoder(ConfigEntry2 format) {
        final String mimeType = format.mimeType;
        List<byte[]> initializationData = format.initData;
        // A null MIME type is mapped to the empty string, so it falls to the default case instead
        // of the switch throwing on null.
        switch (mimeType == null ? "" : mimeType) {
            case "text/vtt":
                return new MultiTypeHolder(27);
            case "application/x-mp4-vtt":
                return new TaggedHandler(4);
            case "application/x-subrip":
                return new SrtDecoder();
            case "text/x-ssa":
                return new SsaDecoder(initializationData);
            case "application/dvbsubs": {
                // dvbsubs needs at least one initialization-data entry, and the first holds the
                // two page ids, read in order as unsigned 16-bit values: subtitle page first, then
                // ancillary page.
                final ByteCursor pageIds = new ByteCursor(initializationData.get(0));
                final int subtitlePageId = pageIds.readUnsignedShort();
                final int ancillaryPageId = pageIds.readUnsignedShort();
                final ComponentDefinition dvbParser = new ComponentDefinition();
                // Default paints.
                final Paint defaultStrokePaint = dvbParser.primaryPaint = new Paint();
                defaultStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                defaultStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                defaultStrokePaint.setPathEffect(null);
                final Paint defaultFillPaint = dvbParser.secondaryPaint = new Paint();
                defaultFillPaint.setStyle(Paint.Style.FILL);
                defaultFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                defaultFillPaint.setPathEffect(null);
                // Default canvas.
                dvbParser.canvas = new Canvas();
                // Default region and clut.
                dvbParser.displayDefinition = new DisplayDefinition(719, 575, 0, 719, 0, 575);
                dvbParser.clutDefinition = new ClutDefinition(0,
                        new int[] {0x00000000, 0xFFFFFFFF, 0xFF000000, 0xFF7F7F7F},
                        ComponentDefinition.getDefaultColors(), ComponentDefinition.getDefaultPositions());
                // The parser is fully set up with paints, canvas, display, colour table and page
                // ids before it is returned, so no further setup call is needed.
                dvbParser.pageComposition = new PageComposition(subtitlePageId, ancillaryPageId);
                return dvbParser;
            }
            case "application/pgs":
                return new ActionConfig(9);
            case "application/x-quicktime-tx3g":
                return new Tx3gDecoder(initializationData);
            case "application/ttml+xml":
                return new TtmlDecoder();
            // Any type outside the eight is passed to FailureThrower.error, and null is returned
            // if that call returns.
            default:
                FailureThrower.error("Unsupported MIME type: " + mimeType);
                return null;
        }
    }

    // moved verbatim from MultiTypeHelper
    @Override
    public final int getPriority(ConfigEntry2 format) {
        final String mimeType = format.mimeType;
        // Each of the eight accepted types gets a priority of 2 or 1; anything else goes to
        // FailureThrower.error and 0.
        switch (mimeType == null ? "" : mimeType) {
            case "application/x-mp4-vtt":
            case "application/x-quicktime-tx3g":
            case "application/dvbsubs":
            case "application/pgs":
                return 2;
            case "text/vtt":
            case "text/x-ssa":
            case "application/x-subrip":
            case "application/ttml+xml":
                return 1;
            default:
                FailureThrower.error("Unsupported MIME type: " + mimeType);
                return 0;
        }
    }

    // moved verbatim from MultiTypeHelper
    public final List wrapComponents(ComponentRegistrar registrar) {
        // Rebuilds the registrar's components in their original order; a component with a null
        // name is added unchanged.
        final List components = registrar.getComponents();

        final List wrapped = new ArrayList();
        for (Object component : components) {
            ComponentContainer container = (ComponentContainer) component;

            final String name = container.name;
            if (name != null) {
                final ActionDispatcher factory = new ActionDispatcher(
                        2,
                        name,
                        container
                );

                // The copy keeps every field of the original but the factory, which becomes an
                // ActionDispatcher built from the kind 2, the name and the original container.
                container = new ComponentContainer(name, container.interfaces, container.instantiation,
                        container.registration, container.dependencies, factory, container.version);
            }

            wrapped.add(container);
        }

        return wrapped;
    }

    // Moved verbatim from MultiTypeHelper: ReLinker's APK native-library lookup (findNativeLibrary, findAbiDirectories, getApkPaths), which no app file calls
    /**
     * アプリケーションパッケージに含まれているネイティブライブラリのzipエントリを見つけます。
     *
     * @param context Android context.
     * @param abis    優先度付きABI順に並んだ配列。最初から優先します。
     * @param libname アプリケーションパッケージに含まれているネイティブライブラリの名前。
     * @return ZIPファイルとそのエントリを含むContextHolder。見つからなければnull。
     */
    public static ContextHolder findNativeLibrary(
            Context context,
            String[] abis,
            String libname) {
        // Setup search paths.
        final String[] apkPaths = getApkPaths(context);
        // Each APK is tried in getApkPaths order, and the first entry found in the first APK that
        // has one wins.
        final int lengthOfApkPaths = apkPaths.length;

        for (int index = 0; index < lengthOfApkPaths; index++) {
            ZipFile zipFile = null;

            final String apk = apkPaths[index];

            // APKを開く（最大5回試行）
            for (int retry = 0, MAX_TRY = 5; retry < MAX_TRY; retry++) {
                // An APK that throws IOException on open is retried, up to five tries, before it
                // is skipped.
                try {
                    zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                    // 次の試行へ
                }
            }
            // APKが開けなければ次のAPKを試す
            if (zipFile == null) {
                continue;
            }

            // 指定されたlibnameを最大5回探す
            for (int retry = 0, MAX_TRY = 5; retry < MAX_TRY; retry++) {

                // 各ABIバージョンのデータを検索
                for (int abiIndex = 0, lengthOfAbis = abis.length; abiIndex < lengthOfAbis; abiIndex++) {

                    // Entries are looked up as lib/<abi>/<libname> with the platform separator,
                    // trying ABIs in array order so the earlier, preferred ABI wins within one
                    // APK.
                    final String path = "lib" + File.separatorChar + abis[abiIndex] + File.separatorChar + libname;
                    DebugLog.debug("Looking for %s in APK %s...", path, apk);

                    final ZipEntry zipEntry;
                    if ((zipEntry = zipFile.getEntry(path)) != null) {
                        // ライブラリを見つけた。このZIPファイルは、閉じてはいけません！
                        final ContextHolder result = new ContextHolder('\0', 10);
                        result.first = zipFile;
                        result.second = zipEntry;
                        return result;
                    }
                }
            }

            // ライブラリが無い場合
            try {
                // Only an APK with no match is closed here, and a failing close is ignored so the
                // search goes on.
                zipFile.close();
            } catch (IOException e) {
                // Ignoring this exception, we are just cleaning up
            }
        }

        // null means no APK held the library under any of the given ABIs.
        return null;
    }

    /**
     * 見つけたサポートされているすべてのABIの名前を検索します。
     *
     * @param context アプリケーションコンテキスト
     * @param libname ネイティブライブラリ
     * @return サポートされているすべてのABIの名前が含まれた文字列配列。
     */
    public static String[] findAbiDirectories(Context context, String libname) {

        // Builds a regex that captures the single folder between lib and libname; with '/' as
        // separator and libfoo.so as libname, the entry lib/arm64-v8a/libfoo.so captures
        // arm64-v8a, and the negated class stops a match across deeper folders.
        final String expression = "lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libname;

        final Pattern pattern = Pattern.compile(expression);
        final HashSet<String> directories = new HashSet<String>();

        for (String apk : getApkPaths(context)) {

            final ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
            } catch (IOException e) {
                // Unlike findNativeLibrary, an APK that fails to open is skipped with no retry.
                continue;
            }

            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                final ZipEntry zipEntry = entries.nextElement();
                final String path = zipEntry.getName();
                final Matcher matcher = pattern.matcher(path);
                if (matcher.matches()) {
                    // The HashSet drops an ABI that several APKs share, so the result has no
                    // duplicates and no set order.
                    directories.add(matcher.group(1));
                }
            }

            // Every opened APK is closed after its entries are scanned, since nothing from it is
            // returned.
            closeQuietly(zipFile);
        }

        return directories.toArray(new String[directories.size()]);
    }

    /**
     * システムが使用しているすべてのAPKの絶対パスを検索します。
     * <p>
     * アプリのAPKと分割APK（存在する場合）のことです。</p>
     *
     * @param context Android Context
     * @return APKの絶対パスを含む配列
     */
    public static String[] getApkPaths(Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        final String[] apkPaths;

        // A null or empty splitSourceDirs yields just the base APK path.
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            // モノリシック(単一)APKの場合
            apkPaths = new String[]{
                    applicationInfo.sourceDir
            };
        } else
            // 分割APKがある場合
        {
            // With two split APKs the result has three paths: the base sourceDir at index 0, then
            // the splits in their given order.
            apkPaths = new String[1 + splitSourceDirs.length];
            // モノリシックAPKが最初に追加される
            apkPaths[0] = applicationInfo.sourceDir;
            // 分割APKをコピーする
            System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.length);
        }

        return apkPaths;
    }
}
