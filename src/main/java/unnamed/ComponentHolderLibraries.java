/*
 * A holder whose int kind picks its role and what the untyped target field holds; constructors set
 * both, and each callback method casts target to the type its kind expects, so a holder built for
 * one role and used for another fails with a ClassCastException. Roles include a security-provider
 * lookup, menu open/close forwarding, bottom-sheet insets handling, a settings continuation that
 * sends cached reports, a permission-result dispatcher and a typeface setter. Static factories and
 * rules are built once at class load and read by the int constructor's branches.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From ComponentHolder: library roles no app file reaches - protobuf's message-info factory and Compose rule set (the (int) constructor and its statics), a Material shape/inset holder, Tink's security-provider lookup, appcompat's menu presenter callback, Material's bottom-sheet insets listener. The class line as it was: public final class ComponentHolder implements MenuCallback, WallpaperTargetListener, SuccessContinuation, ViewAnimationListener, ActivityResultCallback, SingleOnSubscribe, DismissListener, CompletableObserver, ActionCallback, ProviderFactory, InsetsListener, ResultMapper, ReadyCheck, OnSwipeListener {

import android.content.Context;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.activity.result.ActivityResultCallback;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.protobuf.Internal;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import java.io.File;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;

final class ComponentHolderLibraries {

    // declared as in ComponentHolder (the moved lines read them)
   public final int kind;
   /**
    * Its meaning depends on kind; each method reads it through a cast, so kind and target must be
    * set together.
    */
   public Object target;

    // moved verbatim from ComponentHolder
   public static final DefaultFactory fallbackFactory;

    // moved verbatim from ComponentHolder
   public static final Rule sharedRule;

    // moved verbatim from ComponentHolder
   static {
      // Built once when the class loads; the default constructor branch uses fallbackFactory when
      // the reflective factory lookup throws.
      fallbackFactory = new DefaultFactory(1);
      sharedRule = new Rule(22);
   }

    // moved verbatim from ComponentHolder
   // kind selects the role of this holder and what target holds
   public ComponentHolderLibraries(int kind) {
      // Assigned before the switch because the field is final and every branch leaves it
      // unchanged.
      this.kind = kind;
      switch(kind) {
      case 2:
         int ruleCount = RuleRegistry.count;
         RuleSpec[] rules = new RuleSpec[]{ConsumerHolder.DEFAULT_RULE, ComponentHolder.sharedRule};
         // Target becomes a RuleSet over two rule specs, the default one first and the shared
         // static one second.
         this.target = new RuleSet(rules, 16);
         break;
      case 6:
         // Kinds 6, 7, 14 and 25 get fresh thread-safe containers starting at zero, empty or
         // false.
         this.target = new AtomicInteger(0);
         break;
      case 7:
         this.target = new CopyOnWriteArrayList();
         break;
      case 14:
         this.target = new ConcurrentHashMap(16);
         break;
      case 25:
         this.target = new AtomicBoolean(false);
         break;
      case 29:
         ManagedStore store = new ManagedStore();
         this.target = store;
         // A disposed store is stored but never entered; a store already marked entered reports
         // the error and then still runs onEnter and sets the flag.
         if (!store.disposed) {
            if (store.entered) {
               Diagnostics.reportError("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
            }

            store.onEnter();
            store.entered = true;
         }
         break;
      // Any kind not listed above, including 0, builds the factory chain.
      default:
         // prefers the descriptor-based factory when it is on the classpath
         ClassRegistry descriptorFactory;
         try {
            // The static getInstance is invoked with a null receiver; a missing class or method,
            // or a failed cast, lands in the catch and selects fallbackFactory.
            descriptorFactory = (ClassRegistry)Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
         } catch (Exception e) {
            descriptorFactory = ComponentHolder.fallbackFactory;
         }

         FactoryBuilder builder = new FactoryBuilder();
         // Order matters: DefaultFactory.DEFAULT is placed before the descriptor factory in the
         // array.
         builder.factories = new ClassRegistry[]{DefaultFactory.DEFAULT, descriptorFactory};
         this.target = (ClassRegistry)Internal.checkNotNull(builder, "messageInfoFactory");
      }
   }

    // moved verbatim from ComponentHolder
   public ComponentHolderLibraries(ColorStateList backgroundColors, ColorStateList textColors, ColorStateList strokeColors, int strokeWidth, CornerShapeModel shapeModel, Rect insets) {
      // Kind is fixed at 9; only the shape model is kept as target.
      this.kind = 9;
      // Each inset side goes through ViewUtils.checkNonNegative before target is assigned.
      ViewUtils.checkNonNegative(insets.left);
      ViewUtils.checkNonNegative(insets.top);
      ViewUtils.checkNonNegative(insets.right);
      ViewUtils.checkNonNegative(insets.bottom);
      this.target = shapeModel;
   }

    // moved verbatim from ComponentHolder
   @Override
   public Object getSecurityProvider(String algorithm) {
      try {
         // Names are tried in listed order; last is 2, the index of the final name, so the loop
         // covers indexes 0, 1 and 2.
         String[] providerNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
         ArrayList providers = new ArrayList();
         int index = 0;

         for(int last = 2; index <= last; ++index) {
            // Security.getProvider returns null for a name that is not registered, and such names
            // are skipped.
            Provider provider = Security.getProvider(providerNames[index]);
            if (provider != null) {
               providers.add(provider);
            }
         }

         Iterator iterator = providers.iterator();
         Exception firstError = null;

         // The first provider whose getInstance succeeds is returned; of the failures, only the
         // first exception is kept as the cause.
         while(iterator.hasNext()) {
            Provider provider = (Provider)iterator.next();

            try {
               return ((CipherProvider)this.target).getInstance(algorithm, provider);
            } catch (Exception e) {
               if (firstError == null) {
                  firstError = e;
               }
            }
         }

         // Reached when no named provider is registered (cause null) or every registered one
         // failed.
         throw new GeneralSecurityException("No good Provider found.", firstError);
      } catch (Throwable thrown) {
         // The GeneralSecurityException thrown above is also caught here and passed through
         // rethrow.
         throw rethrow(thrown);
      }
   }

    // moved verbatim from ComponentHolder
   @Override
   public boolean onMenuOpened(Menu2 menu) {
      // Kind 4 treats target as a PresenterHolder; every other kind treats it as a MenuHolder.
      switch(this.kind) {
      case 4:
         PresenterHolder presenterHolder = (PresenterHolder)this.target;
         // The observer is consulted only for a menu other than the current one; otherwise this
         // falls through to return false.
         if (menu != presenterHolder.current) {
            MenuStateHolder state = ((MenuItemHolder)menu).state;
            MenuCallback callback = presenterHolder.observer;
            if (callback != null) {
               return callback.onMenuOpened(menu);
            }
         }
         break;
      default:
         // Forwards with feature id 108 and returns true whether or not the window has a callback.
         Window.Callback windowCallback = ((MenuHolder)this.target).window.getCallback();
         if (windowCallback != null) {
            windowCallback.onMenuOpened(108, menu);
         }

         return true;
      }

      return false;
   }

    // moved verbatim from ComponentHolder
   @Override
   public void onMenuClosed(Menu2 menu, boolean allMenusAreClosing) {
      // For kind 4 a MenuItemHolder's presenter is closed first; other menu types skip the close,
      // but the observer is still told.
      switch(this.kind) {
      case 4:
         if (menu instanceof MenuItemHolder) {
            ((MenuItemHolder)menu).presenter.getPresenter().close(false);
         }

         MenuCallback callback = ((PresenterHolder)this.target).observer;
         if (callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing);
         }
         break;
      default:
         ((MenuHolder)this.target).dismissMenu(menu);
      }

   }

    // moved verbatim from ComponentHolder
   @Override
   public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
      // Swaps the sheet's insets callback: the old one leaves behavior.c0, a new one is built from
      // the incoming insets, applied to the window and registered; the insets are returned
      // unchanged.
      SheetDialog dialog = (SheetDialog)this.target;
      InsetsCallback previous = dialog.insetsCallback;
      if (previous != null) {
         dialog.behavior.c0.remove(previous);
      }

      dialog.insetsCallback = new InsetsCallback(dialog.sheetBehaviorContext, insets);
      dialog.insetsCallback.applyToWindow(dialog.getWindow());
      BottomSheetBehavior behavior = dialog.behavior;
      InsetsCallback current = dialog.insetsCallback;
      ArrayList callbacks = behavior.c0;
      // The contains check keeps the same callback from being registered twice.
      if (!callbacks.contains(current)) {
         callbacks.add(current);
      }

      return insets;
   }

    // moved verbatim from ComponentHolder
   public static ComponentHolder fromAttributes(Context context, int styleResId) {
      // A styleResId of 0 is rejected before any attributes are read.
      ViewUtils.require("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
      TypedArray attributes = context.obtainStyledAttributes(styleResId, StyleableAttrs.calendarItem);
      // Attribute indexes are not in side order: 0 is left, 2 top, 1 right, 3 bottom; a missing
      // dimension reads as 0.
      int left = attributes.getDimensionPixelOffset(0, 0);
      int top = attributes.getDimensionPixelOffset(2, 0);
      int right = attributes.getDimensionPixelOffset(1, 0);
      int bottom = attributes.getDimensionPixelOffset(3, 0);
      Rect insets = new Rect(left, top, right, bottom);
      ColorStateList backgroundColors = AnchorFrameHelper.getColorStateList(context, attributes, 4);
      ColorStateList textColors = AnchorFrameHelper.getColorStateList(context, attributes, 9);
      ColorStateList strokeColors = AnchorFrameHelper.getColorStateList(context, attributes, 7);
      int strokeWidth = attributes.getDimensionPixelSize(8, 0);
      // The shape model is built from the two resource ids at indexes 5 and 6; absent ids read as
      // 0.
      CornerShapeModel shapeModel = CornerShapeModel.builder(context, attributes.getResourceId(5, 0), attributes.getResourceId(6, 0)).build();
      // Recycled only after every read, since a recycled TypedArray must not be read.
      attributes.recycle();
      // Builds a ComponentHolder, not this class, through its six-argument constructor.
      return new ComponentHolder(backgroundColors, textColors, strokeColors, strokeWidth, shapeModel, insets);
   }

    // moved verbatim from ComponentHolder
   @Override
   public Task then(Object result) {
      AppSettings settings = (AppSettings)result;
      ContextHolder holder = (ContextHolder)this.target;
      // Null settings only log a warning; either path returns a task already completed with null.
      if (settings == null) {
         Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", (Throwable)null);
         return Tasks.forResult((Object)null);
      } else {
         ReportSender sender = (ReportSender)holder.sender;
         LogLevel level = ReportSender.level;
         // Reports are prepared, sent on the common executor, and then unsentReportsHandled is
         // completed; trySetResult leaves an already-completed source unchanged.
         sender.prepareReports();
         sender.reportCoordinator.sendReports(null, (ReportExecutor)sender.executors.common);
         sender.unsentReportsHandled.trySetResult(null);
         return Tasks.forResult((Object)null);
      }
   }

   // OnActivityResult's default case (FragmentManager's own permission-result callback,
   // reading its private queue and store; no app file constructs that kind), moved verbatim
   public void onActivityResult(Object result) {
      // Only a default branch exists, so every kind takes this path.
      switch(this.kind) {
      default:
         Map permissions = (Map)result;
         androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager)this.target;
         // Names and grant values come from the same map, so index i of permissionNames matches
         // index i of grantResults as long as keys and values iterate in the same order.
         String[] permissionNames = (String[])permissions.keySet().toArray(new String[0]);
         ArrayList grantedValues = new ArrayList(permissions.values());
         int[] grantResults = new int[grantedValues.size()];

         for(int i = 0; i < grantedValues.size(); ++i) {
            byte grantResult;
            // True maps to 0 and false to -1, the Android granted and denied codes.
            if ((Boolean)grantedValues.get(i)) {
               grantResult = 0;
            } else {
               grantResult = -1;
            }

            grantResults[i] = grantResult;
         }

         // pollFirst removes the oldest pending request; an empty queue yields null and only a
         // warning is logged.
         PendingPermissionRequest request = (PendingPermissionRequest)fragmentManager.F.pollFirst();
         if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
         } else {
            String who = request.who;
            int requestCode = request.requestCode;
            // The fragment is looked up by the request's who string; if none is found, only a
            // warning is logged.
            Fragment fragment = fragmentManager.c.c(who);
            if (fragment == null) {
               Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            } else {
               fragment.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
            }
         }
      }
   }

    // Moved verbatim from ComponentHolder: the View kind 28 (scheduled through the library's executor), Material's font-callback typeface setter and the emoji/compose load-state task, which no app file reaches
   public ComponentHolderLibraries(View view) {
      // Kind 28 stores the view, then hands a MultiRunnable built with this and 24 to
      // ConcurrentUtil at Priority.NONE; the constructor returns without waiting for it.
      this.kind = 28;
      this.target = view;
      MultiRunnable runnable = new MultiRunnable(this, 24);
      ConcurrentUtil.schedule(Priority.NONE, runnable);
   }

   public void applyTypeface(Typeface typeface) {
      TypefaceHolder holder = (TypefaceHolder)this.target;
      // Recalculation runs, with false, only when updateTypeface reports a change.
      if (holder.updateTypeface(typeface)) {
         holder.recalculate(false);
      }

   }

   public ValueSource immediateTask() {
      ThemeHolder themeHolder = ThemeHolder.get();
      // State 1 returns a flag already set to true; otherwise a result holding Boolean.FALSE is
      // returned after a ProgressHolder wrapping it and this is registered with the theme holder.
      if (themeHolder.getState() == 1) {
         return new ListFlag(true);
      } else {
         ResultHolder result = HandlerFactory.of(Boolean.FALSE);
         themeHolder.register(new ProgressHolder(result, this));
         return result;
      }
   }
}
