/*
 * ProtoBuilder subclass that only passes its one constructor argument to the superclass.
 */
package unnamed;

public final class PreferencesProtoHolder extends ProtoBuilder {
    public PreferencesProtoHolder(androidx.datastore.preferences.protobuf.e eVar) {
        super(eVar);
    }
}
