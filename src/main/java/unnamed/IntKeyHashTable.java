/*
 * Open-addressing map from int keys to objects that keeps one control byte per slot, packed eight
 * to a long in metadata: a 7-bit hash tag marks a full slot, 128 an empty one and 254 a deleted
 * one. put and remove scan eight control bytes at a time along a probe sequence, match tags, then
 * confirm with the key. When put runs out of growth it either rehashes in place to reclaim deleted
 * slots or moves every entry into larger arrays made by allocate.
 */
package unnamed;

public final class IntKeyHashTable extends IntObjectTable {
    /**
     * Count of empty slots that may still be filled before put must rehash or grow; reusing a
     * deleted slot does not consume it.
     */
    public int growthLeft;

    public IntKeyHashTable(int initialCapacity) {
        this.metadata = CapacityUtils.EMPTY_METADATA;
        this.keys = EmptyIntArray.ARRAY;
        this.values = BitmapLoader.EMPTY_OBJECTS;
        if (initialCapacity < 0) {
            FailureThrower.fail("Capacity must be a positive value.");
            throw null;
        }
        allocate(CapacityUtils.capacityForSize(initialCapacity));
    }

    public final void clear() {
        this.size = 0;
        long[] metadata = this.metadata;
        if (metadata != CapacityUtils.EMPTY_METADATA) {
            LongArrays.fillEmpty(metadata);
            long[] current = this.metadata;
            int capacity = this.capacity;
            // After refilling, the byte at index capacity is set back to all ones as the end
            // marker, as allocate does.
            int index = capacity >> 3;
            long word = current[index];
            long mask = 255L << ((capacity & 7) << 3);
            current[index] = word & ~mask | mask;
        }
        Object[] values = this.values;
        // Values are nulled so they can be collected; keys stay as they are, since the control
        // bytes alone decide which slots are live.
        LongArrays.fill(0, this.capacity, null, values);
        this.growthLeft = CapacityUtils.maxLoad(this.capacity) - this.size;
    }

