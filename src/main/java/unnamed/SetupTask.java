package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;

/**
 * DiyActivity's wallpaper steps. As the task: keeps the current wallpaper as the background from
 * before the DIY session, so it can be put back. As the observer of storing a cropped picture as
 * the drawer's background: the wallpaper counts as changed, the drawer's custom background is
 * turned on (the theme card turns it off), its preview redraws and the loading indicator goes away.
 */
public final class SetupTask implements CompletableOnSubscribe, CompletableObserver {
    public final DiyActivity activity;

    public SetupTask(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        Context app = activity.getApplicationContext();
        Drawable wallpaper = WallpaperManager.getInstance(app).getDrawable();
        Bitmap bitmap = wallpaper == null ? null : NetworkUtils.drawableToBitmap(wallpaper);
        if (bitmap == null || Storage.write(app, Storage.PATH_BACKGROUND, Storage.NAME_DIY_BEFORE_BACKGROUND, bitmap) == null) {
            emitter.onError(new Exception());
            return;
        }
        emitter.onComplete();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        activity.disposable = disposable;
    }

    @Override
    public final void onComplete() {
        activity.wallpaperChanged = true;
        PrefUtils.putBoolean(activity.getApplicationContext(), R.string.key_diy_parts_type_drawer_background_outside, true);
        BusProvider.getInstance().post(new ItemChangedEvent(3, R.string.background));
        BusProvider.getInstance().post(new LoadingEvent(false));
    }

    @Override
    public final void onError(Throwable e) {
        BusProvider.getInstance().post(new LoadingEvent(false));
    }
}
