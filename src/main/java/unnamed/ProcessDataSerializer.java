/*
 * Serializer for ProcessData, which has two fields: pid at index 0 and uuid at index 1. serialize
 * writes both fields in order inside one structure. deserialize reads elements in whatever order
 * the decoder yields them until it reports -1. It tracks which fields were seen in a bitmask that
 * goes into the ProcessData constructor.
 */
package unnamed;

import kotlinx.serialization.UnknownFieldException;

public final class ProcessDataSerializer implements ClassSerializer {
    @Override
    public final void serialize(TextConfig encoder, Object obj) {
        ProcessData value = (ProcessData)obj;
        // getClass forces a NullPointerException for a null value before anything is written.
        value.getClass();

        SerialDescriptor desc = ProcessDataSerializer.descriptor;
        TextConfig textConfig = encoder.beginStructure(desc);
        int pid = value.pid;
        textConfig.encodeElement(desc, 0);
        textConfig.encodeInt(pid);

        String uuid = value.uuid;
        // A null uuid likewise fails here, after pid has been written.
        uuid.getClass();

        textConfig.encodeElement(desc, 1);
        textConfig.encodeString(uuid);

        textConfig.endStructure(desc);
    }

    @Override
    public final Object deserialize(CategoryTask decoder) {
        SerialDescriptor desc = ProcessDataSerializer.descriptor;
        CategoryTask composite = decoder.beginStructure(desc);
        String uuid = null;

        boolean isOver = true;
        // Bitmask of fields read: bit 1 for pid and bit 2 for uuid, so reading both gives 3 and
        // uuid alone gives 2.
        byte count = 0;
        int pid = 0;
        while(isOver) {
            int idx = composite.decodeElementIndex(desc);
            switch(idx) {
                // -1 marks the end of the structure.
                case -1: {
                    isOver = false;
                    break;
                }
                case 0: {
                    pid = composite.decodeIntElement(desc, 0);
                    count = (byte)(count | 1);
                    break;
                }
                case 1: {
                    uuid = composite.decodeStringElement(desc, 1);
                    count = (byte)(count | 2);
                    break;
                }
                default: {
                    // Any index beyond the two declared fields is rejected.
                    throw new UnknownFieldException(idx);
                }
            }
        }

        composite.endStructure(desc);
        // Fields never read keep their defaults, 0 and null, and the mask tells the constructor
        // which ones were present.
        return new ProcessData(count, pid, uuid);
    }

    @Override
    public final ElementSerializer[] childSerializers() {
        return new ElementSerializer[]{IntElementSerializer.INSTANCE, StringElementSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return ProcessDataSerializer.descriptor;
    }

    public static final ProcessDataSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        INSTANCE = new ProcessDataSerializer();
        // Elements are added in the order pid then uuid, matching indices 0 and 1 used in
        // serialize and deserialize.
        GeneratedDescriptor generated = new GeneratedDescriptor("com.google.firebase.sessions.ProcessData", ProcessDataSerializer.INSTANCE, 2);
        generated.addElement("pid", false);
        generated.addElement("uuid", false);
        descriptor = generated;
    }
}
