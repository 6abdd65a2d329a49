/*
 * Parses media byte streams. parseSeiMessages walks the SEI payloads in a ByteReader and passes
 * caption byte triples from matching user-data payloads to every SampleOutput through
 * consumeSeiPayload. The atom readers each decode one data atom into a picture, text, comment or
 * integer, warning and returning null or -1 on malformed input. Smaller helpers cover ASCII-only
 * case mapping, MediaFormat fields, Opus packet duration and Opus codec-private buffers.
 * parseSeiMessages resets the reader position after each payload, while the atom readers leave it
 * wherever they stopped.
 */
package unnamed;

import android.media.MediaFormat;
import androidx.media3.common.ParserException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies of AndroidX Media3 (CEA-608/708 SEI caption parsing) internals that R8 merged into unnamed.LauncherHelper, unnamed.AppHelper, unnamed.LauncherUtils, unnamed.UiUtils, unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class Media3 {

    /**
     * The walk stops once at most one byte is left, so a single trailing byte ends it without
     * being read.
     */
    public static void parseSeiMessages(long picBufferSizeInBytes, ByteReader seiBuffer, SampleOutput[] ccReaders) {
        while (true) {
            int identifierMatches = 1;
            if (seiBuffer.bytesLeft() <= 1) {
                return;
            }

            // Type and size are running sums: each 255 byte adds 255 and continues, and the first
            // smaller byte ends the value, so 255, 255, 4 gives 514. Running out of bytes
            // mid-value gives -1.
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

            // The next payload's start is fixed before this payload is read, so the walk resumes
            // at the declared boundary however much consumeSeiPayload reads.
            int nextPayloadPosition = seiBuffer.position + payloadSize;
            // A size of -1, or one larger than the remaining bytes, marks the unit malformed.
            // Jumping to limit leaves no bytes, so the loop ends at its next check.
            if (payloadSize != -1 && payloadSize <= seiBuffer.bytesLeft()) {
                // Only payload type 4 with at least 8 bytes is inspected; other payloads are
                // skipped by position alone.
                if (payloadType == 4 && payloadSize >= 8) {
                    int countryCode = seiBuffer.readUnsignedByte();
                    int providerCode = seiBuffer.readUnsignedShort();
                    // Provider 49 carries a 4-byte identifier before the user data type, and
                    // provider 47 has one extra byte after it; these reads must happen in this
                    // order so the flags byte is the next one read.
                    int userIdentifier = providerCode == 49 ? seiBuffer.readInt() : 0;
                    int userDataType = seiBuffer.readUnsignedByte();
                    if (providerCode == 47) {
                        seiBuffer.skipBytes(1);
                    }
                    int supported;
                    // Country 181, provider 49 or 47 and user data type 3 must all match. For
                    // provider 49, the identifier must also equal the fixed constant before the
                    // payload is consumed.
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
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    public static void consumeSeiPayload(long picBufferSizeInBytes, ByteReader seiBuffer, SampleOutput[] ccReaders) {
        // Bit 0x40 of the first byte gates processing, and the low five bits count three-byte
        // entries, so 0x45 gives 5 entries, or 15 bytes.
        int data = seiBuffer.readUnsignedByte();
        final boolean processCcData = (data & 0x40) != 0;
        if (processCcData) {
            // Skip the byte that follows the flags.
            seiBuffer.skipBytes(1);
            int ccDataSize = (data & 0x1f) * 3;
            int ccStartPosition = seiBuffer.position;
            for (SampleOutput output : ccReaders) {
                // Rewinding to ccStartPosition gives every output the same bytes; the reader ends
                // after the last output's read, which parseSeiMessages then overrides.
                seiBuffer.setPosition(ccStartPosition);
                output.sampleData(seiBuffer, ccDataSize, 0);
                // The check fails for the value Long.MIN_VALUE + 1, before that value is passed to
                // sampleMetadata with ccDataSize.
                ByteUtils.checkArgument(picBufferSizeInBytes != -9223372036854775807L);
                output.sampleMetadata(picBufferSizeInBytes, 1, ccDataSize, 0, null);
            }
        }
    }

    public static void checkOrThrow(String errorMessage, boolean condition) throws ParserException {
        // Throws a ParserException built from errorMessage when condition is false.
        if (!condition) {
            throw ParserException.a(null, errorMessage);
        }
    }

   /**
    * Returns str itself when it holds no A-Z; otherwise it copies once at the first capital and
    * converts from there. XOR with 0x20 flips the case bit, so 'A' (65) becomes 'a' (97), and
    * non-ASCII letters stay unchanged.
    */
   public static String toLowerAscii(String str) {
      int length = str.length();
      for (int i = 0; i < length; i++) {
         if (isUpperAsciiLetter(str.charAt(i))) {
            char[] charArray = str.toCharArray();
            while (i < length) {
               char c = charArray[i];
               if (isUpperAsciiLetter(c)) {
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
    * Mirrors toLowerAscii for a-z, so "abc-1" becomes "ABC-1".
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

   /**
    * The identity and length checks come first; a pair of differing characters then matches only
    * if both map to the same letter index from 0 to 25.
    */
   public static boolean equalsIgnoreCaseAscii(String str, CharSequence charSequence) {
      int length = charSequence.length();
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
            // The subtraction wraps in char, so a non-letter fails: '@' (64) ORs to 96, and 96 -
            // 97 wraps to 65535; '[' gives 26.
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

    public static void putIntIfSet(
            MediaFormat mediaFormat, String str, int i) {
        // -1 means not set, which leaves the key absent from the format.
        if (i != -1) {
            mediaFormat.setInteger(str, i);
        }
    }

    public static void setCsdBuffers(
            MediaFormat mediaFormat, List list) {
        // Each array is stored under a key built from "csd-" and its index, in list order;
        // ByteBuffer.wrap shares the array rather than copying it.
        for (int i = 0; i < list.size(); i++) {
            mediaFormat.setByteBuffer(
                AdUtils.concatIntString(i, "csd-"),
                ByteBuffer.wrap((byte[]) list.get(i)));
        }
    }

    // Opus packet duration from the TOC byte (frame count times frame size)
    public static long opusPacketDuration(byte b0, byte b1) {
        // The low two bits choose the frame count: 0 means one frame, 1 or 2 mean two frames, and
        // 3 means the low six bits of the second byte.
        long toc = b0 & 0xff;
        int frameCount;
        int code = b0 & 3;
        if (code == 0) {
            frameCount = 1;
        }
        else if (code == 1 || code == 2) {
            frameCount = 2;
        }
        else {
            frameCount = b1 & 63;
        }
        // The top five bits choose the duration: values of 16 and up give 2500 shifted by the low
        // two bits, 12 to 15 give 10000 or 20000 by the lowest bit, and values below 12 give
        // 10000, 20000, 40000 or 60000.
        int tocKey = (int) (toc >> 3);
        int param = tocKey & 3;

        long duration;
        if (tocKey >= 16) {
            duration = 2500L << param;
        }
        else if (tocKey >= 12) {
            duration = 10000L << (tocKey & 1);
        }
        else {
            if (param == 3) {
                duration = 60000L;
            }
            else {
                duration = 10000L << param;
            }
        }
        // For example, 0x78 has code 0 and top bits 15, giving one frame of 20000. 0xFB with a
        // second byte of 0x05 has code 3 and top bits 31, giving 5 × 20000 = 100000.
        return frameCount * duration;
    }

    public static ArrayList buildOpusCodecPrivate(byte[] bArr) {
        // Bytes 10 and 11 are read little-endian, so the array needs at least 12 bytes. For
        // example, 0x38 then 0x01 give 312, and 312 × 1000000000 / 48000 = 6500000.
        long preSkip = ((bArr[11] & 255) << 8) | (bArr[10] & 255);
        long preSkipNs = (preSkip * 1000000000) / 48000;
        // The list holds the header array itself, then preSkipNs, then the fixed 80000000, each of
        // the last two as an 8-byte buffer in native byte order.
        ArrayList list = new ArrayList(3);
        list.add(bArr);
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array());
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return list;
    }

    // 1684108385 is the "data" atom type
    public static PictureFrame parseCoverArt(ByteReader data) {
        // After the size and type words, the low 24 bits of the flags word choose the format: 13
        // gives JPEG, 14 gives PNG, and anything else warns and returns null.
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            int flags = data.readInt() & 0xffffff;
            String mimeType;
            if (flags == 13) {
                mimeType = "image/jpeg";
            } else if (flags == 14) {
                mimeType = "image/png";
            } else {
                mimeType = null;
            }
            if (mimeType == null) {
                LogFormat.warnValue(flags, "Unrecognized cover art flags: ", "MetadataUtil");
                return null;
            }
            // Size, type, flags and the 4 skipped bytes make 16 header bytes, so an atomSize of
            // 1016 gives a 1000-byte picture, which must fit in the bytes left.
            data.skipBytes(4);
            atomSize -= 16;
            if (atomSize < 0 || atomSize > data.data.length - data.position) {
                MiscUtils.warn("MetadataUtil", "Failed to parse cover art attribute");
                return null;
            }
            byte[] pictureData = new byte[atomSize];
            data.readBytes(pictureData, 0, atomSize);
            return new PictureFrame(mimeType, null, 3, pictureData);
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse cover art attribute");
        return null;
    }

    public static TextFrame parseIndexAndCount(int type, ByteReader data, String id) {
        int atomSize = data.readInt();
        // 22 bytes covers size, type, the 10 skipped bytes and the two 16-bit values. An index of
        // 0 fails, a count of 0 leaves the index alone, and index 3 with count 12 gives "3/12".
        if (data.readInt() == 1684108385 && atomSize >= 22) {
            data.skipBytes(10);
            int index = data.readUnsignedShort();
            if (index > 0) {
                String value = Texts.appendInt(index, "");
                int count = data.readUnsignedShort();
                String text = count > 0 ? new StringBuilder(value).append("/").append(count).toString() : value;
                return new TextFrame(id, null, ImmutableLists.of(text));
            }
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse index/count attribute: ".concat(AtomNames.typeString(type)));
        return null;
    }

    /**
     * Returns -1 on any failure; after the 16 header bytes, the payload is read as 1, 2, 3 or 4
     * bytes.
     */
    public static int parseIntegerAttribute(ByteReader data) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            data.skipBytes(8);
            atomSize -= 16;
            if (atomSize == 1) {
                return data.readUnsignedByte();
            }
            if (atomSize == 2) {
                return data.readUnsignedShort();
            }
            if (atomSize == 3) {
                return data.readUnsignedInt24();
            }
            // A 4-byte value is taken only when its top bit is clear, so the result stays
            // non-negative and is never confused with -1.
            if (atomSize == 4 && (data.data[data.position] & 0x80) == 0) {
                return data.readUnsignedIntToInt();
            }
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse data atom to int");
        return -1;
    }

    public static MetadataEntry parseUint8Attribute(int type, String id, ByteReader data, boolean isTextInformationFrame,
            boolean isBoolean) {
        int value = parseIntegerAttribute(data);
        // For booleans, any positive value becomes 1 while -1 stays -1, so a failure still reaches
        // the warning.
        if (isBoolean) {
            value = Math.min(1, value);
        }
        if (value >= 0) {
            // Text-information ids give a TextFrame and all others a CommentEntry with language
            // "und"; both hold the decimal value.
            if (isTextInformationFrame) {
                return new TextFrame(id, null, ImmutableLists.of(Integer.toString(value)));
            }
            return new CommentEntry("und", id, Integer.toString(value));
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse uint8 attribute: ".concat(AtomNames.typeString(type)));
        return null;
    }

    public static TextFrame parseTextAttribute(int type, ByteReader data, String id) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            data.skipBytes(8);
            atomSize -= 16;
            // The text length is atomSize - 16; a negative length, or one beyond the remaining
            // bytes, fails the parse.
            if (atomSize >= 0 && atomSize <= data.data.length - data.position) {
                String value = data.readString(atomSize);
                return new TextFrame(id, null, ImmutableLists.of(value));
            }
        }
        MiscUtils.warn("MetadataUtil", "Failed to parse text attribute: ".concat(AtomNames.typeString(type)));
        return null;
    }
}
