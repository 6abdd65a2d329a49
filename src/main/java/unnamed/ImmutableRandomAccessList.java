/*
 * Abstract RandomAccess base for protobuf lists; its only behaviour is passing false to the
 * AbstractProtoList constructor.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzadw;

import java.util.RandomAccess;

public abstract class ImmutableRandomAccessList extends AbstractProtoList implements RandomAccess, zzadw, ProtoList {
    protected ImmutableRandomAccessList() {
        super(false);
    }
}
