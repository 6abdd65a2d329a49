package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Reacts to a yes/no result. True builds a launch config for this format and hands it to
 * AdLauncher. False posts the failure handler to the main thread.
 */
public final class DeferredPanelLauncher implements Callback2 {
    public final AdPresenter presenter;
    public final AdFailureHandler failureHandler;
    public final Context context;
    public final int titleRes;
    public final AdCallbacks format;
    public final BaseActivity activity;
    public final ViewGroup container;
    public final AppHelper2 helper;

    public DeferredPanelLauncher(AdPresenter adPresenter, AdFailureHandler adFailureHandler, Context context, int i, AdCallbacks adCallbacks, BaseActivity baseActivity, ViewGroup viewGroup, AppHelper2 appHelper2) {
        this.presenter = adPresenter;
        this.failureHandler = adFailureHandler;
        this.context = context;
        this.titleRes = i;
        this.format = adCallbacks;
        this.activity = baseActivity;
        this.container = viewGroup;
        this.helper = appHelper2;
    }

    @Override
    public final void onResult(boolean z) {
        if (z) {
            String string = this.context.getString(this.titleRes);
            AdCallbacks adCallbacks = this.format;
            // These formats are shown in landscape, everything else leaves the orientation open
            ScreenOrientation screenOrientation = adCallbacks.equals(AdCallbacks.HORIZONTAL_PRIMARY)
                    || adCallbacks.equals(AdCallbacks.HORIZONTAL_SMALL)
                    || adCallbacks.equals(AdCallbacks.HORIZONTAL_MEDIUM)
                    || adCallbacks.equals(AdCallbacks.HORIZONTAL_LARGE)
                    || adCallbacks.equals(AdCallbacks.HORIZONTAL_FULL) ? ScreenOrientation.LANDSCAPE : ScreenOrientation.UNKNOWN;
            LaunchOptions launchOptions = new LaunchOptions(true, false, false, 2);
            List list = Collections.singletonList(RenderEngine.NATIVE);
            // getClass() throws NullPointerException on a null title or list, so a bad value fails
            // here rather than inside the config.
            string.getClass();
            list.getClass();
            // Only the title, the native engine list, the orientation and the options vary; every
            // other slot is an empty collection, null, false or a default.
            LaunchConfig config = new LaunchConfig(string, new LinkedHashSet(), null, new LinkedHashMap(), new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null, CollectionUtils.toList(list), DefaultValues.DEFAULT, false, screenOrientation, Corner.TOP_RIGHT, launchOptions, null, false, false, null, DefaultValues.DEFAULT, false, false);
            // The builder receives every captured field, including the failure handler, so the
            // launch callback has the same state as this launcher.
            StateListBuilder builder = new StateListBuilder();
            builder.presenter = this.presenter;
            builder.activity = this.activity;
            builder.container = this.container;
            builder.helper = this.helper;
            builder.context = this.context;
            builder.titleRes = this.titleRes;
            builder.format = this.format;
            builder.failureHandler = this.failureHandler;
            AdLauncher.launch(config, builder);
            return;
        }
        // Posted rather than run inline, so the failure handler runs on the main thread after this
        // call returns, whichever thread called dispatch.
        new Handler(Looper.getMainLooper()).post(this.failureHandler);
    }
}
