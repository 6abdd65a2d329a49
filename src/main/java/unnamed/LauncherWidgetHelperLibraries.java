/*
 * Gathers small callbacks: a subtitle-parser factory that accepts no format, a mapping of Android
 * view visibility to ViewVisibility, and a data pipeline builder. It also holds
 * speculative-loading parameters that turn everything off, a media codec opener, a logger for
 * profile-install result codes and a toString that names a key class by mode. openCodec calls
 * createMediaCodec, then configures and starts the codec, releasing it if a later step fails.
 * resolveVisibility checks the view's alpha before falling back to visibilityFromInt.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From LauncherWidgetHelper: library roles no app file reaches - Media3 subtitle-parser factory, data-source pipeline and MediaCodec adapter factory, androidx.profileinstaller's compressed-profile diagnostic, fragment view-visibility helpers, WebKit speculative-loading parameters, a lifecycle callback's reset/detach. The class line as it was: public class LauncherWidgetHelper implements kotlin.jvm.functions.Function1, EventListener2, FlowTransformer, ActionCallback, SingleObserver, CompletableObserver, ProfileInstallListener, SingleOnSubscribe, SpeculativeLoadingParametersBoundaryInterface, ScrollCallback, CueParserFactory, CodecAdapterFactory, Releasable, LifecycleCallback {

import jp.co.evbelio.android.launcher.DisplayInfo;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.core.util.Pair;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import org.chromium.support_lib_boundary.SpeculativeLoadingParametersBoundaryInterface;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

final class LauncherWidgetHelperLibraries {

    // moved verbatim from LauncherWidgetHelper
    @Override
    public CueParser throwUnsupportedFormat(ConfigEntry2 configEntry) {
        // Every call throws, in line with supportsFormat, which reports no format supported.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    // moved verbatim from LauncherWidgetHelper
    @Override
    public void onReset() {
    }

    // moved verbatim from LauncherWidgetHelper
    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    // moved verbatim from LauncherWidgetHelper
    public static ViewVisibility visibilityFromInt(int i) {
        // Maps the platform constants View.VISIBLE (0), INVISIBLE (4) and GONE (8); any other
        // value goes to FailureThrower.error, and null is returned if that call comes back.
        if (i != 0) {
            if (i != 4) {
                if (i != 8) {
                    FailureThrower.error(AdUtils.concatIntString(i, "Unknown visibility "));
                    return null;
                }
                return ViewVisibility.GONE;
            }
            return ViewVisibility.INVISIBLE;
        }
        return ViewVisibility.VISIBLE;
    }

    // moved verbatim from LauncherWidgetHelper
    public static ViewVisibility resolveVisibility(View view) {
        // Calling getClass() makes a null view throw NullPointerException before any property is
        // read.
        view.getClass();
        // A visible but fully transparent view counts as INVISIBLE: alpha 0 with VISIBLE gives
        // INVISIBLE, while alpha 0.5 with VISIBLE gives VISIBLE.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return ViewVisibility.INVISIBLE;
        }
        return visibilityFromInt(view.getVisibility());
    }

    // moved verbatim from LauncherWidgetHelper
    @Override
    public void onDetach() {}

    // moved verbatim from LauncherWidgetHelper
    @Override
    public int getReplacementBehavior(ConfigEntry2 configEntry) {
        return 1;
    }

    // moved verbatim from LauncherWidgetHelper
    @Override
    public boolean supportsFormat(ConfigEntry2 configEntry) {
        return false;
    }

    // moved verbatim from LauncherWidgetHelper
    @Override
    public DataStream buildPipeline(UpstreamSource upstream) {

        // The upstream source is wrapped in a PipelineStage, and that stage in a FlowWrapper,
        // which is what callers receive.
        PipelineStage pipeline = new PipelineStage(upstream, null, 18);
        return new FlowWrapper(pipeline, 2);
    }

    // moved verbatim from LauncherWidgetHelper
    @Override
    public boolean isJavaScriptEnabled() {
        // These three getters describe speculative loading with JavaScript off, a new empty header
        // map on each call and no No-Vary-Search data.
        return false;
    }

    // moved verbatim from LauncherWidgetHelper
    @Override
    public Map getAdditionalHeaders() {
        return new HashMap<>();
    }

    // moved verbatim from LauncherWidgetHelper
    @Override
    public InvocationHandler getNoVarySearchData() {
        return null;
    }

    // moved verbatim from LauncherWidgetHelper
    @Override
    public CodecAdapter openCodec(CodecConfiguration configInfo) throws IOException {
        // codec stays null until createMediaCodec returns, so the catch below only releases a
        // codec that exists.
        MediaCodec codec = null;
        try {
            codec = createMediaCodec(configInfo);
            // Trace sections label the configure and start steps in system traces.
            Trace.beginSection("configureCodec");
            // Flags 0 configures the codec without MediaCodec.CONFIGURE_FLAG_ENCODE, using the
            // format, surface and crypto from the configuration.
            codec.configure(configInfo.mediaFormat, configInfo.surface, configInfo.crypto, 0);
            Trace.endSection();
            Trace.beginSection("startCodec");
            codec.start();
            Trace.endSection();
            // Only a configured and started codec reaches the wrapper.
            return new ConfigHolder2(codec);
        } catch (IOException | RuntimeException e) {
            // A codec that was created but failed to configure or start is released before the
            // same exception is rethrown; a failure inside createMediaCodec leaves nothing to
            // release.
            if (codec != null) {
                codec.release();
            }
            throw e;
        }
    }

    // moved verbatim from LauncherWidgetHelper
    public static MediaCodec createMediaCodec(CodecConfiguration configurationInfo) throws IOException {
        // The codec is made by its exact name from codecInfo; MediaCodec.createByCodecName throws
        // IOException when it cannot be created and IllegalArgumentException for an unknown name.
        String name = configurationInfo.codecInfo.name;
        Trace.beginSection("createCodec:" + name);
        MediaCodec codec = MediaCodec.createByCodecName(name);
        Trace.endSection();
        return codec;
    }

    // Moved verbatim from LauncherWidgetHelper: ProfileInstaller's diagnostics callback (the EventListener2 role) and androidx.core's scroll-feedback provider (the ScrollCallback role), which no app kind needs
    @Override
    public void onEvent(int eventCode, Object obj) {
        String message;
        // Codes 1 to 8, 10 and 11 map to result names; 9 and any other code log an empty message.
        switch (eventCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }

        // Codes 6, 7 and 8 log as errors with obj as the Throwable, so for them obj must be a
        // Throwable or null, or the cast throws ClassCastException.
        if (eventCode == 6
                || eventCode == 7
                || eventCode == 8) {
            Log.e("ProfileInstaller", message, (Throwable) obj);
        } else {
            // Other codes log at debug level and ignore obj.
            Log.d("ProfileInstaller", message);
        }
    }

    /**
     * Both scroll callbacks do nothing with the positions they receive.
     */
    @Override
    public void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    @Override
    public void onScrollProgress(int i, int i2, int i3, int i4) {
    }

    // ToString()'s lifecycle CreationExtras.Key kinds 5, 6 and 26 (no app file constructs them), moved verbatim
    public String toString() {
        // Modes 5, 6 and 26 build the same pattern for StateOwner, Bundle and String: hash code
        // 255 gives a string starting "CreationExtras.Key@ff<", then the class's qualified name
        // from ClassRefs, then ">".
        switch (mode) {
            case 5:
                {
                    int hashCode = hashCode();
                    RadixUtils.checkRadix(16);
                    // A negative hash prints with a leading minus sign: -1 gives "-1", not
                    // "ffffffff".
                    String hex = Integer.toString(hashCode, 16);
                    return StringUtils.concat("CreationExtras.Key@", hex, "<", ClassRefs.of(StateOwner.class).getQualifiedName(), ">");
                }
            case 6:
                {
                    int hashCode = hashCode();
                    RadixUtils.checkRadix(16);
                    String hex = Integer.toString(hashCode, 16);
                    return StringUtils.concat("CreationExtras.Key@", hex, "<", ClassRefs.of(Bundle.class).getQualifiedName(), ">");
                }
            case 26:
                {
                    int hashCode = hashCode();
                    RadixUtils.checkRadix(16);
                    String hex = Integer.toString(hashCode, 16);
                    return StringUtils.concat("CreationExtras.Key@", hex, "<", ClassRefs.of(String.class).getQualifiedName(), ">");
                }
        }
    }
}
