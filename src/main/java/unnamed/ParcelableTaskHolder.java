/*
 * One class stands in for many small callbacks: an RxJava Single source and observer, a
 * preference-change listener, a Picasso image callback, a paged-view load listener and a
 * back-navigation handler. The integer type, fixed when the object is built, picks which branch
 * each interface method runs. The untyped slots first and second carry whatever that branch casts
 * them to, so the constructor call and type must match the method that will be invoked. Within the
 * RxJava kinds, onSubscribe, onSuccess and onError work together, forwarding to the SingleObserver
 * held in first.
 */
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

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.squareup.picasso.Callback;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;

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
import jp.co.evbelio.android.launcher.R;

public final class ParcelableTaskHolder implements PagedViewLoadListener, SingleObserver, Preference.OnPreferenceChangeListener, Callback, SingleOnSubscribe, Releasable {
   /**
    * Branch selector read by every dispatching method; for example, 3 selects search history, 9 a
    * side effect then pass-through, 10 a mapping and 7 an image reveal.
    */
   public final int type;
   /**
    * Meaning depends on type: a query, Context, downstream SingleObserver, ListPreference, factory
    * or activity; it stays null after the type-only constructor.
    */
   public Object first;
   /**
    * Usually the fragment, view or activity the callback updates, or the mapper function for kind
    * 10.
    */
   public Object second;

   private final void unusedDisposable(Disposable disposable) {
   }

   // (receive(), kind 24: the SDK's Moat tracker volume, made only by VideoAdController: moved to ParcelableTaskHolderFiveAd)

   @Override
   public void subscribe(SingleEmitter callback) throws IOException {
      // Any kind other than 16 runs a geocoder search, with first holding the query text and
      // second the WeatherSearchFragment.
      if (this.type != 16) {
         String query = (String) this.first;
         // When no context is returned, nothing is emitted, so this subscription neither succeeds
         // nor fails.
         Context context = ContextUtils.getContextOrNull((WeatherSearchFragment) this.second);
         if (context != null) {
            // Without a geocoder backend the subscriber gets an IOException instead of an empty
            // list.
            if (!Geocoder.isPresent()) {
               callback.onError(new IOException());
               return;
            }

            // An empty or null query returns without emitting either signal.
            if (TextUtils.isEmpty(query)) {
               return;
            }

            // The lookup asks for at most 5 addresses; an IOException it throws leaves subscribe,
            // and RxJava's create operator turns it into onError.
            callback.onSuccess(new Geocoder(context.getApplicationContext(), Locale.getDefault()).getFromLocationName(query, 5));
         }

      } else {
         Context context = (Context) this.first;
         int position = WallpaperActivity.DEFAULT_POSITION;
         long delay = ((WallpaperActivity) this.second).getResources().getInteger(R.integer.page_load_delay);

         try {
            // Blocks the subscribing thread for page_load_delay milliseconds; an interrupt is
            // swallowed and loading just starts early.
            Thread.sleep(delay);
         } catch (InterruptedException e) {
         }

         // The instance call comes before the static getThemeApps read, and its return value is
         // discarded.
         AppHelper2.getInstance(context);
         callback.onSuccess(AppHelper2.getThemeApps(context));
      }
   }

   @Override
   public void accept() {
      // Clears the factory and detaches the registry but leaves loadPending false, unlike
      // onLoadCompleted, which sets it true.
      HomePageItemViewFactory factory = (HomePageItemViewFactory) this.first;
      factory.clear();
      ScreenFragment fragment = (ScreenFragment) this.second;
      fragment.registry = null;
      fragment.loadPending = false;
   }

