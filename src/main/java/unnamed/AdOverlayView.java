/*
 * Draws an ad's interactive overlay above its video, sizing and placing elements from a template
 * laid out in its own units and scaled to a pixel width. bind stores the content, screen size,
 * template and callbacks, derives movieHeight from the template's aspect ratio and installs the
 * touch listener; applyMovieLayout fills a LayoutInfo with the overlay size, the movie element's
 * box and the video's scaled size and crop. renderElements then adds one child view per item whose
 * display conditions hold at a given play position, as checked by isElementVisible, reusing views
 * kept in viewCache. onInterceptTouchEvent claims touches through findShapeAt, whose hit boxes are
 * scaled to screenSize instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public final class AdOverlayView extends FrameLayout {

    /**
     * Pixel width that the template's full width maps onto; every horizontal position and size in
     * the template is scaled by baseWidth / template.width.
     */
    public final int baseWidth;
    public final Context context;
    public AdTemplate template;
    public AdContent video;
    /**
     * Maps each template item to the view built for it, so later renderElements passes reuse views
     * instead of building them again; only non-null views are stored.
     */
    public final HashMap viewCache = new HashMap<>();
    /**
     * Template height scaled to baseWidth, set by bind and applyMovieLayout; while it is 0
     * renderElements does nothing, and every vertical position and size is scaled by movieHeight /
     * template.height.
     */
    public int movieHeight = 0;
    public final Handler handler;
    public PlaybackCallbacks htmlClickCallback;
    public ActionHandler2 touchListener;
    /**
     * Size that findShapeAt scales shape boxes to, separate from the baseWidth by movieHeight area
     * used to place the child views.
     */
    public Size screenSize;

    public AdOverlayView(Context context, int i) {
        super(context);
        ServiceContainer services = AppContainer.getInstance().container;
        this.context = context;

        // A width of 0 means 320 density-independent pixels on the default display: at density 2.0
        // this gives 640 pixels.
        if (i == 0) {
            WindowManager windowManager = (WindowManager) services.contextHolder.context.getSystemService("window");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            i = (int) (displayMetrics.density * 320.0f);
        }
        this.baseWidth = i;
        // Bound to the main looper, so anything posted through it runs on the UI thread whichever
        // thread builds the view.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** Returns the topmost visible shape that contains the given point in screen coordinates. */
    public final ShapeEntry findShapeAt(int i, ArrayList arrayList, float f, float f2) {
        // Without a template, video content or screen size no hit test is possible and null is
        // returned.
        AdTemplate template = this.template;
        ShapeEntry renderItem = null;
        if (template != null && this.video != null) {
            Size screenSize = this.screenSize;
            if (screenSize != null) {
                // Template units are converted to screen pixels per axis: a 320-unit-wide template
                // on a 1080-pixel-wide screen gives scaleX 3.375, so a shape at x 10 with width 40
                // covers 33.75 to 168.75.
                double scaleX = (double) screenSize.width / ((Integer) template.width).intValue();
                double scaleY = (double) this.screenSize.height / ((Integer) this.template.height).intValue();
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    ShapeEntry next = (ShapeEntry) arrayList.get(index);
                    index++;
                    ConfigHolder2 config = next.config;
                    // Shapes with no config are always hit-testable; the rest must pass the same
                    // display conditions as rendered elements at play position i.
                    if (config != null && !isElementVisible(i, config)) {
                        continue;
                    }
                    // Edges count as inside; among overlapping hits the higher zIndex wins, and on
                    // equal zIndex the shape earlier in the list is kept because the comparison is
                    // strict.
                    if (next.x.intValue() * scaleX <= f
                            && f <= (next.width.intValue() + next.x.intValue()) * scaleX
                            && next.y.intValue() * scaleY <= f2
                            && f2 <= (next.height.intValue() + next.y.intValue()) * scaleY
                            && (renderItem == null || renderItem.zIndex.intValue() < next.zIndex.intValue())) {
                        renderItem = next;
                    }
                }
            }
        }
        return renderItem;
    }

    public final void renderElements(int i, boolean z) {
        // Rendering needs both a template and a laid-out height; a call before bind or
        // applyMovieLayout has set movieHeight does nothing.
        if (this.template != null && this.movieHeight != 0) {
            HashMap viewCache = this.viewCache;
            // Every cached view is passed to AdViewUtils.recycle before the pass; the cache keeps
            // its entries, so views built earlier are reused below.
            for (View cached : (Collection<View>) viewCache.values()) {
                AdViewUtils.recycle(cached);
            }
            AdTemplate template = this.template;
            // Sorts the template's own item list in place, so the new order stays in the template;
            // since a FrameLayout draws later children above earlier ones, this order decides how
            // the added views stack.
            Collections.sort((ArrayList) template.items, new PriorityComparator(20));
            ArrayList items = (ArrayList) template.items;
            int size = items.size();
            int index = 0;
            while (index < size) {
                ItemEntry next = (ItemEntry) items.get(index);
                index++;
                ConfigHolder2 config = next.config;
                // Items whose conditions fail at position i are skipped this pass, but their views
                // stay in viewCache for a later pass.
                if (config != null && !isElementVisible(i, config)) {
                    continue;
                }
                // A cached view is reused as it is; only items without one are built below.
                View view = (View) viewCache.get(next);
                int i2 = this.baseWidth;
                if (view == null) {
                    Context context = this.context;
                    switch ((ElementType) next.component.type) {
                        case TEXT: {
                            TextConfig textConfig = (TextConfig) next.component.text;
                            if (textConfig != null) {
                                // Each <br> becomes a newline, since a TextView shows plain text
                                // rather than markup.
                                String text = textConfig.text.replace("<br>", "\n");
                                int gravity;
                                switch ((TextAlignment) textConfig.alignment) {
                                    case CENTER:
                                        gravity = Gravity.CENTER;
                                        break;
                                    case LEFT:
                                        gravity = Gravity.START;
                                        break;
                                    case RIGHT:
                                        gravity = Gravity.END;
                                        break;
                                    default:
                                        // An alignment outside the three handled ends the whole
                                        // pass, not just this item, so items after it in sorted
                                        // order are not added.
                                        ErrorHelper.reportUnsupported((TextAlignment) textConfig.alignment, "Unsupported gravity ");
                                        return;
                                }
                                Integer fontSize = (Integer) textConfig.fontSize;
                                Float textSize;
                                if (fontSize != null && this.template != null) {
                                    // Font size and padding scale from template units to pixels by
                                    // baseWidth / template.width: size 16 in a 320-wide template
                                    // at baseWidth 640 gives 32 pixels. A missing value leaves the
                                    // TextView default.
                                    textSize = (float) fontSize.intValue() * i2 / ((Integer) this.template.width).intValue();
                                } else {
                                    textSize = null;
                                }
                                Integer paddingValue = (Integer) textConfig.padding;
                                Float padding;
                                if (paddingValue != null && this.template != null) {
                                    padding = (float) paddingValue.intValue() * i2 / ((Integer) this.template.width).intValue();
                                } else {
                                    padding = null;
                                }
                                String textColor = textConfig.textColor;
                                String backgroundColor = (String) textConfig.backgroundColor;
                                boolean bordered = textConfig.bordered;
                                // Reading the field makes sure AdViewUtils is initialised.
                                Bitmap placeholder = AdViewUtils.placeholderBitmap;
                                TextView textView = new TextView(context);
                                textView.setText(text);
                                textView.setTextColor(AdViewUtils.parseColor(textColor));
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setColor(AdViewUtils.parseColor(backgroundColor));
                                // Rounded corners are used only without padding; padded text gets
                                // square corners.
                                if (padding == null) {
                                    drawable.setCornerRadius(5.0f);
                                }
                                if (bordered) {
                                    drawable.setStroke(1, AdViewUtils.parseColor(textColor));
                                }
                                textView.setBackgroundDrawable(drawable);
                                textView.setGravity(gravity);
                                // Padding applies to left and right only, with the text centred
                                // vertically; such text is also given WRAP_CONTENT width further
                                // down.
                                if (padding != null) {
                                    textView.setPadding(padding.intValue(), 0, padding.intValue(), 0);
                                    textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
                                }
                                if (textSize != null) {
                                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the already scaled
                                    // size is used as raw pixels with no further density scaling.
                                    textView.setTextSize(0, textSize.floatValue());
                                }
                                view = textView;
                            }
                            break;
                        }
                        case IMAGE: {
                            ImageContent image = (ImageContent) next.component.image;
                            if (image != null) {
                                String str;
                                // The request's file path is preferred and the fallback's is used
                                // only when there is no request; with neither, the item gets no
                                // view.
                                if (image.request != null) {
                                    str = image.request.path;
                                } else {
                                    if (image.fallback == null) {
                                        view = null;
                                        break;
                                    }
                                    str = image.fallback.path;
                                }
                                ImageView imageView = new ImageView(context);
                                view = imageView;
                                // BitmapFactory.decodeFile returns null for a missing or
                                // undecodable file, which leaves an empty ImageView that still
                                // takes its box; FIT_XY stretches the bitmap to the box, ignoring
                                // its aspect ratio.
                                imageView.setImageBitmap(BitmapFactory.decodeFile(str));
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            break;
                        }
                        case MOVIE: {
                            // The movie item gets no view of its own; when z is false the video
                            // view is moved to the top of its parent's children at this point in
                            // the sorted order.
                            View video = this.video;
                            if (video != null && !z) {
                                video.bringToFront();
                            }
                            break;
                        }
                        case HTML: {
                            AdTemplate html = (AdTemplate) next.component.html;
                            if (html != null) {
                                // A WebView needs the click callback set by bind; without it the
                                // error is logged and the rest of the pass is abandoned.
                                if (this.htmlClickCallback != null) {
                                    WebView webView = new WebView(context);
                                    view = webView;
                                    HtmlContentLoader.load(webView, html, null, this.htmlClickCallback);
                                    view.setVisibility(View.VISIBLE);
                                    break;
                                }
                                ErrorLogger.log("mHtmlClickCallback must not be null");
                                return;
                            }
                            break;
                        }
                        case CONTAINER: {
                            ConfigHolder2 container = (ConfigHolder2) next.component.container;
                            if (container != null) {
                                FrameLayout frameLayout = null;
                                // A container with no children yields no view; otherwise
                                // ElementLoader fills the new FrameLayout synchronously through
                                // run before it is cached.
                                if (((ArrayList) container.third).size() != 0) {
                                    frameLayout = new FrameLayout(context);
                                    new ElementLoader(this, container, frameLayout).run();
                                }
                                view = frameLayout;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Null results are not cached, so such items are tried again on every pass.
                    if (view != null) {
                        viewCache.put(next, view);
                    }
                }
                if (view != null) {
                    // Integer arithmetic truncates each value. With a 320 by 180 template,
                    // baseWidth 640 and movieHeight 360, an item at x 20, y 10 sized 100 by 50
                    // gets left margin 40, top margin 20, width 200 and height 100.
                    int intValue = next.width.intValue() * i2 / ((Integer) template.width).intValue();
                    ElementComponent component = next.component;
                    if ((ElementType) component.type == ElementType.TEXT) {
                        TextConfig textConfig = (TextConfig) component.text;
                        if (textConfig != null && (Integer) textConfig.padding != null) {
                            // Padded text sizes its own width around its content and keeps only
                            // the scaled height.
                            intValue = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(intValue,
                            next.height.intValue() * this.movieHeight / ((Integer) template.height).intValue());
                    layoutParams.leftMargin = next.x.intValue() * i2 / ((Integer) template.width).intValue();
                    layoutParams.topMargin = next.y.intValue() * this.movieHeight / ((Integer) template.height).intValue();
                    // Cached views are added again on every pass, after the recycling step at the
                    // start.
                    addView(view, layoutParams);
                }
            }
        }
    }

    public final void applyMovieLayout(LayoutInfo layoutInfo, AdTemplate adTemplate) {
        // Scans every item and keeps the last MOVIE item, so with several the final one in list
        // order decides the layout.
        ArrayList arrayList = (ArrayList) adTemplate.items;
        int size2 = arrayList.size();
        ItemEntry itemEntry2 = null;
        int i = 0;
        while (i < size2) {
            ItemEntry itemEntry3 = (ItemEntry) arrayList.get(i);
            i++;
            if ((ElementType) itemEntry3.component.type == ElementType.MOVIE) {
                itemEntry2 = itemEntry3;
            }
        }
        // Without a MOVIE item that carries movie content, neither layoutInfo nor movieHeight is
        // changed.
        if (itemEntry2 != null && (MovieContent) itemEntry2.component.movie != null) {
            int intValue = (Integer) adTemplate.height;
            int i2 = this.baseWidth;
            // Same height as bind computes, template height scaled by baseWidth / template width
            // and truncated: a 320 by 180 template at 640 pixels gives 360.
            int height = intValue * i2 / ((Integer) adTemplate.width).intValue();
            this.movieHeight = height;
            Size size3 = new Size(i2, height, 5);
            // The movie element's pixel box inside the overlay, scaled per axis like every other
            // element.
            Bounds bounds3 = new Bounds(
                    itemEntry2.x.intValue() * i2 / ((Integer) adTemplate.width).intValue(),
                    itemEntry2.y.intValue() * this.movieHeight / ((Integer) adTemplate.height).intValue(),
                    itemEntry2.width.intValue() * i2 / ((Integer) adTemplate.width).intValue(),
                    itemEntry2.height.intValue() * this.movieHeight / ((Integer) adTemplate.height).intValue());
            MoviePattern moviePattern = (MoviePattern) ((MovieContent) itemEntry2.component.movie).target;
            Size size;
            Bounds bounds;
            // Without a pattern, the source video is scaled by the same template-to-pixel factors
            // and shown whole from the origin.
            if (moviePattern == null) {
                int videoWidth = layoutInfo.source.videoSize.width * i2 / ((Integer) adTemplate.width).intValue();
                int videoHeight = layoutInfo.source.videoSize.height * height / ((Integer) adTemplate.height).intValue();
                size = new Size(videoWidth, videoHeight, 5);
                bounds = new Bounds(0, 0, videoWidth, videoHeight);
            } else {
                // Scale the video and its visible area so that the pattern region fills the movie element.
                int contentWidth = layoutInfo.source.videoSize.width * i2 * itemEntry2.width.intValue()
                        / (moviePattern.width.intValue() * ((Integer) adTemplate.width).intValue());
                int contentHeight = layoutInfo.source.videoSize.height * height * itemEntry2.height.intValue()
                        / (moviePattern.height.intValue() * ((Integer) adTemplate.height).intValue());
                // Example: 320 by 180 template at 640 by 360 pixels, movie item 160 by 90, a 640
                // by 360 video, pattern at 0,0 sized 320 by 180. Content size comes to 640 by 360
                // and the bounds to 0,0 sized 320 by 180, the movie element's own pixel size, as
                // the pattern width and height cancel in those two terms.
                size = new Size(contentWidth, contentHeight, 5);
                int left = moviePattern.x.intValue() * i2 * itemEntry2.width.intValue()
                        / (moviePattern.width.intValue() * ((Integer) adTemplate.width).intValue());
                int top = moviePattern.y.intValue() * height * itemEntry2.height.intValue()
                        / (moviePattern.height.intValue() * ((Integer) adTemplate.height).intValue());
                int width = moviePattern.width.intValue() * i2 * itemEntry2.width.intValue()
                        / (moviePattern.width.intValue() * ((Integer) adTemplate.width).intValue());
                int boundsHeight = moviePattern.height.intValue() * height * itemEntry2.height.intValue()
                        / (moviePattern.height.intValue() * ((Integer) adTemplate.height).intValue());
                bounds = new Bounds(left, top, width, boundsHeight);
            }
            // All four results are written together at the end, so layoutInfo is either fully
            // updated or left untouched.
            layoutInfo.viewSize = size3;
            layoutInfo.movieBounds = bounds3;
            layoutInfo.contentSize = size;
            layoutInfo.contentBounds = bounds;
        }
    }

    public final void bind(AdContent adContent, Size size, AdTemplate adTemplate, PlaybackCallbacks playbackCallbacks, AdParams adParams, ActionHandler2 actionHandler) {
        // Fields are set before movieHeight and the touch listener, which read them; calling bind
        // again replaces all of them.
        this.video = adContent;
        this.screenSize = size;
        this.template = adTemplate;
        this.htmlClickCallback = playbackCallbacks;
        this.touchListener = actionHandler;
        // Matches applyMovieLayout's height formula, so the overlay keeps the template's aspect
        // ratio at baseWidth.
        this.movieHeight = (((Integer) adTemplate.height).intValue() * this.baseWidth) / ((Integer) adTemplate.width).intValue();
        setClickable(true);
        // This listener receives the touches that onInterceptTouchEvent takes from the child
        // views.
        setOnTouchListener(new PlayerOverlay(this, new ButtonConfig(2, this, adParams), this.touchListener));
        // Color 0 is fully transparent, so the video stays visible beneath the overlay.
        setBackgroundColor(0);
        // Reusing existing layout params keeps any parent-specific subclass and its other
        // settings; only width and height are replaced.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(this.baseWidth, this.movieHeight);
        } else {
            layoutParams.width = this.baseWidth;
            layoutParams.height = this.movieHeight;
        }
        setLayoutParams(layoutParams);
    }

    public final boolean isElementVisible(int i, ConfigHolder2 configHolder2) {
        // Without video content nothing can be checked, so every element is hidden.
        if (this.video != null) {
            PanelHolder panelHolder = (PanelHolder) configHolder2.second;
            // Three checks must all pass: the timing panel when present, then the session state,
            // then the placement. Any enum value not handled here hides the element.
            if (panelHolder != null) {
                switch ((ConditionType) panelHolder.conditionType) {
                    case ALWAYS:
                        break;
                    case PLAYING:
                        if (!this.video.isPlaying()) {
                            return false;
                        }
                        break;
                    case NOT_PLAYING:
                        if (this.video.isPlaying()) {
                            return false;
                        }
                        break;
                    // Start is inclusive and end exclusive: with start 5000 and end 10000 the
                    // element shows at positions 5000 to 9999. A missing start hides it, a missing
                    // end leaves the range open.
                    case TIME_RANGE: {
                        Integer start = (Integer) panelHolder.start;
                        if (start == null || i < start.intValue()) {
                            return false;
                        }
                        Integer end = (Integer) panelHolder.end;
                        if (end != null && end.intValue() <= i) {
                            return false;
                        }
                        break;
                    }
                    case TIME_FROM: {
                        Integer start = (Integer) panelHolder.start;
                        if (start == null || i < start.intValue()) {
                            return false;
                        }
                        // Once the start time is reached, the element shows only while playing.
                        if (!this.video.isPlaying()) {
                            return false;
                        }
                        break;
                    }
                    default:
                        return false;
                }
            }
            // The session state is compared with the content's active flag.
            switch ((SessionStateType) configHolder2.third) {
                case ANY:
                    break;
                case ACTIVE: {
                    AdContent video = this.video;
                    boolean active;
                    // Reading under video.lock makes a value written under the same lock on
                    // another thread visible here.
                    synchronized (video.lock) {
                        active = video.active;
                    }
                    if (!active) {
                        return false;
                    }
                    break;
                }
                case INACTIVE: {
                    AdContent video = this.video;
                    boolean active;
                    synchronized (video.lock) {
                        active = video.active;
                    }
                    if (active) {
                        return false;
                    }
                    break;
                }
                default:
                    return false;
            }
            // Placement is checked last, against the content's full-screen state.
            switch ((PlacementPolicy) configHolder2.fourth) {
                case ANY:
                    break;
                case FULLSCREEN:
                    if (!this.video.isFullScreen()) {
                        return false;
                    }
                    break;
                case NOT_FULLSCREEN:
                    if (this.video.isFullScreen()) {
                        return false;
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Touches are taken from child views when a visible shape lies under the point, or
        // whenever a touch listener is set; otherwise children such as a WebView get them. Without
        // a template or video content nothing is intercepted.
        if (template != null) {
            AdContent video = this.video;
            if (video != null && (findShapeAt(video.getPlayPosition(), (ArrayList) this.template.shapes, motionEvent.getX(), motionEvent.getY()) != null || touchListener != null)) {
                return true;
            }
        }
        return false;
    }
}
