/*
 * Home edit screen that places new items at the home cell the user touched. In normal mode it
 * hosts the screen preview, footer and trash child fragments; with argument action 1 it shows only
 * the add list. Picks made in those children arrive as Otto bus events while the fragment is
 * started. Each handler takes the target page from getSpanCount and the cell from the touched
 * column and row, runs item creation on the io scheduler and handles the result on the main
 * thread, usually popping the back stack without waiting. Three activity result launchers are
 * registered at construction.
 */
package jp.co.evbelio.android.launcher.home.edit;

import android.appwidget.AppWidgetManager;
import androidx.core.util.Pair;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.edit.list.ListFragment;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.edit.widget.WidgetsFragment;
import jp.co.evbelio.android.launcher.home.widget.WidgetFactory;

import unnamed.ScreenChangedEvent;
import unnamed.EditActionPickedEvent;
import unnamed.WidgetSelectEvent;
import unnamed.ComponentHolder;
import unnamed.FragmentFactory;
import unnamed.ActivityUtils;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import unnamed.LauncherHelper;
import unnamed.NodeUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.home.edit.list.PlusToolEvent;
import unnamed.EditActionItemPlacer;
import unnamed.ActionClickListener2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.PrefUtils;
import unnamed.BundleUtils;
import unnamed.ResultObserver;
import unnamed.AnimUtils;
import unnamed.LauncherItemManager;
import unnamed.CatalogEvent;
import unnamed.ContextUtils;
import unnamed.IdentityFunction;
import unnamed.ResultHolder;
import unnamed.FunctionRefs;
import unnamed.BaseActivity;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.ComponentAdapter;
import unnamed.CollectingObserver;
import unnamed.ItemLoadRequest;
import unnamed.FragmentCallback;
import unnamed.ItemCreationTask;
import unnamed.ListSupplier;
import unnamed.PickedAppsPlacedObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import unnamed.EditPlacedItemObserver;
import unnamed.LauncherWidgetHelper;
import unnamed.DispatchHandler;
import unnamed.PageFragmentSupplier;
import com.squareup.otto.Subscribe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

public class EditFragment extends BlurredFragment {
    public static final String TAG = EditFragment.class.getName();

    public static final int DEFAULT_STATE = 0;
    /**
     * Set by a ScreenChangedEvent and kept across recreation through the saved state. When true,
     * getSpanCount uses the stored page preference in place of screenIndex.
     */
    public boolean screenRefreshed;

    /** The touched home cell (column, row) and screen page index, set by EditFragmentOpener. */
    public int touchedColIndex;

    public int touchedRowIndex;

    public int screenIndex;

