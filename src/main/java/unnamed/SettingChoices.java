/*
 * Loads a theme's selectable choices for one preference when it is constructed. It reads the
 * stored values for prefKey and fallbackPrefKey, along with drawable name lists and flags from
 * AppHelper2. It then looks up the theme_res_choices_array string array in the resources of the
 * package named by the stored value and fills choiceMap from that array's "key|value" entries. A
 * missing holder, missing resources, a missing array or an empty array sets unavailable and leaves
 * choiceMap empty.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import jp.co.evbelio.android.launcher.R;

public final class SettingChoices {
    public final HashMap choiceMap;
    public final boolean hasCustomValue;
    public final boolean hasSetting;
    public final boolean isEnabled;
    public final List primaryEntries;
    public final int prefKey;
    public final List secondaryEntries;
    public final int fallbackPrefKey;
    public boolean unavailable;

    public SettingChoices(Context context, int prefKey, int fallbackPrefKey, int enabledKey, int enabledDefault) {
        this.prefKey = prefKey;
        this.fallbackPrefKey = fallbackPrefKey;
        // This is true whenever the stored value differs from default_theme_package, including
        // when nothing is stored.
        hasCustomValue = !TextUtils.equals(PrefUtils.readString(context, prefKey, null), context.getString(R.string.default_theme_package));
        isEnabled = PrefUtils.readBoolean(context, enabledKey, enabledDefault);
        AppHelper2 helper = AppHelper2.getInstance(context);
        MultiTypeHolder source = helper.resolveResourceSource(fallbackPrefKey, true);
        Context helperContext = (Context) helper.primary;
        this.primaryEntries = AppHelper2.listDrawableNames(source, helperContext.getString(R.string.theme_res_drawable_prefix), 0);
        this.secondaryEntries = AppHelper2.listDrawableNames(helper.resolveResourceSource(fallbackPrefKey, true), helperContext.getString(R.string.theme_res_icon_frame), 0);
        this.hasSetting = helper.getBoolean2(prefKey, R.string.theme_res_has_setting);
        this.choiceMap = new HashMap<>();
        this.unavailable = false;
        String string = PreferenceHelper.get(context).getString(context.getString(prefKey), null);
        String string2 = PreferenceHelper.get(context).getString(context.getString(fallbackPrefKey), null);
        MultiTypeHolder holder = AppHelper2.getInstance(context).resolveResourceSource(prefKey, false);
        if (holder == null) {
            unavailable = true;
            return;
        }
        Resources resources = (Resources) holder.secondary;
        if (resources == null) {
            unavailable = true;
            return;
        }
        // The stored prefKey string is used as the package name. A result of 0 means the array is
        // not there.
        int identifier = resources.getIdentifier(context.getString(R.string.theme_res_choices_array), "array", string);
        if (identifier == 0) {
            unavailable = true;
            return;
        }
        String[] entries = ((Resources) holder.secondary).getStringArray(identifier);
        if (entries.length == 0) {
            unavailable = true;
        } else {
            String[] strings;
            for (String str : entries) {
                // Entries split on |. Entries with fewer than two parts are skipped, and a
                // repeated key keeps its last value.
                strings = str.split("\\|");
                if (strings.length < 2) {
                    continue;
                }
                // A value is kept as written when both stored preferences are equal, or when the
                // value is none or random. Otherwise it becomes random, so while the two differ
                // "clock|analog" maps clock to random.
                if (TextUtils.equals(string, string2) || TextUtils.equals(strings[1], "none") || TextUtils.equals(strings[1], "random")) {
                    choiceMap.put(strings[0], strings[1]);
                }
                else {
                    choiceMap.put(strings[0], "random");
                }
            }
        }
    }
}
