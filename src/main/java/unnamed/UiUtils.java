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

import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;

import sun.misc.Unsafe;
import com.google.gson.reflect.TypeToken;

public abstract class UiUtils {
   public static final Object metaDataLock = new Object();
   public static Bundle cachedMetaData;
   public static Context cachedContext;

   public static final Object unwrapState(Object state) {
      // Turns an ExceptionalState into a failure result that carries its cause. Every other value
      // is returned unchanged.
      return state instanceof ExceptionalState ? ResultFactory.createFailure(((ExceptionalState) state).cause) : state;
   }

   public static void updateSelection(ImageEditActivity activity, boolean firstSelected, boolean secondSelected,
                                      boolean thirdSelected, boolean fourthSelected, boolean fifthSelected) {
      // Any view that is not found is skipped, and the remaining ones are still updated.
      View first = activity.findViewById(2131296658);
      if (first != null) {
         first.setSelected(firstSelected);
      }
      View second = activity.findViewById(2131296655);
      if (second != null) {
         second.setSelected(secondSelected);
      }
      View third = activity.findViewById(2131296662);
      if (third != null) {
         third.setSelected(thirdSelected);
      }
      View fourth = activity.findViewById(2131296656);
      if (fourth != null) {
         fourth.setSelected(fourthSelected);
      }
      View fifth = activity.findViewById(2131296657);
      if (fifth == null) {
         return;
      }
      fifth.setSelected(fifthSelected);
   }

   public static final ComposeOwner requireOwner(UiNode node) {
      ComposeOwner owner = node.owner;
      if (owner != null) {
         return owner;
      }
      throw GeometryUtil.newIllegalStateException("LayoutNode should be attached to an owner");
   }

   public static final float toPixels(long l, float f, Density density) {
      long type = TextUnitKt.getType(l);
      // The first unit type is scaled through the density. Above a font scale of 1.05 it is taken
      // as a ratio against f converted to sp.
      if (TextUnit.isTypeEqual(type, 4294967296L)) { // 0x100000000
         float fontScale = density.getFontScale();
         return fontScale > 1.05 ? (TextUnitKt.getValue(l) / TextUnitKt.getValue(density.dpToSp(f))) * f : density.spToDp(l);
      } else if (TextUnit.isTypeEqual(type, 8589934592L)) { // 0x200000000
         // The second unit type multiplies f: value 1.5 with f = 16 gives 24. Any other type
         // yields NaN.
         return TextUnitKt.getValue(l) * f;
      } else {
         return Float.NaN;
      }
   }

