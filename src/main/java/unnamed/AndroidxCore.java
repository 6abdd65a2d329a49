/*
 * Static helpers for colour luminance and blending, text-view baseline, line-height and
 * text-direction setup, action-mode callback wrapping, window inset flags and font matching, plus
 * many one-call framework forwarders. The helpers that branch on Build.VERSION.SDK_INT use the
 * platform method on newer releases and fall back to padding, line spacing or system UI flags on
 * older ones. The abstract instance side is a typeface factory: subclasses build from font info
 * and families, and the base class loads a font resource through a temporary file. Nothing is
 * shared between calls except the per-thread XYZ scratch array.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStructure;
import android.view.Window;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.IconCompat;
import java.io.File;
import java.util.List;

/**
 * Copies of AndroidX core (ColorUtils colour maths, font request retry scheduler) internals that R8 merged into unnamed.LauncherHelper, unnamed.AppHelper, unnamed.UiUtils, unnamed.ViewBitmapUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxCore {

    /**
     * Converts the color to CIE XYZ and compares its Y (luminance) component with 0.5.
     *
     * @return True if the luminance of the color is above 0.5.
     */
    public static boolean isDarkColor(int color) {
        // A colour of 0 returns false straight away without any conversion.
        if (color != 0) {
            // The three-slot XYZ buffer is kept per thread, so repeated calls on one thread reuse
            // one array and different threads never write into the same one.
            ThreadLocal tempArray = ColorHelper.tempArray;
            double[] outXyz = (double[]) tempArray.get();
            if (outXyz == null) {
                outXyz = new double[3];
                tempArray.set(outXyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // An array of any other length in the thread-local is reported through ErrorReporter
            // and the method answers false.
            if (outXyz.length != 3) {
                ErrorReporter.illegalArgument("outXyz must have a length of 3.");
                return false;
            }
            // Each 0..255 channel is scaled to 0..1 and then linearised: a straight division below
            // 0.04045, the 2.4 power curve above it. For mid grey (128): 0.502 becomes ((0.502 +
            // 0.055) / 1.055)^2.4, about 0.216.
            double sr = red / 255.0;
            double r;
            if (sr < 0.04045) {
                r = sr / 12.92;
            } else {
                r = Math.pow((sr + 0.055) / 1.055, 2.4);
            }
            double sg = green / 255.0;
            double g;
            if (sg < 0.04045) {
                g = sg / 12.92;
            } else {
                g = Math.pow((sg + 0.055) / 1.055, 2.4);
            }
            double sb = blue / 255.0;
            double b;
            if (sb < 0.04045) {
                b = sb / 12.92;
            } else {
                b = Math.pow((sb + 0.055) / 1.055, 2.4);
            }
            // X and Z are filled in for the buffer, but only Y decides the result.
            outXyz[0] = (0.1805 * b + (0.3576 * g + 0.4124 * r)) * 100.0;
            // Y is on a 0..100 scale. White gives 100, so 1.0 > 0.5 and the result is true. Mid
            // grey gives about 21.6, so 0.216 and the result is false.
            double luminance = outXyz[1] = (0.0722 * b + (0.7152 * g + 0.2126 * r)) * 100.0;
            outXyz[2] = (b * 0.9505 + (g * 0.1192 + r * 0.0193)) * 100.0;
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return a blended color of two colors.
     *
     * @param alpha Alpha of the top color [0..1].
     * @param below Bottom color.
     * @param above Top color.
     */
    public static int blendColorAlpha(final float alpha, final int below, final int above) {
        // The top colour's own alpha is scaled by the factor. Alpha 200 at 0.5 rounds to 100, and
        // the recoloured top is then passed to ColorHelper.blendOver with the bottom colour.
        final int alpha8bit = Math.round(Color.alpha(above) * alpha);
        return ColorHelper.blendOver(ColorHelper.withAlpha(above, alpha8bit), below);
    }

    public static int blendAlpha(int original, int alpha) {
        int current = Color.alpha(original);
        // Integer maths truncates. Alpha 100 scaled by 128 gives 12800 / 255 = 50. Since both
        // values are at most 255, the product cannot overflow.
        return ColorHelper.withAlpha(original, current * alpha / 255);
    }

    public static final FontLoader2 createRetryScheduler(Context context) {
        final MultiTypeHelper handleCommand = new MultiTypeHelper(1);
        // The application context is fetched but not kept.
        context.getApplicationContext();
        // On API 31 and above the state code from ConnectivityHelper seeds the FontCache; older
        // releases always pass 0.
        int getNumSubscribers = Build.VERSION.SDK_INT >= 31 ? ConnectivityHelper.INSTANCE.getStateCode(context) : 0;
        final FontCache f = new FontCache(getNumSubscribers);
        return new FontLoader2(handleCommand, f);
    }

    /**
     * This and the one-line methods after it each forward to a single framework call, so the
     * caller must already be on an API level that has that call.
     */
    public static int getCutoutBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getCutoutLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getCutoutRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getCutoutTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int topHeight) {
        textView.setFirstBaselineToTopHeight(topHeight);
    }

    public static void setMaxTextLength(ViewStructure structure, int max) {
        structure.setMaxTextLength(max);
    }

    public static void setOutlineAmbientShadowColor(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }

    public static void setOutlineSpotShadowColor(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration configuration) {
        return configuration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static Person toPerson(PersonInfo person) {
        Person.Builder builder = (new Person.Builder()).setName(person.name);
        IconCompat iconCompat = person.icon;
        return builder.setIcon(iconCompat != null ? ActionBarHelper.toIcon(iconCompat, null) : null).setUri(person.uri).setKey(person.key).setBot(person.bot).setImportant(person.important).build();
    }

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    public static Typeface createTypeface(Typeface original, int weight, boolean italic) {
        return Typeface.create(original, weight, italic);
    }

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandler2(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandler3(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static List getBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }

    public static long getVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    /**
     * The cast fails for anything that is not an android.graphics.drawable.Icon. Icon's resource
     * id, resource package and URI getters are only valid for the matching icon type, which
     * getIconType reports.
     */
    public static int getIconResId(Object icon) {
        return ((Icon) icon).getResId();
    }

    public static String getIconResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(ViewConfiguration configuration) {
        return configuration.getScaledHoverSlop();
    }

    public static int getSemanticAction(Notification.Action action) {
        return action.getSemanticAction();
    }

    public static int getIconType(Object icon) {
        return ((Icon) icon).getType();
    }

    public static Uri getIconUri(Object icon) {
        return ((Icon) icon).getUri();
    }

   /**
    * The height is the distance from the view's top to the first baseline. It is checked for being
    * non-negative before anything else.
    */
   public static void setFirstBaselineToTopHeightCompat(TextView view, int i) {
      ViewUtils.requireNonNegative(i);

      if (Build.VERSION.SDK_INT >= 28) {
         setFirstBaselineToTopHeight(view, i);
         return;
      }

      // Below API 28 the font's top (when font padding is included) or ascent is used. Both are
      // negative, because they lie above the baseline.
      Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
      boolean includeFontPadding = view.getIncludeFontPadding();
      int i2 = includeFontPadding
              ? fontMetricsInt.top
              : fontMetricsInt.ascent;

      // Padding only changes when the wanted height exceeds the font's own reach. With ascent -30
      // and height 40, the top padding becomes 10. A height of 30 or less leaves the padding as it
      // is.
      if (i > Math.abs(i2)) {
         view.setPadding(
                 view.getPaddingLeft(),
                 i + i2,
                 view.getPaddingRight(),
                 view.getPaddingBottom()
         );
      }
   }

   public static void setLastBaselineToBottomHeight(TextView textView, int i) {
      ViewUtils.requireNonNegative(i);

      // Bottom and descent lie below the baseline and are positive, so the bottom padding is the
      // wanted height minus that reach. With descent 8 and height 20 it becomes 12. There is no
      // API branch here.
      Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
      boolean includeFontPadding = textView.getIncludeFontPadding();

      int i2 = includeFontPadding
              ? fontMetricsInt.bottom
              : fontMetricsInt.descent;

      if (i > Math.abs(i2)) {
         textView.setPadding(
                 textView.getPaddingLeft(),
                 textView.getPaddingTop(),
                 textView.getPaddingRight(),
                 i - i2
         );
      }
   }

   public static void setLineHeightCompat(TextView textView, int lineHeightPx) {
      ViewUtils.requireNonNegative(lineHeightPx);

      // Passing null yields the font's recommended line-to-line distance in pixels.
      int fontHeight = textView.getPaint().getFontMetricsInt(null);

      // If the font already matches, existing spacing is left untouched. Otherwise the extra can
      // be negative: a wanted 16 against a font height of 19 adds -3.
      if (lineHeightPx != fontHeight) {
         float addArg = lineHeightPx - fontHeight;
         // Adds the difference to the font's own line height as extra line spacing.
         textView.setLineSpacing(addArg, 1f);
      }
   }

   public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
      // Unwrapping applies on any release from 26, so a wrapper made on 26 or 27 is always taken
      // off again.
      return callback instanceof CallbackWrapper && Build.VERSION.SDK_INT >= 26
              ? ((CallbackWrapper) callback).wrapped
              : callback;
   }

   public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
      // Only API 26 and 27 get a wrapper. Null and already-wrapped callbacks are passed through,
      // so a callback is never wrapped twice.
      return
              Build.VERSION.SDK_INT >= 26
                      && Build.VERSION.SDK_INT <= 27
                      && !(callback instanceof CallbackWrapper)
                      && callback != null
                      ? new CallbackWrapper(callback, textView)
                      : callback;
   }

   public static TextLayoutParams createTextLayoutParams(AppCompatTextView appCompatTextView) {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= 28) {
         // On API 28 and above the parameters come straight from the view's own metrics params.
         return new TextLayoutParams(ViewBitmapUtils.getTextMetricsParams(appCompatTextView));
      }
      // The paint is copied, so later changes to the returned parameters' paint don't affect the
      // view.
      TextPaint textPaint = new TextPaint(appCompatTextView.getPaint());
      TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
      int breakStrategy = appCompatTextView.getBreakStrategy();
      int hyphenationFrequency = appCompatTextView.getHyphenationFrequency();
      // Password fields are always laid out left to right.
      if (appCompatTextView.getTransformationMethod() instanceof PasswordTransformationMethod) {
         textDirectionHeuristic = TextDirectionHeuristics.LTR;
      } else if (sdkInt >= 28 && (appCompatTextView.getInputType() & 15) == 3) {
         byte directionality = Character.getDirectionality(ViewBitmapUtils.getDigitStrings(DecimalFormatSymbols.getInstance(appCompatTextView.getTextLocale()))[0].codePointAt(0));
         textDirectionHeuristic = directionality == 1 || directionality == 2
                 ? TextDirectionHeuristics.RTL
                 : TextDirectionHeuristics.LTR;
      } else {
         // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
         boolean isRtl = appCompatTextView.getLayoutDirection() == 1;
         // Cases 2 to 7 match View's TEXT_DIRECTION_ANY_RTL, LTR, RTL, LOCALE, FIRST_STRONG_LTR
         // and FIRST_STRONG_RTL. Case 6 keeps the FIRSTSTRONG_LTR default.
         switch (appCompatTextView.getTextDirection()) {
            case 2:
               textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
               break;
            case 3:
               textDirectionHeuristic = TextDirectionHeuristics.LTR;
               break;
            case 4:
               textDirectionHeuristic = TextDirectionHeuristics.RTL;
               break;
            case 5:
               textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
               break;
            case 6:
               break;
            case 7:
               textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
               break;
            // Other values, such as first-strong or inherit, resolve first-strong in the view's
            // layout direction.
            default:
               if (isRtl) {
                  textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
               }
               break;
         }
      }
      return new TextLayoutParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
   }

   public static void setDecorFitsSystemWindows(Window window, boolean z) {
      if (Build.VERSION.SDK_INT >= 35) {
         WallpaperBlur.setDecorFitsSystemWindows(window, z);
      } else if (Build.VERSION.SDK_INT >= 30) {
         WallpaperBlur.setFullscreenMode(window, z);
      } else {
         // Before API 30 the decor view's system UI flags are used. 1792 is LAYOUT_STABLE,
         // LAYOUT_HIDE_NAVIGATION and LAYOUT_FULLSCREEN combined, and -1793 is its complement.
         // Fitting clears the three flags; not fitting sets them.
         View decorView = window.getDecorView();
         int systemUiVisibility = decorView.getSystemUiVisibility();
         decorView.setSystemUiVisibility(z
                 ? systemUiVisibility & -1793
                 : systemUiVisibility | 1792);
      }
   }

    /**
     * Builds a typeface for the requested style from resolved font file entries.
     */
    abstract public Typeface createFromFontInfo(Context context, FontFileEntry[] families, int style);

    /**
     * Builds a typeface from a font family entry and its resource id.
     */
    abstract public Typeface createFromFamily(Context context, FontFamilyEntry family, Resources resources, int id);

    public Typeface createTypefaceWithFallback(
            Context context, List families, int style) {
        // This base version always throws, so the call only succeeds through an override.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public Typeface createTypefaceFromResource(Context context, Resources resources, int id,
                                               String path, int style) {
        // The resource must be copied to a real file, because Typeface.createFromFile reads a
        // path. A null temp file yields null.
        File tmpFile = BitmapLoader.createTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            // A failed copy yields null.
            if (!BitmapLoader.copyResourceToFile(tmpFile, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            // an unreadable font file yields no typeface
        } finally {
            // The temporary file is deleted on every path once it exists, including after a
            // successful load.
            tmpFile.delete();
        }
        return null;
    }

    public static FontFileEntry findClosestFont(FontFileEntry[] fonts, int style) {
        // Style bit 1 asks for bold (weight 700, otherwise 400) and bit 2 for italic.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        FontFileEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontFileEntry font : fonts) {
            // Weight distance counts double and an italic mismatch adds just 1, so any weight
            // difference outweighs italics. For bold italic, a 700 upright face (score 1) beats a
            // 400 italic one (score 600).
            int score = Math.abs(font.weight - targetWeight) * 2 + (font.italic == italic ? 0 : 1);
            // The strict comparison keeps the first of equally scored fonts. An empty array
            // returns null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }
}
