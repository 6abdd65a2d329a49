/*
 * Immutable value pairing a process id with a uuid string; equality, hashing and text output all
 * use both fields. The three-argument constructor serves deserialization and checks a
 * field-presence mask first.
 */
package unnamed;

public final class ProcessData {
    public static final ProcessDataCompanion Companion = new ProcessDataCompanion();
    public final int pid;
    public final String uuid;

    public ProcessData(int i, String str) {
        // Rejects a null uuid with NullPointerException.
        str.getClass();
        this.pid = i;
        this.uuid = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProcessData)) {
            return false;
        }
        ProcessData processData = (ProcessData) obj;
        return this.pid == processData.pid && ObjectUtils.areEqual(this.uuid, processData.uuid);
    }

    @Override
    public final int hashCode() {
        // The uuid hash plus 31 times pid, so pid 2 adds 62.
        return this.uuid.hashCode() + (Integer.hashCode(this.pid) * 31);
    }

    @Override
    public final String toString() {
        return StringHelper.appendWithSuffix(new StringBuilder("ProcessData(pid=").append(this.pid).append(", uuid="), this.uuid, ')');
    }

    public ProcessData(int i, int i2, String str) {
        // Bits 0 and 1 of i must both be set. With i = 1, 1 & 3 is 1, so the missing-fields error
        // is raised. The throw null after that call stops the constructor if the call returns.
        if (3 != (i & 3)) {
            KotlinxSerialization.throwMissingFields(i, 3, ProcessDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.pid = i2;
        this.uuid = str;
    }
}
