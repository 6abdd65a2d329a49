package unnamed;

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

/**
 * The Object fields are shared slots whose meaning depends on {@link #kind}: kind 0 keeps the buffers
 * for building shape paths, kinds 1 and 2 keep placement config values, kind 3 keeps the web ad views.
 */
public final class CallToActionPresenter implements SessionListener2 {
    public static final int KIND_DEFAULT = 0;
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

    public static CallToActionPresenter getInstance() {
        return Looper.getMainLooper().getThread() == Thread.currentThread() ? CallToActionHolder.INSTANCE : new CallToActionPresenter();
    }

    public CallToActionPresenter() {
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

        for (int i = 0; i < 4; ++i) {
            ((PathBuilder[]) this.contextOrCorners)[i] = new PathBuilder();
            ((Matrix[]) this.targetOrCornerMatrices)[i] = new Matrix();
            ((Matrix[]) this.contentOrEdgeMatrices)[i] = new Matrix();
        }

    }

    public CallToActionPresenter(int kind) {
        this.kind = kind;
    }

    public CallToActionPresenter(Context context, LayoutTarget target, AdContent content, AdContent container, FrameLayout overlay, VideoAdController controller, AdTemplate template) {
        this.kind = 3;
        this.contextOrCorners = context;
        this.targetOrCornerMatrices = target;
        this.contentOrEdgeMatrices = content;
        this.containerOrPoint = container;
        this.overlayOrClipPath = overlay;
        this.controllerOrBoundsPath = controller;
        this.templateOrEdgePath = template;
    }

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

            cornerMatrices[index].setTranslate(origin.x, origin.y);
            cornerMatrices[index].preRotate(angle);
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
            if (index == 0) {
                path.moveTo(point[0], point[1]);
            } else {
                path.lineTo(point[0], point[1]);
            }

            corners[index].applyToPath(cornerMatrices[index], path);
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
            float edgeLength = Math.max((float) Math.hypot(point[0] - otherPoint[0], point[1] - otherPoint[1]) - 0.001F, 0.0F);
            point[0] = corners[index].endX;
            point[1] = corners[index].endY;
            cornerMatrices[index].mapPoints(point);
            if (index != 1 && index != 3) {
                Math.abs(bounds.centerY() - point[1]);
            } else {
                Math.abs(bounds.centerX() - point[0]);
            }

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
            if (!(edgeTreatment instanceof ClippedConsumerHolder) && !intersectsCorner(edgePath, index) && !intersectsCorner(edgePath, next)) {
                edge.applyToPath(edgeMatrices[index], path);
            } else {
                // Edges that run into a corner are drawn into the separate clip path instead.
                edgePath.op(edgePath, boundsPath, Path.Op.DIFFERENCE);
                point[0] = edge.startX;
                point[1] = edge.startY;
                edgeMatrices[index].mapPoints(point);
                clipPath.moveTo(point[0], point[1]);
                edge.applyToPath(edgeMatrices[index], clipPath);
            }

