package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.internal.play_billing.zzo;
import com.google.android.gms.tasks.Task;

import io.realm.Realm;
import io.realm.RealmList;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

import kotlinx.coroutines.DispatchException;

import sun.misc.Unsafe;

public abstract class LauncherUtils implements CmacPrimitive {
    public static final int ZERO = 0;
    public static final ContentSlot cache = new ContentSlot(-1131826196, false, new FunctionWrapper(3));
    public static final LambdaWrapper pool = new LambdaWrapper(13);
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    public static final Object LOCK = new Object();
    public static int counter;
    public static final ArgLambda sequence = new ArgLambda(22);
    public static ThreadPoolExecutor executor;

    /**
     * Generic sneaky throw. The cast to T is erased, so any Throwable, checked ones included,
     * propagates unchanged without being declared. Callers write "throw rethrow(e)" only to
     * satisfy flow analysis; this method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static Object lastElement(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (!list.isEmpty()) {
                return StringFormatter.getFromEnd(1, list);
            }
            Preconditions2.reportEmpty();
            return null;
        }
        // The first next() is called before hasNext(), so an empty non-List iterable throws
        // NoSuchElementException.
        Iterator it = iterable.iterator();
        Object obj;
        do {
            obj = it.next();
        } while (it.hasNext());
        return obj;
    }

    public static void removeMatching(List list, Predicate2 predicate2, int range, int size) {
        // Walks backwards so removals do not shift indices not yet visited. Matching elements
        // above index size are removed, index size itself is never tested, and indices size-1 down
        // to range are then removed unconditionally.
        for (int i = list.size() - 1; i > size; i--) {
            if (predicate2.apply(list.get(i))) {
                list.remove(i);
            }
        }
        for (int i = size - 1; i >= range; i--) {
            list.remove(i);
        }
    }

    public static boolean compareNumber(ads_mobile_sdk.mn1 matchRule, double number) {
        // Only the first true flag among y(), z() and w() picks the comparison. With none set,
        // only exact equality with s() matches. r() makes the y() and z() comparisons include
        // equality.
        boolean inclusive = matchRule.r();
        double value = matchRule.s();
        if (matchRule.y()) {
            if (inclusive) {
                if (number >= value) {
                    return true;
                }
            } else if (number > value) {
                return true;
            }
        } else if (matchRule.z()) {
            if (inclusive) {
                if (number <= value) {
                    return true;
                }
            } else if (number < value) {
                return true;
            }
        } else if (matchRule.w()) {
            // Both values are truncated toward zero to long. The test passes when they share a set
            // bit with a positive result. Example: 6 & 3 = 2 passes, 4 & 3 = 0 fails. Two negative
            // values AND to a negative number, which fails.
            if (((long) number & (long) value) > 0) {
                return true;
            }
        } else if (value == number) {
            return true;
        }

        return false;
    }

    public static String formatNumber(double number, ads_mobile_sdk.a41 formatSettings) {
        double scale = number * (formatSettings.H() ? formatSettings.y() : 1.0);
        int decimal_size = 5;
        Object obj;
        if (formatSettings.I()) {
            decimal_size = formatSettings.A() >= 0 ?
                formatSettings.A() :
                5;
            double pow = Math.pow(10.0, formatSettings.A());
            // Truncates toward zero to A() decimals rather than rounding. Example: 3.14159 with
            // A() = 2 gives 3.14.
            obj = Double.valueOf(((double) ((long) (scale * pow))) / pow);
        } else if (formatSettings.D()) {
            // Truncates to a whole multiple of p(). Example: 17 with p() = 5 gives 15. The long
            // result is printed with %d.
            obj = (long) (scale / formatSettings.p()) * formatSettings.p();
        } else if (scale == Math.floor(scale)) {
            obj = ClampUtil.toIntegralNumber(scale);
        } else {
            obj = Double.valueOf(scale);
        }

        String s;
        if (obj instanceof Double) {
            s = String.format(
                Locale.US,
                FipsMode.formatSpec(
                    decimal_size,
                    "%.",
                    "f"
                ),
                new Object[] { obj }
            );
        } else if (obj instanceof Float) {
            s = String.format(
                Locale.US,
                FipsMode.formatSpec(
                    decimal_size,
                    "%.",
                    "f"
                ),
                new Object[] { obj }
            );
        } else {
            s = String.format(
                Locale.US,
                "%d",
                new Object[] { obj }
            );
        }

        // Strip trailing zeros and a dangling decimal point
        if (StringsUtil.contains(s, ".", false)) {
            Pattern compile = Pattern.compile("0*$");
            Matcher matcher = compile.matcher(s);
            s = matcher.replaceAll("");
            compile = Pattern.compile("\\.$");
            matcher = compile.matcher(s);
            s = matcher.replaceAll("");
        }

        return s;
    }

    /**
     * Renders a node as text. Objects become key entries joined with u(). Arrays become items
     * joined with o(). Strings are returned as they are, booleans become "1" or "0", and anything
     * else uses toString(). Nested values recurse.
     */
    public static String toStringValue(
        JsonNode jsonNode, ads_mobile_sdk.a41 formatSettings
    ) {
        CharSequence wantedValueString = "";
        if (jsonNode instanceof ResolverSource) {
            ResolverSource wantedValueObject = jsonNode.asObject();
            // The limit is passed to the join only when G() is set; otherwise -1 is passed.
            int limit = formatSettings.G() ? formatSettings.x() : -1;
            Set wantedValueKeys = ((ResolverSource) wantedValueObject)
                .children
                .keySet();
            List list = new ArrayList();
            SimpleIterator e = (SimpleIterator) ((KeySetView) wantedValueKeys).iterator();
            while (e.hasNext()) {
                String key = (String) e.nextEntry().key;
                JsonNode wantedValueChild = ((ResolverSource) wantedValueObject).getChild(key);

                String simpleStringValue = toStringValue(wantedValueChild, formatSettings);
                // When r() is positive, any child whose text is longer than r() characters is
                // dropped entirely, not cut short.
                if (
                    formatSettings.r() > 0 &&
                    simpleStringValue.length() > formatSettings.r()
                ) {
                    simpleStringValue = null;
                }

                String entryString = null;
                if (simpleStringValue != null) {
                    entryString = StringFormatter.formatEntry(
                        key,
                        formatSettings.v(),
                        simpleStringValue
                    );
                }

                if (entryString != null) {
                    list.add(entryString);
                }
            }

            String wantedValueString2 = CollectionUtils.joinToString(
                list,
                formatSettings.u(),
                null,
                null,
                limit,
                null,
                38
            );
            // Drop trailing separator characters
            wantedValueString = "";
            // Walks back over trailing copies of the first character of o(). Incrementing i turns
            // the last kept index into an exclusive end. Example: "a,b,," with ',' becomes "a,b".
            // If every character is that separator, the result stays "". o() must be non-empty
            // whenever the joined text is non-empty.
            for (
                int i = wantedValueString2.length() - 1;
                i >= 0;
            ) {
                int previous = i - 1;
                if (wantedValueString2.charAt(i) == formatSettings.o().charAt(0)) {
                    i = previous;
                } else {
                    i++;
                    wantedValueString = wantedValueString2.subSequence(0, i);
                    break;
                }
            }

            return wantedValueString.toString();
        } else if (jsonNode instanceof JsonArrayNode) {
            JsonArrayNode asArray = jsonNode.asArray();
            int limit2 = formatSettings.G() ? formatSettings.x() : -1;
            List list = new ArrayList();
            Iterator sharedKey2 = ((ArrayList) ((JsonArrayNode) asArray).items).iterator();
            while (sharedKey2.hasNext()) {
                Object wantedValueItem = sharedKey2.next();
                String str3 = toStringValue((JsonNode) wantedValueItem, formatSettings);
                if (
                    formatSettings.r() > 0 &&
                    str3.length() > formatSettings.r()
                ) {
                    str3 = null;
                }

                if (str3 != null) {
                    list.add(str3);
                }
            }

            String wantedValueString2 = CollectionUtils.joinToString(
                list,
                formatSettings.o(),
                null,
                null,
                limit2,
                null,
                38
            );

            // Drop trailing separator characters
            for (
                int i = wantedValueString2.length() - 1;
                i >= 0;
            ) {
                int previous = i - 1;
                if (wantedValueString2.charAt(i) == formatSettings.o().charAt(0)) {
                    i = previous;
                } else {
                    i++;
                    wantedValueString = wantedValueString2.subSequence(0, i);
                    break;
                }
            }

            return wantedValueString.toString();
        } else if (jsonNode instanceof JsonPrimitiveNode) {
            boolean wantedValueAsBoolean;
            if (jsonNode.getValue().value instanceof String) {
                return jsonNode.asString();
            } else if (jsonNode.getValue().value instanceof Boolean) {
                wantedValueAsBoolean = jsonNode.getValue().asBoolean();
                return wantedValueAsBoolean ? "1" : "0";
            } else {
                return jsonNode.toString();
            }
        } else {
            return jsonNode.toString();
        }
    }

