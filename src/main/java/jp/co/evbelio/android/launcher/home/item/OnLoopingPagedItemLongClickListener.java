/*
 * Handles a long press on an item in a looping paged view. The press either shows the home-lock
 * snack bar or starts a drag of the item inside its enclosing ContainerView. loadImmutableModel
 * finds the item in Realm by its uuid. onLongClick packs the item's current column, row and span
 * into the drag info so the drop can use them.
 */
package jp.co.evbelio.android.launcher.home.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractOnPagedModelLongClickListener;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * ドラッグするアイテムをロングタップした時のイベント処理.<br/>
 */
public class OnLoopingPagedItemLongClickListener extends AbstractOnPagedModelLongClickListener<Item> {
  /** ログ用タグ */
  public static final String TAG = OnLoopingPagedItemLongClickListener.class.getName();

  /**
   * コンストラクタ.
   *
   * @param activityReference {@link LifeCycleActivity} の参照
   */
  public OnLoopingPagedItemLongClickListener(@NonNull final WeakReference<LifeCycleActivity> activityReference) {
    super(activityReference);
    Log.d(TAG);
  }

  @Override
  protected Item loadImmutableModel(@NonNull final Realm realm, @NonNull final String uuid) {
    // The lookup matches on the "uuid" field; when no row matches, findFirst gives null, and that
    // null is returned as is.
    final Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
    if (item == null) {
      return null;
    }

    return Item.immutableItem(item);
  }

  @Override
  public boolean onLongClick(@NonNull final LifeCycleActivity activity, @NonNull final AbstractPagedView view,
      @NonNull final View itemView, @NonNull final Item item) {
    Log.d(TAG);

    // With no ContainerView ancestor there is nothing to start a drag on, so false is returned and
    // the long press is left unconsumed.
    final ContainerView containerView = ViewFinder.findParent(view, ContainerView.class);
    if (containerView == null) {
      return false;
    }

    // ホームカスタマイズ抑制のロック状態
    final Context context = activity.getApplicationContext();
    final boolean homeLock = Pref.b(context, R.string.key_home_lock, R.bool.home_lock_default);
    // When the home is locked the press is still consumed (true), so no drag begins and no other
    // handler reacts to it.
    if (homeLock) {
      showHomeLockSnackBar(activity, itemView);
      return true;
    }

    View dragView = itemView;
    // Only these three item types drag their nearest RelativeLayout ancestor, which also holds the
    // badge; if no such ancestor exists, itemView stays the drag view.
    if (TextUtils.equals(item.getType(), "shortcut")
        || TextUtils.equals(item.getType(), "folder")
        || TextUtils.equals(item.getType(), "app")) {
      // 右上に配置されるバッジも含めたViewをドラッグ時のドラッグ対象とする
      final View targetView = ViewFinder.findParent(itemView, RelativeLayout.class);
      if (targetView != null) {
        dragView = targetView;
      }
    }

    // 現在の位置をドロップ時に使用するので保持しておく
    final DragTarget.Info info = new DragTarget.Info(
        Item.class,
        item.getUuid(),
        item.getColIndex(),
        item.getRowIndex(),
        item.getColSize(),
        item.getRowSize());

    // ドラッグ対象を生成する
    final ItemDragTarget target =
        new ItemDragTarget(item.getUuid(), dragView, activity.getLifeCycle(), info);
    // After the drag is handed to the container, true is returned to mark the long press as
    // handled.
    containerView.beginDrag(target);

    return true;
  }
}
