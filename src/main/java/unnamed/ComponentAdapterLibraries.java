package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From ComponentAdapter: library roles no app file reaches - Compose's depth-sorted node set, protobuf (datastore) group writer and message-info encoder, Crashlytics' report sender continuation, Media3's data-source factory, Tink's cipher engine factory, Material's AppBarLayout insets listener. The class line as it was: public final class ComponentAdapter implements MenuItemHandler, AdClickListener, MessageListener, DismissHandler, DrawerHost, PreferenceChangeHandler, InsetsListener, OnSuccessListener, OnFailureListener, OnCanceledListener, SuccessContinuation, ActionHandler3, StreamDataSourceFactory, SingleObserver, CompletableObserver, ActionCallback, PagedViewLoadListener, ActivityResultCallback, CompletableOnSubscribe, AnimationViewListener, EngineFactory, Releasable {

import android.app.Activity;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import androidx.activity.result.ActivityResultCallback;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.preference.Preference;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.appbar.AppBarLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.crypto.NoSuchPaddingException;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;
import org.json.JSONObject;
import jp.co.evbelio.android.launcher.BusProvider;
import androidx.appcompat.app.ActionBar;

final class ComponentAdapterLibraries {

    // moved verbatim from ComponentAdapter
    /**
     * Used as the fallback when the descriptor-based factory cannot be loaded reflectively.
     */
    public static final DefaultInfoFactory DEFAULT_ENCODER = new DefaultInfoFactory(1);

    // moved verbatim from ComponentAdapter
    /**
     * The node is expected to be attached. An unattached node is passed to reportError before the
     * add.
     */
    public void addNode(UiNode node) {
        if (!node.isAttached()) {
            CheckUtils.reportError("DepthSortedSet.add called on an unattached node");
        }
        ((NodeTreeSet) this.owner).add(node);
    }

    // moved verbatim from ComponentAdapter
    /**
     * Carries the same attachment precondition as addNode and returns the set's remove result.
     */
    public boolean removeNode(UiNode node) {
        if (!node.isAttached()) {
            CheckUtils.reportError("DepthSortedSet.remove called on an unattached node");
        }
        return ((NodeTreeSet) this.owner).remove(node);
    }

    // moved verbatim from ComponentAdapter
    /**
     * Writes the message as a group. A start-group tag (wire type 3) and an end-group tag (wire
     * type 4) share field number i around the body.
     */
    public void writeTo(int i, Object obj, ProtoSchema protoSchema) throws IOException {
        CodedOutput output = (CodedOutput) this.owner;
        androidx.datastore.preferences.protobuf.a message = (androidx.datastore.preferences.protobuf.a) obj;
        output.writeTag(i, 3);
        // output.wrapper is this adapter, set by the CodedOutput constructor.
        protoSchema.writeTo(message, output.wrapper);
        output.writeTag(i, 4);
    }

    // moved verbatim from ComponentAdapter
    /**
     * Mode 12 links both ways, since output.wrapper points back here and writeTo passes it on for
     * nested messages.
     */
    public ComponentAdapter(CodedOutput output) {
        this.mode = 12;
        Charset charset = CharsetHolder.UTF_8;
        this.owner = output;
        output.wrapper = this;
    }

    // moved verbatim from ComponentAdapter
    /**
     * Only the task is kept, and s is not stored.
     */
    public ComponentAdapter(CrashReportTask task, String s) {
        this.mode = 14;
        this.owner = task;
    }

    // moved verbatim from ComponentAdapter
    @Override
    public StreamDataSource createDataSource() {
        return new SimpleStreamDataSource((StateHolder3) this.owner);
    }

    // moved verbatim from ComponentAdapter
    @Override
    public Object getEngine(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((CipherProvider) this.owner).create(str, null);
    }

    // moved verbatim from ComponentAdapter
    @Override
    public final InsetsState onApplyInsets(View v, InsetsState insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.owner;
        // Insets are kept only when the layout fits system windows, otherwise null is stored. The
        // incoming insets are always returned unchanged.
        InsetsState insetsState = appBarLayout.getFitsSystemWindows() ? insets : null;
        if (!Objects.equals(appBarLayout.g, insetsState)) {
            appBarLayout.g = insetsState;
            boolean z = false;
            // Drawing is enabled only when x is set and the top inset is positive.
            if (appBarLayout.x != null && appBarLayout.getTopInset() > 0) {
                z = true;
            }
            appBarLayout.setWillNotDraw(!z);
            appBarLayout.requestLayout();
        }
        return insets;
    }

