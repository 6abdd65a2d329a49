/*
 * Resolves typeface requests to TypefaceResult objects, using a lock-guarded LRU map as a cache
 * and a typeface factory for loading. resolveFontRequest applies the configured weight adjustment,
 * builds a request and passes it to resolveFont. resolveFont checks the cache and loads the font
 * on a miss. It stores the new result only if it is cacheable and no other entry appeared
 * meanwhile. A load failure is logged and gives null.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoader2 implements FontResolver {

    public final MultiTypeHolder cache;
    public final FontSettings config;
    public final TaskRouter factory;

    public FontLoader2(MultiTypeHelper primaryFactory, FontSettings defaultSettings) {
        MultiTypeHolder platform = FontCacheDefaults.cache;
        Object platformServices = FontScopeDefaults.baseContext;
        ScopeFactory.create(FontScopeDefaults.baseContext.plus(DispatcherDefaults.dispatcher).plus(EmptyContextHolder.instance).plus(new JobElement(null)));
        TaskRouter fallbackFactory = new TaskRouter(11);
        this.config = defaultSettings;
        this.cache = platform;
        this.factory = fallbackFactory;
        new DeferredTask(this, 20);
    }

    public final TypefaceResult resolveFont(TypefaceRequest resolvable) {
        TypefaceResult resolved;
        Object cacheResult;
        MultiTypeHolder cache = this.cache;
        // Both cache steps lock on the cache's primary object so that reads and writes of the LRU
        // map never interleave; the slow load itself runs outside the lock.
        synchronized ((LockToken) cache.primary) {
            cacheResult = ((LruMap) cache.secondary).get(resolvable);
            if (cacheResult != null) {
                TypefaceResult typefaceState = (TypefaceResult) cacheResult;
                // A cached entry that is no longer cacheable is evicted, and the font is loaded
                // again.
                if (typefaceState.cacheable) {
                    return typefaceState;
                } else {
                    ((LruMap) cache.secondary).remove(resolvable);
                }
            }
        }

        // A null from an unsupported family type becomes an exception, so it goes through the same
        // logging path and returns null.
        try {
            Object resolvedResult = this.resolveFontInternal(resolvable);
            if (resolvedResult == null) {
                throw new IllegalStateException("Could not load font");
            }
            resolved = (TypefaceResult) resolvedResult;
        } catch (Exception e) {
            Logger5.error("Could not load font", e);
            return null;
        }

        // Double-checked: only cache the loaded font if no entry was added meanwhile
        MultiTypeHolder cache2 = this.cache;
        synchronized ((LockToken) cache2.primary) {
            cacheResult = ((LruMap) cache2.secondary).get(resolvable);
            // If another thread stored a result while this one was loading, that entry is kept,
            // yet this call still returns its own result.
            if (cacheResult == null) {
                if (resolved.cacheable) {
                    ((LruMap) cache2.secondary).put(resolvable, resolved);
                }
            }
        }

        return resolved;
    }

    private TypefaceResult resolveFontInternal(TypefaceRequest resolvable) {
        FontFamilyBase name = resolvable.fontFamily;

        // Create a typeface using that font family
        FontFamilyBase familyName = name;
        TypefaceFactory typefaceFactory = (TypefaceFactory) this.factory.target;
        int style = resolvable.fontStyle;
        FontWeightSpec weight = resolvable.fontWeight;
        Typeface typeface;
        // A null family and DefaultFontFamily both use the default typeface, a LoadedFontFamily
        // gets its own typeface, and any other family type yields null.
        if (familyName != null && !(familyName instanceof DefaultFontFamily)) {
            if (!(familyName instanceof LoadedFontFamily)) {
                // Other family types are not handled here
                return null;
            }
            typeface = typefaceFactory.createForFamily((LoadedFontFamily) familyName, weight, style);
        } else {
            typeface = typefaceFactory.createDefault(weight, style);
        }
        TypefaceResult result = new TypefaceResult(typeface);
        return result;
    }

    public final TypefaceResult resolveFontRequest(FontFamilyBase fontFamily, FontWeightSpec fontWeight, int fontStyle, int fontSynthesis) {
        // If the default settings are used, we can bypass having to create a new weight
        FontWeightSpec weight = fontWeight;
        int increment = this.config.weightAdjustment;
        // 0 and Integer.MAX_VALUE both mean no adjustment; otherwise the weight is shifted and
        // clamped to 1..1000, so 700 with +400 gives 1000 and 400 with -500 gives 1.
        if (increment != 0 && increment != Integer.MAX_VALUE) {
            int weightValue = fontWeight.weight;
            weight = new FontWeightSpec(RangeUtils.clamp(weightValue + increment, 1, 1000));
        }

        // The last request field is left null.
        TypefaceRequest request = new TypefaceRequest(
                fontFamily,
                weight,
                fontStyle,
                fontSynthesis,
                null
        );
        return this.resolveFont(request);
    }
}
