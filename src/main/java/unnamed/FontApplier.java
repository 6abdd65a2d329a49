package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Puts the launcher's label typeface on text views, after callers have reset theirs.
 */
public final class FontApplier {
    public static FontApplier instance;
    public final Typeface typeface;

    public FontApplier(Typeface typeface) {
        this.typeface = typeface;
    }

    public static synchronized FontApplier getInstance(Context context) {
        if (instance == null) {
            instance = new FontApplier(Typeface.DEFAULT);
        }
        return instance;
    }

    public final void apply(TextView view) {
        view.setTypeface(typeface);
    }
}
