/*
 * Prepares launcher state each time the application process starts. onCreate first makes sure the
 * version-2 data shift has succeeded. On the first launch only, it then seeds pages, home items,
 * the theme choice, widgets and shortcuts. On every start it runs ModelUpdater when the version
 * code has grown, resets the animation preferences for upgrades from 2110 or below, points each
 * theme part at the stored theme package, and assigns an app-store layout group while none is
 * stored. Progress is kept in SettingStore keys, which later starts read back so that finished
 * work is skipped.
 */
package jp.co.evbelio.android.launcher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;

import java.security.SecureRandom;
import java.util.List;
import java.util.Timer;

import jp.co.evbelio.android.launcher.appstore.AppStoreActivity;
import jp.co.evbelio.android.launcher.dressup.ThemeHelper;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.launcher.model.db.ModelInitializer;
import jp.co.evbelio.android.launcher.model.db.ModelShifter;
import jp.co.evbelio.android.launcher.model.db.ModelUpdater;
import jp.co.evbelio.android.launcher.util.BitmapCache;
import jp.co.evbelio.android.launcher.util.PackageUtils;
import jp.co.evbelio.android.plushome.lib.util.Logger;

public class LauncherApplication extends Application
{
  /**
   * Adds one item of type 5 with widgetId 1002 to the default screen, inside container -100, at
   * the last column and the second-to-last row. Example: a grid with 4 columns and 5 rows gives
   * col 3 and row 3. A database failure is logged and the item is not added.
   */
  private static void addDefaultWidget(Context paramContext)
  {
    HomeItem localHomeItem = new HomeItem();
    HomeSettings localHomeSettings = HomeSettings.getInstance(paramContext);
    localHomeItem.type = 5;
    localHomeItem.screen = localHomeSettings.defaultScreen;
    localHomeItem.col = (-1 + localHomeSettings.colSize);
    localHomeItem.row = (-2 + localHomeSettings.rowSize);
    localHomeItem.container = -100;
    localHomeItem.widgetId = 1002;
    DatabaseOpenHelper localDatabaseOpenHelper = DatabaseOpenHelper.getInstance(paramContext);
    try
    {
      localDatabaseOpenHelper.getDao(HomeItem.class).create(localHomeItem);
      return;
    }
    catch (Throwable localThrowable)
    {
      Logger.error("LauncherApplication", localThrowable);
    }
  }

  /**
   * Writes the value both through SettingStore.putBoolean and to the default SharedPreferences. An OutOfMemoryError
   * during commit is logged and gc is requested, so the default-preference copy may be missing.
   */
  private static void saveBooleanPref(Context paramContext, String paramString, boolean paramBoolean)
  {
    SettingStore.putBoolean(paramContext, paramString, paramBoolean);
    SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(paramContext).edit();
    localEditor.putBoolean(paramString, paramBoolean);
    try
    {
      localEditor.commit();
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      Logger.error("LauncherApplication", localOutOfMemoryError);
      System.gc();
    }
  }

