/*
 * Sets up a screen from the activity_manner layout: a toolbar, a fragment attached into
 * layout_container, edge-to-edge insets, and a native ad loaded only when a network is available.
 * A GuideConfig built in onCreate carries the text colours into the AdPresenter, which is kept in
 * a field so onDestroy can release it. The same class-name string tags Picasso requests: pause and
 * resume use it as the activity leaves and returns to the foreground, and onDestroy cancels it
 * through PicassoManager.
 */
package jp.co.evbelio.android.launcher.manner;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdCallbacks;
import unnamed.AdPresenter;
import androidx.fragment.app.FragmentManager;
import unnamed.ColorHolder;
import unnamed.ConfigHolder2;
import unnamed.FragmentFactory;
import unnamed.GuideConfig;
import unnamed.NetworkUtils;
import unnamed.ToolbarActivity;

public class MannerActivity extends ToolbarActivity {
    /**
     * Stays null when onCreate returns before loading an ad, so onDestroy checks it before
     * releasing.
     */
    public AdPresenter adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manner);
        final Context context = getApplicationContext();
        setSupportActionBar(toolbar = (Toolbar) findViewById(R.id.toolbar));
        FragmentManager manager = getSupportFragmentManager();
        new FragmentFactory(11).attach(manager, R.id.layout_container, "jp.co.evbelio.android.launcher.manner.MannerActivity");
        setInsetsListener(findViewById(R.id.container));
        ConfigHolder2 config = new ConfigHolder2(this);
        config.setEdgeToEdge(true);
        GuideConfig guideConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.manner.MannerActivity");
        guideConfig.enabled = true;
        Resources resources = context.getResources();
        // reading the field initialises ColorHolder
        ThreadLocal threadLocal = ColorHolder.threadLocal;
        guideConfig.primaryColor = resources.getColor(R.color.text_primary, null);
        guideConfig.secondaryColor = context.getResources().getColor(R.color.subtext_secondary, null);
        // Without a connection the screen still shows its fragment; only the ad setup below is
        // skipped, leaving adView null.
        if (!NetworkUtils.isNetworkAvailable(context, null)) {
            return;
        }
        ViewGroup container = (ViewGroup) findViewById(R.id.manner_ad_container);
        adView = new AdPresenter(context, guideConfig);
        adView.loadNativeAd(this, R.string.native_manner_android_unit_id, container, AdCallbacks.MANNER_STYLE, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdPresenter adView = this.adView;
        if (adView != null) {
            adView.destroyAll();
            // Cleared so the destroyed presenter is no longer referenced from the activity.
            this.adView = null;
        }
        PicassoManager manager = PicassoManager.getInstance();
        manager.cancelTag("jp.co.evbelio.android.launcher.manner.MannerActivity");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Picasso.get() or the tag call may throw IllegalStateException; it is swallowed so the
        // callback still completes after super.onPause(), and onResume does the same.
        try {
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.manner.MannerActivity");
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.manner.MannerActivity");
        } catch (IllegalStateException e) {
            // ignore
        }
    }
}
