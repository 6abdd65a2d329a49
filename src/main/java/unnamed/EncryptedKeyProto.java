/*
 * Message class with an int version field (number 1) and a byte-sequence key value (number 3). A
 * single static default instance backs the builder, parse and parser entry points. The dispatch
 * method h maps each selector to one object: a schema, a new instance, a builder, the default
 * instance or the shared parser.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.d;

public final class EncryptedKeyProto extends d {
   public static final int KEY_VALUE_FIELD_NUMBER = 3;
   private static volatile MessageParser PARSER;
   public static final int VERSION_FIELD_NUMBER = 1;
   private static final EncryptedKeyProto DEFAULT_INSTANCE = new EncryptedKeyProto();
   private int version_;
   /**
    * Starts as the empty sequence, so an unset key value reads back as empty rather than null.
    */
   private ByteSequence keyValue_ = ByteSequence.EMPTY;

   static {
      d.t(EncryptedKeyProto.class, DEFAULT_INSTANCE);
   }

   public EncryptedKeyProto() {
   }

   public static EncryptedKeyProtoBuilder newBuilder() {
      return (EncryptedKeyProtoBuilder)DEFAULT_INSTANCE.g();
   }

   public static EncryptedKeyProto parseFrom(ByteSequence data, ExtensionLookup extensions) {
      return (EncryptedKeyProto)d.r(DEFAULT_INSTANCE, data, extensions);
   }

   public static MessageParser parser() {
      return DEFAULT_INSTANCE.k();
   }

   public final void setKeyValue(ArrayByteSequence keyValue) {
      this.keyValue_ = keyValue;
   }

   @Override
   public final Object h(int method) {
      switch(MethodSelector.indexOf(method)) {
      case 0:
         return (byte)1;
      case 2:
         // field names are resolved by the message schema
         return new RawMessageSchema(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
      case 3:
         return new EncryptedKeyProto();
      case 4:
         return new EncryptedKeyProtoBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         // Double-checked locking: the volatile read skips the lock once a parser exists, and the
         // second read under the class lock keeps two threads from each creating one.
         MessageParser parser = PARSER;
         if (parser == null) {
            synchronized(EncryptedKeyProto.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultMessageParser();
                  PARSER = parser;
               }
            }
         }

         return parser;
      default:
         throw null;
      }
   }

   public ByteSequence getKeyValue() {
      return this.keyValue_;
   }

   public int getVersion() {
      return this.version_;
   }
}
