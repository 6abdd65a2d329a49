package jp.co.evbelio.android.launcher.initialize;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Another launcher's home: the installed launchers (the HOME intent) and the apps and shortcuts on
 * a launcher's pages, read from its "favorites" table (its settings provider, as the old store's
 * OldFavorites keeps the same columns: container -100 is a page, screen, cellX, cellY, itemType
 * 0 an app and 1 a shortcut, intent, title).
 */
final class ImportUtils {

    /** The home importLauncher read last; ImportPageTask puts it on the pages. */
    static List<ContentValues> imported = new ArrayList<>();

    private ImportUtils() {
    }

    /** The other launchers, and for each whether its home has more pages than the home may have. */
    static Pair<List<ResolveInfo>, List<Boolean>> loadLaunchers(Context context) {
        final List<ResolveInfo> launchers = new ArrayList<>();
        final List<Boolean> overMaxPages = new ArrayList<>();
        final int maxPages = context.getResources().getInteger(R.integer.screen_maximum_pages);
        for (ResolveInfo info : AppsLoader.loadHomes(context.getPackageManager())) {
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                launchers.add(info);
                overMaxPages.add(pages(read(context, info.activityInfo.packageName)).size() > maxPages);
            }
        }
        return new Pair<>(launchers, overMaxPages);
    }

    /** Reads the launcher's home on an io thread; an error when it has nothing to import. */
    static Observable<Object> importLauncher(final Context context, final String packageName) {
        return Observable.fromCallable(() -> {
            final List<ContentValues> items = read(context.getApplicationContext(), packageName);
            if (items.isEmpty()) {
                throw new IllegalStateException("nothing to import from " + packageName);
            }
            imported = items;
            return (Object) packageName;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The launcher's apps and shortcuts on its pages; none when its home can't be read. */
    static List<ContentValues> read(Context context, String packageName) {
        final List<ContentValues> items = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://" + packageName + ".settings/favorites"), null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                final ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                final Integer type = values.getAsInteger("itemType");
                if (Integer.valueOf(-100).equals(values.getAsInteger("container")) && values.getAsString("intent") != null
                        && type != null && (type == 0 || type == 1)) {
                    items.add(values);
                }
            }
        } catch (RuntimeException e) {
            // its provider is missing or closed to others: nothing to import
        }
        return items;
    }

    /** The pages (their screen numbers) the items are on. */
    static Set<Integer> pages(List<ContentValues> items) {
        final Set<Integer> pages = new HashSet<>();
        for (ContentValues values : items) {
            pages.add(values.getAsInteger("screen"));
        }
        return pages;
    }
}
