/*
 * On every click, passes the held WeakReference and boolean to
 * SearchBarController.showSearchFragment, so the listener itself keeps no strong reference to its
 * target.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakClickListener implements View.OnClickListener
{
    public final WeakReference target;
    public final boolean isTrusted;
    public WeakClickListener(SearchBarController searchBarController, WeakReference weakReference, boolean trusted)
    {
        this.target = weakReference;
        this.isTrusted = trusted;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchBarController.showSearchFragment(this.target, this.isTrusted);
    }
}
