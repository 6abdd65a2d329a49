package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import jp.co.evbelio.android.launcher.model.gson.RecommendGson;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import okhttp3.Call;

/**
 * Answer to SearchPortalFragment.loadRecommend: the recommend content is cached and shown
 * (cacheRecommend, which ignores it once the fragment is detached). A failure is logged and the
 * section keeps what it showed.
 */
public final class FragmentResponseCallback extends GsonCallback {
    public final SearchPortalFragment fragment;
    public final Context context;
    public final int kind;

    public FragmentResponseCallback(SearchPortalFragment fragment, TypeToken typeToken, Context context, int kind) {
        super(typeToken);
        this.fragment = fragment;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object object) {
        fragment.cacheRecommend((RecommendGson) object);
    }

    @Override
    public void handleFailure(Call call, IOException e) {
        Log.e("FragmentResponseCallback", e);
    }
}
