/*
 * Transition listener that acts only at a transition's start and end; pause, resume and cancel
 * leave visibility alone. Every entry in views must be a View, because each one is cast when the
 * transition ends.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;

// Hides the given view and shows the listed views when the transition ends.
public final class TransitionViewListener implements Transition.TransitionListener {
    public final View view;
    public final ArrayList views;

    public TransitionViewListener(final View view, final ArrayList views) {
        this.view = view;
        this.views = views;
    }

    @Override
    public final void onTransitionPause(final Transition m) {
        // Ignore this
    }

    @Override
    public final void onTransitionResume(final Transition m) {
        // Ignore this
    }

    @Override
    public final void onTransitionCancel(final Transition m) {
        // Ignore this
    }


    @Override
    public final void onTransitionStart(final Transition m) {
        // Removing before adding means a listener already registered once is not added a second
        // time.
        m.removeListener(this);
        m.addListener(this);
    }

    @Override
    public final void onTransitionEnd(final Transition m) {
        // Detaching first stops a reused transition from repeating these visibility changes.
        m.removeListener(this);
        view.setVisibility(View.GONE);
        final int size = views.size();
        for(int j = 0; j < size; j++) {
            final View v = (View) views.get(j);
            v.setVisibility(View.VISIBLE);
        }
    }
}
