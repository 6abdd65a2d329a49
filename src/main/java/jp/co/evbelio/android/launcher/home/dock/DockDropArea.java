/*
 * Handles drops onto a dock bar. addView builds a shortcut view for the dropped Item and replaces
 * the child at the item's column with it. When the drop lands over a hovered view, addView also
 * sets a scale-and-fade cancel animation on the drag info and returns the dragging view instead.
 * The show and hide methods add or remove a preview of a non-folder item inside the view being
 * hovered.
 */
package jp.co.evbelio.android.launcher.home.dock;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.home.drag.TableDropArea;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

/**
 * Dock のドロップ範囲を表すクラスです。
 */
@SuppressWarnings("MemberNameExceptionallyDotted")
public class DockDropArea extends TableDropArea {

    public static final String TAG = DockDropArea.class.getName();

    DockDropArea(@NonNull final String uuid,
                 @NonNull final ViewGroup container,
                 @NonNull final LifeCycle lifeCycle,
                 @NonNull final ItemTable itemTable,
                 @NonNull final DropArea.Info calcInfo,
                 @NonNull final OnLoopingPagedItemLongClickListener longClickListener) {
        super(uuid, container, lifeCycle, itemTable, calcInfo, longClickListener);

        Log.d(TAG);
    }

    @Override
    public View addView(@NonNull final LifeCycleActivity parent, @NonNull final DragTarget dragTarget) {
        Log.d(TAG);

        final ViewGroup container = getView(ViewGroup.class);
        if (container == null) {
            return null;
        }

        // 対象 View とドロップ処理に必要な情報を取得
        final DragTarget.Info dropAreaInfo;
        {
            // The drag info carries both the dropped model and the cancel-animation field that is
            // filled in below.
            dropAreaInfo = dragTarget.getInfo();
        }

        // 指定の場所に View を作成・追加
        final View addedView;
        {
            final Context context = getApplicationContext();
            DockShortcutViewFactory dockShortcutViewFactory = new DockShortcutViewFactory(context, getLongClickListener(), true, true);
            // Without an Item model nothing is built or added, and the caller receives null.
            Item item = dropAreaInfo.getModel(Item.class);
            if (item == null) return null;
            View dockView = dockShortcutViewFactory.create(parent, item, container);
            // This replaces the child rather than inserting one, so the child count is unchanged.
            // colIndex must point at an existing child, such as the empty placeholder left by the
            // drag area.
            container.removeViewAt(item.getColIndex());
            container.addView(dockView, item.getColIndex());
            // A new factory is created for each drop and cleared right after its single use.
            dockShortcutViewFactory.clear();
            addedView = dockView;
        }

        // フォルダー上にあるか
        if (getFindHoveredView() != null) {

            // ドロップキャンセルのアニメを設定
            {
                //ドラッグしているアイコンが戻るアニメーション
                final Context context = getApplicationContext();
                // The fade starts from the alpha stored as a string resource and goes to 0 while
                // the view scales from 1x to 2x.
                final float alpha = Res.getFloat(context, R.string.dragged_target_alpha);
                final List<PropertyValuesHolder> dropCancelAnimations = new ArrayList<>();
                dropCancelAnimations.add(PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 2.0f));
                dropCancelAnimations.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 2.0f));
                dropCancelAnimations.add(PropertyValuesHolder.ofFloat(View.ALPHA, alpha, 0.0f));
                // The animation values are left on the drag info for the drop handling to run.
                dropAreaInfo.dropCancelPropertyValuesHolders = dropCancelAnimations;
            }

            // ドラッグ中の View をドロップキャンセル用の View として設定
            {
                // The new dock view has already been put into the container. Returning the
                // dragging view makes it the view used for the cancel.
                final View draggingView = dragTarget.getView();
                return draggingView;
            }
        }

        return addedView;
    }

    @Override
    public String getType() {
        return DockFragment.TAG;
    }

    @Override
    public RealmList<Item> loadItems(@NonNull Realm realm) {
        Log.d(TAG);

        // This is the same lookup by uuid as in the drag area: null when no Bar matches, otherwise
        // its items.
        final Bar bar = realm.where(Bar.class).equalTo("uuid", getUuid()).findFirst();

        if (bar == null) {
            return null;
        }

        return bar.getItems();
    }

    @Override
    public void showCenterOfAnimated(@Nullable final View dropView, final Item item) {
        Log.d(TAG);

        super.showCenterOfAnimated(dropView, item);
        // The base behaviour runs even for a null view. The preview step below needs a real view.
        if (dropView == null) return;

        //Item がフォルダーかどうか
        if ("folder".equals(item.getType())) {
            // Folders get no extra preview here. Only the base class's animation applies to them.
            return;
        }

        // フォルダー以外： 中央に配置されている Item を追加
        final Context context = getApplicationContext();
        // The factory is built with false as its last flag, unlike in addView. Passing true to
        // createForPreviewFolder adds the preview, and the hide method passes false to remove it.
        DockShortcutViewFactory dockShortcutViewFactory = new DockShortcutViewFactory(context, getLongClickListener(), true, false);
        dockShortcutViewFactory.createForPreviewFolder(context, item, dropView, true);
        dockShortcutViewFactory.clear();
    }

    @Override
    public void hideCenterOfAnimated(@Nullable final View dropView, final Item item) {
        Log.d(TAG);

        super.hideCenterOfAnimated(dropView, item);
        if (dropView == null) return;

        //Item がフォルダーかどうか
        if ("folder".equals(item.getType())) {
            return;
        }

        // フォルダー以外： 中央に配置されている Item を削除
        final Context context = getApplicationContext();
        // Mirrors the show method, with false passed so the preview item is removed from the
        // hovered view.
        DockShortcutViewFactory dockShortcutViewFactory = new DockShortcutViewFactory(context, getLongClickListener(), true, false);
        dockShortcutViewFactory.createForPreviewFolder(context, item, dropView, false);
        dockShortcutViewFactory.clear();
    }
}
