package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import jp.co.evbelio.android.launcher.app.AppChangedReceiver;
import jp.co.evbelio.android.launcher.app.AppFactory;

/**
 * On the io thread, takes every package name gathered in AppChangedReceiver.packageNames (under
 * its lock) and hands them to AppFactory.createOrUpdate: a new launcher activity becomes a drawer
 * item, stored items are brought up to date, and items whose activity is gone are removed.
 * Returns the names it took.
 */
public final class PackageCollector implements Function<Object, List<String>> {

    @Override
    public List<String> apply(Object event) {
        final List<String> names;
        synchronized (AppChangedReceiver.packageNames) {
            names = new ArrayList<>(AppChangedReceiver.packageNames);
            AppChangedReceiver.packageNames.clear();
        }
        final Context context = AppChangedReceiver.appContext;
        if (context == null || names.isEmpty()) {
            return names;
        }
        Single.<Boolean>create(emitter -> new AppFactory().createOrUpdate(context, names, emitter)).subscribe();
        return names;
    }
}
