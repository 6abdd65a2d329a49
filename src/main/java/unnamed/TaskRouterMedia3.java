/*
 * Reads the payload of Matroska binary elements and applies numeric element values to the parser
 * object held in target. parseBlock runs each block element through three steps recorded in the
 * parser's blockState: 0 reads the track number, 1 reads the block header and works out sample
 * sizes, and 2 writes the samples. It also fills track fields from binary elements and records
 * seek entry IDs. applyElementValue stores integer elements on the parser or its current track and
 * rejects unsupported encoding and version values. Track elements first pass assertInTrackEntry,
 * and cue elements pass assertInCues.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import jp.co.evbelio.android.launcher.profile.ProfileAdapter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.media3.common.ParserException;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import io.realm.Realm;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.billing.BillingException;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseFragment;
import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Copies of AndroidX Media3 internals (Matroska block and element parsing) that R8 merged into unnamed.TaskRouter (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class TaskRouterMedia3 {
    /**
     * Both methods cast this to MatroskaParser; all block progress and current-track state live on
     * that object, not here.
     */
    public Object target;

    /**
     * Consumes contentSize payload bytes for element id: block elements go through the header
     * steps, other known ids fill a field or are skipped, and an unknown id throws.
     */
    public void parseBlock(int id, int contentSize, ExtractorInput input) throws ParserException {
        MatroskaParser parser = (MatroskaParser) target;
        VarintReader varintReader = parser.varintReader;
        SparseArray<MatroskaTrack> tracks = parser.tracks;
        ParsableBytes seekIdScratch = parser.seekIdScratch;
        // These are the parser's reused buffers; block header bytes build up in blockScratch from
        // offset 0 across the header reads below.
        ParsableBytes scratch = parser.blockScratch;

        // 161: Block, 163: SimpleBlock
        if (id == 161 || id == 163) {
            if (parser.blockState == 0) {
                // The track number is an unsigned varint of at most 8 bytes; its byte length is
                // kept because every later size calculation subtracts it from contentSize.
                parser.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                parser.blockTrackNumberLength = varintReader.lastLength;
                // The duration is reset for each block so a value from an earlier block is not
                // reused; applyElementValue's id 155 branch overwrites it.
                parser.blockDurationUs = -9223372036854775807L;
                parser.blockState = 1;
                // Resetting scratch makes the header offsets below start at 0: bytes 0 and 1 hold
                // the timecode, byte 2 the flags and byte 3 the laced sample count.
                scratch.reset(0);
            }

            MatroskaTrack track = tracks.get(parser.blockTrackNumber);
            if (track == null) {
                // An unknown track skips the rest of the element, that is contentSize minus the
                // varint already read; contentSize 500 with a 1-byte track number skips 499, and
                // blockState goes back to 0.
                input.skipFully(contentSize - parser.blockTrackNumberLength);
                parser.blockState = 0;
                return;
            }
            // getClass on a null output throws NullPointerException, so a track without an output
            // fails before any header byte is read.
            track.output.getClass();

            if (parser.blockState == 1) {
                parser.readScratch(input, 3);
                // Bits 1 and 2 of the flags byte give the lacing mode, 0 to 3; a flags byte of
                // 0x06 gives (0x06 & 0x6) >> 1 = 3.
                int lacing = (scratch.data[2] & 0x6) >> 1;
                if (lacing == 0) {
                    parser.blockSampleCount = 1;
                    int[] sizes = parser.blockSampleSizes;
                    // The sizes array is reused between blocks and is replaced only when it is too
                    // short, with at least double its old length.
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    parser.blockSampleSizes = sizes;
                    // Without lacing the whole remainder is one sample: contentSize 500 with a
                    // 1-byte track number gives 500 - 1 - 3 = 496 bytes.
                    sizes[0] = contentSize - parser.blockTrackNumberLength - 3;
                } else {
                    parser.readScratch(input, 4);
                    // The count byte holds the count minus one, so 0 means 1 sample and 255 means
                    // 256.
                    int sampleCount = (scratch.data[3] & 0xFF) + 1;
                    parser.blockSampleCount = sampleCount;
                    int[] sizes = parser.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    parser.blockSampleSizes = sizes;
                    if (lacing == 2) {
                        // Equal-size lacing splits what follows the 4 header bytes evenly;
                        // contentSize 100, a track number length of 1 and 3 samples give (100 - 1
                        // - 4) / 3 = 31 each, and integer division drops any remainder.
                        int size = (contentSize - parser.blockTrackNumberLength - 4) / parser.blockSampleCount;
                        Arrays.fill(sizes, 0, parser.blockSampleCount, size);
                    } else if (lacing == 1) {
                        int totalSize = 0;
                        int headerSize = 4;
                        // Lacing 1 stores every size except the last as a run of bytes that are
                        // added together, where a byte of 255 means another byte follows; bytes
                        // 255 and 10 give 265.
                        for (int index = 0; index < parser.blockSampleCount - 1; index++) {
                            sizes[index] = 0;
                            int value;
                            do {
                                // headerSize grows by one per size byte, so after the loop it
                                // counts every header byte used and the last size can be worked
                                // out.
                                parser.readScratch(input, ++headerSize);
                                value = scratch.data[headerSize - 1] & 0xFF;
                                sizes[index] += value;
                            } while (value == 255);
                            totalSize += sizes[index];
                        }
                        // The last sample takes what remains: contentSize minus the track number
                        // length, the header bytes and all earlier sizes.
                        sizes[parser.blockSampleCount - 1] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                    } else {
                        if (lacing != 3) {
                            throw ParserException.a(null, "Unexpected lacing value: " + lacing);
                        }
                        int totalSize = 0;
                        int headerSize = 4;
                        for (int index = 0; index < parser.blockSampleCount - 1; index++) {
                            sizes[index] = 0;
                            int next = headerSize + 1;
                            // The first byte of each size is read alone; the position of its
                            // highest set bit tells how many more bytes follow.
                            parser.readScratch(input, next);
                            // A zero first byte has no marker bit in any of the 8 positions, so
                            // the length of the size cannot be found.
                            if (scratch.data[headerSize] == 0) {
                                throw ParserException.a(null, "No valid varint length mask found");
                            }
                            long readValue = 0L;
                            int end = next;
                            for (int i = 0; i < 8; i++) {
                                // For i = 0 the mask is 0x80 and the size is one byte; for i = 1
                                // it is 0x40 and one more byte follows, up to 8 bytes in all.
                                int lengthMask = 1 << (7 - i);
                                if ((scratch.data[headerSize] & lengthMask) != 0) {
                                    end = next + i;
                                    parser.readScratch(input, end);
                                    // The marker bit is cleared, the other bits of the first byte
                                    // become the high bits of the value, and each following byte
                                    // is then shifted in.
                                    readValue = ~lengthMask & (scratch.data[headerSize] & 0xFF);
                                    for (; next < end; next++) {
                                        readValue = readValue << 8 | scratch.data[next] & 0xFF;
                                    }
                                    // Later sizes are stored as signed differences to the previous one
                                    if (index > 0) {
                                        // The subtraction centers the unsigned value on zero: one
                                        // byte subtracts (1 << 6) - 1 = 63, so byte 0x81 gives 1 -
                                        // 63 = -62, and two bytes subtract 8191.
                                        readValue -= (1L << i * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                            }

                            // The check runs on the long value before it is added to the previous
                            // size, so a value outside int range is rejected rather than cut short
                            // by the cast.
                            if (readValue < -2147483648L || readValue > 2147483647L) {
                                throw ParserException.a(null, "EBML lacing sample size out of range.");
                            }
                            int size = (int) readValue;
                            if (index != 0) {
                                // Later values are differences, so a first size of 1000 followed
                                // by a decoded -62 gives a second size of 938.
                                size += sizes[index - 1];
                            }
                            sizes[index] = size;
                            totalSize += size;
                            // end is the index just after this size's last byte, so headerSize
                            // stays equal to the header bytes used so far.
                            headerSize = end;
                        }
                        sizes[parser.blockSampleCount - 1] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
                    }
                }

                byte[] header = scratch.data;
                // header[0] is sign-extended, so the two bytes form a signed 16-bit timecode
                // relative to the cluster; bytes 0xFF and 0xFE give -2.
                int timecode = header[0] << 8 | header[1] & 0xFF;
                parser.blockTimeUs = parser.clusterTimecodeUs + parser.scaleTimecodeToUs(timecode);
                // Flags become 1 when the track type is 2, or for a SimpleBlock whose flags byte
                // has its top bit set; a plain Block on another track type always gets 0 here.
                parser.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 0x80) ? 0 : 1;
                // State 2 marks the header as done, so sample writing starts at index 0 without
                // the header being read again.
                parser.blockState = 2;
                parser.blockSampleIndex = 0;
            }

            if (id == 163) {
                // Each SimpleBlock sample is written and committed at once, and its time adds
                // index times the default duration divided by 1000; with 20,000,000 per sample,
                // sample 2 lands 40,000 after blockTimeUs.
                while (parser.blockSampleIndex < parser.blockSampleCount) {
                    int written = parser.writeSampleData(input, track, parser.blockSampleSizes[parser.blockSampleIndex], false);
                    long timeUs = parser.blockTimeUs;
                    parser.commitSample(track, parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + timeUs, parser.blockFlags, written, 0);
                    ++parser.blockSampleIndex;
                }
                // Resetting to 0 lets the next block element start by reading its track number.
                parser.blockState = 0;
                return;
            }

            // For a plain Block the written byte counts replace the planned sizes, no sample is
            // committed here, and blockState stays 2.
            while (parser.blockSampleIndex < parser.blockSampleCount) {
                int[] sampleSizes = parser.blockSampleSizes;
                sampleSizes[parser.blockSampleIndex] = parser.writeSampleData(input, track, sampleSizes[parser.blockSampleIndex], true);
                ++parser.blockSampleIndex;
            }
        } else {
            if (id == 25506) {
                parser.assertInTrackEntry(id);
                MatroskaTrack currentTrack = parser.currentTrack;
                // The new array is stored on the track and filled in the same statement, so the
                // whole element content becomes codecPrivate.
                input.readFully(currentTrack.codecPrivate = new byte[contentSize], 0, contentSize);
            } else if (id == 30322) {
                parser.assertInTrackEntry(id);
                input.readFully(parser.currentTrack.projectionData = new byte[contentSize], 0, contentSize);
            } else if (id == 16981) {
                parser.assertInTrackEntry(id);
                input.readFully(parser.currentTrack.sampleStrippedBytes = new byte[contentSize], 0, contentSize);
            } else if (id == 165) {
                // This payload is looked at only after a block header has been read (state 2); the
                // track is looked up again from the stored block track number.
                if (parser.blockState == 2) {
                    MatroskaTrack blockTrack = tracks.get(parser.blockTrackNumber);
                    ParsableBytes supplementalData = parser.supplementalData;
                    // The payload is kept only for additional ID 4 on a V_VP9 track, read into
                    // supplementalData after it is reset to contentSize; any other case skips the
                    // bytes.
                    if (parser.blockAdditionalId == 4 && "V_VP9".equals(blockTrack.codecId)) {
                        supplementalData.reset(contentSize);
                        input.readFully(supplementalData.data, 0, contentSize);
                        return;
                    }
                    input.skipFully(contentSize);
                }
            } else {
                if (id != 18402) {
                    if (id != 21419) {
                        if (id != 16877) {
                            throw ParserException.a(null, "Unexpected id: " + id);
                        }
                        parser.assertInTrackEntry(id);
                        MatroskaTrack currentTrack = parser.currentTrack;
                        int addIdType = currentTrack.blockAddIdType;
                        // For this id the content is kept only when the track's block-add-id type
                        // is one of these two values; any other type falls through to the skip
                        // below.
                        if (addIdType == 1685485123 || addIdType == 1685480259) {
                            input.readFully(currentTrack.dolbyVisionConfigBytes = new byte[contentSize], 0, contentSize);
                            return;
                        }
                    } else {
                        // The ID is right-aligned in a zeroed 4-byte buffer: contentSize 2 writes
                        // to offsets 2 and 3, so bytes 0x12 and 0x34 read back as 0x1234.
                        Arrays.fill(seekIdScratch.data, (byte) 0);
                        input.readFully(seekIdScratch.data, 4 - contentSize, contentSize);
                        seekIdScratch.setPosition(0);
                        parser.seekEntryId = (int) seekIdScratch.readUnsignedInt();
                        return;
                    }
                    // Only id 16877 with another block-add-id type reaches this skip.
                    input.skipFully(contentSize);
                    return;
                }
                // Only id 18402 gets here; the key bytes are read before the track-entry check, so
                // the input has already moved on even if that check throws.
                byte[] keyId = new byte[contentSize];
                input.readFully(keyId, 0, contentSize);
                parser.assertInTrackEntry(id);
                MatroskaTrack currentTrack = parser.currentTrack;
                // The encryption data wraps the key ID bytes with fixed other arguments; only the
                // key varies from element to element.
                currentTrack.cryptoData = new EncryptionData(1, keyId, 0, 0);
            }
        }
    }

    /**
     * Applies one integer element by id, and unknown ids fall to the empty default and are
     * ignored. Ids checked against fixed values throw ParserException for anything else, and the
     * (int) casts keep only the low 32 bits of the long.
     */
    public void applyElementValue(int id, long value) throws ParserException {
        MatroskaParser parser = (MatroskaParser) target;
        switch (id) {
            case 20529:
                // These encoding checks accept exactly one value each, order 0 and scope 1, and
                // store nothing.
                if (value != 0) {
                    throw ParserException.a(null, "ContentEncodingOrder " + value + " not supported");
                }
                break;
            case 20530:
                if (value != 1) {
                    throw ParserException.a(null, "ContentEncodingScope " + value + " not supported");
                }
                break;
            case 131:
                parser.assertInTrackEntry(id);
                // Track fields are written to parser.currentTrack only after assertInTrackEntry
                // has run for the id.
                parser.currentTrack.type = (int) value;
                break;
            case 136:
                parser.assertInTrackEntry(id);
                // Any value other than 1, including 2, leaves flagDefault false.
                parser.currentTrack.flagDefault = value == 1;
                break;
            case 155:
                // The block duration is stored already scaled, matching the per-block reset in
                // parseBlock.
                parser.blockDurationUs = parser.scaleTimecodeToUs(value);
                break;
            case 159:
                parser.assertInTrackEntry(id);
                parser.currentTrack.channelCount = (int) value;
                break;
            case 176:
                parser.assertInTrackEntry(id);
                parser.currentTrack.width = (int) value;
                break;
            case 179:
                parser.assertInCues(id);
                // Cue times are scaled before they are stored, while cluster positions in the 241
                // case are stored raw.
                parser.cueTimesUs.add(parser.scaleTimecodeToUs(value));
                break;
            case 186:
                parser.assertInTrackEntry(id);
                parser.currentTrack.height = (int) value;
                break;
            case 215:
                parser.assertInTrackEntry(id);
                parser.currentTrack.number = (int) value;
                break;
            case 231:
                // This is the base that parseBlock adds each block's relative timecode to.
                parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
                break;
            case 238:
                // parseBlock's id 165 branch reads this, and only the value 4 keeps that payload.
                parser.blockAdditionalId = (int) value;
                break;
            case 241:
                // Only the first cluster position of a cue point is kept
                if (parser.seenClusterPosition) {
                    break;
                }
                parser.assertInCues(id);
                parser.cueClusterPositions.add(value);
                parser.seenClusterPosition = true;
                break;
            case 251:
                // Only the flag is set; the value is not read.
                parser.blockHasReferenceBlock = true;
                break;
            case 16871:
                parser.assertInTrackEntry(id);
                parser.currentTrack.blockAddIdType = (int) value;
                break;
            case 16980:
                if (value != 3) {
                    throw ParserException.a(null, "ContentCompAlgo " + value + " not supported");
                }
                break;
            case 17029:
                // Read versions 1 and 2 are accepted, while 0 or 3 throw.
                if (value < 1 || value > 2) {
                    throw ParserException.a(null, "DocTypeReadVersion " + value + " not supported");
                }
                break;
            case 17143:
                if (value != 1) {
                    throw ParserException.a(null, "EBMLReadVersion " + value + " not supported");
                }
                break;
            case 18401:
                if (value != 5) {
                    throw ParserException.a(null, "ContentEncAlgo " + value + " not supported");
                }
                break;
            case 18408:
                if (value != 1) {
                    throw ParserException.a(null, "AESSettingsCipherMode " + value + " not supported");
                }
                break;
            case 21420:
                // The position is stored as an absolute offset: a value of 1000 with segment
                // content starting at 4096 gives 5096.
                parser.seekEntryPosition = value + parser.segmentContentPosition;
                break;
            case 21432:
                parser.assertInTrackEntry(id);
                // The mode is remapped: 0 stays 0, 1 becomes 2, 3 becomes 1 and 15 becomes 3; any
                // other value leaves the previous mode unchanged.
                switch ((int) value) {
                    case 0:
                        parser.currentTrack.stereoMode = 0;
                        break;
                    case 1:
                        parser.currentTrack.stereoMode = 2;
                        break;
                    case 3:
                        parser.currentTrack.stereoMode = 1;
                        break;
                    case 15:
                        parser.currentTrack.stereoMode = 3;
                        break;
                }
                break;
            case 21680:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayWidth = (int) value;
                break;
            case 21682:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayUnit = (int) value;
                break;
            case 21690:
                parser.assertInTrackEntry(id);
                parser.currentTrack.displayHeight = (int) value;
                break;
            case 21930:
                parser.assertInTrackEntry(id);
                parser.currentTrack.flagForced = value == 1;
                break;
            case 21938:
                parser.assertInTrackEntry(id);
                MatroskaTrack currentTrack = parser.currentTrack;
                currentTrack.hasColorInfo = true;
                // Bit depth, like the color space id 21947, marks the track as having color info;
                // the range and transfer ids do not set that flag.
                currentTrack.bitsPerChannel = (int) value;
                break;
            case 21945:
                parser.assertInTrackEntry(id);
                switch ((int) value) {
                    case 1:
                        // Range values 1 and 2 swap to 2 and 1, and other values leave colorRange
                        // as it was.
                        parser.currentTrack.colorRange = 2;
                        break;
                    case 2:
                        parser.currentTrack.colorRange = 1;
                        break;
                }
                break;
            case 21946:
                parser.assertInTrackEntry(id);
                int colorTransfer = ColorInfoUtil.transferFromIso((int) value);
                // A result of -1 means no mapping, so the earlier transfer is kept and not
                // overwritten.
                if (colorTransfer != -1) {
                    parser.currentTrack.colorTransfer = colorTransfer;
                }
                break;
            case 21947:
                parser.assertInTrackEntry(id);
                parser.currentTrack.hasColorInfo = true;
                int colorSpace = ColorInfoUtil.colorSpaceFromIso((int) value);
                if (colorSpace != -1) {
                    parser.currentTrack.colorSpace = colorSpace;
                }
                break;
            case 21948:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxContentLuminance = (int) value;
                break;
            case 21949:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxFrameAverageLuminance = (int) value;
                break;
            case 21998:
                parser.assertInTrackEntry(id);
                parser.currentTrack.maxBlockAdditionId = (int) value;
                break;
            case 22186:
                parser.assertInTrackEntry(id);
                parser.currentTrack.codecDelayNs = value;
                break;
            case 22203:
                parser.assertInTrackEntry(id);
                parser.currentTrack.seekPreRollNs = value;
                break;
            case 25188:
                parser.assertInTrackEntry(id);
                parser.currentTrack.audioBitDepth = (int) value;
                break;
            case 30114:
                parser.discardPaddingNs = value;
                break;
            case 30321:
                parser.assertInTrackEntry(id);
                // Projection types 0 to 3 are copied unchanged, and any other value is ignored.
                switch ((int) value) {
                    case 0:
                        parser.currentTrack.projectionType = 0;
                        break;
                    case 1:
                        parser.currentTrack.projectionType = 1;
                        break;
                    case 2:
                        parser.currentTrack.projectionType = 2;
                        break;
                    case 3:
                        parser.currentTrack.projectionType = 3;
                        break;
                }
                break;
            case 2352003:
                parser.assertInTrackEntry(id);
                // This default duration sets the per-sample time offsets in parseBlock's
                // SimpleBlock path.
                parser.currentTrack.defaultSampleDurationNs = (int) value;
                break;
            case 2807729:
                parser.timecodeScale = value;
                break;
            default:
        }

    }
}
