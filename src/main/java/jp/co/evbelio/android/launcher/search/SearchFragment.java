/*
 * Runs a search screen that shows two sections inside the host activity's search bar: a list of
 * text rows for past searches or suggestions, and a paged grid of app items with icons.
 * onViewCreated reads the launch arguments and preferences, orders and shows the two containers,
 * and attaches listeners to the host's search field. It then starts background loads, which run on
 * the IO scheduler and return on the main thread. Typed or tapped queries are either posted as a
 * delayed search or handed to the shared SearchBarController. The histories and items lists fill
 * the rows and cells, and every icon load carries one Picasso tag so a refresh, pause or teardown
 * can act on all of them at once.
 */
package jp.co.evbelio.android.launcher.search;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;

import unnamed.AlertUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.ConnectivityMonitor;
import unnamed.ContextUtils;
import io.reactivex.rxjava3.core.Single;
import androidx.appcompat.app.AlertDialog;
import unnamed.Dispatcher;
import unnamed.HostActivity;
import unnamed.IconResolver;
import unnamed.ItemLauncher;
import unnamed.JapaneseReadingConverter;
import unnamed.EnterKeyListener;
import unnamed.LauncherInitializer;
import unnamed.LauncherWidgetHelper;
import unnamed.LayoutListener;
import unnamed.PackageInfoHolder;
import unnamed.ParcelableTaskHolder;
import unnamed.PrefsFragment;
import unnamed.PreferenceHelper;
import unnamed.PrefUtils;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.SearchBarController;
import unnamed.SearchClickListener;
import unnamed.SearchTextWatcher;
import unnamed.ViewLongClickListener;

public class SearchFragment extends PrefsFragment {

    /**
     * One tag for every icon load this fragment starts, so a single cancelTag, pauseTag or
     * resumeTag call reaches all of them.
     */
    private static final String PICASSO_TAG = SearchFragment.class.getName();
    /**
     * Compared against list sizes and child counts to detect empty input.
     */
    public static final int NONE = 0;

    /**
     * Read from preferences in onViewCreated. In normal mode the app grid is shown only when this
     * is true, and it also decides whether grid results are loaded and icon loads cancelled.
     */
    public boolean showGridResults;
    /**
     * In app-search mode the history section is made visible only when this preference is true.
     */
    public boolean showSuggestionsOption;
    /**
     * When false, refreshHistory clears the histories list instead of loading it.
     */
    public boolean historyEnabled;

    /**
     * Dismissed and dropped in onDestroy if it is still showing.
     */
    public AlertDialog dialog = null;
    public volatile boolean active = true;
    /**
     * Incremented when onViewCreated starts a search from text already in the search field.
     */
    public volatile int searchCount = 0;

    /**
     * Set in onViewCreated to the text already in the host's search field when that text is not
     * empty.
     */
    public String query = "";

    /**
     * Taken from the appSearch argument; it puts the app grid above the history section and forces
     * app results to load.
     */
    public boolean appSearchMode = false;

    /**
     * Items bound into the grid cells by index; refreshAppResults(false) rebinds this list as it
     * stands.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * History entries read by findHistoryValue and bound into the text rows by bindHistoryItems;
     * they are cleared when history is disabled.
     */
    public final ArrayList histories = new ArrayList<>();
    public final HashMap pageCache = new HashMap<>();
    public final HashMap iconCache = new HashMap<>();

    /**
     * Kept so onDestroyView can detach this exact watcher from the host's search field.
     */
    private SearchTextWatcher searchWatcher;

    // Rows needed to show count items in col columns, capped by a resource limit.
    public static int computePageCount(Context context, Resources resources, int count, int col) {
        // col must be non-zero. For example, 7 items in 4 columns give 7 / 4 = 1, and the
        // remainder 3 adds a row, so 2. Eight items give exactly 2 rows. Zero items still give 1
        // row, because the count equals NONE.
        int row = count / col;
        if (count == NONE || count % col > 0) {
            row++;
        }

        ConnectivityMonitor.init(context);
        int limitRow;
        if (ConnectivityMonitor.isOnline()) {
            limitRow = resources.getInteger(R.integer.search_app_rows_online);
        } else {
            limitRow = resources.getInteger(R.integer.search_app_rows_offline);
        }

        // The cap depends on connectivity. If the online limit were 1, the 2 rows computed above
        // would become 1, and items past the first row would get no cell.
        row = Math.min(row, limitRow);
        return row;
    }

