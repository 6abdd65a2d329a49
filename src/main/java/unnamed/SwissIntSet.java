/*
 * Stores a set of ints in an open-addressing hash table. Control bytes, packed eight per long,
 * mark each slot as empty (0x80), deleted (0xFE), the end sentinel (0xFF) or full, in which case
 * the byte holds the low 7 bits of the element's hash. Lookups probe eight slots at a time,
 * compare all eight control bytes with word-wide bit tricks, and confirm each candidate against
 * slots. add, contains and remove share the same probe walk; add also rehashes in place or grows
 * when no growth budget is left. equals, hashCode and toString scan control words to visit the
 * full slots.
 */
package unnamed;

import androidx.collection.IntSetKt;
import androidx.collection.ScatterMapKt;
import androidx.collection.internal.RuntimeHelpersKt;
import java.util.Arrays;
import kotlin.collections.ArraysKt;

public final class SwissIntSet {
    /**
     * Control bytes: one per slot, then the sentinel, then a copy of the start of the table, so an
     * 8-byte read from any probe index stays in bounds.
     */
    public long[] control;
    /**
     * Element values indexed like the control bytes; a value counts only while its control byte is
     * full (below 0x80).
     */
    public int[] slots;
    /**
     * Slot count and AND mask for wrapping probe positions; at least 7 when nonzero, and
     * slots.length equals it.
     */
    public int bucketMask;
    /**
     * Count of full slots: add increments it on a real insert and eraseSlot decrements it.
     */
    public int size;
    /**
     * Inserts into empty slots still allowed before add must rehash or grow; filling a deleted
     * slot does not use this up.
     */
    public int growthLeft;

    public SwissIntSet() {
        this(6);
    }

    /**
     * A negative capacity throws IllegalArgumentException through the helper; zero passes the
     * check.
     */
    public SwissIntSet(int capacity) {
        this.control = ScatterMapKt.EmptyGroup;
        this.slots = IntSetKt.getEmptyIntArray();
        if (capacity >= 0) {
            allocate(ScatterMapKt.unloadedCapacity(capacity));
            return;
        }
        RuntimeHelpersKt.throwIllegalArgumentException("Capacity must be a positive value.");
        throw null;
    }