    public EditFragment() {
        super();
        // The launchers are registered in the constructor because registerForActivityResult must
        // be called before the fragment is created.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentCallback(this));
        widgetLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchHandler(this, 26));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ComponentAdapter(this, 23));
    }

    /**
     * Returns the page that new items go to. Without a host it returns screenIndex. Otherwise it
     * reads the page preference, which falls back to the integer resource default, but uses it
     * only after a screen change; with screenRefreshed false the result is screenIndex even when
     * the preference differs.
     */
    public final int getSpanCount() {
        Context context = getHostActivity();
        if (context == null) {
            return screenIndex;
        }
        int spanCount = PrefUtils.getIntPref(context.getApplicationContext(), R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
        return this.screenRefreshed ? spanCount : screenIndex;
    }

    /**
     * Places the item for actionStringId at (col, row) on the given page. EditActionItemPlacer
     * runs on the io scheduler, and its result or error goes to EditPlacedItemObserver on the main
     * thread. The method returns before placement ends.
     */
    public static void dispatchAction(final Context context, final int spanCount, final int col, final int row, int actionStringId, Intent intent) {
        ResultHolder holder = new ResultHolder(null);
        EditActionItemPlacer request = new EditActionItemPlacer(holder, context, spanCount, col, row, actionStringId, intent);
        Maybe task = Maybe.create(request).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        EditPlacedItemObserver observer = new EditPlacedItemObserver(context, spanCount, 2);
        // Subscribe may throw only NullPointerException, so any other throwable is wrapped in one
        // with its cause kept; the same pattern recurs below.
        try {
            task.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    @Subscribe
    public void subscribe(@NonNull CatalogEvent event) {
        Context context = ContextUtils.safeContext(this);
        if (context == null) {
            return;
        }
        int spanCount = getSpanCount();
        final int col = this.touchedColIndex;
        final int row = this.touchedRowIndex;
        Map<String, Boolean> values = event.values;
        if (event.actionId == R.string.app) {
            // Creates an item for every checked entry and collects the results into a list
            collect:
            {
                ArrayList<String> uriStrings2 = new ArrayList<>();
                for (Map.Entry<String, Boolean> entry : values.entrySet()) {
                    if (!entry.getValue()) {
                        continue;
                    }
                    uriStrings2.add(entry.getKey());
                }
                LauncherItemManager manager = new LauncherItemManager();
                // A single checked app goes to the touched cell. With several, the task is given
                // cell (0, 0): three checked apps all get (0, 0), while one app alone gets the
                // touched column and row.
                boolean isOnlyOne = uriStrings2.size() == 1;
                int col2 = isOnlyOne ? col : 0;
                int row2 = isOnlyOne ? row : 0;
                manager.errorMessages.clear();
                Observable source = Observable.fromIterable(uriStrings2);
                // Every app in the batch shares this task and its manager, so the messages from
                // all failed picks collect in one manager.
                ItemCreationTask task = new ItemCreationTask(manager, context, spanCount, col2, row2, 0);
                // A pick that does not fit (null, its message in the manager) is skipped; the stream goes on
                Observable stream = source.concatMapMaybe(uri -> Maybe.fromCallable(() -> task.apply(uri)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                ObjectHelper.verifyPositive(16, "capacityHint");
                // The supplier provides the collection that CollectingObserver fills from the
                // stream and hands to PickedAppsPlacedObserver.
                ListSupplier supplier = new ListSupplier();
                SingleObserver observer = new PickedAppsPlacedObserver(manager, context, 1);
                Collection collection;
                try {
                    Object supplied = supplier.get();
                    IdentityFunction identity = FunctionRefs.IDENTITY;
                    collection = (Collection) supplied;
                } catch (Throwable e) {
                    try {
                        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
                        observer.onError(e);
                        break collect;
                    } catch (NullPointerException npe) {
                        throw npe;
                    } catch (Throwable t) {
                        throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(t);
                    }
                }
                try {
                    stream.subscribe(new CollectingObserver(observer, collection));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
                }
            }
        } else if (event.actionId == R.string.folder) {
            // The folder task gets the whole map, unchecked entries included, and the touched
            // cell.
            ItemCreationTask task = new ItemCreationTask(values, context, spanCount, col, row, 2);
            Maybe single = Maybe.create(task).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            EditPlacedItemObserver observer = new EditPlacedItemObserver(context, spanCount, 0);
            try {
                single.observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
            }
        }
        final FragmentActivity host = getHostActivity();
        if (host != null) {
            ActivityUtils.popBackStack(host.getSupportFragmentManager());
        }
    }

    /**
     * Only marks the page as changed; from then on getSpanCount reads the stored page.
     */
    @Subscribe
    public void subscribe(@NonNull ScreenChangedEvent event) {
        this.screenRefreshed = true;
    }

    /**
     * Binds the chosen widget provider to the widget id that MainActivity holds. The touched cell
     * and the event's col and row are stored on MainActivity first, so its result handling can
     * place the widget later. If binding succeeds, configuration starts and the back stack is
     * popped unless the provider declares a configure activity. If binding fails, the system bind
     * request is launched and the back stack popped. Any throwable shows a failure toast instead.
     */
    @Subscribe
    public void subscribe(@NonNull WidgetSelectEvent event) {
        Context context = ContextUtils.safeContext(this);
        if (context == null) {
            return;
        }
        BaseActivity host = getHostActivity();
        if (!(host instanceof MainActivity)) {
            return;
        }
        {
            try {
                final int appWidgetId = ((MainActivity) host).appWidgetId;
                String packageName = event.info.provider.getPackageName();
                String className = event.info.provider.getClassName();
                ComponentName providerName = new ComponentName(packageName, className);
                final int colIndex = this.touchedColIndex;
                final int rowIndex = this.touchedRowIndex;
                boolean bound = AppWidgetManager.getInstance(host).bindAppWidgetIdIfAllowed(appWidgetId, providerName);
                final MainActivity mainActivity = (MainActivity) host;
                {
                    mainActivity.itemAddedColIndex = colIndex;
                    mainActivity.itemAddedRowIndex = rowIndex;
                    mainActivity.spareCounterG = event.col;
                    mainActivity.spareCounterH = event.row;
                }
                if (bound) {
                    final Intent widgetIntent = new Intent();
                    widgetIntent.putExtra("appWidgetId", appWidgetId);
                    widgetIntent.putExtra("appWidgetProvider", providerName);
                    LauncherWidgetHelper.startWidgetConfiguration(colIndex, rowIndex, widgetIntent, mainActivity);
                    // The id is read back from the intent after startWidgetConfiguration has used
                    // it, defaulting to -1; with -1 the back stack is popped.
                    final int id = widgetIntent.getIntExtra("appWidgetId", -1);
                    boolean finishActivity = true;
                    if (id != -1) {
                        AppWidgetManager manager = AppWidgetManager.getInstance(host.getApplicationContext());
                        final AppWidgetProviderInfo info = manager.getAppWidgetInfo(id);
                        // A provider with a configure activity leaves this fragment on the back
                        // stack.
                        if (info != null && info.configure != null) {
                            finishActivity = false;
                        }
                    }
                    if (finishActivity) {
                        ActivityUtils.popBackStack(host.getSupportFragmentManager());
                    }
                } else {
                    // ACTION_APPWIDGET_BIND asks the user to allow the binding; the result returns
                    // through the activity's settingsLauncher.
                    final Intent widgetIntent = new Intent("android.appwidget.action.APPWIDGET_BIND");
                    widgetIntent.putExtra("appWidgetId", appWidgetId);
                    widgetIntent.putExtra("appWidgetProvider", providerName);
                    mainActivity.settingsLauncher.launch(widgetIntent, null);
                    ActivityUtils.popBackStack(host.getSupportFragmentManager());
                }
            } catch (Throwable t2) {
                String msg = AnimUtils.formatMessage(context, R.string.failed, R.string.add_the_item, R.string.try_again);
                NodeUtils.showToast(context, msg);
            }
        }
    }

    /**
     * A photo frame first runs FragmentCallback on the io scheduler and hands its completion to
     * ComponentHolder, leaving the back stack as it is. Every other action is placed at the
     * touched cell through dispatchAction, and then the back stack is popped.
     */
    @Subscribe
    public void subscribe(@NonNull EditActionPickedEvent event) {
        Context context = ContextUtils.safeContext(this);
        if (context == null) {
            return;
        }
        if (event.actionId == R.string.widget_photo_frame) {
            Completable task = Completable.create(new FragmentCallback(this)).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ComponentHolder consumer = new ComponentHolder(this, 21);
            try {
                task.observeOn(mainThread).subscribe(consumer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
            }
        } else {
            dispatchAction(context, getSpanCount(), this.touchedColIndex, this.touchedRowIndex, event.actionId, null);
            final FragmentActivity host = getHostActivity();
            if (host != null) {
                ActivityUtils.popBackStack(host.getSupportFragmentManager());
            }
        }
    }

    /** A plus widget picked in the add list's previews goes on the page shown, from the touched cell. */
    @Subscribe
    public void subscribe(@NonNull WidgetsFragment.SelectedPlusWidgetEvent event) {
        final Context context = ContextUtils.safeContext(this);
        final FragmentActivity host = getHostActivity();
        if (context == null || host == null) {
            return;
        }
        if (event.widgetId == R.string.widget_photo_frame) { // its image is picked and edited first
            subscribe(new EditActionPickedEvent(event.widgetId));
            return;
        }
        // The page and cell are captured now, so later changes to these fields do not affect this
        // widget.
        final int page = getSpanCount(), col = this.touchedColIndex, row = this.touchedRowIndex;
        // If createPlusWidgetToPage returns null, the Maybe completes empty and nothing is posted.
        // A created item is posted as a one-item IndexedItems for the page, and an error goes to
        // EditPlacedItemObserver.
        Maybe.fromCallable(() -> new WidgetFactory().createPlusWidgetToPage(context, page, col, row, event.widgetId, null))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> BusProvider.getInstance().post(new unnamed.IndexedItems(page, java.util.Collections.singletonList(item))),
                        e -> new EditPlacedItemObserver(context, page, 2).onError(e));
        // The back stack is popped at once, without waiting for the widget.
        ActivityUtils.popBackStack(host.getSupportFragmentManager());
    }

    /**
     * Acts on a tool picked in the add list, chosen by the Integer in the pair's first slot. The
     * recommend card is loaded with ItemLoadRequest, boost places the memory release widget
     * through dispatchAction, and any other id with a non-null second value is created from the
     * pair. A null id returns without popping the back stack; every other case pops it, including
     * a null second value that creates nothing.
     */
    @Subscribe
    public void subscribe(@NonNull PlusToolEvent event) {
        Context context = ContextUtils.safeContext(this);
        if (context == null) {
            return;
        }
        Pair target = event.item;
        Object id = target.first;
        int spanCount = getSpanCount();
        int col = this.touchedColIndex;
        int row = this.touchedRowIndex;
        if (id == null) {
            return;
        }
        if ((Integer) id == R.string.diy_card_plus_recommend) {
            ItemLoadRequest request = new ItemLoadRequest(0);
            request.context = context;
            request.spanCount = spanCount;
            request.col = col;
            request.row = row;
            Maybe single = Maybe.create(request).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            EditPlacedItemObserver observer = new EditPlacedItemObserver(context, spanCount, 0);
            try {
                single.observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
            }
        } else if ((Integer) id == R.string.boost) {
            dispatchAction(context, getSpanCount(), this.touchedColIndex, this.touchedRowIndex, R.string.widget_memory_release, null);
            final FragmentActivity host = getHostActivity();
            if (host == null) {
                return;
            }
            ActivityUtils.popBackStack(host.getSupportFragmentManager());
            return;
        } else if (id != null && target.second != null) {
            ItemCreationTask task = new ItemCreationTask(context, spanCount, col, row, target);
            Maybe single = Maybe.create(task).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            EditPlacedItemObserver observer = new EditPlacedItemObserver(context, spanCount, 1);
            try {
                single.observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
            }
        }
        final FragmentActivity host = getHostActivity();
        if (host != null) {
            ActivityUtils.popBackStack(host.getSupportFragmentManager());
        }
    }

    /**
     * Opens a content picker for any image type; the result goes to FragmentCallback through
     * imagePickerLauncher.
     */
    public final void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        this.imagePickerLauncher.launch(intent, null);
    }

    public final ActivityResultLauncher imagePickerLauncher;
    /**
     * Widget results go to DispatchHandler and permission results to ComponentAdapter, as wired in
     * the constructor.
     */
    public final ActivityResultLauncher widgetLauncher;
    public final ActivityResultLauncher permissionLauncher;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View viewInFragment = inflater.inflate(R.layout.fragment_edit, parent, false);
        if (viewInFragment == null) {
            return null;
        }
        return viewInFragment;
    }

    /**
     * In add mode (argument action 1) the header is hidden, the blur flags are cleared, and only
     * ListFragment is attached in the top slot. Otherwise the screen, footer and trash fragments
     * are attached, the trash taking the same top slot the add list uses, and the header gets a
     * click listener.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        Bundle arguments = this.getArguments();
        // Restored before the children are attached, so a recreated fragment keeps using the page
        // preference after a screen change.
        this.screenRefreshed = BundleUtils.getBooleanOr("screenRefreshed", false, savedInstanceState);
        // Blur is enabled in both modes; only add mode clears fullyBlurred and blurShown.
        this.blurEnabled = true;
        FragmentManager fm = getChildFragmentManager();
        if (arguments != null && arguments.getInt("action") == 1) {
            {
                View header = view.findViewById(R.id.edit_header);
                if (header != null) {
                    header.setVisibility(View.GONE);
                }
            }
            {
                this.fullyBlurred = false;
                this.blurShown = false;
            }
            new FragmentFactory(2).attach(fm, R.id.top, ListFragment.ADD_KEY);
        } else {
            LauncherHelper.logEvent(appContext, R.string.event_edit_00bc);
            new PageFragmentSupplier(0, this, context)
                    .attach(fm, R.id.screen_container, "jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment");
            {
                LinearLayout miniButton = (LinearLayout) view.findViewById(R.id.edit_header);
                miniButton.setOnClickListener(new ActionClickListener2(4, this, appContext));
            }
            new FragmentFactory(3).attach(fm, R.id.bottom, "jp.co.evbelio.android.launcher.home.edit.EditFooterFragment");
            new FragmentFactory(4).attach(fm, R.id.top, "jp.co.evbelio.android.launcher.home.TrashFragment");
        }
    }

    /**
     * Turns ads on the ScreenFragment on when the fragment is shown and off when hidden. In add
     * mode no ScreenFragment is attached, so nothing changes.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The child fragment manager can't be used while the fragment is not attached.
        if (!this.isAdded()) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.screen_container);
        if (fragment instanceof ScreenFragment) {
            ((ScreenFragment) fragment).setAdRunning(!hidden);
        }
    }

    /**
     * Stores the screen fragment tag and the touched cell on MainActivity before asking for the
     * shortcut, so the result can be placed there. The back stack is left as it is.
     */
    @Subscribe
    public void subscribe(@NonNull ListFragment.ShortcutEvent event) {
        if (ContextUtils.safeContext(this) == null) {
            return;
        }
        BaseActivity host = getHostActivity();
        if (host == null || !(host instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) host;
        {
            mainActivity.itemAddedFragmentTag = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";
            mainActivity.itemAddedColIndex = this.touchedColIndex;
            mainActivity.itemAddedRowIndex = this.touchedRowIndex;
        }
        LauncherWidgetHelper.createShortcut(host, event.packageName, event.activityName);
    }

    /**
     * Saves the flag that onViewCreated reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("screenRefreshed", this.screenRefreshed);
    }

    @Override
    public final void onStart() {
        // Bus events reach the handlers only between onStart and onStop.
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }
}
