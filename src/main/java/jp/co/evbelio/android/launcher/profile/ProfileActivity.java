/*
 * Builds the profile screen. After the toolbar, insets and ConfigHolder2 are set up, onCreate
 * attaches the profile list fragment by class name and wires the add FAB, colouring it on first
 * display. Only when a network connection exists does it build an AdPresenter into searchPanel and
 * load a banner into midashi_hakidame. searchPanel is the state it shares with onDestroy, which
 * releases it. updateFabColor is public so ProfileEditFragment.onDestroyView can restore the FAB
 * colour when the edit screen goes away.
 */
package jp.co.evbelio.android.launcher.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.evbelio.android.launcher.R;

import unnamed.AdCallbacks;
import unnamed.AdPresenter;
import unnamed.ClickDispatcher2;
import unnamed.ConfigHolder2;
import unnamed.FragmentFactory;
import unnamed.GuideConfig;
import unnamed.LauncherUtils;
import unnamed.NetworkUtils;
import unnamed.PrefUtils;
import unnamed.ToolbarActivity;

public class ProfileActivity
        extends ToolbarActivity
{

    public static final int defaultFlags = 0x0;

    /**
     * Stays null when onCreate returns early for lack of a network; onDestroy checks for null
     * before releasing it.
     */
    public AdPresenter searchPanel;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        /* アクションバー */
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setInsetsListener(findViewById(R.id.midashi_layout));

        // Runs before any fragment is attached, so the fragment sees the settings it applies.
        new ConfigHolder2(this).apply(true);

        final Context context = getApplicationContext();
        final FragmentManager fm = getSupportFragmentManager();

        /* 一覧画面の追加 */
        {
            // The fragment is named by a class-name string rather than a class reference, and is
            // attached into the profile_activity__fragment container through fm.
            final FragmentFactory factory = new FragmentFactory(16);
            factory.attach(
                    fm,
                    R.id.profile_activity__fragment,
                    "jp.co.evbelio.android.launcher.profile.ProfileFragment"
            );
        }

        /* Fab */
        {
            final Object view = findViewById(R.id.add_fab);
            if (view != null) {
                // The FAB is optional in the layout; without it, click wiring and colouring are
                // both skipped.
                final FloatingActionButton fab = (FloatingActionButton)view;
                fab.setOnClickListener(new ClickDispatcher2(this, 10));

                // The colour is set here only when fm.getBackStackEntryCount() is 0, the first display; otherwise it is
                // set later, e.g. when ProfileEditFragment.onDestroyView calls updateFabColor.
                if (fm.getBackStackEntryCount() == 0) {
                    /* 初回時 */
                    updateFabColor();
                }
            }
        }

        {
            // Without a connection onCreate ends here: toolbar, fragment and FAB are already set
            // up, but searchPanel stays null and no banner is requested.
            if (!NetworkUtils.isConnected(context))
                return;

            GuideConfig guideConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.search.SearchActivity");
            guideConfig.enabled = true;
            guideConfig.mode = 0;

            Resources resources = context.getResources();
            // getColor with a null theme resolves text_color from resources alone.
            guideConfig.color = resources.getColor(R.color.text_color, null);

            searchPanel = new AdPresenter(context, guideConfig);

            // The same reporter object is passed in two argument positions of loadAdMobBanner
            // below.
            AdCallbacks reporter = AdPresenter.getAdSizeForScreen(getResources(), AdCallbacks.DEFAULT);

            searchPanel.loadAdMobBanner(
                    this, R.string.banner_profile_unit_id, (ViewGroup)findViewById(R.id.midashi_hakidame),
                    reporter,
                    null,
                    reporter, true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (searchPanel != null) {
            // Cleared after destroyAll so a second onDestroy pass finds null and does nothing.
            searchPanel.destroyAll();
            searchPanel = null;
        }
    }

    /**
     * Fabの色を更新する
     */
    public final void updateFabColor()
    {
        final Context context = getApplicationContext();

        final FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.add_fab);
        // Returns quietly when the layout has no add_fab, so callers such as ProfileEditFragment
        // need no check of their own.
        if (fab == null)
            return;

        /* Fabの色 */
        boolean white = PrefUtils.getBoolean(context, R.string.key_profile_fab_white, R.bool.profile_fab_white_default);
        // Plays the flip-back animation, delayed by the page_load_delay integer resource; it is
        // the counterpart of animateFlip in ProfileEditFragment.onViewCreated. Both read the same
        // white preference, so the colour matches.
        LauncherUtils.animateFlipBack(context, fab, context.getResources().getInteger(R.integer.page_load_delay), white);
    }

}