    public final String findHistoryValue(Context context, String query) {
        // A converter is created only when getViewModel returns none, and is then subscribed under
        // its class name, the key getViewModel looks it up by.
        JapaneseReadingConverter normalizer = (JapaneseReadingConverter) getViewModel(JapaneseReadingConverter.class);
        if (normalizer == null) {
            normalizer = new JapaneseReadingConverter(context);
            subscribe2(JapaneseReadingConverter.class.getName(), normalizer);
        }

        // Both slot 0 and slot 1 of the result are searched, so the converter must return at least
        // two elements. An empty element is skipped rather than matched.
        String[] temp = normalizer.normalizeAndConvert(query);

        ArrayList<History> histories = this.histories;
        // The converter is set up before this check, so it is created even when there is nothing
        // to search.
        if (histories.size() == NONE) {
            return null;
        }

        int find;
        // Returns the value of the first history, in list order, whose non-empty index contains
        // either converted form. For example, an index containing the slot 1 form but not the slot
        // 0 form still matches on the second test. With no match the method returns null.
        for (History history : histories) {
            String index = history.getIndex();
            if (TextUtils.isEmpty(index)) {
                continue;
            }

            String query2 = temp[0];
            find = TextUtils.isEmpty(query2) ? -1 : index.indexOf(query2);
            if (find > -1) {
                return history.getValue();
            }

            query2 = temp[1];
            find = TextUtils.isEmpty(query2) ? -1 : index.indexOf(query2);
            if (find > -1) {
                // 部分的に
                return history.getValue();
            }
        }

        return null;
    }

