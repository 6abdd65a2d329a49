/*
 * Builds DEFAULT_STYLE once at class load by calling copy$default on TextStyleSpec.DEFAULT,
 * supplying a LineHeightSpec made from PlatformStyle.DEFAULT and two zeros.
 */
package unnamed;

public abstract class StyleDefaults {
    public static final TextStyleSpec DEFAULT_STYLE;

    static {
        LineHeightSpec LINE_HEIGHT_STYLE_DEFAULT = new LineHeightSpec(
                PlatformStyle.DEFAULT,
                0,
                0
        );
        TextStyleSpec STRUCT_DEFAULT = TextStyleSpec.DEFAULT;

        DEFAULT_STYLE = TextStyleSpec.copy$default(
                STRUCT_DEFAULT,
                0L, null, null, 0L, 0L,
                LINE_HEIGHT_STYLE_DEFAULT,
                15204351
        );
    }
}
