/*
 * Keeps a set of lifecycle callbacks keyed by tag in payload, which must already hold a Map from
 * String to LifecycleCallback before any method runs. dispatchCreate marks the holder as created,
 * keeps the incoming Bundle in extra and hands each callback the sub-bundle saved under its own
 * tag. dispatchSaveInstanceState does the reverse, so state written under a tag is what that same
 * tag reads back on the next create. addCallback registers a tag once and uses count to tell
 * whether creation has already happened, in which case the new callback is handed off through a
 * task posted to the main looper.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From MultiModeHolder: Play services' lifecycle-fragment callback registry (LifecycleCallback, zzg), which no app file reaches.

import jp.co.evbelio.android.launcher.home.dock.DockItemFactory;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import androidx.core.util.Pair;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.common.zzg;
import jp.co.evbelio.android.launcher.R;
import io.realm.Realm;
import io.realm.RealmResults;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.diy.DiyDockFragment;
import jp.co.evbelio.android.launcher.home.dock.DockEditFragment;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.model.gson.AddShortcutsGson;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.setting.StartupAppListPreference;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import androidx.core.content.ContextCompat;

/**
 * Every method casts payload to a Map, so a payload of any other type throws ClassCastException on
 * the first call.
 */
final class MultiModeHolderPlayServices {

    // declared as in MultiModeHolder (the moved lines read them)
    public Object payload;
    /**
     * Holds the last Bundle given to dispatchCreate, which may be null.
     */
    public Object extra;
    /**
     * Stays 0 until dispatchCreate sets it to 1; addCallback reads it to decide whether a posted
     * task is needed.
     */
    public int count;

    // moved verbatim from MultiModeHolder
    public void dispatchCreate(Bundle bundle) {
        this.count = 1;
        this.extra = bundle;
        for (Map.Entry<String, LifecycleCallback> entry : ((Map<String, LifecycleCallback>) this.payload).entrySet()) {
            // getBundle gives null for a tag with no saved entry, so a callback added since the
            // last save gets null, the same as when the whole bundle is null.
            entry.getValue().onCreate(bundle != null ? bundle.getBundle(entry.getKey()) : null);
        }
    }

    // moved verbatim from MultiModeHolder
    public void dispatchSaveInstanceState(Bundle outBundle) {
        // With a null target bundle no callback is asked to save anything.
        if (outBundle != null) {
            for (Map.Entry<String, LifecycleCallback> entry : ((Map<String, LifecycleCallback>)this.payload).entrySet()) {
                // Each callback writes into a fresh Bundle stored under its tag. For example,
                // state saved by tag "a" lands at outBundle["a"], and a later dispatchCreate
                // passes bundle.getBundle("a") back to that callback.
                Bundle savedState = new Bundle();
                entry.getValue().onSaveInstanceState(savedState);
                outBundle.putBundle(entry.getKey(), savedState);
            }
        }
    }

    // moved verbatim from MultiModeHolder
    /**
     * A duplicate tag is reported through FailureThrower.fail and not stored. After dispatchCreate, a new
     * callback is handed to a RunnableTask2 posted on the main looper.
     */
    public void addCallback(String tag, LifecycleCallback callback) {
        Map<String,LifecycleCallback> callbacks = (Map<String, LifecycleCallback>)this.payload;
        if (!callbacks.containsKey(tag)) {
            callbacks.put(tag, callback);
            // Callbacks added before dispatchCreate need no post, because the loop in
            // dispatchCreate reaches them.
            if (this.count > 0) {
                new zzg(Looper.getMainLooper()).post(new RunnableTask2(18, this, callback, tag));
            }
            // Returning here keeps a newly stored tag from reaching the failure call below.
            return;
        }
        FailureThrower.fail("LifecycleCallback with tag " + tag + " already added to this fragment.");
    }
}

