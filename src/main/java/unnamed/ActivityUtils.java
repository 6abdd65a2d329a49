package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Activity and fragment-manager helpers, and the app's private files: a file is
 * files/&lt;dir&gt;/&lt;name&gt; under the app's files directory.
 */
public abstract class ActivityUtils {

    public static final int NONE = 0;

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // ---- fragments ----

    public static boolean isFragmentAdded(FragmentManager fragmentManager, String tag) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isAdded();
    }

    /** Pops the top back-stack entry unless the manager has saved its state. */
    public static void popBackStack(FragmentManager fragmentManager) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        fragmentManager.popBackStack();
    }

    public static void popBackStackSafely(FragmentManager fragmentManager) {
        popBackStack(fragmentManager);
    }

    /**
     * Takes the fragment off the screen: the one shown last over a back-stack entry (drawer, menu)
     * by popping that entry, as back does, so no empty entry is left; any other by removing it.
     */
    public static void removeFragmentByTag(FragmentManager fragmentManager, String tag) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        final java.util.List<Fragment> shown = fragmentManager.getFragments();
        if (fragmentManager.getBackStackEntryCount() > 0 && !shown.isEmpty() && shown.get(shown.size() - 1) == fragment) {
            popBackStack(fragmentManager);
            return;
        }
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** Whether the fragment is on screen: one removed but kept for a back-stack entry is not. */
    public static boolean hasFragment(FragmentManager fragmentManager, String tag) {
        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isAdded();
    }

    /** Pops back to before the entry named tag, that entry included. */
    public static void popFragment(FragmentManager fragmentManager, String tag) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Pops back to the entry named tag, which stays on top. */
    public static void popBackStackTo(FragmentManager fragmentManager, String tag) {
        if (fragmentManager.isStateSaved()) {
            return;
        }
        fragmentManager.popBackStack(tag, 0);
    }

    /** Pops every back-stack entry. */
    public static void clearBackStack(FragmentManager fragmentManager) {
        if (fragmentManager.isStateSaved() || fragmentManager.getBackStackEntryCount() == 0) {
            return;
        }
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Dismisses every dialog fragment the manager holds. */
    public static void dismissAll(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    // ---- files ----

    public static File file(Context context, String dir, String name) {
        return new File(context.getDir(dir, Context.MODE_PRIVATE), name); // where Storage keeps them
    }

    public static boolean existsFile(Context context, String dir, String name) {
        return file(context, dir, name).exists();
    }

    public static boolean fileExists(Context context, String dir, String name) {
        return existsFile(context, dir, name);
    }

    /** True when the file is gone afterwards (also when it never existed). */
    public static boolean deleteFile(Context context, String dir, String name) {
        final File file = file(context, dir, name);
        return !file.exists() || file.delete();
    }

    public static boolean deleteBitmap(Context context, String dir, String name) {
        return deleteFile(context, dir, name);
    }

    /** The stored image, or null when there is none. */
    public static Bitmap loadBitmap(Context context, String dir, String name) {
        final File file = file(context, dir, name);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static Bitmap loadCachedBitmap(Context context, String dir, String name) {
        return loadBitmap(context, dir, name);
    }

    /** Stores the image as a PNG under dir (the screenshots and backgrounds loadBitmap reads). */
    public static String saveBitmap(Context context, String dir, String name, Bitmap bitmap) {
        return saveBitmap(file(context, dir, name), bitmap);
    }

    /**
     * Stores the image as a new PNG among the icons (the files Icon names) and gives its file
     * name, or null when it could not be written.
     */
    public static String encodeBitmap(Context context, Bitmap bitmap) {
        String name = AnimUtils.newUuid() + ".png";
        return saveBitmap(context, "icons", name, bitmap) != null ? name : null;
    }

    /** Writes the image as a PNG; its path, or null when it could not be written. */
    public static String saveBitmap(File file, Bitmap bitmap) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteDirectory(File file) {
        return delete(file);
    }

    /** Deletes the file or the folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        final File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
