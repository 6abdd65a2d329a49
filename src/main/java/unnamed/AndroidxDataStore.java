package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.tooling.DiagnosticComposeException;
import androidx.compose.ui.platform.AndroidViewsHandler;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import jp.co.evbelio.android.plushome.lib.v3.DummyLauncher;
import kotlinx.serialization.json.internal.JsonEncodingException;

/**
 * Copies of AndroidX DataStore (datastore file location) internals that R8 merged into unnamed.Utf8Processor (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxDataStore {

    public static final File getDataStoreFile(Context context, String fileName) {
        context.getClass();
        // Resolves to files/datastore/fileName under the application context, whichever context is
        // passed.
        return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
    }
}
