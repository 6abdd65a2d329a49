/*
 * Receives the country answer, which the parser passed to GsonCallback turns into a CountryGson,
 * and hands the three keys held since construction plus the country code to
 * GcmCustomListenerService.initNcmb. A network failure is only logged under that service's tag.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import jp.co.evbelio.android.launcher.model.gson.CountryGson;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import okhttp3.Call;
import unnamed.GsonCallback;

/**
 * 国コード取得後に NCMB の初期化を行います。国コードが取れなかった場合は初期化しません。
 */
class CountryCodeCallback extends GsonCallback {
    /**
     * These are held until the response arrives and go to initNcmb unchanged.
     */
    private final Context context;
    private final String applicationKey;
    private final String clientKey;
    private final String projectNumber;

    CountryCodeCallback(CountryCodeParser parser, Context context, String applicationKey, String clientKey, String projectNumber) {
        super(parser);
        this.context = context;
        this.applicationKey = applicationKey;
        this.clientKey = clientKey;
        this.projectNumber = projectNumber;
    }

    @Override
    public void onResponse(Object object) {
        // This cast relies on the CountryCodeParser given to super producing a CountryGson.
        CountryGson country = (CountryGson) object;
        if (country != null && !TextUtils.isEmpty(country.code)) {
            GcmCustomListenerService.initNcmb(context, applicationKey, clientKey, projectNumber, country.code);
        }
    }

    @Override
    public void handleFailure(Call call, IOException e) {
        // No retry is made here, so initNcmb is not called on this path.
        Log.e(GcmCustomListenerService.LOG_TAG, e);
    }
}