   @Override
   public void release() {
      // Back handling in priority order: hide a visible ad panel, else pop a fragment, else let
      // MainActivity decide, else finish.
      BaseActivity activity = (BaseActivity) this.first;
      View list = (RecyclerView) ((View) this.second).findViewById(R.id.ad_panel_list);
      if (list.getVisibility() == View.VISIBLE) {
         // INVISIBLE hides the list but keeps its layout space; the next back press then falls
         // through to the navigation branches.
         list.setVisibility(View.INVISIBLE);
      } else {
         androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
         if (manager.getBackStackEntryCount() >= 1) {
            manager.popBackStack();
         } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).handleBackPress();
         } else {
            activity.finish();
         }

      }
   }

   @Override
   public void onError(Exception error) {
      // Picasso failure callback; both kinds still reveal their view, so a failed load looks like
      // a finished one apart from animation.
      switch (this.type) {
         case 7: {
            Context context = (Context) this.first;
            ImageView image = (ImageView) this.second;
            ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
            if (!ConnectivityMonitor.isRestricted() && monitor.connected) {
               image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.created_item));
            }

            image.setVisibility(View.VISIBLE);
            break;
         }
         default: {
            int state = ShuffleAdView.DEFAULT_FLAGS;
            ShuffleAdView adView = (ShuffleAdView) this.second;
            String name = (String) this.first;
            // Logs the ad name, then shows the view without startShowAnimation, which only the
            // success path calls.
            LauncherHelper.logEventWithResources(adView.appContext, name, R.string.event_category_ad, R.string.analytics_key_name);
            adView.setVisibility(View.VISIBLE);
            adView.showBlocked = true;
            break;
         }
      }

   }

   @Override
   public void onSuccess(Object value) {
      // The Single result routes by kind: 3 fills search history, 9 runs a side effect then passes
      // the value on, and 10 maps it.
      int kind = this.type;
      if (kind != 3) {
         if (kind != 9) {
            if (kind != 10) {
               // (measurement's trigger-registration success: moved to ParcelableTaskHolderPlayServices)
            } else {
               Object mapped;
               try {
                  // second is the mapper; a null result is rejected with a NullPointerException,
                  // because RxJava forbids null success values.
                  mapped = ((Function) this.second).apply(value);
                  Objects.requireNonNull(mapped, "The mapper function returned a null value.");
               } catch (Throwable e) {
                  // Fatal errors such as VirtualMachineError are rethrown here rather than
                  // delivered.
                  Exceptions.throwIfFatal(e);
                  // Errors that throwIfFatal lets through go to onError(Throwable), which passes
                  // them to the downstream observer.
                  this.onError(e);
                  // Returning keeps the observer from getting onSuccess after onError.
                  return;
               }

               ((SingleObserver) this.first).onSuccess(mapped);
            }
         } else {
            SingleObserver observer = (SingleObserver) this.first;

            // The consumer comes from the DeferredEmitter's supplier; if it throws, the observer
            // gets that error instead of the value.
            try {
               ((ListAssignConsumer) ((DeferredEmitter) this.second).supplier).accept(value);
            } catch (Throwable e) {
               Exceptions.throwIfFatal(e);
               observer.onError(e);
               return;
            }

            // Passes on the same value; the consumer cannot replace it.
            observer.onSuccess(value);
         }
      } else {
         List results = (List) value;
         SearchFragment fragment = (SearchFragment) this.second;
         View view = fragment.getView();
         ArrayList historyItems = fragment.histories;
         // A null view means the fragment's view is gone; the results are then dropped and
         // histories stays unchanged.
         if (view != null) {
            // Clearing first makes the list match results exactly, in their order, with no stale
            // entries left.
            historyItems.clear();
            historyItems.addAll(results);
            fragment.bindHistoryItems((Context) this.first, view);
         }
      }

   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      switch (this.type) {
         case 5: {
            AppearanceSettingsFragment fragment = (AppearanceSettingsFragment) this.second;
            ListPreference listPreference = (ListPreference) this.first;
            // findIndexOfValue gives -1 for an unknown value, and the current summary is then
            // kept.
            int index = listPreference.findIndexOfValue((String) newValue);
            if (index >= 0) {
               listPreference.setSummary(listPreference.getEntries()[index]);
            }

            // resetColors runs only while the fragment is attached to a context.
            if (fragment.getContext() != null) {
               fragment.resetColors();
            }
            // Returning true lets the preference store the new value.
            return true;
         }
         default: {
            ResetPreferenceFragment fragment = (ResetPreferenceFragment) this.second;
            Context context = ContextUtils.getActivityContext(preference.getContext());
            if (context != null) {
               boolean enabled;
               // A non-Boolean value counts as unchecked and takes the cancel path.
               if (newValue instanceof Boolean) {
                  enabled = (Boolean) newValue;
               } else {
                  enabled = false;
               }

               if (enabled) {
                  CheckBoxPreference checkBox = (CheckBoxPreference) this.first;
                  Context fragmentContext = fragment.requireContext();
                  // With permission, the alarm is scheduled at once; on Android 12 or later
                  // without it, a dialog is shown, and below that nothing is scheduled.
                  if (NotificationPermissions.hasPermission(fragmentContext)) {
                     MemoryReleaseNotificationReceiver.scheduleAlarm(fragmentContext, false);
                  } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                     AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity(), R.style.AppTheme_Dialog_Alert);
                     builder.setTitle(R.string.title_permission_needed);
                     builder.setNeutralButton(R.string.open_settings, new ContextClickListener(fragmentContext, 2));
                     builder.setNegativeButton(android.R.string.cancel, new CheckBoxClickListener(1, fragment, checkBox));
                     builder.setOnDismissListener(new DismissListener(fragment, checkBox));
                     builder.show();
                  }
               } else {
                  int defaultValue = MemoryReleaseNotificationReceiver.defaultValue;
                  ((NotificationManager) context.getSystemService("notification")).cancel(R.string.widget_memory_release);
               }

               // Runs on both paths, and also while the permission dialog is still open, before
               // the user has answered.
               fragment.setResetEnabled(enabled);
            }
            // true is returned even when no activity context is found and nothing else happens.
            return true;
         }
      }
   }

   @Override
   public void onSubscribe(Disposable disposable) {
      // Every kind but 3 forwards the Disposable to the downstream observer; kind 3 drops it.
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
    * owner is not stored; context goes to first and view to second.
    */
   public ParcelableTaskHolder(Object owner, Context context, View view, int type) {
      this.type = type;
      this.first = context;
      this.second = view;
   }

   /**
    * Argument order is reversed compared with the general constructor, and flag is ignored.
    */
   public ParcelableTaskHolder(Object second, Object first, boolean flag, int type) {
      this.type = type;
      this.second = second;
      this.first = first;
   }

   /**
    * first and second stay null, so only code that never reads them, such as toString, works with
    * this instance.
    */
   public ParcelableTaskHolder(int type) {
      this.type = type;
   }

   /**
    * Always type 1; context is not stored, and the fragment and factory fill the slots that accept
    * and onLoadCompleted read.
    */
   public ParcelableTaskHolder(ScreenFragment fragment, HomePageItemViewFactory factory, Context context) {
      this.type = 1;
      this.second = fragment;
      this.first = factory;
   }

   @Override
   public void onError(Throwable error) {
      // Kind 3 swallows errors, so a failed history load leaves the list as it was; other kinds
      // pass the error downstream.
      int kind = this.type;
      if (kind != 3) {
         if (kind != 9) {
            ((SingleObserver) this.first).onError(error);
         } else {
            ((SingleObserver) this.first).onError(error);
         }
      }

   }

   @Override
   public void onSuccess() {
      // Success mirrors onError, except that here the ad view also plays its show animation.
      if (this.type != 7) {
         int state = ShuffleAdView.DEFAULT_FLAGS;
         ShuffleAdView adView = (ShuffleAdView) this.second;
         String name = (String) this.first;
         LauncherHelper.logEventWithResources(adView.appContext, name, R.string.event_category_ad, R.string.analytics_key_name);
         adView.setVisibility(View.VISIBLE);
         adView.startShowAnimation();
         adView.showBlocked = true;
      } else {
         Context context = (Context) this.first;
         ImageView image = (ImageView) this.second;
         ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
         // The fade-in plays only when the network is connected and not restricted; either way the
         // image becomes visible.
         if (!ConnectivityMonitor.isRestricted() && monitor.connected) {
            image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.created_item));
         }

         image.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public String toString() {
      // Kinds 20 to 22 print their two slots under config field labels; others use Object's
      // default.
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

   @Override
   public void onLoadCompleted() {
      HomePageItemViewFactory factory = (HomePageItemViewFactory) this.first;
      factory.clear();
      ScreenFragment fragment = (ScreenFragment) this.second;
      fragment.registry = null;
      fragment.loadPending = true;
      // the loaded pages' thumbnails, which the edit screen's page strip shows
      final android.view.View view = fragment.getView();
      final Context context = fragment.getContext();
      // The state above is reset even if the fragment has lost its view or context by now; only
      // the thumbnails are skipped.
      if (view == null || context == null) {
         return;
      }
      // try-with-resources closes this Realm once the call returns, so the query runs while it is
      // open; pages are ordered by ascending index.
      try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
         ScreenFragment.takeScreenshots((jp.co.evbelio.android.launcher.home.AbstractPagedView) view.findViewById(R.id.grid),
               context.getApplicationContext(),
               realm.where(jp.co.evbelio.android.launcher.model.Page.class).findAll().sort("index", io.realm.Sort.ASCENDING));
      }
   }

}
