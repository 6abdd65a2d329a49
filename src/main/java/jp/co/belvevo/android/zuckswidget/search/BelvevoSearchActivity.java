/*
 * Hosts the search screen. onCreate sets the layout, an optional background and the menu button.
 * Each onStart builds a fresh BelvevoSearch and wires it to the layout's view and string ids, then
 * to the URL resource and ref chosen from the launching intent's extras. onStop releases that
 * instance and finishes the activity, so the screen does not linger in the background. The menu
 * button, the Menu key and the popup's own key listener all go through toggleMenu, and
 * dispatchKeyEvent lets Back close an open popup instead of the screen.
 */
package jp.co.belvevo.android.zuckswidget.search;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import jp.co.belvevo.android.zuckswidget.search.jar.BelvevoSearch;
import jp.co.belvevo.android.zuckswidget.search.jar.util.Log;

/**
 * 検索画面部分、ブラウザ起動までが担当のActivity
 */
public class BelvevoSearchActivity extends Activity {
	/** ログ出力用タグ */
	private static final String TAG = "BelvevoSearchActivity";

	/** メニューポップアップ */
	private MenuPopupWindow mMenu;

	/** インスタンス生成 */
	private BelvevoSearch mBelvevoSearch;

	/**
	 * <p>
	 * 広告のパラメータ(ref)に付加して送信するデータの変換
	 * </p>
	 * 
	 * @param context
	 * @param componentName
	 *            meta-dataを取得するActivity
	 * @param ref
	 *            呼び出し元から渡されたref
	 * @return 広告のパラメータ(ref)として返すデータ
	 */
	public static String convertRef(Context context,
			ComponentName componentName, String ref) {
		// An empty ref falls back first to the meta-data "belvevo.search.original.ref", then to
		// R.string.belvevo_search_ref. A non-empty ref gets "_" and that resource appended, e.g.
		// "abc" with resource "xyz" gives "abc_xyz".
		if (TextUtils.isEmpty(ref)) {
			// A failed package lookup, or a missing meta-data bundle (data.metaData null), throws
			// here; the catch logs it and leaves ref as it was, so the resource fallback below
			// still applies.
			try {
				ActivityInfo data = context.getPackageManager().getActivityInfo(
						componentName, PackageManager.GET_META_DATA);
				if (data != null) {
					ref = data.metaData
							.getString("belvevo.search.original.ref");
				}
			} catch (Throwable t) {
				Log.e(TAG, t.toString());
			}
			// Covers both a null from getString and an empty meta-data value.
			if (TextUtils.isEmpty(ref)) {
				ref = context.getResources().getString(
						R.string.belvevo_search_ref);
			}
		} else {
			ref = ref
					+ "_"
					+ context.getResources().getString(
							R.string.belvevo_search_ref);
		}
		return ref;
	}

