package unnamed;

import io.reactivex.rxjava3.functions.Action;

/**
 * Completion action of a fire-and-forget step whose result nothing waits on (kind 14: the first
 * theme's wallpaper set during initialisation, whose errors go to RxJava's missing-handler).
 */
public final class TaggedAction implements Action {
    public final int kind;

    public TaggedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
