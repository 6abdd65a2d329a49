/*
 * Keeps a row's sparse coefficients as a singly linked list threaded through three parallel
 * arrays. variableIndexes holds a variable id per slot, values holds its coefficient and
 * linkedListNext holds the slot that follows, with head as the first slot and -1 ending the list.
 * put, addToVariable and removeVariable walk the list from head, bounded by currentSize, and keep
 * each Variable's usageCount and row membership in step through addToRow and removeFromRow with
 * the owner row. New nodes take a slot found through tail and full, or a slot marked -1, and the
 * arrays double in length when neither is available.
 */
package unnamed;

import java.util.Arrays;

public final class LinearVariableMap {
    public final EquationRow owner;
    public final CatalogTask variablePool;
    /**
     * Number of live nodes; every walk also stops after this many steps, whatever linkedListNext
     * holds.
     */
    public int currentSize = 0;
    /**
     * Length of the three arrays; starts at 8 and doubles whenever no free slot is found.
     */
    public int currentCapacity = 8;
    public int[] linkedListNext = new int[currentCapacity];

    public float[] values = new float[currentCapacity];
    /**
     * Slot of the first node, or -1 when the list is empty.
     */
    public int head = -1;
    /**
     * While full is false, tail is the highest slot handed out so far; once it reaches the array
     * end, full is set, tail is pinned to the last index, and later removals point tail at the
     * slot they free.
     */
    public int tail = -1;
    public boolean full = false;
    /**
     * removeVariable writes -1 here to mark a slot reusable; the free-slot scan looks for that
     * marker.
     */
    public int[] variableIndexes = new int[currentCapacity];

    /**
     * owner is the row passed to addToRow and removeFromRow; the pool's entries array is indexed
     * by variable id to turn stored ids back into Variable objects.
     */
    public LinearVariableMap(EquationRow owner, CatalogTask pool) {
        this.owner = owner;
        this.variablePool = pool;
    }

