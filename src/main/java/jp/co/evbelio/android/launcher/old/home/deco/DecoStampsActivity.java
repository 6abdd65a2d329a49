/*
 * Screen for choosing a stamp: it shows a tab fragment, listens on the event bus while resumed
 * and, when a StampSelection arrives, returns its package and resource names as an OK result and
 * closes. A result for request code 1 is turned into a BusEvent posted on the bus.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.R;

import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.BaseActivity;
import unnamed.BusEvent;
import unnamed.ConfigHolder2;
import unnamed.FragmentFactory;
import unnamed.LauncherHelper;
import unnamed.StampSelection;
import com.squareup.otto.Subscribe;

public class DecoStampsActivity extends BaseActivity {

    // 定数 =============================================================

    public static final int initialValue = 0;

    /**
     * Only request code 1 is handled; it posts a new BusEvent whatever the result code or data,
     * and any other code is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                BusProvider.getInstance().post(new BusEvent());
                break;
            }
            default:
                break;
        }
    }

    // ライフサイクル ==================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deco_stamps);
        LauncherHelper.logEvent(getApplicationContext(), R.string.LogOpenThemeStampList);
        // FragmentFactory, given 1, puts the fragment named by the class-name string into the tab
        // container.
        new FragmentFactory(
                1
        ).replaceFragment(
                getSupportFragmentManager(),
                R.id.frame_layout_deco_stamps_tab_fragment,
                "jp.co.evbelio.android.launcher.theme.ThemesTabFragment");
        // Insets are applied to the container view before edge-to-edge display is switched on
        // through ConfigHolder2.
        setInsetsListener(findViewById(R.id.container));
        new ConfigHolder2(this).setEdgeToEdge(true);
    }

    /**
     * Unregistering in onPause pairs with registering in onResume, so stamp selections are
     * delivered only while this screen is resumed.
     */
    @Override
    public final void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    //------------------------------
    // スタンプがタップされた
    //------------------------------
    @Subscribe
    public void onClickStamp(@NonNull StampSelection event) {
        // The two extras carry the selection under the keys packageName and resourceName, which
        // the caller must read by the same keys; finish then hands the result back.
        Intent intent = new Intent();
        intent.putExtra("packageName", event.packageName);
        intent.putExtra("resourceName", event.resourceName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }}
