/*
 * Pages through the themes passed in the "themes" extra, one ViewPager page each. showPage keeps
 * the header title, the previous and next arrows, the uninstall button and currentTheme in step
 * with the visible page. Button listeners call the static helpers movePage and
 * uninstallCurrentTheme. Result code 12 applies and saves currentTheme. Result code 11, from the
 * uninstall request, makes this activity return result 10 with "uninstalled" set and finish. The
 * banner views are paused and resumed with the activity.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.util.BitmapCache;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

public class DressupPreviewActivity extends FragmentActivity {
	private AdView adView;
	ThemeInfo currentTheme;
	private AdView secondAdView;
	/**
	 * An empty themes list leaves the page as it is. index is clamped only from above.
	 */
	final void showPage(final ArrayList<ThemeInfo> themes, final ViewPager pager, int index) {
		if (themes.isEmpty()) {
			return;
		}
		// For example, with 3 themes an index of 5 becomes 2. A negative index is not adjusted, so
		// callers must pass index >= 0.
		if (index >= themes.size()) {
			index = themes.size() - 1;
		}
		pager.setCurrentItem(index);
		currentTheme = themes.get(index);
		final View previousPage = findViewById(R.id.dressup_preview_page_prev);
		final View nextPage = findViewById(R.id.dressup_preview_page_next);
		if (index == 0) {
			// INVISIBLE keeps the arrow's space in the layout.
			previousPage.setVisibility(View.INVISIBLE);
		} else {
			previousPage.setVisibility(View.VISIBLE);
		}
		if (index == themes.size() - 1) {
			nextPage.setVisibility(View.INVISIBLE);
		} else {
			nextPage.setVisibility(View.VISIBLE);
		}
		if (index < themes.size()) {
			final ThemeInfo theme = themes.get(index);
			((TextView) findViewById(R.id.dressup_preview_header_title)).setText(theme.title);
			final Button uninstallButton = (Button) findViewById(R.id.dressup_preview_uninstall);
			if (getPackageName().equals(theme.packageName)) {
				// The launcher's own theme cannot be uninstalled from this screen.
				uninstallButton.setVisibility(View.GONE);
			} else {
				uninstallButton.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Moves by offset, usually -1 or +1, with a smooth scroll. A position outside the adapter's
	 * range is ignored, so nothing happens at either end.
	 */
	static void movePage(final DressupPreviewActivity activity, final int offset) {
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.dressup_preview_pager);
		final int position = pager.getCurrentItem() + offset;
		if (position >= 0 && position < pager.getAdapter().getCount()) {
			pager.setCurrentItem(position, true);
		}
	}
	/**
	 * When the intent names a theme package, opens a preview of that single theme at position 0,
	 * with request code 0, and returns true. The title is null if OPEN_THEME_TITLE is absent. The
	 * extras are then removed from the given intent, so handling the same intent again returns
	 * false.
	 */
	public static boolean handleOpenThemeIntent(final Activity activity, final Intent intent) {
		if (OldHelpers.hasExtra(intent, "OPEN_THEME_PACKAGE")) {
			Intent i = new Intent(activity, DressupPreviewActivity.class);
			i.putExtra("selectedPosition", 0);
			ArrayList<ThemeInfo> themes = new ArrayList<ThemeInfo>(1);
			ThemeInfo theme = new ThemeInfo();
			theme.packageName = intent.getStringExtra("OPEN_THEME_PACKAGE");
			theme.title = intent.getStringExtra("OPEN_THEME_TITLE");
			themes.add(theme);
			i.putExtra("themes", themes);
			activity.startActivityForResult(i, 0);
			intent.removeExtra("OPEN_THEME_PACKAGE");
			intent.removeExtra("selectedPosition");
			intent.removeExtra("OPEN_THEME_TITLE");
			return true;
		}
		return false;
	}
	/**
	 * Refuses, with a toast, when currentTheme is the package stored under "themePackageName".
	 * Otherwise it starts the uninstall request under code 11, and nothing happens if
	 * uninstallRequest returns null.
	 */
	static void uninstallCurrentTheme(final DressupPreviewActivity activity) {
		if (activity.currentTheme != null) {
			final String appliedPackage = SettingStore.getString(activity.getApplicationContext(), "themePackageName", "");
			// the theme in use cannot be uninstalled
			if (activity.currentTheme.packageName != null && activity.currentTheme.packageName.equals(appliedPackage)) {
				Toast.makeText(activity.getApplicationContext(), R.string.dressup_preview_uninstall_error, Toast.LENGTH_LONG).show();
			} else {
				final Intent intent = OldHelpers.uninstallRequest(activity.currentTheme.packageName);
				if (intent != null) {
					activity.startActivityForResult(intent, 11);
				}
			}
		}
	}
	public final AdView getAdView() {
		return adView;
	}
	/**
	 * Always clears the stored banner, whatever argument is passed, so onPause and onResume skip
	 * it afterwards.
	 */
	public final void clearAdView(final AdView clearAdView) {
		adView = null;
	}
	/**
	 * A second banner registered from outside is paused and resumed together with adView.
	 */
	public final void setSecondAdView(final AdView secondAdView) {
		this.secondAdView = secondAdView;
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		final String message = "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data;
		// A cancelled request is dropped before the request code is checked,
		// so super is not called either.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		Context themeContext;
		switch (requestCode) {
		// The theme is applied and saved only if its package resolves through
		// createPackageContext. NameNotFoundException is logged, and the theme is skipped.
		case 12:
			if (currentTheme == null) {
				break;
			}
			themeContext = null;
			try {
				themeContext = createPackageContext(currentTheme.packageName, CONTEXT_RESTRICTED);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.e("DressupPreviewActivity", e);
			}
			if (themeContext == null) {
				break;
			}
			ThemeHelper.applyTheme(this, currentTheme.packageName);
			ThemeHelper.saveTheme(getApplicationContext(), currentTheme.packageName);
			break;
		case 11:
			final Intent intent = new Intent();
			intent.putExtra("uninstalled", true);
			// Reports the uninstall to the caller with result code 10 and the "uninstalled" extra.
			setResult(10, intent);
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(final Bundle state) {
		super.onCreate(state);
		AnalyticsTracker.getInstance(getApplicationContext()).trackPageView("/dressupPreview");
		setContentView(R.layout.activity_dressup_preview);
		ArrayList<ThemeInfo> intentthemes;
		// A missing, non-ArrayList or null extra gives an empty list. Elements that are not
		// ThemeInfo or have a null packageName are dropped, and selectedPosition then indexes the
		// filtered list.
		if (!OldHelpers.hasExtra(getIntent(), "themes")) {
			intentthemes = new ArrayList<ThemeInfo>(0);
		} else if (!(getIntent().getSerializableExtra("themes") instanceof ArrayList)) {
			intentthemes = new ArrayList<ThemeInfo>(0);
		} else {
			ArrayList<?> themes = (ArrayList<?>) getIntent().getSerializableExtra("themes");
			if (themes != null) {
				intentthemes = new ArrayList<ThemeInfo>(themes.size());
				for (Object element : themes) {
					if (element instanceof ThemeInfo && ((ThemeInfo) element).packageName != null) {
						intentthemes.add((ThemeInfo) element);
					}
				}
			} else {
				intentthemes = new ArrayList<ThemeInfo>(0);
			}
		}
		ViewPager pager = (ViewPager) findViewById(R.id.dressup_preview_pager);
		pager.setAdapter(new PreviewPagerAdapter(getSupportFragmentManager(), intentthemes));
		pager.setOnPageChangeListener(new ThemePageChangeListener(this, intentthemes, pager));
		showPage(intentthemes, pager, OldHelpers.hasExtra(getIntent(), "selectedPosition")?getIntent().getIntExtra("selectedPosition", 0): 0);
		findViewById(R.id.dressup_preview_set).setOnClickListener(new SetThemeClickListener(this));
		findViewById(R.id.dressup_preview_uninstall).setOnClickListener(new UninstallClickListener(this));
		findViewById(R.id.dressup_preview_value).setOnClickListener(new ValueClickListener(this));
		findViewById(R.id.dressup_preview_market).setOnClickListener(new MarketClickListener(this));
		findViewById(R.id.dressup_preview_inquiry).setOnClickListener(new InquiryClickListener(this));
		findViewById(R.id.dressup_preview_page_prev).setOnClickListener(new PagePrevClickListener(this));
		findViewById(R.id.dressup_preview_page_next).setOnClickListener(new PageNextClickListener(this));
		// The banner is created in code and added to footer_ad. Only this banner is kept in
		// adView.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		final ViewGroup footerAd = (ViewGroup)findViewById(R.id.footer_ad);
		footerAd.addView(adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	@Override
	protected void onDestroy() {
		// View cleanup runs before super.onDestroy.
		HomeController.cleanUp((Activity) this);
		HomeController.unbindViews((ViewGroup) findViewById(R.id.dressup_preview));
		super.onDestroy();
	}
	@Override
	public void onLowMemory() {
		final Context context = getApplicationContext();
		BitmapCache.getInstance(context).clear(context);
		super.onLowMemory();
	}
	@Override
	protected void onPause() {
		// Banners are paused before super.onPause and resumed after super.onResume.
		if (adView != null) {
			adView.pause();
		}
		if (secondAdView != null) {
			secondAdView.pause();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		if (secondAdView != null) {
			secondAdView.resume();
		}
	}
}
