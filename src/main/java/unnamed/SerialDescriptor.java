/*
 * Describes a serializable type: its name, kind, nullability and inline flag, its annotations, and
 * the name, descriptor and annotations of each element by index.
 */
package unnamed;

import java.util.List;

public interface SerialDescriptor {
    List getAnnotations();

    List getElementAnnotations(int index);

    SerialDescriptor getElementDescriptor(int index);

    int getElementIndex(String name);

    String getElementName(int index);

    int getElementsCount();

    SerialKind getKind();

    String getSerialName();

    boolean isInline();

    boolean isNullable();
}
