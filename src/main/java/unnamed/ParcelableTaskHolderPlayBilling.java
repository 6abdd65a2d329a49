/*
 * Builds Play Billing usage-log messages and hands them to a BillingLogger: the stored session
 * context in first is stamped onto each zzkw message, and the finished message goes to the logger
 * in second. The constructor sets up the logger's transport and, if that throws, keeps the logger
 * but flags it disabled. Methods that take a code rebuild the context and store it back in first,
 * so later events carry that code. A delay is written only into a copy of the context for one
 * message. Log methods wrap their building in try blocks that catch Throwable and report through
 * zzc.j.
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
 * Copies of Play Billing (BillingLogger: the billing library's own usage logging) internals that R8 merged into unnamed.ParcelableTaskHolder (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class ParcelableTaskHolderPlayBilling {
    public final int type = 0;
    /**
     * The current session context (a zzkg). It is replaced by a rebuilt copy when a code is
     * recorded, and every method without a context argument reads it fresh at call time.
     */
    public Object first;
    /**
     * The BillingLogger that receives each finished zzkw message; the constructor stores it
     * whether transport setup worked or not.
     */
    public Object second;

   /**
    * Type 26: the logger is created even when the transport fails and is only flagged disabled.
    */
   public ParcelableTaskHolder(Context context, zzkg sessionContext) {
      this.type = 26;
      BillingLogger logger = new BillingLogger(10);

      // Without a working transport the logger is marked as disabled.
      try {
         // The registry is initialized before getInstance() is called; if either step throws,
         // logger.transport is never assigned and the catch sets disabled instead.
         TransportRegistry.initialize(context);
         // The transport is registered under the name PLAY_BILLING_LIBRARY with proto encoding,
         // and each message is turned into its payload by calling c() on it as a zzfa.
         logger.transport = TransportRegistry.getInstance()
            .newFactory(LogDestination.INSTANCE)
            .getTransport("PLAY_BILLING_LIBRARY", new EncodingName("proto"), message -> ((zzfa) message).c());
      } catch (Throwable e) {
         // Any Throwable is caught here, Errors included.
         logger.disabled = true;
      }

      // Stored even when disabled, so the log methods can call the logger without first checking
      // whether setup succeeded.
      this.second = logger;
      this.first = sessionContext;
   }

   /**
    * Every billing log method catches all throwables and reports them through zzc.j, so logging
    * never throws to callers.
    */
   public void logSessionEvent(zzlg sessionEvent) {
      try {
         BillingLogger logger = (BillingLogger) this.second;
         // Each message starts from a fresh zzkw builder: the context is set with h(), then one
         // payload is written, then e() builds the message.
         zzku builder = zzkw.s();
         builder.h((zzkg) this.first);
         // Every direct write to a builder's b in this file is preceded by f() on that same
         // builder; keep that pairing when adding fields.
         builder.f();
         zzkw.q((zzkw) builder.b, sessionEvent);
         logger.log((zzkw) builder.e());
      } catch (Throwable e) {
         zzc.j("BillingLogger", "Unable to log.", e);
      }
   }

   /**
    * Like logSessionEvent, but the payload goes in through zzkw.r instead of zzkw.q.
    */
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

   /**
    * Uses the context argument instead of first, which lets other methods log with a one-off
    * delayed context without changing stored state.
    */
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

   /**
    * The zzjp counterpart of logEventWithContext, placing the event with zzkw.u instead of zzkw.t;
    * a null event also returns before anything is built.
    */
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
    * Passes the stored context; logEventWithContext catches its own failures, so this outer catch
    * only sees what is thrown while reading or casting first.
    */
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
         // l() gives a builder seeded from the current context, so the code is added on top of
         // whatever the context already held.
         zzgl builder = (zzke) ((zzkg) this.first).l();
         builder.f();
         zzkg.D((zzkg) builder.b, code);
         // Stored before logging, so the new code stays in first even if logEvent then fails.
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
         // A delay of 0 leaves the context as stored; any other value, say 250, goes through
         // j(250) into a second copy, while first keeps only the code.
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
         // Both the event and its v() sub-message are rebuilt: the flag is written into the
         // sub-message, which zzjl.q then sets back onto the event copy.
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

      // Read after the flag step; unlike logEventWithCode, this method never writes first.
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
      // The action and the outer builder are built in their own try, so a failure there returns
      // before first is read.
      zzgl actionBuilder;
      zzku builder;
      try {
         actionBuilder = zzkd.q();
         actionBuilder.f();
         // The billing-result action always carries 4 in the zzkd.v slot, where logPurchaseEvent
         // writes 2.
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

      // The delayed copy made below is never stored back, so first is unchanged by this method.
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

   /**
    * No null check on purchaseEvent; the action gets zzkd.t, the value 2, then the event, and the
    * whole message is built inside one try.
    */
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
    * Combines the code and flag paths: first is updated before the flag copy is built, so if
    * building the flag fails the new code is still stored and the event is dropped.
    */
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

      // Reads the just-updated first, so the message carries the new code plus any nonzero delay.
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

   /**
    * Same flow as logEventWithFlag for a zzjp event: its sub-message comes from s(), goes back
    * through zzjp.v, and the result is sent via logEventWithContextV2.
    */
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

}
