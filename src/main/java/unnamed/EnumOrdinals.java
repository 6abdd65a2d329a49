package unnamed;

/**
 * Switch map of WidgetResizeView's hit regions: region constants start at 1, ordinals at 0.
 */
public final class EnumOrdinals {
    public static int ordinal(int region) {
        return region - 1;
    }
}
