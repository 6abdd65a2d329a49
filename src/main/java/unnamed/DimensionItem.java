/*
 * Wraps a typed slot with a 0/1 flag from a format-support check and the entry's pixel area, so
 * items can be sorted by size.
 */
package unnamed;

public final class DimensionItem extends TypedSlot implements Comparable {
  public final int matchesFilter;
  public final int area;

  public DimensionItem(int i, SlotTable slotTable, int i2, ThemeViewUtils themeViewUtils, int i3) {
    super(i, slotTable, i2);
    int i4;
    if (AudioSink.supportsFormat(i3, themeViewUtils.exceedRendererCapabilities)) {
      i4 = 1;
    } else {
      i4 = 0;
    }
    this.matchesFilter = i4;
    int i5 = this.entry.width;
    // Area stays -1 when either width or height is -1. For example, 1920 by 1080 gives 2073600.
    int i6 = -1;
    if (i5 != -1) {
      int i7 = this.entry.height;
      if (i7 != -1) {
        i6 = i5 * i7;
      }
    }
    this.area = i6;
  }

  @Override // unnamed.TypedSlot
  public final boolean isCompatibleWith(TypedSlot typedSlot) {
    return false;
  }

  @Override // unnamed.TypedSlot
  public final int getKind() {
    return this.matchesFilter;
  }

  @Override
  public final int compareTo(Object obj) {
    // Sorts ascending by area, so items with an unknown size (-1) come before every known size.
    return Integer.compare(this.area, ((DimensionItem) obj).area);
  }
}
