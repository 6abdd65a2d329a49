/*
 * Fragment base that shares Clearable objects through its host BaseActivity's cache map and, on
 * resume, applies settings tied to its tag. Keys stored through subscribe2 are recorded, and
 * onDestroy clears their objects and removes them from the cache. applyTagConfig acts only while
 * the show-badge preference is on: it matches the tag against install_apps entries and, for each
 * match, updates preference flags, clears new-arrival badges, records names and asset entries, and
 * posts bus events.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.home.badge.BadgeCache;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;

public class PrefsFragment extends Fragment {
  public final List subscriptions = new ArrayList();

  /**
   * Returns null when there is no activity, when ActivityViewUtils judges it gone, or when it is
   * not a BaseActivity; each caller below treats null as a no-op.
   */
  public final BaseActivity getHostActivity() {
    FragmentActivity host = getActivity();
    if (ActivityViewUtils.isGone(host)) {
      host = null;
    }
    if (host instanceof BaseActivity) return (BaseActivity) host;
    return null;
  }

  public final Map<String, Clearable> getStoreRegistry() {
    BaseActivity activity = getHostActivity();
    if (activity == null) return null;
    return activity.cache;
  }

  public final Clearable getViewModel(Class viewModelClass) {
    BaseActivity activity = getHostActivity();
    if (activity == null) return null;
    return activity.getCachedFragment(viewModelClass);
  }

  /**
   * Puts the object in the host cache and records the key so onDestroy can clear it; with no host,
   * nothing is stored or recorded.
   */
  public final void subscribe2(String key, Clearable viewModel) {
    BaseActivity activity = getHostActivity();
    if (activity == null) return;
    activity.putCachedFragment(key, viewModel);
    subscriptions.add(key);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ActivityViewUtils.releaseView(getView());
    BaseActivity activity = getHostActivity();
    if (activity == null) return;

    Map<String, Clearable> storeRegistry = activity.cache;
    // Each key is handled while holding the map's own lock, so clear and remove happen together
    // for any code synchronizing on it; keys no longer in the map are skipped.
    for (String key : (List<String>) subscriptions) {
      synchronized (storeRegistry) {
        Clearable viewModel = storeRegistry.get(key);
        if (viewModel == null) continue;
        viewModel.clear();
        storeRegistry.remove(key);
      }
    }
    subscriptions.clear();
  }

  @Override
  public void onResume() {
    super.onResume();
    BaseActivity activity = getHostActivity();
    if (activity == null) return;
    applyTagConfig(activity.getApplicationContext(), getTag());
  }

  public static void applyTagConfig(Context context, String tag) {
    Resources resources = context.getResources();
    String splashEnabledKey = context.getString(R.string.key_show_badge);
    boolean splashEnabled = PreferenceHelper.getPrefs(context).getBoolean(splashEnabledKey, false);

    if (!splashEnabled) return;

    String[] installApps = resources.getStringArray(R.array.install_apps);
    for (String installApp : installApps) {
      // Entries look like key/tag; only those whose second part equals this fragment's tag are
      // used, and entries with fewer than two parts are skipped.
      String[] configuredApp = installApp.split("/");
      if (configuredApp.length < 2 || !TextUtils.equals(tag, configuredApp[1])) continue;

      String appName = LauncherHelper.getStringArrayItem(context, configuredApp[0]);
      if (appName == null) continue;

      PrefUtils.putBoolean(context, appName, false);
      // The show-badge flag is rewritten to whether any id in seqs_all_type is still enabled, so
      // it turns off once none are.
      boolean anySelected = false;
      String[] ids = context.getResources().getStringArray(R.array.seqs_all_type);
      for (String id : ids) {
        if (PreferenceHelper.getPrefs(context).getBoolean(id, false)) {
          anySelected = true;
          break;
        }
      }
      PrefUtils.putBooleanRes(context, R.string.key_show_badge, anySelected);

      BadgeCache.getInstance().newArrivalBadges.clear();
      LauncherHelper.enableDefaultSettings(context);

      String[] colorReplacements = resources.getStringArray(R.array.codes);
      for (String colorReplacement : colorReplacements) {
        String[] colorConfig = colorReplacement.split("/");
        // Uses only entries with at least three parts whose first part equals the matched key.
        // Parts two and three are joined into a name, which is appended to a preference list and
        // posted, and then the updated-menu flag is set.
        if (colorConfig.length < 3 || !TextUtils.equals(configuredApp[0], colorConfig[0])) {
          continue;
        }
        String iconFile = AnimUtils.join(colorConfig[1], colorConfig[2]);
        LauncherHelper.appendToPreferenceList(context, iconFile);
        BusProvider.getInstance().post(new NameHolder(iconFile));
        PrefUtils.putBooleanRes(context, R.string.key_updated_menu, true);
      }

      String[] badgeReplacements = resources.getStringArray(R.array.strings);
      for (String badgeReplacement : badgeReplacements) {
        String[] badgeConfig = badgeReplacement.split("/");
        if (badgeConfig.length < 3 || !TextUtils.equals(configuredApp[0], badgeConfig[0])) {
          continue;
        }

        String blur;
        // Five-part entries join parts one and four, shorter entries use part one alone, and an
        // empty result is skipped.
        if (badgeConfig.length == 5) {
          blur = AnimUtils.join(badgeConfig[1], badgeConfig[4]);
        } else {
          blur = badgeConfig[1];
        }

        if (TextUtils.isEmpty(blur)) continue;

        String blurCssString = PreferenceHelper.getPrefs(context).getString(context.getString(R.string.key_assets), "");
        // The assets preference is a comma-separated list: the value is appended only if it is not
        // already an element, with no leading comma on an empty list. For example, "a,b" with
        // value c becomes "a,b,c", while value b leaves it unchanged.
        String[] prevBlurs = blurCssString.split(",");
        boolean blurApplied = false;
        for (String prevBlur : prevBlurs) {
          if (TextUtils.equals(prevBlur, blur)) {
            blurApplied = true;
            break;
          }
        }

        if (!blurApplied) {
          StringBuilder blurBuilder = new StringBuilder(blurCssString);
          if (!TextUtils.isEmpty(blurCssString)) {
            blurBuilder.append(",");
          }
          blurBuilder.append(blur);
          PrefUtils.putStringRes(context, R.string.key_assets, blurBuilder.toString());
        }
      }

      BusProvider.getInstance().post(new RefreshEvent());
    }
  }
}
