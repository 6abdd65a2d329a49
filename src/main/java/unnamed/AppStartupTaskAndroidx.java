package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

/**
 * Copies of AndroidX internals that R8 merged into unnamed.AppStartupTask (moved out verbatim):
 * EmojiCompat's background metadata loader (handle, on an "EmojiCompatInitializer" thread) and
 * androidx.sqlite's open-helper factory (createRealmConfiguration). Nothing in the app reaches
 * them. Not in the build (README, "Not in the build").
 * The hub's class line before: public final class AppStartupTask implements SingleObserver, MaybeObserver, CompletableOnSubscribe, SingleOnSubscribe, ResultHandler, MetadataLoader, OpenHelperFactory {
 */
final class AppStartupTaskAndroidx implements ResultHandler, MetadataLoader, OpenHelperFactory {
    public final int kind = 0;
    public Context appContext;

    @Override
    public void handle(UiUtils uiUtils) {
        NamedThreadFactory threadFactory = new NamedThreadFactory(0, "EmojiCompatInitializer");
        // Core size 0, maximum 1 and a 15-second keep-alive allow at most one worker, which exits
        // when idle, so the pool needs no shutdown. The unbounded deque queues extra tasks instead
        // of rejecting them.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new AdFailureHandler(11, this, uiUtils, threadPoolExecutor));

    }

    @Override
    public OpenHelper createRealmConfiguration(ConfigurationHolder configuration) {
        String databaseName = (String) configuration.name;
        MultiTypeHolder callback = (MultiTypeHolder) configuration.callback;
        if (callback == null) {
            FailureThrower.logError("Must set a callback to create the configuration.");
            return null;
        } else if (this.appContext == null) {
            FailureThrower.logError("Must set a non-null context to create the configuration.");
            return null;
        } else if (TextUtils.isEmpty(databaseName)) {
            FailureThrower.logError(
                    "Must set a non-null database name to a configuration that uses the no backup directory."
            );
            return null;
        } else {
            // A new holder is built from the application context, with the no-backup directory
            // switched on. Other fields of the incoming configuration are not carried over.
            configuration = new ConfigurationHolder(this.appContext, databaseName, callback, true, 7);
            Context context = (Context) configuration.context;
            return new DatabaseOpenHelper(context, (String) configuration.name, (MultiTypeHolder) configuration.callback, configuration.useNoBackupDirectory);
        }
    }
}
