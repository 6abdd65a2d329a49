/*
 * Single-method contract for anything that reports how many items it has.
 */
package unnamed;

public interface ItemCounter {
    int getItemCount();
}
