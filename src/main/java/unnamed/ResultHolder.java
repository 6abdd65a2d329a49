package unnamed;

/**
 * Holds one result value fixed at construction; nothing rejects null.
 */
public final class ResultHolder {
    public final ResultValue value;

    public ResultHolder(ResultValue value) {
        this.value = value;
    }
}
