/*
 * A single Function1 class whose kind field selects one of four behaviors; each behavior reads the
 * three captured arguments plus the invoked argument. Kind 0 filters focus-search candidates.
 * Kinds 1 and 3 (the default) forward to the ad library's static helpers. Kind 2 records a string
 * in a preference map, keeping a running count and evicting the smallest stored string when the
 * count would reach 30.
 */
package unnamed;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Hd;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class DispatchingFunction implements Function1 {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int kind;

    /**
     * The provider is not stored. This constructor always builds the kind 2 preference-recording
     * function.
     */
    public DispatchingFunction(StoredValueProvider provider, String s, String s2, StringWrapper key) {
        this.kind = 2;
        this.arg1 = s;
        this.arg2 = s2;
        this.arg3 = key;
    }

    @Override
    public final Object invoke(Object obj) {
        int switchingField = this.kind;
        final Object third = this.arg3;
        final Object second = this.arg2;
        final Object first = this.arg1;
        switch (switchingField) {
            case 0: {
                RequestEvent1 origin = (RequestEvent1) first;
                PopupConfig popupConfig = (PopupConfig) second;
                Function1 block = (Function1) third;
                RequestEvent1 candidate = (RequestEvent1) obj;
                boolean result;
                // The search origin is rejected with false. Landing on the root is reported
                // through FailureThrower.v and returns null. Any other candidate is decided by
                // block.
                if (ObjectUtils.areEqual(candidate, origin)) {
                    result = false;
                } else {
                    if (ObjectUtils.areEqual(candidate, (RequestEvent1) popupConfig.root)) {
                        FailureThrower.v("Focus search landed at the root.");
                        return null;
                    }
                    result = (Boolean) block.invoke(candidate);
                }
                return result;
            }
            case 1:
                return Hd.a((Hd) first, (com.inmobi.media.cf) second, (AdMetaInfo) third, (InMobiNative) obj);
            case 2: {
                String str = (String) first;
                String str2 = (String) second;
                StringWrapper key = (StringWrapper) third;
                PreferenceMap preferences = (PreferenceMap) obj;
                Long zero = 0L;
                StringWrapper countKey = StoredValueProvider.countKey;
                StringWrapper currentKey = StoredValueProvider.currentKey;
                String oldestKeyName = "";
                // When str is already the current string, its entry is removed and str is re-added
                // to the set under key only if its stored value differs from str2. The count and
                // the current key stay as they are.
                if (((String) PayloadDecoder.getOrDefault(preferences, currentKey, "")).equals(str)) {
                    StringWrapper storedKey = StoredValueProvider.lookup(preferences, str);
                    if (storedKey != null && !storedKey.value.equals(str2)) {
                        StoredValueProvider.remove(preferences, str);
                        // The stored set is copied before str is added, so the object held in
                        // preferences is not changed in place.
                        HashSet set = new HashSet<>((Collection) PayloadDecoder.getOrDefault(preferences, key, new HashSet<>()));
                        set.add(str);
                        preferences.putPreference(key, set);
                    }
                } else {
                    long count = (Long) PayloadDecoder.getOrDefault(preferences, countKey, zero);
                    // Eviction happens when this add would bring the count to 30. For example, a
                    // stored count of 29 drops to 28 after the eviction, then the add below writes
                    // 29 again, so the count stays under 30.
                    if (count + 1L == 30L) {
                        long currentCount = (Long) PayloadDecoder.getOrDefault(preferences, countKey, zero);
                        Set oldestSet = new HashSet<>();
                        String oldest = null;
                        // find the lexicographically smallest entry across all stored sets
                        for (Map.Entry entry : (Set<Map.Entry>) preferences.asMap().entrySet()) {
                            if (entry.getValue() instanceof Set) {
                                Set value = (Set) entry.getValue();
                                for (String candidate : (Set<String>) value) {
                                    // Equal or larger strings are skipped, so the first smallest
                                    // string seen wins, together with its set and key name.
                                    if (oldest != null && oldest.compareTo(candidate) <= 0) {
                                        continue;
                                    }
                                    oldestKeyName = ((StringWrapper) entry.getKey()).value;
                                    oldest = candidate;
                                    oldestSet = value;
                                }
                            }
                        }
                        // The set that held the evicted string is written back without it, under
                        // its own key name.
                        HashSet remaining = new HashSet<>(oldestSet);
                        remaining.remove(oldest);
                        preferences.putPreference(new StringWrapper(oldestKeyName), remaining);
                        count = currentCount - 1L;
                        preferences.putPreference(countKey, count);
                    }
                    HashSet set = new HashSet<>((Collection) PayloadDecoder.getOrDefault(preferences, key, new HashSet<>()));
                    set.add(str);
                    preferences.putPreference(key, set);
                    // count is either the stored value or the value after eviction, and one more
                    // than that is written.
                    preferences.putPreference(countKey, count + 1L);
                    preferences.putPreference(currentKey, str);
                }
                return null;
            }
            default:
                return com.inmobi.media.xb.a((com.inmobi.media.xb) first, (String) second, (ResultCallback) third, (Throwable) obj);
        }
    }

    public DispatchingFunction(final int i, final Object obj, final Object obj2, final Object obj3) {
        this.kind = i;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
    }
}
