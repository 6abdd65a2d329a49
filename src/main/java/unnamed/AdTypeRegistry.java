/*
 * Builds one shared set from three constant entries when the class loads, checking the argument
 * count of three before the set is created.
 */
package unnamed;

public abstract class AdTypeRegistry {

    public static final AdTypeSet adTypes;

    static {
        AdTypeSet adTypeSet;
        Object[] entries = {ads_mobile_sdk.hm2.r, ads_mobile_sdk.hm2.n, ads_mobile_sdk.hm2.p};
        AdTypeMarker defaultMarker = AdTypeFactory.defaultMarker;
        AnimUtils.validateArgs(3, entries);
        adTypeSet = AdTypeFactory.createAdTypeSet(3, entries);
        adTypes = adTypeSet;
    }
}
