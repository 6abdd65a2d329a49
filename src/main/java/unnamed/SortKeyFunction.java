package unnamed;

import java.io.File;
import java.util.function.Function;

/**
 * Sort key of an icon file: its name (kind 2).
 */
public final class SortKeyFunction implements Function<File, String> {
    public final int kind;

    public SortKeyFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(File file) {
        return file.getName();
    }
}
