package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import unnamed.ActivityUtils;

/**
 * Shortcut icons given by URL (folder presets): the image is fetched and kept among the icons.
 */
public final class ScreenShortcutFactory {

    /**
     * Fetches the image at iconUrl (blocking, so off the main thread) and stores it as a new PNG
     * among the icons; its file name, or "" (no file, as for a shortcut without a URL) when it
     * could not be fetched or written.
     */
    public static String saveIconAndGetIconFileName(Context context, String iconUrl) {
        try {
            Bitmap bitmap = Picasso.get().load(iconUrl).get();
            String fileName = bitmap != null ? ActivityUtils.encodeBitmap(context, bitmap) : null;
            return fileName != null ? fileName : "";
        } catch (IOException e) {
            return "";
        }
    }
}
