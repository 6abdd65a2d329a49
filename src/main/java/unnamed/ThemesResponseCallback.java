package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.theme.HomeFragment;
import okhttp3.Call;

/**
 * Answer to the theme home's request for one page: the JSON is kept in the fragment's apiData (so
 * it survives recreation) and the page's rows are built; a failure shows the network error.
 */
public final class ThemesResponseCallback extends NetworkCallback {
    public final HomeFragment fragment;
    public final TypeToken typeToken;
    public final Context context;
    public final int page;

    public ThemesResponseCallback(HomeFragment fragment, TypeToken typeToken, Context context, int page) {
        this.fragment = fragment;
        this.typeToken = typeToken;
        this.context = context;
        this.page = page;
    }

    @Override
    public final void onResponse(Call call, String response) {
        if (fragment.getHostActivity() == null) {
            return;
        }
        ThemesGson json;
        try {
            json = new Gson().fromJson(response, typeToken.getType());
        } catch (RuntimeException e) {
            handleFailure(call, new IOException(e));
            return;
        }
        fragment.apiData.add(response);
        fragment.buildThemeItems(page, json);
    }

    @Override
    public final void handleFailure(Call call, IOException e) {
        NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.network_system_error, R.string.msg_abort_processing, R.string.msg_try_later));
    }
}