  public void onCreate()
  {
    super.onCreate();
    Context localContext1 = getApplicationContext();
    int i;
    // Because of the "version2.shifted" flag, ModelShifter.shiftTo2 is called on each start until
    // it returns true once. While it fails, i stays 0 and the first-launch block is skipped for
    // that start.
    if (SettingStore.getBoolean(localContext1, "version2.shifted", false))
      i = 1;
    else if (!ModelShifter.shiftTo2(localContext1))
      i = 0;
    else
    {
      SettingStore.putBoolean(localContext1, "version2.shifted", true);
      i = 1;
    }
    Context localContext2;
    if (i != 0)
    {
      localContext2 = getApplicationContext();
      // "initialLaunch" defaults to true, so a fresh install takes the else branch. Later starts
      // only set "wallpaper.initialed" once the wallpaper explanation flag has become false.
      if (!SettingStore.getBoolean(localContext2, "initialLaunch", true))
      {
        if (!SettingStore.getBoolean(localContext2, "WALLPAPER_FIRST_EXPLANATION", true))
          SettingStore.putBoolean(localContext2, "wallpaper.initialed", true);
      }
      else
      {
        // The home starts with three pages, and index 1 is the initial page.
        SettingStore.putInt(localContext2, "screen.page.initial.size", 3);
        SettingStore.putInt(localContext2, "screen.page.initial.index", 1);
        ModelInitializer.initialize(localContext2);
        List<ResolveInfo> localList = PackageUtils.queryThemes(localContext2.getPackageManager());
        // The scan runs 7.5 seconds later on a non-daemon timer thread, using the same theme list.
        new Timer(false).schedule(new ThemeScanTask(localList, localContext2), 7500L);
        // i is reused here to hold the theme count, which is 0 when the query returns null.
        if (localList == null)
          i = 0;
        else
          i = localList.size();
        SettingStore.putInt(localContext2, "initial.theme.size", i);
        // With no themes, a default widget is added, but only when the device language is
        // Japanese. Otherwise the last entry in the list becomes the theme package, if it names a
        // package.
        if ((localList == null) || (localList.size() == 0))
        {
          if (OldHelpers.isJapaneseLanguage(localContext2))
            addDefaultWidget(localContext2);
        }
        else
        {
          ResolveInfo localResolveInfo = localList.get(-1 + localList.size());
          if ((localResolveInfo.activityInfo != null) && (!TextUtils.isEmpty(localResolveInfo.activityInfo.packageName)))
            ThemeHelper.setThemePackage(localContext2, "themePackageName", localResolveInfo.activityInfo.packageName);
        }
        // Each optional plus-widget is added only if allowed: 1003 goes one page to the right of
        // the default screen and 1005 one page to the left.
        if (ModelInitializer.canAddWidgetAds(localContext2))
          ModelInitializer.addPlusWidget(localContext2, 1 + HomeSettings.getInstance(localContext2).defaultScreen, 1, 1003, false);
        if (ModelInitializer.canAddWidgetColumns(localContext2))
          ModelInitializer.addPlusWidget(localContext2, -1 + HomeSettings.getInstance(localContext2).defaultScreen, 1, 1005, false);
        try
        {
          Dao localDao = DatabaseOpenHelper.getInstance(localContext2).getDao(HomeItem.class);
          int j = HomeSettings.getInstance(localContext2).defaultScreen;
          // Both shortcuts go on the page left of the default screen and use this app's package. A
          // failure here loses only the shortcuts, and the rest of the setup goes on.
          ModelInitializer.addShortcutItem(localContext2, localDao, j - 1, 3, 3, localContext2.getPackageName(), "playstore");
          if (!ModelInitializer.isExcludeThemesAds(localContext2))
            ModelInitializer.addShortcutItem(localContext2, localDao, j - 1, 2, 3, localContext2.getPackageName(), AppStoreActivity.class.getName());
        }
        catch (Throwable localThrowable1)
        {
          Logger.error("LauncherApplication", localThrowable1);
        }
        // With a Japan locale and columns excluded, the search engine is set to a key read from
        // string resources.
        if ((OldHelpers.isJapanLocale()) && (ModelInitializer.isExcludeThemesColumns(localContext2)))
          SettingStore.putString(localContext2, "search.engine", localContext2.getString(R.string.menu_setting_search_engine_key_yahoo));
        SettingStore.putString(localContext2, "installed.date", Long.toString(System.currentTimeMillis()));
        SettingStore.putInt(localContext2, "installed.versioncode", OldHelpers.getVersionCode(localContext2));
        // This flag is written last, so if the process dies earlier in the block, the whole
        // first-launch setup runs again on the next start.
        SettingStore.putBoolean(localContext2, "initialLaunch", false);
      }
    }
    // This part runs on every start, even when the shift failed.
    localContext2 = getApplicationContext();
    // A missing key reads as 0, so a fresh install runs ModelUpdater from 0 up to the current
    // code.
    int k = SettingStore.getInt(localContext2, "last.updated.versioncode", 0);
    int m = OldHelpers.getVersionCode(localContext2);
    String str2 = "lastVersionCode:" + k;
    String str3 = "newVersionCode:" + m;
    if ((m > k) && (m >= 0))
    {
      ModelUpdater.update(localContext2, k, m);
      // An upgrade from 2110 or below resets all nine animation flags. If "toggle.animation" is
      // true, they are all on for ICE_CREAM_SANDWICH or newer and only some are on for older
      // releases; if it is false, they are all off. Example: last code 2100, API 15 and toggle
      // true set all nine to true.
      if (k <= 2110)
        if (SettingStore.getBoolean(localContext2, "toggle.animation", true))
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
          {
            saveBooleanPref(localContext2, "animation.enabled.item.updating", true);
            saveBooleanPref(localContext2, "animation.enabled.item.dragging", true);
            saveBooleanPref(localContext2, "animation.enabled.item.moving.restraint", true);
            saveBooleanPref(localContext2, "animation.enabled.item.moving.release", true);
            saveBooleanPref(localContext2, "animation.enabled.item.item.sorting", true);
            saveBooleanPref(localContext2, "animation.enabled.folder.open", true);
            saveBooleanPref(localContext2, "animation.enabled.screen.show", true);
            saveBooleanPref(localContext2, "animation.enabled.clock.widget", true);
            saveBooleanPref(localContext2, "animation.enabled.ads.widget", true);
          }
          else
          {
            saveBooleanPref(localContext2, "animation.enabled.item.updating", false);
            saveBooleanPref(localContext2, "animation.enabled.item.dragging", false);
            saveBooleanPref(localContext2, "animation.enabled.item.moving.restraint", true);
            saveBooleanPref(localContext2, "animation.enabled.item.moving.release", false);
            saveBooleanPref(localContext2, "animation.enabled.item.item.sorting", true);
            saveBooleanPref(localContext2, "animation.enabled.folder.open", true);
            saveBooleanPref(localContext2, "animation.enabled.screen.show", true);
            saveBooleanPref(localContext2, "animation.enabled.clock.widget", true);
            saveBooleanPref(localContext2, "animation.enabled.ads.widget", false);
          }
        else
        {
          saveBooleanPref(localContext2, "animation.enabled.item.updating", false);
          saveBooleanPref(localContext2, "animation.enabled.item.dragging", false);
          saveBooleanPref(localContext2, "animation.enabled.item.moving.restraint", false);
          saveBooleanPref(localContext2, "animation.enabled.item.moving.release", false);
          saveBooleanPref(localContext2, "animation.enabled.item.item.sorting", false);
          saveBooleanPref(localContext2, "animation.enabled.folder.open", false);
          saveBooleanPref(localContext2, "animation.enabled.screen.show", false);
          saveBooleanPref(localContext2, "animation.enabled.clock.widget", false);
          saveBooleanPref(localContext2, "animation.enabled.ads.widget", false);
        }
      // Storing the new code makes the update and the reset run once per version increase. A code
      // that is not greater than the stored one skips both.
      SettingStore.putInt(localContext2, "last.updated.versioncode", m);
    }
    ThemeHelper.setThemePackage(localContext2, "themePackageName", localContext2.getPackageName());
    // The stored theme name is read back and applied to every theme part key below. An unset key
    // gives an empty string.
    String str1 = SettingStore.getString(localContext2, "themePackageName", "");
    ThemeHelper.setThemePackage(localContext2, "theme_dockbar", str1);
    ThemeHelper.setThemePackage(localContext2, "theme_drawer", str1);
    ThemeHelper.setThemePackage(localContext2, "theme_icon_style", str1);
    ThemeHelper.setThemePackage(localContext2, "theme_icon_frame", str1);
    ThemeHelper.setThemePackage(localContext2, "theme_menu_style", str1);
    ThemeHelper.setThemePackage(localContext2, "theme_screen", str1);
    ThemeHelper.setThemePackage(localContext2, "theme_widget_clock", str1);
    ThemeHelper.setThemePackage(localContext2, "theme_widget_search", str1);
    ThemeHelper.setThemePackage(localContext2, "theme_widget_ads", str1);
    // SecureRandom draws 0 or 1: 0 picks "market_grid3_admob" and 1 picks "market_grid3_only".
    // Once a group is stored, later starts keep it, because the value no longer equals "NoTest".
    if ("NoTest".equals(SettingStore.getString(localContext2, "abtest.appstore.layout", "NoTest")))
    {
      SecureRandom localSecureRandom = new SecureRandom();
      i = localSecureRandom.nextInt(2);
      String str = "next:" + i;
      switch (i)
      {
      default:
        str = "market_grid3_only";
        break;
      case 0:
        str = "market_grid3_admob";
        break;
      case 1:
        str = "market_grid3_only";
      }
      SettingStore.putString(localContext2, "abtest.appstore.layout", str);
    }
  }

  /**
   * The bitmap cache is cleared before the low-memory call is passed on to the superclass.
   */
  public void onLowMemory()
  {
    Context localContext = getApplicationContext();
    BitmapCache.getInstance(localContext).clear(localContext);
    super.onLowMemory();
  }

  public void onTerminate()
  {
    super.onTerminate();
  }
}
