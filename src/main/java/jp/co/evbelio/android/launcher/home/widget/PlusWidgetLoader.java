/*
 * Saves a plus widget item on a background thread and reports the outcome on delivery. If a row
 * for the same widget id has no intent yet, that row gets the new item's intent and is reused.
 * Otherwise the new item is added to the screen layout. A null result becomes a failure toast; any
 * other result refreshes the home when the activity is LauncherMain.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.loader.content.AsyncTaskLoader;

import com.j256.ormlite.dao.Dao;

import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * Stores one of the app's own (plus) widgets on the old home and draws the home again. The photo
 * frame was stored without its image when it was placed (pickWidgetPhotoFrame); the edited image
 * goes into that item.
 */
class PlusWidgetLoader extends AsyncTaskLoader<HomeItem> {

    private final Activity activity;
    private final Intent data;
    private final int plusWidgetId;
    private final ScreenLayout screenLayout;

    PlusWidgetLoader(Context context, Activity activity, Intent data, int plusWidgetId,
            ScreenLayout screenLayout, Context launcherContext) {
        super(context);
        this.activity = activity;
        this.data = data;
        this.plusWidgetId = plusWidgetId;
        this.screenLayout = screenLayout;
    }

    @Override
    public HomeItem loadInBackground() {
        final Context context = getContext();
        // The new item is built first, so that its intent can fill a placeholder row or the item
        // itself can be added.
        final HomeItem item = WidgetEditor.createPlusWidgetItem(context, data, plusWidgetId);
        try {
            final Dao<HomeItem, Integer> dao = DatabaseOpenHelper.getInstance(context).getDao(HomeItem.class);
            // Only the first row for this widget id that has a null intent is filled and returned;
            // other rows for the same id are left as they are.
            for (HomeItem stored : dao.queryForEq(HomeItem.COLUMN_WIDGET, plusWidgetId)) {
                if (stored.intent == null) {
                    stored.intent = item.intent;
                    dao.update(stored);
                    return stored;
                }
            }
        } catch (Exception e) {
            Logger.error("PlusWidgetLoader", e);
            return null;
        }
        // Reached when no placeholder row exists; a false result from addItem also becomes null.
        return HomeController.addItem(context, screenLayout, item, 0, false) ? item : null;
    }

    @Override
    public void deliverResult(HomeItem item) {
        if (item == null) {
            Toast.makeText(getContext(), R.string.failed_create_widget, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any other activity gets no refresh, but the item stays stored.
        if (activity instanceof LauncherMain) {
            ((LauncherMain) activity).refreshHome();
        }
    }
}
