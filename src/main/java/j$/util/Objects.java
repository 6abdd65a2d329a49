/*
 * Static null-aware helpers for comparing, hashing, validating and stringifying objects, each a
 * small self-contained method with no shared state.
 */
package j$.util;

import java.util.Arrays;
import java.util.function.Supplier;

public final class Objects {
  /**
   * True when both references are identical, including both null; otherwise defers to a's equals,
   * so a null a with non-null b gives false.
   */
  public static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  public static int hash(Object... values) {
    return Arrays.hashCode(values);
  }

  public static int hashCode(Object o) {
    return (o != null) ? o.hashCode() : 0;
  }

  public static boolean isNull(Object obj) {
    return obj == (Object) null;
  }

  public static <T> T requireNonNull(T t) {
    if (t == null) {
      throw new NullPointerException();
    }
    return t;
  }

  public static <T> T requireNonNull(T t, String message) {
    if (t == null) {
      throw new NullPointerException(message);
    }
    return t;
  }

  public static <T> T requireNonNullElse(T t, T defaultT) {
    // The default is checked only when t is null, so a null default fails with the message
    // "defaultObj".
    return t!= null ? t : requireNonNull(defaultT, "defaultObj");
  }

  public static <T> T requireNonNullElseGet(T t, Supplier<? extends T> supplier) {
    // The supplier is invoked only when t is null, and both the supplier and its result must be
    // non-null or a NullPointerException names which one failed.
    return t != null ? t : requireNonNull(requireNonNull(supplier, "supplier").get(), "supplier.get()");
  }

  public static String toString(Object o) {
    return String.valueOf(o);
  }

  public static String toString(Object o, String nullDefault) {
    return (o != null) ? o.toString() : nullDefault;
  }
}
