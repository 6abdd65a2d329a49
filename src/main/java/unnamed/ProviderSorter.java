/*
 * Orders widget-app entries by handing each pair's application info to a supplied application
 * comparator, so the resulting order is exactly that comparator's order.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import java.util.Comparator;

import jp.co.evbelio.android.launcher.home.edit.widget.WidgetAppsAdapter;

/**
 * Orders the widget apps by their applications, with the given application comparator.
 */
public final class ProviderSorter implements Comparator<WidgetAppsAdapter.Info> {
    public final Comparator<ApplicationInfo> comparator;
    public final int kind;

    public ProviderSorter(Comparator<ApplicationInfo> comparator, int kind) {
        this.comparator = comparator;
        this.kind = kind;
    }

    @Override
    public int compare(WidgetAppsAdapter.Info a, WidgetAppsAdapter.Info b) {
        // The sign of the result comes straight from the comparator, so entries whose application
        // info compares equal tie.
        return this.comparator.compare(a.applicationInfo, b.applicationInfo);
    }
}
