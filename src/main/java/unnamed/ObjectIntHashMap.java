/*
 * Maps object keys to int values in an open-addressed table built with androidx.collection's
 * ScatterMap helpers. Each slot has a control byte, packed eight to a long in control, alongside
 * parallel keys and values arrays. A key's scrambled hash splits into a starting position and a
 * 7-bit tag kept in the control byte, so probing compares eight tags at once with word arithmetic
 * and reads keys only where a tag matches. findIndex either finds a key or claims a slot for it,
 * compacting or growing first when growthLeft is used up; putNew writes through it, indexOf only
 * searches, and markDeleted leaves a tombstone. equals, hashCode and toString visit live entries
 * by scanning the control bytes.
 */
package unnamed;

import androidx.collection.ScatterMapKt;
import androidx.collection.internal.ContainerHelpersKt;
import androidx.collection.internal.RuntimeHelpersKt;
import java.util.Arrays;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Open-addressing map from object keys to int values.
 */
public final class ObjectIntHashMap
{
	/**
	 * Number of slots, also used with & to wrap indices. Keys and values have this length, and
	 * control byte number mask holds the 0xFF end marker.
	 */
	public int mask;
	public int size;
	/**
	 * Inserts still allowed into empty slots before findIndex must compact or grow the table;
	 * reusing a deleted slot does not use any of it.
	 */
	public int growthLeft;
	/**
	 * Byte 0x80 (128) marks empty, 0xFE (254) deleted and 0xFF the end marker; a value below 128
	 * is a full slot holding its 7-bit tag. The final word mirrors the first group, so an
	 * eight-byte read near the end wraps correctly.
	 */
	public long[] control = ScatterMapKt.EmptyGroup;
	public Object[] keys = ContainerHelpersKt.EMPTY_OBJECTS;
	public int[] values = EmptyIntArray.EMPTY;

	public ObjectIntHashMap()
	{
		this(6);
	}

	/**
	 * Creates a map sized for the given capacity.
	 *
	 * @param capacity size of the map
	 */
	public ObjectIntHashMap(final int capacity)
	{
		// Negative capacities are rejected. Otherwise unloadedCapacity converts the requested
		// entry count into a slot count before allocation.
		if(capacity < 0)
		{
			RuntimeHelpersKt.throwIllegalArgumentException("Capacity must be a positive value.");
			throw null;
		}
		allocate(ScatterMapKt.unloadedCapacity(capacity));
	}

	// Finds the first empty or deleted slot on the probe sequence of the given hash
	public final int findFirstEmpty(final int hash)
	{
		final int mask = this.mask;
		int index = hash & mask;
		int step = 0;
		while(true)
		{
			final long[] control = this.control;
			final int group0 = index >> 3;
			final int shift0 = (index & 7) << 3;
			// Reads the eight control bytes starting at index as one word taken from two
			// neighbouring longs. For index 10, group0 is 1 and shift0 is 16, so the word is
			// control[1] >>> 16 combined with control[2] << 48. When shift0 is 0 the mask term
			// zeroes the left part, because a Java shift by 64 would not clear it.
			final long word0 = control[group0 + 1] << 64 - shift0 & -(long) shift0 >> 63 | control[group0] >>> shift0;
			// Flags bytes whose top bit is set and lowest bit is clear. That matches empty (0x80)
			// and deleted (0xFE), but neither full slots nor the 0xFF marker.
			final long m = word0 & ~word0 << 7 & 0x8080808080808080L;
			if(m != 0L)
			{
				// The lowest flagged bit gives the byte offset, so the first free slot in probe
				// order is returned.
				return index + (Long.numberOfTrailingZeros(m) >> 3) & mask;
			}
			// The step grows by 8 each round, so probing visits groups starting at offsets 8, 24,
			// 48 and so on from the first index.
			step += 8;
			index = index + step & mask;
		}
	}

