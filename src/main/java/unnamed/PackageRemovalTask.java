package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppFactory;

/**
 * Removes the uninstalled package's apps, shortcuts and widgets from the store
 * (AppFactory.delete); the home and its dock show the store again when the home comes back.
 */
public final class PackageRemovalTask implements CompletableOnSubscribe {
    public final Context context;
    public final int kind;
    public final String packageName;

    public PackageRemovalTask(Context context, int kind, String packageName) {
        this.context = context;
        this.kind = kind;
        this.packageName = packageName;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        new AppFactory().delete(context, packageName, emitter);
        // The home's pages changed: they are read again when the home is next shown (ScreenFragment.onStart).
        PrefUtils.putBoolean(context, R.string.key_updated_screen, true);
    }
}
