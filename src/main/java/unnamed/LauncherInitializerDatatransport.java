package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import com.google.android.gms.internal.playcore_hsdp.zzg;
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;
import android.content.Context;

/**
 * Copies of library internals that R8 merged into unnamed.LauncherInitializer (moved out verbatim):
 * the Google Datatransport runtime component graph (createComponent, building ResourceHolder) and
 * Play Core HSDP's lazy service-factory provider (zza, the zzg interface). Nothing in the app
 * reaches them. Not in the build (README, "Not in the build").
 * The hub's class line before: public final class LauncherInitializer implements Function3, CompletableOnSubscribe, Predicate2, BackgroundLoader, ActionCallback, SingleOnSubscribe, zzg {
 */
final class LauncherInitializerDatatransport implements zzg {
   public Context context;

    /**
     * Returns null and logs when no context is set. supplier1 fills several roles in the graph.
     * fourth must exist before supplier1 because supplier1 wraps it.
     */
    public ResourceHolder createComponent() {
      if (this.context == null) {
         Logger5.e(Context.class.getCanonicalName(), " must be set");
         return null;
      } else {
        ResourceHolder obj0 = new ResourceHolder();
        obj0.first = Providers.create(ObjectUtils.EMPTY);
        obj0.second = new ContextHolder(this.context);
        DispatchHandler receiver = new DispatchHandler(obj0.second, 17);
        obj0.third = Providers.create(new StateHolder3(obj0.second, receiver, false, 19));
        obj0.fourth = new DataFactory(obj0.second, 1);
        Supplier supplier0 = Providers.create(new DataFactory(obj0.second, 0));
        Supplier supplier1 = Providers.create(new ParcelableTaskHolder(0, obj0.fourth, supplier0));
        obj0.stream = supplier1;
        ContextHolder contextHolder = obj0.second;
        DispatchWrapper obj1 = new DispatchWrapper(25, contextHolder, supplier1, new SettingsFactory(6));
        CacheDispatchHub obj = new CacheDispatchHub(obj0.first, obj0.third, obj1, supplier1, supplier1, 7);
        ServiceBinder binderFactory = new ServiceBinder();
        binderFactory.contextHolder = contextHolder;
        binderFactory.third = obj0.third;
        binderFactory.supplier = supplier1;
        binderFactory.wrapper = obj1;
        binderFactory.first = obj0.first;
        binderFactory.secondSupplier = supplier1;
        binderFactory.fallback = supplier1;
        ActionConfig configFactory2 = new ActionConfig(obj0.first, supplier1, obj1, supplier1, 18);
        obj0.fifth = Providers.create(new ConfigHolder2(11, obj, binderFactory, configFactory2));
        return obj0;
      }
   }

   @Override
    public Object zza() {
      return HsdpDeepLinkServiceFactory._lambda$createInternal$1(this.context);
   }
}