	// Returns the slot of the key, or the bitwise complement of a newly claimed slot
	public final int findIndex(final Object key)
	{
		// Scrambles hashCode, with null keys hashing as 0. The bits above the low seven (hash >>>
		// 7) choose the starting slot, and the low 7 bits become the tag stored in the control
		// byte.
		final int hashCode = (key != null ? key.hashCode() : 0) * -862048943;
		final int hash = hashCode ^ hashCode << 16;
		final int index0 = hash >>> 7;
		final int h2Search = hash & 0x7f;
		final int mask = this.mask;
		int index = index0 & mask;
		int step = 0;
		while(true)
		{
			final long[] control = this.control;
			final int group0 = index >> 3;
			final int shift0 = (index & 7) << 3;
			final long word0 = control[group0 + 1] << 64 - shift0 & -(long) shift0 >> 63 | control[group0] >>> shift0;
			final long h2 = h2Search;
			// XOR with the tag copied into every byte zeroes exactly the bytes that hold this tag.
			// The subtract-and-mask on the next line then flags each zero byte. It can also flag a
			// byte that does not match, which is why each candidate's key is compared.
			final long h2Word0 = word0 ^ h2 * 72340172838076673L;
			for(long m = ~h2Word0 & h2Word0 - 72340172838076673L & 0x8080808080808080L; m != 0L; m &= m - 1L)
			{
				final int index2 = index + (Long.numberOfTrailingZeros(m) >> 3) & mask;
				if(Intrinsics.areEqual(keys[index2], key))
				{
					return index2;
				}
			}
			// Stops at a group containing a truly empty byte (top bit set, bit 1 clear). Deleted
			// bytes do not stop the search, because the key may lie further on.
			if((~word0 << 6 & word0 & 0x8080808080808080L) != 0L)
			{
				// The key is absent, so a slot is claimed: the first empty or deleted one on the
				// probe sequence from the unmasked start.
				int rawIndex = findFirstEmpty(index0);
				// Compaction or growth happens only when growthLeft is 0 and the chosen slot is
				// not a tombstone; reusing a tombstone needs no budget.
				if(growthLeft == 0 && (this.control[rawIndex >> 3] >> ((rawIndex & 7) << 3) & 0xffL) != 254L)
				{
					final int currentMask = this.mask;
					// XORing both sides with the sign bit makes Long.compare unsigned. Compaction
					// is chosen when mask exceeds 8 and size is at most 25/32 of mask; with mask
					// 127 that allows up to 99 live entries. Otherwise the table grows.
					if(currentMask > 8 && Long.compare(size * 32L ^ 0x8000000000000000L, currentMask * 25L ^ 0x8000000000000000L) <= 0)
					{
						// Enough deleted slots: rehash in place
						final long[] oldControl = this.control;
						final int oldMask = this.mask;
						final Object[] oldKeys = keys;
						final int[] oldValues = values;
						final int groupCount = oldMask + 7 >> 3;
						for(int i = 0; i < groupCount; i++)
						{
							// Per byte, a full byte (top bit 0) becomes 0xFF & 0xFE = 0xFE, and an
							// empty or deleted byte becomes (0x7F + 1) & 0xFE = 0x80. No byte's
							// sum carries into its neighbour.
							final long highs = oldControl[i] & 0x8080808080808080L;
							// full becomes deleted, empty and deleted become empty
							oldControl[i] = 0xfefefefefefefefeL & ~highs + (highs >>> 7);
						}
						final int lastIndex = ArraysKt.getLastIndex(oldControl);
						final int beforeLast = lastIndex - 1;
						// Rewrites the top byte of the word before the mirror to 0xFF, the
						// end-marker position in this layout, which the pass above had turned into
						// 0x80.
						oldControl[beforeLast] = oldControl[beforeLast] & 0xffffffffffffffL | 0xff00000000000000L;
						// Copy trailing bytes
						oldControl[lastIndex] = oldControl[0];
						int i = 0;
						while(i != oldMask)
						{
							final int group = i >> 3;
							final long word = oldControl[group];
							final int shift = (i & 7) << 3;
							final long slot = word >> shift & 0xffL;
							// Only bytes now marked deleted hold entries still waiting to be
							// placed; empty bytes and bytes already re-tagged are skipped.
							if(slot == 128L || slot != 254L)
							{
								i++;
								continue;
							}
							final Object otherKey = oldKeys[i];
							final int otherHashCode = (otherKey != null ? otherKey.hashCode() : 0) * -862048943;
							final int otherHash = otherHashCode ^ otherHashCode << 16;
							final int probe = otherHash >>> 7;
							final int target = findFirstEmpty(probe);
							final int desiredIndex = probe & oldMask;
							// Positions are compared by probe group, relative to the key's home
							// slot. If the free target lies in the same group of eight as the
							// current slot, a lookup reaches the entry either way, so it stays put
							// and only its tag is restored.
							if((target - desiredIndex & oldMask) / 8 == (i - desiredIndex & oldMask) / 8)
							{
								// Already in the right group
								oldControl[group] = (long) (otherHash & 0x7f) << shift | oldControl[group] & ~(255L << shift);
								// Refreshes the mirrored final word from the first group after
								// each write, setting its top byte to 0x80.
								oldControl[oldControl.length - 1] = oldControl[0] & 0xffffffffffffffL | 0x8000000000000000L;
								i++;
								continue;
							}
							final int targetGroup = target >> 3;
							final long targetWord = oldControl[targetGroup];
							final int targetShift = (target & 7) << 3;
							// An empty target receives the entry, and the old slot becomes empty.
							if((targetWord >> targetShift & 0xffL) == 128L)
							{
								oldControl[targetGroup] = ~(255L << targetShift) & targetWord | (long) (otherHash & 0x7f) << targetShift;
								oldControl[group] = oldControl[group] & ~(255L << shift) | 128L << shift;
								oldKeys[target] = oldKeys[i];
								oldKeys[i] = null;
								oldValues[target] = oldValues[i];
								oldValues[i] = 0;
							}
							else
							{
								// A deleted target still holds an entry not yet placed, so the two
								// entries trade places instead of one overwriting the other.
								oldControl[targetGroup] = (long) (otherHash & 0x7f) << targetShift | ~(255L << targetShift) & targetWord;
								final Object key0 = oldKeys[target];
								oldKeys[target] = oldKeys[i];
								oldKeys[i] = key0;
								final int value = oldValues[target];
								oldValues[target] = oldValues[i];
								oldValues[i] = value;
								// Revisit the entry swapped into this slot
								i--;
							}
							oldControl[oldControl.length - 1] = oldControl[0] & 0xffffffffffffffL | 0x8000000000000000L;
							i++;
						}
						// The tombstones are gone, so the budget is the load limit for the
						// unchanged mask minus the live count.
						growthLeft = ScatterMapKt.loadedCapacity(this.mask) - size;
					}
					else
					{
						// Grow and move every entry into the new storage
						final int newCapacity = ScatterMapKt.nextCapacity(this.mask);
						final long[] oldControl = this.control;
						final Object[] oldKeys = keys;
						final int[] oldValues = values;
						final int oldMask = this.mask;
						allocate(newCapacity);
						final long[] newControl = this.control;
						final Object[] newKeys = keys;
						final int[] newValues = values;
						final int newMask = this.mask;
						for(int i = 0; i < oldMask; i++)
						{
							// Only full bytes (below 128) are carried over; deleted slots are
							// dropped here.
							if((oldControl[i >> 3] >> ((i & 7) << 3) & 0xffL) < 128L)
							{
								final Object otherKey = oldKeys[i];
								final int otherHashCode = (otherKey != null ? otherKey.hashCode() : 0) * -862048943;
								final int otherHash = otherHashCode ^ otherHashCode << 16;
								// findFirstEmpty now probes the new table, because allocate has
								// already updated mask and control.
								final int target = findFirstEmpty(otherHash >>> 7);
								final int group = target >> 3;
								final int shift = (target & 7) << 3;
								// Writes the tag and its mirror in one step. For target 3 with
								// newMask 15, the first index is ((3-7)&15 + 7) >> 3 = 2, the
								// mirror word; for target 10 it is (3 + 7) >> 3 = 1, the slot's
								// own group.
								newControl[(target - 7 & newMask) + (newMask & 7) >> 3] = newControl[group] =
										newControl[group] & ~(255L << shift) | (long) (otherHash & 0x7f) << shift;
								newKeys[target] = otherKey;
								newValues[target] = oldValues[i];
							}
						}
					}
					// The slot is chosen again because compaction or growth has moved entries.
					rawIndex = findFirstEmpty(index0);
				}
				size++;
				final int growth = growthLeft;
				final long[] insertControl = this.control;
				final int group = rawIndex >> 3;
				final long word = insertControl[group];
				final int shift = (rawIndex & 7) << 3;
				// growthLeft drops only when an empty byte is used; filling a deleted byte leaves
				// it unchanged.
				growthLeft = growth - ((word >> shift & 0xffL) == 128L ? 1 : 0);
				final int insertMask = this.mask;
				insertControl[(rawIndex - 7 & insertMask) + (insertMask & 7) >> 3] = insertControl[group] =
						word & ~(255L << shift) | h2 << shift;
				// The complement is negative for every slot, so callers can tell a freshly claimed
				// slot from the index of an existing key.
				return ~rawIndex;
			}
			step += 8;
			index = index + step & mask;
		}
	}

