/*
 * Lookup table that turns MappedKind ordinals into switch case labels, mapping ordinals 0 through
 * 6 to labels 1 through 7.
 */
package unnamed;

public abstract class VmTypeMapping {
    public static final int[] $SwitchMap$unnamed$MappedKind = new int[MappedKind.values().length];

    static {
        // Each store sits in its own try, so a NoSuchFieldError leaves that slot at 0, the default
        // case, without stopping the remaining stores.
        try {
            $SwitchMap$unnamed$MappedKind[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedKind[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedKind[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedKind[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedKind[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedKind[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MappedKind[6] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
