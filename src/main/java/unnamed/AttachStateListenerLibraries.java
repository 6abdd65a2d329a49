/*
 * Dispatches on kind to tie a piece of setup or cleanup to a view's window attachment, with target
 * cast to the object that kind works on. Attaching registers configuration callbacks on the
 * application context (kind 2), adds a touch-exploration listener (kind 4) or asks once for insets
 * (kind 5). Detaching undoes kinds 2 and 4, drops global-layout or touch-exploration listeners
 * (kinds 3, 6, 7, 8), conditionally releases a Compose view (kind 9) and otherwise delivers a null
 * result. The registered flag on the kind 2 holder keeps registration and unregistration paired
 * across repeated attach and detach.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AbstractComposeView;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * The library kinds R8 merged into unnamed.AttachStateListener (moved out verbatim): Compose
 * (configuration callbacks, AbstractComposeView's pool release), Material (HideBottomViewOnScrollBehavior,
 * HideViewOnScrollBehavior, touch-exploration views), AndroidX core (insets request, global-layout
 * holders) and the default result callback. No app file constructs them (the app's are kinds 0 and 1).
 * Not in the build (README, "Not in the build").
 */
final class AttachStateListenerLibraries implements View.OnAttachStateChangeListener {
    /**
     * Chooses the branch in both callbacks; target must be the type that branch casts to, or the
     * cast throws ClassCastException.
     */
    public int kind;
    public Object target;

    public final void onViewAttachedToWindow(View v) {
        int id = kind;
        Object instance = target;
        switch (id) {
            case 2:
            {
                ConfigCallbackHolder holder = (ConfigCallbackHolder)instance;
                Context context = v.getContext();
                // Without this flag a second attach would register the same callbacks again;
                // detach clears it, so each attach and detach pair registers exactly once.
                if(!holder .registered) {
                        Context app = context.getApplicationContext();
                        ConfigChangeCallbacks callback = (ConfigChangeCallbacks)holder .callbacks;
                        // Registration goes on the application context, and detach unregisters
                        // from the application context too, so both calls reach the same object.
                        app.registerComponentCallbacks(callback);
                      holder .registered=true;
                }
                return;
            }
            // Kind 3 only acts on detach.
            case 3:
                return;
            case 4:
            {
                TouchExplorationView view = (TouchExplorationView)instance;
                AccessibilityManager manager = view.accessibilityManager;
                // Both the listener and the manager may be absent, and the view must still be
                // attached, or nothing is added.
                if(view.touchExplorationListener!=null&&manager!=null&&view.isAttachedToWindow()){
                        manager.addTouchExplorationStateChangeListener(view.touchExplorationListener);
                    }

                return;
            }
            case 5:
            {
                View holder = (View)instance;
                // Removing itself before the request means insets are requested on the first
                // attach only.
                holder.removeOnAttachStateChangeListener(this);
                WeakHashMap fields = ViewCompatHelper.viewMap;
                holder.requestApplyInsets();
                return;
            }
        }
    }

    public final void onViewDetachedFromWindow(View v) {
        int id = kind;
        Object instance = target;

        switch (id) {
            case 2: {
                ConfigCallbackHolder callback = (ConfigCallbackHolder) instance;
                Context app = v.getContext();
                if (callback.registered) {
                    app.getApplicationContext().unregisterComponentCallbacks((ConfigChangeCallbacks) callback.callbacks);
                    callback.registered = false;
                }
                return;
            }
            case 3: {
                LayoutListenerHolder callback = (LayoutListenerHolder) instance;
                ViewTreeObserver observer = callback.treeObserver;
                if (observer != null) {
                    // A ViewTreeObserver that is no longer alive throws IllegalStateException on
                    // use, so it is swapped for the view's current one before the listener is
                    // removed.
                    if (!observer.isAlive()) {
                        callback.treeObserver = v.getViewTreeObserver();
                    }
                    callback.treeObserver.removeGlobalOnLayoutListener(callback.layoutListener);
                }
                // Unhooks itself, so this cleanup runs on the first detach only.
                v.removeOnAttachStateChangeListener(this);
                return;
            }
            case 4: {
                TouchExplorationView view = (TouchExplorationView)instance;
                AccessibilityManager.TouchExplorationStateChangeListener listener = view.touchExplorationListener;
                if (listener != null) {
                    AccessibilityManager manager = view.accessibilityManager;
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(listener);
                    }
                }
                return;
            }
            // Kind 5 did its work on attach and does nothing on detach.
            case 5:
                break;
            case 6:
            {
                HideBottomViewOnScrollBehavior holder = (HideBottomViewOnScrollBehavior)instance;
                TouchExplorationListener listener = holder.h;
                if(listener!=null){
                        AccessibilityManager manager = holder.g;
                        if(manager!=null){
                                manager.removeTouchExplorationStateChangeListener(listener);
                                // The listener reference is cleared only once it was actually
                                // removed; with no manager it stays set.
                                holder.h=null;
                            }

                    }

                break;
            }
            case 7:
            {
                // Same cleanup as kind 6, on the other behavior's fields.
                HideViewOnScrollBehavior behavior = (HideViewOnScrollBehavior)instance;
                TouchExplorationListener listener = behavior.c;
                if(listener !=null){
                    AccessibilityManager manager = behavior.b;
                    if(manager !=null){
                        manager.removeTouchExplorationStateChangeListener(listener);
                        behavior.c=null;
                    }

                }

                return;
            }
            case 8:
            {
                // Same cleanup as kind 3, with the listener held in a LayoutHolder.
                LayoutHolder holder = (LayoutHolder)instance;
                ViewTreeObserver observer = holder.treeObserver;
                if(observer!=null){
                        if(!observer.isAlive()) {
                                holder.treeObserver = v.getViewTreeObserver();
                            }
                        holder.treeObserver.removeGlobalOnLayoutListener(holder.layoutListener);
                    }
                v.removeOnAttachStateChangeListener(this);
                return;
            }
            case 9:
            {
                // Walks up from the Compose view's parent; with no parent the sequence is empty
                // and the view is released at once.
                AbstractComposeView view = (AbstractComposeView)instance;
                ViewParent owner = view.getParent();
                TreeWalkContext treeWalk = TreeWalkContext.INSTANCE;
                // stop if any ancestor view carries the Boolean tag set to true
                for(Iterator iterator = (owner==null?EmptyViewSequence.INSTANCE:new SequenceBuilder(1,new ParentSequenceFactory(owner,11),treeWalk)).iterator(); iterator.hasNext();){
                        ViewParent parent = (ViewParent) iterator.next();
                        // Ancestors that are not Views, such as the view root, cannot carry tags
                        // and are passed over.
                        if(!(parent instanceof View)){
                                continue;
                            }
                        View view2 = (View) parent;
                        view2.getClass();
                        Object tag = view2.getTag(2131296831);
                        // A missing tag or one of another type counts as false, so only an
                        // explicit Boolean true stops the release.
                        Boolean bool = tag instanceof Boolean ? (Boolean) tag : null;
                        if((bool!=null?bool.booleanValue():false)){
                                return ;
                            }

                    }

                view.d();
                return;
            }
            // Every kind not listed above, 0 and 1 included, lands here; the listener unhooks
            // itself first, so the callback gets its null result once, on the first detach.
            default:
                v.removeOnAttachStateChangeListener(this);
                ResultCallback callback = (ResultCallback) instance;
                callback.onResult((Object)null);
                return;
        }
    }
}
