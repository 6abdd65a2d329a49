/*
 * Serialises protobuf messages through a ProtoWriter and picks a JCE cipher provider. The
 * constructor links handler and writer both ways, so writeGroup's protoWriter.dispatcher and
 * writeMessage's this are the same object when the handler was built this way. A group is framed
 * by start and end tags around its body. A nested message gets a length-delimited tag and a varint
 * before its body. getCipher tries two named providers in order before falling back to the default
 * provider.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;
import androidx.preference.Preference;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;
import javax.crypto.NoSuchPaddingException;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoTabFragment;
import org.json.JSONException;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Copies of Tink (shaded protobuf writer, cipher providers) internals that R8 merged into unnamed.DispatchHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DispatchHandlerTink {
    /**
     * Sets kind 14 and stores the writer in target, then registers this object as the writer's
     * dispatcher, so the schema's nested writes come back to this handler.
     */
    public DispatchHandler(ProtoWriter protoWriter) {
        this.kind = 14;
        Charset charset = ProtoInternal.utf8Charset;
        this.target = protoWriter;
        protoWriter.dispatcher = this;
    }

    /**
     * Protobuf wire types 3 and 4 are start-group and end-group, and a group carries no length
     * prefix, only a matching end tag. For field 5 the standard tag bytes are 43 before the body
     * and 44 after it, and the schema writes the body between them.
     */
    public void writeGroup(int i, Object obj, ProtoSchema schema) {
        ProtoWriter protoWriter = (ProtoWriter) this.target;
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        protoWriter.writeTag(i, 3);
        schema.writeTo(message, protoWriter.dispatcher);
        protoWriter.writeTag(i, 4);
    }

    /**
     * Wire type 2 is length-delimited, so a varint must come between the tag and the body. Here
     * that varint is the value message.a(schema) returns, and the schema then writes the body
     * through this handler.
     */
    public void writeMessage(int i, Object obj, ProtoSchema schema) {
        com.google.crypto.tink.shaded.protobuf.a message = (com.google.crypto.tink.shaded.protobuf.a) obj;
        ProtoWriter protoWriter = (ProtoWriter) this.target;
        protoWriter.writeTag(i, 2);
        protoWriter.writeVarint(message.a(schema));
        schema.writeTo(message, this);
    }

    /**
     * Returns the first cipher that the CipherProvider in target can create from a preferred
     * provider, trying them in list order.
     */
    @Override
    public Object getCipher(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        CipherProvider cipherProvider = (CipherProvider) this.target;
        // The order in this array is the order of preference.
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        ArrayList arrayList = new ArrayList();
        Exception exc = null;
        // Providers that are not installed come back null from Security.getProvider and are
        // skipped, so the list holds zero, one, or two entries; an empty list goes straight to the
        // default provider.
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        int size = arrayList.size();
        int i2 = 0;
        while (i2 < size) {
            Object objGet = arrayList.get(i2);
            i2++;
            Provider provider2 = (Provider) objGet;
            // The first provider that succeeds returns immediately. Any exception is caught and
            // the next provider is tried, and only the first such exception is kept in exc.
            try {
                return cipherProvider.getInstance(str, provider2);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        // None of the preferred providers worked; use the default one.
        return cipherProvider.getInstance(str, null);
    }
}
