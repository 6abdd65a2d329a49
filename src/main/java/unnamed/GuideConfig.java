package unnamed;

import android.content.Context;

/**
 * How a screen's native ad is styled: made per screen (the screen's class name) and filled in by
 * the screen before it hands the config to AdPresenter.
 */
public final class GuideConfig {

    public final Context context;
    public final String screenName;
    public boolean enabled;
    public int type;
    public int mode;
    public int color;
    public int textColor;
    public int primaryColor;
    public int secondaryColor;
    public int accentColor;
    public int backgroundColor;
    public int linkColor;
    public int pointColor;
    /** The Picasso tag AdPresenter loads the ad icon under. */
    public Object tag;
    /** Whether AdPresenter.adjustAdLayout caps the media so it and the view above it fit the ad's measured height. */
    public boolean limitMediaHeight;

    public GuideConfig(Context context, String screenName) {
        this.context = context;
        this.screenName = screenName;
    }
}