    public static Boolean matchesBoolean(JsonNode jsonNode, boolean outputBoolean_) {
        boolean wantedValueAsBoolean;
        String wantedValueString;
        if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Boolean) {
            wantedValueAsBoolean = jsonNode.asBoolean();
            return Boolean.valueOf(outputBoolean_ == wantedValueAsBoolean);
        } else if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Number) {
            long wantedValueNumber = jsonNode.getValue()
                    .asNumber()
                    .longValue();
            // Numbers are truncated to long first, so 0.5 counts as false and only values of 1 or
            // more count as true.
            boolean result = wantedValueNumber > ZERO;
            return Boolean.valueOf(outputBoolean_ == result);
        } else {
            if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof String) {
                wantedValueString = jsonNode.asString();
            } else {
                wantedValueString = jsonNode.toString();
            }

            // Only "1", "t", "true", "0", "f" and "false" are accepted, in any case. Any other
            // text gives null, which the caller treats as no match.
            String lowercaseValue = wantedValueString.toLowerCase(Locale.ROOT);
            if (ListFactory.listOf(new String[] { "1", "t", "true" })
                    .contains(lowercaseValue)) {
                wantedValueAsBoolean = true;
            } else if (ListFactory.listOf(new String[] { "0", "f", "false" })
                    .contains(lowercaseValue)) {
                wantedValueAsBoolean = false;
            } else {
                return null;
            }

            return Boolean.valueOf(outputBoolean_ == wantedValueAsBoolean);
        }
    }

    public static boolean matchesNode(ResolverSource resolverSource, ads_mobile_sdk.mn1 matchRule) {
        // An empty path, or a path that does not resolve, never matches.
        if (!matchRule.t().isEmpty()) {
            StringList wantedValueFromPath = matchRule.t();
            JsonNode resolvedNode = resolveNode(resolverSource, wantedValueFromPath);
            if (resolvedNode != null) {
                return matchesRule(resolvedNode, matchRule);
            }
        }

        return false;
    }

    /**
     * Only the first applicable rule kind applies: regex, then boolean, then numeric, then array.
     * A rule with none of these set matches every node.
     */
    public static boolean matchesRule(JsonNode jsonNode, ads_mobile_sdk.mn1 matchRule) {
        String regexPattern;
        String comparisonString;
        String wantedValueString;
        if (matchRule.B()) {
            regexPattern = matchRule.u();
            comparisonString = null;
            if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof String) {
                comparisonString = jsonNode.asString();
            } else if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Boolean) {
                boolean wantedValueAsBoolean = jsonNode.asBoolean();
                comparisonString = wantedValueAsBoolean ? "1" : "0";
            } else {
                comparisonString = jsonNode.toString();
            }

            // matches() requires the whole string to match, not a substring. The pattern is
            // compiled again on every call.
            Pattern regex = Pattern.compile(regexPattern);
            return regex.matcher((CharSequence) comparisonString)
                    .matches();
        } else if (matchRule.x()) {
            boolean booleanValue = matchRule.p();
            Boolean matchesBoolean = matchesBoolean(jsonNode, booleanValue);
            if (matchesBoolean != null) {
                return matchesBoolean.booleanValue();
            }
        } else if (matchRule.A()) {
            if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Number) {
                double asDouble = jsonNode.asNumber().doubleValue();
                return compareNumber(matchRule, asDouble);
            } else if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Boolean) {
                double asDouble = jsonNode.asBoolean() ? 1.0 : 0.0;
                return compareNumber(matchRule, asDouble);
            } else {
                if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof String) {
                    wantedValueString = jsonNode.asString();
                } else {
                    wantedValueString = jsonNode.toString();
                }

                String lowercaseValue = wantedValueString.toLowerCase(Locale.ROOT);
                // Text that does not parse as a double makes the numeric rule fail.
                Double d = DoubleParser.parseDoubleOrNull(lowercaseValue);
                if (d != null) {
                    double d_value = d.doubleValue();
                    return compareNumber(matchRule, d_value);
                }
            }
        } else {
            if (matchRule.v()) {
                ads_mobile_sdk.mn1 nestedMatchRule = matchRule.o();
                if (jsonNode instanceof JsonArrayNode) {
                    JsonArrayNode wantedValueArray = jsonNode.asArray();
                    if ((Object) wantedValueArray instanceof Collection && ((Collection) (Object) wantedValueArray).isEmpty()) {
                        return false;
                    }

                    ArrayList items = wantedValueArray.items;
                    int size = items.size();
                    int index = 0;
                    while (index < size) {
                        JsonNode wantedValueIteratorItem = (JsonNode) items.get(index);
                        index++;
                        // Without a path in the nested rule, each element is tested directly. With
                        // a path, only object elements can match, through matchesNode. One
                        // matching element is enough.
                        if (nestedMatchRule.t().isEmpty()) {
                            if (matchesRule(wantedValueIteratorItem, nestedMatchRule)) {
                                return true;
                            }
                        } else if (wantedValueIteratorItem instanceof ResolverSource) {
                            if (matchesNode(wantedValueIteratorItem.asObject(), nestedMatchRule)) {
                                return true;
                            }
                        }
                    }

                    return false;
                }

                return false;
            }

            return true;
        }

        return false;
    }

    public static final String toArrayString(Object[] objectArray, int offset, int count, SelfCollection selfCollection) {
        StringBuilder bld = new StringBuilder((count * 3) + 2);
        bld.append("[");
        for (int i = 0; i < count; i++) {
            if (i > 0) bld.append(", ");
            Object elem = objectArray[offset + i];
            // The collection itself is printed as a placeholder. Appending it would call its own
            // toString and recurse without end.
            if (elem == selfCollection) {
                bld.append("(this Collection)");
            } else {
                bld.append(elem);
            }
        }

        return bld.append("]").toString();
    }

    public static final boolean regionMatches(byte[] bArr1, int i, byte[] bArr2, int i2, int i3) {
        // Performs no bounds checks; callers must keep both ranges inside their arrays. A count of
        // 0 always matches.
        for (int i4 = 0; i4 < i3; i4++) {
            if (bArr1[i4 + i] != bArr2[i4 + i2]) {
                return false;
            }
        }
        return true;
    }

    public static void animateFlip(Context context, View view, boolean outputBoolean_, AnimationEndListener2 animator_) {
        // Without animation the view becomes INVISIBLE at once and the listener is never called.
        if (!outputBoolean_) {
            view.setVisibility(4);
            return;
        }
        // Rotate while shrinking the view out
        Resources res = context.getResources();
        ObjectAnimator scaleOut = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("rotation", 0f, 180f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f));
        scaleOut.setDuration(res.getInteger(2131361800));
        scaleOut.setInterpolator(new EasingInterpolator(1));
        if (animator_ != null) {
            scaleOut.addListener(animator_);
        }
        scaleOut.start();
    }

    public static void animateFlipBack(Context context, View view, int delay, boolean outputBoolean_) {
        if (!outputBoolean_) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        // Rotate while growing the view back in
        Resources res = context.getResources();
        ObjectAnimator scaleIn = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("rotation", 180f, 360f),
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        scaleIn.setDuration(res.getInteger(2131361800));
        scaleIn.setInterpolator(new EasingInterpolator(1));
        scaleIn.addListener(new VisibilityAnimatorListener(view, 0));
        // A start delay is set only for positive values.
        if (delay > 0) {
            scaleIn.setStartDelay(delay);
        }
        scaleIn.start();
    }

    public static ObjectAnimator fadeIn(View view, long duration, AnimationListener animator_) {
        ObjectAnimator fadeIn = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        fadeIn.setDuration(duration);
        fadeIn.setStartDelay(0);
        if (animator_ != null) {
            fadeIn.addListener(animator_);
        }
        fadeIn.start();
        return fadeIn;
    }
    public static void scaleOut(View view, long duration, AnimationListener animator_) {
        ObjectAnimator fadeOut = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f));
        fadeOut.setDuration(duration);
        fadeOut.setStartDelay(0);
        fadeOut.setInterpolator(new EasingInterpolator(1));
        fadeOut.addListener(animator_);
        fadeOut.start();
    }
    public static ObjectAnimator fadeOut(View view, long duration, long startDelay, AnimationListener animator_) {
        ObjectAnimator fadeOut = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        fadeOut.setDuration(duration);
        fadeOut.setStartDelay(startDelay);
        fadeOut.addListener(animator_);
        fadeOut.start();
        return fadeOut;
    }

    public static void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            // Cancelling before removing listeners lets their cancel and end callbacks still run.
            // Removing them first would leave owners waiting for an end that never arrives. A null
            // animator is ignored.
            if (animator.isStarted() || animator.isRunning()) {
                animator.cancel();
            }
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    }

    /**
     * Sums the absolute x and y gaps between neighbouring node offsets (x in the high 32 bits, y
     * in the low). Returns true only when the total y spread is strictly below the total x spread.
     * NaN totals return false; fewer than two nodes return true.
     */
    public static final boolean isMonotonicDecreasing(
        ArrayList<LayoutNode> nodes
    ) {
        if (nodes.size() >= 2) {
            List difference_list;
            if (nodes.size() <= 1) {
                difference_list = EmptyListHolder.INSTANCE;
            } else {
                // Absolute offset deltas between neighbouring nodes
                ArrayList differences = new ArrayList();
                LayoutNode previous_node = nodes.get(0);
                int last = nodes.size() - 1;
                int i = 0;
                while (i < last) {
                    i++;
                    LayoutNode current_node = nodes.get(i);
                    float delta_x = Math.abs(
                        Float.intBitsToFloat((int) (previous_node.getOffset().packedValue() >> 32))
                        - Float.intBitsToFloat((int) (current_node.getOffset().packedValue() >> 32)));
                    float delta_y = Math.abs(
                        Float.intBitsToFloat((int) (previous_node.getOffset().packedValue() & 0xffffffffL))
                        - Float.intBitsToFloat((int) (current_node.getOffset().packedValue() & 0xffffffffL)));
                    long packed_delta =
                        ((long) Float.floatToRawIntBits(delta_x) << 32) |
                        (Float.floatToRawIntBits(delta_y) & 0xffffffffL);
                    differences.add(new Offset(packed_delta));
                    previous_node = current_node;
                }
                difference_list = differences;
            }

            long final_accumulated_difference;
            if (difference_list.size() == 1) {
                final_accumulated_difference = ((Offset) CollectionUtils.first(difference_list)).packedValue;
            } else {
                if (difference_list.isEmpty()) {
                    UnsupportedOps.fail("Empty collection can't be reduced.");
                }
                Object accumulator_value = CollectionUtils.first(difference_list);
                int last_index = difference_list.size() - 1;
                if (1 <= last_index) {
                    int index = 1;
                    while (true) {
                        long difference_packed =
                            ((Offset) difference_list.get(index)).packedValue;
                        long combined_difference =
                            Offset.plus(
                                ((Offset) accumulator_value).packedValue,
                                difference_packed);
                        accumulator_value =
                            new Offset(combined_difference);
                        if (index == last_index) {
                            break;
                        }
                        index++;
                    }
                }
                final_accumulated_difference = ((Offset) accumulator_value).packedValue;
            }

            float delta_x = Float.intBitsToFloat(
                (int) (final_accumulated_difference >> 32));
            float delta_y = Float.intBitsToFloat(
                (int) (final_accumulated_difference & 0xffffffffL));

            if (!(delta_y < delta_x)) {
                return false;
            }
        }

        return true;
    }

    public static void putIntIfSet(
            MediaFormat mediaFormat, String str, int i) {
        // -1 means unset, and the key is then left out of the format.
        if (i != -1) {
            mediaFormat.setInteger(str, i);
        }
    }

    public static void setCsdBuffers(
            MediaFormat mediaFormat, List list) {
        for (int i = 0; i < list.size(); i++) {
            // ByteBuffer.wrap shares the byte array, so later writes to it change the buffer held
            // by the format.
            mediaFormat.setByteBuffer(
                AdUtils.concatIntString(i, "csd-"),
                ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    public static final int getNetworkStateCode(Context context) {
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            ConnectivityManager connectivityManager_ = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
            NetworkInfo activeNetworkInfo_ = connectivityManager_.getActiveNetworkInfo();
            if (activeNetworkInfo_ != null) {
                // The ordinal depends on the declaration order of NetworkInfo.DetailedState. -1
                // means no permission or no active network.
                return activeNetworkInfo_.getDetailedState().ordinal();
            }
        }
        return -1;
    }

    public static final int getNetworkType(Context context) {
        // READ_BASIC_PHONE_STATE exists only from API 33, so it is consulted only there. Without
        // either permission this returns 0, the value of TelephonyManager.NETWORK_TYPE_UNKNOWN.
        return (hasPermission(context, "android.permission.READ_PHONE_STATE")
            || (Build.VERSION.SDK_INT >= 33 && hasPermission(context, "android.permission.READ_BASIC_PHONE_STATE")))
            ? ((TelephonyManager)context.getSystemService(TelephonyManager.class)).getDataNetworkType()
            : 0;
    }

    public static final int getTransportType(Context context, NetworkCapabilities networkCapabilities) {
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            if (networkCapabilities == null) {
                return -1;
            } else if (networkCapabilities.hasTransport(3)) {
                return 9;
            } else if (networkCapabilities.hasTransport(1)) {
                return 1;
            } else if (networkCapabilities.hasTransport(0)) {
                return 0;
            }
        }
        return -1;
    }

    public static final boolean hasPermission(Context context, String str) {
        return context.checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED;
    }

    public static CmacPrimitive createCmac(CmacKey key) {
        try {
            Object cipherHolder = JceCmac.CIPHER;
            SecretKeyBytes keyMaterial = key.keyMaterial;
            byte[] keyBytes = ((ByteSequence) keyMaterial.bytes).toByteArray();
            JceCmac jceCmac = new JceCmac();
            // Key length is checked before any cipher is set up. Mode 1 below is
            // Cipher.ENCRYPT_MODE.
            KeySizeValidator.validateAesKeySize(keyBytes.length);
            SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
            if (!FipsMode.isCompatible(1)) {
                ExceptionThrower.throwSecurityError("Can not use AES-CMAC in FIPS-mode.");
                throw null;
            }
            Cipher cipher = (Cipher) JceCmac.CIPHER.get();
            cipher.init(1, spec);
            // Derive the CMAC subkeys from the encrypted zero block
            CmacUtil.doubleBlock(CmacUtil.doubleBlock(cipher.doFinal(new byte[16])));
            try {
                Provider provider = SharedHelpers.conscryptProvider();
                if (provider == null) {
                    throw new GeneralSecurityException("Conscrypt not available");
                }
                // Probes whether the provider supports AES-CMAC. A GeneralSecurityException here
                // selects the JCE-only result.
                Mac.getInstance("AESCMAC", provider);
                Object macHolder = ProviderCmac.MAC_HOLDER;
                byte[] providerKeyBytes = ((ByteSequence) keyMaterial.bytes).toByteArray();
                ProviderCmac providerCmac = new ProviderCmac(providerKeyBytes, provider);
                return new FallbackCmac(jceCmac, providerCmac);
            } catch (GeneralSecurityException e) {
                // Provider-backed CMAC unavailable; use the JCE implementation alone
                return jceCmac;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Binary search by location; returns -(insertion point + 1) when not found
    public static final int searchLocation(int location, List list) {
        int high = list.size() - 1;
        int low = 0;
        while (low <= high) {
            // The + binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift
            // keeps mid non-negative even if the sum overflows int.
            int mid = low + high >>> 1;
            int cmp = CompareUtils.compare(((LocationEntry) list.get(mid)).location, location);
            if (cmp < 0) {
                low = mid + 1;
                continue;
            }
            if (cmp <= 0) {
                return mid;
            }
            high = mid - 1;
        }
        // Not found: low is the insertion point. For low = 2 this returns -3.
        low++;
        return -low;
    }

    public static final ViewParent getParentCompat(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        // Detached views fall back to a parent stored as a tag.
        Object tag = view.getTag(2131297550);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    // Packs the drag position as two float bit patterns (x high, y low)
    public static final long getDragPosition(DragEventWrapper wrapper) {
        DragEvent event = (DragEvent) wrapper.event;
        float x = event.getX();
        float y = event.getY();
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static final int indexSegment(int hash, int shift) {
        // Selects a 5-bit slice of the hash, always in 0..31. Example: hash 0x3E0 with shift 5
        // gives 31.
        return hash >> shift & 0x1f;
    }

    public static final Object[] insertEntry(Object[] entries, int index, Object key, Object value) {
        // The result is two slots longer. key and value land at index and index+1.
        Object[] result = new Object[entries.length + 2];
        ArrayCopier.copyRangeDefault(0, index, 6, entries, result);
        ArrayCopier.copyRange(index + 2, index, entries.length, entries, result);
        result[index] = key;
        result[index + 1] = value;
        return result;
    }

    public static StandaloneJob launchJob(CoroutineScopeRef scope, CoroutineCtx context, SuspendBlock block, int defaults) {
        // Bit 1 replaces the given context with the empty one. Bit 2 selects DEFAULT start;
        // otherwise UNDISPATCHED is used.
        if ((defaults & 1) != 0) {
            context = EmptyCtx.INSTANCE;
        }
        StartMode start;
        if ((defaults & 2) != 0) {
            start = StartMode.DEFAULT;
        } else {
            start = StartMode.UNDISPATCHED;
        }
        CoroutineCtx newContext = SharedHelpers.newCoroutineContext(scope, context);
        StandaloneJob job;
        if (start == StartMode.LAZY) {
            job = new LazyStandaloneJob(newContext, block);
        } else {
            job = new StandaloneJob(newContext, true);
        }
        job.start(start, job, block);
        return job;
    }

    /**
     * Reuses the current thread's transparent snapshot after clearing its read observer; otherwise
     * creates a new one and makes it current. Undo it with restoreSnapshot, passing the same pair.
     */
    public static StateSnapshot takeTransparentSnapshot(StateSnapshot snapshot) {
        if (snapshot instanceof TransparentMutableSnapshot) {
            TransparentMutableSnapshot transparent = (TransparentMutableSnapshot) snapshot;
            if (transparent.threadId == ThreadIds.currentThreadId()) {
                transparent.readObserver = null;
                return snapshot;
            }
        }
        if (snapshot instanceof TransparentReadonlySnapshot) {
            TransparentReadonlySnapshot transparent = (TransparentReadonlySnapshot) snapshot;
            if (transparent.threadId == ThreadIds.currentThreadId()) {
                transparent.readObserver = null;
                return snapshot;
            }
        }
        StateSnapshot created = SnapshotKernel.createTransparentSnapshot(snapshot, null, false);
        created.makeCurrent();
        return created;
    }

    public static final float pickExtreme(ValueMeasurer measurer, boolean pickLarger, MeasureTarget[] targets, float fallback) {
        // NaN marks "nothing yet", so the first measured value is always taken. When pickLarger is
        // false, an equal later value replaces the earlier one. An empty array returns fallback.
        float best = Float.NaN;
        for (MeasureTarget target : targets) {
            float value = measurer.measure(target);
            if (Float.isNaN(best) || pickLarger == value > best) {
                best = value;
            }
        }
        if (Float.isNaN(best)) {
            return fallback;
        }
        return best;
    }

    public static Object observeReads(ReadObserverFn observer, ValueBlock block) {
        StateSnapshot current = (StateSnapshot) SnapshotKernel.currentSnapshot.get();
        if (current instanceof TransparentMutableSnapshot) {
            TransparentMutableSnapshot transparent = (TransparentMutableSnapshot) current;
            if (transparent.threadId == ThreadIds.currentThreadId()) {
                ObserverFn previousRead = transparent.readObserver;
                ObserverFn previousWrite = transparent.writeObserver;
                // Both observers are restored in finally, so an exception from the block cannot
                // leave the merged observer installed.
                try {
                    ((TransparentMutableSnapshot) current).readObserver = SnapshotKernel.mergeObservers(observer, previousRead, true);
                    ((TransparentMutableSnapshot) current).writeObserver = previousWrite;
                    return block.invoke();
                } finally {
                    transparent.readObserver = previousRead;
                    transparent.writeObserver = previousWrite;
                }
            }
        }
        StateSnapshot snapshot;
        if (current != null && !(current instanceof MutableStateSnapshot)) {
            snapshot = current.takeNestedSnapshot(observer);
        } else {
            snapshot = new TransparentMutableSnapshot(current instanceof MutableStateSnapshot ? (MutableStateSnapshot) current : null, observer, null, true, false);
        }
        Object result;
        // The nested finally blocks restore the previous snapshot before disposal, and disposal
        // runs even if restoring throws.
        try {
            StateSnapshot previous = snapshot.makeCurrent();
            try {
                result = block.invoke();
            } finally {
                StateSnapshot.restoreCurrent(previous);
            }
        } finally {
            snapshot.dispose();
        }
        return result;
    }

    public static final void closeToParent(GroupWriter writer, TreeApplier applier, int group) {
        while (true) {
            int parent = writer.parentGroup;
            // Keeps ending groups until group lies strictly inside the current parent, or both are
            // the root 0. moveUp keeps the applier level with each closed node group.
            if (group > parent && group < writer.currentGroupEnd || parent == 0 && group == 0) {
                return;
            }
            writer.skipToGroupEnd();
            if (writer.isNodeGroup(writer.parentGroup)) {
                applier.moveUp();
            }
            writer.endGroup();
        }
    }

    public static final Object[] removeEntry(int index, Object[] entries) {
        Object[] result = new Object[entries.length - 2];
        ArrayCopier.copyRangeDefault(0, index, 6, entries, result);
        ArrayCopier.copyRange(index, index + 2, entries.length, entries, result);
        return result;
    }

    public static final Object[] removeCell(int index, Object[] cells) {
        Object[] result = new Object[cells.length - 1];
        ArrayCopier.copyRangeDefault(0, index, 6, cells, result);
        ArrayCopier.copyRange(index, index + 1, cells.length, cells, result);
        return result;
    }

    public static final void removeLocationsBefore(ArrayList list, int start, int end) {
        // A negative result r is turned back into the insertion point -(r + 1). For example r = -3
        // gives index 2. Entries whose location lies in [start, end) are then removed in place.
        int index = searchLocation(start, list);
        if (index < 0) {
            index++;
            index = -index;
        }
        while (index < list.size() && ((LocationEntry) list.get(index)).location < end) {
            list.remove(index);
        }
    }

    public static final void clearRange(int from, int to, Object[] array) {
        // Nulls [from, to) so the array stops holding those references. from >= to does nothing.
        for (; from < to; from++) {
            array[from] = null;
        }
    }

    public static void restoreSnapshot(StateSnapshot previous, StateSnapshot snapshot, ObserverFn observer) {
        // The same instance means it was reused by takeTransparentSnapshot, so only the observer
        // is put back and nothing is disposed.
        if (previous == snapshot) {
            if (previous instanceof TransparentMutableSnapshot) {
                ((TransparentMutableSnapshot) previous).readObserver = observer;
                return;
            }
            if (previous instanceof TransparentReadonlySnapshot) {
                ((TransparentReadonlySnapshot) previous).readObserver = observer;
                return;
            }
            ErrorReporter.reportWithValue(previous, "Non-transparent snapshot was reused: ");
            return;
        }
        StateSnapshot.restoreCurrent(previous);
        snapshot.dispose();
    }

    public static final int reverseBytes(int value) {
        // Swaps byte order. Example: 0x11223344 becomes 0x44332211. The mask plus unsigned shift
        // keeps the top byte from sign-extending.
        return (value & 0xff) << 24 | ((~0xffffff & value) >>> 24 | (0xff0000 & value) >>> 8 | (0xff00 & value) << 8);
    }

    public static final void applyCollectionInfo(LayoutNode node, NodeInfoWrapper info) {
        SemanticsConfig config = node.getConfig();
        PropertyKey infoKey = PropertyKeys.INFO_KEY;
        Object infoValue = config.properties.getOrNull(infoKey);
        // Collection info is built only when INFO_KEY is absent. Only children carrying ITEM_KEY
        // count, and only under a node with GROUP_KEY. With no such children nothing is set.
        if (infoValue == null) {
            ArrayList list = new ArrayList<>();
            SemanticsConfig groupConfig = node.getConfig();
            PropertyKey groupKey = PropertyKeys.GROUP_KEY;
            Object groupValue = groupConfig.properties.getOrNull(groupKey);
            if (groupValue != null) {
                List children = LayoutNode.childrenOf(4, node);
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    LayoutNode child = (LayoutNode) children.get(i);
                    SemanticsConfig childConfig = child.getConfig();
                    PropertyKey itemKey = PropertyKeys.ITEM_KEY;
                    if (childConfig.properties.contains(itemKey)) {
                        list.add(child);
                    }
                }
            }
            if (!list.isEmpty()) {
                // When true, the list size goes in the second argument and 1 in the first;
                // otherwise the two are swapped.
                boolean decreasing = isMonotonicDecreasing(list);
                info.setCollectionInfo(CollectionInfoFactory.obtain(decreasing ? 1 : list.size(), decreasing ? list.size() : 1, 0, false));
            }
            return;
        }
        InfoFallback.handle();
    }

    public static void animateFlipBackDefault() {
    }

    public static final ads_mobile_sdk.bq parseVersion(String version) {
        ads_mobile_sdk.au0 builder = ads_mobile_sdk.bq.o();
        List parts;
        if (version != null) {
            parts = StringsUtil.split(version, new String[]{"."}, 0, 6);
        } else {
            parts = EmptyListHolder.INSTANCE;
        }
        // Only exactly three dot-separated parts are parsed; otherwise an empty message is built.
        // A part that is not a number is stored as 0, but its presence bit (1, 2 or 4) is still
        // set. Example: "1.x.3" gives 1, 0 and 3.
        if (parts.size() == 3) {
            Long major = StringParsing.toLongOrNull((String) parts.get(0));
            long zero = 0L;
            long majorValue = major != null ? major.longValue() : 0L;
            builder.b();
            ads_mobile_sdk.bq message = (ads_mobile_sdk.bq) builder.b;
            ads_mobile_sdk.bq.d(message, ads_mobile_sdk.bq.c(message) | 1);
            ads_mobile_sdk.bq.f(message, majorValue);
            Long minor = StringParsing.toLongOrNull((String) parts.get(1));
            long minorValue = minor != null ? minor.longValue() : 0L;
            builder.b();
            ads_mobile_sdk.bq message1 = (ads_mobile_sdk.bq) builder.b;
            ads_mobile_sdk.bq.d(message1, ads_mobile_sdk.bq.c(message1) | 2);
            ads_mobile_sdk.bq.h(message1, minorValue);
            Long patch = StringParsing.toLongOrNull((String) parts.get(2));
            long patchValue = patch != null ? patch.longValue() : zero;
            builder.b();
            ads_mobile_sdk.bq message2 = (ads_mobile_sdk.bq) builder.b;
            ads_mobile_sdk.bq.d(message2, ads_mobile_sdk.bq.c(message2) | 4);
            ads_mobile_sdk.bq.g(message2, patchValue);
        }
        return (ads_mobile_sdk.bq) builder.a();
    }

    public static final String byteToHex(byte value) {
        char[] digits = HexChars.DIGITS;
        // Masking with 0xf undoes the sign extension of negative bytes. Example: (byte) 0xAB (-85)
        // gives indices 10 and 11.
        char[] chars = {digits[value >> 4 & 0xf], digits[value & 0xf]};
        return new String(chars);
    }

    public static String findMappedValue(ads_mobile_sdk.qi config, String value, String category) {
        Map map = config.r();
        String categoryKey = category.toLowerCase(Locale.ROOT);
        ads_mobile_sdk.d9 entry = (ads_mobile_sdk.d9) map.get(categoryKey);
        if (entry != null) {
            rules: for (ads_mobile_sdk.z8 rule : (Iterable<ads_mobile_sdk.z8>) entry.o()) {
                List includes = rule.q();
                // Rules are tried in order, and a rule with no include patterns is skipped. The
                // first include that fully matches the lowercased value wins unless an exclude
                // also matches. The rule's output is returned lowercased, and "" is returned when
                // nothing matches.
                if (includes instanceof Collection && includes.isEmpty()) {
                    continue;
                }
                for (String include : (List<String>) includes) {
                    // Patterns are matched against the lowercased value, so uppercase letters in a
                    // pattern never match.
                    Pattern pattern = Pattern.compile(include);
                    String lowerValue = value.toLowerCase(Locale.ROOT);
                    if (pattern.matcher(lowerValue).matches()) {
                        StringList excludes = rule.p$1();
                        if (!(excludes instanceof Collection) || !excludes.isEmpty()) {
                            for (String exclude : (Iterable<String>) excludes) {
                                Pattern excludePattern = Pattern.compile(exclude);
                                String lowerExcluded = value.toLowerCase(Locale.ROOT);
                                if (excludePattern.matcher(lowerExcluded).matches()) {
                                    continue rules;
                                }
                            }
                        }
                        String result = rule.o();
                        return result.toLowerCase(Locale.ROOT);
                    }
                }
            }
        }
        return "";
    }

    // Hex string without leading zeros
    public static final String intToHex(int value) {
        // Zero is handled first because stripping leading zeros would otherwise leave an empty
        // string. Negative values always produce all 8 digits.
        if (value == 0) {
            return "0";
        }
        char[] digits = HexChars.DIGITS;
        char c0 = digits[value >> 28 & 0xf];
        char c1 = digits[value >> 24 & 0xf];
        char c2 = digits[value >> 20 & 0xf];
        char c3 = digits[value >> 16 & 0xf];
        char c4 = digits[value >> 12 & 0xf];
        char c5 = digits[value >> 8 & 0xf];
        char c6 = digits[value >> 4 & 0xf];
        char c7 = digits[value & 0xf];
        char[] chars = new char[8];
        int start = 0;
        chars[0] = c0;
        chars[1] = c1;
        chars[2] = c2;
        chars[3] = c3;
        chars[4] = c4;
        chars[5] = c5;
        chars[6] = c6;
        chars[7] = c7;
        // Skips leading zero digits. Example: 255 keeps only the last two characters.
        for (; start < 8 && chars[start] == '0'; start++) {}
        return StringParsing.charsToString(chars, start, 8);
    }

    public static final void appendIfNotEmpty(Uri.Builder builder, String name, String value) {
        // Null and empty values add no parameter.
        if (value != null && value.length() > 0) {
            builder.appendQueryParameter(name, value);
        }
    }

    public static final String formatOneDecimal(float value) {
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (Float.isInfinite(value)) {
            if (value < 0.0F) {
                return "-Infinity";
            }
            return "Infinity";
        }
        // Always 1, so factor is 10 and one decimal is kept. Rounding is half-up on the truncated
        // fraction. Example: 2.25 becomes 22.5, then 23, then 2.3. For negatives, -1.25 gives
        // -1.2, because the fraction there is negative.
        int max = Math.max(1, 0);
        float factor = (float) Math.pow(10.0, max);
        float scaled = value * factor;
        int truncated = (int) scaled;
        float rounded = (scaled - truncated >= 0.5F ? truncated + 1 : truncated) / factor;
        if (max > 0) {
            return String.valueOf(rounded);
        }
        return String.valueOf((int) rounded);
    }

    public static final Object runWithContext(CoroutineCtx context, SuspendBlock block, ContinuationRef continuation) {
        try {
            CoroutineCtx oldContext = continuation.getContext();
            CoroutineCtx newContext;
            if (!(Boolean) context.fold(Boolean.FALSE, new FunctionWrapper(12))) {
                newContext = oldContext.plus(context);
            } else {
                newContext = SharedHelpers.foldContexts(oldContext, context, false);
            }
            // Fails fast when the merged context's job is already cancelled, before any block code
            // runs.
            JobChecks.ensureActive(newContext);
            Object result;
            // An identical context needs no dispatch or thread-context switch, so the block starts
            // undispatched in the caller's frame.
            if (newContext == oldContext) {
                ScopedTask task = new ScopedTask(continuation, newContext);
                result = StartHelpers.startUndispatched(task, true, task, block);
            } else {
                InterceptorKey key = InterceptorKey.KEY;
                if (!CompareUtils.areEqual(newContext.get(key), oldContext.get(key))) {
                    DispatchingTask task = new DispatchingTask(continuation, newContext);
                    try {
                        ResumeHelpers.resumeCancellable(IntrinsicsHelper.intercepted(IntrinsicsHelper.createCoroutine(task, task, block)), UnitValue.INSTANCE);
                    } catch (Throwable e) {
                        // A dispatch failure comes wrapped in DispatchException. The inner cause
                        // is unwrapped and handed to the task as its failure before being rethrown
                        // to the caller.
                        Throwable cause = e;
                        if (cause instanceof DispatchException) {
                            cause = ((DispatchException) cause).a;
                        }
                        task.resumeWith(new FailureResult(cause));
                        throw cause;
                    }
                    // Decision: 0 undecided, 1 suspended, 2 resumed
                    Unsafe unsafe;
                    long offset;
                    do {
                        unsafe = UnsafeHolder.UNSAFE;
                        offset = DispatchingTask.DECISION_OFFSET;
                        int decision = unsafe.getIntVolatile(task, offset);
                        if (decision != 0) {
                            if (decision == 2) {
                                result = StartHelpers.unboxState(task.getStateValue());
                                if (result instanceof CompletedFailure) {
                                    throw ((CompletedFailure) result).cause;
                                }
                                return result;
                            }
                            Errors.illegalState("Already suspended");
                            return null;
                        }
                    } while (!unsafe.compareAndSwapInt(task, offset, 0, 1));
                    return SuspendState.COROUTINE_SUSPENDED;
                }
                // Same interceptor but different elements: the block runs undispatched. The thread
                // context is swapped in, then restored in finally even if the block throws.
                UndispatchedTask undispatched = new UndispatchedTask(continuation, newContext);
                CoroutineCtx taskContext = undispatched.context;
                Object saved = CommonUtils.updateThreadContext(taskContext, null);
                try {
                    result = StartHelpers.startUndispatched(undispatched, true, undispatched, block);
                } finally {
                    CommonUtils.restoreThreadContext(taskContext, saved);
                }
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static void addMissingAppItem(Context context, Realm realm, String key, RealmList items, PlacementState state, StringBuilder builder,
            String[] extras, List resolveInfos) {
        // Runs only when no app item with this key exists. Keys are built from this app's own
        // package name, so only its activities can match. No match adds nothing.
        if (realm.where(Item.class).equalTo("type", "app").equalTo("key", key).count() == 0L) {
            Iterator iterator = resolveInfos.iterator();
            Object[] parts;
            ResolveInfo info;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                parts = new Object[2];
                info = (ResolveInfo) iterator.next();
                parts[0] = context.getPackageName();
                parts[1] = info.activityInfo.name;
            } while (!TextUtils.equals(key, ComponentKeys.build(parts)));
            Item item = Item.createApp(context, realm, info, extras);
            ItemPlacer.place(item, state, builder);
            items.add(item);
        }
    }

    public static void addItemToPage(Context context, Realm realm, int keyResId, int pageIndex, int column, int row,
            ItemFactory factory, boolean checkExisting) {
        try {
            // Every early exit cancels the transaction, and the catch cancels before rethrowing.
            // No path leaves it open.
            realm.beginTransaction();
            Page page = (Page) realm.where(Page.class).equalTo("index", Integer.valueOf(pageIndex)).findFirst();
            if (page == null) {
                realm.cancelTransaction();
                return;
            }
            RealmList<Item> items = page.getItems();
            // The duplicate check runs only when checkExisting is set. A matching key leaves the
            // page unchanged.
            if ((checkExisting ? (Item) realm.where(Item.class)
                    .equalTo("key", ComponentKeys.build(context.getPackageName(), context.getString(keyResId))).findFirst() : null) != null) {
                realm.cancelTransaction();
                return;
            }
            int columns = CommonUtils.getIntPref(context, 2131887028, 2131361966);
            int rows = CommonUtils.getIntPref(context, 2131887035, 2131361971);
            int[] cell = new GridOccupancy(columns, rows, items).findVacant(column, row, 1, 1);
            // {-1, -1} means no free 1x1 cell, and nothing is added.
            if (cell[0] == -1 && cell[1] == -1) {
                realm.cancelTransaction();
                return;
            }
            items.add(factory.create(context, realm, cell));
            realm.commitTransaction();
            return;
        } catch (Throwable e) {
            realm.cancelTransaction();
            throw e;
        }
    }

    public static void installDefaultItem(Context context, Realm realm, int prefKeyResId) {
        String string = context.getString(prefKeyResId);
        if (Prefs.get(context).getBoolean(string, false)) {
            return;
        }
        addItemToPage(context, realm, 2131886139, CommonUtils.getIntPref(context, 2131887032, 2131361970),
                context.getResources().getInteger(2131361905), CommonUtils.getIntPref(context, 2131887035, 2131361971) - 2, new PresetItemFactory(16),
                false);
        // The flag is set even when addItemToPage placed nothing, so the install is never retried.
        CommonUtils.putBooleanPref(context, prefKeyResId, true);
    }

    public static void installPrimaryItem(Context context, Realm realm) {
        String string = context.getString(2131886893);
        if (Prefs.get(context).getBoolean(string, false)) {
            return;
        }
        ShortcutSetup.prepare(context);
        addItemToPage(context, realm, 2131888265, CommonUtils.getIntPref(context, 2131887032, 2131361970),
                context.getResources().getInteger(2131361907), CommonUtils.getIntPref(context, 2131887035, 2131361971) - 1, new CustomItemFactory(18),
                true);
        // Set unconditionally after the attempt; a missing page or full grid is not retried.
        CommonUtils.putBooleanPref(context, 2131886893, true);
    }

    public static void installSecondaryItem(Context context, Realm realm) {
        String string = context.getString(2131886895);
        if (Prefs.get(context).getBoolean(string, false)) {
            return;
        }
        addItemToPage(context, realm, 2131886150, CommonUtils.getIntPref(context, 2131887032, 2131361970),
                context.getResources().getInteger(2131361992), CommonUtils.getIntPref(context, 2131887035, 2131361971) - 1, new PresetItemFactory(17),
                true);
        CommonUtils.putBooleanPref(context, 2131886895, true);
    }

    public static void installTertiaryItem(Context context, Realm realm) {
        String string = context.getString(2131886897);
        if (Prefs.get(context).getBoolean(string, false)) {
            return;
        }
        addItemToPage(context, realm, 2131886159, CommonUtils.getIntPref(context, 2131887032, 2131361970),
                context.getResources().getInteger(2131362042), CommonUtils.getIntPref(context, 2131887035, 2131361971) - 1, new CustomItemFactory(17),
                true);
        CommonUtils.putBooleanPref(context, 2131886897, true);
    }

    public static DeferredJob asyncJob(CoroutineScopeRef scope, CoroutineCtx context, SuspendBlock block, int defaults) {
        // Same defaults bits as launchJob: bit 1 empties the context, and bit 2 picks DEFAULT over
        // UNDISPATCHED.
        if ((defaults & 1) != 0) {
            context = EmptyCtx.INSTANCE;
        }
        StartMode start;
        if ((defaults & 2) != 0) {
            start = StartMode.DEFAULT;
        } else {
            start = StartMode.UNDISPATCHED;
        }
        CoroutineCtx newContext = SharedHelpers.newCoroutineContext(scope, context);
        DeferredJob job;
        if (start == StartMode.LAZY) {
            job = new LazyDeferredJob(newContext, block);
        } else {
            job = new DeferredJob(newContext, true);
        }
        job.start(start, job, block);
        return job;
    }

    public static final Object awaitTask(Task task, SuspendCont continuation) {
        try {
            // For a completed task, the exception is checked first, then cancellation, then the
            // result is returned.
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (task.isCanceled()) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            CancellableCont cont = new CancellableCont(1, IntrinsicsHelper.intercepted(continuation));
            cont.initCancellability();
            // Registered before getResult, so a task that completes meanwhile still resumes cont.
            task.addOnCompleteListener(ImmediateExecutor.INSTANCE, new TaskCompletionListener(cont, 24));
            return cont.getResult();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Walks the path from root. When a name is missing under the current object, it is looked up
     * on root instead. Example: for path [a, b] with no a.b, root.b is used. A non-object in the
     * middle of the path gives null, and an empty path gives null.
     */
    public static JsonNode resolveNode(ResolverSource root, StringList path) {
        Iterator iterator = path.iterator();
        JsonNode node = null;
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            if (node != null && !(node instanceof ResolverSource)) {
                return null;
            }
            if (node != null) {
                node = node.asObject().getChild(name);
                if (node != null) {
                    continue;
                }
            }
            node = root.getChild(name);
        }
        return node;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values lets one sign test reject either negative. Writing size - offset <
        // byteCount avoids the overflow that offset + byteCount could hit. Example: size 10,
        // offset 4, byteCount 7 throws.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(StringFormatter.builderOf(size, "size=", " offset=").append(offset).append(" byteCount=")
                    .append(byteCount).toString());
        }
    }

    public static final void collectNodes(GroupReader reader, ArrayList list, int group) {
        boolean isNode = reader.isNode(group);
        int[] groups = reader.groups;
        // A node group is collected as a whole; its subtree is not searched for further nodes.
        if (isNode) {
            list.add(reader.node(group));
            return;
        }
        // Each group record has 5 ints; slot 3 holds the group size
        int end = groups[group * 5 + 3] + group;
        // Each group record's size includes the group itself. Children start at group + 1 and each
        // step skips the child's whole subtree. Example: group 2 of size 4 spans 2..5.
        for (int child = group + 1; child < end; child += groups[child * 5 + 3]) {
            collectNodes(reader, list, child);
        }
    }

    public abstract float getValue(Object target);

    public abstract void setValue(Object target, float value);

    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract void putThread(WaiterNode waiter, Thread thread);

    public abstract boolean casListeners(zzo future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(zzo future, Object expect, Object update);

    public abstract boolean casWaiters(zzo future, WaiterNode expect, WaiterNode update);
}
