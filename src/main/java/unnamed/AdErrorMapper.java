/*
 * Stateless static helpers: mapping an integer error code to an AdErrorCode or to a name string,
 * classifying a tag value by its runtime type, adding a library-computed tag size to extra
 * lengths, building a BillingResult, and asking a list for a result at double its size. The
 * methods share no state and can be called in any order.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzada;
import com.google.android.gms.internal.measurement.zzaef;
import com.google.android.gms.internal.play_billing.zzfx;

public abstract class AdErrorMapper {
    /**
     * Switches on the ordinal that GeometryUtil.ordinalOf derives from i, not on i itself, and
     * several ordinals collapse onto INTERNAL_ERROR, INVALID_REQUEST or NO_FILL. An ordinal
     * outside 0 to 19 goes to ErrorReporter.unexpectedValue and, if that returns, the method
     * yields null, so callers must allow for a null result.
     */
    public static final AdErrorCode toAdErrorCode(int i) {
        switch (GeometryUtil.ordinalOf(i)) {
            case 0:
            case 7:
            case 8:
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
                return AdErrorCode.INTERNAL_ERROR;
            case 1:
            case 5:
            case 6:
                return AdErrorCode.INVALID_REQUEST;
            case 2:
            case 12:
                return AdErrorCode.NO_FILL;
            case 3:
                return AdErrorCode.APP_ID_MISSING;
            case 4:
                return AdErrorCode.NETWORK_ERROR;
            case 9:
                return AdErrorCode.AD_RESPONSE_ALREADY_USED;
            case 13:
                return AdErrorCode.INVALID_AD_RESPONSE;
            case 14:
                return AdErrorCode.REQUEST_ID_MISMATCH;
            case 15:
                return AdErrorCode.TIMEOUT;
            case 16:
                return AdErrorCode.CANCELLED;
            default:
                ErrorReporter.unexpectedValue();
                return null;
        }
    }

    /**
     * Classifies by runtime class only: a String gives 2, a Boolean 1, a Long 3 and a Double 4.
     * Other boxed numbers such as Integer or Float match none of the checks and reach the error
     * path, and a null obj throws NullPointerException at obj.getClass() while the message is
     * built.
     */
    public static int getTagType(Object obj) {
        if (obj instanceof String) {
            return 2;
        }
        if (obj instanceof Boolean) {
            return 1;
        }
        if (obj instanceof Long) {
            return 3;
        }
        if (obj instanceof Double) {
            return 4;
        }
        FailureThrower.error("invalid tag type: ".concat(String.valueOf(obj.getClass())));
        return 0;
    }

    /**
     * Adds the size zzada.b reports for tag i to two further lengths, for example b(i) = 1 with
     * lengths 4 and 10 gives 15; the triple form and the Lite and Compact variants below do the
     * same sum with one more length or another library's size helper.
     */
    public static int computeTagPairSize(int i, int i2, int i3) {
        return zzada.b(i) + i2 + i3;
    }

    public static int computeTagTripleSize(int i, int i2, int i3, int i4) {
        return zzada.b(i) + i2 + i3 + i4;
    }

    /**
     * Packs a response code and a debug message into a BillingResult through the library's
     * builder.
     */
    public static BillingResult buildBillingResult(int i, String str) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(i);
        builder.setDebugMessage(str);
        return builder.build();
    }

    /**
     * Passes twice the list's current size to its g method and returns whatever g returns; an
     * empty list passes 0.
     */
    public static zzaef doubleCapacity(zzaef list) {
        int size = list.size();
        return list.g(size + size);
    }

    public static int computeTagPairSizeLite(int i, int i2, int i3) {
        return zzfx.c(i) + i2 + i3;
    }

    public static int computeTagTripleSizeLite(int i, int i2, int i3, int i4) {
        return zzfx.c(i) + i2 + i3 + i4;
    }

    public static int computeTagPairSizeCompact(int i, int i2, int i3) {
        return zzpv.c(i) + i2 + i3;
    }

    /**
     * Maps i directly, without ordinalOf, to one of twenty names for 1 to 20; any other value,
     * including 0 and negatives, yields the four-character string "null", not a null reference.
     */
    public static String errorName(int i) {
        switch (i) {
            case 1:
                return "INTERNAL_ERROR";
            case 2:
                return "INVALID_REQUEST";
            case 3:
                return "NO_FILL";
            case 4:
                return "APP_ID_MISSING";
            case 5:
                return "NETWORK_ERROR";
            case 6:
                return "INVALID_AD_UNIT_ID";
            case 7:
                return "INVALID_AD_SIZE";
            case 8:
                return "MEDIATION_SHOW_ERROR";
            case 9:
                return "NOT_READY";
            case 10:
                return "AD_RESPONSE_ALREADY_USED";
            case 11:
                return "APP_NOT_FOREGROUND";
            case 12:
                return "INTERNAL_SHOW_ERROR";
            case 13:
                return "MEDIATION_NO_FILL";
            case 14:
                return "INVALID_AD_RESPONSE";
            case 15:
                return "REQUEST_ID_MISMATCH";
            case 16:
                return "TIMEOUT";
            case 17:
                return "CANCELLED";
            case 18:
                return "WEB_VIEW_DESTROYED_ERROR";
            case 19:
                return "ADAPTER_INITIALIZATION_ERROR";
            case 20:
                return "INVALID_DATA_URL";
            default:
                return "null";
        }
    }
}
