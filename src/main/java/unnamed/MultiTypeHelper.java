package unnamed;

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
// import com.google.firebase.components.ComponentRegistrar;  (only MultiTypeHelperLibraries uses it)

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

/**
 * One class serves many interfaces. Methods that switch on kind pick their behaviour by it, and
 * the rest ignore it.
 */
// The interfaces of library roles (Clipboard, TextToolbar, Decoder, Extractor, Formatter, RenderHook,
// Provider, TagProvider) are off, their members in MultiTypeHelperLibraries; createItem is the
// ItemFactory LauncherUtils.addItemToPage takes, provideSummary (getSummary) an EditTextPreference summary,
// and DiyActivity (kind 27) adds it as its back callback (Function1, see invoke). Before round 6:
// public final class MultiTypeHelper implements Clipboard,
//                                               TextToolbar,
//                                               Decoder,
//                                               Extractor,
//                                               Function3,
//                                               Formatter,
//         RenderHook,
//         SuccessContinuation,
//         Provider,
//         Releasable,
//         TagProvider
// {
public final class MultiTypeHelper implements Function3,
        SuccessContinuation,
        Releasable,
        ItemFactory,
        androidx.preference.Preference.SummaryProvider,
        kotlin.jvm.functions.Function1
{

    public static MultiTypeHelper shared;

    /**
     * Selects which implementation this instance provides.
     */
    public final int kind;

    public MultiTypeHelper(int kind) {
        this.kind = kind;
    }

    public MultiTypeHelper(Object owner, int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        // The input must be a StatusBarNotification; anything else fails the cast.
        final StatusBarNotification sbn = (StatusBarNotification) o;
        return sbn.getPackageName();
    }

    /**
     * {@link Closeable}を安全にクローズする。
     *
     * @param inputStream クローズするCloseable
     */
    public static void closeQuietly(final Closeable inputStream) {
        // Null is ignored and an IOException from close is swallowed, so a failed close is never
        // reported.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public byte[] copyRange(int startPosition, int readCount, byte[] rawData) {
        byte[] newByteArray;
        // Kind 11 and unknown kinds copy with arraycopy, which throws when the range passes the
        // end of rawData. Kinds 9 and 10 pad the copy with zeros there instead.
        switch (kind) {
            case 11: default:
                newByteArray = new byte[readCount];
                System.arraycopy(rawData, startPosition, newByteArray, 0, readCount);
                break;
            case 9:
                newByteArray = Arrays.copyOfRange(rawData, startPosition, startPosition + readCount);
                break;
            case 10:
                newByteArray = Arrays.copyOfRange(rawData, startPosition, startPosition + readCount);
                break;
        }
        return newByteArray;
    }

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
        // The base APK comes first, then the splits, so an earlier APK wins over a later one
        // holding the same library.
        final int lengthOfApkPaths = apkPaths.length;

        for (int index = 0; index < lengthOfApkPaths; index++) {
            ZipFile zipFile = null;

            final String apk = apkPaths[index];

            // APKを開く（最大5回試行）
            for (int retry = 0, MAX_TRY = 5; retry < MAX_TRY; retry++) {
                try {
                    zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
                    break;
                } catch (IOException e) {
                    // 次の試行へ
                }
            }
            // APKが開けなければ次のAPKを試す
            if (zipFile == null) {
                // An APK that never opens is skipped, not reported.
                continue;
            }

            // 指定されたlibnameを最大5回探す
            for (int retry = 0, MAX_TRY = 5; retry < MAX_TRY; retry++) {

                // 各ABIバージョンのデータを検索
                for (int abiIndex = 0, lengthOfAbis = abis.length; abiIndex < lengthOfAbis; abiIndex++) {

                    // On Android the separator is '/', giving entries like
                    // "lib/arm64-v8a/libfoo.so".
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
                // The file is closed only when no ABI matched; a file holding the library stays
                // open.
                zipFile.close();
            } catch (IOException e) {
                // Ignoring this exception, we are just cleaning up
            }
        }

        // Null when no APK could be opened or none contained the library.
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

        // Captures the single directory name between "lib/" and libname. libname is inserted as a
        // regex, so a '.' in it matches any character.
        final String expression = "lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libname;

        final Pattern pattern = Pattern.compile(expression);
        // A set, so an ABI present in several APKs appears once. The result order is unspecified.
        final HashSet<String> directories = new HashSet<String>();

        for (String apk : getApkPaths(context)) {

            final ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(apk), ZipFile.OPEN_READ);
            } catch (IOException e) {
                // Unlike the lookup above, an APK that fails to open is skipped without retries.
                continue;
            }

            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                final ZipEntry zipEntry = entries.nextElement();
                final String path = zipEntry.getName();
                final Matcher matcher = pattern.matcher(path);
                if (matcher.matches()) {
                    directories.add(matcher.group(1));
                }
            }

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

        // A null or empty split list yields just the base APK.
        if (splitSourceDirs == null || splitSourceDirs.length == 0) {
            // モノリシック(単一)APKの場合
            apkPaths = new String[]{
                    applicationInfo.sourceDir
            };
        } else
            // 分割APKがある場合
        {
            // Two splits give an array of three: the base, then the splits in their given order.
            apkPaths = new String[1 + splitSourceDirs.length];
            // モノリシックAPKが最初に追加される
            apkPaths[0] = applicationInfo.sourceDir;
            // 分割APKをコピーする
            System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.length);
        }

        return apkPaths;
    }

    public int resolveMode(int mode) {
        switch (mode) {
            case 7:
                return 6;
            default:
                return 3;
        }
    }

    /** As the back callback (Utf8Processor.addBackCallback, DiyActivity kind 27), a back press runs release. */
    @Override
    public Object invoke(Object callback) {
        release();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void release() {
        final int[] queueLocation = DiyActivity.partIdResources;
        BusProvider.getInstance().post(new RefreshEvent());
    }

    @Override
    public Item createItem(final Context context
                          ,final Realm realm
                          ,int[] location) {
        // location must hold at least two entries, used as the first two position values.
        switch (kind) {
            case 17:
                return Item.createShortcut(context
                        , realm
                        , 2131886159
                        , location[0]
                        , location[1]
                        , 2131888243
                        , context.getString(2131887175));

            case 16:
                return Item.createShortcut(context
                        , realm
                        , 2131886160
                        , location[0]
                        , location[1]
                        , 2131887789
                        , Item.convertAction(context.getString(2131886119)));

            default:
                return Item.createPlusWidget(context
                        , realm
                        , 2131888265
                        , context.getString(2131886399)
                        , location[0]
                        , location[1]
                        , 1
                        , 1);
        }
    }

    @Override
    public CharSequence provideSummary(Preference pref) {
        final EditTextPreference editTextPref = (EditTextPreference) pref;
        final String value = editTextPref.getText();
        // Null or empty text shows a fallback string instead.
        if (TextUtils.isEmpty(value)) {
            return editTextPref.getContext().getString(2131887601);
        } else {
            return editTextPref.getText();
        }
    }

    @Override
    public final Task then(Object o) {
        // The input is ignored; this always completes successfully with true.
        return Tasks.forResult(true);
    }

    @Override
    public String toString() {
        // Labels exist only for kinds 5, 6 and 14.
        switch (kind) {
            case 5:
                return "Arrangement#End";
            case 6:
                return "Arrangement#Top";
            case 14:
                return "CompositionErrorContext";
            default:
                return super.toString();
        }
    }
}