    public final boolean add(int element) {
        int previousSize = this.size;
        // The hash is Integer.hashCode (the value itself) times a fixed constant, XORed with
        // itself shifted left 16. The bits above the low 7 choose the first probe index, and the
        // low 7 bits are the tag stored in the control byte.
        int hash = Integer.hashCode(element) * -862048943;
        int hash2 = hash ^ hash << 16;
        int hi7 = hash2 >>> 7;
        int lo7 = hash2 & 0x7f;
        int mask = this.bucketMask;
        int index = hi7 & mask;
        int attempt = 0;
        while (true) {
            long[] control = this.control;
            // Reads eight control bytes starting at index, which may straddle two longs: low
            // supplies the tail of one word, and the next word fills the high bytes.
            int groupIndex = index >> 3;
            int offset = (index & 7) << 3;
            long low = control[groupIndex] >>> offset;
            // Java shifts a long by 64 as if by 0, so when offset is 0 the mask -(long)offset >>
            // 63, which is then 0, drops the second word; for offset 8 or more the mask is all
            // ones.
            long group = -(long) offset >> 63 & control[groupIndex + 1] << 64 - offset | low;
            long lo7Long = lo7;
            // Multiplying lo7 by 0x0101010101010101 copies it into every byte, so the XOR leaves a
            // zero byte wherever a control tag equals lo7. The next line sets the high bit of each
            // such byte.
            long x = group ^ lo7Long * 72340172838076673L;
            // This zero-byte test can flag extra bytes, so each match is confirmed against slots
            // before it counts.
            long match = x - 72340172838076673L & ~x & 0x8080808080808080L;
            while (true) {
                int slot;
                if (match != 0L) {
                    // The lowest flagged byte's position, trailing zeros divided by 8, is added to
                    // the group start and wrapped. For example, bit 23 at index 12 with mask 15
                    // gives 2 + 12 = slot 14.
                    slot = (Long.numberOfTrailingZeros(match) >> 3) + index & mask;
                    if (this.slots[slot] != element) {
                        // Clears the lowest flagged bit to try the next candidate in this group.
                        match &= match - 1L;
                        continue;
                    }
                } else {
                    // keep probing unless this group holds an empty slot
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        // The position advances 8, then 16, then 24 slots past the previous one,
                        // and so on, each time wrapped by the mask.
                        attempt += 8;
                        index = index + attempt & mask;
                        break;
                    }
                    // An empty byte in the group proves the element absent, so the first empty or
                    // deleted slot on its probe path is taken.
                    slot = findInsertSlot(hi7);
                    // Making room is needed only when growthLeft is 0 and the chosen slot is not a
                    // deleted one, since reusing a deleted slot costs no growth.
                    if (this.growthLeft == 0 && (this.control[slot >> 3] >> ((slot & 7) << 3) & 0xffL) != 254L) {
                        int capacity = this.bucketMask;
                        // The unsigned compare tests size * 32 <= capacity * 25. For example,
                        // capacity 15 rehashes in place up to size 11 (352 <= 375) and grows at
                        // size 12 (384 > 375); tables of capacity 8 or less always grow.
                        if (capacity > 8
                                && Long.compare(this.size * 32L ^ 0x8000000000000000L, capacity * 25L ^ 0x8000000000000000L) <= 0) {
                            // many deleted slots: rehash in place instead of growing
                            long[] ctrl = this.control;
                            int cap = this.bucketMask;
                            int[] elements = this.slots;
                            int groupCount = cap + 7 >> 3;
                            for (int i = 0; i < groupCount; i++) {
                                // Per byte, full bytes become deleted (0xFE), and every byte with
                                // its high bit set becomes empty (0x80). ~full + (full >>> 7)
                                // gives 0x80 or 0xFF in each byte without carries, and the 0xFE
                                // mask clears bit 0.
                                long full = ctrl[i] & 0x8080808080808080L;
                                ctrl[i] = 0xfefefefefefefefeL & ~full + (full >>> 7);
                            }
                            int lastIndex = ArraysKt.getLastIndex(ctrl);
                            int beforeLast = lastIndex - 1;
                            // Restores 0xFF in the top byte of the second-to-last word, then
                            // refreshes the trailing mirror word from word 0.
                            ctrl[beforeLast] = ctrl[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
                            ctrl[lastIndex] = ctrl[0];
                            int current = 0;
                            // Only bytes still 0xFE are elements waiting to be placed; empty bytes
                            // and tags already written are skipped.
                            while (current != cap) {
                                int currentGroup = current >> 3;
                                long currentWord = ctrl[currentGroup];
                                int currentOffset = (current & 7) << 3;
                                long currentControl = currentWord >> currentOffset & 0xffL;
                                if (currentControl == 128L || currentControl != 254L) {
                                    current++;
                                    continue;
                                }
                                int elementHash = Integer.hashCode(elements[current]) * -862048943;
                                int elementHash2 = elementHash ^ elementHash << 16;
                                int elementHi7 = elementHash2 >>> 7;
                                int target = findInsertSlot(elementHi7);
                                int probeStart = elementHi7 & cap;
                                // If the new slot falls in the same probe group, counted from the
                                // element's probe start, as its current slot, the element stays
                                // put and only its tag is written.
                                if ((target - probeStart & cap) / 8 == (current - probeStart & cap) / 8) {
                                    ctrl[currentGroup] = ~(255L << currentOffset) & ctrl[currentGroup]
                                            | (long) (elementHash2 & 0x7f) << currentOffset;
                                    ctrl[ctrl.length - 1] = ctrl[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                    current++;
                                } else {
                                    int targetGroup = target >> 3;
                                    long targetWord = ctrl[targetGroup];
                                    int targetOffset = (target & 7) << 3;
                                    // An empty target receives the element, and the old slot
                                    // becomes empty.
                                    if ((targetWord >> targetOffset & 0xffL) == 128L) {
                                        ctrl[targetGroup] = targetWord & ~(255L << targetOffset)
                                                | (long) (elementHash2 & 0x7f) << targetOffset;
                                        ctrl[currentGroup] = ctrl[currentGroup] & ~(255L << currentOffset) | 128L << currentOffset;
                                        elements[target] = elements[current];
                                        elements[current] = 0;
                                    } else {
                                        // A target still marked 0xFE holds another unplaced
                                        // element. The two are swapped, and current is stepped
                                        // back so the swapped-in element is handled next.
                                        ctrl[targetGroup] = (long) (elementHash2 & 0x7f) << targetOffset
                                                | targetWord & ~(255L << targetOffset);
                                        int swap = elements[target];
                                        elements[target] = elements[current];
                                        elements[current] = swap;
                                        current--;
                                    }
                                    // The mirror word is copied from word 0 with its top byte
                                    // forced to 0x80.
                                    ctrl[ctrl.length - 1] = ctrl[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                    current++;
                                }
                            }
                            // No deleted slots remain after the rehash, so growthLeft is
                            // recomputed from size alone.
                            this.growthLeft = ScatterMapKt.loadedCapacity(this.bucketMask) - this.size;
                        } else {
                            // Grow path: allocate a larger table while keeping size, then place
                            // each full old slot (tag below 0x80) at its first free position. No
                            // equality checks are needed because the old values are distinct.
                            int newCapacity = ScatterMapKt.nextCapacity(this.bucketMask);
                            long[] oldControl = this.control;
                            int[] oldSlots = this.slots;
                            int oldCapacity = this.bucketMask;
                            allocate(newCapacity);
                            long[] newControl = this.control;
                            int[] newSlots = this.slots;
                            int newMask = this.bucketMask;
                            for (int i = 0; i < oldCapacity; i++) {
                                if ((oldControl[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
                                    int value = oldSlots[i];
                                    int valueHash = Integer.hashCode(value) * -862048943;
                                    int valueHash2 = valueHash ^ valueHash << 16;
                                    int target = findInsertSlot(valueHash2 >>> 7);
                                    int targetGroup = target >> 3;
                                    int targetOffset = (target & 7) << 3;
                                    newControl[(target - 7 & newMask) + (newMask & 7) >> 3] = newControl[targetGroup] =
                                            newControl[targetGroup] & ~(255L << targetOffset)
                                                    | (long) (valueHash2 & 0x7f) << targetOffset;
                                    newSlots[target] = value;
                                }
                            }
                        }
                        // The control bytes changed, so the insert slot is searched for again.
                        slot = findInsertSlot(hi7);
                    }
                    this.size++;
                    int growth = this.growthLeft;
                    long[] ctrl = this.control;
                    int slotGroup = slot >> 3;
                    long slotWord = ctrl[slotGroup];
                    int slotOffset = (slot & 7) << 3;
                    // growthLeft drops only when the filled slot was empty (0x80), not when it was
                    // deleted.
                    this.growthLeft = growth - ((slotWord >> slotOffset & 0xffL) == 128L ? 1 : 0);
                    int cap = this.bucketMask;
                    // the first group is mirrored after the end of the table
                    ctrl[(slot - 7 & cap) + (cap & 7) >> 3] = ctrl[slotGroup] = slotWord & ~(255L << slotOffset) | lo7Long << slotOffset;
                }
                // Also reached when the element was found: the same value is rewritten, and false
                // is returned because size did not change.
                this.slots[slot] = element;
                return this.size != previousSize;
            }
        }
    }

    public final boolean contains(int key) {
        int hash = Integer.hashCode(key) * -862048943;
        int hash2 = hash ^ hash << 16;
        int lo7 = hash2 & 0x7f;
        int mask = this.bucketMask;
        // Same hash and probe walk as add, without any writes.
        int index = hash2 >>> 7 & mask;
        int attempt = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = index >> 3;
            int offset = (index & 7) << 3;
            long low = control[groupIndex] >>> offset;
            long group = control[groupIndex + 1] << 64 - offset & -(long) offset >> 63 | low;
            long x = lo7 * 72340172838076673L ^ group;
            long match = ~x & x - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (match != 0L) {
                    slot = (Long.numberOfTrailingZeros(match) >> 3) + index & mask;
                    if (slots[slot] != key) {
                        match &= match - 1L;
                        continue;
                    }
                } else {
                    // group & ~group << 6 keeps a byte's high bit only for 0x80. Deleted, sentinel
                    // and full bytes do not stop the probe, but a single empty byte does, proving
                    // the key absent.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        attempt += 8;
                        index = index + attempt & mask;
                        break;
                    }
                    slot = -1;
                }
                return slot >= 0;
            }
        }
    }

    // first empty or deleted slot on the probe sequence of the given hash
    public final int findInsertSlot(int hash) {
        int mask = this.bucketMask;
        int index = hash & mask;
        int attempt = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = index >> 3;
            int offset = (index & 7) << 3;
            long low = control[groupIndex] >>> offset;
            long group = control[groupIndex + 1] << 64 - offset & -(long) offset >> 63 | low;
            // group & ~group << 7 keeps the high bit of bytes with bit 7 set and bit 0 clear, i.e.
            // 0x80 and 0xFE, so full slots and the sentinel are never returned.
            long free = group & ~group << 7 & 0x8080808080808080L;
            if (free != 0L) {
                return index + (Long.numberOfTrailingZeros(free) >> 3) & mask;
            }
            attempt += 8;
            index = index + attempt & mask;
        }
    }

