/*
 * Invalid-argument error whose message StringFormatter builds from the surrogate's index, the
 * total length and the two text fragments.
 */
package unnamed;

public final class UnpairedSurrogateException2 extends IllegalArgumentException {
    public UnpairedSurrogateException2(int index, int length) {
        super(StringFormatter.format(index, length, "Unpaired surrogate at index ", " of "));
    }
}
