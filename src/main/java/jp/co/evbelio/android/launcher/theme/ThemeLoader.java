/*
 * Loads colors, dimensions, booleans, strings, bitmaps, drawables and animations by resource name
 * from installed theme packages, and lists those packages. Nearly every lookup first builds a
 * Theme (a package name plus that package's Resources) through a loadTheme overload, then resolves
 * an identifier by name and type in that package. A missing value comes back as null, -1, 0, false
 * or an empty string. Overloads taking an int key get the package name from Pref and fall back to
 * the base theme, then to this app's own resources. Sized drawables are rescaled, and a nine-patch
 * is rebuilt around a generated chunk. ThemeInfo and loadThemes describe installed themes, newest
 * install first.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

/**
 * A process-wide singleton; it holds no per-theme cache, so each call resolves the package's
 * Resources through PackageManager again.
 */
public class ThemeLoader {
    public static final String TAG = "jp.co.evbelio.android.launcher.theme.ThemeLoader";
    /**
     * Created lazily by getInstance and never cleared, so the Context it captures lives as long as
     * the class.
     */
    private static ThemeLoader sInstance;

    private final Context mContext;
    /**
     * Display metrics filled on the first loadBitmapInNoDpi call and reused afterwards.
     */
    private DisplayMetrics mMetrics;

