package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Main-thread end of SearchFragment.refreshAppResults(true): the loaded apps replace the fragment's
 * items and are bound to its grid, if the fragment still has a view. A failed load is logged and
 * the grid keeps what it showed.
 */
public final class PackageInfoHolder implements SingleObserver<Object> {
    public final SearchFragment fragment;
    public final Context context;
    public final boolean flag;
    public final int kind;

    public PackageInfoHolder(SearchFragment fragment, Context context, boolean flag, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        fragment.items.clear();
        fragment.items.addAll((List) result);
        View view = fragment.getView();
        if (view != null) {
            fragment.bindGridItems(context, (GridPageView) view.findViewById(R.id.grid_page_view), fragment.items);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("PackageInfoHolder", e);
    }
}
