/*
 * Handles the theme search response for a fragment. It collapses the search menu item, reports
 * errors as messages, and on success binds the results and caches them by query.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import android.content.Context;
import android.view.MenuItem;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.model.gson.ThemesSearchGson;
import jp.co.evbelio.android.launcher.theme.ThemesSearchFragment;

import okhttp3.Call;
import com.google.gson.reflect.TypeToken;

public final class ThemesSearchCallback extends GsonCallback {
  public final ThemesSearchFragment fragment;
  public final StateHolder holder;
  public final Context context;
  public final String query;

  public ThemesSearchCallback(ThemesSearchFragment fragment, TypeToken typeToken, StateHolder holder, Context context, String query) {
    super(typeToken);
    this.fragment = fragment;
    this.holder = holder;
    this.context = context;
    this.query = query;
  }

  @Override
  public final void handleFailure(Call call, IOException e) {
    // A network failure shows the logo placeholder and the network error message.
    fragment.placeholderHelper.show(R.id.layout_logo);
    int[] errorResIds = new int[]{R.string.common_text_error_check_network, R.string.common_text_message_no_theme1};
    String errorMessage = AnimUtils.buildMessage(context, R.string.common_text_error_message, errorResIds);
    NodeUtils.showMessage(context, errorMessage);
  }

  @Override
  public final void onResponse(Object object) {
    ThemesSearchGson themesSearchGson = (ThemesSearchGson) object;
    // holder.target must be the AppHelper2 whose primary weakly holds the search MenuItem. The item is
    // collapsed on every response if it is still alive.
    MenuItem menuItem = (MenuItem) ((WeakReference) ((AppHelper2) holder.target).primary).get();
    if (menuItem != null) {
      // Collapsed on failure-free responses whether or not a payload arrived.
      menuItem.collapseActionView();
    }
    // A null payload shows the error message and returns, without the placeholder or any binding.
    if (themesSearchGson == null) {
      int[] errorResIds = new int[]{R.string.common_text_error_check_network, R.string.common_text_message_no_theme1};
      String errorMessage = AnimUtils.buildMessage(context, R.string.common_text_error_message, errorResIds);
      NodeUtils.showMessage(context, errorMessage);
      return;
    }
    fragment.placeholderHelper.show(R.id.layout_logo);
    fragment.bindSearchResults(themesSearchGson);
    List<ThemesGson.ThemeInfo> responseThemes = themesSearchGson.themes;
    // Only a non-empty theme list is cached under the query, so a missing or empty list is never
    // stored.
    if (responseThemes != null && !responseThemes.isEmpty()) {
      fragment.sharedAdapters.put(query, themesSearchGson);
    }
  }
}
