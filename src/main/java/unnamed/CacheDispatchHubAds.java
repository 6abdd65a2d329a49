/*
 * Sends an ads SDK's load results to the main thread, with the kind field choosing the path: kind
 * 2 is a banner load, and every other kind is an icon-ad load. Each outcome builds a runnable from
 * objects held in the shared fields (context, cached, secondary, tertiary, quaternary) and posts
 * it on a Handler bound to the main looper. Those fields hold different types for each kind, so
 * each branch casts them to what its own path expects. A field set up for the other kind would
 * fail its cast at the first callback.
 */
package unnamed;

import jp.co.evbelio.android.launcher.DisplayInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.gow.lej;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.cloudmessaging.zzv;
import com.google.android.gms.cloudmessaging.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.cloudmessaging.zzm;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.Bidi;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Copies of the Google Mobile Ads next-gen SDK load callbacks (onAdLoaded / onAdFailedToLoad: kind 2 is reached only from AdLoadCallback, through the SDK's obfuscated internals (ads_mobile_sdk.*); the other kind, an icon ad, is built by nobody) internals that R8 merged into unnamed.CacheDispatchHub (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class CacheDispatchHubAds {

    /**
     * A failed load does not build any ad views. Kind 2 posts the fallback runnable kept in
     * quaternary, and any other kind posts a ViewRunnable of kind 4 over the layout kept in the
     * same field.
     */
    @Override
    public void onAdFailedToLoad(AdLoadError error) {
        switch (this.kind) {
            case 2:
                {
                    // Posting to a main-looper Handler runs the fallback later on the main thread
                    // instead of on the thread that delivered the callback.
                    new Handler(Looper.getMainLooper()).post((FallbackRunnable) this.quaternary);
                    return;
                }
            default:
                {
                    Objects.toString(error);
                    Handler handler = new Handler(Looper.getMainLooper());
                    // For this kind quaternary holds a LinearLayout, not a runnable, so the same
                    // field is read as a different type.
                    LinearLayout layout = (LinearLayout) this.quaternary;
                    handler.post(new ViewRunnable(layout, 4));
                    return;
                }
        }
    }

    @Override
    public void onAdLoaded(Object object) {
        switch (this.kind) {
            case 2:
                {
                    LoadedBanner banner = (LoadedBanner) object;
                    ((ads_mobile_sdk.yu) banner).a_3().getResponseInfo().toString();
                    // The banner gets an event callback built over this object with kind 4 before
                    // its display is posted, so later banner events also reach this object.
                    banner.setAdEventCallback(new ComponentAdapter(this, 4));
                    Handler handler = new Handler(Looper.getMainLooper());
                    BaseActivity activity = (BaseActivity) this.secondary;
                    AdView adView = (AdView) this.cached;
                    ViewGroup container = (ViewGroup) this.tertiary;
                    // For kind 2 the shared context field holds an AppHelper2 rather than a
                    // Context. The activity is kept in secondary instead.
                    AppHelper2 helper = (AppHelper2) this.context;
                    handler.post(new DispatchRunnable(activity, adView, container, helper, 0));
                    return;
                }
            default:
                {
                    // On the icon-ad path the fields change roles: context holds the activity,
                    // secondary the image view and tertiary the text view.
                    NativeAdLoader ad = (NativeAdLoader) object;
                    Handler handler = new Handler(Looper.getMainLooper());
                    BaseActivity activity = (BaseActivity) this.context;
                    IconAdView iconAdView = (IconAdView) this.cached;
                    ImageView imageView = (ImageView) this.secondary;
                    TextView textView = (TextView) this.tertiary;
                    // The icon ad view, image and label are passed together so that the posted
                    // runnable can fill them on the main thread.
                    handler.post(new DispatchRunnable5(activity, ad, iconAdView, imageView, textView, 0));
                    return;
                }
        }
    }
}
