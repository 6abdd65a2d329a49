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
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.DummyLauncher;

/**
 * Copies of Gson internals (ReflectionAccessFilterHelper, as used by the ConstructorConstructor copy in unnamed.AppHelper2) that R8 merged into unnamed.Utf8Processor (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class GsonInternals {

    /**
     * Throws for any list with at least one element; only empty lists pass.
     */
    public static void ensureEmptyIterator(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw StringFormatter.buildException(it);
        }
    }

    public abstract Constructor findConstructor(Class var1);

    public abstract String[] getRecordFieldNames(Class var1);

    public abstract boolean isSupportedType(Class var1);

    public abstract Method findFieldAccessor(Class var1, Field var2);

    public static JsonElementNode parseJsonElement(JsonStreamReader reader) {
        int strictness = reader.strictness;
        // A reader at strictness 2 is parsed at 1, and the finally block restores the caller's
        // setting even when parsing throws.
        if (strictness == 2) {
            reader.strictness = 1;
        }
        try {
            return JsonStreams.parse(reader);
        } catch (StackOverflowError | OutOfMemoryError e) {
            throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
        } finally {
            reader.setStrictness(strictness);
        }
    }

    public static JsonElementNode parseJsonString(String json) {
        StringReader stringReader = new StringReader(json);
        try {
            JsonStreamReader reader = new JsonStreamReader(stringReader);
            JsonElementNode element = parseJsonElement(reader);
            // 10 marks the end of the document
            if (!(element instanceof JsonNullNode) && reader.peek() != 10) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
            return element;
        } catch (MalformedJsonException | NumberFormatException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
