/*
 * Shows the downloaded plus-icon sets stored in Realm as a list, and the image files of the
 * selected set as a grid. onViewCreated opens the Realm, binds both adapters to the fragment's two
 * backing lists, applies the home background color and then calls reloadIconSets. reloadIconSets
 * copies the sets out of Realm newest first and selects the remembered set or the first one;
 * selectIconSet fills the file list from that set's folder. A boolean download flag in preferences
 * is cleared when the view is created, and if it is set again on resume it is cleared and the sets
 * are reloaded.
 */
package jp.co.evbelio.android.launcher.home.plusicon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.PlusIconSet;

import unnamed.ComponentHolder;
import androidx.appcompat.app.AlertDialog;
import unnamed.FileImageAdapter;
import unnamed.FragmentClickListener;
import unnamed.IconFileFilter;
import unnamed.IconSetAdapter;
import unnamed.LauncherHelper;
import androidx.lifecycle.Lifecycle;
import unnamed.MenuProviderAdapter;
import unnamed.PlusIconItemClickListener;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import unnamed.PrefsFragment;
import unnamed.SortKeyFunction;

public class PlusIconSelectFragment extends PrefsFragment {
	/* ========================================================================================= *
	 * Constants
	 * ========================================================================================= */

	public static final int NO_FLAGS = 0;

	/* ========================================================================================= *
	 * Properties
	 * ========================================================================================= */

	public Realm realm;
	public AlertDialog unusedHolder;
	public PopupWindow popupWindow;
	public View rootView;

	/**
	 * Key of the set most recently passed to selectIconSet; the same key is also saved to
	 * preferences, and reloadIconSets reads it back from there.
	 */
	public String selectedKey;

	/**
	 * アイコンセットリスト.
	 */
	public final @NonNull ArrayList<PlusIconSet> iconSets = new ArrayList<>();
	/**
	 * アイコンリスト.
	 */
	public final @NonNull ArrayList<File> iconFiles = new ArrayList<>();

	/**
	 * Both adapters are built over the iconSets and iconFiles lists, so those lists are cleared
	 * and refilled in place and the adapter is notified afterwards.
	 */
	public IconSetAdapter iconSetAdapter;
	public FileImageAdapter iconAdapter;
	/**
	 * contentView and emptyView are shown alternately by reloadIconSets, depending on whether any
	 * icon set exists.
	 */
	public View contentView;
	public TextView emptyView;

