package jp.co.evbelio.android.launcher.initialize;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import io.realm.Realm;
import io.realm.RealmList;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import unnamed.AnimUtils;
import unnamed.PrefUtils;

/** The imported launcher's pages (ImportUtils.imported) take the home's place. */
final class ImportPageTask {

    private ImportPageTask() {
    }

    static final class Builder {

        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * In the caller's transaction: the home's pages go, and each imported page (up to the most
         * the home may have) comes with the apps and shortcuts that fit the home's grid, as a drawer
         * app dropped on a page.
         */
        void build(Realm realm) {
            final List<ContentValues> items = ImportUtils.imported;
            for (Page page : new ArrayList<>(realm.where(Page.class).findAll())) {
                Item.remove(context, realm, page.getItems());
                page.deleteFromRealm();
            }
            final int maxPages = context.getResources().getInteger(R.integer.screen_maximum_pages);
            final int columns = PrefUtils.getIntPref(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
            final int rows = PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
            int index = 0;
            for (Integer screen : new TreeSet<>(ImportUtils.pages(items))) {
                if (index == maxPages) {
                    break;
                }
                final Page page = realm.createObject(Page.class, AnimUtils.generateUuid());
                page.setIndex(index++);
                page.setItems(new RealmList<Item>());
                for (ContentValues values : items) {
                    final int col = values.getAsInteger("cellX");
                    final int row = values.getAsInteger("cellY");
                    if (screen.equals(values.getAsInteger("screen")) && col < columns && row < rows) {
                        try {
                            final Intent intent = Intent.parseUri(values.getAsString("intent"), 0);
                            final String title = values.getAsString("title");
                            page.getItems().add(Item.createShortcut(realm, intent, col, row,
                                    title == null ? "" : title, true, "", true, true));
                        } catch (URISyntaxException e) {
                            // an item whose intent can't be read stays behind
                        }
                    }
                }
            }
        }
    }
}
