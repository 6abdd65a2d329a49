/*
 * Holds one shared Settings2 created when the class loads.
 */
package unnamed;

public abstract class Defaults3 {
    public static final Settings2 instance = new Settings2();
}
