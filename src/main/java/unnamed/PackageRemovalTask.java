package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import jp.co.evbelio.android.launcher.app.AppFactory;

/**
 * Removes the uninstalled package's apps, shortcuts and widgets from the store
 * (AppFactory.delete).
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
    }
}
