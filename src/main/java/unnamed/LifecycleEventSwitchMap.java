/*
 * Builds, once at class load, a table from each Lifecycle.Event ordinal to a case number from 1 to
 * 7, so switch statements can branch on events by those numbers.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

// Switch lookup table from lifecycle events to case indices.
public abstract class LifecycleEventSwitchMap {

    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // The table is sized from the runtime enum, so every ordinal has a slot; slots left unset
        // stay 0.
        int[] map = new int[Lifecycle.Event.values().length];
        // Each of the seven assignments has its own catch, so a constant missing at runtime leaves
        // its slot 0 instead of failing class initialisation.
        try {
            map[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$LifecycleEvent = map;
    }
}