   /**
    * Resolves a motion-easing theme attribute to an interpolator. An unresolved attribute returns
    * the given default. A wrong type or a malformed value logs a warning and returns null; a
    * control point outside 0..1 throws instead.
    */
   public static TimeInterpolator resolveMotionEasing(Context context, int i, TimeInterpolator timeInterpolator) {
      TypedValue typedValue = new TypedValue();
      if (context.getTheme().resolveAttribute(i, typedValue, true)) {
         // Type 3 is TypedValue.TYPE_STRING. An @interpolator reference resolved with resolveRefs
         // true also arrives as a string, with resourceId set.
         if (typedValue.type != 3) {
            WarningLogger.logWarningMessage("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
         } else {
            String valueOf = String.valueOf(typedValue.string);
            if (!matchesFunction(valueOf, "cubic-bezier") && !matchesFunction(valueOf, "path")) {
               // A plain string that is neither form is treated as an interpolator resource and
               // loaded by resourceId.
               return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
            }
            boolean zMatchesFunction = matchesFunction(valueOf, "cubic-bezier");
            float fParseControlPoint = 0.0F;
            if (zMatchesFunction) {
               // Removes "cubic-bezier(" and the closing ")". For example,
               // "cubic-bezier(0.4,0,0.2,1)" gives "0.4,0,0.2,1", which splits into 4 points.
               String[] strArrSplit = valueOf.substring("cubic-bezier".length() + 1, valueOf.length() - 1).split(",");
               if (strArrSplit.length != 4) {
                  LogHelper.logWarning(strArrSplit.length, "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
                  return null;
               }
               // All four points, the y values included, must lie in 0..1, otherwise
               // parseControlPoint throws.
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
      TypedValue typedValueResolveThemeAttribute = Utf8Processor.resolveThemeAttribute(context.getTheme(), 2130969600);
      int[] springAttrs = StyleableAttrs.MATERIAL_SPRING;
      TypedArray typedArrayObtainStyledAttributes = typedValueResolveThemeAttribute == null ? context.obtainStyledAttributes(null, springAttrs, 0, 2131952022) : context.obtainStyledAttributes(typedValueResolveThemeAttribute.resourceId, springAttrs);
      SpringSpec springSpec = new SpringSpec();
      try {
         // Float.MIN_VALUE stands for "attribute absent". Index 1 is stiffness and index 0 is
         // damping. Both are required, and recycle runs on the throwing paths as well.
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
         typedArrayObtainStyledAttributes.recycle();
      }
   }

   public static void setDecorFitsSystemWindows(Window window, boolean z) {
      if (Build.VERSION.SDK_INT >= 35) {
         WallpaperBlur.setDecorFitsSystemWindows(window, z);
      } else if (Build.VERSION.SDK_INT >= 30) {
         WallpaperBlur.setFullscreenMode(window, z);
      } else {
         View decorView = window.getDecorView();
         int systemUiVisibility = decorView.getSystemUiVisibility();
         // 1792 is LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN (0x700), and -1793
         // is its complement. Fitting clears these flags; not fitting sets them, so content draws
         // behind the system bars.
         decorView.setSystemUiVisibility(z
                 ? systemUiVisibility & -1793
                 : systemUiVisibility | 1792);
      }
   }

   public static void setFirstBaselineToTopHeight(TextView view, int i) {
      ViewUtils.requireNonNegative(i);

      if (Build.VERSION.SDK_INT >= 28) {
         ViewBitmapUtils.setFirstBaselineToTopHeight(view, i);
         return;
      }

      // Before API 28 the gap is emulated with top padding. top and ascent are negative, so i + i2
      // equals i - |i2|.
      Paint.FontMetricsInt fontMetricsInt = view.getPaint().getFontMetricsInt();
      boolean includeFontPadding = view.getIncludeFontPadding();
      int i2 = includeFontPadding
              ? fontMetricsInt.top
              : fontMetricsInt.ascent;

      // Example: i = 40 with ascent -30 gives top padding 10. When i is no larger than the metric,
      // the existing padding is kept.
      if (i > Math.abs(i2)) {
         view.setPadding(
                 view.getPaddingLeft(),
                 i + i2,
                 view.getPaddingRight(),
                 view.getPaddingBottom()
         );
      }
   }

   public static final void applyFontSizeSpan(Spannable spannable, long j, Density density, int i, int i2) {
      long type = TextUnitKt.getType(j);

      if (TextUnit.isTypeEqual(type, 0x100000000L)) {
         // Size in whole pixels (dip false). Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
         // at either edge does not inherit the span. Other unit types add no span.
         spannable.setSpan(
                 new AbsoluteSizeSpan(
                         ClampUtil.roundToInt(density.spToDp(j)),
                         false
                 ),
                 i,
                 i2,
                 33
         );
         return;
      }

      if (TextUnit.isTypeEqual(type, 0x200000000L)) {
         spannable.setSpan(
                 new RelativeSizeSpan(TextUnitKt.getValue(j)),
                 i,
                 i2,
                 33
         );
      }
   }

   public static void setLastBaselineToBottomHeight(TextView textView, int i) {
      ViewUtils.requireNonNegative(i);

      Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
      boolean includeFontPadding = textView.getIncludeFontPadding();

      int i2 = includeFontPadding
              ? fontMetricsInt.bottom
              : fontMetricsInt.descent;

      // bottom and descent are positive, so i = 20 with descent 8 gives bottom padding 12. Smaller
      // values leave the padding unchanged.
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

      // getFontMetricsInt(null) returns the font's own line spacing. For example, a target of 48
      // against 40 adds 8 px per line, and a smaller target gives negative extra spacing.
      int fontHeight = textView.getPaint().getFontMetricsInt(null);

      if (lineHeightPx != fontHeight) {
         float addArg = lineHeightPx - fontHeight;
         // Adds the difference to the font's own line height as extra line spacing.
         textView.setLineSpacing(addArg, 1f);
      }
   }

   public static final void applyLocaleSpan(Spannable spannable, LocaleInfo localeInfo, int i, int i2) {
      if (localeInfo != null) {
         // A null localeInfo adds no span. Otherwise all locales are kept in their listed order.
         ArrayList arrayList = new ArrayList(CollectionUtils.createList(localeInfo, 10));
         for (LocaleEntry entry : (List<LocaleEntry>) localeInfo.locales) {
            arrayList.add(entry.locale);
         }
         Locale[] localeArr = (Locale[]) arrayList.toArray(new Locale[0]);
         spannable.setSpan(new LocaleSpan(new LocaleList((Locale[])Arrays.copyOf(localeArr, localeArr.length))), i, i2, 33);
      }
   }

   public static void styleAsButton(View view, View.OnClickListener onClick) {
      TextView button = null;
      if (view instanceof TextView) {
         button = (TextView) view;
      }
      if (button == null) {
         return;
      }
      Context context = button.getContext();
      int appPrimaryColor = context.getColor(R.color.amzn_bg);
      String themePackage = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.fkm_manifest_color_str), "");
      // Only a theme package that is set and is not this app overrides the default color.
      if (!TextUtils.equals(context.getPackageName(), themePackage) && !TextUtils.isEmpty(themePackage)) {
         ResourceSource source = ThemeResourceHelper.getInstance(context).resolveResourceSource(R.string.fkm_manifest_color_str, false);
         int color;
         if (source != null && source.resources != null && !TextUtils.isEmpty((String) source.packageName)) {
            color = ThemeResourceHelper.getColor(source, "primary", -1);
         } else {
            color = -1;
         }
         // -1 means "no theme color". A theme primary of exactly 0xFFFFFFFF is therefore treated
         // the same as absent.
         if (color != -1) {
            appPrimaryColor = color;
         }
      }

      int color2 = context.getColor(R.color.fkm_comet_gray);
      float dimension = context.getResources().getDimension(R.dimen.analytics_rtm_height);

      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(0); // rectangle
      gradientDrawable.setCornerRadius(dimension);
      gradientDrawable.setColor(appPrimaryColor);

      button.setBackground(gradientDrawable);
      button.setTextColor(color2);

      Drawable[] compoundDrawablesRelative = button.getCompoundDrawablesRelative();

      // Takes the start drawable, or the left one when no start drawable is set.
      Drawable drawable = compoundDrawablesRelative[0];
      if (drawable == null) {
         drawable = button.getCompoundDrawables()[0];
      }
      if (drawable != null) {
         // The drawable is mutated so the tint does not spread to other users of the same
         // drawable.
         Drawable mutate = drawable.mutate();

         mutate.setTint(color2);

         int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.play_cta_size);
         // setCompoundDrawablesRelative uses the drawable's own bounds, so they must be set first.
         // Top, end and bottom drawables are cleared.
         mutate.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);

         button.setCompoundDrawablesRelative(mutate, null, null, null);
      }
      button.setOnClickListener(onClick);
   }

   public static final LaunchedJob launchAndCollect(Scope scope, LaunchScope launchScope, ContextKey contextKey, int i) {
      CategoryTask categoryTaskResolveChannelParams = resolveChannelParams(scope, i);

      FlowState flowStateCreateSharedFlow = LauncherHelper.createSharedFlow(
              i,
              categoryTaskResolveChannelParams.kind,
              (DispatchMode) categoryTaskResolveChannelParams.mode
      );

      CoroutineContext context = (CoroutineContext) categoryTaskResolveChannelParams.context;
      Scope taskScope = (Scope) categoryTaskResolveChannelParams.scope;
      Marker noValue = LauncherHelper.noValue;

      // The default key starts DEFAULT; any other key starts UNDISPATCHED.
      StartMode startMode =
              contextKey.equals(DispatcherKeys.DEFAULT_KEY)
                      ? StartMode.DEFAULT
                      : StartMode.UNDISPATCHED;

      CoroutineRequest request =
              new CoroutineRequest(
                      contextKey,
                      taskScope,
                      flowStateCreateSharedFlow,
                      noValue,
                      null
              );

      CoroutineContext mergedContext =
              AppHelper.resolveCoroutineContext(launchScope, context);

      CoroutineBase coroutine =
              startMode == StartMode.LAZY
                      ? new LazyCoroutine(mergedContext, request)
                      : new ResultCallback(mergedContext, true);

      coroutine.start(startMode, coroutine, request);

      return new LaunchedJob(flowStateCreateSharedFlow);
   }

   public static final FlowWrapper launchWithValue(Scope scope, LaunchScope launchScope, ContextKey contextKey, Object value) {
      CategoryTask categoryTaskResolveChannelParams = resolveChannelParams(scope, 1);

      ValueHolder valueHolderWrapValue = ClampUtil.wrapValue(value);

      CoroutineContext context = (CoroutineContext) categoryTaskResolveChannelParams.context;
      Scope taskScope = (Scope) categoryTaskResolveChannelParams.scope;

      StartMode startMode =
              contextKey.equals(DispatcherKeys.DEFAULT_KEY)
                      ? StartMode.DEFAULT
                      : StartMode.UNDISPATCHED;

      CoroutineRequest request =
              new CoroutineRequest(
                      contextKey,
                      taskScope,
                      valueHolderWrapValue,
                      value,
                      null
              );

      CoroutineContext mergedContext =
              AppHelper.resolveCoroutineContext(launchScope, context);

      CoroutineBase coroutine =
              startMode == StartMode.LAZY
                      ? new LazyCoroutine(mergedContext, request)
                      : new ResultCallback(mergedContext, true);

      coroutine.start(startMode, coroutine, request);

      return new FlowWrapper(valueHolderWrapValue);
   }

   /**
    * Lower-cases only the ASCII letters A-Z, regardless of the default locale. Other chars are
    * left as they are. When no uppercase ASCII letter is present, the same String instance is
    * returned and nothing is allocated.
    */
   public static String toLowerAscii(String str) {
      int length = str.length();
      for (int i = 0; i < length; i++) {
         if (isUpperAsciiLetter(str.charAt(i))) {
            // The copy starts at the first uppercase letter found. Chars before it are already
            // known to need no change.
            char[] charArray = str.toCharArray();
            while (i < length) {
               char c = charArray[i];
               if (isUpperAsciiLetter(c)) {
                  // Flipping bit 0x20 switches the case of an ASCII letter, for example 'A' (0x41)
                  // becomes 'a' (0x61). Callers must apply it only to letters already
                  // range-checked.
                  charArray[i] = (char) (c ^ ' ');
               }
               i++;
            }
            return String.valueOf(charArray);
         }
      }
      return str;
   }
   /**
    * Mirror of toLowerAscii: only a-z are changed, and the input instance is returned when nothing
    * needs changing.
    */
   public static String toUpperAscii(String str) {
   int length = str.length();
      for (int i = 0; i < length; i++) {
         char charAt = str.charAt(i);
         if (charAt >= 'a' && charAt <= 'z') {
            char[] charArray = str.toCharArray();
            while (i < length) {
               char c = charArray[i];
               if (c >= 'a' && c <= 'z') {
                  charArray[i] = (char) (c ^ ' ');
               }
               i++;
            }
            return String.valueOf(charArray);
         }
      }
      return str;
   }

   public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
      // Unwrapping happens only where wrapping can have happened, that is on API 26 and above.
      return callback instanceof CallbackWrapper && Build.VERSION.SDK_INT >= 26
              ? ((CallbackWrapper) callback).wrapped
              : callback;
   }

