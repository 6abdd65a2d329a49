package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.Activity;
import io.reactivex.rxjava3.core.SingleObserver;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.media3.common.ParserException;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies of library internals whose library the names do not tell (event poster, interceptor chain, provider pair, byte reader, name getter) that R8 merged into unnamed.MultiTypeHolder (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 * The hub's class line before the library interfaces came off it (q9 is AdFinishCallback):
 * public final class MultiTypeHolder implements fs3, SingleObserver, z34,
 *         t2, q9, kr3, mm3, SuccessContinuation, lr4, mc3,
 *         sf0, qq4, ni5 {
 */
final class MultiTypeHolderOther {
    /**
     * Does nothing without a handler. Otherwise the event is delivered later on the handler's
     * thread.
     */
    public final void postEvent(h85 event) {
        Handler handler = (Handler) primary;
        if (handler != null) {
            handler.post(new LoadedAdShowRunnable(12, this, event));
        }
    }

    @Override
    public final Object b(g34 chain, Object value) {
        return ((iw1) primary).invoke(chain, value);
    }

    @Override
    public final String d() {
        return (String) primary;
    }

    /**
     * The offset advances only after a successful read. The source is closed even when the read
     * fails.
     */
    @Override
    public final void f(es3 source, int length) throws IOException {
        int[] offset = (int[]) secondary;
        try {
            source.read((byte[]) primary, offset[0], length);
            offset[0] = offset[0] + length;
        } finally {
            source.close();
        }
    }

    /**
     * Builds a new pc4 from both providers on every call.
     */
    @Override
    public final Object get() {
        zx4 first = (zx4) ((kr3) primary).get();
        h65 second = (h65) ((kr3) secondary).get();
        return new pc4(first, second);
    }

    // public MultiTypeHolder(int i): the library-only cases, verbatim
    public MultiTypeHolder(int i) {
        switch (kind) {
            case 20:
                this.primary = new SettingsFactory(17);
                this.secondary = new fj4(16);
                break;
            case 25:
                this.primary = new NodeList(new Reference[16]);
                this.secondary = new ReferenceQueue();
                break;
            case 27:
                this.primary = new oh3();
                this.secondary = new zd5();
                break;
        }
    }

    // public MultiTypeHolder(int i), case 18: a library singleton's class-initialization read
    // that R8 left in the app kind, verbatim
    void kind18() {
                fw4 instance = fw4.d;
    }
}
