package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * The first start's error resume (InitializeFragment.loadIcons): kind 1 follows the theme step
 * (IconLoader kind 2), kind 2 the applied-theme step (IconLoader kind 3). A failed step completes
 * instead, so the wallpaper and the folder set-up after it still run.
 * (The first commit's converter interface under this name is in ResultMapperOther.)
 */
public final class ResultMapper implements Function<Throwable, CompletableSource> {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final CompletableSource apply(Throwable error) {
        android.util.Log.w("ResultMapper", "first start step " + kind + " failed", error);
        return Completable.complete();
    }
}
