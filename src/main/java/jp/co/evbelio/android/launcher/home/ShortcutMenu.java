/*
 * Builds and drives the long-press popup menu for shortcut and folder items on the home screen,
 * dock and inside folders. The constructor prepares the theme dialog's entry list, dropping the
 * "not apply" entry when canShowNotApplyThemeMenuItem rejects the item. getOnMenuItemClickListener
 * sends each tap to title editing, frame toggling, uninstall, delete or the theme dialog. The
 * theme dialog's listener maps the tapped position back onto the full resource array before
 * choosing a theme icon, icon pack, reset, gallery or the invalid theme. setItemAddedFragmentTag
 * searches Realm for where the item lives, and that tag is passed to the editors and executors so
 * they act in the right fragment.
 */
package jp.co.evbelio.android.launcher.home;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.Permission;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.Actions;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.item.ItemMenuExecutor;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.popup.AbstractMenu;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

import unnamed.BaseActivity;

/**
 * ショートカット・フォルダアイテムのメニュー
 */
public class ShortcutMenu extends AbstractMenu {
    /**
     * Log tag for every Log.d call in this class, built from the fully qualified class name.
     */
    public static final String TAG = ShortcutMenu.class.getName();

    /**
     * Entries shown in the theme dialog: either the whole item_menu_change_theme_list_items array
     * or that array with only the "not apply" string removed, order otherwise unchanged. The
     * dialog listener relies on this to turn a tapped position back into an index of the full
     * array.
     */
    private final String[] mThemeDialogListItems;

    /**
     * @param activity アクティビティ参照
     * @param target   対象アイテム
     */
    public ShortcutMenu(LifeCycleActivity activity, View poptupAnchorView, DragTarget target, String key) {
        super(activity, poptupAnchorView, target);
        Log.d(TAG);
        // The decision reads mItem, so it runs after the super constructor. When mItem is still
        // null there, the check returns false and the entry is dropped.
        String[] list = mContext.getResources().getStringArray(R.array.item_menu_change_theme_list_items);
        // "適用しない"項目を表示できない場合はリストから除外する
        if (canShowNotApplyThemeMenuItem(key)) {
            mThemeDialogListItems = list;
        } else {
            List<String> menuList = new ArrayList<>(Arrays.asList(list));
            // List.remove(Object) removes only the first entry equal to the localized "not apply"
            // text. If no entry matches, the list is left as it was.
            menuList.remove(mContext.getString(R.string.not_apply));
            mThemeDialogListItems = menuList.toArray(new String[0]);
        }
    }

    /**
     * @param key 使用しない
     * @return
     * @see {@link AbstractMenu#getMenuResourceId(String key)}
     */
    @Override
    protected int getMenuResourceId(String key) {
        // Every key gets the same menu resource.
        Log.d(TAG);
        // メニューリソースを返す
        return R.menu.menu_home_icon;
    }

    /**
     * @param key 使用しない
     * @return
     * @see {@link AbstractMenu#getOnMenuItemClickListener(String key)}
     */
    @Override
    protected PopupMenu.OnMenuItemClickListener getOnMenuItemClickListener(String key) {
        Log.d(TAG);
        // A null result means no click handling: this happens when there is no item, no type, or a
        // type other than folder or shortcut.
        if (mItem == null || mItem.getType() == null) {
            return null;
        }
        // タップした要素によって分岐
        switch (mItem.getType()) {
            case "folder": // フォルダ
            case "shortcut": // ショートカット
                return new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.d(TAG, item.getTitle());
                        LifeCycleActivity activity = mActivityReference.get();
                        if (ViewCompat.isDestroyed(activity)) {
                            return false;
                        }
                        // Runs once per tap before dispatching on the id, including for ids that
                        // fall through to the default case.
                        cancelTarget();

                        switch (item.getItemId()) {
                            case R.id.action_edit_title:
                                // タイトル編集
                                if (mItemAddedFragmentTag == null) {
                                    return false;
                                }
                                TitleEditFragment.launchEditor((BaseActivity) (AppCompatActivity) activity, mTarget.getUuid(), mItemAddedFragmentTag);
                                return true;

                            case R.id.action_change_theme:
                                // テーマ変更
                                showChangeThemeDialog();
                                return true;

                            case R.id.action_show_frame:
                                // テーマのフレーム・マスク表示
                                new ItemMenuExecutor(activity, mTarget.getUuid(), mItemAddedFragmentTag).toggleCustomFrame(true);
                                return true;

                            case R.id.action_hide_frame:
                                // テーマのフレーム・マスク非表示
                                new ItemMenuExecutor(activity, mTarget.getUuid(), mItemAddedFragmentTag).toggleCustomFrame(false);
                                return true;

                            case R.id.action_uninstall:
                                // Answers true even with no item, so the tap counts as handled and
                                // nothing is uninstalled.
                                if (mItem == null) {
                                    return true;
                                }
                                // アプリのアンインストール
                                String packageName = Item.getItemPackageName(mItem);
                                // Item.getItemPackageName can give null, for example for entries
                                // with no package; then no confirmation dialog appears.
                                if (packageName != null) {
                                    showUninstallConfirmDialog(packageName);
                                }
                                return true;

                            case R.id.action_delete:
                                // The title is used as the confirmation text, so deletion without
                                // a title is refused and reported as not handled.
                                if (mItem.getTitle() == null) {
                                    return false;
                                }
                                showDeleteConfirmDialog(mItem.getTitle());
                                return true;

                            default:
                                break;
                        }
                        // Ids not listed above are still reported as handled.
                        return true;
                    }
                };

