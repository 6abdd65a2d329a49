package unnamed;

import android.content.Context;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.model.Page;

/**
 * Reads the home pages for ScreenFragment.loadScreen off the main thread: every Page in index
 * order, as detached copies, so the result outlives the Realm instance closed here.
 */
public final class ScreenLoader implements Callable<List<Page>> {
    public final Context context;

    public ScreenLoader(Context context) {
        this.context = context;
    }

    @Override
    public List<Page> call() {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Picks up writes committed on other threads before the pages are read.
            realm.refresh();
            ArrayList<Page> pages = new ArrayList<>();
            for (Page page : realm.where(Page.class).findAll().sort("index", Sort.ASCENDING)) {
                pages.add(Page.immutablePage(page));
            }
            return pages;
        } finally {
            realm.close();
        }
    }
}
