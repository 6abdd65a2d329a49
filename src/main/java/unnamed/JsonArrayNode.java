/*
 * JSON array node backed by an ArrayList of child nodes. Null children are stored as
 * EmptyMarker.INSTANCE, so the list never holds null. The scalar getters treat a single-element
 * array as its only element, and equality and hashing follow the list contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArrayNode extends JsonNode implements Iterable {
    public final ArrayList items;

    public JsonArrayNode() {
        this.items = new ArrayList();
    }

    public JsonArrayNode(int capacity) {
        this.items = new ArrayList(capacity);
    }

    @Override
    public final JsonNode deepCopy() {
        // Copies each child recursively into a list presized to the source size; an empty array
        // yields a fresh empty node rather than this one.
        if (!this.items.isEmpty()) {
            JsonArrayNode copy = new JsonArrayNode(this.items.size());
            int size = this.items.size();
            int i = 0;
            while (i < size) {
                Object item = this.items.get(i);
                i++;
                copy.add(((JsonNode) item).deepCopy());
            }
            return copy;
        } else {
            return new JsonArrayNode();
        }
    }

    @Override
    public final boolean getAsBoolean() {
        // Example: an array holding one node n answers getAsBoolean with n.getAsBoolean(), and the
        // other scalar getters delegate the same way.
        return asSingle().getAsBoolean();
    }

    @Override
    public final double getAsDouble() {
        return asSingle().getAsDouble();
    }

    @Override
    public final float getAsFloat() {
        return asSingle().getAsFloat();
    }

    @Override
    public final int getAsInt() {
        return asSingle().getAsInt();
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Equal only to another JsonArrayNode whose children are equal in the same order, which
        // matches hashCode's use of the list hash.
        return (other instanceof JsonArrayNode) && ((JsonArrayNode) other).items.equals(this.items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }

    @Override
    public final long getAsLong() {
        return asSingle().getAsLong();
    }

    @Override
    public final Number getAsNumber() {
        return asSingle().getAsNumber();
    }

    @Override
    public final String getAsString() {
        return asSingle().getAsString();
    }

    public final int size() {
        return this.items.size();
    }

    public final void add(JsonNode element) {
        if (element == null) {
            element = EmptyMarker.INSTANCE;
        }
        this.items.add(element);
    }

    public final void addString(String value) {
        JsonNode element;
        if (value == null) {
            element = EmptyMarker.INSTANCE;
        } else {
            element = new JsonString(value);
        }
        this.items.add(element);
    }

    public final JsonNode asSingle() {
        int size = this.items.size();
        if (size == 1) {
            Object single = this.items.get(0);
            return (JsonNode) single;
        } else {
            // Arrays of size 0, or of size 2 and up, log this error; if logError returns, null
            // comes back and the calling getter then invokes a method on null.
            ArgumentStateThrower.logError("Array must have size 1, but has size " + size + "");
            return null;
        }
    }
}
