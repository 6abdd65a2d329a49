/*
 * Holds fixed facts about one protobuf message type: its syntax, whether it uses message-set wire
 * format, its default instance, and arrays of field numbers and field entries. Only the first
 * three have getters here.
 */
package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtoSyntax;

/**
 * Represents the basic information for the protobuf, such as the syntax, whether it's message set,
 * default value instance and the field information array.
 */
public final class GeneratedMessageInfo implements MessageInfo2 {
    public final MessageLite defaultInstance;
    public final ProtoSyntax syntax;
    public final boolean messageSetWireFormat;
    public final int[] fieldNumbers;
    public final com.google.protobuf.n0[] fieldInfos;

    public GeneratedMessageInfo(
            ProtoSyntax syntax,
            boolean messageSetWireFormat,
            int[] fieldNumbers,
            com.google.protobuf.n0[] fieldInfos,
            Object defaultInstance) {
        this.syntax = syntax;
        this.messageSetWireFormat = messageSetWireFormat;
        // Both arrays are stored as passed, so later changes by the caller show through.
        this.fieldNumbers = fieldNumbers;
        this.fieldInfos = fieldInfos;
        // checkNotNull throws NullPointerException naming defaultInstance when it is null; the
        // cast then requires a MessageLite.
        this.defaultInstance = (MessageLite) Internal.checkNotNull(defaultInstance, "defaultInstance");
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return syntax;
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return messageSetWireFormat;
    }

    @Override
    public final MessageLite getDefaultInstance() {
        return defaultInstance;
    }

}