	/**
	 * <p>
	 * メニューの表示・非表示を切り替える
	 * </p>
	 * 
	 * @param v
	 *            メニューボタンの表示用View
	 */
	final void toggleMenu(View v) {
		if (v == null) {
			return;
		}

		// A toggle while the popup is visible closes it and hands focus and the soft keyboard back
		// to the search field; mMenu is cleared so the next toggle builds a new popup.
		if (mMenu != null && mMenu.isShowing()) {
			mMenu.dismiss();
			mMenu = null;
			findViewById(R.id.belvevo_search_editText).requestFocus();
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			return;
		}

		// mBelvevoSearch is null before the first onStart and after onStop, so the keyboard is
		// only hidden when an instance exists.
		if (mBelvevoSearch != null) {
			mBelvevoSearch.hideKeyboard(v);
		}
		// The anchor's window position becomes a Rect handed to MenuPopupWindow with the anchor
		// view, e.g. a 48x48 button at (400, 20) gives Rect(400, 20, 448, 68).
		int[] pos = new int[2];
		v.getLocationInWindow(pos); // 渡されたビューを基準とした座標系でx,yそれぞれ、左上の座標x,yを取得する。
		final Rect rect = new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1]
				+ v.getHeight()); // 左上の座標x,y、右下の座標x,yを求める
		// Each item pairs a string resource with an icon resource, and the adapter gets them in
		// this order: clear history first, history toggle second.
		List<Pair<Integer, Integer>> menuItems = new ArrayList<Pair<Integer, Integer>>();
		menuItems.add(new Pair<Integer, Integer>(
				R.string.belvevo_search_history_remove_all,
				R.drawable.belvevo_search_ic_menu_search_trash));
		menuItems.add(new Pair<Integer, Integer>(
				R.string.belvevo_search_history_enable,
				R.drawable.belvevo_search_ic_menu_search_history));
		// メニューを表示する。
		Context context = getApplicationContext();
		MenuPopupAdapter adapter = new MenuPopupAdapter(context, 0, menuItems);
		mMenu = new MenuPopupWindow(context, v, rect, mBelvevoSearch);
		mMenu.setAdapter(adapter);
		// dismiss時の設定
		mMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Log.d(TAG, "dismiss");
				findViewById(R.id.belvevo_search_editText).requestFocus();
				getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		});
		// Lets the content view take focus, so its key listener sees the Menu key while the popup
		// is showing; that press toggles the menu closed.
		mMenu.getContentView().setFocusableInTouchMode(true);
		mMenu.getContentView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				final int action = event.getAction();
				if (action == KeyEvent.ACTION_DOWN) {
					// Only the first down event counts, so holding Menu does not flip the popup
					// repeatedly.
					if (keyCode == KeyEvent.KEYCODE_MENU
							&& event.getRepeatCount() == 0) {
						toggleMenu(findViewById(R.id.belvevo_search_menu_btn));
						result = true;
					}
				}
				return result;
			}
		});
		mMenu.show();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		final int action = event.getAction();
		// Only ACTION_DOWN of Back or Menu is intercepted; up events and other keys go to super.
		if (action == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Back with the menu open closes only the menu; this down event does not reach
				// super.
				if (mMenu != null && mMenu.isShowing()) {
					mMenu.dismiss();
					mMenu = null;
					return result;
				}
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				// On its down event Menu toggles the popup here whether or not it is open, and
				// that event does not reach super.
				toggleMenu(findViewById(R.id.belvevo_search_menu_btn));
				return result;
			}
		}
		result = super.dispatchKeyEvent(event);
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult : resultCode is " + resultCode);
		switch (requestCode) {
		// Request code 0 is treated as the voice search result and is handed, with the result
		// code, to BelvevoSearch.
		case 0:
			// 音声検索の結果
			mBelvevoSearch.setVoiceResultList(data, resultCode);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "onConfigurationChanged() : newConfig is " + newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate : ");
		super.onCreate(savedInstanceState);
		// ウィジェットのレイアウトの設定
		setContentView(R.layout.belvevo_search);

		try {
			// アプリ側に背景画像(background_belvevo_search)があれば表示する。
			// 画像ファイルがないとき画像IDは0になる。
			int imageId = getResources().getIdentifier(
					"background_belvevo_search", "drawable", getPackageName());
			ImageView imageview = (ImageView) findViewById(R.id.belvevo_search_background_image);
			// With no host background image, the image view is hidden, and the wallpaper shows
			// through only when the intent has no SearchType, e.g. a plain launch.
			if (imageId != 0) {
				imageview.setVisibility(View.VISIBLE);
				imageview.setImageResource(imageId);
			} else {
				imageview.setVisibility(View.GONE);
				// 検索種別の指定がないときは壁紙を背景に表示する(FLAG_SHOW_WALLPAPER)
				String searchType = getIntent().getStringExtra(
						"SearchType");
				if (TextUtils.isEmpty(searchType)) {
					getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
				}
			}
		} catch (Throwable t) {
			// A failure while choosing the background is only logged, so the menu button below is
			// still wired.
			Log.e(TAG, t.toString());
		}

		// メニューボタン
		View v = findViewById(R.id.belvevo_search_menu_btn);
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The clicked button itself becomes the popup's anchor.
				toggleMenu(v);
			}
		});
	}

	@Override
	public void onStart() {
		Log.d(TAG, "onStart() : ");
		super.onStart();
		// インスタンス生成
		mBelvevoSearch = new BelvevoSearch(this);
		mBelvevoSearch.setSearchLayout(R.id.belvevo_search_editText,
				R.id.belvevo_search_btn, R.id.belvevo_search_speak_btn,
				R.id.belvevo_search_listview);
		mBelvevoSearch.setListLayout(R.layout.belvevo_search_list,
				R.id.belvevo_search_list_text,
				R.id.belvevo_search_list_delete_image,
				R.id.belvevo_search_list_edit_image);
		mBelvevoSearch.setListDeleteString(
				R.string.zukcs_search_delete_message, android.R.string.ok,
				android.R.string.cancel);
		mBelvevoSearch.setSearchHistoryList();

		String appRef = getIntent().getStringExtra(
				"RefValue");
		String ref = convertRef(getApplicationContext(), getComponentName(),
				appRef);
		Boolean googleFlg = getIntent().getBooleanExtra(
				"SearchEngineGoogle", false);
		int stringId = R.string.belvevo_search_url;
		// The Google flag replaces both the URL resource and the ref: the converted ref is dropped
		// and the language from BelvevoSearch.getLanguage() is passed instead.
		if (googleFlg) {
			stringId = R.string.google_search_url;
			String language = BelvevoSearch.getLanguage();
			ref = language;
		}
		mBelvevoSearch.setStringResId(stringId, ref);

		String searchType = getIntent().getStringExtra(
				"SearchType");
		// Only the exact SearchType value "voice" starts voice search right away.
		if (searchType != null && searchType.equals("voice")) {
			mBelvevoSearch.startVoiceSearch();
		}
		Log.v(TAG, "onStart() : searchType is " + searchType + " ref is " + ref);
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop() : ");
		super.onStop();
		// 終了処理
		if (mBelvevoSearch != null) {
			mBelvevoSearch.delete();
			mBelvevoSearch = null;
		}
		this.finish();
	}
}
