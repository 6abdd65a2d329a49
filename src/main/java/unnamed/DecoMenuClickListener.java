package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;

/**
 * The other two buttons of the decoration menu (StampDecorator.handleActivityResult). Kind 0
 * (cancel) leaves decorating without saving: the menu slides out as after a save, and the pager
 * gets a decorator freshly loaded with the saved stamps. Kind 1 (system settings) opens the
 * device's settings. Nothing happens once the activity is gone.
 */
public final class DecoMenuClickListener implements View.OnClickListener {
    public final WeakReference<BaseActivity> activityRef;
    public final Context context;
    public final int kind;

    public DecoMenuClickListener(WeakReference<BaseActivity> activityRef, Context context, int kind) {
        this.activityRef = activityRef;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (kind == 1) {
            Utf8Processor.startActivitySafely(activity, new Intent(Settings.ACTION_SETTINGS), -1);
            return;
        }
        ViewGroup decorLayout = activity.findViewById(R.id.container);
        DecoLoopingPagedView decoPagedView = activity.findViewById(R.id.grid);
        View menuContainer = decorLayout.findViewWithTag("jp.co.evbelio.android.launcher.home.deco.DecoMenuLayout");
        if (menuContainer != null) {
            new AdFailureHandler(7, context, decorLayout, menuContainer).run();
        }
        decoPagedView.setDecorator(new StampDecorator(context, decoPagedView));
        decoPagedView.setDecorating(false);
        decoPagedView.invalidate();
    }
}
