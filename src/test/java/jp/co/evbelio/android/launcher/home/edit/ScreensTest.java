/*
 * Opens the image editor the way the home does. editorOfPickedPicture adds a photo-frame plus
 * widget to a fresh home, answers its first request with a small PNG written to app storage, and
 * returns the editor intent the home then starts. Each test builds the editor from that intent,
 * gives its window focus so the picture loads, and checks the result code and that the editor is
 * finishing. The home is held in EditModeTest's static field, and leaveEditMode is called on it
 * after each test.
 */
package jp.co.evbelio.android.launcher.home.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FirstRun;
import unnamed.PrefUtils;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens whose layouts are written here, opened the way a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void theImageEditorOfAPickedPhotoFrameOpensWithItsToolsAndHandsThePictureBack() throws Exception {
        // The editor is built from the intent the home itself started, so it gets the same data
        // and extras as in real use.
        Activity editor = Robolectric.buildActivity(ImageEditActivity.class, editorOfPickedPicture(null)).setup().get(); // its root is the edit views' host
        FirstRun.settle();
        List<String> tools = FirstRun.texts(editor.findViewById(2131296654), new ArrayList<>());
        // The tool labels are compared in order, so a reordered, missing or extra tool fails the
        // test.
        assertEquals(List.of("Rotate", "Crop", "Shape", "Filter", "Frame"), tools);
        editor.onWindowFocusChanged(true); // the picture loads once the window has focus
        FirstRun.settle();
        editor.findViewById(2131296651).performClick(); // done: the edited picture is saved and handed back
        FirstRun.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aPickedPictureGoneBeforeTheEditorLoadsItClosesTheEditorWithItsMessage() throws Exception {
        // The picked file is deleted after the home has made the intent but before focus is given,
        // so the editor's load finds no file.
        Activity editor = Robolectric.buildActivity(ImageEditActivity.class, editorOfPickedPicture(File::delete)).setup().get();
        editor.onWindowFocusChanged(true);
        FirstRun.settle();
        assertEquals("The image could not be loaded.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A cancelled result together with finishing shows that the editor closed itself instead
        // of staying open with no picture.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @org.junit.After
    public void closeHome() {
        // This runs after each test, pass or fail, so the home each test used goes through
        // leaveEditMode before the next test builds its own.
        new EditModeTest().leaveEditMode();
    }

    /** Plus widget -> Photo frame -> a picture picked: the editor's intent the home starts; then after, if given, takes the picked file. */
    static Intent editorOfPickedPicture(java.util.function.Consumer<File> after) throws Exception {
        // The preference, the storage permission and the mounted state are all set before the home
        // is created, so the home starts with them in place.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), 2131887065, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        EditModeTest.home = FirstRun.home();
        EditModeTest.addPlusWidget(3); // Photo frame
        // Taking the photo frame's first request off the queue leaves the editor's intent as the
        // next one.
        Intent pick = shadowOf(EditModeTest.home).getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 40x30 ARGB_8888 bitmap saved as PNG at quality 100 gives a real, decodable file
            // for the pick result.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This answers the pick request with OK and the file's Uri as data, as a picker would.
        shadowOf(EditModeTest.home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        FirstRun.settle();
        Intent edit = shadowOf(EditModeTest.home).getNextStartedActivityForResult().intent;
        // The test stops here if the home started anything other than the editor.
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        // The hook runs only after the home has made the editor intent, so a change to the file,
        // such as deleting it, affects only the editor.
        if (after != null) after.accept(picked);
        return edit;
    }
}
