/*
 * Builds the outline Path of a rectangle with shaped corners and edges. Each of the four corners
 * is drawn by its corner treatment in a local frame, then moved into place by a
 * translate-and-rotate matrix. The edges between corners are laid out in frames anchored at each
 * corner's end. A listener can receive snapshots of the corner and edge geometry. The working
 * paths, matrices and point arrays are fields reused by every call, so one instance serves one
 * build at a time. getInstance picks a shared CallToActionPresenter on the main thread and a new
 * one elsewhere.
 */
package unnamed;

// Library internals moved out of CallToActionPresenter (Material Components'
// ShapeAppearancePathProvider: its instance lookup, constructor, corner path building and corner
// intersection test; no app file reaches them). Not in the build (README, "Not in the build").

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.BitSet;

final class CallToActionPresenterMaterial {
    /**
     * Set to 0 by the no-argument constructor, which fills the fields with the shape-building
     * objects.
     */
    public final int kind;
    public Object contextOrCorners;
    public Object targetOrCornerMatrices;
    public Object contentOrEdgeMatrices;
    public Object containerOrPoint;
    public Object overlayOrClipPath;
    public Object controllerOrBoundsPath;
    public Object rightButtonOrEdge;
    public Object leftButtonOrPoint;
    public Object bottomLayoutOrOtherPoint;
    public Object templateOrEdgePath;
    public Object webViewOrCornerPath;

    /**
     * On the main thread every call returns the one CallToActionHolder.INSTANCE; any other thread
     * gets a new CallToActionPresenter on each call.
     */
    public static CallToActionPresenter getInstance() {
        return Looper.getMainLooper().getThread() == Thread.currentThread() ? CallToActionHolder.INSTANCE : new CallToActionPresenter();
    }

    /**
     * Indexes 0 to 3 of each array stand for top-right, bottom-right, bottom-left and top-left,
     * the clockwise order buildShapePath walks.
     */
    public CallToActionPresenterMaterial() {
        this.kind = 0;
        this.contextOrCorners = new PathBuilder[4];
        this.targetOrCornerMatrices = new Matrix[4];
        this.contentOrEdgeMatrices = new Matrix[4];
        this.containerOrPoint = new PointF();
        this.overlayOrClipPath = new Path();
        this.controllerOrBoundsPath = new Path();
        this.rightButtonOrEdge = new PathBuilder();
        this.leftButtonOrPoint = new float[2];
        this.bottomLayoutOrOtherPoint = new float[2];
        this.templateOrEdgePath = new Path();
        this.webViewOrCornerPath = new Path();

        // Each slot gets its own builder and matrices, so all four corners stay available side by
        // side during one build.
        for (int i = 0; i < 4; ++i) {
            ((PathBuilder[]) this.contextOrCorners)[i] = new PathBuilder();
            ((Matrix[]) this.targetOrCornerMatrices)[i] = new Matrix();
            ((Matrix[]) this.contentOrEdgeMatrices)[i] = new Matrix();
        }

    }

