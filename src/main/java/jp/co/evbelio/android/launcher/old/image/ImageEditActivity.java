/*
 * Runs a single-screen image editor around one ImageView whose image matrix is rebuilt by
 * fitImageToView from the current bitmap, editState.rotation and the measured view size. setMode
 * switches between tools: it removes the current overlay view (keeping its crop rectangle in
 * savedRect), adds the next tool's overlay through addEditView, and shows or hides bars and the
 * option panel. animatePanel and populateOptions fill that panel, and highlightSelected marks the
 * chosen filter, frame or shape. In rotate mode onTouchEvent turns the matrix with the finger,
 * then applyChanges hands bitmap, savedRect, matrix and state to ImageCropper and shows the
 * result. fitImageToView must have run before touches do anything, since it creates matrix and
 * imageSize.
 */
package jp.co.evbelio.android.launcher.old.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.PanelRefillListener;
import androidx.activity.SystemBarStyle;
import unnamed.BaseActivity;
import unnamed.BitmapProcessingTask;
import unnamed.ColorHolder;
import unnamed.ComponentAdapter;
import unnamed.ConfigHolder2;
import unnamed.ImageEditClickListener;
import unnamed.ImageEditState;
import unnamed.ImageSaveTask;
import unnamed.NetworkUtils;
import unnamed.OptionClickListener;
import unnamed.PrefUtils;
import kotlin.jvm.functions.Function1;
import android.content.res.Configuration;
import androidx.activity.EdgeToEdge;
import unnamed.UiUtils;
import unnamed.Utf8Processor;
import unnamed.ViewStateManager;
import jp.co.evbelio.android.launcher.R;

public class ImageEditActivity extends BaseActivity {

    /**
     * Same value the mode field starts with, so an initial setMode(Mode.NORMAL) returns at once
     * without rebuilding the screen.
     */
    public static final int DEFAULT_MODE = Mode.NORMAL;

    public ImageView imageView;

    /**
     * Current tool; setMode writes it only after the screen has been rebuilt for the new value.
     */
    public int mode = Mode.NORMAL;

    /**
     * While this stays null, each window focus gain checks whether the first load has already been
     * started (see onWindowFocusChanged).
     */
    public Uri sourceUri = null;

    public Uri workingUri = null;

    /**
     * Bitmap being edited; set by showBitmap, read for filter thumbnails and cropping, and
     * recycled in onDestroy.
     */
    public Bitmap bitmap = null;

    /**
     * Crop rectangle taken from the overlay view when setMode leaves a tool; applyChanges passes
     * it to ImageCropper.
     */
    public RectF savedRect;

    /**
     * Image matrix of imageView, created lazily by fitImageToView; onTouchEvent ignores touches
     * while it is null.
     */
    public Matrix matrix;

    /**
     * Matrix restored by resetEdit, which then clears this field; if it is null there,
     * fitImageToView allocates a new matrix.
     */
    public Matrix savedMatrix;

    /**
     * Displayed image size in view pixels: the bitmap size, with width and height swapped for 90
     * or 270 degrees, times the fit scale.
     */
    public Point imageSize;

    public ImageEditState editState;

    public int lastIndex = -1;

    /**
     * Selected entries for the filter, frame and shape panels; highlightSelected compares them
     * with child positions, and a non-zero filterIndex makes showBitmap filter in the background.
     */
    public int filterIndex;

    public int frameIndex;

    public int shapeIndex;

    /**
     * Holds per-view overlay state keyed by view id; an entry for the overlay host marks that the
     * first load was started.
     */
    public final ViewStateManager viewRegistry = new ViewStateManager();

