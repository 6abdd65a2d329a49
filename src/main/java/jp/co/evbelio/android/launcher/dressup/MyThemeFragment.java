package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.OldHelpers;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The "my themes" tab of the old theme store: the installed themes (the app itself first); a tap
 * opens their preview on that theme (request 10, after which the list is read again).
 */
public class MyThemeFragment extends Fragment {

    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        reload();
        return list;
    }

    /** Reads the installed themes again. */
    public final void reload() {
        final Context context = getContext();
        if (list == null || context == null) {
            return;
        }
        final ArrayList<ThemeInfo> themes = OldHelpers.getInstalledThemes(context);
        themes.add(0, OldHelpers.getThemeInfo(context, context.getPackageName()));
        list.setAdapter(new ThemeAdapter(context, 0, themes));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent intent = new Intent(getActivity(), DressupPreviewActivity.class);
                intent.putExtra("themes", themes);
                intent.putExtra("selectedPosition", position);
                requireActivity().startActivityForResult(intent, 10);
            }
        });
    }
}