    /**
     * Adds value to the variable's coefficient, inserting a node when the variable is absent and
     * unlinking it when the sum ends up within ±0.001; removeFromPrevious decides whether the
     * variable is also detached from the owner row on unlinking.
     */
    public final void addToVariable(Variable variable, float value, boolean removeFromPrevious) {
        // Increments smaller than 0.001 in magnitude are dropped, so float noise such as 0.0005
        // never creates a node.
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        int findCurrent = head;
        EquationRow owner = this.owner;
        // An empty list always restarts at slot 0, whatever the arrays still hold; on first use
        // tail goes from -1 to 0.
        if (findCurrent == -1) {
            head = 0;
            this.values[0] = value;
            variableIndexes[0] = variable.id;
            linkedListNext[0] = -1;
            variable.usageCount++;
            variable.addToRow(owner);
            currentSize++;
            if (!full) {
                tail++;
                if (tail >= variableIndexes.length) {
                    full = true;
                    tail = variableIndexes.length - 1;
                }
            }
            return;
        }
        int previous = -1;
        for (int i = 0; findCurrent != -1 && i < currentSize; i++) {
            int index = variableIndexes[findCurrent];
            if (index == variable.id) {
                values[findCurrent] += value;
                // Sums that land near zero are snapped to exactly 0 and treated as cancelled; e.g.
                // 1.5 plus -1.4995 gives 0.0005, which becomes 0 and unlinks the node.
                if (values[findCurrent] > -0.001f && values[findCurrent] < 0.001f) {
                    values[findCurrent] = 0.0f;
                }
                if (values[findCurrent] == 0.0f) {
                    if (findCurrent == head) {
                        head = linkedListNext[findCurrent];
                    } else {
                        linkedListNext[previous] = linkedListNext[findCurrent];
                    }
                    if (removeFromPrevious) {
                        variable.removeFromRow(owner);
                    }
                    // When the arrays are full, the freed slot becomes tail so the next insert
                    // tries it first.
                    if (full) {
                        tail = findCurrent;
                    }
                    variable.usageCount--;
                    currentSize--;
                    return;
                }
                return;
            }
            // previous ends as the last visited node with a smaller id; the new node is spliced in
            // after it, or becomes the head when there is none.
            if (index < variable.id) {
                previous = findCurrent;
            }
            findCurrent = linkedListNext[findCurrent];
        }
        // Slot choice: when not full, the slot after tail; when full, tail itself only if it is
        // marked -1; otherwise a linear scan for a -1 slot while live nodes are fewer than slots.
        int nextAvailable = tail;
        if (full) {
            if (variableIndexes[tail] != -1) {
                nextAvailable = variableIndexes.length;
            }
        } else {
            nextAvailable = tail + 1;
        }
        if (nextAvailable >= variableIndexes.length && currentSize < variableIndexes.length) {
            for (int i = 0; i < variableIndexes.length; i++) {
                if (variableIndexes[i] == -1) {
                    nextAvailable = i;
                    break;
                }
            }
        }
        // With no free slot, capacity doubles and the entry takes the first new slot; e.g. with 8
        // slots used, nextAvailable is 8, capacity 16, and tail goes to 7 and then 8 after the
        // increment below.
        if (nextAvailable >= variableIndexes.length) {
            nextAvailable = variableIndexes.length;
            currentCapacity *= 2;
            full = false;
            tail = nextAvailable - 1;
            this.values = Arrays.copyOf(values, currentCapacity);
            variableIndexes = Arrays.copyOf(variableIndexes, currentCapacity);
            linkedListNext = Arrays.copyOf(linkedListNext, currentCapacity);
        }
        variableIndexes[nextAvailable] = variable.id;
        values[nextAvailable] = value;
        if (previous != -1) {
            linkedListNext[nextAvailable] = linkedListNext[previous];
            linkedListNext[previous] = nextAvailable;
        } else {
            linkedListNext[nextAvailable] = head;
            head = nextAvailable;
        }
        variable.usageCount++;
        variable.addToRow(owner);
        currentSize++;
        if (!full) {
            tail++;
        }
        // Once tail passes the last index, full is set and tail is pinned there.
        if (tail >= variableIndexes.length) {
            full = true;
            tail = variableIndexes.length - 1;
        }
    }

