package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.KeyEvent;
import android.view.View;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.folder.FolderJobTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The shuffle-ad screen opened from the menu's shuffle link (the same showShuffleAd as its tool action), with no ad served. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShuffleAdJobTest {

    @Before
    public void emptyStore() { // the in-memory Realm outlives a test
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
    }

    @Test
    public void shuffleLinkOpensTheScreenWhichShowsItsContentWithoutAnAd() throws Exception {
        MainActivity home = FirstRun.home();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        FirstRun.settle();
        home.findViewById(R.id.shuffle_slide_layout).performClick();
        FirstRun.settle();
        ShuffleAdFragment shuffle = (ShuffleAdFragment) home.getSupportFragmentManager().findFragmentByTag(ShuffleAdFragment.class.getName());
        assertNotNull(shuffle);
        View root = shuffle.getView();
        FolderJobTest.save(home.getWindow().getDecorView(), "shuffle");
        // no ad is served: the screen shows its content and the skip button, which closes it
        assertEquals(1f, root.findViewById(R.id.shuffle_ad_content).getAlpha(), 0f);
        assertEquals(View.VISIBLE, root.findViewById(R.id.button_skip).getVisibility());
        Thread.sleep(350);
        root.findViewById(R.id.button_skip).performClick();
        FirstRun.settle();
        assertFalse(home.getSupportFragmentManager().getFragments().contains(shuffle));
    }
}