    public final int findFreeSlot(int hash) {
        int capacity = this.capacity;
        // capacity serves as the index mask, so every probe position wraps within the table.
        int probe = hash & capacity;
        int step = 0;
        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = metadata[wordIndex] >>> shift;
            // Reads the eight control bytes starting at probe as one long. When shift is 0, Java
            // treats the shift by 64 as a shift by 0, so the mask from -shift >> 63 drops the
            // second word.
            long group = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Keeps the high bit of each byte whose high bit is set and lowest bit is clear: this
            // matches 128 and 254, but neither a tag below 128 nor the all-ones marker.
            long emptyOrDeleted = group & ~group << 7 & 0x8080808080808080L;
            if (emptyOrDeleted != 0L) {
                return probe + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3) & capacity;
            }
            step += 8;
            // The step grows by eight each round, so successive groups start 8, 24, 48 and so on
            // slots past the first.
            probe = probe + step & capacity;
        }
    }

    public final void allocate(int requestedCapacity) {
        int newCapacity;
        if (requestedCapacity > 0) {
            // Requests below 7 are raised to 7; a zero request shares the empty metadata array.
            newCapacity = Math.max(7, CapacityUtils.normalizeCapacity(requestedCapacity));
        } else {
            newCapacity = 0;
        }
        this.capacity = newCapacity;
        long[] metadata;
        if (newCapacity == 0) {
            metadata = CapacityUtils.EMPTY_METADATA;
        } else {
            // Leaves room for the slots, the end marker and a cloned group; e.g. capacity 7 gives
            // (7+15 & ~7) >> 3 = 2 words: bytes 0-6 for slots, byte 7 for the marker and bytes
            // 8-15 for the clone.
            metadata = new long[(newCapacity + 15 & ~7) >> 3];
            LongArrays.fillEmpty(metadata);
        }
        this.metadata = metadata;
        int index = newCapacity >> 3;
        long word = metadata[index];
        long mask = 255L << ((newCapacity & 7) << 3);
        metadata[index] = word & ~mask | mask;
        // size is subtracted so that a resize keeps counting the entries about to be reinserted.
        this.growthLeft = CapacityUtils.maxLoad(this.capacity) - this.size;
        this.keys = new int[newCapacity];
        this.values = new Object[newCapacity];
    }

    public final Object remove(int key) {
        // The key is scrambled by a multiply and an xor-shift; the low 7 bits become the tag and
        // the rest choose the first probe position.
        int hashed = Integer.hashCode(key) * -862048943;
        int hash = hashed ^ hashed << 16;
        int tag = hash & 0x7f;
        int capacity = this.capacity;
        int probe = hash >>> 7 & capacity;
        int step = 0;
        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = metadata[wordIndex] >>> shift;
            long group = metadata[wordIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = tag * 72340172838076673L ^ group;
            // After the xor, bytes equal to the tag are zero; this expression flags zero bytes,
            // and the key comparison below drops any false flag.
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & capacity;
                    if (this.keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // An empty byte in the group proves the key is absent, so probing ends with no
                    // match; otherwise the next group is tried.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & capacity;
                        break;
                    }
                    slot = -1;
                }
                if (slot >= 0) {
                    // growthLeft is not given back; the slot stays deleted until the in-place
                    // rehash in put turns it empty again.
                    this.size--;
                    long[] current = this.metadata;
                    int currentCapacity = this.capacity;
                    int index = slot >> 3;
                    int bitShift = (slot & 7) << 3;
                    // mark the slot as deleted and mirror it into the cloned tail group
                    current[(slot - 7 & currentCapacity) + (currentCapacity & 7) >> 3] = current[index] = current[index] & ~(255L << bitShift) | 254L << bitShift;
                    Object[] values = this.values;
                    Object removed = values[slot];
                    values[slot] = null;
                    return removed;
                }
                return null;
            }
        }
    }

    public final void put(int key, Object value) {
        int hashed = Integer.hashCode(key) * -862048943;
        int hash = hashed ^ hashed << 16;
        int probeHash = hash >>> 7;
        int tag = hash & 0x7f;
        int capacity = this.capacity;
        int probe = probeHash & capacity;
        int step = 0;
        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = metadata[wordIndex] >>> shift;
            long group = -(long) shift >> 63 & metadata[wordIndex + 1] << 64 - shift | low;
            long tagBits = tag;
            long matches = group ^ tagBits * 72340172838076673L;
            long candidates = matches - 72340172838076673L & ~matches & 0x8080808080808080L;
            while (true) {
                int slot;
                // A matching key leaves the control bytes alone and only overwrites the value
                // below.
                if (candidates != 0L) {
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & capacity;
                    if (this.keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & capacity;
                        break;
                    }
                    // The key is new, so the first empty or deleted slot on its probe path is
                    // taken.
                    slot = findFreeSlot(probeHash);
                    // Growth is needed only when none is left and the chosen slot is empty;
                    // reusing a deleted slot uses up no growth.
                    if (this.growthLeft == 0 && (this.metadata[slot >> 3] >> ((slot & 7) << 3) & 0xffL) != 254L) {
                        int currentCapacity = this.capacity;
                        // Xoring the sign bit makes the compare unsigned. The table rehashes in
                        // place while size is at most 25/32 of capacity; e.g. capacity 15 allows
                        // size 11 (352 <= 375) but not 12 (384).
                        if (currentCapacity > 8 && Long.compare(this.size * 32L ^ 0x8000000000000000L, currentCapacity * 25L ^ 0x8000000000000000L) <= 0) {
                            // enough deleted slots: rehash in place instead of growing
                            long[] meta = this.metadata;
                            int cap = this.capacity;
                            int[] keys = this.keys;
                            Object[] values = this.values;
                            int wordCount = cap + 7 >> 3;
                            for (int i = 0; i < wordCount; i++) {
                                long full = meta[i] & 0x8080808080808080L;
                                // In each byte, a set high bit (empty, deleted or marker) becomes
                                // 128 and a clear one (a live tag) becomes 254, so every live
                                // entry is now waiting to be placed.
                                meta[i] = 0xfefefefefefefefeL & ~full + (full >>> 7);
                            }
                            int lastIndex = LongArrays.lastIndex(meta);
                            int beforeLast = lastIndex - 1;
                            // Restores the all-ones end marker in the top byte of the word before
                            // the last, then refreshes the last word from word 0.
                            meta[beforeLast] = meta[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                            meta[lastIndex] = meta[0];
                            int index = 0;
                            while (index != cap) {
                                int word = index >> 3;
                                long wordValue = meta[word];
                                int bitShift = (index & 7) << 3;
                                long control = wordValue >> bitShift & 0xffL;
                                // Only slots still marked 254, the entries not yet placed, are
                                // processed.
                                if (control == 128L || control != 254L) {
                                    index++;
                                    continue;
                                }
                                int movedHashed = Integer.hashCode(keys[index]) * -862048943;
                                int movedHash = movedHashed ^ movedHashed << 16;
                                int movedProbeHash = movedHash >>> 7;
                                int target = findFreeSlot(movedProbeHash);
                                int start = movedProbeHash & cap;
                                // If the free slot falls in the same group of eight as the current
                                // slot, counted from the key's start position, the entry stays and
                                // only its tag is restored.
                                if ((target - start & cap) / 8 == (index - start & cap) / 8) {
                                    meta[word] = (long) (movedHash & 0x7f) << bitShift | meta[word] & ~(255L << bitShift);
                                    meta[meta.length - 1] = meta[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                    index++;
                                    continue;
                                }
                                int targetWord = target >> 3;
                                long targetValue = meta[targetWord];
                                int targetShift = (target & 7) << 3;
                                // An empty target takes the entry and frees the current slot.
                                if ((targetValue >> targetShift & 0xffL) == 128L) {
                                    meta[targetWord] = ~(255L << targetShift) & targetValue | (long) (movedHash & 0x7f) << targetShift;
                                    meta[word] = meta[word] & ~(255L << bitShift) | 128L << bitShift;
                                    keys[target] = keys[index];
                                    keys[index] = 0;
                                    values[target] = values[index];
                                    values[index] = null;
                                } else {
                                    meta[targetWord] = (long) (movedHash & 0x7f) << targetShift | ~(255L << targetShift) & targetValue;
                                    int swappedKey = keys[target];
                                    keys[target] = keys[index];
                                    keys[index] = swappedKey;
                                    Object swappedValue = values[target];
                                    values[target] = values[index];
                                    values[index] = swappedValue;
                                    // A waiting entry at the target is swapped in; stepping index
                                    // back makes the loop process that entry next.
                                    index--;
                                }
                                // Keeps the last metadata word in step with word 0 after each
                                // change.
                                meta[meta.length - 1] = meta[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                index++;
                            }
                            // Every deleted slot is now empty, so growth is recomputed from the
                            // live size.
                            this.growthLeft = CapacityUtils.maxLoad(this.capacity) - this.size;
                        } else {
                            int newCapacity = CapacityUtils.nextCapacity(this.capacity);
                            long[] oldMetadata = this.metadata;
                            int[] oldKeys = this.keys;
                            Object[] oldValues = this.values;
                            int oldCapacity = this.capacity;
                            allocate(newCapacity);
                            long[] newMetadata = this.metadata;
                            int[] newKeys = this.keys;
                            Object[] newValues = this.values;
                            int newCap = this.capacity;
                            for (int i = 0; i < oldCapacity; i++) {
                                // A byte below 128 is a live tag; empty and deleted slots are not
                                // copied.
                                if ((oldMetadata[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
                                    int movedKey = oldKeys[i];
                                    int movedHashed = Integer.hashCode(movedKey) * -862048943;
                                    int movedHash = movedHashed ^ movedHashed << 16;
                                    int target = findFreeSlot(movedHash >>> 7);
                                    int targetWord = target >> 3;
                                    int targetShift = (target & 7) << 3;
                                    newMetadata[(target - 7 & newCap) + (newCap & 7) >> 3] = newMetadata[targetWord] = newMetadata[targetWord] & ~(255L << targetShift)
                                            | (long) (movedHash & 0x7f) << targetShift;
                                    newKeys[target] = movedKey;
                                    newValues[target] = oldValues[i];
                                }
                            }
                        }
                        // Positions changed during the rebuild, so the free slot is found again.
                        slot = findFreeSlot(probeHash);
                    }
                    this.size++;
                    int growthLeft = this.growthLeft;
                    long[] current = this.metadata;
                    int index = slot >> 3;
                    long wordValue = current[index];
                    int bitShift = (slot & 7) << 3;
                    // Only filling an empty slot uses up growth.
                    this.growthLeft = growthLeft - ((wordValue >> bitShift & 0xffL) == 128L ? 1 : 0);
                    int currentCap = this.capacity;
                    // Writes the tag and mirrors the word into the cloned group; e.g. with
                    // capacity 15, slot 2 also rewrites word 2, the clone of word 0, while slot 10
                    // maps back to its own word 1.
                    current[(slot - 7 & currentCap) + (currentCap & 7) >> 3] = current[index] = wordValue & ~(255L << bitShift) | tagBits << bitShift;
                }
                this.keys[slot] = key;
                this.values[slot] = value;
                return;
            }
        }
    }

    public IntKeyHashTable() {
        this(6);
    }
}
