/*
 * Turns icon URIs into framed launcher icon bitmaps. The URI authority selects one SettingChoices
 * per icon surface (home, dock, drawer, folder and their variants), and the query parameters name
 * the app, the item, a saved file and the theme flags. loadBitmap tries the saved file first, then
 * the real app icon, then theme resources looked up by name, by a cleaned item key and by
 * component mapping. canResolve runs a similar sequence as plain checks without decoding bitmaps.
 * Each hit goes through applyStyle and applyFrame, which layer a background, the padded icon and a
 * foreground overlay. The random frame picks share one Random and seedTime, guarded by
 * synchronized(this).
 */
package unnamed;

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

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

/**
 * The constructor is public, so other instances can exist besides the one getInstance stores;
 * their fields and Random are separate from the shared one.
 */
public final class IconResolver
{
    /**
     * Synchronized, so concurrent first calls create only one resolver; the context from that
     * first call is kept for its whole life.
     */
    public static synchronized IconResolver getInstance(Context context)
    {
        if (instance == null)
            instance = new IconResolver(context);

        return instance;
    }

    /**
     * Compares the smaller side of the bitmap with the smaller requested side and rescales only
     * when they differ; a null bitmap yields null.
     */
    public static Bitmap fitSquare(Bitmap bitmap, int maxWidth, int maxHeight)
    {
        if (bitmap == null)
            return null;

        // For example, a 192x192 bitmap with a 144x160 limit gives targetSize 144 and is scaled to
        // 144x144, while a 100x50 bitmap with a 50x80 limit is returned unchanged and stays
        // non-square.
        int targetSize = Math.min(maxWidth, maxHeight);
        int currentSize = Math.min(bitmap.getWidth(), bitmap.getHeight());

        if (targetSize < currentSize || targetSize > currentSize)
            return Bitmap.createScaledBitmap(bitmap, targetSize, targetSize, true);

        return bitmap;
    }

    /**
     * Uses the first theme label only if the theme source for the home theme key has a resource of
     * that name, otherwise the second label.
     */
    public static String getThemeLabel(Context context)
    {
        String label = context.getString(R.string.theme_label1);
        String fallback = context.getString(R.string.theme_label2);
        AppHelper2 h = AppHelper2.getInstance(context);

        return h.hasResource(R.string.settings_iconstyle_theme, label) ? label : fallback;
    }

    /**
     * The context is assigned before initProviders runs, because each SettingChoices is built from
     * that field; random stays null until the first random pick creates it.
     */
    public IconResolver(Context context)
    {
        this.providers = new HashMap<>();
        this.random = null;
        this.seedTime = System.currentTimeMillis();
        this.context = context;

        initProviders();

        // One dimension value gives equal insets on all four sides; applyFrame uses them when the
        // frame drawable is not a nine-patch.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.icon_padding);
        this.padding = new Rect(padding, padding, padding, padding);
        this.componentPrefix = context.getString(R.string.component_prefix);
        this.fallbackName = context.getString(R.string.default_iconstyle_name);
    }

    /**
     * Checks the theme source for prefKey first and only then the launcher's own package, so a
     * theme resource answers without the second lookup.
     */
    public boolean hasAccess(int prefKey, String value)
    {
        Context ctx = this.context;
        AppHelper2 h = AppHelper2.getInstance(ctx);

        if (h.hasResource(prefKey, value))
            return true;
        else
            return AppHelper2.hasDrawable(h.getSource(ctx.getPackageName()), value);
    }

    /**
     * Maps the package/class key to a stored action through the hub's secondary map, then accepts
     * the converted action name or, failing that, the name held in a string resource called that
     * name plus "_old". For example, a converted name "browser" is also tried as the value of
     * string resource "browser_old". An unmapped component gives false.
     */
    public boolean hasLegacyIcon(String key1, String key2, SettingChoices choice)
    {
        int prefKey = choice.prefKey;
        String key = AnimUtils.buildKey(key1, key2);
        Context ctx = this.context;
        CacheDispatchHub s = CacheDispatchHub.getInstance(ctx);

        // Prepares the hub's component data before its secondary map is read; loadFromComponent
        // keeps the same order.
        s.ensureLauncherComponents();

        String action = (String) ((HashMap) s.secondary).get(key);

        if (action != null)
        {
            Context ctx2 = ctx;
            AppHelper2 h = AppHelper2.getInstance(ctx2);
            String converted = Item.convertAction(action);

            if (h.hasResource(prefKey, converted))
                return true;

            Resources res = ctx2.getResources();
            String resourceName = converted + "_old";
            // getIdentifier returns 0 when no such string exists in the launcher's package, so the
            // old-name check is skipped.
            int resId = res.getIdentifier(resourceName, "string", ctx2.getPackageName());

            if (resId != 0)
            {
                String oldName = res.getString(resId);

                if (h.hasResource(prefKey, oldName))
                    return true;
            }

            return false;
        }
        else
            return false;
    }

