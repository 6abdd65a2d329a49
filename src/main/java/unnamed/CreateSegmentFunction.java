/*
 * Function reference that builds a segment. It reads the id from any Number as a long, links the
 * new BufferSegment to the given previous segment, and shares that segment's owner.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends FunctionRef implements ComposeInvoker {
    public static final CreateSegmentFunction INSTANCE = new CreateSegmentFunction(2, ChannelSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        BufferSegment bufferSegment = (BufferSegment) obj2;
        BufferSegment nullSegment = ChannelSupport.NULL_SEGMENT;
        // requireNonNull throws NullPointerException when the previous segment has no owner.
        return new BufferSegment(longValue, bufferSegment, Objects.requireNonNull(bufferSegment.owner), 0);
    }

    public CreateSegmentFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
