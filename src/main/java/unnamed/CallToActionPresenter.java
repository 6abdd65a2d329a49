/*
 * Shows a call-to-action web page over a video ad, with optional corner buttons, and describes
 * placement configs as text. For kind 3, showLoading creates a hidden web view and starts loading
 * the page built by loadHtml. showContent then sizes that view, adds the buttons and grows it into
 * view. release detaches every view that showContent made. All of this state lives in the shared
 * Object slots, which are cast back to their types on each use, so showLoading must run before
 * showContent for anything to be shown.
 */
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
    /**
     * Kind value for a presenter that keeps path-building buffers; the toString switch has no case
     * for it.
     */
    public static final int KIND_DEFAULT = 0;
    /**
     * Chooses which meaning the shared slots carry; toString formats only kinds 1 and 2 and falls
     * back to Object.toString for the rest.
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
     * Leaves every slot null, so the caller fills the slots that the chosen kind uses.
     */
    public CallToActionPresenter(int kind) {
        this.kind = kind;
    }

    /**
     * Builds the web ad presenter. The web view, buttons and bottom layout slots stay null until
     * showLoading and showContent fill them.
     */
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
        // Detaches the views in the reverse order of their creation: the web view from
        // showLoading, then the buttons and layout made in showContent.
        AdViewUtils.detach((WebView) this.webViewOrCornerPath);
        AdViewUtils.detach((ImageView) this.rightButtonOrEdge);
        AdViewUtils.detach((ImageView) this.leftButtonOrPoint);
        AdViewUtils.detach((FrameLayout) this.bottomLayoutOrOtherPoint);
    }

    @Override
    public void showLoading() {
        // Replaces any earlier web view in the slot, so a second call drops the first view without
        // detaching it.
        WebView view = new WebView((Context) this.contextOrCorners);
        this.webViewOrCornerPath = view;
        // The page callbacks are a handler bound to this presenter, which gets the page's action
        // links through the web client that loadHtml installs.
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
        // Does nothing when showLoading has not run, because the web view slot is still null.
        if ((WebView) this.webViewOrCornerPath != null) {
            int templateWidth = (Integer) template.width;
            Size contentSize = target.contentSize;
            MovieInfo movie = target.movie;
            // Scales the template size by the ratio of content to movie size, with integer
            // division. A 320-wide template, content 1080 and movie 1920 give 320 * 1080 / 1920 =
            // 180.
            int width = templateWidth * contentSize.width / movie.movieSize.width;
            int height = ((Integer) template.height).intValue() * target.contentSize.height / movie.movieSize.height;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            // Gravity 17 centres the web view inside its container.
            params.gravity = 17;
            ((WebView) this.webViewOrCornerPath).setVisibility(0);
            // A null config leaves all three show flags false, so no button or bottom layout is
            // added to the overlay.
            ComponentHolder2 controls = target.getControlConfig(controller.getAdResponse());
            this.rightButtonOrEdge = AdViewUtils.createTopRightButton(context, content, controller);
            this.leftButtonOrPoint = AdViewUtils.createTopLeftButton(context, content, controller);
            FrameLayout layout = new FrameLayout(context);
            AdViewUtils.setUpLayout(context, layout, controller);
            this.bottomLayoutOrOtherPoint = layout;
            ExposureType allTime = ExposureType.ALL_TIME;
            ExposureType afterViewThrough = ExposureType.AFTER_VIEW_THROUGH;
            // A corner is shown only when its exposure is ALL_TIME or AFTER_VIEW_THROUGH. Any
            // other exposure leaves the view created but never added.
            boolean showTopRight = controls != null && (controls.topRightExposure == afterViewThrough || controls.topRightExposure == allTime);
            boolean showTopLeft = controls != null && (controls.topLeftExposure == afterViewThrough || controls.topLeftExposure == allTime);
            boolean showBottomRight = controls != null && (controls.bottomRightExposure == afterViewThrough || controls.bottomRightExposure == allTime);
            if (showTopRight) {
                // The button side is a fraction of the screen width. A width of 1080 and a scale
                // of 0.1 give 108 pixels.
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
                // The bottom-right layout is placed against the content area's far corner (margin
                // plus content size), not against the screen edge as the top buttons are.
                overlay.addView(bottomLayout, AdViewUtils.createLayoutParams(ButtonPosition.BOTTOM_RIGHT, layoutSize, 0, margin.x + size.width, margin.y + size.height));
            }

            ((FrameLayout) this.containerOrPoint).addView((WebView) this.webViewOrCornerPath, params);
            // Grow the web view from its center.
            View animated = (WebView) this.webViewOrCornerPath;
            // Scales from 0 to 1 on both axes about the view's own centre; pivot type 1 means
            // relative to self.
            Animation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
            animation.setDuration(300L);
            // Keeps the final full-size frame after the 300 ms run.
            animation.setFillAfter(true);
            animated.startAnimation(animation);
        }
    }

    @Override
    public FrameLayout getContainer() {
        // Null until showContent runs with a web view present.
        return (FrameLayout) this.bottomLayoutOrOtherPoint;
    }

    /**
     * Builds a full HTML page from the template and loads it into the web view, left hidden until
     * showContent. The viewport meta tag is set to the template width, and with wide viewport and
     * overview mode the page is scaled to fit the view.
     */
    public static void loadHtml(WebView view, AdTemplate template, AssetRequest asset, PlaybackCallbacks callbacks) {
        StringBuffer buffer = new StringBuffer("<html><head><meta charset='utf-8' />")
                .append(String.format("<meta name='viewport' content='width=%dpx' />", (Integer) template.width))
                .append("</head><body style='margin:0;padding:0'>");
        String html = (String) template.html;
        // The image placeholder is replaced only when the asset and its path are non-null,
        // otherwise it stays in the page. The fixed action placeholders map to action addresses
        // that the web client can catch.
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
                // Each resource placeholder named by its key becomes a file path. For duplicate
                // keys the first resource wins, because its replacement has already removed the
                // placeholder.
                body = body.replace(StringUtils.appendAndBuild(new StringBuilder("{{resource:"), resource.key, "}}"), "file://" + resource.path);
            }
        }

        String page = buffer.append(body).append("</body></html>").toString();
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // Colour -1 is opaque white.
        view.setBackgroundColor(-1);
        view.setScrollBarStyle(0);
        view.setVerticalScrollbarOverlay(true);
        // Visibility 8 hides the view while the page loads. showContent makes it visible again.
        view.setVisibility(8);
        // Layer type 1 draws the web view in software.
        view.setLayerType(1, null);
        // Blocks long presses so the page shows no text selection or context menu.
        view.setOnLongClickListener(new LongClickBlocker());
        view.setWebViewClient(new MacroWebViewClient(callbacks, 0));
        // The page comes from a string with empty base and history addresses, so resources load
        // only through the file paths put in above.
        view.loadDataWithBaseURL("", page, "text/html", "UTF-8", "");
    }
}
