package unnamed;

// A copy of Media3's SectionPayloadReader interface (init with timestamp adjuster, output and track ids; consume bytes); only library copies name it. Not in the build (README, "Not in the build").

/**
 * Both callbacks are required of every implementer, with no default bodies.
 */
public interface EventSink {
    void onMessage(TimestampConverter timestampConverter, SampleOutput sampleOutput, ItemCreationTask creationTask);

    void onConnected(ByteBuffer2 byteBuffer2);
}
