/*
 * Serves Play services callbacks through one object whose meaning depends on its kind. accept
 * writes a request into a Parcel and sends it through the client's service, and onComplete drops a
 * finished TaskCompletionSource from a tracker. onSuccess and onFailure settle a trigger
 * registration. The constructors set type 25 with a tracker and source, or type 29 with a
 * registrar, and every method casts first and second to what it needs. A failed registration
 * re-queues the trigger and retries after a delay that doubles per failure until it passes a
 * limit; a success saves the URI sources and resets the delay to 1.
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
 * Copies of Google Play services (measurement trigger registration, remote calls, API-call tracker completion) internals that R8 merged into unnamed.ParcelableTaskHolder (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class ParcelableTaskHolderPlayServices implements OnCompleteListener, RemoteCall<Api.AnyClient, TaskCompletionSource> {
    /**
     * type records which constructor was used (25 or 29); first and second are untyped slots read
     * by casting.
     */
    public final int type;
    public Object first;
    public Object second;

   /**
    * The writes go in a fixed order: the callback wrapping source, the name from first, an int 0,
    * the array from second and a null byte array. A Parcel is read back in the order it was
    * written, so reordering these writes changes what the service reads. Any throwable is passed
    * to sneakyThrow and rethrown.
    */
   @Override
   public void accept(Api.AnyClient client, TaskCompletionSource source) {
      try {
         BaseGmsClient gmsClient = (com.google.android.gms.internal.measurement.zzku) client;
         int k = zzkk.k;
         ClientCallback callback = new ClientCallback(source);
         zzbl service = (zzkt) gmsClient.getService();
         String[] values = (String[]) this.second;
         String name = (String) this.first;
         Parcel parcel = service.I0();
         zzbn.c(parcel, callback);
         parcel.writeString(name);
         parcel.writeInt(0);
         parcel.writeStringArray(values);
         parcel.writeByteArray(null);
         service.J0(parcel, 1);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * When the task completes, first is removed from the tracker's b, so the tracker stops holding
    * that source.
    */
   @Override
   public void onComplete(Task task) {
      ((zaaa) this.second).b.remove((TaskCompletionSource) this.first);
   }

   /**
    * A failed registration puts the trigger from first back through L(), then either gives up or
    * schedules a retry.
    */
   @Override
   public void onFailure(Throwable error) {
      zzlj registrar = (zzlj) this.second;
      registrar.n();
      zzic service = (zzic) registrar.a;
      registrar.i = false;
      registrar.L().add((zzoh) this.first);
      // registrar.j is the delay in seconds, and the limit caps it. With a limit of 16, failures
      // retry after 1, 2, 4, 8 and 16 seconds. The next failure finds j at 32, above 16, so j
      // resets to 1 and only a log line is written, with no retry.
      int limit = (Integer) zzfy.v0.a(null);
      if (registrar.j > limit) {
         registrar.j = 1;
         zzgu logger = service.f;
         zzic.m(logger);
         logger.i.c(zzgu.r(service.q().t()), zzgu.r(error.toString()), "registerTriggerAsync failed. May try later. App ID, throwable");
         return;
      }

      zzgu logger = service.f;
      zzic.m(logger);
      logger.i.d("registerTriggerAsync failed. App ID, delay in seconds, throwable", zzgu.r(service.q().t()), zzgu.r(String.valueOf(registrar.j)), zzgu.r(error.toString()));
      // The RetryTask is made once and reused for later failures. delaySeconds * 1000L is computed
      // in long, so the milliseconds cannot overflow int.
      int delaySeconds = registrar.j;
      RetryTask retry = registrar.k;
      if (retry == null) {
         retry = new RetryTask(registrar, service, 1, false);
         registrar.k = retry;
      }

      retry.schedule(delaySeconds * 1000L);
      // Doubling follows scheduling, so this retry uses the old delay and the next failure waits
      // twice as long.
      int current = registrar.j;
      registrar.j = current + current;
   }

   /**
    * Kind 25: requireNonNull makes a null tracker fail here rather than later in onComplete.
    */
   public ParcelableTaskHolderPlayServices(zaaa tracker, TaskCompletionSource source) {
      this.type = 25;
      this.first = source;
      Objects.requireNonNull(tracker);
      this.second = tracker;
   }

   /**
    * Kind 29 stores only the registrar, in second.
    */
   public ParcelableTaskHolderPlayServices(zzoc registrar) {
      this.type = 29;
      this.second = registrar;
   }

   // (AdConsentCheckCallback came off too: no member here takes its onResult(boolean).)
   // ParcelableTaskHolder's class line before the library interfaces came off it (InstanceProvider is the
   // Supplier it also implements; OnPreferenceChangeListener is Preference.OnPreferenceChangeListener):
   // public final class ParcelableTaskHolder implements InstanceProvider, PagedViewLoadListener, SingleObserver, Supplier, OnPreferenceChangeListener, Callback, EventSink, IndexMapper, SingleOnSubscribe, Releasable, AdConsentCheckCallback, Receiver, OnCompleteListener, Subscriber, Function2, RemoteCall {

   // onSuccess(Object)'s branch for the types other than 3, 9 and 10 (measurement's trigger registration)
   public void onSuccess(Object value) {
               // A success puts the trigger's g under its h in the stored URI sources, replacing
               // any earlier value for that key, and then writes the whole map back.
               zzlj registrar = (zzlj) this.second;
               registrar.n();
               zzic service = (zzic) registrar.a;
               MeasurementStorage storage = service.e;
               zzic.k(storage);
               SparseArray sources = storage.getUriSources();
               zzoh trigger = (zzoh) this.first;
               sources.put(trigger.h, trigger.g);
               MeasurementStorage updatedStorage = service.e;
               zzic.k(updatedStorage);
               // SparseArray iterates in ascending key order, so the two arrays stay aligned and
               // sorted. For example, sources {3: 100} plus h 5 and g 200 give keys [3, 5] and
               // timestamps [100, 200].
               int[] keys = new int[sources.size()];
               long[] timestamps = new long[sources.size()];

               for (int i = 0; i < sources.size(); ++i) {
                  keys[i] = sources.keyAt(i);
                  timestamps[i] = (Long) sources.valueAt(i);
               }

               // One Bundle holding both arrays under uriSources and uriTimestamps replaces the
               // stored value in a single set call.
               Bundle bundle = new Bundle();
               bundle.putIntArray("uriSources", keys);
               bundle.putLongArray("uriTimestamps", timestamps);
               updatedStorage.uriSources.set(bundle);
               // j goes back to 1, so a later failure retries after one second again.
               registrar.i = false;
               registrar.j = 1;
               zzgu logger = service.f;
               zzic.m(logger);
               logger.m.b(trigger.f, "Successfully registered trigger URI");
               registrar.M();
   }
}