    /**
     * Synchronized so concurrent first calls build one instance; the context of the first caller
     * is kept and contexts passed later are ignored.
     */
    public synchronized static ThemeLoader getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new ThemeLoader(context);
        }
        return sInstance;
    }

    private ThemeLoader(final Context context) {
        Log.d(TAG);
        mContext = context;
    }

    /**
     * Only checks that a drawable with this name resolves in the theme chosen by the key; nothing
     * is decoded.
     */
    public boolean canLoadBitmap(final int resId, final String name) {
        return canLoadBitmap(loadTheme(resId), name);
    }

    Bitmap loadBitmap(final int resId, final String name) {
        return loadBitmap(loadTheme(resId), name);
    }

    /**
     * The third argument is used as BitmapFactory inSampleSize, not as a screen density; for
     * example, 2 decodes at half width and half height.
     */
    public Bitmap loadBitmap(final int resId, final String name, final int density) {
        return loadBitmap(loadTheme(resId), name, density);
    }

    public Bitmap loadBitmap(final String packageName, final String name) {
        return loadBitmap(loadTheme(packageName), name);
    }

    /**
     * The theme must carry Resources and a package name, and the lookup is for type "drawable"
     * only.
     */
    boolean canLoadBitmap(final Theme theme, final String name) {
        return theme != null && theme.res != null && !TextUtils.isEmpty(theme.packageName)
                && theme.res.getIdentifier(name, "drawable", theme.packageName) != 0;
    }

    Bitmap loadBitmap(final Theme theme, final String name) {
        return loadBitmap(theme, name, null, 0, 0);
    }

    /**
     * @return Resize Bitmap
     */
    private Bitmap loadBitmap(final Theme theme, final String name, final BitmapFactory.Options options, final int resizeWidth, final int resizeHeight) {
        // Same validity rule as the other loaders: a Theme with null res or an empty package name
        // yields null, not an exception.
        if (theme == null || theme.res == null || TextUtils.isEmpty(theme.packageName)) {
            return null;
        }
        final int id = loadDrawableId(theme.res, name, theme.packageName);
        if (id == 0) {
            return null;
        }
        // The resize path runs only when options and both target sizes are given; otherwise the
        // resource is decoded at the size BitmapFactory picks for it.
        if (options == null || resizeWidth == 0 || resizeHeight == 0) {
            return BitmapFactory.decodeResource(theme.res, id);
        } else {
            return Pic.load(theme.res, id, resizeWidth, resizeHeight, options);
        }
    }

    /**
     * Themeに含まれるリソースデータからBitmapを取り出します。
     * ただし、どのdpiでも同じbitmapが取り出されます。
     * Bitmapから取り出したDrawableを描画する際には
     * 必ずcanvas.setDensityを調整してください。
     */
    public Bitmap loadBitmapInNoDpi(final String packageName, final String name) {
        // loadTheme(String) does no fallback, so an uninstalled package gives a Theme with null
        // res and this returns null.
        return loadBitmapInNoDpi(loadTheme(packageName), name);
    }

    /**
     * Themeに含まれるリソースデータからBitmapを取り出します。
     * ただし、どのdpiでも同じbitmapが取り出されます。
     * Bitmapから取り出したDrawableを描画する際には
     * 必ずcanvas.setDensityを調整してください。
     */
    private Bitmap loadBitmapInNoDpi(final Theme theme, final String name) {
        // An empty name is rejected up front because it can never resolve to a drawable id.
        if (theme == null || theme.res == null || TextUtils.isEmpty(theme.packageName) || TextUtils.isEmpty(name)) {
            return null;
        }

        if (theme.res != null) {
            final int id = loadDrawableId(theme.res, name, theme.packageName);
            if (id == 0) {
                return null;
            }
            // Metrics are read once from the default display and cached in mMetrics for later
            // calls.
            if (mMetrics == null) {
                mMetrics = new DisplayMetrics();
                final WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(mMetrics);
            }
            // Ratio of 2 to the display density; for example, density 1.0 gives 2, density 0.75
            // gives about 2.67, density 3.0 gives about 0.67.
            final float density = 2f / mMetrics.density;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.round(density);
            // The chain replaces the rounded value above with a power of two that is no larger
            // than density: 4 for 4 and up, 2 for 2 to under 4, otherwise 1.
            if (density >= 4f) {
                options.inSampleSize = 4;
            } else if (density >= 2f) {
                options.inSampleSize = 2;
            } else {
                options.inSampleSize = 1;
            }

            // inSampleSize調整後のSizeからinSampleSizeを除いた小数点以下のサイズを算出する
            final Bitmap unresizedBitmap = BitmapFactory.decodeResource(theme.res, id, options);
            // Decoding can fail on a corrupt or non-bitmap resource; null is passed on to the
            // caller.
            if (unresizedBitmap == null) {
                return null;
            }
            // The part of the ratio that inSampleSize did not cover; for example, 2.67 / 2 gives
            // about 1.33, so a decoded width of 120 becomes 90, while ratio 0.67 with sample 1
            // enlarges 120 to 180.
            final float revisedDensity = (density / options.inSampleSize);

            // Casting to int truncates the scaled sizes toward zero rather than rounding them.
            final Bitmap bitmap =
                    Pic.resize(unresizedBitmap,
                            (int)(unresizedBitmap.getWidth() / revisedDensity),
                            (int)(unresizedBitmap.getHeight() / revisedDensity));

            if (bitmap == null) {
                return null;
            } else {
                return bitmap;
            }
        } else {
            return null;
        }
    }

    /**
     * Themeに含まれるリソースデータから、指定したinSampleSizeでBitmapを取り出します。
     * @param scale BitmapFactory.Options.inSampleSizeに設定する値
     */
    private Bitmap loadBitmap(final Theme theme, final String name, final int scale) {
        if (theme == null || theme.res == null || TextUtils.isEmpty(theme.packageName) || TextUtils.isEmpty(name)) {
            return null;
        }

        if (theme.res != null) {
            final int id = loadDrawableId(theme.res, name, theme.packageName);
            if (id == 0) {
                return null;
            }
            // Unlike loadBitmapInNoDpi, no further resize follows, so the result is only as small
            // as inSampleSize makes it.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            return BitmapFactory.decodeResource(theme.res, id, options);
        } else {
            return null;
        }
    }

    /**
     * Each of these lookups uses -1 as the default color when the theme has no such entry; as an
     * ARGB int that equals 0xFFFFFFFF.
     */
    public int loadColor(final int resId, final int nameStrId) {
        return loadColor(loadTheme(resId), mContext.getString(nameStrId), -1);
    }

    public int loadColor(final int resId, final String name) {
        return loadColor(loadTheme(resId), name, -1);
    }

    public int loadColor(final String packageName, final int nameStrId) {
        return loadColor(loadTheme(packageName), mContext.getString(nameStrId), -1);
    }

    /**
     * The default comes from this app's own color resource defColorId and is used only when the
     * theme lacks the named color.
     */
    public int loadColor(final int resId, final int nameStrId, final int defColorId) {
        final Resources res = mContext.getResources();
        final int defColor = res != null ? ResourcesCompat.getColor(res, defColorId, null) : -1;
        return loadColor(loadTheme(resId), mContext.getString(nameStrId), defColor);
    }

    /**
     * loadTheme is called with false, so when the keyed and base packages are both missing the
     * fallback Theme has null res; the guard then returns -1 instead of reading this app's colors.
     */
    public int loadColorNotUseDefaultTheme(final int keyPackageId, final int colorIdName) {
        final Theme theme = loadTheme(keyPackageId, false);
        if (theme == null || theme.res == null || TextUtils.isEmpty(theme.packageName)) {
            return -1;
        }
        return loadColor(theme, mContext.getString(colorIdName), -1);
    }

    public int loadColorNotUseDefaultTheme(final int resId, final String name) {
        final Theme theme = loadTheme(resId, false);
        if (theme == null || theme.res == null || TextUtils.isEmpty(theme.packageName)) {
            return -1;
        }
        return loadColor(theme, name, -1);
    }

    /**
     * A theme package may define only some colors; any name it lacks keeps defColor.
     */
    private int loadColor(final Theme theme, final String name, final int defColor) {
        int color = defColor;
        if (theme != null && theme.res != null && !TextUtils.isEmpty(theme.packageName)) {
            final int id = theme.res.getIdentifier(name, "color", theme.packageName);
            if (id != 0) {
                color = Res.getColor(theme.res, id);
            }
        }
        return color;
    }

    public int loadDimension(final String packageName, final int dimenStrId) {
        return loadDimension(loadTheme(packageName), mContext.getString(dimenStrId));
    }

    /**
     * Returns 0 when the theme or the name is missing; otherwise the dimension is converted to
     * whole pixels for the theme's own display metrics.
     */
    private int loadDimension(final Theme theme, final String name) {
        int dimen = 0;
        if (theme != null && theme.res != null && !TextUtils.isEmpty(theme.packageName)) {
            int id = theme.res.getIdentifier(name, "dimen", theme.packageName);
            if (id != 0) {
                dimen = theme.res.getDimensionPixelSize(id);
            }
        }
        return dimen;
    }

    public boolean loadBoolean(final int resId, final int nameStrId) {
        return loadBoolean(loadTheme(resId), mContext.getString(nameStrId));
    }

    /**
     * A missing theme or bool entry reads as false, so callers cannot tell "absent" from an
     * explicit false.
     */
    private boolean loadBoolean(final Theme theme, final String name) {
        boolean bool = false;
        if (theme != null && theme.res != null && !TextUtils.isEmpty(theme.packageName)) {
            int id = theme.res.getIdentifier(name, "bool", theme.packageName);
            if (id != 0) {
                bool = theme.res.getBoolean(id);
            }
        }
        return bool;
    }

    public String loadString(final int resId, final int strId) {
        return loadString(loadTheme(resId), mContext.getString(strId));
    }

    /**
     * A missing theme or string entry yields an empty string, never null.
     */
    private String loadString(final Theme theme, final String name) {
        String str = "";
        if (theme != null && theme.res != null && !TextUtils.isEmpty(theme.packageName)) {
            int id = theme.res.getIdentifier(name, "string", theme.packageName);
            if (id != 0) {
                str = theme.res.getString(id);
            }
        }
        return str;
    }

    List<String> loadNumberingNames(final int resId, final int prefixId, final int startNum) {
        return loadNumberingNames(loadTheme(resId), mContext.getString(prefixId), startNum);
    }

    public List<String> loadNumberingNames(final String packageName, final String prefix, final int startNum) {
        return loadNumberingNames(loadTheme(packageName), prefix, startNum);
    }

    /**
     * An invalid theme returns the immutable empty list, so callers should not add to the result.
     */
    private List<String> loadNumberingNames(final Theme theme, final String prefix, final int startNum) {
        if (theme == null || theme.res == null || TextUtils.isEmpty(theme.packageName)) {
            return Collections.emptyList();
        }
        List<String> names = new ArrayList<>();
        // Names are probed upward from startNum; for example, prefix "bg_" and start 1 checks
        // bg_1, bg_2, bg_3 and stops at the first missing one, so a gap ends the list.
        int count = startNum;
        int id = 0;
        do {
            final String name = prefix.concat(String.valueOf(count));
            id = loadDrawableId(theme.res, name, theme.packageName);
            if (id == 0) {
                break;
            }
            names.add(name);
            count++;
        } while (id > 0);

        return names;
    }

    /**
     * Resolves the name from this app's string resource, then loads from the keyed theme with
     * fallback to this app's resources allowed.
     */
    public Drawable loadDrawable(final int resId, final int strId) {
        return loadDrawable(resId, mContext.getString(strId));
    }

    public Drawable loadDrawable(final int resId, final String name) {
        return loadDrawable(loadTheme(resId, true), name);
    }

    public Drawable loadDrawable(final String packageName, final int strId) {
        return loadDrawable(packageName, mContext.getString(strId));
    }

    public Drawable loadDrawable(final String packageName, final String name) {
        return loadDrawable(loadTheme(packageName), name);
    }

    /**
     * Public entry for a Theme the caller already holds; it does no fallback of its own.
     */
    public Drawable loadDrawable(final Theme theme, final String name) {
        if (theme == null || theme.res == null || TextUtils.isEmpty(theme.packageName)) {
            return null;
        }
        final int id = loadDrawableId(theme.res, name, theme.packageName);
        if (id == 0) {
            return null;
        }
        return ResourcesCompat.getDrawable(theme.res, id, null);
    }

    /**
     * Returns null rather than a drawable from this app when neither the keyed nor the base theme
     * package is installed.
     */
    public Drawable loadDrawableNotUseDefaultTheme(final int keyPackageId, final int nameStrId) {
        final Theme theme = loadTheme(keyPackageId, false);
        if (theme == null || theme.res == null || TextUtils.isEmpty(theme.packageName)) {
            return null;
        }
        return loadDrawable(theme, mContext.getString(nameStrId));
    }

    /**
     * With an empty packageName loadTheme returns null, and the guard turns that into a null
     * result.
     */
    public Drawable loadDrawableNotUseDefaultTheme(final String packageName, final int nameStrId) {
        final Theme theme = loadTheme(packageName, false);
        if (theme == null || theme.res == null || TextUtils.isEmpty(theme.packageName)) {
            return null;
        }
        return loadDrawable(theme, mContext.getString(nameStrId));
    }

    /**
     * サイズを合わせたDrawableを提供します。
     * @param strId テーマから取得するDrawable名の文字列リソースID
     * @param nineSliceSizeDp Drawable取得時に指定する密度
     * @param animationPivot 画像のアニメーションする中心（切れないアニメーションのみに適用）
     * @return Drawable. resize済
     */
    public Drawable loadDrawable(
            final int resId,
            final int strId,
            final float sizeDp,
            final int nineSliceSizeDp,
            final PointF animationPivot) {
        // The keyed lookup may still end on this app's own resources through loadTheme's fallback
        // chain.
        final Theme theme = loadTheme(resId);
        if (theme != null && theme.res != null && !TextUtils.isEmpty(theme.packageName)) {
            return loadDrawable(theme, strId, sizeDp, nineSliceSizeDp, animationPivot);
        }
        return null;
    }

    /**
     * サイズを合わせたDrawableを提供します。
     * @param packageName テーマのパッケージ名
     * @param drawableName テーマから取得するDrawable名の文字列リソースID
     * @param nineSliceSizeDp Drawable取得時に指定する密度
     * @param animationPivot 画像のアニメーションする中心（切れないアニメーションのみに適用）
     * @return Drawable. resize済
     */
    public Drawable loadDrawable(
            final String packageName,
            final int drawableName,
            final float sizeDp,
            final int nineSliceSizeDp,
            final PointF animationPivot) {
        // loadTheme(String) always returns a Theme, so only res and the package name need checking
        // here.
        final Theme theme = loadTheme(packageName);
        if (theme.res != null && !TextUtils.isEmpty(theme.packageName)) {
            return loadDrawable(theme, drawableName, sizeDp, nineSliceSizeDp, animationPivot);
        }
        return null;
    }

    /**
     * サイズを合わせたDrawableを提供します。
     * @param strId テーマから取得するDrawable名の文字列リソースID
     * @param nineSliceSizeDp Drawable取得時に指定する密度
     * @param animationPivot 画像のアニメーションする中心（切れないアニメーションのみに適用）
     * @return Drawable. resize済
     */
    public Drawable loadDrawable(
            final Theme theme,
            final int strId,
            final float sizeDp,
            final int nineSliceSizeDp,
            final PointF animationPivot) {
        // The name is taken from this app's string resources before it is looked up as a drawable
        // in the theme package.
        if (theme.res == null || TextUtils.isEmpty(theme.packageName)) {
            return null;
        }
        final int id = theme.res.getIdentifier(mContext.getString(strId), "drawable", theme.packageName);
        if (id == 0) {
            return null;
        }
        // nineSliceSizeDp is passed as the density to decode the drawable for, which fixes its
        // intrinsic size before the rescale below.
        Drawable original = ResourcesCompat.getDrawableForDensity(theme.res, id, nineSliceSizeDp, null);
        // Output size is the intrinsic size divided by SCALE; for example, sizeDp 3 on a
        // 2.0-density display gives SCALE 1.5, so a 90-pixel drawable becomes 60 pixels.
        final float SCALE = sizeDp / DisplayInfo.getInstance(mContext).density;
        // A plain bitmap is resized from its intrinsic size into a new BitmapDrawable on this
        // app's Resources.
        if (original instanceof BitmapDrawable) {
            final Bitmap originalBitmap = Pic.bitmap(original);
            if (originalBitmap == null) {
                return null;
            }
            return new BitmapDrawable(mContext.getResources(),
                    Pic.resize(
                            originalBitmap,
                            Math.round(original.getIntrinsicWidth() / SCALE),
                            Math.round(original.getIntrinsicHeight() / SCALE)));
        } else if (original instanceof NinePatchDrawable) {
            // A nine-patch cannot keep its original chunk after resizing, so its padding and
            // stretch data are rebuilt for the new size.
            final Bitmap originalBitmap = Pic.bitmap((NinePatchDrawable)original);
            if (originalBitmap == null) {
                return null;
            }
            // The padding is read before resizing and then scaled by the same SCALE, so content
            // insets keep their proportion.
            final Rect padding = new Rect();
            ((NinePatchDrawable)original).getPadding(padding);
            padding.set(
                    Math.round(padding.left / SCALE),
                    Math.round(padding.top / SCALE),
                    Math.round(padding.right / SCALE),
                    Math.round(padding.bottom / SCALE));
            // Uses the raw bitmap size rather than the intrinsic size of the nine-patch; both are
            // divided by the same SCALE.
            final Bitmap resizedBitmap = Pic.resize(
                    originalBitmap,
                    Math.round(originalBitmap.getWidth() / SCALE),
                    Math.round(originalBitmap.getHeight() / SCALE));
            if (resizedBitmap == null) {
                return null;
            }
            // The chunk is built from the resized size, so its stretch lines fall inside the new
            // bitmap.
            final byte[] chunk = createChunk(
                    resizedBitmap.getWidth(),
                    resizedBitmap.getHeight(),
                    padding,
                    animationPivot).array();
            // The scaled padding is passed both inside the chunk and as the drawable's padding
            // rect.
            return new NinePatchDrawable(mContext.getResources(), resizedBitmap, chunk, padding, null);
        } else {
            // Other drawable types, such as vectors or shapes, are returned as decoded, with no
            // resize.
            return original;
        }
    }

    /**
     * Builds a nine-patch chunk with one one-pixel stretch line across and one down, both through
     * the pivot point.
     */
    private static ByteBuffer createChunk(final int width, final int height, final Rect padding, final PointF animationPivot) {
        final int WITHOUT_FLAG = 1;
        final int EMPTIES = 0;
        // 56 bytes: 4 single-byte counts, 7 ints of header and padding, 4 div ints and 2 color
        // ints, which is 4 + 28 + 16 + 8; native byte order is the order the platform reads the
        // chunk in.
        ByteBuffer buffer = ByteBuffer.allocate(56).order(ByteOrder.nativeOrder());
        buffer.put((byte)1); // wasDeserialized
        buffer.put((byte)2); // numXDivs
        buffer.put((byte)2); // numYDivs
        buffer.put((byte)2); // numColors
        buffer.putInt(EMPTIES);
        buffer.putInt(EMPTIES);
        buffer.putInt(padding.left); // paddingLeft
        buffer.putInt(padding.right); // paddingRight
        buffer.putInt(padding.top); // paddingTop
        buffer.putInt(padding.bottom); // paddingBottom
        buffer.putInt(EMPTIES);
        int x, y;
        // With no pivot the stretch lines cross the center; for example, width 100 gives x 50 and
        // a stretch from 50 to 51.
        if (animationPivot == null) {
            x = Math.round(width / 2f);
            y = Math.round(height / 2f);
        } else {
            x = Math.round(width * animationPivot.x);
            y = Math.round(height * animationPivot.y);
        }
        // Keeps x + 1 within the bitmap for pivots up to 1; for example, width 100 and pivot 1.0
        // give x 100, which drops to 99, so the stretch runs from 99 to 100.
        if (x >= width - 1) {
            x--;
        }
        if (y >= height - 1) {
            y--;
        }
        // Each axis gets a start and an end div, matching numXDivs and numYDivs of 2.
        buffer.putInt(x);
        buffer.putInt(x + 1);
        buffer.putInt(y);
        buffer.putInt(y + 1);
        // One entry per region, matching numColors of 2.
        buffer.putInt(WITHOUT_FLAG);
        buffer.putInt(WITHOUT_FLAG);
        return buffer;
    }

    /**
     * Package-private so other code in this package can resolve ids the same way this class does.
     */
    int loadDrawableId(final Resources res, final String name, final String packageName) {
        return res.getIdentifier(name, "drawable", packageName);
    }

    /**
     * No fallback: an unknown package gives a Theme whose res is null and whose id stays -1.
     */
    public Theme loadTheme(final String packageName) {
        Theme theme = new Theme();
        theme.packageName = packageName;
        theme.res = loadResources(packageName);
        return theme;
    }

    /**
     * Keyed lookups through this overload may fall back all the way to this app's own resources.
     */
    public Theme loadTheme(final int resId) {
        return loadTheme(resId, true);
    }

    /**
     * 指定したkeyPackageIdのテーマが利用可能であれば
     * 分けられているテーマアセットを提供します。
     * 見つからなければ、baseテーマのアセットを参照し、
     * それも見つからなければデフォルトテーマの資源から
     * アセットを提供します。
     * @param[in] defResourceIsUse デフォルトテーマの資源が使用可能かどうか
     *      例えば画像とか、文字列は使用したくない場合には
     *      この引数でコントロールできます
     * @return Theme。利用可能なテーマが見つからなければnull
     */
    public Theme loadTheme(final int keyPackageId, final boolean defResourceIsUse) {
        Theme theme = new Theme();
        theme.id = keyPackageId;
        // An empty value returns null at once, without trying the base theme.
        theme.packageName = Pref.s(mContext, keyPackageId);
        if (TextUtils.isEmpty(theme.packageName)) {
            return null;
        }
        theme.res = loadResources(theme.packageName);
        if (theme.res == null) {
            // When the key is already the base key, there is no further theme to try, so it goes
            // straight to the default.
            if (keyPackageId == R.string.key_parts_type_base) {
                return getDefaultTheme(theme, defResourceIsUse);
            }
            // baseディレクトリ内を参照させる。
            theme.id = R.string.key_parts_type_base;
            // Retried under the base key; the returned Theme keeps id set to the base key, so
            // callers can see that the base was used.
            theme.packageName = Pref.s(mContext, theme.id);
            if (TextUtils.isEmpty(theme.packageName)) {
                return null;
            }
            theme.res = loadResources(theme.packageName);
            if (theme.res == null) {
                return getDefaultTheme(theme, defResourceIsUse);
            }
        }
        return theme;
    }

    /**
     * 指定したpackageNameのテーマが利用可能であれば
     * 分けられているテーマアセットを提供します。
     * 見つからなければデフォルトテーマの資源から
     * アセットを提供します。
     * @param defResourceIsUse デフォルトテーマの資源が使用可能かどうか
     *      例えば画像とか、文字列は使用したくない場合には
     *      この引数でコントロールできます
     * @return Theme。packageNameが空ならnull
     */
    public Theme loadTheme(final String packageName, final boolean defResourceIsUse) {
        Theme theme = new Theme();
        // Checked before any PackageManager call, so an empty name gives null instead of a default
        // Theme.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        theme.res = loadResources(packageName);
        theme.packageName = packageName;
        // Fallback keeps nothing of the requested package, because getDefaultTheme overwrites both
        // the package name and res.
        if (theme.res == null) {
            return getDefaultTheme(theme, defResourceIsUse);
        }
        return theme;
    }

    /**
     * Returns null when the package is not installed; the exception is logged and not rethrown.
     */
    Resources loadResources(final String packageName) {
        PackageManager pm = mContext.getPackageManager();
        try {
            return pm.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e);
        }
        return null;
    }

    /**
     * Mutates and returns the Theme it is given; with defResourceIsUse false the result names this
     * app's package but has null res.
     */
    private Theme getDefaultTheme(final Theme theme, final boolean defResourceIsUse) {
        theme.packageName = mContext.getPackageName();
        theme.res = getDefaultResources(defResourceIsUse);
        return theme;
    }

    /**
     * A null result makes every loader above treat the Theme as unusable.
     */
    private Resources getDefaultResources(boolean defResourceIsUse) {
        if (defResourceIsUse) {
            return mContext.getResources();
        } else {
            return null;
        }
    }

    public XmlResourceParser loadAnimation(final String packageName, final String name) {
        Log.d(TAG);
        return loadAnimation(loadTheme(packageName), name);
    }

    /**
     * Unlike the other loaders, only a null package name is rejected here, not an empty one.
     */
    private XmlResourceParser loadAnimation(final Theme theme, final String name) {
        Log.d(TAG);
        if (theme == null || theme.res == null || theme.packageName == null) {
            return null;
        }
        final int id = loadAnimationId(theme.res, name, theme.packageName);
        // A theme without this animation falls back to the animation of the same name in this
        // app's own resources.
        if (id == 0) {
            Log.d(TAG);
            final Resources r = mContext.getResources();
            if (r == null) {
                return null;
            }
            return r.getAnimation(loadAnimationId(r, name, mContext.getPackageName()));
        } else {
            return theme.res.getAnimation(id);
        }
    }

    private int loadAnimationId(final Resources res, final String name, final String packageName) {
        return loadId(res, name, "anim", packageName);
    }

    private int loadId(final Resources res, final String name, final String defType, final String packageName) {
        return res.getIdentifier(name, defType, packageName);
    }

    /**
     * Bundles the package that lookups run against with that package's Resources; id records the
     * key it was resolved from, or -1.
     */
    public static class Theme {
        public int id;
        public String packageName;
        public Resources res;
        /**
         * Private, so only ThemeLoader can create a Theme, always through the loadTheme overloads
         * or getDefaultTheme.
         */
        private Theme() {
            Log.d(TAG);
            id = -1;
            packageName = null;
            res = null;
        }
    }

    /**
     * Describes one installed theme package for pickers; it can be passed between components in a
     * Parcel.
     */
    public static class ThemeInfo implements Parcelable {
        public String packageName; //テーマのパッケージ名
        public String title; //テーマのタイトル
        public String resourceName; //プレビュー画像のリソース名
        public long firstInstallTime;
        /** The launcher's widgets the theme places (its "widgets" array), or null; not parcelled. */
        public String[] widgets;

        public ThemeInfo(final String packageName, final String title, final String resourceName, final long firstInstallTime) {
            this.packageName = packageName;
            this.title = title;
            this.resourceName = resourceName;
            this.firstInstallTime = firstInstallTime;
        }

        /**
         * Fields are read in the exact order writeToParcel writes them; changing one side alone
         * corrupts every field that follows.
         */
        private ThemeInfo(final Parcel in) {
            packageName = in.readString();
            title = in.readString();
            resourceName = in.readString();
            firstInstallTime = in.readLong();
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            out.writeString(packageName);
            out.writeString(title);
            out.writeString(resourceName);
            out.writeLong(firstInstallTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable so the framework can rebuild ThemeInfo instances and arrays from
         * a Parcel.
         */
        public static final Parcelable.Creator<ThemeInfo> CREATOR = new Parcelable.Creator<ThemeInfo>() {
            @Override
            public ThemeInfo createFromParcel(final Parcel in) {
                return new ThemeInfo(in);
            }

            @Override
            public ThemeInfo[] newArray(final int size) {
                return new ThemeInfo[size];
            }
        };
    }

    /** The theme of the package: its label and the widgets its "widgets" array names (null without one). */
    public ThemeInfo load(final String packageName) {
        // Uses mContext, unlike loadThemes, which takes its Context as a parameter.
        final PackageManager pm = mContext.getPackageManager();
        String title = packageName;
        try {
            // If the package is not installed, the title stays the package name.
            title = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG);
        }
        // No preview resource and an install time of 0 are stored, so this ThemeInfo would not
        // pass the filter in loadThemes.
        final ThemeInfo info = new ThemeInfo(packageName, title, null, 0L);
        final Resources res = loadResources(packageName);
        // An uninstalled package or a missing "widgets" array leaves widgets null.
        final int id = res == null ? 0 : res.getIdentifier("widgets", "array", packageName);
        if (id != 0) {
            info.widgets = res.getStringArray(id);
        }
        return info;
    }

    /**
     * Builds a ThemeInfo for each theme found by AppsLoader.loadThemes that passes the filter
     * below, newest install first.
     */
    public List<ThemeInfo> loadThemes(final Context context) {
        final PackageManager pm = context.getPackageManager();

        final List<ThemeInfo> infos = new ArrayList<>();
        for (final ResolveInfo i : AppsLoader.loadThemes(pm)) {
            final String packageName = i.activityInfo.packageName;
            final String title = i.loadLabel(pm).toString();
            // Stays 0 when the package lookup fails, which drops the entry below.
            long firstInstallTime = 0L;
            try {
                final PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                firstInstallTime = packageInfo.firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG);
            }
            // Entries with an empty package name or no install time are skipped.
            if (!TextUtils.isEmpty(packageName) && firstInstallTime > 0) {
                infos.add(new ThemeInfo(packageName, title, null, firstInstallTime));
            }
        }
        // Collections.sort is stable, so themes installed at the same time keep the order
        // AppsLoader returned them in.
        Collections.sort(infos, new ThemeComparator());
        return infos;
    }

    /**
     * Orders by firstInstallTime, descending.
     */
    private static class ThemeComparator implements Comparator<ThemeInfo> {
        @Override
        public int compare(final ThemeInfo lhs, final ThemeInfo rhs) {
            if (lhs.firstInstallTime < rhs.firstInstallTime) {
                return 1;
            } else if (lhs.firstInstallTime == rhs.firstInstallTime) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
