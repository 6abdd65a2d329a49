package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.tooling.DiagnosticComposeException;
import androidx.compose.ui.platform.AndroidViewsHandler;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.co.evbelio.android.plushome.lib.v3.DummyLauncher;

import kotlinx.serialization.json.internal.JsonEncodingException;

/**
 * Abstract UTF-8 operations; subclasses supply the byte-array and direct-buffer paths. The static
 * methods are standalone helpers that use no instance state.
 */
public abstract class Utf8Processor {
    public static TelemetryLogger telemetryLogger;
    public static final int ZERO;
    public static final Vector1 POSITIVE_INFINITY_1D;
    public static final Vector2 POSITIVE_INFINITY_2D;
    public static final Vector3 POSITIVE_INFINITY_3D;
    public static final Vector4 POSITIVE_INFINITY_4D;
    public static final Vector1 NEGATIVE_INFINITY_1D;
    public static final Vector2 NEGATIVE_INFINITY_2D;
    public static final Vector3 NEGATIVE_INFINITY_3D;
    public static final Vector4 NEGATIVE_INFINITY_4D;
    public static final Size UNIT_SIZE;
    public static final Object ADS_LOCK;
    public static final SerialModule DEFAULT_MODULE;
    public static final ConfigProvider DEFAULT_CONFIG;
    public static final EmptyMarker EMPTY_MARKER;

    /**
     * Builds an intent for the declared parent of componentName, resolved in componentName's
     * package. A parent that has no parent of its own gets a main-activity intent; otherwise a
     * plain component intent is used. Returns null when no parent is declared; an unknown
     * component throws NameNotFoundException.
     */
    @Nullable
    public static Intent getSupportParentIntent(@NonNull HostActivity hostActivity, @NonNull ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(hostActivity, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(hostActivity, parentComponent) == null) {
            return Intent.makeMainActivity(parentComponent);
        }
        return new Intent().setComponent(parentComponent);
    }

