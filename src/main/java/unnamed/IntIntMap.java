/*
 * Maps int keys to int values in an open-addressing hash table that keeps one metadata byte per
 * slot, packed eight to a long. A key's mixed hash splits into a 7-bit tag, which is stored in the
 * metadata, and a start position. Lookups and inserts test eight slots at once with whole-long
 * arithmetic, then confirm each candidate against the parallel keys array. When growthLeft runs
 * out, put either rehashes in place or grows through allocateStorage. equals, hashCode and
 * toString walk only full slots.
 */
package unnamed;

public final class IntIntMap {
    /**
     * Parallel to values: slot i holds keys[i] and values[i], which count only while metadata byte
     * i is below 128.
     */
    public int[] keys;
    /**
     * Equals the slot count n set in allocateStorage. Probes wrap with & mask, and byte n of
     * metadata is a 0xFF sentinel with no key or value behind it.
     */
    public int mask;
    /**
     * One byte per slot. A byte below 128 is a full slot's tag, 128 is empty, 254 is accepted by
     * findInsertSlot for reuse, and 255 is the sentinel. The bytes after the sentinel mirror the
     * first slots, so eight-byte reads near the end wrap around correctly.
     */
    public long[] metadata;
    public int size;
    /**
     * Counts the inserts into empty slots allowed before put must rehash or grow. Filling a 254
     * slot does not use it up.
     */
    public int growthLeft;
    public int values[];

    public IntIntMap() {
        this(6);
    }

    public IntIntMap(final int initialCapacity) {
        this.metadata = CapacityUtils.EMPTY_METADATA;
        this.values = this.keys = EmptyIntArray.EMPTY;
        // Zero passes this check; only a negative request reaches FailureThrower.fail.
        if(initialCapacity >= 0) {
            final int capacity = CapacityUtils.unloadedCapacity(initialCapacity);
            this.allocateStorage(capacity);
            return;
        }
        FailureThrower.fail("Capacity must be a positive value.");
        throw null;
    }

    public final void clear() {
        this.size = 0;
        final long[] metadata = this.metadata;
        if(metadata != CapacityUtils.EMPTY_METADATA) {
            // Every slot is marked empty and then the sentinel is restored. keys and values keep
            // their old numbers, but those entries can no longer be reached.
            LongArrays.fillEmpty(metadata);
            final long[] metadata2 = this.metadata;
            final int mask = this.mask;
            metadata2[mask >> 3] = (metadata2[mask >> 3] & ~(0xFFL << ((mask & 0x7) << 3))) | (0xFFL << ((mask & 0x7) << 3));
        }
        this.growthLeft = CapacityUtils.loadedCapacity(this.mask) - this.size;
    }

