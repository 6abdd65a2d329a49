/*
 * Shows a theme catalogue list in one of three layouts, "A", "B" or "C", chosen by the "type"
 * argument and defaulting to "A". showEmptyState sends a paged themes request sized by resource
 * counts and passes a ThemesResponseCallback built with the page number. loadData parses each
 * string in apiData and hands it to buildThemeItems, which turns it into rows for a
 * BrowseThemesAdapter. Page 0 creates the adapter, layout manager and decoration, and later pages
 * append to that adapter. The lifecycle methods pair up: resume registers on the event bus, may
 * show a one-time dialog and resumes image loading, while pause undoes the bus and image work and
 * stops the reward button animation. Shared state includes currentPage, hasNext,
 * firstActionCompleted, rewardIconVisible, rewardButton and itemDecoration.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.ads.RewardFloatingButton;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdItem;
import unnamed.AdListAdapter;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.BrowseThemesAdapter;
import unnamed.ClearEvent;
import unnamed.ContextUtils;
import unnamed.DialogClickHandler3;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.DisplayInfo;
import com.google.gson.reflect.TypeToken;
import unnamed.HeaderItem;
import unnamed.InfoDialogFragment;
import unnamed.ItemTypeResolver;
import unnamed.LauncherHelper;
import unnamed.NetworkClient;
import unnamed.NetworkUtils;
import unnamed.ObfuscatedCodecHelper;
import unnamed.PaginationScrollListener;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import unnamed.RewardBottomSheetFragment;
import unnamed.RewardButtonPlacer;
import unnamed.SectionItem;
import unnamed.GridSpacingItemDecoration;
import unnamed.ThemeDetailActivity;
import unnamed.ThemeItem;
import unnamed.ThemesResponseCallback;
import unnamed.Utf8Processor;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;

public class HomeFragment extends AbstractThemesPaginateFragment {
    public static final String TAG = HomeFragment.class.getName();

    /** A new page of the tab pager (ThemesPagerAdapter, MyPagePagerAdapter). */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

  /**
   * Page index that starts a fresh list: at this index buildThemeItems creates a new adapter, and
   * at any other index it appends to the existing one.
   */
  public static final int START_PAGE = 0;

  /**
   * Kept so that a rebuild of page 0 can remove the previous decoration before adding a new one;
   * otherwise the spacings would stack on the same RecyclerView.
   */
  public GridSpacingItemDecoration itemDecoration;
  /**
   * Tri-state: null until the first build decides it from remote config, then fixed for the life
   * of this instance. It is not saved in the instance state, so a recreated fragment decides
   * again.
   */
  public Boolean rewardIconVisible = null;
  /**
   * Set to true once any page has been built; written in onSaveInstanceState and read back in
   * onViewCreated so that it survives recreation.
   */
  public boolean firstActionCompleted = false;
  /**
   * Cleared in onDestroyView; onPause, onResume and clearRewardAndRefresh check it for null before
   * touching it.
   */
  public RewardFloatingButton rewardButton;

  /**
   * TextViewを検索。
   */
  public static TextView findTextViewByText(View parent, String target) {
    // Depth-first search in child order that returns the first TextView whose text equals target,
    // ignoring case, or null if there is none. target must be non-null once a TextView is reached,
    // because equalsIgnoreCase is called on it.
    if (parent instanceof TextView) {
      TextView textView = (TextView) parent;
      if (target.equalsIgnoreCase(textView.getText().toString())) {
        return textView;
      }
    } else if (parent instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) parent;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView foundView = findTextViewByText(group.getChildAt(i), target);
        if (foundView != null) {
          return foundView;
        }
      }
    }
    return null;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.fragment_theme_list,
        container, false
    );
    return rootView;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Uses the same tag string that onPause pauses and onResume resumes, so any image requests
    // still pending for this fragment are dropped.
    PicassoManager.getInstance().cancelTag(HomeFragment.class.getName());
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    final View view = getView();
    if (view != null) {
      // Detaches the adapter from the list before the view goes away.
      AdListAdapter.detachAdapter((RecyclerView) view.findViewById(R.id.list));
    }
    if (rewardButton != null) {
      rewardButton.stopAnimation();
      // The reference is dropped along with the view, so later null checks skip the button until
      // another one is assigned.
      rewardButton = null;
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Unregisters here to match the register call in onResume, so ClearEvent reaches subscribe
    // only while the fragment is resumed.
    BusProvider.getInstance().unregister(this);
    // An IllegalStateException from Picasso is swallowed so that onPause still goes on to stop the
    // reward animation.
    try {
      Picasso.get().pauseTag(HomeFragment.class.getName());
    } catch (IllegalStateException e) {
    }
    if (rewardButton != null) {
      rewardButton.stopAnimation();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Registered first, before the early return for a missing host, so that the unregister in
    // onPause always has a matching registration.
    BusProvider.getInstance().register(this);

    final BaseActivity activity = getHostActivity();
    if (activity == null) {
      return;
    }
    final Context context = activity.getApplicationContext();

    // When the launcher reports a pending theme badge for the themes activity, opening this screen
    // turns the badge off.
    if (LauncherHelper.shouldShowThemeBadge(context, AppHelper.getThemesActivityName(context), null)) {
      LauncherHelper.setBadgeEnabled(context, false);
    }

    // ウェルカムダイアログを処理。
    final BaseActivity activity2 = getHostActivity();
    // True only while the key_welcome_reward_shown flag is still false, so the welcome reward
    // sheet takes priority over the other two dialogs, and each resume shows at most one of the
    // three.
    final boolean isFourthVisit = activity2 != null &&
        !PrefUtils.getBoolean(activity2.getApplicationContext(), R.string.key_welcome_reward_shown, false);
    if (isFourthVisit) {
      // The flag is written before the sheet is shown, so the sheet appears once even if the user
      // leaves without acting on it.
      PrefUtils.putBoolean(context, R.string.key_welcome_reward_shown, true);
      final RewardBottomSheetFragment dialog = new RewardBottomSheetFragment();
      final Bundle bundle = new Bundle();
      bundle.putString("source", "welcome");
      dialog.setArguments(bundle);
      dialog.show(getChildFragmentManager(), "RewardBottomSheetFragment");
    } else {
      final String updatedText = PreferenceHelper.getPreferences(context).getString(
          context.getString(R.string.key_theme_updated_message), null
      );
      // A pending "theme updated" message is stored as a string preference; null and "" both count
      // as nothing to show.
      if (!TextUtils.isEmpty(updatedText)) {
        final String msg = PreferenceHelper.getPreferences(context).getString(
            context.getString(R.string.key_theme_updated_message), null
        );
        if (!TextUtils.isEmpty(msg)) {
          // Clearing the message to "" before showing the dialog makes it a one-shot: the next
          // resume sees an empty value and takes the info-dialog branch instead.
          PrefUtils.putString(context, R.string.key_theme_updated_message, "");
          final ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(
              activity, R.style.AppTheme_Dialog_Alert
          );
          builder.setTitle(R.string.title_theme_updated);
          builder.setNeutralButton(android.R.string.ok,
              new DialogClickHandler3(1, msg, context, activity));
          builder.setNegativeButton(android.R.string.cancel, null);
          builder.show();
        }
      } else {
        final String key = context.getString(R.string.key_theme_info_dialog_shown);
        // The info dialog is shown only while key_theme_info_dialog_shown is false, and the flag
        // is set right after show, so it also appears once.
        if (!PreferenceHelper.getPreferences(context).getBoolean(key, false)) {
          InfoDialogFragment dialog = new InfoDialogFragment();
          dialog.show(getChildFragmentManager(), "cp4");
          PrefUtils.putBoolean(context, R.string.key_theme_info_dialog_shown, true);
        }
      }
    }

    // リクエスト再開。
    Picasso.get().resumeTag(HomeFragment.class.getName());

    // Logs the screen view only when the fragment is actually visible, not merely resumed behind
    // another page.
    if (isVisible()) {
      // アナリティクス
      LauncherHelper.logAnalyticsEvent(context, context.getString(R.string.analytics_screen_theme_home), null);
    }

    // Hide reward button if the list is already scrolled
    if (rewardButton != null) {
      rewardButton.updateVisibility();
      final View view = getView();
      if (view != null) {
        final RecyclerView recyclerView = view.findViewById(R.id.list);
        // canScrollVertically(-1) is true when the list is no longer at its top, so the reward
        // button stays hidden after the user has scrolled.
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
          rewardButton.setVisibility(View.GONE);
          rewardButton.stopAnimation();
        }
      }
    }

    // ネットワークチェック
    if (!NetworkUtils.isNetworkAvailable(context, null)) {
      clearRewardAndRefresh();
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Restored in onViewCreated.
    outState.putBoolean("firstActionCompleted", firstActionCompleted);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final RecyclerView recyclerView = view.findViewById(R.id.list);
    if (recyclerView != null) {
      final int threshold = getResources().getInteger(R.integer.drag_scale_duration);
      // Adds the paging scroll listener to the list, with a threshold read from
      // R.integer.drag_scale_duration.
      recyclerView.addOnScrollListener(new PaginationScrollListener(this, threshold));
    }

    final BaseActivity activity = getHostActivity();
    if (activity == null) {
      return;
    }

    // On a fresh creation inside ThemeDetailActivity the store title is pushed; on recreation only
    // the saved flag is restored and no title is pushed.
    if (savedInstanceState != null) {
      firstActionCompleted = savedInstanceState.getBoolean("firstActionCompleted");
    } else if (activity instanceof ThemeDetailActivity) {
      String title = getString(R.string.plushome_store);
      ((ThemeDetailActivity) activity).pushActionBarTitle(title);
    }

    final String themeType = getThemeType();
    // Logs the layout type ("A" by default) as an analytics event whenever it is non-empty.
    if (!TextUtils.isEmpty(themeType)) {
      LauncherHelper.logEventWithResources(
          activity.getApplicationContext(), themeType, R.string.event_theme_type, R.string.analytics_key_theme_type
      );
    }
  }

  @Override
  public final void showEmptyState() {
    final Context context = getHostActivity();

    if (context == null) {
      return;
    }

    final Context appContext = context.getApplicationContext();
    final Resources res = appContext.getResources();

    // Negative page numbers are clamped to START_PAGE: currentPage -1 gives pageNum 0, and
    // currentPage 2 stays 2.
    int pageNum = (currentPage > START_PAGE) ? currentPage : START_PAGE;

    // Only the first page calls loadingHelper.showView for the reward_iv_ll area.
    if (pageNum == START_PAGE) {
      final Context ac = getHostActivity();
      if (ac != null) {
        final Context appContext2 = ac.getApplicationContext();
        loadingHelper.showView(appContext2, R.id.reward_iv_ll);
      }
    }

    int newThemeCount = 0;
    int pickupThemeCount = 0;
    boolean pickupMode = false;
    // Each type reads its own item counts from resources. "A" pages by pickup themes and "B" by
    // new themes, with both counts set, while "C" sets only the new count and leaves
    // pickupThemeCount at 0.
    if (TextUtils.equals(getThemeType(), "A")) {
      newThemeCount = res.getInteger(R.integer.theme_a_new_count);
      pickupThemeCount = res.getInteger(R.integer.theme_a_pickup_count);
      pickupMode = true;
    } else if (TextUtils.equals(getThemeType(), "B")) {
      newThemeCount = res.getInteger(R.integer.theme_b_new_count);
      pickupThemeCount = res.getInteger(R.integer.theme_b_pickup_count);
    } else if (TextUtils.equals(getThemeType(), "C")) {
      newThemeCount = res.getInteger(R.integer.theme_c_new_count);
    } else {
      // An unknown type sends no request at all.
      return;
    }

    // 取得.
    final String url = NetworkClient.buildHttpsUrl(getString(R.string.api_host_d), getString(R.string.path_get_themes));
    HashMap params = NetworkClient.commonParams(appContext, DisplayInfo.getInstance(appContext).displayMetrics);
    params.putAll(ContextUtils.deviceParams(appContext));
    params.put("newThemeCount", newThemeCount);
    params.put("pickupThemeCount", pickupThemeCount);
    // The page number goes under the key of the list that actually pages: pickupThemePageNum for
    // "A", newThemePageNum for "B" and "C".
    if (pickupMode) {
      params.put("pickupThemePageNum", pageNum);
    } else {
      params.put("newThemePageNum", pageNum);
    }

    // APIに「dressedThemePackage」を渡す
    String pkg = PreferenceHelper.getPreferences(appContext).getString(
        appContext.getString(R.string.key_parts_type_base), null
    );
    // The package stored under key_parts_type_base is sent as is and may be null when no value is
    // saved.
    params.put("dressedThemePackage", pkg);

    // 送信.
    NetworkClient
        .getInstance(appContext)
        .get2(url, params, new ThemesResponseCallback(
            this, new ThemesTypeToken(), appContext, pageNum
        ));
  }

  @Override
  public final void loadData() {
    // Each entry in apiData is parsed as ThemesGson, and its position is passed as the page index:
    // entry 0 rebuilds the list from scratch and entries 1, 2 and so on append to it.
    int i = 0;
    for (String next : apiData) {
      buildThemeItems(i, new Gson().fromJson(next, TypeToken.get(ThemesGson.class)));
      i++;
    }
  }

  public final String getThemeType() {
    final Bundle args = getArguments();
    // With no arguments, or with no "type" key, the layout defaults to "A".
    if (args == null) {
      return "A";
    }
    return args.getString("type", "A");
  }

  public final boolean isParentTabSelected() {
    final Fragment parent = getParentFragment();
    // True only when the parent is a ThemesTabFragment whose isRefreshing flag is set; any other
    // parent, or none, gives false.
    return parent instanceof ThemesTabFragment && ((ThemesTabFragment) parent).isRefreshing;
  }

  public final void buildThemeItems(int i, ThemesGson json) {
    final View view = getView();
    // Nothing is built without a view, because every branch needs the RecyclerView R.id.list.
    if (view == null) return;
    if (TextUtils.equals(getThemeType(), "A")) {
      final BaseActivity activity = getHostActivity();
      if (activity != null) {
        final Context context = activity.getApplicationContext();
        final Resources res = context.getResources();
        final BaseActivity activity2 = getHostActivity();
        // Marks that at least one page has been built, so this flag is already true when
        // onSaveInstanceState saves it.
        if (activity2 != null && !firstActionCompleted) {
          firstActionCompleted = true;
        }
        showProgress();
        final View view2 = getView();
        if (view2 != null) {
          final RecyclerView recyclerView = view2.findViewById(R.id.list);
          if (recyclerView != null) {
            final ArrayList itemsList = new ArrayList();
            final boolean isParentTabSelected = isParentTabSelected();
            // 3 つの列数の最小公倍数をスパン数とする
            int first = getResources().getInteger(R.integer.theme_new_columns);
            int second = getResources().getInteger(R.integer.theme_feature_columns);
            // Finds spanCount as the LCM of the three column counts, using Euclid's gcd loop and
            // lcm = a*b/gcd. For example, with columns 2, 3 and 4: gcd(2,3) is 1, so the lcm is 6;
            // then gcd(6,4) is 2, so spanCount is 24/2 = 12.
            int product = first * second;
            int remainder = first % second;
            int divisor;
            while (true) {
              divisor = second;
              second = remainder;
              if (second == 0) {
                break;
              }
              remainder = divisor % second;
            }
            int lcm = product / divisor;
            int third = getResources().getInteger(R.integer.theme_pickup_columns);
            int product2 = lcm * third;
            int remainder2 = lcm % third;
            int divisor2;
            while (true) {
              divisor2 = third;
              third = remainder2;
              if (third == 0) {
                break;
              }
              remainder2 = divisor2 % third;
            }
            int spanCount = product2 / divisor2;
            // Each item takes spanCount / columns spans, so every section fills whole rows. With
            // spanCount 12 and columns 2, 3 and 4, new items take 6 spans, feature items 4 and
            // pickup items 3.
            int newItemSpan = spanCount / getResources().getInteger(R.integer.theme_new_columns);
            int featureItemSpan = spanCount / getResources().getInteger(R.integer.theme_feature_columns);
            int pickupItemSize = spanCount / getResources().getInteger(R.integer.theme_pickup_columns);
            // The header sections (new, ad, feature, color, pickup header) are built only for the
            // first page; later pages carry pickup items only.
            if (i == START_PAGE) {
              if (isParentTabSelected) {
                // Full-width leading row, added only while isParentTabSelected is true;
                // removeTopMargin removes the first row when its view type is 9.
                itemsList.add(new ThemeItem(
                    9,
                    null,
                    100,
                    spanCount, 0, 0, 0
                ));
              }
              itemsList.add(new HeaderItem(context.getString(R.string.hot), context.getString(R.string.see_more)));
              final Rect newItemRect = Utf8Processor.computeItemRect(
                  context,
                  recyclerView,
                  getResources().getInteger(R.integer.theme_new_columns),
                  res.getDimensionPixelSize(R.dimen.theme_preview_width),
                  res.getDimensionPixelSize(R.dimen.theme_preview_height)
              );
              // Each new theme is tagged with campaignInfo "home" and sized from the rect computed
              // for theme_new_columns; its index within the section is passed along too.
              final List<ThemesGson.ThemeInfo> newThemesList = json._new;
              for (int i2 = 0; i2 < newThemesList.size(); i2++) {
                final ThemesGson.ThemeInfo item = newThemesList.get(i2);
                item.campaignInfo = "home";
                itemsList.add(new ThemeItem(
                    6,
                    item,
                    101,
                    newItemSpan, i2, newItemRect.width(), newItemRect.height()
                ));
              }
              // アダプタ一覧に広告を挟む
              if (!isParentTabSelected && NetworkUtils.isNetworkAvailable(context, null)) {
                itemsList.add(new AdItem(2, null));
              }
              // FEATUREメニューを追加
              itemsList.add(new HeaderItem(context.getString(R.string.header_feature), null));
              List<ThemesGson.ThemeInfo> featureThemesList = json.feature;
              for (int i3 = 0; i3 < featureThemesList.size(); i3++) {
                final ThemesGson.ThemeInfo item2 = featureThemesList.get(i3);
                item2.campaignInfo = "home";
                itemsList.add(new ThemeItem(
                    103,
                    item2,
                    103,
                    featureItemSpan, i3, 0, 0
                ));
              }
              // COLORメニューを追加
              List<ThemesGson.ThemeInfo> featureColorList = json.color;
              // The color themes go into one row built with type 8.
              itemsList.add(new AdItem(8, null, featureColorList, 1));
              itemsList.add(new HeaderItem(context.getString(R.string.pick_up), null));
            }
            // Pickup items are added on every page, so this is the part that pagination extends.
            List<ThemesGson.ThemeInfo> pickupThemesList = json.pickup;
            final Resources resPickupA = context.getResources();
            int adRepeatRate = resPickupA.getInteger(R.integer.theme_pickup_ad_repeat_rows);
            // The inline ad goes before the pickup item at index theme_ad_position ×
            // theme_pickup_ad_repeat_rows. For example, 2 × 3 gives index 6, the seventh item.
            int adPosition = (resPickupA.getInteger(R.integer.theme_ad_position) * adRepeatRate);
            int[] adTypeRate = {3, 4, 2};
            final Rect pickupItemRect = Utf8Processor.computeItemRect(
                context,
                recyclerView,
                getResources().getInteger(R.integer.theme_pickup_columns),
                res.getDimensionPixelSize(R.dimen.theme_preview_width),
                res.getDimensionPixelSize(R.dimen.theme_preview_height)
            );
            for (int b = 0; b < pickupThemesList.size(); b++) {
              // The ad is considered only when the page has more than repeat-rate + 1 items, and b
              // matches adPosition at most once, so each page gets at most one inline ad.
              if (pickupThemesList.size() > adRepeatRate + 1) {
                if (b == adPosition) {
                  // The ad type rotates with the page: currentPage 0 uses 3, 1 uses 4, 2 uses 2,
                  // and then the cycle repeats.
                  int adType = adTypeRate[currentPage % 3];
                  // アダプタ一覧に広告を挟む
                  if (NetworkUtils.isNetworkAvailable(context, null)) {
                    itemsList.add(new AdItem(adType, null));
                  }
                }
              }
              final ThemesGson.ThemeInfo item5 = pickupThemesList.get(b);
              item5.campaignInfo = "home";
              itemsList.add(new ThemeItem(
                  6,
                  item5,
                  102,
                  pickupItemSize, b, pickupItemRect.width(), pickupItemRect.height()
              ));
            }
            // The first page ends with a type-7 ad row, then builds a new adapter whose cell size
            // comes from the feature columns and grid margins.
            if (i == START_PAGE) {
              itemsList.add(new AdItem(7, null));
              int marginHorizontal = res.getDimensionPixelSize(R.dimen.theme_grid_margin_horizontal);
              int marginVertical = res.getDimensionPixelSize(R.dimen.theme_grid_margin_vertical);
              final Rect adapterRect = Utf8Processor.computeItemRect(
                  context,
                  recyclerView,
                  res.getInteger(R.integer.theme_feature_columns),
                  marginVertical,
                  marginHorizontal
              );
              BrowseThemesAdapter adapter = new BrowseThemesAdapter(activity, itemsList, adapterRect.width(), adapterRect.height());
              recyclerView.setAdapter(adapter);
              subscribe2("l22", adapter);
              final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
              // The span lookup gets the adapter and all three span sizes plus the full spanCount,
              // so each row type can report how many of the spanCount spans it takes.
              gridLayoutManager.setSpanSizeLookup(new ItemTypeResolver(adapter, newItemSpan, pickupItemSize, featureItemSpan, spanCount));
              final int itemMargin = res.getDimensionPixelSize(R.dimen.spacing);
              // Any old decoration is removed before the new one is added, so spacing is applied
              // once, computed over this page's items and spanCount.
              if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = null;
              }
              itemDecoration = new GridSpacingItemDecoration(itemsList, spanCount, itemMargin);
              recyclerView.addItemDecoration(itemDecoration);
              recyclerView.setLayoutManager(gridLayoutManager);
              attachScrollListener(recyclerView, gridLayoutManager);
              restoreScrollPosition(recyclerView);
            } else {
              // Later pages append to the adapter that page 0 set up, so page 0 must be built
              // before any other page.
              BrowseThemesAdapter adapter = (BrowseThemesAdapter) recyclerView.getAdapter();
              adapter.addItems(itemsList);
            }
            // Whether another page exists follows the pickup list for "A".
            hasNext = json.pickupHasNext;
          }
        }
      }
    } else if (TextUtils.equals(getThemeType(), "B")) {
      final BaseActivity activity = getHostActivity();
      if (activity != null) {
        // "B" never pages: hasNext is false and every call builds a fresh adapter, whatever the
        // index.
        hasNext = false;
        final Context context = activity.getApplicationContext();
        final Resources res = context.getResources();
        final BaseActivity activity2 = getHostActivity();
        if (activity2 != null && !firstActionCompleted) {
          firstActionCompleted = true;
        }
        showProgress();
        final View view2 = getView();
        if (view2 != null) {
          final RecyclerView recyclerView = view2.findViewById(R.id.list);
          if (recyclerView != null) {
            final ArrayList itemsList = new ArrayList();
            final boolean isParentTabSelected = isParentTabSelected();
            // 3 つの列数の最小公倍数をスパン数とする
            int first = getResources().getInteger(R.integer.theme_new_columns);
            int second = getResources().getInteger(R.integer.theme_feature_columns);
            int product = first * second;
            int remainder = first % second;
            int divisor;
            while (true) {
              divisor = second;
              second = remainder;
              if (second == 0) {
                break;
              }
              remainder = divisor % second;
            }
            int lcm = product / divisor;
            int third = getResources().getInteger(R.integer.theme_pickup_columns);
            int product2 = lcm * third;
            int remainder2 = lcm % third;
            int divisor2;
            while (true) {
              divisor2 = third;
              third = remainder2;
              if (third == 0) {
                break;
              }
              remainder2 = divisor2 % third;
            }
            int spanCount = product2 / divisor2;
            if (isParentTabSelected) {
              itemsList.add(new ThemeItem(
                  9,
                  null,
                  100,
                  spanCount, 0, 0, 0
              ));
            }
            // FEATUREメニューを追加
            List<ThemesGson.ThemeInfo> featureList = json.feature;
            // The whole feature list goes into one row built with 105 and 103.
            ThemeItem featureItem = new ThemeItem(
                105,
                103,
                featureList
            );
            itemsList.add(featureItem);
            // NEWメニューを追加
            final Rect halfRect = Utf8Processor.computeItemRect(
                context,
                recyclerView,
                res.getInteger(R.integer.theme_section_columns),
                res.getDimensionPixelSize(R.dimen.theme_preview_width),
                res.getDimensionPixelSize(R.dimen.theme_preview_height)
            );
            // Section cells are shrunk to 80% of the computed rect, truncated to int. For example,
            // 300×400 becomes 240×320.
            int wd2 = (int) (halfRect.width() * 0.8f);
            int ht2 = (int) (halfRect.height() * 0.8f);
            List<ThemesGson.ThemeInfo> newThemesList = json._new;
            itemsList.add(new SectionItem(
                newThemesList,
                context.getString(R.string.hot),
                context.getString(R.string.see_more),
                wd2, ht2
            ));
            // アダプタ一覧に広告を挟む
            if (!isParentTabSelected && NetworkUtils.isNetworkAvailable(context, null)) {
              itemsList.add(new ThemeItem(
                  109,
                  2, null
              ));
            }
            // PICKUPメニューを追加
            List<ThemesGson.ThemeInfo> pickupThemesList = json.pickup;
            itemsList.add(new SectionItem(
                pickupThemesList,
                context.getString(R.string.pick_up),
                context.getString(R.string.see_more),
                wd2, ht2
            ));
            // COLORメニューを追加
            List<ThemesGson.ThemeInfo> featureColorList = json.color;
            // The color row here uses type 110 instead of the 8 used by "A".
            itemsList.add(new AdItem(110, null, featureColorList, 1));
            // アダプタ一覧に広告を挟む
            if (NetworkUtils.isNetworkAvailable(context, null)) {
              ThemeItem bannerItem = new ThemeItem(
                  109,
                  3, null
              );
              itemsList.add(bannerItem);
            }
            int marginHorizontal = res.getDimensionPixelSize(R.dimen.theme_grid_margin_horizontal);
            int marginVertical = res.getDimensionPixelSize(R.dimen.theme_grid_margin_vertical);
            final Rect adapterRect = Utf8Processor.computeItemRect(
                context,
                recyclerView,
                res.getInteger(R.integer.theme_feature_columns),
                marginVertical,
                marginHorizontal
            );
            // The adapter cell size is 90% of the feature-column rect. For example, 200×300
            // becomes 180×270.
            int adapterHeight = (int) (adapterRect.height() * 0.9f);
            int adapterWidth = (int) (adapterRect.width() * 0.9f);
            final BrowseThemesAdapter adapter = new BrowseThemesAdapter(activity, itemsList, adapterWidth, adapterHeight);
            recyclerView.setAdapter(adapter);
            subscribe2("l22", adapter);
            // "B" stacks its sections in a vertical single-column list instead of a span grid.
            final LinearLayoutManager listLayoutManager = new LinearLayoutManager(activity);
            listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(listLayoutManager);
          }
        }
      }
    } else if (TextUtils.equals(getThemeType(), "C")) {
      final BaseActivity activity = getHostActivity();
      if (activity != null) {
        final Context context = activity.getApplicationContext();
        final Resources res = context.getResources();
        final BaseActivity activity2 = getHostActivity();
        if (activity2 != null && !firstActionCompleted) {
          firstActionCompleted = true;
        }
        showProgress();
        final View view2 = getView();
        if (view2 != null) {
          final ArrayList itemsList = new ArrayList();
          final boolean isParentTabSelected = isParentTabSelected();
          // For "C", the spacer, feature row and "hot" header exist only on the first page;
          // spanCount is used only to size the spacer.
          if (i == START_PAGE) {
            // 3 つの列数の最小公倍数をスパン数とする
            int first = getResources().getInteger(R.integer.theme_new_columns);
            int second = getResources().getInteger(R.integer.theme_feature_columns);
            int product = first * second;
            int remainder = first % second;
            int divisor;
            while (true) {
              divisor = second;
              second = remainder;
              if (second == 0) {
                break;
              }
              remainder = divisor % second;
            }
            int lcm = product / divisor;
            int third = getResources().getInteger(R.integer.theme_pickup_columns);
            int product2 = lcm * third;
            int remainder2 = lcm % third;
            int divisor2;
            while (true) {
              divisor2 = third;
              third = remainder2;
              if (third == 0) {
                break;
              }
              remainder2 = divisor2 % third;
            }
            int spanCount = product2 / divisor2;
            if (isParentTabSelected) {
              itemsList.add(new ThemeItem(
                  9,
                  null,
                  100,
                  spanCount, 0, 0, 0
              ));
            }
            // FEATUREメニューを追加
            final List<ThemesGson.ThemeInfo> featureList = json.feature;
            itemsList.add(new ThemeItem(
                105,
                103,
                featureList
            ));
            itemsList.add(new HeaderItem(context.getString(R.string.hot), null));
          }
          // NEWメニューを追加
          final List<ThemesGson.ThemeInfo> newThemesList = json._new;
          final Resources resNewA = context.getResources();
          // Unlike "A", the ad index here is theme_ad_position itself, and the ad needs more than
          // adPosition + 1 new items. The type cycles over {2,3,4}, so page 0 gives 2.
          int adPosition = resNewA.getInteger(R.integer.theme_ad_position);
          int[] adTypeRate = {2, 3, 4};
          for (int a = 0; a < newThemesList.size(); a++) {
            if (newThemesList.size() > adPosition + 1) {
              if (a == adPosition) {
                int inlineAdIndex = currentPage % 3;
                int adType = adTypeRate[inlineAdIndex];
                if (NetworkUtils.isNetworkAvailable(context, null)) {
                  itemsList.add(new ThemeItem(
                      109,
                      adType,
                      null
                  ));
                }
              }
            }
            final ThemesGson.ThemeInfo newItem = newThemesList.get(a);
            newItem.campaignInfo = "home";
            // Each new theme is a full-width row sized to the fragment view's current width, with
            // no span and no height given.
            itemsList.add(new ThemeItem(
                111,
                newItem,
                111,
                0, 0, view2.getWidth(), 0
            ));
          }
          final RecyclerView recyclerView = view2.findViewById(R.id.list);
          if (recyclerView != null) {
            if (i == START_PAGE) {
              itemsList.add(new AdItem(7, null));
              int marginHorizontal = res.getDimensionPixelSize(R.dimen.theme_grid_margin_horizontal);
              int marginVertical = res.getDimensionPixelSize(R.dimen.theme_grid_margin_vertical);
              final Rect adapterRect = Utf8Processor.computeItemRect(
                  context,
                  recyclerView,
                  res.getInteger(R.integer.theme_feature_columns),
                  marginVertical,
                  marginHorizontal
              );
              int adapterHeight = (int) (adapterRect.height() * 0.9f);
              int adapterWidth = (int) (adapterRect.width() * 0.9f);
              BrowseThemesAdapter adapter = new BrowseThemesAdapter(activity, itemsList, adapterWidth, adapterHeight);
              recyclerView.setAdapter(adapter);
              subscribe2("l22", adapter);
              // A single-column grid, so every row takes the full width; no span lookup or
              // decoration is set.
              final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
              recyclerView.setLayoutManager(gridLayoutManager);
              attachScrollListener(recyclerView, gridLayoutManager);
              restoreScrollPosition(recyclerView);
            } else {
              BrowseThemesAdapter adapter = (BrowseThemesAdapter) recyclerView.getAdapter();
              adapter.addItems(itemsList);
            }
            // Whether another page exists follows the new-theme list for "C".
            hasNext = json.newHasNext;
          }
        }
      }
    }

    // Chosen once per instance: the icon shows when Math.random() is below the remote config rate.
    // For example, a rate of 0.3 shows it on about 30% of instances, and a rate of 0 never shows
    // it.
    if (rewardIconVisible == null) {
      final RemoteConfigController rc = RemoteConfigController.getInstance();
      double rate = rc.getDouble("ad_off_reward_theme_home_icon_display_rate");
      rewardIconVisible = Math.random() < rate;
    }
    // When the icon is not chosen, an existing button is hidden and its animation stopped; nothing
    // is created.
    if (!rewardIconVisible) {
      if (rewardButton != null) {
        rewardButton.setVisibility(View.GONE);
        rewardButton.stopAnimation();
      }
    } else {
      final Context context = getContext();
      final ViewGroup rewardIconArea = view.findViewById(R.id.reward_iv_ll);
      RecyclerView listView = view.findViewById(R.id.list);
      // Placement is skipped when the context, the reward area or the list is missing.
      if (context == null || rewardIconArea == null || listView == null) {
        return;
      }

      Resources res = context.getResources();
      String fetchThemeTypeHome = getString(R.string.see_more);

      // Placement is deferred with post, so it runs later on the UI thread instead of inside this
      // build call.
      listView.post(new RewardButtonPlacer(
          this, context, rewardIconArea, res, listView, fetchThemeTypeHome, 0
      ));
    }
  }

  /**
   * Hides the reward button and, when the list's adapter is an AdListAdapter, removes its ad
   * items; used for offline resumes and ClearEvent.
   */
  public final void clearRewardAndRefresh() {
    if (rewardButton != null) {
      rewardButton.setVisibility(View.GONE);
      rewardButton.stopAnimation();
    }
    View view = getView();
    if (view != null) {
      RecyclerView recyclerView = view.findViewById(R.id.list);
      if (recyclerView != null) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof AdListAdapter) {
          AdListAdapter adListAdapter = (AdListAdapter) adapter;
          adListAdapter.removeAdItems();
        }
      }
    }
  }

  @Subscribe
  public void subscribe(@NonNull ClearEvent event) {
    clearRewardAndRefresh();
  }

  /**
   * Called when the header ad is closed: drops the type-9 spacer row that kept the list's first
   * items clear of that ad (it is only at the top when the list was built with the ad shown).
   */
  public final void removeTopMargin() {
    final View view = getView();
    if (view == null) {
      return;
    }
    final RecyclerView recyclerView = view.findViewById(R.id.list);
    // A missing list or adapter leaves nothing to remove.
    final RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
    // Removes only the first row, and only when it reports view type 9, so a second call, or a
    // list built without the spacer, changes nothing.
    if (adapter instanceof AdListAdapter && adapter.getItemCount() > 0 && adapter.getItemViewType(0) == 9) {
      ((AdListAdapter) adapter).removeItem(0);
    }
  }
}
