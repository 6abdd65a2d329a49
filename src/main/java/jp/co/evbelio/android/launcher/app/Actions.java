/*
 * Keeps the mapping between action keys and the apps that can serve them. Candidate components,
 * keyword lists and the lookup from a package/class entry to its action are built lazily from
 * resource arrays, while the component a user chose for an action is kept in preferences.
 * loadComponentNames prefers that saved choice and falls back to the installed candidates, and
 * extractByKeywords widens a search by matching name substrings. loadTitle maps action keys to
 * display titles through a cache. One process-wide instance holds the application context, and
 * each lookup that needs the maps runs initialization first.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * アクション処理。
 */
public final class Actions {

	public static final String TAG = Actions.class.getName();

	/**
	 * Created once by getInstance; because that method is synchronized, callers on different
	 * threads, such as the computation thread used by ActionClickListener and the main thread, get
	 * the same instance.
	 */
	private static Actions sInstance = null;

	/**
	 * インスタンスを取得する。
	 *
	 * @param context コンテキスト
	 * @return インスタンス
	 */
	public static synchronized Actions getInstance(final Context context) {
		if (sInstance == null) {
			// The application context is stored so the singleton does not hold an activity.
			sInstance = new Actions(context.getApplicationContext());
		}
		return sInstance;
	}

	private final Context mContext;
	/**
	 * Action name to its installed candidate components, kept in resource array order without
	 * duplicates.
	 */
	private final Map<String, List<ComponentName>> mNames;
	/**
	 * Raw resource entry of the form package/class, with any {packageName} placeholder left as
	 * written, to its action name.
	 */
	private final Map<String, String> mActions;
	/**
	 * Action name to keyword substrings; actions registered with keyword array 0 have no entry.
	 */
	private final Map<String, String[]> mKeywords;
	/**
	 * Cache filled by loadTitle; only non-empty titles are stored, and initializeTitles empties
	 * it.
	 */
	private final Map<String, String> mTitles;

	private Actions(final Context context) {
		Log.d(TAG);
		mContext = context;
		mNames = new HashMap<>();
		mActions = new HashMap<>();
		mKeywords = new HashMap<>();
		mTitles = new HashMap<>();
	}

	/**
	 * コンポーネント名を読み込む。
	 * 読み込むコンポーネント名は、保存されていたらそれを返す。
	 * 保存されていないならそのアクションに該当するコンポーネント名を取得し、そのうちの 1 つを返す。
	 *
	 * @param action アクション
	 * @return コンポーネント名
	 */
	public ComponentName loadComponentName(final String action) {
		// Returns the saved choice, or else the first installed candidate in resource order, and
		// null when the action has neither.
		final List<ComponentName> names = loadComponentNames(action);
		if (names.size() == 0) {
			return null;
		}
		return names.get(0);
	}

	/**
	 * コンポーネント名を読み込む。
	 * 保存されていたら、それだけを返す。
	 * そうでないなら、そのアクション文字列に一致するコンポーネント名の一覧を返す。
	 *
	 * @param action アクション
	 * @return コンポーネント名の一覧
	 */
	@NonNull
	public List<ComponentName> loadComponentNames(final String action) {
		// A non-empty preference value means the user picked a component earlier, and it takes
		// priority over all built-in candidates.
		final String compositeKey = Pref.s(mContext, action);
		if (TextUtils.isEmpty(compositeKey)) {
			initializeIfNecessary();
			// The list returned is the one stored in mNames, so changes made by a caller would
			// alter the cache.
			List<ComponentName> names = mNames.get(action);
			if (names == null) {
				names = new ArrayList<>(0);
			}
			return names;
		}
		// The saved string is split back into the package and class that saveComponentName joined,
		// and the result is a fresh one-element list.
		final String[] components = CompositeKey.split(compositeKey, 2);
		final List<ComponentName> names = new ArrayList<>(1);
		names.add(new ComponentName(components[0], components[1]));
		return names;
	}

