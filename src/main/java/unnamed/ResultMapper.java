package unnamed;

/**
 * Converts a Source into a Target. Redeclaring hashCode adds no requirement, since implementations
 * inherit Object's version.
 */
public interface ResultMapper<Source, Target> {
    Target convert(Source s);

    @Override // java.lang.Object
    int hashCode();
}
