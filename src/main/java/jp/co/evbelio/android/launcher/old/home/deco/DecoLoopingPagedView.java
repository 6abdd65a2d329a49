/*
 * A looping paged home view that draws decoration stamps over its pages and, while decorating,
 * routes touches to a decorator to edit them. It holds a StampDecorator, a Decorator or neither;
 * each setDecorator overload clears the other field, and draw and touch code checks the Decorator
 * first. Drawing asks the StampDecorator's avoidOverlap for each stamp's x at the current scroll,
 * draws the stamp with a matrix, then outlines the selected one with rotate and resize handles.
 * Touch handlers update the decorator's touch point, mode and selection, which the next draw
 * reads.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import java.util.List;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;

import unnamed.StampDecorator;

public class DecoLoopingPagedView extends LoopingPagedView {
    /**
     * Stamp editor whose stamp list, matrix, paints, handle bitmaps, selection and touch state are
     * read here on every draw and touch.
     */
    public StampDecorator decorator;
    /** The middle version's decorator (Decorator.changeMode sets it); the screen holds one of the two. */
    public Decorator oldDecorator;
    /**
     * Set through setDecorating; while false, touches go to the normal paging interception and no
     * decorator sees them.
     */
    public boolean decorating;

    public DecoLoopingPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages are drawn first so stamps land on top of them. With no StampDecorator or an empty
     * stamp list nothing more is drawn. Any Throwable in the stamp section is caught and dropped,
     * so drawing for that frame simply stops at the point it was thrown.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The Decorator draws itself given only the current scroll offset.
        if (oldDecorator != null) {
            oldDecorator.draw(canvas, getScrollX());
        }
        StampDecorator decorator = this.decorator;
        if (decorator == null) return;
        // スタンプ描画
        int viewScrollX = getScrollX();
        List<Stamp> stamps = decorator.stamps;
        Bitmap rotateHandle = decorator.rotateHandle;
        Matrix matrix = decorator.matrix;
        int count = stamps.size();
        if (count == 0) return;
        try {
            // The decorator reaches its view through viewRef, whose get may return null; that
            // view's child count and width set the page range passed to avoidOverlap.
            DecoLoopingPagedView target = decorator.viewRef.get();
            if (target != null) {
                int cnPagesCount = target.getChildCount();
                int width = target.getWidth(); // スクリーンの大きさ
                // With 5 pages of 1080 px, fullWidth is 5400 and fullWidthN is 4320, the left edge
                // of the last page; both go to avoidOverlap with the scroll.
                int fullWidth = width * cnPagesCount; // 限界値
                int fullWidthN = (cnPagesCount - 1) * width; // 大きいほうの境界値

                final Stamp dragStamp = decorator.selectedStamp;
                // While a stamp is held and the page scroller is moving, onTouchMove is rerun on
                // each frame to correct the held stamp's position as the pages scroll under it.
                if (dragStamp != null && decorator.pageScroller.scrolling) {
                    // 超えはみ出しスクロール時のための位置補正
                    decorator.onTouchMove();
                }
                // Stamps are drawn in list order, so later entries paint over earlier ones;
                // entries whose drawable is null are skipped.
                for (int i = 0; i < count; i++) {
                    Stamp stamp = stamps.get(i);

                    Drawable drawable = stamp.drawable;
                    if (drawable != null) {
                        int halfSize = stamp.getSize() / 2;
                        // avoidOverlap returns the x to draw at for this scroll, so the stored x
                        // is not used directly.
                        int stampX = decorator.avoidOverlap(viewScrollX, width, fullWidth, fullWidthN, stamp);
                        // The matrix is reset per stamp, the drawable's origin is moved to the
                        // centre minus half the size, then scale and rotation are applied about
                        // the centre. For size 100 drawn at (500, 300) the origin goes to (450,
                        // 250), and scale 2 then grows the stamp about (500, 300).
                        matrix.reset();
                        matrix.postTranslate(stampX - halfSize, stamp.getY() - halfSize);
                        matrix.postScale(stamp.getScale(), stamp.getScale(),
                                stampX, stamp.getY());
                        matrix.postRotate((float) Math.toDegrees(stamp.getRadian()),
                                stampX, stamp.getY());
                        // save, concat and restore keep each stamp's transform from carrying into
                        // the next stamp or the outline.
                        canvas.save();
                        canvas.concat(matrix);
                        drawable.draw(canvas);
                        canvas.restore();
                    }
                }

                // 選択中のスタンプやハンドル描画
                canvas.save();
                // The outline is drawn on a canvas rotated about the stamp's drawn centre; restore
                // in finally undoes the rotation even if drawing throws.
                try {
                Stamp selectedStamp = decorator.selectedStamp;
                if (selectedStamp != null) {
                    int stampX = decorator.avoidOverlap(
                            viewScrollX,
                            width,
                            fullWidth, fullWidthN,
                            selectedStamp);
                    // Only rotation is applied here; the outline and handles are placed from
                    // selectedStamp.rect as it stands.
                    canvas.rotate((float) Math.toDegrees(decorator.selectedStamp.getRadian()),
                            stampX, decorator.selectedStamp.getY());
                    canvas.drawRoundRect(decorator.selectedStamp.rect, decorator.handleRadius,decorator.handleRadius, decorator.borderPaint);
                    // The rotate handle is centred on the rect's top-left corner; the resize
                    // handle is placed the rect's width and height further on, which centres it on
                    // the bottom-right corner when both handle bitmaps share a size.
                    float rLeft = decorator.selectedStamp.rect.left - rotateHandle.getWidth() / 2;
                    float rTop = decorator.selectedStamp.rect.top - rotateHandle.getHeight() / 2;
                    canvas.drawBitmap(rotateHandle, rLeft, rTop, null);
                    canvas.drawBitmap(decorator.resizeHandle, rLeft + decorator.selectedStamp.rect.width(), rTop + decorator.selectedStamp.rect.height(), null);
                }
                } finally {
                    canvas.restore();
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Lazily creates the StampDecorator and keeps it; later calls return the same one whatever
     * arguments are passed. Unlike setDecorator, it leaves oldDecorator as it is.
     */
    public final StampDecorator getOrCreateDecorator(Context context, DecoLoopingPagedView target) {
        StampDecorator decorator = this.decorator;
        if (decorator == null) {
            decorator = new StampDecorator(context, target);
            this.decorator = decorator;
        }
        return decorator;
    }

    /**
     * Returning true takes the rest of the gesture from the children. While decorating, the
     * decorator sees each event first; once it holds a stamp, super is skipped so the pages do not
     * scroll, and true is returned only on up or cancel.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent evt) {
        // スクロールせずスタンプのために親へのイベント伝藩を止める
        if (oldDecorator != null && decorating) {
            // Nothing held: the pages take the gesture; a held stamp takes it, as below.
            return oldDecorator.onInterceptTouchEvent(evt) ? super.onInterceptTouchEvent(evt)
                    : evt.getAction() == MotionEvent.ACTION_UP || evt.getAction() == MotionEvent.ACTION_CANCEL;
        }
        // Reached only when the Decorator path did not run; without a StampDecorator or outside
        // decorating mode this view intercepts as a plain paged view.
        StampDecorator dec = decorator;
        if (dec == null || !decorating) return super.onInterceptTouchEvent(evt);

        boolean result = true;
        try {
            // タッチXYを更新
            dec.touchX = (int) evt.getX();
            dec.touchY = (int) evt.getY();
            // touchX and touchY are set before dispatch so every handler reads the current point;
            // on down the point is also saved as the gesture start.
            int action = evt.getAction();
            // Moves are routed by the decorator's touchMode: 1 drags, 2 rotates and any other
            // value does nothing; up and cancel both end the gesture through onTouchUp.
            if (action == MotionEvent.ACTION_DOWN) {
                dec.downX = dec.touchX;
                dec.downY = dec.touchY;
                dec.onTouchDown();
            } else if (action == MotionEvent.ACTION_MOVE) {
                // 1: スタンプ移動、2: 回転
                if (dec.touchMode == 1) {
                    dec.onTouchMove();
                } else if (dec.touchMode == 2) {
                    dec.rotateStamp();
                }
            } else if (action == MotionEvent.ACTION_UP) {
                dec.onTouchUp();
            } else if (action == MotionEvent.ACTION_CANCEL) {
                dec.onTouchUp();
            }
        } catch (Throwable e) {
            // 失敗しても無視して続行
        }
        // Checked after the handlers, so a stamp selected by this same down event already keeps
        // the event from super.
        if (dec.selectedStamp == null) {
            return super.onInterceptTouchEvent(evt);
        }
        // Reached only with a stamp selected: down and move return false so the children still
        // receive the event, while up or cancel returns true.
        result = evt.getAction() == MotionEvent.ACTION_UP
                || evt.getAction() == MotionEvent.ACTION_CANCEL;
        return result;
    }

    // GETTER・SETTER ====================================================

    public void setDecorating(boolean decorating) {
        this.decorating = decorating;
    }

    /**
     * Switches to the StampDecorator and drops any Decorator; passing null leaves both fields
     * null.
     */
    public void setDecorator(@Nullable StampDecorator decorator) {
        this.decorator = decorator;
        this.oldDecorator = null;
    }

    /** Like getOrCreateDecorator, for Decorator. */
    public Decorator getDecorator(Context context, DecoLoopingPagedView target) {
        // Creates the Decorator through setDecorator, which drops any StampDecorator; target is
        // used only when one is created.
        if (oldDecorator == null) {
            setDecorator(new Decorator(context, target));
        }
        return oldDecorator;
    }

    /**
     * Switches to the Decorator and drops any StampDecorator.
     */
    public void setDecorator(Decorator decorator) {
        this.oldDecorator = decorator;
        this.decorator = null;
    }

    /** Decoration begins: the picked stamp (package, resource), if any, is added at its own size. */
    public void beginDecorate(@Nullable Pair<String, String> stamp) {
        // Nothing is added when no stamp was picked or when only a StampDecorator is set.
        if (stamp != null && oldDecorator != null) {
            oldDecorator.add(stamp, -1, 1f, 0);
        }
    }

}
