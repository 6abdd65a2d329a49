/*
 * Maps an input to a PendingResult chosen by kind: kind 1 calls fetch on the object obtained from
 * provider.c, and every other kind calls request on the object obtained from provider.b. Each case
 * casts the input to the type it expects but does not use its value, so a wrongly typed input
 * throws ClassCastException.
 */
package unnamed;

public final class StateMapper implements AsyncMapper {
    public final int kind;
    public final ads_mobile_sdk.ul2 provider;

    public StateMapper(final ads_mobile_sdk.ul2 provider, final int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final PendingResult apply(Object input) {
        switch (this.kind) {
            case 0: {
                Boolean hasPro = (Boolean) input;
                return ((ResultSource) this.provider.b.get()).request();
            }
            case 1: {
                ads_mobile_sdk.ym3 state = (ads_mobile_sdk.ym3) input;
                return ((ResultFetcher) this.provider.c.get()).fetch();
            }
            case 2: {
                Boolean premium = (Boolean) input;
                return ((ResultSource) this.provider.b.get()).request();
            }
            default: {
                Boolean flag = (Boolean) input;
                return ((ResultSource) this.provider.b.get()).request();
            }
        }
    }
}
