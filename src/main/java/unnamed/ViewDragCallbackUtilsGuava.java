/*
 * Three static helpers for supplier memoizing and file writing. memoize wraps a ValueSupplier in a
 * caching wrapper unless it already is one, and keeps the wrapper serializable when the source is.
 * writeBytes writes a byte array to a file through a Closer, so the stream is closed on both
 * success and failure. createParentDirectories makes a file's parent directories and reports
 * failure through Failures.
 */
package unnamed;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Looper;
import android.os.Trace;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.media3.common.ParserException;
import ads_mobile_sdk.d62;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import jp.co.evbelio.android.launcher.BatteryActivity;
import jp.co.evbelio.android.launcher.ads.RewardNotificationReceiver;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.manner.MannerActivity;
import jp.co.evbelio.android.launcher.memo.MemoActivity;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import jp.co.evbelio.android.launcher.weather.WeatherActivity;

/**
 * Not in the build. Members R8 merged into ViewDragCallbackUtils from Guava (Suppliers, Files),
 * moved here verbatim: nothing in the app reaches them. See the README, "Not in the build".
 */
final class ViewDragCallbackUtilsGuava {

    /**
     * A supplier that is already a CachingSupplier or SerializableCachingSupplier comes back as
     * is, so it is never wrapped twice. A Serializable one gets the serializable wrapper, and any
     * other gets a plain CachingSupplier with the supplier as its delegate. A null supplier fails
     * every instanceof test and reaches Objects.requireNonNull, which throws NullPointerException.
     */
    public static ValueSupplier memoize(ValueSupplier supplier) {
        if (!(supplier instanceof CachingSupplier)) {
            if (supplier instanceof SerializableCachingSupplier) {
                return supplier;
            }
            if (supplier instanceof Serializable) {
                return new SerializableCachingSupplier(supplier);
            }
            CachingSupplier caching = new CachingSupplier();
            Objects.requireNonNull(supplier);
            caching.delegate = supplier;
            return caching;
        }
        return supplier;
    }

    /**
     * With no options, APPEND is absent and the file's contents are replaced by bytes.
     */
    public static void writeBytes(File from, byte[] bytes) {
        WriteOption[] noOptions = new WriteOption[0];

        OptionSet options = OptionSets.of(noOptions);
        Closer closer = new Closer(Closer.SUPPRESSOR);

        try {
            OutputStream out = new FileOutputStream(from, options.contains(WriteOption.APPEND));
            // The stream goes onto the closer's stack before writing, so the closer can close it
            // if write or flush throws.
            closer.stack.addFirst(out);

            out.write(bytes);
            out.flush();
        }

        catch (Throwable e) {
            // The failure is recorded on the closer before rethrowing. Unchecked throwables are
            // rethrown as they are, and checked ones are wrapped in RuntimeException. Either way
            // the finally block closes the closer, so the stream is closed on this path too.
            try {
                closer.thrown = e;
                ThrowableUtils.throwIfUnchecked(e);
                throw new RuntimeException(e);
            } finally {
                closer.close();
            }
        }

        closer.close();
    }

    public static void createParentDirectories(File file) throws IOException {
        // The canonical form resolves relative paths and links before the parent is taken. A file
        // with no parent, such as a root, makes the method do nothing.
        File parentFile = file.getCanonicalFile().getParentFile();
        if (parentFile != null) {
            // The result of mkdirs is not used, and success is judged by isDirectory afterwards. A
            // parent that already exists, or one another process has just made, therefore passes.
            parentFile.mkdirs();
            if (!parentFile.isDirectory()) {
                // Failure is handed to Failures.raise with a message built from the prefix and the
                // file.
                Failures.raise(TextFormat.withPrefix(file, "Unable to create parent directories of "));
                return;
            }
        }
    }

}
