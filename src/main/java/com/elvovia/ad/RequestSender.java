/*
 * Package-private contract with overloaded methods and a nested listener, whose callbacks report
 * fetched content, fetched content resources, or a failure given as an error code.
 */
package com.elvovia.ad;

import android.content.Context;

import java.util.Map;

interface RequestSender {

    void a();

    void a(Context context);

    void a(a ad, FiveAdFormat format, String placementId, long timeout,
           boolean testFlag, int size, s request, br callback,
           Map<String, String> extraParams);

    void a(String extra);

    void a(String placementId, FiveAdListener.ErrorCode errorCode, String message);

    /**
     * Callback set for content fetches: one of the two success methods receives the content
     * object, while onError carries only the error code.
     */
    interface ContentFetchListener {
        void onContentSuccess(x content);

        void onContentResourceSuccess(x content);

        void onError(FiveAdListener.ErrorCode errorCode);
    }
}
