/*
 * Handles a click on an image-editor control by running the step picked by the action code on the
 * shared ImageEditActivity, reading and changing its mode, bitmap, matrix and editState. Codes 0
 * to 9 do nothing while isGroupRegistered() is true. Any other code resets the edit and sets mode
 * 0 even then. Codes 2, 6 and 8 snapshot the matrix and rotation before entering modes 1, 3 and 2.
 * Codes 7 and 9 enter modes 4 and 5 directly. Code 0 leaves mode 1, 2 or 3 and applies its result,
 * or starts a save from any other mode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import jp.co.evbelio.android.launcher.old.image.ImageCropper;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;
import jp.co.evbelio.android.launcher.old.image.ImageEditor;
import jp.co.evbelio.android.launcher.old.image.ImageShaper;
import jp.co.evbelio.android.launcher.old.image.ImageRotateView;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.R;

public final class ImageEditClickListener implements View.OnClickListener
{
    /**
     * Picks the switch case in onClick. Any value outside 0 to 9 runs the reset case.
     */
    public final int action;
    public final ImageEditActivity activity;

    public ImageEditClickListener(ImageEditActivity paramImageEditActivity, int paramInt)
    {
        action = paramInt;
        activity = paramImageEditActivity;
    }

    @Override
    public final void onClick(View view)
    {
        int selected = action;
        ImageEditActivity imageeditactivity = activity;
        switch (selected)
        {
            case 0:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                // Each numbered case checks isGroupRegistered() first and does nothing while it
                // returns true.
                if (!imageeditactivity.isGroupRegistered())
                {
                    int currentMode = imageeditactivity.mode;
                    // Leaving mode 1 applies changes only if editState.rotating is still set.
                    // Leaving mode 2 always applies them.
                    if (currentMode == 1)
                    {
                        imageeditactivity.setMode(0);
                        if (imageeditactivity.editState.rotating)
                            imageeditactivity.applyChanges();
                    } else
                    if (currentMode == 2)
                    {
                        imageeditactivity.setMode(0);
                        imageeditactivity.applyChanges();
                    } else
                    if (currentMode == 3)
                    {
                        imageeditactivity.setMode(0);
                        // The mode is already back at 0 before cropping. If loadShape returns null
                        // or scaling yields null, the crop result goes unused and the view is left
                        // as it was.
                        Bitmap bitmap = ImageCropper.crop(imageeditactivity.getApplicationContext(), imageeditactivity.imageView, imageeditactivity.bitmap, imageeditactivity.savedRect, imageeditactivity.matrix, imageeditactivity.editState, imageeditactivity.filterIndex);
                        Bitmap mask = ImageShaper.loadShape(imageeditactivity.getApplicationContext(), imageeditactivity.shapeIndex);
                        if (mask != null)
                        {
                            Matrix scaleMatrix = new Matrix();
                            // These factors stretch the crop to the mask's exact size so both can
                            // be drawn at the origin. For example, a 200x100 crop with a 100x100
                            // mask gives 0.5 and 1.0.
                            float scaleX = (float)mask.getWidth() / bitmap.getWidth();
                            float scaleY = (float)mask.getHeight() / bitmap.getHeight();
                            scaleMatrix.setScale(scaleX, scaleY);
                            int sourceWidth = bitmap.getWidth();
                            int sourceHeight = bitmap.getHeight();
                            Bitmap scaled = ImageEditor.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, scaleMatrix, false);
                            // Asks the VM to collect garbage between making the scaled copy and
                            // the next full-size allocation.
                            System.gc();
                            if (scaled != null)
                            {
                                Paint paint = new Paint();
                                // DST_OUT keeps the destination only where the mask is
                                // transparent. Drawing the mask over the image therefore erases
                                // the parts the mask covers.
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                paint.setAntiAlias(true);
                                paint.setColor(Color.BLACK);
                                int width = scaled.getWidth();
                                int height = scaled.getHeight();
                                Bitmap result = null;
                                int attempts = 0;
                                // retry the allocation up to three times when memory runs out
                                while (attempts < 3)
                                {
                                    try
                                    {
                                        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                        break;
                                    }
                                    catch (OutOfMemoryError outofmemoryerror)
                                    {
                                        attempts++;
                                    }
                                    catch (Throwable throwable)
                                    {
                                        break;
                                    }
                                }
                                // If all three tries ran out of memory, or another error ended the
                                // loop, the click stops here. The mode is already 0 and the old
                                // image is still shown.
                                if (result == null)
                                    return;
                                Canvas canvas = new Canvas(result);
                                // The image must be drawn first so the DST_OUT mask pass has
                                // pixels to cut into.
                                canvas.drawBitmap(scaled, 0.0F, 0.0F, null);
                                canvas.drawBitmap(mask, 0.0F, 0.0F, paint);
                                // The new bitmap replaces the old one, so rotation, gesture
                                // angles, scale and shape index go back to their starting values
                                // before it is shown.
                                ImageEditState imageeditstate = imageeditactivity.editState;
                                imageeditstate.rotation = 0;
                                imageeditstate.rotating = false;
                                imageeditstate.startAngle = 0.0D;
                                imageeditstate.baseAngle = 0.0D;
                                imageeditstate.lastAngle = 0.0D;
                                imageeditstate.scale = 1.0D;
                                imageeditactivity.shapeIndex = 0;
                                imageeditactivity.imageView.setImageBitmap(null);
                                imageeditactivity.showBitmap(result, imageeditactivity.imageView);
                                ImageEditState imageeditstate1 = imageeditactivity.editState;
                                // The aspect lock is switched on, and editState is refreshed only
                                // after the new bitmap is in the view.
                                imageeditstate1.aspectLocked = true;
                                imageeditstate1.refresh(imageeditactivity);
                                return;
                            }
                        }
                    } else
                    {
                        Context context = imageeditactivity.getApplicationContext();
                        // getExternalFilesDir returns null when shared storage is unavailable. In
                        // that case, or when the directory can't be read, only a toast is shown.
                        File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        if (picturesDir == null || !picturesDir.canRead())
                            Toast.makeText(context, R.string.image_edit_message, Toast.LENGTH_SHORT).show();
                        else
                        {
                            // The overlay is shown before ImageSaveTask starts. The task gets the
                            // activity, the application context for both context arguments, and 1.
                            imageeditactivity.viewRegistry.showOverlay(context, R.id.image_edit_overlay_host);
                            ImageSaveTask imagesavetask = new ImageSaveTask(imageeditactivity, context, context, 1);
                            imagesavetask.execute();
                        }
                    }
                }
                return;
            }
            case 1:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                if (!imageeditactivity.isGroupRegistered())
                {
                    // Opens SettingActivity with the extra action=3 through startActivitySafely,
                    // passing -1 as the third argument.
                    Intent intent = new Intent(imageeditactivity, SettingActivity.class);
                    intent.putExtra("action", 3);
                    Utf8Processor.startActivitySafely(imageeditactivity, intent, -1);
                }
                return;
            }
            case 2:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                if (!imageeditactivity.isGroupRegistered())
                {
                    // Copies the matrix with the Matrix copy constructor and records the rotation
                    // when mode 1 is entered. Later edits change only the live values.
                    imageeditactivity.savedMatrix = new Matrix(imageeditactivity.matrix);
                    ImageEditState imageeditstate3 = imageeditactivity.editState;
                    imageeditstate3.initialRotation = imageeditstate3.rotation;
                    imageeditactivity.setMode(1);
                }
                return;
            }
            case 3:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                if (!imageeditactivity.isGroupRegistered())
                {
                    ImageEditState imageeditstate2 = imageeditactivity.editState;
                    int previousRotation = imageeditstate2.rotation;
                    // Adds 90 with no wrap-around, so four clicks starting from 0 leave rotation
                    // at 360.
                    imageeditstate2.rotation = 90 + previousRotation;
                    ImageView imageview = imageeditactivity.imageView;
                    // The image now in the view is turned back into a bitmap and fitted to the
                    // view again.
                    Bitmap rotated = ImageEditor.toBitmap(imageview.getDrawable());
                    imageeditactivity.fitImageToView(rotated, imageview);
                    ImageEditState imageeditstate4 = imageeditactivity.editState;
                    Point point = imageeditactivity.imageSize;
                    // Gesture angles and scale are cleared here. rotation is not, and keeps the
                    // new total.
                    imageeditstate4.rotating = false;
                    imageeditstate4.startAngle = 0.0D;
                    imageeditstate4.baseAngle = 0.0D;
                    imageeditstate4.lastAngle = 0.0D;
                    imageeditstate4.scale = 1.0D;
                    // When a rotate view exists, it is centred on imageSize as read after the
                    // refit.
                    ImageRotateView imagerotateview = imageeditstate4.rotateView;
                    if (imagerotateview != null)
                    {
                        imagerotateview.layoutCentered(point);
                    }
                }
                return;
            }
            case 4:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                if (!imageeditactivity.isGroupRegistered())
                {
                    // Codes 4 and 5 differ only in clearing or setting the aspect lock.
                    imageeditactivity.setAspectLocked(false);
                }
                return;
            }
            case 5:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                if (!imageeditactivity.isGroupRegistered())
                {
                    imageeditactivity.setAspectLocked(true);
                }
                return;
            }
            case 6:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                if (!imageeditactivity.isGroupRegistered())
                {
                    imageeditactivity.savedMatrix = new Matrix(imageeditactivity.matrix);
                    ImageEditState imageeditstate5 = imageeditactivity.editState;
                    imageeditstate5.initialRotation = imageeditstate5.rotation;
                    imageeditactivity.setMode(3);
                }
                return;
            }
            case 7:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                if (!imageeditactivity.isGroupRegistered())
                {
                    imageeditactivity.setMode(4);
                }
                return;
            }
            case 8:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                if (!imageeditactivity.isGroupRegistered())
                {
                    imageeditactivity.savedMatrix = new Matrix(imageeditactivity.matrix);
                    ImageEditState imageeditstate7 = imageeditactivity.editState;
                    imageeditstate7.initialRotation = imageeditstate7.rotation;
                    imageeditactivity.setMode(2);
                }
                return;
            }
            case 9:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                if (!imageeditactivity.isGroupRegistered())
                {
                    imageeditactivity.setMode(5);
                }
                return;
            }
            default:
            {
                int ignored = ImageEditActivity.Mode.NORMAL;
                // Runs even while isGroupRegistered() is true. The edit is reset before the mode
                // returns to 0.
                imageeditactivity.resetEdit();
                imageeditactivity.setMode(0);
                return;
            }
        }
    }
}
