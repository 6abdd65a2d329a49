/*
 * Runs the launcher's settings screen: it loads the preference XML and, on KitKat and later, hides
 * the "saving_memory" entry. A single change listener is registered in onResume and removed in
 * onPause. While it is registered, known boolean keys are copied through SettingStore and the
 * "home.changed" flag is set. Some keys also clear the shared BitmapCache, and the mCanceled flag
 * can swallow one notification. Taps on keyed preferences open sub-screens, a help page, an
 * inquiry page with device details, or the about dialog. Static helpers fill ListPreference values
 * for other settings screens.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.app.SettingStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.dressup.DressupActivity;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.util.BitmapCache;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * 設定画面のActivityクラス
 */
public class SettingActivity extends PreferenceActivity {

  /** ログ出力用のログタグ */
  private static final String TAG = "HomeSettingActivity";

  /** ヘルプキー */
  private static final String KEY_HELP = "toggle_help";

  /** お問い合わせhandler */
  private static final String KEY_INQUIRY = "toggle_inquiry";

  /** アプリについてhandler */
  private static final String KEY_ABOUT = "toggle_about";

  /** 共有キー */
  private static final String KEY_SHARE = "key_share";

  /** ウィジェット設定キー */
  private static final String KEY_WIDGET = "key_widget";

  /** 設定画面にホームドロワー追加キー */
  private static final String KEY_DRAWER = "preference_screen_key_drawer";

  /** 設定画面にホームスクリーン追加キー */
  private static final String KEY_SCREEN = "preference_screen_key_screen";
  /** ドックバーのショートカットタイトル表示のON/OFF */
  private static final String KEY_DOCKBAR_TOGGLE_SHORTCUT_TITLE =
      "dockbar_toggle_shortcut_title";

  /** ユーザ設定 : ショートカット アクション (ダブルタップ・フリック) */
  private static final String KEY_SHORTCUT_ACTION = "shortcut_action";

  /**
   * 設定変更リスナー。登録と解除で同じインスタンスを使う。
   */
  private SharedPreferences.OnSharedPreferenceChangeListener mListener;

  /**
   * 次の設定変更通知を一度だけ無視するためのフラグ。
   */
  /* package */boolean mCanceled = false;

  /**
   * <pre>
   * key の真偽値を setting のキーで保存し、変更フラグを立てる。
   * </pre>
   *
   * @param context Context
   * @param preferences preferences
   * @param key key
   * @param setting setting
   */
  public static void changeSettings(final Context context,
      final SharedPreferences preferences, final String key, final String setting) {
    // Reads the boolean stored under key, using true when it is absent, and writes it under the
    // setting name, which may differ from the key.
    SettingStore.putBoolean(context, setting, preferences.getBoolean(key, true));

    // Set after every change so that other code reading "home.changed" can tell that settings were
    // modified.
    SettingStore.putBoolean(context, "home.changed", true);
  }

