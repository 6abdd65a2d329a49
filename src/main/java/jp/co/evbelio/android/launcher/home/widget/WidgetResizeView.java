/*
 * Draws a frame over a placed widget and turns drags of its edges and corners into a new cell
 * rectangle. ACTION_DOWN finds which edge or corner was grabbed and builds a CellOccupancyGrid
 * from the page's other items in Realm. ACTION_MOVE moves the grabbed edges in pixels, marks the
 * frame invalid when the covered cells are taken, and starts a ResizeAction when a free rectangle
 * differs from cellX, cellY, cellWidth and cellHeight. ACTION_UP or ACTION_CANCEL snaps the frame
 * to cell boundaries. Bounds, columnWidth, rowHeight, pageIndex, itemUuid and screenPage are never
 * set here, so they must be filled in before a gesture; a zero columnWidth or rowHeight makes the
 * cell conversion divide by zero.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

import io.reactivex.rxjava3.core.Single;
import unnamed.EnumOrdinals;
import unnamed.CellOccupancyGrid;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.PageItemAdapter;
import unnamed.PrefUtils;
import unnamed.ResizeAction;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.GridCell;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class WidgetResizeView extends View {

  public static final int UNSET = 0;

  // Values of hitRegion.
  private static final int REGION_LEFT = 1;
  private static final int REGION_TOP = 2;
  private static final int REGION_RIGHT = 3;
  private static final int REGION_BOTTOM = 4;
  private static final int REGION_TOP_LEFT = 5;
  private static final int REGION_BOTTOM_LEFT = 6;
  private static final int REGION_TOP_RIGHT = 7;
  private static final int REGION_BOTTOM_RIGHT = 8;
  private static final int REGION_INSIDE = 9;
  private static final int REGION_OUTSIDE = 10;
  private static final int REGION_NONE = 11;

  // Rounds a coordinate to the index of the nearest cell boundary.
  public static int toCellIndex(int cellSize, float cellAnchor, float target) {
    // Adding half a cell before the integer division rounds to the nearest boundary, with halves
    // rounding up: with cellSize 100 and anchor 0, target 149 gives 199 / 100 = 1 and target 150
    // gives 200 / 100 = 2. A cellSize of zero throws ArithmeticException.
    return (int) (target - cellAnchor + cellSize / 2) / cellSize;
  }

  public final Context appContext;
  /**
   * Pixel area the frame may cover: computeRect clamps to its left, right and bottom, y cell
   * indices are measured from its top, and hitsEdge rejects touches outside it.
   */
  public final RectF bounds;
  /**
   * Current frame in pixels; it follows the finger during a drag and is snapped to cells on
   * release.
   */
  public final RectF selection;

  public final Paint outerPaint;
  public final Paint innerPaint;
  public final Paint borderPaint;
  public final Paint handlePaint;
  public final Path path;

  /**
   * Grabbed edge or corner, one of the REGION_ constants, reset to REGION_NONE when a gesture
   * ends.
   */
  public int hitRegion;

  /**
   * Set when the frame's cells collide with another item; onDraw then leaves out the inner fill.
   */
  public boolean invalid;
  public boolean resizing;
  /**
   * Null when the page or itemUuid was missing at ACTION_DOWN, which turns off both the collision
   * check and the ResizeAction during moves.
   */
  public CellOccupancyGrid gridLayout; // For detect collision with other widgets.
  public PageItemAdapter pageItemAdapter;
  public WeakReference viewRef;
  public ScreenPageView screenPage;

  /**
   * Read from preferences once, at construction, so later changes to those settings do not reach
   * this instance.
   */
  public int maxColumns;
  public int maxRows;
  public int columnWidth;
  public int rowHeight;

  public int pageIndex;
  /**
   * Cell rectangle that a move compares against; a ResizeAction starts only when the new rectangle
   * differs from it.
   */
  public int cellX;
  public int cellY;
  public int cellWidth;
  public int cellHeight;
  public String itemUuid;

  public WidgetResizeView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    this.appContext = context.getApplicationContext();

    this.hitRegion = REGION_NONE;

    this.bounds = new RectF();
    this.selection = new RectF();

    this.outerPaint = new Paint();
    this.outerPaint.setColor(appContext.getColor(R.color.grid_outer_area));
    this.outerPaint.setStyle(Paint.Style.FILL);

    this.innerPaint = new Paint();
    this.innerPaint.setColor(appContext.getColor(R.color.grid_inner_area_default));
    this.innerPaint.setStyle(Paint.Style.FILL);

    int borderColor = appContext.getColor(R.color.grid_border);
    this.borderPaint = new Paint();
    this.borderPaint.setColor(borderColor);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setStrokeWidth(this.appContext.getResources().getDimensionPixelSize(R.dimen.grid_border_width));

    this.handlePaint = new Paint();
    this.handlePaint.setColor(borderColor);

    this.path = new Path();

    this.maxColumns = PrefUtils.getIntPref(this.appContext, R.string.prefKeyMaxColumn, R.integer.defaultMaxColumns);
    this.maxRows = PrefUtils.getIntPref(this.appContext, R.string.prefKeyMaxRow, R.integer.defaultMaxRows);
  }

  /**
   * Accepts a drag only when the touch is inside bounds and leaves the frame at least one cell
   * long on that axis: with columnWidth 100 and selection.right at 400, pulling the left edge to x
   * 320 gives a distance of 80, so the edge stays put.
   */
  public final boolean hitsEdge(MotionEvent e, float distance, int cellSize) {
    float x = e.getX();
    float y = e.getY();

    if (this.bounds.contains(x, y)) {
      if (distance >= cellSize) { return true; }
    }

    return false;
  }

  /**
   * Converts a cell rectangle to pixels, with x measured from zero and y from bounds.top, and
   * clamps left, right and bottom to bounds. With columnWidth 100, rowHeight 120 and bounds.top
   * 50, cells (1, 2) spanning 2 by 1 give left 100, top 290, right 300 and bottom 410 before
   * clamping. Without a screenPage, outSelection is left unchanged.
   */
  public final void computeRect(RectF outSelection, int newCellX, int newCellY, int newCellWidth, int newCellHeight) {
    if (this.screenPage == null) { return; }

    outSelection.set(
        Math.max(
            bounds.left,
            newCellX * columnWidth),
        bounds.top + (newCellY * rowHeight),
        Math.min(
            bounds.right,
            (newCellX + newCellWidth) * columnWidth),
        Math.min(
            bounds.bottom,
            bounds.top + ((newCellY + newCellHeight) * rowHeight))
    );
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The view rectangle is added clockwise and the selection counterclockwise, so under the
    // default winding fill the selection becomes a hole and only the area around it is shaded.
    this.path.reset();
    this.path.addRect(0.0f, 0.0f, getWidth(), getHeight(), Path.Direction.CW);
    this.path.addRect(this.selection, Path.Direction.CCW);
    canvas.drawPath(this.path, this.outerPaint);

    // An invalid placement skips the inner fill, leaving only the outer shade and the border.
    if (!this.invalid) {
      this.path.reset();
      this.path.addRect(this.selection, Path.Direction.CW);
      canvas.drawPath(this.path, this.innerPaint);
    }

    canvas.drawRect(this.selection, this.borderPaint);

    Resources r = this.appContext.getResources();
    int handleRadius = r.getDimensionPixelOffset(R.dimen.grid_resize_handle_radius);
    // A round handle is drawn at each of the four corners.
    Point[] corners = new Point[] {
        new Point((int) this.selection.left, (int) this.selection.top),
        new Point((int) this.selection.left, (int) this.selection.bottom),
        new Point((int) this.selection.right, (int) this.selection.top),
        new Point((int) this.selection.right, (int) this.selection.bottom)
    };

    for (Point corner : corners) {
      canvas.drawCircle(corner.x, corner.y, handleRadius, this.handlePaint);
    }

    int lineLength = r.getDimensionPixelSize(R.dimen.grid_resize_line_length);
    // Four strokes, each 2 * lineLength long, cross the edges at their midpoints, perpendicular to
    // each edge.
    float[] lines = new float[] {
        this.selection.centerX(), this.selection.top - lineLength,
        this.selection.centerX(), this.selection.top + lineLength,
        this.selection.centerX(), this.selection.bottom - lineLength,
        this.selection.centerX(), this.selection.bottom + lineLength,
        this.selection.left - lineLength, this.selection.centerY(),
        this.selection.left + lineLength, this.selection.centerY(),
        this.selection.right - lineLength, this.selection.centerY(),
        this.selection.right + lineLength, this.selection.centerY()
    };
    canvas.drawLines(lines, this.borderPaint);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Masking drops the pointer index bits, so multi-touch actions compare as their base action.
    int action = event.getAction() & MotionEvent.ACTION_MASK;

    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        float ex1 = this.selection.left;
        float ey1 = this.selection.top;
        float ex2 = this.selection.right;
        float ey2 = this.selection.bottom;

        // Each band is 2 * edge wide around one side of the frame and reaches edge past both ends
        // of that side, so the bands overlap near each corner.
        float edge = this.appContext.getResources().getDimensionPixelSize(R.dimen.grid_hit_area);
        RectF left = new RectF(ex1 - edge, ey1 - edge, ex1 + edge, ey2 + edge);
        RectF up = new RectF(ex1 - edge, ey1 - edge, ex2 + edge, ey1 + edge);
        RectF right = new RectF(ex2 - edge, ey1 - edge, ex2 + edge, ey2 + edge);
        RectF down = new RectF(ex1 - edge, ey2 - edge, ex2 + edge, ey2 + edge);

        // The top and bottom bands are tested first, so an overlap with a side band yields a
        // corner. With edge 20 and selection (100, 100, 300, 300), a touch at (305, 95) lies in
        // the top and right bands and becomes REGION_TOP_RIGHT, while (200, 200) misses every band
        // and becomes REGION_INSIDE.
        if (up.contains(event.getX(), event.getY())) {
          if (right.contains(event.getX(), event.getY())) {
            this.hitRegion = REGION_TOP_RIGHT;
          } else if (left.contains(event.getX(), event.getY())) {
            this.hitRegion = REGION_TOP_LEFT;
          } else {
            this.hitRegion = REGION_TOP;
          }

        } else if (down.contains(event.getX(), event.getY())) {
          if (right.contains(event.getX(), event.getY())) {
            this.hitRegion = REGION_BOTTOM_RIGHT;
          } else if (left.contains(event.getX(), event.getY())) {
            this.hitRegion = REGION_BOTTOM_LEFT;
          } else {
            this.hitRegion = REGION_BOTTOM;
          }

        } else if (right.contains(event.getX(), event.getY())) {
          this.hitRegion = REGION_RIGHT;

        } else if (left.contains(event.getX(), event.getY())) {
          this.hitRegion = REGION_LEFT;

        } else if (this.selection.contains(event.getX(), event.getY())) {
          this.hitRegion = REGION_INSIDE;

        } else {
          this.hitRegion = REGION_OUTSIDE;
        }

        // Ordinals 9 and 10: outside the selection or no region.
        int regionOrdinal = EnumOrdinals.ordinal(this.hitRegion);
        // Hiding the view ends the interaction, and the DOWN is still consumed.
        if (regionOrdinal == 9 || regionOrdinal == 10) {
          this.hitRegion = REGION_NONE;
          setVisibility(GONE);

          return true;
        }

        // Refreshing brings the Realm up to its latest data before the page is read, and the try
        // block closes the instance afterwards.
        try (Realm realm = Realm.getDefaultInstance()) {
          realm.refresh();

          Page page =
              realm
                  .where(Page.class)
                  .equalTo("index", this.pageIndex)
                  .findFirst();

          if (page != null && itemUuid != null) {
            RealmList<Item> children = page.getItems();

            ArrayList<Item> list = new ArrayList<>();
            for (int i = 0; i < children.size(); i++) {
              Item item = children.get(i);

              // The widget being resized is left out by uuid, so its own cells do not count as a
              // collision.
              if (!TextUtils.equals(item.getUuid(), itemUuid)) {
                list.add(item);
              }
            }

            this.gridLayout =
                new CellOccupancyGrid(
                    this.maxColumns, this.maxRows, list);

          } else {
            // Without a page or a uuid there is nothing to check against, and later moves only
            // redraw the frame.
            this.gridLayout = null;
          }
        }

        return true;
      }

      case MotionEvent.ACTION_MOVE: {
        // Only edge and corner regions move anything. The horizontal and vertical switches below
        // run independently, so a corner grab can move one edge on each axis in the same event.
        switch (EnumOrdinals.ordinal(this.hitRegion)) {
          // Inside the selection, outside of it or no region.
          case 8:
          case 9:
          case 10: {
            break;
          }

          default: {
            boolean redraw = false;

            switch (EnumOrdinals.ordinal(this.hitRegion)) {
              // Left, top-left and bottom-left.
              case 0:
              case 4:
              case 5: {
                // The grabbed edge follows the raw touch position; snapping to cells waits for
                // ACTION_UP.
                if (hitsEdge(event, this.selection.right - event.getX(), this.columnWidth)) {
                  this.selection.left = event.getX();
                  redraw = true;
                }

                break;
              }

              // Right, top-right and bottom-right.
              case 2:
              case 6:
              case 7: {
                if (hitsEdge(event, event.getX() - this.selection.left, this.columnWidth)) {
                  this.selection.right = event.getX();
                  redraw = true;
                }

                break;
              }
            }

            switch (EnumOrdinals.ordinal(this.hitRegion)) {
              // Top, top-left and top-right.
              case 1:
              case 4:
              case 6: {
                if (hitsEdge(event, this.selection.bottom - event.getY(), this.rowHeight)) {
                  this.selection.top = event.getY();
                  redraw = true;
                }

                break;
              }

              // Bottom, bottom-left and bottom-right.
              case 3:
              case 5:
              case 7: {
                if (hitsEdge(event, event.getY() - this.selection.top, this.rowHeight)) {
                  this.selection.bottom = event.getY();
                  redraw = true;
                }

                break;
              }
            }

            if (redraw) {
              // Cell indices are rounded from the pixel frame with the same anchors that
              // computeRect uses: x from zero and y from bounds.top.
              if (this.itemUuid != null && this.gridLayout != null) {
                int newCellX =
                    toCellIndex(this.columnWidth, 0.0f, this.selection.left);
                int newCellY =
                    toCellIndex(this.rowHeight, this.bounds.top, this.selection.top);
                int newCellWidth = toCellIndex(columnWidth, 0.0f, this.selection.right) - newCellX;
                int newCellHeight = toCellIndex(rowHeight, this.bounds.top, this.selection.bottom) - newCellY;

                // Once the cell rectangle differs from the current one, a free spot starts a
                // ResizeAction on a background scheduler, and the placement task receives the
                // result on the main thread.
                if (!this.gridLayout.canPlace(newCellX, newCellY, newCellWidth, newCellHeight)) {
                  // A taken cell only flags the frame; the pixel edges still move.
                  this.invalid = true;

                } else {
                  this.invalid = false;

                  // Cells that have not changed start nothing, so drags within a cell launch no
                  // work.
                  if (newCellX != this.cellX || newCellY != this.cellY
                      || newCellWidth != this.cellWidth || newCellHeight != this.cellHeight) {
                    ResizeAction resizeAction =
                        new ResizeAction(this, newCellX, newCellY, newCellWidth, newCellHeight);
                    Single single =
                        Single.create(resizeAction).subscribeOn(Schedulers.io());
                    Scheduler mainThread = AndroidSchedulers.mainThread();

                    // The GridCell fields carry this view and the new rectangle to the subscriber
                    // on the main thread.
                    GridCell task = new GridCell(0);
                    task.target = this;
                    task.pageIndex = newCellX;
                    task.cellY = newCellY;
                    task.spanX = newCellWidth;
                    task.widgetId = newCellHeight;

                    try {
                      single.observeOn(mainThread).subscribe(task);
                    } catch (NullPointerException e) {
                      throw e;
                    } catch (Throwable e) {
                      throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
                    }
                  }
                }
              }

              // A redraw happens only when an edge actually moved, including when the placement
              // check was skipped.
              invalidate();
            }

            break;
          }
        }

        return true;
      }

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        switch (EnumOrdinals.ordinal(this.hitRegion)) {
          // Inside the selection, outside of it or no region.
          case 8:
          case 9:
          case 10: {
            break;
          }

          default: {
            // Release snaps the frame: the edges are rounded to the nearest cell boundaries,
            // computeRect rewrites selection from those cells, and the collision flag is
            // recomputed when a grid exists. No ResizeAction starts here.
            int newCellX =
                toCellIndex(this.columnWidth, 0.0f, this.selection.left);
            int newCellY =
                toCellIndex(this.rowHeight, this.bounds.top, this.selection.top);
            int newCellWidth = toCellIndex(columnWidth, 0.0f, this.selection.right) - newCellX;
            int newCellHeight = toCellIndex(rowHeight, this.bounds.top, this.selection.bottom) - newCellY;

            computeRect(this.selection, newCellX, newCellY, newCellWidth, newCellHeight);

            if (this.gridLayout != null) {
              this.invalid = !this.gridLayout.canPlace(newCellX, newCellY, newCellWidth, newCellHeight);
            }

            invalidate();

            break;
          }
        }

        // Resetting the region means moves that arrive before the next DOWN change nothing.
        this.hitRegion = REGION_NONE;

        return true;
      }

      default: {
        return true;
      }
    }
  }
}