    /**
     * Tries each source in order and returns the first bitmap it gets, or null when every step
     * fails. The authority must be one registered in initProviders: choice is used without a null
     * check, while canResolve returns false for unknown authorities.
     */
    public Bitmap loadBitmap(int maxWidth, int maxHeight, Uri uri)
    {
        SettingChoices choice = (SettingChoices) providers.get(uri.getAuthority());

        String key1 = uri.getQueryParameter("key1");
        String key2 = uri.getQueryParameter("key2");
        String name = uri.getQueryParameter("name");
        String fileName = uri.getQueryParameter("fileName");

        boolean useThemeIcon = uri.getBooleanQueryParameter("useThemeIcon", false);
        boolean useThemeFrame = uri.getBooleanQueryParameter("useThemeFrame", false);
        boolean hasFileName = !TextUtils.isEmpty(fileName);

        Context ctx = this.context;

        // A user-saved file in the "icons" folder wins over every other source and gets only the
        // frame, with explicit id -1 so its frame pick is random rather than taken from the stored
        // choices.
        if (hasFileName)
        {
            Bitmap fileBitmap = ActivityUtils.loadBitmap(ctx, "icons", fileName);

            if (fileBitmap != null)
                return applyFrame(fileBitmap, maxWidth, maxHeight, choice, key2, useThemeFrame, -1, uri);
        }

        // The theme icon item is looked up by the theme label instead of its stored name.
        boolean isThemeLabel = TextUtils.equals(key2, ctx.getString(R.string.title_theme_icon));

        if (isThemeLabel)
            name = getThemeLabel(ctx);

        // True when the surface has no custom theme value or the URI does not ask for theme icons;
        // then the real app icon is tried first. In every case the code falls through to the
        // name-based theme lookups below when this step finds nothing.
        boolean shouldSkipFallback = !choice.hasCustomValue || !useThemeIcon;

        if (shouldSkipFallback)
        {
            // An item key that starts with the component prefix names a group; its first component
            // replaces key1 and key2 so the app icon can be loaded. With no component, the name is
            // converted instead.
            if (key2.startsWith(this.componentPrefix))
            {
                List<ComponentName> components = CacheDispatchHub.getInstance(ctx).getComponents(key2);

                if (components.size() > 0)
                {
                    ComponentName cn = components.get(0);
                    key1 = cn.getPackageName();
                    key2 = cn.getClassName();
                }
                else
                {
                    name = Item.convertAction(name);
                }
            }

            int flags = AppHelper.NONE;

            // The launcher's own package is not queried from PackageManager, so its items always
            // take the drawable named by name from the launcher's resources.
            Drawable activityIcon = TextUtils.equals(key1, ctx.getPackageName()) ? null : AppHelper.loadActivityIcon(ctx.getPackageManager(), key1, key2);
            Bitmap bmp;

            if ((bmp = ViewBitmapUtils.toBitmap(activityIcon)) == null)
                bmp = AppHelper2.loadBitmap(AppHelper2.getInstance(ctx).getSource(ctx.getPackageName()), name);

            Bitmap source;
            if ((source = bmp) != null)
            {
                // The style is applied with an empty name, so the stored choice for the "" key
                // decides the frame of real app icons.
                Bitmap fitted = fitSquare(source, maxWidth, maxHeight);
                Bitmap styled;
                if (fitted == null)
                    styled = null;
                else
                    styled = applyStyle(fitted, "", maxWidth, maxHeight, choice, key2, useThemeFrame, uri);
                if (styled != null)
                    return styled;
            }
        }

        String targetName = name;

        if (!TextUtils.isEmpty(targetName))
        {
            // The theme lookups try the raw name first and then its converted form; each goes
            // through loadFromPackage, which also falls back to the launcher's resources.
            Bitmap frameApplied = loadFromPackage(choice.prefKey, targetName, maxWidth, maxHeight, choice, key2, useThemeFrame, uri);

            if (frameApplied != null)
                return frameApplied;

            String converted = Item.convertAction(targetName);
            Bitmap fromConverted = loadFromPackage(choice.prefKey, converted, maxWidth, maxHeight, choice, key2, useThemeFrame, uri);

            if (fromConverted != null)
                return fromConverted;
        }

        String normalizedKey2 = key2;

        if (!TextUtils.isEmpty(normalizedKey2))
        {
            // Lower-cases the item key with the English locale and turns dots into underscores,
            // e.g. "com.example.Mail" becomes "com_example_mail", to match a resource name.
            String cleanKey = normalizedKey2.toLowerCase(Locale.ENGLISH).replace(".", "_");
            Bitmap fromClean = loadFromPackage(choice.prefKey, cleanKey, maxWidth, maxHeight, choice, normalizedKey2, useThemeFrame, uri);

            if (fromClean != null)
                return fromClean;

            // Next the component mapped to the item key is tried; loadFromComponent ends with its
            // PackageManager icon if no theme resource matches.
            CacheDispatchHub s = CacheDispatchHub.getInstance(ctx);
            ComponentName firstComp = s.getFirstComponent(normalizedKey2);

            if (firstComp != null)
            {
                Bitmap fromComp = loadFromComponent(firstComp.getPackageName(), firstComp.getClassName(), maxWidth, maxHeight, choice, useThemeFrame, uri);

                if (fromComp != null)
                    return fromComp;
            }

            // The themes and my-page activities have their own resource names. With theme icons in
            // use they come from the chosen theme; otherwise prefKey 0 takes them from the
            // launcher's own resources.
            boolean isThemeId = TextUtils.equals(AppHelper.getThemesActivityName(ctx), AnimUtils.buildKey(key1, normalizedKey2));

            if (isThemeId)
            {
                Bitmap themeBitmap;

                if (!shouldSkipFallback)
                    themeBitmap = loadFromPackage(choice.prefKey, ctx.getString(R.string.extra_my_page), maxWidth, maxHeight, choice, normalizedKey2, useThemeFrame, uri);
                else
                    themeBitmap = loadFromPackage(0, ctx.getString(R.string.extra_my_page), maxWidth, maxHeight, choice, normalizedKey2, useThemeFrame, uri);

                if (themeBitmap != null)
                    return themeBitmap;
            }
            else
            {
                boolean isMyPageId = TextUtils.equals(AppHelper.getMyPageActivityName(ctx), AnimUtils.buildKey(key1, normalizedKey2));

                if (isMyPageId)
                {
                    Bitmap myPageBitmap;

                    if (!shouldSkipFallback)
                        myPageBitmap = loadFromPackage(choice.prefKey, ctx.getString(R.string.activity_title_new_page), maxWidth, maxHeight, choice, normalizedKey2, useThemeFrame, uri);
                    else
                        myPageBitmap = loadFromPackage(0, ctx.getString(R.string.activity_title_new_page), maxWidth, maxHeight, choice, normalizedKey2, useThemeFrame, uri);

                    if (myPageBitmap != null)
                        return myPageBitmap;
                }
            }

            // As a last step, the original package and class pair from the URI is tried, with the
            // mapping and app icon handled by loadFromComponent.
            if (!TextUtils.isEmpty(key1))
            {
                Bitmap fromOriginal = loadFromComponent(key1, normalizedKey2, maxWidth, maxHeight, choice, useThemeFrame, uri);

                if (fromOriginal != null)
                    return fromOriginal;
            }

            return null;
        }

        return null;
    }

