/*
 * Steps a pager back one page. The page index is read from the view passed in, lowered by one, and
 * applied to the pager held by the AdTemplate in target, but only when that pager's flag r is set.
 * The class keeps no state but target and hello, so target must hold an AdTemplate before
 * onPreviousClick runs; otherwise the cast there fails with ClassCastException. The result is
 * always true, so callers see the click as handled even when nothing moved.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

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
import com.google.android.gms.common.internal.service.zab;
import com.google.android.gms.common.internal.service.zaj;
import com.google.android.gms.common.internal.service.zaq;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbf;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzby;
import com.google.android.gms.internal.consent_sdk.zzca;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.internal.consent_sdk.zzpa;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.consent_sdk.zzqs;
import com.google.android.gms.internal.consent_sdk.zztf;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzti;
import com.google.android.gms.internal.measurement.zzacb;
import com.google.android.gms.internal.measurement.zzacr;
import com.google.android.gms.internal.measurement.zzada;
import com.google.android.gms.internal.measurement.zzafc;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.measurement.zzku;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgm;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjs;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzoc;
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

/**
 * Copies of androidx.viewpager2 (accessibility page-left command) internals that R8 merged into unnamed.MultiCallbackHolder (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class MultiCallbackHolderAndroidxViewPager2 {
    /**
     * Held as Object and cast on use. onPreviousClick needs an AdTemplate whose viewPager field is
     * a ViewPager2.
     */
    public Object target;
    /**
     * Fixed at 0, and onPreviousClick does not read it.
     */
    public final int hello = 0;

    /**
     * The view must itself be a ViewPager2. Its current page, not the target pager's, gives the
     * starting index.
     */
    public boolean onPreviousClick(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        AdTemplate adTemplate = (AdTemplate) this.target;
        // No lower bound is applied here: from page 3 the value is 2, and from page 0 it is -1.
        int currentItem = viewPager2.getCurrentItem() - 1;
        ViewPager2 targetPager = (ViewPager2) adTemplate.viewPager;
        // When r is false, the computed index is dropped and no pager is touched.
        if (targetPager.r) {
            // The second argument is always true on this path.
            targetPager.c(currentItem, true);
        }
        // Returned whether or not the pager moved.
        return true;
    }

}
