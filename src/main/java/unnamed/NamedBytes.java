/*
 * Pairs a name with a byte array, stored as given.
 */
package unnamed;

public final class NamedBytes {
  public final byte[] data;

  public final String name;

  public NamedBytes(String name, byte[] data) {
    this.name = name;
    this.data = data;
  }
}
