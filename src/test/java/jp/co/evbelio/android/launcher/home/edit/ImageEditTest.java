package jp.co.evbelio.android.launcher.home.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.home.diy.DiyTest;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Image edit: the photo frame's picked picture filtered in the editor, then handed back. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {
    @Test
    public void aFilteredPictureIsHandedBack() throws Exception {
        Activity editor = Robolectric.buildActivity(ImageEditActivity.class, ScreensTest.editorOfPickedPicture(null)).setup().get();
        editor.onWindowFocusChanged(true); // the picture loads once the window has focus
        FirstRun.settle();
        android.view.View root = editor.getWindow().getDecorView();
        DiyTest.tap(root, "Filter");
        Thread.sleep(350); // the app takes one tap per 300 ms
        DiyTest.tap(root, "Sepia");
        editor.findViewById(2131296651).performClick(); // done (it waited on the filter's overlay for ever)
        FirstRun.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @org.junit.After
    public void closeHome() {
        new EditModeTest().leaveEditMode();
    }
}
