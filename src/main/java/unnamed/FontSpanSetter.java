/*
 * Callback that, given a span style and a start and end index, resolves a typeface from the
 * style's palette, shape, weight and width through the configured font loader and sets a typeface
 * span over that range of the spannable.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

public final class FontSpanSetter implements Link {
    public final Spannable spannable;
    public final FontContext fontContext;

    public FontSpanSetter(Spannable spannable, FontContext fontContext) {
        this.spannable = spannable;
        this.fontContext = fontContext;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SpanStyle spanStyle = (SpanStyle) obj;
        int start = (Integer) obj2;
        int end = (Integer) obj3;
        ColorPalette colorPalette = spanStyle.colorPalette;
        ShapeToken shapeToken = spanStyle.shapeToken;
        // A missing shape falls back to ShapeToken.DEFAULT, a missing weight to 0 and a missing
        // width to 65535.
        if (shapeToken == null) {
            shapeToken = ShapeToken.DEFAULT;
        }
        WeightToken weightToken = spanStyle.weightToken;
        int weight = weightToken != null ? weightToken.value : 0;
        WidthToken widthToken = spanStyle.widthToken;
        int width = widthToken != null ? widthToken.value : 65535;
        FontConfig fontConfig = this.fontContext.fontConfig;
        FontResult resolveFontRequest = ((FontLoader2) fontConfig.loader).resolveFontRequest(colorPalette, shapeToken, weight, width);
        Typeface typeface;
        // A result that is not a FontResult is wrapped in a new ConfigHolder2 chained to the
        // previous holder, which becomes fontConfig.holder, and the typeface comes from its
        // current value.
        if (!(resolveFontRequest instanceof FontResult)) {
            Object current = (fontConfig.holder = new ConfigHolder2(resolveFontRequest, fontConfig.holder)).current;
            typeface = (Typeface) current;
        } else {
            Object value = resolveFontRequest.value;
            typeface = (Typeface) value;
        }
        CustomTypefaceSpan span = new CustomTypefaceSpan(typeface, 1);
        this.spannable.setSpan(span, start, end, 33);
        return b45.a;
    }
}
