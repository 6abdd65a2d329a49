/*
 * Hosts a photo editor with six modes held in currentMode: 0 is the main screen, 1 rotate, 2 crop,
 * 3 shape, 4 filter list and 5 frame list. Footer listeners call setEditMode, which swaps in an
 * EditAreaView overlay for modes 1 to 3 or fills a scrolling item list for modes 3 to 5.
 * Confirming a mode turns sourceBitmap, imageMatrix, editAreaRect and EditHelper state into a new
 * bitmap, which becomes the next sourceBitmap. fitImageToView recomputes imageMatrix and
 * scaledSize after every change, and those fields feed the touch handling and rendering calls.
 */
package jp.co.evbelio.android.launcher.image;

import unnamed.FrameClickListener;
import unnamed.DialogCancelListener;
import unnamed.AnimationEndListener;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.util.BitmapCache;
import jp.co.evbelio.android.launcher.util.StorageUtil;
import jp.co.evbelio.android.plushome.lib.util.Logger;

public class ImageEditActivity extends android.support.v4.app.h {
  /**
   * Starts at 0 (main screen); setEditMode writes it only after the layout for the new mode is in
   * place.
   */
  int currentMode;
  ImageView editImageView;
  /**
   * Matrix that places sourceBitmap inside editImageView; fitImageToView rebuilds it from scratch,
   * and onTouchEvent hands it to EditHelper in rotate mode.
   */
  Matrix imageMatrix;
  EditHelper editHelper;
  /**
   * resetEditState copies this back into imageMatrix and then nulls it, so a null here makes
   * fitImageToView allocate a new matrix.
   */
  Matrix stagedMatrix;
  /**
   * Rectangle of the last overlay that setEditMode removed; applyCurrentEdit and applyShapeMask
   * pass it along with the bitmap.
   */
  RectF editAreaRect;
  /**
   * shapeIndex, frameIndex and filterIndex are positions in the matching string arrays that
   * highlightSelectedItem marks as chosen.
   */
  int shapeIndex;
  int frameIndex;
  int filterIndex;
  Uri sourceUri;
  /**
   * Set to the same value as sourceUri at the end of loadIntentData.
   */
  Uri originalUri;
  Bitmap sourceBitmap;
  /**
   * Fitted on-screen size of the image in pixels, recomputed by fitImageToView and shared with
   * RotateAreaView and EditHelper.
   */
  Point scaledSize;
  /**
   * Holds -1 when the intent carries no "id" extra.
   */
  int itemId;

  public ImageEditActivity() {
    this.currentMode = 0;
    this.sourceUri = null;
    this.originalUri = null;
    this.sourceBitmap = null;
    this.itemId = -1;
  }