   public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
      // The wrapper applies only on API 26-27. A null callback is passed through, and an existing
      // wrapper is never wrapped again.
      return
              Build.VERSION.SDK_INT >= 26
                      && Build.VERSION.SDK_INT <= 27
                      && !(callback instanceof CallbackWrapper)
                      && callback != null
                      ? new CallbackWrapper(callback, textView)
                      : callback;
   }

   public static Intent createStoreIntent(String id, String referrer, Map params) {
      Uri.Builder builder = new Uri.Builder()
              .scheme("https")
              .authority("play.google.com")
              .path("store/apps/details")
              .appendQueryParameter("id", id)
              .appendQueryParameter("referrer", referrer);

      if (params != null) {
         for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            // The id and referrer arguments always win, because map entries with those keys are
            // dropped. Map values must be Strings, otherwise the cast throws.
            if (!key.equals("id") && !key.equals("referrer")) {
               builder.appendQueryParameter(key, (String) entry.getValue());
            }
         }
      }

      Uri uri = builder.build();

      Intent intent = new Intent("android.intent.action.VIEW", uri);
      intent.setPackage("com.android.vending");

      return intent;
   }

   public static Intent createOverlayIntent(String id, String referrer, String callerId, Map params) {
      // params must be non-null here, unlike createStoreIntent, because buildStoreUri iterates it
      // directly.
      Uri uri = buildStoreUri(id, referrer, params);

      Intent intent = new Intent("android.intent.action.VIEW", uri);
      intent.setPackage("com.android.vending");
      intent.putExtra("overlay", true);
      intent.putExtra("callerId", callerId);
      intent.putExtra("hsdp_caller_source", "hpoa");

      return intent;
   }


   public static Uri buildStoreUri(String id, String referrer, Map params) {
      Uri.Builder builder = new Uri.Builder()
              .scheme("https")
              .authority("play.google.com")
              .path("d")
              .appendQueryParameter("id", id)
              .appendQueryParameter("referrer", referrer);

      for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
         String key = (String) entry.getKey();
         if (!key.equals("id") && !key.equals("referrer")) {
            builder.appendQueryParameter(key, (String) entry.getValue());
         }
      }

      return builder.build();
   }

   public static StateFlowImpl createStateFlow(String str, StateSource source, long time, DensityImpl density, BackoffPolicy backoffPolicy, int i) {
      return new StateFlowImpl(
            new StateFlowBuilder(
                  str,
                  source,
                  DefaultValues.DEFAULT,
                  DefaultValues.DEFAULT,
                  backoffPolicy,
                  density
            ),
            i,
            1,
            time
      );
   }

   public static ads_mobile_sdk.ug2 parseAdConfig(ResolverSource config) {
      Map map;

      String value = ads_mobile_sdk.d62.a(config, "extra_query_params", "{}");
      try {
         Object parsedObject = new com.google.gson.Gson().fromJson(value, TypeToken.get(ResolverSource.class));
         ResolverSource parsed = (ResolverSource) parsedObject;
         map = new LinkedHashMap();
         Iterator it = ((EntrySetWrapper) parsed.entries.entrySet()).iterator();
         while (((IteratorWrapper)it).hasNext()) {
            Map.Entry next = ((IteratorWrapper)it).nextEntry();
            String str = (String) next.getKey();
            JsonValue jsonValue = (JsonValue) next.getValue();
            String asString = jsonValue.getAsString();
            map.put(str, asString);
         }
      } catch (Exception e) {
         ArrayList messages = AdUtils.buildErrorResponse(e).messages;
         String strGetMessage = e.getMessage();
         messages.add(strGetMessage == null ? e.getClass().getName() : strGetMessage);
         map = null;
      }
      if (map == null) {
         map = EmptyPlacement.empty;
      }

      return new ads_mobile_sdk.ug2(
            ads_mobile_sdk.d62.a(config, "enable_prewarming", false),
            ads_mobile_sdk.d62.a(config, "prefetch_url", ""),
            ads_mobile_sdk.d62.a(config, "skip_offline_notification_flow", false),
            ads_mobile_sdk.d62.a(config, "enable_hsdp_service", false),
            ads_mobile_sdk.d62.a(config, "target_package", ""),
            ads_mobile_sdk.d62.a(config, "hsdp_invocation_callback_bitmask", 0),
            ads_mobile_sdk.d62.a(config, "referrer", ""),
            map
      );
   }

   public static Integer readIntOption(ads_mobile_sdk.jr0 source, String key, int defaultValue) {
      return defaultValue;
   }

   public static void runAttestation(Context context, String str, ads_mobile_sdk.c7 attestationCallback) {
      try {
         // A null context or a blank id does nothing. Exceptions are logged, never thrown to the
         // caller.
         if (context != null && str != null && !str.trim().isEmpty()) {
            ads_mobile_sdk.lk.a(context);
            ads_mobile_sdk.mm0 omidSession = (ads_mobile_sdk.mm0) ads_mobile_sdk.lk.d.get(str);
            if (omidSession != null && omidSession.a()) {
               ads_mobile_sdk.lm0 attestationRunner = OmidFactory.createAttestation(context, str);
               if (attestationRunner != null) {
                  attestationRunner.a(attestationCallback);
                  return;
               }
            }
         }
      } catch (Exception e) {
         Log.e("OMIDLIB", "Error during attestation with mechanism: ".concat(str), e);
      }
   }

   public static void assignHandlers(ComposeTable table, List list, HandlerSet handlers) {
      if (!((Collection)list).isEmpty()) {
         int size = list.size();
         for (int i = 0; i < size; i++) {
            int group = table.findGroup((KeyEntry) list.get(i));
            int anchorIndex = table.findIndex(table.groupStart(group), table.groups);
            int[] groups = table.groups;
            // The anchor slot is read only when it falls inside this group's slot range. Keys
            // whose slot is not a SlotHolder are skipped.
            Object obj = anchorIndex < table.endIndex(table.groupStart(group + 1), groups)
                    ? table.slots[table.nodeOffset(anchorIndex)]
                    : EmptySlots.EMPTY;
            SlotHolder holder = obj instanceof SlotHolder ? (SlotHolder) obj : null;
            if (holder != null) {
               holder.handlerSet = handlers;
            }
         }
      }
   }

   public static void setVisibilityAnimated(ImageEditActivity imageEditActivity, int i, int i2) {
      Context applicationContext = imageEditActivity.getApplicationContext();
      View viewFindViewById = imageEditActivity.findViewById(i);
      // A visibility of 0 is VISIBLE. Slide-up plays only when the view was hidden, and slide-down
      // plays only when a visible view is hidden. The view must exist.
      if (i2 == 0) {
         if (viewFindViewById.getVisibility() == 0) {
            viewFindViewById.setVisibility(i2);
            return;
         }
         viewFindViewById.setVisibility(i2);
         viewFindViewById.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.bar_slide_up_slow));
         return;
      }
      if (viewFindViewById.getVisibility() == 0) {
         viewFindViewById.setVisibility(i2);
         viewFindViewById.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.bar_slide_down));
         return;
      }
      viewFindViewById.setVisibility(i2);
   }

   /**
    * Works out the extra buffer capacity, dispatch mode, context and scope for a channel. A scope
    * that is not a ScopeNode, or a ScopeNode with no parent, gets SUSPEND, the empty context and
    * the scope itself.
    */
   public static final CategoryTask resolveChannelParams(Scope scope, int i) {
      int defaultBufferSize = ChannelDefaults.DEFAULT_BUFFER_SIZE;
      // Extra capacity is max(i, DEFAULT_BUFFER_SIZE) - i. With i = 1 it is DEFAULT_BUFFER_SIZE -
      // 1. With i at or above the default it is 0, so this value is never negative.
      int i2 = (i >= defaultBufferSize ? i : defaultBufferSize) - i;
      DispatchMode suspend = DispatchMode.SUSPEND;

      if (scope instanceof ScopeNode) {
         ScopeNode scopeNode = (ScopeNode) scope;

         DispatchMode mode = scopeNode.mode;

         Scope parent = scopeNode.getParent();
         if (parent != null) {
            int kind = scopeNode.kind;

            // Kinds -3, -2 and 0 are special values. Any other kind replaces the computed capacity
            // outright.
            if (kind != -3 && kind != -2 && kind != 0) {
               i2 = kind;
            } else if (mode == suspend) {
               if (kind == 0) {
                  i2 = 0;
               }
            } else if (i == 0) {
               i2 = 1;
            } else {
               i2 = 0;
            }
            CoroutineContext context = scopeNode.context;
            return new CategoryTask(i2, mode, context, parent);
         }
      }
      EmptyContext emptyContext = EmptyContext.INSTANCE;
      return new CategoryTask(i2, suspend, emptyContext, scope);
   }

   public static boolean equalsIgnoreCaseAscii(String str, CharSequence charSequence) {
      int length = charSequence.length();
      // Same instance means equal. The length check then rules out mismatched lengths before any
      // per-char work.
      if (charSequence == str) {
         return true;
      }
      if (length != str.length()) {
         return false;
      }
      for (int i = 0; i < length; i++) {
         char cCharAt = charSequence.charAt(i);
         char cCharAt2 = str.charAt(i);
         if (cCharAt != cCharAt2) {
            // (c | 0x20) - 'a' maps both cases of an ASCII letter to 0..25. For example, 'Q' and
            // 'q' both give 16. For a non-letter the char arithmetic wraps or lands at 26 or
            // above, so '@' gives 0xFFFF and the strings are reported unequal.
            char c = (char) ((cCharAt | ' ') - 97);
            if (c >= 26 || c != (char) ((cCharAt2 | ' ') - 97)) {
               return false;
            }
         }
      }
      return true;
   }

   public static float parseControlPoint(int i, String[] ss) {
      float parseFloat = Float.parseFloat(ss[i]);
      if (parseFloat < 0.0f || parseFloat > 1.0f) {
         throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + parseFloat);
      }
      return parseFloat;
   }


   /**
    * Reads and caches the meta-data bundle for the application context, under metaDataLock. The
    * package manager is queried again only when the application context differs from the cached
    * one. A missing service caches an empty Bundle, so the result is never null.
    */
   public static Bundle loadMetaData(Context context) {
      Context applicationContext = context.getApplicationContext();
      Bundle metaData;
      synchronized (metaDataLock) {
         if (applicationContext != cachedContext) {
            TraceSections.beginSection("CronetManifest#getMetaData fetching info");
            ServiceInfo serviceInfo = null;
            try {
               try {
                  // The flag set includes GET_META_DATA (0x80). Without it serviceInfo.metaData
                  // would not be filled in.
                  serviceInfo = applicationContext.getPackageManager()
                          .getServiceInfo(new ComponentName(applicationContext, "android.net.http.MetaDataHolder"), 787072);
               } catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
                  // missing holder service: fall back to an empty bundle
               }
               Bundle bundle = serviceInfo != null ? serviceInfo.metaData : null;
               if (bundle == null) {
                  bundle = new Bundle();
               }
               cachedMetaData = bundle;
               cachedContext = applicationContext;
            } catch (Throwable e) {
               try {
                  Trace.endSection();
               } catch (Throwable e1) {
                  e.addSuppressed(e1);
               }
               throw e;
            }
            Trace.endSection();
         }
         metaData = cachedMetaData;
      }

      return metaData;
   }

   /**
    * Returns a node that is ready to use for cancellable. A new node is built in mode 1 when
    * cancellable is not a ContinuationImpl. Otherwise the method tries to claim and reuse the node
    * already stored in its state slot. If no node can be reused, it builds a new one in mode 2.
    */
   public static final ContinuationNode getOrCreateNode(ContinuationBase cancellable) {
      if (!(cancellable instanceof ContinuationImpl)) {
         return new ContinuationNode(1, cancellable);
      }
      ContinuationImpl continuationImpl = (ContinuationImpl) cancellable;
      Marker pending = ByteUtils.PENDING;
      long stateOffset = ContinuationImpl.STATE_OFFSET;
      Unsafe unsafe;
      ContinuationNode claimed;
      // State-slot protocol. A null slot is marked PENDING and nothing is claimed. A stored
      // ContinuationNode is claimed by CAS-ing it to PENDING. If the slot holds PENDING or a
      // Throwable, the loop simply reads it again. Any other value is reported as inconsistent and
      // the method returns null.
      claimLoop:
      while (true) {
         unsafe = UnsafeHolder.UNSAFE;
         Object objectVolatile = unsafe.getObjectVolatile(continuationImpl, stateOffset);
         if (objectVolatile == null) {
            unsafe.putObjectVolatile(continuationImpl, stateOffset, pending);
            claimed = null;
            break;
         }
         if (objectVolatile instanceof ContinuationNode) {
            // Only this CAS hands the node to this caller. Two threads racing for the same node
            // cannot both pass it, because the slot no longer holds that node once one of them
            // wins.
            do {
               unsafe = UnsafeHolder.UNSAFE;
               if (unsafe.compareAndSwapObject(continuationImpl, ContinuationImpl.STATE_OFFSET, objectVolatile, pending)) {
                  claimed = (ContinuationNode) objectVolatile;
                  break claimLoop;
               }
            } while (unsafe.getObjectVolatile(continuationImpl, stateOffset) == objectVolatile);
            // state changed concurrently: read it again
            continue;
         }
         if (objectVolatile != pending && !(objectVolatile instanceof Throwable)) {
            DebugUtils.reportError(objectVolatile, "Inconsistent state ");
            return null;
         }
      }
      if (claimed != null) {
         ContinuationNode reused = null;
         long resultOffset = ContinuationNode.RESULT_OFFSET;
         Object objectVolatile2 = unsafe.getObjectVolatile(claimed, resultOffset);
         // A claimed node that already failed with a cause is detached and never reused, so a new
         // node is built instead.
         if ((objectVolatile2 instanceof FailureState) && ((FailureState) objectVolatile2).cause != null) {
            claimed.detach();
         } else {
            // Resets the flag and marks the result ACTIVE before reuse, so that no earlier
            // completion state leaks into the new owner.
            unsafe.putIntVolatile(claimed, ContinuationNode.FLAG_OFFSET, 536870911);
            unsafe.putObjectVolatile(claimed, resultOffset, ActiveState.ACTIVE);
            reused = claimed;
         }
         if (reused != null) {
            return reused;
         }
      }
      return new ContinuationNode(2, cancellable);
   }

   public static final Object fetchValue(ValueReader reader, ValueKey key) {
      Object obj = reader.store.get(key);
      return obj == null ? null : obj;
   }
   public static final RootNode findRootNode(RootNode rootNode) {
      UiNode root = rootNode.nodeHolder.node;
      while (true) {
         UiNode parent = root.getParentNode();
         if ((parent != null ? parent.lookaheadRoot : null) == null) {
            break;
         }
         UiNode nextParent = root.getParentNode();
         root = nextParent.lookaheadRoot;
      }
      return ((ViewOwner) root.nodeChain.outer).getRootNode();
   }

   public static TextLayoutParams createTextLayoutParams(AppCompatTextView appCompatTextView) {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= 28) {
         return new TextLayoutParams(ViewBitmapUtils.getTextMetricsParams(appCompatTextView));
      }
      // The paint is copied so later changes to the view's paint do not affect these parameters.
      TextPaint textPaint = new TextPaint(appCompatTextView.getPaint());
      TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
      int breakStrategy = appCompatTextView.getBreakStrategy();
      int hyphenationFrequency = appCompatTextView.getHyphenationFrequency();
      // Password fields are always laid out LTR.
      if (appCompatTextView.getTransformationMethod() instanceof PasswordTransformationMethod) {
         textDirectionHeuristic = TextDirectionHeuristics.LTR;
      } else if (sdkInt >= 28 && (appCompatTextView.getInputType() & 15) == 3) {
         byte directionality = Character.getDirectionality(ViewBitmapUtils.getDigitStrings(DecimalFormatSymbols.getInstance(appCompatTextView.getTextLocale()))[0].codePointAt(0));
         textDirectionHeuristic = directionality == 1 || directionality == 2
                 ? TextDirectionHeuristics.RTL
                 : TextDirectionHeuristics.LTR;
      } else {
         boolean isRtl = appCompatTextView.getLayoutDirection() == 1;
         // The cases follow View.TEXT_DIRECTION_*. Case 6 (FIRST_STRONG_LTR) keeps the initial
         // heuristic. The default case covers inherit and first-strong, which resolve through the
         // layout direction.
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
            default:
               if (isRtl) {
                  textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
               }
               break;
         }
      }
      return new TextLayoutParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
   }

   public static int measureViewHeight(int i, View view) {
      // Width is AT_MOST i, with negative values clamped to 0, and height is UNSPECIFIED. The
      // result is the height needed when wrapped to that width.
      view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, i),
                      Integer.MIN_VALUE),
              View.MeasureSpec.makeMeasureSpec(0, 0));
      return view.getMeasuredHeight();
   }

   public abstract long getDeadlineNanos();

   public abstract Integer getPriority();

   public abstract LayoutNode getLayoutNode();

   public abstract void setCallback(AdTemplate callback);

   public static boolean matchesFunction(String str, String str2) {
      return str.startsWith(str2.concat("(")) && str.endsWith(")");
   }

   public static boolean isUpperAsciiLetter(char c) {
      return c >= 'A' && c <= 'Z';
   }

   public abstract void scheduleTask(long time, TaskCallback callback, Bounds rect);

   public abstract void scheduleTimeout(long time, TimeoutCallback callback);

   public abstract void onFailure(Throwable t);

   public abstract void attachListener(RequestEvent event);

   public static boolean isNotContinuationByte(byte b) {
      // Returns true for ASCII bytes (0x00..0x7F) and for lead bytes 0xC0..0xFF.
      return b > -65; // UTF-8 continuation bytes are 0x80..0xBF, i.e. -128..-65 as signed bytes
   }

   public static final ContinuationBase[] emptyContinuations;
   public static final PriorityComparator pool;
   public static final DensityImpl defaultSize;
   public static final StackTraceElement[] emptyStackTrace;
   public static final BoundedQueue defaultQueue;
   public static final DispatcherImpl defaultDispatcher;
   static {
      emptyContinuations = new ContinuationBase[0];
      pool = new PriorityComparator(9);
      defaultSize = new DensityImpl(1.0f, 1.0f);
      emptyStackTrace = new StackTraceElement[0];
      defaultQueue = new BoundedQueue(5);
      defaultDispatcher = new DispatcherImpl(2);
   }
}
