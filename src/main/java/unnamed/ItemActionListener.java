/*
 * Callbacks for selecting, tag-selecting or failing an ActionItem at a list position.
 */
package unnamed;

public interface ItemActionListener {
  void onSelectedWithTag(ActionItem item, int position, String tag);

  void onSelected(ActionItem item, int position);

  void onFailure(ActionItem item, int position);
}
