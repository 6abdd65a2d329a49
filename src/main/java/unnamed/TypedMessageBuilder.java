/*
 * setType converts its argument with GeometryUtil.toTypeValue and hands it to yl0.d with the
 * message, then writes back yl0.b of it with 8 ORed in.
 */
package unnamed;

public final class TypedMessageBuilder extends ads_mobile_sdk.au0 {
    public final void setType(int type) {
        b();
        ads_mobile_sdk.yl0 message = (ads_mobile_sdk.yl0) this.b;
        ads_mobile_sdk.yl0.d(message, GeometryUtil.toTypeValue(type));
        ads_mobile_sdk.yl0.c(message, ads_mobile_sdk.yl0.b(message) | 8);
    }

    public TypedMessageBuilder(ads_mobile_sdk.cu0 instance) {
        super(instance);
    }
}
