/*
 * Each of the three factories builds a new styler whose shadow radius is two density-independent
 * pixels, and apply and applyTo both set that shadow on a TextView.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * Gives a label the text shadow that keeps it readable over a transparent theme background.
 */
public final class TextStyler {
    public final float radius;

    public TextStyler(Context context) {
        // The display density turns the radius into pixels, so a density of 3.0 gives a radius of
        // 6 px.
        this.radius = context.getResources().getDisplayMetrics().density * 2.0f;
    }

    public static TextStyler getInstance(Context context) {
        return new TextStyler(context);
    }

    public static TextStyler from(Context context) {
        return new TextStyler(context);
    }

    public static TextStyler forContext(Context context) {
        return new TextStyler(context);
    }

    public void apply(TextView textView) {
        // The shadow drops straight down by half the radius (3 px in that example), in black at
        // alpha 0x99 out of 0xFF.
        textView.setShadowLayer(this.radius, 0.0f, this.radius / 2.0f, 0x99000000);
    }

    public void applyTo(TextView textView) {
        apply(textView);
    }
}
