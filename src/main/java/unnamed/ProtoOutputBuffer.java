/*
 * Pairs a fixed-size byte array with a CodedOutputStream that writes protobuf data straight into
 * it.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

public final class ProtoOutputBuffer {
    public final byte[] buffer;
    public final CodedOutputStream output;

    public ProtoOutputBuffer(int n) {
        buffer = new byte[n];
        output = CodedOutputStream.newInstance(buffer);
    }
}