	@Nullable
	@Override
	public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_plus_icon_select, container, false);
		this.rootView = view;
		return view;
	}

	@Override
	public final void onDestroy() {
		// Close only an open instance, so a second onDestroy or a Realm that was never opened does
		// nothing.
		if (realm != null && !realm.isClosed()) {
			realm.close();
		}
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		final Context context = getContext();
		if (context != null) {
			final String key = context.getString(R.string.plus_icon_select_activity_icon_download_key);
			// The flag is cleared before reloading, so each download triggers just one reload.
			if (PreferenceHelper.getPreferences(context).getBoolean(key, false)) {
				PrefUtils.putBoolean(context, R.string.plus_icon_select_activity_icon_download_key, false);
				reloadIconSets();
			}
		}
	}

	@Override
	public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A Realm is opened only if there is none or the previous one was closed, so a recreated
		// view keeps the same open instance.
		if (realm == null || realm.isClosed()) {
			realm = Realm.getDefaultInstance();
		}

		final ListView iconSetListView = view.findViewById(R.id.icon_set_list);
		final GridView iconGridView = view.findViewById(R.id.icon_grid);
		emptyView = view.findViewById(R.id.empty_text);

		final Context context = getContext();
		// Without a context nothing below runs: no adapters, listeners or data load are set up.
		if (context == null) {
			return;
		}

		// 画面を開いたイベントを送信
		LauncherHelper.logAnalyticsEvent(context, context.getString(R.string.analytics_event_open_plus_icon_select), null);
		// 画面を開いた時点でダウンロード済みフラグをクリアする
		PrefUtils.putBoolean(context, R.string.plus_icon_select_activity_icon_download_key, false);

		iconSetAdapter = new IconSetAdapter(context, iconSets);
		iconSetListView.setAdapter(iconSetAdapter);

		iconAdapter = new FileImageAdapter(context, iconFiles);
		iconGridView.setAdapter(iconAdapter);

		contentView = view.findViewById(R.id.parent);
		if (contentView != null) {
			contentView.setOnClickListener(new FragmentClickListener(this, 23));
		}

		// The menu provider is tied to the view lifecycle and is active only while the fragment is
		// at least RESUMED.
		requireActivity().addMenuProvider(new MenuProviderAdapter(this, 5), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
		final Context ctx = getContext();
		if (ctx != null && rootView != null) {
			final int color = ctx.getColor(R.color.pale_blue_a);
			// The home screen's saved background color is reused here, falling back to pale_blue_a
			// when none is saved.
			final int newColor = PreferenceHelper.getPreferences(ctx).getInt(ctx.getString(R.string.home_activity_background_color_key), color);
			rootView.setBackgroundColor(newColor);
			if (iconSetAdapter != null) {
				iconSetAdapter.d = newColor;
			}
		}

		reloadIconSets();
		iconSetListView.setOnItemClickListener(new PlusIconItemClickListener(this, 0));
		iconGridView.setOnItemClickListener(new PlusIconItemClickListener(this, 1));
	}

	/**
	 * アイコン設定リストを最新のものに更新する.
	 */
	public final void reloadIconSets() {
		// Sets are sorted by updatedAt descending, and copyFromRealm detaches the copies so the
		// list does not depend on the live query results.
		final RealmResults<PlusIconSet> results = realm.where(PlusIconSet.class)
				.findAll()
				.sort("updatedAt", Sort.DESCENDING);
		iconSets.clear();
		iconSets.addAll(realm.copyFromRealm(results));
		iconSetAdapter.notifyDataSetChanged();
		final Context context = getContext();
		// With no context or no sets, the else branch shows the empty text and clears the icon
		// grid.
		if (context != null && !iconSets.isEmpty()) {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
			if (contentView != null) {
				contentView.setVisibility(View.VISIBLE);
			}
			final SharedPreferences preferences = PreferenceHelper.getPreferences(context);
			final String keyPreferences = context.getString(R.string.plus_icon_activity_get_icon_value_key);
			final String key = preferences.getString(keyPreferences, null);
			final ArrayList<PlusIconSet> sets = iconSets;
			boolean isFound = false;
			// The saved key is checked against each set, and the first match is reselected. If the
			// key is empty or no set matches, the first set, which is the most recently updated,
			// is selected instead.
			if (!TextUtils.isEmpty(key)) {
				for (final PlusIconSet set : sets) {
					if (TextUtils.equals(set.getKey(), key)) {
						// 前回選択したアイコンセットが見つかったので再度選択
						selectIconSet(key);
						isFound = true;
						break;
					}
				}
			}
			if (!isFound) {
				// 前回選択したアイコンセットが見つからないので先頭を選択
				selectIconSet(sets.get(0).getKey());
			}
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
			if (contentView != null) {
				contentView.setVisibility(View.GONE);
			}
			iconFiles.clear();
			iconAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * アイコンセットを選択する.
	 *
	 * @param key アイコンセットキー
	 */
	public final void selectIconSet(@NonNull final String key) {
		// The key is stored, handed to the list adapter and saved to preferences before the icon
		// files are rebuilt.
		this.selectedKey = key;
		iconSetAdapter.c = key;
		iconSetAdapter.notifyDataSetChanged();

		final Context context = getContext();
		if (context != null) {
			PrefUtils.putString(context, R.string.plus_icon_activity_get_icon_value_key, key);
		}

		final ArrayList<File> fs = iconFiles;
		// The old files are cleared up front, so a missing or empty folder leaves the list empty.
		fs.clear();
		final Context ctx = getContext();
		if (ctx == null) {
			return;
		}
		final ComponentHolder instance = ComponentHolder.instance;
		// getDir creates the private downloaded_icons directory when it is missing; each set has
		// its own subfolder named by its key.
		final File directory = ctx.getDir("downloaded_icons", Context.MODE_PRIVATE);
		final File iconSetDirectory = new File(directory, key);
		if (iconSetDirectory.exists() && iconSetDirectory.isDirectory()) {
			// listFiles returns null on an I/O error, hence the null check; only files accepted by
			// IconFileFilter(1) are taken.
			final File[] lsts = iconSetDirectory.listFiles(new IconFileFilter(1));
			if (lsts != null && lsts.length > 0) {
				final List<File> list = Arrays.asList(lsts);
				// Files are ordered by the key that SortKeyFunction(2) extracts from each one.
				Collections.sort(list, Comparator.comparing(new SortKeyFunction(2)));
				fs.addAll(list);
			}
		}
		iconAdapter.notifyDataSetChanged();
	}

	/**
	 * Deletes depth first, so children go before their parent, because a non-empty directory
	 * cannot be deleted. A path that does not exist is left alone, and a failed delete does not
	 * throw.
	 */
	public static void deleteRecursively(@NonNull final File directory) {
		if (directory.exists()) {
			if (directory.isDirectory()) {
				final File[] files = directory.listFiles();
				if (files != null) {
					for (final File file : files) {
						deleteRecursively(file);
					}
				}
			}
			if(!directory.delete()){
				directory.getAbsolutePath();
			}
		}
	}
}
