/*
 * Exposes the shared CompanionSerializer instance as this type's serializer.
 */
package unnamed;

public final class OffsetCompanion {
    public final ValueSerializer serializer() {
        return CompanionSerializer.INSTANCE;
    }
}