	public final int indexOf(final Object key)
	{
		int step = 0;
		final int hashCode = (key != null ? key.hashCode() : 0) * -862048943;
		final int hash = hashCode ^ hashCode << 16;
		final int hash2Search = hash & 0x7f;
		final int mask = this.mask;
		// Uses the same hash and probe sequence as findIndex but only reads: it returns the slot
		// or -1 and claims nothing.
		int probe = hash >>> 7;
		while(true)
		{
			final int index = probe & mask;
			final long[] control = this.control;
			final int group0 = index >> 3;
			final int shift0 = (index & 7) << 3;
			final long word0 = control[group0 + 1] << 64 - shift0 & -(long) shift0 >> 63 | control[group0] >>> shift0;
			final long h2Word0 = hash2Search * 72340172838076673L ^ word0;
			for(long m0 = ~h2Word0 & h2Word0 - 72340172838076673L & 0x8080808080808080L; m0 != 0L; m0 &= m0 - 1L)
			{
				final int index2 = (Long.numberOfTrailingZeros(m0) >> 3) + index & mask;
				if(Intrinsics.areEqual(keys[index2], key))
				{
					return index2;
				}
			}
			// A group with an empty byte ends the search; tombstones are stepped over.
			if((word0 & ~word0 << 6 & 0x8080808080808080L) != 0L)
			{
				return -1;
			}
			step += 8;
			probe = index + step;
		}
	}

