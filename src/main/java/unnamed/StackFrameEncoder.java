/*
 * Encodes a stack frame holder as an object with five fields, pc, symbol, file, offset and
 * importance, written in that order through the encoder context.
 */
package unnamed;

import java.io.IOException;

public final class StackFrameEncoder implements TypeAdapter {
    public static final StackFrameEncoder INSTANCE;
    public static final FieldDescriptor PC_KEY,
            SYMBOL_KEY,
            FILE_KEY,
            OFFSET_KEY,
            IMPORTANCE_KEY;

    static {
        StackFrameEncoder stackFrameEncoder = new StackFrameEncoder();

        INSTANCE = stackFrameEncoder;
        PC_KEY = FieldDescriptor.of("pc");
        SYMBOL_KEY = FieldDescriptor.of("symbol");
        FILE_KEY = FieldDescriptor.of("file");
        OFFSET_KEY = FieldDescriptor.of("offset");
        IMPORTANCE_KEY = FieldDescriptor.of("importance");
    }

    @Override
    public final void encode(
            Object value,
            Object encoderContext
    ) throws IOException {
        // Each field read casts the holder to StackFrame, so a holder of another type fails with
        // ClassCastException at the first add, before any field is written.
        StackFrameHolder stackFrameHolder = (StackFrameHolder) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;

        objectEncoderContext.add(
                PC_KEY,
                ((StackFrame) stackFrameHolder).pc
        );

        objectEncoderContext.add(
                SYMBOL_KEY,
                ((StackFrame) stackFrameHolder).symbol
        );

        objectEncoderContext.add(
                FILE_KEY,
                ((StackFrame) stackFrameHolder).file
        );

        objectEncoderContext.add(
                OFFSET_KEY,
                ((StackFrame) stackFrameHolder).offset
        );

        objectEncoderContext.add(
                IMPORTANCE_KEY,
                ((StackFrame) stackFrameHolder).importance
        );
    }
}
