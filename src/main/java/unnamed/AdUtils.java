/*
 * Static helpers that convert between small integer codes, turn codes into name strings, build
 * strings by appending arguments in a fixed order, and mix values into hash codes. Each method
 * stands alone and keeps no state, so they can be called in any order. The class is abstract and
 * is used only through its static members.
 */
package unnamed;


import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdUtils {
    /**
     * Maps 0, 1, 2 and 1000 to 1 through 4, and any other value to 0. For inputs 1 to 4 it undoes
     * mapTypeCode: mapTypeCode(4) is 1000, and mapLegacyCode(1000) is 4.
     */
    public static int mapLegacyCode(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i != 1000) {
            return 0;
        }
        return 4;
    }

    /**
     * The int is appended after str3, not in parameter order, so buildString("a", 7, "b", "c",
     * "d") holds "abc7d". The builder is returned without calling toString, so callers can keep
     * appending.
     */
    public static StringBuilder buildString(String str, int i, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(i).append(str4);
    }

    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static void appendStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static void appendMixed(StringBuilder sb, int i, String str, int i2, String str2) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
    }

    /**
     * Inverse of mapLegacyCode for 1 to 4 (1→0, 2→1, 3→2, 4→1000). Any other input reaches throw
     * null, which throws a NullPointerException rather than returning a default.
     */
    public static int mapTypeCode(int i) {
        if (i == 1) {
            return 0;
        }
        if (i != 2) {
            if (i == 3) {
                return 2;
            }
            if (i != 4) {
                throw null;
            }
            return 1000;
        }
        return 1;
    }

    /**
     * Codes 1 to 9 give fixed width-height names or FREE_SIZE. Any other code throws a
     * NullPointerException.
     */
    public static String getSizeName(int i) {
        switch (i) {
            case 1:
                return "W320_H180";
            case 2:
                return "W640_H360";
            case 3:
                return "W300_H250";
            case 4:
                return "W600_H500";
            case 5:
                return "W180_H320";
            case 6:
                return "W360_H640";
            case 7:
                return "W250_H300";
            case 8:
                return "W500_H600";
            case 9:
                return "FREE_SIZE";
            default:
                throw null;
        }
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    /**
     * The string comes first, so concatIntString(5, "x") gives "x5".
     */
    public static String concatIntString(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * Each combineHash method folds a value into a running hash as (hash(value) + i) * i2. For
     * example, combineHashLong(0, 31, 5L) is (5 + 0) * 31 = 155. The product wraps silently on int
     * overflow.
     */
    public static int combineHashList(ArrayList arrayList, int i, int i2) {
        return (arrayList.hashCode() + i) * i2;
    }

    public static int combineHashLong(int i, int i2, long j) {
        return (Long.hashCode(j) + i) * i2;
    }

    public static int combineHashFloat(float f, int i, int i2) {
        return (Float.hashCode(f) + i) * i2;
    }

    public static String concatStrings(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    /**
     * getClass makes a null argument throw NullPointerException here. Otherwise a
     * ClassCastException with no message is returned for the caller to throw.
     */
    public static ClassCastException newClassCastException(Object obj) {
        obj.getClass();
        return new ClassCastException();
    }

    /**
     * Shifts 0 to 4 up by one. Anything else, negatives included, gives 0.
     */
    public static int mapCodeOffset(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i == 3) {
            return 4;
        }
        if (i != 4) {
            return 0;
        }
        return 5;
    }

    public static String toEventName(int i) {
        // Values other than 1 to 3 give the four-letter text "null", not a null reference.
        return i != 1 ? i != 2 ? i != 3 ? "null" : "NOTIFICATION_CLICK" : "CLICK" : "UNDEFINED";
    }

    /**
     * Same pattern as mapCodeOffset over a wider range: 0 to 13 become 1 to 14, and everything
     * else becomes 0.
     */
    public static int toCodeIncremented(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            default:
                return 0;
        }
    }

    public static String appendFour(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * An empty array gives an empty string. Otherwise commas go only between elements, so {"a",
     * "b", "c"} gives "a,b,c". A null element is appended as the text "null".
     */
    public static String joinWithComma(CharSequence[] charSequenceArr) {
        StringBuilder sb = new StringBuilder();
        if (charSequenceArr.length > 0) {
            sb.append(charSequenceArr[0]);
            for (int i = 1; i < charSequenceArr.length; i++) {
                sb.append((CharSequence) ",");
                sb.append(charSequenceArr[i]);
            }
        }
        return sb.toString();
    }

    /**
     * A null exception message is appended as the text "null".
     */
    public static String appendErrorMessage(Exception exc, StringBuilder sb) {
        sb.append(exc.getMessage());
        return sb.toString();
    }
}
