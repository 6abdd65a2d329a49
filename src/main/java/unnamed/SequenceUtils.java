package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Helpers for lazy sequences.
 */
public abstract class SequenceUtils extends SequenceBase {

  /**
   * Converts a sequence to a [List].
   */
  public static List toList(final LazySequence sequence) {

    // An empty input returns the shared EMPTY_LIST and one element returns a singleton list. Only
    // two or more elements give a new ArrayList, so callers must not rely on the list type.
    final Iterator it = sequence.iterator();
    if (it.hasNext() == false) {
      return DefaultValues.EMPTY_LIST;
    }
    final Object first = it.next();
    if (it.hasNext() == false) {
      return PayloadDecoder.singletonList(first);
    }
    final List destination = new ArrayList<>();
    destination.add(first);
    while (it.hasNext()) {
      destination.add(it.next());
    }
    return destination;
  }

  /**
   * Wraps an iterator in a sequence.
   */
  public static LazySequence asSequence(final Iterator iterator) {

    final SequenceAdapter adapter = new SequenceAdapter(iterator, 3);
    return new OneShotSequence(adapter);
  }

  /**
   * Returns a slice of the sequence for a count of {@code n}; a negative count is reported.
   */
  public static LazySequence takeSequence(final SequenceAdapter c, final int n) {

    // After a negative count is reported, null is returned. A count of zero returns c itself, not
    // a copy.
    if (n < 0) {
      BadgePermissionResultStep.report(FipsMode.format(n, "Requested element count ", " is less than zero."));
    } else {
      if (n == 0) {
        return c;
      } else {
        if ((Object) c instanceof IndexedTypeSource) {
          return ((IndexedTypeSource) (Object) c).getTypeAt(n);
        } else {
          // The final argument 0 here and 1 in dropSequence select the slice kind.
          return new SequenceSlice(c, n, 0);
        }
      }
    }
    return null;
  }

  /**
   * Joins the string forms of the elements with the separator.
   */
  public static String joinToText(final LazySequence sequence, final String separator) {

    // The separator goes only before the second and later elements. For example, [a, b, c] with ",
    // " gives "a, b, c", and an empty sequence gives "".
    final StringBuilder builder = new StringBuilder();
    builder.append("");
    int count = 0;
    for (final Iterator it = sequence.iterator(); it.hasNext();) {
      final Object element = it.next();
      if (++count > 1) {
        builder.append(separator);
      }
      TextAppender.appendElement(builder, element, null);
    }
    builder.append("");
    return builder.toString();
  }

  public static SequenceBuilder transformSequence(final LazySequence sequence, final Function1 block) {

    return new SequenceBuilder(sequence, block);
  }

  /**
   * Returns a slice of the sequence for a count of {@code n}, or an empty sequence for zero; a negative
   * count is reported.
   */
  public static LazySequence dropSequence(final SequenceAdapter c, int n) {

    // Zero returns the shared EmptySequence.INSTANCE; a negative count is reported and then yields
    // null.
    int n2 = n;
    if (n2 < 0) {
      BadgePermissionResultStep.report(FipsMode.format(n, "Requested element count ", " is less than zero."));
    } else {
      if (n2 == 0) {
        return EmptySequence.INSTANCE;
      } else {
        if ((Object) c instanceof IndexedTypeSource) {
          return ((IndexedTypeSource) (Object) c).getUpperBoundAt(n);
        } else {
          return new SequenceSlice(c, n, 1);
        }
      }
    }
    return null;
  }
}
