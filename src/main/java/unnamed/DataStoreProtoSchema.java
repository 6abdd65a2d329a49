/*
 * Declares per-message-type operations for protobuf messages: creating, merging, freezing,
 * checking initialization, reading from and writing to streams, sizing, hashing and comparing. The
 * implementation carries the type knowledge, so messages are passed as plain Objects or the
 * library's base message type.
 */
package unnamed;

import java.io.IOException;

public interface DataStoreProtoSchema {

  void mergeFrom(Object message, Object other);

  void makeImmutable(Object message);

  boolean isInitialized(Object message);

  androidx.datastore.preferences.protobuf.e newInstance();

  void readFrom(Object message, androidx.datastore.preferences.protobuf.d input, ProtoExtensionRegistry extensionRegistry)
      throws IOException;

  void writeTo(Object message, ComponentAdapter output) throws IOException;

  int getSerializedSize(androidx.datastore.preferences.protobuf.e message);

  int getHashCode(androidx.datastore.preferences.protobuf.e message);

  boolean isEqualTo(androidx.datastore.preferences.protobuf.e message, androidx.datastore.preferences.protobuf.e other);
}
