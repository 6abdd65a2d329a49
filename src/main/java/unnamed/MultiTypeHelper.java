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
import jp.co.evbelio.android.launcher.R;

/**
 * One class serves many interfaces. Methods that switch on kind pick their behaviour by it, and
 * the rest ignore it.
 */
// The interfaces of library roles (Clipboard, TextToolbar, Decoder, Extractor, Formatter, RenderHook,
// Provider, TagProvider) are off, their members in MultiTypeHelperLibraries; createItem is the
// ItemFactory LauncherUtils.addItemToPage takes, provideSummary (getSummary) an EditTextPreference summary,
// and DiyActivity (kind 27) adds it as its back callback (Function1, see invoke). The class line as it was:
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
public final class MultiTypeHelper implements io.reactivex.rxjava3.functions.Function,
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


    public int resolveMode(int mode) {
        switch (mode) {
            case 7:
                return 6;
            default:
                return 3;
        }
    }

    /**
     * As the back callback (Utf8Processor.addBackCallback, DiyActivity kind 27), a back press runs release: the
     * BackEvent the up button also posts, which the shown DIY panel takes (goBack).
     */
    @Override
    public Object invoke(Object callback) {
        release();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void release() {
        final int[] queueLocation = DiyActivity.partIdResources;
        BusProvider.getInstance().post(new BackEvent());
    }

    @Override
    public Item create(final Context context
                          ,final Realm realm
                          ,int[] location) {
        // location must hold at least two entries, used as the first two position values.
        switch (kind) {
            case 17:
                return Item.createShortcut(context
                        , realm
                        , R.string.action_weather
                        , location[0]
                        , location[1]
                        , R.string.weather
                        , context.getString(R.string.icon_file_weather));

            case 16:
                return Item.createShortcut(context
                        , realm
                        , R.string.action_web_search
                        , location[0]
                        , location[1]
                        , R.string.search
                        , Item.convertAction(context.getString(R.string.action_browser)));

            default:
                return Item.createPlusWidget(context
                        , realm
                        , R.string.widget_memory_release
                        , context.getString(R.string.boost)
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
            return editTextPref.getContext().getString(R.string.not_set);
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