    /**
     * Looks up a drawable called name in the theme selected by prefKey and styles it only when the
     * choice has a setting. When the theme lacks it, the launcher's own resource of that name is
     * used and is always styled.
     */
    public Bitmap loadFromPackage(int prefKey, String name, int maxWidth, int maxHeight, SettingChoices choice, String itemValue, boolean useThemeFrame, Uri uri)
    {
        Context ctx = this.context;
        AppHelper2 h = AppHelper2.getInstance(ctx);

        Bitmap bitmap;

        // A key of 0 means the launcher's own resources
        if (prefKey == 0)
            bitmap = AppHelper2.loadBitmap(h.getSource(ctx.getPackageName()), name);
        else
            bitmap = AppHelper2.loadBitmap(h.resolveResourceSource(prefKey, true), name);

        if (bitmap != null)
        {
            // Without a setting, a theme bitmap is returned at its decoded size; neither fitSquare
            // nor a frame is applied.
            if (choice.hasSetting)
            {
                Bitmap styled = applyStyle(bitmap, name, maxWidth, maxHeight, choice, itemValue, useThemeFrame, uri);
                return styled;
            }

            return bitmap;
        }

        Bitmap fallback = AppHelper2.loadBitmap(h.getSource(ctx.getPackageName()), name);

        if (fallback == null)
            return null;

        Bitmap styled = applyStyle(fallback, name, maxWidth, maxHeight, choice, itemValue, useThemeFrame, uri);
        return styled;
    }

