package unnamed;

/**
 * TypeSource whose parts and their upper bounds are looked up by position.
 */
public interface IndexedTypeSource extends TypeSource {
    TypeSource getTypeAt(int index);

    TypeSource getUpperBoundAt(int index);
}
