/*
 * Single-app picker built on the paged app grid. showAppSelector opens it through an
 * AppSelectorBuilder into R.id.app with slide-in and slide-out animations. The fragment reads
 * layoutId, parentKey and titleSubId from its arguments, builds each cell with a
 * SelectAppViewFactory bound to parentKey and darkTheme, and titles the toolbar, or the host's
 * action bar when there is no toolbar. Image requests under its own tag are paused, resumed and
 * cancelled with the lifecycle, on top of those handled by the base class.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import androidx.appcompat.app.ActionBar;
import unnamed.AppSelectorBuilder;
import androidx.fragment.app.FragmentManager;
import unnamed.ContextUtils;
import unnamed.DockItemCallback;
import unnamed.HostActivity;

/**
 * アプリを選択するFragment.
 */
public class SelectAppFragment extends AbstractSelectAppFragment {
    public static final String TAG = SelectAppFragment.class.getName();

    /**
     * An app tapped in the selector (SelectAppViewFactory): its key and the key of the setting
     * or folder it was picked for. Posted as a SubscribeEvent too (key = parentKey, value = appKey),
     * which HomeFragment and SelectAppInMenuFragment take.
     */
    public static final class Event extends unnamed.SubscribeEvent {
        public final String appKey;
        public final String parentKey;

        public Event(String appKey, String parentKey) {
            this.appKey = appKey;
            this.parentKey = parentKey;
            this.key = parentKey;
            this.value = appKey;
        }
    }

    /**
     * デフォルトのタイトルID
     */
    public static final int DEFAULT_TITLE_ID = 0;

    public static void showAppSelector(@NonNull FragmentManager fragmentHost,
                                       int titleId,
                                       int titleSubId,
                                       int focusPosition,
                                       String parentFolderKey,
                                       boolean callSelectCallback,
                                       String parentClassName) {

        // The builder takes parentFolderKey before focusPosition, the reverse of this method's
        // parameter order. parentClassName is forwarded as the last argument of show().
        final AppSelectorBuilder fragmentBuilder = new AppSelectorBuilder(
                titleId, titleSubId, parentFolderKey, focusPosition,
                callSelectCallback);

        // アプリ追加時のパラメータ
        fragmentBuilder.show(fragmentHost, R.id.app,
                "jp.co.evbelio.android.launcher.app.SelectAppFragment",
                R.anim.anim_fade_slide_right_in,
                R.anim.anim_stay,
                R.anim.anim_stay_pop,
                R.anim.anim_fade_slide_right_out,
                parentClassName);
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        // Returns 0 when there are no arguments. With arguments that lack "layoutId",
        // Bundle.getInt also returns 0.
        if (getArguments() == null) {
            return 0;
        }
        return getArguments().getInt("layoutId");
    }

    @Override
    public final DockItemCallback createItemFactory(Context context) {
        // Returns null when there are no arguments. Otherwise it returns a method reference to
        // factory.create, so one SelectAppViewFactory serves every cell, holding parentKey and the
        // darkTheme value read at this call.
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }

        final String parentKey = arguments.getString("parentKey");
        final SelectAppViewFactory factory = new SelectAppViewFactory(context, parentKey, darkTheme);
        return factory::create;
    }

    /**
     * A positive titleSubId is returned as it is. A missing, zero or negative value, or absent or
     * empty arguments, fall back to R.string.menu.
     */
    public final int getTitleResId() {
        final Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            final int titleSubId = arguments.getInt("titleSubId");
            if (titleSubId > 0) {
                return titleSubId;
            }
        }

        return R.string.menu;
    }

    /**
     * Unlike the base version, this has no InflateException handling and no home-layout case. The
     * top margin is always zeroed and then reapplied with setLayoutParams.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);

        final int subtitleId = getTitleResId();

        if (toolbar != null) {
            if (subtitleId > 0) {
                // The subtitle text is passed as the format argument of the string named by
                // getTitleId().
                toolbar.setTitle(getString(getTitleId(), getString(subtitleId)));
            } else {
                toolbar.setTitle(getString(getTitleId()));
            }
            // Once a toolbar in the layout has its title, the action bar is left untouched.
            return;
        }

        final HostActivity activity = getHostActivity();
        if (activity != null) {
            final ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                if (subtitleId > 0) {
                    actionBar.setTitle(getString(getTitleId(), getString(subtitleId)));
                } else {
                    actionBar.setTitle(getString(getTitleId()));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels only this class's tag; the base class cancels its own tag in onDestroyView.
        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.app.SelectAppFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unlike onResume, this runs without checking that the fragment is attached.
            // super.onPause has already handled the base class tag.
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.app.SelectAppFragment");
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes this class's tag only while attached, after super.onResume has handled the base
        // tag and any missing view.
        if (ContextUtils.getAttachedContext(this) == null) {
            return;
        }
        try {
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.app.SelectAppFragment");
        } catch (IllegalStateException e) {
        }
    }
}
