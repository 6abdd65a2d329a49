/*
 * Launches a home item when its view is clicked. onClick checks the activity and the global
 * ClickController, reloads the item by uuid from the default Realm, and tries start. start
 * launches in-app shortcuts through LauncherApps on Android 8.0 and later, then tries
 * IntentStarter's special handling, and otherwise starts the intent component's class through the
 * superclass action. A successful launch records startup info for the item on an io thread after a
 * short pause; a failed one shows a toast.
 */
package jp.co.evbelio.android.launcher.home.item;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import jp.co.evbelio.android.launcher.ClickController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.ActionClickListener;
import jp.co.evbelio.android.launcher.home.IntentStarter;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Sleeper;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

public class OnItemClickListener extends ActionClickListener {
    public static final String TAG = OnItemClickListener.class.getCanonicalName();

    /**
     * Pause passed to Sleeper.sleep before the startup info is written.
     */
    private static final int ITEM_UPDATE_START_OFFSET = 1_000;

    private final String mUuid;
    /**
     * Dismissed by clear() when it holds a dialog; the constructor leaves it null.
     */
    private Dialog mDialog;

    /**
     * Replaces any existing click listener on v with one bound to this uuid.
     */
    public static void set(final LifeCycleActivity activity, final View v, final String uuid)
    {
        Log.d(TAG);
        v.setOnClickListener(new OnItemClickListener(activity, uuid));
    }

    public OnItemClickListener(@NonNull final LifeCycleActivity activity, final String uuid) {
        super(activity);
        Log.d(TAG);
        mUuid = uuid;
        mDialog = null;
    }

    @Override
    public void onClick(final View v) {
        Log.d(TAG);

        final LifeCycleActivity activity = getActivity();
        // The activity can be gone by the time the click arrives; the click is then ignored.
        if (activity == null) {
            return;
        }

        final Context context = activity.getApplicationContext();

        // ClickController can refuse clicks for the whole app, for example to block repeated taps.
        if (!ClickController.getInstance(context).isClickable()) {
            return;
        }

        // アイテムを取得
        final Item item = loadItem(mUuid);

        // The item may have been deleted since the view was bound.
        if (item == null) {
            return;
        }

        if (start(activity, v, item)) {
            updateStartupInfo(context);
        } else {
            Toaster.show(context, R.string.failed, new int[] { R.string.startup, R.string.retry });
        }
    }

    /**
     * Fire-and-forget: the Disposable is not kept, so the update cannot be cancelled, and its
     * errors are only logged.
     */
    private void updateStartupInfo(@NonNull final Context context) {
        // 別スレッドで行う
        Completable
                .create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(final CompletableEmitter completableEmitter) throws Throwable {
                        Log.d(TAG);
                        // 少しだけ待つ
                        Sleeper.sleep(ITEM_UPDATE_START_OFFSET);

                        // アイテムの情報を更新
                        Item.updateStartupInfo(context, mUuid);

                        completableEmitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull final Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG);
                    }

                    @Override
                    public void onError(@NonNull final Throwable throwable) {
                        Log.e(TAG, throwable);
                    }
                });
    }

    private boolean start(
            @NonNull final LifeCycleActivity activity,
            final View v,
            @NonNull final Item item)
    {
        // Launch animation bounds come from the clicked view's window position; with no view there
        // are none.
        final Rect sourceBounds = v != null ? getSourceBounds(v) : null;
        // An item whose stored intent cannot be parsed cannot be launched.
        final Intent intent = Starter.parseIntent(item.getIntent());

        if (intent == null) {
            return false;
        }

        // Android 8.0 以上なら専用の処理を行う
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // アプリランチャー取得
            final LauncherApps launcherApps = (LauncherApps)activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            if (launcherApps == null) {
                return false;
            }

            // Items keyed "in_app" carry the package name and shortcut id in the second and third
            // key parts, which is the argument order startShortcut expects.
            final String[] temp = CompositeKey.split(item.getKey(), 3);

            // アプリ内ショートカットなら専用の方法で起動する
            if ("in_app".equals(temp[0])) {
                try {
                    // Only ActivityNotFoundException is turned into a failure; other exceptions
                    // from startShortcut propagate.
                    launcherApps.startShortcut(
                            temp[1],
                            temp[2],
                            sourceBounds,
                            null,
                            android.os.Process.myUserHandle());
                } catch (final ActivityNotFoundException e) {
                    return false;
                }

                return true;
            }

        }

        if (v != null) {
            intent.setSourceBounds(sourceBounds);
        }

        // 特殊処理を行う
        final Pair<Boolean, Boolean> result = IntentStarter.start(activity, intent, item, item.getKey());
        // 特殊処理なら処理を行った結果を返す
        if (result.first != null && result.first) {
            return (result.second != null) ? result.second : false;
        }

        // 特殊起動を試みたが、特殊対象でないなら intent から ComponentName を取り出して通常起動
        final ComponentName name = intent.getComponent();
        if (name == null) {
            return false;
        }

        super.setAction(name.getClassName());
        return super.start(activity);
    }

    private Rect getSourceBounds(final View v) {
        final int[] location = new int[2];
        // Example: a view at window position (100, 200) sized 80×90 yields Rect(100, 200, 180,
        // 290).
        v.getLocationInWindow(location);
        final int x = location[0];
        final int y = location[1];
        return new Rect(x, y, x + v.getWidth(), y + v.getHeight());
    }

    @Nullable
    public static Item loadItem(final String key) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            final Item model = realm.where(Item.class).equalTo("uuid", key).findFirst();

            if (model == null) {
                return null;
            }

            return Item.immutableItem(model);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    protected String getUuid() {
        return mUuid;
    }

    @Override
    public void clear() {
        Log.d(TAG);

        // The dialog is dismissed only when set; the superclass is always cleared.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        super.clear();
    }
}
