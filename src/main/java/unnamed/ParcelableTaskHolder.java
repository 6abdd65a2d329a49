package unnamed;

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
 * One class serves many unrelated roles. type picks the role and fixes what first and second must
 * hold, and most methods cast them for that role, so calling one on a holder of another type
 * throws ClassCastException.
 */
public final class ParcelableTaskHolder implements InstanceProvider, Consumer2, SingleObserver, Supplier, OnPreferenceChangeListener, Callback, EventSink, IndexMapper, SingleOnSubscribe, Releasable, Callback2, Receiver, OnCompleteListener, Subscriber, Function2, RemoteCall {
   public final int type;
   public Object first;
   public Object second;

   /**
    * Type 26: the logger is created even when the transport fails and is only flagged disabled.
    */
   public ParcelableTaskHolder(Context context, zzkg sessionContext) {
      this.type = 26;
      BillingLogger logger = new BillingLogger(10);

      // Without a working transport the logger is marked as disabled.
      try {
         TransportRegistry.initialize(context);
         logger.transport = TransportRegistry.getInstance()
            .newFactory(LogDestination.INSTANCE)
            .getTransport("PLAY_BILLING_LIBRARY", new EncodingName("proto"), message -> ((zzfa) message).c());
      } catch (Throwable e) {
         // Any Throwable is caught here, Errors included.
         logger.disabled = true;
      }

      this.second = logger;
      this.first = sessionContext;
   }

   public ParcelableTaskHolder() {
      this.type = 14;
      this.first = new TrieLookup(0);
      this.second = new OrderedList(null);
   }

