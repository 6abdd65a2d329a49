package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment;
import jp.co.evbelio.android.launcher.model.Menu;

/**
 * Receives the menu read for DiyMenuFragment's preview (kind 18) and shows it in the menu list.
 * The subscription is kept on the fragment so a reload or onDestroy can dispose it.
 */
public final class FragmentConsumer implements SingleObserver {
    public final DiyMenuFragment fragment;
    public final int kind;

    public FragmentConsumer(DiyMenuFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        fragment.subscription = disposable;
    }

    @Override
    public final void onSuccess(Object result) {
        BaseActivity activity = fragment.getHostActivity();
        View view = fragment.getView();
        if (activity == null || view == null) {
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.menu_container_recycler);
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new MenuAdapter(activity, (Menu) result));
    }

    @Override
    public final void onError(Throwable e) {
    }
}
