package mobi.intuitit.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Stand-in for the scrollable-widget SDK's home base view (mobi.intuitit, its WidgetSpace, kept
 * under the obfuscated name the first version's ScreenLayout extends): a view group that knows the
 * launcher activity it lives in.
 */
public abstract class u extends ViewGroup {

    public u(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Activity getLauncherActivity();
}
