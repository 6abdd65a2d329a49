/*
 * Checked exception carrying a message and the underlying cause when Base64 decoding fails.
 */
package jp.co.evbelio.android.launcher.billing;

/**
 * Base64Util が文字列をデコードできないときの例外。
 */
public class Base64DecodeException extends Exception {

    public Base64DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
