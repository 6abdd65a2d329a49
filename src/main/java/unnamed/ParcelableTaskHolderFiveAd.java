/*
 * Turns a URL fetch into a success or failure result, keeps per-index buckets of holders, and
 * passes a volume to a tracker object by reflection. fetchBytesResult is static and depends only
 * on the fetch response. The instance methods cast the untyped first and second slots, which the
 * constructor fills with the cache and the handler. mapForward and mapBackward both return the
 * index unchanged, and only mapBackward records the holder.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.NotificationManager;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase_Impl;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zaaa;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.play_billing.zzjj;
import com.google.android.gms.internal.play_billing.zzjl;
import com.google.android.gms.internal.play_billing.zzjn;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjq;
import com.google.android.gms.internal.play_billing.zzju;
import com.google.android.gms.internal.play_billing.zzjx;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzkg;
import com.google.android.gms.internal.play_billing.zzko;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzkw;
import com.google.android.gms.internal.play_billing.zzld;
import com.google.android.gms.internal.play_billing.zzlg;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.squareup.picasso.Callback;
import io.reactivex.rxjava3.disposables.Disposable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseNotificationReceiver;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of the FiveAd-style ad SDK (asset fetch result, ad-cache loader) internals that R8 merged into unnamed.ParcelableTaskHolder (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class ParcelableTaskHolderFiveAd {
    /**
     * type is fixed by the constructor (23 here). first and second are untyped, so each method
     * casts them, and a slot holding another kind fails with a ClassCastException at that cast.
     */
    public final int type;
    public Object first;
    public Object second;

   // (IndexMapper came off ParcelableTaskHolder's class line with mapForward/mapBackward: the SDK overlay's bucket index.)

   public static WallpaperLoader fetchBytesResult(ParcelableTaskHolder holder, String url) {
      // A response that is not pending gives NETWORK_ERROR. A pending one with badgeDelta 200
      // gives success, and any other value, such as 404, gives INTERNAL_ERROR.
      BadgeUpdater response = Fetcher.fetch(url);
      if (!response.pending) {
         return WallpaperLoader.failure(ErrorCode.NETWORK_ERROR);
      } else if (response.badgeDelta == 200) {
         // Bytes in state come first. Only when they are null is the target string encoded with
         // TextCodecs.DEFAULT_CHARSET, and when both are null the result is still a success,
         // carrying null.
         byte[] bytes = (byte[]) response.state;
         if (bytes == null) {
            String text = (String) response.target;
            if (text != null) {
               bytes = text.getBytes(TextCodecs.DEFAULT_CHARSET);
            } else {
               bytes = null;
            }
         }

         return WallpaperLoader.success(bytes);
      } else {
         return WallpaperLoader.failure(ErrorCode.INTERNAL_ERROR);
      }
   }

   /**
    * Marks the instance as kind 23, with the cache in first and the handler in second.
    */
   public ParcelableTaskHolderFiveAd(AdCache cache, Fetcher fetcher, DelegatingHandler handler) {
      this.type = 23;
      this.first = cache;
      this.second = handler;
   }


   public int mapForward(int index) {
      return index;
   }

   /**
    * Adds this holder to the bucket for the index and returns the index unchanged. A missing
    * bucket is created and put back into the SparseArray so later calls find it. The contains
    * check, which uses equals, keeps one entry per holder: index 3 with no bucket gets [holder],
    * and a repeat call leaves that list as it is.
    */
   public int mapBackward(int index) {
      Holder holder = (Holder) this.first;
      SparseArray buckets = (SparseArray) ((ActionHandler2) this.second).buckets;
      List bucket = (List) buckets.get(index);
      if (bucket == null) {
         bucket = new ArrayList<>();
         buckets.put(index, bucket);
      }

      if (!bucket.contains(holder)) {
         bucket.add(holder);
      }

      return index;
   }

   // receive() for kind 24 (made only by VideoAdController, the SDK's Moat volume tracker); Receiver came off the hub's class line with it
   public void receive() {
      // Invokes the public setPlayerVolume(Double) of the tracker's instance by reflection, with
      // first as the volume. Any failure of the lookup or the call, including an exception thrown
      // inside setPlayerVolume, becomes a PlayerException. The outer catch rethrows that
      // unchanged, as it does a ClassCastException from the casts.
      try {
         AdTrackerWrapper tracker = ((VideoAdController) this.second).moatTracker;
         Double volume = (Double) this.first;
         try {
            tracker.instance.getClass().getMethod("setPlayerVolume", Double.class).invoke(tracker.instance, volume);
         } catch (Throwable e) {
            throw new PlayerException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }


   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so any throwable, checked or not, leaves without a
      // throws clause. The method never returns, and its RuntimeException return type only lets
      // callers write throw sneakyThrow(e).
      throw (T) thrown;
   }

}
