/*
 * Abstract base for a delegate whose subclasses handle content views, feature requests, title,
 * theme and the start, stop and destroy steps, while the class itself holds state shared by every
 * delegate. The static side keeps two locks, the requested and stored locale sets, a lazily
 * resolved auto-store flag read from a service's manifest meta-data, and a list of weak references
 * to delegates. removeDelegate prunes that list under sRegistryLock.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class AppLocaleDelegate {
    public static final int NIGHT_MODE_UNSET = -100;
    public static final Object sStartLock = new Object();
    public static final Object sRegistryLock = new Object();
    public static LocaleSet sRequestedLocales = null;
    public static LocaleSet sStoredLocales = null;
    /**
     * Stays null until isAutoStoreLocalesEnabled resolves it.
     */
    public static Boolean sAutoStoreLocales = null;
    /**
     * Holds weak references, so being registered does not keep a delegate alive; cleared entries
     * are dropped on the next removeDelegate.
     */
    public static final DelegateRefList sDelegateRefs = new DelegateRefList(0);
    public static boolean sCheckedFlag = false;

    public static final LocaleListHolder DEFAULT_LOCALE_LIST =
            new LocaleListHolder(new LocaleFactory(1));

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    public abstract void installViewFactory();

    public abstract void onDestroy();

    public abstract void onStart();

    public abstract void onStop();

    public abstract boolean requestFeature(int featureId);

    public abstract void setContentView(View view);

    public abstract void setTitle(CharSequence title);

    public abstract void setThemeResId(int resId);

    /**
     * Queries the service component for class on, including disabled components, and reads its
     * autoStoreLocales meta-data boolean, which Bundle.getBoolean reports as false when the key is
     * absent. A missing service resolves to false, and once the field is set the package manager
     * is not queried again.
     */
    public static boolean isAutoStoreLocalesEnabled(Context context) {
        if (sAutoStoreLocales == null) {
            try {
                int flags = PackageManager.GET_META_DATA | PackageManager.GET_DISABLED_COMPONENTS;
                PackageManager packageManager = context.getPackageManager();
                ComponentName componentName =
                        new ComponentName(context, on.class);
                ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, flags);
                Bundle metadata = serviceInfo.metaData;
                if (metadata != null) {
                    sAutoStoreLocales =
                            metadata.getBoolean("autoStoreLocales");
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(
                        "AppCompatDelegate",
                        "Checking for metadata for AppLocalesMetadataHolderService : Service not"
                                + " found");
                sAutoStoreLocales = false;
            }
        }
        return sAutoStoreLocales;
    }

    public static void removeDelegate(AppLocaleDelegateImpl delegate) {
        synchronized (sRegistryLock) {
            DelegateRefList refs = sDelegateRefs;
            DelegateRefIterator iterator = new DelegateRefIterator(refs);
            // Drop the given delegate and any references that were already cleared.
            while (iterator.hasNext()) {
                AppLocaleDelegate current = (AppLocaleDelegate) ((WeakReference) iterator.next()).get();
                // Comparison is by identity, so a different delegate that is equal by equals()
                // stays registered.
                if (current == delegate || current == null) {
                    iterator.remove();
                }
            }
        }
    }
}
