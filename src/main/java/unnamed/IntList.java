/*
 * Growable list of primitive ints that keeps a backing array and a count of used slots. add grows
 * the array by half its length when full. get, set and removeAt check the index against size
 * through Preconditions2.fail. equals, hashCode and toString look only at the first size slots, so
 * spare capacity never affects them.
 */
package unnamed;

import java.util.Arrays;

public final class IntList
{
    public final void add(int obj)
    {
        int newSize = this.size + 1;
        int[] array = this.elements;

        if (array.length < newSize)
        {
            // Grows to 1.5 times the length, or just enough for one more; e.g. a full 16-slot
            // array grows to 24, and the shared empty array grows to 1.
            int newCapacity = Math.max(newSize, (array.length * 3) / 2);
            int[] newArray = Arrays.copyOf(array, newCapacity);
            this.elements = newArray;
            array = newArray;
        }

        array[this.size] = obj;
        this.size++;
    }

    public final int get(int index)
    {
        if (index < 0 || index >= this.size)
        {
            // If fail returns instead of throwing, an index outside 0 to size-1 gives 0.
            Preconditions2.fail("Index must be between 0 and size");
            return 0;
        }

        return this.elements[index];
    }

    public final void removeAt(int index)
    {
        if (index < 0 || index >= this.size)
        {
            Preconditions2.fail("Index must be between 0 and size");
            return;
        }

        int[] array = this.elements;
        int removed = array[index];

        // Shift the tail one slot to the left over the removed element
        if (index != this.size - 1)
        {
            // Removing the last element needs no shift; size drops below it either way.
            LongArrays.shiftElements(index, index + 1, this.size, array, array);
        }

        this.size--;
    }

    public final void set(int index, int value)
    {
        if (index < 0 || index >= this.size)
        {
            Preconditions2.fail("Index must be between 0 and size");
            return;
        }

        int[] array = this.elements;
        int old = array[index];
        array[index] = value;
    }

    @Override
    public final boolean equals(Object other)
    {
        // Lists are equal when their sizes match and each used slot matches; differing capacities
        // do not matter.
        if (!(other instanceof IntList))
            return false;

        IntList typed = (IntList)other;

        if (typed.size != this.size)
            return false;

        int[] a = this.elements;
        int[] b = typed.elements;
        IntRange range = UnitConverter.range(0, this.size);

        int i = range.first;
        int end = range.last;

        // Walks from range.first to range.last inclusive and stops at the first mismatch.
        if (i <= end)
        {
            while(true)
            {
                int index = i;

                if (a[index] != b[index])
                    break;

                if (i == end)
                    return true;

                ++i;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        int result = 0;
        int size = this.size;

        // Sums 31 times each element's hash; e.g. [1, 2] gives 31 + 62 = 93.
        for (int i = 0; i < size; i++)
            result += Integer.hashCode(this.elements[i]) * 31;

        return result;
    }

    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        sb.append((CharSequence)"[");

        int[] array = this.elements;
        int count = this.size;

        int position = start;

        // Writes the used elements separated by ", ", e.g. "[1, 2, 3]"; an empty list gives "[]".
        while(position < count)
        {
            int element = array[position];
            int index = position++;

            if (index != 0)
                sb.append((CharSequence)", ");

            if (index == -1)
            {
                sb.append((CharSequence)"...");
                break;
            }

            sb.append(element);
        }

        sb.append((CharSequence)"]");
        return sb.toString();
    }

    public IntList(int initialCapacity)
    {
        int[] initiallyEmptyArray;

        // A capacity of 0 shares one empty array; the first add copies into a new array because
        // its length 0 is below 1.
        if (initialCapacity == 0)
            initiallyEmptyArray = EmptyIntArray.values;
        else
            initiallyEmptyArray = new int[initialCapacity];

        this.elements = initiallyEmptyArray;
    }

    /**
     * Number of slots in use; elements beyond it are spare capacity.
     */
    public int size;
    public int[] elements;

    /**
     * Starts with room for 16 values.
     */
    public IntList()
    {
        this(16);
    }
}
