package unnamed;

/**
 * Told which position (item) was selected.
 */
public interface PositionListener {
    void onItemSelected(int position);
}
