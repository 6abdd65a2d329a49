/*
 * Draws a lifted-looking copy of a view while it is dragged, tinted when it is over the trash
 * area. startDrawing snapshots the view's drawing cache into a private bitmap, sets the scale
 * steps and an image rectangle stored relative to the touch point, then seeds the draw rectangles.
 * Each refreshDrawingInfomation call moves the draw rectangle to a touch position, computes the
 * area to invalidate and picks the paint. draw grows the scale once per call until it reaches its
 * maximum. initialize clears the bitmap, so draw does nothing until startDrawing succeeds again.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;

import java.util.Timer;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.util.BitmapUtil;

/**
 * ドラッグ＆ドロップにおけるドラッグ時の描画を担当します。 ドラッグオーバーレイ(半透明色による
 * フィルタ)の描画も行います。
 * 
 */
public class DragItemDrawer {
	/**
	 * 拡大アニメーションを有効にしている場合のフレーム数
	 */
	private static final int SCALE_FRAME_COUNT = 7;

	/**
	 * 拡大アニメーションするフレーム間の経過時間
	 */
	private static final int SCALE_INTERVAL_TIME = 20;

	/**
	 * 拡大アニメーションが終了するまでの時間(ミリ秒)。
	 */
	public static final int SCALE_DELAY_TIME = 140;

	/**
	 * ドラッグ中のアイテムアイコンが拡大される値(dp)
	 */
	private static final int SCALE_DRAGGING_VIEW_DP = 24;

	/**
	 * ドラッグオーバーレイのalpha指定色
	 */
	private static final int ALPHA_DRAGGING_VIEW_COLOR = 0xbf;

	/**
	 * ログデバッグタグ
	 */
	private static final String TAG = "DragItemDrawer";

	/**
	 * 描画に使うコンテキスト
	 */
	private Context mContext;

	/**
	 * 現在ドラッグ中のビットマップ画像
	 */
	private Bitmap mDraggingBitmap;

	/**
	 * ドラッグ中のオーバーレイ矩形(左上座標 - 右下座標)
	 */
	private Rect mDraggingImageRect;

	/**
	 * ドラッグ中の描画矩形
	 */
	private Rect mDraggingDrawRect;

	/**
	 * ドラッグの前回描画矩形
	 */
	private Rect mDraggingLastDrawRect;

	/**
	 * ドラッグ中の再描画エリア矩形
	 */
	Rect mDraggingDrawAreaRect;

	/**
	 * デフォルトの描画パラメータ
	 */
	private Paint mDefaultPaint;

	/**
	 * ゴミ箱アイコンエリア上にある場合のドラッグ色フィルタのPaint
	 */
	private Paint mTrashPaint;

	/**
	 * ドラッグ中のPaint(フィルタなど状態に応じて切り替わる場合がある)
	 */
	private Paint mDraggingPaint;

	/**
	 * ドラッグ中の要素拡大率
	 */
	private float mScaleFactor;

	/**
	 * ドラッグ中終了時の要素拡大率
	 */
	private float mScaleMaxFactor;

	/**
	 * ドラッグ中のアイテムアイコンを拡大するピクセル値
	 */
	private int mScalePixel;

	/**
	 * ドラッグ中の要素拡大するインデックス
	 */
	private float mScaleIndex;

	/**
	 * ドラッグ中の要素拡大が終了する時間
	 */
	private float mScaleEndTime;

	/**
	 * コンストラクタ。
	 */
	public DragItemDrawer(final Context context) {
		mContext = context;
		// Creates the rectangles and paints up front so later null guards pass, and leaves the
		// bitmap null so draw returns early.
		initialize();
	}