    public final void allocate(int capacity) {
        // A positive request becomes a mask of at least 7; zero keeps the empty group array and
        // mask 0.
        int newMask = capacity > 0 ? Math.max(7, ScatterMapKt.normalizeCapacity(capacity)) : 0;
        this.bucketMask = newMask;
        long[] empty;
        if (newMask == 0) {
            empty = ScatterMapKt.EmptyGroup;
        } else {
            // The length is bucketMask + 1 bytes plus 7 copy bytes, rounded up to whole longs; for
            // mask 7 that is 15 bytes, so 2 longs.
            empty = new long[(newMask + 15 & ~7) >> 3];
            Arrays.fill(empty, ScatterMapKt.AllEmpty);
        }
        this.control = empty;
        // Writes 0xFF at byte position bucketMask, just past the last slot. Reads that cross the
        // table end see a byte that matches no tag and is never chosen as free; for mask 7 this is
        // the top byte of word 0.
        int sentinelGroup = newMask >> 3;
        long sentinel = 255L << ((newMask & 7) << 3);
        empty[sentinelGroup] = empty[sentinelGroup] & ~sentinel | sentinel;
        // size is kept across a grow, so growthLeft is the loaded capacity minus the elements
        // about to be reinserted; from the constructor, size is 0.
        this.growthLeft = ScatterMapKt.loadedCapacity(this.bucketMask) - this.size;
        // Slots cover positions 0 to bucketMask - 1; position bucketMask holds only the sentinel
        // byte.
        this.slots = new int[newMask];
    }

