/*
 * Inserts widget items into the page stored in Realm at a given index. Both methods hold
 * RealmLocker.LOCK for the whole transaction and read the grid's column and row counts from
 * preferences. They then choose a span and ask ItemTable for a free area near the requested cell.
 * On success they create the Item, append it to the page's item list, commit, and return an
 * immutable copy. Any Exception raised inside is logged, an open transaction is cancelled, and an
 * Exception with a localized failed-to-add message is thrown. createWidgetToPage handles system
 * app widgets, and createPlusWidgetToPage handles the launcher's own widgets, selected by string
 * resource id.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.edit.widget.WidgetPreviewer;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

/**
 * Has no fields, so a fresh instance per call, as WidgetCreator creates, behaves the same as a
 * shared one.
 */
public class WidgetFactory {

    public static final String TAG = WidgetFactory.class.getName();

    /**
     * Widgetを作成
     *
     * @param context コンテキスト
     * @param pageIndex ページ数
     * @param colIndex 列数
     * @param rowIndex 行数
     * @param widgetId Widget ID
     * @throws Exception エラーメッセージ
     */
    Item createWidgetToPage(final Context context, final int pageIndex, final int colIndex
            , final int rowIndex, final int widgetId) throws Exception {
        Log.d(TAG);
        // Holding the shared lock across the read, the free-space search and the insert keeps
        // other code that locks RealmLocker.LOCK from interleaving and claiming the same cells.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                Page page = realm.where(Page.class).equalTo("index", pageIndex).findFirst();
                int colSize = Pref.iWithDefaultId(context
                        , R.string.key_screen_page_col_size
                        , R.integer.screen_page_col_size_default);
                int rowSize = Pref.iWithDefaultId(context
                        , R.string.key_screen_page_row_size
                        , R.integer.screen_page_row_size_default);
                // The maximum cell size in pixels, together with the provider's minimum width and
                // height, lets WidgetPreviewer turn the provider size into a span: x columns wide
                // and y rows high.
                int itemMaxSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.screen_page_item_max_size);
                AppWidgetProviderInfo appWidgetInfo =
                        AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
                // If the manager knows no provider for this id, the transaction is cancelled
                // before throwing. The catch then sees isInTransaction false and does not cancel a
                // second time.
                if (appWidgetInfo == null) {
                    realm.cancelTransaction();
                    String message = Res.getString(
                            context, R.string.failed, R.string.add, R.string.widget);
                    throw new Exception(message);
                } else {
                    Point spanPoint =
                            WidgetPreviewer.calculateWidgetSize(
                                    colSize, rowSize, itemMaxSize
                                    , appWidgetInfo.minWidth, appWidgetInfo.minHeight);
                    // The table is built from the page's current items, so cells they occupy are
                    // excluded from the search.
                    final ItemTable table = new ItemTable(colSize, rowSize, page.getItems());
                    int[] space = table.findSpaceToPut(colIndex, rowIndex
                            , spanPoint.x, spanPoint.y);
                    // findSpaceToPut yields a column and row pair. A -1 in either slot means no
                    // area of the requested span fits.
                    int spaceCol = space[0];
                    int spaceRow = space[1];
                    if ((spaceCol != -1)
                            && (spaceRow != -1)) {
                        Item item = Item.createWidget(realm, widgetId, spaceCol, spaceRow
                                , spanPoint.x, spanPoint.y);
                        // Appending to the page's list inside the transaction links the new item
                        // to this page when the commit runs.
                        page.getItems().add(item);
                        realm.commitTransaction();
                        // An immutable copy is returned because managed Realm objects cannot be
                        // read after this Realm is closed in finally, and the caller uses the item
                        // on another thread.
                        return Item.immutableItem(item);
                    } else {
                        // The provider's label names the widget in the no-space message.
                        String widgetLabel = appWidgetInfo.loadLabel(context.getPackageManager());

                        String message = Res.getString(
                                context, R.string.no_empty_space
                                , context.getString(R.string.widget), widgetLabel);
                        realm.cancelTransaction();
                        throw new Exception(message);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e);
                if ((realm != null)
                        && (realm.isInTransaction())) {
                    realm.cancelTransaction();
                }
                throw new Exception(Res.getString(
                        context, R.string.failed, R.string.add, R.string.widget));
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * プラスホームWidgetを作成
     *
     * @param context コンテキスト
     * @param pageIndex ページ数
     * @param colIndex 列数
     * @param rowIndex 行数
     * @param widget プラスホームWidget
     * @param intent Intent
     * @return 作成したwidgetのItem
     * @throws Exception エラーメッセージ
     */
    public Item createPlusWidgetToPage(Context context
            , int pageIndex, int colIndex, int rowIndex
            , int widget, Intent intent) throws Exception {
        Log.d(TAG);
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                Page page = realm.where(Page.class)
                        .equalTo("index", pageIndex).findFirst();
                int colSize = Pref.iWithDefaultId(context,
                        R.string.key_screen_page_col_size,
                        R.integer.screen_page_col_size_default);
                int rowSize = Pref.iWithDefaultId(context
                        , R.string.key_screen_page_row_size
                        , R.integer.screen_page_row_size_default);
                // The default span is the full row width (colSize columns) by a height taken from
                // resources. For example, with 4 columns and a resource height h, the clock and
                // search widgets search for, and get, a 4 × h area.
                int width = colSize;
                int height = context.getResources().getInteger(
                        R.integer.widget_plus_widget_height_default);

                ItemTable table = new ItemTable(colSize, rowSize, page.getItems());
                int[] space;
                // 1.プラスホームWidget空き領域を算出
                if (widget == R.string.widget_photo_frame) {
                    int widgetCol =
                            context.getResources().getInteger(R.integer.widget_photo_frame_col_default);
                    int widgetRow =
                            context.getResources().getInteger(R.integer.widget_photo_frame_row_default);
                    width = widgetCol;
                    height = widgetRow;

                    space = table.findSpaceToPut(colIndex, rowIndex, widgetCol, widgetRow);

                } else if (widget == R.string.widget_memory_release) {
                    // Memory release is searched as 1 × 1 and created with 1, 1 explicitly. The
                    // default width and height are left unused for it.
                    space = table.findSpaceToPut(colIndex, rowIndex, 1, 1);

                } else {
                    // This branch also covers ids that no switch case handles, so a free area is
                    // searched for them before the item turns out null.
                    space = table.findSpaceToPut(colIndex, rowIndex, width, height);
                }
                int spaceCol = space[0];
                int spaceRow = space[1];
                if ((spaceCol != -1) && (spaceRow != -1)) {

                    // 2.Widget毎の実装
                    Item item = null;
                    switch (widget) {
                        case R.string.widget_clock:
                            item = Item.createPlusWidget(context, realm, R.string.widget_clock, ""
                                    , spaceCol, spaceRow, width, height);
                            break;
                        case R.string.widget_recommend:
                            // The recommend widget may exist only once: the query matches any
                            // Item, on any page, typed "widget" whose key is the package name
                            // joined with the recommend string.
                            String id = CompositeKey.join(context.getPackageName()
                                    , context.getString(R.string.widget_recommend));
                            Item existWidget = realm.where(Item.class)
                                    .equalTo("type", "widget")
                                    .equalTo("key", id)
                                    .findFirst();
                            if (existWidget != null) {
                                realm.cancelTransaction();

                                String message = Res.getString(context
                                        , R.string.already_exists
                                        , R.string.widget, R.string.plus_recommend);
                                throw new Exception(message);
                            }
                            item = Item.createPlusWidget(context, realm
                                    , R.string.widget_recommend, ""
                                    , space[0], space[1], width, height);
                            break;
                        case R.string.widget_photo_frame:
                            item = Item.createPlusWidget(context, realm
                                    , R.string.widget_photo_frame, ""
                                    , spaceCol, spaceRow, width, height);
                            // The photo frame stores its Intent as a URI string from toUri(0).
                            // Without an Intent, the transaction is cancelled, which also discards
                            // the item just created, and null is returned with no exception.
                            if (intent != null) {
                                item.setIntent(intent.toUri(0));
                            } else {
                                realm.cancelTransaction();
                                return null;
                            }
                            break;
                        case R.string.widget_memory_release:
                            item = Item.createPlusWidget(context, realm
                                    , R.string.widget_memory_release
                                    , context.getString(R.string.boost)
                                    , space[0], space[1], 1, 1);
                            break;
                        case R.string.widget_search:
                            item = Item.createPlusWidget(context, realm
                                    , R.string.widget_search, "", spaceCol, spaceRow, width, height);
                            break;
                        // An unhandled id leaves item null, which leads to the cancel and the
                        // generic failure below.
                        default:
                            break;
                    }

                    // 3.Widgetの追加
                    if (item != null) {
                        page.getItems().add(item);
                        realm.commitTransaction();
                        return Item.immutableItem(item);
                    } else {
                        realm.cancelTransaction();
                        String message = Res.getString(
                                context, R.string.failed, context.getString(R.string.add), "");
                        throw new Exception(message);
                    }
                } else {
                    // 4.空き領域なしの場合
                    String widgetName = "";
                    if (R.string.widget_clock == widget) {
                        widgetName = context.getString(R.string.plus_clock);
                    } else if (R.string.widget_search == widget) {
                        widgetName = context.getString(R.string.plus_search);
                    } else if (R.string.widget_recommend == widget) {
                        widgetName = context.getString(R.string.plus_recommend);
                    } else if (R.string.widget_photo_frame == widget) {
                        widgetName = context.getString(R.string.plus_photo_frame);
                    } else if (R.string.widget_memory_release == widget) {
                        widgetName = context.getString(R.string.boost);
                    }

                    realm.cancelTransaction();
                    String
                            message =
                            Res.getString(context, R.string.no_empty_space
                                    , context.getString(R.string.widget), widgetName);
                    throw new Exception(message);
                }
            } catch (Exception e) {
                // As in createWidgetToPage, a still-open transaction is cancelled and any
                // Exception becomes the generic failure message.
                Log.e(TAG, e);
                if (realm != null && realm.isInTransaction())
                    realm.cancelTransaction();
                throw new Exception(Res.getString(
                        context, R.string.failed, context.getString(R.string.add), ""));
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }
}