  /**
   * 各設定値の変更を反映する。
   * @param preferences プリファレンス
   * @param key 設定項目のキー
   */
  final void changeSettings(final SharedPreferences preferences, final String key) {

    // "notify_on" is deliberately a no-op, and any key not listed below is also ignored.
    final Context applicationContext = getApplicationContext();
    if ("notify_on".equals(key)) {
      // NOP
    }
    else if ("animation.enabled.item.updating".equals(key)
        ||
        "animation.enabled.item.dragging".equals(key)
        ||
        "animation.enabled.item.moving.restraint".equals(key)
        ||
        "animation.enabled.item.moving.release".equals(key)
        ||
        "animation.enabled.item.item.sorting".equals(key)
        ||
        "animation.enabled.folder.open".equals(key)
        ||
        "animation.enabled.clock.widget".equals(key)
        ||
        "animation.enabled.ads.widget".equals(key)
        ||
        "animation.enabled.screen.show".equals(key)) {
      // These animation keys are stored under the same name they have in the preferences.
      changeSettings(applicationContext, preferences, key, key);
    }
    else if (KEY_DOCKBAR_TOGGLE_SHORTCUT_TITLE.equals(key)) {
      // The underscore key is stored under a dotted name, so "dockbar_toggle_shortcut_title"
      // becomes "dockbar.toggle.shortcut.title".
      changeSettings(applicationContext, preferences, key,
          "dockbar.toggle.shortcut.title");
    }
    else if ("dockbar.toggle.shortcut.frame".equals(key)
        ||
        "dockbar.use.theme.shortcut.icon".equals(key)
        ||
        "saving_memory".equals(key)) {
      changeSettings(applicationContext, preferences, key, key);
      // The cache is cleared after the value is stored, so bitmaps built under the old setting are
      // dropped.
      BitmapCache.getInstance(applicationContext).clear(applicationContext);
    }
    else if ("folder.thumbnail.enabled".equals(key)) {
      changeSettings(applicationContext, preferences, key, key);
      BitmapCache.getInstance(applicationContext).clear(applicationContext);
    }
  }

  /**
   * UTF-8 で URL エンコードする。失敗時は元の値を返す。
   * @param value value
   * @return エンコード後の値
   */
  private static String encode(String value) {
    // Java requires every platform to support UTF-8, so the catch path is practically unreachable.
    // If it were hit, the value would be returned unencoded.
    try {
      value = URLEncoder.encode(value, "utf-8");
    }
    catch (final UnsupportedEncodingException e) {
      Logger.error(TAG, e);
    }
    return value;
  }

