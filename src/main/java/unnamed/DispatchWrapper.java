package unnamed;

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
 * One class serves many roles, and kind selects the role. What first, second and third hold
 * depends on the constructor used, and each method casts them to the types its role stored.
 */
public final class DispatchWrapper implements Provider2, SingleObserver, Callback, ClipDataSource, ActionHandler3,
        EventSink, SingleOnSubscribe, MenuClickHandler, InstanceSupplier, AdStateListener, PreferenceChangeHandler {
    // Selects which role this instance plays in the shared callbacks below.
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Holds a keyset as a list of entries plus annotations. When the validation flag is set, a key
     * id that appears twice or a list with no primary entry is rejected. Ids 5, 7, 5 fail on the
     * second 5.
     */
    public DispatchWrapper(List list, KeysetAnnotations annotationStrategy) {
        try {
            kind = 12;
            this.first = list;
            this.second = annotationStrategy;
            if (((AtomicBoolean) KeysetParsingFlag.VALIDATE.enabled).get()) {
                HashSet hashSet = new HashSet<>();
                int foundPrimary = 0;
                for (KeysetEntry entry : (List<KeysetEntry>) list) {
                    int keyId = entry.id;
                    if (hashSet.contains(keyId)) {
                        throw new GeneralSecurityException(Strings.withInt(keyId, "KeyID ",
                                " is duplicated in the keyset, and Tink is configured to reject such keysets with the flag validateKeysetsOnParsing."));
                    }
                    hashSet.add(keyId);
                    if (entry.primary) {
                        foundPrimary = 1;
                    }
                }
                if (foundPrimary == 0) {
                    ExceptionThrower.throwSecurityError("Primary key id not found in keyset, and Tink is configured to reject such keysets with the flag validateKeysetsOnParsing.");
                    throw null;
                }
            }
            this.third = null;
        } catch (Throwable throwable) {
            // rethrow lets the checked GeneralSecurityException leave this constructor unchanged,
            // although the constructor declares no checked exception.
            throw rethrow(throwable);
        }
    }

    /**
     * Deletes the text around a collapsed caret for an input connection, widened to cover every
     * EmojiMarkSpan it touches. It deletes nothing and returns false when the editable is null, a
     * length is negative, the selection is not collapsed, or no EmojiMarkSpan lies in the range.
     */
    public static boolean deleteSpanAtCursor(
            SpanInputConnection connection,
            Editable editable,
            int beforeLength,
            int afterLength,
            boolean requiresFullCursor) {
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            if (start != -1 && end != -1 && start == end) {
                int realEnd;
                // In this mode the lengths count code points, not chars, and a surrogate pair is
                // never split. With "a" followed by one surrogate pair and the caret at 3,
                // beforeLength 1 moves start back to 1, not 2.
                if (requiresFullCursor) {
                    int remainingBefore = Math.max(beforeLength, 0);
                    int editableLength = editable.length();
                    findStart: {
                        if (start >= 0 && editableLength >= start && remainingBefore >= 0) {
                            invalidStart: while (true) {
                                boolean beforeSurrogatePair = false;
                                while (true) {
                                    // The before-count is used up, so start now sits on a
                                    // code-point boundary.
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    // Running past the beginning is clamped to 0, unless it
                                    // happens halfway through a pair. That case marks the range
                                    // invalid.
                                    if (--start < 0) {
                                        if (beforeSurrogatePair) {
                                            break invalidStart;
                                        }
                                        start = 0;
                                        break findStart;
                                    }
                                    char charBefore = editable.charAt(start);
                                    // The char after this one was a low surrogate, so this one
                                    // must be its high half or the text is malformed.
                                    if (beforeSurrogatePair) {
                                        if (!Character.isHighSurrogate(charBefore)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    // A char that is not a surrogate counts as one whole code
                                    // point.
                                    if (!Character.isSurrogate(charBefore)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    // A high surrogate met first has no low half after it inside
                                    // the walked range, which marks the range invalid.
                                    if (Character.isHighSurrogate(charBefore)) {
                                        break invalidStart;
                                    }
                                    // A low surrogate is counted only together with the high
                                    // surrogate expected just before it.
                                    beforeSurrogatePair = true;
                                }
                            }
                        }
                        // Reached only through a break out of invalidStart or a failed bounds
                        // check. -1 makes the call return false below.
                        start = -1;
                    }
                    int remainingAfter = Math.max(afterLength, 0);
                    realEnd = editable.length();
                    findEnd: {
                        if (end >= 0 && realEnd >= end && remainingAfter >= 0) {
                            invalidEnd: while (true) {
                                boolean afterSurrogatePair = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        // The after-count is used up, so the range ends exactly at
                                        // end.
                                        realEnd = end;
                                        break findEnd;
                                    }
                                    // Running past the text is clamped to its length, unless a
                                    // pair is still open.
                                    if (end >= realEnd) {
                                        if (afterSurrogatePair) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(end);
                                    // The previous char was a high surrogate, so this one must be
                                    // the matching low half.
                                    if (afterSurrogatePair) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        end++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        end++;
                                        continue;
                                    }
                                    // A low surrogate with no high half before it marks the range
                                    // invalid.
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    // Steps over the high half. The pair counts as one only once
                                    // its low half is confirmed.
                                    end++;
                                    afterSurrogatePair = true;
                                }
                            }
                        }
                        realEnd = -1;
                    }
                    // Malformed surrogates on either side cancel the whole delete.
                    if (start == -1 || realEnd == -1) {
                        return false;
                    }
                } else {
                    // Here the lengths are plain char counts, clamped to the text. Caret 2 with
                    // beforeLength 5 gives start 0.
                    start = Math.max(start - beforeLength, 0);
                    realEnd = Math.min(end + afterLength, editable.length());
                }
                EmojiMarkSpan[] spans = editable.getSpans(start, realEnd, EmojiMarkSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiMarkSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // The range grows to the full extent of each span, even past the requested
                        // lengths. A span 3..7 with the caret at 5 and one char before deletes
                        // 3..7.
                        start = Math.min(spanStart, start);
                        realEnd = Math.max(spanEnd, realEnd);
                    }
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(realEnd, editable.length());
                    // The delete is wrapped in a batch edit so the connection reports it as one
                    // change.
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only ordinals 1 to 3 pass. Ordinal 0 and any higher one fail, and getKeyAt and
     * buildPrimitiveSet refuse such entries.
     */
    public static boolean isUsableStatus(KeyStatusProto statusEntry) {
        int n = statusEntry.ordinal();
        return n == 1 || n == 2 || n == 3;
    }

    private final void discardDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private final void clearDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    /**
     * Reads the whole stream as UTF-8 JSON and closes it even when parsing fails. Malformed JSON
     * surfaces as IOException and malformed protobuf as GeneralSecurityException.
     */
    public static final DispatchWrapper readKeysetFromStream(KeysetJsonReader reader) throws IOException, GeneralSecurityException {
        byte[] b;
        try {
            ByteArrayInputStream inputStream = reader.inputStream;
            com.google.crypto.tink.shaded.protobuf.a genericKey;
            try {
                genericKey = KeysetJsonReader.toKeysetProto(com.google.crypto.tink.internal.a.b(
                        new String(StreamUtil.readAll(inputStream), KeysetJsonReader.UTF_8)).l());
            } catch (JsonParseException | IllegalStateException e) {
                throw new IOException(e);
            } finally {
                inputStream.close();
            }
            // The generic message goes through bytes so it can be read back as a KeysetProto.
            b = genericKey.d();
        } catch (InvalidProtocolBufferException e) {
            ExceptionThrower.throwSecurityError("invalid keyset");
            return null;
        }
        try {
            KeysetProto keyStatus = KeysetProto.parseFrom(b, ExtensionRegistries.empty());
            // Keysets holding secret key material are refused before any entry is built.
            validateNoSecretKeys(keyStatus);
            return fromKeyset(keyStatus);
        } catch (InvalidProtocolBufferException e) {
            ExceptionThrower.throwSecurityError("invalid keyset");
            return null;
        }
    }

    /**
     * When no parser is registered for this type URL, the raw serialization is wrapped in a
     * LegacyKey instead of failing.
     */
    public static CryptoKey toPrimitive(KeyProto keyStatusEntry) {
        ProtoKeySerialization keyData = toKeyData(keyStatusEntry);
        KeySerializationRegistry keyPrimitiveRegistry = KeySerializationRegistry.GLOBAL;
        SerializationRegistrySnapshot registry = (SerializationRegistrySnapshot) keyPrimitiveRegistry.registry.get();
        ParserIndex keyPrim = new ParserIndex(ProtoKeySerialization.class, keyData.objectIdentifier);
        if (!registry.parsers.containsKey(keyPrim)) {
            return new LegacyKey(keyData);
        }
        return keyPrimitiveRegistry.parseKey(keyData);
    }

    public static ProtoKeySerialization toKeyData(KeyProto keyStatus) {
        int keyId = keyStatus.getKeyId();
        // Only RAW keys have no id requirement. Any other prefix type binds the key to its id, so
        // a TINK key with id 42 requires 42.
        Integer idRequirement = keyStatus.getOutputPrefixType() == OutputPrefixTypeProto.RAW ? null : Integer.valueOf(keyId);
        return ProtoKeySerialization.create(keyStatus.getKeyData().getTypeUrl(), keyStatus.getKeyData().getValue(),
                keyStatus.getKeyData().getKeyMaterialType(), keyStatus.getOutputPrefixType(), idRequirement);
    }

    /**
     * UNKNOWN_KEYMATERIAL, SYMMETRIC and ASYMMETRIC_PRIVATE are refused. Other material types,
     * such as ASYMMETRIC_PUBLIC, pass. The first offending key throws, and an empty key list
     * passes.
     */
    public static void validateNoSecretKeys(KeysetProto keysetKeyStatuses) throws GeneralSecurityException {
        for (KeyProto key : (Iterable<KeyProto>) keysetKeyStatuses.getKeyList()) {
            if (key.getKeyData().getKeyMaterialType() == KeyMaterialTypeProto.UNKNOWN_KEYMATERIAL
                    || key.getKeyData().getKeyMaterialType() == KeyMaterialTypeProto.SYMMETRIC
                    || key.getKeyData().getKeyMaterialType() == KeyMaterialTypeProto.ASYMMETRIC_PRIVATE) {
                throw new GeneralSecurityException(StringUtils.join("keyset contains key material of type ",
                        key.getKeyData().getKeyMaterialType().name(), " for type url ", key.getKeyData().getTypeUrl()));
            }
        }
    }

    /**
     * Serializes a key through the serializer registered for its class. A key with an id
     * requirement must be stored under that same id: requirement 42 with keyId 43 is an error, and
     * a null requirement accepts any id.
     */
    public static KeyProto serializeKey(CryptoKey primitive, KeyStatusProto status, int keyId) throws GeneralSecurityException {
        SerializationRegistrySnapshot registry = (SerializationRegistrySnapshot) KeySerializationRegistry.GLOBAL.registry.get();
        SerializerIndex index = new SerializerIndex(primitive.getClass(), ProtoKeySerialization.class);
        HashMap serializers = registry.serializers;
        ProtoKeySerialization keyData;
        if (serializers.containsKey(index)) {
            keyData = ((SerializerEntry) serializers.get(index)).serializer.serialize(primitive);
        } else {
            ErrorUtil.failMissing(index, " available", "No Key serializer for ");
            keyData = null;
        }
        Integer requiredIdRequirement = primitive.getIdRequirement();
        if (requiredIdRequirement != null && requiredIdRequirement.intValue() != keyId) {
            ExceptionThrower.throwSecurityError("Wrong ID set for key with ID requirement");
            return null;
        }
        ProtoMessageBuilder genericKeyBuilder = KeyProto.newBuilder();
        ProtoMessageBuilder genericKeyValueBuilder = KeyDataProto.newBuilder();
        String typeUrl = keyData.typeUrl;
        // copyOnWrite must come before every direct write to instance. It gives the builder its
        // own copy, so messages already built from it do not change.
        genericKeyValueBuilder.copyOnWrite();
        ((KeyDataProto) genericKeyValueBuilder.instance).setTypeUrl(typeUrl);
        ByteStringValue byteStringValue = keyData.value;
        genericKeyValueBuilder.copyOnWrite();
        ((KeyDataProto) genericKeyValueBuilder.instance).setValue(byteStringValue);
        KeyMaterialTypeProto keyMaterialType = keyData.keyMaterialType;
        genericKeyValueBuilder.copyOnWrite();
        ((KeyDataProto) genericKeyValueBuilder.instance).setKeyMaterialType(keyMaterialType);
        genericKeyBuilder.copyOnWrite();
        ((KeyProto) genericKeyBuilder.instance).setKeyData((KeyDataProto) genericKeyValueBuilder.build());
        genericKeyBuilder.copyOnWrite();
        ((KeyProto) genericKeyBuilder.instance).setStatus(status);
        genericKeyBuilder.copyOnWrite();
        ((KeyProto) genericKeyBuilder.instance).setKeyId(keyId);
        OutputPrefixTypeProto outputPrefixType = keyData.outputPrefixType;
        genericKeyBuilder.copyOnWrite();
        ((KeyProto) genericKeyBuilder.instance).setOutputPrefixType(outputPrefixType);
        return (KeyProto) genericKeyBuilder.build();
    }

    /**
     * callParams must hold at least one entry, because the first entry is read without a hasNext
     * check. Keys are appended as they are, and values are URL-encoded as UTF-8, with null giving
     * "k=". Pair order follows HashMap iteration.
     */
    public static String buildQueryUrl(String callUrl, HashMap callParams) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = callParams.entrySet().iterator();
        Map.Entry entry = (Map.Entry) iterator.next();
        stringBuilder.append((String) entry.getKey());
        stringBuilder.append("=");
        stringBuilder.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) iterator.next();
            stringBuilder.append("&");
            stringBuilder.append((String) nextEntry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(nextEntry.getValue() != null ? URLEncoder.encode((String) nextEntry.getValue(), "UTF-8") : "");
        }
        String result = stringBuilder.toString();
        if (result.isEmpty()) {
            return callUrl;
        }
        if (callUrl.contains("?")) {
            return callUrl.concat(!callUrl.endsWith("&") ? "&".concat(result) : result);
        }
        return Strings.concat(callUrl, "?", result);
    }

    /**
     * On a key press with no modifiers and a collapsed caret, deletes the first EmojiMarkSpan that
     * the caret touches. With previous that is a span starting at the caret, without it a span
     * ending there, and in both cases a span that strictly contains the caret.
     */
    public static boolean deleteSpanOnKey(Editable editable, KeyEvent keyEvent, boolean previous) {
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                EmojiMarkSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiMarkSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiMarkSpan span : spans) {
                        int start = editable.getSpanStart(span);
                        int end = editable.getSpanEnd(span);
                        if (previous && start == selectionStart || !previous && end == selectionStart
                                || selectionStart > start && selectionStart < end) {
                            editable.delete(start, end);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Turns a keyset proto into entries. An empty keyset is an error. Without the validation flag,
     * a key that fails to parse is kept as a LegacyKey marked parseFailed, and getKeyAt refuses it
     * later. With the flag, the parse failure or an unusable status aborts.
     */
    public static final DispatchWrapper fromKeyset(KeysetProto keystatus) throws GeneralSecurityException {
        if (keystatus.getKeyCount() > 0) {
            ArrayList keylist = new ArrayList<>(keystatus.getKeyCount());
            for (KeyProto key : (Iterable<KeyProto>) keystatus.getKeyList()) {
                int keyId = key.getKeyId();
                CryptoKey primitive;
                boolean parseFailed;
                try {
                    // Lets the catch below compile; the parser may throw this without declaring it.
                    if (false) {
                        throw (GeneralSecurityException) null;
                    }
                    primitive = toPrimitive(key);
                    parseFailed = false;
                } catch (GeneralSecurityException e) {
                    if (((AtomicBoolean) KeysetParsingFlag.VALIDATE.enabled).get()) {
                        throw e;
                    }
                    primitive = new LegacyKey(toKeyData(key));
                    parseFailed = true;
                }
                if (((AtomicBoolean) KeysetParsingFlag.VALIDATE.enabled).get() && !isUsableStatus(key.getStatus())) {
                    ExceptionThrower.throwSecurityError("Parsing of a single key failed (wrong status) and Tink is configured via validateKeysetsOnParsing to reject such keysets.");
                    return null;
                }
                // An entry is primary when its id equals the keyset's primary id, so several keys
                // sharing that id are all marked primary.
                keylist.add(new KeysetEntry(primitive, key.getStatus(), keyId, keyId == keystatus.getPrimaryKeyId(),
                        parseFailed, KeysetEntry.DEFAULT));
            }
            // The entry list is read-only once wrapped.
            List unmodifiable = Collections.unmodifiableList(keylist);
            return new DispatchWrapper(unmodifiable, KeysetAnnotations.EMPTY);
        }
        ExceptionThrower.throwSecurityError("empty keyset");
        return null;
    }

    /**
     * Checks the serialized keyset, then builds the primitive set through the wrapper registered
     * for SignPrimitive.class. The keyset is built from third when it holds a wrapper, otherwise
     * from this.
     */
    public Object buildPrimitiveSet() throws GeneralSecurityException {
        List list = (List) this.first;
        DispatchWrapper wrappedInstance = (DispatchWrapper) this.third;
        KeysetProto keyset = (wrappedInstance == null ? this : wrappedInstance).buildKeyset();
        int sentinel = StreamUtil.SENTINEL;
        int primaryKeyId = keyset.getPrimaryKeyId();
        Iterator iterator = keyset.getKeyList().iterator();
        int i = 0;
        boolean allPublic = true;
        int enabledCount = 0;
        boolean hasPrimaryTag = false;
        Object o = null;
        while (iterator.hasNext()) {
            KeyProto key = (KeyProto) iterator.next();
            // Only ENABLED keys are checked and counted. Keys with any other status are skipped
            // here.
            if (key.getStatus() != KeyStatusProto.ENABLED) {
                continue;
            }
            if (!key.hasKeyData()) {
                String string = String.format("key %d has no key data", Integer.valueOf(key.getKeyId()));
                throw new GeneralSecurityException(string);
            }
            if (key.getOutputPrefixType() == OutputPrefixTypeProto.UNKNOWN_PREFIX) {
                String string = String.format("key %d has unknown prefix", Integer.valueOf(key.getKeyId()));
                throw new GeneralSecurityException(string);
            }
            if (key.getStatus() == KeyStatusProto.UNKNOWN_STATUS) {
                String string = String.format("key %d has unknown status", Integer.valueOf(key.getKeyId()));
                throw new GeneralSecurityException(string);
            }
            // Exactly one enabled key may carry the primary id. A second one is an error.
            if (key.getKeyId() == primaryKeyId) {
                if (hasPrimaryTag) {
                    ExceptionThrower.throwSecurityError("keyset contains multiple primary keys");
                    return null;
                }
                hasPrimaryTag = true;
            }
            if (key.getKeyData().getKeyMaterialType() != KeyMaterialTypeProto.ASYMMETRIC_PUBLIC) {
                allPublic = false;
            }
            enabledCount++;
        }
        if (enabledCount == 0) {
            ExceptionThrower.throwSecurityError("keyset must contain at least one ENABLED key");
            return null;
        }
        // A keyset without an enabled primary is accepted only when every enabled key is
        // ASYMMETRIC_PUBLIC.
        if (!hasPrimaryTag && !allPublic) {
            ExceptionThrower.throwSecurityError("keyset doesn't contain a valid primary key");
            return null;
        }
        // Index i2 matches keyset.getKey(i2) because buildKeyset adds keys in list order. One
        // failed parse or unusable status fails the whole set, naming that index and its type URL.
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (((KeysetEntry) list.get(i2)).parseFailed || !isUsableStatus(((KeysetEntry) list.get(i2)).protoStatus)) {
                KeyProto failedKey = keyset.getKey(i2);
                String string = StringFormatter.builderWithInt(i2, "Key parsing of key with index ", " and type_url ")
                        .append(failedKey.getKeyData().getTypeUrl())
                        .append(" failed, unable to get primitive").toString();
                throw new GeneralSecurityException(string);
            }
        }
        if (wrappedInstance == null) {
            wrappedInstance = this;
        }
        KeysetAnnotations primitiveWrapperFirst = (KeysetAnnotations) this.second;
        PrimitiveRegistry registry = (PrimitiveRegistry) PrimitiveRegistryHolder.GLOBAL.registry.get();
        HashMap wrappers = registry.wrappers;
        if (!wrappers.containsKey(SignPrimitive.class)) {
            Failures.failForClass(SignPrimitive.class, "No wrapper found for ");
            return null;
        }
        PrimitiveWrapperEntry wrapperValue = (PrimitiveWrapperEntry) wrappers.get(SignPrimitive.class);
        KeyPrimitiveConverter entryConverter = new KeyPrimitiveConverter(24, registry, wrapperValue);
        switch (wrapperValue.variant) {
            case 0:
                {
                    HashMap prefixMap = new HashMap<>();
                    for (; i < ((List) wrappedInstance.first).size(); i++) {
                        KeysetEntry keyFileState = wrappedInstance.getKeyAt(i);
                        if (keyFileState.status == TypedRequest.ENABLED) {
                            CryptoKey keyPrim = keyFileState.getKey();
                            ByteSequence prefix;
                            if (keyPrim instanceof AeadKey) {
                                prefix = ((AeadKey) keyPrim).getOutputPrefix();
                            } else {
                                if (!(keyPrim instanceof LegacyKey)) {
                                    String string = "Cannot get output prefix for key of class "
                                            + keyPrim.getClass().getName() + " with parameters " + keyPrim.getParameters();
                                    throw new GeneralSecurityException(string);
                                }
                                prefix = ((LegacyKey) keyPrim).getOutputPrefix();
                            }
                            AeadPrimitive aead = (AeadPrimitive) entryConverter.convert(keyFileState);
                            TaggedValue primitiveSetEntry = new TaggedValue(28);
                            byte[] prefixBytes = prefix.data;
                            // A prefix must be 0 or 5 bytes. Entries with equal prefixes share one
                            // list in keyset order, so every key with an empty prefix ends up in
                            // the same list.
                            if (prefixBytes.length != 0 && prefixBytes.length != 5) {
                                ExceptionThrower.throwSecurityError("PrefixMap only supports 0 and 5 byte prefixes");
                                return o;
                            }
                            List entries;
                            if (prefixMap.containsKey(prefix)) {
                                entries = (List) prefixMap.get(prefix);
                            } else {
                                entries = new ArrayList<>();
                                prefixMap.put(prefix, entries);
                            }
                            entries.add(primitiveSetEntry);
                        }
                    }
                    // The monitoring client is fetched only when the keyset carries annotations.
                    if (!primitiveWrapperFirst.entries.isEmpty()) {
                        MonitoringClientHolder.GLOBAL.getClient();
                    }
                    AeadPrimitive primaryAead = (AeadPrimitive) entryConverter.convert(wrappedInstance.findPrimaryEntry());
                    wrappedInstance.findPrimaryEntry();
                    Object wrapped = OutputPrefixMap.DEFAULT;
                    o = new WrappedAead();
                    break;
                }
            case 1:
                {
                    KeysetEntry primaryKeyFileState = wrappedInstance.findPrimaryEntry();
                    HashMap tableGeneration = new HashMap<>();
                    for (; i < ((List) wrappedInstance.first).size(); i++) {
                        KeysetEntry targetKey = wrappedInstance.getKeyAt(i);
                        if (targetKey.status == TypedRequest.ENABLED) {
                            MacPrimitive macForKey = (MacPrimitive) entryConverter.convert(targetKey);
                            CryptoKey keyPrim = targetKey.getKey();
                            ByteSequence prefix;
                            if (keyPrim instanceof MacKey) {
                                prefix = ((MacKey) keyPrim).getOutputPrefix();
                            } else {
                                if (!(keyPrim instanceof LegacyKey)) {
                                    String string = "Cannot get output prefix for key of class "
                                            + keyPrim.getClass().getName() + " with parameters " + keyPrim.getParameters();
                                    throw new GeneralSecurityException(string);
                                }
                                prefix = ((LegacyKey) keyPrim).getOutputPrefix();
                            }
                            byte[] prefixBytes = prefix.data;
                            if (prefixBytes.length != 0 && prefixBytes.length != 5) {
                                ExceptionThrower.throwSecurityError("PrefixMap only supports 0 and 5 byte prefixes");
                                return o;
                            }
                            List entries;
                            if (tableGeneration.containsKey(prefix)) {
                                entries = (List) tableGeneration.get(prefix);
                            } else {
                                entries = new ArrayList<>();
                                tableGeneration.put(prefix, entries);
                            }
                            entries.add(macForKey);
                        }
                    }
                    MacPrimitive primitiveForPrimaryKey = (MacPrimitive) entryConverter.convert(primaryKeyFileState);
                    Object wrapped = OutputPrefixMap.DEFAULT;
                    o = new MacPrimitive();
                    break;
                }
            case 2:
                {
                    HashMap count = new HashMap<>();
                    for (; i < ((List) wrappedInstance.first).size(); i++) {
                        KeysetEntry targetKey = wrappedInstance.getKeyAt(i);
                        if (targetKey.status == TypedRequest.ENABLED) {
                            ChunkedMacPrimitive entry = (ChunkedMacPrimitive) entryConverter.convert(targetKey);
                            CryptoKey keyPrim = targetKey.getKey();
                            ByteSequence prefix;
                            if (keyPrim instanceof MacKey) {
                                prefix = ((MacKey) keyPrim).getOutputPrefix();
                            } else {
                                if (!(keyPrim instanceof LegacyKey)) {
                                    String string = "Cannot get output prefix for key of class "
                                            + keyPrim.getClass().getName() + " with parameters " + keyPrim.getParameters();
                                    throw new GeneralSecurityException(string);
                                }
                                prefix = ((LegacyKey) keyPrim).getOutputPrefix();
                            }
                            TaggedEntry prefixEntry = new TaggedEntry(17);
                            byte[] prefixBytes = prefix.data;
                            if (prefixBytes.length != 0 && prefixBytes.length != 5) {
                                ExceptionThrower.throwSecurityError("PrefixMap only supports 0 and 5 byte prefixes");
                                return o;
                            }
                            List entries;
                            if (count.containsKey(prefix)) {
                                entries = (List) count.get(prefix);
                            } else {
                                entries = new ArrayList<>();
                                count.put(prefix, entries);
                            }
                            entries.add(prefixEntry);
                        }
                    }
                    if (!primitiveWrapperFirst.entries.isEmpty()) {
                        MonitoringClientHolder.GLOBAL.getClient();
                    }
                    ChunkedMacPrimitive primaryEntry = (ChunkedMacPrimitive) entryConverter.convert(wrappedInstance.findPrimaryEntry());
                    wrappedInstance.findPrimaryEntry();
                    Object wrapped = OutputPrefixMap.DEFAULT;
                    o = new ChunkedMacPrimitive();
                    break;
                }
            case 3:
                {
                    if (!primitiveWrapperFirst.entries.isEmpty()) {
                        MonitoringClientHolder.GLOBAL.getClient();
                    }
                    // This variant converts only the primary entry. Other keys are not visited.
                    PrfPrimitive primary = (PrfPrimitive) entryConverter.convert(wrappedInstance.findPrimaryEntry());
                    int primaryId = wrappedInstance.findPrimaryEntry().id;
                    new LazyProvider(primary, primaryId);
                    o = new PrfSet();
                    break;
                }
            default:
                {
                    HashMap dhsList = new HashMap<>();
                    for (; i < ((List) wrappedInstance.first).size(); i++) {
                        KeysetEntry contextKey = wrappedInstance.getKeyAt(i);
                        if (contextKey.status == TypedRequest.ENABLED) {
                            SignPrimitive sig = (SignPrimitive) entryConverter.convert(contextKey);
                            CryptoKey keyPrim = contextKey.getKey();
                            ByteSequence sigParams;
                            if (keyPrim instanceof SignatureKey) {
                                sigParams = ((SignatureKey) keyPrim).getOutputPrefix();
                            } else {
                                if (!(keyPrim instanceof LegacyKey)) {
                                    String string = "Cannot get output prefix for key of class "
                                            + keyPrim.getClass().getName() + " with parameters " + keyPrim.getParameters();
                                    throw new GeneralSecurityException(string);
                                }
                                sigParams = ((LegacyKey) keyPrim).getOutputPrefix();
                            }
                            // Each signing entry keeps its key id next to its primitive.
                            int keyId = contextKey.id;
                            SignEntry sigPrim = new SignEntry(sig, keyId);
                            byte[] sigBytes = sigParams.data;
                            if (sigBytes.length != 0 && sigBytes.length != 5) {
                                ExceptionThrower.throwSecurityError("PrefixMap only supports 0 and 5 byte prefixes");
                                return o;
                            }
                            List entries;
                            if (dhsList.containsKey(sigParams)) {
                                entries = (List) dhsList.get(sigParams);
                            } else {
                                entries = new ArrayList<>();
                                dhsList.put(sigParams, entries);
                            }
                            entries.add(sigPrim);
                        }
                    }
                    if (!primitiveWrapperFirst.entries.isEmpty()) {
                        MonitoringClientHolder.GLOBAL.getClient();
                    }
                    OutputPrefixMap prefixMap = new OutputPrefixMap(dhsList);
                    o = new SignWrapper(prefixMap);
                    break;
                }
        }
        return o;
    }

    /**
     * Caches the glyph check in the low two bits of metadata.state: 0 means not yet checked, 1
     * means no glyph and 2 means has glyph. Bit 4 is kept. A state of 4 becomes 6 or 5 after the
     * first call, and later calls only read the bits.
     */
    public boolean checkGlyph(CharSequence charSequence, int i, int i2, EmojiMetadata metadata) {
        if ((metadata.state & 3) == 0) {
            GlyphChecker checker = (GlyphChecker) this.third;
            FlatBufferTable table = metadata.getTable();
            int offset = table.fieldOffset(8);
            if (offset != 0) {
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            // One StringBuilder per thread is reused for every check. It is emptied before it is
            // filled with chars i up to i2.
            ThreadLocal builderHolder = GlyphChecker.BUILDER;
            if (builderHolder.get() == null) {
                builderHolder.set(new StringBuilder());
            }
            StringBuilder stringBuilder = (StringBuilder) builderHolder.get();
            stringBuilder.setLength(0);
            for (; i < i2; i++) {
                stringBuilder.append(charSequence.charAt(i));
            }
            boolean hasGlyph = checker.paint.hasGlyph(stringBuilder.toString());
            int keptFlags = metadata.state & 4;
            metadata.state = hasGlyph ? keptFlags | 2 : keptFlags | 1;
        }
        return (metadata.state & 3) == 2;
    }

    /**
     * Adds a request header sent by fetchUrl. The kind 6 constructor creates this map.
     */
    public void putParam(String key, String value) {
        ((HashMap) this.third).put(key, value);
    }

    /**
     * Runs any previously posted runnable directly, then posts a new one at the front of the
     * main-thread queue, ahead of messages already waiting.
     */
    public void scheduleRunnable(UpdateBox box) {
        UpdateRunnable wrapper = (UpdateRunnable) this.third;
        if (wrapper != null) {
            wrapper.run();
        }
        UpdateRunnable runnable = new UpdateRunnable((TargetReference) this.first, box);
        this.third = runnable;
        ((Handler) this.second).postAtFrontOfQueue(runnable);
    }

    /**
     * Walks code points through the emoji trie from start to end and reports each complete match
     * to callback. It stops after maxEmojiCount matches or once the callback returns false. start
     * must be a valid index, because the first code point is read before any bounds check.
     */
    public Object segmentEmoji(CharSequence charSequence, int start, int end, int maxEmojiCount, boolean processAll,
            EmojiProcessCallback callback) {
        EmojiMatcherState state = new EmojiMatcherState((EmojiTrieNode) ((EmojiMetadataRepo) this.second).root);
        int codePoint = Character.codePointAt(charSequence, start);
        int emojiCount = 0;
        boolean keepGoing = true;
        scan: while (true) {
            int matchStart = start;
            // action 1 means no match from matchStart, action 2 means the match goes on, and
            // action 3 means a complete emoji ends just before the current code point.
            while (start < end && emojiCount < maxEmojiCount && keepGoing) {
                EmojiTrieNode next = (EmojiTrieNode) ((EmojiTrieNode) state.current).children.get(codePoint);
                int action;
                if (state.mode != 2) {
                    if (next == null) {
                        state.reset();
                        action = 1;
                    } else {
                        state.mode = 2;
                        state.current = next;
                        state.matchCount = 1;
                        action = 2;
                    }
                } else if (next != null) {
                    state.current = next;
                    state.matchCount++;
                    action = 2;
                } else if (codePoint == 65038) {
                    state.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    EmojiTrieNode current = (EmojiTrieNode) state.current;
                    if (current.metadata != null) {
                        // A match of a single code point counts only when the state reports emoji
                        // presentation. Longer sequences always count.
                        if (state.matchCount == 1) {
                            if (!state.hasEmojiPresentation()) {
                                state.reset();
                                action = 1;
                            } else {
                                state.matched = (EmojiTrieNode) state.current;
                                state.reset();
                                action = 3;
                            }
                        } else {
                            state.matched = current;
                            state.reset();
                            action = 3;
                        }
                    } else {
                        state.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                state.lastCodePoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // Unless processAll is set, a match whose glyph check passes is skipped
                        // rather than reported.
                        if (!processAll && checkGlyph(charSequence, matchStart, start, ((EmojiTrieNode) state.matched).metadata)) {
                            continue scan;
                        }
                        keepGoing = callback.handleEmoji(charSequence, matchStart, start, ((EmojiTrieNode) state.matched).metadata);
                        emojiCount++;
                        continue scan;
                    }
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(charSequence, start);
                    }
                    continue;
                }
                // After a failed match the scan restarts one code point past matchStart, not at
                // the code point that broke the match. Otherwise an emoji beginning inside a
                // failed prefix would be missed.
                start = Character.charCount(Character.codePointAt(charSequence, matchStart)) + matchStart;
                if (start < end) {
                    codePoint = Character.codePointAt(charSequence, start);
                }
                continue scan;
            }
            // Handles a match still open when the input ends. The rules are the same as for action
            // 3, plus the count and keepGoing limits.
            if (state.mode == 2 && ((EmojiTrieNode) state.current).metadata != null
                    && (state.matchCount > 1 || state.hasEmojiPresentation()) && emojiCount < maxEmojiCount && keepGoing
                    && (processAll || !checkGlyph(charSequence, matchStart, start, ((EmojiTrieNode) state.current).metadata))) {
                callback.handleEmoji(charSequence, matchStart, start, ((EmojiTrieNode) state.current).metadata);
            }
            return callback.getResult();
        }
    }

    /**
     * Schedules the upload job for one backend and priority. The job id comes from a checksum, so
     * the same context always maps to the same id and a new schedule replaces the pending job.
     */
    public void scheduleJob(UploadContext postCard, int attempt, boolean force) {
        SchedulerConfig config = (SchedulerConfig) this.third;
        Context context = (Context) this.first;
        ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        // The id is Adler32 over package name, backend name, the priority as a 4-byte big-endian
        // int, and the extras when present. The int cast keeps the low 32 bits, so the id may be
        // negative.
        Adler32 adler32 = new Adler32();
        adler32.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = postCard.backendName;
        adler32.update(backendName.getBytes(Charset.forName("UTF-8")));
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        UploadPriority priority = postCard.priority;
        adler32.update(byteBuffer.putInt(PriorityMapping.toInt(priority)).array());
        byte[] extras = postCard.extras;
        if (extras != null) {
            adler32.update(extras);
        }
        int jobId = (int) adler32.getValue();
        // Without force, a pending job with the same id and an attempt number at least as high
        // makes this call a no-op. A lower pending attempt is replaced.
        if (!force) {
            for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                int attemptNumber = jobInfo.getExtras().getInt("attemptNumber");
                if (jobInfo.getId() == jobId) {
                    if (attemptNumber >= attempt) {
                        NameResolver.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", postCard);
                        return;
                    }
                    break;
                }
            }
        }
        Cursor cursor = ((SqliteEventStore) this.second).getDatabase()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[]{backendName, String.valueOf(PriorityMapping.toInt(priority))});
        Long nextRequest;
        try {
            // When no row exists for this backend and priority, the next-request time is 0.
            if (cursor.moveToNext()) {
                nextRequest = cursor.getLong(0);
            } else {
                nextRequest = 0L;
            }
        } finally {
            cursor.close();
        }
        long nextRequestMs = nextRequest;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        builder.setMinimumLatency(config.getScheduleDelay(priority, nextRequestMs, attempt));
        Set flags = ((ConfigValue) config.configs.get(priority)).flags;
        // Network type 2 is JobInfo.NETWORK_TYPE_UNMETERED and 1 is NETWORK_TYPE_ANY, so every job
        // needs some network.
        if (flags.contains(SchedulerFlag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(SchedulerFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(SchedulerFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        // These extras are the only state the job keeps. They must carry everything the job
        // service needs to rebuild the context, with extras Base64-encoded because a
        // PersistableBundle holds no byte arrays.
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt("attemptNumber", attempt);
        persistableBundle.putString("backendName", backendName);
        persistableBundle.putInt("priority", PriorityMapping.toInt(priority));
        if (extras != null) {
            persistableBundle.putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(persistableBundle);
        Object[] objectArray = {postCard, jobId, config.getScheduleDelay(priority, nextRequestMs, attempt), nextRequest, attempt};
        String tag = NameResolver.tagFor("JobInfoScheduler");
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    objectArray));
        }
        jobScheduler.schedule(builder.build());
    }

    /**
     * Removes the listener in third from the list under the key. A list left empty is not stored
     * back.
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

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        switch (this.kind) {
            case 3:
                ((FolderFragment) this.third).disposable = disposable;
                return;
            default:
                return;
        }
    }

    /**
     * -9223372036854775807 marks an unset time. Nothing is written while the sample time or the
     * offset is unset.
     */
    @Override
    public void consume(ParsableBytes track) {
        Util2.checkStateNotNull((TimestampConverter) this.second);
        int sentinel = PlaybackUtil.SENTINEL;
        TimestampConverter converter = (TimestampConverter) this.second;
        long sampleTime;
        // Each converter field is read under the converter's own lock.
        synchronized (converter) {
            long lastTimestamp = converter.lastUnadjustedTimestamp;
            sampleTime = lastTimestamp != -9223372036854775807L
                    ? lastTimestamp + converter.timestampOffset
                    : converter.getFirstSampleTimestamp();
        }
        TimestampConverter converter2 = (TimestampConverter) this.second;
        long offset;
        synchronized (converter2) {
            offset = converter2.timestampOffset;
        }
        if (sampleTime != -9223372036854775807L && offset != -9223372036854775807L) {
            ConfigEntry2 format = (ConfigEntry2) this.first;
            // The format is sent again only when the offset has changed. this.first keeps the
            // latest format for the next comparison.
            if (offset != format.subsampleOffset) {
                FormatBuilder formatBuilder = format.buildUpon();
                formatBuilder.subsampleOffset = offset;
                ConfigEntry2 updated = new ConfigEntry2(formatBuilder);
                this.first = updated;
                ((TrackOutput2) this.third).format(updated);
            }
            // All remaining bytes are written as one sample, with its metadata given after the
            // data.
            int bytesLeft = track.bytesLeft();
            ((TrackOutput2) this.third).sampleData(track, bytesLeft, 0);
            ((TrackOutput2) this.third).sampleMetadata(sampleTime, 1, bytesLeft, 0, null);
        }
    }

    /**
     * Must run before consume, which writes to the track output stored in third. The initial
     * format is sent right away.
     */
    @Override
    public void init(TimestampConverter converter, ExtractorSink output, TrackIdGenerator2 idGenerator) {
        this.second = converter;
        idGenerator.generateNewId();
        idGenerator.getFormatId();
        TrackOutput2 trackOutput = output.track(idGenerator.trackId, 5);
        this.third = trackOutput;
        trackOutput.format((ConfigEntry2) this.first);
    }

    @Override
    public Object getContentInfo() {
        return null;
    }

    /**
     * Applies the named icon, then finds the page that holds the item. A failed icon lookup is
     * ignored. The index stays 0 when the item is on no page or Realm fails, and the Realm is
     * closed on both paths.
     */
    @Override
    public void subscribe(SingleEmitter emitterCallback) {
        Item item = (Item) this.second;
        Context context = (Context) this.first;
        RealmSetup.ensureInitialized(context);
        String string = (String) this.third;
        try {
            ItemIconStore.applyIcon(context, "", ItemIconStore.resolveIcon(context, string), item);
        } catch (Exception exception) {
        }
        int pageIndex = 0;
        try {
            Realm realm = Realm.getDefaultInstance();
            try {
                Item customItem = (Item) realm.where(Item.class).equalTo("uuid", item.getUuid()).findFirst();
                // Pages are scanned by ascending index, so the lowest page containing the item
                // wins.
                for (Page page : realm.where(Page.class).findAll().sort("index", Sort.ASCENDING)) {
                    if (page.getItems().contains(customItem)) {
                        pageIndex = page.getIndex();
                        break;
                    }
                }
            } catch (Throwable throwable) {
                if (realm != null) {
                    try {
                        realm.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                }
                throw throwable;
            }
            realm.close();
        } catch (Exception exception) {
        }
        Integer boxedIndex = pageIndex;
        Item immutable = Item.immutableItem(item);
        emitterCallback.onSuccess(new ValuePair(boxedIndex, immutable));
    }

    @Override
    public Uri getUri() {
        return (Uri) this.first;
    }

    @Override
    public void requestPermission() {
    }

    /**
     * Each call resolves the providers again and builds a new object. Nothing is cached.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 2:
                {
                    Context context = (Context) ((PlayerWrapper) this.first).context;
                    StoreSerializer serializer = (StoreSerializer) ((Provider2) this.second).get();
                    StoreScope scope = (StoreScope) ((Provider2) this.third).get();
                    return StoreFactory.create(scope, new CorruptionHandler(new DefaultValueFactory(scope, 19), 19),
                            MigrationList.of(serializer), new FileProducer(context, 1));
                }
            default:
                {
                    Context context = (Context) ((InstanceSupplier) this.first).get();
                    SqliteEventStore eventStore = (SqliteEventStore) ((InstanceSupplier) this.second).get();
                    SchedulerConfig backendRegistry = (SchedulerConfig) ((LazyProvider) this.third).get();
                    return new DispatchWrapper(10, context, eventStore, backendRegistry);
                }
        }
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.second;
    }

    @Override
    public void onLoaded(View view) {
        // The ad view is shown only when the rate check passes.
        View adView = (View) this.first;
        if (adView != null && DeviceUtils.checkRate((Context) this.second, null)) {
            adView.setVisibility(0);
        }
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) this.third;
    }

    /**
     * Needs both parameters and key bytes, and the byte count must equal keySizeBytes. Parameters
     * for 32 bytes with a 16-byte key give "Key size mismatch".
     */
    public HmacSecretKey buildHmacKey() {
        HmacParams parameters = (HmacParams) this.first;
        if (parameters != null) {
            SecretBytes keyBytesValue = (SecretBytes) this.second;
            if (keyBytesValue != null) {
                if (parameters.keySizeBytes == ((ByteSequence) keyBytesValue.keyBytes).data.length) {
                    // An id must be present exactly when the parameters require one.
                    if (parameters.hasIdRequirement() && (Integer) this.third == null) {
                        ExceptionThrower.throwSecurityError("Cannot create key without ID requirement with parameters with ID requirement");
                        return null;
                    }
                    if (!((HmacParams) this.first).hasIdRequirement() && (Integer) this.third != null) {
                        ExceptionThrower.throwSecurityError("Cannot create key with ID requirement with parameters without ID requirement");
                        return null;
                    }
                    HmacVariant variant = ((HmacParams) this.first).variant;
                    ByteSequence outputPrefixValue;
                    // NO_PREFIX yields an empty prefix, LEGACY and CRUNCHY share the legacy
                    // prefix, and TINK uses the tink prefix. Each prefix is derived from the id in
                    // third.
                    if (variant == HmacVariant.NO_PREFIX) {
                        outputPrefixValue = OutputPrefixUtil.EMPTY;
                    } else if (variant != HmacVariant.LEGACY && variant != HmacVariant.CRUNCHY) {
                        if (variant != HmacVariant.TINK) {
                            Logger2.failUnknown(((HmacParams) this.first).variant, "Unknown HmacParameters.Variant: ");
                            return null;
                        }
                        outputPrefixValue = OutputPrefixUtil.tinkPrefix((Integer) this.third);
                    } else {
                        outputPrefixValue = OutputPrefixUtil.legacyPrefix((Integer) this.third);
                    }
                    return new HmacSecretKey((HmacParams) this.first, (SecretBytes) this.second, outputPrefixValue, (Integer) this.third);
                }
                ExceptionThrower.throwSecurityError("Key size mismatch");
                return null;
            }
        }
        ExceptionThrower.throwSecurityError("Cannot build without parameters and/or key material");
        return null;
    }

    /**
     * Returns a record with the current id, spec and tags, then gives this builder a new UUID and
     * a copied spec. Later edits or another build therefore do not change the returned record. The
     * tags set is not copied and stays shared.
     */
    public WorkRecord buildWorkRequest() {
        UUID id = (UUID) this.first;
        WorkSpecRecord spec = (WorkSpecRecord) this.second;
        HashSet tags = (HashSet) this.third;
        WorkRecord workRecord = new WorkRecord();
        workRecord.id = id;
        workRecord.spec = spec;
        workRecord.tags = tags;
        WorkConstraints constraints = spec.constraints;
        // An expedited request may only have network and storage constraints. Content triggers,
        // battery-not-low, charging and idle are rejected.
        boolean hasUnsupportedConstraint = constraints.contentUriTriggers.triggers.size() > 0
                || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle;
        if (((WorkSpecRecord) this.second).expedited && hasUnsupportedConstraint) {
            Logger2.failArgument("Expedited jobs only support network and storage constraints");
            return null;
        }
        this.first = UUID.randomUUID();
        WorkSpecRecord source = (WorkSpecRecord) this.second;
        WorkSpecRecord copy = new WorkSpecRecord();
        copy.state = 1;
        copy.output = copy.input = WorkData.EMPTY;
        copy.constraints = WorkConstraints.NONE;
        copy.backoffPolicy = 1;
        copy.backoffDelay = 30000L;
        copy.scheduleRequestedAt = -1L;
        copy.outOfQuotaPolicy = 1;
        copy.id = source.id;
        copy.workerClassName = source.workerClassName;
        copy.state = source.state;
        copy.inputMergerClassName = source.inputMergerClassName;
        copy.input = new WorkData(source.input);
        copy.output = new WorkData(source.output);
        copy.initialDelay = source.initialDelay;
        copy.intervalDuration = source.intervalDuration;
        copy.flexDuration = source.flexDuration;
        WorkConstraints sourceConstraints = source.constraints;
        WorkConstraints constraintsCopy = new WorkConstraints(0);
        constraintsCopy.requiredNetworkType = 1;
        constraintsCopy.triggerContentUpdateDelay = -1L;
        constraintsCopy.triggerMaxContentDelay = -1L;
        constraintsCopy.contentUriTriggers = new ContentUriTriggers();
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging;
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle;
        constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType;
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow;
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow;
        // The content trigger object is shared with the source, not copied.
        constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers;
        copy.constraints = constraintsCopy;
        copy.runAttemptCount = source.runAttemptCount;
        copy.backoffPolicy = source.backoffPolicy;
        copy.backoffDelay = source.backoffDelay;
        copy.periodStartTime = source.periodStartTime;
        copy.minimumRetentionDuration = source.minimumRetentionDuration;
        copy.scheduleRequestedAt = source.scheduleRequestedAt;
        copy.expedited = source.expedited;
        copy.outOfQuotaPolicy = source.outOfQuotaPolicy;
        this.second = copy;
        copy.id = ((UUID) this.first).toString();
        return workRecord;
    }

    @Override
    public void onFailed(View view) {
        View adView = (View) this.first;
        if (adView != null) {
            adView.setVisibility(8);
        }
        View searchView = ((SearchActivity) this.third).findViewById(2131297298);
        if (searchView != null) {
            searchView.setVisibility(8);
        }
    }

    @Override
    public void onClicked(View parent) {
    }

    /**
     * The modulus bit length must equal modulusSizeBits exactly. 2048-bit parameters with a
     * 2047-bit modulus are refused.
     */
    public RsaPkcs1VerifyKey buildRsaSignKey() throws GeneralSecurityException {
        if ((RsaPkcs1Params) this.first != null) {
            BigInteger modulus = (BigInteger) this.second;
            if (modulus != null) {
                int maxKeyBits = modulus.bitLength();
                RsaPkcs1Params parameters = (RsaPkcs1Params) this.first;
                int paramBits = parameters.modulusSizeBits;
                if (maxKeyBits != paramBits) {
                    throw new GeneralSecurityException(StringFormatter.withTwoInts(maxKeyBits, paramBits, "Got modulus size ",
                            ", but parameters requires modulus size "));
                }
                if (parameters.hasIdRequirement() && (Integer) this.third == null) {
                    ExceptionThrower.throwSecurityError("Cannot create key without ID requirement with parameters with ID requirement");
                    return null;
                }
                if (!((RsaPkcs1Params) this.first).hasIdRequirement() && (Integer) this.third != null) {
                    ExceptionThrower.throwSecurityError("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                RsaPkcs1Variant variant = ((RsaPkcs1Params) this.first).variant;
                ByteSequence outputPrefixValue;
                if (variant == RsaPkcs1Variant.NO_PREFIX) {
                    outputPrefixValue = OutputPrefixUtil.EMPTY;
                } else if (variant != RsaPkcs1Variant.LEGACY && variant != RsaPkcs1Variant.CRUNCHY) {
                    if (variant != RsaPkcs1Variant.TINK) {
                        Logger2.failUnknown(((RsaPkcs1Params) this.first).variant, "Unknown RsaSsaPkcs1Parameters.Variant: ");
                        return null;
                    }
                    outputPrefixValue = OutputPrefixUtil.tinkPrefix((Integer) this.third);
                } else {
                    outputPrefixValue = OutputPrefixUtil.legacyPrefix((Integer) this.third);
                }
                return new RsaPkcs1VerifyKey((RsaPkcs1Params) this.first, (BigInteger) this.second, outputPrefixValue, (Integer) this.third);
            }
            ExceptionThrower.throwSecurityError("Cannot build without modulus");
            return null;
        }
        ExceptionThrower.throwSecurityError("Cannot build without parameters");
        return null;
    }

    @Override
    public void onError(Throwable throwable) {
        switch (this.kind) {
            case 3:
                {
                    String tag = FolderFragment.TAG;
                    Context context = (Context) this.first;
                    NodeUtils.showToast(context, AnimUtils.formatWithTwoArgs(context, 2131886601, 2131887855, 2131887760));
                    return;
                }
            case 7:
                {
                    String[] args = new String[2];
                    Context context = (Context) this.first;
                    args[0] = context.getString(2131886174);
                    args[1] = "";
                    NodeUtils.showToast(context, context.getString(2131886601, args));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Dismisses the popup before acting on the item.
        Context activity = (BaseActivity) this.second;
        Item item = (Item) this.first;
        ((MenuPopup) this.third).dismiss();
        int itemId = menuItem.getItemId();
        if (itemId == 2131296309) {
            String itemPkg = Item.getItemPackageName(item);
            // Without a package name the click falls through and returns false.
            if (itemPkg != null) {
                UiUtils.openAppInfo(activity, itemPkg);
                return true;
            }
        } else if (itemId == 2131296333) {
            Context appContext = activity.getApplicationContext();
            String uuid = item.getUuid();
            RealmTransactionTask task = new RealmTransactionTask(uuid, appContext);
            // The Realm task runs on the IO scheduler and its completion is handled on the main
            // thread.
            CompletableTask source = new ActionCompletable(task, 1).subscribeOn(SchedulersHolder.IO);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            ContextAction action = new ContextAction(appContext, 10);
            try {
                source.observeOn(scheduler).subscribe(action);
                return true;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw Exceptions2.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Object body) {
        switch (this.kind) {
            // Loads folder items, optionally inserts icon ads, then rebuilds the folder pages. The
            // item list is stored first, so it is updated even when the view checks below return
            // early.
            case 3:
                {
                    List images = (List) body;
                    String tag = FolderFragment.TAG;
                    FolderFragment folderFragment = (FolderFragment) this.third;
                    ArrayList adapterItems = folderFragment.items;
                    adapterItems.clear();
                    adapterItems.addAll(images);
                    folderFragment.itemCount = adapterItems.size();
                    folderFragment.hasIconAds = false;
                    Context context = (Context) this.first;
                    // Icon ads appear only for the folder whose category matches the saved
                    // preference, and only when the rate check passes.
                    if (TextUtils.equals((String) this.second, PreferenceHelper.getPrefs(context).getString(context.getString(2131887017), ""))
                            && DeviceUtils.checkRate(context, "ad_folder_icon_display_rate")) {
                        int adCount = (int) ViewHost.getInstance().getLong("ad_folder_icon_display_count");
                        if (adCount > 0) {
                            folderFragment.hasIconAds = true;
                            // At most half a page of ads is inserted, placed so they end on the
                            // first page. With capacity 12, 10 items and 4 ads they go to 8..11,
                            // pushing items 8 and 9 to 12 and 13.
                            int insertCount = Math.min(adCount, folderFragment.pageCapacity / 2);
                            int insertionIndex = folderFragment.itemCount;
                            int maxIndex = folderFragment.pageCapacity - insertCount;
                            if (insertionIndex > maxIndex) {
                                insertionIndex = maxIndex;
                            }
                            for (int i2 = 0; i2 < insertCount; i2++) {
                                int position = insertionIndex + i2;
                                adapterItems.add(position, Item.createIconAdDummy(position % folderFragment.pageCapacity));
                            }
                            // Every item's column index is recomputed as its position within its
                            // page after the insert.
                            for (int i3 = 0; i3 < adapterItems.size(); i3++) {
                                ((Item) adapterItems.get(i3)).setColIndex(i3 % folderFragment.pageCapacity);
                            }
                            folderFragment.itemCount = adapterItems.size();
                        }
                    }
                    String category = (String) this.second;
                    if (folderFragment.getContainer() == null) {
                        return;
                    }
                    BaseActivity base = folderFragment.getBaseActivity();
                    if (base == null) {
                        return;
                    }
                    Context appContext = base.getApplicationContext();
                    View rootView = folderFragment.getView();
                    if (rootView == null || folderFragment.folder == null) {
                        return;
                    }
                    LoopingPagedView pagerView = (LoopingPagedView) rootView.findViewById(2131296739);
                    pagerView.removeAllViews();
                    pagerView.setOverlap(true);
                    LayoutInflater inflater = LayoutInflater.from(appContext);
                    folderFragment.itemCount = adapterItems.size();
                    int itemSize = appContext.getResources().getDimensionPixelSize(2131165419);
                    int itemSpacing = appContext.getResources().getDimensionPixelSize(2131165418);
                    int totalCount = folderFragment.itemCount;
                    int itemsPerScreen = folderFragment.pageCapacity;
                    int fullPages = totalCount / itemsPerScreen;
                    // The page count rounds up, so 14 items at 12 per page give 2 pages.
                    int pages = totalCount % itemsPerScreen != 0 ? fullPages + 1 : fullPages;
                    ItemViewFactory itemViewFactory = new ItemViewFactory(appContext);
                    WeakReference weakActivity = new WeakReference<>(base);
                    folderFragment.pagerAdapter = new FolderPagerAdapter(weakActivity, adapterItems, category);
                    if (folderFragment.guideSheet == null) {
                        GuideConfig guideConfig = new GuideConfig(appContext,
                                "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                        ActionSheet.prepare(appContext, guideConfig);
                        folderFragment.guideSheet = new ActionSheet(appContext, guideConfig);
                    }
                    FolderPagerAdapter pagerAdapter = folderFragment.pagerAdapter;
                    ActionSheet actionSheet = folderFragment.guideSheet;
                    FolderItemViewFactory factory = new FolderItemViewFactory(appContext, itemViewFactory, pagerAdapter,
                            false, true, actionSheet);
                    ContainerView container = (ContainerView) base.findViewById(2131296556);
                    int minSize = factory.getIconSize() - (int) factory.getScale();
                    for (int page = 0; page < pages; page++) {
                        GridPageView gridPage = (GridPageView) inflater.inflate(2131493039, pagerView, false);
                        gridPage.setColSize(folderFragment.columnCount);
                        gridPage.setRowSize(folderFragment.rowCount);
                        gridPage.setItemWidth(itemSize);
                        gridPage.setItemHeight(itemSpacing);
                        gridPage.setItemSizeDifference(minSize);
                        pagerView.addPageWithRunnable(gridPage, new PageBinder(folderFragment, gridPage, factory, page));
                        // Drop and hover targets are keyed per page, so each page registers its
                        // own pair.
                        String itemDragId = "jr1" + page;
                        String itemHoverId = "kr1" + page;
                        folderFragment.getContainer();
                        container.addDropTarget(itemDragId, new GridDropTarget(itemDragId, category, gridPage));
                        folderFragment.getContainer();
                        int columns = folderFragment.columnCount;
                        int rows = folderFragment.rowCount;
                        GridCell gridCell = new GridCell(0, columns, rows);
                        FolderPagerAdapter adapter = folderFragment.pagerAdapter;
                        container.addHoverTarget(itemHoverId,
                                new GridHoverTarget(itemHoverId, category, gridPage, gridCell, page, adapterItems, adapter));
                    }
                    Bundle args = folderFragment.getArguments();
                    if (args != null && args.getBoolean("fromDrawer", false)) {
                        View leftItem = rootView.findViewById(2131296729);
                        if (leftItem != null) {
                            String leftRegion = FolderFragment.DRAWER_LEFT_KEY;
                            container.addHoverTarget(leftRegion, new RegionDropTarget(leftRegion, category, leftItem, base));
                        }
                        ViewGroup rightArea = (ViewGroup) rootView.findViewById(2131296728);
                        if (rightArea != null) {
                            String rightRegion = FolderFragment.DRAWER_RIGHT_KEY;
                            container.addHoverTarget(rightRegion, new RegionDropTarget(rightRegion, category, rightArea, base));
                        }
                    } else {
                        String spaceRegion = FolderFragment.SPACE_KEY;
                        ViewGroup spaceArea = (ViewGroup) rootView.findViewById(2131297193);
                        container.addHoverTarget(spaceRegion, new RegionDropTarget(spaceRegion, category, spaceArea, base));
                    }
                    String trashRegion = FolderFragment.TRASH_KEY;
                    ViewGroup trashArea = (ViewGroup) rootView.findViewById(2131297192);
                    container.addHoverTarget(trashRegion, new RegionDropTarget(trashRegion, category, trashArea, base));
                    pagerView.setPageIndex(folderFragment.pageIndex);
                    ThemeResources themeResources = ThemeResources.from(appContext);
                    Context actionContext = folderFragment.getBaseActivity();
                    if (actionContext != null) {
                        Context actionAppContext = actionContext.getApplicationContext();
                        PageIndicatorView pageIndicator = (PageIndicatorView) rootView.findViewById(2131296736);
                        // The indicator is shown only for more than one page and when the boolean
                        // resource is false. Otherwise it is made invisible but keeps its space.
                        if (pages > 1 && !ResourceConstants.getBoolean(actionAppContext, 2131886866, 2131034134)) {
                            pageIndicator.setVisibility(0);
                            pageIndicator.setCurrentDrawable(themeResources.getDrawable(2131886984, 2131887179));
                            pageIndicator.setOtherDrawable(themeResources.getDrawable(2131886984, 2131887181));
                            pageIndicator.setPageSize(pagerView.getChildCount());
                            pageIndicator.setPageIndex(pagerView.getPageIndex());
                            pageIndicator.invalidate();
                            pagerView.setOnPageChangedListener(new PagerListener(folderFragment, pageIndicator, false, 5));
                        } else {
                            pageIndicator.setVisibility(4);
                        }
                    }
                    pagerView.setOnLoadCompletedListener(new ReceiverPair(7, folderFragment, factory));
                    pagerView.scheduleRunnables(0L, appContext.getResources().getInteger(2131361835));
                    container.addPagedView(pagerView);
                    if (pages > 1) {
                        int backgroundColor = themeResources.getColor(2131886980, 2131887119);
                        View leftPanel = rootView.findViewById(2131296738);
                        leftPanel.setBackgroundColor(backgroundColor);
                        View rightPanel = rootView.findViewById(2131296737);
                        rightPanel.setBackgroundColor(backgroundColor);
                        pagerView.setOnPageWaitingMovementListener(new PagerListener(leftPanel, rightPanel));
                    }
                    ShuffleAdView shuffleAd = (ShuffleAdView) rootView.findViewById(2131297381);
                    ViewGroup shuffleContainer = (ViewGroup) rootView.findViewById(2131296725);
                    View rootView2 = folderFragment.getView();
                    if (rootView2 != null) {
                        // A pending ad task is removed before any new one is posted, so at most
                        // one stays queued.
                        DelayedTask pendingTask = folderFragment.adRunnable;
                        if (pendingTask != null) {
                            rootView2.removeCallbacks(pendingTask);
                        }
                    }
                    adScheduled: {
                        noAd: {
                            if (!folderFragment.hasIconAds) {
                                try {
                                    long delayDays = ViewHost.getInstance().getLong("ad_folder_display_delay_days");
                                    // A delay of 0 or less falls back to 3 days, which is
                                    // 259200000 ms. Within that time since install, or if the
                                    // lookup fails, no folder ad is scheduled.
                                    long delayMillis = (delayDays <= 0L ? 3L : delayDays) * 86400000L;
                                    PackageInfo packageInfo = appContext.getPackageManager()
                                            .getPackageInfo(appContext.getPackageName(), 0);
                                    if (System.currentTimeMillis() - packageInfo.firstInstallTime < delayMillis) {
                                        break noAd;
                                    }
                                } catch (Exception delayError) {
                                    break noAd;
                                }
                                int itemsPerScreenLocal = folderFragment.pageCapacity;
                                if (itemsPerScreenLocal > 0) {
                                    int itemCount = folderFragment.itemCount;
                                    int itemsOnLastPage = itemCount % itemsPerScreenLocal;
                                    // The last page must leave at least one free row. With 4
                                    // columns and 4 rows, 10 items need 3 rows and pass, while 13
                                    // need 4 and fail. An exactly full page counts as full, and an
                                    // empty folder passes.
                                    if ((int) Math.ceil((double) (itemsOnLastPage != 0 || itemCount <= 0 ? itemsOnLastPage : itemsPerScreenLocal)
                                            / folderFragment.columnCount) <= folderFragment.rowCount - 1
                                            && DeviceUtils.checkRate(appContext, "ad_folder_display_rate")) {
                                        folderFragment.shuffleAdShown = false;
                                        if (shuffleAd != null) {
                                            shuffleAd.stopSlideAnimation();
                                            shuffleAd.setVisibility(8);
                                        }
                                        if (rootView2 != null) {
                                            DelayedTask pendingTask = folderFragment.adRunnable;
                                            if (pendingTask != null) {
                                                rootView2.removeCallbacks(pendingTask);
                                            }
                                        }
                                        rootView.postDelayed(folderFragment.adRunnable = new DelayedTask(6, folderFragment, appContext, base),
                                                appContext.getResources().getInteger(2131361835));
                                        break adScheduled;
                                    }
                                }
                            }
                        }
                        // Reached when no folder ad was scheduled. The shuffle ad is then shown
                        // only without icon ads and with at least one empty row.
                        if (shuffleContainer != null) {
                            shuffleContainer.setVisibility(8);
                        }
                        ActionSheet shuffleSheet = folderFragment.adSheet;
                        if (shuffleSheet != null) {
                            shuffleSheet.dismiss();
                            folderFragment.adSheet = null;
                        }
                        boolean shouldShowShuffle;
                        if (shuffleAd != null && !folderFragment.hasIconAds) {
                            int shuffleItemCount = folderFragment.itemCount;
                            int itemsPerRow = folderFragment.columnCount;
                            shouldShowShuffle = shuffleItemCount <= (folderFragment.rowCount - 1) * itemsPerRow
                                    && shuffleAd.shouldShow();
                        } else {
                            shouldShowShuffle = false;
                        }
                        folderFragment.shuffleAdShown = shouldShowShuffle;
                        if (shouldShowShuffle) {
                            shuffleAd.setVisibility(0);
                            shuffleAd.loadImage(2131887893, "image_size_shuffle_icons",
                                    "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                            folderFragment.setShuffleAdShown(true);
                        } else if (shuffleAd != null) {
                            shuffleAd.stopSlideAnimation();
                            shuffleAd.setVisibility(8);
                        }
                    }
                    Bundle args2 = folderFragment.getArguments();
                    boolean fromDrawer = args2 != null && args2.getBoolean("fromDrawer", false);
                    View dragHandle = rootView.findViewById(2131296730);
                    if (dragHandle != null) {
                        if (!fromDrawer) {
                            dragHandle.setVisibility(8);
                        } else {
                            Context handleContext = rootView.getContext();
                            int colorPrimary = ThemeColorResolver.resolveColor(handleContext, themeResources, 2131886975, 2131886979, 2131887115);
                            View dragPanel = rootView.findViewById(2131296729);
                            ImageView dragIcon = (ImageView) rootView.findViewById(2131296732);
                            TextView dragLabel = (TextView) rootView.findViewById(2131296734);
                            FolderFragment.styleDrawerButton(handleContext, dragPanel, dragIcon, dragLabel, colorPrimary);
                            View dragPanel2 = rootView.findViewById(2131296728);
                            ImageView dragIcon2 = (ImageView) rootView.findViewById(2131296731);
                            TextView dragLabel2 = (TextView) rootView.findViewById(2131296733);
                            FolderFragment.styleDrawerButton(handleContext, dragPanel2, dragIcon2, dragLabel2, colorPrimary);
                            container.replaceListener(FolderFragment.DRAG_HANDLE_KEY,
                                    new DragHandleListener(folderFragment, dragHandle, dragPanel, dragIcon, dragLabel,
                                            dragPanel2, dragIcon2, dragLabel2));
                        }
                    }
                    return;
                }
            case 7:
                {
                    // Stores the chosen index and icon set, logs the choice, then returns to
                    // MainActivity if the fragment is still attached.
                    ValuePair changeEvent = (ValuePair) body;
                    Objects.toString(changeEvent.left);
                    int selectedIndex = (Integer) changeEvent.left;
                    Context context = (Context) this.first;
                    PrefUtils.putInt(context, 2131887032, selectedIndex);
                    PrefUtils.putBoolean(context, 2131887247, true);
                    IconSetDetailFragment detailFragment = (IconSetDetailFragment) this.third;
                    PrefUtils.putString(context, 2131887023, detailFragment.iconSetId);
                    ImageLoader.getInstance();
                    String iconPath = (String) this.second;
                    String iconDirectory = ImageLoader.iconDirectoryFor(iconPath);
                    Bundle bundle = new Bundle();
                    bundle.putString(detailFragment.getString(2131886304), detailFragment.iconSetId);
                    bundle.putString(detailFragment.getString(2131886309), iconDirectory);
                    bundle.putString(detailFragment.getString(2131886321), "plus_icon");
                    AlertUtils.logEvent(context, 2131886216, bundle);
                    NodeUtils.showToast(context, AnimUtils.formatWithArg(context, 2131886474, 2131886174));
                    if (detailFragment.getBaseActivity() != null) {
                        Intent launchIntent = new Intent(context, MainActivity.class);
                        launchIntent.addFlags(603979776);
                        int flags = Launcher.DEFAULT_FLAGS;
                        launchIntent.putExtra("startupActivity", "jp.co.evbelio.android.launcher.Launcher");
                        context.startActivity(launchIntent);
                    }
                    return;
                }
            default:
                {
                    // Results are cached under the key in first only while the view exists.
                    // Otherwise they are dropped.
                    List icons = (List) body;
                    SearchFragment fragment = (SearchFragment) this.third;
                    View rootView = fragment.getView();
                    if (rootView != null) {
                        fragment.iconCache.put((String) this.first, icons);
                        GridPageView gridPage = (GridPageView) rootView.findViewById(2131297289);
                        fragment.bindGridItems((Context) this.second, gridPage, icons);
                    }
                    return;
                }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object object) {
        ((CheckBoxPreference) preference).C((Boolean) object);
        // Starts the background task only when the fragment still has a context. The flags and
        // refreshes below run either way.
        PreferenceScreenFragment fragment = (PreferenceScreenFragment) this.third;
        Context context = ContextUtils.contextOf(fragment);
        if (context != null) {
            ContextTask task = new ContextTask(context, 9);
            CompletableTask source = new ActionCompletable(task, 1).subscribeOn(SchedulersHolder.IO);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            ContextAction action = new ContextAction(context, 12);
            try {
                source.observeOn(scheduler).subscribe(action);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw Exceptions2.toNullPointerException(e, e, "Actually not, but can't pass out an exception otherwise...", e);
            }
        }
        PrefUtils.putBoolean((Context) this.first, 2131887245, true);
        fragment.settingsChanged = true;
        int[] preferenceIds = (int[]) this.second;
        for (int preferenceId : preferenceIds) {
            fragment.refreshPreference(preferenceId);
        }
        // Returning false tells the preference framework not to store the new value itself.
        return false;
    }

    /**
     * The same checks as buildRsaSignKey: exact modulus size, id presence matching the parameters,
     * and a prefix chosen by variant.
     */
    public RsaPssVerifyKey buildRsaPssKey() throws GeneralSecurityException {
        if ((RsaPssParams) this.first != null) {
            BigInteger modulus = (BigInteger) this.second;
            if (modulus != null) {
                int maxKeyBits = modulus.bitLength();
                RsaPssParams parameters = (RsaPssParams) this.first;
                int paramBits = parameters.modulusSizeBits;
                if (maxKeyBits != paramBits) {
                    throw new GeneralSecurityException(StringFormatter.withTwoInts(maxKeyBits, paramBits, "Got modulus size ",
                            ", but parameters requires modulus size "));
                }
                if (parameters.hasIdRequirement() && (Integer) this.third == null) {
                    ExceptionThrower.throwSecurityError("Cannot create key without ID requirement with parameters with ID requirement");
                    return null;
                }
                if (!((RsaPssParams) this.first).hasIdRequirement() && (Integer) this.third != null) {
                    ExceptionThrower.throwSecurityError("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                RsaPssVariant variant = ((RsaPssParams) this.first).variant;
                ByteSequence outputPrefixValue;
                if (variant == RsaPssVariant.NO_PREFIX) {
                    outputPrefixValue = OutputPrefixUtil.EMPTY;
                } else if (variant != RsaPssVariant.LEGACY && variant != RsaPssVariant.CRUNCHY) {
                    if (variant != RsaPssVariant.TINK) {
                        Logger2.failUnknown(((RsaPssParams) this.first).variant, "Unknown RsaSsaPssParameters.Variant: ");
                        return null;
                    }
                    outputPrefixValue = OutputPrefixUtil.tinkPrefix((Integer) this.third);
                } else {
                    outputPrefixValue = OutputPrefixUtil.legacyPrefix((Integer) this.third);
                }
                return new RsaPssVerifyKey((RsaPssParams) this.first, (BigInteger) this.second, outputPrefixValue, (Integer) this.third);
            }
            ExceptionThrower.throwSecurityError("Cannot build without modulus");
            return null;
        }
        ExceptionThrower.throwSecurityError("Cannot build without parameters");
        return null;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 11:
                return "JsonConfiguration(encodeDefaults=false, ignoreUnknownKeys=false, isLenient=false, allowStructuredMapKeys=false, prettyPrint=false, explicitNulls=true, prettyPrintIndent='"
                        + (String) this.first
                        + "', coerceInputValues=false, useArrayPolymorphism=false, classDiscriminator='"
                        + (String) this.second
                        + "', allowSpecialFloatingPointValues=false, useAlternativeNames=true, namingStrategy=null, decodeEnumsCaseInsensitive=false, allowTrailingComma=false, allowComments=false, classDiscriminatorMode="
                        + (DiscriminatorMode) this.third + ")";
            case 12:
                {
                    // Shows only type URL, status, prefix type and id of each key. No key material
                    // is printed.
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
                    StringBuilder sb = new StringBuilder(32);
                    sb.append((String) this.first);
                    sb.append('{');
                    // The node in second is a head and is not printed. Output looks like "name{a,
                    // b}".
                    ReceiverPair pair = (ReceiverPair) ((ReceiverPair) this.second).next;
                    String separator = "";
                    while (pair != null) {
                        Object value = pair.value;
                        sb.append(separator);
                        // Arrays are printed through deepToString with the outer brackets cut off,
                        // so an int array {1, 2} prints as "[1, 2]".
                        if (value != null && value.getClass().isArray()) {
                            String arrayStr = Arrays.deepToString(new Object[]{value});
                            sb.append(arrayStr, 1, arrayStr.length() - 1);
                        } else {
                            sb.append(value);
                        }
                        pair = (ReceiverPair) pair.next;
                        separator = ", ";
                    }
                    return sb.append('}').toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Sends a GET with 10-second connect and read timeouts and the headers collected in third. For
     * error status codes getInputStream throws, so no HttpResult is returned. The stream and the
     * connection are closed either way.
     */
    public HttpResult fetchUrl() throws IOException {
        IndexTable.checkThread();
        String responseBody = null;
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        int responseCode;
        try {
            String url = buildQueryUrl((String) this.first, (HashMap) this.second);
            String message = "GET Request URL: ".concat(url);
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.third).entrySet()) {
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.connect();
            responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            // The body is read as UTF-8 in 8192-char chunks and stays null when there is no
            // stream.
            if (inputStream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] charArray = new char[8192];
                StringBuilder stringBuilder = new StringBuilder();
                int read;
                while ((read = reader.read(charArray)) != -1) {
                    stringBuilder.append(charArray, 0, read);
                }
                responseBody = stringBuilder.toString();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new HttpResult(responseCode, responseBody);
    }

    /**
     * Returns an entry only when the index is in range, its status is usable and it parsed. With a
     * size of 3, index 3 reports "Invalid index 3 for keyset of size 3".
     */
    public KeysetEntry getKeyAt(int index) {
        List list = (List) this.first;
        if (index >= 0 && index < list.size()) {
            KeysetEntry entry = (KeysetEntry) list.get(index);
            if (isUsableStatus(entry.protoStatus)) {
                if (!entry.parseFailed) {
                    return (KeysetEntry) list.get(index);
                }
                Logger2.failState(Strings.withInt(index, "Keyset-Entry at position ", " didn't parse correctly"));
                return null;
            }
            Logger2.failState(Strings.withInt(index, "Keyset-Entry at position ", " has wrong status"));
            return null;
        }
        Failures.failWithSize(StringFormatter.builderWithInt(index, "Invalid index ", " for keyset of size "), list.size());
        return null;
    }

    /**
     * The list view is created on first use and kept in third, so later calls return the same
     * object.
     */
    public List asList() {
        KeysetEntryList entries = (KeysetEntryList) this.third;
        if (entries == null) {
            entries = new KeysetEntryList(this);
            this.third = entries;
        }
        return entries;
    }

    /**
     * Keys are added in list order. If several entries are primary, the last one sets
     * primaryKeyId.
     */
    public KeysetProto buildKeyset() {
        try {
            ProtoMessageBuilder builder = KeysetProto.newBuilder();
            for (KeysetEntry entry : (List<KeysetEntry>) this.first) {
                CryptoKey key = entry.getKey();
                int keyId = entry.id;
                KeyProto keyProto = serializeKey(key, entry.protoStatus, keyId);
                builder.copyOnWrite();
                ((KeysetProto) builder.instance).addKey(keyProto);
                if (entry.primary) {
                    builder.copyOnWrite();
                    ((KeysetProto) builder.instance).setPrimaryKeyId(keyId);
                }
            }
            return (KeysetProto) builder.build();
        } catch (GeneralSecurityException e) {
            Failures.failWith(e);
            return null;
        }
    }

    /**
     * The first entry marked primary decides the result, and it must be ENABLED. A disabled
     * primary is not skipped in favour of a later one.
     */
    public KeysetEntry findPrimaryEntry() {
        for (KeysetEntry entry : (List<KeysetEntry>) this.first) {
            if (entry != null && entry.primary) {
                if (entry.status == TypedRequest.ENABLED) {
                    return entry;
                }
                Logger2.failState("Keyset has primary which isn't enabled");
                return null;
            }
        }
        Logger2.failState("Keyset has no valid primary");
        return null;
    }

    @Override
    public void onError(Exception exc) {
        // Nothing is animated while the factory is empty. Otherwise the animation depends on
        // whether the folder is open.
        FolderItemViewFactory itemViewFactory = (FolderItemViewFactory) this.third;
        Context context = (Context) this.first;
        ImageView view = (ImageView) this.second;
        boolean isEmpty = itemViewFactory.isEmpty;
        if (isEmpty) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(context, isEmpty ? 0 : itemViewFactory.isOpen ? 2130772000 : 2130772019));
        view.setVisibility(0);
    }

    public DispatchWrapper(int kind, boolean marker) {
        this.kind = kind;
    }

    public DispatchWrapper(Object thirdValue, Object firstValue, Object secondValue, boolean marker, int kind) {
        this.kind = kind;
        this.third = thirdValue;
        this.first = firstValue;
        this.second = secondValue;
    }

    public DispatchWrapper(ChangeSource source) {
        this.kind = 17;
        this.first = new IndexedMap(0);
        this.second = new Bundle2(4);
        this.third = new CallbackAdapter(16, this, source);
    }

    public DispatchWrapper(UpdateTarget preferenceDialogFragment) {
        this.kind = 28;
        this.first = new TargetReference(preferenceDialogFragment);
        this.second = new Handler(Looper.getMainLooper());
    }

    /**
     * Kind 11 starts with a four-space indent and "type" as the discriminator. Any other kind
     * starts with an empty listener map.
     */
    public DispatchWrapper(int kind) {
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

    public DispatchWrapper(String url, HashMap params) {
        this.kind = 6;
        this.first = url;
        this.second = params;
        this.third = new HashMap<>();
    }

    public DispatchWrapper(ViewCallbackHost host, View view) {
        this.kind = 15;
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 33 no callback object is created.
        this.first = sdkInt >= 34 ? new Api34CallbackImpl() : sdkInt >= 33 ? new Api33CallbackImpl() : null;
        this.second = host;
        this.third = view;
    }

    /**
     * A new request gets a random id, its worker class name as a tag, and OverwritingInputMerger
     * as its input merger.
     */
    public DispatchWrapper(Class workerClass) {
        this.kind = 19;
        HashSet tags = new HashSet<>();
        this.third = tags;
        this.first = UUID.randomUUID();
        this.second = new WorkSpecRecord(((UUID) this.first).toString(), workerClass.getName());
        tags.add(workerClass.getName());
        ((WorkSpecRecord) this.second).inputMergerClassName = OverwritingInputMerger.class.getName();
    }

    public DispatchWrapper(EmojiMetadataRepo repo, SpanFactory spanFactory, GlyphChecker glyphChecker, Set set) {
        this.kind = 0;
        this.first = spanFactory;
        this.second = repo;
        this.third = glyphChecker;
        // Each code point sequence in the set is passed once through segmentEmoji with glyph
        // checks off and a limit of one emoji.
        if (!set.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) set) {
                String string = new String(codePoints, 0, codePoints.length);
                MatchCollector visitor = new MatchCollector(string, 6);
                segmentEmoji(string, 0, string.length(), 1, true, visitor);
            }
        }
    }

    public DispatchWrapper(String value, int kind) {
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
                // second and third start as the same empty head node.
                this.third = this.second = new ReceiverPair(20, false);
                this.first = value;
                return;
        }
    }

    public DispatchWrapper(Matcher matcher, CharSequence sequence) {
        this.kind = 14;
        this.first = matcher;
        this.second = new MatchGroupList(this, 0);
    }

    public DispatchWrapper(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public DispatchWrapper(Context context, Intent intent, Item item, String iconName) {
        this.kind = 21;
        this.first = context;
        this.second = item;
        this.third = iconName;
    }

    @Override
    public void onSuccess() {
        FolderItemViewFactory factory = (FolderItemViewFactory) this.third;
        Context actionContext = (Context) this.first;
        ImageView imageView = (ImageView) this.second;
        boolean isEmpty = factory.isEmpty;
        if (isEmpty) {
            return;
        }
        imageView.startAnimation(AnimationUtils.loadAnimation(actionContext, isEmpty ? 0 : factory.isOpen ? 2130772000 : 2130772019));
        imageView.setVisibility(0);
    }

    /**
     * The unchecked cast to T erases to Throwable, so any checked exception is thrown as it is,
     * without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
