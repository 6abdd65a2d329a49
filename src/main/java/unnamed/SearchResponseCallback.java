package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.SearchResultUrlGson;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import okhttp3.Call;

/**
 * Answer to SearchBarController.sendSearchRequest: the result-page URL template (redirect) is
 * stored under the preference SearchBarController reads it from, and a search that waited for it
 * runs now. A failed request leaves the stored template as it was.
 */
public final class SearchResponseCallback extends GsonCallback {
    public final SearchBarController controller;
    public final Context context;
    public final String previousTemplate;
    public final int kind;

    public SearchResponseCallback(SearchBarController controller, TypeToken typeToken, Context context, String previousTemplate, int kind) {
        super(typeToken);
        this.controller = controller;
        this.context = context;
        this.previousTemplate = previousTemplate;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object object) {
        SearchResultUrlGson result = (SearchResultUrlGson) object;
        if (result == null || TextUtils.isEmpty(result.redirect)) {
            return;
        }
        PrefUtils.putString(context, R.string.pref_key_search_url, result.redirect);
        WallpaperLoader pending = controller.pendingFragment;
        if (controller.searchPending && pending != null) {
            controller.searchPending = false;
            controller.pendingFragment = null;
            controller.handleSearchCompletion(context, (FragmentManager) pending.owner, (String) pending.target, pending.registered);
        }
    }

    @Override
    public void handleFailure(Call call, IOException e) {
        Log.e("SearchResponseCallback", e);
    }
}