    /**
     * Resolves a component first through its stored action, trying the converted action name and
     * then the name in its "_old" string resource in the chosen theme. Only then does it load the
     * activity icon from PackageManager. Theme hits are styled only when hasSetting is set, while
     * the activity icon is always fitted and styled, with className as the item value.
     */
    public Bitmap loadFromComponent(String packageName, String className, int maxWidth, int maxHeight, SettingChoices choice, boolean useThemeFrame, Uri uri)
    {
        int prefKey = choice.prefKey;
        String key = AnimUtils.buildKey(packageName, className);
        Context ctx = this.context;
        CacheDispatchHub s = CacheDispatchHub.getInstance(ctx);

        s.ensureLauncherComponents();

        // A component with no stored action skips both theme lookups and goes straight to
        // PackageManager.
        String action = (String) ((HashMap) s.secondary).get(key);

        if (action != null)
        {
            String converted = Item.convertAction(action);
            AppHelper2 h = AppHelper2.getInstance(ctx);
            boolean hasSetting = choice.hasSetting;
            Bitmap bitmap = AppHelper2.loadBitmap(h.resolveResourceSource(prefKey, true), converted);

            if (bitmap != null)
            {
                if (hasSetting)
                {
                    Bitmap styled = applyStyle(bitmap, converted, maxWidth, maxHeight, choice, className, useThemeFrame, uri);
                    return styled;
                }

                return bitmap;
            }

            Context ctx2 = ctx;
            Resources res = ctx2.getResources();
            int resId = res.getIdentifier(converted + "_old", "string", ctx2.getPackageName());

            if (resId != 0)
            {
                String oldName = res.getString(resId);
                Bitmap oldBitmap = AppHelper2.loadBitmap(AppHelper2.getInstance(ctx).resolveResourceSource(prefKey, true), oldName);

                if (oldBitmap != null)
                {
                    if (hasSetting)
                    {
                        Bitmap oldStyled = applyStyle(oldBitmap, oldName, maxWidth, maxHeight, choice, className, useThemeFrame, uri);
                        return oldStyled;
                    }

                    return oldBitmap;
                }
            }
        }

        Drawable activityIcon = AppHelper.loadActivityIcon(ctx.getPackageManager(), packageName, className);
        Bitmap iconBitmap = ViewBitmapUtils.toBitmap(activityIcon);

        if (iconBitmap != null)
        {
            Bitmap fitted = fitSquare(iconBitmap, maxWidth, maxHeight);
            // As in loadBitmap, the empty name picks the stored style for real app icons.
            Bitmap styled = fitted == null ? null : applyStyle(fitted, "", maxWidth, maxHeight, choice, className, useThemeFrame, uri);

            if (styled != null)
                return styled;
        }

        return null;
    }

    /**
     * Looks up the stored choice for this icon name unless the choice is unavailable, in which
     * case id stays -1. "none" returns the bitmap without a frame, and any other value is parsed
     * as a frame index. A value that is not a number makes Integer.valueOf throw
     * NumberFormatException.
     */
    public Bitmap applyStyle(Bitmap bitmap, String name, int maxWidth, int maxHeight, SettingChoices choice, String itemValue, boolean useThemeFrame, Uri uri)
    {
        int id = -1;

        // A stored choice is either "random", "none" or the index of a fixed frame
        if (!choice.unavailable)
        {
            String choiceValue = (String) choice.choiceMap.get(name);

            if (choiceValue != null && !"random".equals(choiceValue))
            {
                if ("none".equals(choiceValue))
                    return bitmap;

                id = Integer.valueOf(choiceValue);
            }
        }

        return applyFrame(bitmap, maxWidth, maxHeight, choice, itemValue, useThemeFrame, id, uri);
    }