	/**
	 * コンポーネント名を保存する。
	 *
	 * @param action アクション
	 * @param name コンポーネント名
	 */
	public void saveComponentName(final String action, final ComponentName name) {
		// Overwrites any earlier choice for the action; this composite key is what
		// loadComponentNames reads back.
		Pref.set(mContext, action, CompositeKey.join(name.getPackageName(), name.getClassName()));
	}

	/**
	 * パッケージ名とクラス名の文字列に対応するアクションを読み込む。
	 *
	 * @param action パッケージ名とクラス名の文字列
	 * @return アクション
	 */
	public String loadAction(final String action) {
		// The key is the raw resource array entry, so a lookup matches only the same package/class
		// text, including a literal {packageName} placeholder.
		initializeIfNecessary();
		return mActions.get(action);
	}

	/**
	 * 指定されたアクションに含まれるキーワードに応じてリゾルブ情報を抽出する。
	 *
	 * @param action アクション
	 * @param infos リゾルブ情報の一覧
	 * @return 抽出したリゾルブ情報の一覧
	 */
	@NonNull
	public List<ResolveInfo> extractByKeywords(final String action, final List<ResolveInfo> infos) {
		// Returns a fresh list, empty for actions without keywords; each input entry is added at
		// most once, in input order.
		initializeIfNecessary();
		final String[] keywords = mKeywords.get(action);
		if (keywords == null) {
			return new ArrayList<>(0);
		}
		final List<ResolveInfo> resolveInfos = new ArrayList<>();
		for (final ResolveInfo info : infos) {
			final ActivityInfo activity = info.activityInfo;
			for (final String keyword : keywords) {
				// A case-sensitive substring test: keyword calc matches the package
				// com.example.calculator as well as a class name containing calc. The break keeps
				// an entry from being added once per matching keyword.
				if (activity.packageName.contains(keyword) || activity.name.contains(keyword)) {
					// マッチしたものは、それでこの ResolveInfo の処理を終了する
					resolveInfos.add(info);
					break;
				}
			}
		}
		return resolveInfos;
	}

