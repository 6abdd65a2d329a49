/*
 * Holds registrations in a Snapshot published through an AtomicReference. Each addition builds a
 * new holder from the current snapshot, registers one item and publishes a new Snapshot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SettingsRegistry {

    public final AtomicReference<Snapshot> state;

    public static final SettingsRegistry INSTANCE = new SettingsRegistry();

    public SettingsRegistry() {
        TypedHolder registrations = new TypedHolder(25);
        Snapshot state = new Snapshot(registrations);
        this.state = new AtomicReference<>(state);
    }

    /**
     * Synchronized so that two additions cannot start from the same old snapshot, which would let
     * one overwrite the other's registration.
     */
    public final synchronized void addPolicy(Policy dataProvider) {
        Snapshot oldState = state.get();
        TypedHolder holder = new TypedHolder(oldState);
        holder.registerPrimitiveConstructor(dataProvider);
        Snapshot newState = new Snapshot(holder);
        state.set(newState);
    }

    public final synchronized void addRule(Rule rule) {
        Snapshot oldState = state.get();
        TypedHolder holder = new TypedHolder(oldState);
        holder.registerPrimitiveWrapper(rule);
        Snapshot newState = new Snapshot(holder);
        state.set(newState);
    }
}