    public final void refreshAppResults(boolean force) {
        Context context = ContextUtils.getContextOrNull(this);
        if (context == null) {
            return;
        }

        // Drops icon loads still pending under this fragment's tag, so a slow load started for an
        // earlier item list does not land in a cell that is about to be rebound.
        PicassoManager.getInstance().cancelTag(PICASSO_TAG);

        View view = getView();
        if (view == null) {
            return;
        }

        // Without force, the grid is rebound from the current items list and nothing is reloaded.
        if (!force) {
            GridPageView grid = (GridPageView) view.findViewById(R.id.grid_page_view);
            bindGridItems(context, grid, items);
            return;
        }

        LauncherInitializer initializer = new LauncherInitializer(context, 11);

        // Load on the IO scheduler and deliver the result on the main thread.
        Single single = Single.create(initializer).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();

        // Receives the loaded result on the main thread, together with this fragment and the
        // context.
        PackageInfoHolder observer = new PackageInfoHolder(this, context, false, 9);

        // An NPE thrown by subscribe passes through unchanged. Any other throwable is rethrown as
        // an NPE with the original as its cause.
        try {
            single.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    public final void bindGridItems(Context context, GridPageView grid, List<Item> items) {
        // Returns early when the fragment has no host or no view, so the grid may be left with its
        // previous contents.
        BaseActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        View root = getView();
        if (root == null) {
            return;
        }

        Resources resources = context.getResources();
        int col = resources.getInteger(R.integer.search_app_columns);
        // The row count is capped by computePageCount, so the number of cells bound is row * col,
        // not items.size().
        int row = computePageCount(context, resources, items.size(), col);

        int itemSize = resources.getDimensionPixelSize(R.dimen.search_app_item_size);
        int padding = resources.getDimensionPixelSize(R.dimen.search_app_grid_padding);
        int paddingPage = resources.getDimensionPixelSize(R.dimen.search_app_grid_padding_page);
        grid.setColSize(col);
        grid.setRowSize(row);
        grid.setItemWidth(itemSize);
        grid.setItemHeight(itemSize);

        // The grid height is set from the rows rather than the items. For example, 2 rows of 100px
        // items with 16px page padding and 8px grid padding give 2 * 100 + (16 + 8) = 224px.
        int heigth = itemSize * row + (paddingPage + padding);
        ViewGroup.LayoutParams gridParams = grid.getLayoutParams();
        gridParams.height = heigth;

        // Cells are inflated up to row * col views. Later binds reuse them and inflate only the
        // cells still missing when row grows.
        int childPage = grid.getChildCount();
        if (childPage < row * col) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int y = 0; y < row; ++y) {
                for (int x = 0; x < col; ++x) {
                    if (y * col + x < childPage) {
                        continue;
                    }
                    // Each inflated cell is later cast to TextView, so the root of the grid item
                    // layout must be a TextView.
                    grid.addView(inflater.inflate(R.layout.search_app_grid_item, grid, false));
                }
            }
        }

        Resources resources1 = context.getResources();
        // The icon is drawn at this size and Picasso resizes the bitmap to the same square, so
        // what is decoded matches what is displayed.
        int iconSize = resources1.getDimensionPixelSize(R.dimen.tutorial_icon_size);
        int targetSize = iconSize;

        int index = 0;
        for (int y = 0; y < row; ++y) {
            for (int x = 0; x < col; ++x) {
                // Cells are laid out row by row. With 4 columns, the cell at y = 1, x = 2 is index
                // 6 and shows items.get(6).
                index = y * col + x;

                View child = grid.getChildAt(index);
                TextView title = (TextView) child;
                if (title == null) {
                    continue;
                }

                // Cells past the end of the list are cleared and hidden, and their click listener
                // is removed, so a reused cell cannot launch an item it no longer shows.
                if (index >= items.size()) {
                    title.setText("");
                    title.setCompoundDrawables(null, null, null, null);
                    title.setOnClickListener(null);
                    title.setVisibility(View.GONE);
                } else {
                    Item item = items.get(index);
                    title.setVisibility(View.VISIBLE);
                    title.setText(item.getTitle());

                    String itemId = item.getUuid();
                    // A tap launches the item by its UUID through the host activity.
                    title.setOnClickListener(new ItemLauncher(host, itemId));

                    TextViewTarget background = new TextViewTarget(title, Gravity.TOP, iconSize, iconSize, 0);
                    IconResolver resolver = IconResolver.getInstance(context);
                    Uri uri;
                    // Icons come from IconResolver's fallback URI. When that URI is null, the cell
                    // shows its title with no icon.
                    uri = resolver.buildFallbackUri(item, "drawer", true);
                    if (uri != null) {
                        PicassoManager manager = PicassoManager.getInstance();
                        manager.loadIcon(context, uri, PICASSO_TAG)
                                .resize(targetSize, targetSize).into(background);
                    }
                }
            }
        }

        // The empty-apps message is shown only when there are no items at all, not when items were
        // cut off by the row cap.
        if (items.size() == NONE) {
            root.findViewById(R.id.apps_empty_message).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.apps_empty_message).setVisibility(View.GONE);
        }
    }

    public final void refreshHistory(boolean force) {
        Context context = ContextUtils.getContextOrNull(this);
        if (context == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        // With history turned off, the list is emptied and bound anyway, so the existing rows hide
        // and the empty message appears.
        if (!historyEnabled) {
            histories.clear();
            bindHistoryItems(context, view);
            return;
        }

        if (!force) {
            bindHistoryItems(context, view);
            return;
        }

        LauncherWidgetHelper helper = new LauncherWidgetHelper(9);

        // Load on the IO scheduler and deliver the result on the main thread.
        Single single = Single.create(helper).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Receives the history load result on the main thread, together with this fragment and the
        // context.
        ParcelableTaskHolder observer = new ParcelableTaskHolder(this, context, false, 3);

        // Same rethrow rule as in refreshAppResults: only non-NPE throwables are wrapped, with
        // their cause kept.
        try {
            single.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    public final void scheduleSearch(String query) {
        // Returns early when the host or view is gone, so no delayed search is posted for a
        // detached fragment.
        Context context = getHostActivity();
        if (context == null || getView() == null) {
            return;
        }

        context = context.getApplicationContext();

        // Pending icon loads are cancelled only when the app grid is in use, because only then can
        // a search refresh it.
        if (appSearchMode || showGridResults) {
            PicassoManager.getInstance().cancelTag(PICASSO_TAG);
        }

        Resources resources = this.getResources();
        ConnectivityMonitor.init(context);
        int delay;
        // The delay before the search runs comes from one of two integer resources, chosen by
        // whether the device is online.
        if (ConnectivityMonitor.isOnline()) {
            delay = resources.getInteger(R.integer.duration_medium);
        } else {
            delay = resources.getInteger(R.integer.drag_scale_duration);
        }

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread. Nothing here removes an earlier posted
        // Dispatcher, so each call posts its own.
        Handler h = new Handler();
        h.postDelayed(new Dispatcher(this, query, false, 13), delay);
    }

    public final void bindHistoryItems(Context context, View root) {
        // At most search_history_max rows are shown. Histories past that count are not displayed.
        int size = context.getResources().getInteger(R.integer.search_history_max);
        SearchClickListener listener = new SearchClickListener(this, 2);
        ArrayList<History> histories = this.histories;
        int variant = View.GONE;

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup group = (ViewGroup) root.findViewById(R.id.suggestions);
        // Rows are inflated only while the group is empty. This group is shared with
        // bindSuggestionItems, so whichever binder fills it first fixes the row count. getChildAt
        // past that count returns null and the row is skipped.
        int access = group.getChildCount();
        if (access == NONE) {
            for (int i = 0; i < size; ++i) {
                group.addView(inflater.inflate(R.layout.item_search_section_header, group, false));
            }
        }

        for (int i = 0; i < size; ++i) {
            TextView title = (TextView) group.getChildAt(i);
            if (title == null) {
                continue;
            }

            // Unused rows are cleared, hidden, and stripped of both listeners, so a hidden row
            // cannot fire a click or a long press for an old entry.
            if (i >= histories.size()) {
                title.setText("");
                title.setOnClickListener(null);
                title.setOnLongClickListener(null);
                title.setVisibility(variant);
            } else {
                History history = histories.get(i);
                title.setVisibility(View.VISIBLE);
                title.setText(history.getValue());
                title.setOnClickListener(listener);
                // A long press carries the History object itself, not just its text.
                title.setOnLongClickListener(
                    new ViewLongClickListener(1, this, history));
            }
        }

        int count1 = histories.size();
        if (count1 == NONE) {
            root.findViewById(R.id.error_message).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.error_message).setVisibility(View.GONE);
        }
        // History mode shows the search button, while bindSuggestionItems hides it. The two
        // binders are told apart in part by this button.
        root.findViewById(R.id.search_button).setVisibility(View.VISIBLE);
    }

    public final void bindSuggestionItems(Context context, View root, List<String> histories) {
        ViewGroup group = (ViewGroup) root.findViewById(R.id.suggestions);

        SearchClickListener listener = new SearchClickListener(this, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Suggestion rows are capped by search_suggestion_max, which is a different resource from
        // the history limit.
        int size = context.getResources().getInteger(R.integer.search_suggestion_max);
        int variant = View.GONE;

        int findInflate = group.getChildCount();
        if (findInflate == NONE) {
            for (int i = 0; i < size; ++i) {
                group.addView(inflater.inflate(R.layout.item_search_section_header, group, false));
            }
        }

        int k;
        for (k = 0; k < size; ++k) {
            TextView title = (TextView) group.getChildAt(k);
            if (title == null) {
                continue;
            }

            if (k >= histories.size()) {
                title.setText("");
                title.setOnClickListener(null);
                title.setOnLongClickListener(null);
                title.setVisibility(variant);
            } else {
                String temp = histories.get(k);

                title.setVisibility(View.VISIBLE);
                title.setText(temp);

                // Suggestion rows get a click listener only. They have no long-press handler, and
                // their long-press listener is cleared only when a row is left unused.
                title.setOnClickListener(listener);
            }
        }

        k = histories.size();
        if (k == NONE) {
            root.findViewById(R.id.error_message).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.error_message).setVisibility(View.GONE);
        }

        root.findViewById(R.id.search_button).setVisibility(View.GONE);
    }

    public final void onSuggestionClicked(TextView view) {
        // Nothing happens when the host is gone, when no SearchBarController exists, or while it
        // has a search pending, so repeated taps during a search are ignored.
        HostActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        String text = view.getText().toString();
        SearchBarController viewModel = (SearchBarController) getViewModel(SearchBarController.class);
        if (viewModel != null && !viewModel.searchPending) {
            EditText search = (EditText) host.findViewById(R.id.search);
            // setText also fires the text watcher that onViewCreated registered on this field,
            // before the query is submitted directly.
            search.setText(text);
            submitQuery(text);
        }
    }

    public final void submitQuery(String query) {
        Context context = ContextUtils.getContextOrNull(this);
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getView();
        if (view == null) {
            return;
        }

        // The keyboard is hidden before the controller handles the query. Returns earlier when
        // there is no context or view, so no search is completed then.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        SearchBarController viewModel = (SearchBarController) getViewModel(SearchBarController.class);
        if (viewModel != null) {
            // The controller receives the historyEnabled flag, which lets it decide whether the
            // query is recorded.
            viewModel.handleSearchCompletion(context, getParentFragmentManager(), query, historyEnabled);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context activity = getHostActivity();
        if (activity == null) {
            return;
        }

        Context context = activity.getApplicationContext();
        AlertUtils.logEvent(context, R.string.analytics_screen_search);

        Resources resources = context.getResources();
        Bundle args = getArguments();

        // Defaults to false when the argument or the bundle is missing, giving the normal
        // history-first layout.
        boolean appSearch = BundleUtils.getBoolean("appSearch", false, args);
        appSearchMode = appSearch;

        showGridResults = PrefUtils.getBoolean(context, R.string.key_search_show_grid, R.bool.search_option_default);

        showSuggestionsOption = PrefUtils.getBoolean(context, R.string.key_search_show_suggestions, R.bool.search_show_suggestions_default);

        boolean defaultHistoryValue = resources.getBoolean(R.bool.search_history_default);
        String historyKey = context.getString(R.string.key_search_history);
        historyEnabled = PreferenceHelper.getPrefs(context).getBoolean(historyKey, defaultHistoryValue);

        View view1 = getView();
        if (view1 != null) {
            ViewGroup histories = (ViewGroup) view1.findViewById(R.id.histories_container);
            ViewGroup apps = (ViewGroup) view1.findViewById(R.id.applications_container);
            histories.setVisibility(View.GONE);
            apps.setVisibility(View.GONE);

            // Both containers start hidden. The primary container is then shown, the other is
            // placed below it, and the secondary one is shown only if its preference allows.
            if (appSearch) {
                apps.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) histories.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.applications_container);
                histories.setLayoutParams(layoutParams);

                if (showSuggestionsOption) {
                    histories.setVisibility(View.VISIBLE);
                }
            } else {
                histories.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) apps.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.histories_container);
                apps.setLayoutParams(layoutParams);

                if (showGridResults) {
                    apps.setVisibility(View.VISIBLE);
                }
            }
        }

        HostActivity host = getHostActivity();
        // Listeners are attached to the host's search field only when a SearchBarController
        // exists. Without one, typing in the field does not reach this fragment.
        if (host != null && getViewModel(SearchBarController.class) != null) {
            SearchTextWatcher watcher = new SearchTextWatcher(this, 0);
            searchWatcher = watcher;
            EnterKeyListener keyListener = new EnterKeyListener(this, 0);
            EditText search = (EditText) host.findViewById(R.id.search);
            search.addTextChangedListener(watcher);
            search.setOnKeyListener(keyListener);

            ImageView searchButton = (ImageView) host.findViewById(R.id.search_button);
            if (searchButton != null) {
                searchButton.setOnClickListener(new SearchClickListener(this, 1));
            }
        }

        // History is always reloaded. App results are loaded only when the grid is used.
        refreshHistory(true);
        if (appSearchMode || showGridResults) {
            refreshAppResults(true);
        }

        host = getHostActivity();
        if (host == null) {
            return;
        }

        EditText search = (EditText) host.findViewById(R.id.search);
        String initialText = search.getText().toString();
        // Text already in the search field when the view is created starts a delayed search, so
        // the screen opens with results for it.
        if (!TextUtils.isEmpty(initialText)) {
            query = initialText;
            searchCount++;
            scheduleSearch(initialText);
        }
    }

    @Override
    public final void onDestroyView() {
        HostActivity host = getHostActivity();
        // The search field belongs to the host activity and outlives this view, so the watcher is
        // removed here. Otherwise it would keep reporting edits to a fragment with no view.
        if (host != null && searchWatcher != null) {
            EditText search = (EditText) host.findViewById(R.id.search);
            if (search != null) {
                search.removeTextChangedListener(searchWatcher);
            }
        }
        searchWatcher = null;
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        Dialog dialog = this.dialog;
        // The dialog is dismissed only if it is still showing, and the reference is cleared either
        // way.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = null;
        // Any icon loads still queued under the tag are cancelled when the fragment is destroyed.
        PicassoManager.getInstance().cancelTag(PICASSO_TAG);
    }

    @Override
    public final void onPause() {
        super.onPause();

        Context context = getHostActivity();
        if (context == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden whenever the screen pauses with a live view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        try {
            // An IllegalStateException from the Picasso lookup is ignored, so it does not abort
            // onPause. onResume resumes the same tag.
            Picasso.get().pauseTag(PICASSO_TAG);
        } catch (IllegalStateException ignore) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            Picasso.get().resumeTag(PICASSO_TAG);
        } catch (IllegalStateException ignore) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (getHostActivity() == null) {
            return;
        }

        View view = getView();
        if (view != null) {
            // A new LayoutListener is added on every start of a fragment that has a view.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 6));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        BaseActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        // When the screen stops, the controller expands the host's search bar, if a controller
        // exists.
        SearchBarController viewModel = (SearchBarController) getViewModel(SearchBarController.class);
        if (viewModel != null) {
            viewModel.expandSearchBar(host);
        }
    }
}
