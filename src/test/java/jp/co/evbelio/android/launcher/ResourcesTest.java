/*
 * Checks that Robolectric runs at SDK 35 with the app's package. It also checks that a raw
 * resource number resolves to the page-indicator dot size, then builds PageIndicatorView, whose
 * constructor reads it.
 */
package jp.co.evbelio.android.launcher;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import jp.co.evbelio.android.launcher.home.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void manifestAndPinnedIdsLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals("jp.co.evbelio.android.launcher", context.getPackageName());
        // getResourceName reverses the id lookup, so this fails if the generated id for that
        // dimension no longer matches the number.
        assertEquals("jp.co.evbelio.android.launcher:dimen/page_indicator_dot_size",
                context.getResources().getResourceName(2131165448));
        // the app's own view reads that number in its constructor
        new PageIndicatorView(context, null);
    }
}