  /**
   * Decodes twice with the same options: the first call runs with inJustDecodeBounds set, and its
   * outWidth/outHeight pick a sample size for the second call. For example, with a 4000x3000
   * image, landscape true and a 1080x1920 screen, the ratios are 4000/1080+1 = 4 and 3000/1920+1 =
   * 2, so inSampleSize is 4. With the "0" setting both ratios grow by 2, giving 6.
   */
  Bitmap loadSampledBitmap(Context context, Uri uri) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inScaled = true;
    options.inPurgeable = true;
    options.inDither = false;
    options.inJustDecodeBounds = true;
    String imageSize = SettingStore.getString(context, "widget.photoframe.image.size", "1");
    OldHelpers.a(context, uri, options);
    Point displaySize = OldHelpers.getScreenSize(context);
    int outWidth;
    int outHeight;
    // When not landscape, the image width and height are swapped before they are compared with the
    // screen.
    if (this.editHelper.isLandscape()) {
      outWidth = options.outWidth;
      outHeight = options.outHeight;
    } else {
      outWidth = options.outHeight;
      outHeight = options.outWidth;
    }
    int widthRatio = outWidth / displaySize.x + 1;
    int heightRatio = outHeight / displaySize.y + 1;
    // The "0" size setting decodes at a lower resolution
    if ("0".equals(imageSize)) {
      widthRatio += 2;
      heightRatio += 2;
    }
    // The larger ratio wins, so the decoded image fits the screen in both directions.
    options.inSampleSize = Math.max(widthRatio == 0 ? 1 : widthRatio, heightRatio == 0 ? 1 : heightRatio);
    // Must be cleared, or the second call would again read only the bounds.
    options.inJustDecodeBounds = false;
    return OldHelpers.a(context, uri, options);
  }

  /**
   * Each item's tag is its position in the source array, and items are added in that order, so the
   * child index matches the array index.
   */
  private static TextView createItemView(LinearLayout.LayoutParams layoutParams, View.OnClickListener onClickListener, LayoutInflater layoutInflater, int index, String text) {
    TextView textView2 = (TextView) layoutInflater.inflate(R.layout.text_edit_image_item, null);
    textView2.setTag(Integer.valueOf(index));
    textView2.setText(text);
    textView2.setLayoutParams(layoutParams);
    textView2.setOnClickListener(onClickListener);
    return textView2;
  }

  /**
   * Drops the current overlay and restores the staged matrix, then refits the image from what
   * editImageView shows now. The shape choice goes back to 0.
   */
  final void resetEditState() {
    ViewGroup findViewById = (ViewGroup) findViewById(R.id.edit_body);
    EditAreaView cropAreaView = (EditAreaView) findViewById.findViewWithTag("editAreaView");
    if (cropAreaView != null) {
      // Releases the overlay before detaching it from edit_body.
      cropAreaView.release();
      findViewById.removeView(cropAreaView);
    }
    this.imageMatrix = this.stagedMatrix;
    this.stagedMatrix = null;
    this.editHelper.reset();
    fitImageToView(this.editImageView, OldHelpers.toBitmap(this.editImageView.getDrawable()));
    this.shapeIndex = 0;
  }

  /**
   * Switches the screen to mode n and does nothing if n is already current. Any overlay is saved
   * into editAreaRect and then removed, and the item lists are emptied. Each branch then sets
   * which footer, lists, frame and buttons show (0 visible, 4 invisible, 8 gone). Rotate mode also
   * shows the finger hint image, and every other mode calls EditHelper.prepare.
   */
  final void setEditMode(int n) {
    if (n == this.currentMode) {
      return;
    }
    TextView textView = (TextView) this.findViewById(R.id.edit_complete);
    HomeController.releaseChildren((ViewGroup) this.findViewById(R.id.edit_items));
    HomeController.releaseChildren((ViewGroup) this.findViewById(R.id.edit_shapes));
    ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.edit_body);
    EditAreaView editAreaView = (EditAreaView) viewGroup.findViewWithTag("editAreaView");
    if (editAreaView != null) {
      // The overlay's rectangle is kept before removal so the confirm step can still read the area
      // the user chose.
      this.editAreaRect = editAreaView.getRect();
      viewGroup.removeView((View) editAreaView);
    }
    // Unhooks any previous RotateAreaView; only addEditAreaView registers a new one, in mode 1.
    this.editHelper.setRotateArea((RotateAreaView) null);
    if (n == 0) {
      OldHelpers.a(this, false, false, false, false, false);
      textView.setText(R.string.image_edit_complete);
      this.findViewById(R.id.edit_cancel).setVisibility(8);
      OldHelpers.a(this, R.id.edit_footer, 0);
      OldHelpers.a(this, R.id.edit_rotate_footer, 8);
      this.animateItemsArea(R.id.edit_items_area, 8, n);
      OldHelpers.a(this, R.id.edit_shapes_area, 8);
      this.findViewById(R.id.edit_image_frame).setVisibility(0);
      this.findViewById(R.id.edit_setting).setVisibility(0);
      ((TextView) this.findViewById(R.id.edit_title)).setText(R.string.image_edit_title);
    } else if (n == 1) {
      OldHelpers.a(this, true, false, false, false, false);
      textView.setText(R.string.image_edit_run);
      this.addEditAreaView(viewGroup, new RotateAreaView((Context) this, null, this.scaledSize));
      this.findViewById(R.id.edit_cancel).setVisibility(0);
      OldHelpers.a(this, R.id.edit_footer, 4);
      OldHelpers.a(this, R.id.edit_rotate_footer, 0);
      this.animateItemsArea(R.id.edit_items_area, 8, n);
      OldHelpers.a(this, R.id.edit_shapes_area, 8);
      this.findViewById(R.id.edit_image_frame).setVisibility(4);
      this.findViewById(R.id.edit_setting).setVisibility(8);
      ((TextView) this.findViewById(R.id.edit_title)).setText(R.string.edit_rotate);
    } else if (n == 2) {
      OldHelpers.a(this, false, true, false, false, false);
      textView.setText(R.string.image_edit_run);
      editAreaView = new CropAreaView((Context) this, null);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      int n4 = this.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.edit_area_view_margin);
      layoutParams.leftMargin = n4;
      layoutParams.topMargin = n4;
      layoutParams.rightMargin = n4;
      layoutParams.bottomMargin = n4;
      // RelativeLayout rules 2 and 3 are ABOVE and BELOW, so the overlay fills the space between
      // header and footer, inset by the margin on every side.
      layoutParams.addRule(2, R.id.edit_footer);
      layoutParams.addRule(3, R.id.edit_header);
      editAreaView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
      editAreaView.setTag((Object) "editAreaView");
      viewGroup.addView((View) editAreaView);
      this.findViewById(R.id.edit_cancel).setVisibility(0);
      OldHelpers.a(this, R.id.edit_footer, 4);
      OldHelpers.a(this, R.id.edit_rotate_footer, 8);
      this.animateItemsArea(R.id.edit_items_area, 8, n);
      OldHelpers.a(this, R.id.edit_shapes_area, 8);
      this.findViewById(R.id.edit_image_frame).setVisibility(4);
      this.findViewById(R.id.edit_setting).setVisibility(8);
      ((TextView) this.findViewById(R.id.edit_title)).setText(R.string.edit_crop);
    } else if (n == 3) {
      OldHelpers.a(this, false, false, true, false, false);
      textView.setText(R.string.image_edit_run);
      editAreaView = new ShapeAreaView((Context) this, null);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      int n5 = this.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.edit_area_view_margin);
      layoutParams.leftMargin = n5;
      layoutParams.topMargin = n5;
      layoutParams.rightMargin = n5;
      layoutParams.bottomMargin = n5;
      layoutParams.addRule(2, R.id.edit_footer);
      layoutParams.addRule(3, R.id.edit_header);
      editAreaView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
      editAreaView.setTag((Object) "editAreaView");
      viewGroup.addView((View) editAreaView);
      this.findViewById(R.id.edit_cancel).setVisibility(0);
      OldHelpers.a(this, R.id.edit_footer, 4);
      OldHelpers.a(this, R.id.edit_rotate_footer, 8);
      this.animateItemsArea(R.id.edit_items_area, 8, n);
      OldHelpers.a(this, R.id.edit_shapes_area, 0);
      this.findViewById(R.id.edit_image_frame).setVisibility(4);
      this.findViewById(R.id.edit_setting).setVisibility(8);
      ((TextView) this.findViewById(R.id.edit_title)).setText(R.string.edit_shape);
    } else if (n == 4) {
      OldHelpers.a(this, false, false, false, true, false);
      textView.setText(R.string.image_edit_complete);
      this.findViewById(R.id.edit_cancel).setVisibility(8);
      OldHelpers.a(this, R.id.edit_footer, 0);
      OldHelpers.a(this, R.id.edit_rotate_footer, 8);
      this.animateItemsArea(R.id.edit_items_area, 0, n);
      OldHelpers.a(this, R.id.edit_shapes_area, 8);
      this.findViewById(R.id.edit_image_frame).setVisibility(0);
      this.findViewById(R.id.edit_setting).setVisibility(0);
      ((TextView) this.findViewById(R.id.edit_title)).setText(R.string.image_edit_title);
    } else if (n == 5) {
      OldHelpers.a(this, false, false, false, false, true);
      textView.setText(R.string.image_edit_complete);
      this.findViewById(R.id.edit_cancel).setVisibility(8);
      OldHelpers.a(this, R.id.edit_footer, 0);
      OldHelpers.a(this, R.id.edit_rotate_footer, 8);
      this.animateItemsArea(R.id.edit_items_area, 0, n);
      OldHelpers.a(this, R.id.edit_shapes_area, 8);
      this.findViewById(R.id.edit_image_frame).setVisibility(0);
      this.findViewById(R.id.edit_setting).setVisibility(0);
      ((TextView) this.findViewById(R.id.edit_title)).setText(R.string.image_edit_title);
    }
    // The finger hint is decoded only while the ImageView has no drawable, so later visits to
    // rotate mode reuse the same bitmap.
    if (n == 1) {
      EditHelper editHelper = this.editHelper;
      final BitmapFactory.Options options = new BitmapFactory.Options();
      // ARGB_4444 halves memory against ARGB_8888 for this small overlay image.
      options.inPreferredConfig = Bitmap.Config.ARGB_4444;
      options.inDither = false;
      options.inPurgeable = true;
      options.inInputShareable = true;
      final ImageView imageView = (ImageView) this.findViewById(R.id.edit_image_rotate_finger);
      if (imageView.getDrawable() == null) {
        imageView.setImageBitmap(OldHelpers.a(this.getResources(), R.drawable.edit_image_rotate_finger, options));
      }
      imageView.setVisibility(0);
      imageView.startAnimation(AnimationUtils.loadAnimation((Context) this.getApplicationContext(), R.anim.fade_in));
    } else {
      EditHelper editHelper = this.editHelper;
      EditHelper.prepare(this);
    }
    // Updated last, so the early return at the top compares against the previous mode.
    this.currentMode = n;
  }

  /**
   * n2 is the target visibility and n3 the mode whose items to show. If showing an area that is
   * already visible, it fades down and AnimationEndListener receives the mode and view. If the
   * area is hidden, it fills the items and then fades up.
   */
  private void animateItemsArea(int n, int n2, int n3) {
    final Context applicationContext = this.getApplicationContext();
    final View view = this.findViewById(R.id.edit_items_area);
    if (n2 == 0) {
      if (view.getVisibility() == 0) {
        view.setVisibility(n2);
        final Animation loadAnimation2 = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_down);
        loadAnimation2.setAnimationListener(new AnimationEndListener(this, n3, view, applicationContext));
        view.startAnimation(loadAnimation2);
      } else {
        this.populateItems(n3);
        view.setVisibility(n2);
        view.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.fade_up));
      }
    } else {
      // Called even when hiding; populateItems returns at once for modes other than 3, 4 and 5.
      this.populateItems(n3);
      if (view.getVisibility() == 0) {
        view.setVisibility(n2);
        view.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.fade_down));
      } else {
        view.setVisibility(n2);
      }
    }
  }

  /**
   * Marks the child whose index equals the stored choice for mode n with opaque black text on the
   * highlight colour and resets every other TextView. Modes other than 3, 4 and 5 use -1, which
   * clears all highlights.
   */
  private void highlightSelectedItem(Context context, int n, ViewGroup viewGroup) {
    final int color = context.getResources().getColor(R.color.background_white_clear);
    final int color2 = context.getResources().getColor(R.color.text_icon_dark);
    int n2;
    if (n == 4) {
      n2 = this.filterIndex;
    } else if (n == 5) {
      n2 = this.frameIndex;
    } else if (n == 3) {
      n2 = this.shapeIndex;
    } else {
      n2 = -1;
    }
    for (int i = 0; i < viewGroup.getChildCount(); ++i) {
      final View childAt = viewGroup.getChildAt(i);
      if (childAt != null && childAt instanceof TextView) {
        final TextView textView = (TextView) childAt;
        if (i == n2) {
          textView.setTextColor(-16777216);
          textView.setBackgroundColor(color);
        } else {
          textView.setTextColor(color2);
          textView.setBackgroundColor(0);
        }
      }
    }
  }

  /**
   * Fills the space between header and footer with the same margins as the inline crop and shape
   * setup. A RotateAreaView is also handed to editHelper so rotation gestures reach it.
   */
  private void addEditAreaView(ViewGroup viewGroup, EditAreaView editAreaView) {
    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    final int dimensionPixelSize = this.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.edit_area_view_margin);
    layoutParams.leftMargin = dimensionPixelSize;
    layoutParams.topMargin = dimensionPixelSize;
    layoutParams.rightMargin = dimensionPixelSize;
    layoutParams.bottomMargin = dimensionPixelSize;
    layoutParams.addRule(2, R.id.edit_footer);
    layoutParams.addRule(3, R.id.edit_header);
    editAreaView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
    editAreaView.setTag((Object) "editAreaView");
    viewGroup.addView((View) editAreaView);
    if (editAreaView instanceof RotateAreaView) {
      this.editHelper.setRotateArea((RotateAreaView) editAreaView);
    }
  }

  /**
   * Makes the bitmap the new sourceBitmap and passes the current filter and the processing view to
   * PreviewRenderer. The image is then refitted.
   */
  private void setPreviewBitmap(ImageView imageView, Bitmap bitmap) {
    this.sourceBitmap = bitmap;
    PreviewRenderer.applyFilter(this.getApplicationContext(), this.filterIndex, bitmap, imageView, this.findViewById(R.id.processing));
    this.fitImageToView(imageView, bitmap);
  }

  void loadIntoView(ImageView imageView) {
    // The processing view is shown first; isProcessing reports true until something hides it
    // again.
    this.findViewById(R.id.processing).setVisibility(0);
    final Context applicationContext = this.getApplicationContext();
    new ImageViewLoader(this, applicationContext, applicationContext, imageView).forceLoad();
  }

  /**
   * Changes nothing when the flag already matches. Otherwise it re-attaches the helper to this
   * activity, refits the image and pushes the new scaledSize to the helper.
   */
  void setAlphaMode(boolean enabled) {
    if (enabled != this.editHelper.isAlphaEnabled()) {
      this.editHelper.setAlphaEnabled(enabled);
      this.editHelper.attach(this);
      this.fitImageToView(this.editImageView, OldHelpers.toBitmap(this.editImageView.getDrawable()));
      this.editHelper.updateSize(this.scaledSize);
    }
  }

  boolean isProcessing() {
    // Counts both the visible and the invisible state as busy; only GONE means idle.
    return this.findViewById(R.id.processing).getVisibility() != 8;
  }

  /**
   * Returns rotation to 0 and clears helper state. Run before a new bitmap is installed so the old
   * transform is not applied to it.
   */
  final void resetEditor() {
    this.editHelper.setRotation(0);
    this.editHelper.clear();
    this.shapeIndex = 0;
  }

  /**
   * Fills the item list for the filter (4), frame (5) or shape (3) mode from the matching string
   * array and ignores any other mode. Items are appended without removing old ones, so
   * setEditMode's releaseChildren call must come first.
   */
  final void populateItems(int i) {
    if (i != 4 && i != 5 && i != 3) {
      return;
    }
    final ViewGroup itemContainer = this.getItemContainer(i);
    final Context applicationContext = this.getApplicationContext();
    final int dimensionPixelSize = applicationContext.getResources().getDimensionPixelSize(R.dimen.edit_item_size);
    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
    String[] stringArray;
    if (i == 4) {
      stringArray = applicationContext.getResources().getStringArray(R.array.edit_image_filters);
    } else if (i == 5) {
      stringArray = applicationContext.getResources().getStringArray(R.array.edit_image_frames);
    } else if (i == 3) {
      stringArray = applicationContext.getResources().getStringArray(R.array.edit_image_shapes);
      // A new shape list always starts with the first shape chosen in the overlay.
      this.setShapeAreaIndex(0);
    } else {
      stringArray = new String[0];
    }
    final ItemClickListener itemClickListener = new ItemClickListener(this, i, applicationContext);
    final LayoutInflater layoutInflater = (LayoutInflater) applicationContext.getSystemService("layout_inflater");
    TextView textView;
    if (i == 4) {
      final ArrayList<TextView> list = new ArrayList<TextView>(stringArray.length);
      int index = 0;
      for (int length = stringArray.length; index < length; ++index) {
        textView = createItemView(layoutParams, itemClickListener, layoutInflater, index, stringArray[index]);
        itemContainer.addView(textView);
        list.add(textView);
      }
      // Filter previews are built on a separate thread from the current sourceBitmap and rotation.
      // The TextViews are handed over in array order.
      new Thread(new FilterThumbnailTask(this.sourceBitmap, list, this.editHelper.getRotation(), this.getApplicationContext(), this)).start();
    } else {
      for (int j = 0; j < stringArray.length; ++j) {
        textView = createItemView(layoutParams, itemClickListener, layoutInflater, j, stringArray[j]);
        if (i == 5) {
          textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, FrameDrawables.getIcon(applicationContext, j), (Drawable) null, (Drawable) null);
        } else if (i == 3) {
          textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, ShapeDrawables.getIcon(applicationContext, j), (Drawable) null, (Drawable) null);
        }
        itemContainer.addView(textView);
      }
    }
    this.highlightSelectedItem(applicationContext, i, itemContainer);
    // Both lists scroll back to the start so the first item is in view.
    if (i == 3) {
      ((HorizontalScrollView) this.findViewById(R.id.edit_shapes_area)).scrollTo(0, 0);
    } else {
      ((HorizontalScrollView) this.findViewById(R.id.edit_items_area)).scrollTo(0, 0);
    }
  }

  /**
   * Scales the bitmap to fit the measured view and keeps its aspect ratio, swapping width and
   * height when not landscape. Example: a 1000x800 view and a 400x300 landscape bitmap give
   * min(2.5, 2.67) = 2.5 and a scaledSize of 1000x750. Does nothing if either argument is null.
   */
  final void fitImageToView(ImageView imageView, Bitmap bitmap) {
    if (imageView == null || bitmap == null) {
      return;
    }
    final int measuredWidth = imageView.getMeasuredWidth();
    final int measuredHeight = imageView.getMeasuredHeight();
    int width;
    int height;
    if (this.editHelper.isLandscape()) {
      width = bitmap.getWidth();
      height = bitmap.getHeight();
    } else {
      width = bitmap.getHeight();
      height = bitmap.getWidth();
    }
    final float min = Math.min((float) measuredWidth / width, (float) measuredHeight / height);
    if (this.scaledSize == null) {
      this.scaledSize = new Point();
    }
    this.scaledSize.set((int) (width * min), (int) (height * min));
    if (this.imageMatrix == null) {
      this.imageMatrix = new Matrix();
    }
    this.imageMatrix.reset();
    // The order matters: translate by (300, 250) to centre the bitmap, rotate about the view
    // centre, then scale about the same centre. Integer division may drop half a pixel.
    this.imageMatrix.postTranslate((float) ((measuredWidth - bitmap.getWidth()) / 2), (float) ((measuredHeight - bitmap.getHeight()) / 2));
    this.imageMatrix.postRotate((float) this.editHelper.getRotation(), (float) (measuredWidth / 2), (float) (measuredHeight / 2));
    this.imageMatrix.postScale(min, min, (float) (measuredWidth / 2), (float) (measuredHeight / 2));
    imageView.setImageMatrix(this.imageMatrix);
    // The frame overlay is sized to the fitted image inside the view, using the same margin as the
    // edit overlays.
    FrameDrawables.layoutFrame(this.findViewById(R.id.edit_image_frame), imageView.getWidth(), imageView.getHeight(), this.scaledSize.x, this.scaledSize.y, this.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.edit_area_view_margin));
  }

  final ViewGroup getItemContainer(int n) {
    // The shape list has its own container, edit_shapes; filters and frames share edit_items.
    if (n == 3) {
      return (ViewGroup) this.findViewById(R.id.edit_shapes);
    }
    return (ViewGroup) this.findViewById(R.id.edit_items);
  }

  final void setShapeAreaIndex(int n) {
    // Only a ShapeAreaView overlay takes the index; with no overlay or another kind, the call has
    // no effect.
    final EditAreaView editAreaView = (EditAreaView) ((ViewGroup) this.findViewById(R.id.edit_body)).findViewWithTag("editAreaView");
    if (editAreaView != null && editAreaView instanceof ShapeAreaView) {
      ((ShapeAreaView) editAreaView).setShapeIndex(n);
    }
  }

  /**
   * Passes the source bitmap, saved area, matrix, helper and filter to the rendering call. After
   * resetting rotation and helper state it installs the returned bitmap as the new source.
   */
  void applyCurrentEdit() {
    Bitmap bitmap = OldHelpers.a(this.getApplicationContext(), this.editImageView, this.sourceBitmap,
        this.editAreaRect, this.imageMatrix, this.editHelper, this.filterIndex);
    this.resetEditor();
    this.editImageView.setImageBitmap(null);
    this.setPreviewBitmap(this.editImageView, bitmap);
  }

  /**
   * Renders the current edit, then stretches it to the mask's size: an 800x600 image and a 400x400
   * mask give scales of 0.5 and 0.667. If the mask or the scaled bitmap is null, the displayed
   * image is left unchanged.
   */
  void applyShapeMask() {
    Bitmap bitmap = OldHelpers.a(this.getApplicationContext(), this.editImageView, this.sourceBitmap,
        this.editAreaRect, this.imageMatrix, this.editHelper, this.filterIndex);
    Bitmap mask = ShapeDrawables.getMask(this.getApplicationContext(), this.shapeIndex);
    if (mask != null) {
      Matrix matrix = new Matrix();
      matrix.setScale((float) mask.getWidth() / bitmap.getWidth(),
          (float) mask.getHeight() / bitmap.getHeight());
      Bitmap scaled = OldHelpers.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
      System.gc();
      if (scaled != null) {
        // Cut the image out where the mask is drawn
        Paint paint = new Paint();
        // DST_OUT clears the image wherever the mask is opaque, so the result needs an ARGB_8888
        // bitmap that can hold transparency.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setAntiAlias(true);
        paint.setColor(-16777216);
        Bitmap result = OldHelpers.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(scaled, 0.0F, 0.0F, null);
        canvas.drawBitmap(mask, 0.0F, 0.0F, paint);
        this.resetEditor();
        this.editImageView.setImageBitmap(null);
        this.setPreviewBitmap(this.editImageView, result);
        // The image now has transparent parts, so alpha is switched on and the helper is
        // re-attached.
        this.editHelper.setAlphaEnabled(true);
        this.editHelper.attach(this);
      }
    }
  }

  void saveImage() {
    final Context applicationContext = this.getApplicationContext();
    // Without mounted storage, only a short toast is shown and nothing is saved.
    if (!StorageUtil.isSdCardMounted()) {
      Toast.makeText(applicationContext, R.string.sdcard_unmounted, 0).show();
    } else {
      this.findViewById(R.id.processing).setVisibility(0);
      new ImageSaveLoader(this, applicationContext, applicationContext).forceLoad();
    }
  }

  /**
   * Picks the source image in three steps. First it queries the intent data for a file path and
   * orientation, skipping paths that start with "http". Next it tries the "baseUri" and
   * "orientation" extras, and last it uses the intent data itself with rotation 0. Query failures
   * are logged and the next step runs.
   */
  void loadIntentData() {
    Intent intent = this.getIntent();
    if (intent == null) {
      this.sourceUri = null;
      this.editHelper.setRotation(0);
      this.itemId = -1;
    } else {
      try {
        ContentResolver contentResolver = this.getContentResolver();
        String[] projection = {"_data", "orientation"};
        Cursor cursor = contentResolver.query(intent.getData(), projection, null, null, null);
        if (cursor != null) {
          try {
            // Reads only the first row; column 0 is the file path and column 1 the orientation.
            cursor.moveToFirst();
            String path = cursor.getString(0);
            if (path != null && !path.startsWith("http")) {
              this.sourceUri = Uri.fromFile(new File(path));
              this.editHelper.setRotation(cursor.getInt(1));
            }
          } finally {
            cursor.close();
          }
        }
      } catch (Throwable t) {
        Logger.log("ImageEditActivity", t);
      }
      if (this.sourceUri == null) {
        String baseUri = intent.getStringExtra("baseUri");
        if (!TextUtils.isEmpty(baseUri)) {
          this.sourceUri = Uri.parse(baseUri);
        }
        // Runs even when baseUri is empty, so the orientation extra (default 0) replaces any
        // earlier rotation.
        this.editHelper.setRotation(intent.getIntExtra("orientation", 0));
      }
      if (this.sourceUri == null) {
        this.sourceUri = intent.getData();
        this.editHelper.setRotation(0);
      }
      // Each new source starts with the first filter.
      this.filterIndex = 0;
      this.itemId = intent.getIntExtra("id", -1);
      this.originalUri = this.sourceUri;
    }
  }

  @Override
  public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
    boolean dispatchKeyEvent = false;
    try {
      // Back key press (action 0, key 4): in rotate, crop or shape mode it drops the overlay and
      // returns to mode 0. Any other mode asks for confirmation in a dialog. Handled back presses
      // return false, and any other key goes to the superclass.
      if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 4) {
        if (this.currentMode != 2 && this.currentMode != 1 && this.currentMode != 3) {
          new AlertDialog.Builder((Context) this).setMessage(R.string.image_edit_cancel_message).setPositiveButton(17039370, new DialogOkListener(this)).setNegativeButton(17039360, new DialogCancelListener(this)).create().show();
        } else {
          this.resetEditState();
          this.setEditMode(0);
        }
      } else {
        dispatchKeyEvent = super.dispatchKeyEvent(keyEvent);
      }
    } catch (Throwable t) {
      Logger.log("ImageEditActivity", t);
    }
    return dispatchKeyEvent;
  }

  @Override
  protected void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    this.setContentView(R.layout.activity_image_edit);
    this.editImageView = (ImageView) this.findViewById(R.id.edit_image);
    (this.editHelper = new EditHelper()).attach(this);
    this.findViewById(R.id.edit_footer_rotate).setOnClickListener((View.OnClickListener) new RotateClickListener(this));
    this.findViewById(R.id.edit_footer_rotate90).setOnClickListener((View.OnClickListener) new Rotate90ClickListener(this));
    this.findViewById(R.id.edit_footer_rotate_inside).setOnClickListener((View.OnClickListener) new RotateInsideClickListener(this));
    this.findViewById(R.id.edit_footer_rotate_outside).setOnClickListener((View.OnClickListener) new RotateOutsideClickListener(this));
    this.findViewById(R.id.edit_footer_shape).setOnClickListener((View.OnClickListener) new ShapeClickListener(this));
    this.findViewById(R.id.edit_footer_filter).setOnClickListener((View.OnClickListener) new FilterClickListener(this));
    this.findViewById(R.id.edit_footer_crop).setOnClickListener((View.OnClickListener) new CropClickListener(this));
    this.findViewById(R.id.edit_footer_frame).setOnClickListener((View.OnClickListener) new FrameClickListener(this));
    this.findViewById(R.id.edit_cancel).setOnClickListener((View.OnClickListener) new CancelClickListener(this));
    this.findViewById(R.id.edit_complete).setOnClickListener((View.OnClickListener) new CompleteClickListener(this));
    this.findViewById(R.id.edit_setting).setOnClickListener((View.OnClickListener) new SettingClickListener(this));
  }

  @Override
  protected void onDestroy() {
    // Recycles the source bitmap only if it still exists and was not already recycled, then clears
    // the view's image.
    if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
      this.sourceBitmap.recycle();
    }
    OldHelpers.clearImage(this.editImageView);
    super.onDestroy();
  }

  @Override
  public void onLowMemory() {
    final Context applicationContext = this.getApplicationContext();
    // Clears the shared bitmap cache for the whole app, not only this screen.
    BitmapCache.getInstance(applicationContext).clear(applicationContext);
    super.onLowMemory();
  }

  @Override
  public boolean onTouchEvent(final MotionEvent motionEvent) {
    // Only single-finger touches in rotate mode reach the helper, and only once a matrix exists.
    // The method always returns false.
    if (this.currentMode == 1 && this.imageMatrix != null && motionEvent.getPointerCount() == 1) {
      this.editHelper.handleTouch(this, motionEvent, this.imageMatrix, this.editImageView, this.scaledSize);
    }
    return false;
  }

  @Override
  public void onWindowFocusChanged(final boolean b) {
    super.onWindowFocusChanged(b);
    // While no source is known, every focus change shows the processing view, clears the image and
    // starts a new ImageLoader.
    if (this.sourceUri == null) {
      this.findViewById(R.id.processing).setVisibility(0);
      OldHelpers.clearImage(this.editImageView);
      final Context applicationContext = this.getApplicationContext();
      new ImageLoader(this, applicationContext, applicationContext).forceLoad();
    }
  }
}
