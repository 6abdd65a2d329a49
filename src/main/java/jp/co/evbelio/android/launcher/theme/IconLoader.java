/*
 * Turns launcher items into icon URIs and turns those URIs back into bitmaps. It picks from a
 * user-dropped image file, the installed app icon, the selected theme's icon parts or the
 * launcher's own default theme, then may add a frame. createUri and createFolderUri pack the item
 * keys, icon name, file name, per-item theme flags and a signature fragment into the URI, with a
 * display group as the authority. load, canUseThemeIcon and the public synthesize read those same
 * query parameters back. Each group maps to an Info built from preferences and theme resources,
 * and clear() rebuilds the whole map. A frame is a stretched back layer, the icon inset by
 * padding, and a stretched front layer; the variant comes from per-icon theme settings or from a
 * Random reseeded per icon.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.app.Actions;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

public class IconLoader {

    public static final String TAG = IconLoader.class.getName();
    /**
     * Group names double as URI authorities and as keys into mInfos; a URI whose authority is not
     * one of these finds no Info.
     */
    public static final String GROUP_HOME = "home";
    public static final String GROUP_DIY_HOME = "diyHome";
    public static final String GROUP_DOCK = "dock";
    public static final String GROUP_DIY_DOCK = "diyDock";
    public static final String GROUP_HOME_MEMORY_RELEASE = "homeMemoryRelease";
    public static final String GROUP_DRAWER = "drawer";
    public static final String GROUP_DIY_DRAWER = "diyDrawer";
    public static final String GROUP_FOLDER = "folder";
    public static final String GROUP_DIY_FOLDER = "diyFolder";
    /**
     * Query keys shared by the URI builders and every reader below; renaming one means URIs built
     * with the old key no longer parse.
     */
    public static final String QUERY_UUID = "uuid";
    private static final String QUERY_KEY1 = "key1";
    private static final String QUERY_KEY2 = "key2";
    private static final String QUERY_NAME = "name";
    private static final String QUERY_FILE_NAME = "fileName";
    private static final String QUERY_USE_THEME_ICON = "useThemeIcon";
    private static final String QUERY_USE_THEME_FRAME = "useThemeFrame";
    private static final String QUERY_UPDATED_AT = "updatedAt";
    /**
     * Values a theme's frame-settings entry may hold in place of a numeric frame index.
     */
    private static final String THEME_FRAME_SETTING_TYPE_NONE = "none";
    private static final String THEME_FRAME_SETTING_TYPE_RANDOM = "random";

    private static IconLoader sInstance;

    /**
     * One instance per process; the Context from the first call is kept for the instance's
     * lifetime and Contexts passed later are ignored.
     */
    public static synchronized IconLoader getInstance(Context c) {
        if (sInstance == null) {
            sInstance = new IconLoader(c);
        }
        return sInstance;
    }

    private final Context mContext;

    /**
     * One Info per display group, filled by refreshInfos and looked up by URI authority.
     */
    private final Map<String, Info> mInfos;

    /**
     * Key prefix that marks an inner action; such keys are resolved to real components through
     * Actions.
     */
    private final String mInnerActionHead;

    /**
     * Item key that identifies a folder; its frame is the folder background with no front layer.
     */
    private final String mActionFolder;

    /**
     * Padding around the icon when the frame background is not a nine-patch, which carries its own
     * padding.
     */
    private final Rect mFrameDefaultPadding;

    /**
     * Created on the first frame pick and then reseeded for each icon, so a given icon draws the
     * same frame each time.
     */
    private Random mRandom;

    /**
     * Added to every per-icon seed, so frame choices stay stable while this instance lives but
     * differ for a new instance.
     */
    private long mRandomSeed;

    private IconLoader(Context c) {
        Log.d(TAG);
        mContext = c;
        mInfos = new HashMap<>();
        refreshInfos();
        mRandom = null;
        // Replaced when loadFrame first creates mRandom; the seed actually used is taken there.
        mRandomSeed = System.currentTimeMillis();
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.icon_frame_default_padding);
        mFrameDefaultPadding = new Rect(padding, padding, padding, padding);
        mInnerActionHead = mContext.getString(R.string.inner_action_head);
        mActionFolder = mContext.getString(R.string.action_folder);
    }

    public Uri createUri(Item item, String theme) {
        // The item key is split into two parts used as key1 and key2; an item without an Icon gets
        // no URI.
        String[] keys = CompositeKey.split(item.getKey(), 2);
        Icon icon = item.getIcon();
        if (icon == null) {
            return null;
        }
        return createUri(keys[0], keys[1], icon.getName(), icon.getFileName(), theme,
                icon.isUseThemeIcon(), icon.isUseThemeFrame(), item.getUpdatedAt());
    }

    /**
     * Same as above, but the caller's theme-icon and theme-frame flags replace the ones stored on
     * the item's Icon.
     */
    public Uri createUri(Item item, String theme, boolean useThemeIcon, boolean useThemeFrame) {
        String[] keys = CompositeKey.split(item.getKey(), 2);
        Icon icon = item.getIcon();
        if (icon == null) {
            return null;
        }
        return createUri(keys[0], keys[1], icon.getName(), icon.getFileName(), theme,
                useThemeIcon, useThemeFrame, item.getUpdatedAt());
    }

    public Uri createUri(String key1, String key2, String name, String fileName, String theme,
                         boolean useThemeIcon, boolean useThemeFrame) {
        // Passes updatedAt 0, so URIs built here do not change with an item's update time.
        return createUri(key1, key2, name, fileName, theme, useThemeIcon, useThemeFrame, 0);
    }

    public Uri createUri(String key1, String key2, String name, String fileName, String theme,
                         boolean useThemeIcon, boolean useThemeFrame, long updatedAt) {
        // The theme argument becomes the authority and must be a GROUP_ name for load to find an
        // Info. Because updatedAt and the signature fragment are part of the URI, an edited item
        // or a new signature gives a different URI, while identical inputs give equal URIs.
        return new Uri.Builder()
                .scheme("icon")
                .authority(theme)
                .appendQueryParameter(QUERY_KEY1, key1)
                .appendQueryParameter(QUERY_KEY2, key2)
                .appendQueryParameter(QUERY_NAME, name)
                .appendQueryParameter(QUERY_FILE_NAME, fileName)
                .appendQueryParameter(QUERY_USE_THEME_ICON, String.valueOf(useThemeIcon))
                .appendQueryParameter(QUERY_USE_THEME_FRAME, String.valueOf(useThemeFrame))
                .appendQueryParameter(QUERY_UPDATED_AT, String.valueOf(updatedAt))
                .fragment(PicassoManager.getInstance().getSignature(mContext))
                .build();
    }

    /**
     * Differs from createUri in its folder scheme, the added uuid parameter and the lack of
     * updatedAt.
     */
    public Uri createFolderUri(Item item, String theme) {
        String[] keys = CompositeKey.split(item.getKey(), 2);
        Icon icon = item.getIcon();
        if (icon == null) {
            return null;
        }
        String key1 = keys[0];
        String key2 = keys[1];
        String name = icon.getName();
        String fileName = icon.getFileName();
        boolean useThemeIcon = icon.isUseThemeIcon();
        boolean useThemeFrame = icon.isUseThemeFrame();
        String uuid = item.getUuid();
        return new Uri.Builder()
                .scheme("folder")
                .authority(theme)
                .appendQueryParameter(QUERY_KEY1, key1)
                .appendQueryParameter(QUERY_KEY2, key2)
                .appendQueryParameter(QUERY_UUID, uuid)
                .appendQueryParameter(QUERY_NAME, name)
                .appendQueryParameter(QUERY_FILE_NAME, fileName)
                .appendQueryParameter(QUERY_USE_THEME_ICON, String.valueOf(useThemeIcon))
                .appendQueryParameter(QUERY_USE_THEME_FRAME, String.valueOf(useThemeFrame))
                .fragment(PicassoManager.getInstance().getSignature(mContext))
                .build();
    }

    /**
     * Tells whether a dropped image file exists or whether a theme image can be found, following a
     * shorter form of load's lookup order without decoding anything. force ignores the group and
     * item theme-icon switches. An unknown group gives false.
     */
    public boolean canUseThemeIcon(Uri uri, boolean force) {
        Log.d(TAG);
        Info info = mInfos.get(uri.getAuthority());
        if (info == null) {
            return false;
        }
        String key1 = uri.getQueryParameter(QUERY_KEY1);
        String key2 = uri.getQueryParameter(QUERY_KEY2);
        String name = uri.getQueryParameter(QUERY_NAME);
        String fileName = uri.getQueryParameter(QUERY_FILE_NAME);
        // A missing parameter reads as false.
        boolean useThemeIcon = uri.getBooleanQueryParameter(QUERY_USE_THEME_ICON, false);
        // アイコン画像D&Dを使用していたらtrueを返す
        if (!TextUtils.isEmpty(fileName) && Storage.isExist(mContext, "icons", fileName)) {
            return true;
        }
        // テーマを適用しない場合の処理
        if (!force && (!info.useIcon || !useThemeIcon)) {
            return false;
        }
        // nameとそのアクション名でテーマから読み込めるかを確認する
        if (!TextUtils.isEmpty(name)) {
            if (canLoad(info.partsTypeIcon, name)) {
                return true;
            }
            // Item.convertAction maps the name to its action name, and both spellings are tried.
            String actionName = Item.convertAction(name);
            if (canLoad(info.partsTypeIcon, actionName)) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(key2)) {
            // Example: key2 "a.b.Main" becomes "a_b_main"; Android resource names cannot contain
            // dots.
            String backGroundIcon = key2.toLowerCase(Locale.ENGLISH).replace(".", "_");
            if (canLoad(info.partsTypeIcon, backGroundIcon)) {
                return true;
            }
            // 通常アクションから読み込めないならば、インナーアクションを検索する
            ComponentName component = Actions.getInstance(mContext).loadComponentName(key2);
            if (component != null) {
                if (canLoad(component.getPackageName(), component.getClassName(), info)) {
                    return true;
                }
            }
            // key1,key2の組み合わせで確認する
            if (!TextUtils.isEmpty(key1)) {
                // Unlike load, there is no fallback to the installed app icon here, so false can
                // still go with load returning an app icon.
                if (canLoad(key1, key2, info)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first image found in a fixed priority order, or null when every source misses.
     * The authority must be a registered group because info is read on every path past the
     * dropped-file check.
     */
    public Bitmap load(Uri uri, int width, int height) {
        Info info = mInfos.get(uri.getAuthority());
        String key1 = uri.getQueryParameter(QUERY_KEY1);
        String key2 = uri.getQueryParameter(QUERY_KEY2);
        String name = uri.getQueryParameter(QUERY_NAME);
        String fileName = uri.getQueryParameter(QUERY_FILE_NAME);
        boolean useThemeIcon = uri.getBooleanQueryParameter(QUERY_USE_THEME_ICON, false);
        boolean useThemeFrame = uri.getBooleanQueryParameter(QUERY_USE_THEME_FRAME, false);
        Bitmap bitmap;
        // テーマ適用の前に、アイコン画像D&Dの処理を行う
        if (!TextUtils.isEmpty(fileName)) {
            bitmap = Storage.readBitmap(mContext, "icons", fileName);
            if (bitmap != null) {
                // テーマで紐づけがなく、アイコンの側のテーマフレームで処理を行う
                return synthesize(bitmap, width, height, info, key2, useThemeFrame, -1, uri);
            }
        }
        if (!info.useIcon || !useThemeIcon) {
            // With theme icons off for the group or the item, an inner-action key is mapped to its
            // first component so the real app icon can be fetched. With no component, name becomes
            // the action name that is looked up in the default theme.
            if (key2.startsWith(mInnerActionHead)) {
                List<ComponentName> list = Actions.getInstance(mContext).loadComponentNames(key2);
                if (list.size() > 0) {
                    ComponentName c = list.get(0);
                    key1 = c.getPackageName();
                    key2 = c.getClassName();
                } else {
                    name = Item.convertAction(name);
                }
            }
            // If this misses too, control falls through to the theme lookups below even though
            // theme icons are off.
            bitmap = loadAppOrDefaultThemeIcon(key1, key2, name, width, height, info, useThemeFrame, uri);
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (!TextUtils.isEmpty(name)) {
            // nameとそのアクション名でテーマから読み込む
            bitmap = load(info.partsTypeIcon, name, width, height, info, key2, useThemeFrame, uri);
            if (bitmap != null) {
                return bitmap;
            }
            name = Item.convertAction(name);
            bitmap = load(info.partsTypeIcon, name, width, height, info, key2, useThemeFrame, uri);
            if (bitmap != null) {
                return bitmap;
            }
        }
        // テーマから、ランチャー開発者が設定したアイコンを探す
        if (!TextUtils.isEmpty(key2)) {
            String backGroundIcon = key2.toLowerCase(Locale.ENGLISH).replace(".", "_");
            bitmap = load(info.partsTypeIcon, backGroundIcon, width, height, info, key2, useThemeFrame, uri);
            if (bitmap != null) {
                return bitmap;
            }
            // 通常アクションの検索が終わったので通常アクションの検索に引っかからない場合
            // インナーアクションを検索する
            ComponentName component = Actions.getInstance(mContext).loadComponentName(key2);
            if (component != null) {
                bitmap = load(component.getPackageName(), component.getClassName(), width, height, info,
                        useThemeFrame, uri);
                if (bitmap != null) {
                    return bitmap;
                }
            }
            // Theme-activity and my-page keys get a fixed image. Parts type 0 makes the private
            // load read from the launcher's own package instead of the selected theme.
            if (AppsLoader.isThemeActivity(mContext, CompositeKey.join(key1, key2))) {
                // テーマポータル画像設定
                if (info.useIcon && useThemeIcon) {
                    bitmap = load(info.partsTypeIcon, mContext.getString(R.string.key_theme_ic_theme_portal),
                            width, height, info, key2, useThemeFrame, uri);
                } else {
                    bitmap = load(0, mContext.getString(R.string.key_theme_ic_theme_portal),
                            width, height, info, key2, useThemeFrame, uri);
                }
                if (bitmap != null) {
                    return bitmap;
                }
            } else if (AppsLoader.isMypageActivity(mContext, CompositeKey.join(key1, key2))) {
                // きせかえ画像設定
                if (info.useIcon && useThemeIcon) {
                    bitmap = load(info.partsTypeIcon, mContext.getString(R.string.key_theme_ic_dressup),
                            width, height, info, key2, useThemeFrame, uri);
                } else {
                    bitmap = load(0, mContext.getString(R.string.key_theme_ic_dressup),
                            width, height, info, key2, useThemeFrame, uri);
                }
                if (bitmap != null) {
                    return bitmap;
                }
            }
            // Last resort: the key is resolved through Actions to a theme image, and that load
            // falls back to the installed app icon.
            if (!TextUtils.isEmpty(key1)) {
                bitmap = load(key1, key2, width, height, info, useThemeFrame, uri);
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        return null;
    }

    /**
     * Checks the selected theme's parts first and then the launcher's default theme, matching the
     * fallback in the load below.
     */
    private boolean canLoad(int partsType, String resourceName) {
        ThemeLoader loader = ThemeLoader.getInstance(mContext);
        if (loader.canLoadBitmap(partsType, resourceName)) {
            return true;
        }
        // search to default theme
        return loader.canLoadBitmap(loader.loadTheme(mContext.getPackageName()), resourceName);
    }

    /**
     * partsType 0 means the launcher's own package. A hit in the selected theme is framed only
     * when that theme's useThemeFrame flag is set. A hit in the default theme always goes to
     * synthesize, which still applies the group and item frame switches. backGroundIcon doubles as
     * the key into themeFrameSettings.
     */
    private Bitmap load(int partsType, String backGroundIcon, int width, int height, Info info,
                        String key2, boolean useThemeFrame, Uri uri) {
        Bitmap bitmap;
        ThemeLoader loader = ThemeLoader.getInstance(mContext);
        if (partsType == 0) {
            bitmap = loader.loadBitmap(mContext.getPackageName(), backGroundIcon);
        } else {
            bitmap = loader.loadBitmap(partsType, backGroundIcon);
        }
        if (bitmap != null) {
            if (info.useThemeFrame) {
                bitmap = synthesize(bitmap, backGroundIcon, width, height, info, key2, useThemeFrame, uri);
            }
            return bitmap;
        }
        // search to default theme
        bitmap = loader.loadBitmap(loader.loadTheme(mContext.getPackageName()), backGroundIcon);
        if (bitmap == null) {
            return null;
        }
        return synthesize(bitmap, backGroundIcon, width, height, info, key2, useThemeFrame, uri);
    }

    /**
     * Finds the action for the joined key, then tries its converted name. If the launcher has a
     * string resource named after the action plus "_old", it also tries the name stored there.
     * Only the selected theme is searched, not the default theme.
     */
    private boolean canLoad(String key1, String key2, Info info) {
        String key = CompositeKey.join(key1, key2);
        String action = Actions.getInstance(mContext).loadAction(key);
        if (action == null) {
            // 対象のアクションが存在しないということなので
            return false;
        }
        ThemeLoader loader = ThemeLoader.getInstance(mContext);
        action = Item.convertAction(action);
        if (loader.canLoadBitmap(info.partsTypeIcon, action)) {
            return true;
        }
        Resources res = mContext.getResources();
        // getIdentifier returns 0 when no such resource exists; for action "x" it looks for the
        // string "x_old".
        int resId = res.getIdentifier(action + "_old", "string", mContext.getPackageName());
        if (resId != 0) {
            String resAction = res.getString(resId);
            if (loader.canLoadBitmap(info.partsTypeIcon, resAction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup as the canLoad above, but it decodes, frames when the theme's flag asks for it,
     * and falls back to the installed app icon when the key has no action or neither name is in
     * the theme.
     */
    private Bitmap load(String key1, String key2, int width, int height, Info info,
            boolean useThemeFrame, Uri uri) {
        String key = CompositeKey.join(key1, key2);
        String action = Actions.getInstance(mContext).loadAction(key);
        Bitmap bitmap;
        if (action != null) {
            action = Item.convertAction(action);
            bitmap = ThemeLoader.getInstance(mContext).loadBitmap(info.partsTypeIcon, action);
            if (bitmap != null) {
                if (info.useThemeFrame) {
                    bitmap = synthesize(bitmap, action, width, height, info, key2, useThemeFrame, uri);
                }
                return bitmap;
            }
            // アクション名に「_old」を付けた文字列リソースがあれば、その名前で読み込みを試す
            Resources res = mContext.getResources();
            int resId = res.getIdentifier(action + "_old", "string", mContext.getPackageName());
            if (resId != 0) {
                String resAction = res.getString(resId);
                bitmap = ThemeLoader.getInstance(mContext).loadBitmap(info.partsTypeIcon, resAction);
                if(bitmap != null) {
                    if (info.useThemeFrame) {
                        bitmap = synthesize(bitmap, resAction, width, height, info, key2, useThemeFrame, uri);
                    }
                    return bitmap;
                }
            }
        }
        return loadAppIcon(key1, key2, width, height, info, useThemeFrame, uri);
    }

    /**
     * Prefers the installed app's icon and falls back to the default theme's image called name.
     * The empty backGroundIcon means frame settings are looked up under the empty key.
     */
    private Bitmap loadAppOrDefaultThemeIcon(String key1, String key2, String name, int width, 
                                int height, Info info, boolean useThemeFrame, Uri uri) {
        Bitmap bitmap = Pic.bitmap(AppsLoader.loadIconExceptForOwn(mContext, key1, key2));
        if (bitmap == null) {
            // デフォルトテーマからアイコンを読み込む
            ThemeLoader loader = ThemeLoader.getInstance(mContext);
            bitmap = loader.loadBitmap(mContext.getPackageName(), name);
        }
        // resize returns null for a null bitmap, so a miss on both sources ends here.
        bitmap = resize(bitmap, width, height);
        if (bitmap == null) {
            return null;
        }
        return synthesize(bitmap, "", width, height, info, key2, useThemeFrame, uri);
    }

    private Bitmap loadAppIcon(String key1, String key2, int width, int height, Info info, 
                               boolean useThemeFrame, Uri uri) {
        // Icon from the package manager, scaled and framed the same way as the default-theme path.
        Bitmap bitmap = Pic.bitmap(AppsLoader.loadIcon(mContext.getPackageManager(), key1, key2));
        if (bitmap == null) {
            return null;
        }
        bitmap = resize(bitmap, width, height);
        if (bitmap == null) {
            return null;
        }
        return synthesize(bitmap, "", width, height, info, key2, useThemeFrame, uri);
    }

    /**
     * Draws onto a new ARGB_8888 canvas of width by height. The background is stretched over the
     * whole canvas, the icon is scaled into the rectangle inset by padding, and the foreground is
     * stretched over both. The drawing order sets the layering.
     */
    private Bitmap synthesize(Bitmap icon, int width, int height, Rect padding,
            Bitmap background, Bitmap foreground) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return icon;
        }
        Canvas canvas = new Canvas(bitmap);
        Rect src = new Rect();
        Rect dst = new Rect();
        if (background != null) {
            src.set(0, 0, background.getWidth(), background.getHeight());
            dst.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(background, src, dst, null);
        }
        src.set(0, 0, icon.getWidth(), icon.getHeight());
        dst.set(padding.left, padding.top, bitmap.getWidth() - padding.right, bitmap.getHeight()
                - padding.bottom);
        canvas.drawBitmap(icon, src, dst, null);
        if (foreground != null) {
            src.set(0, 0, foreground.getWidth(), foreground.getHeight());
            dst.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(foreground, src, dst, null);
        }
        return bitmap;
    }

    /**
     * Frames an already decoded bitmap using the group and flags of a createUri URI; key2 is both
     * the frame-settings key and the value compared with the folder key.
     */
    public Bitmap synthesize(Bitmap icon, Uri uri, int resizeWidth, int resizeHeight) {
        Info info = mInfos.get(uri.getAuthority());
        String key2 = uri.getQueryParameter(QUERY_KEY2);
        boolean useThemeFrame = uri.getBooleanQueryParameter(QUERY_USE_THEME_FRAME, false);
        return synthesize(icon, key2, resizeWidth, resizeHeight, info, key2, useThemeFrame, uri);
    }

    /**
     * Finds the frame index in the theme's per-icon settings. With randomizeThemeFrame set, no
     * entry or "random", the index stays -1 and loadFrame picks one. "none" returns the icon
     * unframed. Any other value must be a decimal index: "2" selects the third frame, and a
     * non-numeric value makes Integer.valueOf throw NumberFormatException.
     */
    private Bitmap synthesize(Bitmap icon, String backGroundIcon, int width, int height, Info info,
                              String key, boolean useThemeFrame, Uri uri) {
        int themeFrameIndex = -1;
        if (!info.randomizeThemeFrame) {
            String frameSetting = info.themeFrameSettings.get(backGroundIcon);
            if (frameSetting != null && !THEME_FRAME_SETTING_TYPE_RANDOM.equals(frameSetting)) {
                if (THEME_FRAME_SETTING_TYPE_NONE.equals(frameSetting)) {
                    return icon;
                }
                themeFrameIndex = Integer.valueOf(frameSetting);
            }
        }
        return synthesize(icon, width, height, info, key, useThemeFrame, themeFrameIndex, uri);
    }

    private Bitmap synthesize(Bitmap icon, int width, int height, Info info, String key,
                              boolean useThemeFrame, int themeFrameIndex, Uri uri) {
        // Frames only when the group shows frames and the item asks for them. The canvas uses the
        // icon's own size, and only the final result is scaled to width by height.
        if (!info.useFrame) {
            return icon;
        }
        if (!useThemeFrame) {
            return icon;
        }
        Drawable background = null;
        if (TextUtils.equals(mActionFolder, key)) {
            background = ThemeLoader.getInstance(mContext).loadDrawable(info.partsTypeFrame,
                    R.string.key_theme_ic_folder_background);
        } else {
            background = loadFrame(key, info.backFrameNames, info.partsTypeFrame, themeFrameIndex, uri);
        }
        int w = icon.getWidth();
        int h = icon.getHeight();
        Rect padding = new Rect();
        // Fills padding from the background and returns the icon scaled into the square hole. With
        // no background it returns the icon itself and padding stays zero.
        Bitmap resized = resize(icon, background, w, h, padding, mFrameDefaultPadding);
        if (resized == null) {
            return icon;
        }
        // The front layer is picked with index -1 and the same derived seed as a random back
        // layer. When both lists have the same length, the two random picks share one index.
        Bitmap synthesized = synthesize(resized, w, h, padding, Pic.bitmap(background, w, h),
                !TextUtils.equals(mActionFolder, key)
                        ? Pic.bitmap(loadFrame(key, info.frontFrameNames, info.partsTypeFrame, -1, uri), w, h)
                        : null);
        if (synthesized == null) {
            return icon;
        }
        return resize(synthesized, width, height);
    }

    /**
     * Returns null when the theme lists no frame names, which leaves that layer out. With index -1
     * it builds a reduced URI without authority or updatedAt and seeds mRandom with that URI's
     * hashCode plus mRandomSeed. nextInt(count) then gives a repeatable index from 0 to count-1
     * that does not depend on group or update time.
     */
    private Drawable loadFrame(String key, List<String> resourceNames, int partsType, int themeFrameIndex, Uri uri) {
        Log.d(TAG);
        if (resourceNames == null || resourceNames.isEmpty()) {
            return null;
        }
        int count = resourceNames.size();
        String key1 = uri.getQueryParameter(QUERY_KEY1);
        if (mRandom == null) {
            mRandom = new Random();
            mRandomSeed = System.currentTimeMillis();
        }
        if (themeFrameIndex == -1) {
            String name = uri.getQueryParameter(QUERY_NAME);
            String fileName = uri.getQueryParameter(QUERY_FILE_NAME);
            // 自アプリのインナーアクションの場合は、コンポーネントのキーでシードを決める
            if (TextUtils.equals(mContext.getPackageName(), key1) && key.startsWith(mInnerActionHead)) {
                ComponentName component = Actions.getInstance(mContext).loadComponentName(key);
                if (component != null) {
                    if (TextUtils.isEmpty(fileName)) {
                        name = "";
                    }
                    key = component.getClassName();
                    key1 = component.getPackageName();
                }
            }
            uri = new Uri.Builder()
                    .scheme("icon")
                    .appendQueryParameter(QUERY_KEY1, key1)
                    .appendQueryParameter(QUERY_KEY2, key)
                    .appendQueryParameter(QUERY_NAME, name)
                    .appendQueryParameter(QUERY_FILE_NAME, fileName)
                    .appendQueryParameter(QUERY_USE_THEME_ICON, uri.getQueryParameter(QUERY_USE_THEME_ICON))
                    .appendQueryParameter(QUERY_USE_THEME_FRAME, uri.getQueryParameter(QUERY_USE_THEME_FRAME))
                    .fragment(PicassoManager.getInstance().getSignature(mContext))
                    .build();
            mRandom.setSeed(uri.hashCode()+ mRandomSeed);
        }
        // An explicit index is used as is and must be below count, or List.get throws.
        themeFrameIndex = (themeFrameIndex != -1) ? themeFrameIndex : mRandom.nextInt(count);
        return ThemeLoader.getInstance(mContext).loadDrawable(partsType, resourceNames.get(themeFrameIndex));
    }

    /**
     * Finds the hole inside the frame and centres a square in it by adding half the difference to
     * the longer side's padding. Example: a 100x120 icon with 10-pixel padding leaves 80x100, so
     * 10 is added to top and bottom and the hole is 80x80. padding is an out parameter that the
     * four-argument synthesize reads.
     */
    private Bitmap resize(Bitmap icon, Drawable background, int w, int h, Rect padding, Rect defaultPadding) {
        if (background == null) {
            return icon;
        }
        if (background instanceof NinePatchDrawable) {
            background.getPadding(padding);
        } else {
            padding.set(defaultPadding);
        }
        w -= padding.left + padding.right;
        h -= padding.top + padding.bottom;
        if (w < h) {
            float topBottom = (h - w) >> 1;
            padding.top += topBottom;
            padding.bottom += topBottom;
        } else if (w > h) {
            int leftRight = (w - h) >> 1;
            padding.left += leftRight;
            padding.right += leftRight;
        }
        return resize(icon, w, h);
    }

    /**
     * Scales to a square whose side is the smaller of width and height, but only when the icon's
     * shorter side differs from it. Example: 192x192 asked for 96x128 becomes 96x96, while 96x100
     * asked for 96x96 is returned unchanged and not square.
     */
    public Bitmap resize(Bitmap icon, int width, int height) {
        if (icon == null) {
            return null;
        }
        int size = Math.min(width, height);
        int sizeIcon = Math.min(icon.getWidth(), icon.getHeight());
        if (size < sizeIcon || size > sizeIcon) {
            icon = Bitmap.createScaledBitmap(icon, size, size, true);
        }
        return icon;
    }

    /**
     * Rebuilds every group's Info so later loads see the current preferences and theme. mRandom
     * and its seed are kept, so frame picks do not change.
     */
    public void clear() {
        Log.d(TAG);
        refreshInfos();
    }

    private void refreshInfos() {
        mInfos.clear();
        // Each group pairs its icon and frame parts-type preference keys with its frame-visibility
        // preference and default. DIY groups reuse the normal groups' defaults, and the
        // memory-release group uses the frame parts type for icons as well.
        mInfos.put(GROUP_HOME, new Info(mContext, R.string.key_parts_type_icon,
                R.string.key_parts_type_frame, R.string.key_screen_page_frame_show,
                R.bool.screen_page_frame_show_default));
        mInfos.put(GROUP_DOCK, new Info(mContext, R.string.key_parts_type_dock_icon,
                R.string.key_parts_type_dock_frame, R.string.key_dock_bar_frame_show,
                R.bool.dock_bar_frame_show_default));
        mInfos.put(GROUP_DRAWER, new Info(mContext, R.string.key_parts_type_drawer_icon,
                R.string.key_parts_type_drawer_frame, R.string.key_drawer_frame_show,
                R.bool.drawer_frame_show_default));
        mInfos.put(GROUP_HOME_MEMORY_RELEASE,
                new Info(mContext, R.string.key_parts_type_frame, R.string.key_parts_type_frame,
                        R.string.key_screen_page_frame_show,
                        R.bool.screen_page_frame_show_default));
        mInfos.put(GROUP_FOLDER, new Info(mContext, R.string.key_parts_type_folder_icon,
                R.string.key_parts_type_folder_frame,
                R.string.key_folder_page_frame_show, R.bool.folder_page_frame_show_default));
        mInfos.put(GROUP_DIY_HOME,
                new Info(mContext, R.string.key_diy_parts_type_icon, R.string.key_diy_parts_type_frame,
                        R.string.key_diy_screen_page_frame_show,
                        R.bool.screen_page_frame_show_default));
        mInfos.put(GROUP_DIY_DOCK,
                new Info(mContext, R.string.key_diy_parts_type_dock_icon,
                        R.string.key_diy_parts_type_dock_frame, R.string.key_diy_dock_bar_frame_show,
                        R.bool.dock_bar_frame_show_default));
        mInfos.put(GROUP_DIY_DRAWER,
                new Info(mContext, R.string.key_diy_parts_type_drawer_icon,
                        R.string.key_diy_parts_type_drawer_frame, R.string.key_diy_drawer_frame_show,
                        R.bool.drawer_frame_show_default));
        mInfos.put(GROUP_DIY_FOLDER, new Info(mContext, R.string.key_diy_parts_type_folder_icon,
                R.string.key_diy_parts_type_folder_frame, R.string.key_diy_folder_page_frame_show,
                R.bool.folder_page_frame_show_default));
    }

    /**
     * Snapshot of one group's theme settings taken at construction. IconLoader reads the fields
     * directly, and they change only when refreshInfos replaces the object.
     */
    public static class Info {

        public static final String TAG = Info.class.getName();

        /**
         * False when the icon parts are set not to apply.
         */
        final boolean useIcon;

        final boolean useFrame;

        /**
         * Numbered frame resource names from the frame parts; loadFrame picks one by index.
         */
        final List<String> backFrameNames;

        final List<String> frontFrameNames;

        /**
         * Theme flag read from the icon parts; it decides whether images found in that theme get
         * framed.
         */
        final boolean useThemeFrame;

        /**
         * Maps an icon resource name to "none", "random" or a frame index.
         */
        final Map<String, String> themeFrameSettings;

        /**
         * Set when the theme offers no usable settings array, so every frame is random.
         */
        boolean randomizeThemeFrame;

        /**
         * String resource IDs of the parts-type preference keys; ThemeLoader and Pref take them to
         * find the chosen theme.
         */
        int partsTypeIcon;

        int partsTypeFrame;

        public Info(Context c, int partsTypeIcon, int partsTypeFrame, int frameShowKey,
                    int frameShowDefault) {
            Log.d(TAG);
            this.partsTypeIcon = partsTypeIcon;
            this.partsTypeFrame = partsTypeFrame;
            useIcon = !ThemePartsChecker.isNotApply(c, partsTypeIcon);
            useFrame = !ThemePartsChecker.isInvisible(c, frameShowKey, frameShowDefault);
            ThemeLoader loader = ThemeLoader.getInstance(c);
            frontFrameNames = loader.loadNumberingNames(partsTypeFrame, R.string.key_theme_icon_front, 0);
            backFrameNames = loader.loadNumberingNames(partsTypeFrame, R.string.key_theme_icon_back, 0);
            useThemeFrame = loader.loadBoolean(partsTypeIcon, R.string.key_theme_use_theme_icon_frame);
            themeFrameSettings = new HashMap<>();
            randomizeThemeFrame = false;
            // Runs last because it fills themeFrameSettings, which must already exist.
            initializeThemeFrameSettings(c, partsTypeIcon, partsTypeFrame);
        }

        /**
         * Reads the icon theme's frame-settings array from that theme's resources. With no loaded
         * theme, no array or an empty array, every frame becomes random.
         */
        private void initializeThemeFrameSettings(Context context, int partsTypeIcon, int partsTypeFrame) {
            Log.d(TAG);
            String iconTheme = Pref.s(context, partsTypeIcon);
            String frameTheme = Pref.s(context, partsTypeFrame);
            ThemeLoader.Theme theme = ThemeLoader.getInstance(context).loadTheme(partsTypeIcon, false);
            if (theme == null || theme.res == null) {
                randomizeThemeFrame = true;
                return;
            }
            // The array is searched in the package named by the icon preference.
            int resId = theme.res.getIdentifier(context.getString(R.string.key_theme_icon_frame_settings),
                    "array", iconTheme);
            if (resId == 0) {
                randomizeThemeFrame = true;
                return;
            }
            String[] array = theme.res.getStringArray(resId);
            if (array.length == 0) {
                randomizeThemeFrame = true;
                return;
            }
            for (String s : array) {
                // N_ICON|FRAME_INDEX
                String[] split = s.split("\\|");
                if (split.length < 2) {
                    continue;
                }
                // アイコンとフレームが同じテーマの場合、または none / random の場合はそのまま使う
                if (TextUtils.equals(iconTheme, frameTheme) || TextUtils.equals(split[1], THEME_FRAME_SETTING_TYPE_NONE)
                        || TextUtils.equals(split[1], THEME_FRAME_SETTING_TYPE_RANDOM)) {
                    // Numeric indexes are kept only when the icon and frame preferences name the
                    // same theme; otherwise "foo|2" is stored as "random".
                    themeFrameSettings.put(split[0], split[1]);
                } else {
                    // テーマが異なる場合はフレーム番号を使わずランダムにする
                    themeFrameSettings.put(split[0], THEME_FRAME_SETTING_TYPE_RANDOM);
                }
            }
        }
    }

    /**
     * テーマ側のdrawableが存在すればその名前を、存在しなければアプリ側の名前を返します.
     *
     * @param context 呼び出し元のContext
     * @param keyTheme テーマ内のアイコンキー
     * @param keyApp アプリ内のアイコンキー
     * @return drawableの名前
     */
    public static String getDrawableIcon(Context context, int keyTheme, int keyApp) {
        Log.d(TAG);
        Resources res = context.getResources();
        // keyTheme and keyApp are string resource IDs whose values are drawable names; only the
        // theme name is checked.
        String packageName = context.getString(keyTheme);
        String defaultPackageName = context.getString(keyApp);

        try {
            // 名前からdrawableのID値を取得する
            int resId = res.getIdentifier(packageName, "drawable", context.getPackageName());
            if (resId != 0) {
                Drawable drawable = ResourcesCompat.getDrawable(res, resId, null);
                // Drawableが取得できた場合のみテーマ側の名前を返却
                if (drawable != null) {
                    defaultPackageName = packageName;
                }
            }
        } catch (Exception e) {
            // Any failure while resolving or decoding keeps the app-side name.
            Log.d(TAG, e);
        }

        return defaultPackageName;
    }

}
