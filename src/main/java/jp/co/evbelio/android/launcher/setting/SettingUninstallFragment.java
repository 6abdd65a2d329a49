/*
 * Builds an uninstall questionnaire as a flat RecyclerView list of rows. The rows are headers,
 * checkbox rows taken from two resource arrays, three free-text rows and a final reset row, and
 * the start index and count of each section go to the adapter. onSaveInstanceState writes one
 * string per row plus the first visible position. onViewCreated rebuilds the rows and copies those
 * strings back by position before scrolling.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import androidx.appcompat.app.ActionBar;
import unnamed.BundleUtils;
import unnamed.BaseActivity;
import unnamed.PrefsFragment;

public class SettingUninstallFragment extends PrefsFragment {

	/**
	 * Stays null when there is no host activity, view or resources; save, restore and onDestroy
	 * all check for that.
	 */
	public SettingUninstallAdapter adapter;
	/**
	 * Scroll target used when the saved bundle has no position.
	 */
	public static final int DEFAULT_POSITION = 0;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_scrollview, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Host Activityがいない時は何もしない
		final BaseActivity activity = getHostActivity();
		// Without a host activity there is no toolbar or list to set up, and restore is skipped
		// too because adapter stays null.
		if (activity == null) {
			return;
		}

		final Toolbar toolbar = activity.findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.setting_desitter_uninstall);
		activity.setSupportActionBar(toolbar);

		final ActionBar actionBarHelper = activity.getSupportActionBar();
		if (actionBarHelper != null) {
			actionBarHelper.setDisplayHomeAsUpEnabled(true);
		}

		final View view1 = getView();
		if (view1 != null) {
			final RecyclerView recyclerView = view1.findViewById(R.id.listView);
			final Resources resources = activity.getApplicationContext().getResources();
			if (resources != null) {
				recyclerView.setLayoutManager(new LinearLayoutManager(activity));
				final ArrayList<SettingUninstallAdapter.Info> items = new ArrayList<>();

				// The first Info argument is the row type the adapter receives; the second is the
				// string shown.
				items.add(new SettingUninstallAdapter.Info(1, R.string.uninstall_head_message));
				items.add(new SettingUninstallAdapter.Info(2, R.string.uninstall_questionnaire_header));
				final int[] questionIds = getResourceIds(resources, R.array.uninstall_questionnaire_ids);
				// Recorded before the checkbox rows are added, so it is the index of the first
				// question. With 3 question ids, rows 0 and 1 are header rows, questions fill 2 to
				// 4 and the confirm text row is 5.
				final int uninstallQuestionnaireStartIndex = items.size();
				final int uninstallQuestionnaireCount = questionIds.length;
				for (int id : questionIds) {
					items.add(new SettingUninstallAdapter.CheckboxInfo(SettingUninstallAdapter.TYPE_ITEM, id));
				}
				final int uninstallConfirmLabelIndex = items.size();
				items.add(new SettingUninstallAdapter.EditTextInfo(SettingUninstallAdapter.TYPE_FREE_WORD, 0));

				items.add(new SettingUninstallAdapter.Info(2, R.string.uninstall_other_header));
				final int[] otherIds = getResourceIds(resources, R.array.uninstall_other_ids);
				// Continuing that example, the "other" header is row 6 and the other checkboxes
				// start at 7. With 2 other ids the feedback text row is 9, the uninstall-info text
				// row 11 and the reset row 12.
				final int otherStartIndex = items.size();
				final int uninstallOtherCount = otherIds.length;
				for (int id : otherIds) {
					items.add(new SettingUninstallAdapter.CheckboxInfo(SettingUninstallAdapter.TYPE_ITEM, id));
				}
				final int uninstallFreetextFeedbackIndex = items.size();
				items.add(new SettingUninstallAdapter.EditTextInfo(SettingUninstallAdapter.TYPE_FREE_WORD, 0));

				items.add(new SettingUninstallAdapter.Info(2, R.string.uninstall_uninstall_info_header));
				final int uninstallUninstallInfoIndex = items.size();
				items.add(new SettingUninstallAdapter.EditTextInfo(SettingUninstallAdapter.TYPE_FREE_WORD, 0));

				items.add(new SettingUninstallAdapter.Info(5, R.string.setting_desitter_reset_desitter));

				// The adapter relies on these indices matching the order in which items was filled
				// above.
				adapter = new SettingUninstallAdapter(activity, items, uninstallQuestionnaireStartIndex, uninstallQuestionnaireCount, uninstallConfirmLabelIndex, otherStartIndex, uninstallOtherCount, uninstallFreetextFeedbackIndex, uninstallUninstallInfoIndex);
				recyclerView.setAdapter(adapter);
			}
		}

		// 以前に保存されていた値があれば復元
		if (!BundleUtils.isMissing(savedInstanceState, "uninstallQuestionnaireValue")) {
			final ArrayList<String> values = savedInstanceState.getStringArrayList("uninstallQuestionnaireValue");
			if (adapter != null && values != null) {
				// Values are matched to rows by position, so they are applied only when the saved
				// list and the current rows have the same length; the scroll position is restored
				// either way.
				if (values.size() == adapter.mItems.size()) {
					int i = 0;
					for (SettingUninstallAdapter.Info base : adapter.mItems) {
						final String value = values.get(i);

						// Header and reset rows were saved as null and are skipped. Checkbox text
						// goes through Boolean.valueOf, so anything but "true", ignoring case,
						// unchecks the row.
						if (base instanceof SettingUninstallAdapter.CheckboxInfo) {
							if (value != null) {
								((SettingUninstallAdapter.CheckboxInfo) base).checked = Boolean.valueOf(value);
							}
						} else if (base instanceof SettingUninstallAdapter.EditTextInfo) {
							if (value != null) {
								((SettingUninstallAdapter.EditTextInfo) base).inputText = value;
							}
						}
						++i;
					}
				}

				// 位置復元
				final View view2 = getView();
				if (view2 != null) {
					final RecyclerView recyclerView1 = view2.findViewById(R.id.listView);
					final RecyclerView.LayoutManager layoutManager = recyclerView1.getLayoutManager();
					if (layoutManager instanceof LinearLayoutManager) {
						final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
						final int position = BundleUtils.getInt("uninstallPosition", DEFAULT_POSITION, savedInstanceState);
						linearLayoutManager.scrollToPosition(position);
					}
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		if (adapter == null) {
			return;
		}
		// Only runs when the view was built, since adapter is otherwise null.
		adapter.clear();
	}

	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// Writes exactly one entry per row, null for rows without input, so the length check on
		// restore holds.
		if (adapter != null) {
			ArrayList<String> values = new ArrayList<>();
			for (SettingUninstallAdapter.Info base : adapter.mItems) {
				if (base instanceof SettingUninstallAdapter.CheckboxInfo) {
					// Stored as "true" or "false", which Boolean.valueOf reads back.
					values.add(String.valueOf(((SettingUninstallAdapter.CheckboxInfo) base).checked));
				} else if (base instanceof SettingUninstallAdapter.EditTextInfo) {
					values.add(((SettingUninstallAdapter.EditTextInfo) base).inputText);
				} else {
					values.add(null);
				}
			}
			outState.putStringArrayList("uninstallQuestionnaireValue", values);

			final View view = getView();
			if (view != null) {
				final RecyclerView.LayoutManager layoutManager = ((RecyclerView) view.findViewById(R.id.listView)).getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					outState.putInt("uninstallPosition", ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
				}
			}
		}
	}

	/**
	 * Reads a typed array of resource references into ids, giving 0 for an entry that is not a
	 * resource. The finally block recycles the TypedArray even if a read throws.
	 */
	public static int[] getResourceIds(Resources resources, int arrayId) {
		TypedArray arrays = resources.obtainTypedArray(arrayId);
		try {
			int[] resIds = new int[arrays.length()];
			for (int i = 0, length = resIds.length; i < length; ++i) {
				resIds[i] = arrays.getResourceId(i, 0);
			}
			return resIds;
		} finally {
			arrays.recycle();
		}
	}
}
