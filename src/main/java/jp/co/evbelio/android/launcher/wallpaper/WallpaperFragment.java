/*
 * Shows the wallpaper list screen. When its view is created with arguments, it logs a screen
 * event, sets the host's RecyclerView to alpha 0, and adds a WallpaperLayoutListener, given
 * actionFromSelf, to the view tree. Picasso requests tagged with the class name are paused in
 * onPause, resumed in onResume and cancelled in onDestroy. onResume also sets the wallpaper
 * chooser title, and onDestroyView detaches the list adapter through AdListAdapter.
 */
package jp.co.evbelio.android.launcher.wallpaper;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import androidx.appcompat.app.ActionBar;
import unnamed.AdListAdapter;
import unnamed.AlertUtils;
import unnamed.BaseActivity;
import unnamed.HostActivity;
import androidx.lifecycle.Lifecycle;
import unnamed.MenuProviderAdapter;
import unnamed.PrefsFragment;
import unnamed.WallpaperLayoutListener;

/**
 * 壁紙アダプタを表示するフラグメント。
 */
public class WallpaperFragment extends PrefsFragment {

    public static final String TAG = "jp.co.evbelio.android.launcher.wallpaper.WallpaperFragment";

    public static final int DEFAULT_INDEX = 0;

    public WallpaperFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels pending image requests tagged with this class name.
        PicassoManager.getInstance().cancelTag(WallpaperFragment.class.getName());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaches only if the view is still available at this point.
        View fragmentView = getView();
        if (fragmentView != null) {
            AdListAdapter.detachAdapter((RecyclerView) fragmentView.findViewById(R.id.recyclerView));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Any IllegalStateException from Picasso is swallowed so the pause always completes.
            Picasso.get().pauseTag(WallpaperFragment.class.getName());
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseActivity w = getHostActivity();
        // Without a host, onResume returns before resuming Picasso requests or setting the title.
        if (w == null) {
            return;
        }
        try {
            Picasso.get().resumeTag(WallpaperFragment.class.getName());
        } catch (IllegalStateException e) {
            // ignore
        }

        ActionBar actionBarHelper = w.getSupportActionBar();
        if (actionBarHelper != null) {
            actionBarHelper.setTitle(R.string.action_choice_wallpaper);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requireActivity().addMenuProvider(new MenuProviderAdapter(this, 12), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        HostActivity host = getHostActivity();
        if (host == null) {
            return;
        }
        BaseBundle arguments = getArguments();
        // Logging and list setup happen only when arguments were supplied.
        if (arguments != null) {
            AlertUtils.logEvent(host.getApplicationContext(), R.string.activity_wallpaper);
            // フラグメント引数取得
            boolean actionFromSelf = arguments.getBoolean("actionFromSelf", false);
            // The RecyclerView is looked up through the host, not this view, and must exist. Alpha
            // 0 keeps it laid out but invisible.
            View recyclerView = host.findViewById(R.id.recyclerView);
            recyclerView.setAlpha(0.0f);

            // The listener is attached to this fragment's view tree and receives actionFromSelf
            // from the arguments, with false when it is absent.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new WallpaperLayoutListener(WallpaperFragment.this, actionFromSelf));
        }
    }

}