   /**
    * Fails with NETWORK_ERROR when pending is false, and with INTERNAL_ERROR on any status but
    * 200. On 200 the raw bytes are used, or else the text's bytes; if both are missing, the
    * success carries null. holder is not read.
    */
   public static WallpaperLoader fetchBytesResult(ParcelableTaskHolder holder, String url) {
      BadgeUpdater response = Fetcher.fetch(url);
      if (!response.pending) {
         return WallpaperLoader.failure(ErrorCode.NETWORK_ERROR);
      } else if (response.badgeDelta == 200) {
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

   private final void unusedDisposable(Disposable disposable) {
   }

   /**
    * Every billing log method catches all throwables and reports them through zzc.j, so logging
    * never throws to callers.
    */
   public void logSessionEvent(zzlg sessionEvent) {
      try {
         BillingLogger logger = (BillingLogger) this.second;
         zzku builder = zzkw.s();
         builder.h((zzkg) this.first);
         builder.f();
         zzkw.q((zzkw) builder.b, sessionEvent);
         logger.log((zzkw) builder.e());
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   public void logUriEvent(zzlk uriEvent) {
      // Null events are dropped without logging.
      if (uriEvent == null) {
         return;
      }

      try {
         zzku builder = zzkw.s();
         builder.h((zzkg) this.first);
         builder.f();
         zzkw.r((zzkw) builder.b, uriEvent);
         ((BillingLogger) this.second).log((zzkw) builder.e());
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   public void logEventWithContext(zzjl event, zzkg context) {
      if (event == null) {
         return;
      }

      try {
         zzku builder = zzkw.s();
         builder.h(context);
         builder.f();
         zzkw.t((zzkw) builder.b, event);
         zzkw message = (zzkw) builder.e();
         ((BillingLogger) this.second).log(message);
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   public void logEventWithContextV2(zzjp event, zzkg context) {
      if (event == null) {
         return;
      }

      try {
         zzku builder = zzkw.s();
         builder.h(context);
         builder.f();
         zzkw.u((zzkw) builder.b, event);
         ((BillingLogger) this.second).log((zzkw) builder.e());
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * The volume is set by reflection on the tracker's instance. Any failure becomes
    * PlayerException, which sneakyThrow rethrows without a throws clause.
    */
   @Override
   public void applyVolume() {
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

   /**
    * Reads 4-byte entries: a 16-bit number, 3 skipped bits, then a 13-bit id for nonzero numbers.
    */
   @Override
   public void onConnected(ByteBuffer2 section) {
      StreamState state = (StreamState) this.second;
      SparseArray streams = state.streams;
      BitReader reader = (BitReader) this.first;
      if (section.peekByte() != 0 || (section.peekByte() & 128) == 0) {
         return;
      }

      section.skipBytes(6);
      // Bytes past a multiple of 4 are ignored, so 14 remaining bytes give 3 entries.
      int entryCount = section.remaining() / 4;

      for (int i = 0; i < entryCount; ++i) {
         section.readBytes(reader.data, 0, 4);
         reader.setPosition(0);
         int programNumber = reader.readBits(16);
         reader.skipBits(3);
         if (programNumber == 0) {
            reader.skipBits(13);
         } else {
            int pid = reader.readBits(13);
            // An id already present is kept, so a repeated id neither replaces its reader nor
            // raises streamCount.
            if (streams.get(pid) == null) {
               streams.put(pid, new PayloadReader(new SubscribeTask(state, pid)));
               ++state.streamCount;
            }
         }
      }

      // Key 0 is always removed once the table has been read.
      streams.remove(0);
   }

   @Override
   public void onMessage(TimestampConverter converter, ExtractorOutput output, ItemCreationTask task) {
   }

   @Override
   public int mapForward(int index) {
      return index;
   }

   @Override
   public void subscribe(SingleEmitter callback) throws IOException {
      // Type 16 loads theme apps. Every other type geocodes the query held in first.
      if (this.type != 16) {
         String query = (String) this.first;
         Context context = ((WeatherSearchFragment) this.second).getContextOrNull();
         // When the fragment has no context, the callback is never called.
         if (context != null) {
            if (!Geocoder.isPresent()) {
               callback.onError(new IOException());
               return;
            }

            // A null or empty query also ends without calling the callback.
            if (TextUtils.isEmpty(query)) {
               return;
            }

            // At most five matches are requested. The lookup blocks the calling thread.
            callback.onSuccess(new Geocoder(context.getApplicationContext(), Locale.getDefault()).getFromLocationName(query, 5));
         }

      } else {
         Context context = (Context) this.first;
         int position = WallpaperActivity.DEFAULT_POSITION;
         long delay = ((WallpaperActivity) this.second).getResources().getInteger(2131361835);

         try {
            // Sleeps on the calling thread for a delay read from resources. An interrupt only cuts
            // the wait short.
            Thread.sleep(delay);
         } catch (InterruptedException e) {
         }

         AppHelper2.getInstance(context);
         callback.onSuccess(AppHelper2.getThemeApps(context));
      }
   }

   /**
    * Adds holder to the bucket for index once, creating the bucket on first use. The index comes
    * back unchanged.
    */
   @Override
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

   /**
    * Same as setScreenStateVisible, except that loadPending ends false.
    */
   @Override
   public void accept() {
      ItemViewFactory2 factory = (ItemViewFactory2) this.first;
      factory.clear();
      ScreenFragment fragment = (ScreenFragment) this.second;
      fragment.registry = null;
      fragment.loadPending = false;
   }

   /**
    * Type 0 builds SqliteEventStore with the default config. Every other type asks each supplier
    * once, first before second.
    */
   @Override
   public Object get() {
      if (this.type != 0) {
         Dependency firstDependency = (Dependency) ((Supplier) this.first).get();
         Dependency secondDependency = (Dependency) ((Supplier) this.second).get();
         return new DependencyBundle(firstDependency, secondDependency);
      } else {
         LauncherWidgetHelper firstHelper = new LauncherWidgetHelper(27);
         LauncherWidgetHelper secondHelper = new LauncherWidgetHelper(24);
         Object source = ((InstanceProvider) this.first).get();
         InstanceProvider provider = (InstanceProvider) this.second;
         EventSource eventSource = (EventSource) source;
         EventStoreConfig config = EventStoreConfig.DEFAULT;
         return new SqliteEventStore(firstHelper, secondHelper, config, eventSource, provider);
      }
   }

   /**
    * The parcel layout must match the remote interface: callback, name, an int 0, the string
    * array, a null byte array, then transaction code 1. Reordering or dropping a write shifts
    * every later field.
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
    * Sets bit 8 and stores info in tail, where popPreLayoutCallback(holder, 8) reads it back.
    * Other bits on the entry are kept.
    */
   public void setChangeInfoCallback(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, Size info) {
      TrieLookup entries = (TrieLookup) this.first;
      RecycledEntry entry = (RecycledEntry) entries.get(holder);
      if (entry == null) {
         entry = RecycledEntry.obtain();
         entries.put(holder, entry);
      }

      entry.tail = info;
      entry.value |= 8;
   }

   /**
    * Back handling: a visible list is hidden first (0 is VISIBLE, 4 is INVISIBLE). Otherwise the
    * back stack is popped, then MainActivity handles the press, and any other activity finishes.
    */
   @Override
   public void release() {
      BaseActivity activity = (BaseActivity) this.first;
      View list = (RecyclerView) ((View) this.second).findViewById(2131297229);
      if (list.getVisibility() == 0) {
         list.setVisibility(4);
      } else {
         androidx.fragment.app.FragmentManager manager = activity.fragmentManager();
         if (manager.getBackStackEntryCount() >= 1) {
            manager.popBackStack();
         } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).handleBackPress();
         } else {
            activity.finish();
         }

      }
   }

   /**
    * Flag 4 returns head and flag 8 returns tail, each at most once, because the bit is cleared on
    * read.
    */
   public Size popPreLayoutCallback(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int flag) {
      TrieLookup entries = (TrieLookup) this.first;
      int index = entries.indexOfKey(holder);
      if (index < 0) {
         return null;
      } else {
         RecycledEntry entry = (RecycledEntry) entries.valueAt(index);
         if (entry != null && (entry.value & flag) != 0) {
            int remaining = entry.value & ~flag;
            entry.value = remaining;
            Size result;
            if (flag == 4) {
               result = entry.head;
            } else if (flag == 8) {
               result = entry.tail;
            } else {
               Logger4.warn("Must provide flag PRE or POST");
               return null;
            }

            // Mask 12 covers bits 4 and 8, and the entry is freed only when neither is left. With
            // value 12, popping 4 leaves 8 and keeps the entry; popping 8 afterwards frees it.
            if ((remaining & 12) == 0) {
               entries.removeAt(index);
               // Fields are cleared before recycling, so the pooled entry holds no sizes from this
               // holder.
               entry.value = 0;
               entry.head = null;
               entry.tail = null;
               RecycledEntry.POOL.recycle(entry);
            }

            return result;
         } else {
            return null;
         }
      }
   }

   /**
    * Only bit 1 is cleared. The entry stays mapped even when no bits are left.
    */
   public void clearPendingFlag(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
      RecycledEntry entry = (RecycledEntry) ((TrieLookup) this.first).get(holder);
      if (entry != null) {
         entry.value &= ~1;
      }
   }

   /**
    * The slot is replaced by the EMPTY marker and the list is marked dirty instead of shifting
    * items. Only the last matching slot is cleared.
    */
   public void removeViewHolderState(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
      OrderedList list = (OrderedList) this.second;

      for (int i = list.size() - 1; i >= 0; --i) {
         if (holder == list.get(i)) {
            Object[] items = list.items;
            Object empty = ByteUtils.EMPTY;
            if (items[i] != empty) {
               items[i] = empty;
               list.dirty = true;
            }
            break;
         }
      }

      // The map entry is dropped whatever flags it still had, and it is reset before it goes back
      // to the pool.
      RecycledEntry entry = (RecycledEntry) ((TrieLookup) this.first).remove(holder);
      if (entry != null) {
         entry.value = 0;
         entry.head = null;
         entry.tail = null;
         RecycledEntry.POOL.recycle(entry);
      }
   }

   /**
    * The source is dropped from the tracker's set once its task completes, whether or not it
    * succeeded.
    */
   @Override
   public void onComplete(Task task) {
      ((zaaa) this.second).b.remove((TaskCompletionSource) this.first);
   }

   /**
    * Type 7 shows the image and animates it only while the monitor reports connected and
    * isActive() is false. Other types log and show the ad without the show animation that
    * onSuccess() adds.
    */
   @Override
   public void onError(Exception error) {
      switch (this.type) {
         case 7: {
            Context context = (Context) this.first;
            ImageView image = (ImageView) this.second;
            ConnectivityMonitor monitor = ConnectivityMonitor.get(context);
            if (!ConnectivityMonitor.isActive() && monitor.connected) {
               image.startAnimation(AnimationUtils.loadAnimation(context, 2130772000));
            }

            image.setVisibility(0);
            break;
         }
         default: {
            int state = ShuffleAdView.DEFAULT_STATE;
            ShuffleAdView adView = (ShuffleAdView) this.second;
            String name = (String) this.first;
            LauncherHelper.logEventWithResources(adView.appContext, name, 2131886243, 2131886309);
            adView.setVisibility(0);
            adView.showBlocked = true;
            break;
         }
      }

   }

   /**
    * Retries back off by doubling j, which is also the delay in seconds. With a limit of 16 the
    * waits run 1, 2, 4, 8 and 16 s; the next failure then sees 32, resets j to 1 and schedules
    * nothing. The trigger is queued again on every failure, before that check.
    */
   @Override
   public void onFailure(Throwable error) {
      zzlj registrar = (zzlj) this.second;
      registrar.n();
      zzic service = (zzic) registrar.a;
      registrar.i = false;
      registrar.L().add((zzoh) this.first);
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
      int delaySeconds = registrar.j;
      RetryTask retry = registrar.k;
      if (retry == null) {
         retry = new RetryTask(registrar, service, 1, false);
         registrar.k = retry;
      }

      // The milliseconds come from a long product, so a large j cannot overflow here.
      retry.schedule(delaySeconds * 1000L);
      int current = registrar.j;
      registrar.j = current + current;
   }

   /**
    * Dispatch on type: 3 shows search history, 9 runs a side effect and then passes the value on,
    * 10 maps it, and every other type records a registered trigger.
    */
   @Override
   public void onSuccess(Object value) {
      int kind = this.type;
      if (kind != 3) {
         if (kind != 9) {
            if (kind != 10) {
               zzlj registrar = (zzlj) this.second;
               registrar.n();
               zzic service = (zzic) registrar.a;
               MeasurementStorage storage = service.e;
               zzic.k(storage);
               SparseArray sources = storage.getUriSources();
               zzoh trigger = (zzoh) this.first;
               // The trigger's timestamp is stored under its key, so a second success for the same
               // key overwrites the earlier time.
               sources.put(trigger.h, trigger.g);
               MeasurementStorage updatedStorage = service.e;
               zzic.k(updatedStorage);
               // The map is saved as two parallel arrays, so keys[i] and timestamps[i] must come
               // from the same index.
               int[] keys = new int[sources.size()];
               long[] timestamps = new long[sources.size()];

               for (int i = 0; i < sources.size(); ++i) {
                  keys[i] = sources.keyAt(i);
                  timestamps[i] = (Long) sources.valueAt(i);
               }

               Bundle bundle = new Bundle();
               bundle.putIntArray("uriSources", keys);
               bundle.putLongArray("uriTimestamps", timestamps);
               updatedStorage.uriSources.set(bundle);
               // A success clears the in-progress flag and resets the backoff, so the next failure
               // starts again at one second.
               registrar.i = false;
               registrar.j = 1;
               zzgu logger = service.f;
               zzic.m(logger);
               logger.m.b(trigger.f, "Successfully registered trigger URI");
               registrar.M();
            } else {
               Object mapped;
               try {
                  mapped = ((Function) this.second).apply(value);
                  // A null result counts as a failure and takes the same path as a thrown one.
                  Objects.requireNonNull(mapped, "The mapper function returned a null value.");
               } catch (Throwable e) {
                  LauncherHelper.rethrowIfFatal(e);
                  // Errors that rethrowIfFatal lets through go to onError(Throwable), which passes
                  // them to the downstream observer.
                  this.onError(e);
                  return;
               }

               ((SingleObserver) this.first).onSuccess(mapped);
            }
         } else {
            SingleObserver observer = (SingleObserver) this.first;

            // The side effect runs before downstream sees the value. If it throws, downstream gets
            // only the error.
            try {
               ((ListAssignConsumer) ((DeferredEmitter) this.second).supplier).accept(value);
            } catch (Throwable e) {
               LauncherHelper.rethrowIfFatal(e);
               observer.onError(e);
               return;
            }

            observer.onSuccess(value);
         }
      } else {
         List results = (List) value;
         SearchFragment fragment = (SearchFragment) this.second;
         View view = fragment.getView();
         ArrayList historyItems = fragment.historyItems;
         // Without a view the results are dropped and the old history list is kept.
         if (view != null) {
            historyItems.clear();
            historyItems.addAll(results);
            fragment.bindHistoryItems((Context) this.first, view);
         }
      }

   }

   /**
    * Always returns true, so the new value is stored whatever happens here.
    */
   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      switch (this.type) {
         case 5: {
            AppearanceSettingsFragment fragment = (AppearanceSettingsFragment) this.second;
            ListPreference listPreference = (ListPreference) this.first;
            int index = listPreference.C((String) newValue);
            // An unknown value gives a negative index and leaves the preference as it is.
            if (index >= 0) {
               listPreference.y(listPreference.T[index]);
            }

            if (fragment.getContext() != null) {
               fragment.resetColors();
            }
            return true;
         }
         default: {
            ResetPreferenceFragment fragment = (ResetPreferenceFragment) this.second;
            Context context = ContextUtils.unwrap(preference.a);
            if (context != null) {
               boolean enabled;
               // Anything that is not a Boolean counts as disabled.
               if (newValue instanceof Boolean) {
                  enabled = (Boolean) newValue;
               } else {
                  enabled = false;
               }

               if (enabled) {
                  CheckBoxPreference checkBox = (CheckBoxPreference) this.first;
                  Context fragmentContext = fragment.requireContext();
                  if (NotificationPermissions.hasPermission(fragmentContext)) {
                     MemoryReleaseNotificationReceiver.scheduleAlarm(fragmentContext, false);
                  } else if (Build.VERSION.SDK_INT >= 31) {
                     AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity(), 2131951648);
                     builder.setTitle(2131886184);
                     builder.setNeutralButton(2131887839, new ContextClickListener(fragmentContext, 2));
                     builder.setNegativeButton(android.R.string.cancel, new CheckBoxClickListener(1, fragment, checkBox));
                     DismissListener dismissListener = new DismissListener(fragment, checkBox);
                     builder.setOnDismissListener(dismissListener);
                     builder.show();
                  }
               } else {
                  int defaultValue = MemoryReleaseNotificationReceiver.defaultValue;
                  ((NotificationManager) context.getSystemService("notification")).cancel(2131888265);
               }

               fragment.setResetEnabled(enabled);
            }
            return true;
         }
      }
   }

   public void logEvent(zzjl event) {
      try {
         this.logEventWithContext(event, (zzkg) this.first);
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * The code is written into the stored context, so every later event from this holder carries it
    * too.
    */
   public void logEventWithCode(zzjl event, int code) {
      try {
         zzgl builder = (zzke) ((zzkg) this.first).l();
         builder.f();
         zzkg.D((zzkg) builder.b, code);
         this.first = (zzkg) builder.e();
         this.logEvent(event);
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * The code persists in first, but the delay goes only into this event's context.
    */
   public void logEventWithCodeAndDelay(zzjl event, int code, long delay) {
      try {
         zzgl builder = (zzke) ((zzkg) this.first).l();
         builder.f();
         zzkg.D((zzkg) builder.b, code);
         zzkg context = (zzkg) builder.e();
         this.first = context;
         if (delay != 0L) {
            zzke contextBuilder = (zzke) context.l();
            contextBuilder.j(delay);
            context = (zzkg) contextBuilder.e();
         }

         this.logEventWithContext(event, context);
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * Sets the flag on a copy of the event and leaves the stored context as it is. Any build
    * failure drops the event.
    */
   public void logEventWithFlag(zzjl event, long delay, boolean flag) {
      zzjl updated;
      try {
         zzgl builder = (zzjj) event.l();
         zzgl flagsBuilder = (zzko) event.v().l();
         flagsBuilder.f();
         com.google.android.gms.internal.play_billing.zzkt.r((com.google.android.gms.internal.play_billing.zzkt) flagsBuilder.b, flag);
         builder.f();
         zzjl.q((zzjl) builder.b, (com.google.android.gms.internal.play_billing.zzkt) flagsBuilder.e());
         updated = (zzjl) builder.e();
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
         return;
      }

      zzkg context = (zzkg) this.first;
      if (delay != 0L) {
         try {
            zzke contextBuilder = (zzke) context.l();
            contextBuilder.j(delay);
            context = (zzkg) contextBuilder.e();
         } catch (Throwable e) {
            zzc.j("BillingLogger", "Unable to log.", e);
            return;
         }
      }

      this.logEventWithContext(updated, context);
   }

   public void logTypedEvent(zzjx typedEvent) {
      try {
         zzku builder = zzkw.s();
         builder.h((zzkg) this.first);
         builder.f();
         zzkw.v((zzkw) builder.b, typedEvent);
         zzkw message = (zzkw) builder.e();
         ((BillingLogger) this.second).log(message);
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * A null result still logs the update action, only without a response code or message.
    */
   public void logBillingResult(BillingResult result, long delay) {
      zzgl actionBuilder;
      zzku builder;
      try {
         actionBuilder = zzkd.q();
         actionBuilder.f();
         zzkd.v((zzkd) actionBuilder.b, 4);
         zzjz action = zzjz.IN_APP_BILLING_RESULT_UPDATE_ACTION;
         actionBuilder.f();
         zzkd.r((zzkd) actionBuilder.b, action);
         if (result != null) {
            zzjq resultBuilder = zzju.r();
            resultBuilder.i(result.getResponseCode());
            String debugMessage = result.getDebugMessage();
            resultBuilder.f();
            zzju.t((zzju) resultBuilder.b, debugMessage);
            actionBuilder.f();
            zzkd.s((zzkd) actionBuilder.b, (zzju) resultBuilder.e());
         }

         builder = zzkw.s();
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
         return;
      }

      zzkg context = (zzkg) this.first;
      try {
         // The delay is added only to this message's context.
         if (delay != 0L) {
            zzke contextBuilder = (zzke) context.l();
            contextBuilder.j(delay);
            context = (zzkg) contextBuilder.e();
         }

         builder.h(context);
         builder.f();
         zzkw.w((zzkw) builder.b, (zzkd) actionBuilder.e());
         zzkw message = (zzkw) builder.e();
         ((BillingLogger) this.second).log(message);
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   public void logPurchaseEvent(zzld purchaseEvent) {
      try {
         zzku builder = zzkw.s();
         builder.h((zzkg) this.first);
         zzgl actionBuilder = zzkd.q();
         actionBuilder.f();
         zzkd.t((zzkd) actionBuilder.b);
         actionBuilder.f();
         zzkd.v((zzkd) actionBuilder.b, 2);
         actionBuilder.f();
         zzkd.u((zzkd) actionBuilder.b, purchaseEvent);
         builder.f();
         zzkw.w((zzkw) builder.b, (zzkd) actionBuilder.e());
         zzkw message = (zzkw) builder.e();
         ((BillingLogger) this.second).log(message);
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * Type 3 ignores the subscription. Every other type forwards it to the observer in first.
    */
   @Override
   public void onSubscribe(Disposable disposable) {
      int kind = this.type;
      if (kind != 3) {
         if (kind != 9) {
            ((SingleObserver) this.first).onSubscribe(disposable);
         } else {
            ((SingleObserver) this.first).onSubscribe(disposable);
         }
      }

   }

   public ParcelableTaskHolder(int type, Object first, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   /**
    * fetcher is not stored.
    */
   public ParcelableTaskHolder(AdCache cache, Fetcher fetcher, DelegatingHandler handler) {
      this.type = 23;
      this.first = cache;
      this.second = handler;
   }

   /**
    * owner is not stored.
    */
   public ParcelableTaskHolder(Object owner, Context context, View view, int type) {
      this.type = type;
      this.first = context;
      this.second = view;
   }

   /**
    * flag is not stored.
    */
   public ParcelableTaskHolder(Object second, Object first, boolean flag, int type) {
      this.type = type;
      this.second = second;
      this.first = first;
   }

   /**
    * first and second stay null until they are set.
    */
   public ParcelableTaskHolder(int type) {
      this.type = type;
   }

   /**
    * first is assigned before tracker is null-checked.
    */
   public ParcelableTaskHolder(zaaa tracker, TaskCompletionSource source) {
      this.type = 25;
      this.first = source;
      Objects.requireNonNull(tracker);
      this.second = tracker;
   }

   /**
    * first stays null.
    */
   public ParcelableTaskHolder(zzoc registrar) {
      this.type = 29;
      this.second = registrar;
   }

   public ParcelableTaskHolder(WorkDatabase_Impl database) {
      this.type = 19;
      this.first = database;
      this.second = new WorkDatabaseCreator(database, 3);
   }

   public ParcelableTaskHolder(ScreenFragment fragment, ItemViewFactory2 factory, Context context) {
      this.type = 1;
      this.second = fragment;
      this.first = factory;
   }

   /**
    * The 4-byte buffer matches the entry size read in onConnected.
    */
   public ParcelableTaskHolder(StreamState state) {
      this.type = 12;
      this.second = state;
      this.first = new BitReader(new byte[4], 4);
   }

   /**
    * Type 3 drops the error. Every other type forwards it to the observer in first.
    */
   @Override
   public void onError(Throwable error) {
      int kind = this.type;
      if (kind != 3) {
         if (kind != 9) {
            ((SingleObserver) this.first).onError(error);
         } else {
            ((SingleObserver) this.first).onError(error);
         }
      }

   }

   /**
    * Mirrors onError(Exception), except that the ad path also runs startShowAnimation.
    */
   @Override
   public void onSuccess() {
      if (this.type != 7) {
         int state = ShuffleAdView.DEFAULT_STATE;
         ShuffleAdView adView = (ShuffleAdView) this.second;
         String name = (String) this.first;
         LauncherHelper.logEventWithResources(adView.appContext, name, 2131886243, 2131886309);
         adView.setVisibility(0);
         adView.startShowAnimation();
         adView.showBlocked = true;
      } else {
         Context context = (Context) this.first;
         ImageView image = (ImageView) this.second;
         ConnectivityMonitor monitor = ConnectivityMonitor.get(context);
         if (!ConnectivityMonitor.isActive() && monitor.connected) {
            image.startAnimation(AnimationUtils.loadAnimation(context, 2130772000));
         }

         image.setVisibility(0);
      }

   }

   /**
    * Types 20 to 22 print as config records; all other types use Object.toString.
    */
   @Override
   public String toString() {
      switch (this.type) {
         case 20:
            return "W300H250Config{controlButtonConfig=" + this.first + ", clickConfig=" + this.second + "}";
         case 21:
            return "ClickConfig{clickType=" + this.first + ", enablePlaytimeMs=" + this.second + "}";
         case 22:
            return "EnterConfig{continuePlaying=" + this.first + ", soundConfig=" + this.second + "}";
         default:
            return super.toString();
      }
   }

   /**
    * Same as clearScreenState, except that loadPending ends true.
    */
   @Override
   public void onLoadCompleted() {
      ItemViewFactory2 factory = (ItemViewFactory2) this.first;
      factory.clear();
      ScreenFragment fragment = (ScreenFragment) this.second;
      fragment.registry = null;
      fragment.loadPending = true;
   }

   public void logEventWithCodeDelayFlag(zzjl event, int code, long delay, boolean flag) {
      zzjl updated;
      try {
         zzgl contextBuilder = (zzke) ((zzkg) this.first).l();
         contextBuilder.f();
         zzkg.D((zzkg) contextBuilder.b, code);
         this.first = (zzkg) contextBuilder.e();
         zzgl builder = (zzjj) event.l();
         zzgl flagsBuilder = (zzko) event.v().l();
         flagsBuilder.f();
         com.google.android.gms.internal.play_billing.zzkt.r((com.google.android.gms.internal.play_billing.zzkt) flagsBuilder.b, flag);
         builder.f();
         zzjl.q((zzjl) builder.b, (com.google.android.gms.internal.play_billing.zzkt) flagsBuilder.e());
         updated = (zzjl) builder.e();
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
         return;
      }

      zzkg context = (zzkg) this.first;
      if (delay != 0L) {
         try {
            zzke delayBuilder = (zzke) context.l();
            delayBuilder.j(delay);
            context = (zzkg) delayBuilder.e();
         } catch (Throwable e) {
            zzc.j("BillingLogger", "Unable to log.", e);
            return;
         }
      }

      this.logEventWithContext(updated, context);
   }

   public void logEventWithFlagV2(zzjp event, long delay, boolean flag) {
      zzjp updated;
      try {
         zzgl builder = (zzjn) event.l();
         zzgl flagsBuilder = (zzko) event.s().l();
         flagsBuilder.f();
         com.google.android.gms.internal.play_billing.zzkt.r((com.google.android.gms.internal.play_billing.zzkt) flagsBuilder.b, flag);
         builder.f();
         zzjp.v((zzjp) builder.b, (com.google.android.gms.internal.play_billing.zzkt) flagsBuilder.e());
         updated = (zzjp) builder.e();
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
         return;
      }

      zzkg context = (zzkg) this.first;
      if (delay != 0L) {
         try {
            zzke contextBuilder = (zzke) context.l();
            contextBuilder.j(delay);
            context = (zzkg) contextBuilder.e();
         } catch (Throwable e) {
            zzc.j("BillingLogger", "Unable to log.", e);
            return;
         }
      }

      this.logEventWithContextV2(updated, context);
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
