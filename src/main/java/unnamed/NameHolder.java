/*
 * Holds one String, fixed at construction in a final field.
 */
package unnamed;

public final class NameHolder {
    public final String value;

    public NameHolder(String str) {
        this.value = str;
    }
}