	/**
	 * タイトルを読み込む。
	 *
	 * @param context コンテキスト
	 * @param action アクション
	 * @return タイトル
	 */
	public String loadTitle(final Context context, final String action) {
		// A null or empty action gives an empty title without touching the cache.
		if (TextUtils.isEmpty(action)) {
			return "";
		}
		final String cached = mTitles.get(action);
		if (!TextUtils.isEmpty(cached)) {
			return cached;
		}
		String title = "";
		// Actions not listed in this chain, including several that have candidate components such
		// as the browser, get an empty title.
		if (TextUtils.equals(action, context.getString(R.string.action_drawer))) {
			title = context.getString(R.string.all_apps);
		} else if (TextUtils.equals(action, context.getString(R.string.action_device_setting))) {
			title = context.getString(R.string.device_setting);
		} else if (TextUtils.equals(action, context.getString(R.string.action_change_theme))) {
			title = context.getString(R.string.search_theme);
		} else if (TextUtils.equals(action, context.getString(R.string.action_my_theme))) {
			title = context.getString(R.string.my_themes);
		} else if (TextUtils.equals(action, context.getString(R.string.action_theme_store))) {
			title = context.getString(R.string.themes);
		} else if (TextUtils.equals(action, context.getString(R.string.action_manner))) {
			title = context.getString(R.string.manner);
		} else if (TextUtils.equals(action, context.getString(R.string.action_wifi))) {
			title = context.getString(R.string.wifi_setting);
		} else if (TextUtils.equals(action, context.getString(R.string.action_battery))) {
			title = context.getString(R.string.energy_saving_setting);
		} else if (TextUtils.equals(action, context.getString(R.string.action_profile))) {
			title = context.getString(R.string.profile);
		} else if (TextUtils.equals(action, context.getString(R.string.action_memo))) {
			title = context.getString(R.string.memo);
		} else if (TextUtils.equals(action, context.getString(R.string.action_weather))) {
			title = context.getString(R.string.weather);
		} else if (TextUtils.equals(action, context.getString(R.string.action_add_home))) {
			title = context.getString(R.string.home_add);
		} else if (TextUtils.equals(action, context.getString(R.string.action_home_setting))) {
			title = context.getString(R.string.home_setting);
		} else if (TextUtils.equals(action, context.getString(R.string.action_menu))) {
			title = context.getString(R.string.menu);
		} else if (TextUtils.equals(action, context.getString(R.string.action_search))) {
			title = context.getString(R.string.search);
		} else if (TextUtils.equals(action, context.getString(R.string.action_app_search))) {
			title = context.getString(R.string.app_search);
		} else if (TextUtils.equals(action, context.getString(R.string.action_alarm))) {
			title = context.getString(R.string.alarm);
		} else if (TextUtils.equals(action, context.getString(R.string.action_calc))) {
			title = context.getString(R.string.calc);
		} else if (TextUtils.equals(action, context.getString(R.string.action_calender))) {
			title = context.getString(R.string.calender);
		} else if (TextUtils.equals(action, context.getString(R.string.action_call))) {
			title = context.getString(R.string.phone);
		} else if (TextUtils.equals(action, context.getString(R.string.action_camera))) {
			title = context.getString(R.string.camera);
		} else if (TextUtils.equals(action, context.getString(R.string.action_gallery))) {
			title = context.getString(R.string.gallery);
		} else if (TextUtils.equals(action, context.getString(R.string.action_mail))) {
			title = context.getString(R.string.mail);
		} else if (TextUtils.equals(action, context.getString(R.string.action_map))) {
			title = context.getString(R.string.map);
		} else if (TextUtils.equals(action, context.getString(R.string.action_play_store))) {
			title = context.getString(R.string.play_store);
		} else if (TextUtils.equals(action, HomeSelectActivity.class.getName())) {
			title = context.getString(R.string.select_home);
		} else if (TextUtils.equals(action, context.getString(R.string.impression_icon))) {
			title = context.getString(R.string.post_impressions);
		} else if (TextUtils.equals(action, context.getString(R.string.default_theme_icon_v2))) {
			title = context.getString(R.string.base_theme);
		} else if (TextUtils.equals(action, context.getString(R.string.action_guide))) {
			title = context.getString(R.string.guide);
		} else if (TextUtils.equals(action, context.getString(R.string.action_restart))) {
			title = context.getString(R.string.restart);
		}
		// Empty results are not cached, so an unknown action goes through the whole chain on every
		// call.
		if (!TextUtils.isEmpty(title)) {
			mTitles.put(action, title);
		}
		return title;
	}

