/*
 * A node that also exposes its child nodes as an array.
 */
package unnamed;

public interface NodeGroup extends Node {
  Node[] getChildren();
}
