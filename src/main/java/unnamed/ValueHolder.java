/*
 * Declares a getter that returns the value as a long and a setter that takes it as a String.
 */
package unnamed;

public interface ValueHolder {
    long getQamValue();

    void setQamValue(String value);
}
