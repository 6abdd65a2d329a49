/*
 * Serves as an RxJava single-result observer for WallpaperActivity and also as a tagged holder
 * whose toString output depends on an integer kind. As an observer, it stores the subscription
 * handle on the activity. A successful list of resolved activities becomes a single-choice dialog
 * of app labels, and an error changes nothing. The target field holds the activity for observer
 * use, or a MovieMetadata or Boolean for toString kinds 3 and 6, so the kind and the target's
 * runtime type must agree.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import io.reactivex.rxjava3.core.SingleObserver;
import jp.co.evbelio.android.launcher.R;

public final class MultiCallbackHolder implements SingleObserver {
    /**
     * Cast to WallpaperActivity in onSuccess and onSubscribe, to MovieMetadata when hello is 3,
     * and to Boolean when hello is 6.
     */
    public Object target;
    /**
     * Kind selector read only by toString; the observer callbacks ignore it.
     */
    public final int hello;

    public MultiCallbackHolder(Object holderObject, int i) {
        this.hello = i;
        this.target = holderObject;
    }

    /**
     * Leaves target null; of the shown methods, only toString's default branch runs without
     * reading it.
     */
    public MultiCallbackHolder(int i) {
        this.hello = i;
    }

    @Override
    public void onError(Throwable th) {
        int marker = WallpaperActivity.DEFAULT_POSITION;
    }

    @Override
    public void onSuccess(Object obj) {
        // Each element is cast to ResolveInfo without a check, so the success value must be a list
        // of resolved activities.
        List list = (List) obj;
        int marker = WallpaperActivity.DEFAULT_POSITION;
        WallpaperActivity wallpaperActivity = (WallpaperActivity) this.target;
        Context applicationContext = wallpaperActivity.getApplicationContext();
        // An empty list shows no dialog, but the result is still set to RESULT_OK below.
        if (list.size() >= 1) {
            PackageManager packageManager = wallpaperActivity.getPackageManager();
            String[] labels = new String[list.size()];
            // Entry i of labels and entry i of targets describe the same activity, so the adapter
            // can match a row to its package and class name pair.
            ArrayList targets = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                ResolveInfo resolveInfo = (ResolveInfo) list.get(i);
                labels[i] = resolveInfo.activityInfo.loadLabel(packageManager).toString();
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                targets.add(new Pair(activityInfo.packageName, activityInfo.name));
            }
            ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(wallpaperActivity, R.style.AppTheme_Dialog_Alert);
            builder.setTitle(R.string.wallpaper_app_choice);
            // Row 0 is preselected in both the adapter and the dialog; the click listener receives
            // the activity and the original list.
            builder.setSingleChoiceItems(new SingleChoiceEntryAdapter(applicationContext, labels, targets, 0), 0, new DialogClickListener2(9, wallpaperActivity, list));
            // The shown dialog is kept on the activity, replacing any earlier reference held
            // there.
            wallpaperActivity.progressDialog = builder.show();
        }
        // Runs whether or not a dialog was shown, and passes no result data.
        wallpaperActivity.setResult(Activity.RESULT_OK, null);
    }

    // (receive(), kind 7: the SDK's Moat tracker stop, made only by VideoAdController: moved to MultiCallbackHolderFiveAd)

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        ((WallpaperActivity) this.target).loadSubscription = disposable;
    }

    @Override
    public String toString() {
        // For example, kind 6 with target Boolean.TRUE yields a string ending in {enabled=true};
        // any kind other than 3 or 6 falls back to Object's class-and-hash string.
        switch (this.hello) {
            case 3:
                return "CustomLayoutObjectMovie{cropConfig=" + ((MovieMetadata) this.target) + '}';
            case 6:
                return "MoatMediaConfig{enabled=" + ((Boolean) this.target) + '}';
            default:
                return super.toString();
        }
    }


}
