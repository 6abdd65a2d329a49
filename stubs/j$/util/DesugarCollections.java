// Stand-in for j$.util.DesugarCollections of Android's desugared library (desugar_jdk_libs, not on
// Maven Central): the synchronized wrappers D8 rewrites Collections.synchronized* calls to.
package j$.util;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DesugarCollections {
    private DesugarCollections() {
    }

    public static <T> List<T> synchronizedList(List<T> list) {
        return Collections.synchronizedList(list);
    }

    public static <K, V> Map<K, V> synchronizedMap(Map<K, V> m) {
        return Collections.synchronizedMap(m);
    }
}
