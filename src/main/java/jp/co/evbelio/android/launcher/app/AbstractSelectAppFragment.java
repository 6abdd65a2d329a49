/*
 * Builds a paged grid of app items read from Realm and keeps the current page across recreation.
 * setupContent queries every Item whose type is "app" and splits the items into pages of columns ×
 * rows cells. Subclasses supply the item view factory and hook in at fixed points: restoreState
 * before any item view exists, bindItemView once per item, and setupFooterView after all pages and
 * the indicator are set up. The page index is saved under "pageIndex" and read back when the pages
 * are rebuilt. Image requests tagged with this class's name are paused, resumed and cancelled with
 * the lifecycle, and the page-change listener and disposable are released with the view.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.AbstractSelectFragment;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdPresenter;
import unnamed.AnimUtils;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.ContextUtils;
import unnamed.DockItemCallback;
import unnamed.LayoutListener;
import unnamed.NetworkUtils;
import unnamed.NodeUtils;
import unnamed.PageIndicatorListener;
import unnamed.PrefUtils;

/**
 * アプリを選択するFragmentを実装するクラス.
 */
public abstract class AbstractSelectAppFragment extends AbstractSelectFragment {

    /**
     * デフォルトのページのデフォルト値
     */
    public static final int DEFAULT_PAGE = 0;

    /**
     * リソース解放が必要な Subscription をまとめたもの.
     */
    public AdPresenter disposable;

    /**
     * Whether the pages sit on a dark background (the indicator and items then take their dark
     * variants).
     */
    public boolean darkTheme;

    /**
     * Inflates getLayoutId() without attaching it to the container, and returns null on a null
     * result or an InflateException, so no view is created. When the root has margin params, the
     * home layout is handed to the host activity's setTopInsetsMarginForFragment, and every other
     * layout gets a zero top margin.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int layoutId = getLayoutId();
        View view;
        try {
            view = inflater.inflate(layoutId, container, false);
            if (view == null) {
                return null;
            }
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                if (layoutId == R.layout.fragment_home) {
                    final BaseActivity hostActivity = getHostActivity();
                    if (hostActivity != null) {
                        hostActivity.setTopInsetsMarginForFragment(view);
                    }
                } else {
                    marginLayoutParams.topMargin = 0;
                }
            }
        } catch (InflateException e) {
            return null;
        }
        return view;
    }


    @Override
    public final void setupContent(@NonNull final Context context,
                                   @NonNull final BaseActivity activity,
                                   @NonNull final View root,
                                   @Nullable final Bundle savedInstanceState) {
        // Declared outside the try so the finally block can close whatever instance was opened,
        // even when building the pages throws.
        Realm realm = null;
        try {

            realm = Realm.getDefaultInstance();
            // The results belong to this Realm instance, so every item view has to be built before
            // the finally block closes it.
            final RealmResults<Item> items = realm.where(Item.class)
                    .equalTo("type", "app")
                    .findAll();

            final LoopingPagedView pagedView = root.findViewById(R.id.paged_view);
            final LayoutInflater inflater = LayoutInflater.from(context);

            final int colSize = PrefUtils.getIntRes(
                    context, R.string.key_drawer_column, R.integer.drawer_column_default);
            final int rowSize = PrefUtils.getIntRes(
                    context, R.string.key_drawer_row, R.integer.drawer_row_default);
            final int pageSize = colSize * rowSize;
            int itemIndex = 0;
            int childIndex;
            int i;
            // Page count is the ceiling of items / pageSize. With a 4×5 grid (pageSize 20) and 45
            // items, 45 / 20 is 2 with remainder 5, so pageCount becomes 3. With 40 items it stays
            // 2, and no empty trailing page is made.
            int pageCount = items.size() / pageSize;
            if ((items.size() % pageSize) != 0) {
                ++pageCount;
            }
            DockItemCallback itemFactory = createItemFactory(context);
            // Runs before any item view is built, so a subclass can prepare the per-item state
            // that bindItemView later reads.
            restoreState(savedInstanceState, items);

            // itemIndex is not reset per page, so each page continues where the last one stopped.
            // The final page holds only the remainder (5 of 20 cells in the example above).
            for (i = 0; i < pageCount; i++) {
                final ViewGroup pageView = (GridPageView) inflater.inflate(
                        R.layout.page_app_drawer, pagedView, false);
                ((GridPageView) pageView).setColSize(colSize);
                ((GridPageView) pageView).setRowSize(rowSize);
                for (childIndex = 0; childIndex < pageSize && itemIndex < items.size();
                     ++childIndex, ++itemIndex) {
                    Item item = items.get(itemIndex);
                    View itemView = itemFactory.createItemView(activity, item, pageView);
                    // Runs after the factory builds the view and before it is added to the page.
                    bindItemView(itemView, item);
                    pageView.addView(itemView);
                }
                pagedView.addView(pageView);
            }
            // Restores the page written by onSaveInstanceState, and falls back to DEFAULT_PAGE (0)
            // on first creation.
            final int pageIndexFromExtra = BundleUtils.getInt("pageIndex", DEFAULT_PAGE, savedInstanceState);
            pagedView.setPageIndex(pageIndexFromExtra);

            final PageIndicatorView pageIndicatorView = root.findViewById(R.id.page_indicator);
            final Resources resources = context.getResources();
            pageIndicatorView.setCurrentDrawable(resources.getDrawable(darkTheme ? R.drawable.page_current_on_dark_bg : R.drawable.page_current, null));
            pageIndicatorView.setOtherDrawable(resources.getDrawable(darkTheme ? R.drawable.page_other_on_dark_bg : R.drawable.page_other, null));
            // The indicator is sized from the pages actually added, and positioned at whatever
            // index the paged view settled on.
            pageIndicatorView.setPageSize(pagedView.getChildCount());
            pageIndicatorView.setPageIndex(pagedView.getPageIndex());
            // The listener reaches the indicator only through a WeakReference.
            pagedView.setOnPageChangedListener(new PageIndicatorListener(new WeakReference<>(pageIndicatorView)));

            setupFooterView(root);
        } catch (Exception e) {
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        // A global-layout listener is registered only when NetworkUtils.hasNavigationBar is true
        // and the layout contains R.id.tutorial. It receives the observer itself together with
        // this fragment, the context and the activity.
        if (NetworkUtils.hasNavigationBar(context)) {
            final ViewGroup parent = root.findViewById(R.id.tutorial);
            if (parent != null) {
                final ViewTreeObserver observer = parent.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new LayoutListener(this, context, activity, observer));
            }
        }
    }

    /**
     * setupContent calls this once and uses the result for every item view on every page.
     */
    public abstract DockItemCallback createItemFactory(Context context);