	/**
	 * Allocate internal storage for the map.
	 *
	 * @param capacity number of elements to store
	 */
	public final void allocate(final int capacity)
	{
		final int newMask;
		if(capacity > 0)
		{
			// Any positive request gets at least 7 slots.
			newMask = Math.max(7, ScatterMapKt.normalizeCapacity(capacity));
		}
		else
		{
			newMask = 0;
		}
		mask = newMask;
		final long[] control;
		if(newMask == 0)
		{
			control = ScatterMapKt.EmptyGroup;
		}
		else
		{
			// One long per 8 slots plus the mirror word: mask 7 gives (7+15 & ~7) >> 3 = 2 longs,
			// and mask 15 gives 3.
			control = new long[(newMask + 15 & ~7) >> 3];
			Arrays.fill(control, ScatterMapKt.AllEmpty);
		}
		this.control = control;
		final int group = newMask >> 3;
		final long word = control[group];
		final long sentinel = 255L << ((newMask & 7) << 3);
		// Byte number mask is set to 0xFF, the end marker after the last real slot; for mask 7
		// that is the top byte of control[0].
		control[group] = word & ~sentinel | sentinel;
		// The existing size is subtracted because growth moves entries over without changing size.
		growthLeft = ScatterMapKt.loadedCapacity(mask) - size;
		keys = new Object[newMask];
		values = new int[newMask];
	}

	public final void markDeleted(final int index)
	{
		// The control byte and its mirror become 0xFE, so probes continue past this slot. The key
		// is cleared but the value stays, and growthLeft is not given back until a compaction
		// recounts it.
		size--;
		final long[] control = this.control;
		final int mask = this.mask;
		final int group = index >> 3;
		final int shift = (index & 7) << 3;
		control[(index - 7 & mask) + (mask & 7) >> 3] = control[group] = control[group] & ~(255L << shift) | 254L << shift;
		keys[index] = null;
	}

