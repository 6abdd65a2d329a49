/*
 * Writes a value to a ValueOutput according to type: type 0 casts it to String and calls
 * writeString, and any other type casts it to Boolean and calls writeBoolean. A value of the wrong
 * class throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class ValueWriter implements ExtendedTracker {
    public final int type;

    public ValueWriter(int type) {
        this.type = type;
    }

    @Override
    public final void write(Object value, Object output) throws IOException {
        switch (this.type) {
            default: {
                value = (Boolean)value;
                ((ValueOutput)output).writeBoolean((Boolean)value);
                return;
            }
            case 0: 
        }
        value = (String)value;
        ((ValueOutput)output).writeString((String)value);
    }
}
