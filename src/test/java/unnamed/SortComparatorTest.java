/*
 * Sorts hand-built ResolveInfo entries, one of them null, with SortComparator and the
 * application's PackageManager, checking that null comes first and the rest follow by label
 * ignoring case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app list is ordered by label regardless of case, a missing entry first. */
@RunWith(RobolectricTestRunner.class)
public class SortComparatorTest {

    /**
     * Activity name and nonLocalizedLabel both hold the label, so the order holds whichever one
     * the comparator reads.
     */
    private static ResolveInfo app(String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = label;
        info.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void ordersByLabelIgnoringCaseNullFirst() {
        // Input order beta, null, Alpha, gamma: the null in second place must move to the front.
        List<ResolveInfo> apps = new ArrayList<>(Arrays.asList(app("beta"), null, app("Alpha"), app("gamma")));
        Collections.sort(apps, new SortComparator(RuntimeEnvironment.getApplication().getPackageManager()));
        assertNull(apps.get(0));
        assertEquals("Alpha", apps.get(1).nonLocalizedLabel);
        assertEquals("beta", apps.get(2).nonLocalizedLabel);
        assertEquals("gamma", apps.get(3).nonLocalizedLabel);
    }
}
