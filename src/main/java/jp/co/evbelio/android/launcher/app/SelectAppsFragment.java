/*
 * Multi-app picker on the paged app grid that tracks each item's on/off state in selectedKeys,
 * keyed by Item.getKey(). restoreState fills that map before the grid is built: first from the
 * saved parallel lists, then with defaults for items not yet covered. MultiModeHolder receives the
 * same map to create the cells, and bindItemView shows each entry on the item's badge icon. The
 * footer button's look depends on whether the title is the dock title. onSaveInstanceState writes
 * the map back as two index-aligned lists.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import androidx.fragment.app.FragmentManager;
import unnamed.ClickDispatcher;
import unnamed.ClickDispatcher2;
import unnamed.DockItemCallback;
import unnamed.MultiModeHolder;
import unnamed.PickerFragmentFactory;

/**
 * 複数のアプリを選択するFragment.
 */
public class SelectAppsFragment extends AbstractSelectAppFragment {
    public static final String TAG = SelectAppsFragment.class.getName();

    /**
     * 一覧画面のタイプのデフォルト値
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * アプリが選択されているかどうか.
     */
    public final HashMap<String, Boolean> selectedKeys = new HashMap<>();

    /**
     * This opens the selector in the home activity's fragment container (R.id.app named it; the
     * edit screen and the other overlays are there too), tagged with this class's name, and passes
     * HomeFragment's class name as the parent.
     */
    public static void showSelector(@NonNull FragmentManager fragmentHost,
                                    int titleId) {
        // The 1 is passed to PickerFragmentFactory together with the title.
        final PickerFragmentFactory fragmentBuilder = new PickerFragmentFactory(
                titleId, 1);

        // アプリ追加時のパラメータ
        fragmentBuilder.show(fragmentHost, R.id.fragment_container,
                "jp.co.evbelio.android.launcher.app.SelectAppsFragment",
                R.anim.anim_fade_slide_right_in,
                R.anim.anim_stay,
                R.anim.anim_stay_pop,
                R.anim.anim_fade_slide_right_out,
                "jp.co.evbelio.android.launcher.home.HomeFragment");
    }

    @LayoutRes
    @Override
    public final int getLayoutId() {
        // A fixed layout, unlike SelectAppFragment, which reads its layout from the arguments.
        return R.layout.fragment_select_apps;
    }

    @Override
    public final DockItemCallback createItemFactory(Context context) {
        // Receives selectedKeys itself, not a copy.
        return new MultiModeHolder(context, selectedKeys);
    }

    @Override
    public final void bindItemView(View root, Item item) {
        // Relies on restoreState having stored an entry for every item of the same query, because
        // the Boolean is unboxed here.
        final boolean selected = selectedKeys.get(item.getKey());
        final View checkButton = root.findViewById(R.id.badge_icon);
        checkButton.setSelected(selected);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState, RealmResults<Item> items) {
        if (savedInstanceState != null) {
            final List<String> selectedAppKeys = savedInstanceState.getStringArrayList("selectedAppKeys");
            final List<Integer> selectedAppValues = savedInstanceState.getIntegerArrayList("selectedAppValues");
            // The saved lists are used only when both exist and have equal length. A length
            // mismatch drops every saved choice and leaves only the defaults.
            if (selectedAppKeys != null && selectedAppValues != null && selectedAppKeys.size() == selectedAppValues.size()) {
                for (int i = 0; i < selectedAppKeys.size(); i++) {
                    // Values are saved as 1/0 integers, and any non-zero value counts as selected.
                    boolean isSelected = selectedAppValues.get(i) != 0;
                    selectedKeys.put(selectedAppKeys.get(i), isSelected);
                }
            }
        }
        // Defaults apply only to items with no restored entry. An item starts selected only under the
        // dock title when it is displayed; otherwise it starts unselected.
        for (Item item : items) {
            if (!selectedKeys.containsKey(item.getKey())) {
                final boolean selected = getTitleId() == R.string.title_select_dock && item.isDisplay();
                selectedKeys.put(item.getKey(), selected);
            }
        }
    }

    @Override
    public final void setupFooterView(View root) {
        final TextView allSelectedButton = root.findViewById(R.id.all_selected);

        // Under the dock title the button shows the all-on text with btn_on_dark; under any other
        // title it shows the all-off text with btn_off.
        if (getTitleId() == R.string.title_select_dock) {
            allSelectedButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.btn_on_dark, 0, 0, 0);
            allSelectedButton.setText(R.string.btn_all_on);
        } else {
            allSelectedButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.btn_off, 0, 0, 0);
            allSelectedButton.setText(R.string.btn_all_off);
        }
        // The listener holds this fragment, and onDestroyView removes it again.
        allSelectedButton.setOnClickListener(new ClickDispatcher2(this, 13));
    }


    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the fixed layout directly, with no InflateException handling, and always zeroes
        // the top margin.
        final View view = inflater.inflate(R.layout.fragment_select_apps, container, false);
        if (view == null) {
            return null;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // 上マージンを無効にする
            marginLayoutParams.topMargin = 0;
            view.setLayoutParams(marginLayoutParams);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels only this class's tag; the base class cancels its own tag in onDestroyView.
        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.app.SelectAppsFragment");
    }

    @Override
    public final void onDestroyView() {
        // Runs the base cleanup first, then detaches the footer listener when the view and the
        // button exist.
        super.onDestroyView();
        final View view = getView();
        if (view == null) {
            return;
        }
        final View allSelectedButton = view.findViewById(R.id.all_selected);
        if (allSelectedButton != null) {
            allSelectedButton.setOnClickListener(null);
        }
    }

    @Override
    public final void onPause() {
        // Runs without the attached-context check that the base class uses.
        super.onPause();
        try {
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.app.SelectAppsFragment");
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.app.SelectAppsFragment");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Each map entry becomes one key and one 1/0 value at the same index, in the map's iteration
     * order: {a=true, b=false} gives [a, b] and [1, 0], which restoreState reads back pairwise.
     * super then adds the page index.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        final ArrayList<String> selectedAppKeys = new ArrayList<>();
        final ArrayList<Integer> selectedAppValues = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : selectedKeys.entrySet()) {
            selectedAppKeys.add(entry.getKey());
            selectedAppValues.add(entry.getValue() ? 1 : 0);
        }
        outState.putStringArrayList("selectedAppKeys", selectedAppKeys);
        outState.putIntegerArrayList("selectedAppValues", selectedAppValues);
        super.onSaveInstanceState(outState);
    }
}
