/*
 * Holds one of several unrelated behaviours in a single class, selected by the integer kind and
 * three untyped slots (first, second, third) whose meaning depends on that kind. Each constructor
 * fixes the kind and fills the slots. The methods cast the slots back to the types that
 * constructor stored, so calling a method on an instance built for a different kind fails with a
 * ClassCastException. scheduleRunnable works with the kind 28 layout, removeListener expects a
 * listener map, key and listener in the slots, and toString renders kinds 11, 12 and 16 as text.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.job.JobInfo;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.app.job.JobScheduler;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.work.OverwritingInputMerger;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Callback;
import io.realm.Realm;
import io.realm.Sort;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.zip.Adler32;
import javax.net.ssl.HttpsURLConnection;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Copies of library not named in the files (kotlinx.serialization JsonConfiguration, Guava toStringHelper, Kotlin regex match, DataStore provider, listener map, API 33/34 callbacks) internals that R8 merged into unnamed.DispatchWrapper (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatchWrapperOther {
    // DispatchWrapper's class line before the library interfaces came off it (AdStateListener is the
    // AdFinishCallback AdPresenter takes; PreferenceChangeHandler is Preference.OnPreferenceChangeListener):
    // public final class DispatchWrapper implements Provider2, SingleObserver, Callback, ClipDataSource, ActionHandler3,
    //         EventSink, SingleOnSubscribe, MenuClickHandler, InstanceSupplier, AdStateListener, PreferenceChangeHandler {

    public int kind;
    /**
     * Meaning depends on kind: the indent string for 11, a ListenerMap for the int constructor's
     * default case, a TargetReference for 28, a Matcher for 14, the label for the string-renderer
     * layout, an IndexedMap for 17 and a callback object or null for 15.
     */
    public Object first;
    /**
     * The discriminator name for 11, the main-thread Handler for 28, the head ReceiverPair for the
     * string-renderer layout, the host for 15, a MatchGroupList for 14 and a Bundle2 for 17.
     */
    public Object second;
    /**
     * The last posted UpdateRunnable for 28 (null until the first scheduleRunnable), the tail
     * ReceiverPair for the string-renderer layout (initially the same object as second), the
     * DiscriminatorMode for 11, the View for 15 and a CallbackAdapter for 17.
     */
    public Object third;

    /**
     * Any runnable left from the previous call is run directly on the calling thread before being
     * replaced. A new runnable for the given box is then posted at the front of the main-looper
     * queue, ahead of messages already waiting.
     */
    public void scheduleRunnable(UpdateBox box) {
        UpdateRunnable wrapper = (UpdateRunnable) this.third;
        if (wrapper != null) {
            wrapper.run();
        }
        UpdateRunnable runnable = new UpdateRunnable((TargetReference) this.first, box);
        // Stored before posting so that the next call can find it and run it first.
        this.third = runnable;
        ((Handler) this.second).postAtFrontOfQueue(runnable);
    }

    /**
     * Takes the list stored under the key in second and removes the listener held in third. The
     * list is written back with putList only when it still has elements afterwards, so an emptied
     * or absent list is never put back.
     */
    public void removeListener() {
        ListenerMap listeners = (ListenerMap) this.first;
        String key = (String) this.second;
        List list = (List) listeners.getList(key);
        if (list != null) {
            list.remove((RegisteredListener) this.third);
        }
        if (list != null && !list.isEmpty()) {
            listeners.putList(key, list);
        }
    }

    /**
     * Kinds 11, 12 and 16 get their own text; every other kind falls back to Object.toString,
     * which gives the class name and hash code.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                // Only the indent, the discriminator name and the discriminator mode come from the
                // slots; every other flag is fixed text. With the kind 11 constructor's values,
                // this prints prettyPrintIndent as four spaces and classDiscriminator as 'type'.
                return "JsonConfiguration(encodeDefaults=false, ignoreUnknownKeys=false, isLenient=false, allowStructuredMapKeys=false, prettyPrint=false, explicitNulls=true, prettyPrintIndent='"
                        + (String) this.first
                        + "', coerceInputValues=false, useArrayPolymorphism=false, classDiscriminator='"
                        + (String) this.second
                        + "', allowSpecialFloatingPointValues=false, useAlternativeNames=true, namingStrategy=null, decodeEnumsCaseInsensitive=false, allowTrailingComma=false, allowComments=false, classDiscriminatorMode="
                        + (DiscriminatorMode) this.third + ")";
            case 12:
                {
                    // Summarises the keyset without its key material. Only the primary key id and,
                    // for each key, its type URL, status, output prefix type and id are copied
                    // into a KeysetInfoProto. The builder's copyOnWrite is called before every
                    // setter so that the instance being mutated belongs to the builder.
                    KeysetProto keysetRef = buildKeyset();
                    int sentinel = StreamUtil.SENTINEL;
                    ProtoMessageBuilder keysetBuilder = KeysetInfoProto.newBuilder();
                    int primary = keysetRef.getPrimaryKeyId();
                    keysetBuilder.copyOnWrite();
                    ((KeysetInfoProto) keysetBuilder.instance).setPrimaryKeyId(primary);
                    for (KeyProto keyRef : (Iterable<KeyProto>) keysetRef.getKeyList()) {
                        ProtoMessageBuilder keyBuilder = KeyInfoProto.newBuilder();
                        String keyTypeUrl = keyRef.getKeyData().getTypeUrl();
                        keyBuilder.copyOnWrite();
                        ((KeyInfoProto) keyBuilder.instance).setTypeUrl(keyTypeUrl);
                        KeyStatusProto keyStatus = keyRef.getStatus();
                        keyBuilder.copyOnWrite();
                        ((KeyInfoProto) keyBuilder.instance).setStatus(keyStatus);
                        OutputPrefixTypeProto keyPrefix = keyRef.getOutputPrefixType();
                        keyBuilder.copyOnWrite();
                        ((KeyInfoProto) keyBuilder.instance).setOutputPrefixType(keyPrefix);
                        int keyId = keyRef.getKeyId();
                        keyBuilder.copyOnWrite();
                        ((KeyInfoProto) keyBuilder.instance).setKeyId(keyId);
                        KeyInfoProto keyEntry = (KeyInfoProto) keyBuilder.build();
                        keysetBuilder.copyOnWrite();
                        ((KeysetInfoProto) keysetBuilder.instance).addKeyInfo(keyEntry);
                    }
                    return ((KeysetInfoProto) keysetBuilder.build()).toString();
                }
            case 16:
                {
                    // Produces label{v1, v2, ...} from the ReceiverPair chain. The walk starts at
                    // second.next, so the head pair created by the constructor acts as a
                    // placeholder whose own value is never printed. For example, label Point with
                    // values 1 and 2 gives Point{1, 2}.
                    StringBuilder sb = new StringBuilder(32);
                    sb.append((String) this.first);
                    sb.append('{');
                    ReceiverPair pair = (ReceiverPair) ((ReceiverPair) this.second).next;
                    String separator = "";
                    while (pair != null) {
                        Object value = pair.value;
                        sb.append(separator);
                        // An array is wrapped in a one-element Object array and passed to
                        // deepToString, and then the outer brackets are cut off. An int[]{1, 2}
                        // gives "[[1, 2]]", and the substring from 1 to length - 1 leaves "[1,
                        // 2]"; nested arrays also print their contents.
                        if (value != null && value.getClass().isArray()) {
                            String arrayStr = Arrays.deepToString(new Object[]{value});
                            sb.append(arrayStr, 1, arrayStr.length() - 1);
                        } else {
                            sb.append(value);
                        }
                        pair = (ReceiverPair) pair.next;
                        // The separator is empty only before the first value, so no leading comma
                        // appears.
                        separator = ", ";
                    }
                    return sb.append('}').toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Kind 17 layout: an empty IndexedMap, a Bundle2 created with 4, and a CallbackAdapter of
     * variant 16 that receives this instance and the change source.
     */
    public DispatchWrapperOther(ChangeSource source) {
        this.kind = 17;
        this.first = new IndexedMap(0);
        this.second = new Bundle2(4);
        this.third = new CallbackAdapter(16, this, source);
    }

    /**
     * Kind 28: the Handler is bound to the main looper, so scheduleRunnable always posts to the
     * main thread whatever thread calls it; third stays null until the first post.
     */
    public DispatchWrapperOther(UpdateTarget preferenceDialogFragment) {
        this.kind = 28;
        this.first = new TargetReference(preferenceDialogFragment);
        this.second = new Handler(Looper.getMainLooper());
    }

    /**
     * Kind 11 gets a four-space indent, the discriminator "type" and POLYMORPHIC mode. Any other
     * kind only gets a new ListenerMap in first, and second and third stay null.
     */
    public DispatchWrapperOther(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                this.first = "    ";
                this.second = "type";
                this.third = DiscriminatorMode.POLYMORPHIC;
                return;
            default:
                this.first = new ListenerMap();
                return;
        }
    }

    /**
     * Chooses the callback by platform level: 34 and above get Api34CallbackImpl, 33 gets
     * Api33CallbackImpl, and below 33 first is null.
     */
    public DispatchWrapperOther(ViewCallbackHost host, View view) {
        this.kind = 15;
        int sdkInt = Build.VERSION.SDK_INT;
        this.first = sdkInt >= 34 ? new Api34CallbackImpl() : sdkInt >= 33 ? new Api33CallbackImpl() : null;
        this.second = host;
        this.third = view;
    }

    /**
     * Kind 20 normalises value as a MIME type into a FormatBuilder's sampleMimeType and keeps only
     * the resulting ConfigEntry2. Every other kind gets the string-renderer layout used by
     * toString case 16: value becomes the label, and second and third point at one fresh
     * ReceiverPair, so the chain starts empty.
     */
    public DispatchWrapperOther(String value, int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                {
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.sampleMimeType = MimeTypeUtil.normalize(value);
                    this.first = new ConfigEntry2(formatBuilder);
                    return;
                }
            default:
                this.third = this.second = new ReceiverPair(20, false);
                this.first = value;
                return;
        }
    }

    /**
     * Kind 14 keeps the matcher and a MatchGroupList bound to this instance at 0.
     */
    public DispatchWrapperOther(Matcher matcher, CharSequence sequence) {
        this.kind = 14;
        this.first = matcher;
        this.second = new MatchGroupList(this, 0);
    }

}