	private synchronized void initializeIfNecessary() {
		// The build runs again whenever any of the three maps is empty; if no candidate in any
		// array is installed, mNames and mActions stay empty and the rebuild repeats on each call.
		if (!mNames.isEmpty() && !mActions.isEmpty() && !mKeywords.isEmpty()) {
			return;
		}

		// The maps are cleared first so that an earlier partial build is not merged into the new
		// one.
		mNames.clear();
		mActions.clear();
		mKeywords.clear();
		// device_setting
		initializeAction(R.string.action_device_setting, R.array.action_packages_device_setting, 0);
		// addressbook
		initializeAction(R.string.action_addressbook, R.array.action_packages_address_book, R.array.action_keywords_address_book);
		// alarm
		initializeAction(R.string.action_alarm, R.array.action_packages_alarm, R.array.action_keywords_alarm);
		// bbm
		initializeAction(R.string.action_bbm, R.array.action_packages_bbm, 0);
		// browser
		initializeAction(R.string.action_browser, R.array.action_packages_browser, R.array.action_keywords_browser);
		// calc
		initializeAction(R.string.action_calc, R.array.action_packages_calc, R.array.action_keywords_calc);
		// calendar
		initializeAction(R.string.action_calender, R.array.action_packages_calendar, R.array.action_keywords_calendar);
		// call
		initializeAction(R.string.action_call, R.array.action_packages_call, R.array.action_keywords_call);
		// camera
		initializeAction(R.string.action_camera, R.array.action_packages_camera, R.array.action_keywords_camera);
		// facebook
		initializeAction(R.string.action_facebook, R.array.action_packages_facebook, 0);
		// gallery
		initializeAction(R.string.action_gallery, R.array.action_packages_gallery, R.array.action_keywords_gallery);
		// instagram
		initializeAction(R.string.action_instagram, R.array.action_packages_instagram, 0);
		// line
		initializeAction(R.string.action_line, R.array.action_packages_line, 0);
		// mail
		initializeAction(R.string.action_mail, R.array.action_packages_mail, R.array.action_keywords_mail);
		// map
		initializeAction(R.string.action_map, R.array.action_packages_map, R.array.action_keywords_map);
		// memo
		initializeAction(R.string.action_memo, R.array.action_packages_memo, R.array.action_keywords_memo);
		// music
		initializeAction(R.string.action_music, R.array.action_packages_music, R.array.action_keywords_music);
		// play_store
		initializeAction(R.string.action_play_store, R.array.action_packages_play_store, R.array.action_keywords_play_store);
		// snapchat
		initializeAction(R.string.action_snapchat, R.array.action_packages_snapchat, 0);
		// twitter
		initializeAction(R.string.action_twitter, R.array.action_packages_twitter, 0);
		// whatsapp
		initializeAction(R.string.action_whatsapp, R.array.action_packages_whatsapp, 0);
		// youtube
		initializeAction(R.string.action_youtube, R.array.action_packages_youtube, 0);
		// voice_search
		initializeAction(R.string.action_voice_search, R.array.action_packages_voice_search, 0);
	}

	/**
	 * Registers one action: each installed package/class entry from the packages array is added to
	 * mNames and mActions, and the keywords array, unless it is 0, replaces that action's
	 * keywords.
	 */
	private void initializeAction(final int action, final int packagesArray, final int keywordsArray) {
		final Resources resources = mContext.getResources();
		final String actionName = resources.getString(action);
		final String[] packages = resources.getStringArray(packagesArray);
		final PackageManager pm = mContext.getPackageManager();
		for (final String pair : packages) {
			final String[] components = pair.split("/");
			// Entries without a slash are skipped, and parts after the second are ignored, so
			// a/b/c registers the component a/b.
			if (components.length < 2) {
				continue;
			}
			// The {packageName} placeholder stands for this app's own package, which lets the
			// arrays name in-app activities.
			final String packageName = "{packageName}".equals(components[0]) ? mContext.getPackageName() : components[0];
			final String className = components[1];
			final ComponentName name = new ComponentName(packageName, className);
			// Components not present on the device are skipped, so the candidate lists hold only
			// installed activities.
			if (!AppsLoader.existsActivity(pm, name)) {
				continue;
			}

			mActions.put(pair, actionName);
			// A new list starts with capacity 4, and contains() keeps a component listed once even
			// when two entries resolve to it, for example one written with {packageName} and one
			// with the literal package.
			List<ComponentName> componentNames = mNames.get(actionName);
			if (componentNames == null) {
				componentNames = new ArrayList<>(4);
				componentNames.add(name);
				mNames.put(actionName, componentNames);
			} else if (!componentNames.contains(name)) {
				componentNames.add(name);
			}
		}
		if (keywordsArray != 0) {
			mKeywords.put(actionName, resources.getStringArray(keywordsArray));
		}
	}

	/**
	 * タイトルを初期化する。
	 */
	public void initializeTitles() {
		// Only the title cache is cleared; titles are rebuilt lazily on the next loadTitle call.
		mTitles.clear();
	}
}
