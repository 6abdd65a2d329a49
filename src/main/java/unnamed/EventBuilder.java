/*
 * Builder setters that each call b() first, cast the held b field to te2, OR a distinct bit (1 for
 * enabled, 4 for event type, 8 for count, 32 for timestamp) into the value from te2.b, store it
 * back with te2.c, and pass one value to another te2 static method.
 */
package unnamed;

public final class EventBuilder extends ads_mobile_sdk.au0 {
    public final void setTimestamp(long timestamp) {
        this.b();
        ads_mobile_sdk.te2 this_impl = (ads_mobile_sdk.te2) this.b;
        ads_mobile_sdk.te2.c(this_impl, ads_mobile_sdk.te2.b(this_impl) | 32);
        ads_mobile_sdk.te2.o(this_impl, timestamp);
    }

    public final void setEventType(ads_mobile_sdk.se2 eventType) {
        this.b();
        ads_mobile_sdk.te2 this_impl = (ads_mobile_sdk.te2) this.b;
        // getClass throws NullPointerException if the held instance is null, before any write.
        this_impl.getClass();
        // The enum's numeric value is stored, and its bit is set after the value here, the reverse
        // of the other setters.
        ads_mobile_sdk.te2.f(this_impl, eventType.getNumber());
        ads_mobile_sdk.te2.c(this_impl, ads_mobile_sdk.te2.b(this_impl) | 4);
    }

    public final void setEnabled(boolean isEnabled) {
        this.b();
        ads_mobile_sdk.te2 this_impl = (ads_mobile_sdk.te2) this.b;
        ads_mobile_sdk.te2.c(this_impl, ads_mobile_sdk.te2.b(this_impl) | 1);
        ads_mobile_sdk.te2.d(this_impl, isEnabled);
    }

    public final void setCount(int count) {
        this.b();

        ads_mobile_sdk.te2 this_impl = (ads_mobile_sdk.te2) this.b;

        ads_mobile_sdk.te2.c(this_impl, ads_mobile_sdk.te2.b(this_impl) | 8);

        ads_mobile_sdk.te2.m(this_impl, count);
    }

    public EventBuilder(ads_mobile_sdk.cu0 builder) {
        super(builder);
    }
}
