package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.R;

public final class PreferenceListAdapter extends PreferenceGroupAdapter {

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder, int position) {
        bindIconVisibility(holder, position);
    }

    /**
     * preference가 아이콘을 가지고 있는지에 따라 icon frame을 보이거나 숨김
     *
     * @param holder          bind할 view holder
     * @param position        bind할 preference의 위치
     */
    public final void bindIconVisibility(PreferenceViewHolder holder, int position) {
        // Base binding runs first, so the visibility set below is the final one.
        super.onBindViewHolder(holder, position);

        Preference preference = getItem(position); // 현재 preference 객체 가져옴
        if (preference == null) {
            return;
        }
        if (preference instanceof PreferenceCategory) { // category는 별도로 처리함
            // Categories never reserve icon space and skip the icon lookup entirely.
            BasePreferenceFragment.clearChildrenRecursively(holder.itemView); // category에 대해서는 icon 공간 확보하지 않음
            return;
        }

        final View iconView = holder.itemView.findViewById(R.id.icon_frame);
        if (iconView != null) { // icon frame이 있으면 아이콘 유무에 따라 보이기를 정함
            // The icon is resolved once from its resource id and cached (Preference.getIcon); an
            // id of 0 means no icon.
            Drawable icon = preference.getIcon();
            // GONE rather than INVISIBLE, so an item without an icon takes no icon space.
            iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        }
    }

    public PreferenceListAdapter(PreferenceGroup preferenceGroup) {
        super(preferenceGroup);
    }
}
