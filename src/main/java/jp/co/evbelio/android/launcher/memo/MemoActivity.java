/*
 * Hosts the memo screens: onCreate attaches the memo list into layout_container, wires the
 * floating action button, and loads a native ad into layout_ad when a network is available.
 * animateFab is public because MemoEditFragment calls it when its view is destroyed, so the button
 * animates back when editing ends; onCreate calls it itself only when the fragment back stack is
 * empty. The AdPresenter lives in a field from onCreate until onDestroy releases it.
 */
package jp.co.evbelio.android.launcher.memo;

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
import unnamed.ColorHolder;
import unnamed.ConfigHolder2;
import unnamed.FragmentFactory;
import unnamed.GuideConfig;
import unnamed.NetworkUtils;
import unnamed.PrefUtils;
import unnamed.LauncherUtils;
import unnamed.ToolbarActivity;

public class MemoActivity extends ToolbarActivity {
    public static final int UNSET;

    public AdPresenter adView;

    static {
        UNSET = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo);
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
        setInsetsListener(findViewById(R.id.container));
        ConfigHolder2 config = new ConfigHolder2(this);
        config.setEdgeToEdge(true);
        final Context context = getApplicationContext();
        final FragmentManager manager = getSupportFragmentManager();
        new FragmentFactory(12).attach(manager, R.id.layout_container, "jp.co.evbelio.android.launcher.memo.MemoListFragment");
        // FloatingActionButton
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The button is optional in the layout; without it no click handler is set.
        if (fab != null) {
            fab.setOnClickListener(new ClickDispatcher2(this, 7));
        }
        // FloatingActionButtonのアニメーション
        if (manager.getBackStackEntryCount() == 0) {
            // A restored back stack, for example an edit fragment still on top after recreation,
            // gives a count above zero, so the animation is left to that fragment's exit.
            animateFab();
        }
        GuideConfig guideConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.memo.MemoActivity");
        guideConfig.enabled = true;
        Resources resources = context.getResources();
        // reading the field initialises ColorHolder
        ThreadLocal threadLocal = ColorHolder.threadLocal;
        guideConfig.primaryColor = resources.getColor(R.color.text_primary, null);
        guideConfig.secondaryColor = context.getResources().getColor(R.color.subtext_secondary, null);
        // Returning here leaves adView null, which onDestroy tolerates.
        if (!NetworkUtils.isNetworkAvailable(context, null)) {
            return;
        }
        ViewGroup container = (ViewGroup) findViewById(R.id.layout_ad);
        adView = new AdPresenter(context, guideConfig);
        adView.loadNativeAd(this, R.string.native_memo_android_unit_id, container, AdCallbacks.MEMO_STYLE, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdPresenter adView = this.adView;
        if (adView != null) {
            adView.destroyAll();
            this.adView = null;
        }
    }

    public final void animateFab() {
        final Context context = getApplicationContext();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Does nothing when the layout has no button, matching the null check in onCreate.
        if (fab == null) {
            return;
        }
        // The animation flag comes from the user's preference, defaulting to the
        // screen_accept_animation_default boolean resource; it is passed on rather than checked
        // here.
        final boolean enabled = PrefUtils.getBoolean(context, R.string.key_screen_accept_animation, R.bool.screen_accept_animation_default);
        final int duration = context.getResources().getInteger(R.integer.menu_item_fab_anim_duration);
        LauncherUtils.animateFlipBack(context, fab, duration, enabled);
    }
}
