package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The themes screen's drawer menu (ClickDispatcher kinds 1 and 3): the activity it belongs to, held
 * weakly, its application context, and the link rows that open a web page.
 */
public final class DrawerMenuController {
    public final WeakReference activityRef;
    public final Object context;

    public DrawerMenuController(BaseActivity activity) {
        this.activityRef = new WeakReference(activity);
        this.context = activity.getApplicationContext();
    }

    public final void openUrl(String url) {
        Utf8Processor.openWebUrl((Context) this.context, url);
    }
}
