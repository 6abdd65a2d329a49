package unnamed;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;

/**
 * Loads a page of the DIY home-screen preview. As the source (on the io scheduler) it hands over a
 * copy of the fragment's shortcut items; as the observer it keeps the subscription in the fragment,
 * which disposes it in onDestroy, and lays the page's items out on the fragment's page view
 * (SwitchTask2 kind 1, with the DIY home's item factory at the fragment's item scale).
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
        // The items arrive only while the fragment still has its view; they fill its page.
        View view = this.fragment.getView();
        if (view instanceof ScreenPageView) {
            Bundle arguments = this.fragment.getArguments();
            float scale = arguments == null ? 1.0f : arguments.getFloat("itemScale", 1.0f);
            DefaultDrawableFactory factory = new DefaultDrawableFactory(view.getContext(), null, false, false, scale);
            new SwitchTask2(this.fragment, view, factory, items, 1).run();
        }
    }

    @Override
    public final void onError(Throwable e) {
    }
}
