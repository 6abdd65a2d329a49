/*
 * Keeps sticker decorations ("stamps") shown over a looping, multi-page home screen. It loads them
 * from Realm, lets the user select, move, resize, rotate, restack and delete them by touch, draws
 * them when the screen asks, and writes the changes back on save. One ordered stamp list is shared
 * by loading, touch handling, drawing, the popup menu and persistence; its order is both the draw
 * order and the layer written on save. Touch events are expected as down, moves, then up or
 * cancel: on down a handle hit test decides whether the gesture deletes, rotates or moves, and
 * release re-selects the stamp under the finger. Removed stamps wait in a pending list until save
 * deletes them, and the static mode switch builds or tears down the bottom control bar around a
 * freshly loaded instance.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import io.realm.Realm;
import io.realm.RealmQuery;

import j$.util.DesugarCollections;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.popup.MenuDragListener;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Bundler;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * デコレーションするクラスです。
 * メインメニューのスクリーンに表示されているデコレーションに関するタッチイベントを受け取り処理します。<br>
 */
public class Decorator {

    /** ログ用タグ文字列。クラス名 */
    public static final String TAG = Decorator.class.getName();

    /** 通常モードを表す定数値 */
    public static final int MODE_NORMAL = 0;

    /** デコレーションモードを表す定数値 */
    public static final int MODE_DECO = 1;

    /** デコレーションコントロールを表す ViewGroup に設定されているタグ文字列 */
    public static final String TAG_DECO_MENU = "jp.co.evbelio.android.launcher.home.deco.DecoMenuLayout";

    /** スタンプ読み込み前のディレイ時間（ミリ秒単位）。 */
    public static final long LOAD_STAMPS_DELAY_TIME = 350;
    /**
     * Gesture kind chosen on touch down: none, dragging the selected stamp's body, or dragging its
     * bottom-right handle; move events are routed by it.
     */
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_MOVE = 1;
    private static final int TOUCH_MODE_ROTATE = 2;

    /**
     * ステッカーの追加時にステッカーが重なる場合に、少しずらして次の表示位置を決定する最大回数です。
     */
    public static final int ADD_SHIFT_MAX_COUNT = 32;

    /**
     * Stamps in stacking order: index 0 is drawn first, at the bottom, and save writes each index
     * as that stamp's layer. Iteration and remove-then-add edits lock on the list itself.
     */
    private final List<Stamp> mItems;
    /**
     * Stamps taken off the screen but still stored; save deletes their rows by uuid and then
     * clears this list.
     */
    private final List<Stamp> mDeleteItems;
    /**
     * Held weakly, so every use re-reads it and stops when the screen is gone.
     */
    private final WeakReference<DecoLoopingPagedView> mScreenReference;
    private final Context mContext;
    /**
     * Stamp that shows the frame and handles; null means no selection, which also makes the touch
     * intercept return true.
     */
    private Stamp mSelectedItem;
    /**
     * Rotation and scale captured when the rotate handle is pressed; each rotate move computes
     * from these, not from the result of the previous move.
     */
    private float mSelectedItemRadian;
    private float mSelectedItemScale;
    private int mItemScaleMinRadiusSize;
    private float mOutlineRoundRadius;
    private final Paint mOutlinePaint;
    private final Bitmap mTrashIconBitmap;
    private final Bitmap mRotateIconBitmap;
    /**
     * Position of the latest touch event in view coordinates, stored before the event is
     * dispatched.
     */
    private int mTouchOffsetX;
    private int mTouchOffsetY;
    /**
     * Centre of the selected stamp in view coordinates (absolute x minus scroll) when it was
     * selected or released; move and rotate measure from it, and null turns both off.
     */
    private Point mLastPoint;
    private int mTouchMode;
    private PopupMenu mMenu;
    private PopupMenu.OnMenuItemClickListener mLstener;
    private PopupWindow mPopupWindow;
    private final Matrix mMatrix;
    /**
     * Scratch rectangle reused for hit tests after shifting a stamp's absolute box by the current
     * scroll.
     */
    private final RectF mContainsRect;
    private final DecoScreenScroller mScroller;
    /**
     * Touch-down position; it stays fixed for the whole gesture, so every delta is the total since
     * down, not a per-event step.
     */
    private int mLastMotionOffsetX;
    private int mLastMotionOffsetY;
    /**
     * Platform touch slop; a press that stays within it until the long-press delay counts as not
     * moved.
     */
    private int mTapJudgeMax;
    /**
     * Distance from the touch-down point beyond which a drag closes the popup menu.
     */
    private int mMenuHideDistance;

