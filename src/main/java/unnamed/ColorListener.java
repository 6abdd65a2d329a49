package unnamed;

/**
 * Told when a colour preference's colour changed.
 */
public interface ColorListener {

    void onChanged();
}
