/*
 * Works out a colour for one of two theme modes from stored preferences. getThemeColor reads an
 * enabled flag, a colour and an alpha under keys picked by the resolved mode. If the flag is set,
 * or reading throws IllegalArgumentException, it hands the call to getDefaultColor.
 * getDefaultColor picks three resource ids by the same mode. It returns a fixed colour when the
 * base parts' source is this app's own package, and otherwise the stored section colour with a
 * resource fallback.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;

// From unnamed.LauncherInitializer: getThemeColor(int) and getDefaultColor(int), moved out verbatim.
// No file calls either (nor the bar-colour role they serve), and their helpers
// GeometryUtil.resolveMode and ConfigHolder2.resolveAlpha are in no file.
// Not in the build (README, "Not in the build").
final class LauncherInitializerUnmade {
   public int getThemeColor(int themeMode) {
     Context context= this.context;
      Resources resources = context.getResources();
      int enabledKey = 0;
      int colorKey = 0;
      int alphaKey = 0;

      switch (GeometryUtil.resolveMode(themeMode)) {
         case 0:
            enabledKey = R.string.text_03db;
            colorKey = R.string.text_03da;
            alphaKey = R.string.text_03dc;
            break;
         case 1:
            enabledKey = R.string.text_0351;
            colorKey = R.string.text_0350;
            alphaKey = R.string.text_0352;
      }

      boolean defaultValue = resources.getBoolean(2131034162);
      // The flag's default comes from a boolean resource; when the stored flag is true, the stored
      // colour and alpha are never read.
      if (PreferenceHelper.getPreferences(context).getBoolean(context.getString(enabledKey), defaultValue)) {
         return this.getDefaultColor(themeMode);
      } else {
         int color;
         int alpha;
         try {
            int defaultColor = context.getColor(R.color.system_bar_background_default_color);
            color = PreferenceHelper.getPreferences(context).getInt(context.getString(colorKey), defaultColor);
            int defaultAlpha = resources.getInteger(2131361999);
            alpha = ConfigHolder2.resolveAlpha(context, PreferenceHelper.getPreferences(context).getInt(context.getString(alphaKey), defaultAlpha));
            // A zero alpha is raised to 1, so the mask below keeps the colour's lowest alpha bit
            // instead of clearing the whole top byte; e.g. alpha 0x80 with colour 0xFF336699 gives
            // 0x80FFFFFF & 0xFF336699 = 0x80336699.
            if (alpha == 0) {
               alpha = 1;
            }
         } catch (IllegalArgumentException e) {
            return this.getDefaultColor(themeMode);
         }
         // The stored alpha goes into the top byte of the stored color.
         return (alpha << 24 | 0xffffff) & color;
      }
   }

   public int getDefaultColor(int themeMode) {
     Context context= this.context;
      int digit1 = 0;
      int digit2 = 0;
      int digit3 = 0;

      switch (GeometryUtil.resolveMode(themeMode)) {
         case 0:
            digit1 = 2131887217;
            digit2 = 2131100775;
            digit3 = 2131100776;
            break;
         case 1:
            digit1 = 2131887195;
            digit2 = 2131100725;
            digit3 = 2131100726;
      }

      AppHelper2 sharedPrefManager = AppHelper2.getInstance(context);
      MultiTypeHolder source = sharedPrefManager.resolveResourceSource(R.string.key_parts_type_base, true);
      // A match returns the second colour resource without consulting the section colour.
      if (source != null && TextUtils.equals((String)source.primary, context.getPackageName())) {
         return context.getColor(digit2);
      }
      int color = sharedPrefManager.getColorInSection(R.string.key_parts_type_base, digit1);
      // A result of -1 from getColorInSection falls back to the third colour resource.
      return color == -1 ? context.getColor(digit3) : color;
   }
}
