/*
 * Builds the preview entries for one category of a DIY selection screen and pushes them through an
 * RxJava emitter. subscribe reads the fragment's attached context, its list of ResolveInfo items
 * and its tag. The tag's tab index and the category decide which leading entries go out first: a
 * sample mail shortcut, a card-parts cover, or a text or background placeholder. Each item's
 * package then becomes a preview drawable, sometimes composited with overlay or folder images into
 * a width×height bitmap. Blank previews are dropped in some cases, and the rest are emitted as
 * AppDrawerItem. The Realm work is done while holding RealmLocker.LOCK.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import io.realm.Realm;

import java.util.List;

import jp.co.evbelio.android.launcher.home.diy.AbstractDiySelectFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.R;

/**
 * Keeps the fragment and pixel sizes given at construction; each subscription rebuilds its entries
 * from the fragment's state at that moment.
 */
public final class DiyIconSubscriber implements ObservableOnSubscribe {
    public final DiySelectFragment fragment;
    /**
     * Compared against string resource ids (R.string.icon, icon_frame, indicator, text,
     * background) to choose a branch; any other value gets no leading entries and no special
     * drawing.
     */
    public final int category;
    public final int width;
    /**
     * Used as the preview height instead of height only for category background with tab index 3.
     */
    public final int compactHeight;
    /**
     * Height of the composite bitmaps; in the folder case it is split in two, so 100 gives two
     * halves of 50.
     */
    public final int height;