    /**
     * Composites up to three layers at the bitmap's own size: a background frame stretched to full
     * size, then the icon inside the frame's insets, then a foreground overlay. The result is then
     * fitted to the target. Frames are skipped entirely when the surface disables them or useFrame
     * is false.
     */
    public Bitmap applyFrame(Bitmap bitmap, int targetWidth, int targetHeight, SettingChoices choice, String itemValue, boolean useFrame, int explicitId, Uri uri)
    {
        if (!choice.isEnabled || !useFrame)
            return bitmap;

        // The default item value takes a fixed frame by id and gets no foreground overlay; other
        // items get a frame picked from secondaryEntries, by explicit index or at random.
        boolean isDefault = TextUtils.equals(this.fallbackName, itemValue);
        Drawable mask;

        if (isDefault)
            mask = AppHelper2.getInstance(this.context).getDrawableById(choice.fallbackPrefKey, R.string.default_iconstyle_id);
        else
            mask = pickRandomDrawable(itemValue, choice.secondaryEntries, choice.fallbackPrefKey, explicitId, uri);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Rect dstRect = new Rect();
        Bitmap maskBitmap = null;

        Drawable drawable = mask;

        if (drawable != null)
        {
            // A nine-patch frame supplies its own padding as the icon insets; any other drawable
            // uses the fixed padding from the dimension resource.
            if (drawable instanceof NinePatchDrawable)
                drawable.getPadding(dstRect);
            else
                dstRect.set(this.padding);

            int pl = dstRect.left;
            int pr = dstRect.right;
            int bw = w - pl - pr;

            int pt = dstRect.top;
            int pb = dstRect.bottom;
            int bh = h - pt - pb;

            // Center the icon inside the padded area along the longer side
            if (bw < bh)
            {
                // For example, a 80x100 bitmap with 10px insets leaves 60x80, so offset 10 moves
                // top and bottom insets to 20 each and the drawn area becomes 60x60.
                float offset = (bh - bw) / 2;
                dstRect.top = (int) (pt + offset);
                dstRect.bottom = (int) (pb + offset);
            }
            else if (bw > bh)
            {
                int offset = (bw - bh) / 2;
                dstRect.left = pl + offset;
                dstRect.right = pr + offset;
            }

            // The icon is scaled to the smaller inner side so it fits the square area between the
            // adjusted insets.
            maskBitmap = fitSquare(bitmap, bw, bh);
        }

        Bitmap source = maskBitmap == null ? bitmap : maskBitmap;
        Bitmap bgBitmap = null;

        // The frame is stretched to exactly w by h, whether it comes as a bitmap or is drawn into
        // one.
        if (drawable != null && w > 0 && h > 0)
        {
            Bitmap asBitmap = ViewBitmapUtils.getBitmapFromDrawable(drawable);

            if (asBitmap != null)
                bgBitmap = Bitmap.createScaledBitmap(asBitmap, w, h, true);
            else
                bgBitmap = ViewBitmapUtils.drawableToSizedBitmap(drawable, w, h);
        }

        Bitmap fgBitmap = null;

        // The foreground pick always uses id -1, so it is chosen at random from primaryEntries,
        // independent of the stored style.
        if (!TextUtils.equals(this.fallbackName, itemValue))
        {
            Drawable fg = pickRandomDrawable(itemValue, choice.primaryEntries, choice.fallbackPrefKey, -1, uri);

            if (fg != null && w > 0 && h > 0)
            {
                Bitmap asBitmap = ViewBitmapUtils.getBitmapFromDrawable(fg);

                if (asBitmap != null)
                    fgBitmap = Bitmap.createScaledBitmap(asBitmap, w, h, true);
                else
                    fgBitmap = ViewBitmapUtils.drawableToSizedBitmap(fg, w, h);
            }
        }

        int outWidth = w;
        int outHeight = h;

        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        if (result != null)
        {
            Canvas canvas = new Canvas(result);
            Rect src = new Rect();
            Rect dst = new Rect();

            // Draw order matters: background first, the icon within dstRect, and the foreground
            // last so it covers the icon.
            if (bgBitmap != null)
            {
                src.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
                dst.set(0, 0, result.getWidth(), result.getHeight());
                canvas.drawBitmap(bgBitmap, src, dst, null);
            }

            src.set(0, 0, source.getWidth(), source.getHeight());
            // dstRect holds insets, not coordinates, so right and bottom are subtracted from the
            // result's size.
            dst.set(dstRect.left, dstRect.top, result.getWidth() - dstRect.right, result.getHeight() - dstRect.bottom);

            canvas.drawBitmap(source, src, dst, null);

            if (fgBitmap != null)
            {
                src.set(0, 0, fgBitmap.getWidth(), fgBitmap.getHeight());
                dst.set(0, 0, result.getWidth(), result.getHeight());
                canvas.drawBitmap(fgBitmap, src, dst, null);
            }

            return fitSquare(result, targetWidth, targetHeight);
        }

        return fitSquare(source, targetWidth, targetHeight);
    }

