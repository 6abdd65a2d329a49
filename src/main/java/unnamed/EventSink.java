package unnamed;

/**
 * Both callbacks are required of every implementer, with no default bodies.
 */
public interface EventSink {
    void onMessage(TimestampConverter timestampConverter, SampleOutput sampleOutput, ItemCreationTask creationTask);

    void onConnected(ByteBuffer2 byteBuffer2);
}
