/*
 * Holds the image-wide state of a vector drawable with a tree of groups and paths under rootGroup,
 * and renders it. drawGroup walks the tree depth first, composes each group's transform onto its
 * parent's, and maps path coordinates from the viewport to the requested pixel size. Clip paths
 * narrow the canvas for later siblings in the same group, and filled or stroked paths use lazily
 * created shared paints. The scratch paths, the PathMeasure, the paints and currentMatrix are
 * reused for every path, so one instance draws one path at a time.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VectorDrawableState {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    /**
     * Created with Paint.Style.STROKE on the first stroked path and used for every stroke after
     * that.
     */
    public Paint fillPaint;
    /**
     * Created with Paint.Style.FILL on the first filled path and used for every fill after that.
     */
    public Paint strokePaint;
    public PathMeasure pathMeasure;
    /**
     * Scratch buffer holding the current path in viewport coordinates; it is rebuilt per path node
     * and replaced by the trimmed segment when trimming applies.
     */
    public final Path fillPath;
    /**
     * Scratch buffer holding fillPath mapped into pixels; this is what is clipped or drawn.
     */
    public final Path strokePath;
    /**
     * Set for each path to the group matrix followed by the viewport-to-pixel scale.
     */
    public final Matrix currentMatrix = new Matrix();
    public float baseWidth = 0.0f;
    public float baseHeight = 0.0f;
    public float viewportWidth = 0.0f;
    public float viewportHeight = 0.0f;
    /**
     * Ranges from 0 to 255, where 255 is fully opaque.
     */
    public int rootAlpha = 255;
    public String rootName = null;
    public Boolean mirrored = null;
    /**
     * The copy constructor registers rootName here, mapped to the new state, and passes the map to
     * the group copy.
     */
    public final StringTrie nameMap = new StringTrie(0);
    public final GroupNode rootGroup;

    public VectorDrawableState() {
        this.rootGroup = new GroupNode();
        this.fillPath = new Path();
        this.strokePath = new Path();
    }

    public VectorDrawableState(VectorDrawableState vectorDrawableState) {
        // Field initializers run before this body, so nameMap already exists when the group copy
        // receives it.
        this.rootGroup = new GroupNode(vectorDrawableState.rootGroup, this.nameMap);
        // The paints and PathMeasure are not copied; they stay null here and are created on the
        // first draw.
        this.fillPath = new Path(vectorDrawableState.fillPath);
        this.strokePath = new Path(vectorDrawableState.strokePath);
        this.baseWidth = vectorDrawableState.baseWidth;
        this.baseHeight = vectorDrawableState.baseHeight;
        this.viewportWidth = vectorDrawableState.viewportWidth;
        this.viewportHeight = vectorDrawableState.viewportHeight;
        this.rootAlpha = vectorDrawableState.rootAlpha;
        String str = vectorDrawableState.rootName;
        this.rootName = str;
        if (str != null) {
            this.nameMap.put(str, this);
        }
        this.mirrored = vectorDrawableState.mirrored;
    }

    /**
     * i and i2 are the target width and height in pixels, and matrix is the parent's accumulated
     * transform.
     */
    public final void drawGroup(GroupNode groupNode, Matrix matrix, Canvas canvas, int i, int i2) {
        Matrix matrix2 = groupNode.matrix;
        ArrayList arrayList = groupNode.children;
        matrix2.set(matrix);
        Matrix matrix3 = groupNode.matrix;
        // preConcat applies the group's own transform first, so child coordinates pass through it
        // before the parent's matrix.
        matrix3.preConcat(groupNode.transform);
        // save and restore bracket the children so a clip set by a ClipPathNode child affects only
        // later siblings in this group.
        canvas.save();
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            Node node = (Node) arrayList.get(i3);
            if (node instanceof GroupNode) {
                drawGroup((GroupNode) node, matrix3, canvas, i, i2);
            } else if (node instanceof PathNode) {
                PathNode pathNode = (PathNode) node;
                // With a 24 by 24 viewport drawn at 48 by 96 pixels, f2 is 2, f3 is 4 and min is
                // 2.
                float f2 = i / this.viewportWidth;
                float f3 = i2 / this.viewportHeight;
                float min = Math.min(f2, f3);
                Matrix matrix4 = this.currentMatrix;
                matrix4.set(matrix3);
                matrix4.postScale(f2, f3);
                float[] fArr = {0.0f, 1.0f, 1.0f, 0.0f};
                matrix3.mapVectors(fArr);
                // Maps the unit vectors to estimate how much the group matrix scales lengths:
                // |determinant| divided by the longer mapped vector. A uniform scale of 2 maps
                // them to (0,2) and (2,0), so the determinant is -4 and abs is 4 / 2 = 2.
                float hypot = (float) Math.hypot(fArr[0], fArr[1]);
                float hypot2 = (float) Math.hypot(fArr[2], fArr[3]);
                float f4 = (fArr[0] * fArr[3]) - (fArr[1] * fArr[2]);
                float max = Math.max(hypot, hypot2);
                float abs = max > 0.0f ? Math.abs(f4) / max : 0.0f;
                // A zero scale, for example from scaling to nothing, skips the path completely: no
                // clip, no fill, no stroke.
                if (abs != 0.0f) {
                    Path path = this.fillPath;
                    path.reset();
                    PathDataNode[] pathDataNodeArr = pathNode.nodes;
                    // A null nodes array leaves the path empty after the reset.
                    if (pathDataNodeArr != null) {
                        NetworkUtils.nodesToPath(pathDataNodeArr, path);
                    }
                    Path path2 = this.strokePath;
                    path2.reset();
                    if (pathNode instanceof ClipPathNode) {
                        // fillType 0 selects winding and any other value selects even-odd.
                        path2.setFillType(pathNode.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        path2.addPath(path, matrix4);
                        canvas.clipPath(path2);
                    } else {
                        FullPathNode fullPathNode = (FullPathNode) pathNode;
                        float f5 = fullPathNode.trimStart;
                        // Trimming runs only when the start is not 0 or the end is not 1.
                        if (f5 != 0.0f || fullPathNode.trimEnd != 1.0f) {
                            float f6 = fullPathNode.trimOffset;
                            // The offset shifts both ends, wrapping past 1. Start 0.8, end 1.0 and
                            // offset 0.1 give 0.9 and about 0.1.
                            float f7 = (f5 + f6) % 1.0f;
                            float f8 = (fullPathNode.trimEnd + f6) % 1.0f;
                            PathMeasure pathMeasure = this.pathMeasure;
                            if (pathMeasure == null) {
                                pathMeasure = new PathMeasure();
                                this.pathMeasure = pathMeasure;
                            }
                            pathMeasure.setPath(path, false);
                            float length = this.pathMeasure.getLength();
                            float f9 = f7 * length;
                            float f10 = f8 * length;
                            path.reset();
                            PathMeasure pathMeasure2 = this.pathMeasure;
                            // When the shifted start lies after the end, the segment wraps. On a
                            // length of 100 this takes 90 to 100 and then 0 to 10.
                            if (f9 > f10) {
                                pathMeasure2.getSegment(f9, length, path, true);
                                this.pathMeasure.getSegment(0.0f, f10, path, true);
                            } else {
                                pathMeasure2.getSegment(f9, f10, path, true);
                            }
                            path.rLineTo(0.0f, 0.0f);
                        }
                        path2.addPath(path, matrix4);
                        MultiModeHolder multiModeHolder = fullPathNode.fillValue;
                        // The fill is drawn only with a shader or a non-zero colour.
                        if (((Shader) multiModeHolder.payload) != null || multiModeHolder.count != 0) {
                            if (this.strokePaint == null) {
                                Paint paint3 = new Paint(1);
                                this.strokePaint = paint3;
                                paint3.setStyle(Paint.Style.FILL);
                            }
                            Paint paint4 = this.strokePaint;
                            Shader shader2 = (Shader) multiModeHolder.payload;
                            if (shader2 != null) {
                                // The shader's local matrix is set to the path transform so the
                                // gradient moves and scales with the path.
                                shader2.setLocalMatrix(matrix4);
                                paint4.setShader(shader2);
                                paint4.setAlpha(Math.round(fullPathNode.fillAlpha * 255.0f));
                            } else {
                                paint4.setShader(null);
                                paint4.setAlpha(255);
                                int i4 = multiModeHolder.count;
                                float f11 = fullPathNode.fillAlpha;
                                PorterDuff.Mode mode2 = VectorDrawableState2.DEFAULT_BLEND_MODE;
                                // The colour's alpha is scaled by fillAlpha and its RGB is kept.
                                // An alpha of 128 with fillAlpha 0.5 gives 64.
                                paint4.setColor((((int) (Color.alpha(i4) * f11)) << 24) | (i4 & 16777215));
                            }
                            paint4.setColorFilter(null);
                            path2.setFillType(fullPathNode.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                            canvas.drawPath(path2, paint4);
                        }
                        MultiModeHolder multiModeHolder2 = fullPathNode.strokeValue;
                        if (((Shader) multiModeHolder2.payload) != null || multiModeHolder2.count != 0) {
                            if (this.fillPaint == null) {
                                Paint paint2 = new Paint(1);
                                this.fillPaint = paint2;
                                paint2.setStyle(Paint.Style.STROKE);
                            }
                            Paint paint5 = this.fillPaint;
                            Paint.Join join = fullPathNode.strokeLineJoin;
                            // A null join or cap leaves whatever value the shared paint last had.
                            if (join != null) {
                                paint5.setStrokeJoin(join);
                            }
                            Paint.Cap cap = fullPathNode.strokeLineCap;
                            if (cap != null) {
                                paint5.setStrokeCap(cap);
                            }
                            paint5.setStrokeMiter(fullPathNode.strokeMiterLimit);
                            Shader shader3 = (Shader) multiModeHolder2.payload;
                            if (shader3 != null) {
                                shader3.setLocalMatrix(matrix4);
                                paint5.setShader(shader3);
                                paint5.setAlpha(Math.round(fullPathNode.strokeAlpha * 255.0f));
                            } else {
                                paint5.setShader(null);
                                paint5.setAlpha(255);
                                int i5 = multiModeHolder2.count;
                                float f12 = fullPathNode.strokeAlpha;
                                PorterDuff.Mode mode3 = VectorDrawableState2.DEFAULT_BLEND_MODE;
                                paint5.setColor(i5 & 16777215 | (((int) (Color.alpha(i5) * f12)) << 24));
                            }
                            paint5.setColorFilter(null);
                            // The width scales with the viewport and the group matrix. Width 1
                            // with min 2 and abs 2 strokes 4 pixels.
                            paint5.setStrokeWidth(fullPathNode.strokeWidth * (min * abs));
                            canvas.drawPath(path2, paint5);
                        }
                    }
                }
            }
        }
        // Undoes the save above, removing any clips that children of this group set.
        canvas.restore();
    }

    public int getRootAlpha() {
        return this.rootAlpha;
    }

    public void setRootAlpha(int i) {
        this.rootAlpha = i;
    }

    public float getAlpha() {
        // Maps 0 to 255 onto 0 to 1; 255 gives 1.0 and 127 gives about 0.498.
        return getRootAlpha() / 255.0f;
    }

    public void setAlpha(float f) {
        // The cast truncates, so 0.5 stores 127, not 128.
        setRootAlpha((int) (255.0f * f));
    }
}
