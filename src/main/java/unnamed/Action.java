/*
 * Declares one callback method, perform, that takes no arguments and returns nothing.
 */
package unnamed;

public interface Action {
    public void perform();
}
