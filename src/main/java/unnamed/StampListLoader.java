package unnamed;

import android.content.Context;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.home.deco.DecoStampsAdapter;
import jp.co.evbelio.android.launcher.old.home.deco.StampsFragment;

/**
 * Fills a stamp page's grid with the (package, drawable name) pairs of a category: "history" the
 * stamps picked before, newest first (saved as "package:resource," entries); "theme" the
 * common_obj_01, 02, ... stamps (then ab_empty) of each installed theme and of this app, skipping
 * excluded themes and those whose ads_not_append is true; "default" this app's stamp_01, 02, ...;
 * any other category is a package whose stamp_NN drawables are listed. A numbered scan stops at
 * the first gap, after at most 100.
 */
public final class StampListLoader extends BackgroundTask {
    public final StampsFragment fragment;
    public final String category;
    public final Context context;

    public StampListLoader(StampsFragment fragment, Context context, String category, Context cxt) {
        super(context);
        this.fragment = fragment;
        this.category = category;
        this.context = cxt;
    }

    @Override
    public final Object doInBackground() {
        List<Pair<String, String>> stamps = new ArrayList<>();
        if (TextUtils.equals(category, "history")) {
            String saved = PreferenceHelper.getPrefs(context).getString(StampGridClickListener.HISTORY_KEY, null);
            if (!TextUtils.isEmpty(saved)) {
                for (String entry : saved.split(",")) {
                    String[] parts = entry.split(":");
                    if (parts.length >= 2) {
                        stamps.add(new Pair<>(parts[0], parts[1]));
                    }
                }
                Collections.reverse(stamps);
            }
        } else if (TextUtils.equals(category, "theme")) {
            AppHelper2 helper = AppHelper2.getInstance(context);
            List<String> excluded = Arrays.asList(context.getResources().getStringArray(R.array.ads_license_exclusion_themes));
            List<String> packages = new ArrayList<>();
            for (Object theme : AppHelper2.getThemeApps(context)) {
                packages.add(((ThemeInfo) theme).packageName);
            }
            packages.add(context.getPackageName());
            for (String packageName : packages) {
                Resources resources = helper.getResourcesForPackage(packageName);
                if (resources == null || excluded.contains(packageName)) {
                    continue;
                }
                int notAppend = resources.getIdentifier("ads_not_append", "bool", packageName);
                if (notAppend != 0 && resources.getBoolean(notAppend)) {
                    continue;
                }
                addNumbered(stamps, resources, packageName, "common_obj_%02d");
                if (resources.getIdentifier("ab_empty", "drawable", packageName) != 0) {
                    stamps.add(new Pair<>(packageName, "ab_empty"));
                }
            }
        } else {
            String packageName = TextUtils.equals(category, "default") ? context.getPackageName() : category;
            Resources resources = AppHelper2.getInstance(context).getResourcesForPackage(packageName);
            if (resources != null) {
                addNumbered(stamps, resources, packageName, "stamp_%02d");
            }
        }
        return stamps;
    }

    private static void addNumbered(List<Pair<String, String>> stamps, Resources resources, String packageName, String pattern) {
        for (int i = 1; i <= 100; i++) {
            String name = String.format(pattern, i);
            if (resources.getIdentifier(name, "drawable", packageName) == 0) {
                return;
            }
            stamps.add(new Pair<>(packageName, name));
        }
    }

    /** A page that lost its grid (view gone) keeps nothing. */
    @Override
    public final void onPostExecute(Object result) {
        if (fragment.gridView == null || fragment.getView() == null) {
            return;
        }
        fragment.gridView.setAdapter(new DecoStampsAdapter(context, 0, (List<Pair<String, String>>) result));
    }
}