	@Override
	public final boolean equals(final Object o)
	{
		if(o == this)
		{
			return true;
		}
		if(!(o instanceof ObjectIntHashMap))
		{
			return false;
		}
		final ObjectIntHashMap oim = (ObjectIntHashMap) o;
		// Sizes must match first. Then every live entry here is looked up in the other map, which,
		// with equal sizes, shows both hold the same entries.
		if(oim.size != size)
		{
			return false;
		}
		final Object[] k1 = keys;
		final int[] v1 = values;
		final long[] control = this.control;
		// Walks the real groups only; the last word of control is the mirror and is not visited.
		final int last = control.length - 2;
		if(last >= 0)
		{
			int group = 0;
			while(true)
			{
				long slotsLong = control[group];
				// A group whose bytes are all empty or deleted is skipped without looking at its
				// slots.
				if((~slotsLong << 7 & slotsLong & 0x8080808080808080L) != -9187201950435737472L)
				{
					// Gives 8 slots for every group before the last and 7 for the last, whose top
					// byte is the end marker: when group equals last, ~0 >>> 31 is 1.
					final int slots = 8 - (~(group - last) >>> 31);
					for(int s = 0; s < slots; s++)
					{
						// A byte below 128 is a full slot. slotsLong is shifted each step, so its
						// low byte is always the current slot.
						if((0xffL & slotsLong) < 128L)
						{
							final int eidx = (group << 3) + s;
							final Object k = k1[eidx];
							final int v = v1[eidx];
							final int idx = oim.indexOf(k);
							if(idx < 0 || v != oim.values[idx])
							{
								return false;
							}
						}
						slotsLong >>= 8;
					}
					if(slots != 8)
					{
						return true;
					}
				}
				if(group == last)
				{
					return true;
				}
				group++;
			}
		}
		return true;
	}

	/**
	 * Stores the value for the key.
	 *
	 * @param value value to insert
	 * @param key   key to insert
	 */
	public final void putNew(final int value, final Object key)
	{
		int index = findIndex(key);
		index = index < 0 ? ~index : index;
		keys[index] = key;
		values[index] = value;
	}

	@Override
	public final int hashCode()
	{
		final Object[] k1 = keys;
		final int[] v1 = values;
		final long[] control = this.control;
		final int last = control.length - 2;
		if(last >= 0)
		{
			int group = 0;
			int result = 0;
			while(true)
			{
				long slotsLong = control[group];
				if((~slotsLong << 7 & slotsLong & 0x8080808080808080L) != -9187201950435737472L)
				{
					final int slots = 8 - (~(group - last) >>> 31);
					for(int s = 0; s < slots; s++)
					{
						if((0xffL & slotsLong) < 128L)
						{
							final int eidx = (group << 3) + s;
							final Object k = k1[eidx];
							final int v = v1[eidx];
							final int keyHash = k != null ? k.hashCode() : 0;
							// Summing makes the result independent of slot order, so equal maps
							// with different layouts get the same hash.
							result += Integer.hashCode(v) ^ keyHash;
						}
						slotsLong >>= 8;
					}
					if(slots != 8)
					{
						return result;
					}
				}
				if(group == last)
				{
					return result;
				}
				group++;
			}
		}
		return 0;
	}

	@Override
	public final String toString()
	{
		if(size == 0)
		{
			return "{}";
		}
		final StringBuilder b = new StringBuilder("{");
		final Object[] k1 = keys;
		final int[] v1 = values;
		final long[] control = this.control;
		final int last = control.length - 2;
		if(last >= 0)
		{
			int group = 0;
			int n = 0;
			while(true)
			{
				long slotsLong = control[group];
				if((~slotsLong << 7 & slotsLong & 0x8080808080808080L) != -9187201950435737472L)
				{
					final int slots = 8 - (~(group - last) >>> 31);
					for(int s = 0; s < slots; s++)
					{
						if((0xffL & slotsLong) < 128L)
						{
							final int eidx = (group << 3) + s;
							Object k = k1[eidx];
							final int v = v1[eidx];
							// A map stored as its own key prints as (this) instead of recursing
							// into its own toString.
							if(k == this)
							{
								k = "(this)";
							}
							b.append(k);
							b.append("=");
							b.append(v);
							n++;
							// The separator is added only while n is below size, so none follows
							// the last entry.
							if(n < size)
							{
								b.append(", ");
							}
						}
						slotsLong >>= 8;
					}
					if(slots != 8)
					{
						break;
					}
				}
				if(group == last)
				{
					break;
				}
				group++;
			}
		}
		return b.append('}').toString();
	}
}
