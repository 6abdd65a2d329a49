/*
 * Helpers for clamping values, converting dp to pixels, copying a launcher shortcut into a grid
 * cell stored in Realm, and showing fragments by tag. The fragment methods form a chain.
 * addFragment, addFragmentAnimated and addFragmentTransaction each fix one more flag and end in
 * showFragment. showFragment builds its transaction with createTransaction and gets new instances
 * from the subclass's createFragment. replaceFragment either hides fragments directly or falls
 * back to showFragment with animations disabled.
 */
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
import androidx.core.util.Pair;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;

public abstract class ClampUtil {

    public ClampUtil() {
        int loadMarker = RuntimeHooks.loadMarker;
    }

    /**
     * Clamps to [0, 1] and stores the result only if clamping moved the value by at most 1.05e-6;
     * otherwise it stores NaN. For example, 1.0000005 stores 1 and returns 1, while 1.5 stores NaN
     * and returns 0. A NaN input passes every comparison unchanged, so it is stored as NaN and
     * returns 0.
     */
    public static final int clampAndStore(float rawValue, int index, float[] targetArray) {
        float value = rawValue < 0.0F ? 0.0F : rawValue;
        if (value > 1.0F) {
            value = 1.0F;
        }

        if (Math.abs(value - rawValue) > 1.05E-6F) {
            value = Float.NaN;
        }

        targetArray[index] = value;
        return !Float.isNaN(value) ? 1 : 0;
    }