    /**
     * The manifest attribute takes precedence, with the support meta-data entry as the fallback.
     * The lookup flags differ from API 29 on.
     */
    @Nullable
    public static String getParentActivityName(@NonNull Context context, @NonNull ComponentName componentName) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo = context.getPackageManager()
                .getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        BaseBundle metaData = activityInfo.metaData;
        if (metaData == null) {
            return null;
        }
        String parentName = metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentName == null) {
            return null;
        }
        // A name starting with '.' is relative and gets the calling context's package prepended,
        // so ".Settings" in package "a.b" becomes "a.b.Settings". An empty meta-data string throws
        // here.
        if (parentName.charAt(0) == '.') {
            return context.getPackageName() + parentName;
        }
        return parentName;
    }

    public static final void addBackCallback(androidx.fragment.app.FragmentActivity activity, LifecycleHost lifecycleOwner, BackHandler backHandler) {
        // These getClass() calls only force a NullPointerException on null arguments before
        // anything is registered.
        activity.getClass();
        lifecycleOwner.getClass();
        activity.getOnBackPressedDispatcher().a(lifecycleOwner, new BackPressedCallback(backHandler));
    }

    /**
     * Requires an application context that is an Application. For any other context the problem is
     * reported through AdsErrors and nothing is set up.
     */
    public static final void initializeAds(Context context, DispatchWrapper dispatchWrapper, AdLoadListener adLoadListener) {
        context.getClass();
        AdsComponentBase.INSTANCE.getClass();
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            // The compareAndSet lets only the first call in the process build the single-thread
            // "WebView" executor and start the dispatcher task.
            if (ads_mobile_sdk.gu0.d.compareAndSet(false, true)) {
                int threadCount = ads_mobile_sdk.aw.k;
                DefaultScheduler defaultScheduler = ThreadDefaults.DISPATCHER;
                ads_mobile_sdk.hh3 threadFactory = new ads_mobile_sdk.hh3("WebView");
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, ThreadDefaults.toDuration(0L, TimeUnitCompat.SECONDS), TimeUnit.SECONDS,
                        new LinkedBlockingQueue(), threadFactory);
                ExecutorWrapper executorWrapper = new ExecutorWrapper(executor);
                AdsThreadExtensions.add(ScopeFactory.create(new DispatcherContext(executorWrapper)), null, new SuspendTaskDispatcher((Application) applicationContext, null, 6), 3);
            }
            ads_mobile_sdk.c7 componentHolder = ads_mobile_sdk.gu0.b;
            InitializerFunction initializerFunction = new InitializerFunction(4, context, (Application) applicationContext);
            Object component;
            // The holder's lock ensures the component is created at most once, so concurrent first
            // calls share one instance.
            synchronized (componentHolder) {
                component = componentHolder.a;
                if (component == null) {
                    component = initializerFunction.invoke();
                    componentHolder.a = component;
                }
            }
            // From here on, every call, not only the first, stores dispatchWrapper and its request
            // config on the shared component.
            ads_mobile_sdk.db0 adsComponent = (ads_mobile_sdk.db0) (AdsComponentBase) component;
            ((ads_mobile_sdk.b41) adsComponent.d.get()).a = dispatchWrapper;
            ads_mobile_sdk.sv2 sessionHolder = (ads_mobile_sdk.sv2) adsComponent.G0.get();
            RequestConfig requestConfig = (RequestConfig) dispatchWrapper.second;
            sessionHolder.a.setValue(sessionHolder, ads_mobile_sdk.sv2.b[0], requestConfig);
            ads_mobile_sdk.of1 gateController = (ads_mobile_sdk.of1) adsComponent.h3.get();
            gateController.getClass();
            // The load listener is handed to the gate controller on the main thread.
            ContextUtils.runOnMain(new ads_mobile_sdk.gf1(gateController, adLoadListener, null, 0));
            synchronized (ADS_LOCK) {}
            return;
        }
        AdsErrors.report("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
    }

    /**
     * True only when the layout reference exists and its UI node is both focusable and a focus
     * target.
     */
    public static final boolean isInFocusedState(FocusModifierNode focusModifierNode) {
        LayoutNodeRef layoutNodeRef = focusModifierNode.layoutRef;
        if (layoutNodeRef != null) {
            UiNode uiNode = layoutNodeRef.uiNode;
            if (uiNode != null && uiNode.isFocusable()) {
                LayoutNodeRef layoutNodeRef2 = focusModifierNode.layoutRef;
                if (layoutNodeRef2 != null) {
                    UiNode uiNode2 = layoutNodeRef2.uiNode;
                    if (uiNode2 != null && uiNode2.isFocusTarget()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null and malformed URI strings both give null.
     */
    @Nullable
    public static Intent parseIntentUri(@Nullable String uri) {
        if (uri == null) {
            return null;
        }
        try {
            return Intent.parseUri(uri, 0);
        } catch (URISyntaxException unused) {
            return null;
        }
    }

    /**
     * Checks byteBuffer[index, limit) as UTF-8 and can resume across calls. It uses absolute gets,
     * so the buffer's position is untouched. Returns 0 when the range ends on a complete character
     * and -1 on malformed input. Otherwise it returns a nonzero state for an unfinished trailing
     * sequence; pass that state in with the next range to continue. State 0 starts fresh.
     */
    public static int validateUtf8Partial(int state, int index, int limit, ByteBuffer byteBuffer) {
        // A nonzero state holds the pending lead byte in its low eight bits and any further bytes
        // already seen in the higher bits. The open sequence is finished here, before the main
        // scan starts.
        if (state != 0) {
            if (index >= limit) {
                // No new bytes arrived, so the sequence is still open and the state comes back
                // unchanged.
                return state;
            }
            byte byte1 = (byte) state;
            if (byte1 < -32) {
                // In signed bytes, continuation bytes 0x80..0xBF are -128..-65, so "> -65" means
                // "not a continuation". Leads 0xC0 and 0xC1 (below -62) can only start overlong
                // two-byte forms.
                if (byte1 < -62) {
                    return -1;
                }
                int next = index + 1;
                if (byteBuffer.get(index) > -65) {
                    return -1;
                }
                index = next;
            } else if (byte1 < -16) {
                byte byte2 = (byte) ~(state >> 8);
                int next;
                if (byte2 == 0) {
                    next = index + 1;
                    byte2 = byteBuffer.get(index);
                    // Only one of the two continuation bytes is present, so a new partial state is
                    // built from what was seen.
                    if (next >= limit) {
                        return Utf8Utils.decodeTwoBytes(byte1, byte2);
                    }
                } else {
                    next = index;
                }
                // After lead 0xE0 the second byte must be at least 0xA0 (-96), which rules out
                // overlong forms. After 0xED it must be below 0xA0, so no surrogate U+D800..U+DFFF
                // is encoded; ED A0 80, for example, is rejected.
                if (byte2 > -65 || byte1 == -32 && byte2 < -96 || byte1 == -19 && byte2 >= -96) {
                    return -1;
                }
                index = next + 1;
                if (byteBuffer.get(next) > -65) {
                    return -1;
                }
            } else {
                int byte2 = (byte) ~(state >> 8);
                int next;
                byte byte3;
                if (byte2 == 0) {
                    next = index + 1;
                    byte2 = byteBuffer.get(index);
                    if (next >= limit) {
                        return Utf8Utils.decodeTwoBytes(byte1, byte2);
                    }
                    byte3 = 0;
                } else {
                    byte3 = (byte) (state >> 16);
                    next = index;
                }
                if (byte3 == 0) {
                    int afterThird = next + 1;
                    byte3 = byteBuffer.get(next);
                    if (afterThird >= limit) {
                        return Utf8Utils.decodeThreeBytes(byte1, byte2, byte3);
                    }
                    next = afterThird;
                }
                if (byte2 > -65) {
                    return -1;
                }
                // Same range test as in the main scan below.
                byte2 += 112;
                if (byte2 + (byte1 << 28) >> 30 != 0 || byte3 > -65) {
                    return -1;
                }
                index = next + 1;
                if (byteBuffer.get(next) > -65) {
                    return -1;
                }
            }
        }
        Utf8Processor processor = Utf8Utils.processor;
        // Stopping seven bytes short of limit keeps every eight-byte getLong inside the range. The
        // mask result is zero only when none of the eight bytes has its high bit set.
        int asciiLimit = limit - 7;
        int asciiEnd;
        // Skip eight ASCII bytes at a time.
        for (asciiEnd = index; asciiEnd < asciiLimit && (byteBuffer.getLong(asciiEnd) & 0x8080808080808080L) == 0L; asciiEnd += 8) {}
        // This equals asciiEnd, so the byte-by-byte scan starts at the first byte the eight-byte
        // skip didn't cover.
        int current = asciiEnd - index + index;
        while (current < limit) {
            int next = current + 1;
            byte first = byteBuffer.get(current);
            if (first < 0) {
                if (first < -32) {
                    if (next >= limit) {
                        // A lone two-byte lead at the very end is itself the state to resume with.
                        return first;
                    }
                    if (first >= -62 && byteBuffer.get(next) <= -65) {
                        current += 2;
                        continue;
                    }
                    return -1;
                }
                if (first < -16) {
                    // Both continuation bytes must lie before limit. With one or none left, the
                    // remaining bytes become a partial state instead of being judged.
                    if (next >= limit - 1) {
                        return Utf8Utils.partialFromBuffer(first, next, limit - next, byteBuffer);
                    }
                    byte second = byteBuffer.get(next);
                    if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)
                            && byteBuffer.get(current + 2) <= -65) {
                        current += 3;
                        continue;
                    }
                    return -1;
                }
                // A four-byte sequence likewise needs all three following bytes before limit.
                if (next >= limit - 2) {
                    return Utf8Utils.partialFromBuffer(first, next, limit - next, byteBuffer);
                }
                int thirdIndex = current + 2;
                int second = byteBuffer.get(next);
                if (second > -65) {
                    return -1;
                }
                // Adding 112 and then shifting packs the four-byte range rule into one test. After
                // lead 0xF0 the second byte must be at least 0x90, after 0xF4 it must be below
                // 0x90, and leads above 0xF4 fail. F0 8F gives -1 + (-16 << 28 = 0) = -1, and -1
                // >> 30 is -1, so it is rejected. F4 8F gives 0x3FFFFFFF >> 30 = 0 and is
                // accepted. F4 90 gives 0x40000000 >> 30 = 1 and is rejected.
                second += 112;
                if (second + (first << 28) >> 30 != 0) {
                    return -1;
                }
                int fourthIndex = current + 3;
                if (byteBuffer.get(thirdIndex) > -65) {
                    return -1;
                }
                current += 4;
                if (byteBuffer.get(fourthIndex) > -65) {
                    return -1;
                }
            } else {
                current = next;
            }
        }
        return 0;
    }

    @NonNull
    public static TypedValue resolveAttributeForView(int attr, @NonNull View view) {
        return resolveRequiredAttribute(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /**
     * Returns null after logging a warning that names componentName and the attribute's resource
     * name. getResourceName throws if attr is not a resource id.
     */
    @Nullable
    public static TypedValue resolveRequiredAttribute(@NonNull Context context, int attr, String componentName) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context.getTheme(), attr);
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute;
        }
        FormatLogger.logWarning("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{componentName, context.getResources().getResourceName(attr)});
        return null;
    }

    /**
     * If no activity can handle the intent, nothing is shown. On API 35 and above, the two share
     * actions get a custom dialog listing the resolved activities. Everything else uses the system
     * chooser, and a missing chooser is ignored.
     */
    public static void showShareChooser(BaseActivity baseActivity, Intent intent, int titleId, int requestCode) {
        Context applicationContext = baseActivity.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        PackageManager packageManager = applicationContext.getPackageManager();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 65536);
        if (queryIntentActivities.isEmpty()) {
            return;
        }
        String action = intent.getAction();
        String firstShareAction = applicationContext.getString(R.string.phoneme_letsdoitworld_share);
        String secondShareAction = applicationContext.getString(R.string.phoneme_googlefit_share);
        boolean isShareAction = TextUtils.equals(action, firstShareAction) || TextUtils.equals(action, secondShareAction);
        if (Build.VERSION.SDK_INT >= 35 && isShareAction) {
            ShareAdapter shareAdapter = new ShareAdapter(baseActivity, queryIntentActivities, packageManager, applicationContext);
            DialogBuilder builder = new DialogBuilder(baseActivity);
            builder.setMessage(titleId);
            ShareClickListener clickListener = new ShareClickListener(queryIntentActivities, baseActivity, action, requestCode);
            DialogParams params = (DialogParams) builder.params;
            params.adapter = shareAdapter;
            params.onClickListener = clickListener;
            builder.show();
            return;
        }
        Intent createChooser = Intent.createChooser(intent, applicationContext.getString(titleId));
        try {
            baseActivity.startActivityForResult(createChooser, requestCode);
        } catch (ActivityNotFoundException unused) {
        }
    }

    /**
     * A flags value of -1 leaves the intent's flags as they are; any other value replaces them all
     * rather than adding to them. Any exception, including from a null context or intent, becomes
     * false.
     */
    public static boolean startActivitySafely(@Nullable Context context, @Nullable Intent intent, int flags) {
        try {
            if (flags != -1) {
                intent.setFlags(flags);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean startActivityClass(@NonNull Context context, Class cls, int flags) {
        return startActivitySafely(context, new Intent(context, (Class<?>) cls), flags);
    }

    public static boolean getBooleanThemeAttribute(@Nullable Resources.Theme theme, int attr, boolean defaultValue) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(theme, attr);
        // Only a resolved value of type 18 is read, and nonzero data counts as true. Any other
        // type, or a missing attribute, gives defaultValue.
        return (resolveThemeAttribute == null || resolveThemeAttribute.type != 18) ? defaultValue : resolveThemeAttribute.data != 0;
    }

    @Nullable
    public static TypedValue resolveThemeAttribute(@Nullable Resources.Theme theme, int attr) {
        TypedValue typedValue = new TypedValue();
        // References are followed, so an attribute pointing at another resource yields the final
        // value.
        if (theme.resolveAttribute(attr, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static void uninstallPackage(@NonNull BaseActivity baseActivity, @NonNull String packageName) {
        startActivitySafely(baseActivity, new Intent("android.intent.action.DELETE", Uri.fromParts("package", packageName, null)), -1);
    }

    public static int getIntThemeAttribute(@NonNull Context context, int attr, int defaultValue) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context.getTheme(), attr);
        // Same rule as the boolean form, for type 16.
        return (resolveThemeAttribute == null || resolveThemeAttribute.type != 16) ? defaultValue : resolveThemeAttribute.data;
    }

    /**
     * Center of the first slot: start 10 and size 40 give 30. With no items the result is start.
     */
    public static float getCenteredOffset(int count, float start, float size) {
        return count > 0 ? (size / 2.0f) + start : start;
    }

    /**
     * n items have n - 1 gaps, never fewer than zero. Four items with gap 8 from 0 give 24; zero
     * or one item gives start.
     */
    public static float getTotalGapSize(int count, float start, float gap) {
        return (gap * Integer.max(0, count - 1)) + start;
    }

    public static float getCenteredOffsetOrDefault(float fallback, float start, float size, int count) {
        if (count > 0) {
            return size / 2.0F + start;
        }
        return fallback;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The digest covers the fixed four-byte prefix, then first, then second. The result is five
     * bytes: a zero followed by the first four digest bytes.
     */
    public static final byte[] computeShortHash(byte[] first, byte[] second) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(new byte[]{0, 0, 0, 16});
        digest.update(first);
        digest.update(second);
        byte[] hash = digest.digest();
        if (hash.length < 4) {
            return null;
        }
        return new byte[]{0, hash[0], hash[1], hash[2], hash[3]};
    }

    /**
     * Height of a grid whose cells share the padded width. Spacing sits on both outer edges and
     * between columns (columns + 1 gaps) and between rows (rows - 1 gaps). Cell height follows
     * heightRatio / widthRatio. Example: width 1000, 7 items, 3 columns, spacing 10, ratio 1:1
     * gives 3 rows and cells of (1000 - 40) / 3 = 320, for a total of 2 * 10 + 320 * 3 = 980.
     * Fewer than one item or one column gives 0.
     */
    public static int computeGridHeight(Context context, View view, int itemCount, int columnCount, int widthRatio, int heightRatio) {
        Resources resources = context.getResources();
        if (itemCount >= 1 && columnCount >= 1) {
            float availableWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            float columns = columnCount;
            float rows = (float) Math.ceil(itemCount / columns);
            float spacing = resources.getDimensionPixelSize(2131166537);
            return Math.round((rows - 1.0F) * spacing + (availableWidth - (columns + 1.0F) * spacing) / columns * ((float) heightRatio / widthRatio) * rows);
        }
        return 0;
    }

    public static Rect computeItemRect(Context context, View view, int count, int widthRatio, int heightRatio) {
        // Passing count as both items and columns gives a single row, so the height is one cell.
        // The width is then derived back from the same ratio.
        float height = computeGridHeight(context, view, count, count, widthRatio, heightRatio);
        int width = Math.round((float) widthRatio / heightRatio * height);
        int roundedHeight = Math.round(height);
        return new Rect(0, 0, width, roundedHeight);
    }

    /**
     * Kinds are checked in this order: polymorphic first, then list, then map; everything else is
     * an object.
     */
    public static final JsonKind classifyJsonKind(JsonCodec jsonCodec, Descriptor descriptor) {
        descriptor.getClass();
        SerializationKind kind = descriptor.getKind();
        if (kind instanceof AbstractBase) {
            return JsonKind.POLY_OBJ;
        }
        if (DomainUtils.isSameKind(kind, StructureKinds.LIST)) {
            return JsonKind.LIST;
        }
        if (DomainUtils.isSameKind(kind, StructureKinds.MAP)) {
            Descriptor keyDescriptor = unwrapInlineDescriptor(descriptor.getElementDescriptor(0), jsonCodec.settings);
            SerializationKind keyKind = keyDescriptor.getKind();
            // After inline unwrapping, map keys must be primitive or enum; anything else fails
            // with JsonEncodingException.
            if (!(keyKind instanceof PrimitiveKindBase) && !DomainUtils.isSameKind(keyKind, SerialKinds.ENUM)) {
                throw new JsonEncodingException("Value of type '" + keyDescriptor.getSerialName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + keyDescriptor.getKind() + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
            }
            return JsonKind.MAP;
        }
        return JsonKind.OBJ;
    }

    public static final Descriptor unwrapInlineDescriptor(Descriptor descriptor, SerialModule module) {
        descriptor.getClass();
        module.getClass();
        if (DomainUtils.isSameKind(descriptor.getKind(), SerialKinds.CONTEXTUAL)) {
            ContextualSupport.getContextualDescriptor(descriptor);
            return descriptor;
        }
        // Inline descriptors are unwrapped recursively through their single element until a
        // non-inline one is reached.
        return descriptor.isInline() ? unwrapInlineDescriptor(descriptor.getElementDescriptor(0), module) : descriptor;
    }

    /**
     * Appends the JVM type descriptor, adding one '[' per array level: int[][] gives "[[I" and
     * String gives "Ljava/lang/String;".
     */
    public static final void appendTypeDescriptor(StringBuilder sb, Class cls) throws IOException {
        while (cls.isArray()) {
            sb.append("[");
            cls = cls.getComponentType();
            cls.getClass();
        }
        if (cls.equals(Void.TYPE)) {
            sb.append("V");
            return;
        }
        if (cls.equals(Integer.TYPE)) {
            sb.append("I");
            return;
        }
        if (cls.equals(Long.TYPE)) {
            sb.append("J");
            return;
        }
        if (cls.equals(Short.TYPE)) {
            sb.append("S");
            return;
        }
        if (cls.equals(Byte.TYPE)) {
            sb.append("B");
            return;
        }
        if (cls.equals(Boolean.TYPE)) {
            sb.append("Z");
            return;
        }
        if (cls.equals(Character.TYPE)) {
            sb.append("C");
            return;
        }
        if (cls.equals(Float.TYPE)) {
            sb.append("F");
            return;
        }
        if (cls.equals(Double.TYPE)) {
            sb.append("D");
            return;
        }
        sb.append("L");
        String replace = cls.getName().replace('.', '/');
        replace.getClass();
        sb.append(replace);
        sb.append(";");
    }

    /**
     * Attaches diagnostics from function0 to th as a suppressed exception, at most once. If th
     * already carries a DiagnosticComposeException, function0 is not called and false is returned.
     */
    public static final boolean suppressComposeErrors(Throwable th, Lambda0 function0) {
        try {
            th.getClass();
            Integer sdkInt = AndroidVersion.SDK_INT;
            Throwable th2 = null;
            List list;
            // Below SDK 19 the suppressed list is read through reflection; a missing method or a
            // null result gives an empty list.
            if (sdkInt != null && sdkInt.intValue() < 19) {
                Method method = SuppressedAccess.getSuppressedMethod;
                if (method != null) {
                    Object invoke = method.invoke(th, (Object[]) null);
                    if (invoke != null) {
                        list = Arrays.asList((Throwable[]) invoke);
                    } else {
                        list = EmptyLists.INSTANCE;
                    }
                } else {
                    list = EmptyLists.INSTANCE;
                }
            } else {
                Throwable[] suppressed = th.getSuppressed();
                list = Arrays.asList(suppressed);
            }
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (((Throwable) list.get(i)) instanceof DiagnosticComposeException) {
                    return false;
                }
            }
            boolean z2 = false;
            DiagnosticResult diagnosticResult;
            try {
                diagnosticResult = (DiagnosticResult) function0.invoke();
                if (diagnosticResult != null) {
                    List entries = diagnosticResult.entries;
                    // A fatal result adds nothing and returns false. A non-fatal result with
                    // entries is wrapped, attached, and returns true. If function0 itself throws,
                    // that throwable is attached instead and false is returned.
                    if (diagnosticResult.fatal) {
                        int entryCount = entries.size();
                        for (int i = 0; i < entryCount; i++) {
                            ((DiagnosticItem) entries.get(i)).getClass();
                        }
                    } else if (!entries.isEmpty()) {
                        z2 = true;
                    }
                }
                if (z2) {
                    th2 = new DiagnosticComposeException(Objects.requireNonNull(diagnosticResult));
                }
            } catch (Throwable th3) {
                th2 = th3;
            }
            if (th2 != null) {
                SerializationKind.addSuppressed(th, th2);
            }
            return z2;
        } catch (Throwable thrown) {
            // Anything thrown during the whole step is rethrown unchanged, whether checked or not.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The first call decides for the whole process. Once any logger, even the no-op one, is
     * stored, later calls return it and never try to build the real one again.
     */
    public static TelemetryLogger getTelemetryLogger(Context context, TelemetrySource source) {
        TelemetryLogger logger;
        synchronized (Utf8Processor.class) {
            if (Utf8Processor.telemetryLogger == null && Build.VERSION.SDK_INT >= 30) {
                // Telemetry defaults to on only for the two Cronet sources, and the manifest
                // meta-data flag can override that either way. Below API 30 no real logger is
                // created.
                boolean enabledByDefault = source == TelemetrySource.CRONET_SOURCE_PLATFORM || source == TelemetrySource.CRONET_SOURCE_PLAY_SERVICES;
                if (TelemetryLogger.getMetaData(context).getBoolean("android.net.http.EnableTelemetry", enabledByDefault)) {
                    try {
                        Utf8Processor.telemetryLogger = new TelemetryLoggerImpl();
                    } catch (Exception e) {
                        Log.e("lq0", "Exception creating an instance of CronetLoggerImpl", e);
                    }
                }
            }
            logger = Utf8Processor.telemetryLogger;
            if (logger == null) {
                logger = new NoOpTelemetryLogger();
                Utf8Processor.telemetryLogger = logger;
            }
        }
        return logger;
    }

    public static Intent createViewIntent(Context context, String place, String detail) {
        // A null or empty detail is formatted as an empty string.
        Uri parse = Uri.parse(context.getResources().getString(R.string.settings_openplacesearchfor_format, place, TextUtils.isEmpty(detail) ? "" : detail));
        return new Intent("android.intent.action.VIEW", parse);
    }

    public static final File getDataStoreFile(Context context, String fileName) {
        context.getClass();
        // Resolves to files/datastore/fileName under the application context, whichever context is
        // passed.
        return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
    }

    public static boolean openWebUrl(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        return startActivitySafely(context, intent, 268435456);
    }

    /**
     * Opens home settings only when the default HOME activity belongs to another package. Returns
     * false when this app is the default or nothing resolves.
     */
    public static boolean openHomeSettingsIfNotDefault(@NonNull Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        ResolveInfo resolveActivity = packageManager.resolveActivity(homeIntent, 65536);
        if (resolveActivity != null) {
            ActivityInfo activityInfo = resolveActivity.activityInfo;
            if (activityInfo != null && !activityInfo.packageName.equals(activity.getPackageName())) {
                Intent intent = new Intent("android.settings.HOME_SETTINGS");
                intent.addFlags(268435456);
                return startActivitySafely(activity, intent, -1);
            }
        }
        return false;
    }

    public static void openAppSettings(@NonNull Context context, @NonNull String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null));
        intent.addFlags(268435456);
        startActivitySafely(context, intent, -1);
    }

    /**
     * Returns true even when startActivityForResult throws or there is no application context. It
     * returns false only if getApplicationContext itself throws.
     */
    public static boolean startActivityForResultSafely(@NonNull Activity activity, @Nullable Intent intent, int requestCode) {
        try {
            if (activity.getApplicationContext() == null) {
                return true;
            }
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception unused) {
            }
            return true;
        } catch (Exception unused2) {
            return false;
        }
    }

    /**
     * The HOME launch below runs only when home settings were not opened. The DummyLauncher
     * component's state is set before that launch and set again right after. startActivitySafely
     * never throws, so the second call always runs.
     */
    public static boolean launchHomeScreen(@NonNull Activity activity) {
        Context applicationContext = activity.getApplicationContext();
        if (openHomeSettingsIfNotDefault(activity)) {
            return true;
        }
        PackageManager packageManager = applicationContext.getPackageManager();
        ComponentName componentName = new ComponentName(applicationContext, (Class<?>) DummyLauncher.class);
        packageManager.setComponentEnabledSetting(componentName, 1, 1);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.addFlags(268435456);
        boolean started = startActivitySafely(applicationContext, intent, -1);
        packageManager.setComponentEnabledSetting(componentName, 2, 1);
        return started;
    }

    /**
     * "name" is required and "info" is optional. On any failure the message, or the exception's
     * class name if there is none, is added to an error response and null is returned.
     */
    @Nullable
    public static ads_mobile_sdk.x23 parseNamedInfo(@NonNull ResolverSource resolverSource) {
        try {
            String asString = resolverSource.get("name").asString();
            asString.getClass();
            JsonValue jsonValue = resolverSource.get("info");
            ResolverSource asObject = jsonValue != null ? jsonValue.asObject() : null;
            return new ads_mobile_sdk.x23(asObject, asString);
        } catch (Exception e2) {
            ArrayList arrayList = AdUtils.buildErrorResponse(e2).messages;
            String message = e2.getMessage();
            if (message == null) {
                message = e2.getClass().getName();
            }
            arrayList.add(message);
            return null;
        }
    }

    public static void openPlaceSearch(@NonNull Context context, String place, @Nullable String detail) {
        Intent createViewIntent = createViewIntent(context, place, detail);
        // Without a handler for the view intent, the web fallback is used. There detail is passed
        // as is, so a null detail is formatted as "null".
        if (context.getPackageManager().queryIntentActivities(createViewIntent, 65536).size() > 0) {
            startActivitySafely(context, createViewIntent, 268435456);
        } else {
            openWebUrl(context, context.getString(R.string.settings_openplacesearchfor_web_fallback_format, place, detail));
        }
    }

    /**
     * Throws for any list with at least one element; only empty lists pass.
     */
    public static void ensureEmptyIterator(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw StringFormatter.buildException(it);
        }
    }

    /**
     * The platform's parent intent is preferred. An unknown own component surfaces as
     * IllegalArgumentException; an unknown parent is logged and yields null. The parent
     * ComponentName uses hostActivity's package.
     */
    @Nullable
    public static Intent getNavigationParentIntent(@NonNull HostActivity hostActivity) {
        Intent parentActivityIntent = hostActivity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            String parentActivityName = getParentActivityName(hostActivity, hostActivity.getComponentName());
            if (parentActivityName == null) {
                return null;
            }
            ComponentName componentName = new ComponentName(hostActivity, parentActivityName);
            try {
                if (getParentActivityName(hostActivity, componentName) == null) {
                    return Intent.makeMainActivity(componentName);
                }
                return new Intent().setComponent(componentName);
            } catch (PackageManager.NameNotFoundException unused) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e2) {
            throw new IllegalArgumentException(e2);
        }
    }

    public Utf8Processor() {
    }

    /**
     * The unchecked cast lets a checked Throwable escape without a throws clause; this method
     * never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public abstract void collectFields(FieldSource fieldSource, Set set);

    public abstract String decodeArrayUtf8(int index, int size, byte[] bytes) throws InvalidProtocolBufferException;

    public abstract String decodeBufferUtf8(ByteBuffer byteBuffer, int index, int size) throws InvalidProtocolBufferException;

    public abstract int encodeToArray(String text, byte[] bytes, int offset, int length);

    public abstract void encodeToBuffer(String text, ByteBuffer byteBuffer);

    public abstract int encodedSizeOf(FieldSource fieldSource);

    public boolean isValidUtf8Array(int index, int limit, byte[] bytes) {
        // True only for complete, valid UTF-8. A range ending mid-sequence yields a nonzero state
        // and so fails.
        return validateUtf8ArrayPartial(0, index, limit, bytes) == 0;
    }

    /**
     * Buffers with a backing array are checked on that array, with both bounds shifted by
     * arrayOffset. Direct buffers take the direct path. Any other buffer, such as a read-only heap
     * one, takes the generic ByteBuffer path.
     */
    public int validateUtf8Buffer(int state, int index, int limit, ByteBuffer byteBuffer) {
        if (byteBuffer.hasArray()) {
            int arrayOffset = byteBuffer.arrayOffset();
            return validateUtf8ArrayPartial(state, index + arrayOffset, arrayOffset + limit, byteBuffer.array());
        }
        if (byteBuffer.isDirect()) {
            return validateUtf8DirectPartial(state, index, limit, byteBuffer);
        }
        return validateUtf8Partial(state, index, limit, byteBuffer);
    }

    public abstract int validateUtf8ArrayPartial(int state, int index, int limit, byte[] bytes);

    public abstract int validateUtf8DirectPartial(int state, int index, int limit, ByteBuffer byteBuffer);

    static {
        ZERO = 0;
        POSITIVE_INFINITY_1D = new Vector1(Float.POSITIVE_INFINITY);
        POSITIVE_INFINITY_2D = new Vector2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        POSITIVE_INFINITY_3D = new Vector3(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        POSITIVE_INFINITY_4D = new Vector4(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        NEGATIVE_INFINITY_1D = new Vector1(Float.NEGATIVE_INFINITY);
        NEGATIVE_INFINITY_2D = new Vector2(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        NEGATIVE_INFINITY_3D = new Vector3(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        NEGATIVE_INFINITY_4D = new Vector4(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        UNIT_SIZE = new Size(1.0f, 1.0f);
        ADS_LOCK = new Object();
        DEFAULT_MODULE = new SerialModule(9);
        DEFAULT_CONFIG = new ConfigProvider(9);
        EMPTY_MARKER = new EmptyMarker();
    }

    /**
     * Decodes size bytes starting at the absolute index, without moving the buffer's position. A
     * sequence cut off at the end throws invalidUtf8.
     */
    public static String decodeUtf8(@NonNull ByteBuffer byteBuffer, int index, int size) throws InvalidProtocolBufferException {
        // One sign test covers three conditions: OR-ing index, size and the room left after the
        // range is negative if any of them is. With limit 6, index 2 and size 5, the last term is
        // -1 and the call is rejected.
        if ((index | size | (byteBuffer.limit() - index) - size) >= 0) {
            int limit = index + size;
            // One char per byte is an upper bound. Two- and three-byte sequences each give one
            // char, and four bytes give two (a surrogate pair), so the array never overflows.
            char[] chars = new char[size];
            int charCount = 0;
            // Fast path for a leading run of ASCII bytes.
            while (index < limit) {
                byte ascii = byteBuffer.get(index);
                if (ascii < 0) {
                    break;
                }
                index++;
                chars[charCount] = (char) ascii;
                charCount++;
            }
            // Every non-ASCII character is followed by an inline ASCII run, so mixed text does not
            // fall back to one byte per pass.
            while (index < limit) {
                int next = index + 1;
                byte byte1 = byteBuffer.get(index);
                if (byte1 >= 0) {
                    int out = charCount + 1;
                    chars[charCount] = (char) byte1;
                    while (next < limit) {
                        byte ascii = byteBuffer.get(next);
                        if (ascii < 0) {
                            break;
                        }
                        next++;
                        chars[out] = (char) ascii;
                        out++;
                    }
                    charCount = out;
                    index = next;
                } else if (byte1 < -32) {
                    if (next < limit) {
                        index += 2;
                        NetworkUtils.appendTwoByte(byte1, byteBuffer.get(next), chars, charCount);
                        charCount++;
                    } else {
                        throw InvalidProtocolBufferException.invalidUtf8();
                    }
                } else if (byte1 < -16) {
                    if (next < limit - 1) {
                        int thirdIndex = index + 2;
                        byte byte2 = byteBuffer.get(next);
                        index += 3;
                        NetworkUtils.appendThreeByte(byte1, byte2, byteBuffer.get(thirdIndex), chars, charCount);
                        charCount++;
                    } else {
                        throw InvalidProtocolBufferException.invalidUtf8();
                    }
                } else if (next < limit - 2) {
                    byte byte2 = byteBuffer.get(next);
                    int fourthIndex = index + 3;
                    byte byte3 = byteBuffer.get(index + 2);
                    index += 4;
                    NetworkUtils.appendFourByte(byte1, byte2, byte3, byteBuffer.get(fourthIndex), chars, charCount);
                    // A four-byte sequence lies outside the BMP and fills two chars.
                    charCount += 2;
                } else {
                    throw InvalidProtocolBufferException.invalidUtf8();
                }
            }
            return new String(chars, 0, charCount);
        }
        ArgumentErrors.reportError("buffer limit=%d, index=%d, limit=%d", new Object[]{byteBuffer.limit(), index, size});
        return null;
    }

    /**
     * Writes text as UTF-8 with absolute puts, starting at buffer.position(). The new position is
     * set only after every char has fit. On failure the position stays unchanged, though bytes for
     * earlier chars may already be written. Unpaired surrogates throw UnpairedSurrogateError;
     * running out of room ends in BufferErrors.throwIndexOutOfBounds.
     */
    public static void encodeUtf8ToBuffer(String text, ByteBuffer buffer) {
        int length = text.length();
        int position = buffer.position();
        int i = 0;
        while (true) {
            IndexOutOfBoundsException e;
            // ASCII fast path: one byte per char at position + i, until the first non-ASCII char
            // or the end.
            if (i < length) {
                try {
                    char ch = text.charAt(i);
                    if (ch < '\u0080') {
                        buffer.put(position + i, (byte) ch);
                        i++;
                        continue;
                    }
                } catch (IndexOutOfBoundsException ex) {
                    e = ex;
                    break;
                }
            }
            try {
                if (i == length) {
                    buffer.position(position + i);
                    return;
                }
                // From here on, position is the absolute write index, no longer a base that i is
                // added to.
                position += i;
            } catch (IndexOutOfBoundsException ex) {
                e = ex;
                break;
            }
            while (true) {
                l3: {
                    int nextPosition;
                    l4: {
                        char ch;
                        byte leadByte;
                        IndexOutOfBoundsException pendingError;
                        l5: {
                            l6: {
                                int lowIndex;
                                l7: {
                                    byte firstByte;
                                    try {
                                        if (i >= length) {
                                            buffer.position(position);
                                            return;
                                        }
                                        ch = text.charAt(i);
                                        if (ch < '\u0080') {
                                            buffer.put(position, (byte) ch);
                                            break l3;
                                        }
                                        // Two bytes: U+00E9 gives 0xE9 >>> 6 | 0xC0 = 0xC3, then
                                        // 0xE9 & 0x3F | 0x80 = 0xA9.
                                        if (ch < '\u0800') {
                                            nextPosition = position + 1;
                                            leadByte = (byte) (ch >>> 6 | 0xc0);
                                            break l5;
                                        }
                                        // A surrogate is valid only as a high-low pair, so one
                                        // standing as the last char has no partner and is reported
                                        // as unpaired.
                                        if (ch >= '\ud800' && '\udfff' >= ch) {
                                            lowIndex = i + 1;
                                            if (lowIndex != length) {
                                                break l7;
                                            }
                                            break l6;
                                        }
                                        // Three bytes: U+20AC gives E2 82 AC.
                                        nextPosition = position + 1;
                                        firstByte = (byte) (ch >>> 12 | 0xe0);
                                    } catch (IndexOutOfBoundsException ex) {
                                        e = ex;
                                        break;
                                    }
                                    byte secondByte;
                                    try {
                                        buffer.put(position, firstByte);
                                        position += 2;
                                        secondByte = (byte) (ch >>> 6 & 0x3f | 0x80);
                                    } catch (IndexOutOfBoundsException ex) {
                                        pendingError = ex;
                                        break l4;
                                    }
                                    try {
                                        buffer.put(nextPosition, secondByte);
                                        buffer.put(position, (byte) (ch & 0x3f | 0x80));
                                        break l3;
                                    } catch (IndexOutOfBoundsException ex) {
                                        e = ex;
                                        break;
                                    }
                                }
                                l8: {
                                    l9: {
                                        int codePoint;
                                        int secondPosition;
                                        byte firstByte;
                                        IndexOutOfBoundsException surrogateError;
                                        try {
                                            char low = text.charAt(lowIndex);
                                            // A surrogate not followed by its partner, including a
                                            // lone low surrogate, is reported at the following
                                            // index.
                                            if (!Character.isSurrogatePair(ch, low)) {
                                                i = lowIndex;
                                                break l6;
                                            }
                                            // Four bytes from the combined code point: U+1F600
                                            // gives F0 9F 98 80, and both chars are consumed.
                                            codePoint = Character.toCodePoint(ch, low);
                                            secondPosition = position + 1;
                                            firstByte = (byte) (codePoint >>> 18 | 0xf0);
                                        } catch (IndexOutOfBoundsException ex) {
                                            surrogateError = ex;
                                            break l9;
                                        }
                                        int thirdPosition;
                                        byte secondByte;
                                        try {
                                            buffer.put(position, firstByte);
                                            thirdPosition = position + 2;
                                            secondByte = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                        } catch (IndexOutOfBoundsException ex) {
                                            position = secondPosition;
                                            break l8;
                                        }
                                        byte thirdByte;
                                        try {
                                            buffer.put(secondPosition, secondByte);
                                            position += 3;
                                            thirdByte = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                        } catch (IndexOutOfBoundsException ex) {
                                            i = lowIndex;
                                            position = thirdPosition;
                                            break;
                                        }
                                        try {
                                            buffer.put(thirdPosition, thirdByte);
                                            buffer.put(position, (byte) (codePoint & 0x3f | 0x80));
                                            i = lowIndex;
                                            break l3;
                                        } catch (IndexOutOfBoundsException ex) {
                                            surrogateError = ex;
                                        }
                                    }
                                }
                                i = lowIndex;
                                break;
                            }
                            try {
                                throw new UnpairedSurrogateError(i, length);
                            } catch (IndexOutOfBoundsException ex) {
                                e = ex;
                                break;
                            }
                        }
                        try {
                            buffer.put(position, leadByte);
                            buffer.put(nextPosition, (byte) (ch & 0x3f | 0x80));
                            position = nextPosition;
                            break l3;
                        } catch (IndexOutOfBoundsException ex) {
                            pendingError = ex;
                        }
                    }
                    position = nextPosition;
                    break;
                }
                try {
                    i++;
                    position++;
                } catch (IndexOutOfBoundsException ex) {
                    e = ex;
                    break;
                }
            }
            break;
        }
        // The buffer position was never advanced, so it still marks where this call began writing
        // and anchors the reported index.
        int bufferPosition = buffer.position();
        int failedIndex = Math.max(i, position - buffer.position() + 1) + bufferPosition;
        BufferErrors.throwIndexOutOfBounds(text.charAt(i), failedIndex);
    }

    public static final EnumDescriptorImpl createEnumDescriptor(Enum[] enumArr) {
        enumArr.getClass();
        return new EnumDescriptorImpl(enumArr);
    }

    /**
     * Returns the owner's active child only while it is attached.
     */
    public static final FocusModifierNode getFocusedChild(FocusModifierNode focusModifierNode) {
        FocusModifierNode activeChild = ((FocusOwnerState) DomainUtils.getOwner(focusModifierNode).getFocusOwner()).getActiveChild();
        if (activeChild != null && activeChild.isAttached) {
            return activeChild;
        }
        return null;
    }

    /**
     * Returns the first entry with a matching id, or null.
     */
    @Nullable
    public static final NodeEntry findNodeById(int id, @NonNull ArrayList<NodeEntry> arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            NodeEntry nodeEntry = arrayList.get(i);
            if (nodeEntry.id == id) {
                return arrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the holder of the first layout node with the given id, or null.
     */
    public static final AndroidViewHolder findViewHolder(AndroidViewsHandler androidViewsHandler, int id) {
        Object obj;
        Iterator it = androidViewsHandler.getLayoutNodeToHolder().entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((UiNode) ((Map.Entry) obj).getKey()).id == id) {
                break;
            }
        }
        Map.Entry entry = (Map.Entry) obj;
        if (entry != null) {
            return (AndroidViewHolder) entry.getValue();
        }
        return null;
    }

    /**
     * Returns EMPTY when the node or its coordinates are detached. A non-default focus rect is
     * mapped into the node's local space; otherwise the node's layout bounds are used.
     */
    public static final FocusRect getLayoutBounds(FocusModifierNode focusModifierNode) {
        if (focusModifierNode.isAttached) {
            LayoutNodeRef layoutNodeRef = focusModifierNode.layoutRef;
            if (layoutNodeRef != null) {
                LayoutCoordinatesRef coordinates = SerializationKind.getCoordinates(layoutNodeRef);
                if (!coordinates.isAttached()) {
                    coordinates = null;
                }
                if (coordinates != null) {
                    FocusRect focusRect = focusModifierNode.getFocusProperties().properties;
                    if (focusRect != FocusDefaults.DEFAULT_BOUNDS) {
                        return focusRect.toRect(coordinates.toLocalPosition(DomainUtils.getLayoutSize(focusModifierNode), 0L));
                    }
                    return coordinates.calculateBounds(DomainUtils.getLayoutSize(focusModifierNode), false);
                }
            }
        }
        return FocusRect.EMPTY;
    }

    /**
     * Depth-first search below the node for the first attached FocusModifierNode whose focus state
     * ordinal is 0 to 2. Ordinal 3 is skipped, and any other ordinal ends the search with null. A
     * detached node returns null.
     */
    public static final FocusModifierNode findNearestFocusTarget(FocusModifierNode focusModifierNode) {
        boolean isAttached = focusModifierNode.node.isAttached;
        if (isAttached) {
            if (!isAttached) {
                ComposeChecks.fail("visitChildren called on an unattached node");
            }
            NodeVector stack = new NodeVector(new ModifierNode[16]);
            ModifierNode root = focusModifierNode.node;
            ModifierNode firstChild = root.child;
            if (firstChild == null) {
                DomainUtils.addChildren(stack, root);
            } else {
                stack.add(firstChild);
            }
            while (true) {
                int size = stack.size;
                if (size == 0) {
                    return null;
                }
                size--;
                ModifierNode current = (ModifierNode) stack.removeAt(size);
                // When bit 0x400 appears nowhere in this chain, its children are queued instead.
                if ((current.aggregateChildKindSet & 0x400) == 0) {
                    DomainUtils.addChildren(stack, current);
                    continue;
                }
                for (; current != null; current = current.child) {
                    if ((current.kindSet & 0x400) != 0) {
                        NodeVector pending = null;
                        while (current != null) {
                            if (current instanceof FocusModifierNode) {
                                FocusModifierNode target = (FocusModifierNode) current;
                                if (target.node.isAttached) {
                                    int ordinal = target.getFocusState().ordinal();
                                    if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                                        return target;
                                    }
                                    if (ordinal != 3) {
                                        WhenErrors.noBranchMatched();
                                        return null;
                                    }
                                }
                            } else if ((current.kindSet & 0x400) != 0 && current instanceof DelegatingNodeBase) {
                                // A delegating node with exactly one matching delegate continues
                                // with that delegate directly. With several, they are collected in
                                // pending and visited from there.
                                ModifierNode delegate = ((DelegatingNodeBase) current).delegate;
                                int matchCount = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 0x400) != 0) {
                                        if (++matchCount == 1) {
                                            current = delegate;
                                        } else {
                                            if (pending == null) {
                                                pending = new NodeVector(new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                pending.add(current);
                                                current = null;
                                            }
                                            pending.add(delegate);
                                        }
                                    }
                                }
                                if (matchCount == 1) {
                                    continue;
                                }
                            }
                            current = DomainUtils.pop(pending);
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Invokes the text layout action to fill the list and returns the first element only when the
     * action reports true. A true result with an empty list throws IndexOutOfBoundsException.
     */
    public static final TextLayoutInfo findFirstMatch(SemanticsConfig semanticsConfig) {
        ArrayList list = new ArrayList<>();
        SemanticsKey key = SemanticsActionKeys.GET_TEXT_LAYOUT_RESULT;
        Object value = semanticsConfig.values.getOrNull(key);
        AccessibilityActionEntry actionEntry = (AccessibilityActionEntry) (value == null ? null : value);
        if (actionEntry != null) {
            Lambda1 action = (Lambda1) actionEntry.action;
            if (action != null && (Boolean) action.invoke(list)) {
                return (TextLayoutInfo) list.get(0);
            }
        }
        return null;
    }
}
