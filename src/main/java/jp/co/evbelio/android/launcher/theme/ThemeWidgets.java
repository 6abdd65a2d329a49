package jp.co.evbelio.android.launcher.theme;

import android.content.Context;

import io.realm.Realm;

import java.util.HashSet;
import java.util.Set;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.widget.WidgetFactory;
import jp.co.evbelio.android.launcher.model.Item;

import unnamed.AnimUtils;
import unnamed.PrefUtils;

/**
 * The launcher's own widgets a theme places (its "widgets" array names them by their string
 * resource names, e.g. widget_clock), each once, on the home's initial page.
 */
final class ThemeWidgets {
    private ThemeWidgets() {
    }

    /** The names of the launcher's own widgets on the home. */
    static Set<String> getWidgetNames(Context context) {
        final Set<String> names = new HashSet<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Item item : realm.where(Item.class).equalTo("type", "widget").findAll()) {
                if (Item.isPlusWidget(item)) {
                    names.add(AnimUtils.splitKey(2, item.getKey())[1]);
                }
            }
        }
        return names;
    }

    /** Places the theme's widgets not on the home yet where there is room; true when one was placed. */
    static boolean placeWidgets(Context context, String[] widgets, String packageName, Set<String> names) {
        final int page = PrefUtils.getIntWithDefaultRes(context, R.string.key_screen_page_initial_index,
                R.integer.screen_page_initial_index_default);
        boolean placed = false;
        for (String widget : widgets) {
            final int id = context.getResources().getIdentifier(widget, "string", context.getPackageName());
            if (id == 0 || names.contains(context.getString(id))) {
                continue;
            }
            try {
                placed |= new WidgetFactory().createPlusWidgetToPage(context, page, 0, 0, id, null) != null;
            } catch (Exception e) {
                // no room on the page: the widget is left out
            }
        }
        return placed;
    }
}