    public static int dpToPx(Activity activity, int dp) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 3 dp at density 2.5 gives 7.5 + 0.5 = 8.
        return (int) (dp * metrics.density + 0.5F);
    }

    public static int getScreenHeightPx(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        // screenHeightDp is the configuration's available height in dp, so the result depends on
        // the current orientation and configuration.
        int heightDp = configuration.screenHeightDp;
        return dpToPx(activity, heightDp);
    }

    public static androidx.fragment.app.FragmentTransaction createTransaction(androidx.fragment.app.FragmentManager transaction, int replaceAnimation, int replaceAnimationPop, int addAnimation, int addAnimationPop, String tag, boolean setReorderingAllowed) {
        int loadMarker = RuntimeHooks.loadMarker;

        androidx.fragment.app.FragmentTransaction transaction2 = transaction.beginTransaction();

        // Custom animations are applied only when all four ids are non-negative; passing -1 for
        // any of them skips animations entirely.
        if (replaceAnimation > -1 && replaceAnimationPop > -1 && addAnimation > -1 && addAnimationPop > -1) {
            transaction2.setCustomAnimations(replaceAnimation, replaceAnimationPop, addAnimation, addAnimationPop);
        }

        // The flag only decides whether existing fragments are hidden. It does not call
        // setReorderingAllowed on the transaction.
        if (setReorderingAllowed) {

            List toHide = new ArrayList();
            if (!TextUtils.isEmpty(tag)) {

                // The given tag is added to the hide list along with every back-stack entry name.
                toHide.add(tag);
            }

            for (int i = 0; i < transaction.getBackStackEntryCount(); i++) {
                androidx.fragment.app.FragmentManager.BackStackEntry item = transaction.getBackStackEntryAt(i);

                if (item != null) {
                    toHide.add(item.getName());
                }
            }

            String[] tags = (String[]) toHide.toArray(new String[toHide.size()]);

            // Hide every visible fragment of the back stack and the given tag
            for (String element : tags) {
                Fragment fragment = transaction.findFragmentByTag(element);

                if (fragment != null && !fragment.isHidden()) {
                    transaction2.hide(fragment);
                }
            }
        }

        return transaction2;
    }

    public static float clampFloat(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }


    /**
     * 将 uuid 对应的 shortcut 复制到 widget 所在位置
     */
    public static boolean addShortcutToRealm(Context context, Realm realm, String uuid,
                                             GridCell widget,
                                             DragItemInfo info) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        //原数据
        Item originItem = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
        // A source item without a title or icon cannot be copied, so the method stops before
        // creating anything.
        if (originItem == null || originItem.getTitle() == null || originItem.getIcon() == null) {
            return false;
        }
        Intent intent = Utf8Processor.parseIntentUri(originItem.getIntent());
        if (intent == null) {
            return false;
        }
        Icon icon = originItem.getIcon();
        String iconName = icon.getName() != null ? icon.getName() : "";
        String iconFileName = icon.getFileName() != null ? icon.getFileName() : "";
        //创建新的item
        Item item = Item.createShortcut(realm, intent, widget.pageIndex, widget.cellY, originItem.getTitle(), true, iconName, iconFileName, true, true);
        Item widgetItem = (Item) widget.getItem();
        // An empty cell or a cell whose item is not in Realm just receives the new shortcut. An
        // immutable snapshot is recorded in info for the caller.
        if (widgetItem == null) {
            info.put(Item.class, Item.immutableItem(item));
            return true;
        }
        Item originWidgetItem = realm.where(Item.class).equalTo("uuid", widgetItem.getUuid()).findFirst();
        if (originWidgetItem == null) {
            info.put(Item.class, Item.immutableItem(item));
            return true;
        }
        if ("shortcut".equals(originWidgetItem.getType()) || "app".equals(originWidgetItem.getType())) {
            // Dropping onto an app or shortcut hands both items to FolderFactory.changeItems. The
            // old cell item is deleted only when that call returns a result; a null result returns
            // false and keeps it.
            Item replaced = new FolderFactory().changeItems(context, realm, item, originWidgetItem);
            if (replaced != null) {
                info.put(Item.class, replaced);
                originWidgetItem.deleteFromRealm();
                return true;
            }
            return false;
        } else if ("folder".equals(originWidgetItem.getType())) {
            // Inside a folder the new item is reset to column 0, row 0 before being appended to
            // the folder's children.
            item.setColIndex(0);
            item.setRowIndex(0);
            originWidgetItem.getItems().add(item);
            // The first element of the pair names the screen class holding the folder, and it
            // selects whether the home or dock thumbnail is regenerated. Any other value leaves
            // the thumbnail unchanged.
            Pair<String, String> diyEditTarget = FolderFactory.findFolderUuid(realm, originWidgetItem, false);
            if (diyEditTarget != null && TextUtils.equals((CharSequence) diyEditTarget.first, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
                FolderFactory.updateFolderThumbnail(context, originWidgetItem, "home");
            } else if (diyEditTarget != null && TextUtils.equals((CharSequence) diyEditTarget.first, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
                FolderFactory.updateFolderThumbnail(context, originWidgetItem, "dock");
            }
            // The snapshot must be taken before deleteFromRealm, because the managed object
            // becomes invalid once it is deleted. Targets of any other type fall through and
            // return true without writing to info.
            info.put(Item.class, Item.immutableItem(originWidgetItem));
            originWidgetItem.deleteFromRealm();
        }
        return true;
    }


    /**
     * 方法描述 显示或者新增 fragment
     */
    public void showFragment(androidx.fragment.app.FragmentManager fm, int containerViewId, String tag, boolean isAdd, int replaceAnimation, int replaceAnimationPop, int addAnimation, int addAnimationPop, String exemptedTag, boolean setReorderingAllowed) {

        Fragment fragment2show = fm.findFragmentByTag(tag);
        // A fragment that is missing, or found but not yet added, is added to the container under
        // the tag. An added but hidden fragment is only shown, and an added visible fragment is
        // left as is.
        if (fragment2show == null || !fragment2show.isAdded()) {
            if (fragment2show == null) {
                fragment2show = createFragment();
            }

            final androidx.fragment.app.FragmentTransaction transaction = createTransaction(fm, replaceAnimation, replaceAnimationPop, addAnimation, addAnimationPop, exemptedTag, setReorderingAllowed);

            transaction.add(containerViewId, fragment2show, tag);

            if (isAdd) {
                // With isAdd true the transaction is pushed under the same tag, so
                // createTransaction can later find it through the back-stack entry names.
                transaction.addToBackStack(tag);
            }

            transaction.commitAllowingStateLoss();

        } else if (fragment2show.isHidden()) {
            androidx.fragment.app.FragmentTransaction transaction = createTransaction(fm, replaceAnimation, replaceAnimationPop, addAnimation, addAnimationPop, exemptedTag, setReorderingAllowed);

            transaction.show(fragment2show);
            transaction.commitAllowingStateLoss();

        }

    }


    /**
     * Supplies the instance that showFragment adds when no fragment with the requested tag exists
     * yet.
     */
    public abstract Fragment createFragment();

    public void addFragment(androidx.fragment.app.FragmentManager fragmentManager, int containerViewId, String tag, int enter, int exit, int popEnter, int popExit, String excludedTag) {
        int loadMarker = RuntimeHooks.loadMarker;
        // This value reaches the setReorderingAllowed parameter, so adding through this entry
        // always hides the current back-stack fragments.
        boolean reorder = true;

        this.addFragmentAnimated(fragmentManager, containerViewId, tag, enter, exit, popEnter, popExit,
                excludedTag, reorder);
    }

    public void addFragmentAnimated(androidx.fragment.app.FragmentManager fragmentManager, int containerViewId,
                                    String tag, int enter, int exit, int popEnter, int popExit,
                                    String excludedTag, boolean reorder) {
        int loadMarker = RuntimeHooks.loadMarker;
        boolean isAdd = true;

        // isAdd true means the added fragment is also placed on the back stack.
        this.addFragmentTransaction(fragmentManager, containerViewId, tag, isAdd, enter, exit, popEnter, popExit, excludedTag, reorder);
    }

    public void addFragmentTransaction(androidx.fragment.app.FragmentManager fragmentManager, int containerViewId, String tag, boolean reorder, int enter, int exit, int popEnter, int popExit, String excludedTag, boolean isReordering) {
        int loadMarker = RuntimeHooks.loadMarker;
        // The parameter named reorder is passed as showFragment's isAdd, and isReordering as its
        // setReorderingAllowed.
        this.showFragment(fragmentManager, containerViewId, tag, reorder, enter, exit, popEnter, popExit, excludedTag, isReordering);
    }

    public void replaceFragment(androidx.fragment.app.FragmentManager fm, int containerViewId, String tag) {
        int loadMarker = RuntimeHooks.loadMarker;
        Fragment fragment2show = fm.findFragmentByTag(tag);

        // When a back stack exists and the fragment is known, it is hidden together with every
        // visible back-stack fragment except the last entry. The loop stops one short of the
        // count.
        if (fm.getBackStackEntryCount() >= 1 && fragment2show != null) {
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

            transaction.hide(fragment2show);
            for (int index = 0; index < fm.getBackStackEntryCount() - 1; index++) {
                Fragment stacked = fm.findFragmentByTag(fm.getBackStackEntryAt(index).getName());
                if (stacked != null && !stacked.isHidden()) {
                    transaction.hide(stacked);
                }
            }

            transaction.commitAllowingStateLoss();
        } else {
            // Otherwise the fragment is added without a back-stack entry and without animations,
            // still hiding the fragments already on the back stack.
            this.showFragment(fm, containerViewId, tag, false,
                    -1, -1, -1, -1, (String) null, true);
        }
    }
}
