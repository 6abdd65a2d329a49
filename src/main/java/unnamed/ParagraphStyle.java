/*
 * Immutable value object holding paragraph text formatting. Alignment, direction, line-break and
 * hyphenation are held as int codes, line height as a packed long text unit, and the remaining
 * settings as nullable objects. The constructor checks line height. merge layers another style
 * over this one. equals, hashCode and toString all cover the same nine fields, and that must stay
 * true when a field is added.
 */
package unnamed;

public final class ParagraphStyle implements Style {
    public final int textAlign;
    public final int textDirection;
    public final long lineHeight;
    public final TextIndent textIndent;
    public final PlatformParagraphStyle platformStyle;
    public final LineHeightStyle lineHeightStyle;
    public final int lineBreak;
    public final int hyphens;
    public final TextMotion textMotion;

    public ParagraphStyle(int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformParagraphStyle platformStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
        TextUnitType[] unitTypes = TextUnit.UNIT_TYPES;
        // An unspecified line height skips the check. Otherwise the numeric value must be at least
        // zero. The negated comparison also rejects NaN, because NaN >= 0 is false. A value of -2
        // reports "lineHeight can't be negative (-2.0)".
        if (!TextUnit.isEqual(this.lineHeight, TextUnit.UNSPECIFIED)) {
            if (!(TextUnit.getValue(this.lineHeight) >= 0.0f)) {
                StringBuilder sb = new StringBuilder();
                sb.append("lineHeight can't be negative (");
                sb.append(TextUnit.getValue(this.lineHeight));
                sb.append(')');
                Assertions.fail(sb.toString());
            }
        }
    }

    public final ParagraphStyle merge(ParagraphStyle other) {
        // A null argument returns this instance unchanged. Otherwise all nine fields of other are
        // passed to ParagraphStyleKt.merge together with this style, and that function builds the
        // result.
        return other == null ? this : ParagraphStyleKt.merge(this, other.textAlign, other.textDirection, other.lineHeight, other.textIndent, other.platformStyle, other.lineHeightStyle, other.lineBreak, other.hyphens, other.textMotion);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParagraphStyle)) {
            return false;
        }
        ParagraphStyle that = (ParagraphStyle) other;
        // Line height is compared with TextUnit.isEqual, not ==. The object fields go through
        // ObjectUtils.areEqual, so two nulls match.
        if (this.textAlign == that.textAlign && this.textDirection == that.textDirection && TextUnit.isEqual(this.lineHeight, that.lineHeight) && ObjectUtils.areEqual(this.textIndent, that.textIndent) && ObjectUtils.areEqual(this.platformStyle, that.platformStyle) && ObjectUtils.areEqual(this.lineHeightStyle, that.lineHeightStyle) && this.lineBreak == that.lineBreak && this.hyphens == that.hyphens && ObjectUtils.areEqual(this.textMotion, that.textMotion)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is a base-31 polynomial over the fields in the same order as equals. Null
        // objects count as 0. textMotion is added last without a further multiply by 31.
        int hash = Integer.hashCode(this.textAlign) * 31;
        int withDirection = HashUtils.combine(this.textDirection, hash, 31);
        TextUnitType[] unitTypes = TextUnit.UNIT_TYPES;
        int withLineHeight = AdUtils.combineHashLong(withDirection, 31, this.lineHeight);
        TextIndent indent = this.textIndent;
        int withIndent = (withLineHeight + (indent != null ? indent.hashCode() : 0)) * 31;
        PlatformParagraphStyle platform = this.platformStyle;
        int withPlatform = (withIndent + (platform != null ? platform.hashCode() : 0)) * 31;
        LineHeightStyle heightStyle = this.lineHeightStyle;
        int withHeightStyle = (withPlatform + (heightStyle != null ? heightStyle.hashCode() : 0)) * 31;
        int withLineBreak = HashUtils.combine(this.lineBreak, withHeightStyle, 31);
        int withHyphens = HashUtils.combine(this.hyphens, withLineBreak, 31);
        TextMotion motion = this.textMotion;
        return withHyphens + (motion != null ? motion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ParagraphStyle(textAlign=");
        // The int codes and the packed line height are turned into readable names by their
        // asString helpers, not printed as raw numbers.
        sb.append(TextAlign.asString(this.textAlign));
        sb.append(", textDirection=");
        sb.append(TextDirection.asString(this.textDirection));
        sb.append(", lineHeight=");
        sb.append(TextUnit.asString(this.lineHeight));
        sb.append(", textIndent=");
        sb.append(this.textIndent);
        sb.append(", platformStyle=");
        sb.append(this.platformStyle);
        sb.append(", lineHeightStyle=");
        sb.append(this.lineHeightStyle);
        sb.append(", lineBreak=");
        sb.append(LineBreak.asString(this.lineBreak));
        sb.append(", hyphens=");
        sb.append(Hyphens.asString(this.hyphens));
        sb.append(", textMotion=");
        sb.append(this.textMotion);
        sb.append(')');
        return sb.toString();
    }
}
