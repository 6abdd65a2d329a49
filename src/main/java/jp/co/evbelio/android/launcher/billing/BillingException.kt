/*
 * An IOException that carries a Play Billing response code and debug message, built either
 * directly or from a BillingResult. Equality and hash code depend only on those two values, so two
 * instances with the same code and message are equal whatever their stack traces. The message is
 * the debug message. toString prints the class name, a newline, the constant name for the code,
 * and the message.
 */
package jp.co.evbelio.android.launcher.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

import java.io.IOException

/**
 * 購入エラークラス
 *
 */
class BillingException(val responseCode: Int, val debugMessage: String) :
    IOException(debugMessage) {
    constructor(result: BillingResult) :
            this(result.responseCode, result.debugMessage)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingException) return false
        if (responseCode != other.responseCode) return false
        if (debugMessage != other.debugMessage) return false
        return true
    }

    override val message: String
        get() = debugMessage

    /**
     * Combines both fields with the usual 31 multiplier, so instances that equals treats as equal
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = responseCode.hashCode()
        result = 31 * result + debugMessage.hashCode()
        return result
    }

    /**
     * For example, USER_CANCELED with message "x" prints the class name, a newline, then
     * "USER_CANCELED: x"; codes not listed print UNKNOWN_ERROR.
     */
    override fun toString(): String {
        return this::class.java.name +
                ("\n" + when (responseCode) {
                    BillingClient.BillingResponseCode.ERROR -> "ERROR"
                    BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                    BillingClient.BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
                    BillingClient.BillingResponseCode.OK -> "OK"
                    else -> "UNKNOWN_ERROR"
                }) + ": " + debugMessage
    }
}