    /**
     * Detaches every listed variable from the owner row, then resets the list markers; the arrays
     * keep their length and contents.
     */
    public final void clear() {
        int current = head;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            // Stored ids index straight into the pool's entries array; null entries are skipped.
            Variable variable = ((Variable[]) variablePool.entries)[variableIndexes[current]];
            if (variable != null) {
                variable.removeFromRow(owner);
            }
            current = linkedListNext[current];
        }
        head = -1;
        tail = -1;
        full = false;
        currentSize = 0;
    }

    /**
     * Linear search by id from head; an absent variable returns 0, the same as a zero coefficient.
     */
    public final float getVariableValue(Variable variable) {
        int current = head;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (variableIndexes[current] == variable.id) {
                return values[current];
            }
            current = linkedListNext[current];
        }
        return 0.0f;
    }

    public final int size() {
        return currentSize;
    }

    /**
     * Returns the Variable at list position index, counting from head, or null when index is
     * negative or not below size(); the walk costs O(index).
     */
    public final Variable getVariable(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (i == index) {
                return ((Variable[]) variablePool.entries)[variableIndexes[current]];
            }
            current = linkedListNext[current];
        }
        return null;
    }

    /**
     * Same walk as getVariable but returns the coefficient, or 0 outside the range.
     */
    public final float getValueAt(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (i == index) {
                return values[current];
            }
            current = linkedListNext[current];
        }
        return 0.0f;
    }

    /**
     * Sets instead of adding: an existing node is overwritten, a missing variable is inserted as
     * in addToVariable, and exactly 0 removes it with row detachment. No ±0.001 threshold applies,
     * so 0.0005 is stored.
     */
    public final void put(Variable variable, float value) {
        if (value == 0.0f) {
            removeVariable(variable, true);
            return;
        }
        int findCurrent = head;
        EquationRow owner = this.owner;
        if (findCurrent == -1) {
            head = 0;
            values[0] = value;
            variableIndexes[0] = variable.id;
            linkedListNext[0] = -1;
            variable.usageCount++;
            variable.addToRow(owner);
            currentSize++;
            if (!full) {
                tail++;
                if (tail >= variableIndexes.length) {
                    full = true;
                    tail = variableIndexes.length - 1;
                }
            }
            return;
        }
        int previous = -1;
        for (int i = 0; findCurrent != -1 && i < currentSize; i++) {
            int index = variableIndexes[findCurrent];
            if (index == variable.id) {
                values[findCurrent] = value;
                return;
            }
            if (index < variable.id) {
                previous = findCurrent;
            }
            findCurrent = linkedListNext[findCurrent];
        }
        int nextAvailable = tail;
        if (full) {
            if (variableIndexes[tail] != -1) {
                nextAvailable = variableIndexes.length;
            }
        } else {
            nextAvailable = tail + 1;
        }
        if (nextAvailable >= variableIndexes.length && currentSize < variableIndexes.length) {
            for (int i = 0; i < variableIndexes.length; i++) {
                if (variableIndexes[i] == -1) {
                    nextAvailable = i;
                    break;
                }
            }
        }
        if (nextAvailable >= variableIndexes.length) {
            nextAvailable = variableIndexes.length;
            currentCapacity *= 2;
            full = false;
            tail = nextAvailable - 1;
            values = Arrays.copyOf(values, currentCapacity);
            variableIndexes = Arrays.copyOf(variableIndexes, currentCapacity);
            linkedListNext = Arrays.copyOf(linkedListNext, currentCapacity);
        }
        variableIndexes[nextAvailable] = variable.id;
        values[nextAvailable] = value;
        if (previous != -1) {
            linkedListNext[nextAvailable] = linkedListNext[previous];
            linkedListNext[previous] = nextAvailable;
        } else {
            linkedListNext[nextAvailable] = head;
            head = nextAvailable;
        }
        variable.usageCount++;
        variable.addToRow(owner);
        currentSize++;
        if (!full) {
            tail++;
        }
        // Here full is also set when the live count fills the array, even if tail has not reached
        // the end.
        if (currentSize >= variableIndexes.length) {
            full = true;
        }
        if (tail >= variableIndexes.length) {
            full = true;
            tail = variableIndexes.length - 1;
        }
    }

    /**
     * Unlinks the variable's node, marks its slot -1 for reuse and returns the old coefficient; an
     * empty list or an absent id returns 0.
     */
    public final float removeVariable(Variable variable, boolean removeFromPrevious) {
        int findCurrent = head;
        if (findCurrent == -1) {
            return 0.0f;
        }
        int previous = -1;
        for (int i = 0; findCurrent != -1 && i < currentSize; i++) {
            if (variableIndexes[findCurrent] == variable.id) {
                if (findCurrent == head) {
                    head = linkedListNext[findCurrent];
                } else {
                    linkedListNext[previous] = linkedListNext[findCurrent];
                }
                if (removeFromPrevious) {
                    variable.removeFromRow(owner);
                }
                variable.usageCount--;
                currentSize--;
                variableIndexes[findCurrent] = -1;
                if (full) {
                    tail = findCurrent;
                }
                // Only the id was overwritten, so the coefficient is still readable from the freed
                // slot.
                return values[findCurrent];
            }
            // previous follows every visited node here, so it is always the direct predecessor
            // that unlinking needs.
            previous = findCurrent;
            findCurrent = linkedListNext[findCurrent];
        }
        return 0.0f;
    }

    /**
     * Builds " -> value : variable" for each node in list order, taking the variable text from the
     * pool entry; an empty list gives "".
     */
    @Override
    public final String toString() {
        int current = head;
        String ret = "";
        for (int i = 0; current != -1 && i < currentSize; i++) {
            String s = ret + " -> ";
            ret = s + values[current] + " : ";
            ret = ret + ((Variable[]) variablePool.entries)[variableIndexes[current]];
            current = linkedListNext[current];
        }
        return ret;
    }
}
