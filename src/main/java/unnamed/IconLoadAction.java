package unnamed;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

/**
 * The item menu's "use theme icon" (true) and "use default icon" (false): sets the loader's item to
 * follow the theme icon or not, then completes (ResultObserver redraws the item).
 */
public final class IconLoadAction implements CompletableOnSubscribe {
    public final IconLoader loader;
    public final boolean useThemeIcon;

    public IconLoadAction(IconLoader loader, boolean useThemeIcon) {
        this.loader = loader;
        this.useThemeIcon = useThemeIcon;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        this.loader.setItemFlag(this.loader.itemKey, this.useThemeIcon);
        emitter.onComplete();
    }
}