    /**
     * Returns a drawable from the theme named by prefKey, or null for a null or empty list. An
     * explicit styleId is used directly as a list index and throws if out of range. Otherwise the
     * index comes from a Random seeded by the icon's identity plus seedTime. The local String
     * called random holds the chosen entry name, not the Random field.
     */
    public Drawable pickRandomDrawable(String itemValue, List<String> list, int prefKey, int styleId, Uri sourceUri)
    {
        if (list == null || list.isEmpty())
            return null;

        Context ctx = this.context;
        String sourcePackage;
        sourcePackage = sourceUri.getQueryParameter("key1");

        // The Random is created once per resolver; seedTime is reset at that moment, so picks stay
        // the same for a given icon until the resolver is recreated.
        synchronized (this)
        {
            if (this.random == null)
            {
                Random r = new Random();
                this.random = r;
                this.seedTime = System.currentTimeMillis();
            }
        }

        String random;
        if (styleId != -1)
            random = list.get(styleId);
        else
        {
            String actionValue = itemValue;
            String fileNameValue = sourceUri.getQueryParameter("name");
            String fileNameKey = sourceUri.getQueryParameter("fileName");
            boolean isOwnPackage = TextUtils.equals(ctx.getPackageName(), sourcePackage);

            // For the launcher's own component-group items, the seed uses the group's first
            // component as package and class. It clears the name when no file name is set, so the
            // seed follows the target app.
            if (isOwnPackage && itemValue.startsWith(this.componentPrefix))
            {
                CacheDispatchHub s = CacheDispatchHub.getInstance(ctx);
                ComponentName targetComp = s.getFirstComponent(itemValue);

                if (targetComp != null)
                {
                    sourcePackage = targetComp.getPackageName();
                    actionValue = targetComp.getClassName();
                    fileNameValue = TextUtils.isEmpty(fileNameKey) ? "" : fileNameValue;
                }
            }

            // Seeding with the icon's identity keeps the same pick for the same icon
            Uri seedUri = new Uri.Builder().scheme("icon").appendQueryParameter("key1", sourcePackage).appendQueryParameter("key2", actionValue).appendQueryParameter("name", fileNameValue).appendQueryParameter("fileName", fileNameKey).appendQueryParameter("useThemeIcon", sourceUri.getQueryParameter("useThemeIcon")).appendQueryParameter("useThemeFrame", sourceUri.getQueryParameter("useThemeFrame")).fragment(PicassoManager.getInstance().getSignature(ctx)).build();

            synchronized (this)
            {
                // Seeding and drawing happen in one locked block, so another thread cannot reseed
                // between setSeed and nextInt. The seed includes the Picasso signature in the URI
                // fragment, so a new signature can change the pick.
                this.random.setSeed(seedUri.hashCode() + this.seedTime);

                random = list.get(this.random.nextInt(list.size()));
            }
        }

        AppHelper2 h = AppHelper2.getInstance(ctx);
        Drawable drawable = AppHelper2.loadDrawable(h.resolveResourceSource(prefKey, true), random);

        return drawable;
    }

