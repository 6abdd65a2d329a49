/*
 * Parses a category response with Gson into the type the token names, then hands the result to one
 * of two fragments picked by kind. Parse errors are rerouted into handleFailure as an IOException,
 * so a malformed body shows the same toast as a network failure. Both branches stop without change
 * when the fragment has no host activity.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.CategoryDetailGson;
import jp.co.evbelio.android.launcher.model.gson.CategoryGson;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailFragment;
import jp.co.evbelio.android.launcher.theme.category.CategoryFragment;
import okhttp3.Call;

/**
 * Answer to a category request. Kind 0, a category detail page: the JSON is kept in the fragment's
 * apiData and the page is shown. Kind 1, the category list: the categories become theme rows,
 * the colours a colour grid and the tags a tag row, then the grid is built. A failure shows the
 * network error.
 */
public final class CategoryResponseCallback extends NetworkCallback {
    public final Object fragment;
    public final TypeToken typeToken;
    public final Context context;
    public final int kind;

    public CategoryResponseCallback(Object fragment, TypeToken typeToken, Context context, int kind) {
        this.fragment = fragment;
        this.typeToken = typeToken;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, String response) {
        Object json;
        try {
            // fromJson returns null for an empty body; kind 0 then passes null on to
            // displayCategory, while kind 1 stops early.
            json = new Gson().fromJson(response, typeToken.getType());
        } catch (RuntimeException e) {
            handleFailure(call, new IOException(e));
            return;
        }
        switch (kind) {
            case 0: {
                CategoryDetailFragment detailFragment = (CategoryDetailFragment) fragment;
                // A fragment without a host activity has nothing to show, and returning here also
                // skips storing the response in apiData.
                if (detailFragment.getHostActivity() == null) {
                    return;
                }
                detailFragment.apiData.add(response);
                detailFragment.displayCategory((CategoryDetailGson) json);
                return;
            }
            default: {
                CategoryFragment categoryFragment = (CategoryFragment) fragment;
                CategoryGson category = (CategoryGson) json;
                if (categoryFragment.getHostActivity() == null || category == null) {
                    return;
                }
                // Clearing first makes a repeated response replace the rows rather than append to
                // them.
                categoryFragment.themes.clear();
                if (category.categories != null) {
                    for (int i = 0; i < category.categories.size(); i++) {
                        // One AdItem of kind 6 per category, in list order; with three categories
                        // the list holds them at indices 0, 1 and 2 before any colour or tag row.
                        categoryFragment.themes.add(new AdItem(6, category.categories.get(i)));
                    }
                }
                if (category.color != null && !category.color.isEmpty()) {
                    categoryFragment.themes.add(new AdItem(8, null, category.color, 1));
                }
                if (category.tags != null && !category.tags.isEmpty()) {
                    categoryFragment.themes.add(new AdItem(10, null, category.tags, 1));
                }
                categoryFragment.setupGrid();
            }
        }
    }

    @Override
    public final void handleFailure(Call call, IOException e) {
        NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.network_system_error, R.string.msg_abort_processing, R.string.msg_try_later));
    }
}