    public final boolean remove(int key) {
        int hash = Integer.hashCode(key) * -862048943;
        int hash2 = hash ^ hash << 16;
        int lo7 = hash2 & 0x7f;
        int mask = this.bucketMask;
        int index = hash2 >>> 7 & mask;
        boolean found = false;
        int attempt = 0;
        while (true) {
            long[] control = this.control;
            int groupIndex = index >> 3;
            int offset = (index & 7) << 3;
            long low = control[groupIndex] >>> offset;
            long group = control[groupIndex + 1] << 64 - offset & -(long) offset >> 63 | low;
            long x = lo7 * 72340172838076673L ^ group;
            long match = ~x & x - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (match != 0L) {
                    slot = (Long.numberOfTrailingZeros(match) >> 3) + index & mask;
                    if (slots[slot] != key) {
                        match &= match - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        attempt += 8;
                        index = index + attempt & mask;
                        break;
                    }
                    slot = -1;
                }
                if (slot >= 0) {
                    found = true;
                }
                if (found) {
                    // Only a found slot is erased; a missing key returns false and changes
                    // nothing.
                    eraseSlot(slot);
                }
                return found;
            }
        }
    }

    // marks the slot as deleted, also in the mirrored copy
    public final void eraseSlot(int index) {
        // growthLeft is left unchanged, so a deleted slot keeps counting against growth until a
        // rehash clears it.
        size--;
        long[] control = this.control;
        int mask = this.bucketMask;
        int group = index >> 3;
        int offset = (index & 7) << 3;
        // The chained write always updates the slot's own word, and the first index picks the
        // trailing copy word for early slots. With mask 15, slot 2 gives ((2 - 7) & 15) + 7 = 18,
        // word 2, the copy; slot 10 gives 3 + 7 = 10, word 1, its own word again.
        control[(index - 7 & mask) + (mask & 7) >> 3] = control[group] = control[group] & ~(255L << offset) | 254L << offset;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SwissIntSet)) {
            return false;
        }
        SwissIntSet otherSet = (SwissIntSet) other;
        // Equal sizes plus every element of this set being in the other prove equality, since each
        // set holds distinct values.
        if (otherSet.size != this.size) {
            return false;
        }
        int[] slots = this.slots;
        long[] control = this.control;
        // The last word is the copy of the start and is never scanned; endIndex is the last word
        // that is.
        int endIndex = control.length - 2;
        if (endIndex < 0) {
            return true;
        }
        int baseIndex = 0;
        while (true) {
            long group = control[baseIndex];
            // A word whose bytes are all 0x80 or 0xFE holds no element and is skipped whole.
            if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                // This gives 8 for every word before endIndex and 7 for the last one. The sign bit
                // of ~(baseIndex - endIndex) is 0 while baseIndex < endIndex and 1 at equality, so
                // the sentinel byte is not read; e.g. mask 7 scans bytes 0 to 6 of word 0.
                int groupFullEnd = 8 - (~(baseIndex - endIndex) >>> 31);
                for (int bitIndex = 0; bitIndex < groupFullEnd; bitIndex++) {
                    // A byte below 0x80 is full; shifting group right by 8 brings the next byte
                    // into the low position.
                    if ((0xffL & group) < 128L && !otherSet.contains(slots[(baseIndex << 3) + bitIndex])) {
                        return false;
                    }
                    group >>= 8;
                }
                // Only the final word scans 7 bytes, so this ends the loop there.
                if (groupFullEnd != 8) {
                    return true;
                }
            }
            if (baseIndex == endIndex) {
                return true;
            }
            baseIndex++;
        }
    }

    @Override
    public final int hashCode() {
        int[] slots = this.slots;
        long[] control = this.control;
        // Sums the element values (Integer.hashCode is the identity), so the result ignores slot
        // order and wraps on overflow; e.g. {1, 2, 3} gives 6.
        int accumulator = 0;
        int endIndex = control.length - 2;
        // Without a scannable word the sum stays 0.
        if (endIndex < 0) {
            return 0;
        }
        int baseIndex = 0;
        while (true) {
            long group = control[baseIndex];
            if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                int groupFullEnd = 8 - (~(baseIndex - endIndex) >>> 31);
                for (int bitIndex = 0; bitIndex < groupFullEnd; bitIndex++) {
                    if ((0xffL & group) < 128L) {
                        accumulator = Integer.hashCode(slots[(baseIndex << 3) + bitIndex]) + accumulator;
                    }
                    group >>= 8;
                }
                if (groupFullEnd != 8) {
                    return accumulator;
                }
            }
            if (baseIndex == endIndex) {
                return accumulator;
            }
            baseIndex++;
        }
    }

    @Override
    public final String toString() {
        // Lists elements in slot order, not insertion order, e.g. [3, 1]; an empty set gives [].
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        int[] slots = this.slots;
        long[] control = this.control;
        int endIndex = control.length - 2;
        if (endIndex >= 0) {
            int index = 0;
            int count = 0;
            scan:
            while (true) {
                long group = control[index];
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    int groupFullEnd = 8 - (~(index - endIndex) >>> 31);
                    for (int bitIndex = 0; bitIndex < groupFullEnd; bitIndex++) {
                        if ((0xffL & group) < 128L) {
                            int element = slots[(index << 3) + bitIndex];
                            if (count != 0) {
                                sb.append(", ");
                            }
                            if (count == -1) {
                                sb.append("...");
                                break scan;
                            }
                            sb.append(element);
                            count++;
                        }
                        group >>= 8;
                    }
                    if (groupFullEnd != 8) {
                        break;
                    }
                }
                if (index == endIndex) {
                    break;
                }
                index++;
            }
        }
        return sb.append("]").toString();
    }
}
