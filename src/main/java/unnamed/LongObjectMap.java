/*
 * Stores long keys and object values in parallel slot arrays. controls holds one byte per slot, a
 * sentinel byte after the last slot and a trailing copy of the first group, so eight bytes can be
 * read starting at any slot. Lookups hash the key into a start position (upper bits) and a 7-bit
 * tag (low bits), compare the tag against eight control bytes at once and then confirm by
 * comparing the stored key. put overwrites an existing key or claims an empty or deleted slot;
 * when growthLeft runs out it either rehashes in place or moves every entry into arrays that
 * allocate sizes at the next capacity. equals, hashCode and toString walk the control words group
 * by group and visit only full slots.
 */
package unnamed;

import androidx.collection.ScatterMapKt;
import androidx.collection.internal.ContainerHelpersKt;
import androidx.collection.internal.RuntimeHelpersKt;
import java.util.Arrays;
import kotlin.collections.ArraysKt;

// Open-addressing map from long keys to values. Control bytes are packed eight to a long;
// a control byte below 128 marks a used slot, 128 an empty one and 254 a deleted one.
public final class LongObjectMap {
    /**
     * Serves both as the slot count and as the mask that wraps probe positions, so it has to be
     * one less than a power of two; allocate never sets it between 1 and 6.
     */
    public int capacityMask;
    public long[] controls;
    /**
     * Number of inserts into empty slots still allowed before put must compact or grow; it is
     * always recomputed as loadedCapacity(capacityMask) - size.
     */
    public int growthLeft;
    /**
     * Indexed by slot like values; a key is meaningful only where that slot's control byte is
     * below 128.
     */
    public long[] keys;
    public int size;
    public Object[] values;

    public LongObjectMap(int initialCapacity) {
        this.controls = ScatterMapKt.EmptyGroup;
        this.keys = ContainerHelpersKt.EMPTY_LONGS;
        this.values = ContainerHelpersKt.EMPTY_OBJECTS;
        // initialCapacity counts entries, and unloadedCapacity turns it into a slot count before
        // allocation; a negative request throws.
        if (initialCapacity >= 0) {
            allocate(ScatterMapKt.unloadedCapacity(initialCapacity));
        } else {
            RuntimeHelpersKt.throwIllegalArgumentException("Capacity must be a positive value.");
            throw null;
        }
    }

    public final void allocate(int capacity) {
        int newCapacity;
        if (capacity > 0) {
            newCapacity = Math.max(7, ScatterMapKt.normalizeCapacity(capacity));
        } else {
            newCapacity = 0;
        }
        this.capacityMask = newCapacity;
        long[] table;
        if (newCapacity == 0) {
            table = ScatterMapKt.EmptyGroup;
        } else {
            // Reserves one byte per slot plus the sentinel, rounded up to whole longs, and one
            // more long for the copied first group. Capacity 7 gives (22 & ~7) >> 3 = 2 longs;
            // capacity 15 gives 3.
            table = new long[(newCapacity + 15 & ~7) >> 3];
            Arrays.fill(table, ScatterMapKt.AllEmpty);
        }
        this.controls = table;
        int index = newCapacity >> 3;
        long word = table[index];
        // Puts 0xFF in the byte right after the last slot, for example the top byte of word 0 when
        // the capacity is 7. That value is neither empty, deleted nor a valid tag, so no lookup or
        // insert ever selects it.
        long sentinel = 255L << ((newCapacity & 7) << 3);
        table[index] = word & ~sentinel | sentinel;
        // Uses the current size, so during a rehash growthLeft already accounts for the entries
        // about to be copied in.
        this.growthLeft = ScatterMapKt.loadedCapacity(this.capacityMask) - this.size;
        this.keys = new long[newCapacity];
        this.values = new Object[newCapacity];
    }

    public final void clear() {
        this.size = 0;
        // Leaves the shared empty group untouched; only a real table is reset to all-empty with
        // its sentinel restored.
        if (this.controls != ScatterMapKt.EmptyGroup) {
            Arrays.fill(this.controls, ScatterMapKt.AllEmpty);
            long[] table = this.controls;
            int capacity = this.capacityMask;
            int index = capacity >> 3;
            long word = table[index];
            long sentinel = 255L << ((capacity & 7) << 3);
            table[index] = word & ~sentinel | sentinel;
        }
        // Nulls the values so the map no longer references them; keys stay in place because the
        // empty control bytes already mark their slots as free.
        ArraysKt.fill(this.values, null, 0, this.capacityMask);
        this.growthLeft = ScatterMapKt.loadedCapacity(this.capacityMask) - this.size;
    }

