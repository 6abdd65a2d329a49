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
 * Library-internal statics that R8 merged into unnamed hubs (moved out verbatim) whose library could not be told from their names or types alone; nothing in the app uses them. Not in the build (README, "Not in the build").
 */
public abstract class UnidentifiedLibraries {

    public static final LogMode logLevel = LogMode.QUIET;

    public static Class cachedClass;

    public static boolean cachedClassLookedUp;

    public static Field cachedFieldOther;

    public static boolean cachedFieldOtherLookedUp;

    public static Field cachedField;

    public static boolean cachedFieldLookedUp;

    public static Field cachedFieldThird;

    public static boolean cachedFieldThirdLookedUp;

    public static final SizedCache cache16 = new SizedCache(16);

    public static final NumberedCache cache26 = new NumberedCache(26);
}
