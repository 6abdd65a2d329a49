/*
 * Lists the installed app widget providers, grouped by the app that owns them, so the user can
 * pick a widget. setupContent asks AppWidgetManager for every installed provider and collects them
 * into one Info per package name, dropping packages the PackageManager cannot resolve. It then
 * sorts the groups with ProviderSorter over application display names and hands them to a
 * WidgetAppsAdapter in a vertical RecyclerView. A WidgetPreviewer bound to the widget_select view
 * is initialized against that recycler before the adapter that shares it is attached. The
 * lifecycle callbacks zero the root's top margin and pause, resume and cancel Picasso loads under
 * a tag equal to this class's full name.
 */
package jp.co.evbelio.android.launcher.home.edit.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.AbstractSelectFragment;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import jp.co.evbelio.android.launcher.home.edit.widget.WidgetAppsAdapter.Info;
import unnamed.BaseActivity;
import unnamed.HostActivity;
import unnamed.ProviderSorter;

/**
 * アプリのウィジェット選択ページ画面
 */
public class WidgetsFragment extends AbstractSelectFragment {

	@Override
	public final int getTitleId() {
		return R.string.edit_glide_cards_widgets_title;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_widget;
	}

	public static final String TAG = WidgetsFragment.class.getName();

	/**
	 * Always 0; onCreateView writes it into the root's top margin.
	 */
	public static final int DEFAULT_FLAGS = 0;

	/** Opens the widget list for the allocated id, as the edit list's widget action does. */
	public static void show(androidx.fragment.app.FragmentManager fm, int appWidgetId) {
		// The factory receives the allocated widget id, the constant 2, the fragment container,
		// TAG, the four list enter/exit/pop animations and the home fragment's class name.
		new unnamed.PickerFragmentFactory(appWidgetId, 2).show(fm, R.id.fragment_container, TAG,
				R.anim.list_enter, R.anim.list_exit, R.anim.list_pop_enter, R.anim.list_pop_exit,
				"jp.co.evbelio.android.launcher.home.HomeFragment");
	}

	@Override
	public final void setupContent(Context context, BaseActivity activity, View view, Bundle savedInstanceState) {
		PackageManager pm = context.getPackageManager();

		// インストールされたAppWidgetを取得する
		@SuppressWarnings("RedundantSuppression") List<AppWidgetProviderInfo> installedList = AppWidgetManager.getInstance(context).getInstalledProviders();
		// Keyed by package name, so all providers from one app share a single Info; HashMap order
		// is arbitrary until the sort below.
		Map<String, Info> groupedWidgetMap = new HashMap<>();

		for (AppWidgetProviderInfo appWidgetProviderInfo : installedList) {
			// Example: two providers from the same package produce one Info holding both, while a
			// package that fails the lookup contributes nothing, because each of its providers
			// hits the same skip.
			String key = appWidgetProviderInfo.provider.getPackageName();
			Info groupedWidget = groupedWidgetMap.get(key);
			if (groupedWidget == null) {
				PackageInfo info;
				try {
					// Only applicationInfo is read from the result, and the Info is built from it.
					info = pm.getPackageInfo(key, PackageManager.GET_ACTIVITIES);
				} catch (PackageManager.NameNotFoundException e) {
					// アプリが無い場合
					continue;
				}
				if (info == null || info.applicationInfo == null) {
					// アプリ情報が無い場合
					continue;
				}
				groupedWidget = new Info(info.applicationInfo);
				groupedWidgetMap.put(key, groupedWidget);
			}

			// Providers within a group keep the order in which getInstalledProviders returned
			// them.
			groupedWidget.providerInfos.add(appWidgetProviderInfo);
		}

		// リスト表示用ソート
		List<Info> list = new ArrayList<>(groupedWidgetMap.size());
		list.addAll(groupedWidgetMap.values());

		ApplicationInfo.DisplayNameComparator comparator = new ApplicationInfo.DisplayNameComparator(pm);
		// ProviderSorter receives the display-name comparator and the constant 2 and defines the
		// final row order.
		Collections.sort(list, new ProviderSorter(comparator, 2));

		// ウィジェットリストの設定
		RecyclerView widgetRecycler = view.findViewById(R.id.recycler_view_widgets_list);
		widgetRecycler.setLayoutManager(new LinearLayoutManager(context));

		// The previewer is initialized with the activity, this fragment, the root view and the
		// recycler before the adapter that also receives it is set.
		WidgetPreviewer selectionHelper = new WidgetPreviewer(context, view.findViewById(R.id.widget_select));
		selectionHelper.initialize(activity, this, view, widgetRecycler);

		widgetRecycler.setAdapter(new WidgetAppsAdapter(context, getChildFragmentManager(), list, selectionHelper));
	}

	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// A null inflation result is returned as is, and the margin step is skipped.
		if (view == null) {
			return null;
		}

		// margin-top をゼロにする
		ViewGroup.LayoutParams current = view.getLayoutParams();
		// Because the view is inflated without attaching, it keeps params generated by the
		// container; with a null container there are no params and the margin is left alone.
		if (current instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams currentMargin = (ViewGroup.MarginLayoutParams) current;
			currentMargin.topMargin = DEFAULT_FLAGS;
			view.setLayoutParams(currentMargin);
		}

		return view;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * {@link Picasso} のイメージ読み込みをキャンセルする
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Cancels outstanding requests under the tag string equal to this class's full name, the
		// same tag that is paused and resumed below.
		PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.home.edit.widget.WidgetsFragment");
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * {@link Picasso} のイメージ読み込みを一時停止
	 */
	@Override
	public final void onPause() {
		super.onPause();

		try {
			// If Picasso.get() throws IllegalStateException, the pause is skipped and the fragment
			// still pauses normally.
			Picasso.get().pauseTag("jp.co.evbelio.android.launcher.home.edit.widget.WidgetsFragment");

		} catch (IllegalStateException ignore) {
			// 例外は無視する
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * {@link Picasso} のイメージ読み込みを再開する
	 */
	@Override
	public final void onResume() {
		super.onResume();

		try {
			Picasso.get().resumeTag("jp.co.evbelio.android.launcher.home.edit.widget.WidgetsFragment");

		} catch (IllegalStateException ignore) {
			// 例外は無視する
		}
	}

	/**
	 * A plus widget was picked in the previews (PlusWidgetPreviewsAdapter): its key's string id.
	 */
	public static final class SelectedPlusWidgetEvent {
		public final int widgetId;

		public SelectedPlusWidgetEvent(int widgetId) {
			this.widgetId = widgetId;
		}
	}
}
