/*
 * Requires every concrete AbstractComponent subtype here to return its ByteData through
 * getByteData.
 */
package unnamed;

public abstract class ExtractorBase extends AbstractComponent {
    public abstract ByteData getByteData();
}
