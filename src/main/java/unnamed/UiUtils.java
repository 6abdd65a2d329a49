/*
 * Static helpers for an image-editing screen and its action buttons. They mark which of five edit
 * tools is selected, paint a text view as a rounded, tinted action button, slide a bar in or out
 * when its visibility changes, and measure a view's height under a width cap. The methods share no
 * state and each works only on the views it looks up or is given. A button's background color can
 * come from a theme package stored in preferences instead of the app's own resources.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Trace;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;

import sun.misc.Unsafe;
import com.google.gson.reflect.TypeToken;

public abstract class UiUtils {

   /**
    * Each flag goes to the tool view in the same position: rotate, crop, mask, filter, frame. A
    * tool view missing from the current layout is skipped rather than causing a failure, so
    * callers can pass all five flags for any layout.
    */
   public static void updateSelection(ImageEditActivity activity, boolean firstSelected, boolean secondSelected,
                                      boolean thirdSelected, boolean fourthSelected, boolean fifthSelected) {
      View first = activity.findViewById(R.id.image_edit_rotate);
      if (first != null) {
         first.setSelected(firstSelected);
      }
      View second = activity.findViewById(R.id.image_edit_crop);
      if (second != null) {
         second.setSelected(secondSelected);
      }
      View third = activity.findViewById(R.id.image_edit_mask);
      if (third != null) {
         third.setSelected(thirdSelected);
      }
      View fourth = activity.findViewById(R.id.image_edit_filter);
      if (fourth != null) {
         fourth.setSelected(fourthSelected);
      }
      View fifth = activity.findViewById(R.id.image_edit_frame);
      if (fifth == null) {
         return;
      }
      fifth.setSelected(fifthSelected);
   }

   /**
    * Views that are not a TextView, including null, are left untouched. The listener is attached
    * only after the styling is applied.
    */
   public static void styleAsButton(View view, View.OnClickListener onClick) {
      TextView button = null;
      if (view instanceof TextView) {
         button = (TextView) view;
      }
      if (button == null) {
         return;
      }
      Context context = button.getContext();
      int appPrimaryColor = context.getColor(R.color.action_button_background);
      String themePackage = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_base), "");
      // An empty stored value means no theme package is chosen, and a value equal to this app's
      // package means its own resources are used. In both cases the default color stays.
      if (!TextUtils.equals(context.getPackageName(), themePackage) && !TextUtils.isEmpty(themePackage)) {
         MultiTypeHolder source = AppHelper2.getInstance(context).resolveResourceSource(R.string.key_parts_type_base, false);
         int color;
         // The value -1 marks "no color found". A theme whose primary color is exactly -1 (opaque
         // white, 0xFFFFFFFF) therefore keeps the app's default color.
         if (source != null && source.secondary != null && !TextUtils.isEmpty((String) source.primary)) {
            color = AppHelper2.getColor(source, "primary", -1);
         } else {
            color = -1;
         }
         if (color != -1) {
            appPrimaryColor = color;
         }
      }

      int color2 = context.getColor(R.color.action_button_text);
      float dimension = context.getResources().getDimension(R.dimen.action_button_corner_radius);

      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(0); // rectangle
      gradientDrawable.setCornerRadius(dimension);
      gradientDrawable.setColor(appPrimaryColor);

      button.setBackground(gradientDrawable);
      button.setTextColor(color2);

      Drawable[] compoundDrawablesRelative = button.getCompoundDrawablesRelative();

      // Slot 0 of the relative array is the start drawable. When it is unset, the left drawable of
      // the absolute set is used instead.
      Drawable drawable = compoundDrawablesRelative[0];
      if (drawable == null) {
         drawable = button.getCompoundDrawables()[0];
      }
      if (drawable != null) {
         // Mutating first keeps the tint from reaching other drawables that share this one's
         // constant state.
         Drawable mutate = drawable.mutate();

         mutate.setTint(color2);

         int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.action_button_icon_size);
         // setCompoundDrawablesRelative keeps each drawable's current bounds, so the icon is sized
         // here to a square of the icon dimension. The other three slots are cleared.
         mutate.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);

         button.setCompoundDrawablesRelative(mutate, null, null, null);
      }
      button.setOnClickListener(onClick);
   }


   /**
    * The parameter i is the id of the view to change and i2 is the target visibility constant.
    */
   public static void setVisibilityAnimated(ImageEditActivity imageEditActivity, int i, int i2) {
      Context applicationContext = imageEditActivity.getApplicationContext();
      View viewFindViewById = imageEditActivity.findViewById(i);
      // Slide-up plays only when the view was hidden, and slide-down
      // plays only when a visible view is hidden. The view must exist.
      if (i2 == View.VISIBLE) {
         if (viewFindViewById.getVisibility() == View.VISIBLE) {
            viewFindViewById.setVisibility(i2);
            return;
         }
         viewFindViewById.setVisibility(i2);
         viewFindViewById.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.bar_slide_up_slow));
         return;
      }
      // Any target other than VISIBLE, either INVISIBLE or GONE, counts as a hide.
      if (viewFindViewById.getVisibility() == View.VISIBLE) {
         viewFindViewById.setVisibility(i2);
         viewFindViewById.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.bar_slide_down));
         return;
      }
      // The view was already hidden, so switching between INVISIBLE and GONE needs no animation.
      viewFindViewById.setVisibility(i2);
   }


   /**
    * The parameter i is the maximum width in pixels, and a negative value is clamped to 0; for
    * example, -5 measures with AT_MOST 0. Height is unconstrained, so the result is the height the
    * view wants at that width cap.
    */
   public static int measureViewHeight(int i, View view) {
      view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, i),
                      View.MeasureSpec.AT_MOST),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      return view.getMeasuredHeight();
   }
}
