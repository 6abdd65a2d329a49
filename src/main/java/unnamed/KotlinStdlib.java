package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import androidx.fragment.app.Fragment;
import androidx.media3.common.ParserException;
import com.bytedance.sdk.openadsdk.gow.lej;
import io.realm.Realm;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Copies of the Kotlin standard library (lazy, math rounding, char and radix checks) internals that R8 merged into unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class KotlinStdlib {

    public static LazyValue createByType(LazyMode dataType, Func0 binder) {
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        int ordinal = dataType.ordinal();
        if (ordinal == 0) {
            return new SynchronizedLazy(binder);
        }
        if (ordinal == 1) {
            PublicationLazy publicationLazy = new PublicationLazy();
            publicationLazy.initializer = binder;
            publicationLazy.value = uninitialized;
            return publicationLazy;
        }
        if (ordinal == 2) {
            UnsafeLazy unsafeLazy = new UnsafeLazy();
            unsafeLazy.initializer = binder;
            unsafeLazy.value = uninitialized;
            return unsafeLazy;
        }
        Branches.noMatch();
        return null;
    }

    public static SynchronizedLazy createDefault(Func0 binder) {
        return new SynchronizedLazy(binder);
    }

    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            Checks.failArgument("Cannot round NaN value.");
            return 0;
        } else if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else {
            return (int) Math.round(value);
        }
    }

    public static int roundFloatToInt(float value) {
        if (Float.isNaN(value)) {
            Checks.failArgument("Cannot round NaN value.");
            return 0;
        } else {
            return Math.round(value);
        }
    }

    public static long roundToLong(double value) {
        if (Double.isNaN(value)) {
            Checks.failArgument("Cannot round NaN value.");
            return 0L;
        } else {
            return Math.round(value);
        }
    }

    public static Object invokeIfNotBlank(String text, Func1 action) {
        boolean blank = StringChecks.isBlank(text);
        if (blank) {
            return null;
        }
        return action.invoke(text);
    }

    public static void checkRadix(int radix) {
        if (2 <= radix && radix < 37) {
            return;
        }

        StringBuilder builder = MessageBuilders.startMessage(radix, "radix ", " was not in valid range ");
        RangeErrors.throwOutOfRange(new IntSpan(2, 36, 1), builder);
    }

    public static final boolean charEqualsIgnoreCase(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char char1 = Character.toUpperCase(a);
            char char2 = Character.toUpperCase(b);
            return char1 == char2 || Character.toLowerCase(char1) == Character.toLowerCase(char2);
        }
    }

    public static boolean isWhitespaceChar(char $this$isWhitespace) {
        boolean whitespace = Character.isWhitespace($this$isWhitespace);
        boolean spaceCharacter = Character.isSpaceChar($this$isWhitespace);
        return whitespace || spaceCharacter;
    }
}
