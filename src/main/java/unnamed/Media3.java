package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.internal.measurement.zzez;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tiktok.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.model.Item;
import kotlinx.serialization.MissingFieldException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.core.Scheduler;
import kotlin.jvm.functions.Function1;

/**
 * Copies of AndroidX Media3 (CEA-608/708 SEI caption parsing) internals that R8 merged into unnamed.LauncherHelper (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class Media3 {

    public static void parseSeiMessages(long picBufferSizeInBytes, ByteReader seiBuffer, SampleOutput[] ccReaders) {
        // Walks the SEI payloads one by one. Each iteration resets identifierMatches, and the loop
        // ends once one byte or none is left, because a payload header needs at least a type byte
        // and a size byte.
        while (true) {
            int identifierMatches = 1;
            if (seiBuffer.bytesLeft() <= 1) {
                return;
            }

            // The payload type is a run of bytes added together, where a byte of 255 means another
            // byte follows. For example, bytes 255, 255, 4 give 514. If the buffer runs out
            // mid-run, the type becomes -1.
            int payloadType = 0;
            int typeByte;
            do {
                if (seiBuffer.bytesLeft() == 0) {
                    payloadType = -1;
                    break;
                }
                typeByte = seiBuffer.readUnsignedByte();
                payloadType += typeByte;
            } while (typeByte == 255);

            // The size is coded the same way as the type. For example, bytes 255, 10 give a size
            // of 265. If the buffer runs out first, the size is -1, which sends the loop to the
            // malformed branch.
            int payloadSize = 0;
            int sizeByte;
            do {
                if (seiBuffer.bytesLeft() == 0) {
                    payloadSize = -1;
                    break;
                }
                sizeByte = seiBuffer.readUnsignedByte();
                payloadSize += sizeByte;
            } while (sizeByte == 255);

            int nextPayloadPosition = seiBuffer.position + payloadSize;
            // A size that runs past the remaining bytes marks the whole unit as malformed. The
            // position then jumps to the limit, so the next check of bytesLeft ends the loop.
            if (payloadSize != -1 && payloadSize <= seiBuffer.bytesLeft()) {
                // Only type 4 payloads of at least 8 bytes are inspected. Any other payload is
                // skipped whole, because the position is always set to nextPayloadPosition
                // afterwards.
                if (payloadType == 4 && payloadSize >= 8) {
                    int countryCode = seiBuffer.readUnsignedByte();
                    int providerCode = seiBuffer.readUnsignedShort();
                    // The extra int is read only for providerCode 49. For providerCode 47 a single
                    // byte is skipped after userDataType, so both header forms leave the reader at
                    // the same field.
                    int userIdentifier = providerCode == 49 ? seiBuffer.readInt() : 0;
                    int userDataType = seiBuffer.readUnsignedByte();
                    if (providerCode == 47) {
                        seiBuffer.skipBytes(1);
                    }
                    int supported;
                    // A payload is forwarded only when all of these exact header values match. For
                    // providerCode 49 the identifier read above must also match.
                    if (countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataType == 3) {
                        supported = 1;
                    } else {
                        supported = 0;
                    }
                    if (providerCode == 49) {
                        if (userIdentifier != 1195456820) {
                            identifierMatches = 0;
                        }
                        supported &= identifierMatches;
                    }
                    if (supported != 0) {
                        consumeSeiPayload(picBufferSizeInBytes, seiBuffer, ccReaders);
                    }
                }
            } else {
                NetworkUtils.logWarning("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit;
            }
            // The position is reset from the size, not from what the reader consumed, so a handler
            // that reads only part of a payload cannot shift the next header.
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    public static void consumeSeiPayload(long picBufferSizeInBytes, ByteReader seiBuffer, SampleOutput[] ccReaders) {
        int data = seiBuffer.readUnsignedByte();
        // Bit 0x40 of the first byte turns on processing. The low five bits count 3-byte entries.
        // For example, 0x45 gives processing on and 5 × 3 = 15 bytes.
        final boolean processCcData = (data & 0x40) != 0;
        if (processCcData) {
            // Skip the byte that follows the flags.
            seiBuffer.skipBytes(1);
            int ccDataSize = (data & 0x1f) * 3;
            int ccStartPosition = seiBuffer.position;
            for (SampleOutput output : ccReaders) {
                // Every output gets the same bytes, because the read position goes back to the
                // start of the data before each write.
                seiBuffer.setPosition(ccStartPosition);
                output.sampleData(seiBuffer, ccDataSize, 0);
                // The value passed to sampleMetadata must not be -9223372036854775807. It is
                // checked once per output, right before that output's metadata call.
                ByteUtils.checkArgument(picBufferSizeInBytes != -9223372036854775807L);
                output.sampleMetadata(picBufferSizeInBytes, 1, ccDataSize, 0, null);
            }
        }
    }

    public static void checkOrThrow(String errorMessage, boolean condition) throws ParserException {
        if (!condition) {
            throw ParserException.a(null, errorMessage);
        }
    }

   /**
    * Lower-cases only the ASCII letters A-Z, regardless of the default locale. Other chars are
    * left as they are. When no uppercase ASCII letter is present, the same String instance is
    * returned and nothing is allocated.
    */
   public static String toLowerAscii(String str) {
      int length = str.length();
      for (int i = 0; i < length; i++) {
         if (isUpperAsciiLetter(str.charAt(i))) {
            // The copy starts at the first uppercase letter found. Chars before it are already
            // known to need no change.
            char[] charArray = str.toCharArray();
            while (i < length) {
               char c = charArray[i];
               if (isUpperAsciiLetter(c)) {
                  // Flipping bit 0x20 switches the case of an ASCII letter, for example 'A' (0x41)
                  // becomes 'a' (0x61). Callers must apply it only to letters already
                  // range-checked.
                  charArray[i] = (char) (c ^ ' ');
               }
               i++;
            }
            return String.valueOf(charArray);
         }
      }
      return str;
   }

   /**
    * Mirror of toLowerAscii: only a-z are changed, and the input instance is returned when nothing
    * needs changing.
    */
   public static String toUpperAscii(String str) {
   int length = str.length();
      for (int i = 0; i < length; i++) {
         char charAt = str.charAt(i);
         if (charAt >= 'a' && charAt <= 'z') {
            char[] charArray = str.toCharArray();
            while (i < length) {
               char c = charArray[i];
               if (c >= 'a' && c <= 'z') {
                  charArray[i] = (char) (c ^ ' ');
               }
               i++;
            }
            return String.valueOf(charArray);
         }
      }
      return str;
   }

   public static boolean equalsIgnoreCaseAscii(String str, CharSequence charSequence) {
      int length = charSequence.length();
      // Same instance means equal. The length check then rules out mismatched lengths before any
      // per-char work.
      if (charSequence == str) {
         return true;
      }
      if (length != str.length()) {
         return false;
      }
      for (int i = 0; i < length; i++) {
         char cCharAt = charSequence.charAt(i);
         char cCharAt2 = str.charAt(i);
         if (cCharAt != cCharAt2) {
            // (c | 0x20) - 'a' maps both cases of an ASCII letter to 0..25. For example, 'Q' and
            // 'q' both give 16. For a non-letter the char arithmetic wraps or lands at 26 or
            // above, so '@' gives 0xFFFF and the strings are reported unequal.
            char c = (char) ((cCharAt | ' ') - 97);
            if (c >= 26 || c != (char) ((cCharAt2 | ' ') - 97)) {
               return false;
            }
         }
      }
      return true;
   }

   public static boolean isUpperAsciiLetter(char c) {
      return c >= 'A' && c <= 'Z';
   }
}
