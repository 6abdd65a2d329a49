/*
 * Builds, inside one constructor, the object graph behind a consent flow and exposes three of its
 * results through the overridden b, c and d. An Application is wrapped first, and each later
 * object is built from ones created above it, so the statements follow dependency order and a
 * final field is never read before it is set. The consentManager and formFactory instances are
 * handed to several consumers, so the request handler, the info factory and the info provider all
 * share the same ones.
 */
package unnamed;

import android.app.Application;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzac;
import com.google.android.gms.internal.consent_sdk.zzan;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzar;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzbr;
import com.google.android.gms.internal.consent_sdk.zzcp;
import com.google.android.gms.internal.consent_sdk.zzcr;
import com.google.android.gms.internal.consent_sdk.zzcs;
import com.google.android.gms.internal.consent_sdk.zzf;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.internal.consent_sdk.zzk;
import com.google.android.gms.internal.consent_sdk.zzm;
import com.google.android.gms.internal.consent_sdk.zzq;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzti;
import com.google.android.gms.internal.consent_sdk.zzx;

public final class ConsentDependencyContainer extends
        zza {
    public final zztg consentInfoProvider;
    public final zztg consentManager;
    public final zztg formFactory;
    public final ConsentDependencyContainer self = this;
    public final zzti applicationFactory;
    public final zztg contextProvider;
    public final zztg executorProvider;
    public final zztg loaderProvider;
    public final zzap requestFactory;

    public ConsentDependencyContainer(Application application) {
        applicationFactory = new zzti(application);
        contextProvider = zztg.a(new zzar(applicationFactory));
        executorProvider = zztg.a(ExecutorFactory.INSTANCE);
        // The feature is given this container while later fields such as consentManager and
        // consentInfoProvider are still unset.
        ThirdPartyFeature thirdPartyFeature = new ThirdPartyFeature(this, 18);
        int formModuleId = FormModule.ID;
        formFactory = zztg.a(new zzbr(thirdPartyFeature));
        zzq preloader = new zzq(applicationFactory, contextProvider);
        loaderProvider = zztg.a(new zzf());
        zztg settingsProvider = zztg.a(new zzan(applicationFactory));
        zztg storageProvider = zztg.a(new zzm(applicationFactory, settingsProvider));
        // Kept without the zztg.a wrapping the other providers get, and passed as is to
        // requestHandler.
        requestFactory = new zzap(contextProvider, storageProvider, applicationFactory);
        zztg trackerProvider = zztg.a(new zzcp(applicationFactory));
        int managerModuleId = ManagerModule.ID;
        consentManager = zztg.a(new zzcs(executorProvider, trackerProvider, applicationFactory));
        zzac requestHandler = new zzac(loaderProvider, requestFactory, contextProvider, consentManager);
        int infoModuleId = InfoModule.ID;
        zzx infoFactory = new zzx(applicationFactory, executorProvider, contextProvider, formFactory, preloader,
                requestHandler, loaderProvider, consentManager);
        // Created last because it needs infoFactory, which in turn takes nearly every object built
        // above.
        consentInfoProvider = zztg.a(new zzk(contextProvider, infoFactory, formFactory, consentManager));
    }

    /**
     * Each accessor pulls the current value from its provider and casts it; a value of another
     * type would throw ClassCastException here.
     */
    @Override
    public final zzj b() {
        return (zzj) this.consentInfoProvider.zzb();
    }

    @Override
    public final zzbq c() {
        return (zzbq) this.formFactory.zzb();
    }

    @Override
    public final zzcr d() {
        return (zzcr) this.consentManager.zzb();
    }
}
