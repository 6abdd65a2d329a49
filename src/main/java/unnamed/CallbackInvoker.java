/*
 * Packs one of four deferred calls into a ValueSupplier: mode selects which call invoke makes, and
 * first, second and flag are its arguments, cast to the types that mode needs. The typed
 * constructors fix mode 0 or 2; the general constructor takes any mode, and every mode other than
 * 0, 1 and 2 takes the Rn branch.
 */
package unnamed;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.PublisherCallbacks;
import com.inmobi.media.Rn;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

import org.xmlpull.v1.XmlPullParser;

public final class CallbackInvoker implements ValueSupplier {
    public final int mode;
    public final boolean flag;
    public final Object first;
    public final Object second;

    public CallbackInvoker(InMobiBanner banner, PublisherCallbacks callbacks, boolean flag) {
        this.mode = 2;
        this.first = banner;
        this.second = callbacks;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                boolean shouldRemove = this.flag;
                RegistryOwner owner = (RegistryOwner) this.first;
                String key = (String) this.second;
                // With flag false the registry is untouched; the removal holds registry.lock so it
                // cannot interleave with other code synchronizing on that lock. Unit is returned
                // either way.
                if (shouldRemove) {
                    Registry registry = owner.registry;
                    synchronized (registry.lock) {
                        RegistryEntry removed = (RegistryEntry) registry.entries.remove(key);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                return Http2Connection.ReaderRunnable.d((Http2Connection.ReaderRunnable) this.first, this.flag, (Settings) this.second);
            }
            case 2: {
                return InMobiBanner.a((InMobiBanner) this.first, (PublisherCallbacks) this.second, this.flag);
            }
            default: {
                return Rn.a((XmlPullParser) this.first, this.flag, (Rn) this.second);
            }
        }
    }

    /**
     * mode is not checked; first and second must match the casts of the branch it selects, or
     * invoke throws ClassCastException.
     */
    public CallbackInvoker(Object object, Object object2, boolean bl, int mode) {
        this.mode = mode;
        this.first = object;
        this.flag = bl;
        this.second = object2;
    }

    public CallbackInvoker(boolean bl, RegistryOwner owner, String key) {
        this.mode = 0;
        this.flag = bl;
        this.first = owner;
        this.second = key;
    }
}
