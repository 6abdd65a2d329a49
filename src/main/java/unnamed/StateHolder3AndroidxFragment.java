/*
 * Relays fragment lifecycle notifications along a chain of fragment managers. When the manager's y
 * field holds a Fragment, each dispatch method first passes the same arguments, with the flag set
 * to true, to the StateHolder3 in the o field of that Fragment's parent fragment manager. It then
 * walks the LifecycleCallbackHolder list kept in secondary. The manager in primary and that list
 * are the only state; the constructor sets both, and because they are typed Object, every method
 * casts them. Only the view-created dispatch does anything with a holder: when the holder's
 * callback targets the fragment, it removes the holder from the owning list and puts the created
 * view into the callback's container.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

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

/**
 * Copies of androidx.fragment (FragmentLifecycleCallbacksDispatcher: the dispatchOnFragment* callbacks and its constructor, kind 10) internals that R8 merged into unnamed.StateHolder3 (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class StateHolder3AndroidxFragment {
    public int kind;
    /**
     * The FragmentManager this dispatcher belongs to. Its y field supplies the Fragment whose
     * parent manager receives every forwarded call, and the view-created dispatch reads it again
     * as the owner.
     */
    public Object primary;
    /**
     * Must be a CopyOnWriteArrayList of LifecycleCallbackHolder entries; any other type makes
     * every dispatch throw ClassCastException when it builds its iterator.
     */
    public Object secondary;

    /**
     * The parent fragment manager's holder is notified first, with the flag set to true. Holders
     * of this manager are visited only when the flag is false. The other dispatchOnFragment
     * methods follow the same order.
     */
    public void dispatchOnFragmentPreCreated(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        // When y is null, nothing is forwarded, so the upward chain stops at this manager.
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            // The call repeats at each ancestor with true, so the chain climbs to the top. For
            // example, a child manager called with false forwards to its parent and then its
            // grandparent, both with true, and only the child's holders are looked at.
            parentManager.o.dispatchOnFragmentPreCreated(f, true);
        }
        // The iterator reads a snapshot of the list taken at this point, so holders added or
        // removed while the loop runs do not change which holders this pass visits.
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    /**
     * Unlike most dispatch methods, this one reads manager.w.b before anything else, so a null w
     * throws NullPointerException before any ancestor is called.
     */
    public void dispatchOnFragmentPreAttached(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        HostState host = manager.w.b;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            parentManager.o.dispatchOnFragmentPreAttached(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentCreated(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            // Ancestors receive the same fragment object f rather than a fragment of their own, so
            // any matching they do is against the descendant's fragment.
            parentManager.o.dispatchOnFragmentCreated(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentActivityCreated(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            parentManager.o.dispatchOnFragmentActivityCreated(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentStarted(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            parentManager.o.dispatchOnFragmentStarted(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentResumed(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            parentManager.o.dispatchOnFragmentResumed(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    /**
     * As in dispatchOnFragmentPreAttached, w.b is read first, so a null w fails before anything is
     * forwarded.
     */
    public void dispatchOnFragmentAttached(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        HostState host = manager.w.b;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            parentManager.o.dispatchOnFragmentAttached(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentPaused(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            parentManager.o.dispatchOnFragmentPaused(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentStopped(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            parentManager.o.dispatchOnFragmentStopped(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentSaveInstanceState(Fragment f, Bundle bundle, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            // The same Bundle reference travels up the whole chain, and nothing here copies it.
            parentManager.o.dispatchOnFragmentSaveInstanceState(f, bundle, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentViewDestroyed(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            parentManager.o.dispatchOnFragmentViewDestroyed(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentDestroyed(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            parentManager.o.dispatchOnFragmentDestroyed(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    public void dispatchOnFragmentViewCreated(Fragment f, View viewParent, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            // The view goes up unchanged, but ancestors are called with true and never reach the
            // matching code below, so only this manager can attach it.
            parentManager.o.dispatchOnFragmentViewCreated(f, viewParent, true);
        }
        // The CopyOnWriteArrayList iterator works on a snapshot, so removing a holder below does
        // not disturb this loop, and the removed holder is still visited in this pass.
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            // The flag is tested per holder, so with true the loop still runs over the whole
            // snapshot and does nothing for each entry.
            if (bl) {
                continue;
            }
            // A holder whose callback is null makes the fragment read below throw
            // NullPointerException.
            FragmentViewCallback callback = holder.callback;
            // The list edited below is owner.o.secondary, reached through the manager, while the
            // loop iterates this.secondary; the removal therefore targets whatever dispatcher the
            // manager's o field holds.
            FragmentManager owner = (FragmentManager) this.primary;
            // The fragment is matched by reference, so only the fragment this callback was
            // registered for triggers it.
            if (f == (Fragment) callback.fragment) {
                // The callback fires once: unregister it, then attach the view to its container.
                StateHolder3 callbacks = owner.o;
                // The size lookup and the removal both happen under the list's lock, so another
                // removal cannot shift indices in between. Only the first holder with this
                // callback is removed.
                synchronized ((CopyOnWriteArrayList) callbacks.secondary) {
                    // The size is read once. This works only because the loop breaks right after
                    // its single removal, so the shortened list is never indexed with the stale
                    // bound.
                    int size = ((CopyOnWriteArrayList) callbacks.secondary).size();
                    for (int i = 0; i < size; i++) {
                        // Holders are matched with == on the callback, so an equal but distinct
                        // callback object is not removed.
                        if (((LifecycleCallbackHolder) ((CopyOnWriteArrayList) callbacks.secondary).get(i)).callback == callback) {
                            ((CopyOnWriteArrayList) callbacks.secondary).remove(i);
                            // Trace for a callback registered twice: the snapshot holds both
                            // holders. The first visit removes the first holder and attaches the
                            // view; the second visit removes the other and attaches the view
                            // again.
                            break;
                        }
                    }
                }
                // callback.container must be a FrameLayout; otherwise the cast throws
                // ClassCastException after the holder has already been removed, leaving it
                // unregistered with no view attached.
                ViewUtils2.addViewToContainer(viewParent, (FrameLayout) callback.container);
            }
        }
    }

    public void dispatchOnFragmentDetached(Fragment f, boolean bl) {
        FragmentManager manager = (FragmentManager) this.primary;
        Fragment parent = manager.y;
        if (parent != null) {
            FragmentManager parentManager = parent.getParentFragmentManager();
            // As with every forward in this class, an exception thrown by an ancestor's dispatch
            // propagates out before this manager's holders are walked.
            parentManager.o.dispatchOnFragmentDetached(f, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        while (iterator.hasNext()) {
            LifecycleCallbackHolder holder = (LifecycleCallbackHolder) iterator.next();
            if (bl) {
                continue;
            }
            FragmentViewCallback callback = holder.callback;
        }
    }

    /**
     * A CopyOnWriteArrayList lets dispatch iterate while a holder is being removed.
     */
    public StateHolder3AndroidxFragment(FragmentManager fragmentManager) {
        // The list starts empty, so a dispatch on a new instance only forwards upward.
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        this.kind = 10;
        // primary must be non-null: every dispatch dereferences it at once to read y, so a null
        // here throws NullPointerException on the first dispatch.
        this.primary = fragmentManager;
        this.secondary = copyOnWriteArrayList;
    }

}
