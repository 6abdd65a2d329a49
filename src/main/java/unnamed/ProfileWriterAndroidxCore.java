/*
 * Adapter callbacks for AndroidX Core paths that each read the shared target object and cast it to
 * the type that callback expects. accept forwards a loaded resource to its receiver.
 * onCommitContent turns content committed by an input method into a ClipData payload for an
 * AppCompatEditText. onApplyInsets records a view helper's visible and stable insets. Each method
 * assumes target holds the matching type, so calling one on an object built for another ends in a
 * ClassCastException. The methods keep no state of their own beyond what they write back into the
 * target.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.preference.Preference;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;
import com.inmobi.media.V1;
import com.mbridge.msdk.config.component.vc.VCCpt;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.launcher.model.Profile;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

/**
 * Copies of AndroidX Core internals (font request consumer, content receiver commit, window insets listener) that R8 merged into unnamed.ProfileWriter (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 * The hub's class line before the library interfaces came off it:
 * public final class ProfileWriter implements
 *         Realm.Transaction,
 *         ResultConsumer,
 *         IndexResolver,
 *         ValueMapper,
 *         ThemeListener,
 *         Function3,
 *         ProviderHandler,
 *         GuardedWork,
 *         PreferenceClickHandler,
 *         IoAction,
 *         InsetsListener,
 *         EventListener.Factory,
 *         Continuation,
 *         OnSuccessListener,
 *         com.mbridge.msdk.config.activity.backdispatcher.b,
 *         OnCompleteListener,
 *         WebViewCompat.WebViewStartUpCallback {
 * (PreferenceClickHandler is now Preference.OnPreferenceClickListener.)
 */
final class ProfileWriterAndroidxCore {
    /**
     * Hands the item straight to the receiver held in target with no check of its own, so a null
     * item reaches the receiver as it is.
     */
    @Override
    public void accept(Object obj) {
        ResourceItem resource = (ResourceItem) obj;
        ResourceReceiver receiver = (ResourceReceiver) target;
        receiver.receive(resource);
    }

    public boolean onCommitContent(LauncherActionHandler contentInfo, int flags, Bundle opts) {
        AppCompatEditText editText = (AppCompatEditText) target;
        int sdkInt = Build.VERSION.SDK_INT;
        // The permission step runs only on API 25 or later and only when bit 1 of flags is set.
        // Otherwise opts is passed on untouched, and it may be null.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfo) ((ClipDataSource) contentInfo.target).getPayload()).requestPermission();
            } catch (Exception e) {
                // A failed permission request rejects the commit by returning false before
                // anything reaches the edit text.
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            Parcelable payload = (Parcelable) ((ClipDataSource) contentInfo.target).getPayload();

            // The bundle is made new, or copied, so the caller's opts is not changed when the
            // payload is added to it.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }

            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", payload);
        }

        ClipDataSource source = (ClipDataSource) contentInfo.target;
        ClipData data = new ClipData(source.getDescription(), new ClipData.Item(source.getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and later wrap the platform builder. Older versions fill the legacy builder's
        // fields directly, with the same clip and source 2 in both branches.
        if (sdkInt >= 31) {
            builder = new PlatformContentInfoBuilder(data, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = data;
            legacyBuilder.source = 2;
        }

        // Link URI and extras are set after the branch so both builders get them. Extras may still
        // be null when the permission step was skipped.
        builder.setLinkUri(source.getLinkUri());
        builder.setExtras(opts);
        // Accepted when the view leaves no content unconsumed.
        return ContentReceivers.receive(editText, builder.build()) == null;
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsets) {
        ViewOverlayHelper viewOverlayHelper = (ViewOverlayHelper) target;
        ArrayList pendingActions = viewOverlayHelper.pendingActions;

        InsetsImpl compatInsets = windowInsets.impl;
        // Each state combines the insets of masks 519 and 64. visibleInsets uses what is showing
        // now, and stableInsets uses the insets while ignoring visibility.
        EdgeInsets visibleInsets = EdgeInsets.combine(compatInsets.getInsets(519), compatInsets.getInsets(64));
        EdgeInsets stableInsets = EdgeInsets.combine(
                compatInsets.getInsetsIgnoringVisibility(519), compatInsets.getInsetsIgnoringVisibility(64));
        // Both states are written together, and only when one of them differs, so repeated
        // identical insets leave the helper unchanged.
        if (!visibleInsets.equals(viewOverlayHelper.currentState) || !stableInsets.equals(viewOverlayHelper.targetState)) {
            viewOverlayHelper.currentState = visibleInsets;
            viewOverlayHelper.targetState = stableInsets;

            for (int i = pendingActions.size() - 1; i >= 0; i--) {
                ArrayList animCallbacks = ((AnimationGroup) pendingActions.get(i)).callbacks;
                int last = animCallbacks.size() - 1;
                if (last >= 0) {
                    throw FipsMode.outOfRange(last, animCallbacks);
                }
            }
        }

        // The insets go back unchanged, so nothing is consumed for the views further down.
        return windowInsets;
    }
}
