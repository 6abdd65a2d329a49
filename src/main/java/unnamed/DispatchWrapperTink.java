/*
 * Models a keyset as an unmodifiable list of KeysetEntry objects plus annotations, and also builds
 * single HMAC and RSA keys from parameters. readKeysetFromStream parses JSON into a KeysetProto
 * and rejects secret material. fromKeyset then turns each proto key into a parsed entry.
 * buildKeyset goes the other way, serialising entries back to a KeysetProto, and buildPrimitiveSet
 * validates that proto and groups enabled keys by output prefix into a wrapped primitive. How
 * strict parsing is depends on the shared flag KeysetParsingFlag.VALIDATE, while serialisation and
 * parsing go through the global registries KeySerializationRegistry.GLOBAL and
 * PrimitiveRegistryHolder.GLOBAL.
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
 * Copies of Tink (keyset handle, key builders, keyset proto) internals that R8 merged into unnamed.DispatchWrapper (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatchWrapperTink {
    public int kind;
    /**
     * For keyset instances, the List of KeysetEntry; for the key builders, the parameters object.
     */
    public Object first;
    /**
     * For keysets, the KeysetAnnotations; for buildHmacKey, the SecretBytes; for the RSA builders,
     * the BigInteger modulus.
     */
    public Object second;
    /**
     * Null right after keyset construction. asList uses it as a cached list view and
     * buildPrimitiveSet reads it as another instance; for the builders it holds the optional
     * Integer id requirement.
     */
    public Object third;

    /**
     * When the validation flag is on, rejects a list in which two entries share an id or none is
     * marked primary; when it is off, any list is accepted, including an empty one. For example,
     * ids 5, 7, 5 throw on the second 5, while ids 5 and 7 with neither primary fail after the
     * loop. Checked exceptions go through rethrow, so the GeneralSecurityException reaches the
     * caller unchanged even though the constructor declares none.
     */
    public DispatchWrapperTink(List list, KeysetAnnotations annotationStrategy) {
        try {
            kind = 12;
            this.first = list;
            this.second = annotationStrategy;
            if (((AtomicBoolean) KeysetParsingFlag.VALIDATE.enabled).get()) {
                HashSet hashSet = new HashSet<>();
                // Used as a flag: it becomes 1 once any entry is primary and is never reset.
                int foundPrimary = 0;
                for (KeysetEntry entry : (List<KeysetEntry>) list) {
                    int keyId = entry.id;
                    // The set holds boxed ids, so contains and add autobox keyId and equal ids
                    // match.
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
            // Starts empty; asList fills it the first time it is called.
            this.third = null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Accepts only ordinals 1, 2 and 3 of KeyStatusProto; ordinal 0 and anything above 3 count as
     * unusable. getKeyAt, fromKeyset and buildPrimitiveSet all use this test.
     */
    public static boolean isUsableStatus(KeyStatusProto statusEntry) {
        int n = statusEntry.ordinal();
        return n == 1 || n == 2 || n == 3;
    }

    /**
     * Reads the whole stream as UTF-8 text, parses it as JSON into a keyset proto, serialises that
     * to bytes and parses the bytes again as KeysetProto before the checks. JSON syntax errors and
     * IllegalStateException become an IOException, and protobuf errors become the security error
     * "invalid keyset".
     */
    public static final DispatchWrapperTink readKeysetFromStream(KeysetJsonReader reader) throws IOException, GeneralSecurityException {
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
                // Runs whether or not parsing succeeded, so the stream is always closed before any
                // error leaves the method.
                inputStream.close();
            }
            b = genericKey.d();
        } catch (InvalidProtocolBufferException e) {
            ExceptionThrower.throwSecurityError("invalid keyset");
            return null;
        }
        try {
            KeysetProto keyStatus = KeysetProto.parseFrom(b, ExtensionRegistries.empty());
            // Rejects the whole keyset before any key is parsed if any key has secret or unknown
            // material, so this reader only yields keysets whose material is of other types.
            validateNoSecretKeys(keyStatus);
            return fromKeyset(keyStatus);
        } catch (InvalidProtocolBufferException e) {
            ExceptionThrower.throwSecurityError("invalid keyset");
            return null;
        }
    }

    /**
     * Looks up a parser for the key's type URL in the current snapshot of the global serialisation
     * registry. When none is registered, the key is kept as a LegacyKey wrapping its raw
     * serialisation instead of failing, so key types without a parser still load.
     */
    public static CryptoKey toPrimitive(KeyProto keyStatusEntry) {
        ProtoKeySerialization keyData = toKeyData(keyStatusEntry);
        KeySerializationRegistry keyPrimitiveRegistry = KeySerializationRegistry.GLOBAL;
        SerializationRegistrySnapshot registry = (SerializationRegistrySnapshot) keyPrimitiveRegistry.registry.get();
        // Parsers are indexed by serialisation class plus object identifier, so the same type URL
        // registered for a different serialisation class does not match.
        ParserIndex keyPrim = new ParserIndex(ProtoKeySerialization.class, keyData.objectIdentifier);
        if (!registry.parsers.containsKey(keyPrim)) {
            return new LegacyKey(keyData);
        }
        return keyPrimitiveRegistry.parseKey(keyData);
    }

    /**
     * A RAW key carries no id requirement (null), while every other prefix type records the key
     * id. For example, a TINK-prefixed key with id 42 gives idRequirement 42, but a RAW key with
     * id 42 gives null.
     */
    public static ProtoKeySerialization toKeyData(KeyProto keyStatus) {
        int keyId = keyStatus.getKeyId();
        Integer idRequirement = keyStatus.getOutputPrefixType() == OutputPrefixTypeProto.RAW ? null : Integer.valueOf(keyId);
        return ProtoKeySerialization.create(keyStatus.getKeyData().getTypeUrl(), keyStatus.getKeyData().getValue(),
                keyStatus.getKeyData().getKeyMaterialType(), keyStatus.getOutputPrefixType(), idRequirement);
    }

    /**
     * Throws on the first key whose material is UNKNOWN_KEYMATERIAL, SYMMETRIC or
     * ASYMMETRIC_PRIVATE, naming that type and the type URL; keys of any other material type pass.
     * An empty key list passes without error.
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
     * Finds the serialiser registered for the key's runtime class that produces a
     * ProtoKeySerialization, and fails if there is none. The serialised type URL, value and
     * material type go into a KeyDataProto, which is then combined with the given status, id and
     * the serialisation's prefix type.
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
        // A key that demands an id must be stored under exactly that id. For example, a key
        // requiring id 7 cannot be written as id 9, while a key with no requirement accepts any
        // id.
        Integer requiredIdRequirement = primitive.getIdRequirement();
        if (requiredIdRequirement != null && requiredIdRequirement.intValue() != keyId) {
            ExceptionThrower.throwSecurityError("Wrong ID set for key with ID requirement");
            return null;
        }
        ProtoMessageBuilder genericKeyBuilder = KeyProto.newBuilder();
        ProtoMessageBuilder genericKeyValueBuilder = KeyDataProto.newBuilder();
        String typeUrl = keyData.typeUrl;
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
     * An empty keyset fails with "empty keyset". Each key is parsed with toPrimitive. If that
     * throws and validation is off, the key is kept as a LegacyKey and marked parseFailed, so
     * getKeyAt and buildPrimitiveSet refuse it later; with validation on, the error propagates.
     * Primary status comes from comparing each id with the proto's primary id, so several keys
     * sharing that id would all be flagged, and with validation on the constructor then rejects
     * the duplicate ids.
     */
    public static final DispatchWrapperTink fromKeyset(KeysetProto keystatus) throws GeneralSecurityException {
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
                // With validation on, a key whose status fails isUsableStatus rejects the whole
                // keyset, even when parsing succeeded.
                if (((AtomicBoolean) KeysetParsingFlag.VALIDATE.enabled).get() && !isUsableStatus(key.getStatus())) {
                    ExceptionThrower.throwSecurityError("Parsing of a single key failed (wrong status) and Tink is configured via validateKeysetsOnParsing to reject such keysets.");
                    return null;
                }
                keylist.add(new KeysetEntry(primitive, key.getStatus(), keyId, keyId == keystatus.getPrimaryKeyId(),
                        parseFailed, KeysetEntry.DEFAULT));
            }
            // Wrapped as unmodifiable so that entries cannot be added or removed through the
            // keyset's list afterwards.
            List unmodifiable = Collections.unmodifiableList(keylist);
            return new DispatchWrapperTink(unmodifiable, KeysetAnnotations.EMPTY);
        }
        ExceptionThrower.throwSecurityError("empty keyset");
        return null;
    }

    /**
     * Serialises the entries to a KeysetProto and checks them before building anything. Among
     * ENABLED keys, each must have key data and a known prefix, at most one may carry the primary
     * id, and at least one must exist; a primary is required unless every enabled key is
     * ASYMMETRIC_PUBLIC. Next, every entry must have parsed and have a usable status. Finally it
     * fetches the wrapper entry registered for SignPrimitive and, by that entry's variant,
     * converts enabled keys and groups them by output prefix.
     */
    public Object buildPrimitiveSet() throws GeneralSecurityException {
        List list = (List) this.first;
        DispatchWrapperTink wrappedInstance = (DispatchWrapperTink) this.third;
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
            // Keys that are not ENABLED are skipped entirely, so a disabled key with missing data
            // or an unknown prefix does not fail this check.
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
            // For example, with primary id 3 and two enabled keys both with id 3, the second fails
            // as multiple primaries; a disabled key with id 3 is not counted.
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
        // A keyset whose enabled keys are all ASYMMETRIC_PUBLIC passes even without an enabled
        // primary.
        if (!hasPrimaryTag && !allPublic) {
            ExceptionThrower.throwSecurityError("keyset doesn't contain a valid primary key");
            return null;
        }
        // Index i2 walks the entry list and keyset.getKey(i2) together, which relies on
        // buildKeyset adding keys in list order, so the error names the right type URL.
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (((KeysetEntry) list.get(i2)).parseFailed || !isUsableStatus(((KeysetEntry) list.get(i2)).protoStatus)) {
                KeyProto failedKey = keyset.getKey(i2);
                String string = StringFormatter.builderWithInt(i2, "Key parsing of key with index ", " and type_url ")
                        .append(failedKey.getKeyData().getTypeUrl())
                        .append(" failed, unable to get primitive").toString();
                throw new GeneralSecurityException(string);
            }
        }
        // With no other instance in third, the keys are taken from this instance.
        if (wrappedInstance == null) {
            wrappedInstance = this;
        }
        KeysetAnnotations primitiveWrapperFirst = (KeysetAnnotations) this.second;
        PrimitiveRegistry registry = (PrimitiveRegistry) PrimitiveRegistryHolder.GLOBAL.registry.get();
        HashMap wrappers = registry.wrappers;
        // Fails if no wrapper is registered under SignPrimitive.class in the current global
        // registry snapshot.
        if (!wrappers.containsKey(SignPrimitive.class)) {
            Failures.failForClass(SignPrimitive.class, "No wrapper found for ");
            return null;
        }
        PrimitiveWrapperEntry wrapperValue = (PrimitiveWrapperEntry) wrappers.get(SignPrimitive.class);
        // Converts each KeysetEntry into its primitive using the registry and the wrapper entry
        // found above.
        KeyPrimitiveConverter entryConverter = new KeyPrimitiveConverter(24, registry, wrapperValue);
        // The wrapper's variant picks the result: 0 yields WrappedAead, 1 MacPrimitive, 2
        // ChunkedMacPrimitive, 3 a PrfSet built from the primary only, and any other value a
        // SignWrapper over an OutputPrefixMap of the grouped sign entries.
        switch (wrapperValue.variant) {
            case 0:
                {
                    HashMap prefixMap = new HashMap<>();
                    // i was set to 0 at its declaration, and only one branch runs per call, so
                    // each loop starts from the first entry.
                    for (; i < ((List) wrappedInstance.first).size(); i++) {
                        KeysetEntry keyFileState = wrappedInstance.getKeyAt(i);
                        if (keyFileState.status == TypedRequest.ENABLED) {
                            CryptoKey keyPrim = keyFileState.getKey();
                            ByteSequence prefix;
                            // The prefix comes from the key's own class or from a LegacyKey's
                            // stored prefix; any other key class fails, because its prefix cannot
                            // be obtained.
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
                            // Only empty or 5-byte prefixes are accepted. For example, one key
                            // with a 3-byte prefix makes the whole build fail, even when the other
                            // keys are fine.
                            if (prefixBytes.length != 0 && prefixBytes.length != 5) {
                                ExceptionThrower.throwSecurityError("PrefixMap only supports 0 and 5 byte prefixes");
                                return o;
                            }
                            List entries;
                            // Keys whose prefixes are equal as map keys share one list, so the
                            // first key with a given prefix creates the list and later ones append
                            // to it.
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
                    // The primary is looked up before the loop, so a keyset whose primary is
                    // missing or not enabled fails before any key is converted.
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
                            // Unlike the AEAD branch, the converted MAC primitive itself is stored
                            // in the prefix group.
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
                    // Only the primary key is converted; the other keys are not grouped by prefix
                    // in this variant.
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
                            // Each SignEntry pairs the converted primitive with its key id, so a
                            // group keeps track of which key produced each primitive.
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
                    // The grouped lists become the prefix map that the returned SignWrapper
                    // receives.
                    OutputPrefixMap prefixMap = new OutputPrefixMap(dhsList);
                    o = new SignWrapper(prefixMap);
                    break;
                }
        }
        return o;
    }

    /**
     * Needs parameters in first and SecretBytes in second; if either is null, it fails with one
     * shared message. The material length must equal keySizeBytes: 32-byte parameters with 16-byte
     * material fail with "Key size mismatch". An id in third must be present exactly when the
     * parameters require one.
     */
    public HmacSecretKey buildHmacKey() {
        HmacParams parameters = (HmacParams) this.first;
        if (parameters != null) {
            SecretBytes keyBytesValue = (SecretBytes) this.second;
            if (keyBytesValue != null) {
                if (parameters.keySizeBytes == ((ByteSequence) keyBytesValue.keyBytes).data.length) {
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
                    // NO_PREFIX gives the empty prefix, LEGACY and CRUNCHY share legacyPrefix,
                    // TINK uses tinkPrefix with the id, and any other variant fails.
                    if (variant == HmacVariant.NO_PREFIX) {
                        outputPrefixValue = OutputPrefixUtil.EMPTY;
                    } else if (variant != HmacVariant.LEGACY && variant != HmacVariant.CRUNCHY) {
                        if (variant != HmacVariant.TINK) {
                            ArgumentStateThrower.failUnknown(((HmacParams) this.first).variant, "Unknown HmacParameters.Variant: ");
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
     * Follows the same steps as buildHmacKey, but checks the modulus bit length against
     * modulusSizeBits. Missing parameters are reported before a missing modulus. bitLength counts
     * up to the highest set bit, so a 2048-bit parameter set rejects a modulus below 2^2047.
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
                        ArgumentStateThrower.failUnknown(((RsaPkcs1Params) this.first).variant, "Unknown RsaSsaPkcs1Parameters.Variant: ");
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

    /**
     * Follows the same steps as buildRsaSignKey, with RSA-PSS parameters and variants and a
     * matching unknown-variant message.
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
                        ArgumentStateThrower.failUnknown(((RsaPssParams) this.first).variant, "Unknown RsaSsaPssParameters.Variant: ");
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

    /**
     * Returns the entry only if the index is in range, its proto status is usable and it parsed;
     * each failure has its own message. For example, index 3 in a three-entry list fails as an
     * invalid index and reports size 3.
     */
    public KeysetEntry getKeyAt(int index) {
        List list = (List) this.first;
        if (index >= 0 && index < list.size()) {
            KeysetEntry entry = (KeysetEntry) list.get(index);
            if (isUsableStatus(entry.protoStatus)) {
                if (!entry.parseFailed) {
                    return (KeysetEntry) list.get(index);
                }
                ArgumentStateThrower.failState(Strings.withInt(index, "Keyset-Entry at position ", " didn't parse correctly"));
                return null;
            }
            ArgumentStateThrower.failState(Strings.withInt(index, "Keyset-Entry at position ", " has wrong status"));
            return null;
        }
        Failures.failWithSize(StringFormatter.builderWithInt(index, "Invalid index ", " for keyset of size "), list.size());
        return null;
    }

    /**
     * Creates the list view once and caches it in third, so later calls return the same object.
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
     * Serialises entries in list order, so key positions in the proto match list positions. The
     * primary id is taken from the last entry flagged primary. Serialisation errors are passed to
     * Failures.failWith rather than being declared.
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
     * Stops at the first entry flagged primary: if that entry is not ENABLED, the call fails
     * instead of searching further. Null entries are skipped, and a list with no primary also
     * fails.
     */
    public KeysetEntry findPrimaryEntry() {
        for (KeysetEntry entry : (List<KeysetEntry>) this.first) {
            if (entry != null && entry.primary) {
                if (entry.status == TypedRequest.ENABLED) {
                    return entry;
                }
                ArgumentStateThrower.failState("Keyset has primary which isn't enabled");
                return null;
            }
        }
        ArgumentStateThrower.failState("Keyset has no valid primary");
        return null;
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is thrown unchanged from a
     * method that declares no checked exception. The RuntimeException return type lets callers
     * write throw rethrow(...), so the compiler sees that the path ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
