package unnamed;

import java.util.Arrays;

public final class LongList {
    public long[] values;
    public int size;

    public final int kind;

    /**
     * Kind 0 appends and keeps duplicates. Any other kind skips values that are already present.
     */
    public final void add(long value) {
        int size;
        long[] copy;
        switch(this.kind) {
            case 0: {
                size = this.size;
                copy = this.values;
                if(size == copy.length) {
                    // Doubles when full, for example 32 to 64.
                    copy = Arrays.copyOf(copy, size * 2);
                    this.values = copy;
                }

                copy[size] = value;
                this.size = size + 1;
                return;
            }
            default: {
                if(!this.contains(value)) {
                    size = this.size;
                    copy = this.values;
                    if(size >= copy.length) {
                        // The max keeps growth going from an empty array: lengths 0, 1, 2, 4 and
                        // so on.
                        copy = Arrays.copyOf(copy, Math.max(size + 1, copy.length * 2));
                        this.values = copy;
                    }

                    copy[size] = value;
                    if(size >= this.size) {
                        this.size = size + 1;
                    }
                }
            }
        }

    }

    public boolean contains(long value) {
        int size = this.size;
        for(int i = 0; i < size; ++i) {
            if(this.values[i] == value) {
                return true;
            }
        }

        return false;
    }

    public long get(int idx) {
        // Bounds are checked against size, not against the array's capacity.
        if((idx >= 0) && (idx < this.size)) {
            return this.values[idx];
        }

        IndexErrors.throwOutOfRange(StringFormatter.wrapInt(idx, "Invalid index ", ", size is "), this.size);
        return 0L;
    }

    /**
     * Removes only the first match and shifts the later values left by one.
     */
    public void remove(long value) {
        int size = this.size;
        for(int i = 0; i < size; ++i) {
            if(value == this.values[i]) {
                for(int last = this.size - 1; i < last; ++i) {
                    this.values[i] = this.values[i + 1];
                }

                --this.size;
                return;
            }
        }
    }

    public LongList(int kind) {
        this.kind = kind;
        // Kind 1 leaves values unassigned. Every other kind starts with room for 32.
        switch(kind) {
            case 1:
                return;
            default:
                this.values = new long[32];
                return;
        }
    }
}
