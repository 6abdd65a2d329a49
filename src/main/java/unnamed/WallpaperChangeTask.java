package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperChanger;

/**
 * After the system wallpaper changed, the blurred copy the launcher draws behind its panels is
 * made again (WallpaperChanger.updateBlur).
 */
public final class WallpaperChangeTask implements CompletableOnSubscribe {
    public final Context context;
    public final int kind;

    public WallpaperChangeTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        WallpaperChanger.updateBlur(context);
        emitter.onComplete();
    }
}
