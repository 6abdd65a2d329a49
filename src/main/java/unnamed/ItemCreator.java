/*
 * Adds launcher items to the Realm database and finds free grid cells for them. addItem and
 * addShortcutItem each open the default Realm, refresh it and run a transaction object that writes
 * a uuid and a no-space flag back through one-element arrays. They then read the new Item by that
 * uuid and return Item.immutableItem of it. findFreePosition and queryItemsForIndex choose their
 * behaviour from a fully qualified fragment class name, handling screen pages and dock bars and
 * returning null for anything else. Every failure leaves through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

public final class ItemCreator {
    /**
     * The string resource i gives the item name shown in the no-space message; the other arguments
     * pass unchanged to ShortcutTransaction.
     */
    public final Item addItem(final Context context, final int n, final int n2, final int n3, final int n4, final int n5, final int i, final String s, final String s2) {
        try (final Realm defaultInstance = Realm.getDefaultInstance()) {
            defaultInstance.refresh();
            // The transaction fills these: array[0] with the new item's uuid, and array2[0] set to
            // true makes this method throw the no_empty_space message.
            final String[] array = {null};
            final boolean[] array2 = {false};
            defaultInstance.executeTransaction((Realm.Transaction)new ShortcutTransaction(this, n, s2, n2, n3, n4, n5, array2, context, i, s, array));
            if (array2[0]) {
                throw new Exception(context.getString(R.string.no_empty_space, new Object[] { context.getString(R.string.shortcut), context.getString(i) }));
            }
            // The no-space flag is checked first, so it wins over a uuid; a uuid whose Item is not
            // found returns null rather than failing.
            if (array[0] != null) {
                final Item item = defaultInstance.where(Item.class).equalTo("uuid", array[0]).findFirst();
                Item immutableItem;
                if (item != null) {
                    immutableItem = Item.immutableItem(item);
                }
                else {
                    immutableItem = null;
                }
                return immutableItem;
            }
            // With neither the flag nor a uuid set, this fails with the add-failed message and an
            // empty name, whereas addShortcutItem returns null in the same case.
            throw createError(context, "");
        }
        catch (final Throwable t) {
            // Every throwable, including the checked Exception built above and any failure while
            // closing the Realm, is rethrown unchanged without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the item from a legacy install-shortcut Intent: the NAME and INTENT extras are
     * required, and the icon comes from the ICON bitmap or, failing that, from an ICON_RESOURCE
     * looked up in the source app's resources.
     */
    public final Item addShortcutItem(final Context context, final int n, final int n2, final int n3, final int n4, final int n5, final Intent intent, final String s) throws PackageManager.NameNotFoundException {
        try (final Realm defaultInstance = Realm.getDefaultInstance()) {
            defaultInstance.refresh();
            final String stringExtra = intent.getStringExtra("android.intent.extra.shortcut.NAME");
            // Without a name the error carries an empty name; every later failure carries the
            // name.
            if (stringExtra == null) {
                throw createError(context, "");
            }
            final Intent shortcutIntent = intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
            if (shortcutIntent == null) {
                throw createError(context, stringExtra);
            }
            final Bitmap bitmap2 = intent.getParcelableExtra("android.intent.extra.shortcut.ICON");
            String icon;
            if (bitmap2 == null) {
                final Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                // A missing extra, or one that is not a ShortcutIconResource, is a failure, not a
                // shortcut without an icon.
                if (!(parcelableExtra instanceof Intent.ShortcutIconResource)) {
                    throw createError(context, stringExtra);
                }
                final Intent.ShortcutIconResource shortcutIconResource = (Intent.ShortcutIconResource)parcelableExtra;
                final Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(shortcutIconResource.packageName);
                // Identifier 0 means the resource was not found, which gives a null bitmap and so
                // an empty icon string.
                final int identifier = resourcesForApplication.getIdentifier(shortcutIconResource.resourceName, (String)null, (String)null);
                final ThreadLocal tempValue = ColorHolder.tempValue;
                final Bitmap bitmap3 = identifier != 0 ? ViewBitmapUtils.toBitmap(resourcesForApplication.getDrawable(identifier, (Resources.Theme)null)) : null;
                if (bitmap3 != null) {
                    icon = ActivityUtils.encodeBitmap(context, bitmap3);
                }
                else {
                    icon = null;
                }
                // An icon that cannot be encoded is stored as an empty string, so the transaction
                // never receives null.
                if (icon == null) {
                    icon = "";
                }
            }
            else {
                icon = ActivityUtils.encodeBitmap(context, bitmap2);
                if (icon == null) {
                    icon = "";
                }
            }
            final String[] array = {null};
            final boolean[] array2 = {false};
            defaultInstance.executeTransaction((Realm.Transaction)new AddShortcutTransaction(this, n, s, n2, n3, n4, n5, array2, shortcutIntent, stringExtra, icon, array));
            // The no-space message names the shortcut by its NAME extra instead of a string
            // resource.
            if (array2[0]) {
                throw new Exception(context.getString(R.string.no_empty_space, new Object[] { context.getString(R.string.shortcut), stringExtra }));
            }
            if (array[0] == null) {
                return null;
            }
            final Item item = defaultInstance.where(Item.class).equalTo("uuid", array[0]).findFirst();
            if (item != null) {
                return Item.immutableItem(item);
            }
            return null;
        }
        catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the add-failed exception instead of throwing it, so callers throw it inside their
     * try and it passes through sneakyThrow.
     */
    public static Exception createError(final Context context, final String s) {
        return new Exception(context.getString(R.string.failed, new Object[] { context.getString(R.string.add), s }));
    }

    /**
     * Returns the cell that ItemTable.findSpaceToPut finds for the requested position n, n2 with a
     * 1 by 1 size, over a table built from n3, n4 and the items; s selects screen or dock, and any
     * other value returns null.
     */
    public static int[] findFreePosition(final RealmList realmList, final int n, final int n2, final int n3, final int n4, final String s) {
        final ItemTable itemHolder2 = new ItemTable(n3, n4, realmList);
        if (TextUtils.equals((CharSequence)s, (CharSequence)"jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
            // A nonzero requested position is searched for directly.
            if (n != 0 || n2 != 0) {
                return itemHolder2.findSpaceToPut(n, n2, 1, 1);
            }
            // At (0,0) the grid is first scanned for a free cell to seed the space list.
            final int[] array = new int[2];
            itemHolder2.clearSpaces();
            final boolean[][] cells = itemHolder2.mRows;
            final int length = cells[0].length;
            final int length2 = cells.length;
            // The last valid column and row indices, used as bounds for isOutOfRange.
            final int n5 = length - 1;
            final int n6 = length2 - 1;
            // take the first free cell, scanning row by row
            for (int n7 = 0; n7 < length2; ++n7) {
                for (int n8 = 0; n8 < length; ++n8) {
                    if (!CellOccupancyGrid.isOutOfRange(n8, n5)) {
                        if (!CellOccupancyGrid.isOutOfRange(n7, n6)) {
                            // A cell is free when existsExcluded is false for the 1 by 1 rectangle
                            // from (n8, n7) to itself; with row 0 full and row 1 starting occupied
                            // then free, the scan stops at column 1, row 1.
                            if (!CellOccupancyGrid.isOutOfRange(n8, n5) && !CellOccupancyGrid.isOutOfRange(n7, n6) && !itemHolder2.existsExcluded(n8, n7, n8, n7)) {
                                array[0] = n8;
                                array[1] = n7;
                                // The size before the increment is the slot written, so appends
                                // fill consecutive indices of mSpaces.
                                final int count = itemHolder2.mAddedSpacesSize;
                                final int newCount = itemHolder2.mAddedSpacesSize = count + 1;
                                final int[][] positions = itemHolder2.mSpaces;
                                final int[] position = positions[count];
                                position[0] = n8;
                                position[1] = n7;
                                // The seeded list and the found cell go to nearSpace before the
                                // final search.
                                ItemTable.nearSpace(positions, newCount, 0, 0, array);
                                return itemHolder2.findSpaceToPut(n, n2, 1, 1);
                            }
                        }
                    }
                }
            }
            // When the grid has no free cell, the array is marked -1, -1 and the ordinary search
            // still runs.
            array[0] = -1;
            array[1] = -1;
            return itemHolder2.findSpaceToPut(n, n2, 1, 1);
        }
        if (TextUtils.equals((CharSequence)s, (CharSequence)"jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
            // The dock search fixes the second coordinate at 0.
            return itemHolder2.findSpaceToPut(n, 0, 1, 1);
        }
        return null;
    }

    /**
     * Returns the item list of the Page or Bar whose index field equals n, chosen by the same
     * class names; an unknown name or a missing record gives null.
     */
    public static RealmList queryItemsForIndex(final Realm realm, final int n, final String s) {
        if (TextUtils.equals((CharSequence)s, (CharSequence)"jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
            final Page page = (Page)realm.where((Class)Page.class).equalTo("index", Integer.valueOf(n)).findFirst();
            if (page != null) {
                return page.getItems();
            }
        }
        else if (TextUtils.equals((CharSequence)s, (CharSequence)"jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
            final Bar bar = (Bar)realm.where((Class)Bar.class).equalTo("index", Integer.valueOf(n)).findFirst();
            if (bar != null) {
                return bar.getItems();
            }
        }
        return null;
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable propagates as its own type; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
