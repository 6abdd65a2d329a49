/*
 * Static aliases for three ShapeToken constants, read once when this class initializes.
 */
package unnamed;

public abstract class TrackingPolicies {
    public static final ShapeToken PRIMARY = ShapeToken.PRIMARY_TOKEN;
    public static final ShapeToken SECONDARY = ShapeToken.SECONDARY_TOKEN;
    public static final ShapeToken TERTIARY = ShapeToken.TERTIARY_TOKEN;
}