    /**
     * Runs in two passes: the first builds every corner and its matrices, the second joins them,
     * because each edge needs both the end of its own corner and the start of the next. A non-null
     * cornerSizes overrides the shape's sizes with absolute values in the same index order.
     * interpolation is passed to every corner treatment. path is rewound and refilled.
     */
    public void buildShapePath(CornerShapeModel shape, float[] cornerSizes, float interpolation, RectF bounds, TaggedHandler listener, Path path) {
        Matrix[] edgeMatrices = (Matrix[]) this.contentOrEdgeMatrices;
        float[] point = (float[]) this.leftButtonOrPoint;
        PathBuilder[] corners = (PathBuilder[]) this.contextOrCorners;
        Matrix[] cornerMatrices = (Matrix[]) this.targetOrCornerMatrices;
        path.rewind();
        Path clipPath = (Path) this.overlayOrClipPath;
        clipPath.rewind();
        Path boundsPath = (Path) this.controllerOrBoundsPath;
        boundsPath.rewind();
        // Holds the plain rectangle; edges that meet a corner are later subtracted against it.
        boundsPath.addRect(bounds, Path.Direction.CW);

        for (int index = 0; index < 4; ++index) {
            PointF origin = (PointF) this.containerOrPoint;
            CornerSize size;
            if (cornerSizes == null) {
                switch (index) {
                    case 1:
                        size = shape.bottomRightSize;
                        break;
                    case 2:
                        size = shape.bottomLeftSize;
                        break;
                    case 3:
                        size = shape.topLeftSize;
                        break;
                    default:
                        size = shape.topRightSize;
                }
            } else {
                size = new AbsoluteCornerSize(cornerSizes[index]);
            }

            CornerTreatment2 treatment;
            switch (index) {
                case 1:
                    treatment = shape.bottomRightTreatment;
                    break;
                case 2:
                    treatment = shape.bottomLeftTreatment;
                    break;
                case 3:
                    treatment = shape.topLeftTreatment;
                    break;
                default:
                    treatment = shape.topRightTreatment;
            }

            treatment.buildCorner(corners[index], interpolation, size.getSize(bounds));
            // Rotation is 90 degrees times (index + 1) mod 4: top-right 90, bottom-right 180,
            // bottom-left 270, top-left 0. Every corner is drawn in one local orientation and then
            // turned into place.
            float angle = (float) ((index + 1) % 4 * 90);
            cornerMatrices[index].reset();
            switch (index) {
                case 1:
                    origin.set(bounds.right, bounds.bottom);
                    break;
                case 2:
                    origin.set(bounds.left, bounds.bottom);
                    break;
                case 3:
                    origin.set(bounds.left, bounds.top);
                    break;
                default:
                    origin.set(bounds.right, bounds.top);
            }

            // Translation is set first and the rotation pre-applied, so local points are rotated
            // before they are moved to the bounds corner.
            cornerMatrices[index].setTranslate(origin.x, origin.y);
            cornerMatrices[index].preRotate(angle);
            // The edge matrix starts where this corner ends in outline coordinates and shares its
            // rotation, so the edge runs along its local x axis from there.
            point[0] = corners[index].endX;
            point[1] = corners[index].endY;
            cornerMatrices[index].mapPoints(point);
            edgeMatrices[index].reset();
            edgeMatrices[index].setTranslate(point[0], point[1]);
            edgeMatrices[index].preRotate(angle);
        }

        for (int index = 0; index < 4; ++index) {
            point[0] = corners[index].startX;
            point[1] = corners[index].startY;
            cornerMatrices[index].mapPoints(point);
            // The first corner's start opens the outline; each later start is joined by a straight
            // line from the previous edge's end.
            if (index == 0) {
                path.moveTo(point[0], point[1]);
            } else {
                path.lineTo(point[0], point[1]);
            }

            corners[index].applyToPath(cornerMatrices[index], path);
            // With a listener, this corner's pending bit is cleared and copies of its steps and
            // matrix are stored. Later builds that reuse the field objects therefore leave the
            // snapshot unchanged.
            if (listener != null) {
                PathBuilder corner = corners[index];
                Matrix matrix = cornerMatrices[index];
                ShapeHolder holder = (ShapeHolder) listener.holder;
                BitSet flags = holder.pendingFlags;
                flags.set(index, false);
                ShapeSnapshot[] snapshots = holder.cornerSnapshots;
                corner.flush(corner.pendingState);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList steps = new ArrayList<>(corner.steps);
                snapshots[index] = new ShapePathSnapshot(steps, matrixCopy);
            }

            Path edgePath = (Path) this.templateOrEdgePath;
            PathBuilder edge = (PathBuilder) this.rightButtonOrEdge;
            int next = (index + 1) % 4;
            point[0] = corners[index].endX;
            point[1] = corners[index].endY;
            cornerMatrices[index].mapPoints(point);
            float[] otherPoint = (float[]) this.bottomLayoutOrOtherPoint;
            otherPoint[0] = corners[next].startX;
            otherPoint[1] = corners[next].startY;
            cornerMatrices[next].mapPoints(otherPoint);
            // The edge length is the distance from this corner's end to the next corner's start,
            // less 0.001 and floored at 0. Ends at (10, 0) and (10, 50) give 49.999.
            float edgeLength = Math.max((float) Math.hypot(point[0] - otherPoint[0], point[1] - otherPoint[1]) - 0.001F, 0.0F);
            point[0] = corners[index].endX;
            point[1] = corners[index].endY;
            cornerMatrices[index].mapPoints(point);
            if (index != 1 && index != 3) {
                Math.abs(bounds.centerY() - point[1]);
            } else {
                Math.abs(bounds.centerX() - point[0]);
            }

            // The edge is restarted at the origin and extended along x by edgeLength.
            // edgeTreatment only decides which branch below draws it.
            edge.begin(0.0F, 0.0F, 270.0F, 0.0F);
            ConsumerHolder edgeTreatment;
            switch (index) {
                case 1:
                    edgeTreatment = shape.bottomEdge;
                    break;
                case 2:
                    edgeTreatment = shape.leftEdge;
                    break;
                case 3:
                    edgeTreatment = shape.topEdge;
                    break;
                default:
                    edgeTreatment = shape.rightEdge;
            }

            edge.extendTo(edgeLength, 0.0F);
            edgePath.reset();
            edge.applyToPath(edgeMatrices[index], edgePath);
            // An edge joins the outline directly only when its treatment is not a
            // ClippedConsumerHolder and it overlaps neither neighbouring corner.
            if (!(edgeTreatment instanceof ClippedConsumerHolder) && !intersectsCorner(edgePath, index) && !intersectsCorner(edgePath, next)) {
                edge.applyToPath(edgeMatrices[index], path);
            } else {
                // Edges that run into a corner are drawn into the separate clip path instead.
                edgePath.op(edgePath, boundsPath, Path.Op.DIFFERENCE);
                point[0] = edge.startX;
                point[1] = edge.startY;
                edgeMatrices[index].mapPoints(point);
                // Otherwise the edge becomes its own subpath in clipPath, starting at the edge's
                // start mapped into outline coordinates.
                clipPath.moveTo(point[0], point[1]);
                edge.applyToPath(edgeMatrices[index], clipPath);
            }

            if (listener != null) {
                Matrix matrix = edgeMatrices[index];
                ShapeHolder holder = (ShapeHolder) listener.holder;
                // Edge bits sit at index + 4, after the four corner bits.
                holder.pendingFlags.set(index + 4, false);
                ShapeSnapshot[] snapshots = holder.edgeSnapshots;
                edge.flush(edge.pendingState);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList steps = new ArrayList<>(edge.steps);
                snapshots[index] = new ShapePathSnapshot(steps, matrixCopy);
            }
        }

        // clipPath, when non-empty, is unioned into the closed outline, so edges routed there
        // still form part of the final shape.
        path.close();
        clipPath.close();
        if (!clipPath.isEmpty()) {
            path.op(clipPath, Path.Op.UNION);
        }

    }

    /**
     * Draws corner index with its matrix into the reused corner path, then intersects the given
     * path with it in place. The given path holds only the overlap afterwards, and the result is
     * decided from that overlap's bounds.
     */
    public boolean intersectsCorner(Path path, int index) {
        Path cornerPath = (Path) this.webViewOrCornerPath;
        cornerPath.reset();
        ((PathBuilder[]) this.contextOrCorners)[index].applyToPath(((Matrix[]) this.targetOrCornerMatrices)[index], cornerPath);
        RectF area = new RectF();
        path.computeBounds(area, true);
        cornerPath.computeBounds(area, true);
        path.op(cornerPath, Path.Op.INTERSECT);
        path.computeBounds(area, true);
        return !area.isEmpty() || area.width() > 1.0F && area.height() > 1.0F;
    }
}