            if (listener != null) {
                Matrix matrix = edgeMatrices[index];
                ShapeHolder holder = (ShapeHolder) listener.holder;
                holder.pendingFlags.set(index + 4, false);
                ShapeSnapshot[] snapshots = holder.edgeSnapshots;
                edge.flush(edge.pendingState);
                Matrix matrixCopy = new Matrix(matrix);
                ArrayList steps = new ArrayList<>(edge.steps);
                snapshots[index] = new ShapePathSnapshot(steps, matrixCopy);
            }
        }

        path.close();
        clipPath.close();
        if (!clipPath.isEmpty()) {
            path.op(clipPath, Path.Op.UNION);
        }

    }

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

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                Object[] values = new Object[]{this.contextOrCorners, this.targetOrCornerMatrices, this.contentOrEdgeMatrices, this.overlayOrClipPath, this.controllerOrBoundsPath, this.templateOrEdgePath, this.webViewOrCornerPath, this.rightButtonOrEdge, this.leftButtonOrPoint, this.bottomLayoutOrOtherPoint};
                return String.format("CallToActionButtonPlacementConfig{orientationType=%s, swipable=%s, exitFullScreenAfterRedirect=%s, blankSpaceClickType=%s, buttons=%s, tapControlConfig=%s, image=%s, exitButtonConfig=%s, redirectButtonConfig=%s, seekBarConfig=%s}", values);
            case 2:
                values = new Object[]{this.contextOrCorners, this.targetOrCornerMatrices, this.contentOrEdgeMatrices, this.containerOrPoint, this.overlayOrClipPath, this.controllerOrBoundsPath, this.templateOrEdgePath, this.webViewOrCornerPath, this.rightButtonOrEdge, this.leftButtonOrPoint, this.bottomLayoutOrOtherPoint};
                return String.format("CallToActionButtonPlacementConfig{orientationType=%s, swipable=%s, exitFullScreenAfterRedirect=%s, videoClickType=%s, blankSpaceClickType=%s, tapControlConfig=%s, image=%s, exitButtonConfig=%s, redirectButtonConfig=%s, seekBarConfig=%s, customLayoutConfig=%s}", values);
            default:
                return super.toString();
        }
    }

    @Override
    public void release() {
        AdViewUtils.detach((WebView) this.webViewOrCornerPath);
        AdViewUtils.detach((ImageView) this.rightButtonOrEdge);
        AdViewUtils.detach((ImageView) this.leftButtonOrPoint);
        AdViewUtils.detach((FrameLayout) this.bottomLayoutOrOtherPoint);
    }

    @Override
    public void showLoading() {
        WebView view = new WebView((Context) this.contextOrCorners);
        this.webViewOrCornerPath = view;
        loadHtml(view, (AdTemplate) this.templateOrEdgePath, ((LayoutTarget) this.targetOrCornerMatrices).movie.asset, new ActionHandler2(this, 15));
    }

    @Override
    public void showContent() {
        AdContent content = (AdContent) this.contentOrEdgeMatrices;
        AdTemplate template = (AdTemplate) this.templateOrEdgePath;
        ViewGroup overlay = (FrameLayout) this.overlayOrClipPath;
        Context context = (Context) this.contextOrCorners;
        VideoAdController controller = (VideoAdController) this.controllerOrBoundsPath;
        LayoutTarget target = (LayoutTarget) this.targetOrCornerMatrices;
        if ((WebView) this.webViewOrCornerPath != null) {
            int templateWidth = (Integer) template.width;
            Size contentSize = target.contentSize;
            MovieInfo movie = target.movie;
            int width = templateWidth * contentSize.width / movie.movieSize.width;
            int height = ((Integer) template.height).intValue() * target.contentSize.height / movie.movieSize.height;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = 17;
            ((WebView) this.webViewOrCornerPath).setVisibility(0);
            ComponentHolder2 controls = target.getControlConfig(controller.getAdResponse());
            this.rightButtonOrEdge = AdViewUtils.createTopRightButton(context, content, controller);
            this.leftButtonOrPoint = AdViewUtils.createTopLeftButton(context, content, controller);
            FrameLayout layout = new FrameLayout(context);
            AdViewUtils.setUpLayout(context, layout, controller);
            this.bottomLayoutOrOtherPoint = layout;
            ExposureType allTime = ExposureType.ALL_TIME;
            ExposureType afterViewThrough = ExposureType.AFTER_VIEW_THROUGH;
            boolean showTopRight = controls != null && (controls.topRightExposure == afterViewThrough || controls.topRightExposure == allTime);
            boolean showTopLeft = controls != null && (controls.topLeftExposure == afterViewThrough || controls.topLeftExposure == allTime);
            boolean showBottomRight = controls != null && (controls.bottomRightExposure == afterViewThrough || controls.bottomRightExposure == allTime);
            if (showTopRight) {
                int buttonSize = (int) (target.screenSize.width * (controls != null ? ((Double) controls.topRightScale).doubleValue() : 0.09375));
                ImageView button = (ImageView) this.rightButtonOrEdge;
                Size screenSize = target.screenSize;
                overlay.addView(button, AdViewUtils.createLayoutParams(ButtonPosition.TOP_RIGHT, buttonSize, 0, screenSize.width, screenSize.height));
            }

            if (showTopLeft) {
                double screenWidth = target.screenSize.width;
                int buttonSize = (int) ((Double) controls.topLeftScale * screenWidth);
                ImageView button = (ImageView) this.leftButtonOrPoint;
                Size screenSize = target.screenSize;
                overlay.addView(button, AdViewUtils.createLayoutParams(ButtonPosition.TOP_LEFT, buttonSize, 0, screenSize.width, screenSize.height));
            }

            if (showBottomRight) {
                double screenWidth = target.screenSize.width;
                int layoutSize = (int) ((Double) controls.bottomRightScale * screenWidth);
                FrameLayout bottomLayout = (FrameLayout) this.bottomLayoutOrOtherPoint;
                Bounds margin = target.margin;
                Size size = target.contentSize;
                overlay.addView(bottomLayout, AdViewUtils.createLayoutParams(ButtonPosition.BOTTOM_RIGHT, layoutSize, 0, margin.x + size.width, margin.y + size.height));
            }

            ((FrameLayout) this.containerOrPoint).addView((WebView) this.webViewOrCornerPath, params);
            // Grow the web view from its center.
            View animated = (WebView) this.webViewOrCornerPath;
            Animation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
            animation.setDuration(300L);
            animation.setFillAfter(true);
            animated.startAnimation(animation);
        }
    }

    @Override
    public FrameLayout getContainer() {
        return (FrameLayout) this.bottomLayoutOrOtherPoint;
    }

    public static void loadHtml(WebView view, AdTemplate template, AssetRequest asset, PlaybackCallbacks callbacks) {
        StringBuffer buffer = new StringBuffer("<html><head><meta charset='utf-8' />")
                .append(String.format("<meta name='viewport' content='width=%dpx' />", (Integer) template.width))
                .append("</head><body style='margin:0;padding:0'>");
        String html = (String) template.html;
        String body = (asset != null && asset.path != null ? html.replace("{{image}}", "file://" + asset.path) : html)
                .replace("{{install-url}}", "https://actions.example/click")
                .replace("{{back-url}}", "https://actions.example/close")
                .replace("{{replay-url}}", "https://actions.example/replay")
                .replaceAll("\\{\\{choice([0-9]+)-url\\}\\}", "https://actions.example/choice$1");
        ArrayList resources = (ArrayList) template.resources;
        if (resources != null) {
            int size = resources.size();
            for (int i = 0; i < size; i++) {
                ImageFallback resource = (ImageFallback) resources.get(i);
                body = body.replace(StringUtils.appendAndBuild(new StringBuilder("{{resource:"), resource.key, "}}"), "file://" + resource.path);
            }
        }

        String page = buffer.append(body).append("</body></html>").toString();
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        view.setBackgroundColor(-1);
        view.setScrollBarStyle(0);
        view.setVerticalScrollbarOverlay(true);
        view.setVisibility(8);
        view.setLayerType(1, null);
        view.setOnLongClickListener(new LongClickBlocker());
        view.setWebViewClient(new MacroWebViewClient(callbacks, 0));
        view.loadDataWithBaseURL("", page, "text/html", "UTF-8", "");
    }
}
