/*
 * Defers a call into AndroidCacheRepository until invoke runs, with the case index choosing which
 * static helper receives the stored repository.
 */
package unnamed;

import com.unity3d.ads.core.data.repository.AndroidCacheRepository;

public final class CacheRepositorySupplier implements sv1 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ AndroidCacheRepository repository;

    public /* synthetic */ CacheRepositorySupplier(AndroidCacheRepository androidCacheRepository, int i) {
        this.caseIndex = i;
        this.repository = androidCacheRepository;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        AndroidCacheRepository androidCacheRepository = this.repository;
        // Index 0 calls a(). Every other index, negatives included, falls through to b().
        switch (i) {
            case 0:
                return AndroidCacheRepository.a(androidCacheRepository);
            default:
                return AndroidCacheRepository.b(androidCacheRepository);
        }
    }
}
