package unnamed;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment;

/**
 * Loads a page of the DIY home-screen preview. As the source (on the io scheduler) it hands over a
 * copy of the fragment's shortcut items; as the observer it keeps the subscription in the fragment,
 * which disposes it in onDestroy, and takes the page's items.
 */
public final class DiyScreenTask implements SingleOnSubscribe, SingleObserver {
    public final DiyScreenFragment fragment;
    public final int pagePosition;

    public DiyScreenTask(DiyScreenFragment fragment, int pagePosition) {
        this.fragment = fragment;
        this.pagePosition = pagePosition;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        emitter.onSuccess(new ArrayList(this.fragment.items));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.fragment.subscription = disposable;
    }

    @Override
    public final void onSuccess(Object items) {
        // The items arrive only while the fragment still has its view; they become its page list.
        if (this.fragment.getView() != null) {
            this.fragment.items = (ArrayList) items;
        }
    }

    @Override
    public final void onError(Throwable e) {
    }
}
