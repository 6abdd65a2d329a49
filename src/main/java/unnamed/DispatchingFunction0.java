/*
 * Zero-argument function whose invoke picks a behaviour by the kind fixed at construction and
 * applies it to payload, cast to the type that kind expects. Kinds 4, 15, 18, 19, 20, 24, 26 and
 * 27 do their work here; the rest pass payload to a method elsewhere. A payload of the wrong type
 * for its kind fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.inmobi.media.C0;
import com.inmobi.media.Ee;
import com.inmobi.media.Fa;
import com.inmobi.media.H1;
import com.inmobi.media.Id;
import com.inmobi.media.J3;
import com.inmobi.media.N0;
import com.inmobi.media.Ol;
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource;
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource;
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository;
import com.unity3d.ads.core.data.repository.AndroidMediationRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.domain.AndroidGetInitModuleListeners;
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ads.core.domain.CommonTokenNumberProvider;
import com.unity3d.ads.core.domain.adquality.AndroidInitializeAdQuality;

import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;
import okhttp3.internal.http2.Http2Connection;
import kotlin.Unit;

public final class DispatchingFunction0 implements sv1 {
    /**
     * Selects the branch in invoke; values outside 0–28 all reach the default branch.
     */
    public final int kind;
    public final Object payload;

    /**
     * Fixes kind to 4; source is not stored.
     */
    public DispatchingFunction0(InvokeTarget payload, InvokeSource source) {
        this.kind = 4;
        this.payload = payload;
    }

    public DispatchingFunction0(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    return AndroidAdQualityVersionDataSource.a((NoClassDefFoundError) this.payload);
                case 1:
                    return AndroidAdQualityVersionDataSource.b((ClassNotFoundException) this.payload);
                case 2:
                    return AndroidAdQualityVersionDataSource.d((NoSuchMethodError) this.payload);
                case 3:
                    return AndroidAdQualityVersionDataSource.c((AndroidAdQualityVersionDataSource) this.payload);
                // Only checks that payload is non-null (getClass throws NullPointerException on
                // null) and returns Unit.
                case 4:
                    ((InvokeTarget) this.payload).getClass();
                    return Unit.INSTANCE;
                case 5:
                    return AndroidDiagnosticEventRepository.b((AndroidDiagnosticEventRepository) this.payload);
                case 6:
                    return AndroidFullscreenWebViewAdPlayer.a((AndroidFullscreenWebViewAdPlayer) this.payload);
                case 7:
                    return AndroidGetInitModuleListeners.a((AndroidGetInitModuleListeners) this.payload);
                case 8:
                    return AndroidGetIsAdActivity.a((AndroidGetIsAdActivity) this.payload);
                case 9:
                    return AndroidGoogleAppIdDataSource.a((AndroidGoogleAppIdDataSource) this.payload);
                case 10:
                    return AndroidInitializeAdQuality.a((Throwable) this.payload);
                case 11:
                    return AndroidMediationRepository.a((AndroidMediationRepository) this.payload);
                case 12:
                    return C0.b((C0) this.payload);
                case 13:
                    return CommonInitAwaitingGetHeaderBiddingToken.b((CommonInitAwaitingGetHeaderBiddingToken) this.payload);
                case 14:
                    return CommonTokenNumberProvider.a((SessionRepository) this.payload);
                case 15: {
                    ViewSizeSource sizeSource = (ViewSizeSource) this.payload;
                    // When this check holds, the size comes from the nearest Activity, input
                    // method service or Application context, or from the configuration if none is
                    // found. Otherwise the pixel size is 0 and the dp size is converted from it.
                    boolean unspecified = PackedSizes.isEqual(0L, 0L);
                    View view = sizeSource.view;
                    if (unspecified) {
                        Context context = view.getContext();
                        Context context2 = context;
                        // Walk the wrapper chain until an Activity, input method service or Application is reached
                        while (true) {
                            if (context2 instanceof ContextWrapper) {
                                if (context2 instanceof Activity || context2 instanceof InputMethodService
                                        || context2 instanceof Application) {
                                    break;
                                }
                                ContextWrapper wrapper = (ContextWrapper) context2;
                                if (wrapper.getBaseContext() != null) {
                                    context2 = wrapper.getBaseContext();
                                    continue;
                                }
                            }
                            // A context that is not a ContextWrapper, or a wrapper with a null
                            // base, ends the walk with no match, which selects the configuration
                            // fallback below.
                            context2 = null;
                            break;
                        }
                        if (context2 != null) {
                            WindowMetricsProvider.instance.getClass();
                            MetricsCalculators calculators = MetricsCalculators.INSTANCE;
                            DisplayHelper displayHelper = MetricsCalculators.helper;
                            displayHelper.getClass();
                            int sdk = Build.VERSION.SDK_INT;
                            // Picks the metrics calculator by API level: 34 and up, 30 to 33, or
                            // older.
                            WindowBounds bounds = (sdk >= 34 ? WindowBoundsApi34.INSTANCE : sdk >= 30 ? WindowBoundsApi30.INSTANCE : WindowBoundsLegacy.INSTANCE).computeMetrics(context2, displayHelper.config).bounds;
                            int width = bounds.toRect().width();
                            // Packs width into the high 32 bits and height into the low 32; the
                            // mask keeps a negative height from spreading into the width bits.
                            // Example: 1080 by 2400 gives (1080L << 32) | 2400.
                            long size = 0xffffffffL & bounds.toRect().height() | (long) width << 32;
                            long dpSize = d24.a(context2).g(d24.Y(size));
                            return new WindowSize(size, dpSize);
                        }
                        // Fallback when no suitable context is found: the Configuration's screen
                        // size in dp is packed as width and height, then converted with the
                        // context's density.
                        Configuration configuration = context.getResources().getConfiguration();
                        nz0 density = d24.a(context);
                        long a2 = PrefUtils.packSize(configuration.screenWidthDp, configuration.screenHeightDp);
                        long px = density.L(a2);
                        // The converted value holds two float bit patterns. Each half is decoded
                        // to a float and truncated, so halves holding 1080.5f and 2400.0f become
                        // 1080 and 2400 before repacking.
                        int width = (int) Float.intBitsToFloat((int) (px >> 32));
                        long size = (int) Float.intBitsToFloat((int) (px & 0xffffffffL)) & 0xffffffffL | (long) width << 32;
                        return new WindowSize(size, a2);
                    }
                    long dpSize = d24.a(view.getContext()).g(d24.Y(0L));
                    return new WindowSize(0L, dpSize);
                }
                case 16:
                    return ConnectPlan.b((Handshake) this.payload);
                case 17:
                    return Ee.a((Ee) this.payload);
                case 18: {
                    FeatureRequest request = (FeatureRequest) this.payload;
                    // Three outcomes: no target gives NONE, a target below API 31 gives FALLBACK,
                    // and API 31 or newer builds a result from source.
                    return request.target != null ? Build.VERSION.SDK_INT >= 31 ? Api31Impl.create(request.source) : FeatureResults.FALLBACK : FeatureResults.NONE;
                }
                // Blocks the calling thread until the latch opens; an InterruptedException passes
                // out through rethrow.
                case 19:
                    ((LatchHolder) this.payload).latch.await();
                    return Unit.INSTANCE;
                case 20:
                    ((PopupConfig) this.payload).refresh();
                    return Unit.INSTANCE;
                case 21:
                    return H1.a((H1) this.payload);
                case 22:
                    return Http2Connection.j((Http2Connection) this.payload);
                case 23:
                    return Id.a((Id) this.payload);
                case 24: {
                    Object systemService = ((View) ((ComponentHolder) this.payload).target).getContext().getSystemService("input_method");
                    // Fails with NullPointerException when no input method service comes back, so
                    // a null is never returned.
                    systemService.getClass();
                    return (InputMethodManager) systemService;
                }
                case 25:
                    return J3.b((com.inmobi.media.s3) this.payload);
                case 26: {
                    LayoutDelegate delegate = ((UiNode) this.payload).delegate;
                    delegate.primaryPass.dirty = true;
                    SecondaryPass secondaryPass = delegate.secondaryPass;
                    // The secondary pass is optional, so only the primary pass is always marked
                    // dirty.
                    if (secondaryPass != null) {
                        secondaryPass.dirty = true;
                    }
                    return Unit.INSTANCE;
                }
                case 27: {
                    ValuesStore valuesStore = (ValuesStore) ((StoreOwner) this.payload).holder.value;
                    // Inactive stores are skipped, and a store already entered goes to
                    // ComposeErrors.fail. entered is set only after enter() returns, so an
                    // exception from enter() leaves the flag false.
                    if (!valuesStore.inactive) {
                        if (valuesStore.entered) {
                            ComposeErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                        }
                        valuesStore.enter();
                        valuesStore.entered = true;
                    }
                    return Unit.INSTANCE;
                }
                case 28:
                    return N0.a((N0) this.payload);
                default:
                    return Ol.a((Fa) this.payload);
            }
        } catch (Throwable undeclared) {
            // Every throwable from a branch, checked or not, propagates as the same object rather
            // than wrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
