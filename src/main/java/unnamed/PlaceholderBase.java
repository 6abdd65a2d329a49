package unnamed;

/**
 * Declares no members; it only gives BaseElement a final concrete type.
 */
public final class PlaceholderBase extends BaseElement
{
}
