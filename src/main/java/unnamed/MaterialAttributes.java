/*
 * Resolves theme attributes into a TypedValue, a boolean, an int, a colour, an interpolator or a
 * spring spec, and builds a StaticLayout after checking its arguments. When the theme does not
 * resolve an attribute, each lookup falls back to the caller's default or returns null.
 * resolveMotionEasing parses string easings through matchesFunction and parseControlPoint. The
 * layout builder applies newer setters only on the API levels that have them.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Copies of Material Components (MaterialAttributes: theme attribute lookups) internals that R8 merged into unnamed.LauncherHelper, unnamed.Utf8Processor, unnamed.UiUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class MaterialAttributes {

    /**
     * The view's context supplies the theme, and the view's class name appears in the warning when
     * the attribute is missing, so the message names the component that asked.
     */
    @NonNull
    public static TypedValue resolveAttributeForView(int attr, @NonNull View view) {
        return resolveRequiredAttribute(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /**
     * Gives the resolved value, or logs a warning with the component and the attribute's resource
     * name and returns null; it never throws.
     */
    @Nullable
    public static TypedValue resolveRequiredAttribute(@NonNull Context context, int attr, String componentName) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context.getTheme(), attr);
        if (resolveThemeAttribute != null) {
            return resolveThemeAttribute;
        }
        FormatLogger.logWarning("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{componentName, context.getResources().getResourceName(attr)});
        return null;
    }

    /**
     * The default is used when the attribute is missing or its type is not 18; otherwise any
     * non-zero data counts as true.
     */
    public static boolean getBooleanThemeAttribute(@Nullable Resources.Theme theme, int attr, boolean defaultValue) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(theme, attr);
        return (resolveThemeAttribute == null || resolveThemeAttribute.type != 18) ? defaultValue : resolveThemeAttribute.data != 0;
    }

    /**
     * A fresh TypedValue is used on each call. The true argument makes resolveAttribute follow
     * references to their final value, and a false result from it becomes null.
     */
    @Nullable
    public static TypedValue resolveThemeAttribute(@Nullable Resources.Theme theme, int attr) {
        TypedValue typedValue = new TypedValue();
        if (theme.resolveAttribute(attr, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Follows the same pattern as the boolean lookup, with type 16: a value of that type with data
     * 3 gives 3, while any other type gives defaultValue.
     */
    public static int getIntThemeAttribute(@NonNull Context context, int attr, int defaultValue) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context.getTheme(), attr);
        return (resolveThemeAttribute == null || resolveThemeAttribute.type != 16) ? defaultValue : resolveThemeAttribute.data;
    }

    /**
     * Null means the attribute did not resolve, so defaultColor is used; unboxing happens only on
     * the non-null branch.
     */
    public static int getColorAttrOr(Context context, int attr, int defaultColor) {
        Integer val = resolveThemeColor(context, attr);
        return val != null ? val : defaultColor;
    }

    /**
     * Resolves through Utf8Processor's lookup rather than this class's resolveThemeAttribute, then
     * passes the value to resolveColorValue.
     */
    public static Integer resolveThemeColor(Context context, int idx) {
        TypedValue typedValue = Utf8Processor.resolveThemeAttribute(context.getTheme(), idx);
        return typedValue != null ? resolveColorValue(context, typedValue) : null;
    }

    /**
     * A non-zero resourceId means the value names a colour resource, which is read through
     * getColor; otherwise the colour is the value's own data.
     */
    public static int resolveColorValue(Context paramContext, TypedValue paramTypedValue) {
        if (paramTypedValue.resourceId != 0)
            return paramContext.getColor(paramTypedValue.resourceId);
        return paramTypedValue.data;
    }

    /**
     * Compatible method of {@link StaticLayout.Builder#build()}.
     */
    public static StaticLayout buildStaticLayout(CharSequence source, TextPaint paint, int width, int end, TextDirectionHeuristic textDir, Layout.Alignment align2, int maxLines, TextUtils.TruncateAt ellipsize, int ellipsizedWidth,
                                                 int justificationMode, boolean includePad, int breakStrategy, int lineBreakStyle, int lineBreakWordStyle, int hyphenationFreq) {
        // The text always starts at 0, so only end is checked; a negative end fails both this
        // check and the next one.
        if (end < 0) {
            Assertions.check("invalid start value");
        }
        final int length = source.length();
        if (end < 0 || end > length) {
            Assertions.check("invalid end value");
        }
        if (maxLines < 0) {
            Assertions.check("invalid maxLines value");
        }
        if (width < 0) {
            Assertions.check("invalid width value");
        }
        if (ellipsizedWidth < 0) {
            Assertions.check("invalid ellipsizedWidth value");
        }
        // Line spacing is fixed at no extra space and a multiplier of 1, and indents are cleared,
        // so callers cannot vary either.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, 0, end, paint, width);
        builder.setTextDirection(textDir);
        builder.setAlignment(align2);
        builder.setMaxLines(maxLines);
        builder.setEllipsize(ellipsize);
        builder.setEllipsizedWidth(ellipsizedWidth);
        builder.setLineSpacing(0f, 1f);
        builder.setIncludePad(includePad);
        builder.setBreakStrategy(breakStrategy);
        builder.setHyphenationFrequency(hyphenationFreq);
        builder.setIndents(null, null);
        // Later setters run only once SDK_INT reaches their level (26, 28, 33, 35), so on older
        // devices justificationMode and the line-break styles are ignored.
        if (Build.VERSION.SDK_INT >= 26) {
            LayoutHelper.setJustificationMode(builder, justificationMode);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            ViewBitmapUtils.setUseLineSpacingFromFallbacks(builder);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            CompatHelper.setLineBreakConfig(builder, lineBreakStyle, lineBreakWordStyle);
        }
        if (Build.VERSION.SDK_INT >= 35) {
            LayoutCompatHelper.disableBoundsForWidth(builder);
        }
        return builder.build();
    }

   /**
    * Returns timeInterpolator only when the attribute does not resolve; a resolved value of the
    * wrong type or a malformed string gives null, not the fallback.
    */
   public static TimeInterpolator resolveMotionEasing(Context context, int i, TimeInterpolator timeInterpolator) {
      TypedValue typedValue = new TypedValue();
      if (context.getTheme().resolveAttribute(i, typedValue, true)) {
         if (typedValue.type != 3) {
            WarningLogger.logWarningMessage("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
         } else {
            String valueOf = String.valueOf(typedValue.string);
            // A string that is neither cubic-bezier(...) nor path(...) is treated as an
            // interpolator resource and loaded by its resourceId.
            if (!matchesFunction(valueOf, "cubic-bezier") && !matchesFunction(valueOf, "path")) {
               return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
            }
            boolean zMatchesFunction = matchesFunction(valueOf, "cubic-bezier");
            float fParseControlPoint = 0.0F;
            if (zMatchesFunction) {
               // For example, "cubic-bezier(0.4,0,0.2,1)" loses its 13-character name and opening
               // parenthesis and its closing parenthesis. That leaves "0.4,0,0.2,1", which splits
               // into four points.
               String[] strArrSplit = valueOf.substring("cubic-bezier".length() + 1, valueOf.length() - 1).split(",");
               if (strArrSplit.length != 4) {
                  LogHelper.logWarning(strArrSplit.length, "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
                  return null;
               }
               // Each point must parse to a float in [0, 1], or parseControlPoint throws an
               // IllegalArgumentException, which this method does not catch.
               float f = parseControlPoint(0, strArrSplit);
               float f2 = parseControlPoint(1, strArrSplit);
               float f3 = parseControlPoint(2, strArrSplit);
               fParseControlPoint = parseControlPoint(3, strArrSplit);
               return new PathInterpolator(f, f2, f3, fParseControlPoint);
            }
            if (!matchesFunction(valueOf, "path")) {
               WarningLogger.logWarningMessage("Invalid motion easing type: ".concat(valueOf));
               return null;
            }
            String strSliceString = HashUtils.sliceString(1, 5, valueOf);
            Path path = new Path();
            PathDataNode[] pathData = NetworkUtils.parsePathData(strSliceString);
            // Only a failure while filling the Path is caught and logged, giving null; a failure
            // inside parsePathData propagates.
            try {
               NetworkUtils.fillPath(pathData, path);
            } catch (RuntimeException e) {
               ErrorLogger.logError("Error in parsing ".concat(strSliceString), e);
               return null;
            }
            return new PathInterpolator(path);
         }
      }
      return timeInterpolator;
   }

   public static SpringSpec createSpringSpec(Context context) {
      // Reads the spring style named by the theme attribute when it resolves, otherwise the fixed
      // style passed as defStyleRes.
      TypedValue typedValueResolveThemeAttribute = Utf8Processor.resolveThemeAttribute(context.getTheme(), 2130969600);
      int[] springAttrs = StyleableAttrs.MATERIAL_SPRING;
      TypedArray typedArrayObtainStyledAttributes = typedValueResolveThemeAttribute == null ? context.obtainStyledAttributes(null, springAttrs, 0, 2131952022) : context.obtainStyledAttributes(typedValueResolveThemeAttribute.resourceId, springAttrs);
      SpringSpec springSpec = new SpringSpec();
      try {
         // Float.MIN_VALUE marks an absent entry. Index 1 is stiffness and index 0 is damping, and
         // either one missing throws IllegalArgumentException.
         float fFloat = typedArrayObtainStyledAttributes.getFloat(1, Float.MIN_VALUE);
         if (fFloat == Float.MIN_VALUE) {
            throw new IllegalArgumentException("A MaterialSpring style must have stiffness value.");
         }
         float fFloat2 = typedArrayObtainStyledAttributes.getFloat(0, Float.MIN_VALUE);
         if (fFloat2 != Float.MIN_VALUE) {
            springSpec.setStiffness(fFloat);
            springSpec.setDampingRatio(fFloat2);
            return springSpec;
         }
         throw new IllegalArgumentException("A MaterialSpring style must have a damping value.");
      } finally {
         // Recycling in finally returns the TypedArray whether the spec is built or an exception
         // is thrown.
         typedArrayObtainStyledAttributes.recycle();
      }
   }

   /**
    * "0.25" gives 0.25, "1.5" or "-0.1" throws IllegalArgumentException, and a non-number throws
    * NumberFormatException from parseFloat.
    */
   public static float parseControlPoint(int i, String[] ss) {
      float parseFloat = Float.parseFloat(ss[i]);
      if (parseFloat < 0.0f || parseFloat > 1.0f) {
         throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + parseFloat);
      }
      return parseFloat;
   }

   /**
    * Both the "name(" prefix and the closing ")" are needed, so "path(M0,0" does not match.
    */
   public static boolean matchesFunction(String str, String str2) {
      return str.startsWith(str2.concat("(")) && str.endsWith(")");
   }
}
