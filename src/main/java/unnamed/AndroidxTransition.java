package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.measurement.internal.zzae;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;

/**
 * Copies of AndroidX Transition (ViewUtils: transition alpha through hidden API) internals that R8 merged into unnamed.AppHelper (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxTransition {

    public static Field cachedField;

    public static boolean hasCachedField;

    public static boolean canUseViewAlpha = true;

    public float getViewAlpha(View view) {
        if (canUseViewAlpha) {

            try {
                return AlphaCompat.getAlpha(view);
            } catch (NoSuchMethodError e) {

                // The first NoSuchMethodError turns the compat path off for every later call.
                canUseViewAlpha = false;
            }
        }

        return view.getAlpha();
    }

    public void setViewAlpha(View view, float alpha) {
        if (canUseViewAlpha) {

            try {
                AlphaCompat.setAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError e) {

                canUseViewAlpha = false;
            }
        }

        view.setAlpha(alpha);
    }
}