            default:
                break;
        }
        return null;
    }

    /**
     * メニューアイテムの表示非表示を切り替える
     */
    @Override
    protected void setVisibleMenuItems() {
        // Only switches entries on. Whatever visibility the menu resource gives the other entries
        // is left untouched here.
        Log.d(TAG);

        // アンインストール
        setVisibleUninstallItem();

        // テーマフレームの表示
        if (mItem != null && mItem.getIcon() != null) {
            // Exactly one frame entry is enabled: an icon already using the theme frame offers
            // "hide", any other icon offers "show". Without an icon, neither entry is enabled.
            if (mItem.getIcon().isUseThemeFrame()) {
                mMenu.getMenu().findItem(R.id.action_hide_frame).setVisible(true);
            } else {
                mMenu.getMenu().findItem(R.id.action_show_frame).setVisible(true);
            }
        }
    }


    /**
     * 無効テーマの適用を表すメニューを表示するかを返す。以下の条件をすべて満たしているときのみ表示する。
     * <ul>
     * <li>mItemに値がセットされている</li>
     * <li>ItemにIntentがセットされている</li>
     * <li>Intentのコンポーネントがnullではない</li>
     * <li>フォルダでない</li>
     * <li>テーマアイコンが使用できる</li>
     * <li>Iconの取得に成功している</li>
     * <li>Icon名が適用必須リソースではない</li>
     * <li>設定対象アクションの場合、設定されているコンポーネントが一つだけである</li>
     * </ul>
     *
     * @param key テーマキー
     * @return trueの場合は表示する
     */
    private boolean canShowNotApplyThemeMenuItem(String key) {
        // Checks run in order and the first failing one returns false. The component's class name
        // is taken before the folder check because it is needed later for the configured-action
        // lookup.
        Log.d(TAG);
        // mItemに値がセットされていない場合はfalse
        if (mItem == null) {
            return false;
        }

        // ItemにIntentがセットされていない場合はfalse
        Intent intent = Starter.parseIntent(mItem.getIntent());
        if (intent == null) {
            return false;
        }

        if (intent.getComponent() == null) {
            return false;
        }
        String actionName = intent.getComponent().getClassName();

        // フォルダの場合はfalse
        if (TextUtils.equals(mItem.getType(), "folder")) {
            return false;
        }
        IconLoader instance = IconLoader.getInstance(mContext);
        Uri iconUri = instance.createUri(mItem, key);
        // テーマアイコンURIが取得できない場合、テーマアイコンが使用できない場合はfalse
        if (iconUri == null) {
            return false;
        }

        // Even when a URI can be built, the icon loader must accept it as a usable theme icon; the
        // false argument is passed through as is.
        if (!instance.canUseThemeIcon(iconUri, false)) {
            return false;
        }

        // iconが取得できない場合はfalse
        Icon icon = mItem.getIcon();
        if (icon == null) {
            return false;
        }

        String iconName = icon.getName();
        // iconNameが適用必須リソースの場合はfalse
        String[] applyThemeResources = mContext.getResources().getStringArray(R.array.item_menu_requeired_apply_theme_resources);
        // Icon names listed in item_menu_requeired_apply_theme_resources must always carry a
        // theme, so they never get the "not apply" choice.
        for (String requiredResourceName : applyThemeResources) {
            if (TextUtils.equals(iconName, requiredResourceName)) {
                return false;
            }
        }

        // actionNameが設定対象アクションの場合、設定されているコンポーネント数で判定する
        String[] targetActionNames = mContext.getResources().getStringArray(R.array.key_configured_actions);
        // Only the first matching configured action decides. Exactly one stored component gives
        // true; zero or several give false. An action name not in the list reaches the final true.
        for (String targetActionName : targetActionNames) {
            // actionNameがターゲットの場合、その設定が複数あるかをチェックする
            if (TextUtils.equals(actionName, targetActionName)) {
                List<ComponentName> componentNames = Actions.getInstance(mContext).loadComponentNames(actionName);
                if (componentNames.size() == 1) {
                    // actionNameが一つしかない場合表示
                    return true;
                } else {
                    // actionNameを複数選択している場合、表示しない
                    return false;
                }
            }
        }

        // 上記以外の場合trueを返す
        return true;
    }

    /**
     * テーマ変更時のダイアログを表示
     */
    private void showChangeThemeDialog() {
        Log.d(TAG);
        LifeCycleActivity activity = mActivityReference.get();
        // The activity is held by reference and may already be gone, in which case no dialog or
        // analytics event is produced.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        Analyzer.log(activity.getApplicationContext(), R.string.analytics_event_view_icon_edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
                .setTitle(R.string.change_theme)
                .setItems(mThemeDialogListItems, getChangeThemeDialogItemOnClickListener());
        // Anything the base class holds is cleared before the new dialog is stored in mDialog, so
        // only the latest dialog is kept.
        clear();
        mDialog = builder.show();
    }


    /**
     * テーマメニュークリックリスナー
     *
     * @return テーマ選択時の処理
     */
    private DialogInterface.OnClickListener getChangeThemeDialogItemOnClickListener() {
        Log.d(TAG);
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                Log.d(TAG);
                // The listener may fire after the activity is destroyed; every branch below needs
                // a live activity.
                LifeCycleActivity activity = mActivityReference.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }
                // MainActivity以外では何もしない
                if (!((AppCompatActivity) activity instanceof MainActivity)) {
                    return;
                }

                // 選択対象アイテムが追加されているフラグメントのタグをセットする
                ((MainActivity) (AppCompatActivity) activity).itemAddedFragmentTag = mItemAddedFragmentTag;
                Context applicationContext = activity.getApplicationContext();
                String[] fullList = mContext.getResources().getStringArray(R.array.item_menu_change_theme_list_items);
                // Finds where "not apply" sits in the full array so positions in the possibly
                // shortened list can be shifted back. A shorter list means that entry was removed.
                int removedIndex = Arrays.asList(fullList).indexOf(mContext.getString(R.string.not_apply));
                int resourceIndex = index;
                // Example: if "not apply" were at position 2 of a five-entry array, the shown list
                // has four entries; tapping position 1 stays 1, while tapping position 2 or 3
                // becomes 3 or 4, skipping the removed entry.
                if (mThemeDialogListItems.length < fullList.length && index >= removedIndex) {
                    resourceIndex++;
                }
                // The array's entries are string resource references, so their ids are compared
                // directly with R.string constants; entries not handled here fall to default.
                switch (Res.getResourceIdArray(mContext, R.array.item_menu_change_theme_list_items)[resourceIndex]) {

                    case R.string.theme_icon:
                        // テーマアイコン選択
                        Starter.startForResult(activity,
                                new Intent(mContext.getString(R.string.action_theme_icon)),
                                R.string.theme_icon, 1);
                        break;

                    case R.string.icon_pack:
                        // アイコンパック数を更新して選択画面を表示
                        updateIconPackSize();
                        break;

                    case R.string.not_apply:
                        // テーマを適用しない
                        new ItemMenuExecutor(activity, mTarget.getUuid(), mItemAddedFragmentTag).setInvalidTheme();
                        break;

                    case R.string.reset:
                        // カスタマイズをリセット
                        new ItemMenuExecutor(activity, mTarget.getUuid(), mItemAddedFragmentTag).resetCustomize();
                        break;

                    case R.string.gallery:
                        // ギャラリー選択
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Permission.canReadExternalStorage(applicationContext)) {
                            Intent intent = Pic.createGalleryCallIntent(applicationContext.getResources().getDimensionPixelSize(R.dimen.icon_size_medium));
                            Starter.startForResult(activity, intent, R.string.gallery, 2);
                        } else {
                            // パーミッションがない場合
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 2);
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                            }
                        }
                        break;

                    default:
                        // 他に該当しない場合
                        break;
                }
            }
        };
    }

    /**
     * インストール済みのアイコンパックの個数を取得し、選択画面を表示
     */
    private void updateIconPackSize() {
        Log.d(TAG);
        // インストール済みのアイコンパックの個数を取得
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Throwable {
                emitter.onSuccess(AppsLoader.loadIconPacks(mContext).size());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer iconCount) {
                        Log.d(TAG);
                        // 個数を保持
                        Pref.set(mContext, R.string.key_icon_pack_install_size, iconCount.intValue());
                        // 選択画面を開く
                        startIconPackChooser(iconCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a log line is written: no count is stored and no chooser
                        // or dialog appears.
                        Log.d(TAG);
                    }
                });
    }

    /**
     * アイコンパックが存在していれば選択画面を表示し、無ければ導線を表示
     *
     * @param iconPackSize アイコンパックサイズ
     */
    private void startIconPackChooser(int iconPackSize) {
        Log.d(TAG, iconPackSize);
        LifeCycleActivity activity = mActivityReference.get();
        // This runs from an asynchronous callback, so the activity is checked again before any
        // screen is started.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        // A count of zero or less opens the not-found dialog instead of the chooser intent.
        if (iconPackSize > 0) {
            // アイコンパックを取得できる場合
            String action = mContext.getString(R.string.action_icon_pack);
            Starter.startForResult(activity, new Intent(action), R.string.icon_pack, 1);
        } else {
            // 取得できない場合
            showIconNotFoundDialog(R.string.icon_pack);
        }
    }

    /**
     * 要求されたアイコンが見つからない場合のダイアログを表示
     *
     * @param packName アイコンパック名の文字列リソースID
     */
    private void showIconNotFoundDialog(int packName) {
        Log.d(TAG);
        LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        String productName = mContext.getString(packName);
        // The same resource name is used as the dialog title and in both messages. The store hint
        // is formatted first and then embedded as the second argument of the not-found text.
        String installMessage = mContext.getString(R.string.install_in_store, productName);
        String message = mContext.getString(R.string.not_found, productName, installMessage);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
                .setTitle(packName)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        // Replaces any dialog previously kept in mDialog, as in showChangeThemeDialog.
        clear();
        mDialog = builder.show();
    }

    @Override
    protected void setItemAddedFragmentTag() {
        Log.d(TAG);
        // The default Realm instance opened here is closed in the finally block on every return
        // path, including the early return for a missing item.
        Realm r = Realm.getDefaultInstance();
        try {
            // 各ページの要素を取得
            RealmResults<Page> pages = r.where(Page.class).findAll().sort("index", Sort.ASCENDING);
            RealmResults<Bar> bars = r.where(Bar.class).findAll().sort("index", Sort.ASCENDING);
            // mItemが無い場合は抜ける
            if (mItem == null) {
                return;
            }
            // ホームスクリーンの要素でUUIDが合う要素かを確認
            for (Page page : pages) {
                for (Item item : page.getItems()) {
                    if (TextUtils.equals(item.getUuid(), mItem.getUuid())) {
                        mItemAddedFragmentTag = ScreenFragment.TAG;
                        return;
                    }
                }
            }

            // ドックの要素でUUIDが合う要素かを確認
            for (Bar bar : bars) {
                for (Item item : bar.getItems()) {
                    if (TextUtils.equals(item.getUuid(), mItem.getUuid())) {
                        mItemAddedFragmentTag = DockFragment.TAG;
                        return;
                    }
                }
            }

            // フォルダの要素でUUIDが合う要素かを確認
            for (Page page : pages) {
                for (Item item : page.getItems()) {
                    // フォルダの場合のみ
                    if (!"folder".equals(item.getType())) {
                        continue;
                    }
                    for (Item i : item.getItems()) {
                        if (TextUtils.equals(i.getUuid(), mItem.getUuid())) {
                            mItemAddedFragmentTag = FolderFragment.TAG;
                            return;
                        }
                    }
                }
            }
            // フォルダの要素でUUIDが合う要素かを確認
            for (Bar bar : bars) {
                for (Item item : bar.getItems()) {
                    // フォルダの場合のみ
                    if (!"folder".equals(item.getType())) {
                        continue;
                    }
                    for (Item i : item.getItems()) {
                        if (TextUtils.equals(i.getUuid(), mItem.getUuid())) {
                            mItemAddedFragmentTag = FolderFragment.TAG;
                            return;
                        }
                    }
                }
            }
        } finally {
            if (r != null) {
                r.close();
            }
        }
    }
}
