/*
 * Handles the server reply for one icon set's detail, deserialised through the TypeToken handed to
 * the parent callback, and fills the owning fragment with it. A failed call shows a composed error
 * toast if the fragment still has a context. A usable reply is stored in the fragment, and its
 * icons are reordered as free, then premium, then the rest. When the fragment has a view, the
 * callback then builds the icon grid, a banner ad when online, the pickup grid and the action
 * view, and logs a view event. An empty detail id finishes the activity instead.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;

import okhttp3.Call;
import com.google.gson.reflect.TypeToken;

/**
 * アイコンセットの詳細を表示する際に必要なデータの取得・表示処理を行うコールバックです。
 */
public final class IconSetDetailCallback extends GsonCallback {

    /**
     * The fragment whose fields and views every callback here reads and writes.
     */
    public final IconSetDetailFragment fragment;

    public IconSetDetailCallback(IconSetDetailFragment fragment, TypeToken typeToken) {
        super(typeToken);
        this.fragment = fragment;
    }

    @Override
    public final void handleFailure(Call call, IOException e) {
        Context context = ContextUtils.getContext(fragment);
        // A detached fragment has no context, so the failure is dropped without a message.
        if (context == null) {
            return;
        }
        NodeUtils.showToast(context, AnimUtils.buildMessage(context,
            R.string.title_failed_to_get_items, R.string.title_server_error, R.string.msg_try_again_later));
    }