    /**
     * Builds a "folder" URI that carries the item's uuid instead of updatedAt; it returns null
     * when the item has no icon. The key is split into two parts for key1 and key2.
     */
    public Uri buildFolderUri(Item targetObj, String authority)
    {
        String[] keys = AnimUtils.splitKey(2, targetObj.getKey());
        Icon icon = targetObj.getIcon();

        if (icon == null)
            return null;
        else
        {
            String key1 = keys[0];
            String key2 = keys[1];

            String name = icon.getName();
            String fileName = icon.getFileName();

            boolean useThemeIcon = icon.isUseThemeIcon();
            boolean useThemeFrame = icon.isUseThemeFrame();

            String uuid = targetObj.getUuid();

            // The fragment carries PicassoManager's signature, so URIs for the same folder differ
            // whenever that signature differs.
            Uri iconUri = new Uri.Builder().scheme("folder").authority(authority).appendQueryParameter("key1", key1).appendQueryParameter("key2", key2).appendQueryParameter("uuid", uuid).appendQueryParameter("name", name).appendQueryParameter("fileName", fileName).appendQueryParameter("useThemeIcon", String.valueOf(useThemeIcon)).appendQueryParameter("useThemeFrame", String.valueOf(useThemeFrame)).fragment(PicassoManager.getInstance().getSignature(this.context)).build();

            return iconUri;
        }
    }

    /**
     * Same as buildIconUri with the icon's own theme flags; null when the item has no icon.
     */
    public Uri buildItemUri(Item targetObj, String authority)
    {
        String[] keys = AnimUtils.splitKey(2, targetObj.getKey());
        Icon icon = targetObj.getIcon();
        return icon == null ? null : buildIconUri(keys[0], keys[1], icon.getName(), icon.getFileName(), authority, icon.isUseThemeIcon(), icon.isUseThemeFrame(), targetObj.getUpdatedAt());
    }

    /**
     * Like buildItemUri, but the caller sets useThemeIcon and the frame flag is always false.
     */
    public Uri buildFallbackUri(Item targetObj, String authority, boolean useThemeIcon)
    {
        String[] keys = AnimUtils.splitKey(2, targetObj.getKey());
        Icon icon = targetObj.getIcon();

        return icon == null ? null : buildIconUri(keys[0], keys[1], icon.getName(), icon.getFileName(), authority, useThemeIcon, false, targetObj.getUpdatedAt());
    }

    /**
     * Writes the query parameters that loadBitmap and canResolve read back by the same names.
     * updatedAt changes the URI whenever the item is updated, and the fragment carries the Picasso
     * signature.
     */
    public Uri buildIconUri(String key1, String key2, String name, String fileName, String authority, boolean useThemeIcon, boolean useThemeFrame, long updatedAt)
    {
        Uri iconUri = new Uri.Builder().scheme("icon").authority(authority).appendQueryParameter("key1", key1).appendQueryParameter("key2", key2).appendQueryParameter("name", name).appendQueryParameter("fileName", fileName).appendQueryParameter("useThemeIcon", String.valueOf(useThemeIcon)).appendQueryParameter("useThemeFrame", String.valueOf(useThemeFrame)).appendQueryParameter("updatedAt", String.valueOf(updatedAt)).fragment(PicassoManager.getInstance().getSignature(this.context)).build();

        return iconUri;
    }

    /**
     * Answers whether a URI's icon can come from a saved file or a theme resource, without
     * decoding any bitmap; it returns false for an authority that initProviders did not register.
     * Unless forced is set, it gives false when theme icons are not in use. The name, converted
     * name, cleaned key and component-mapping checks follow loadBitmap's order.
     */
    public boolean canResolve(boolean forced, Uri sourceUri)
    {
        String authority = sourceUri.getAuthority();
        SettingChoices choice = (SettingChoices) providers.get(authority);

        if (choice == null)
            return false;
        else
        {
            int prefKey = choice.prefKey;

            String key1 = sourceUri.getQueryParameter("key1");
            String key2 = sourceUri.getQueryParameter("key2");

            String targetName = sourceUri.getQueryParameter("name");
            String fileName = sourceUri.getQueryParameter("fileName");

            boolean useThemeIcon = sourceUri.getBooleanQueryParameter("useThemeIcon", false);
            boolean hasFileName = !TextUtils.isEmpty(fileName);
            Context ctx = this.context;

            boolean exists = !hasFileName ? false : ActivityUtils.existsFile(ctx, "icons", fileName);

            // A saved file counts as resolvable whatever the theme flags say.
            if (exists)
                return true;
            else if (!forced && (!choice.hasCustomValue || !useThemeIcon))
                return false;
            else
            {
                boolean resolvedByName = false;

                if (!TextUtils.isEmpty(targetName))
                {
                    if (hasAccess(prefKey, targetName))
                        resolvedByName = true;
                    else
                    {
                        String converted = Item.convertAction(targetName);
                        resolvedByName = hasAccess(prefKey, converted);
                    }
                }

                if (resolvedByName)
                    return true;
                else if (TextUtils.isEmpty(key2))
                    return false;
                else
                {
                    // Same cleaning as in loadBitmap, e.g. "com.example.Mail" becomes
                    // "com_example_mail".
                    String cleanAction = key2.toLowerCase(Locale.ENGLISH).replace(".", "_");
                    boolean hasClean = hasAccess(prefKey, cleanAction);

                    if (hasClean)
                        return true;

                    CacheDispatchHub s = CacheDispatchHub.getInstance(ctx);
                    ComponentName firstComp = s.getFirstComponent(key2);

                    if (firstComp != null)
                    {
                        if (hasLegacyIcon(firstComp.getPackageName(), firstComp.getClassName(), choice))
                            return true;
                    }

                    // Last, the key1 and key2 pair from the URI is checked through its stored
                    // action, but only when key1 is present.
                    return TextUtils.isEmpty(key1) ? false : hasLegacyIcon(key1, key2, choice);
                }
            }
        }
    }

