package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.CountryGson;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import okhttp3.Call;

/**
 * Answer to the country request SearchPortalFragment.getCountryCode queues: a non-empty code is
 * stored under the preference getCountryCode reads first. A failure stores nothing, so the next
 * call asks again.
 */
public final class CountryResponseCallback extends GsonCallback {
    public final Context context;
    public final int kind;

    public CountryResponseCallback(TypeToken typeToken, Context context, int kind) {
        super(typeToken);
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object object) {
        CountryGson country = (CountryGson) object;
        if (country != null && !TextUtils.isEmpty(country.code)) {
            PrefUtils.putString(context, R.string.key_country_code, country.code);
        }
    }

    @Override
    public void handleFailure(Call call, IOException e) {
        Log.e("CountryResponseCallback", e);
    }
}
