/*
 * Lazy provider whose get() picks one of three constructions by the kind code given at creation.
 * first and second are cast to a different pair of types for each kind.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class SwitchingProvider implements Provider2 {
  public final Object first;
  public final Object second;
  public final int kind;

  public SwitchingProvider(int provider, Object arg1, Object arg2) {
    this.kind = provider;
    first = arg1;
    second = arg2;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        // Kind 0 has the container's factory create the component from a holder pairing the
        // container with the definition.
        return ((ComponentContainer) second).factory.create(new ComponentHolder2((ComponentContainer) second, (ComponentDefinition) first));
      case 1:
        return new StoredValueProvider((Context) first, (String) second);
      default:
        // Any kind other than 0 or 1 builds a data-collection config. A flag stored in the
        // device-protected preferences file keyed by the app's persistence key wins. Failing that,
        // manifest meta-data read with flag 128 (GET_META_DATA) is used, and otherwise the default
        // is true.
        String name = ((AppHolder) first).getPersistenceKey();
        DataCollectionController dataCollectionController = (DataCollectionController) ((AppHolder) first).components.get(DataCollectionController.class);
        DataCollectionConfig dataCollectionConfig = new DataCollectionConfig();
        Context vc = ((Context) second).createDeviceProtectedStorageContext();
        SharedPreferences sharedPreferences = vc.getSharedPreferences("com.google.firebase.common.prefs:".concat(name), Context.MODE_PRIVATE);
        boolean enabled = true;
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
          enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
          try {
            PackageManager packageManager = vc.getPackageManager();
            if (packageManager != null) {
              ApplicationInfo applicationInfo = packageManager.getApplicationInfo(vc.getPackageName(), 128);
              if (!(applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled"))) {
                enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
              }
            }
          } catch (PackageManager.NameNotFoundException ignored) {
          }
        }
        dataCollectionConfig.enabled = enabled;
        return dataCollectionConfig;
    }
  }
}
