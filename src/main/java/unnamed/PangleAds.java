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
import androidx.media3.common.ParserException;
import com.bytedance.sdk.openadsdk.gow.lej;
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

/**
 * Copies of the Pangle ad SDK (com.bytedance.sdk.openadsdk: file MD5) internals that R8 merged into unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class PangleAds {

    public static String md5Hex(File file) {
        String text = "";

        if (!file.isFile()) {
            return text;
        }

        byte[] digestBytes;

        try {

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            byte[] buffer = new byte[1024];

            BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));

            int bytesRead;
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
            return text;
        }


        if (digestBytes == null || digestBytes.length <= 0) {
            return text;
        }

        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int index = 0;

        char[] outputChars = new char[digestBytes.length << 1];

        for (int i = 0; i < digestBytes.length; i++) {
            byte b = digestBytes[i];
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
