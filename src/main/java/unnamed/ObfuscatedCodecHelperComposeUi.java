package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.appcompat.app.AlertController$RecycleListView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import io.reactivex.rxjava3.disposables.Disposable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Copies of Jetpack Compose animation internals (vectorized tween spec) that R8 merged into unnamed.ObfuscatedCodecHelper (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class ObfuscatedCodecHelperComposeUi {
    @Override
    public AnimVector mixAlt(long j, AnimVector first, AnimVector second, AnimVector third) {
        return ((AdTemplate) data).mixAlt(j, first, second, third);
    }

    @Override
    public long computeKey(AnimVector first, AnimVector second, AnimVector third) {
        // The vectors are ignored and the key is index times one million, e.g. index 3 gives
        // 3000000.
        return ((long) index) * 1000000;
    }

    public ObfuscatedCodecHelper(int i, FloatMapper mapping) {
        this.type = 11;
        this.index = i;
        this.data = new AdTemplate(new TweenTemplate(i, mapping));
    }

    @Override
    public AnimVector mixWith(long key, AnimVector first, AnimVector second, AnimVector third) {
        return ((AdTemplate) data).mixWith(key, first, second, third);
    }
}
