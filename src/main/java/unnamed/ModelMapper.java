/*
 * Function that ignores its input, wraps the stored options and source in a new ModelResult, and
 * sets the shared ListFlag.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlk;
import com.google.android.gms.internal.measurement.zzpg;

import java.util.function.Function;

public final class ModelMapper implements Function {
    public final zzlk options;

    public final Object apply(Object obj) {
        ModelResult result = new ModelResult(new zzpg(this.options, this.source));
        // The flag is set after the result is built, so it stays unset if construction throws.
        this.holder.flag = true;
        return result;
    }

    public final ModelSource source;

    public final ListFlag holder;

    public ModelMapper(zzlk options, ModelSource source, ListFlag listFlag) {
        this.options = options;
        this.source = source;
        this.holder = listFlag;
    }
}
