package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.internal.measurement.zzez;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tiktok.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.model.Item;

import kotlinx.serialization.MissingFieldException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.core.Scheduler;
import kotlin.jvm.functions.Function1;

public abstract class LauncherHelper {
    public static StateHolder fallbackState;
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Guards the app-locales record file; saveAppLocales and loadAppLocales both hold it.
     */
    public static final Object lock = new Object();
    public static final StateHolder emptyState = new StateHolder(null, null, null);
    public static final KeyVariant noValue = new KeyVariant("NO_VALUE", 5);
    public static final ObjectPool bufferPool = new ObjectPool(10);
    public static final ListPool listPool = new ListPool(6);

    public static String findAttributeValue(XmlPullParser xmlPullParser, String attributeName) {
        int attributeNum = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeNum; ++i) {
            // The first attribute whose name matches exactly is returned, whatever its namespace.
            // If none matches, null is returned.
            if (xmlPullParser.getAttributeName(i).equals(attributeName)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static int getColorAttrOr(Context context, int attr, int defaultColor) {
        Integer val = resolveThemeColor(context, attr);
        // null means the attribute did not resolve in the theme.
        return val != null ? val : defaultColor;
    }

    public static Integer resolveThemeColor(Context context, int idx) {
        TypedValue typedValue = Utf8Processor.resolveThemeAttribute(context.getTheme(), idx);
        return typedValue != null ? resolveColorValue(context, typedValue) : null;
    }

    public static final AttachedHolder getAttachedHolder(View anchor) {
        Object propsObj = anchor.getTag(2131296406);
        Reference props = null;
        // Only a WeakReference tag is read. Any other tag type, or a cleared reference, gives
        // null.
        if (propsObj instanceof WeakReference) {
            props = (WeakReference) propsObj;
        }

        return props != null ? (AttachedHolder) props.get() : null;
    }

    // StaticLayout Related Helpers

    public static final float getEllipsisOffsetLeft(Layout receiver, int line, Paint textPaint) {
        float lineLeft = receiver.getLineLeft(line);
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        // Applies only to ellipsized left-to-right lines (direction 1) that start left of x = 0.
        // All other lines get 0.
        if (receiver.getEllipsisCount(line) > 0
                && receiver.getParagraphDirection(line) == 1
                && lineLeft < 0.0F) {
            int lineStart = receiver.getLineStart(line);
            // For example, with width 100, lineLeft -20, an ellipsis start at x 60 and an ellipsis
            // width of 10, the ellipsized width is 80 + 10 = 90. Normal alignment then gives 10 +
            // 20 = 30, and centred alignment gives 5 + 20 = 25.
            float ellipsizedLeft = receiver.getPrimaryHorizontal(receiver.getEllipsisStart(line) + lineStart) - lineLeft;
            float ellipsizedWidth = textPaint.measureText("\u2026") + ellipsizedLeft;
            Layout.Alignment alignment = receiver.getParagraphAlignment(line);
            float invert;
            float offset;
            if (alignment == Layout.Alignment.ALIGN_CENTER) {
                invert = Math.abs(lineLeft);
                offset = (receiver.getWidth() - ellipsizedWidth) / 2.0F;
            } else {
                invert = Math.abs(lineLeft);
                offset = receiver.getWidth() - ellipsizedWidth;
            }
            return offset + invert;
        }
        return 0.0F;
    }

    public static final float getEllipsisOffsetRight(Layout receiver, int line, Paint textPaint) {
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        if (receiver.getEllipsisCount(line) > 0) {
            // The mirror case: ellipsized right-to-left lines (direction -1) that end past the
            // layout width. rightSpace is negative here.
            if (receiver.getParagraphDirection(line) == -1 && receiver.getWidth() < receiver.getLineRight(line)) {
                int lineStart = receiver.getLineStart(line);
                float primaryHorizontal = receiver.getPrimaryHorizontal(receiver.getEllipsisStart(line) + lineStart);
                float ellipsizedRight = receiver.getLineRight(line) - primaryHorizontal;
                float ellipsizedWidth = textPaint.measureText("\u2026") + ellipsizedRight;
                Layout.Alignment alignment = receiver.getParagraphAlignment(line);
                float rightSpace;
                float offset;
                if (alignment == Layout.Alignment.ALIGN_CENTER) {
                    rightSpace = receiver.getWidth() - receiver.getLineRight(line);
                    offset = (receiver.getWidth() - ellipsizedWidth) / 2.0F;
                } else {
                    rightSpace = receiver.getWidth() - receiver.getLineRight(line);
                    offset = receiver.getWidth() - ellipsizedWidth;
                }
                return rightSpace - offset;
            }
        }
        return 0.0F;
    }

    public static final int adjustLineForOffset(Layout receiver, int offset, boolean preferStart) {
        // Offsets at or before the start clamp to line 0, and offsets at or after the end of the
        // text clamp to the last line.
        if (offset <= 0) {
            return 0;
        } else {
            CharSequence text = receiver.getText();
            if (offset >= text.length()) {
                return receiver.getLineCount() - 1;
            } else {
                int line = receiver.getLineForOffset(offset);
                int lineStart = receiver.getLineStart(line);
                int lineEnd = receiver.getLineEnd(line);
                // On a line boundary, preferStart moves an offset at the start of a line up to the
                // previous line. preferStart false moves an offset at the end of a line down to
                // the next line.
                if (lineStart == offset || lineEnd == offset) {
                    if (lineStart == offset) {
                        if (preferStart) {
                            --line;
                        }
                    } else if (!preferStart) {
                        ++line;
                    }
                }

                return line;
            }
        }
    }

    public static String getResourceEntryName2(Context context, int resId) {
        try {
            // An id of -1 gives "UNKNOWN". A failed lookup gives a label built from the id and
            // "?".
            return resId != -1 ? context.getResources().getResourceEntryName(resId) : "UNKNOWN";
        } catch (Exception exception) {
            return AdUtils.concatIntString(resId, "?");
        }
    }

    public static String getStringArrayItem(Context context, String resId) {
        String[] seqsAllType = context.getResources().getStringArray(2130903095);
        // Integer.parseInt throws NumberFormatException for text that is not a number. An index
        // past the end returns null.
        int id = Integer.parseInt(resId);
        if (seqsAllType.length <= id) {
            return null;
        }
        return seqsAllType[id];
    }

    /**
     * Migrate default settings.
     */
    public static void migratePreferences(Context context) {
        final Resources resources = context.getResources();
        String versionKey = context.getString(2131886933);
        int prevVer = PreferenceHelper.getPreferences(context).getInt(versionKey, 0);
        int thisVer = resources.getInteger(2131361945);
        // Runs only when the stored version is lower than the resource version. It enables every
        // listed package and clears the list stored under 2131887246.
        if (prevVer < thisVer) {
            boolean show = false;
            String[] packages = resources.getStringArray(2130903095);
            for (String pkg : packages) {
                PrefUtils.setPackageEnabled(context, pkg, true);
                // show is true only when the package array is non-empty.
                show = true;
            }
            // Store the current version.
            PrefUtils.setInt(context, 2131886933, thisVer);
            PrefUtils.setBoolean(context, 2131886932, show);
            PrefUtils.setString(context, 2131887246, "");
        }
        // Turn the badge setting off when the resource flag is false.
        if (!resources.getBoolean(2131034151)) {
            PrefUtils.setBoolean(context, 2131886932, false);
        }
    }

    public static boolean isEligibleComponent(Context context, String componentKey, String intentUri) {
        // The key must start with this package and equal one of the two theme component keys.
        if (!componentKey.startsWith(context.getPackageName())) {
            return false;
        }
        if (!TextUtils.equals(AnimUtils.joinStrings(context.getPackageName(), context.getString(2131886124)), componentKey)
                && !TextUtils.equals(ThemesHelper.getThemesActivityName(context), componentKey)) {
            return false;
        }
        if (intentUri == null) {
            return true;
        }
        Intent intent = Utf8Processor.parseIntentUri(intentUri);
        // An intent that cannot be parsed is accepted. A parsed intent is accepted only when it
        // has no extras.
        return intent == null || intent.getExtras() == null;
    }

    /**
     * Converts the color to CIE XYZ and compares its Y (luminance) component with 0.5.
     *
     * @return True if the luminance of the color is above 0.5.
     */
    public static boolean isDarkColor(int color) {
        // A color of 0 returns false without any conversion.
        if (color != 0) {
            ThreadLocal tempArray = ColorHelper.tempArray;
            // The three-element array is kept per thread and reused. Only its Y entry decides the
            // result.
            double[] outXyz = (double[]) tempArray.get();
            if (outXyz == null) {
                outXyz = new double[3];
                tempArray.set(outXyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (outXyz.length != 3) {
                ErrorReporter.illegalArgument("outXyz must have a length of 3.");
                return false;
            }
            // This is the standard sRGB linearisation: channels below 0.04045 are divided by
            // 12.92, and larger ones follow the 2.4 power curve.
            double sr = red / 255.0;
            double r;
            if (sr < 0.04045) {
                r = sr / 12.92;
            } else {
                r = Math.pow((sr + 0.055) / 1.055, 2.4);
            }
            double sg = green / 255.0;
            double g;
            if (sg < 0.04045) {
                g = sg / 12.92;
            } else {
                g = Math.pow((sg + 0.055) / 1.055, 2.4);
            }
            double sb = blue / 255.0;
            double b;
            if (sb < 0.04045) {
                b = sb / 12.92;
            } else {
                b = Math.pow((sb + 0.055) / 1.055, 2.4);
            }
            outXyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0;
            double luminance = outXyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0;
            outXyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0;
            // Y is the relative luminance in the range 0..100. White gives 100, so true. Mid grey
            // 0xFF808080 gives about 21.6, so false.
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEndTagNamed(XmlPullParser parser, String str) throws XmlPullParserException {
        // Event type 3 is XmlPullParser.END_TAG.
        return parser.getEventType() == 3 && parser.getName().equals(str);
    }

    public static boolean isResourceListed(Context context, String str) {
        // The same "pkg/name" parsing as in removeListItem: name is resolved to a string resource
        // id before the comparison.
        String[] assets = PrefUtils.getString(context, 2131887246, "").split(",");
        Resources res = context.getResources();
        for (String asset : assets) {
            String[] a = asset.split("/");
            if (a.length > 1) {
                int id = res.getIdentifier(a[1], "string", context.getPackageName());
                asset = AnimUtils.joinStrings(a[0], Integer.toString(id));
            }
            if (TextUtils.equals(asset, str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if the item should show a badge.
     */
    public static boolean shouldShowBadge(Context context, String componentKey, String intentUri) {
        // Only keys in this package, or null, can show this badge. Keys from other packages always
        // get false and are never cached.
        if (componentKey == null || componentKey.startsWith(context.getPackageName())) {
            final BadgeCache badgeCache = BadgeCache.instance;
            Boolean badgeStatus = (Boolean) badgeCache.componentCache.get(componentKey);
            if (badgeStatus != null) {
                return badgeStatus;
            } else if (shouldShowThemeBadge(context, componentKey, intentUri)) {
                return true;
            } else {
                boolean showBadge = PrefUtils.getBoolean(context, 2131886932, false);
                if (showBadge) {
                    final Resources res = context.getResources();
                    String[] codes = res.getStringArray(2130903096);
                    boolean showByGoogleApi = false;
                    for (String code : codes) {
                        // Entries have the form "index/pkg/cls". The index is a position in array
                        // 2130903095 and names the preference key to test.
                        String[] items = code.split("/");
                        if (items.length >= 3 && TextUtils.equals(componentKey, AnimUtils.joinStrings(items[1], items[2]))) {
                            String key = getStringArrayItem(context, items[0]);
                            if (key != null && PreferenceHelper.getPreferences(context).getBoolean(key, false)) {
                                showByGoogleApi = true;
                                break;
                            }
                        }
                    }
                    if (!showByGoogleApi) {
                        String[] strings = res.getStringArray(2130903097);
                        for (String str : strings) {
                            // Entries have the form "index/pkg/name/type". The name and type are
                            // resolved to a resource id, which replaces the class part in the
                            // compared key.
                            String[] items2 = str.split("/");
                            if (items2.length >= 4) {
                                int identifier = res.getIdentifier(items2[2], items2[3], context.getPackageName());
                                if (TextUtils.equals(componentKey, AnimUtils.joinStrings(items2[1], Integer.toString(identifier)))) {
                                    String str8 = getStringArrayItem(context, items2[0]);
                                    if (str8 != null && PreferenceHelper.getPreferences(context).getBoolean(str8, false)) {
                                        showByGoogleApi = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    showBadge = showByGoogleApi;
                }
                // The result is cached per key, null included, except for the two theme component
                // keys, so their badge is recomputed on every call.
                if (componentKey == null || (!TextUtils.equals(AnimUtils.joinStrings(context.getPackageName(), context.getString(2131886124)), componentKey) && !TextUtils.equals(ThemesHelper.getThemesActivityName(context), componentKey))) {
                    badgeCache.componentCache.put(componentKey, showBadge);
                }
                return showBadge;
            }
        } else {
            return false;
        }
    }

    public static boolean shouldShowThemeBadge(Context context, String componentKey, String intentUri) {
        if (componentKey != null && isEligibleComponent(context, componentKey, intentUri)) {
            boolean isBadgeClicked = PrefUtils.getBooleanFromResource(context, 2131887074, 2131034163);
            if (!isBadgeClicked) {
                long lastShownMs = PreferenceHelper.getPreferences(context).getLong(context.getString(2131887070), 0L);
                long interval = DispatchHandler.getInstance().getLong("themes_badge_interval_hours");
                // The interval is in hours: 24 gives 24 × 3,600,000 = 86,400,000 ms. With no
                // stored time the default 0 is used, so the first check already passes for any
                // normal clock and interval.
                if (System.currentTimeMillis() - lastShownMs > interval * 3600000L) {
                    isBadgeClicked = true;
                    // Once the interval has passed, the badge flag is stored as on and the theme
                    // items are redrawn, so later calls return true without checking the time.
                    setBadgeEnabled(context, true);
                }
            }
            return isBadgeClicked;
        } else {
            return false;
        }
    }

    public static boolean isStartTagNamed(XmlPullParser parser, String str) throws XmlPullParserException {
        // Event type 2 is XmlPullParser.START_TAG.
        return parser.getEventType() == 2 && parser.getName().equals(str);
    }

    public static ComposeHolder createHolder(ComposeInvoker pa) {
        ComposeHolder hold = new ComposeHolder();
        hold.content = ViewUtils.buildContent(hold, hold, pa);
        return hold;
    }

    /**
     * Return a blended color of two colors.
     *
     * @param alpha Alpha of the top color [0..1].
     * @param below Bottom color.
     * @param above Top color.
     */
    public static int blendColorAlpha(final float alpha, final int below, final int above) {
        // The top color's own alpha is scaled by the factor. For example, alpha 255 with a factor
        // of 0.5 gives Math.round(127.5) = 128.
        final int alpha8bit = Math.round(Color.alpha(above) * alpha);
        return ColorHelper.blendOver(ColorHelper.withAlpha(above, alpha8bit), below);
    }

    /**
     * Return a badge color.
     */
    public static int getBadgeColor(Context context) {
        final boolean isDefault = PrefUtils.getBooleanFromResource(context, 2131886937, 2131034153);
        // When the default flag is on, the stored color is ignored.
        if (isDefault) {
            return context.getColor(2131100729);
        }
        final int colorDefault = context.getColor(2131100729);
        final String colorKey = context.getString(2131886938);
        return PreferenceHelper.getPreferences(context).getInt(colorKey, colorDefault);
    }

    /**
     * Log an analytics event with the event name read from resources.
     *
     * @param context Context
     * @param resId   Resource id of an event name.
     */
    public static void logEvent(Context context, int resId) {
        final String name = context.getString(resId);
        logAnalyticsEvent(context, name, null);
    }

    /**
     * Log an analytics event with a given name.
     *
     * @param context Context
     * @param name    Event name.
     * @param bundle  Event parameters.
     */
    public static void logAnalyticsEvent(Context context, String name, Bundle bundle) {
        final int maxEventName = 32;
        final int length = name.length();
        // Over-long names keep their last 32 characters. For example, a 40-character name keeps
        // characters 8 to 39.
        if (length > maxEventName) {
            // Use ending characters as the event name.
            name = name.substring(length - maxEventName);
        }
        FirebaseAnalytics analytics = null;
        if (context instanceof AnalyticsProvider) {
            AnalyticsProvider ap = (AnalyticsProvider) context;
            analytics = ap.analytics;
            if (analytics == null) {
                // An AnalyticsProvider gets an instance only once analyticsReady is set, and the
                // instance is stored on the provider for later calls.
                if (ap.analyticsReady && analytics == null && ap.analyticsReady) {
                    try {
                        FirebaseInitializer.initialize(ap);
                        analytics = FirebaseAnalytics.getInstance(ap);
                    } catch (Throwable ignored) {
                    }
                    ap.analytics = analytics;
                }
            }
        } else {
            int defaultValue = AnalyticsProvider.DEFAULT_VALUE;
            try {
                // Other contexts initialise and look up the instance on every call. Any failure is
                // swallowed, and the event is then dropped.
                FirebaseInitializer.initialize(context);
                analytics = FirebaseAnalytics.getInstance(context);
            } catch (Throwable ignored) {
            }
        }
        if (analytics != null) {
            zzez event = analytics.a;
            event.c(new LogEventTask(event, null, null, null, name, bundle, false, true));
        }
    }

    public static void logEventWithBundle(Context context, int resId, Bundle bundle) {
        String eventName = context.getString(resId);
        final Set<String> keys = bundle.keySet();
        final Bundle events = new Bundle();
        int keyIndex = 0;
        final int maxKeys = 25;
        final int maxKeyLen = 40;
        final int maxValueLen = 100;
        for (String key : keys) {
            // At most 25 entries are kept, taken in the bundle's key order. Only non-empty string
            // values count toward the limit.
            if (keyIndex >= maxKeys) {
                break;
            }
            String value = bundle.getString(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // Trim key
            final int length = key.length();
            if (length > maxKeyLen) {
                // Use ending characters as the key name.
                key = key.substring(length - maxKeyLen);
            }
            // Trim value
            final int vLength = value.length();
            if (vLength > maxValueLen) {
                // Use ending characters as the value.
                value = value.substring(vLength - maxValueLen);
            }
            events.putString(key, value);
            keyIndex++;
        }
        logAnalyticsEvent(context, eventName, events);
    }

    public static final SharedFlowState createSharedFlow(int replay, int extraBufferCapacity, OverflowStrategy onBufferOverflow) {
        // The rules are: replay ≥ 0, extraBufferCapacity ≥ 0, and when both are 0 only SUSPEND is
        // accepted. Each breach is reported and null is returned.
        if (replay >= 0) {
            if (extraBufferCapacity >= 0) {
                if (replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == OverflowStrategy.SUSPEND) {
                    final int extraBufferCapacity_ = extraBufferCapacity + replay;
                    // If replay + extraBufferCapacity overflows int, the result goes negative and
                    // is clamped to Integer.MAX_VALUE. For example, replay 1 and extra 2 give a
                    // capacity of 3.
                    final int bufferCapacity0 = extraBufferCapacity_ >= 0 ? extraBufferCapacity_ : Integer.MAX_VALUE;
                    return new SharedFlowState(replay, bufferCapacity0, onBufferOverflow);
                }
                Diagnostics.warnWithValue(onBufferOverflow, "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ");
                return null;
            } else {
                ErrorHandler2.report(AdUtils.concatIntString(extraBufferCapacity, "extraBufferCapacity cannot be negative, but was "));
                return null;
            }
        } else {
            ErrorHandler2.report(AdUtils.concatIntString(replay, "replay cannot be negative, but was "));
            return null;
        }
    }

    public static void logEventWithResources(Context context, String value, int name, int key) {
        final String name_ = context.getString(name);
        final String key_ = context.getString(key);
        logEventWithExtra(context, name_, key_, value);
    }

    public static SharedFlowState createSharedFlowWithDefaults(int replay, int extraBufferCapacity, int defaultFlags) {
        // Flag bit 1 zeroes replay, bit 2 zeroes extraBufferCapacity, and bit 4 selects SUSPEND;
        // without bit 4 the strategy is DROP_OLDEST. For example, flags 7 give (0, 0, SUSPEND),
        // which is accepted, while flags 3 give (0, 0, DROP_OLDEST), which createSharedFlow
        // rejects.
        replay = (defaultFlags & 1) != 0 ? 0 : replay;
        extraBufferCapacity = (defaultFlags & 2) != 0 ? 0 : extraBufferCapacity;
        OverflowStrategy overflow = (defaultFlags & 4) != 0 ? OverflowStrategy.SUSPEND : OverflowStrategy.DROP_OLDEST;
        return createSharedFlow(replay, extraBufferCapacity, overflow);
    }

    /**
     * Log an analytics event with key and value.
     *
     * @param context    Context
     * @param eventName  Event name.
     * @param key        Key name.
     * @param value      Value.
     */
    public static void logEventWithExtra(Context context, final String eventName, final String key, final String value) {
        final Bundle event = new Bundle();
        final int maxParamName = 40;
        final int maxParamValue = 100;
        // Trim key
        final int keyLen = key.length();
        // The key is cut to its last 40 characters and the value to its last 100. For example, a
        // 45-character key keeps characters 5 to 44.
        String key_ = keyLen > maxParamName ? key.substring(keyLen - maxParamName) : key;
        //Trim value
        final int valueLength = value.length();
        String value_ = valueLength > maxParamValue ? value.substring(valueLength - maxParamValue) : value;
        event.putString(key_, value_);
        logAnalyticsEvent(context, eventName, event);
    }

    public static ads_mobile_sdk.hv parseJsonConfig(ResolverSource json) {
        ArrayList nofill = new ArrayList<>();
        DUnit unit = DurationUtils.UNIT;
        int maxParallelRenderers = 1;
        TimeUnitKind seconds = TimeUnitKind.SECONDS;
        long oneSecond = BundleUtils.toDuration(1, seconds);
        long refreshInterval = 0L;
        long refreshLoadDelayInterval = DurationUtils.addDuration(0L, oneSecond);
        ResolverSource biddingData = new ResolverSource();
        ResolverSource responseInfoExtras = new ResolverSource();
        ResolverSource inspectorAdTransactionExtras = new ResolverSource();
        ResolverSource adResponseHeaders = new ResolverSource();
        String adRequestPostBody = "";
        String adapterResponseReplacementKey = "";
        long latencyMillis = 0L;
        String gwsQueryId = "";
        String analyticsQueryAdEventId = "";
        ads_mobile_sdk.mp publicError = null;
        boolean isIdless = false;
        boolean isCrossProcessAdEnabled = false;
        String adRequestUrl = "";
        String adResponseBody = "";
        int responseCode = 0;
        boolean isPersistentAdEnabled = false;
        ResolverSource throttleConfiguration = null;

        // A null json gives the defaults: one renderer, a refresh delay of one second and empty
        // strings. Unknown keys are ignored, and a repeated key keeps its last value.
        if (json != null) {
            Iterator it = ((EntrySetView) json.members.entrySet()).iterator();
            while (it.hasNext()) {
                Map.Entry child = ((EntryIterator) it).nextEntry();
                String key = (String) child.getKey();
                JsonValue value = (JsonValue) child.getValue();
                if (key == null) {
                    continue;
                }
                switch (key) {
                    case "is_persistent_ad_enabled":
                        isPersistentAdEnabled = value.asBoolean();
                        break;
                    case "adRequestUrl":
                        adRequestUrl = value.asString();
                        break;
                    case "inspector_ad_transaction_extras": {
                        // If the direct conversion gives null, the value's string form is parsed
                        // into a ResolverSource. If that also fails, the message is logged and the
                        // default stays.
                        ResolverSource parsed = ads_mobile_sdk.d62.a(value);
                        if (parsed == null) {
                            ResolverSource fromGson;
                            try {
                                fromGson = (ResolverSource) new com.google.gson.Gson().fromJson(value.asString(), TypeToken.get(ResolverSource.class));
                            } catch (Exception exception) {
                                ArrayList errors = AdUtils.errorLog(exception).messages;
                                String message = exception.getMessage();
                                if (message == null) {
                                    message = exception.getClass().getName();
                                }
                                errors.add(message);
                                fromGson = null;
                            }
                            if (fromGson == null) {
                                break;
                            }
                            inspectorAdTransactionExtras = fromGson;
                            break;
                        }
                        inspectorAdTransactionExtras = parsed;
                        break;
                    }
                    case "nofill_urls": {
                        ArrayList list = value.asArray().elements;
                        int size = list.size();
                        int idx = 0;
                        for (int i = 0; i < size; i++) {
                            Object item = list.get(i);
                            int index = idx + 1;
                            // idx only mirrors i. The negative check is reached only after int
                            // overflow.
                            if (idx < 0) {
                                PayloadDecoder.checkIndexOverflow();
                                throw null;
                            }
                            JsonValue itemObj = (JsonValue) item;
                            String url = itemObj.asString();
                            Uri uri = Uri.parse(url);
                            if (uri != null) {
                                nofill.add(uri);
                            }
                            idx = index;
                        }
                        break;
                    }
                    case "adapter_response_replacement_key":
                        adapterResponseReplacementKey = value.asString();
                        break;
                    case "adResponseHeaders": {
                        ResolverSource parsed = ads_mobile_sdk.d62.a(value);
                        if (parsed == null) {
                            ResolverSource fromGson;
                            try {
                                fromGson = (ResolverSource) new com.google.gson.Gson().fromJson(value.asString(), TypeToken.get(ResolverSource.class));
                            } catch (Exception exception) {
                                ArrayList errors = AdUtils.errorLog(exception).messages;
                                String message = exception.getMessage();
                                if (message == null) {
                                    message = exception.getClass().getName();
                                }
                                errors.add(message);
                                fromGson = null;
                            }
                            if (fromGson == null) {
                                break;
                            }
                            adResponseHeaders = fromGson;
                            break;
                        }
                        adResponseHeaders = parsed;
                        break;
                    }
                    case "gws_query_id":
                        gwsQueryId = value.asString();
                        break;
                    case "is_idless":
                        isIdless = value.asBoolean();
                        break;
                    case "max_parallel_renderers":
                        maxParallelRenderers = value.asInt();
                        break;
                    case "throttle_configuration":
                        throttleConfiguration = ads_mobile_sdk.d62.a(value);
                        break;
                    case "latency":
                        latencyMillis = value.asLong();
                        break;
                    case "adResponseBody":
                        adResponseBody = value.asString();
                        break;
                    case "public_error":
                        // An EmptyMarker value, a missing field or any parse failure leaves
                        // publicError null.
                        if (!(value instanceof EmptyMarker)) {
                            try {
                                int code = value.asObject().get("code").asInt();
                                String message = value.asObject().get("description").asString();
                                publicError = new ads_mobile_sdk.mp(Objects.requireNonNull(message), code);
                                break;
                            } catch (Exception exception) {
                                ArrayList errors = AdUtils.errorLog(exception).messages;
                                String message = exception.getMessage();
                                if (message == null) {
                                    message = exception.getClass().getName();
                                }
                                errors.add(message);
                            }
                        }
                        publicError = null;
                        break;
                    case "response_info_extras":
                        responseInfoExtras = value.asObject();
                        break;
                    case "adRequestPostBody":
                        adRequestPostBody = value.asString();
                        break;
                    case "analytics_query_ad_event_id":
                        analyticsQueryAdEventId = value.asString();
                        break;
                    case "refresh_load_delay_time_interval": {
                        DUnit delayUnit = DurationUtils.UNIT;
                        // Both refresh values are given in whole seconds.
                        refreshLoadDelayInterval = BundleUtils.toDuration(value.asInt(), seconds);
                        break;
                    }
                    case "is_cross_process_ad_enabled":
                        isCrossProcessAdEnabled = value.asBoolean();
                        break;
                    case "response_code":
                        responseCode = value.asInt();
                        break;
                    case "bidding_data": {
                        ResolverSource parsed = ads_mobile_sdk.d62.a(value);
                        if (parsed == null) {
                            ResolverSource fromGson;
                            try {
                                fromGson = (ResolverSource) new com.google.gson.Gson().fromJson(value.asString(), TypeToken.get(ResolverSource.class));
                            } catch (Exception exception) {
                                ArrayList errors = AdUtils.errorLog(exception).messages;
                                String message = exception.getMessage();
                                if (message == null) {
                                    message = exception.getClass().getName();
                                }
                                errors.add(message);
                                fromGson = null;
                            }
                            if (fromGson == null) {
                                break;
                            }
                            biddingData = fromGson;
                            break;
                        }
                        biddingData = parsed;
                        break;
                    }
                    case "refresh_interval": {
                        DUnit intervalUnit = DurationUtils.UNIT;
                        refreshInterval = BundleUtils.toDuration(value.asInt(), seconds);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        return new ads_mobile_sdk.hv
                (
                        adapterResponseReplacementKey, adRequestPostBody, adRequestUrl,
                        adResponseBody, adResponseHeaders, biddingData, publicError,
                        gwsQueryId, inspectorAdTransactionExtras, isIdless, latencyMillis,
                        maxParallelRenderers, nofill, refreshInterval, refreshLoadDelayInterval,
                        responseCode, responseInfoExtras, analyticsQueryAdEventId,
                        isPersistentAdEnabled, throttleConfiguration, isCrossProcessAdEnabled
                );
    }

    public static final NodeBase findFirstMatchingNode(NodeWrapper nodeWrapper, int type) {
        NodeBase node = ((NodeBase) nodeWrapper).head.child;
        // aggregateChildKindSet lets the walk be skipped when no node in the chain has a kind in
        // type.
        if (node != null && (node.aggregateChildKindSet & type) != 0) {
            for (; node != null; node = node.child) {
                int kindSet = node.kindSet;
                // A node with bit 2 set ends the search with null, even when it also matches type,
                // because this test comes first.
                if ((kindSet & 2) != 0) {
                    return null;
                }

                if ((kindSet & type) != 0) {
                    return node;
                }
            }

            return null;
        }
        return null;
    }

    public static File resolveNestedFile(File dir, String name, String name2) {
        boolean empty = TextUtils.isEmpty(name);
        File parent = null;
        // Both names must be non-empty, otherwise null is returned. The subdirectory is created
        // before the File is returned.
        if (!empty && !TextUtils.isEmpty(name2)) {
            if (!TextUtils.isEmpty(name)) {
                parent = new File(dir, name);
                ensureDirectory(parent, false);
            }
            return new File(parent, name2);
        }
        return null;
    }

    public static void saveAppLocales(Context context, String appLocalesCache) {
        synchronized (lock) {
            // An empty value deletes the record file instead of writing an empty attribute. The
            // lock keeps this write and loadAppLocales from interleaving.
            if (!appLocalesCache.equals("")) {
                FileOutputStream locMap;
                try {
                    locMap = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", Context.MODE_PRIVATE);
                } catch (FileNotFoundException ex) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                    return;
                }
                XmlSerializer serializer = Xml.newSerializer();
                try {
                    serializer.setOutput(locMap, null);
                    serializer.startDocument("UTF-8", Boolean.TRUE);
                    serializer.startTag(null, "locales");
                    serializer.attribute(null, "application_locales", appLocalesCache);
                    serializer.endTag(null, "locales");
                    serializer.endDocument();
                } catch (Exception ex) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", ex);
                } finally {
                    try {
                        locMap.close();
                    } catch (IOException ignored) {
                    }
                }
            } else {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
    }

    /**
     * Looks up the reason a {@link View} is not visible using the attached state of a {@link View},
     * its visibility, and its alpha.
     *
     * @param view The view to get the visibility reason from
     * @return The visibility reason of a view
     */
    public static String getVisibilityReason(View view) {
        String dropWhyId = null;
        if (!view.isAttachedToWindow()) {
            dropWhyId = "notAttached";
        } else {
            int v = view.getVisibility();
            if (v == View.GONE) {
                dropWhyId = "viewGone";
            } else if (v == View.INVISIBLE) {
                dropWhyId = "viewInvisible";
            } else if (v != View.VISIBLE) {
                dropWhyId = "viewNotVisible";
            } else if (view.getAlpha() == 0.0F) {
                dropWhyId = "viewAlphaZero";
            }
        }
        return dropWhyId;
    }

    public static String loadAppLocales(Context context) {
        synchronized (lock) {
            String appLocales = "";
            FileInputStream localeFile;
            try {
                localeFile = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException e) {
                return "";
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(localeFile, "UTF-8");
                int outerDepth = parser.getDepth();
                while (true) {
                    int type = parser.next();
                    if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.getDepth() <= outerDepth)) {
                        break;
                    }
                    // Only the first "locales" start tag is read; other tags and text are skipped.
                    if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT || !parser.getName().equals("locales")) {
                        continue;
                    }
                    appLocales = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            } catch (XmlPullParserException | IOException e) {
                Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                try {
                    localeFile.close();
                } catch (IOException ignored) {
                }
            }

            // An empty result also removes the file, so a blank record is not read again.
            if (appLocales.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
            return appLocales;
        }
    }

    public static void ensureDirectory(File directory, boolean isCreate) {
        // With isCreate true, a plain file in the way is deleted so the directory can be created.
        // The result of mkdirs is not checked.
        if (isCreate && directory.exists() && !directory.isDirectory()) {
            directory.delete();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Remove an item from item list.
     *
     * @param context   Context
     * @param component The component key to remove.
     */
    public static void removeListItem(Context context, String component) {
        final String[] items = PreferenceHelper.getPreferences(context).getString(context.getString(2131887246), "").split(",");
        final Resources res = context.getResources();
        final StringBuilder value = new StringBuilder();
        for (final String item : items) {
            final String[] a = item.split("/");
            // Entries of the form "pkg/name" are compared by name's string resource id but are
            // written back in their original form.
            String key = a.length > 1 ? AnimUtils.joinStrings(a[0], Integer.toString(res.getIdentifier(a[1], "string", context.getPackageName()))) : item;
            if (!TextUtils.equals(key, component)) {
                if (value.length() > 0) {
                    value.append(",");
                }
                value.append(item);
            }
        }
        PrefUtils.setString(context, 2131887246, value.toString());
    }

    public static boolean deleteRecursively(final File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] children = fileOrDirectory.listFiles();
            boolean success = true;
            if (children != null) {
                for (File child : children) {
                    // The recursive call comes before success, so every child is still attempted
                    // after a failure. Any failure makes the result false, and a path that does
                    // not exist returns true.
                    success = child != null && deleteRecursively(child) && success;
                }
            }
            if (!fileOrDirectory.delete() || !success) {
                return false;
            }
        }
        return true;
    }

    public static int resolveColorValue(Context paramContext, TypedValue paramTypedValue) {
        // A theme attribute that points at a resource is resolved through the context. Otherwise
        // the inline color data is used.
        if (paramTypedValue.resourceId != 0)
            return paramContext.getColor(paramTypedValue.resourceId);
        return paramTypedValue.data;
    }

    public static boolean writeBytesToFile(File file, byte[] bytesToWrite) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            if (Build.VERSION.SDK_INT >= 34) {
                // Mark the file read-only on API 34 and above.
                file.setReadOnly();
            }
            outputStream.write(bytesToWrite);
            // Flush now so write errors are reported; errors on close are ignored.
            outputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.a(outputStream);
        }
    }


    public static void setBadgeEnabled(Context context, boolean value) {
        PrefUtils.setBoolean(context, 2131887074, value);
        // Need to redraw child items of themes.
        reportBadgeCount(0, context, AnimUtils.joinStrings(context.getPackageName(), context.getString(2131886124)), false);
        reportBadgeCount(0, context, ThemesHelper.getThemesActivityName(context), false);
    }

    /**
     * @return the key joined from its parts when it has no class part and no "/";
     * otherwise the key itself.
     */
    public static String normalizeComponentKey(final String key) {
        final String[] a = AnimUtils.splitToArray(2, key);
        if (TextUtils.isEmpty(a[1]) && TextUtils.indexOf(key, "/") < 0) {
            return AnimUtils.joinStrings(a[0], a[1]);
        }
        return key;
    }

    public static void enableDefaultSettings(Context context) {
        PrefUtils.setBoolean(context, 2131887238, true);
        PrefUtils.setBoolean(context, 2131887236, true);
        PrefUtils.setBoolean(context, 2131887237, true);
        PrefUtils.setBoolean(context, 2131887235, true);
    }

    public static void applyBadgeLayout(Context context, View itemView, View badgeView) {
        final String size_default = context.getString(2131887618);
        String size = PreferenceHelper.getPreferences(context).getString(context.getString(2131886948), size_default);
        boolean isSmall = TextUtils.equals(size, context.getString(2131887617));

        final Resources r = context.getResources();
        final int WithResize = r.getDimensionPixelSize(isSmall ? 2131165286 : 2131165287);
        final int iconSize = r.getDimensionPixelSize(isSmall ? 2131165283 : 2131165284);
        final float textSize = r.getDimension(isSmall ? 2131165288 : 2131165289);

        // Check if size was changed.
        ViewGroup.LayoutParams lp = badgeView.getLayoutParams();
        // Child sizes are touched only when the badge width changes; width and height are always
        // set together. ShowAction is still posted on every call.
        if (lp.width != WithResize) {
            lp.width = WithResize;
            lp.height = WithResize;
            badgeView.setLayoutParams(lp);

            View icon = badgeView.findViewById(R.id.icon);
            if (icon != null) {
                lp = icon.getLayoutParams();
                lp.width = iconSize;
                lp.height = iconSize;
                icon.setLayoutParams(lp);
            }

            TextView text = (TextView) badgeView.findViewById(R.id.text);
            if (text != null) {
                lp = text.getLayoutParams();
                lp.width = iconSize;
                lp.height = iconSize;
                text.setLayoutParams(lp);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        itemView.post(new ShowAction(itemView, badgeView, WithResize));
    }

    /**
     * Append a component key to the preference.
     */
    public static void appendToPreferenceList(Context context, String componentKey) {
        if (!TextUtils.isEmpty(componentKey)) {
            String known = PrefUtils.getString(context, 2131887234, "");
            // Duplicate keys are not added. An empty stored value splits to a single empty entry,
            // so no comma is placed before the first key.
            String[] components = known.split(",");
            for (String c : components) {
                if (TextUtils.equals(c, componentKey)) {
                    return;
                }
            }
            StringBuilder sb = new StringBuilder(known);
            if (!TextUtils.isEmpty(known)) {
                sb.append(",");
            }
            sb.append(componentKey);
            PrefUtils.setString(context, 2131887234, sb.toString());
        }
    }

    /**
     * @param componentKey Component key "pkg/cls".
     * @return true if the item is enabled by the user settings.
     */
    public static boolean isItemEnabled(Context context, String componentKey) {
        final BadgeCache badgeCache = BadgeCache.instance;
        // BadgeCache.enabled marks that BadgeCache.loaded has been read from preferences.
        // refreshBadgeState clears it so the next call reads the preference again.
        if (!badgeCache.enabled) {
            final boolean default_value = context.getResources().getBoolean(2131034152);
            final String key = context.getString(2131886935);
            badgeCache.loaded = PreferenceHelper.getPreferences(context).getBoolean(key, default_value);
            badgeCache.enabled = true;
        }
        if (badgeCache.loaded) {
            String[] names = AnimUtils.splitToArray(2, componentKey);
            boolean isEnabled;
            // An empty key, or one that does not split into two parts, is treated as disabled.
            if (!TextUtils.isEmpty(componentKey) && names.length >= 2) {
                // A key in this package that resolves to exactly one component is swapped for that
                // component's real package and class before the lookup.
                if (TextUtils.equals(names[0], context.getPackageName())) {
                    List items = CacheDispatchHub.getInstance(context).getComponents(names[1]);
                    if (items.size() == 1) {
                        ComponentName cn = (ComponentName) items.get(0);
                        names[0] = cn.getPackageName();
                        names[1] = cn.getClassName();
                    }
                }
                final Resources res = context.getResources();
                final int[] pref_keys = {2131886943, 2131886944};
                ArrayList knownComponentsList = new ArrayList<>();
                // The two preference-based packages come first, then the resource array. The entry
                // at index i pairs with pref_values[i], so array 2130903098 must follow this same
                // order and be at least as long as packages.
                for (int i = 0; i < 2; i++) {
                    int pk = pref_keys[i];
                    knownComponentsList.add(AnimUtils.splitToArray(2, PreferenceHelper.getPreferences(context).getString(context.getString(pk), ""))[0]);
                }
                knownComponentsList.addAll(Arrays.asList(context.getResources().getStringArray(2130903092)));
                String[] packages = (String[]) knownComponentsList.toArray(new String[0]);
                String[] pref_values = res.getStringArray(2130903098);
                // A package found in no entry counts as enabled. Only the first matching package
                // is checked.
                isEnabled = true;
                for (int i = 0; i < packages.length; ++i) {
                    if (TextUtils.equals(names[0], packages[i])) {
                        isEnabled = PreferenceHelper.getPreferences(context).getBoolean(pref_values[i], true);
                        break;
                    }
                }
            } else {
                isEnabled = false;
            }
            if (isEnabled) {
                return true;
            }
        }
        return false;
    }

    public static final void setArrayElement(Object[] objArr, long i, Object obj) {
        // The index is masked rather than reduced by modulo, so objArr.length must be a power of
        // two. For example, with length 8 and i = 13, the slot is 13 & 7 = 5. After the int cast,
        // i = -1 also lands in slot 7.
        objArr[((int) i) & (objArr.length - 1)] = obj;
    }


    /**
     * Return the notification-dots setting for an item; the value is cached
     * for items that are not folders.
     */
    public static boolean isBadgeVisible(Context context, Item item) {
        final BadgeCache cache = BadgeCache.instance;
        final String key = item.getKey();
        // A null key always gives false. Cached values last until refreshBadgeState clears
        // itemCache.
        if (key == null) {
            return false;
        }
        Boolean status = (Boolean) cache.itemCache.get(key);
        if (status != null) {
            return status;
        }
        final boolean showBadge = PrefUtils.getBoolean(context, 2131886951, false);
        // Folders are never cached, so their value is read again each time.
        if (TextUtils.equals(item.getType(), "folder")) {
            return showBadge;
        }
        cache.itemCache.put(key, showBadge);
        return showBadge;
    }

    public static void rethrowIfFatal(Throwable var0) {
        // Errors from the virtual machine, thread death and linkage errors are rethrown. Every
        // other throwable returns normally so the caller can handle it.
        if (var0 instanceof VirtualMachineError) {
            throw (VirtualMachineError) var0;
        }
        if (var0 instanceof ThreadDeath) {
            throw (ThreadDeath) var0;
        }
        if (var0 instanceof LinkageError) {
            throw (LinkageError) var0;
        }
    }

    public static int blendAlpha(int original, int alpha) {
        int current = Color.alpha(original);
        // Integer math truncates. For example, an original alpha of 200 with alpha 128 gives 200 ×
        // 128 / 255 = 100. alpha is expected in 0..255.
        return ColorHelper.withAlpha(original, current * alpha / 255);
    }

    public static final void throwMissingFields(int missingFieldsMask, int originalMask, DescriptorInfo descriptor) {
        ArrayList missingFields = new ArrayList<>();
        // Bits that are set in originalMask but clear in missingFieldsMask are the ones reported.
        // For example, originalMask 0b1011 and missingFieldsMask 0b0001 give 0b1010, so the
        // elements at indices 1 and 3 are named.
        int missing = ~missingFieldsMask & originalMask;

        for (int i = 0; i < 32; i++) {
            if ((missing & 1) != 0) {
                missingFields.add(descriptor.elementName(i));
            }
            // The unsigned shift lets bit 31 be tested without sign fill. The loop always runs all
            // 32 bits, and the method always ends by throwing.
            missing >>>= 1;
        }
        throw new MissingFieldException(descriptor.serialName(), missingFields);
    }

    public static void parseSeiMessages(long picBufferSizeInBytes, ByteReader seiBuffer, SampleOutput[] ccReaders) {
        // Walks the SEI payloads one by one. Each iteration resets identifierMatches, and the loop
        // ends once one byte or none is left, because a payload header needs at least a type byte
        // and a size byte.
        while (true) {
            int identifierMatches = 1;
            if (seiBuffer.bytesLeft() <= 1) {
                return;
            }

            // The payload type is a run of bytes added together, where a byte of 255 means another
            // byte follows. For example, bytes 255, 255, 4 give 514. If the buffer runs out
            // mid-run, the type becomes -1.
            int payloadType = 0;
            int typeByte;
            do {
                if (seiBuffer.bytesLeft() == 0) {
                    payloadType = -1;
                    break;
                }
                typeByte = seiBuffer.readUnsignedByte();
                payloadType += typeByte;
            } while (typeByte == 255);

            // The size is coded the same way as the type. For example, bytes 255, 10 give a size
            // of 265. If the buffer runs out first, the size is -1, which sends the loop to the
            // malformed branch.
            int payloadSize = 0;
            int sizeByte;
            do {
                if (seiBuffer.bytesLeft() == 0) {
                    payloadSize = -1;
                    break;
                }
                sizeByte = seiBuffer.readUnsignedByte();
                payloadSize += sizeByte;
            } while (sizeByte == 255);

            int nextPayloadPosition = seiBuffer.position + payloadSize;
            // A size that runs past the remaining bytes marks the whole unit as malformed. The
            // position then jumps to the limit, so the next check of bytesLeft ends the loop.
            if (payloadSize != -1 && payloadSize <= seiBuffer.bytesLeft()) {
                // Only type 4 payloads of at least 8 bytes are inspected. Any other payload is
                // skipped whole, because the position is always set to nextPayloadPosition
                // afterwards.
                if (payloadType == 4 && payloadSize >= 8) {
                    int countryCode = seiBuffer.readUnsignedByte();
                    int providerCode = seiBuffer.readUnsignedShort();
                    // The extra int is read only for providerCode 49. For providerCode 47 a single
                    // byte is skipped after userDataType, so both header forms leave the reader at
                    // the same field.
                    int userIdentifier = providerCode == 49 ? seiBuffer.readInt() : 0;
                    int userDataType = seiBuffer.readUnsignedByte();
                    if (providerCode == 47) {
                        seiBuffer.skipBytes(1);
                    }
                    int supported;
                    // A payload is forwarded only when all of these exact header values match. For
                    // providerCode 49 the identifier read above must also match.
                    if (countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataType == 3) {
                        supported = 1;
                    } else {
                        supported = 0;
                    }
                    if (providerCode == 49) {
                        if (userIdentifier != 1195456820) {
                            identifierMatches = 0;
                        }
                        supported &= identifierMatches;
                    }
                    if (supported != 0) {
                        consumeSeiPayload(picBufferSizeInBytes, seiBuffer, ccReaders);
                    }
                }
            } else {
                NetworkUtils.logWarning("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit;
            }
            // The position is reset from the size, not from what the reader consumed, so a handler
            // that reads only part of a payload cannot shift the next header.
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    /**
     * Update a badge view.
     *
     * @param context Context
     * @param v       A view containing badge
     * @param item    An item.
     * @param colorBg Background color.
     * @param show_all Show the badge view even if the item has no themes badge.
     * @return true if a badge is visible
     */
    public static boolean updateBadgeView(Context context, final View v, final Item item, final int colorBg, boolean show_all) {
        final View badge_view = v.findViewById(R.id.badge_view);
        if (badge_view == null) {
            return false;
        }
        boolean icon_visible = shouldShowBadge(context, item.getKey(), item.getIntent());
        if (!show_all && !icon_visible) {
            badge_view.setVisibility(View.GONE);
            return false;
        }
        badge_view.setVisibility(View.VISIBLE);
        applyBadgeLayout(context, v, badge_view);

        final TextView text_view = (TextView) v.findViewById(R.id.text);
        int count;
        boolean show_icon;
        boolean dot_shown;
        // For a folder, the number is summed from its children. A child with the theme badge sets
        // show_icon instead of adding to the count. An empty folder uses its own badge size.
        if (TextUtils.equals(item.getType(), "folder")) {
            List items = item.getItems();
            if (items.isEmpty()) {
                count = item.getBadgeSize();
                show_icon = false;
                dot_shown = false;
            } else {
                count = 0;
                show_icon = false;
                dot_shown = false;
                for (Item i : (List<Item>) items) {
                    // Do not increment the number if the item has the themes badge.
                    if (shouldShowBadge(context, i.getKey(), i.getIntent())) {
                        show_icon = true;
                        continue;
                    }
                    if (!isBadgeVisible(context, i)) {
                        continue;
                    }
                    // Children with a null key never add to the number; they can only set the dot.
                    if (i.getKey() == null ? false : PrefUtils.getBoolean(context, 2131886939, false)) {
                        count += i.getBadgeSize();
                        continue;
                    }
                    if (i.getBadgeSize() > 0) {
                        dot_shown = true;
                    }
                }
            }
            // A folder hides the text when nothing is counted, even if the folder itself has a
            // theme badge. It still returns true because the badge view stays visible.
            if (count == 0 && !show_icon && !dot_shown) {
                text_view.setVisibility(View.GONE);
                return true;
            }
        } else {
            if (item.getKey() == null ? false : PrefUtils.getBoolean(context, 2131886939, false)) {
                count = item.getBadgeSize();
                dot_shown = false;
            } else if (item.getBadgeSize() > 0) {
                count = 0;
                dot_shown = true;
            } else {
                count = 0;
                dot_shown = false;
            }
            // For a single item, the text stays visible when only the theme badge applies. The
            // theme string resource is then shown below.
            if (count == 0 && !icon_visible && !dot_shown) {
                text_view.setVisibility(View.GONE);
                return true;
            }
            show_icon = false;
        }
        text_view.setVisibility(View.VISIBLE);
        GradientDrawable d = ThemeViewUtils.applyThemeBackground(context, null, colorBg);
        text_view.setTextColor(getBadgeColor(context));
        int backgroundLevel = BackgroundHelper.level;
        text_view.setBackground(d);
        // A positive count is shown as a number. A count above the resource integer is replaced by
        // the capped text with a "+" suffix.
        if (count > 0) {
            int maxLength = context.getResources().getInteger(2131361804);
            String text = String.valueOf(count);
            // Cap the number of characters
            text_view.setText(count > maxLength ? GeometryUtil.appendSuffix(maxLength, "+") : text);
            return true;
        }
        if (!icon_visible && !show_icon) {
            if (dot_shown) {
                // A dot with no icon is shown as empty text on the background drawable.
                text_view.setText("");
            }
            return true;
        }
        text_view.setText(2131887955);
        return true;
    }

    public static void consumeSeiPayload(long picBufferSizeInBytes, ByteReader seiBuffer, SampleOutput[] ccReaders) {
        int data = seiBuffer.readUnsignedByte();
        // Bit 0x40 of the first byte turns on processing. The low five bits count 3-byte entries.
        // For example, 0x45 gives processing on and 5 × 3 = 15 bytes.
        final boolean processCcData = (data & 0x40) != 0;
        if (processCcData) {
            // Skip the byte that follows the flags.
            seiBuffer.skipBytes(1);
            int ccDataSize = (data & 0x1f) * 3;
            int ccStartPosition = seiBuffer.position;
            for (SampleOutput output : ccReaders) {
                // Every output gets the same bytes, because the read position goes back to the
                // start of the data before each write.
                seiBuffer.setPosition(ccStartPosition);
                output.sampleData(seiBuffer, ccDataSize, 0);
                // The value passed to sampleMetadata must not be -9223372036854775807. It is
                // checked once per output, right before that output's metadata call.
                ByteUtils.checkArgument(picBufferSizeInBytes != -9223372036854775807L);
                output.sampleMetadata(picBufferSizeInBytes, 1, ccDataSize, 0, null);
            }
        }
    }

    /**
     * Subscribe the icon loading task.
     *
     * @param context Context
     * @param items   Item list that need to set/update icons.
     */
    public static void subscribeIconLoading(final Context context, final List items) {
        Stream stream = items.stream();
        Objects.requireNonNull(stream, "stream is null");
        StreamSource source = new StreamSource(stream, 3);
        MultiTypeHelper helper = new MultiTypeHelper(8);
        MapOperator mapped = new MapOperator(source, helper, 0);
        LauncherInitializer initializer = new LauncherInitializer(context, 2);
        FilterOperator filtered = new FilterOperator(mapped, initializer, 0);
        DispatchHandler handler = new DispatchHandler(items, 8);
        MapOperator mappedItems = new MapOperator(filtered, handler, 1);
        // This capacity hint must be positive.
        ArgumentChecks.verifyPositive(16, "capacityHint");
        ListCollector collector = new ListCollector(mappedItems);
        ContextRealmMapper mapper = new ContextRealmMapper(context);
        new MapSingle(collector, mapper, 1).subscribeOn(TaskSchedulers.IO).subscribe(new AdCache(context, 1));
    }

    /**
     * Compatible method of {@link StaticLayout.Builder#build()}.
     */
    public static StaticLayout buildStaticLayout(CharSequence source, TextPaint paint, int width, int end, TextDirectionHeuristic textDir, Layout.Alignment align2, int maxLines, TextUtils.TruncateAt ellipsize, int ellipsizedWidth,
                                                 int justificationMode, boolean includePad, int breakStrategy, int lineBreakStyle, int lineBreakWordStyle, int hyphenationFreq) {
        if (end < 0) {
            Assertions.check("invalid start value");
        }
        final int length = source.length();
        if (end < 0 || end > length) {
            Assertions.check("invalid end value");
        }
        if (maxLines < 0) {
            Assertions.check("invalid maxLines value");
        }
        if (width < 0) {
            Assertions.check("invalid width value");
        }
        if (ellipsizedWidth < 0) {
            Assertions.check("invalid ellipsizedWidth value");
        }
        // The layout always starts at offset 0. Line spacing is fixed at add 0, multiply 1, and
        // there are no indents.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, 0, end, paint, width);
        builder.setTextDirection(textDir);
        builder.setAlignment(align2);
        builder.setMaxLines(maxLines);
        builder.setEllipsize(ellipsize);
        builder.setEllipsizedWidth(ellipsizedWidth);
        builder.setLineSpacing(0f, 1f);
        builder.setIncludePad(includePad);
        builder.setBreakStrategy(breakStrategy);
        builder.setHyphenationFrequency(hyphenationFreq);
        builder.setIndents(null, null);
        // Each later builder option is set only on the API level that supports it.
        if (Build.VERSION.SDK_INT >= 26) {
            LayoutHelper.setJustificationMode(builder, justificationMode);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            ViewBitmapUtils.setUseLineSpacingFromFallbacks(builder);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            CompatHelper.setLineBreakConfig(builder, lineBreakStyle, lineBreakWordStyle);
        }
        if (Build.VERSION.SDK_INT >= 35) {
            LayoutCompatHelper.disableBoundsForWidth(builder);
        }
        return builder.build();
    }

    /**
     * Report the number of badges to the launcher.
     *
     * @param number        Number of badges
     * @param context       Context
     * @param componentName "pkgName/clsName"
     * @param withScope     Passed on to the update task.
     */
    public static void reportBadgeCount(int number, Context context, String componentName, boolean withScope) {
        final BadgeUpdater d = new BadgeUpdater(number, context, componentName, withScope);
        // Run the update in the background, then show the result on the main thread.
        SingleTask task = new CompletableDelay(d, 0).subscribeOn(TaskSchedulers.COMPUTATION);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        BadgeCountObserver observer = new BadgeCountObserver(context, number, componentName);
        try {
            // A NullPointerException is rethrown unchanged, and other throwables are wrapped as a
            // subscribe failure.
            task.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ReactiveErrors.wrapFailure(e, "subscribeActual failed", e);
        }
    }

    public static final FontLoader2 createRetryScheduler(Context context) {
        final MultiTypeHelper handleCommand = new MultiTypeHelper(1);
        context.getApplicationContext();
        // Before API 31 the state code is always 0.
        int getNumSubscribers = Build.VERSION.SDK_INT >= 31 ? ConnectivityHelper.INSTANCE.getStateCode(context) : 0;
        final FontCache f = new FontCache(getNumSubscribers);
        return new FontLoader2(handleCommand, f);
    }

    public static void refreshBadgeState(final Context context, String componentName) {
        final String componentKey = AnimUtils.joinStrings(context.getPackageName(), componentName);
        // Reset the cached values.
        BadgeCache cache = BadgeCache.instance;
        // The caches are reset before isItemEnabled, so the state comes from the current
        // preferences.
        cache.enabled = false;
        cache.itemCache.clear();
        final boolean state = isItemEnabled(context, componentKey);
        final BadgeStateHandler enqueueFn = new BadgeStateHandler(context, componentName, componentKey, state);
        // Run the update on the IO scheduler, then show the result on the main thread.
        SingleTask task = new CompletableDelay(enqueueFn, 0).subscribeOn(TaskSchedulers.IO);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        BadgeStateObserver observer = new BadgeStateObserver(context, componentKey, state);
        try {
            task.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ReactiveErrors.wrapFailure(e, "subscribeActual failed", e);
        }
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Count the clearable, non-summary notifications of a package and report
     * the number as its badge count.
     */
    public static void countDismissableNotifications(Context context, final String packageName, StatusBarNotification[] statusBarNotifications) {
        TextUtils.equals(packageName, context.getString(2131887612));
        // Notifications for this app's own package are never counted, and no count is reported for
        // them.
        if (packageName.startsWith(context.getPackageName())) {
            return;
        }
        int number = 0;
        for (StatusBarNotification sbn : statusBarNotifications) {
            // Flag 0x200 is Notification.FLAG_GROUP_SUMMARY, so group summaries are not counted on
            // top of their children.
            if (TextUtils.equals(sbn.getPackageName(), packageName) && sbn.isClearable() && (sbn.getNotification().flags & 0x200) == 0) {
                number++;
            }
        }
        // A count of 0 is reported too, so a badge is cleared when the package has nothing left.
        reportBadgeCount(number, context, packageName, false);
    }

    /**
     * Update icons based on the user settings.
     *
     * @param context  Context
     * @param layout   LoopingPagedView
     * @param layoutId Resource id passed to the load tasks.
     */
    public static void updateFromPreferences(final Context context, LoopingPagedView layout, int layoutId) {
        final String s = PreferenceHelper.getPreferences(context).getString(context.getString(2131887234), "");
        // An empty preference gives no names at all, instead of one empty name.
        String[] va = TextUtils.isEmpty(s) ? new String[0] : s.split(",");
        if (va.length > 0) {
            updateViews(context, layout, va, layoutId);
        }
    }

    public static final ChainableModifier withTimeoutFlow(ChainableModifier receiver, Function1 builderAction) {
        return receiver.then(new TimeoutFilter(builderAction));
    }

    public static void updateSingleView(final Context context, final LoopingPagedView layout, final String componentName, final int layoutId) {
        if (TextUtils.isEmpty(componentName)) {
            return;
        }
        updateViews(context, layout, new String[]{componentName}, layoutId);
    }

    public static void updateViews(Context context, LoopingPagedView layout, String[] componentNames, int layoutId) {
        HashMap notificationDots = new HashMap<>();

        for (String cn : componentNames) {
            if (!TextUtils.isEmpty(cn)) {
                notificationDots.put(cn, collectComponents(context, cn));
            }
        }

        String key = context.getString(2131886951);
        Boolean dotsEnabled = PreferenceHelper.getPreferences(context).getBoolean(key, false);
        // The runnables hold the layout only through a weak reference.
        WeakReference weakLayout = new WeakReference<>(layout);
        int i = 0;

        while (i < layout.getChildCount()) {
            LoadTaskRunnable runnable = new LoadTaskRunnable(weakLayout, i, notificationDots, dotsEnabled, layoutId);
            SparseArray runnables = layout.pendingRunnables;
            if (runnables == null) {
                runnables = new SparseArray<>();
                layout.pendingRunnables = runnables;
            }

            // An index that already has a pending runnable keeps the older one, and the new one is
            // dropped.
            if ((Runnable) runnables.get(i) == null) {
                layout.pendingRunnables.append(i, runnable);
            }
            i++;
        }

        layout.setOnLoadCompletedListener(new LoadCompleteListener(notificationDots));
        Resources resources = context.getResources();
        // The initial delay from resources applies only to layout 2131886988; every other layout
        // starts at once.
        layout.scheduleRunnables(layoutId == 2131886988 ? resources.getInteger(2131361838) : 0L, resources.getInteger(2131361835));
    }

    public static final int findTagDepth(final int key, View leaf) {
        // Returns the depth of the highest ancestor that carries the same tag value as the first
        // tagged view, counting the leaf as depth 0. It returns Integer.MAX_VALUE when no view
        // carries the tag.
        int depth = Integer.MAX_VALUE;
        View view = leaf;
        Object foundValue = null;
        int currentDepth = 0;
        while (view != null) {
            Object value = view.getTag(key);
            if (value != null) {
                if (foundValue == null) {
                    foundValue = value;
                } else {
                    // A different tag value higher up ends the walk, and the depth found so far is
                    // returned. For example, if the leaf has A, its grandparent has A and the next
                    // ancestor has B, the result is 2.
                    if (!value.equals(foundValue)) {
                        return depth;
                    }
                }
                depth = currentDepth;
            }
            currentDepth++;
            ViewParent parent = LauncherUtils.findViewParent(view);
            view = parent instanceof View ? (View) parent : null;
        }
        return depth;
    }

    public static final View findBadgeAnchor(final View view) {
        // A detached view is returned as is, and no tags are inspected.
        if (!view.isAttachedToWindow()) {
            return view;
        }
        int lifecycleDepth = findTagDepth(R.id.view_tree_lifecycle_owner, view);
        int viewModelDepth = findTagDepth(R.id.view_tree_saved_state_registry_owner, view);
        // The walk stops at the nearer of the two owner depths. A view that already has an
        // attached holder further down is returned first.
        int p = Math.min(lifecycleDepth, viewModelDepth);
        View previous = view;
        int currentDepth = 0;
        View beforePrevious = previous;
        View current = view;
        while (current != null) {
            if (currentDepth == p) {
                // At the stop depth, the view itself is returned only when its parent is a
                // ViewGroup. Otherwise the child one level below it is returned.
                return !(current.getParent() instanceof ViewGroup) ? previous : current;
            }
            if (getAttachedHolder(current) != null) {
                return current;
            }
            ++currentDepth;
            ViewParent parent = LauncherUtils.findViewParent(current);
            View next = parent instanceof View ? (View) parent : null;
            beforePrevious = previous;
            previous = current;
            current = next;
        }
        // Reached only when the walk runs past the top. The result is the child of the topmost
        // view, or the view itself when it has no parent.
        return beforePrevious;
    }

    public static final FlowSource createChannelFlow(Emitter2 emitter2, ExecutionContext coroutineContext, int capacity, OverflowStrategy onBufferOverflow) {
        // With capacity 0 or -3 and the SUSPEND strategy, emitter2 is returned unwrapped. Any
        // other combination gets a FlowCollectorImpl.
        return capacity != 0 && capacity != -3 || onBufferOverflow != OverflowStrategy.SUSPEND ? new FlowCollectorImpl(capacity, onBufferOverflow, coroutineContext, emitter2) : emitter2;
    }

    public static ArrayList collectComponents(Context c, String k) {
        ArrayList<String> dotComponents = new ArrayList<>();
        final Resources res = c.getResources();
        String[] keyArgs = AnimUtils.splitToArray(2, k);
        String[] components = res.getStringArray(2130903093);
        for (String comp : components) {
            ComponentName dotComponent = CacheDispatchHub.getInstance(c).getFirstComponent(comp);
            if (dotComponent != null) {
                // A key without a class part matches by package alone; otherwise both package and
                // class must match.
                String dotKey = TextUtils.isEmpty(keyArgs[1]) ? dotComponent.getPackageName() : AnimUtils.joinStrings(dotComponent.getPackageName(), dotComponent.getClassName());
                if (TextUtils.equals(k, dotKey)) {
                    dotComponents.add(AnimUtils.joinStrings(c.getPackageName(), comp));
                }
            }
        }
        return dotComponents;
    }

    public abstract Constructor findConstructor(Class var1);

    public abstract String[] getRecordFieldNames(Class var1);

    public abstract boolean isSupportedType(Class var1);

    public abstract String decodeProtoMessage(int var1, int var2, byte[] var3) throws InvalidProtocolBufferException;

    public abstract int hashBytes(String var1, byte[] var2, int var3, int var4);

    public abstract Method findFieldAccessor(Class var1, Field var2);
}
