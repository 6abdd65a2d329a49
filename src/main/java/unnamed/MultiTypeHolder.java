package unnamed;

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
 * One object serves many callbacks. kind picks the branch, and primary and secondary hold that
 * branch's state.
 */
public final class MultiTypeHolder implements fs3, SingleObserver, z34,
        t2, q9, kr3, mm3, SuccessContinuation, lr4, mc3,
        sf0, qq4, ni5 {
    // selects which behaviour the shared callbacks run
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * In-memory and blank paths have no file to delete. A failed delete is logged, not thrown.
     */
    public static void deleteDatabaseFile(String path) {
        if (path.equalsIgnoreCase(":memory:") || path.trim().length() == 0) {
            return;
        }
        Log.w("SupportSQLite", "deleting the database file: " + path);
        // SQLiteDatabase.deleteDatabase also removes the journal and other companion files.
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
        } catch (Exception e) {
            Log.w("SupportSQLite", "delete failed: ", e);
        }
    }

    /**
     * Does nothing without a handler. Otherwise the event is delivered later on the handler's
     * thread.
     */
    public final void postEvent(h85 event) {
        Handler handler = (Handler) primary;
        if (handler != null) {
            handler.post(new DispatchRunnable4(12, this, event));
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // Only kind 16 forwards the disposable; every other kind ignores it.
        switch (kind) {
            case 16:
                d21.e((q50) primary, disposable);
                break;
            case 9:
                break;
            case 2:
                break;
            default:

        }
    }

    @Override
    public final Object b(g34 chain, Object value) {
        return ((iw1) primary).invoke(chain, value);
    }

    /**
     * Empties every slot but keeps the array, so its capacity survives.
     */
    public final void clear() {
        int[] iArr = (int[]) secondary;
        if (iArr != null) {
            Arrays.fill(iArr, -1);
        }
        primary = null;
    }

    @Override
    public final String d() {
        return (String) primary;
    }

    /**
     * SQL bind indices are 1-based, so values[0] binds at index 1. A null array binds nothing.
     */
    @Override
    public final void e(nv1 statement) {
        Object[] values = (Object[]) secondary;
        if (values != null) {
            int length = values.length;
            int index = 0;
            while (index < length) {
                Object value = values[index];
                index++;
                if (value == null) {
                    statement.g(index);
                } else if (value instanceof byte[]) {
                    statement.a(index, (byte[]) value);
                } else if (value instanceof Float) {
                    statement.d(((Float) value).floatValue(), index);
                } else if (value instanceof Double) {
                    statement.d(((Double) value).doubleValue(), index);
                } else if (value instanceof Long) {
                    statement.e(index, (Long) value);
                } else if (value instanceof Integer) {
                    statement.e(index, ((Integer) value).intValue());
                } else if (value instanceof Short) {
                    statement.e(index, ((Short) value).shortValue());
                } else if (value instanceof Byte) {
                    statement.e(index, ((Byte) value).byteValue());
                } else if (value instanceof String) {
                    statement.h(index, (String) value);
                } else {
                    // Booleans bind as 1 or 0. Any type not listed throws
                    // IllegalArgumentException.
                    if (!(value instanceof Boolean)) {
                        throw new IllegalArgumentException("Cannot bind " + value + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                    statement.e(index, ((Boolean) value).booleanValue() ? 1L : 0L);
                }
            }
        }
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

    @Override
    public final void g(int pageIndex) {
        PageIndicatorView self = (PageIndicatorView) primary;
        self.setPageIndex(pageIndex);
        self.invalidate();
        ((ScreenFragment) secondary).savedPageIndex = pageIndex;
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

    @Override
    public void h(View view) {
        switch (kind) {
            case 8:
                int state = SearchActivity.DEFAULT_STATE;
                break;
            default:
                view.setBackgroundColor(0);
                final long currentTimeMillis = System.currentTimeMillis();
                ShuffleAdFragment self = (ShuffleAdFragment) secondary;
                // Keeps the ad hidden for at least the configured minimum time. With a minimum of
                // 800 ms after 300 ms, fade-in is posted 500 ms later.
                long elapsed = currentTimeMillis - self.startTime;
                long minDuration = ((Context) primary).getResources().getInteger(2131361994);
                // new Handler() uses this thread's looper, so this must run on a looper thread.
                if (elapsed < minDuration) {
                    new Handler().postDelayed(new DispatchRunnable6(this, 9), minDuration - elapsed);
                } else {
                    self.fadeInAdView();
                }
                break;
        }
    }

    /**
     * The emitter completes only after the size suggestion has been made.
     */
    @Override
    public final void j(kf0 emitter) {
        WallpaperManager wallpaperManager = (WallpaperManager) primary;
        Point point = (Point) secondary;
        wallpaperManager.suggestDesiredDimensions(point.x, point.y);
        emitter.d();
    }

    /**
     * Makes index a valid slot. Unused slots always hold -1. A fresh array has max(index, 10) + 1
     * slots, so index 3 gives 11 and index 25 gives 26.
     */
    public final void ensureCapacity(int index) {
        int[] current = (int[]) secondary;
        if (current == null) {
            int[] created = new int[Math.max(index, 10) + 1];
            secondary = created;
            Arrays.fill(created, -1);
        } else if (index >= current.length) {
            int length = current.length;
            // Doubles until index fits: a length of 16 with index 40 grows to 32 and then 64.
            while (length <= index) {
                length *= 2;
            }
            int[] grown = new int[length];
            secondary = grown;
            System.arraycopy(current, 0, grown, 0, current.length);
            int[] resized = (int[]) secondary;
            Arrays.fill(resized, current.length, resized.length, -1);
        }
    }

    /**
     * Parses one WebVTT buffer from offset to offset+length into cues and hands them to output
     * only when the input ends. A ParserException is rethrown as IllegalArgumentException.
     */
    @Override
    public final void l(byte[] data, int offset, int length, pq4 outputOptions,
                        il0 output) {
        oh3 input = (oh3) primary;
        input.D(data, length + offset);
        input.F(offset);
        ArrayList styles = new ArrayList();
        try {
            he5.c(input);
            // Skips the header block up to and including its first empty line.
            while (!TextUtils.isEmpty(input.h(t90.c))) {
            }
            ArrayList cues = new ArrayList();
            while (true) {
                int blockStart = 0;
                int blockType = -1;
                // Classifies the next block by its first line. The read position is then restored
                // to blockStart, so each branch rereads that line.
                while (blockType == -1) {
                    blockStart = input.b;
                    String line = input.h(t90.c);
                    if (line == null) {
                        blockType = 0;
                    } else if ("STYLE".equals(line)) {
                        blockType = 2;
                    } else if (line.startsWith("NOTE")) {
                        blockType = 1;
                    } else {
                        blockType = 3;
                    }
                }
                input.F(blockStart);
                if (blockType == 0) {
                    a35.Z(new ye4(cues),
                            outputOptions, output);
                    return;
                }
                // NOTE blocks are skipped up to the next empty line.
                if (blockType == 1) {
                    while (!TextUtils.isEmpty(input.h(t90.c))) {
                    }
                } else if (blockType != 2) {
                    if (blockType == 3) {
                        be5 cue = null;
                        String firstLine = input.h(t90.c);
                        if (firstLine != null) {
                            // A cue block either starts with its timing line (no id) or has an id
                            // line followed by the timing line. Any other block produces no cue.
                            Pattern pattern = ge5.a;
                            Matcher matcher = pattern.matcher(firstLine);
                            if (matcher.matches()) {
                                cue = ge5.d(null, matcher, input, styles);
                            } else {
                                String secondLine = input.h(t90.c);
                                if (secondLine != null) {
                                    Matcher timingMatcher = pattern.matcher(secondLine);
                                    if (timingMatcher.matches()) {
                                        cue = ge5.d(firstLine.trim(), timingMatcher, input, styles);
                                    }
                                }
                            }
                        }
                        if (cue != null) {
                            cues.add(cue);
                        }
                    }
                } else if (!cues.isEmpty()) {
                    // STYLE blocks are accepted only before the first cue. A later one ends the
                    // call through sl.x without passing cues to output.
                    sl.x("A style block was found after the first cue.");
                    return;
                } else {
                    input.h(t90.c);
                    zd5 cssParser = (zd5) secondary;
                    oh3 cssInput = cssParser.a;
                    StringBuilder sb = cssParser.b;
                    sb.setLength(0);
                    // The CSS parser is limited to the STYLE block's own lines: it is given
                    // input's bytes up to the current position and starts at styleStart.
                    int styleStart = input.b;
                    while (!TextUtils.isEmpty(input.h(t90.c))) {
                    }
                    cssInput.D(input.a, input.b);
                    cssInput.F(styleStart);
                    ArrayList parsedStyles = new ArrayList();
                    while (true) {
                        zd5.c(cssInput);
                        // reads the "::cue" selector, optionally followed by "(target)"
                        String selector;
                        // A rule must begin with "::cue". Anything else ends parsing of this STYLE
                        // block, and the rules already parsed are kept.
                        if (cssInput.a() >= 5 && "::cue".equals(cssInput.r(5, t90.c))) {
                            int selectorStart = cssInput.b;
                            String selectorToken = zd5.b(cssInput, sb);
                            if (selectorToken == null) {
                                selector = null;
                            } else if ("{".equals(selectorToken)) {
                                cssInput.F(selectorStart);
                                selector = "";
                            } else {
                                if ("(".equals(selectorToken)) {
                                    int scanPosition = cssInput.b;
                                    int limit = cssInput.c;
                                    boolean targetEndFound = false;
                                    while (scanPosition < limit && !targetEndFound) {
                                        targetEndFound = (char) cssInput.a[scanPosition] == ')';
                                        scanPosition++;
                                    }
                                    // The scan stops one past ')', so stepping back leaves ')' out
                                    // of the selector. The token check below then consumes it.
                                    scanPosition--;
                                    selector = cssInput.r(scanPosition - cssInput.b, t90.c).trim();
                                } else {
                                    selector = null;
                                }
                                if (!")".equals(zd5.b(cssInput, sb))) {
                                    selector = null;
                                }
                            }
                        } else {
                            selector = null;
                        }
                        if (selector == null || !"{".equals(zd5.b(cssInput, sb))) {
                            break;
                        }
                        // "" means no constraint and -1 marks an unset value; declarations below
                        // overwrite these defaults.
                        ae5 style = new ae5();
                        style.a = "";
                        style.b = "";
                        style.c = Collections.emptySet();
                        style.d = "";
                        style.e = null;
                        style.g = false;
                        style.i = false;
                        style.j = -1;
                        style.k = -1;
                        style.l = -1;
                        style.m = -1;
                        style.n = -1;
                        style.p = -1;
                        style.q = false;
                        if (!"".equals(selector)) {
                            // A voice part, if present, is matched on its own and cut off before
                            // the selector is split.
                            int voiceStart = selector.indexOf(91);
                            if (voiceStart != -1) {
                                Matcher voiceMatcher = zd5.c.matcher(selector.substring(voiceStart));
                                if (voiceMatcher.matches()) {
                                    String voice = voiceMatcher.group(1);
                                    voice.getClass();
                                    style.d = voice;
                                }
                                selector = selector.substring(0, voiceStart);
                            }
                            int sdkInt = d65.a;
                            // A limit of -1 keeps empty trailing pieces. For "v#intro.a.b", the
                            // tag is "v", the id is "intro" and the classes are {a, b}.
                            String[] parts = selector.split("\\.", -1);
                            String element = parts[0];
                            int idStart = element.indexOf(35);
                            if (idStart != -1) {
                                style.b = element.substring(0, idStart);
                                style.a = element.substring(idStart + 1);
                            } else {
                                style.b = element;
                            }
                            if (parts.length > 1) {
                                u30.l(parts.length <= parts.length);
                                String[] classNames = (String[]) Arrays.copyOfRange(parts, 1, parts.length);
                                style.c = new HashSet(Arrays.asList(classNames));
                            }
                        }
                        String token = null;
                        boolean blockEnd = false;
                        while (!blockEnd) {
                            int declarationStart = cssInput.b;
                            token = zd5.b(cssInput, sb);
                            if (token == null || "}".equals(token)) {
                                blockEnd = true;
                            } else {
                                blockEnd = false;
                            }
                            if (!blockEnd) {
                                // The position is restored so the declaration is reread from its
                                // first token.
                                cssInput.F(declarationStart);
                                zd5.c(cssInput);
                                String property = zd5.a(cssInput, sb);
                                if (!"".equals(property) && ":".equals(zd5.b(cssInput, sb))) {
                                    zd5.c(cssInput);
                                    StringBuilder valueBuilder = new StringBuilder();
                                    boolean valueEnd = false;
                                    String value = null;
                                    // Value tokens are joined until ";" or "}". The terminator is
                                    // pushed back so it is checked below.
                                    while (!valueEnd) {
                                        int valuePosition = cssInput.b;
                                        String valueToken = zd5.b(cssInput, sb);
                                        if (valueToken == null) {
                                            break;
                                        }
                                        if (!"}".equals(valueToken) && !";".equals(valueToken)) {
                                            valueBuilder.append(valueToken);
                                        } else {
                                            cssInput.F(valuePosition);
                                            valueEnd = true;
                                            value = valueBuilder.toString();
                                        }
                                    }
                                    if (value != null && !"".equals(value)) {
                                        int terminatorPosition = cssInput.b;
                                        String terminator = zd5.b(cssInput, sb);
                                        boolean validTerminator = true;
                                        // "}" is pushed back so the outer loop sees the end of the
                                        // block. Any other terminator discards this declaration.
                                        if (!";".equals(terminator)) {
                                            if ("}".equals(terminator)) {
                                                cssInput.F(terminatorPosition);
                                            } else {
                                                validTerminator = false;
                                            }
                                        }
                                        if (validTerminator) {
                                            if ("color".equals(property)) {
                                                style.f = qd0.a(value, true);
                                                style.g = true;
                                            } else if ("background-color".equals(property)) {
                                                style.h = qd0.a(value, true);
                                                style.i = true;
                                            } else if ("ruby-position".equals(property)) {
                                                if ("over".equals(value)) {
                                                    style.p = 1;
                                                } else if ("under".equals(value)) {
                                                    style.p = 2;
                                                }
                                            } else if ("text-combine-upright".equals(property)) {
                                                style.q = "all".equals(value) || value.startsWith(
                                                        "digits");
                                            } else if ("text-decoration".equals(property)) {
                                                if ("underline".equals(value)) {
                                                    style.k = 1;
                                                }
                                            } else if ("font-family".equals(property)) {
                                                style.e = nq0.P(value);
                                            } else if ("font-weight".equals(property)) {
                                                if ("bold".equals(value)) {
                                                    style.l = 1;
                                                }
                                            } else if ("font-style".equals(property)) {
                                                if ("italic".equals(value)) {
                                                    style.m = 1;
                                                }
                                            } else if ("font-size".equals(property)) {
                                                Matcher sizeMatcher = zd5.d.matcher(nq0.P(
                                                        value));
                                                if (!sizeMatcher.matches()) {
                                                    i20.Z("WebvttCssParser",
                                                            "Invalid font-size: '" + value + "'.");
                                                } else {
                                                    String unit = sizeMatcher.group(2);
                                                    unit.getClass();
                                                    switch (unit) {
                                                        case "%":
                                                            style.n = 3;
                                                            break;
                                                        case "px":
                                                            style.n = 1;
                                                            break;
                                                        case "em":
                                                            style.n = 2;
                                                            break;
                                                        default:
                                                            // An unknown font-size unit leaves the whole method,
                                                            // not just this declaration.
                                                            wn5.m();
                                                            return;
                                                    }
                                                    String size = sizeMatcher.group(1);
                                                    size.getClass();
                                                    style.o = Float.parseFloat(size);
                                                }
                                            }
                                        }
                                    }
                                    continue;
                                }
                            }
                        }
                        // A rule is kept only when closed by "}". A rule cut off at end of input
                        // is dropped.
                        if ("}".equals(token)) {
                            parsedStyles.add(style);
                        }
                    }
                    styles.addAll(parsedStyles);
                }
            }
        } catch (ParserException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Kind 8 posts its follow-up after 500 ms. Otherwise only an AdView reveals the ad container,
     * and only while the fragment has a view.
     */
    @Override
    public void m(View view) {
        switch (kind) {
            case 8:
                int state = SearchActivity.DEFAULT_STATE;
                ((ViewGroup) primary).postDelayed(new DispatchRunnable6(this, 8), 500);
                break;
            default:
                if (view instanceof AdView) {
                    ObjectUtils.logEvent((Context) primary,
                            AnimUtils.buildEvent((Context) primary, 2131886601, 2131886636,
                                    2131887760));
                    View fragmentView = ((ShuffleAdFragment) secondary).getView();
                    if (fragmentView != null) {
                        View adContainer = fragmentView.findViewById(2131296369);
                        if (adContainer != null) {
                            adContainer.setVisibility(0);
                            adContainer.setAlpha(1.0f);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void n(View view) {
        switch (kind) {
        }
    }

    /**
     * A null id binds SQL NULL, which matches no row and yields an empty list.
     */
    public final ArrayList getTagsForWorkSpec(String str) {
        WorkDatabase_Impl workDatabase = (WorkDatabase_Impl) primary;
        vz3 acquire = vz3.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            acquire.h(1);
        } else {
            acquire.i(1, str);
        }
        workDatabase.assertNotSuspendingTransaction();
        Cursor query = workDatabase.query(acquire, null);
        // The cursor and the statement are released even when reading fails.
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (kind) {
            case 2:
                int page = RecommendView.DEFAULT_PAGE;
                ObjectUtils.logEvent((Context) primary, AnimUtils.buildEvent((Context) primary, 2131886601, 2131887784, 2131887760));
                break;
            case 9:
                break;
            case 16:
                ((SingleObserver) secondary).onError(th);
                break;
            default:
                WeatherSearchFragment weatherSearchFragment = (WeatherSearchFragment) secondary;
                final ok2 activity = weatherSearchFragment.getHostActivity();
                // The flag is set before the dialog is built, so each fragment shows it at most
                // once, and only while it has a host activity.
                if (activity != null && !weatherSearchFragment.errorDialogShown) {
                    weatherSearchFragment.errorDialogShown = true;
                    md builder = new md(activity, 2131951648);
                    builder.m(2131886602);
                    builder.p(android.R.string.ok, new DialogClickHandler(weatherSearchFragment, 12));
                    builder.n(android.R.string.cancel, new DialogActionDispatcher(8));
                    weatherSearchFragment.errorDialog = builder.t();
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object res) {
        switch (kind) {
            case 2:
                ByteArrayOutputStream stream = (ByteArrayOutputStream) res;
                int page = RecommendView.DEFAULT_PAGE;
                byte[] byteArray = stream.toByteArray();
                ImageView imageView = (ImageView) ((RecommendView) secondary).findViewById(2131297243);
                if (imageView != null) {
                    // Bytes that fail to decode leave the current image unchanged.
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    if (decodeByteArray != null) {
                        imageView.setImageDrawable(new BitmapDrawable(((Context) primary).getResources(), decodeByteArray));
                    }
                }
                break;
            case 9:
                List list = (List) res;
                SearchFragment searchFragment = (SearchFragment) secondary;
                View view = searchFragment.getView();
                ArrayList arrayList = searchFragment.items;
                // Results arriving after the view is gone are dropped, not added to items.
                if (view != null) {
                    arrayList.addAll(list);
                    GridPageView gridPageView = (GridPageView) view.findViewById(2131297289);
                    searchFragment.showItems((Context) primary, gridPageView, arrayList);
                    break;
                }
                break;
            case 16:
                ((SingleObserver) secondary).onSuccess(res);
                break;
            default:
                WeatherSearchFragment fragment = (WeatherSearchFragment) secondary;
                final List addresses = (List) res;
                View fragmentView = fragment.getView();
                if (fragmentView != null) {
                    ViewGroup viewGroup = (ViewGroup) fragmentView.findViewById(2131297354);
                    // Old suggestions are removed first. A null or empty address list leaves the
                    // container empty.
                    viewGroup.removeAllViews();
                    if (addresses != null && addresses.size() >= 1) {
                        ArrayList names = new ArrayList();
                        for (int i = 0; i < addresses.size(); i++) {
                            String name = AddressUtils.format((Address) addresses.get(i), true, true);
                            // Duplicate and empty names are skipped, and first-seen order is kept.
                            if (!names.contains(name) && !TextUtils.isEmpty(name)) {
                                names.add(name);
                            }
                        }
                        Iterator it = names.iterator();
                        while (it.hasNext()) {
                            String str = (String) it.next();
                            final TextView textView = (TextView) LayoutInflater.from((Context) primary).inflate(2131493047, viewGroup, false);

                            textView.setText(str);
                            textView.setOnClickListener(new ClickDispatcher2(this, 25));
                            viewGroup.addView(textView);
                        }
                    }
                    return;
                }
                break;
        }
    }

    /**
     * Returning true accepts the preference change; returning false keeps the old value.
     */
    @Override
    public final boolean p(Preference preference, final Object obj) {
        switch (kind) {
            case 11:
                ((GridSizeSettingsFragment) secondary).logSettingChange(2131887240);
                Context context = (Context) primary;
                if (context != null) {
                    ObjectUtils.showToast(context, 2131887838);
                }
                return true;
            default:
                AppearanceSettingsFragment appearanceSettingsFragment = (AppearanceSettingsFragment) secondary;
                Activity activity = appearanceSettingsFragment.getActivity();
                if (activity instanceof SettingActivity) {
                    int sdkInt = ActivityUtil.SDK_INT;
                    if (!activity.isDestroyed()) {
                        Set enabledPackages = da3.a(appearanceSettingsFragment.requireContext());
                        String packageName = appearanceSettingsFragment.requireContext().getPackageName();
                        // The switch is applied only when this app's package is in da3.a's set.
                        // Otherwise the listener settings screen opens and the change is rejected.
                        if (((HashSet) enabledPackages).contains(packageName)) {
                            final boolean booleanValue = ((Boolean) obj).booleanValue();
                            final SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) primary;

                            if (switchPreferenceCompat != null) {
                                switchPreferenceCompat.w(booleanValue);
                            }
                            return true;
                        }
                        appearanceSettingsFragment.startActivity(new Intent(
                                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    }
                }
                return false;
        }
    }

    /**
     * Opens count empty slots at start and shifts later slots right. The last count slots fall off
     * the end. Items at or after start move by count.
     */
    public final void insertGap(int start, int count) {
        int[] positions = (int[]) secondary;
        if (positions != null && start < positions.length) {
            ensureCapacity(start + count);
            int[] resized = (int[]) secondary;
            // With length 11, start 2 and count 3, slots 2..7 move to 5..10 and old slots 8..10
            // are lost.
            System.arraycopy(resized, start, resized, start + count, (resized.length - start) - count);
            Arrays.fill((int[]) secondary, start, start + count, -1);
            List list = (ArrayList) primary;
            if (list != null) {
                for (int index = list.size() - 1; index >= 0; index--) {
                    fn4 item = (fn4) ((ArrayList) primary).get(index);
                    int position = item.a;
                    if (position >= start) {
                        item.a = position + count;
                    }
                }
            }
        }
    }

    /**
     * Removes slots start to start+count-1, shifts later slots left and refills the tail with -1.
     * Items in the removed range are deleted and later items move down by count.
     */
    public final void removeGap(int start, int count) {
        int[] positions = (int[]) secondary;
        if (positions != null && start < positions.length) {
            int end = start + count;
            ensureCapacity(end);
            int[] resized = (int[]) secondary;
            System.arraycopy(resized, end, resized, start, (resized.length - start) - count);
            int[] shifted = (int[]) secondary;
            Arrays.fill(shifted, shifted.length - count, shifted.length, -1);
            List list = (ArrayList) primary;
            if (list != null) {
                // Walking backwards keeps indices valid while entries are removed. With start 2
                // and count 3, an item at 3 is removed and one at 7 becomes 4.
                for (int index = list.size() - 1; index >= 0; index--) {
                    fn4 item = (fn4) ((ArrayList) primary).get(index);
                    int position = item.a;
                    if (position >= start) {
                        if (position < end) {
                            ((ArrayList) primary).remove(index);
                        } else {
                            item.a = position - count;
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 22 shares insets across pager children. Every other kind applies bottom-sheet padding
     * and margins.
     */
    @Override
    public hg5 t(View view, hg5 insets) {
        switch (kind) {
            case 22:
                ViewPager viewPager = (ViewPager) secondary;
                hg5 applied = z85.j(view, insets);
                if (!applied.a.s()) {
                    Rect rect = (Rect) primary;
                    rect.left = applied.b();
                    rect.top = applied.d();
                    rect.right = applied.c();
                    rect.bottom = applied.a();

                    int childCount = viewPager.getChildCount();
                    // Each side keeps the smallest inset any child consumed. The single Rect from
                    // the constructor is reused on every call.
                    for (int i = 0; i < childCount; i++) {
                        hg5 childInsets = z85.b(viewPager.getChildAt(i), applied);
                        rect.left = Math.min(childInsets.b(), rect.left);
                        rect.top = Math.min(childInsets.d(), rect.top);
                        rect.right = Math.min(childInsets.c(), rect.right);
                        rect.bottom = Math.min(childInsets.a(), rect.bottom);
                    }
                    applied = applied.f(rect.left, rect.top, rect.right, rect.bottom);
                }
                return applied;
            default:
                z10 self = (z10) primary;
                mv4 originalPadding = (mv4) secondary;
                int start = originalPadding.a;
                int end = originalPadding.b;
                int bottom = originalPadding.c;
                eg5 impl = insets.a;
                o92 systemInsets = impl.i(519);
                o92 gestureInsets = impl.i(32);
                BottomSheetBehavior bsb = (BottomSheetBehavior) self.c;
                int insetTop = systemInsets.b;
                int insetRight = systemInsets.c;
                int insetLeft = systemInsets.a;
                bsb.x = insetTop;
                // In right-to-left layouts, the saved start and end padding swap to right and
                // left.
                boolean isRtl = view.getLayoutDirection() == 1;
                int paddingBottom = view.getPaddingBottom();
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                boolean fitBottom = bsb.p;
                if (fitBottom) {
                    bsb.w = insets.a();
                    paddingBottom = bsb.w + bottom;
                }
                if (bsb.q) {
                    paddingLeft = (isRtl ? end : start) + insetLeft;
                }
                if (bsb.r) {
                    paddingRight = (isRtl ? start : end) + insetRight;
                }
                boolean marginsChanged = false;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Margins are rewritten only when they differ, so setLayoutParams and its relayout
                // are skipped otherwise.
                if (bsb.t && marginLayoutParams.leftMargin != insetLeft) {
                    marginLayoutParams.leftMargin = insetLeft;
                    marginsChanged = true;
                }
                if (bsb.u && marginLayoutParams.rightMargin != insetRight) {
                    marginLayoutParams.rightMargin = insetRight;
                    marginsChanged = true;
                }
                if (bsb.v && marginLayoutParams.topMargin != systemInsets.b) {
                    marginLayoutParams.topMargin = systemInsets.b;
                    marginsChanged = true;
                }
                if (marginsChanged) view.setLayoutParams(marginLayoutParams);
                view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
                boolean gestureInsetsEnabled = self.b;
                if (gestureInsetsEnabled) {
                    bsb.n = gestureInsets.d;
                }
                if (fitBottom || gestureInsetsEnabled) bsb.W();
                // Insets are returned unchanged, so descendants still receive them.
                return insets;
        }
    }

    /**
     * Blocks the calling thread until the settings task on the executor finishes. A null result
     * leaves all state untouched, but the returned task still succeeds.
     */
    @Override
    public final Task then(Object obj) throws InterruptedException, ExecutionException, JSONException {
        Void unused = (Void) obj;
        kq1 controller = (kq1) secondary;
        JSONObject settingsJson = (JSONObject) ((ExecutorService) ((vp0) ((mn) primary).c).b).submit(new mj0(this, 7)).get();
        if (settingsJson != null) {
            se4 settings = ((yq1) controller.d).u(settingsJson);
            s9 cacheFile = (s9) controller.e;
            long expiresAt = settings.c;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            FileWriter writer = null;
            try {
                // expires_at is added to the JSON before it is written. A write failure is only
                // logged, and the in-memory update below still runs.
                settingsJson.put("expires_at", expiresAt);
                writer = new FileWriter((File) cacheFile.b);
                writer.write(settingsJson.toString());
                writer.flush();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                se0.i(writer, "Failed to close settings writer.");
            }
            kq1.i("Loaded settings: ", settingsJson);
            String instanceIdentifier = ((bf4) controller.c).f;
            SharedPreferences prefs = ((Context) controller.b).getSharedPreferences("com.google.firebase.crashlytics", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("existing_instance_identifier", instanceIdentifier);
            // trySetResult does nothing when the pending task has already completed.
            editor.apply();
            ((AtomicReference) controller.h).set(settings);
            ((TaskCompletionSource) ((AtomicReference) controller.i).get()).trySetResult(settings);
        }
        return Tasks.forResult(null);
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 28:
                return "Bounds{lower=" + ((o92) primary) + " upper=" + ((o92) secondary) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Every ad slot is set to GONE, with or without an error.
     */
    public void hideOverlays(no2 adError) {
        if (adError != null) {
            int page = RecommendView.DEFAULT_PAGE;
            adError.toString();
        } else {
            int page = RecommendView.DEFAULT_PAGE;
        }
        Iterator it = ((RecommendView) secondary).adSlots.iterator();
        while (it.hasNext()) {
            ((FrameLayout) it.next()).setVisibility(8);
        }
    }

    private void disposeOnDestroy(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private void disposeOnPause(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private void disposeOnStop(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private void onViewAttachedEmpty(View view) {
    }

    /**
     * The first argument is stored in secondary and the second in primary.
     */
    public MultiTypeHolder(Object primary, Object secondary, boolean z, int kind) {
        this.kind = kind;
        this.secondary = primary;
        this.primary = secondary;
    }

    public MultiTypeHolder(WorkDatabase_Impl workDatabase) {
        this.kind = 29;
        this.primary = workDatabase;
        this.secondary = new wz0(workDatabase, 6);
    }

    public MultiTypeHolder(ExecutorService executorService) {
        this.kind = 3;
        this.secondary = new po(0);
        this.primary = executorService;
    }

    public MultiTypeHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * primary holds the lower bound and secondary the upper, as toString prints them.
     */
    public MultiTypeHolder(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 28;
        this.primary = lf5.g(bounds);
        this.secondary = lf5.f(bounds);
    }

    /**
     * The Rect is created once here and reused by every inset pass.
     */
    public MultiTypeHolder(ViewPager viewPager) {
        this.kind = 22;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    /**
     * Unlisted kinds start with two LinkedHashMaps, which keep insertion order.
     */
    public MultiTypeHolder(int i) {
        this.kind = i;
        switch (i) {
            case 17:
                break;
            case 18:
                fw4 instance = fw4.d;
                this.primary = null;
                this.secondary = null;
                break;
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
            default:
                this.primary = new LinkedHashMap();
                this.secondary = new LinkedHashMap();
                break;
        }
    }

    /**
     * Runs a schema migration from oldVersion to newVersion. If no chain of registered migrations
     * covers the whole range, it falls through to the destructive fallback below, or to the error
     * when that fallback is not allowed.
     */
    public final void migrate(jv1 db, int oldVersion, int newVersion) {
        uy4 delegate = (uy4) secondary;
        bu0 configuration = (bu0) primary;
        if (configuration != null) {
            yq1 migrationContainer = configuration.d;
            boolean upgrade = oldVersion < newVersion;
            List list;
            // Equal versions yield an empty path. The FTS trigger cleanup and schema validation
            // below still run in that case.
            if (oldVersion != newVersion) {
                ArrayList toVisit = new ArrayList();
                int current = oldVersion;
                boolean pathComplete = true;
                // Each pass advances current by one registered step. A version with no registered
                // targets leaves the path incomplete.
                while (upgrade ? current < newVersion : current > newVersion) {
                    TreeMap targets = (TreeMap) ((HashMap) migrationContainer.b).get(current);
                    if (targets == null) {
                        pathComplete = false;
                        break;
                    }
                    // Upgrades scan targets from highest to lowest and downgrades from lowest to
                    // highest, so each step jumps as far as possible. With 1→2, 1→3 and 3→4
                    // registered, going from 1 to 4 picks 1→3 and then 3→4.
                    Iterator order = (upgrade ? targets.descendingKeySet() : targets
                            .keySet()).iterator();
                    boolean found;
                    while (true) {
                        if (!order.hasNext()) {
                            found = false;
                            break;
                        }
                        int next = ((Integer) order.next()).intValue();
                        // A target may land on newVersion but never overshoot it, and it must move
                        // current forward in the direction of travel.
                        if (!(upgrade ? next <= newVersion && next > current : next >= newVersion && next < current)) {
                            continue;
                        }
                        toVisit.add(targets.get(Integer.valueOf(next)));
                        current = next;
                        found = true;
                        break;
                    }
                    if (!found) {
                        pathComplete = false;
                        break;
                    }
                }
                list = pathComplete ? toVisit : null;
            } else {
                list = Collections.emptyList();
            }
            if (list != null) {
                ArrayList triggers = new ArrayList();
                Cursor cursor = db.k("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (int i = 0; i < triggers.size(); i++) {
                    String trigger = (String) triggers.get(i);
                    // Only triggers with this prefix are dropped; all other triggers stay. This
                    // runs before any migration executes.
                    if (trigger.startsWith("room_fts_content_sync_")) {
                        db.i("DROP TRIGGER IF EXISTS ".concat(trigger));
                    }
                }
                Iterator migrations = list.iterator();
                while (migrations.hasNext()) {
                    a13 migration = (a13) migrations.next();
                    migration.a(db);
                }
                // The room master table is written only after the migrated schema passes
                // validation. On failure, sl.p receives the validation message.
                z10 validation = uy4.n(db);
                if (validation.b) {
                    createRoomMasterTable(db);
                    return;
                } else {
                    sl.p((String) validation.c, "Migration didn't properly handle: ");
                    return;
                }
            }
        }
        // A downgrade with configuration.k set, or any configuration with j cleared, wipes every
        // table listed below instead of migrating. This is also reached when configuration is
        // null-checked above but no path was found.
        bu0 fallbackConfiguration = (bu0) primary;
        if (fallbackConfiguration != null
                && ((oldVersion > newVersion && fallbackConfiguration.k) || !fallbackConfiguration.j)) {
            db.i("DROP TABLE IF EXISTS `Dependency`");
            db.i("DROP TABLE IF EXISTS `WorkSpec`");
            db.i("DROP TABLE IF EXISTS `WorkTag`");
            db.i("DROP TABLE IF EXISTS `SystemIdInfo`");
            db.i("DROP TABLE IF EXISTS `WorkName`");
            db.i("DROP TABLE IF EXISTS `WorkProgress`");
            db.i("DROP TABLE IF EXISTS `Preference`");
            WorkDatabase_Impl database = (WorkDatabase_Impl) delegate.b;
            if (database.mCallbacks != null) {
                int size = database.mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    ((tz3) database.mCallbacks.get(i)).getClass();
                }
            }
            uy4.f(db);
            return;
        }
        // Reached when no migration path exists and destructive fallback is not permitted.
        sl.v(hk1.l("A migration from ", oldVersion, " to ", newVersion, " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."));
    }

    public void createRoomMasterTable(ir4 database) {
        jv1 db = (jv1) database;
        db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row, however often this runs.
        db.i("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }
}
