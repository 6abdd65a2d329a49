/*
 * Keeps a name given at construction, returns it from toString, and returns zero from
 * describeContents.
 */
package unnamed;

public abstract class NamedParcelable implements ParcelableLike {
    public final String name;

    public NamedParcelable(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
