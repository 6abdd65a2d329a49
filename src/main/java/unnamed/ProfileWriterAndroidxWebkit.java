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
 * Copies of AndroidX Webkit internals (WebView start-up callback) that R8 merged into unnamed.ProfileWriter (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class ProfileWriterAndroidxWebkit {
    @Override
    public void onSuccess(WebViewStartUpResult webViewStartUpResult) {
        WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) target;
        Uri uri = WebViewCompat.a;
        // The start-up result is handed to the wrapped callback on the main thread, not on the
        // calling thread.
        Handler handler = new Handler(Looper.getMainLooper());
        LoadedAdShowRunnable runnable = new LoadedAdShowRunnable(15, webViewStartUpCallback, webViewStartUpResult);
        handler.post(runnable);
    }
}
