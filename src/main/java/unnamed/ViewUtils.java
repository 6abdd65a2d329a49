package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import io.realm.Realm;
import io.realm.RealmResults;

import jp.co.evbelio.android.launcher.model.Bar;

/**
 * View-tree and home-model look-ups shared by the home screens.
 */
public final class ViewUtils {

    /**
     * The nearest view of the given class, starting at the view itself and walking up its
     * parents; null when there is none.
     */
    public static Object findParent(View view, Class cls) {
        if (view == null) {
            return null;
        }
        if (cls.isInstance(view)) {
            return view;
        }
        ViewParent current = view.getParent();
        while (current != null) {
            if (cls.isInstance(current)) {
                return current;
            }
            current = current.getParent();
        }
        return null;
    }

    public static Object findParentOfType(View view, Class cls) {
        return findParent(view, cls);
    }

    public static Object findAncestor(View view, Class cls) {
        return findParent(view, cls);
    }

    public static Object findViewOfType(View view, Class cls) {
        return findParent(view, cls);
    }

    /**
     * Drops every child of a paged view being torn down, so its pages can be collected.
     */
    public static void release(ViewGroup view) {
        if (view != null) {
            view.removeAllViews();
        }
    }

    public static RealmResults<Bar> queryBars(Realm realm) {
        return realm.where(Bar.class).findAll();
    }
}
