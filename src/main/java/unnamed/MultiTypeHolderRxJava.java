package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.Activity;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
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
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.viewpager.widget.ViewPager;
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
 * Copies of RxJava internals (kind 16, a forwarding SingleObserver) that R8 merged into unnamed.MultiTypeHolder (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHolderRxJava {
    // public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable): the library-only cases, verbatim
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        switch (kind) {
            case 16:
                d21.e((q50) primary, disposable);
                break;
        }
    }

    // public void onError(Throwable th): the library-only cases, verbatim
    public void onError(Throwable th) {
        switch (kind) {
            case 16:
                ((SingleObserver) secondary).onError(th);
                break;
        }
    }

    // public void onSuccess(Object res): the library-only cases, verbatim
    public void onSuccess(Object res) {
        switch (kind) {
            case 16:
                ((SingleObserver) secondary).onSuccess(res);
                break;
        }
    }
}
