/*
 * Wraps the platform Base64 decoder so that bad or null input surfaces as one checked exception.
 */
package jp.co.evbelio.android.launcher.billing;

import android.util.Base64;

/**
 * Base64 のデコード。デコードできない文字列は Base64DecodeException になる。
 */
public class Base64Util {

    public static byte[] decode(String s) throws Base64DecodeException {
        try {
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException | NullPointerException e) {
            // The message includes the rejected input exactly as it was passed.
            throw new Base64DecodeException("bad base-64: " + s, e);
        }
    }
}
