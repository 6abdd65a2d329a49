/*
 * Reports a Throwable and maps it to a fallback result. kind chooses both the numeric event code
 * passed through reporter and the value returned.
 */
package unnamed;

public final class ErrorMapper implements ApplyFunction {
    public final int kind;
    public final ads_mobile_sdk.vi3 reporter;

    public ErrorMapper(ads_mobile_sdk.vi3 reporter, int kind) {
        this.kind = kind;
        this.reporter = reporter;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 and every kind other than 1 return an empty byte array; kind 1 returns the result
        // of rm2.q() instead. Each case sends its own code with -1L and null, and casts obj, so a
        // non-Throwable argument throws ClassCastException.
        switch (this.kind) {
            case 0: {
                Throwable throwable = (Throwable) obj;
                ads_mobile_sdk.yk0 eventId = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                this.reporter.a.a(20308, -1L, null, throwable);
                return new byte[0];
            }
            case 1: {
                Throwable throwable2 = (Throwable) obj;
                ads_mobile_sdk.yk0 eventId = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                this.reporter.a.a(20307, -1L, null, throwable2);
                return ads_mobile_sdk.rm2.q();
            }
            default: {
                Throwable throwable3 = (Throwable) obj;
                ads_mobile_sdk.yk0 eventId = ads_mobile_sdk.yk0.EVENT_ID_UNSPECIFIED;
                this.reporter.a.a(20309, -1L, null, throwable3);
                return new byte[0];
            }
        }
    }
}