    /**
     * コンストラクタ。初期化します。
     * @param context コンテキスト
     * @param screen 表示スクリーン
     */
    public Decorator(final Context context, final DecoLoopingPagedView screen) {
        mContext = context;
        mScreenReference = new WeakReference<>(screen);
        mMenu = null;

        // The synchronized wrappers guard single calls only; iteration and compound edits below
        // still lock on the list explicitly.
        mItems = DesugarCollections.synchronizedList(new ArrayList<Stamp>());
        mDeleteItems = DesugarCollections.synchronizedList(new ArrayList<Stamp>());
        mSelectedItem = null;
        mSelectedItemScale = 0;
        // Lower bound for the centre-to-finger distance while rotating, which limits how small a
        // stamp can be scaled.
        mItemScaleMinRadiusSize = context.getResources().getDimensionPixelSize(R.dimen.deco_stamp_radius_min);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mTrashIconBitmap = Pic.load(context.getResources(), R.drawable.ic_handle_rotation, options);
        mRotateIconBitmap = Pic.load(context.getResources(), R.drawable.ic_handle_resize, options);

        mOutlinePaint = new Paint();
        mOutlinePaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.deco_stamp_border));
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setAntiAlias(true);
        mOutlinePaint.setColor(ContextCompat.getColor(context, R.color.deco_pink));
        mOutlineRoundRadius = context.getResources().getDimensionPixelSize(R.dimen.deco_stamp_handle_radius);
        mMatrix = new Matrix();
        mContainsRect = new RectF();
        mScroller = new DecoScreenScroller(context, screen);
        mLastPoint = null;
        mTouchMode = TOUCH_MODE_NONE;
        mTapJudgeMax = ViewConfiguration.get(context).getScaledTouchSlop();
        mMenuHideDistance = context.getResources().getDimensionPixelSize(R.dimen.item_menu_close_threshold);

        // Realm から各ステッカーの情報と Drawable を取得しておく
        Realm realm = null;
        // Loading failures are logged and leave the list with the stamps loaded so far; the Realm
        // instance is closed either way.
        try {
            try {
                // Blocks the calling thread for the delay before Realm is opened.
                Thread.sleep(LOAD_STAMPS_DELAY_TIME);
                realm = Realm.getDefaultInstance();
                // Sorting by layer restores the stacking order that save wrote as list indices.
                final List<Stamp> stamps = realm.where(Stamp.class).findAll().sort("layer");
                synchronized (mItems) {
                    for (final Stamp item : stamps) {
                        // Each stored stamp goes through Stamp.immutable before getting a
                        // drawable; loadBitmap reuses the drawable of an earlier stamp with the
                        // same package and resource.
                        final Stamp immutable = Stamp.immutable(item);
                        loadBitmap(immutable);

                        // 読み込めなかった場合は表示しない
                        if (immutable.drawable == null) {
                            continue;
                        }
                        // Stamp.refreshRect runs before the stamp joins the list, because hit
                        // tests and the selection frame read rect.
                        Stamp.refreshRect(immutable);
                        mItems.add(immutable);
                    }
                }
            } catch (final Exception ex) {
                Log.e(TAG, ex);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * デコレーションが無い状態かを示す値を取得する
     * @return デコレーションが一つでも存在する場合は false
     *         存在しない場合は true
     */
    public boolean isNoDecoration() {
        return mItems.size() == 0;
    }

    /**
     * 開いている場所に現在選択しているスタンプを追加します。
     */
    public void add() {
        // Duplicating needs a selected source stamp; without one only a hint toast is shown.
        if (mSelectedItem == null) {
            Toast.makeText(mContext, R.string.old_deco_stamp_select_item_message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Copies package, resource, size, scale and rotation of the selection; the overload gives
        // the copy a new uuid and a free position.
        add(new Pair<>(mSelectedItem.getPackageName(), mSelectedItem.getResourceName()),
                mSelectedItem.getSize(), mSelectedItem.getScale(), mSelectedItem.getRadian());
    }

    /**
     * 選択したパッケージとリソースを使って、開いている場所にスタンプを追加します。
     * @param info パッケージ名、リソース名
     * @param size サイズ (-1 の場合は画像の幅を使います)
     * @param scale 拡縮率
     * @param radian 回転角度
     */
    public void add(final Pair<String, String> info, final int size, final float scale,
                    final float radian) {
        try {
            final DecoLoopingPagedView screen = mScreenReference.get();
            if (screen == null) {
                return;
            }

            // 次に追加するアイテムを一旦生成する
            // データが存在しない場合 drawable は null のままになっている
            final Stamp item = new Stamp();
            // A new composite key keeps the copy apart from its source, so save inserts a row
            // instead of updating the original.
            item.setUuid(CompositeKey.generate());
            item.setPackageName(info.first);
            item.setResourceName(info.second);
            // loadBitmap walks mItems while looking for a drawable to share, so the list is locked
            // around it.
            synchronized (mItems) {
                loadBitmap(item);
            }

            // A resource that cannot be loaded ends here with a failure toast, and nothing is
            // added.
            if (item.drawable == null) {
                Toaster.show(mContext, R.string.failed, R.string.setting, R.string.retry);
                return;
            }

            // Placement needs the measured page size, so it waits for a global layout pass; the
            // add button requests a layout right after calling add.
            screen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Log.d(TAG);
                    try {
                        final DecoLoopingPagedView screen = mScreenReference.get();
                        final ViewTreeObserver obs = screen.getViewTreeObserver();
                        // Passes before the screen has a size are ignored, and the listener stays
                        // registered for a later pass.
                        if (!obs.isAlive() || screen.getMeasuredWidth() <= 0 || screen.getMeasuredHeight() <= 0) {
                            Log.d(TAG);
                            return;
                        }

                        // Removed on the first sized pass, so one call places exactly one stamp.
                        ViewCompat.removeGlobalOnLayoutListener(obs, this);

                        // 最初は中央にステッカーを加える
                        int x = screen.getMeasuredWidth() / 2;
                        int y = screen.getMeasuredHeight() / 2;

                        // 表示位置のシフトサイズ
                        int shiftTerm = mContext.getResources().getDimensionPixelSize(R.dimen.deco_stamp_add_shift_size);

                        // Absolute x offset of the current page; stored x values include it, so
                        // collisions are checked against x plus this offset.
                        int pageWidth = screen.getPageIndex() * screen.getMeasuredWidth();

                        // Tries at most ADD_SHIFT_MAX_COUNT positions, stopping at the first where
                        // no stamp has exactly the same centre; the position after the final shift
                        // is used without another check.
                        for (int i = 0; i < ADD_SHIFT_MAX_COUNT; i++) {
                            boolean hasSameStamp = false;
                            synchronized (mItems) {
                                for (int index = mItems.size() - 1; index >= 0; index--) {
                                    Stamp item = mItems.get(index);
                                    if (x + pageWidth == item.getX()
                                            && y == item.getY()) {
                                        hasSameStamp = true;
                                        break;
                                    }
                                }
                            }

                            if (!hasSameStamp) {
                                break;
                            }

                            // Positions step diagonally by shiftTerm. If the next step would leave
                            // the page, y first jumps by twice the step and the direction flips:
                            // on a 1080 px wide page with a 40 px step at (1060, 1000), nextX is
                            // 1100, so y becomes 1080, the step becomes -40 and the point moves to
                            // (1020, 1040).
                            int nextX = x + shiftTerm;
                            int nextY = y + shiftTerm;

                            // ページからはみ出ているシフト位置はスキップ
                            if (nextX < 0 || nextX > screen.getMeasuredWidth()
                                    || nextY < 0 || nextY > screen.getMeasuredHeight()) {
                                y += Math.abs(shiftTerm * 2);
                                shiftTerm = -shiftTerm;
                            }

                            x += shiftTerm;
                            y += shiftTerm;
                        }

                        // A size of -1 means the bitmap width, scaled up to the initial minimum:
                        // width 64 with a minimum of 128 gives scale 2.0, and width 200 gives 1.
                        // Any other size keeps the given scale.
                        int calculatedSize = size;
                        float calculatedScale = scale;

                        if (calculatedSize == -1) {
                            // 画像の幅を使い、最小サイズに満たない場合は拡大する
                            calculatedSize = item.drawable.getBitmap().getWidth();
                            int initialMinSize = mContext.getResources().getDimensionPixelSize(R.dimen.deco_stamp_initial_min_size);
                            if (calculatedSize < initialMinSize) {
                                calculatedScale = (float) initialMinSize / calculatedSize;
                            } else {
                                calculatedScale = 1;
                            }
                        }

                        // 位置はページアライメントされた絶対位置に加算する
                        Stamp.set(item, x + screen.getPageIndex() * screen.getMeasuredWidth(), y,
                                calculatedSize, calculatedScale, radian, mItems.size() + 1);
                        // The layer passed just before is the list size plus one, which puts the
                        // stamp on top; save rewrites all layers from list indices anyway.
                        synchronized (mItems) {
                            mItems.add(item);
                        }
                        // The new stamp becomes the selection, and its view-coordinate centre
                        // becomes the origin for dragging it.
                        mSelectedItem = item;
                        // 初回なので移動の支点となる値は上書きしておく
                        mLastPoint = new Point(mSelectedItem.getX() - screen.getScrollX(), mSelectedItem.getY());
                        screen.invalidate();
                    } catch (final Throwable ex) {
                        Log.e(TAG, ex);
                    }
                }
            });
        } catch (final Throwable ex) {
            Log.e(TAG, ex);
        }
    }

    /**
     * Gives the stamp a drawable, reusing the one from an earlier stamp in the list with the same
     * package and resource name, or else loading a new bitmap. On failure drawable stays null.
     * Both callers hold the mItems lock.
     */
    private void loadBitmap(final Stamp item) {
        // 同じアイテムより手前に、同じパッケージ・リソースのアイテムがあればその Drawable を共有する
        for (int i = 0; i < mItems.size(); i++) {
            final Stamp release = mItems.get(i);
            // Stops at the stamp itself, so only stamps earlier in the list are candidates; a
            // stamp not yet in the list is compared with all of them.
            if (item.equals(release)) {
                break;
            }
            if (TextUtils.equals(item.getPackageName(), release.getPackageName())
                    && TextUtils.equals(item.getResourceName(), release.getResourceName())) {
                item.drawable = release.drawable;
                return;
            }
        }

        final ThemeLoader loader =ThemeLoader.getInstance(mContext);
        // Resources of this app's own package are loaded through the no-dpi loader; other packages
        // go through the normal theme load.
        final Bitmap bitmap = TextUtils.equals(mContext.getPackageName(), item.getPackageName())
                ? loader.loadBitmapInNoDpi(item.getPackageName(), item.getResourceName())
                : loader.loadBitmap(item.getPackageName(), item.getResourceName());
        // A null bitmap leaves drawable null, which callers treat as a load failure.
        if (bitmap == null) {
            return;
        }
        item.drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        // Bounds start at the origin with the bitmap's pixel size; draw positions the stamp with a
        // matrix instead of moving these bounds.
        item.drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * アイテムの情報を保存します。
     */
    public void save() {
        // Saving ends editing: selection, menu and drag origin are cleared, and the screen redraws
        // without the frame.
        mSelectedItem = null;
        hideMenuWindow();
        mLastPoint = null;
        // Without a screen nothing is written, and pending deletions and edits stay in memory.
        if (mScreenReference.get() == null) {
            return;
        }
        mScreenReference.get().invalidate();

        // Deletions and upserts share one transaction, so a failure rolls back both.
        final Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Log.d(TAG);
        try {

            // 削除
            synchronized (mDeleteItems) {
                final List<Stamp> delItems = mDeleteItems;
                if (delItems.size() > 0) {
                    // Builds one query that matches any pending uuid, with equalTo terms joined by
                    // or inside a group; three uuids give (a or b or c).
                    final RealmQuery<Stamp> query = realm.where(Stamp.class);
                    query.beginGroup();
                    for (int i = 0; i < delItems.size(); i++) {
                        query.equalTo("uuid", delItems.get(i).getUuid());
                        if (i < delItems.size() - 1) {
                            query.or();
                        }
                    }
                    query.endGroup();
                    query.findAll().deleteAllFromRealm();
                    // The pending list is emptied once its rows are deleted in this transaction.
                    mDeleteItems.clear();
                }
            }

            // 追加・更新
            synchronized (mItems) {
                final List<Stamp> items = mItems;
                for (int i = 0; i < items.size(); i++) {
                    Stamp item = items.get(i);
                    // Upsert by uuid: an existing row is updated, a new stamp gets a fresh row,
                    // and every row's layer is set to its current index.
                    Stamp target = realm.where(Stamp.class).equalTo("uuid", item.getUuid()).findFirst();
                    if (target == null) {
                        target = realm.createObject(Stamp.class);
                    }
                    Stamp.copy(item, target);
                    target.setLayer(i);
                }
            }
            realm.commitTransaction();

        } catch (final Exception ex) {
            // Any failure rolls the transaction back, is logged and shows a retry toast.
            realm.cancelTransaction();
            Log.e(TAG, ex);
            Toaster.show(mContext, R.string.failed, R.string.refresh, R.string.retry);
        } finally {
            realm.close();
        }
    }

    /**
     * タッチイベントを受け取り、処理します。
     * @param ev タッチイベント情報
     * @return 選択中のアイテムが無い場合は true、ある場合は false
     */
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Handles each event in place and returns true when, after handling, no stamp is selected.
        try {
            // Stored before the switch because begin, moving, rotating and exit read the current
            // position from these fields.
            mTouchOffsetX = (int) ev.getX();
            mTouchOffsetY = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down position is the fixed reference for the whole gesture.
                    mLastMotionOffsetX = mTouchOffsetX;
                    mLastMotionOffsetY = mTouchOffsetY;
                    begin();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves act only in the mode chosen on down; a gesture that started away from
                    // the selection does nothing until release.
                    if (mTouchMode == TOUCH_MODE_MOVE) {
                        moving();
                    } else if (mTouchMode == TOUCH_MODE_ROTATE) {
                        rotating();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Up and cancel end the gesture the same way, including re-selecting under the
                    // finger.
                    exit();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    exit();
                    break;
                default:
            }
        } catch (final Throwable ex) {
            Log.e(TAG, ex);
        }
        return mSelectedItem == null;
    }

    /**
     * Decides on touch down what the gesture does to the current selection. A hit on the top-left
     * handle deletes it, a hit on the bottom-right handle starts rotate and scale, a touch inside
     * its box starts a move with a long-press timer, and a touch anywhere else clears the
     * selection. Does nothing without a selection, a box or a screen.
     */
    private void begin() {
        if (mSelectedItem == null || mSelectedItem.rect == null) {
            return;
        }

        final DecoLoopingPagedView screen = mScreenReference.get();
        if (screen == null) {
            return;
        }

        final RectF rect = mSelectedItem.rect;
        float x = rect.left - rect.centerX();
        float y = rect.top - rect.centerY();
        // Half-diagonal of the unrotated box, which is the distance from the centre to each corner
        // where the handles sit.
        double distance = Math.sqrt(x * x + y * y);

        // mSelectedItem.rect は、 scroll を含む絶対座標で格納されているので、
        // タッチの位置とは scroll 分だけズレがある。
        // 現在の角度に 5/4 * Pi を加算した方向が削除アイコン、Pi/4 を加算した方向が回転アイコンとなる。
        // Y 軸の方向は画面左上を 0,0 とするので、上側が -Y、下側が +Y の方向となる
        final int scroll = screen.getScrollX();
        // For a square box the top-left corner lies at angle 5π/4 from the centre, and adding the
        // stamp's rotation gives the rotated handle; with rotation 0 and distance 100 it is about
        // (-70.7, -70.7) from the centre.
        float leftTopLayerIconX = (float) (rect.centerX() + distance * Math.cos(mSelectedItem.getRadian() + 5 * Math.PI / 4)) - scroll;
        float leftTopLayerIconY = (float) (rect.centerY() + distance * Math.sin(mSelectedItem.getRadian() + 5 * Math.PI / 4));

        float rightBottomLayerIconX = (float) (rect.centerX() + distance * Math.cos(mSelectedItem.getRadian() + Math.PI / 4)) - scroll;
        float rightBottomLayerIconY = (float) (rect.centerY() + distance * Math.sin(mSelectedItem.getRadian() + Math.PI / 4));
        // Each handle's hit area is a square reaching this many pixels to each side of the handle
        // centre.
        int touchRectHalfSize = mContext.getResources().getDimensionPixelSize(R.dimen.deco_stamp_handle_touch_size);
        // The delete handle is tested first, so where both hit squares overlap the stamp is
        // removed.
        if (mTouchOffsetX >= leftTopLayerIconX - touchRectHalfSize
                && mTouchOffsetX <= leftTopLayerIconX + touchRectHalfSize
                && mTouchOffsetY >= leftTopLayerIconY - touchRectHalfSize
                && mTouchOffsetY <= leftTopLayerIconY + touchRectHalfSize) {
            removeItem();
            mTouchMode = TOUCH_MODE_NONE;
            return;
        }

        if (mTouchOffsetX >=  rightBottomLayerIconX - touchRectHalfSize
                && mTouchOffsetX <= rightBottomLayerIconX + touchRectHalfSize
                && mTouchOffsetY >=  rightBottomLayerIconY - touchRectHalfSize
                && mTouchOffsetY <= rightBottomLayerIconY + touchRectHalfSize) {
            // Snapshot for rotating, which applies every change relative to these values.
            mSelectedItemRadian = mSelectedItem.getRadian();
            mSelectedItemScale = mSelectedItem.getScale();
            mTouchMode = TOUCH_MODE_ROTATE;
            return;
        }

        // The stored box is absolute, so it is shifted by the scroll to match the touch; rotation
        // is ignored, so the hit area is the unrotated box.
        mContainsRect.set(rect.left - scroll, rect.top, rect.right - scroll, rect.bottom);
        if (mContainsRect.contains(mTouchOffsetX, mTouchOffsetY)) {
            // スクロールを抑制
            mScroller.setDragging(true);
            mTouchMode = TOUCH_MODE_MOVE;
            // A daemon timer fires once after 600 ms. If the gesture is still a move and the
            // finger is within the touch slop of its down position on both axes, the menu opens;
            // with a slop of 16, a 10 px drift still opens it and a 20 px drift does not.
            final Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside the task ends the timer thread after this single run.
                    timer.cancel();
                    if (mScreenReference.get() == null) {
                        return;
                    }
                    // 移動せずに押し続けていればメニューを表示する
                    if (mTouchMode == TOUCH_MODE_MOVE && Math.abs(mLastMotionOffsetX - mTouchOffsetX) < mTapJudgeMax
                            && Math.abs(mLastMotionOffsetY - mTouchOffsetY) < mTapJudgeMax) {
                        showMenuWindow(screen, rect);
                    }
                }
            }, 600L);
        } else {
            // A touch outside the selection clears it; release may then select another stamp under
            // the finger.
            mSelectedItem = null;
            hideMenuWindow();
            mLastPoint = null;
            mTouchMode = TOUCH_MODE_NONE;
        }
    }

    /**
     * Opens the stamp popup menu next to the stamp by sizing and moving the container's shared
     * anchor view to the stamp's box in on-screen coordinates.
     */
    public void showMenuWindow(final DecoLoopingPagedView screen, final RectF rect) {
        // タイマースレッドからも呼ばれるため、UI スレッドで実行する
        screen.post(new Runnable() {
            @Override
            public void run() {
                // Only one menu is open at a time, so an earlier one is dismissed first.
                if (mMenu != null) {
                    mMenu.dismiss();
                }
                final Rect globalRect = new Rect();
                screen.getGlobalVisibleRect(globalRect);

                // mSelectedItem.rect は「スクロールを含んだ絶対座標値」となっているため、
                // アンカーの表示座標は現在のページ位置の分だけ負方向にオフセットする。
                final ContainerView container = (ContainerView) ViewFinder.findParent(screen, ContainerView.class);
                // Without the container or its anchor view there is nothing to attach the menu to,
                // so nothing is shown.
                if (container == null) {
                    return;
                }

                final View anchor = container.findViewById(R.id.popup_anchor);
                if (anchor == null) {
                    return;
                }

                int pageScrollOffsetX = screen.getPageIndex() * screen.getMeasuredWidth();

                // Left and top are moved into the screen's on-screen rectangle and reduced by the
                // current page offset; only left and top are used below.
                Rect anchorRect = new Rect(globalRect.left + (int) rect.left - pageScrollOffsetX,
                        globalRect.top + (int) rect.top, globalRect.left + (int) rect.right,
                        globalRect.top + (int) rect.bottom);

                // The anchor takes the stamp's box size and is placed by translation, so the menu
                // appears next to the stamp.
                final ViewGroup.LayoutParams params = anchor.getLayoutParams();
                params.width = (int) rect.width();
                params.height = (int) rect.height();
                anchor.setLayoutParams(params);
                anchor.setTranslationX(anchorRect.left);
                anchor.setTranslationY(anchorRect.top);

                mMenu = new PopupMenu(screen.getContext(), anchor);
                mMenu.getMenuInflater().inflate(R.menu.menu_stamp_decorator, mMenu.getMenu());
                // Menu actions restack the selection: to top moves it to the end of the list,
                // where it is drawn last, and to bottom moves it to index 0, where it is drawn
                // first. The new order becomes the layers on the next save.
                mLstener = new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.d(TAG, item.getTitle());
                        switch (item.getItemId()) {
                            case R.id.action_stamp_menu_edit_top_surface:
                                synchronized (mItems) {
                                    if (mSelectedItem == null) {
                                        return false;
                                    }
                                    mItems.remove(mSelectedItem);
                                    mItems.add(mSelectedItem);
                                    final DecoLoopingPagedView screen = mScreenReference.get();
                                    if (screen == null) {
                                        return false;
                                    }
                                    screen.invalidate();
                                }
                                break;
                            case R.id.action_stamp_menu_edit_bottom_surface:
                                synchronized (mItems) {
                                    if (mSelectedItem == null) {
                                        return false;
                                    }
                                    mItems.remove(mSelectedItem);
                                    mItems.add(0, mSelectedItem);
                                    final DecoLoopingPagedView screen = mScreenReference.get();
                                    if (screen == null) {
                                        return false;
                                    }
                                    screen.invalidate();
                                }
                                break;
                            default:
                        }
                        return true;
                    }
                };
                mMenu.setOnMenuItemClickListener(mLstener);
                // On dismissal the anchor's size is reset to zero.
                mMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        Log.d(TAG);
                        final ContainerView container = (ContainerView) ViewFinder.findParent(screen, ContainerView.class);
                        if (container == null) {
                            return;
                        }

                        final View anchor = container.findViewById(R.id.popup_anchor);
                        if (anchor == null) {
                            return;
                        }

                        final ViewGroup.LayoutParams params = anchor.getLayoutParams();
                        params.width = 0;
                        params.height = 0;
                        anchor.setLayoutParams(params);
                    }
                });
                // A new window is created for each showing and passed with the menu and listener
                // to MenuDragListener.
                mPopupWindow = new PopupWindow(anchor.getContext());
                MenuDragListener.showPopupMenu(anchor, mMenu, mPopupWindow, mLstener);
            }
        });
    }

    /**
     * Closes the menu once the finger is more than mMenuHideDistance from the down point on either
     * axis; with 48 px, moving 30 px right and 50 px down closes it.
     */
    private void refreshMenuWindow() {
        if (Math.abs(mTouchOffsetX - mLastMotionOffsetX) > mMenuHideDistance
            || Math.abs(mTouchOffsetY - mLastMotionOffsetY) > mMenuHideDistance) {
            hideMenuWindow();
        }
    }

    /**
     * 表示しているスタンプ選択用のポップアップメニューを非表示にします。
     */
    public void hideMenuWindow() {
        // Does nothing when no menu is open, so it can be called whether or not one is shown.
        if (mMenu == null) {
            return;
        }
        mMenu.dismiss();
        mMenu = null;
    }

    /**
     * Moves every stamp to the pending deletion list; their rows are deleted on the next save.
     */
    private void removeAllItems() {
        synchronized (mItems) {
            mDeleteItems.addAll(mItems);
            mItems.clear();
        }
        mSelectedItem = null;
        hideMenuWindow();
        mLastPoint = null;
        if (mScreenReference.get() == null) {
            return;
        }
        mScreenReference.get().invalidate();
    }

    /**
     * Handles only the selected stamp the same way; it stays in storage until save.
     */
    private void removeItem() {
        synchronized (mItems) {
            mItems.remove(mSelectedItem);
            mDeleteItems.add(mSelectedItem);
        }
        mSelectedItem = null;
        hideMenuWindow();
        mLastPoint = null;
        if (mScreenReference.get() == null) {
            return;
        }
        mScreenReference.get().invalidate();
    }

    /**
     * Ends a gesture. After a move or a tap the selection is re-picked under the finger, while
     * after a rotate it is kept as is; edge scrolling stops and the mode resets.
     */
    private void exit() {
        if (mTouchMode != TOUCH_MODE_ROTATE) {
            refreshSelectedItem();
        }
        mScroller.setDragging(false);

        if (mScreenReference.get() != null) {
            mScreenReference.get().invalidate();
        }
        mTouchMode = TOUCH_MODE_NONE;
    }

    /**
     * Picks the stamp under the last touch point: the current selection if it still contains the
     * point, otherwise the topmost stamp that does, searched from the end of the list. If none
     * contains it, the selection is left unchanged. The drag origin is reset to the picked stamp's
     * current centre.
     */
    private void refreshSelectedItem() {
        final DecoLoopingPagedView screen = mScreenReference.get();
        if (screen == null) {
            return;
        }

        final int scrollX = screen.getScrollX();

        Stamp selected = null;

        // 以前選択したステッカーをまだタッチしているのであれば、それを再選択する
        if (mSelectedItem != null) {
            final RectF rect = mSelectedItem.rect;
            mContainsRect.set(rect.left - scrollX, rect.top, rect.right - scrollX, rect.bottom);
            if (mContainsRect.contains(mTouchOffsetX, mTouchOffsetY)) {
                selected = mSelectedItem;
            }
        }

        if (selected == null) {
            synchronized (mItems) {
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    final Stamp item = mItems.get(i);
                    final RectF rect = item.rect;
                    mContainsRect.set(rect.left - scrollX, rect.top, rect.right - scrollX, rect.bottom);
                    if (mContainsRect.contains(mTouchOffsetX, mTouchOffsetY)) {
                        selected = item;
                        break;
                    }
                }
            }
        }

        if (selected != null) {
            mSelectedItem = selected;
            mLastPoint = new Point(mSelectedItem.getX() - scrollX, mSelectedItem.getY());
        }
    }

    /**
     * Moves the selected stamp by the total offset since touch down, passes the finger's x to the
     * scroller, and closes the menu once the drag is long enough. Without a selection or drag
     * origin it turns scroll suppression off instead.
     */
    private void moving() {
        if (mSelectedItem == null || mLastPoint == null) {
            mScroller.setDragging(false);
            return;
        }
        moveSelectedItem(mTouchOffsetX - mLastMotionOffsetX, mTouchOffsetY - mLastMotionOffsetY);
        mScroller.tryScroll(mTouchOffsetX);
        refreshMenuWindow();

        if (mScreenReference.get() == null) {
            return;
        }
        mScreenReference.get().invalidate();
    }

    /**
     * Resizes and rotates about the stamp's centre using the vectors from that centre to the down
     * point and to the current point. The length ratio multiplies the scale captured on down, and
     * the angle change is added to the captured rotation: down 100 px right of the centre and now
     * 150 px below it gives scale × 1.5 and rotation + π/2.
     */
    private void rotating() {
        final DecoLoopingPagedView screen = mScreenReference.get();
        if (screen == null || mSelectedItem == null || mLastPoint == null) {
            return;
        }
        double lastDistance;
        double newDistance;
        double lastRadian;
        double newRadian;
        {
            int x = mLastMotionOffsetX - mLastPoint.x;
            int y = mLastMotionOffsetY - mLastPoint.y;
            lastDistance = Math.sqrt(x * x + y * y);
            lastRadian = Math.atan2(y, x);

            x = mTouchOffsetX - mLastPoint.x;
            y = mTouchOffsetY - mLastPoint.y;
            newDistance = Math.sqrt(x * x + y * y);
            // The current distance is clamped between the minimum radius and half the screen
            // width, which bounds the scale factor; the down distance is used as measured.
            if (newDistance < mItemScaleMinRadiusSize) {
                newDistance = mItemScaleMinRadiusSize;
            } else if (newDistance > screen.getWidth() / 2) {
                newDistance = screen.getWidth() / 2;
            }
            newRadian = Math.atan2(y, x);
        }

        // 中心を回転基点にする
        Stamp.set(mSelectedItem, mSelectedItem.getX(), mSelectedItem.getY(),
                mSelectedItem.getSize(), (float) (mSelectedItemScale * (newDistance / lastDistance)),
                (float) (mSelectedItemRadian - (lastRadian - newRadian)), mSelectedItem.getLayer());
        screen.invalidate();
    }

    /**
     * Places the selected stamp at its drag origin plus the given offset, made absolute by adding
     * the current scroll; size, scale, rotation and layer stay the same.
     */
    private void moveSelectedItem(final int dx, final int dy) {
        final DecoLoopingPagedView screen = mScreenReference.get();
        if (screen == null || mSelectedItem == null || mLastPoint == null) {
            return;
        }

        // Because the scroll is added on every call, the stamp follows the screen while it
        // auto-scrolls even when the finger stays still.
        int x = mLastPoint.x + dx + screen.getScrollX();
        int y = mLastPoint.y + dy;

        // x には scroll 分も足されているので、絶対座標値で scroll も考慮する
        if (!mScroller.isScrolling()) {
            // While the screen is not auto-scrolling, x is clamped to the whole strip, from 0 to
            // pages × width (0 to 3240 for three 1080 px pages), and y to the screen height.
            if (x < 0) {
                x = 0;
            } else if (x > screen.getChildCount() * screen.getWidth()) {
                x = screen.getChildCount() * screen.getWidth();
            }
            if (y < 0) {
                y = 0;
            } else if (y > screen.getHeight()) {
                y = screen.getHeight();
            }
        }

        // スクロール中幅外に行かないように制限
        if (x < 0 || x > screen.getChildCount() * screen.getWidth()) {
            // During auto-scroll there is no clamping; a position outside the strip is dropped,
            // and the stamp keeps its last position.
            return;
        }

        Stamp.set(mSelectedItem, x, y,
                mSelectedItem.getSize(), mSelectedItem.getScale(), mSelectedItem.getRadian(),
                mSelectedItem.getLayer());
    }

    /**
     * 表示スクリーンに Decorator を描画します。
     * @param canvas 描画キャンバス
     * @param scrollX 表示スクリーンの X スクロール値
     */
    public void draw(final Canvas canvas, final int scrollX) {
        // An empty list draws nothing, not even a frame.
        if (isNoDecoration()) {
            return;
        }

        try {
            final DecoLoopingPagedView screen = mScreenReference.get();
            if (screen == null) {
                return;
            }

            // Page geometry for wrap-around drawing: the full loop width and the x where the last
            // page starts.
            final int pageCount = screen.getChildCount();
            final int pageWidth = screen.getWidth();
            final int loopWidth = pageWidth * pageCount;
            final int minLoopableWidth = (pageCount - 1) * pageWidth;

            // While the screen auto-scrolls, the drag is applied again on each draw, so the
            // selected stamp moves with the scroll without new touch events.
            if (mSelectedItem != null && mScroller.isScrolling()) {
                moving();
            }

            // Drawn in list order, so later stamps cover earlier ones; stamps without a drawable
            // are skipped.
            for (int i = 0; i < mItems.size(); i++) {
                final Stamp item = mItems.get(i);
                if (item.drawable == null) {
                    continue;
                }

                int x = item.getSize() / 2;
                int centerX = calcLoopedItemX(scrollX, pageWidth, loopWidth, minLoopableWidth, item);

                // The reused matrix puts the drawable's origin half the stored size left of and
                // above the centre, then scales and rotates about the centre; size 100 at centre
                // (500, 300) starts at (450, 250) before scaling.
                mMatrix.reset();
                mMatrix.postTranslate(centerX - x, item.getY() - x);
                mMatrix.postScale(item.getScale(), item.getScale(), centerX, item.getY());
                mMatrix.postRotate((float) Math.toDegrees(item.getRadian()), centerX, item.getY());
                canvas.save();
                canvas.concat(mMatrix);
                item.drawable.draw(canvas);
                canvas.restore();
            }

            // 選択中のアイテムの枠とアイコンを一番手前に描画する
            canvas.save();
            // Nothing more is drawn without a selection.
            if (mSelectedItem == null) {
                return;
            }
            // The frame and handles are drawn on the rotated canvas, while the box itself is the
            // stored unrotated rect.
            int centerX = calcLoopedItemX(scrollX, pageWidth, loopWidth, minLoopableWidth, mSelectedItem);
            canvas.rotate((float) Math.toDegrees(mSelectedItem.getRadian()), centerX, mSelectedItem.getY());
            canvas.drawRoundRect(mSelectedItem.rect, mOutlineRoundRadius, mOutlineRoundRadius, mOutlinePaint);

            // The trash bitmap is centred on the box's top-left corner, and the other handle is
            // placed from it by adding the box's width and height.
            float trashIconX = mSelectedItem.rect.left - mTrashIconBitmap.getWidth() / 2;
            float trashIconY = mSelectedItem.rect.top - mTrashIconBitmap.getHeight() / 2;
            canvas.drawBitmap(mTrashIconBitmap, trashIconX, trashIconY, null);

            float rotateIconX = trashIconX + mSelectedItem.rect.width();
            float rotateIconY = trashIconY + mSelectedItem.rect.height();
            canvas.drawBitmap(mRotateIconBitmap, rotateIconX, rotateIconY, null);
            canvas.restore();

        } catch (final Throwable ex) {
            Log.e(TAG, ex);
        }
    }

    /**
     * Returns the x centre at which to draw a stamp, shifted by one loop width while the screen
     * shows the wrap between the last and first page. With 3 pages of 1080 px (loop 3240, last
     * page from 2160), a stamp with right edge 3000 seen at scroll -300 is drawn at x - 3240, and
     * a stamp with left edge 100 seen at scroll 2400 is drawn at x + 3240.
     */
    private int calcLoopedItemX(final int scrollX, final int pageWidth, final int loopWidth,
                                final int minLoopableWidth, final Stamp item) {
        int centerX = item.getX();
        if (canLoopStampDrawing()) {
            if (scrollX <= item.rect.right - loopWidth && item.rect.right >= minLoopableWidth) {
                centerX -= loopWidth;
            } else if (scrollX >= item.rect.left + minLoopableWidth && item.rect.left <= pageWidth) {
                centerX += loopWidth;
            }
        }
        return centerX;
    }

    /**
     * Wrap-around drawing needs more than one page and the page-loop preference, which defaults to
     * on; with no screen only the preference decides.
     */
    private boolean canLoopStampDrawing() {
        Log.d(TAG);
        final DecoLoopingPagedView screen = mScreenReference.get();
        if (screen != null && screen.getChildCount() <= 1) {
            return false;
        }
        return Pref.b(mContext, R.string.key_screen_page_loop_enabled, true);
    }

    /**
     * 指定されたモードに応じて、ホームの ViewGroup にデコレーション用のメニューを追加・削除します。<br>
     * （デコレーションモードに変更になった場合のみ、メニューの ViewGroup が登録されます）
     * @param activity 対象の Activity
     * @param mode 表示モード MODE_NORMAL or MODE_DECO
     * @param data データ
     */
    public static void changeMode(final LifeCycleActivity activity, final int mode, final Intent data) {
        Log.d(TAG);
        if (activity == null) {
            return;
        }
        final ViewGroup home = (ViewGroup) activity.findViewById(R.id.container);
        final DecoLoopingPagedView screen = (DecoLoopingPagedView) activity.findViewById(R.id.grid);
        // The control bar is looked up by its tag, so finding it tells whether decoration mode is
        // already active.
        final ViewGroup menu = (ViewGroup) home.findViewWithTag(TAG_DECO_MENU);
        final Context c = activity.getApplicationContext();
        // Button listeners reach the activity through this weak reference and stop once it is gone
        // or destroyed.
        final WeakReference<LifeCycleActivity> reference = new WeakReference<>(activity);

        // Leaving decoration mode does nothing if no bar is shown; otherwise it saves all stamps,
        // fades the bar out, removing it as the fade starts, and turns decorating off on the
        // screen.
        if (mode == MODE_NORMAL) {
            // 通常モードなので、デコレーションモードの状態確認をする
            if (menu == null) {
                return;
            }

            // 通常モードなので、常にステッカーのデータをセーブし、表示モードを破棄する
            try {

                final Decorator decorator = screen.getDecorator(c, screen);
                // Without a decorator the switch stops here, before decorating is turned off.
                if (decorator == null) {
                    return;
                }
                decorator.save();

                final Animation fadeDown = AnimationUtils.loadAnimation(c, R.anim.old_fade_down);
                fadeDown.setInterpolator(new AccelerateInterpolator(Res.getFloat(c, R.string.factor_medium)));
                fadeDown.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(final Animation anim) {
                        home.removeView(menu);
                    }
                    @Override
                    public void onAnimationEnd(final Animation anim) {}
                    @Override
                    public void onAnimationRepeat(final Animation anim) {}
                });
                menu.startAnimation(fadeDown);
            } catch (final Throwable ex) {
                Log.e(TAG, ex);
            }

            screen.setDecorating(false);
        } else if (mode == MODE_DECO) {
            // デコレーションモードなので、デコレーターをセットし、コントロールを登録する
            Decorator decorator = screen.getDecorator(c, screen);

            // ステッカーが無く、追加するデータも無い場合はスタンプ選択画面を表示し、終了する
            decorator = new Decorator(c, screen);
            // A new Decorator reloads the stamps from Realm. With no data and no stamps,
            // DecoStampsActivity is started for a result with request code 8, and decoration mode
            // is not entered.
            if (data == null && decorator.isNoDecoration()) {
                Starter.startForResult(activity, new Intent(activity, DecoStampsActivity.class), 8);
                return;
            }

            screen.setDecorator(decorator);

            // 既にコントロールが表示されている場合は追加しない
            if (menu == null) {
                // The bar is built only when it is absent, so repeated switches do not add a
                // second bar.
                final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final ViewGroup decoMenuLayout = (ViewGroup) inflater.inflate(R.layout.old_layout_deco_menu, null);

                Resources resources = c.getResources();
                int size = resources.getDimensionPixelSize(R.dimen.icon_size_small);
                // edit_complete switches back to normal mode, which saves, then notifies
                // MainActivity or shows a saved toast on any other activity.
                initializeIconView(resources, decoMenuLayout, R.id.edit_complete, R.drawable.ic_edit_menu_complete, size, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final LifeCycleActivity homeActivity = reference.get();
                        if (ViewCompat.isDestroyed(homeActivity)) {
                            return;
                        }
                        final DecoLoopingPagedView screen = (DecoLoopingPagedView) homeActivity.findViewById(R.id.grid);
                        final Decorator decorator = screen.getDecorator(c, screen);
                        if (decorator == null) {
                            return;
                        }
                        changeMode(homeActivity, MODE_NORMAL, data);

                        if (homeActivity instanceof MainActivity) {
                            ((MainActivity) homeActivity).onStampDecorationCompleted();
                        } else {
                            Toaster.show(c, R.string.completed, R.string.save);
                        }
                    }
                });
                // edit_add_this duplicates the selected stamp; the layout request then triggers
                // the pass that add waits for.
                initializeIconView(resources, decoMenuLayout, R.id.edit_add_this, R.drawable.ic_edit_menu_copy, size, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final LifeCycleActivity homeActivity = reference.get();
                        if (ViewCompat.isDestroyed(homeActivity)) {
                            return;
                        }
                        final DecoLoopingPagedView screen = (DecoLoopingPagedView) homeActivity.findViewById(R.id.grid);
                        final Decorator decorator = screen.getDecorator(c, screen);
                        if (decorator == null) {
                            return;
                        }
                        decorator.add();
                        screen.requestLayout();
                    }
                });
                // edit_add_other saves first, then passes the data to MainActivity.changeDecoMode;
                // other activities only log a warning.
                initializeIconView(resources, decoMenuLayout, R.id.edit_add_other, R.drawable.ic_edit_menu_plus_white, size, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final LifeCycleActivity homeActivity = reference.get();
                        if (ViewCompat.isDestroyed(homeActivity)) {
                            return;
                        }
                        final DecoLoopingPagedView screen = (DecoLoopingPagedView) homeActivity.findViewById(R.id.grid);
                        final Decorator decorator = screen.getDecorator(c, screen);
                        if (decorator == null) {
                            return;
                        }
                        decorator.save();

                        if (homeActivity instanceof MainActivity) {
                            ((MainActivity) homeActivity).changeDecoMode(data);
                        } else {
                            Log.w(TAG, "Cannot launch ChangeDecoMode: " + homeActivity);
                        }
                    }
                });
                // edit_delete_all asks for confirmation, then moves every stamp to the pending
                // deletion list; storage changes on the next save.
                initializeIconView(resources, decoMenuLayout, R.id.edit_delete_all, R.drawable.ic_edit_menu_delete, size, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final LifeCycleActivity homeActivity = reference.get();
                        if (ViewCompat.isDestroyed(homeActivity)) {
                            return;
                        }
                        final AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity, R.style.AppTheme_Dialog_Alert);
                        builder.setMessage(c.getString(R.string.do_delete_all, c.getString(R.string.old_stamp)))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final LifeCycleActivity homeActivity = reference.get();
                                        if (ViewCompat.isDestroyed(homeActivity)) {
                                            return;
                                        }
                                        final DecoLoopingPagedView screen = (DecoLoopingPagedView) homeActivity.findViewById(R.id.grid);
                                        if (screen == null) {
                                            return;
                                        }
                                        final Decorator decorator = screen.getDecorator(c, screen);
                                        if (decorator == null) {
                                            return;
                                        }
                                        decorator.removeAllItems();
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .create()
                                .show();
                    }
                });

                // The bar spans the full width at a fixed height, aligned to the container's
                // bottom, and is tagged so later calls can find it.
                final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, c.getResources().getDimensionPixelSize(R.dimen.deco_menu_height));
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                decoMenuLayout.setLayoutParams(param);
                decoMenuLayout.setTag(TAG_DECO_MENU);

                final Animation fadeUp = AnimationUtils.loadAnimation(c, R.anim.old_fade_up);
                fadeUp.setInterpolator(new DecelerateInterpolator(Res.getFloat(c, R.string.factor_medium)));
                decoMenuLayout.startAnimation(fadeUp);
                home.addView(decoMenuLayout);
            }

            // A stamp reaches beginDecorate only when both extras are present and non-empty;
            // otherwise it gets null.
            if (!Bundler.isEmpty(data, "packageName") && !Bundler.isEmpty(data, "resourceName")) {
                screen.beginDecorate(new Pair<>(data.getStringExtra("packageName"), data.getStringExtra("resourceName")));
            } else {
                screen.beginDecorate(null);
            }

            screen.setDecorating(true);
            Toast.makeText(c, R.string.mode_home_deco_toast, Toast.LENGTH_SHORT).show();
            screen.invalidate();
        }
    }

    /**
     * Wires one control button: it sets the click listener and loads the drawable from resources
     * as a top icon of size × size.
     */
    private static void initializeIconView(
        Resources resources,
        View parent,
        int viewId,
        int drawableId,
        int size,
        View.OnClickListener listener) {
        Log.d(TAG);
        TextView view = (TextView) parent.findViewById(viewId);
        view.setOnClickListener(listener);
        new TextViewTarget(view, Gravity.TOP, size, size, 0).setDrawable(
                ResourcesCompat.getDrawable(
                        resources,
                        drawableId,
                        null));
    }
}