	/**
	 * ViewのDrawingCacheを作り直して取得します。
	 * 
	 * @param view
	 *            DrawingCacheを取得するView
	 * @return DrawingCacheから取得できたBitmapを返します。
	 */
	private Bitmap getDrawingCache(final View view) {
		// Destroying first forces a fresh snapshot that reflects the view's current state rather
		// than an older cached one.
		view.destroyDrawingCache();
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * ドラッグ中のオーバーレイ(半透明フィルタされた画像)の描画矩形を算出して初期化します。
	 * 
	 * @param view
	 *            ドラッグ対象のView
	 * @param touchPosX
	 *            ドラッグ対象のView内でのタッチ位置(x座標)
	 * @param touchPosY
	 *            ドラッグ対象のView内でのタッチ位置(y座標)
	 * @param bitmap
	 *            ドラッグ中に描画する画像
	 * @param padding
	 *            変更された際のパディング値
	 */
	private void initializeDraggingImageRect(final View view,
			final int touchPosX, final int touchPosY, final Bitmap bitmap,
			final Rect padding) {
		// The centre of the snapshot in window coordinates, less the padding; e.g. a 100x120
		// bitmap, view at (40,200) and padding (10,5) give a centre of (80,255).
		int centerX = bitmap.getWidth() >> 1;
		int centerY = bitmap.getHeight() >> 1;

		Rect viewRect = new Rect();
		view.getGlobalVisibleRect(viewRect);
		centerX += (viewRect.left - padding.left);
		centerY += (viewRect.top - padding.top);

		int halfWidth = mDraggingBitmap.getWidth() >> 1;
		int halfHeight = mDraggingBitmap.getHeight() >> 1;

		// Subtracting the touch point stores the rectangle as an offset that later touch positions
		// are added to; with halves 50x60 and touch (30,20) this gives (0,175,100,295).
		int left = centerX - halfWidth - touchPosX;
		int top = centerY - halfHeight - touchPosY;
		int right = centerX + halfWidth - touchPosX;
		int bottom = centerY + halfHeight - touchPosY;

		if (mDraggingImageRect == null) {
			mDraggingImageRect = new Rect();
		}

		mDraggingImageRect.set(left, top, right, bottom);
	}

	/**
	 * ドラッグ中のオーバーレイ(半透明フィルタされた画像)描画エリアの矩形を算出して初期化します。
	 * 
	 * @param touchPosX
	 *            ドラッグ対象のView内でのタッチ位置(x座標)
	 * @param touchPosY
	 *            ドラッグ対象のView内でのタッチ位置(y座標)
	 */
	private void initializeDrawingInfomation(final int touchPosX,
			final int touchPosY) {
		if (mDraggingDrawRect == null) {
			mDraggingDrawRect = new Rect();
		}
		if (mDraggingLastDrawRect == null) {
			mDraggingLastDrawRect = new Rect();
		}
		// Seeded with the start position so the first union in refreshDrawingInfomation also
		// covers where the image started.
		mDraggingLastDrawRect.set(
				mDraggingImageRect.left + touchPosX,
				mDraggingImageRect.top + touchPosY,
				mDraggingImageRect.right + touchPosX,
				mDraggingImageRect.bottom + touchPosY);
		if (mDraggingDrawAreaRect == null) {
			mDraggingDrawAreaRect = new Rect();
		}
	}

	/**
	 * Paint(描画パラメータ)を初期化します。
	 */
	private void initializePaint() {
		if (mDefaultPaint == null) {
			mDefaultPaint = new Paint();
			// 0xbf is 191 of 255, so the dragged image is drawn about 75% opaque.
			mDefaultPaint.setAlpha(ALPHA_DRAGGING_VIEW_COLOR);
		}

		if (mTrashPaint == null) {
			mTrashPaint = new Paint();
			int color = mContext.getResources().getColor(
					R.color.delete_area_color_filter);
			// SRC_ATOP tints only the pixels the bitmap already covers, so transparent corners
			// stay transparent.
			mTrashPaint.setColorFilter(new PorterDuffColorFilter(color,
					PorterDuff.Mode.SRC_ATOP));
		}

		if (mDraggingPaint == null) {
			mDraggingPaint = mDefaultPaint;
		}
	}

	/**
	 * 「持ち上げたようなアニメーション」用の情報を設定します。
	 * 
	 * @param context
	 *            コンテキスト
	 * @param v
	 *            ドラッグ開始時に選択していたView
	 */
	private void initializeScaleInfomation(final Context context, final View v) {
		// 拡大時のサイズを設定(ドラッグ時に上げたような感じに見える)
		float width = v.getWidth();
		// If this returns 48 px for a 96 px wide view, the maximum factor is (48+96)/96 = 1.5.
		mScalePixel = OldHelpers.dpToPx(context, SCALE_DRAGGING_VIEW_DP);
		mScaleFactor = 1.0F;
		mScaleMaxFactor = (mScalePixel + width) / width;

		// With animation on, the step is (1.5-1.0)/7 ≈ 0.071, reaching full size after seven
		// draws; with it off, one step reaches it on the first draw.
		if (SettingStore.getBoolean(context, "toggle.animation", true)) {
			// アニメーションが有効な場合
			mScaleIndex = (mScaleMaxFactor - mScaleFactor) / SCALE_FRAME_COUNT;
		} else {
			// アニメーションが無効な場合
			mScaleIndex = mScaleMaxFactor - mScaleFactor;
		}

		// 指定経過時間後にアニメーションを終了
		mScaleEndTime = SystemClock.uptimeMillis() + SCALE_DELAY_TIME;
	}

	/**
	 * ドラッグ中のアイテムアイコンビットマップをフィルタをかけて表示領域に描画します。
	 * 
	 * @param canvas
	 *            描画する場所(Canvasオブジェクト)
	 */
	public void draw(final Canvas canvas) {
		// Nothing is drawn until startDrawing has stored a bitmap.
		if (mDraggingBitmap == null || mDraggingPaint == null || mDraggingDrawRect == null) {
			return;
		}

		// The scale advances once per draw call rather than by elapsed time; the 140 ms deadline
		// (7 frames of 20 ms) snaps it to full size even if fewer draws happened.
		if (SystemClock.uptimeMillis() >= mScaleEndTime || mScaleFactor >= mScaleMaxFactor) {
			// アニメーションが終了している場合
			mScaleFactor = mScaleMaxFactor;
		} else {
			// アニメーション中の場合
			if (mScaleFactor < mScaleMaxFactor) {
				mScaleFactor += mScaleIndex;
			}
		}

		canvas.save();
		canvas.translate(mDraggingDrawRect.left, mDraggingDrawRect.top);

		// Shifting by half the growth keeps the enlarged image centred on the draw rectangle:
		// width 100 at factor 1.5 gives -25, so 25 px spill over each side.
		float offsetX = (mDraggingBitmap.getWidth() * (1.0F - mScaleFactor)) / 2.0F;
		float offsetY = (mDraggingBitmap.getHeight() * (1.0F - mScaleFactor)) / 2.0F;
		canvas.translate(offsetX, offsetY);
		canvas.scale(mScaleFactor, mScaleFactor);

		canvas.drawBitmap(mDraggingBitmap, 0.0F, 0.0F, mDraggingPaint);
		canvas.restore();
	}

	/**
	 * ドラッグ中のオーバーレイ(半透明フィルタされた画像)描画エリアの矩形を取得します。
	 * 
	 * @return ドラッグ中のオーバーレイ(半透明フィルタされた画像)描画エリアの矩形
	 */
	public Rect getDraggingDrawAreaRect() {
		// Returns the live field, so callers see each later refresh; it stays null until the first
		// successful startDrawing.
		return mDraggingDrawAreaRect;
	}


	/**
	 * ドラッグ中のオーバーレイ矩形を取得します。
	 * @return ドラッグ中のオーバーレイ矩形
	 */
	public Rect getDraggingImageRect() {
		return mDraggingImageRect;
	}

	/**
	 * ドラッグ中のオーバーレイ(半透明フィルタされた画像)を標準状態に戻します。
	 */
	public void initialize() {
		if (mDraggingDrawRect == null) {
			mDraggingDrawRect = new Rect();
		}
		mDraggingDrawRect.setEmpty();
		if (mDraggingImageRect == null) {
			mDraggingImageRect = new Rect();
		}
		mDraggingImageRect.setEmpty();
		mDraggingBitmap = null;
		initializePaint();
	}

	/**
	 * ドラッグ中のオーバーレイ(半透明フィルタされた画像)の描画矩形を再計算します。
	 * 
	 * @param touchPosX
	 *            ドラッグ対象のView内でのタッチ位置(x座標)
	 * @param touchPosY
	 *            ドラッグ対象のView内でのタッチ位置(y座標)
	 * @param changeColor
	 *            ゴミ箱エリア上の色フィルタで描画するか(true=フィルタ使用)
	 */
	public void refreshDrawingInfomation(final int touchPosX,
			final int touchPosY, final boolean changeColor) {
		Rect imageRect = mDraggingImageRect;
		Rect drawRect = mDraggingDrawRect;
		// Returns early until initializeDrawingInfomation has created the last-draw and area
		// rectangles.
		if (imageRect == null || drawRect == null || mDraggingLastDrawRect == null || mDraggingDrawAreaRect == null) {
			return;
		}

		drawRect.set(
				imageRect.left + touchPosX,
				imageRect.top + touchPosY,
				imageRect.right + touchPosX,
				imageRect.bottom + touchPosY);
	
		// 前回の描画位置と現在の描画位置を合わせたエリアを求めることにより、
		// 再描画が必要になるエリアを作成
		Rect lastDrawRect = mDraggingLastDrawRect;
		// E.g. last (0,175,100,295) and now (10,180,110,300) give (0,175,110,300); with
		// mScalePixel 48 the area becomes (-48,127,158,348), wide enough for the enlarged image's
		// spill.
		lastDrawRect.union(drawRect);

		// 再描画対象領域を更新
		mDraggingDrawAreaRect.set(
				lastDrawRect.left - mScalePixel,
				lastDrawRect.top - mScalePixel,
				lastDrawRect.right + mScalePixel,
				lastDrawRect.bottom + mScalePixel);

		// 次回の再描画領域の算出で利用するため前回描画矩形としてセット
		lastDrawRect.set(drawRect);

		// ゴミ箱エリア上の場合は色フィルタ付きのPaintに切り替え
		if (changeColor) {
			mDraggingPaint = mTrashPaint;
		} else {
			mDraggingPaint = mDefaultPaint;
		}
	}
	
	/**
	 * ドラッグオーバーレイ(半透明フィルタされたドラッグ画像)の描画を開始
	 * 
	 * @param context
	 *            コンテキスト
	 * @param layout
	 *            ドラッグ・ドロップが実施されているレイアウト
	 * @param view
	 *            ドラッグ開始時に選択されたView
	 * @param touchPosX
	 *            Viewの選択位置(x軸座標左基準)
	 * @param touchPosY
	 *            Viewの選択位置(y軸座標上基準)
	 * @param padding
	 *            Viewにつけられているパディング値
	 */
	public void startDrawing(final Context context,
			final DragAreaLayout layout, final View view,
			final int touchPosX, final int touchPosY, final Rect padding) {

		// Clearing focus, animation and pressed state keeps those effects out of the snapshot.
		view.clearFocus();
		view.clearAnimation();
		view.setPressed(false);

		// DrawingCacheが無効になっていないかの保存
		boolean willNotCache = view.willNotCacheDrawing();
		// Caching is forced on and the cache background set to transparent only for the snapshot;
		// both values are restored afterwards on every path.
		view.setWillNotCacheDrawing(false);
		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(0);

		// DrawingCacheの再作成と取得
		Bitmap bitmap = getDrawingCache(view);
		if (bitmap == null) {
			// Without a snapshot the drag overlay is not started and the drawer's fields are left
			// unchanged.
			view.setWillNotCacheDrawing(willNotCache);
			view.setDrawingCacheBackgroundColor(color);
			return;
		}

		// 内部一時キャッシュ領域にコピー(すぐにDrawingCacheを削除するため)
		mDraggingBitmap = BitmapUtil.copyBitmap(bitmap);

		// DrawingCache削除
		// Bitmap値を保持しているので必要なら再度キャッシュ作成可能
		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);

		// The order matters: the image rectangle needs the copied bitmap, and
		// refreshDrawingInfomation returns early unless initializeDrawingInfomation has created
		// its rectangles. Calling it with the start touch places the image over the original view
		// and selects the default paint.
		if (mDraggingBitmap != null) {
			// 拡大率の計算
			initializeScaleInfomation(context, view);

			// 描画矩形の更新
			initializeDraggingImageRect(view, touchPosX, touchPosY,
					mDraggingBitmap, padding);
			initializeDrawingInfomation(touchPosX, touchPosY);
			refreshDrawingInfomation(touchPosX, touchPosY, false);
			initializePaint();

			// GridView以外の場合のみ元のViewを非表示にする
			ViewParent viewParent = view.getParent();
			// Inside a GridView the original view stays visible and no timer is scheduled, so
			// scaling advances only on draws triggered elsewhere.
			if (!(viewParent instanceof GridView)) {
				view.setVisibility(View.INVISIBLE);

				// 拡大アニメーションのフレーム更新をTimerで定期実行
				Timer timer = new Timer(true);
				// A daemon Timer runs the frame task every SCALE_INTERVAL_TIME ms after an initial
				// delay of the same length.
				timer.schedule(new DragFrameTask(this, layout, timer), SCALE_INTERVAL_TIME, SCALE_INTERVAL_TIME);
			}
		}
	}
}
