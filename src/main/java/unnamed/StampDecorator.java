/*
 * Edits decorative stamps drawn over a paged view: it keeps them in memory, hit-tests touches
 * against them and their corner handles, and moves, rotates, scales or deletes them, then writes
 * the result to Realm. The constructor loads the stored stamps in layer order, and
 * handleActivityResult starts or ends an editing session with a bottom menu. The touch handlers
 * read the public touchX/touchY and downX/downY fields, so callers must set those before each
 * call. touchMode records which gesture is in progress. Stamp rectangles use content coordinates
 * across all pages, so every hit test subtracts the view's scrollX from x.
 */
package unnamed;

import androidx.appcompat.widget.PopupMenu;
import jp.co.evbelio.android.launcher.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.old.home.deco.DecoStampsActivity;
import jp.co.evbelio.android.launcher.old.home.deco.Stamp;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;

public final class StampDecorator {

    /**
     * Values of touchMode: NONE between gestures, MOVE after a touch lands on the selected stamp's
     * body, and ROTATE after a touch lands on its resize handle.
     */
    public static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_ROTATE = 2;
    /**
     * Weak so the decorator does not keep the view alive; each method reads it again and returns
     * or skips the redraw once it has been cleared.
     */
    public final WeakReference<DecoLoopingPagedView> viewRef;
    public final Context context;
    /**
     * Stamps currently shown, loaded in ascending layer order; code that iterates or removes from
     * it synchronizes on the list itself.
     */
    public final List stamps;
    /**
     * Stamps removed with the delete handle; saveStamps hands a copy of them to the save
     * transaction along with the remaining stamps.
     */
    public final List removedStamps;
    /**
     * Null if decoding the bitmap ran out of memory in the constructor.
     */
    public final Bitmap rotateHandle;
    public final Bitmap resizeHandle;
    public final Paint borderPaint;
    public final float handleRadius;
    public final int minRadius;
    public final Matrix matrix;
    public final RectF hitRect;
    /**
     * Position of the selected stamp when it was picked, in view coordinates (x minus scrollX);
     * onTouchMove adds the finger's offset to it, and rotateStamp uses it as the pivot.
     */
    public Point dragOrigin;
    public final LoopingScrollController pageScroller;
    public int touchMode;
    /**
     * Touch positions in view coordinates, set by the caller: touchX/touchY is the latest point
     * and downX/downY is where the gesture began.
     */
    public int touchX;
    public int touchY;
    public int downX;
    public int downY;
    public Stamp selectedStamp;
    public PopupMenu dialogHolder;
    public ComponentAdapter callback;
    /**
     * Rotation and scale of the selected stamp, captured when its resize handle is pressed;
     * rotateStamp applies the gesture on top of these.
     */
    public float startRadian;
    public float startScale;
    public final int touchSlop;
    /**
     * Distance in pixels, on either axis, past which a move dismisses the popup menu.
     */
    public final int dragThreshold;

    public StampDecorator(final Context application, final DecoLoopingPagedView container) {
        this.context = application;
        this.viewRef = new WeakReference<>(container);
        this.dialogHolder = null;

        stamps = new ArrayList();
        removedStamps = new ArrayList();
        selectedStamp = null;
        startScale = 0;

        minRadius = application.getResources().getDimensionPixelSize(R.dimen.deco_stamp_radius_min);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap rotHandle;
        // If memory runs out here, the handle is left null and construction still succeeds.
        try {
            rotHandle = BitmapFactory.decodeResource(application.getResources(), R.drawable.ic_handle_rotation, options);
        } catch (OutOfMemoryError e) {
            rotHandle = null;
        }
        rotateHandle = rotHandle;

        Bitmap resHandle;
        try {
            resHandle = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_handle_resize, options);
        } catch (OutOfMemoryError e) {
            resHandle = null;
        }
        resizeHandle = resHandle;

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(application.getResources().getDimensionPixelSize(R.dimen.deco_stamp_border));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(application.getColor(R.color.deco_pink));

        handleRadius = application.getResources().getDimensionPixelSize(R.dimen.deco_stamp_handle_radius);