    public final boolean containsKey(long key) {
        // Multiplies by an odd constant and folds the low half into the high half. The low 7 bits
        // become the tag, and the rest, shifted down by 7, picks the first slot.
        int hash = Long.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int h2 = spread & 0x7f;
        int mask = this.capacityMask;
        int probe = spread >>> 7 & mask;
        int step = 0;
        while (true) {
            long[] table = this.controls;
            int groupIndex = probe >> 3;
            int groupShift = (probe & 7) << 3;
            long low = table[groupIndex] >>> groupShift;
            // Reads the eight control bytes starting at probe even when they straddle two words.
            // The sign mask drops the second word when groupShift is 0, because a Java long shift
            // by 64 shifts by nothing. For probe 3, bytes 3–7 come from the first word and bytes
            // 8–10 from the next.
            long group = table[groupIndex + 1] << 64 - groupShift & -(long) groupShift >> 63 | low;
            long matches = h2 * 72340172838076673L ^ group;
            // Copies the tag into every byte and XORs it in, so matching bytes become zero; the
            // subtract-and-mask step then sets the high bit of each zero byte. Rare false hits are
            // filtered out by the key comparison below.
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    // Trailing zeros divided by 8 give the byte offset of the lowest candidate
                    // inside the group.
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                    if (this.keys[slot] != key) {
                        // Clears the lowest candidate bit so the next candidate is tried.
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // Flags a byte only when bit 7 is set and bit 1 is clear, which holds for
                    // empty (0x80) but not for deleted (0xFE) or the sentinel. A single empty byte
                    // in the group proves the key is absent; otherwise the probe jumps ahead by 8,
                    // then 16, then 24 slots and so on.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & mask;
                        break;
                    }
                    slot = -1;
                }
                return slot >= 0;
            }
        }
    }

    /**
     * Takes the already-shifted hash (h1) and returns the first slot along its probe sequence
     * whose control byte is empty or deleted; the loop ends only when such a slot is found.
     */
    public final int findEmptySlot(int hash) {
        int mask = this.capacityMask;
        int probe = hash & mask;
        int step = 0;
        while (true) {
            long[] table = this.controls;
            int groupIndex = probe >> 3;
            int groupShift = (probe & 7) << 3;
            long low = table[groupIndex] >>> groupShift;
            long group = table[groupIndex + 1] << 64 - groupShift & -(long) groupShift >> 63 | low;
            // Flags bytes with bit 7 set and bit 0 clear: empty 0x80 and deleted 0xFE qualify,
            // while full bytes and the 0xFF sentinel do not.
            long empties = group & ~group << 7 & 0x8080808080808080L;
            if (empties != 0L) {
                return probe + (Long.numberOfTrailingZeros(empties) >> 3) & mask;
            }
            step += 8;
            probe = probe + step & mask;
        }
    }

    /**
     * Follows the same probe as containsKey. It returns null both for a missing key and for a key
     * stored with a null value, which is why equals also calls containsKey.
     */
    public final Object get(long key) {
        int hash = Long.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int h2 = spread & 0x7f;
        int mask = this.capacityMask;
        int probe = spread >>> 7 & mask;
        int step = 0;
        while (true) {
            long[] table = this.controls;
            int groupIndex = probe >> 3;
            int groupShift = (probe & 7) << 3;
            long low = table[groupIndex] >>> groupShift;
            long group = table[groupIndex + 1] << 64 - groupShift & -(long) groupShift >> 63 | low;
            long matches = h2 * 72340172838076673L ^ group;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probe & mask;
                    if (this.keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & mask;
                        break;
                    }
                    slot = -1;
                }
                if (slot >= 0) {
                    return this.values[slot];
                }
                return null;
            }
        }
    }

    @Override
    public final int hashCode() {
        long[] keys = this.keys;
        Object[] values = this.values;
        long[] table = this.controls;
        // The last word holds the copied first group, so the scan stops at the word before it; a
        // table of fewer than two words has no slots and hashes to 0.
        int lastGroup = table.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int hash = 0;
            while (true) {
                long word = table[group];
                // The constant equals 0x8080808080808080, the result when all eight bytes are
                // empty or deleted, so such groups are skipped whole.
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // Gives 8 for every word before the last and 7 for the last, whose top byte is
                    // the sentinel. For capacity 15, word 0 covers slots 0–7 and word 1 covers
                    // slots 8–14.
                    int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                    for (int j = 0; j < slotsInGroup; j++) {
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + j;
                            long key = keys[index];
                            Object value = values[index];
                            // Summing key-hash XOR value-hash makes the result independent of slot
                            // order, so maps with equal contents but different layouts hash alike.
                            hash += Long.hashCode(key) ^ (value != null ? value.hashCode() : 0);
                        }
                        word >>= 8;
                    }
                    if (slotsInGroup != 8) {
                        return hash;
                    }
                }
                if (group == lastGroup) {
                    return hash;
                }
                group++;
            }
        } else {
            return 0;
        }
    }

    public final void put(long key, Object value) {
        int hash = Long.hashCode(key) * -862048943;
        int spread = hash ^ hash << 16;
        int h1 = spread >>> 7;
        int h2 = spread & 0x7f;
        int mask = this.capacityMask;
        int probe = h1 & mask;
        int step = 0;
        while (true) {
            long[] controls = this.controls;
            int groupIndex = probe >> 3;
            int groupShift = (probe & 7) << 3;
            long low = controls[groupIndex] >>> groupShift;
            long group = controls[groupIndex + 1] << 64 - groupShift & -(long) groupShift >> 63 | low;
            long tag = h2;
            long matches = group ^ tag * 72340172838076673L;
            long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    slot = probe + (Long.numberOfTrailingZeros(candidates) >> 3) & mask;
                    if (this.keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((~group << 6 & group & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = probe + step & mask;
                        break;
                    }
                    // The key is absent. The rescan from h1 picks the first empty or deleted slot
                    // on its path, which may lie before the group where the empty byte was seen.
                    slot = findEmptySlot(h1);
                    int noChange;
                    // Room is needed only when no growth budget is left and the chosen slot is
                    // empty; reusing a deleted slot never uses up growthLeft.
                    if (this.growthLeft == 0 && (this.controls[slot >> 3] >> ((slot & 7) << 3) & 0xffL) != 254L) {
                        int capacity = this.capacityMask;
                        // Mostly deleted slots: clean them up in place instead of growing
                        if (capacity > 8 && Long.compare(this.size * 32L ^ 0x8000000000000000L, capacity * 25L ^ 0x8000000000000000L) <= 0) {
                            long[] table = this.controls;
                            int cap = this.capacityMask;
                            long[] keys = this.keys;
                            Object[] values = this.values;
                            int groupCount = cap + 7 >> 3;
                            for (int g = 0; g < groupCount; g++) {
                                long full = table[g] & 0x8080808080808080L;
                                // Rewrites every byte in one pass: full slots become deleted
                                // (0xFE), marking entries still to be re-placed, and every empty
                                // or deleted byte becomes empty (0x80).
                                table[g] = 0xfefefefefefefefeL & ~full + (full >>> 7);
                            }
                            noChange = 0;
                            int controlCapacity = ArraysKt.getLastIndex(table);
                            int last = controlCapacity - 1;
                            // Restores the 0xFF sentinel in the top byte of the word before the
                            // copy word, then refreshes the copy from word 0.
                            table[last] = table[last] & 0xffffffffffffffL | 0xff00000000000000L;
                            table[controlCapacity] = table[0];
                            int i = 0;
                            while (i != cap) {
                                int wordIndex = i >> 3;
                                long word = table[wordIndex];
                                int shift = (i & 7) << 3;
                                long control = word >> shift & 0xffL;
                                // Handles only slots marked deleted, which are the entries
                                // awaiting placement; every other slot is skipped.
                                if (control == 128L || control != 254L) {
                                    i++;
                                    continue;
                                }
                                int otherHash = Long.hashCode(keys[i]) * -862048943;
                                int otherSpread = otherHash ^ otherHash << 16;
                                int otherH1 = otherSpread >>> 7;
                                int target = findEmptySlot(otherH1);
                                int home = otherH1 & cap;
                                // If the new slot lies in the same probe group as the current one,
                                // counted from the key's home slot, the entry stays where it is
                                // and only its tag is written back.
                                if ((target - home & cap) / 8 == (i - home & cap) / 8) {
                                    table[wordIndex] = (long) (otherSpread & 0x7f) << shift | table[wordIndex] & ~(255L << shift);
                                    // Every change to the control bytes is followed by rewriting
                                    // the copy word, so probes that wrap past the end see current
                                    // values.
                                    table[table.length - 1] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                    i++;
                                    continue;
                                }
                                int targetIndex = target >> 3;
                                long targetWord = table[targetIndex];
                                int targetShift = (target & 7) << 3;
                                // An empty target receives the entry, and the old slot is freed.
                                if ((targetWord >> targetShift & 0xffL) == 128L) {
                                    table[targetIndex] = targetWord & ~(255L << targetShift) | (long) (otherSpread & 0x7f) << targetShift;
                                    table[wordIndex] = table[wordIndex] & ~(255L << shift) | 128L << shift;
                                    keys[target] = keys[i];
                                    keys[i] = 0L;
                                    values[target] = values[i];
                                    values[i] = null;
                                } else {
                                    table[targetIndex] = (long) (otherSpread & 0x7f) << targetShift | targetWord & ~(255L << targetShift);
                                    long swapKey = keys[target];
                                    keys[target] = keys[i];
                                    keys[i] = swapKey;
                                    Object swapValue = values[target];
                                    values[target] = values[i];
                                    values[i] = swapValue;
                                    i--;
                                }
                                table[table.length - 1] = table[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                i++;
                            }
                            this.growthLeft = ScatterMapKt.loadedCapacity(this.capacityMask) - this.size;
                        } else {
                            noChange = 0;
                            // On the growth path, allocate replaces every array, and findEmptySlot
                            // then probes the new table while full slots from the old one are
                            // copied across with fresh tags.
                            int newCapacity = ScatterMapKt.nextCapacity(this.capacityMask);
                            long[] oldControls = this.controls;
                            long[] oldKeys = this.keys;
                            Object[] oldValues = this.values;
                            int oldCapacity = this.capacityMask;
                            allocate(newCapacity);
                            long[] newControls = this.controls;
                            long[] newKeys = this.keys;
                            Object[] newValues = this.values;
                            int newMask = this.capacityMask;
                            for (int i = 0; i < oldCapacity; i++) {
                                if ((oldControls[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L) {
                                    long oldKey = oldKeys[i];
                                    int oldHash = Long.hashCode(oldKey) * -862048943;
                                    int oldSpread = oldHash ^ oldHash << 16;
                                    int target = findEmptySlot(oldSpread >>> 7);
                                    int targetIndex = target >> 3;
                                    int targetShift = (target & 7) << 3;
                                    // Writes the word both at its own index and at the copy
                                    // position. For capacity 15 and target 2, the second byte
                                    // index is ((2 - 7) & 15) + 7 = 18, in the copy word; for
                                    // target 10 it is 10, the same word.
                                    newControls[(target - 7 & newMask) + (newMask & 7) >> 3] = newControls[targetIndex] = newControls[targetIndex] & ~(255L << targetShift)
                                            | (long) (oldSpread & 0x7f) << targetShift;
                                    newKeys[target] = oldKey;
                                    newValues[target] = oldValues[i];
                                }
                            }
                        }
                        // Compaction or growth moved entries, so the slot is looked up again.
                        slot = findEmptySlot(h1);
                    } else {
                        noChange = 0;
                    }
                    this.size++;
                    int growthLeft = this.growthLeft;
                    long[] current = this.controls;
                    int slotIndex = slot >> 3;
                    long word = current[slotIndex];
                    int slotShift = (slot & 7) << 3;
                    // The budget drops by one only when an empty slot is claimed; a reused deleted
                    // slot leaves it unchanged.
                    this.growthLeft = growthLeft - ((word >> slotShift & 0xffL) == 128L ? 1 : noChange);
                    int capacity = this.capacityMask;
                    // Writes the tag to the slot and to its copy, using the same index rule as the
                    // growth loop.
                    current[(slot - 7 & capacity) + (capacity & 7) >> 3] = current[slotIndex] = word & ~(255L << slotShift) | tag << slotShift;
                }
                // Reached both for an existing key, which is overwritten in place, and for a newly
                // claimed slot.
                this.keys[slot] = key;
                this.values[slot] = value;
                return;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LongObjectMap)) {
            return false;
        }
        LongObjectMap other = (LongObjectMap) obj;
        // Once sizes match, finding every entry of this map in the other with an equal value shows
        // that both maps hold the same pairs.
        if (other.size != this.size) {
            return false;
        }
        long[] keys = this.keys;
        Object[] values = this.values;
        long[] table = this.controls;
        int lastGroup = table.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = table[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                    for (int j = 0; j < slotsInGroup; j++) {
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + j;
                            long key = keys[index];
                            Object value = values[index];
                            if (value == null) {
                                // A null value matches only when the other map holds the key with
                                // a null value, which get alone cannot tell apart from absence.
                                if (other.get(key) != null || !other.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(other.get(key))) {
                                return false;
                            }
                        }
                        word >>= 8;
                    }
                    if (slotsInGroup != 8) {
                        return true;
                    }
                }
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        long[] keys = this.keys;
        Object[] values = this.values;
        long[] table = this.controls;
        int lastGroup = table.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int written = 0;
            while (true) {
                long word = table[group];
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotsInGroup = 8 - (~(group - lastGroup) >>> 31);
                    for (int j = 0; j < slotsInGroup; j++) {
                        if ((0xffL & word) < 128L) {
                            int index = (group << 3) + j;
                            long key = keys[index];
                            Object value = values[index];
                            sb.append(key);
                            sb.append("=");
                            // A map holding itself as a value prints (this) instead of recursing.
                            if (value == this) {
                                value = "(this)";
                            }
                            sb.append(value);
                            written++;
                            // Entries print in slot order, and no separator follows the size-th
                            // entry.
                            if (written < this.size) {
                                sb.append(", ");
                            }
                        }
                        word >>= 8;
                    }
                    if (slotsInGroup != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
