package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Joins DrawSource with a no-argument Kotlin function type.
 */
public interface DrawScopeSource extends DrawSource, Function0 {
}
