/*
 * Gathers unrelated pieces that share only the kind, primary and secondary slots, whose types
 * change from one role to the next. These roles include a list source that can append expanded
 * items, view add and remove listeners that post work to a parent ViewGroup, a pass that
 * dispatches queued UI nodes in priority order, and an EditText setup with a process-wide editable
 * factory. Several constructor cases, a matrix toString, an Ed25519 base-point copy, a preference
 * expand click and a loader supplier complete the set. Each method casts primary and secondary to
 * the types its role expects, so a holder only works for the methods that match how it was built.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From StateHolder3: a list source's getItems/isAvailable and a view-change listener's methods; the library could not be told, and no app file reaches them.

import android.app.Activity;
import io.reactivex.rxjava3.core.CompletableObserver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import io.reactivex.rxjava3.disposables.Disposable;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.SingleObserver;

final class StateHolder3Other {
    /**
     * The variant tag; the EditText constructor sets it to 3, and toString switches on it.
     */
    public final int kind;
    public Object primary;
    public Object secondary;

    // moved verbatim from StateHolder3
    @Override
    public List getItems(Integer integer) {
        // Starts from the wrapped source's items; the Integer argument is not passed on to it.
        List items = ((ListSource) this.primary).getItems(null);
        IndexedSource source = (IndexedSource) this.secondary;
        int i = source.index;
        // A negative index means nothing extra is added; for index -1 the wrapped list is returned
        // unchanged.
        if (i < 0) {
            return items;
        }
        // Otherwise the items expanded from the entry at that index are appended after the
        // source's items.
        return CollectionUtils.plus((Iterable) items, (Collection) CoroutineUtils.expand(source, integer, i, source.lookup(i, source.data)));
    }

    // moved verbatim from StateHolder3
    @Override
    public boolean isAvailable() {
        return ((ListSource) this.primary).isAvailable();
    }

    // moved verbatim from StateHolder3
    @Override
    public void onViewAdded(View view) {
        ViewGroup viewGroup = (ViewGroup) this.primary;
        // Posts the work to the group's message queue, so it runs later on the UI thread rather
        // than inside the add callback.
        viewGroup.post(new AdFailureHandler(19, this, view, viewGroup));
    }

    // moved verbatim from StateHolder3
    @Override
    public void onViewRemoved(View view) {
        ViewGroup viewGroup = (ViewGroup) this.primary;
        // The removal work is posted the same way; it gets the group but not the removed view.
        viewGroup.post(new PostedAction(13, this, viewGroup));
    }

    // moved verbatim from StateHolder3
    @Override
    public void onViewChanged(View view) {
    }

    // moved verbatim from StateHolder3
    public void dispatch() {
        // Sorts the queued nodes, copies them into a reusable array, empties the queue and
        // dispatches from the last sorted node to the first.
        NodeList nodeList = (NodeList) this.primary;
        PriorityComparator comparator = PriorityComparator.INSTANCE;
        Object[] items = nodeList.items;
        int i = nodeList.size;
        Arrays.sort(items, 0, i, comparator);
        int i2 = nodeList.size;
        UiNode[] snapshot = (UiNode[]) this.secondary;
        // The cached array is reused when it is big enough; otherwise one of at least 16 slots is
        // made. For example, 20 nodes with a cached 16-slot array give a new 20-slot array, and 5
        // nodes with no cache give 16 slots.
        if (snapshot == null || snapshot.length < i2) {
            snapshot = new UiNode[Math.max(16, i2)];
        }
        // secondary stays null while the loop runs, so a dispatch that starts during the traversal
        // makes its own array instead of overwriting this one.
        this.secondary = null;
        for (int i3 = 0; i3 < i2; i3++) {
            snapshot[i3] = (UiNode) nodeList.items[i3];
        }
        // The queue is emptied before any traversal, so nodes queued during this pass wait for the
        // next dispatch.
        nodeList.clear();
        for (int i4 = i2 - 1; -1 < i4; i4--) {
            UiNode uiNode = snapshot[i4];
            // A node already handled by an earlier traversal in this pass has needsDispatch
            // cleared and is skipped.
            if (uiNode.needsDispatch) {
                traverseNodes(uiNode);
            }
            // Each slot is cleared after use, so the cached array does not keep nodes alive
            // between passes.
            snapshot[i4] = null;
        }
        // The array is cached again for the next dispatch.
        this.secondary = snapshot;
    }

    // moved verbatim from StateHolder3
    public StateHolder3Other(EditText editText) {
        this.kind = 3;
        this.primary = editText;
        // The adapter is kept in secondary and registered as a text change listener on the field.
        TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter(editText);
        this.secondary = textWatcherAdapter;
        editText.addTextChangedListener(textWatcherAdapter);
        // Double-checked locking, so one factory is created per process and shared by every
        // EditText set up this way.
        if (TextWatcherFactory.instance == null) {
            synchronized (TextWatcherFactory.lock) {
                if (TextWatcherFactory.instance == null) {
                    TextWatcherFactory textWatcherFactory = new TextWatcherFactory();
                    try {
                        // The class is looked up by name without being initialised; if the lookup
                        // fails, the error is ignored and the factory is still installed.
                        TextWatcherFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, TextWatcherFactory.class.getClassLoader());
                    } catch (Throwable th) {
                    }
                    TextWatcherFactory.instance = textWatcherFactory;
                }
            }
        }
        // The shared factory decides how the field builds its Editable from now on.
        editText.setEditableFactory(TextWatcherFactory.instance);
    }

    // moved verbatim from StateHolder3 (public StateHolder3(int i)): cases no app file constructs
    public StateHolder3(int i) {
        switch (i) {
            case 22:
                // Case 22 gets two separate ByteBlocks instances. Case 24 gets an empty NodeList
                // backed by a 16-slot array. Any other value leaves both slots null.
                ByteBlocks blocks = new ByteBlocks();
                this.primary = blocks;
                this.secondary = new ByteBlocks();
                return;
            case 24:
                this.primary = new NodeList(new UiNode[16]);
                return;
        }
    }

    // moved verbatim from StateHolder3 (public String toString()): cases no app file constructs
    public String toString() {
        // Case 29 prints the matrix's nine values and then its own string.
        switch (this.kind) {
            case 29:
                Matrix3 matrix = (Matrix3) this.primary;
                String s32 = "[ ";
                // For a null matrix the loop is skipped and only the brackets are printed.
                // Otherwise each of the nine values is followed by a space, as in "[ v0 v1 … v8 ]
                // ".
                if (matrix != null) {
                    for (int i = 0; i < 9; i++) {
                        s32 = new StringBuilder(s32).append(((Matrix3) this.primary).values[i]).append(" ").toString();
                    }
                }
                return TextBuilders.concat(s32, "] ").append((Matrix3) this.primary).toString();
        }
    }

    // The (int) constructor's default case (Tink's Ed25519 point copy; only Ed25519KeyOps constructs it), moved verbatim
    public StateHolder3(int i) {
        switch (i) {
            default:
                // Copies the shared base point rather than referencing it, so changes to this
                // holder do not reach Ed25519KeyOps.basePoint.
                StateHolder3 basePoint = Ed25519KeyOps.basePoint;
                CatalogTask source = (CatalogTask) basePoint.primary;
                CatalogTask copy = new CatalogTask();
                // Each coordinate is an array of 10 longs, and copyOf makes fresh arrays of that
                // length.
                copy.x = Arrays.copyOf((long[]) source.x, 10);
                copy.y = Arrays.copyOf((long[]) source.y, 10);
                copy.z = Arrays.copyOf((long[]) source.z, 10);
                this.primary = copy;
                // The base point's secondary array of 10 longs is copied the same way.
                this.secondary = Arrays.copyOf((long[]) basePoint.secondary, 10);
                return;
        }
    }

    // Moved verbatim from StateHolder3: androidx.preference's expand-button click (the Preference.OnPreferenceClickListener role) and Datatransport's catalog supplier (the Supplier role), which no app kind needs
    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((PreferenceGroup) this.primary).T = Integer.MAX_VALUE;
        // After the group's T is changed, the adapter's sync runnable is queued on its handler.
        PreferenceAdapterBase preferenceAdapterBase = (PreferenceAdapterBase) this.secondary;
        Handler handler = preferenceAdapterBase.handler;
        DispatchRunnable6 dispatchRunnable6 = preferenceAdapterBase.syncRunnable;
        // Any sync already queued is removed before posting, so exactly one stays pending however
        // fast the clicks come.
        handler.removeCallbacks(dispatchRunnable6);
        handler.post(dispatchRunnable6);
        // Returning true marks the click as handled.
        return true;
    }


    @Override
    public Object get() {
        // Each call builds a new CatalogLoader from the stored Context and whatever the
        // DispatchHandler returns at that moment.
        Context context = (Context) ((ValueHolder) this.primary).value;
        Object obj = ((DispatchHandler) this.secondary).get();
        return new CatalogLoader(context, (CatalogTask) obj);
    }
}