    public DiyIconSubscriber(DiySelectFragment diySelectFragment, int category, int width, int compactHeight, int height) {
        this.fragment = diySelectFragment;
        this.category = category;
        this.width = width;
        this.compactHeight = compactHeight;
        this.height = height;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Returning early completes the emitter without emitting any entries.
        Context context = ContextUtils.getAttachedContext(this.fragment);
        // A fragment that is not attached yields no context, so nothing is built.
        if (context == null) {
            emitter.onComplete();
            return;
        }
        Context applicationContext = context.getApplicationContext();
        AppHelper2 themes = AppHelper2.getInstance(applicationContext);
        List<ResolveInfo> resolveInfos = this.fragment.items;
        // A null item list ends the stream at once, before any leading entries are emitted.
        if (resolveInfos == null) {
            emitter.onComplete();
            return;
        }
        // With a null tag no leading entries are emitted, and the loop below still renders
        // drawables but emits none of them.
        String key = this.fragment.getDiyTag();
        if (key != null) {
            int keyType = AbstractDiySelectFragment.getTabIndex(key);
            if (this.category == R.string.icon) {
                if (keyType != 5) {
                    // Holds the shared Realm lock so that this short write does not interleave
                    // with other code that synchronizes on RealmLocker.LOCK.
                    synchronized (RealmLocker.LOCK) {
                        Realm realm = null;
                        try {
                            realm = Realm.getDefaultInstance();
                            // The shortcut is only built to get an immutable copy, so the transaction is discarded
                            realm.beginTransaction();
                            Item item = Item.createShortcut(applicationContext, realm, R.string.action_mail, 0, 0, R.string.label_mail,
                                    "", false, false);
                            // The immutable copy is taken before cancelTransaction rolls the
                            // created shortcut back, so the emitted entry does not depend on the
                            // discarded Realm object.
                            Item immutableItem = Item.immutableItem(item);
                            realm.cancelTransaction();
                            // For the icon category every tab except 5 starts with this mail
                            // shortcut entry.
                            emitter.onNext(new AppDrawerItem(this.category, key, null, null, 0, immutableItem));
                        } catch (Exception ex) {
                            // Exceptions from Realm are passed to the subscriber through onError;
                            // the finally block still closes the instance.
                            emitter.onError(ex);
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                    }
                }
            } else if (this.category == R.string.icon_frame) {
                // Icon frames get the card-parts cover for tab indices 1 through 5, while
                // indicator and text below stop at 4.
                if (keyType >= 1 && keyType <= 5) {
                    Drawable cover = applicationContext.getResources().getDrawable(R.drawable.ic_diy_card_parts, null);
                    emitter.onNext(new AppDrawerItem(this.category, key, null, cover, 0, null, false, true));
                }
            } else if (this.category == R.string.indicator) {
                if (keyType >= 1 && keyType <= 4) {
                    Drawable cover = applicationContext.getResources().getDrawable(R.drawable.ic_diy_card_parts, null);
                    emitter.onNext(new AppDrawerItem(this.category, key, null, cover, 0, null, false, true));
                }
            } else if (this.category == R.string.text) {
                if (keyType >= 1 && keyType <= 4) {
                    Drawable cover = applicationContext.getResources().getDrawable(R.drawable.ic_diy_card_parts, null);
                    emitter.onNext(new AppDrawerItem(this.category, key, null, cover, 0, null, false, true));
                }
                // The text category always adds this sub-entry, whatever the tab index; a tag
                // "abc" gives the key "abc.TextSub".
                emitter.onNext(new AppDrawerItem(R.string.text, key.concat(".TextSub"), null, null, 0, null, true, false));
            } else if (this.category == R.string.background) {
                // Background gets the cover entry only on tab 2, and a drawable-less entry with
                // the opposite flag pair on tab 3; other tabs get no leading entry.
                if (keyType == 2) {
                    Drawable cover = applicationContext.getResources().getDrawable(R.drawable.ic_diy_card_parts, null);
                    emitter.onNext(new AppDrawerItem(this.category, key, null, cover, 0, null, false, true));
                } else if (keyType == 3) {
                    emitter.onNext(new AppDrawerItem(R.string.background, key, null, null, 0, null, true, false));
                }
            }
        }
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            // Items without a package name are skipped entirely.
            if (packageName == null) {
                continue;
            }
            Drawable drawable = null;
            int resourceId;
            // Key type 5 in category R.string.background loads no drawable. Its entry carries the resource
            // id found in the theme package, and this app's own package is kept even when that id
            // is 0.
            if (key != null && this.category == R.string.background && AbstractDiySelectFragment.getTabIndex(key) == 5) {
                // A result of 0 means the theme package does not provide this resource.
                resourceId = themes.findResourceId(R.string.theme_res_0456, packageName);
                // Other packages are only listed when they provide the resource
                if (!TextUtils.equals(applicationContext.getPackageName(), packageName) && resourceId == 0) {
                    continue;
                }
            } else {
                // Tab 3 of background previews at the compact height; every other case uses the
                // full height.
                if (key != null && this.category == R.string.background && AbstractDiySelectFragment.getTabIndex(key) == 3) {
                    drawable = this.fragment.loadPreviewDrawable(applicationContext, themes, this.category, info, this.width,
                            this.compactHeight);
                } else {
                    drawable = this.fragment.loadPreviewDrawable(applicationContext, themes, this.category, info, this.width,
                            this.height);
                }
                // Icon frame previews, except on tab 5, are flattened with the first overlay image
                // onto one width×height bitmap.
                if (this.category == R.string.icon_frame && key != null && AbstractDiySelectFragment.getTabIndex(key) != 5) {
                    // Draw the theme's overlay image on top of the icon
                    System.gc();
                    Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    if (drawable != null) {
                        drawable.draw(canvas);
                    }
                    // Only the first name returned under the drawable prefix is used as the
                    // overlay; with no match the bitmap holds the preview alone.
                    List names = themes.listDrawables(0, packageName, applicationContext.getString(R.string.theme_res_drawable_prefix));
                    if (!names.isEmpty()) {
                        String name = (String) names.get(0);
                        Drawable overlay = AppHelper2.loadDrawable(themes.getSource(packageName),
                                name);
                        if (overlay != null) {
                            // The overlay is stretched to the full bitmap size before drawing.
                            overlay.setBounds(0, 0, this.width, this.height);
                            overlay.draw(canvas);
                        }
                    }
                    System.gc();
                    drawable = new BitmapDrawable(applicationContext.getResources(), bitmap);
                } else if (key != null && this.category == R.string.background && AbstractDiySelectFragment.getTabIndex(key) == 4
                        && drawable == null) {
                    // Stack the top and bottom folder images into one icon
                    System.gc();
                    Drawable top = FolderFragment.resolveIconDrawable(applicationContext, themes, packageName,
                            R.string.theme_res_folder_button);
                    // Both folder images are needed; if either is missing the drawable stays null,
                    // and because tab 4 is not filtered below, the entry is still emitted without
                    // a picture.
                    if (top != null) {
                        Drawable bottom = FolderFragment.resolveIconDrawable(applicationContext, themes, packageName,
                                R.string.theme_res_folder_close);
                        if (bottom != null) {
                            System.gc();
                            Bitmap.Config config = Bitmap.Config.ARGB_8888;
                            Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, config);
                            Canvas canvas = new Canvas(bitmap);
                            top.draw(canvas);
                            // The top image is rendered at its intrinsic size first, then scaled
                            // into the upper half; with width 120 and height 100 it fills the
                            // rectangle (0, 0, 120, 50).
                            int topWidth = top.getIntrinsicWidth();
                            int topHeight = top.getIntrinsicHeight();
                            Bitmap topBitmap = Bitmap.createBitmap(topWidth, topHeight, config);
                            Canvas topCanvas = new Canvas(topBitmap);
                            top.setBounds(0, 0, topWidth, topHeight);
                            top.draw(topCanvas);
                            int halfHeight = this.height / 2;
                            Rect halfRect = new Rect(0, 0, this.width, halfHeight);
                            canvas.drawBitmap(topBitmap, new Rect(0, 0, topWidth, topHeight), halfRect, null);
                            int bottomWidth = bottom.getIntrinsicWidth();
                            int bottomHeight = bottom.getIntrinsicHeight();
                            Bitmap bottomBitmap = Bitmap.createBitmap(bottomWidth, bottomHeight, config);
                            Canvas bottomCanvas = new Canvas(bottomBitmap);
                            bottom.setBounds(0, 0, bottomWidth, bottomHeight);
                            bottom.draw(bottomCanvas);
                            // The bottom image is scaled into its own width×half bitmap through
                            // the same rectangle, and then drawn at y = height / 2, which is 50.0
                            // in the example above.
                            Bitmap bottomHalf = Bitmap.createBitmap(this.width, halfHeight, config);
                            new Canvas(bottomHalf)
                                    .drawBitmap(bottomBitmap, new Rect(0, 0, bottomWidth, bottomHeight), halfRect, null);
                            canvas.drawBitmap(bottomHalf, 0.0F, this.height / 2.0F, null);
                            System.gc();
                            drawable = new BitmapDrawable(applicationContext.getResources(), bitmap);
                        } else {
                            drawable = null;
                        }
                    } else {
                        drawable = null;
                    }
                }
                // The filter reads the tag again instead of using key, so it follows the
                // fragment's current tag.
                String currentKey = this.fragment.getDiyTag();
                if (currentKey != null) {
                    // && binds tighter than ||, so this means: any icon frame, or background with
                    // tab index 2, or background with tab index 5.
                    if (this.category == R.string.icon_frame
                            || this.category == R.string.background && AbstractDiySelectFragment.getTabIndex(currentKey) == 2
                            || this.category == R.string.background && AbstractDiySelectFragment.getTabIndex(currentKey) == 5) {
                        if (drawable == null) {
                            // In the filtered cases a missing drawable drops the item.
                            continue;
                        }
                        // Skip icons that are fully transparent, sampling every fifth pixel
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        System.gc();
                        // The drawable is rendered at its intrinsic size for the check, and its
                        // bounds are left at that size afterwards.
                        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        drawable.draw(canvas);
                        boolean hasPixels = false;
                        scan:
                        for (int row = 0; row < intrinsicHeight; row += 5) {
                            for (int column = 0; column < intrinsicWidth; column += 5) {
                                if (bitmap.getPixel(column, row) != 0) {
                                    hasPixels = true;
                                    break scan;
                                }
                            }
                        }
                        if (!hasPixels) {
                            System.gc();
                            // Images whose sampled pixels are all 0 (fully transparent) are not
                            // listed.
                            continue;
                        }
                    }
                }
                // Drawable entries carry no resource id; only the tab 5 background branch sets
                // one.
                resourceId = 0;
            }
            if (key != null) {
                emitter.onNext(new AppDrawerItem(this.category, key, info, drawable, resourceId, null));
            }
        }
        // The stream completes after every item has been processed.
        emitter.onComplete();
    }
}
