/*
 * Creates one closed-caption track per configured format and forwards caption payloads to those
 * tracks. createTracks registers each track with the ExtractorOutput, checks that its format is
 * CEA-608 or CEA-708, sets the format, and fills the tracks array. parseCaptionData passes that
 * array as is to Media3.consumeSeiPayload, so its entries stay null until createTracks has run.
 * trackType only changes where each track's format id comes from.
 */
package unnamed;

import java.util.List;

public final class ClosedCaptionReader {
    public final List captionFormats;
    public final TrackOutput[] tracks;
    public final int trackType;

    /**
     * Both branches store the list and size the track array to it in the same way; the type
     * matters only in createTracks.
     */
    public ClosedCaptionReader(List list, int i) {
        this.trackType = i;
        switch (i) {
            case 1:
                this.captionFormats = list;
                tracks = new TrackOutput[this.captionFormats.size()];
                return;
            default:
                this.captionFormats = list;
                tracks = new TrackOutput[this.captionFormats.size()];
                return;
        }
    }

    /**
     * Needs at least 9 bytes: two ints and one unsigned byte form a header. Only when they equal
     * 434, 1195456820 and 3 is the buffer handed on with time j. Shorter input is ignored without
     * reading.
     */
    public void parseCaptionData(long j, ByteBuffer2 byteBuffer2) {
        if (byteBuffer2.bytesLeft() < 9) {
            return;
        }
        int readInt = byteBuffer2.readInt();
        int readInt2 = byteBuffer2.readInt();
        int readUnsignedByte = byteBuffer2.readUnsignedByte();
        if ((readInt == 434) && (readInt2 == 1195456820) && (readUnsignedByte == 3)) {
            Media3.consumeSeiPayload(j, byteBuffer2, this.tracks);
        }
    }

    public final void createTracks(ExtractorOutput output, ItemCreationTask itemCreationTask) {
        int i = this.trackType;
        List list = this.captionFormats;
        TrackOutput[] trackOutputs = this.tracks;
        switch (i) {
            case 0:
                // For each track, advanceId and checkIdGenerated run before currentId is read for
                // output.track.
                for (int i2 = 0; i2 < trackOutputs.length; i2++) {
                    itemCreationTask.advanceId();
                    itemCreationTask.checkIdGenerated();
                    TrackOutput track = output.track(itemCreationTask.currentId, 3);
                    ConfigEntry2 formatForChannel = (ConfigEntry2) list.get(i2);
                    String str = formatForChannel.mimeType;
                    boolean z = "application/cea-608".equals(str) || "application/cea-708".equals(str);
                    // Any other MIME type makes checkArgument fail with this message, which names
                    // the rejected type.
                    ByteUtils.checkArgument("Invalid closed caption MIME type provided: " + str, z);
                    String str2 = formatForChannel.id;
                    // Type 0 prefers the format's own id and falls back to the task's context
                    // string only when that id is null.
                    if (str2 == null) {
                        itemCreationTask.checkIdGenerated();
                        str2 = (String) itemCreationTask.context;
                    }
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.id = str2;
                    formatBuilder.sampleMimeType = CaptionMime.normalize(str);
                    // Selection flags, role flags, accessibility channel and label are copied from
                    // the configured format, while the MIME type passes through
                    // CaptionMime.normalize.
                    formatBuilder.selectionFlags = formatForChannel.selectionFlags;
                    formatBuilder.roleFlags = formatForChannel.roleFlags;
                    formatBuilder.accessibilityChannel = formatForChannel.accessibility;
                    formatBuilder.label = formatForChannel.label;
                    track.format(new ConfigEntry2(formatBuilder));
                    trackOutputs[i2] = track;
                }
                return;
            default:
                for (int i3 = 0; i3 < trackOutputs.length; i3++) {
                    itemCreationTask.advanceId();
                    itemCreationTask.checkIdGenerated();
                    TrackOutput track2 = output.track(itemCreationTask.currentId, 3);
                    ConfigEntry2 formatForChannel2 = (ConfigEntry2) list.get(i3);
                    String str3 = formatForChannel2.mimeType;
                    boolean z = "application/cea-608".equals(str3) || "application/cea-708".equals(str3);
                    ByteUtils.checkArgument("Invalid closed caption MIME type provided: " + str3, z);
                    FormatBuilder formatBuilder2 = new FormatBuilder();
                    // For every type other than 0, the id always comes from the task's context,
                    // and the format's own id is ignored.
                    itemCreationTask.checkIdGenerated();
                    formatBuilder2.id = (String) itemCreationTask.context;
                    formatBuilder2.sampleMimeType = CaptionMime.normalize(str3);
                    formatBuilder2.selectionFlags = formatForChannel2.selectionFlags;
                    formatBuilder2.roleFlags = formatForChannel2.roleFlags;
                    formatBuilder2.accessibilityChannel = formatForChannel2.accessibility;
                    formatBuilder2.label = formatForChannel2.label;
                    track2.format(new ConfigEntry2(formatBuilder2));
                    trackOutputs[i3] = track2;
                }
                return;
        }
    }
}
