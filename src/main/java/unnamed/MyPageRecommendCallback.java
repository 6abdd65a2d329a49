/*
 * Runs on the main thread, where NetworkCallback posts the body text. The text is parsed with Gson
 * into the type the stored TypeToken names. A parse error goes to handleFailure, so bad JSON ends
 * in the same toast as a network failure.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.MyPageRecommendGson;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageRecommendFragment;
import okhttp3.Call;

/**
 * Answer to my page's recommendation request for one page: the JSON is kept in the fragment's
 * apiData (loadData replays it after recreation) and applied; a failure shows the network error.
 */
public final class MyPageRecommendCallback extends NetworkCallback {
    public final MyPageRecommendFragment fragment;
    public final TypeToken typeToken;
    public final Context context;
    public final int kind;

    public MyPageRecommendCallback(MyPageRecommendFragment fragment, TypeToken typeToken, Context context, int kind) {
        this.fragment = fragment;
        this.typeToken = typeToken;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, String response) {
        // A response that arrives after the fragment has lost its host activity is dropped, and
        // neither apiData nor the views change.
        if (fragment.getHostActivity() == null) {
            return;
        }
        MyPageRecommendGson json;
        try {
            json = new Gson().fromJson(response, typeToken.getType());
        } catch (RuntimeException e) {
            handleFailure(call, new IOException(e));
            return;
        }
        // The text is stored only after it parses, so apiData never holds JSON that failed to
        // parse.
        fragment.apiData.add(response);
        fragment.applyRecommendations(json);
    }

    @Override
    public final void handleFailure(Call call, IOException e) {
        NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.network_system_error, R.string.msg_abort_processing, R.string.msg_try_later));
    }
}
