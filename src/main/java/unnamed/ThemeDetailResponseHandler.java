/*
 * The type token goes to GsonCallback. onResponse stores the received detail on the fragment and
 * binds it. handleFailure reports a network error with a toast.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.ThemesDetailGson;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import okhttp3.Call;

/** Answer to a theme detail request: the detail is set on the fragment and shown. */
public final class ThemeDetailResponseHandler extends GsonCallback {
    public final DetailFragment fragment;

    public ThemeDetailResponseHandler(DetailFragment fragment, TypeToken typeToken) {
        super(typeToken);
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object object) {
        // Without a host activity the answer is dropped, so no detail is stored or bound.
        if (fragment.getHostActivity() == null) {
            return;
        }
        // The detail is stored before it is bound, and the cast fails for any object that is not a
        // ThemesDetailGson.
        fragment.themeDetail = (ThemesDetailGson) object;
        fragment.bindThemeDetail();
    }

    @Override
    public final void handleFailure(Call call, IOException e) {
        Context context = fragment.getContext();
        // A fragment with no context gets no error toast.
        if (context != null) {
            NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.network_system_error, R.string.msg_abort_processing, R.string.msg_try_later));
        }
    }
}
