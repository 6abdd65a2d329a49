/*
 * Computes the lowercase hexadecimal MD5 digest of a file's contents, and returns an empty string
 * when the path is not a regular file or when reading or hashing fails.
 */
package unnamed;

import android.text.TextUtils;
import com.bytedance.sdk.openadsdk.gow.lej;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Copies of the Pangle ad SDK (com.bytedance.sdk.openadsdk: file MD5) internals that R8 merged into unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class PangleAds {

    /**
     * Feeds the file to the digest in chunks of up to 1024 bytes, then writes the 16 digest bytes
     * as 32 characters, two per byte, high nibble first; any exception is passed to lej.qam and
     * yields the empty string.
     */
    public static String md5Hex(File file) {
        String text = "";

        // A directory or missing path returns the empty string before any stream is opened.
        if (!file.isFile()) {
            return text;
        }

        byte[] digestBytes;
        BufferedInputStream is = null;

        try {

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            byte[] buffer = new byte[1024];

            is = new BufferedInputStream(new FileInputStream(file));

            int bytesRead;
            // read returns -1 at end of file, and only the bytesRead bytes filled this round go to
            // the digest, so a short last chunk adds no stale bytes from the previous one.
            while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
                messageDigest.update(buffer, 0, bytesRead);
            }

            if (!TextUtils.isEmpty(null)) {
                throw null;
            }
            is.close();

            digestBytes = messageDigest.digest();
        } catch (Exception e) {
            lej.qam(e, "", "", "", 858);
            // is is still null if the failure came before the stream was opened.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            return text;
        }


        if (digestBytes == null || digestBytes.length <= 0) {
            return text;
        }

        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int index = 0;

        // Two characters per byte, so an MD5 digest of 16 bytes gives 32 characters.
        char[] outputChars = new char[digestBytes.length << 1];

        for (int i = 0; i < digestBytes.length; i++) {
            byte b = digestBytes[i];
            // Example: byte 0xA7 (-89) gives (b >>> 4) & 15 = 10, so 'a', and b & 15 = 7, so '7';
            // the mask drops the sign bits that >>> keeps for a negative byte.
            int i2 = (b >>> 4) & 15;
            byte b2 = b;

            int pos = index + 1;
            outputChars[index] = hexChars[i2];

            index = pos + 1;
            outputChars[pos] = hexChars[b2 & 15];
        }

        text = new String(outputChars);

        return text;
    }
}