    /**
     * Switches the editor to another tool. The old overlay goes first, then each branch sets the
     * selection flags, the OK label, the cancel button, the bars, the option panel and the title
     * for the new tool. The five selection flags follow the order rotate, crop, masking, filter,
     * frame, as the branches show. A value that matches no Mode constant only clears and hides the
     * frame overlay, yet it is still stored.
     */
    public final void setMode(final int mode) {
        // Picking the tool that is already active keeps its overlay and any crop made in it.
        if (mode == this.mode) return;

        final TextView chg_tv = findViewById(R.id.image_edit_ok_label);
        ((ViewGroup) findViewById(R.id.image_edit_options)).removeAllViews();
        ((ViewGroup) findViewById(R.id.image_edit_mask_options)).removeAllViews();
        final ViewGroup vg = findViewById(R.id.image_edit_overlay_host);
        final ImageEditView ev = vg.findViewWithTag("editAreaView");
        // Only one edit view exists at a time, found by the tag that addEditView gives it.
        if (ev != null) {
            final RectF rect = ev.cropRect;
            ev.cropRect = null;
            // The rectangle is detached from the view but kept in savedRect, so applyChanges can
            // still crop with it after the view is gone.
            savedRect = rect;
            vg.removeView(ev);
        }
        // The rotate view, if any, has just been removed; only addEditView in the ROTATE branch
        // sets this again.
        editState.rotateView = null;

        if (mode == Mode.NORMAL) {
            UiUtils.updateSelection(this, false, false,
                    false, false, false);
            chg_tv.setText(R.string.image_edit_save);
            findViewById(R.id.image_edit_cancel).setVisibility(View.GONE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_tool_bar, View.VISIBLE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_rotate_bar, View.GONE);
            // With View.GONE, populateOptions returns at once for this mode and the panel is only
            // hidden.
            animatePanel(View.GONE, mode);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_mask_scroll, View.GONE);
            findViewById(R.id.image_edit_frame_layer).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.image_edit_title_text)).setText(R.string.image_edit_title);
        } else if (mode == Mode.ROTATE) {
            UiUtils.updateSelection(this, true, false,
                    false, false, false);
            chg_tv.setText(R.string.image_edit_apply);
            // imageSize must already be filled by fitImageToView, or the rotate view gets a null
            // size.
            final Point size = imageSize;
            final ImageRotateView ROTATE_VIEW = new ImageRotateView(this);
            ROTATE_VIEW.rotateSize = size;
            addEditView(vg, ROTATE_VIEW);
            findViewById(R.id.image_edit_cancel).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the tool bar's space, so an edit view laid out
            // above it does not grow into that area.
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_tool_bar, View.INVISIBLE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_rotate_bar, View.VISIBLE);
            animatePanel(View.GONE, mode);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_mask_scroll, View.GONE);
            findViewById(R.id.image_edit_frame_layer).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.image_edit_title_text)).setText(R.string.image_edit_title_rotate);
        } else if (mode == Mode.CROP) {
            UiUtils.updateSelection(this, false, true,
                    false, false, false);
            chg_tv.setText(R.string.image_edit_apply);
            // The crop overlay draws with four paints that share one colour: the outline, a dashed
            // grid, round-capped corner strokes and filled handles.
            final ImageCropView CROP_VIEW = new ImageCropView(this);
            Paint paint = new Paint();
            CROP_VIEW.pathPaint = paint;
            paint.setStrokeWidth(getResources()
                    .getDimensionPixelSize(R.dimen.image_crop_path_stroke));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(getColor(R.color.image_crop_line));
            // A fresh Paint is made for each field, so changing one style never affects another.
            paint = new Paint();
            CROP_VIEW.gridPaint = paint;
            final float gap = getResources()
                    .getDimensionPixelSize(R.dimen.image_crop_grid_dash_gap);
            // Equal on and off lengths: a gap of 6 px draws 6 px of line, then skips 6 px.
            paint.setPathEffect(new DashPathEffect(new float[]{gap, gap}, 0.0f));
            paint.setStrokeWidth(getResources()
                    .getDimensionPixelSize(R.dimen.image_crop_grid_stroke));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(getColor(R.color.image_crop_line));
            paint = new Paint();
            CROP_VIEW.cornerPaint = paint;
            paint.setStrokeWidth(getResources()
                    .getDimensionPixelSize(R.dimen.image_crop_corner_stroke));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(getColor(R.color.image_crop_line));
            CROP_VIEW.cornerLength = getResources()
                    .getDimensionPixelSize(R.dimen.image_crop_corner_length);
            paint = new Paint();
            CROP_VIEW.handlePaint = paint;
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(getColor(R.color.image_crop_line));
            CROP_VIEW.handleRadius = getResources()
                    .getDimensionPixelSize(R.dimen.image_crop_handle_radius);
            addEditView(vg, CROP_VIEW);
            findViewById(R.id.image_edit_cancel).setVisibility(View.VISIBLE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_tool_bar, View.INVISIBLE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_rotate_bar, View.GONE);
            animatePanel(View.GONE, mode);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_mask_scroll, View.GONE);
            findViewById(R.id.image_edit_frame_layer).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.image_edit_title_text)).setText(R.string.image_edit_title_crop);
        } else if (mode == Mode.MASKING) {
            UiUtils.updateSelection(this, false, false,
                    true, false, false);
            chg_tv.setText(R.string.image_edit_apply);
            // The shape overlay needs only a border and handles here; its shape bitmap comes from
            // setShapeImage(0), reached through populateOptions.
            final ImageShapeView SHAPE_VIEW = new ImageShapeView(this);
            Paint paint = new Paint();
            SHAPE_VIEW.borderPaint = paint;
            paint.setStrokeWidth(getResources()
                    .getDimensionPixelSize(R.dimen.image_crop_path_stroke));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(getColor(R.color.image_crop_line));
            paint = new Paint();
            SHAPE_VIEW.handlePaint = paint;
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(getColor(R.color.image_crop_line));
            SHAPE_VIEW.handleRadius = getResources()
                    .getDimensionPixelSize(R.dimen.image_crop_handle_radius);
            // The view must be added before animatePanel below, because populateOptions calls
            // setShapeImage, which finds the shape view by its tag.
            addEditView(vg, SHAPE_VIEW);
            findViewById(R.id.image_edit_cancel).setVisibility(View.VISIBLE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_tool_bar, View.INVISIBLE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_rotate_bar, View.GONE);
            animatePanel(View.GONE, mode);
            // Masking options live in their own scroll row, which populateOptions filled through
            // the animatePanel call above.
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_mask_scroll, View.VISIBLE);
            findViewById(R.id.image_edit_frame_layer).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.image_edit_title_text)).setText(R.string.image_edit_title_shape);
        } else if (mode == Mode.FILTER) {
            UiUtils.updateSelection(this, false, false,
                    false, true, false);
            chg_tv.setText(R.string.image_edit_save);
            findViewById(R.id.image_edit_cancel).setVisibility(View.GONE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_tool_bar, View.VISIBLE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_rotate_bar, View.GONE);
            // The shared option panel slides in with filter entries, or refills if it is already
            // showing frame entries.
            animatePanel(View.VISIBLE, mode);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_mask_scroll, View.GONE);
            findViewById(R.id.image_edit_frame_layer).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.image_edit_title_text)).setText(R.string.image_edit_title);
        } else if (mode == Mode.FRAME) {
            UiUtils.updateSelection(this, false, false,
                    false, false, true);
            chg_tv.setText(R.string.image_edit_save);
            findViewById(R.id.image_edit_cancel).setVisibility(View.GONE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_tool_bar, View.VISIBLE);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_rotate_bar, View.GONE);
            animatePanel(View.VISIBLE, mode);
            UiUtils.setVisibilityAnimated(this, R.id.image_edit_mask_scroll, View.GONE);
            findViewById(R.id.image_edit_frame_layer).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.image_edit_title_text)).setText(R.string.image_edit_title);
        } else {
            // Only the frame overlay is cleared for an unknown mode; bars, panel and title keep
            // their current state.
            final ImageView view = findViewById(R.id.image_edit_frame_overlay);
            if (view != null) {
                NetworkUtils.clearImage(view);
                view.setVisibility(View.GONE);
            }
        }
        // Stored last, so this.mode still holds the old tool while the branches run;
        // populateOptions is given the new mode as a parameter instead.
        this.mode = mode;
    }

    /**
     * Places an edit overlay over the image area, between header and tool bar, with the same
     * margin that fitImageToView adds around the frame layer. The tag lets setMode, resetEdit and
     * setShapeImage find it later. A rotate view is also stored in editState so onTouchEvent can
     * resize its crop rectangle.
     */
    public final void addEditView(final ViewGroup vg, final ImageEditView v) {
        final RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        final int p = getApplicationContext().getResources()
                .getDimensionPixelSize(R.dimen.image_edit_area_margin);
        lp.leftMargin = p;
        lp.topMargin = p;
        lp.rightMargin = p;
        lp.bottomMargin = p;
        lp.addRule(RelativeLayout.ABOVE, R.id.image_edit_tool_bar);
        lp.addRule(RelativeLayout.BELOW, R.id.image_edit_header);
        v.setLayoutParams(lp);
        v.setTag("editAreaView");
        vg.addView(v);
        if (v instanceof final ImageRotateView rv) {
            editState.rotateView = rv;
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Reports dark mode from the night bits of the current configuration; both system bars use
        // it, with transparent scrims.
        final Function1<Resources, Boolean> predicate = res -> (res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        EdgeToEdge.enable(this,
                SystemBarStyle.auto(0, 0, predicate),
                SystemBarStyle.auto(0, 0, predicate));
        setContentView(R.layout.activity_image_edit);
        imageView = findViewById(R.id.image_edit_image);
        // Rotation state starts at zero angles and scale 1.0 before refresh is called;
        // setAspectLocked calls refresh again when the lock changes.
        final ImageEditState state = new ImageEditState();
        state.rotating = false;
        state.aspectLocked = false;
        state.startAngle = 0;
        state.baseAngle = 0;
        state.lastAngle = 0;
        state.scale = 1.0;
        state.rotateView = null;
        editState = state;
        state.refresh(this);
        // Every button shares one listener class and differs only by an integer code; the eleven
        // codes 0 to 10 are each used once.
        findViewById(R.id.image_edit_rotate)
                .setOnClickListener(new ImageEditClickListener(this, 2));
        findViewById(R.id.image_edit_rotate_right)
                .setOnClickListener(new ImageEditClickListener(this, 3));
        findViewById(R.id.image_edit_rotate_left)
                .setOnClickListener(new ImageEditClickListener(this, 4));
        findViewById(R.id.image_edit_flip)
                .setOnClickListener(new ImageEditClickListener(this, 5));
        findViewById(R.id.image_edit_mask)
                .setOnClickListener(new ImageEditClickListener(this, 6));
        findViewById(R.id.image_edit_filter)
                .setOnClickListener(new ImageEditClickListener(this, 7));
        findViewById(R.id.image_edit_crop)
                .setOnClickListener(new ImageEditClickListener(this, 8));
        findViewById(R.id.image_edit_frame)
                .setOnClickListener(new ImageEditClickListener(this, 9));
        findViewById(R.id.image_edit_cancel)
                .setOnClickListener(new ImageEditClickListener(this, 10));
        findViewById(R.id.image_edit_ok)
                .setOnClickListener(new ImageEditClickListener(this, 0));
        findViewById(R.id.image_edit_setting)
                .setOnClickListener(new ImageEditClickListener(this, 1));
        Utf8Processor.addBackCallback(this, this,
                new ComponentAdapter(this, 29));
        // Edge-to-edge drawing lets content run under the system bars, so insets are applied to
        // the overlay host.
        setInsetsListener(findViewById(R.id.image_edit_overlay_host));
        new ConfigHolder2(this).setEnabled(true);
    }

    @Override
    public final void onDestroy() {
        // Skipped when no bitmap was loaded or it was already recycled.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        NetworkUtils.clearImage(imageView);
        super.onDestroy();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent ev) {
        // Touches count only in rotate mode, after fitImageToView has made the matrix, and with
        // exactly one pointer.
        if (mode != Mode.ROTATE) return false;
        if (matrix == null) return false;
        if (ev.getPointerCount() != 1) return false;
        final ImageEditState state = editState;
        final Matrix mat = matrix;
        final ImageView iv = imageView;
        final Point size = imageSize;
        Rect rect = state.viewBounds;
        // The bounds Rect is allocated once and reused on later events.
        if (rect == null) {
            final Rect ob = new Rect();
            state.viewBounds = ob;
            rect = ob;
        }
        iv.getGlobalVisibleRect(rect);
        // ch is half the width and cw half the height; together they are the view centre used as
        // pivot for rotating and scaling.
        final int ch = state.viewBounds.width() / 2;
        final int cw = state.viewBounds.height() / 2;
        // angle of the touch point around the center of the image view
        final double tmp = Math.atan2(ev.getX() - state.viewBounds.left - ch, ev.getY() - state.viewBounds.top - cw);
        final int act = ev.getAction();
        if (act != MotionEvent.ACTION_DOWN) {
            if (act == MotionEvent.ACTION_MOVE) {
                int width = size.x;
                int height = size.y;
                // Makes width the shorter side of the displayed image, so the scale below keeps
                // that side covered.
                if (width > height) {
                    final int swap = width;
                    width = height;
                    height = swap;
                }
                // Total angle: the angle from earlier drags plus how far this drag has turned
                // since its start.
                final double cur = state.baseAngle + tmp - state.startAngle;
                // scale that keeps the rotated image covering the shorter side
                final double wd = width * Math.abs(Math.cos(cur))
                        + height * Math.abs(Math.sin(cur));
                final float scale = (float) (width / wd);
                // Scaling is applied step by step, so only the ratio to the last scale is used:
                // going from 1.0 to 0.75 gives 0.75, and going back gives about 1.33.
                final float diff = (float) (scale / state.scale);
                final ImageRotateView iv2 = state.rotateView;
                // With the aspect lock on, the image itself shrinks about the centre. With it off
                // and a rotate view present, the crop rectangle shrinks about that view's centre
                // instead; a 300x400 rectangle at 0.75 becomes 225x300. With neither, nothing is
                // scaled.
                if (iv2 == null || state.aspectLocked) {
                    if (state.aspectLocked)
                        mat.postScale(diff, diff, ch, cw);
                } else {
                    final RectF rectF = iv2.cropRect;
                    final float rectWidth = rectF.right - rectF.left;
                    final float rectHeight = rectF.bottom - rectF.top;
                    final int cx = iv2.getMeasuredWidth() / 2;
                    final int cy = iv2.getMeasuredHeight() / 2;
                    final float hw = rectWidth * diff / 2.0f;
                    final float hh = rectHeight * diff / 2.0f;
                    final RectF crop = iv2.cropRect;
                    crop.set(cx - hw, cy - hh, cx + hw, cy + hh);
                    iv2.invalidate();
                }
                // Rotates by the turn since the previous event only; a finger moving
                // counter-clockwise raises tmp, which gives a negative, counter-clockwise
                // rotation.
                mat.postRotate((float) Math.toDegrees(state.lastAngle - tmp), ch, cw);
                iv.setImageMatrix(mat);
                state.lastAngle = tmp;
                state.scale = scale;
                return false;
            } else if (act != MotionEvent.ACTION_UP && act != MotionEvent.ACTION_CANCEL)
                return false;

            state.lastAngle = 0;
            // Adds the finished drag to baseAngle so the next drag continues from the current
            // angle.
            state.baseAngle = tmp - state.startAngle + state.baseAngle;
        } else {
            // A new drag hides and clears the frame overlay.
            final ImageView progress = findViewById(R.id.image_edit_frame_overlay);
            if (progress != null) {
                NetworkUtils.clearImage(progress);
                progress.setVisibility(View.GONE);
            }
            state.rotating = true;
            state.startAngle = tmp;
            state.lastAngle = tmp;
        }
        return false;
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain with no source registers the overlay host; after that
        // isGroupRegistered is true, so later focus changes do not start the load again.
        if (hasFocus && sourceUri == null && !isGroupRegistered()) {
            final Context ctx = getApplicationContext();
            final ViewGroup vg = findViewById(R.id.image_edit_overlay_host);
            final ViewStateManager registry = viewRegistry;
            registry.register(R.id.image_edit_overlay_host, vg);
            registry.showOverlay(ctx, R.id.image_edit_overlay_host);
            NetworkUtils.clearImage(imageView);
            // While no source is set, the first focus gain registers the group, shows its overlay
            // and starts the task.
            new ImageSaveTask(this, ctx, ctx, 0).execute();
        }
    }

    /**
     * Cancels the current tool: the overlay is dropped without copying its rectangle into
     * savedRect, rotation returns to initialRotation, and the image is fitted again.
     * fitImageToView resets whichever matrix is now in place and rebuilds it from the restored
     * rotation.
     */
    public final void resetEdit() {
        final ViewGroup vg = findViewById(R.id.image_edit_overlay_host);
        final ImageEditView iv = vg.findViewWithTag("editAreaView");
        if (iv != null) {
            iv.cropRect = null;
            vg.removeView(iv);
        }
        this.matrix = savedMatrix;
        savedMatrix = null;
        final ImageEditState state = editState;
        state.rotation = state.initialRotation;
        state.initialRotation = 0;
        state.rotating = false;
        state.startAngle = 0;
        state.baseAngle = 0;
        state.lastAngle = 0;
        state.scale = 1.0;
        fitImageToView(NetworkUtils.toBitmap(imageView.getDrawable()), imageView);
        shapeIndex = 0;
    }

    public final void setAspectLocked(final boolean locked) {
        // An unchanged lock value leaves the current rotation and scale alone.
        if (locked == editState.aspectLocked) return;
        editState.aspectLocked = locked;
        editState.refresh(this);
        final ImageView iv = imageView;
        // The refit runs before layoutCentered, so imageSize already holds the new displayed size
        // when the rotate view is centred on it.
        fitImageToView(NetworkUtils.toBitmap(iv.getDrawable()), iv);
        final ImageEditState state = editState;
        final Point size = imageSize;
        state.rotating = false;
        state.startAngle = 0;
        state.baseAngle = 0;
        state.lastAngle = 0;
        state.scale = 1.0;
        final ImageRotateView rv = state.rotateView;
        if (rv != null)
            rv.layoutCentered(size);
    }

    /**
     * Shows or hides the option panel. A hidden panel is filled, then slides in. A panel already
     * showing slides out and is refilled by the listener. When hiding, populateOptions still runs
     * first; for masking that fills the separate mask row and loads the first shape.
     */
    public final void animatePanel(final int visibility, final int mode) {
        final Context ctx = getApplicationContext();
        final View panel = findViewById(R.id.image_edit_option_scroll);
        Animation anim;
        if (visibility == View.VISIBLE) {
            if (panel.getVisibility() != View.VISIBLE) {
                populateOptions(mode);
                panel.setVisibility(visibility);
                anim = AnimationUtils.loadAnimation(ctx, R.anim.panel_slide_in);
                panel.startAnimation(anim);
            } else {
                // already shown: the listener refills the panel once the old one is hidden
                panel.setVisibility(visibility);
                anim = AnimationUtils.loadAnimation(ctx, R.anim.panel_slide_out);
                anim.setAnimationListener(new PanelRefillListener(this, mode, panel, ctx));
                panel.startAnimation(anim);
            }
        } else {
            populateOptions(mode);
            if (panel.getVisibility() == View.VISIBLE) {
                panel.setVisibility(visibility);
                anim = AnimationUtils.loadAnimation(ctx, R.anim.panel_slide_out);
                panel.startAnimation(anim);
            } else
                panel.setVisibility(visibility);
        }
    }

    public final boolean isGroupRegistered() {
        // A non-negative index means the overlay host id has an entry.
        return viewRegistry.states.indexOfKey(R.id.image_edit_overlay_host) >= 0;
    }

    /**
     * Decodes the image in two passes. The first reads only its size, the second decodes with a
     * sample size that divides each side by how many screen widths or heights it spans, plus one.
     * Example: a 4000x3000 image on a 1080x2340 window gives 4 and 2, so the sample is 4; if the
     * stored setting equals "0" each factor gets 2 more, so 6 and 4 give 6. BitmapFactory may
     * round a sample size down to a power of two.
     */
    public final Bitmap decodeSampledBitmap(final Context ctx, final Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inDither = false;
        options.inJustDecodeBounds = true;
        final String val = PrefUtils.getString(ctx,
                R.string.key_image_save_location, R.string.image_location_b);
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; its return
        // value is not used.
        NetworkUtils.decodeStream(ctx, uri, options);
        int iMinScreenW = 0;
        int iMinScreenH = 0;
        final Point size = new Point();
        final WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // API 30 and later read the current window bounds; older versions use the default display
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final Rect bounds = wm.getCurrentWindowMetrics().getBounds();
            size.set(bounds.width(), bounds.height());
            iMinScreenW = size.x;
            iMinScreenH = size.y;
        } else {
            wm.getDefaultDisplay().getSize(size);
            iMinScreenW = size.x;
            iMinScreenH = size.y;
        }
        final int rot = editState.rotation;
        int iImageW = 0;
        int iImageH = 0;
        // For 90 and 270 degrees the image's sides are swapped so they match the screen axes.
        if (rot % 180 == 0) {
            iImageW = options.outWidth;
            iImageH = options.outHeight;
        } else {
            iImageW = options.outHeight;
            iImageH = options.outWidth;
        }
        final int iSampleW = iImageW / iMinScreenW + 1;
        final int iSampleH = iImageH / iMinScreenH + 1;
        if ("0".equals(val)) {
            options.inSampleSize = Math.max(
                    iSampleW + 2 == 0 ? 1 : iSampleW + 2,
                    iSampleH + 2 == 0 ? 1 : iSampleH + 2);
        } else
            options.inSampleSize = Math.max(
                    iSampleW == 0 ? 1 : iSampleW,
                    iSampleH == 0 ? 1 : iSampleH);
        options.inJustDecodeBounds = false;
        return NetworkUtils.decodeStream(ctx, uri, options);
    }

    /**
     * Loads shape number index into the shape overlay; it does nothing when the overlay is another
     * tool's view or absent. On a failed load frameBitmap is already null and a toast is shown.
     */
    public final void setShapeImage(final int index) {
        final ImageEditView iv = ((ViewGroup) findViewById(R.id.image_edit_overlay_host))
                .findViewWithTag("editAreaView");
        if (iv == null || !(iv instanceof ImageShapeView)) return;
        final ImageShapeView siv = (ImageShapeView) iv;
        siv.frameBitmap = ImageShaper.loadShape(siv.getContext(), index);
        if (siv.frameBitmap == null) {
            Toast.makeText(siv.getContext(), R.string.image_edit_shape_load_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The source rectangle covers the whole shape bitmap.
        siv.bitmapSrc = new Rect(0, 0, siv.frameBitmap.getWidth(), siv.frameBitmap.getHeight());
        siv.bitmapPaint = new Paint();
        siv.bitmapPaint.setAntiAlias(true);
        // Alpha 196 of 255, about 77% opaque, lets the image show through the shape.
        siv.bitmapPaint.setAlpha(196);
        siv.invalidate();
    }

    public final void populateOptions(final int mode) {
        // Only the filter, frame and masking tools have option lists.
        if (mode != Mode.FILTER && mode != Mode.FRAME && mode != Mode.MASKING)
            return;
        final ViewGroup vg = mode == Mode.MASKING
                ? findViewById(R.id.image_edit_mask_options)
                : findViewById(R.id.image_edit_options);
        final Context ctx = getApplicationContext();
        String[] names;
        if (mode == Mode.FILTER)
            names = ctx.getResources().getStringArray(R.array.image_filter_names);
        else if (mode == Mode.FRAME)
            names = ctx.getResources().getStringArray(R.array.image_frame_names);
        else if (mode == Mode.MASKING) {
            names = ctx.getResources().getStringArray(R.array.image_shape_names);
            // Shape 0 is put into the overlay whenever the masking list is built.
            setShapeImage(0);
        } else
            names = new String[0];

        // One listener serves every entry; each entry's tag holds its position in the names array.
        final OptionClickListener listener = new OptionClickListener(this, mode, ctx);
        final LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mode == Mode.FILTER) {
            final ArrayList<TextView> views = new ArrayList<>(names.length);
            for (int i = 0; i < names.length; ++i) {
                final String name = names[i];
                final TextView tv = (TextView) inflater
                        .inflate(R.layout.image_edit_option_item, vg, false);
                tv.setTag(Integer.valueOf(i));
                tv.setText(name);
                tv.setOnClickListener(listener);
                vg.addView(tv);
                views.add(tv);
            }
            final Bitmap bmp = bitmap;
            final int rot = editState.rotation;
            final int previewSize = ImageFilter.FILTER_ITEM_NORMAL;
            final Context app = getApplicationContext();
            // previews for the option views are built off the UI thread
            ImageFilter.filterThumbnails(this, bmp, rot, views);
        } else {
            for (int i = 0; i < names.length; ++i) {
                final String name = names[i];
                final TextView tv = (TextView) inflater
                        .inflate(R.layout.image_edit_option_item, vg, false);
                tv.setTag(Integer.valueOf(i));
                tv.setText(name);
                tv.setOnClickListener(listener);
                Drawable icon = null;
                if (mode == Mode.FRAME) {
                    // Icons are looked up by the entry's position, so the icon arrays must be at
                    // least as long as the names arrays; an id of 0 means no icon.
                    final int resId = AppHelper.iconResIds[i];
                    if (resId != 0) {
                        final int iconSize = ctx.getResources()
                                .getDimensionPixelSize(android.R.dimen.app_icon_size);
                        final Resources resources = ctx.getResources();
                        final ThreadLocal threadLocal = ColorHolder.threadLocal;
                        icon = resources.getDrawable(resId, null);
                        if (icon != null)
                            icon.setBounds(0, 0, iconSize, iconSize);
                    }
                } else if (mode == Mode.MASKING) {
                    final int resId = ImageShaper.SHAPE_ITEM_THUMBNAIL_IDS[i];
                    if (resId != 0) {
                        final int iconSize = ctx.getResources()
                                .getDimensionPixelSize(android.R.dimen.app_icon_size);
                        final Resources resources = ctx.getResources();
                        final ThreadLocal threadLocal = ColorHolder.threadLocal;
                        icon = resources.getDrawable(resId, null);
                        if (icon != null)
                            icon.setBounds(0, 0, iconSize, iconSize);
                    }
                }
                // The second argument places the icon above the text, sized to the platform app
                // icon size.
                tv.setCompoundDrawables(null, icon, null, null);
                vg.addView(tv);
            }
        }
        highlightSelected(ctx, mode, vg);
        final HorizontalScrollView scroll = mode == Mode.MASKING
                ? findViewById(R.id.image_edit_mask_scroll)
                : findViewById(R.id.image_edit_option_scroll);
        // A rebuilt list always starts scrolled to its first entry.
        scroll.scrollTo(0, 0);
    }

    /**
     * Highlights the entry whose child position equals the stored index for this mode. This relies
     * on entries having been appended in index order to an emptied container. Other modes use -1,
     * so nothing is highlighted, and children that are not TextViews are skipped.
     */
    public final void highlightSelected(final Context ctx, final int mode, final ViewGroup vg) {
        final int selectedBg = ctx.getColor(R.color.image_option_selected_bg);
        final int normalText = ctx.getColor(R.color.image_option_text);
        int selected = -1;
        if (mode == Mode.FILTER)
            selected = filterIndex;
        else if (mode == Mode.FRAME)
            selected = frameIndex;
        else if (mode == Mode.MASKING)
            selected = shapeIndex;
        for (int i = 0; i < vg.getChildCount(); i++) {
            final View child = vg.getChildAt(i);
            if (child == null || !(child instanceof TextView)) continue;
            final TextView tv = (TextView) child;
            if (i == selected) {
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundColor(selectedBg);
            } else {
                tv.setTextColor(normalText);
                tv.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Makes bmp the current bitmap. With no filter it is shown at once and the busy overlay
     * hidden. With a filter the overlay stays up while a background task works on the bitmap. The
     * matrix is fitted right away from bmp's size in both cases.
     */
    public final void showBitmap(final Bitmap bmp, final ImageView target) {
        bitmap = bmp;
        final Context ctx = getApplicationContext();
        final int filter = filterIndex;
        final int previewSize = ImageFilter.FILTER_ITEM_NORMAL;
        final ViewStateManager registry = viewRegistry;
        if (filter != 0) {
            registry.showOverlay(ctx, R.id.image_edit_overlay_host);
            new BitmapProcessingTask(ctx, filter, bmp, target, ctx, registry).execute();
        } else {
            target.setImageBitmap(bmp);
            registry.hideOverlay(R.id.image_edit_overlay_host);
        }
        fitImageToView(bmp, target);
    }

    /**
     * Builds the edited bitmap from the current bitmap, savedRect, matrix, state and filter. The
     * rotation state is reset only after the crop has read it, so the result is fitted unrotated.
     * The shape choice returns to the first entry.
     */
    public final void applyChanges() {
        final Context ctx = getApplicationContext();
        final ImageView iv = imageView;
        final Bitmap bmp = bitmap;
        final RectF rect = savedRect;
        final Matrix mat = matrix;
        final ImageEditState state = editState;
        final int filter = filterIndex;
        final Bitmap result = ImageCropper.crop(ctx, iv, bmp, rect, mat, state, filter);
        final ImageEditState st2 = editState;
        st2.rotation = 0;
        st2.rotating = false;
        st2.startAngle = 0;
        st2.baseAngle = 0;
        st2.lastAngle = 0;
        st2.scale = 1.0;
        shapeIndex = 0;
        // Clearing the view first keeps the old bitmap from showing under the new matrix while a
        // filter task is still running.
        iv.setImageBitmap(null);
        showBitmap(result, iv);
    }

    /**
     * Scales the bitmap to fit inside the measured view, treating it as turned by
     * editState.rotation, and centres it. It also sizes the frame layer to the displayed image.
     * Example: a 1000x1500 view with a 2000x1000 bitmap at 90 degrees uses 1000x2000, scale 0.75,
     * and gives imageSize 750x1500. Before measurement the view size is 0, so the scale and
     * imageSize are 0.
     */
    public final void fitImageToView(final Bitmap bmp, final ImageView target) {
        if (target == null || bmp == null) return;
        final int viewW = target.getMeasuredWidth();
        final int viewH = target.getMeasuredHeight();
        final int rot = editState.rotation;
        int imgW;
        int imgH;
        if (rot % 180 == 0) {
            imgW = bmp.getWidth();
            imgH = bmp.getHeight();
        } else {
            imgW = bmp.getHeight();
            imgH = bmp.getWidth();
        }
        final float scale = Math.min((float) viewW / imgW, (float) viewH / imgH);
        Point size = imageSize;
        if (size == null) {
            size = new Point();
            imageSize = size;
        }
        size.set((int) (imgW * scale), (int) (imgH * scale));
        Matrix m = matrix;
        if (m == null) {
            m = new Matrix();
            matrix = m;
        }
        m.reset();
        final float centerX = viewW / 2;
        final float centerY = viewH / 2;
        // The matrix steps are applied in order: first centre the unrotated bitmap, then rotate
        // and scale about the view centre. For the example above the shift is -500, 250, the pivot
        // is 500, 750 and the scale is 0.75.
        matrix.postTranslate((viewW - bmp.getWidth()) / 2, (viewH - bmp.getHeight()) / 2);
        matrix.postRotate(editState.rotation, centerX, centerY);
        matrix.postScale(scale, scale, centerX, centerY);
        target.setImageMatrix(matrix);
        final Context ctx = getApplicationContext();
        final View bottomBar = findViewById(R.id.image_edit_frame_layer);
        final int viewWidth = target.getWidth();
        final int viewHeight = target.getHeight();
        final int imgVisW = imageSize.x;
        final int imgVisH = imageSize.y;
        final int padding = ctx.getResources()
                .getDimensionPixelSize(R.dimen.image_edit_area_margin);
        final ViewGroup.LayoutParams lp = bottomBar.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
            // Half the empty space beside the image, minus 1 and never below 0. In the example the
            // side margin is 124 and the top margin 0, each plus the area margin.
            int spaceW = (viewWidth - imgVisW) / 2 - 1;
            if (spaceW < 0)
                spaceW = 0;
            int spaceH = (viewHeight - imgVisH) / 2 - 1;
            if (spaceH < 0)
                spaceH = 0;
            mp.leftMargin = spaceW + padding;
            mp.topMargin = spaceH + padding;
            mp.rightMargin = spaceW + padding;
            mp.bottomMargin = spaceH + padding;
        }
        bottomBar.requestLayout();
    }

    /**
     * Tool ids compared with == in setMode and populateOptions; the class only holds these
     * constants and cannot be instantiated.
     */
    public static final class Mode {
        private Mode() {
        }

        public static final int NORMAL = 0;
        public static final int ROTATE = 1;
        public static final int CROP = 2;
        public static final int MASKING = 3;
        public static final int FILTER = 4;
        public static final int FRAME = 5;
    }
}