    /**
     * Returns the first slot whose byte is 128 or 254, probing groups of eight from hash1 & mask
     * with steps of 8, 16, 24 and so on. It exits only on a match, so it relies on the table
     * holding at least one such slot. The 0xFF sentinel never matches, because its low bit is set.
     */
    public final int findInsertSlot(final int hash1) {
        final int mask = this.mask;
        int probeOffset = hash1 & mask;
        int probeIndex = 0;
        while(true) {
            final long[] metadata = this.metadata;
            final int wordIndex = probeOffset >> 3;
            final int shift = (probeOffset & 0x7) << 3;
            final long low = metadata[wordIndex] >>> shift;
            // Joins the eight bytes that start at probeOffset, taken from two adjacent words. The
            // -(long)shift >> 63 mask is zero when shift is 0. Without it, Java's << 64, which
            // acts as << 0, would OR in the whole next word.
            final long group = metadata[wordIndex + 1] << 64 - shift & -(long)shift >> 63 | low;
            // Flags each byte with bit 7 set and bit 0 clear, which among the states in use means
            // 128 or 254.
            final long emptyOrDeleted = group & ~group << 7 & 0x8080808080808080L;
            if(emptyOrDeleted != 0L) {
                // Trailing zeros divided by 8 give the byte within the group. For example, 0x8000
                // has 15 trailing zeros, which selects probeOffset + 1.
                return probeOffset + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3) & mask;
            }
            probeIndex += 8;
            probeOffset = probeOffset + probeIndex & mask;
        }
    }

    public final int findKeyIndex(final int key) {
        // The low 7 bits of the mixed hash become the tag, and the bits above them pick the start
        // group. put and both rehash paths repeat this exact mix, so changing it in one place
        // breaks lookups.
        final int hashCode = Integer.hashCode(key) * -862048943;
        final int hash = hashCode ^ hashCode << 16;
        final int hash2 = hash & 0x7F;
        final int mask = this.mask;
        int probeOffset = hash >>> 7 & mask;
        int probeIndex = 0;
        while(true) {
            final long[] metadata = this.metadata;
            final int wordIndex = probeOffset >> 3;
            final int shift = (probeOffset & 0x7) << 3;
            final long low = metadata[wordIndex] >>> shift;
            final long group = metadata[wordIndex + 1] << 64 - shift & -(long)shift >> 63 | low;
            // Multiplying the tag by 72340172838076673L repeats it in all eight bytes, so the XOR
            // leaves a zero byte wherever the stored tag matches.
            final long matches = hash2 * 72340172838076673L ^ group;
            // The subtract-and-mask step flags zero bytes but can also flag false ones, so every
            // candidate's key is compared before it is returned.
            for(long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
                final int index = (Long.numberOfTrailingZeros(bits) >> 3) + probeOffset & mask;
                if(this.keys[index] == key) {
                    return index;
                }
            }
            // An empty byte ends the search with -1. An insert would have used that byte, so the
            // key cannot lie further along the probe sequence.
            if((group & ~group << 6 & 0x8080808080808080L) != 0L) {
                return -1;
            }
            probeIndex += 8;
            probeOffset = probeOffset + probeIndex & mask;
        }
    }

    /**
     * Returns -1 both for a missing key and for a key stored with value -1. findKeyIndex tells the
     * two apart.
     */
    public final int get(final int key) {
        final int key_index = this.findKeyIndex(key);
        if(key_index >= 0) {
            return this.values[key_index];
        }
        return -1;
    }

    /**
     * Allocates empty storage but leaves size untouched, so put's grow path can reinsert the old
     * entries and still get a correct growthLeft. A positive request becomes at least 7; zero or
     * less gives no slots.
     */
    public final void allocateStorage(int n) {
        if(n > 0) {
            n = Math.max(7, CapacityUtils.normalizeCapacity(n));
        }
        else {
            n = 0;
        }
        this.mask = n;

        long[] metadata;
        if(n == 0) {
            metadata = CapacityUtils.EMPTY_METADATA;
        }
        else {
            // The array holds n slot bytes, the sentinel and the mirrored bytes, rounded up to
            // whole longs. For example, n = 7 gives (7 + 15) & ~7 = 16 bytes, which is two words.
            metadata = new long[(n + 15 & 0xFFFFFFF8) >> 3];
            LongArrays.fillEmpty(metadata);
        }
        this.metadata = metadata;
        this.metadata[n >> 3] = (metadata[n >> 3] & ~(0xFFL << ((n & 0x7) << 3))) | (0xFFL << ((n & 0x7) << 3));
        this.growthLeft = CapacityUtils.loadedCapacity(this.mask) - this.size;
        this.keys = new int[n];
        this.values = new int[n];

    }

    @Override
    public final boolean equals(final Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof IntIntMap)) {
            return false;
        }
        final IntIntMap other = (IntIntMap)o;
        // Equal sizes, plus every entry of this map found in other with the same value, prove
        // equality, since other then has no room for extra keys.
        if(other.size != this.size) {
            return false;
        }
        final int[] keys = this.keys;
        final int[] values = this.values;
        final long[] metadata = this.metadata;
        final int lastGroup = metadata.length - 2;
        if(lastGroup >= 0) {
            int groupIndex = 0;
            while(true) {
                long group = metadata[groupIndex];
                if((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                    // Scans eight slots for each word before lastGroup and seven for lastGroup
                    // itself: at lastGroup the difference is 0, and ~0 >>> 31 is 1. The final word
                    // holds a mirror copy and is never visited.
                    final int slots = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for(int i = 0; i < slots; ++i) {
                        if((0xFFL & group) < 128L) {
                            final int index = (groupIndex << 3) + i;
                            final int key = keys[index];
                            final int value = values[index];
                            final int key_index = other.findKeyIndex(key);
                            if(key_index < 0 || value != other.values[key_index]) {
                                return false;
                            }
                        }
                        group >>= 8;
                    }
                    if(slots != 8) {
                        return true;
                    }
                }
                if(groupIndex == lastGroup) {
                    return true;
                }
                ++groupIndex;
            }
        }
        return true;
    }

    public final void put(final int key, final int value) {
        final int hashCode = Integer.hashCode(key) * -862048943;
        final int hash = hashCode ^ hashCode << 16;
        // Uses the same mix as findKeyIndex: hash1 picks the start group, and hash2 is the tag
        // that gets stored.
        final int hash1 = hash >>> 7;
        final int hash2 = hash & 0x7F;
        final int mask = this.mask;
        int probeOffset = hash1 & mask;
        int probeIndex = 0;
        while(true) {
            final long[] metadata = this.metadata;
            final int wordIndex = probeOffset >> 3;
            final int shift = (probeOffset & 0x7) << 3;
            final long low = metadata[wordIndex] >>> shift;
            final long group = -(long)shift >> 63 & metadata[wordIndex + 1] << 64 - shift | low;
            final long tag = hash2;
            final long matches = group ^ tag * 72340172838076673L;
            long bits = matches - 72340172838076673L & ~matches & 0x8080808080808080L;
            while(true) {
                int index;
                if(bits != 0L) {
                    index = (Long.numberOfTrailingZeros(bits) >> 3) + probeOffset & mask;
                    // When the tag matches but the key differs, bits &= bits - 1 drops that
                    // candidate and moves to the next one in the group.
                    if(this.keys[index] != key) {
                        bits &= bits - 1L;
                        continue;
                    }
                }
                else {
                    // With no empty byte in this group the key may still lie further on, so
                    // probing moves to the next group before any insert is tried.
                    if((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeIndex += 8;
                        probeOffset = probeOffset + probeIndex & mask;
                        break;
                    }
                    // The key is absent. The slot returned may be a 254 slot earlier in the
                    // sequence than the empty byte that ended the search.
                    int slot = this.findInsertSlot(hash1);
                    int emptyDecrement;
                    // A new slot is needed only when the budget is spent and the chosen slot is
                    // not 254; reusing a 254 slot costs no budget.
                    if(this.growthLeft == 0 && (this.metadata[slot >> 3] >> ((slot & 0x7) << 3) & 0xFFL) != 254L) {
                        final int currentMask = this.mask;
                        // Reuse deleted slots in place while the table is sparse enough, otherwise grow
                        if(currentMask > 8 && Long.compare(this.size * 32L ^ 0x8000000000000000L, currentMask * 25L ^ 0x8000000000000000L) <= 0) {
                            final long[] cleanMetadata = this.metadata;
                            final int cleanMask = this.mask;
                            final int[] cleanKeys = this.keys;
                            final int[] cleanValues = this.values;
                            final int groupCount = cleanMask + 7 >> 3;
                            for(int j = 0; j < groupCount; ++j) {
                                final long full = cleanMetadata[j] & 0x8080808080808080L;
                                // Per byte, a full slot (high bit clear) becomes 254 and any byte
                                // with the high bit set becomes 128. For a 0x80 byte, ~full +
                                // (full >>> 7) gives 0x7F + 0x01 = 0x80; a clear byte gives 0xFF,
                                // and the 0xFE mask then turns it into 254.
                                cleanMetadata[j] = 0xFEFEFEFEFEFEFEFEL & ~full + (full >>> 7);
                            }
                            final int lastIndex = LongArrays.lastIndex(cleanMetadata);
                            final int beforeLast = lastIndex - 1;
                            cleanMetadata[beforeLast] = cleanMetadata[beforeLast] & 0xFFFFFFFFFFFFFFL | 0xFF00000000000000L;
                            cleanMetadata[lastIndex] = cleanMetadata[0];
                            int cursor = 0;
                            // Only slots marked 254, the former full ones, are reinserted; every
                            // other byte is skipped.
                            while(cursor != cleanMask) {
                                final int cursorWord = cursor >> 3;
                                final long cursorBits = cleanMetadata[cursorWord];
                                final int cursorShift = (cursor & 0x7) << 3;
                                final long state = cursorBits >> cursorShift & 0xFFL;
                                if(state == 128L || state != 254L) {
                                    ++cursor;
                                    continue;
                                }
                                final int movedHashCode = Integer.hashCode(cleanKeys[cursor]) * -862048943;
                                final int movedHash = movedHashCode ^ movedHashCode << 16;
                                final int movedHash1 = movedHash >>> 7;
                                final int target = this.findInsertSlot(movedHash1);
                                final int probeStart = movedHash1 & cleanMask;
                                // If the target and the current slot fall in the same probe group,
                                // counted from the key's start, lookups already reach the entry,
                                // so only its tag is restored. For example, with mask 15 and start
                                // 3, target 5 and cursor 9 both give group 0.
                                if((target - probeStart & cleanMask) / 8 == (cursor - probeStart & cleanMask) / 8) {
                                    cleanMetadata[cursorWord] = (long)(movedHash & 0x7F) << cursorShift | cleanMetadata[cursorWord] & ~(0xFFL << cursorShift);
                                    cleanMetadata[cleanMetadata.length - 1] = cleanMetadata[0] & 0xFFFFFFFFFFFFFFL | 0x8000000000000000L;
                                    ++cursor;
                                    continue;
                                }
                                final int targetWord = target >> 3;
                                final long targetBits = cleanMetadata[targetWord];
                                final int targetShift = (target & 0x7) << 3;
                                if((targetBits >> targetShift & 0xFFL) == 128L) {
                                    cleanMetadata[targetWord] = ~(0xFFL << targetShift) & targetBits | (long)(movedHash & 0x7F) << targetShift;
                                    cleanMetadata[cursorWord] = cleanMetadata[cursorWord] & ~(0xFFL << cursorShift) | 128L << cursorShift;
                                    cleanKeys[target] = cleanKeys[cursor];
                                    cleanKeys[cursor] = 0;
                                    cleanValues[target] = cleanValues[cursor];
                                    cleanValues[cursor] = 0;
                                }
                                else {
                                    // The target is still 254, so the two entries swap places, and
                                    // --cursor makes the loop process this slot again with the
                                    // displaced entry.
                                    cleanMetadata[targetWord] = (long)(movedHash & 0x7F) << targetShift | ~(0xFFL << targetShift) & targetBits;
                                    final int swappedKey = cleanKeys[target];
                                    cleanKeys[target] = cleanKeys[cursor];
                                    cleanKeys[cursor] = swappedKey;
                                    final int swappedValue = cleanValues[target];
                                    cleanValues[target] = cleanValues[cursor];
                                    cleanValues[cursor] = swappedValue;
                                    --cursor;
                                }
                                cleanMetadata[cleanMetadata.length - 1] = cleanMetadata[0] & 0xFFFFFFFFFFFFFFL | 0x8000000000000000L;
                                ++cursor;
                            }
                            emptyDecrement = 0;
                            this.growthLeft = CapacityUtils.loadedCapacity(this.mask) - this.size;
                        }
                        else {
                            emptyDecrement = 0;
                            final int newCapacity = CapacityUtils.nextCapacity(this.mask);
                            final long[] oldMetadata = this.metadata;
                            final int[] oldKeys = this.keys;
                            final int[] oldValues = this.values;
                            final int oldMask = this.mask;
                            // allocateStorage replaces mask, metadata and both arrays. Each full
                            // slot of the old table, held in locals, is rehashed into the new one
                            // with the same mix.
                            this.allocateStorage(newCapacity);
                            final long[] newMetadata = this.metadata;
                            final int[] newKeys = this.keys;
                            final int[] newValues = this.values;
                            final int newMask = this.mask;
                            for(int j = 0; j < oldMask; ++j) {
                                if((oldMetadata[j >> 3] >> ((j & 0x7) << 3) & 0xFFL) < 128L) {
                                    final int oldKey = oldKeys[j];
                                    final int rehashCode = Integer.hashCode(oldKey) * -862048943;
                                    final int rehash = rehashCode ^ rehashCode << 16;
                                    final int newSlot = this.findInsertSlot(rehash >>> 7);
                                    final int newWord = newSlot >> 3;
                                    final int newShift = (newSlot & 0x7) << 3;
                                    // Writes the tag into the slot's word, then stores that same
                                    // word at index (slot - 7 & mask) + (mask & 7). For example,
                                    // with mask 15 and slot 2 this is 11 + 7 = 18, which lies in
                                    // word 2, so word 0 is copied into the wrap-around word. For
                                    // slots 7 and up both indexes fall in the same word.
                                    newMetadata[(newSlot - 7 & newMask) + (newMask & 0x7) >> 3] = newMetadata[newWord] = newMetadata[newWord] & ~(0xFFL << newShift) | (long)(rehash & 0x7F) << newShift;
                                    newKeys[newSlot] = oldKey;
                                    newValues[newSlot] = oldValues[j];
                                }
                            }
                        }
                        // The rehash or grow has moved slots, so the insert slot is searched
                        // again.
                        slot = this.findInsertSlot(hash1);
                    }
                    else {
                        emptyDecrement = 0;
                    }
                    ++this.size;
                    final int growthLeft = this.growthLeft;
                    final long[] slotMetadata = this.metadata;
                    final int slotWord = slot >> 3;
                    final long slotBits = slotMetadata[slotWord];
                    final int slotShift = (slot & 0x7) << 3;
                    // The budget drops by one only when an empty (128) slot is filled.
                    this.growthLeft = growthLeft - ((slotBits >> slotShift & 0xFFL) == 128L ? 1 : emptyDecrement);
                    final int slotMask = this.mask;
                    slotMetadata[(slot - 7 & slotMask) + (slotMask & 0x7) >> 3] = slotMetadata[slotWord] = slotBits & ~(0xFFL << slotShift) | tag << slotShift;
                    // A new insert is recorded as ~slot, which is negative, and flipped back
                    // below, so both the new-key and existing-key paths write at the same index;
                    // for an existing key, size stays the same.
                    index = ~slot;
                }
                if(index < 0) {
                    index ^= 0xFFFFFFFF;
                }
                this.keys[index] = key;
                this.values[index] = value;
                return;
            }
        }
    }

    /**
     * Sums hash(value) ^ hash(key) over full slots, so slot order has no effect and equal maps
     * agree. For example, {1=2} gives 2 ^ 1 = 3.
     */
    @Override
    public final int hashCode() {
        final int[] keys = this.keys;
        final int[] values = this.values;
        final long[] metadata = this.metadata;
        final int lastGroup = metadata.length - 2;
        if(lastGroup >= 0) {
            int groupIndex = 0;
            int result = 0;
            while(true) {
                long group = metadata[groupIndex];
                if((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                    final int slots = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for(int i = 0; i < slots; ++i) {
                        if((0xFFL & group) < 128L) {
                            final int index = (groupIndex << 3) + i;
                            final int key = keys[index];
                            final int value = values[index];
                            final int hashCode = Integer.hashCode(key);
                            result += Integer.hashCode(value) ^ hashCode;
                        }
                        group >>= 8;
                    }
                    if(slots != 8) {
                        return result;
                    }
                }
                if(groupIndex == lastGroup) {
                    return result;
                }
                ++groupIndex;
            }
        }
        return 0;
    }

    /**
     * Lists entries as key=value in slot order rather than insertion order, with separators added
     * until count reaches size. An empty map returns {} without scanning.
     */
    @Override
    public final String toString() {
        if(size == 0) {
            return "{}";
        }
        final StringBuilder sb = new StringBuilder("{");
        final int[] keys = this.keys;
        final int[] values = this.values;
        final long[] metadata = this.metadata;
        final int lastGroup = metadata.length - 2;
        if(lastGroup >= 0) {
            int groupIndex = 0;
            int count = 0;
            while(true) {
                long group = metadata[groupIndex];
                if((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                    final int slots = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for(int j = 0; j < slots; ++j) {
                        if((0xFFL & group) < 128L) {
                            final int index = (groupIndex << 3) + j;
                            final int key = keys[index];
                            final int value = values[index];
                            sb.append(key);
                            sb.append("=");
                            sb.append(value);
                            ++count;
                            if(count < this.size) {
                                sb.append(", ");
                            }
                        }
                        group >>= 8;
                    }
                    if(slots != 8) {
                        break;
                    }
                }
                if(groupIndex == lastGroup) {
                    break;
                }
                ++groupIndex;
            }
        }
        return sb.append('}').toString();
    }
}
