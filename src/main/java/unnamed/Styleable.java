package unnamed;

import jp.co.evbelio.android.launcher.R;

/**
 * Attribute sets of the app's own views.
 */
public final class Styleable {
    /** ShuffleAdView: 0 animation, 1 config key, 2 frequency key, 3 hideable, 4 image. */
    public static final int[] SHUFFLE_AD_VIEW = R.styleable.ShuffleAdView;
}
