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
 * Copies of AndroidX RecyclerView internals (ConcatAdapter's shared view-type storage) that R8 merged into unnamed.ObfuscatedCodecHelper (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class ObfuscatedCodecHelperAndroidxRecyclerView {
    @Override
    public ViewTypeMapping createTypeMapping(AdapterWrapper wrapper) {
        return new SharedViewTypeMapping(this, wrapper);
    }

    /**
     * Logs and returns null when no wrapper is registered for the global view type, so callers
     * must handle null.
     */
    @Override
    public AdapterWrapper getWrapper(int i) {
        AdapterWrapper wrapper = (AdapterWrapper) ((SparseArray) data).get(i);
        if (wrapper != null) {
            return wrapper;
        }
        FailureThrower.error(AdUtils.concatIntString(i, "Cannot find the wrapper for global view type "));
        return null;
    }
}
