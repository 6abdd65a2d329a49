/*
 * Draws a centred horizontal row of page dots, one slot of dotSize pixels per page. The slot at
 * pageIndex uses the current-page drawable and every other slot uses the other-page drawable. When
 * usePlusMark is set, the first and last slots use the plus drawables instead. The setters only
 * store values and give each drawable intrinsic-size bounds at the origin, and onDraw places each
 * drawable by translating the canvas. No setter requests a redraw, so new values show on the next
 * draw pass.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import jp.co.evbelio.android.launcher.R;

public class PageIndicatorView extends View {

  /**
   * ドットのサイズ
   */
  public final int dotSize;
  /**
   * ページ数
   */
  public int pageSize;
  /**
   * 現在のページインデックス（0オリジン）
   */
  public int pageIndex;
  /**
   * 現在のページを示すドット
   */
  public Drawable currentDrawable;
  /**
   * 現在のページ以外を示すドット
   */
  public Drawable otherDrawable;
  /**
   * ダミーページありの場合に現在のページを示すドット
   */
  public Drawable currentPlusDrawable;
  /**
   * ダミーページありの場合に現在のページ以外のダミーページを示すドット
   */
  public Drawable plusDrawable;
  /**
   * ダミーページありフラグ
   */
  public boolean usePlusMark;

  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Slot width for every page, read once from a dimension resource; a drawable narrower than
    // this is centred in its slot rather than stretched.
    this.dotSize = context.getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_size);
    usePlusMark = false;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Nothing is drawn with no pages or an index at or past the end; a negative index passes this
    // check and leaves every slot drawn as a non-current dot.
    if (pageSize <= 0 || pageIndex >= pageSize) {
      return;
    }

    if (currentDrawable == null || otherDrawable == null) {
      return;
    }

    final int dotSize = this.dotSize;

    // Row height is the taller of the two base drawables, and each dot is centred vertically
    // inside it through its Y margin.
    final float maxIntrinsicHeight = Math.max(currentDrawable.getIntrinsicHeight(), otherDrawable.getIntrinsicHeight());

    // Left edge of a row pageSize * dotSize wide, centred in the measured width: a 300 px view
    // with 5 pages of 20 px gives 150 - 50 = 100.
    float startX = getMeasuredWidth() / 2f - (pageSize * dotSize / 2f);
    float startY = getMeasuredHeight() / 2f - (maxIntrinsicHeight / 2);
    // Margins centre a drawable in its slot: a 12 px wide dot in a 20 px slot gets (20 - 12) / 2 =
    // 4 px; the Y margins apply the same rule inside the row height.
    float currentMarginX = (dotSize - currentDrawable.getIntrinsicWidth()) / 2f;
    float currentMarginY = (maxIntrinsicHeight - currentDrawable.getIntrinsicHeight()) / 2;
    float otherMarginX = (dotSize - otherDrawable.getIntrinsicWidth()) / 2f;
    float otherMarginY = (maxIntrinsicHeight - otherDrawable.getIntrinsicHeight()) / 2;

    float currentPlusMarginX = 0;
    float currentPlusMarginY = 0;
    float plusMarginX = 0;
    float plusMarginY = 0;

    // In plus mode both plus drawables are required; if either is null the method returns before
    // drawing, so the whole row disappears instead of falling back to plain dots.
    if (usePlusMark) {
      Drawable plusMarkCurrent = currentPlusDrawable;
      if (plusMarkCurrent != null) {
        currentPlusMarginX = (dotSize - currentPlusDrawable.getIntrinsicWidth()) / 2f;
        currentPlusMarginY = (maxIntrinsicHeight - currentPlusDrawable.getIntrinsicHeight()) / 2;
      } else {
        return;
      }
      Drawable plusMarkNotCurrent = plusDrawable;
      if (plusMarkNotCurrent != null) {
        plusMarginX = (dotSize - plusDrawable.getIntrinsicWidth()) / 2f;
        plusMarginY = (maxIntrinsicHeight - plusDrawable.getIntrinsicHeight()) / 2;
      } else {
        return;
      }
    }

    // Saved so the translations that walk along the row are undone by the restore at the end.
    canvas.save();

    canvas.translate(startX, startY);

    for (int i = 0; i < pageSize; i++) {
      // Only the first and last slots get plus images, so with one page the single slot is both,
      // and with two pages no slot uses a base drawable.
      if (usePlusMark && (i == 0 || i == (pageSize - 1))) {
        if (i == pageIndex) {
          canvas.translate(currentPlusMarginX, currentPlusMarginY);
          if (currentPlusDrawable != null) {
            currentPlusDrawable.draw(canvas);
          }
          // Moves to the next slot's left edge and back to the row top: the margin plus dotSize -
          // margin adds up to exactly dotSize, so each slot advances by the same width whatever
          // the drawable's size.
          canvas.translate(dotSize - currentPlusMarginX, -currentPlusMarginY);
        } else {
          canvas.translate(plusMarginX, plusMarginY);
          if (plusDrawable != null) {
            plusDrawable.draw(canvas);
          }
          canvas.translate(dotSize - plusMarginX, -plusMarginY);
        }
      } else {
        if (i == pageIndex) {
          canvas.translate(currentMarginX, currentMarginY);
          currentDrawable.draw(canvas);
          canvas.translate(dotSize - currentMarginX, -currentMarginY);
        } else {
          canvas.translate(otherMarginX, otherMarginY);
          otherDrawable.draw(canvas);
          canvas.translate(dotSize - otherMarginX, -otherMarginY);
        }
      }
    }

    canvas.restore();
  }

  /**
   * @param drawable 　現在のページを表す画像
   */
  public void setCurrentDrawable(@Nullable Drawable drawable) {
    // A null argument is ignored, so a drawable once set cannot be cleared through this setter.
    if (drawable == null) {
      return;
    }
    currentDrawable = drawable;
    // Bounds start at 0,0 because onDraw positions the drawable by translating the canvas, not by
    // moving its bounds.
    currentDrawable.setBounds(0, 0, currentDrawable.getIntrinsicWidth(),
      currentDrawable.getIntrinsicHeight());
  }

  /**
   * @param drawable 　ダミーページのある場合、現在のページを表す画像
   */
  public void setCurrentPlusDrawable(@Nullable Drawable drawable) {
    if (drawable == null) {
      return;
    }
    currentPlusDrawable = drawable;
    currentPlusDrawable.setBounds(0, 0, currentPlusDrawable.getIntrinsicWidth(),
      currentPlusDrawable.getIntrinsicHeight());
  }

  /**
   * @param drawable 　現在のページ以外を表す画像
   */
  public void setOtherDrawable(@Nullable Drawable drawable) {
    if (drawable == null) {
      return;
    }
    otherDrawable = drawable;
    otherDrawable.setBounds(0, 0, otherDrawable.getIntrinsicWidth(),
      otherDrawable.getIntrinsicHeight());
  }

  /**
   * @param pageIndex　現在のページインデックス（0オリジン）
   */
  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  /**
   * @param pageSize　現在のページの数（ダミーページ含む）
   */
  public void setPageSize(int pageSize) {
    // Counts any dummy pages at the ends; zero or less makes onDraw draw nothing.
    this.pageSize = pageSize;
  }

  /**
   * @param drawable ダミーページのある場合、現在のページ以外のダミーページを表す画像
   */
  public void setPlusDrawable(@Nullable Drawable drawable) {
    if (drawable == null) {
      return;
    }
    plusDrawable = drawable;
    plusDrawable.setBounds(0, 0, plusDrawable.getIntrinsicWidth(),
      plusDrawable.getIntrinsicHeight());
  }

  /**
   * @param value ダミーページありフラグ
   */
  public void setUsePlusMark(boolean value) {
    usePlusMark = value;
  }
}
