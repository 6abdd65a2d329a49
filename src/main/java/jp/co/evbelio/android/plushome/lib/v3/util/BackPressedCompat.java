package jp.co.evbelio.android.plushome.lib.v3.util;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;

/**
 * Routes the back button to a handler for as long as the owner's lifecycle lasts.
 */
public final class BackPressedCompat {

    public interface OnBackHandler {
        void handleBackPressed();
    }

    public static void handleOnBackPressed(ComponentActivity activity, LifecycleOwner owner, final OnBackHandler handler) {
        activity.getOnBackPressedDispatcher().addCallback(owner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handler.handleBackPressed();
            }
        });
    }
}
