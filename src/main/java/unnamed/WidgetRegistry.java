package unnamed;

import java.util.HashMap;

import jp.co.evbelio.android.launcher.Clearable;

/**
 * The home screen's plus widget views, by widget class name, each held weakly. MainActivity keeps
 * it in its cache, attaches and detaches the views with the activity, and hands a picked photo to
 * the RecommendView found here.
 */
public final class WidgetRegistry implements Clearable {
    /** Widget class name -> WeakReference of the view */
    public final HashMap widgets = new HashMap();

    @Override
    public void clear() {
        widgets.clear();
    }
}
