package jp.co.evbelio.android.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import jp.co.evbelio.android.launcher.AdHeaderOverlayBehavior;
import jp.co.evbelio.android.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The theme store's content follows its app bar through AdHeaderOverlayBehavior (the header ad's zoom). */
@RunWith(RobolectricTestRunner.class)
public class AdHeaderOverlayTest {

    @Test
    public void theStoresListsLieUnderItsBar() throws Exception {
        ThemeStoreTest opener = new ThemeStoreTest();
        opener.startApi();
        try {
            ThemesActivity store = opener.store(); // from the home, as the user opens the store
            View content = store.findViewById(R.id.error_root);
            Object behavior = ((CoordinatorLayout.LayoutParams) content.getLayoutParams()).getBehavior();
            assertTrue(String.valueOf(behavior), behavior instanceof AdHeaderOverlayBehavior);
            View bar = store.findViewById(R.id.app_bar_layout);
            assertTrue(bar.getBottom() > 0);
            assertEquals(bar.getBottom(), content.getTop()); // below the bar, so the header ad keeps its size
            assertTrue(!((AdHeaderOverlayBehavior) behavior).expanded);
        } finally {
            opener.stopApi();
        }
    }
}
