package jp.co.evbelio.android.launcher.theme.mypage;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import jp.co.evbelio.android.launcher.R;

import unnamed.FragmentFactory;
import unnamed.ThemeDetailActivity;

/**
 * The theme store's "my page" screen: MyPageTabFragment in R.id.container shows the favorite,
 * installed and recommended themes as tabs; details open above it in R.id.fragment_container.
 */
public class MyPageActivity extends ThemeDetailActivity {

    /** Read by FragmentFactory (kind 14) before it builds MyPageTabFragment. */
    public static int classInitFlag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypage);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setInsetsListener(findViewById(R.id.content_root));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // Puts MyPageTabFragment into R.id.container under its class name, the tag its tabs look it up by.
        new FragmentFactory(14).attach(getSupportFragmentManager(),
                R.id.container, MyPageTabFragment.class.getName());
    }

    @Override
    public final boolean isHomeScreen() {
        return false;
    }

    @Override
    public final void refreshContent() {
        // The back arrow shows only while a theme detail is open above the tabs.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isDetailShown());
        }
    }
}
