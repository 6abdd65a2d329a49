package unnamed;

// ResultMapper's first-commit body: a library's converter interface that no app file implements or
// calls any more (ComponentHolder's entry went). Not in the build (README, "Not in the build").
// ResultMapper itself is now the first start's error-resume function (InitializeFragment.loadIcons).

/**
 * Converts a Source into a Target. Redeclaring hashCode adds no requirement, since implementations
 * inherit Object's version.
 */
public interface ResultMapperOther<Source, Target> {
    Target convert(Source s);

    @Override // java.lang.Object
    int hashCode();
}
