package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Trace;

/**
 * Copies of Cronet (CronetManifest: meta-data of android.net.http.MetaDataHolder) internals that R8 merged into unnamed.UiUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class Cronet {

   public static final Object metaDataLock = new Object();

   public static Bundle cachedMetaData;

   public static Context cachedContext;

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
}