    // moved verbatim from ComponentAdapter
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        CrashController controller = ((CrashReportTask) this.owner).controller;
        // With null settings nothing is sent, and the task completes with null.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return Tasks.forResult(null);
        }
        CrashFileFilter filter = CrashController.FILTER;
        // The result completes only after both the pending-report and sender tasks finish.
        return Tasks.whenAll(controller.sendPendingReports(), controller.reportSender.sendReports(null, (WorkerExecutor) controller.worker.executor));
    }

    // moved verbatim from ComponentAdapter (the (int) constructor): Compose node set (17) and the
    // protobuf message-info factory (every other kind), which no app file constructs
    public ComponentAdapter(int i) {
        this.mode = i;
        switch (i) {
            case 17:
                NodeComparator comparator = UiUtils.pool;
                this.owner = new NodeTreeSet(comparator);
                return;
            default:
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                SchemaInfoFactory infoFactory;
                try {
                    // Prefer the descriptor-based factory when it is on the classpath
                    infoFactory = (SchemaInfoFactory) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception unused) {
                    // Any failure, including a missing class or method, falls back to
                    // DEFAULT_ENCODER.
                    infoFactory = DEFAULT_ENCODER;
                }
                CompositeInfoFactory composite = new CompositeInfoFactory();
                Charset charset = ProtoInternal.utf8Charset;
                this.owner = composite;
                // GENERATED is listed first, ahead of the descriptor-based or fallback factory.
                composite.factories = new SchemaInfoFactory[]{DefaultInfoFactory.GENERATED, infoFactory};
                return;
        }
    }

    // AppCompat's ActionBarDrawerToggle delegate (the DrawerHost role; no app file constructs that kind) and Crashlytics' settings-file kind 10, moved verbatim
    /**
     * Reads the mode 10 settings file as JSON. Returns null when the file is missing, unreadable
     * or not valid JSON.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.owner;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            // fileInputStream stays null when the file is missing, so closeOrLog in finally can
            // receive null.
            fileInputStream = new FileInputStream(file);
            String content = BitmapRenderer.readToString(fileInputStream);
            return new JSONObject(content);
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            BitmapRenderer.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
    }


    /**
     * Mode 10: the settings file sits directly under the store's root directory.
     */
    public ComponentAdapter(FileStore fileStore) {
        this.mode = 10;
        this.owner = new File((File) fileStore.rootDir, "com.crashlytics.settings.json");
    }

    @Override
    public final Context getDrawerContext() {
        return ((CompatDelegate) this.owner).getThemedContext();
    }

    @Override
    public final boolean isNavigationVisible() {
        CompatDelegate delegate = (CompatDelegate) this.owner;
        delegate.ensureInitialized();
        ActionBar actionBarHelper = delegate.actionBar;
        // True only when an action bar exists and its display options have bit 4 set.
        return (actionBarHelper == null || (actionBarHelper.getDisplayOptions() & 4) == 0) ? false : true;
    }

    @Override
    public final void setIndicator(Drawable drawable, int i) {
        CompatDelegate delegate = (CompatDelegate) this.owner;
        delegate.ensureInitialized();
        ActionBar actionBarHelper = delegate.actionBar;
        if (actionBarHelper != null) {
            actionBarHelper.setHomeAsUpIndicator(drawable);
            actionBarHelper.setHomeActionContentDescription(i);
        }
    }

    @Override
    public final Drawable getThemeIndicator() {
        // The styled values are recycled after the drawable is read, so they must not be used
        // afterwards.
        ConfigHolder2 typedValues = ConfigHolder2.obtain(((CompatDelegate) this.owner).getThemedContext(), null, new int[]{R.attr.homeAsUpIndicator});
        Drawable drawable = typedValues.getDrawable(0);
        typedValues.recycle();
        return drawable;
    }

    @Override
    public final void setIndicatorDescription(int i) {
        CompatDelegate delegate = (CompatDelegate) this.owner;
        delegate.ensureInitialized();
        ActionBar actionBarHelper = delegate.actionBar;
        if (actionBarHelper != null) {
            actionBarHelper.setHomeActionContentDescription(i);
        }
    }

    // ToString()'s case for the Compose node set (kind 17), moved verbatim
    public String toString() {
        switch (this.mode) {
            case 17:
                return ((NodeTreeSet) this.owner).toString();
        }
    }

    // The EditText kind 24 (emoji EditText helper's owner; no app file constructs it), moved verbatim; the Releasable entry of the class line went with the library roles (no app kind has release())
    public ComponentAdapter(EditText text) {
        this.mode = 24;
        this.owner = new StateHolder3(text);
    }

    // A library's empty-list check (throws an element error built from the iterator; no app file calls it), moved verbatim
    /**
     * An empty list passes. Any element makes it throw an error built from the iterator.
     */
    public static void requireEmpty(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw StringFormatter.newElementError(it);
        }
    }

    // The ads SDK banner's click callback (AdClickListener; kind 4 is made only by CacheDispatchHubAds' library kind), moved verbatim with the class line's AdClickListener entry
    @Override
    public final void onAdClicked() {
        // The click is handed to the main thread's looper.
        new Handler(Looper.getMainLooper()).post(new AdEventRunnable(1, (AppHelper2) ((CacheDispatchHub) this.owner).context, (AdView) ((CacheDispatchHub) this.owner).cached));
    }
}