    @Override
    public final void onResponse(Object data) {
        IconSetDetailGson gson = (IconSetDetailGson) data;
        // A null reply, or one without detail, is ignored, and the fragment keeps its earlier
        // data.
        if (gson == null || gson.detail == null) {
            return;
        }
        // Stored before the activity check, so the fragment keeps the data even when there is no
        // host activity.
        fragment.iconSetDetail = gson;
        // The fragment's own list. It is cleared and refilled in place further down rather than
        // replaced.
        ArrayList<ThemesGson.ThemeInfo> recommend = fragment.loadedItems;
        BaseActivity activity = fragment.getHostActivity();
        // Without a host activity nothing is shown.
        if (activity == null || fragment.iconSetDetail == null || fragment.iconSetDetail.detail == null) {
            return;
        }
        View view = fragment.getView();
        // The success state is shown before the id check, so a reply that then finishes the
        // activity also reaches it.
        if (view != null) {
            fragment.viewStateManager.show(R.id.view_state_success);
        }
        IconSetDetailGson.Detail detail = fragment.iconSetDetail.detail;
        // A null or empty id is treated as an error: a message is shown and the activity is
        // finished before any list is built.
        if (TextUtils.isEmpty(detail.id)) {
            ObjectUtils.showError(activity, R.string.icon_set_error);
            activity.finish();
            return;
        }
        // Stable three-way partition. For example, icons [a,b,c,d] with freeIcons {c} and
        // premiumIcons {a} become [c,a,b,d]. An id in both sets counts as free, and a null set
        // counts as empty.
        if (detail.icons != null && !detail.icons.isEmpty()) {
            ArrayList<String> resort = new ArrayList<>();
            ArrayList<String> resortFreeIcons = new ArrayList<>();
            ArrayList<String> resortPremiumIcons = new ArrayList<>();
            ArrayList<String> resortCustomIcons = new ArrayList<>();
            for (String iconId : detail.icons) {
                if (detail.freeIcons != null && detail.freeIcons.contains(iconId)) {
                    resortFreeIcons.add(iconId);
                } else if (detail.premiumIcons != null && detail.premiumIcons.contains(iconId)) {
                    resortPremiumIcons.add(iconId);
                } else {
                    resortCustomIcons.add(iconId);
                }
            }
            resort.addAll(resortFreeIcons);
            resort.addAll(resortPremiumIcons);
            resort.addAll(resortCustomIcons);
            // The sorted list replaces icons on the shared detail object, which is then handed to
            // the adapter below.
            detail.icons = resort;
        }
        // Without a view, all view work and the analytics event are skipped, but the reordered
        // data stays in fragment.iconSetDetail.
        if (view != null) {
            RecyclerView iconListView = view.findViewById(R.id.list_icon);
            int itemSpan = activity.getResources().getInteger(R.integer.item_span);
            // The icon grid's column count comes from the item_span integer resource.
            iconListView.setLayoutManager(new GridLayoutManager(activity, itemSpan));
            fragment.adapter = new IconSetDetailAdapter(activity, detail.id, detail, new IconDownloadAction(fragment, activity, detail));
            iconListView.setAdapter(fragment.adapter);
            Context context = activity.getApplicationContext();
            // The banner is set up only when a network is connected. Otherwise the ad container's
            // visibility is left as it was.
            if (NetworkUtils.isConnected(context)) {
                ViewGroup adsContainerView = view.findViewById(R.id.ads_container);
                adsContainerView.setVisibility(View.VISIBLE);
                // An earlier presenter is destroyed and its views are removed before a new one is
                // made, so repeated replies do not stack banners.
                if (fragment.actionSheet != null) {
                    fragment.actionSheet.destroyAll();
                    adsContainerView.removeAllViews();
                }
                // The key joins the fragment class name with the theme id; for example, theme id
                // 12 gives the class name followed by 12, and a null id appends null.
                fragment.actionSheet = new AdPresenter(context,
                    "jp.co.evbelio.android.launcher.theme.IconSetDetailFragment" + fragment.themeId);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                AdCallbacks size = AdPresenter.getAdSizeForScreen(
                    context.getResources(), AdCallbacks.DEFAULT);
                // The banner is loaded into a fresh RelativeLayout, which is then added full width
                // below.
                fragment.actionSheet.loadAdMobBanner(activity,
                    R.string.config_unit_id_ads_live_icons, relativeLayout, size,
                    null, null, true);
                adsContainerView.addView(relativeLayout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            List<ThemesGson.ThemeInfo> recommends = fragment.iconSetDetail.pickup;
            // Refilled from the reply's pickup list. A null pickup leaves the list empty, and the
            // recommend section is then hidden.
            recommend.clear();
            if (recommends != null) {
                recommend.addAll(recommends);
            }
            ViewGroup recommendContainerView = view.findViewById(R.id.container_recommend);
            // The recommend section is hidden when there is nothing to show, when the fragment has
            // no inflater, or when isBackStackFull reports a full back stack.
            if (recommend.isEmpty()
                || fragment.inflater == null) {
                recommendContainerView.setVisibility(View.GONE);
            } else if (DetailFragment.isBackStackFull(activity.getSupportFragmentManager(), fragment.getResources())) {
                recommendContainerView.setVisibility(View.GONE);
            } else {
                Context theme = activity.getApplicationContext();
                View backButton = view.findViewById(R.id.button_back);
                // Cell sizes are measured against the back button. Without it, nothing is built
                // and the container keeps its earlier visibility and content.
                if (backButton != null) {
                    View collectionView = fragment.inflater.inflate(R.layout.merge_list_base, recommendContainerView, false);
                    GridView collectionList = collectionView.findViewById(R.id.list_collection);
                    // The grid is taken out of the inflated layout so that it can be added to the
                    // recommend container directly.
                    if (collectionList.getParent() != null) {
                        ((ViewGroup) collectionList.getParent()).removeView(collectionList);
                    }
                    int collectionSpan = activity.getResources().getInteger(R.integer.collection_span);
                    int spacing = activity.getResources().getDimensionPixelSize(R.dimen.item_size_margin_horizontal);
                    int vPadding = activity.getResources().getDimensionPixelSize(R.dimen.item_size_margin_vertical);
                    Rect rect = Utf8Processor.computeItemRect(theme, backButton, collectionSpan, spacing, vPadding);
                    // The placeholder is made once per fragment from the first computed cell size
                    // and reused for later replies.
                    if (fragment.placeholderDrawable == null) {
                        fragment.placeholderDrawable = PrefUtils.createPlaceholder(theme, rect.width(), rect.height());
                    }
                    collectionList.setNumColumns(collectionSpan);
                    ViewGroup.LayoutParams lp = collectionList.getLayoutParams();
                    // The grid gets a fixed height computed from the item count, the columns and
                    // both margins instead of wrapping its content.
                    lp.height = Utf8Processor.computeGridHeight(theme, backButton, recommend.size(), collectionSpan, spacing, vPadding);
                    collectionList.setLayoutParams(lp);
                    // A null theme id is passed to the adapter as an empty string.
                    collectionList.setAdapter(new PickupGridAdapter(activity, theme, recommend, fragment.themeId != null ? fragment.themeId : "", R.id.list_icon, fragment.placeholderDrawable, "jp.co.evbelio.android.launcher.theme.IconSetDetailFragment"));
                    View previousList = recommendContainerView.findViewById(R.id.list_collection);
                    // A grid left from an earlier reply is removed first, so a repeated reply
                    // replaces it rather than adding a second one.
                    if (previousList != null && previousList.getParent() != null) {
                        ((ViewGroup) previousList.getParent()).removeView(previousList);
                    }
                    recommendContainerView.addView(collectionList);
                    recommendContainerView.setVisibility(View.VISIBLE);
                }
            }
            // The action view's visibility changes only for a non-empty theme id other than "0".
            // Otherwise it stays as it was.
            if (fragment.actionView != null
                && !TextUtils.isEmpty(fragment.themeId)
                && !"0".equals(fragment.themeId)) {
                if (DetailFragment.isBackStackFull(activity.getSupportFragmentManager(), fragment.getResources())) {
                    fragment.actionView.setVisibility(View.GONE);
                } else {
                    fragment.actionView.setVisibility(View.VISIBLE);
                }
            }
            // The constraint layout is shown last, after its lists are filled.
            View scrollView = view.findViewById(R.id.constraint);
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
            }
            // Logs the view event with the detail id stored under the base_target_id string as the
            // key.
            Bundle bundle = new Bundle();
            bundle.putString(fragment.getString(R.string.base_target_id), detail.id);
            LauncherHelper.logEventWithBundle(activity, R.string.base_view_icons, bundle);
        }
    }
}