  /**
   * Created once and then reused, because unregistering in onPause only works with the same
   * instance that onResume registered.
   */
  private SharedPreferences.OnSharedPreferenceChangeListener getListener() {
    if (mListener != null) {
      return mListener;
    }

    mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

      /**
       * 設定が更新された場合、キャンセルフラグが立っていなければ変更を反映する。
       * @param sharedPreferences プリファレンス
       * @param key 設定項目のキー
       */
      @Override
      public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
          final String key) {
        // A true flag swallows exactly one notification and resets itself, so the next change is
        // applied normally.
        if (mCanceled) {
          mCanceled = false;
          return;
        }

        changeSettings(sharedPreferences, key);
      }
    };
    return mListener;
  }

  /**
   * リストの初期値を設定する
   * @param preferenceActivity Preferenceの親
   * @param key キー
   * @param value 設定値の初期値
   */
  public static void initializePreferenceValue(final PreferenceActivity preferenceActivity,
      final String key, final int value) {

    final ListPreference listPreference =
        (ListPreference) preferenceActivity.getPreferenceScreen().findPreference(key);
    // The cast assumes the key names a ListPreference. The int is stored as its string form, so 2
    // becomes "2".
    listPreference.setValue(String.valueOf(value));
  }

  /**
   * 初期表示画面のインデックスリストを作成する
   * @param preferenceActivity Preferenceの親
   * @param key 設定項目のキー名
   * @param settings Home設定値
   */
  public static void initializeScreenInitialIndexValue(
      final PreferenceActivity preferenceActivity, final String key, final HomeSettings settings) {

    final ListPreference listPreference =
        (ListPreference) preferenceActivity.getPreferenceScreen().findPreference(key);
    // One entry is created per screen, labelled from 1. With a screenCount of 3 the entries and
    // values are "1", "2" and "3".
    final String[] listIndexValues = new String[settings.screenCount];
    for (int i = 0; i < settings.screenCount; i++) {
      listIndexValues[i] = String.valueOf(i + 1);
    }
    listPreference.setEntries(listIndexValues);
    listPreference.setEntryValues(listIndexValues);
    // defaultScreen is zero-based, so 0 selects entry "1".
    listPreference.setValue(String.valueOf(settings.defaultScreen + 1));
  }

  private void inquiryHelp() {
    // メニュー画面を開く
    final String url = SettingStore.apiPageUrl(getApplicationContext(), "/app/page/menu");
    // Opens the menu page URL in DressupActivity with the "menu" extra.
    DressupActivity.launchWithExtras(this, "menu", null, url);
  }

  /**
   * お問い合わせを開く。<br>
   * @param context Context
   * @param board テーマ
   * @param brand 件名
   */
  public static void inquiryInquiry(final Context context, final String board,
      final String brand) {
    // お問い合わせ画面を開く
    final StringBuilder builder = new StringBuilder(SettingStore.apiPageUrl(context, "/app/contact"));
    // Each parameter is appended with a leading "&" and URL-encoded. The SDK level is added raw
    // because it is an integer.
    builder.append("&version=").append(encode(SettingAboutDialog.getVersionName(context)));
    builder.append("&board=").append(encode(android.os.Build.BOARD));
    builder.append("&brand=").append(encode(android.os.Build.BRAND));
    builder.append("&os=").append(encode(android.os.Build.VERSION.RELEASE));
    builder.append("&sdk=").append(android.os.Build.VERSION.SDK_INT);
    // The brand argument is sent as "subject" and the board argument as "theme".
    builder.append("&subject=").append(encode(brand));
    builder.append("&theme=").append(encode(board));
    DressupActivity.launchWithExtras(context, "none", null, builder.toString());
  }

  /**
   * @param savedInstanceState Bundle
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_menu_preference);
    addPreferencesFromResource(R.xml.menu_setting);
    // From KitKat on, the "saving_memory" entry is removed from the screen, though changeSettings
    // still handles that key.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Preference preference = findPreference("saving_memory");
      getPreferenceScreen().removePreference(preference);
    }
  }

  /**
   * @see android.app.Activity#onPause()
   */
  @Override
  protected void onPause() {
    super.onPause();
    // While paused, changes made elsewhere, such as in sub-screens, do not reach this listener.
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(
        getListener());
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("deprecation")
  @Override
  public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen,
      final Preference preference) {
    if (preference != null) {
      // Preferences without a key go straight to the default handling, which also keeps the equals
      // calls below from running on null.
      if (preference.getKey() == null) {
        return super.onPreferenceTreeClick(preferenceScreen, preference);
      }
      if (preference.getKey().equals(KEY_HELP)) {
        // ヘルプ選択時の処理
        inquiryHelp();
      }
      else if (preference.getKey().equals(KEY_INQUIRY)) {
        // お問い合わせ選択時の処理
        inquiryInquiry(getApplicationContext(), "", "");
      }
      else if (preference.getKey().equals(KEY_ABOUT)) {
        // アプリについて選択時の処理
        SettingAboutDialog.create(getLayoutInflater());
      }
      else if (preference.getKey().equals(KEY_SHORTCUT_ACTION)) {
        // 設定画面にショートカット アクション (ダブルタップ・フリック)
        SettingActionActivity.start(this);
      }
      else if (preference.getKey().equals(KEY_WIDGET)) {
        // Widgetメニュー選択時の処理
        SettingWidgetActivity.start(this);
      }
      else if (preference.getKey().equals(KEY_SHARE)) {
        // SNS共有メニュー選択時の処理
        SettingShareActivity.start(this);
      }
      else if (preference.getKey().equals(KEY_DRAWER)) {
        // ホームドロワーメニュー選択時の処理
        SettingDrawerActivity.start(this);
      }
      else if (preference.getKey().equals(KEY_SCREEN)) {
        // ホームスクリーンメニュー選択時の処理
        SettingScreenActivity.start(this);
      }
    }
    // Handled keys also fall through to the superclass, and its result is returned.
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }

  /**
   * @see android.app.Activity#onResume()
   */
  @Override
  protected void onResume() {
    super.onResume();
    // Registering in onResume pairs with the removal in onPause, so the listener is active only
    // while this screen is in the foreground.
    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(
        getListener());
  }
}