    /**
     * No-op by default. Subclasses override it to adjust each item view before it joins its page.
     */
    public void bindItemView(View root, Item item) {

    }

    /**
     * No-op by default. It is called with the same query results that the pages are built from.
     */
    public void restoreState(Bundle savedInstanceState, RealmResults<Item> items) {

    }

    /**
     * No-op by default. It is called once, after the pages and the indicator exist.
     */
    public void setupFooterView(View root) {

    }

    /**
     * Returns early when there is no view. Otherwise it clears the paged view's listener field and
     * cancels image requests under this class's tag. It then destroys the disposable and sets it
     * to null, so a second call skips it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        final View view = getView();
        if (view == null) {
            return;
        }

        final LoopingPagedView pagedView = view.findViewById(R.id.paged_view);
        if (pagedView != null) {
            pagedView.pageChangedListener = null;
        }

        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.app.AbstractSelectAppFragment");

        if (disposable != null) {
            disposable.destroyAll();
            disposable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing is skipped while the fragment is not attached. An IllegalStateException from
        // Picasso.get() is caught so that pausing does not interrupt the lifecycle.
        if (ContextUtils.getAttachedContext(this) == null) {
            return;
        }
        try {
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.app.AbstractSelectAppFragment");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * When the fragment resumes without a view, it shows the text_exception_for_redraw_drawer
     * message (passed in full, short and tiny forms) and pops the back stack, ignoring any failure
     * from the pop. Image requests under this class's tag are resumed either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            final Context context = ContextUtils.getAttachedContext(this);
            if (context != null) {
                NodeUtils.showToast(context, AnimUtils.buildMessage(context,
                        R.string.text_exception_for_redraw_drawer,
                        R.string.text_exception_for_redraw_drawer_short,
                        R.string.text_exception_for_redraw_drawer_tiny));
            }
            final FragmentManager fragmentManager = getParentFragmentManager();
            if (fragmentManager != null) {
                try {
                    fragmentManager.popBackStack();
                } catch (Exception e) {
                }
            }
        }
        try {
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.app.AbstractSelectAppFragment");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * The page index is stored only when both the view and its paged view exist. Without a view,
     * the bundle goes to super unchanged.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        final View view = getView();
        if (view == null) {
            super.onSaveInstanceState(outState);
            return;
        }

        final LoopingPagedView pagedView = view.findViewById(R.id.paged_view);
        if (pagedView != null) {
            outState.putInt("pageIndex", pagedView.getPageIndex());
        }
        super.onSaveInstanceState(outState);
    }
}
