/*
 * Opens the search fragment when the view gains focus, passing a weak view reference and the
 * voice-input flag; losing focus does nothing.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class FocusRequestListener implements View.OnFocusChangeListener {
    public final WeakReference viewRef;
    public final boolean voiceInputAllowed;

    /**
     * The SearchBarController argument is not stored, because showSearchFragment is called
     * statically.
     */
    public FocusRequestListener(SearchBarController searchBarController, WeakReference weakReference, boolean voiceInputAllowed) {
        this.viewRef = weakReference;
        this.voiceInputAllowed = voiceInputAllowed;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (!z) {
            return;
        }
        SearchBarController.showSearchFragment(viewRef, voiceInputAllowed);
    }
}