    /**
     * Clears and refills the authority map, so calling it again rebuilds all nine surfaces from
     * the context's current resources. Each entry takes a theme key, a frame theme key, a style
     * key and a values array.
     */
    public void initProviders()
    {
        HashMap<String, SettingChoices> map = this.providers;
        map.clear();

        map.put("home", new SettingChoices(context, R.string.settings_iconstyle_theme, R.string.settings_iconstyle_frame_theme, R.string.settings_iconstyle_home, R.array.iconstyle_home_values));
        map.put("dock", new SettingChoices(context, R.string.settings_iconstyle_dock_theme, R.string.settings_iconstyle_dock_frame_theme, R.string.settings_iconstyle_dock, R.array.iconstyle_dock_values));
        map.put("drawer", new SettingChoices(context, R.string.settings_iconstyle_drawer_theme, R.string.settings_iconstyle_drawer_frame_theme, R.string.settings_iconstyle_drawer, R.array.iconstyle_drawer_values));
        // This surface uses the frame theme key for both of its first two arguments and shares the
        // home values array.
        map.put("homeMemoryRelease", new SettingChoices(context, R.string.settings_iconstyle_frame_theme, R.string.settings_iconstyle_frame_theme, R.string.settings_iconstyle_home, R.array.iconstyle_home_values));
        map.put("folder", new SettingChoices(context, R.string.settings_iconstyle_folder_theme, R.string.settings_iconstyle_folder_frame_theme, R.string.settings_iconstyle_folder, R.array.iconstyle_folder_values));
        map.put("diyHome", new SettingChoices(context, R.string.diy_iconstyle_theme, R.string.diy_iconstyle_frame_theme, R.string.diy_iconstyle_home, R.array.iconstyle_home_values));
        map.put("diyDock", new SettingChoices(context, R.string.diy_iconstyle_dock_theme, R.string.diy_iconstyle_dock_frame_theme, R.string.diy_iconstyle_dock, R.array.iconstyle_dock_values));
        map.put("diyDrawer", new SettingChoices(context, R.string.diy_iconstyle_drawer_theme, R.string.diy_iconstyle_drawer_frame_theme, R.string.diy_iconstyle_drawer, R.array.iconstyle_drawer_values));
        map.put("diyFolder", new SettingChoices(context, R.string.diy_iconstyle_folder_theme, R.string.diy_iconstyle_folder_frame_theme, R.string.diy_iconstyle_folder, R.array.iconstyle_folder_values));
    }

    /**
     * Keys are the authority strings from initProviders; values are SettingChoices, cast on read
     * because the map is raw.
     */
    public final HashMap providers;
    /**
     * Null until pickRandomDrawable first needs it; it is reseeded for every random pick.
     */
    public Random random;
    /**
     * Added to every seed; set in the constructor and again when the Random is created.
     */
    public long seedTime;
    public final Context context;
    public final Rect padding;
    /**
     * Item keys starting with this value name a component group that CacheDispatchHub resolves to
     * components.
     */
    public final String componentPrefix;
    /**
     * An item value equal to this gets the default frame by id and no foreground overlay.
     */
    public final String fallbackName;
    /**
     * Holds the resolver created by getInstance; null until the first call.
     */
    public static IconResolver instance;
}
