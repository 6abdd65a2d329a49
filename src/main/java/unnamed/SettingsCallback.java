/*
 * Applies a parsed server response by type: type 0 is a settings payload, and any other type
 * carries a country code. For type 0 it saves the theme icon id and installs new shortcuts into
 * Realm when the activity check allows. It caches the ad and recommendation sections as JSON
 * preferences and builds the recommended folder, whose reordering runs through RxJava: the work
 * runs on the io scheduler and its result is consumed on the main thread.
 */
package unnamed;

import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutFactory;
import android.content.ComponentName;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.AddShortcutsGson;
import jp.co.evbelio.android.launcher.model.gson.AdsFrameGson;
import jp.co.evbelio.android.launcher.model.gson.AdsPlushomeGson;
import jp.co.evbelio.android.launcher.model.gson.CountryGson;
import jp.co.evbelio.android.launcher.model.gson.RecommendGson;
import jp.co.evbelio.android.launcher.model.gson.RegularActionGson;

import okhttp3.Call;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SettingsCallback extends GsonCallback {
  public final int type;
  public final Context context;

  public SettingsCallback(TypeToken typeToken, Context context, int type) {
    super(typeToken);
    this.type = type;
    this.context = context;
  }

  @Override
  public final void handleFailure(Call call, IOException e) {
  }

  @Override
  public final void onResponse(Object object) {
    switch (type) {
      case 0:
        RegularActionGson result = (RegularActionGson) object;
        if (result != null) {
          // A null or empty icon id is stored as "" so the key is always overwritten.
          String icon = TextUtils.isEmpty(result.currentThemeIconId) ? "" : result.currentThemeIconId;
          PrefUtils.putString(context, R.string.key_current_theme_icon_id, icon);
          // ショートカット
          AddShortcutsGson prevAddShortcutsGson = result.shortcuts;
          if (prevAddShortcutsGson != null && prevAddShortcutsGson.result != null) {
            // Shortcuts are installed only when no Resources are found for the stored package name
            // (own package by default) or ByteUtils.containsActivities rejects them against the
            // saved activity names.
            HashSet activityNameSet = ByteUtils.loadActivityNames(context);
            String packageName = context.getPackageName();
            String activityName = PreferenceHelper.get(context).getString(context.getString(R.string.key_packagemanager_newinstall_device), packageName);
            Resources resources = (Resources) AppHelper2.getInstance(context).getSource(activityName).secondary;
            if (resources == null || !ByteUtils.containsActivities(context, resources, activityName, activityNameSet)) {
              Realm.init(context);
              String newVersionKey = context.getString(R.string.key_shortcuts_newversion_number);
              // Entries whose update_at is not above this stored number (0 if never saved) were
              // installed before and are skipped.
              int newVersionNo = PreferenceHelper.get(context).getInt(newVersionKey, 0);
              int newestSaved = newVersionNo;
              // The Realm instance is closed when the block ends; any exception, including a
              // non-numeric update_at, ends the loop and is swallowed, skipping the remaining
              // entries.
              try (Realm realm = Realm.getDefaultInstance()) {
                for (int i = 0; i < prevAddShortcutsGson.result.size(); i++) {
                  AddShortcutsGson.Result gsonResult = prevAddShortcutsGson.result.get(i);
                  int lastUpdate = Integer.parseInt(String.valueOf(gsonResult.update_at));
                  if (lastUpdate <= newVersionNo) {
                    continue;
                  }

                  String protocol = gsonResult.protocol;
                  String url = gsonResult.url;
                  String image_url = gsonResult.image_url;
                  String name = gsonResult.name;
                  int screen_no = gsonResult.screen_no;
                  int col_index = gsonResult.col_index;
                  int row_index = gsonResult.row_index;

                  Intent intent;
                  // http and https links become intents from IntentFactory; any other protocol
                  // treats url as an activity class inside this app's own package.
                  if ("http".equals(protocol) || "https".equals(gsonResult.protocol)) {
                    intent = IntentFactory.create(context, protocol, url);
                  } else {
                    ComponentName componentName = new ComponentName(context.getPackageName(), gsonResult.url);
                    intent = new Intent();
                    intent.setComponent(componentName);
                  }

                  // Placed on page screen_no at (col_index, row_index), or the nearest free cell there, with
                  // the icon fetched from image_url ("" when it can't be had).
                  realm.executeTransaction(new AddShortcutTransaction(null, screen_no, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment", col_index, row_index, 1, 1, new boolean[1], intent, name, ScreenShortcutFactory.saveIconAndGetIconFileName(context, image_url), new String[1]));
                  // The newest number so far is saved after each entry's transaction, so neither a
                  // failure later in the list nor an older entry after a newer one reinstalls any.
                  newestSaved = Math.max(newestSaved, lastUpdate);
                  PrefUtils.putInt(context, R.string.key_shortcuts_newversion_number, newestSaved);
                }
              } catch (Exception ignore) {
              }
            }
          }
          // 広告枠
          AdsFrameGson adsFrameGson = result.ads;
          // Each of the three ad sections is saved as Gson JSON only when both it and its inner
          // list are present, so a missing section keeps its earlier stored value.
          if (adsFrameGson != null && adsFrameGson.ads != null) {
            PrefUtils.putString(context, R.string.key_ads_layout_data_plushomecom, new com.google.gson.Gson().toJson(adsFrameGson));
          }
          // 広告情報
          AdsPlushomeGson adsPlushomeGson = result.adsPlushome;
          if (adsPlushomeGson != null && adsPlushomeGson.result != null) {
            PrefUtils.putString(context, R.string.key_ads_layout_plushome_data, new com.google.gson.Gson().toJson(adsPlushomeGson));
          }
          // テーマのおすすめ広告
          RecommendGson themeRecommendGson = result.adsTheme;
          if (themeRecommendGson != null && themeRecommendGson.result != null) {
            PrefUtils.putString(context, R.string.key_theme_ads_data, new com.google.gson.Gson().toJson(themeRecommendGson));
          }
          // おすすめショートカット
          AddShortcutsGson addShortcutsGson = result.shortcutsRecommendFolder;
          RecommendFolderManager manager = new RecommendFolderManager(context);
          // When no folder exists yet but folder data is already stored, onResponse returns here,
          // and the recommended-theme JSON below is not written.
          if (!manager.hasFolder() && !TextUtils.isEmpty(PrefUtils.getString(manager.context, R.string.key_recommend_folder_data, ""))) {
            return;
          }
          // A null pair means no folder change; otherwise first is the new order and second the
          // entries to edit.
          Pair diyEditTarget = ShortcutInstaller.createRecommendFolder(context, addShortcutsGson, true);
          if (diyEditTarget != null) {
            int newOrder = (int) diyEditTarget.first;
            List editTargets = (List) diyEditTarget.second;
            // An existing folder is updated by FolderTask and reordered by OrderConsumer; without
            // one, PageTask places the entries on a page first.
            if (manager.hasFolder()) {
              FolderTask task = new FolderTask(manager, editTargets, false, 27);
              Maybe observable = Maybe.fromCallable(task).subscribeOn(Schedulers.io());
              Scheduler scheduler = AndroidSchedulers.mainThread();
              OrderConsumer consumer = new OrderConsumer(newOrder, 8, manager);
              try {
                observable.observeOn(scheduler).subscribe(consumer);
              } catch (NullPointerException e) {
                throw e;
              } catch (Throwable e) {
                // subscribe only attaches the pipeline, so these handlers see setup failures
                // alone: a NullPointerException is rethrown as is, and anything else is wrapped in
                // a new NullPointerException.
                throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
              }
            } else {
              int page = PrefUtils.getInt(manager.context, R.string.key_total_page, R.integer.device_grid_total_page_number);
              int maxMainPageCount = manager.context.getResources().getInteger(R.integer.device_grid_main_page_number);
              // The target page is the main page number, capped at page - 1: e.g. 3 pages and main
              // page 5 give 2.
              if (maxMainPageCount >= page) {
                maxMainPageCount = page - 1;
              }
              PageTask task = new PageTask(manager, editTargets, maxMainPageCount, 9);
              Maybe observable = Maybe.fromCallable(task).subscribeOn(Schedulers.io());
              Scheduler scheduler = AndroidSchedulers.mainThread();
              PageOrderConsumer consumer = new PageOrderConsumer(maxMainPageCount, newOrder, manager);
              try {
                observable.observeOn(scheduler).subscribe(consumer);
              } catch (NullPointerException e) {
                throw e;
              } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
              }
            }
            // Saved only after the folder work has been started, and only when
            // createRecommendFolder returned a pair.
            PrefUtils.putString(context, R.string.key_recommend_theme_json,
              new com.google.gson.Gson().toJson(addShortcutsGson, AddShortcutsGson.class));
          }
        }
        break;
      default:
        // A null payload leaves the stored country code unchanged.
        CountryGson gson = (CountryGson) object;
        if (gson != null) {
          PrefUtils.putString(context, R.string.key_c_code, gson.code);
        }
        break;
    }
  }
}
