package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Icon layers (IconResolver) are drawn to exactly the icon size, whatever size the drawable has. */
@RunWith(RobolectricTestRunner.class)
public class ViewBitmapUtilsTest {

    @Test
    public void drawablesComeOutAtTheRequestedSize() {
        // a bitmap of another size is drawn at its own size, then scaled
        Bitmap small = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        Bitmap scaled = ViewBitmapUtils.drawableToSizedBitmap(
                new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), small), 48, 48);
        assertEquals(48, scaled.getWidth());
        assertEquals(48, scaled.getHeight());

        // a drawable without its own size is drawn straight at the target size
        Bitmap filled = ViewBitmapUtils.drawableToSizedBitmap(new ColorDrawable(Color.RED), 30, 40);
        assertEquals(30, filled.getWidth());
        assertEquals(40, filled.getHeight());
    }
}
