/*
 * Exercises Storage's file helpers against the app's private directories. Writing the same bitmap
 * twice under the icons path must give two different names. Copying one into the background path
 * must reproduce its bytes, and copying a name that does not exist must return false.
 */
package jp.co.evbelio.android.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void writtenIconsGetNewNamesAndCopyWhole() throws Exception {
        // A 64x48 bitmap filled red gives the write a non-empty image with fixed content.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String first = Storage.write(context, Storage.PATH_ICONS, bitmap);
        String second = Storage.write(context, Storage.PATH_ICONS, bitmap);
        // Distinct names show that write chooses a fresh file name each call rather than
        // overwriting.
        assertNotEquals(first, second);

        assertTrue(Storage.copy(context, Storage.PATH_ICONS, first, Storage.PATH_BACKGROUND, "copy"));
        // The file is read through context.getDir with the same path constant, so this relies on
        // Storage writing into that directory.
        byte[] in = Files.readAllBytes(new File(context.getDir(Storage.PATH_ICONS, Context.MODE_PRIVATE), first).toPath());
        byte[] out = Files.readAllBytes(new File(context.getDir(Storage.PATH_BACKGROUND, Context.MODE_PRIVATE), "copy").toPath());
        // A positive length keeps the array comparison from passing on two empty files.
        assertTrue(in.length > 0);
        assertArrayEquals(in, out);
        // a missing source copies nothing
        assertFalse(Storage.copy(context, Storage.PATH_ICONS, "missing", Storage.PATH_BACKGROUND, "copy2"));
    }
}