        matrix = new Matrix();
        hitRect = new RectF();
        pageScroller = new LoopingScrollController(application, container);
        dragOrigin = null;
        touchMode = MODE_NONE;
        touchSlop = ViewConfiguration.get(application).getScaledTouchSlop();
        dragThreshold = this.context.getResources().getDimensionPixelSize(R.dimen.deco_drag_threshold);

        // refresh() makes the instance see the latest committed data before the query. A stamp
        // whose drawable cannot be loaded is dropped. An exception keeps whatever was loaded up to
        // that point, and try-with-resources closes the instance.
        try (Realm currentInstance = Realm.getDefaultInstance()) {
            currentInstance.refresh();
            RealmResults orderedResults = currentInstance
                    .where(Stamp.class)
                    .findAll()
                    .sort("layer");
            // Locked because loadStampDrawable scans this same list to reuse a drawable from an
            // earlier stamp with the same package and resource.
            synchronized (stamps) {
                for (Stamp storedStamp : (Iterable<Stamp>) orderedResults) {
                    Stamp stamp = Stamp.immutable(storedStamp);
                    loadStampDrawable(stamp);
                    if (stamp.drawable != null) {
                        Stamp.refreshRect(stamp);
                        stamps.add(stamp);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Handles a decoration result. Code 0 saves the stamps and leaves decoration mode. Code 1
     * starts editing, but only when the result has data or stored stamps exist; otherwise it opens
     * the stamp picker with request code 8. The menu container is found again by its tag string,
     * so the tag set when it is inflated must stay the same as the one looked up here.
     */
    public static void handleActivityResult(final BaseActivity ctx, final int resultCode, final Intent data) {
        ViewGroup decorLayout = ctx.findViewById(R.id.container);
        DecoLoopingPagedView decoPagedView = ctx.findViewById(R.id.grid);
        ViewGroup menuContainer = (ViewGroup) decorLayout.findViewWithTag("jp.co.evbelio.android.launcher.home.deco.DecoMenuLayout");

        Context app = ctx.getApplicationContext();

        WeakReference<BaseActivity> activityRef = new WeakReference<>(ctx);

        // Saving happens only while the menu is present; if no decorator can be obtained, the
        // method returns before decoration mode is turned off.
        if (resultCode == 0) {
            if (menuContainer != null) {
                try {
                    StampDecorator decorator = decoPagedView.getOrCreateDecorator(app, decoPagedView);
                    if (decorator == null) {
                        return;
                    }
                    // The AdFailureHandler, which is given the layout and the menu container, goes
                    // in as saveStamps' onFinished runnable; the save itself runs asynchronously.
                    decorator.saveStamps(new AdFailureHandler(7, app, decorLayout, menuContainer));
                } catch (Throwable e) {
                }
                decoPagedView.setDecorating(false);
            }
            return;
        }

        if (resultCode == 1) {

            decoPagedView.getOrCreateDecorator(app, decoPagedView);

            // A new decorator reloads the stamps from storage, and its stamp count decides whether
            // there is anything to edit when the result has no data.
            StampDecorator decorator = new StampDecorator(app, decoPagedView);

            if ((data != null) || (decorator.stamps.size() != 0)) {
                decoPagedView.setDecorator(decorator);

                // The menu is built only once; a later result reuses the container found by its
                // tag.
                if (menuContainer == null) {
                    LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    menuContainer = (ViewGroup) inflater.inflate(R.layout.view_deco_menu, null);
                    Resources res = app.getResources();
                    int actionButtonSize = res.getDimensionPixelSize(R.dimen.action_bar_size);
                    addMenuButton(res, menuContainer, R.id.deco_menu_config, R.drawable.dialog_btn_settings, actionButtonSize, new DecoMenuIntentClickListener(activityRef, app, data, 0));
                    addMenuButton(res, menuContainer, R.id.deco_menu_cancel, R.drawable.dialog_btn_cancel, actionButtonSize, new DecoMenuClickListener(activityRef, app, 0));
                    addMenuButton(res, menuContainer, R.id.deco_menu_save, R.drawable.dialog_btn_save, actionButtonSize, new DecoMenuIntentClickListener(activityRef, app, data, 1));
                    addMenuButton(res, menuContainer, R.id.deco_menu_system, R.drawable.dialog_btn_system_settings, actionButtonSize, new DecoMenuClickListener(activityRef, app, 1));
                    // The menu is full width and a fixed height, pinned to the parent's bottom,
                    // and it slides in with a decelerating animation whose factor is parsed from a
                    // string resource.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.getResources().getDimensionPixelSize(R.dimen.deco_menu_height));
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    menuContainer.setLayoutParams(params);
                    menuContainer.setTag("jp.co.evbelio.android.launcher.home.deco.DecoMenuLayout");
                    Animation translate = AnimationUtils.loadAnimation(app, R.anim.config_action_below_in);
                    DecelerateInterpolator interpolator = new DecelerateInterpolator(Float.parseFloat(app.getString(R.string.animation_config_dialog_interpolator_factor)));
                    translate.setInterpolator(interpolator);
                    menuContainer.startAnimation(translate);
                    decorLayout.addView(menuContainer);
                }

                // When both extras are present, the new stamp takes its package and drawable
                // resource names from them; the remaining arguments are passed on unchanged to the
                // placement listener.
                if (!BundleUtils.isExtraEmpty(data, "packageName") && !BundleUtils.isExtraEmpty(data, "resourceName")) {
                    final String pkgName = data.getStringExtra("packageName");
                    final String resName = data.getStringExtra("resourceName");
                    Pair<String, String> componentInfo = new Pair<>(pkgName, resName);
                    StampDecorator activeDecorator = decoPagedView.decorator;
                    if (activeDecorator != null) {
                        activeDecorator.addStamp(componentInfo, -1, 1.f, 0);
                    }
                } else {
                    StampDecorator activeDecorator = decoPagedView.decorator;
                    if (activeDecorator != null) {
                        activeDecorator.addStamp(null, -1, 1.f, 0);
                    }
                }
                decoPagedView.setDecorating(true);

                Toast.makeText(app, R.string.deco_guide, Toast.LENGTH_SHORT).show();

                decoPagedView.invalidate();
            } else {
                Utf8Processor.startActivityForResultSafely(ctx, new Intent(ctx, DecoStampsActivity.class), 8);
            }
        }
    }

    /**
     * Sets up one TextView already in the menu: it attaches the click listener and shows the icon
     * above the text at size by size pixels. The id must be found in container, because the result
     * is used without a null check.
     */
    public static void addMenuButton(final Resources res, final ViewGroup container, final int resId, final int iconId, final int size, final View.OnClickListener onClickListener) {
        TextView menuTextView = container.findViewById(resId);
        menuTextView.setOnClickListener(onClickListener);
        TextViewTarget imgPos = new TextViewTarget(menuTextView, Gravity.TOP, size, size, 0);
        imgPos.setDrawable(res.getDrawable(iconId, null));
    }

    /**
     * Creates a stamp with a new UUID for the given package and resource names and loads its
     * drawable. Placement waits for the next global layout pass, through a StampPlacementListener
     * that gets alpha, org, delta and the stamp. If no drawable loads, a failure message is shown
     * instead. The method does nothing once the view is gone, and any throwable is swallowed.
     */
    public final void addStamp(Pair<String, String> data, int alpha, float org, float delta) {
        try {
            final DecoLoopingPagedView decoPagedView = this.viewRef.get();
            if (decoPagedView == null) {
                return;
            }
            Stamp createdStamp = new Stamp();
            String newId = AnimUtils.newUuid();
            createdStamp.setUuid(newId);
            createdStamp.setPackageName(data.first);
            createdStamp.setResourceName(data.second);
            // Locked because loadStampDrawable iterates over stamps.
            synchronized (this.stamps) {
                loadStampDrawable(createdStamp);
            }
            if (createdStamp.drawable != null) {
                decoPagedView.getViewTreeObserver().addOnGlobalLayoutListener(new StampPlacementListener(this, alpha, org, createdStamp, delta));
            } else {
                Context ctx = this.context;
                ObjectUtils.showToast(ctx, AnimUtils.buildMessage(ctx, R.string.theme_apply_failed, R.string.error_default_message, R.string.ok));
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Decides what a touch starts, testing in this order: the delete handle, the resize handle,
     * then the selected stamp's body. A hit on the delete handle moves the stamp to removedStamps;
     * the resize handle enters ROTATE; the body enters MOVE and schedules HideTask. A touch
     * anywhere else clears the selection. Nothing happens without a selected stamp.
     */
    public final void onTouchDown() {
        if ((this.selectedStamp == null) || (this.selectedStamp.rect == null)) {
            return;
        }

        DecoLoopingPagedView decoPagedView = this.viewRef.get();
        if (decoPagedView == null) {
            return;
        }

        RectF stampRect = this.selectedStamp.rect;


        // dist is half the diagonal, so both handles sit on corners of the rotated rectangle. For
        // a 100x100 rect centred at (200,300) with scrollX 0, dist is about 70.7. At radian 0, the
        // angle 5π/4 puts the delete handle at (150,250), the top-left corner, and π/4 puts the
        // resize handle at (250,350), the bottom-right corner.
        final float anchorDx = stampRect.left - stampRect.centerX();
        final float anchorDy = stampRect.top - stampRect.centerY();
        final double dist = Math.sqrt(anchorDy * anchorDy + anchorDx * anchorDx);
        final int pageOffset = decoPagedView.getScrollX();

        final double deleteHandleDX = Math.cos((double) this.selectedStamp.getRadian() + Math.PI * 5.0 / 4.0) * dist;
        // Only x is shifted by the scroll offset; y is used as is, like in the other hit tests.
        final float deleteHandleX = (float) (deleteHandleDX + stampRect.centerX()) - (float) pageOffset;
        final double deleteHandleDY = Math.sin((double) this.selectedStamp.getRadian() + Math.PI * 5.0 / 4.0) * dist;
        final float deleteHandleY = (float) (deleteHandleDY + stampRect.centerY());

        final double resizeHandleDX = Math.cos((double) this.selectedStamp.getRadian() + Math.PI / 4.0) * dist;
        final float resizeHandleX = (float) (resizeHandleDX + stampRect.centerX()) - (float) pageOffset;
        final double resizeHandleDY = Math.sin((double) this.selectedStamp.getRadian() + Math.PI / 4.0) * dist;
        final float resizeHandleY = (float) (resizeHandleDY + stampRect.centerY());

        // Each handle's hit area is a square that reaches this many pixels out from the handle
        // centre on every side.
        final int touchAreaSize = this.context.getResources().getDimensionPixelSize(R.dimen.deco_stamp_handle_touch_size);

        if ((this.touchX >= deleteHandleX - (float) touchAreaSize) && (this.touchX <= deleteHandleX + (float) touchAreaSize) && (this.touchY >= deleteHandleY - (float) touchAreaSize) && (this.touchY <= deleteHandleY + (float) touchAreaSize)) {
            // Locked because other methods iterate the list.
            synchronized (this.stamps) {
                this.stamps.remove(this.selectedStamp);
                this.removedStamps.add(this.selectedStamp);
            }
            this.selectedStamp = null;
            this.dismissDialog();
            this.dragOrigin = null;
            if (this.viewRef.get() != null) {
                this.viewRef.get().invalidate();
            }
            this.touchMode = MODE_NONE;
            return;
        }
        if ((this.touchX >= resizeHandleX - (float) touchAreaSize) && (this.touchX <= resizeHandleX + (float) touchAreaSize) && (this.touchY >= resizeHandleY - (float) touchAreaSize) && (this.touchY <= resizeHandleY + (float) touchAreaSize)) {
            this.startRadian = this.selectedStamp.getRadian();
            this.startScale = this.selectedStamp.getScale();
            this.touchMode = MODE_ROTATE;
            return;
        }
        this.hitRect.set(stampRect.left - (float) pageOffset, stampRect.top, stampRect.right - (float) pageOffset, stampRect.bottom);
        if ((this.hitRect.contains(this.touchX, this.touchY))) {
            // Set while a stamp is being moved; onTouchUp clears it, and so does onTouchMove when
            // there is no stamp to drag.
            this.pageScroller.scrolling = true;
            this.touchMode = MODE_MOVE;
            // Timer(true) runs HideTask on a daemon thread after 600 ms; the thread ends with it.
            final Timer timer = new Timer(true);
            final HideTask task = new HideTask(0, this, decoPagedView, stampRect);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    task.run();
                }
            }, 600L);
            return;
        }
        // A touch outside the selected stamp and its handles deselects it; onTouchUp may then
        // select another stamp.
        this.selectedStamp = null;
        this.dismissDialog();
        this.dragOrigin = null;

        this.touchMode = MODE_NONE;
    }

    /**
     * Returns the stamp's x, moved left or right by deltaIfOverlapped when its rectangle reaches
     * into the given band, or left unchanged otherwise. The shift applies only when the view is
     * gone or has more than one child, and the home_mypage_icon_key preference is on (it defaults
     * to true). Example: with left 100, right 300, delta 50, distanceToCenter 200 and scrolledPos
     * 240, 240 <= 250 and 300 >= 200, so x drops by 50.
     */
    public final int avoidOverlap(int scrolledPos, int tilePosition, int deltaIfOverlapped, int distanceToCenter, Stamp currentStamp) {
        int adjustedPos = currentStamp.getX();
        DecoLoopingPagedView page = this.viewRef.get();
        if ((page == null) || (page.getChildCount() > 1)) {
            if (PrefUtils.getBoolean(this.context, R.string.home_mypage_icon_key, true)) {
                if (((float) scrolledPos <= currentStamp.rect.right - deltaIfOverlapped) && (currentStamp.rect.right >= (float) distanceToCenter)) {
                    adjustedPos -= deltaIfOverlapped;
                } else if (((float) distanceToCenter + currentStamp.rect.left <= (float) scrolledPos) && (currentStamp.rect.left <= (float) tilePosition)) {
                    adjustedPos += deltaIfOverlapped;
                }
            }
        }
        return adjustedPos;
    }

    /**
     * Ends a gesture. Unless the gesture was a rotate, the touch point chooses the selection: the
     * current selection stays if the point is inside it; otherwise the list is searched from the
     * end, so a later entry wins over an earlier one. Scrolling is stopped, the view is redrawn
     * and touchMode is reset in every case.
     */
    public final void onTouchUp() {
        Stamp stampToRotate = null;
        if (this.touchMode != MODE_ROTATE) {
            DecoLoopingPagedView decoLoopingPagedView = this.viewRef.get();
            if (decoLoopingPagedView != null) {
                int scrollX = decoLoopingPagedView.getScrollX();

                if (this.selectedStamp != null) {
                    RectF selectedStampRect = this.selectedStamp.rect;
                    this.hitRect.set(selectedStampRect.left - (float) scrollX, selectedStampRect.top, selectedStampRect.right - (float) scrollX, selectedStampRect.bottom);
                    if (this.hitRect.contains((float) this.touchX, (float) this.touchY)) {
                        stampToRotate = this.selectedStamp;
                    }
                }

                if (stampToRotate == null) {
                    synchronized (this.stamps) {
                        for (int idx = this.stamps.size() - 1; idx >= 0; --idx) {
                            Stamp currentStamp = (Stamp) this.stamps.get(idx);
                            this.hitRect.set(currentStamp.rect.left - (float) scrollX, currentStamp.rect.top, currentStamp.rect.right - (float) scrollX, currentStamp.rect.bottom);
                            if (this.hitRect.contains(touchX, touchY)) {
                                stampToRotate = currentStamp;
                                break;
                            }
                        }
                    }
                }

                if (stampToRotate != null) {
                    this.selectedStamp = stampToRotate;
                    // Stored minus scrollX, so onTouchMove can add finger offsets in view
                    // coordinates and add scrollX back afterwards.
                    this.dragOrigin = new Point(stampToRotate.getX() - scrollX, stampToRotate.getY());
                }
            }
        }
        this.pageScroller.scrolling = false;
        if (this.viewRef.get() != null) {
            this.viewRef.get().invalidate();
        }
        this.touchMode = MODE_NONE;
    }

    /**
     * Dismisses the popup held in dialogHolder, if there is one, and drops the reference so later
     * calls do nothing.
     */
    public final void dismissDialog() {
        if (dialogHolder == null) {
            return;
        }
        PopupMenu dialog = dialogHolder;
        // PopupMenu.dismiss() does nothing when the menu is not showing.
        dialog.dismiss();
        dialogHolder = null;
    }

    /**
     * Gives targetStamp a drawable. It reuses the drawable of an earlier stamp with the same
     * package and resource names, or else decodes a bitmap. Only entries before targetStamp are
     * checked, because the scan stops at an equal stamp. Other packages' images go through
     * AppHelper2.loadBitmap, while this app's own drawables are looked up by name and decoded
     * here. If no bitmap results, the stamp's drawable is left as it was. Both callers in this
     * class hold the stamps lock.
     */
    public final void loadStampDrawable(Stamp targetStamp) {
        boolean foundCached = false;
        int stampIndex = 0;
        while (stampIndex < this.stamps.size()) {
            Stamp cachedStamp = (Stamp) this.stamps.get(stampIndex);
            if (targetStamp.equals(cachedStamp)) {
                break;
            }
            // TextUtils.equals treats two nulls as equal, so stamps with null names can share a
            // drawable too.
            if (TextUtils.equals(targetStamp.getPackageName(), cachedStamp.getPackageName()) && TextUtils.equals(targetStamp.getResourceName(), cachedStamp.getResourceName())) {
                targetStamp.drawable = cachedStamp.drawable;
                foundCached = true;
                break;
            }
            ++stampIndex;
        }
        if (foundCached) {
            return;
        }

        Context appContext = this.context;
        Bitmap decodedBitmap;
        AppHelper2 appLoader = AppHelper2.getInstance(appContext);

        if (!(TextUtils.equals(appContext.getPackageName(), targetStamp.getPackageName()))) {
            decodedBitmap = AppHelper2.loadBitmap(appLoader.getSource(targetStamp.getPackageName()), targetStamp.getResourceName());
        } else {
            String packageName = targetStamp.getPackageName();
            String resourceName = targetStamp.getResourceName();
            MultiTypeHolder sourceTuple = appLoader.getSource(packageName);
            Resources resources = (Resources) sourceTuple.secondary;
            // No bitmap if the package's Resources are missing or the package name or resource
            // name is empty.
            if ((resources == null) || TextUtils.isEmpty((String) sourceTuple.primary) || TextUtils.isEmpty(resourceName)) {
                decodedBitmap = null;
            } else {
                Resources resolvedResources = (Resources) sourceTuple.secondary;
                if (resolvedResources != null) {
                    int resourceId = resolvedResources.getIdentifier(resourceName, "drawable", (String) sourceTuple.primary);
                    if (resourceId != 0) {
                        // Display metrics are fetched once and kept in appLoader.secondary for
                        // later calls.
                        if (appLoader.secondary == null) {
                            appLoader.secondary = new DisplayMetrics();
                            ((WindowManager) ((Context) appLoader.primary).getSystemService(Context.WINDOW_SERVICE))
                                    .getDefaultDisplay()
                                    .getMetrics((DisplayMetrics) appLoader.secondary);
                        }

                        // reqDensity is 2 divided by the screen density. inSampleSize becomes 4, 2
                        // or 1, whichever is the largest of these not above reqDensity, or 1 when
                        // it is below 2; the Math.round value is always overwritten. Density 1.0
                        // gives 2 with sample 2, and density 4.0 gives 0.5 with sample 1.
                        float reqDensity = (float) 2 / ((DisplayMetrics) appLoader.secondary).density;
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inSampleSize = Math.round(reqDensity);
                        if (reqDensity >= 4.0F) {
                            decodeOptions.inSampleSize = 4;
                        } else if (reqDensity >= 2.0F) {
                            decodeOptions.inSampleSize = 2;
                        } else {
                            decodeOptions.inSampleSize = 1;
                        }

                        decodedBitmap =
                                BitmapFactory.decodeResource((Resources) sourceTuple.secondary, resourceId, decodeOptions);
                        if (decodedBitmap != null) {
                            // The scaling still left is reqDensity / inSampleSize, and dividing
                            // the size by it gives the final size. At density 1.0 the factor is 1,
                            // so the decoded size is kept; at 4.0 it is 0.5, so a 100x100 decode
                            // becomes 200x200.
                            float resizeFactor = reqDensity / (float) decodeOptions.inSampleSize;
                            int targetWidth = (int) ((float) decodedBitmap.getWidth() / resizeFactor);
                            int targetHeight = (int) ((float) decodedBitmap.getHeight() / resizeFactor);
                            boolean smoothScaling = true;
                            int finalHeight = targetHeight;
                            int finalWidth = targetWidth;
                            decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, finalWidth, finalHeight, smoothScaling);
                            if (decodedBitmap == null) {
                                decodedBitmap = null;
                            }
                        }
                    } else {
                        decodedBitmap = null;
                    }
                } else {
                    decodedBitmap = null;
                }
            }
        }

        if (decodedBitmap == null) {
            return;
        }
        targetStamp.drawable =
                new BitmapDrawable(appContext.getResources(), decodedBitmap);
        targetStamp.drawable.setBounds(0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight());
    }

    /**
     * Drags the selected stamp by the finger's offset from downX/downY. It asks the page scroller
     * to act when the finger nears a side edge, dismisses the popup once the move passes
     * dragThreshold, and redraws. Without a selection or a dragOrigin, it only clears the
     * scroller's scrolling flag.
     */
    public final void onTouchMove() {
        if ((this.selectedStamp == null) || (this.dragOrigin == null)) {
            this.pageScroller.scrolling = false;
            return;
        }

        final int xMoveDelta = this.touchX - this.downX;
        final int yMoveDelta = this.touchY - this.downY;

        DecoLoopingPagedView decoPagedView = this.viewRef.get();
        if ((decoPagedView != null) && (this.selectedStamp != null) && (this.dragOrigin != null)) {
            // Back to content coordinates: for example, origin x 150, offset 40 and scrollX 1080
            // give 1270.
            int newStampX = dragOrigin.x + xMoveDelta;
            newStampX += decoPagedView.getScrollX();
            int newStampY = this.dragOrigin.y + yMoveDelta;

            // Clamps x to 0..childCount*width and y to 0..height unless a scroll is scheduled.
            // While one is scheduled, y is not clamped, and an x out of range skips the update
            // below.
            if (!this.pageScroller.scheduled) {
                int constrainedStampX = 0;
                if (newStampX >= 0) {
                    if (newStampX > decoPagedView.getChildCount() * decoPagedView.getWidth()) {
                        newStampX = decoPagedView.getChildCount() * decoPagedView.getWidth();
                    }
                } else {
                    newStampX = constrainedStampX;
                }

                int constrainedStampY = 0;
                if (newStampY >= 0) {
                    if (newStampY > decoPagedView.getHeight()) {
                        newStampY = decoPagedView.getHeight();
                    }
                } else {
                    newStampY = constrainedStampY;
                }
            }

            if (newStampX >= 0 && newStampX <= decoPagedView.getChildCount() * decoPagedView.getWidth()) {
                Stamp.set(this.selectedStamp, newStampX, newStampY, this.selectedStamp.getSize(), this.selectedStamp.getScale(), this.selectedStamp.getRadian(), this.selectedStamp.getLayer());
            }
        }

        int viewX = this.touchX;
        int edgeSize = this.pageScroller.pageGap;
        LoopingScrollController scrollController = this.pageScroller;
        // The finger's view x is stored in the scroller's currentPage field and then compared
        // against pageGap from each side.
        scrollController.currentPage = viewX;
        // Nothing new is scheduled while pendingStop is set. Otherwise 0 is passed within pageGap
        // of the left edge and 1 within pageGap of the right edge, each with 700.
        if (!scrollController.pendingStop) {
            DecoLoopingPagedView view = (DecoLoopingPagedView) scrollController.viewRef.get();
            if (view != null) {
                int currentX = scrollController.currentPage;
                if (currentX < edgeSize) {
                    scrollController.scheduleStop(0, 700);
                } else if (currentX > view.getWidth() - edgeSize) {
                    scrollController.scheduleStop(1, 700);
                }
            }
        }

        // Passing dragThreshold on either axis counts as a real drag.
        if ((Math.abs(this.touchX - this.downX) > this.dragThreshold) || (Math.abs(this.touchY - this.downY) > this.dragThreshold)) {
            this.dismissDialog();
        }

        if (this.viewRef.get() != null) {
            this.viewRef.get().invalidate();
        }
    }

    /**
     * Turns and scales the selected stamp around dragOrigin, comparing the current touch with
     * where the gesture began. The scale is startScale times the new distance over the starting
     * distance, with the new distance held between minRadius and half the view width. The angle is
     * startRadian plus the angle swept around dragOrigin. Example: start offset (100,0), current
     * offset (0,200), startScale 1 and 200 within the limits give scale 2 and an angle larger by
     * π/2.
     */
    public final void rotateStamp() {
        DecoLoopingPagedView decoLoopingPagedView = this.viewRef.get();
        if ((decoLoopingPagedView == null) || (this.selectedStamp == null) || (this.dragOrigin == null)) {
            return;
        }

        int anchorOffsetX = this.downX - this.dragOrigin.x;
        int anchorOffsetY = this.downY - this.dragOrigin.y;
        double anchorDist = Math.sqrt(anchorOffsetX * anchorOffsetX + anchorOffsetY * anchorOffsetY);

        final double baseAngle = Math.atan2(anchorOffsetY, anchorOffsetX);

        double dragLength = Math.sqrt((touchX - this.dragOrigin.x) * (touchX - this.dragOrigin.x) + (touchY - this.dragOrigin.y) * (touchY - this.dragOrigin.y));
        double newRadius = dragLength;
        int effectiveRadius = this.minRadius;
        if (dragLength < (double) effectiveRadius) {
            newRadius = effectiveRadius;
        } else {
            int maxRadius = decoLoopingPagedView.getWidth() / 2;
            if (dragLength > (double) maxRadius) {
                newRadius = maxRadius;
            }
        }
        int dragOffsetX = this.touchX - this.dragOrigin.x;
        int dragOffsetY = this.touchY - this.dragOrigin.y;
        final double targetAngle = Math.atan2(dragOffsetY, dragOffsetX);

        Stamp.set(this.selectedStamp, selectedStamp.getX(), selectedStamp.getY(), selectedStamp.getSize(), (float) (newRadius / anchorDist * (double) this.startScale), (float) ((double) this.startRadian - (baseAngle - targetAngle)), this.selectedStamp.getLayer());

        decoLoopingPagedView.invalidate();
    }

    /**
     * Clears the selection and the popup, redraws, then saves in the background. Copies of stamps
     * and removedStamps go to an ActionDispatcher transaction on the default Realm. Realm's
     * executeTransactionAsync calls TaggedCallback2, which is given the Realm and onFinished, on
     * success, and the second ActionDispatcher on error. Nothing is saved once the view is gone.
     */
    public final void saveStamps(Runnable onFinished) {
        this.selectedStamp = null;
        dismissDialog();
        this.dragOrigin = null;

        DecoLoopingPagedView page = this.viewRef.get();
        if (page == null) {
            return;
        }

        page.invalidate();

        ArrayList<Stamp> stampsToSave;
        synchronized (this.stamps) {
            // Each list is copied under its own lock, so the background transaction works on lists
            // that other code can go on changing.
            stampsToSave = new ArrayList<>(this.stamps);
        }

        ArrayList<Stamp> deletedIds;
        synchronized (this.removedStamps) {
            deletedIds = new ArrayList<>(this.removedStamps);
        }

        Realm.Transaction inserter = new ActionDispatcher(7, deletedIds, stampsToSave);

        Realm realm = Realm.getDefaultInstance();

        realm.executeTransactionAsync(inserter,
                new TaggedCallback2(5, this, realm, onFinished)
                , new ActionDispatcher(8, this, realm));
    }
}
