/*
 * Packs a deferred static call into a Runnable. Each instance stores an integer kind plus up to
 * three objects, and run switches on the kind to pick one target method, casting the stored
 * objects to that method's parameter types. The three constructors differ only in parameter order,
 * so callers must put each object in the slot that the matching case reads. If a kind's objects
 * don't match its casts, the failure is a ClassCastException when run executes, not at
 * construction. Kinds 0 to 28 have their own case, and any other value takes the default branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import com.applovin.sdk.AppLovinPostbackListener;
import com.inmobi.media.Ej;
import com.inmobi.media.Jq;
import com.inmobi.media.Z3;
import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class DeferredCall implements Runnable {
   /**
    * Selects the branch in run; what the other three fields hold depends entirely on it.
    */
   public final int kind;
   public final Object extra;
   public final Object receiver;
   public final Object argument;

   /**
    * Fixed to kind 1, which passes the string and both JSON objects to the app-event logger in
    * that order.
    */
   public DeferredCall(String extra, JSONObject receiver, JSONObject argument) {
      this.kind = 1;
      this.extra = extra;
      this.receiver = receiver;
      this.argument = argument;
   }

   public DeferredCall(Object receiver, String extra, int kind, Object argument) {
      this.kind = kind;
      this.receiver = receiver;
      this.extra = extra;
      this.argument = argument;
   }

   /**
    * Fills the same fields as the other general constructor, but takes receiver and argument
    * before extra.
    */
   public DeferredCall(int kind, Object receiver, Object argument, Object extra) {
      this.kind = kind;
      this.receiver = receiver;
      this.argument = argument;
      this.extra = extra;
   }

   @Override
   public final void run() {
      // The fields are copied to locals once, so each case casts from the same snapshot.
      Object extra = this.extra;
      Object argument = this.argument;
      Object receiver = this.receiver;
      switch(this.kind) {
      case 0:
         SdkProperties.a((IUnityAdsInitializationListener)receiver, (UnityAds.UnityAdsInitializationError)argument, (String)extra);
         return;
      case 1:
         TTAppEventLogger.f((String)extra, (JSONObject)receiver, (JSONObject)argument);
         return;
      case 2:
         UnityAds.a((IUnityAdsShowListener)receiver, (String)extra, (Throwable)argument);
         return;
      case 3:
         UnityAds.c((IUnityAdsLoadListener)receiver, (String)extra, (Throwable)argument);
         return;
      case 4: {
         WebViewStartUpConfig config = (WebViewStartUpConfig)receiver;
         WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback)argument;
         Context context = (Context)extra;
         Uri baseUri = WebViewCompat.a;
         WebViewPreconditions.check();
         // When the WebView start-up feature is supported, start-up is delegated to the provider
         // with the callback wrapped. Otherwise the work is done here and the callback is posted
         // to the main looper.
         if (WebViewFeatureFlags.startUp.isSupported()) {
            WebViewGlue.provider.startUpWebView(config, new ProfileWriter(callback, 28));
         } else {
            // The user agent value is discarded; the call is made only for its side effects, and
            // only when the config asks for UI-thread start-up tasks.
            if (config.shouldRunUiThreadStartUpTasks()) {
               WebSettings.getDefaultUserAgent(context.getApplicationContext());
            }
            // In the fallback the callback always runs on the main thread, even when run was
            // called on another thread.
            new Handler(Looper.getMainLooper()).post(new CallbackRunnable(callback, 27));
         }
         return;
      }
      case 5:
         Z3.a((Z3)receiver, (ViewGroup)argument, (Jq)extra);
         return;
      case 6:
         com.mbridge.msdk.config.dynamic.binddata.wrapper.a.c((com.mbridge.msdk.config.dynamic.binddata.wrapper.d)receiver, (String)extra, argument);
         return;
      case 7:
         com.mbridge.msdk.config.manager.a.b((com.mbridge.msdk.config.manager.a)receiver, (Context)argument, (String)extra);
         return;
      case 8:
         com.applovin.impl.adview.a.n((com.applovin.impl.adview.a)receiver, (String)extra, (String)argument);
         return;
      case 9:
         com.applovin.impl.a1.b((com.applovin.impl.a1)receiver, (com.applovin.impl.w0)argument, (Activity)extra);
         return;
      case 10: {
         ads_mobile_sdk.a63 collector = (ads_mobile_sdk.a63)receiver;
         HashMap map = (HashMap)argument;
         Context context = (Context)extra;
         ads_mobile_sdk.ub3 signals = collector.g;
         // Signals are gathered into a fresh map first and then merged into the caller's map with
         // a single putAll.
         HashMap collected = new HashMap<>();
         for (SignalCollector source : (Set<SignalCollector>)signals.a) {
            source.collect(collected);
         }
         map.putAll(collected);
         // The fixed keys f and ctx are written after the collector's own call, so they overwrite
         // any entries of the same name added earlier. For example, a signal that set f still ends
         // with f mapped to q.
         collector.a(map);
         map.put("f", "q");
         map.put("ctx", context);
         return;
      }
      case 11:
         com.inmobi.media.an.b((InMobiUnifiedIdInterface)receiver, (JSONObject)argument, (Error)extra);
         return;
      case 12:
         com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b)receiver, (com.applovin.impl.sdk.network.d)argument, (AppLovinPostbackListener)extra);
         return;
      case 13:
         com.applovin.impl.sdk.d.a((com.applovin.impl.sdk.d)receiver, (com.applovin.impl.sdk.ad.b)argument, (com.applovin.impl.sdk.d.b)extra);
         return;
      case 14:
         com.inmobi.media.el.a((com.inmobi.media.hl)receiver, (ImageView)argument, (ImageLoadTarget)extra);
         return;
      case 15:
         com.applovin.impl.g1.b((com.applovin.impl.g1)receiver, (com.applovin.impl.h1)argument, (LoadCallback)extra);
         return;
      case 16:
         com.applovin.impl.g1.a((com.applovin.impl.g1)receiver, (List)argument, (LoadCallback)extra);
         return;
      case 17:
         com.applovin.impl.mediation.h.q((com.applovin.impl.mediation.h)receiver, (String)extra, (Runnable)argument);
         return;
      case 18:
         com.applovin.impl.mediation.h.p((com.applovin.impl.mediation.h)receiver, (com.applovin.impl.c3)argument, (Runnable)extra);
         return;
      case 19:
         com.applovin.impl.i2.b((com.applovin.impl.i2)receiver, (com.applovin.impl.h2)argument, (List)extra);
         return;
      case 20:
         com.inmobi.media.ib.a((com.inmobi.media.ib)receiver, (com.inmobi.media.i1)argument, (Context)extra);
         return;
      case 21:
         com.inmobi.media.ib.a((com.inmobi.media.ib)receiver, (Ej)argument, (Context)extra);
         return;
      case 22:
         com.applovin.impl.k4.f((com.applovin.impl.k4)receiver, (View)argument, (List)extra);
         return;
      case 23:
         com.applovin.impl.k4.a((com.applovin.impl.k4)receiver, (String)extra, (Runnable)argument);
         return;
      case 24:
         com.inmobi.media.n1.a((com.inmobi.media.n1)receiver, (AdRequestInfo)argument, (AdResponseInfo)extra);
         return;
      case 25:
         com.inmobi.media.n1.a((com.inmobi.media.n1)receiver, (Ej)argument, (String)extra);
         return;
      case 26:
         com.applovin.impl.sdk.o.a((com.applovin.impl.sdk.o)receiver, (Long)argument, extra);
         return;
      case 27:
         com.applovin.impl.q7.b((com.applovin.impl.sdk.l)receiver, (String)extra, (com.applovin.impl.sdk.ad.b)argument);
         return;
      case 28:
         com.inmobi.media.qq.a((AdConfig.WebAssetCacheConfig)receiver, (com.inmobi.media.qq)argument, (Context)extra);
         return;
      // Handles kind 29 and also any unexpected kind value; such a value fails on the casts if the
      // objects don't fit.
      default:
         com.applovin.impl.r8.e((com.applovin.impl.r8)receiver, (com.applovin.impl.sdk.network.e)argument, (AppLovinPostbackListener)extra);
      }
   }
}
