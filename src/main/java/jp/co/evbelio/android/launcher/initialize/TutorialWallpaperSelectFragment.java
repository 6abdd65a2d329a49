/*
 * Shows the tutorial's wallpaper choice as a two-column grid and logs that the screen was shown.
 */
package jp.co.evbelio.android.launcher.initialize;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.R;

import unnamed.BaseActivity;
import unnamed.LauncherHelper;
import unnamed.PrefsFragment;

public class TutorialWallpaperSelectFragment extends PrefsFragment {

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_wallpaper_select, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final BaseActivity parent = getHostActivity();
        if (parent == null) return;
        final Context context = parent.getApplicationContext();

        // track
        LauncherHelper.logEvent(context, R.string.event_tutorial_wallpaper_select_shown);

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Without the grid view in the layout, there is nothing to fill, so setup stops after the
        // event is logged.
        if (recyclerView == null) return;

        // grid layout
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The adapter is built with the host activity rather than the application context used for
        // logging.
        final TutorialWallpaperAdapter adapter = new TutorialWallpaperAdapter(parent);
        // Both entries are added before setAdapter, so the adapter shows them on its first bind:
        // the default theme (1) and the current wallpaper (2).
        adapter.setInfos(TutorialWallpaperAdapter.DEFAULT_THEME);
        adapter.setInfos(TutorialWallpaperAdapter.SET_WALLPAPER);
        recyclerView.setAdapter(adapter);
    }

}
