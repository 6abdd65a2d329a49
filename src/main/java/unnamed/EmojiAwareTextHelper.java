package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

/**
 * Helper that lets a TextView work with emoji support, forwarding to
 * {@link EmojiTextHelperImpl} only once emoji support is configured.
 */
public final class EmojiAwareTextHelper extends ByteUtils {
    public final EmojiTextHelperImpl helper;

    public EmojiAwareTextHelper(TextView textView) {
        helper = new EmojiTextHelperImpl(textView);
    }

    @Override
    public void setAllCaps(boolean enabled) {
        // Until emoji support is configured, all-caps changes are dropped, not stored.
        if (!EmojiSupport.isConfigured()) {
            return;
        }
        helper.setAllCaps(enabled);
    }

    @Override
    public boolean isEnabled() {
        // Reads the stored flag whether or not emoji support is configured.
        return helper.enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!EmojiSupport.isConfigured()) {
            // Before configuration the flag is only stored, so isEnabled still reflects it.
            // helper.setEnabled runs only once support is configured.
            helper.enabled = enabled;
        } else {
            helper.setEnabled(enabled);
        }
    }

    @Override
    public InputFilter[] getFilters(InputFilter[] filters) {
        // Filters pass through unchanged when emoji support is not configured.
        if (!EmojiSupport.isConfigured()) {
            return filters;
        }
        return helper.getFilters(filters);
    }

    /**
     * Returns the {@link TransformationMethod} to be set on the TextView.
     *
     * @return the received TransformationMethod if emoji support is not configured, otherwise
     * the TransformationMethod to be set on the TextView.
     */
    @Override
    public TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (!EmojiSupport.isConfigured()) {
            return transformationMethod;
        }
        return helper.wrapTransformationMethod(transformationMethod);
    }

}
