/*
 * Runs the dressup screen: a row of named tabs above a content area that holds one fragment at a
 * time. The static launch methods start it in a new task, optionally with "tab", "tag" and "url"
 * extras. onCreate labels each tab view and shows the requested tab, or "mytheme" by default.
 * showTab keeps the selected tab in currentTab and replaces the content with a MyThemeFragment or
 * with a TabFragment that carries a server path. switchTabBySwipe, called by DressupPagesLayout on
 * horizontal drags, moves to the neighbouring tab in the tabs container's child order. onKeyDown
 * lets a TabFragment consume keys before the default handling.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.util.AnimationHelper;
import jp.co.evbelio.android.launcher.util.BitmapCache;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

public class DressupActivity extends FragmentActivity {
	String currentTab;
	private AnalyticsTracker tracker = null;
	/**
	 * Returns 0 for any name not listed, including "none" and null. showTab null-checks the view
	 * it looks up with the result, but setupTab does not.
	 */
	private static int getTabViewId(final String tab) {
		if ("mytheme".equals(tab)) return R.id.tab_mytheme;
		if ("recommend".equals(tab)) return R.id.tab_recommend;
		if ("ranking".equals(tab)) return R.id.tab_ranking;
		if ("news".equals(tab)) return R.id.tab_news;
		if ("characters".equals(tab)) return R.id.tab_characters;
		if ("category".equals(tab)) return R.id.tab_category;
		if ("menu".equals(tab)) { return R.id.tab_menu; }
		return 0;
	}
	public static void launch(final Context context) {
		Intent intent = new Intent(context, DressupActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may be a non-Activity context,
		// such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/**
	 * Delegates with tag and url left unset.
	 */
	public static void launchTab(final Context context, final String tab) {
		launchWithExtras(context, tab, null, null);
	}
	/**
	 * Each extra is added only when it is non-null, so a null argument lets onCreate's hasExtra
	 * checks fall back to their defaults.
	 */
	public static void launchWithExtras(final Context context, final String tab, final String tag, final String url) {
		Intent intent = new Intent(context, DressupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (tab != null) {
			intent.putExtra("tab", tab);
		}
		if (tag != null) {
			intent.putExtra("tag", tag);
		}
		if (url != null) {
			intent.putExtra("url", url);
		}
		context.startActivity(intent);
	}
	/**
	 * The tab must be a name getTabViewId knows, and its view must exist in activity_dressup,
	 * because the lookup result is used without a null check. The view's tag holds the tab name,
	 * which switchTabBySwipe compares with currentTab and passes back to showTab.
	 */
	private void setupTab(final String tab, final int titleRid) {
		TextView view = (TextView) findViewById(getTabViewId(tab));
		view.setText(getResources().getString(titleRid).toUpperCase());
		view.setTag(tab);
		OldHelpers.setBackground(view, getResources().getDrawable(R.drawable.tab_item_background_pink));
		view.setOnClickListener(new TabClickListener(this, tab));
	}
	/**
	 * Updates the tab selection, then swaps the content fragment for the given tab. A TabFragment
	 * receives tab, tag, url, data and a server path in its arguments. With addToBackStack set,
	 * the back button returns to the previous content.
	 */
	final void showTab(final String tab, final String tag, final String url, final Uri data, final boolean addToBackStack) {
		// "none" keeps the current tab selection and only swaps the content
		if (!"none".equals(tab)) {
			if (currentTab != null) {
				final View v = findViewById(getTabViewId(currentTab));
				if (v != null) {
					v.setSelected(false);
				}
			}
			final View view = findViewById(getTabViewId(tab));
			if (view != null) {
				view.setSelected(true);
			}
			currentTab = tab;
		}
		final View view = findViewById(getTabViewId(tab));
		if (view != null) {
			final ViewTreeObserver observer = view.getViewTreeObserver();
			if (observer != null) {
				observer.addOnGlobalLayoutListener(new ScrollToTabListener(this, view));
			}
		}
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment;
		// MyThemeFragment gets no arguments. Every other name, including "none" or an unknown one,
		// becomes a TabFragment, and unknown names get the same "/app/top" path as "recommend".
		if ("mytheme".equals(tab)) {
			fragment = new MyThemeFragment();
		} else {
			Bundle args = new Bundle();
			args.putString("tab", tab);
			args.putString("tag", tag);
			args.putString("url", url);
			final String tabUrl;
			if ("recommend".equals(tab)) {
				tabUrl = "/app/top";
			} else if ("ranking".equals(tab)) {
				tabUrl = "/app/ranking";
			} else if ("news".equals(tab)) {
				tabUrl = "/app/theme/index/new";
			} else if ("characters".equals(tab)) {
				tabUrl = "/app/theme/index/category_id/7";
			} else if ("category".equals(tab)) {
				tabUrl = "/app/theme/category";
			} else if ("menu".equals(tab)) {
				tabUrl = "/app/page/menu";
			} else {
				tabUrl = "/app/top";
			}
			args.putString("tabUrl", tabUrl);
			args.putParcelable("data", data);
			fragment = new TabFragment();
			fragment.setArguments(args);
		}
		// The tab name is used as the fragment tag, which is how findTabFragment and the "mytheme"
		// lookup in onActivityResult find it again.
		transaction.replace(R.id.content, fragment, tab);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}
	static void openTab(final DressupActivity activity, final String tab, final String tag, final String url, final Uri data, final boolean addToBackStack) {
		activity.showTab(tab, tag, url, data, addToBackStack);
	}
	/**
	 * Returns the fragment tagged with the tab if it is a TabFragment, otherwise the one tagged
	 * "none" if that is a TabFragment, otherwise null. Any exception is logged, and the method
	 * then returns null.
	 */
	final Fragment findTabFragment(String tab) {
		try {
			final FragmentManager manager = getSupportFragmentManager();
			Fragment fragment = manager.findFragmentByTag(tab);
			if ((fragment == null) || !(fragment instanceof TabFragment)) {
				if (!((fragment = manager.findFragmentByTag("none")) != null && fragment instanceof TabFragment))
					fragment = null;
			}
			return fragment;
		} catch (Throwable e) {
			Logger.e("DressupActivity", e);
		}
		return null;
	}
	/**
	 * A swipe counts only if it is more horizontal than vertical and its horizontal distance
	 * exceeds the screen width divided by 2.4. For a 1080 px wide screen, dx must exceed 450.
	 * Positive dx moves to the next child and negative dx to the previous one. The method returns
	 * true only when a neighbouring tab was shown.
	 */
	public final boolean switchTabBySwipe(final float dx, final float dy) {
		if ((currentTab != null) && !(Math.abs(dx) <= Math.abs(dy))) {
			final Point size = OldHelpers.getScreenSize(getApplicationContext());
			if (!(Math.abs(dx) <= ((float) size.x / 2.4f))) {
				final ViewGroup tabs = (ViewGroup) findViewById(R.id.tabs);
				for (int i = 0; i < tabs.getChildCount(); i += 1) {
					final View view = tabs.getChildAt(i);
					// A null child ends the search, and no tab is switched.
					if (view == null) {
						break;
					}
					if (currentTab.equals(view.getTag())) {
						i += dx > 0?1:-1;
						// There is no wrap-around: a swipe past the first or last tab returns
						// false.
						if ((i >= 0) && i < tabs.getChildCount()) {
							final View another = tabs.getChildAt(i);
							if (another != null) {
								// The neighbour's tag, set in setupTab, becomes the new tab.
								// Swipes never add back-stack entries.
								showTab((String) another.getTag(), null, null, null, false);
								return true;
							}
						}
						break;
					}
				}
			}
		}
		return false;
	}
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		final String message = "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data;
		// Only request codes 10 and 9 have handling here, and resultCode is not checked for
		// either.
		switch (requestCode) {
			case 10:
				// The cast holds because showTab tags only MyThemeFragment with "mytheme".
				final MyThemeFragment fragment = (MyThemeFragment) getSupportFragmentManager().findFragmentByTag("mytheme");
				if (fragment != null) {
					fragment.reload();
				}
				break;
			case 9:
				SettingStore.putBoolean(getApplicationContext(), "wallpapger.changed", true);
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(final Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_dressup);
		setupTab("mytheme", R.string.dressup_tab_item_title_mytheme);
		setupTab("recommend", R.string.dressup_tab_item_title_recommend);
		setupTab("ranking", R.string.dressup_tab_item_title_ranking);
		setupTab("category", R.string.dressup_tab_item_title_category);
		setupTab("news", R.string.dressup_tab_item_title_news);
		setupTab("characters", R.string.dressup_tab_item_title_characters);
		setupTab("menu", R.string.dressup_tab_item_title_menu);
		// Defaults are "mytheme" for tab, "mytheme" for tag and null for url. The intent's data
		// URI is passed on to the TabFragment.
		String tab = OldHelpers.hasExtra(getIntent(), "tab") ? getIntent().getStringExtra("tab"): "mytheme";
		String tag = OldHelpers.hasExtra(getIntent(), "tag") ? getIntent().getStringExtra("tag"): "mytheme";
		String url = OldHelpers.hasExtra(getIntent(), "url") ? getIntent().getStringExtra("url"): null;
		Uri data = getIntent() != null ? getIntent().getData() : null;
		// The first content is not put on the back stack.
		showTab(tab, tag, url, data, false);
		AnimationHelper.show(findViewById(R.id.tabs), 250L, 0L);
		final View newsText = findViewById(R.id.menu_news);
		newsText.setOnClickListener(new NewsClickListener(this));
		final Context context = getApplicationContext();
		final String unreadMessage = "unreadCount:" + SettingStore.getInt(context, "info.list.count", 0);
		// Blinks only while the stored count is above 0. Alpha goes 1 → 0.1 over 600 ms and back
		// (REVERSE), repeating forever.
		if (SettingStore.getInt(context, "info.list.count", 0) > 0) {
			AlphaAnimation anim = new AlphaAnimation(1f, 0.1f);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setStartOffset(0);
			anim.setDuration(600);
			anim.setFillBefore(true);
			anim.setFillAfter(false);
			newsText.startAnimation(anim);
		}
		findViewById(R.id.logo).setOnClickListener(new LogoClickListener(this));
		findViewById(R.id.menu_reload).setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.menu_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.menu_forward).setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.menu_mark_read).setOnClickListener(new MarkReadClickListener(this));
		net.adways.appdriver.sdk.a_2.a(this, 0, "YOUR_APPDRIVER_KEY");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A TabFragment may consume the key. With MyThemeFragment showing, the tabs are shown and
		// the menu hidden, but the key still goes on to super.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
		if (fragment != null) {
			if (fragment instanceof TabFragment) {
				if (((TabFragment)fragment).handleKeyDown(keyCode)) {
					return true;
				}
			} else if (fragment instanceof MyThemeFragment) {
				AnimationHelper.show(findViewById(R.id.tabs), 250L, 250L);
				AnimationHelper.hide(findViewById(R.id.menu), 250L, 0L);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onLowMemory() {
		Context context = getApplicationContext();
		// Clears the shared bitmap cache before the default low-memory handling.
		BitmapCache.getInstance(context).clear(context);
		super.onLowMemory();
	}
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
