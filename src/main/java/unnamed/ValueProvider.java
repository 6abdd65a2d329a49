package unnamed;

public interface ValueProvider extends BaseProvider {
    /**
     * Returns one value per call, as a plain Object.
     */
    public Object provideValue();
}
