/*
 * Serves two roles told apart by kind: kind 22 adjusts window insets for a ViewPager, and the
 * other path of t pads and sizes a BottomSheetBehavior's view from system insets. Kind 28 holds
 * two values taken from WindowInsetsAnimation.Bounds and prints them in toString. Each constructor
 * sets kind together with the meaning of primary and secondary, and t and toString cast those two
 * fields according to kind. So a holder must only be used through the path that matches its
 * constructor.
 */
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
 * Copies of AndroidX Core, ViewPager and Material internals (window insets listeners of ViewPager and BottomSheetBehavior, insets-animation bounds) that R8 merged into unnamed.MultiTypeHolder (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHolderAndroidxCore {
    /**
     * Fixed at construction, and the selector for how t and toString read primary and secondary.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Kind 22 returns an adjusted insets object, while every other kind applies padding and
     * margins to view and returns insets as it was given.
     */
    @Override
    public hg5 t(View view, hg5 insets) {
        switch (kind) {
            case 22:
                ViewPager viewPager = (ViewPager) secondary;
                // z85.j is called on the pager itself before any child sees the insets, and the
                // children then receive its result, not the raw insets.
                hg5 applied = z85.j(view, insets);
                if (!applied.a.s()) {
                    // The Rect made in the constructor is reused and overwritten on each call, so
                    // no allocation happens per dispatch.
                    Rect rect = (Rect) primary;
                    rect.left = applied.b();
                    rect.top = applied.d();
                    rect.right = applied.c();
                    rect.bottom = applied.a();

                    int childCount = viewPager.getChildCount();
                    // Each side keeps the smallest value any child returns; for example, applied
                    // left 10 and a child returning left 4 leaves rect.left at 4.
                    for (int i = 0; i < childCount; i++) {
                        hg5 childInsets = z85.b(viewPager.getChildAt(i), applied);
                        rect.left = Math.min(childInsets.b(), rect.left);
                        rect.top = Math.min(childInsets.d(), rect.top);
                        rect.right = Math.min(childInsets.c(), rect.right);
                        rect.bottom = Math.min(childInsets.a(), rect.bottom);
                    }
                    // The final result is built from the four per-side minimums found over the
                    // pager and its children.
                    applied = applied.f(rect.left, rect.top, rect.right, rect.bottom);
                }
                return applied;
            default:
                z10 self = (z10) primary;
                mv4 originalPadding = (mv4) secondary;
                // start, end and bottom come from the saved original padding, so repeated insets
                // passes add to the original values instead of adding up.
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
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, and it swaps which saved
                // padding goes on each side.
                boolean isRtl = view.getLayoutDirection() == 1;
                int paddingBottom = view.getPaddingBottom();
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                boolean fitBottom = bsb.p;
                // The bottom padding is the value from insets.a() plus the saved bottom; otherwise
                // the view's current bottom padding is kept.
                if (fitBottom) {
                    bsb.w = insets.a();
                    paddingBottom = bsb.w + bottom;
                }
                if (bsb.q) {
                    // In RTL the saved end goes on the left: start 8, end 16 and insetLeft 24 give
                    // paddingLeft 16 + 24 = 40.
                    paddingLeft = (isRtl ? end : start) + insetLeft;
                }
                if (bsb.r) {
                    paddingRight = (isRtl ? start : end) + insetRight;
                }
                // setLayoutParams requests a new layout, so it is called only when at least one
                // margin actually changed.
                boolean marginsChanged = false;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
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
                // Top padding is kept from the view, and only left, right and bottom can change.
                view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
                boolean gestureInsetsEnabled = self.b;
                if (gestureInsetsEnabled) {
                    bsb.n = gestureInsets.d;
                }
                // bsb.W() runs only when one of the two flags changed a value it holds.
                if (fitBottom || gestureInsetsEnabled) bsb.W();
                return insets;
        }
    }

    /**
     * Kind 28: primary and secondary hold the two values from the bounds, and toString prints them
     * as lower and upper.
     */
    public MultiTypeHolderAndroidxCore(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 28;
        this.primary = lf5.g(bounds);
        this.secondary = lf5.f(bounds);
    }

    /**
     * Kind 22: secondary is the pager, and primary is the scratch Rect that t fills on each call.
     */
    public MultiTypeHolderAndroidxCore(ViewPager viewPager) {
        this.kind = 22;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    // public final String toString(): the library-only cases, verbatim
    public final String toString() {
        // Only kind 28 has a string form here.
        switch (kind) {
            case 28:
                return "Bounds{lower=" + ((o92) primary) + " upper=" + ((o92) secondary) + "}";
        }
    }
}
