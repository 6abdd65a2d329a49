package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The labels that show the theme's text style (drawer tabs and the like). Attached labels get
 * the readable-text shadow; clearCache forgets them when the background setting changed.
 */
public final class MovieInfo {
    public static MovieInfo instance;

    public final Context context;
    public final Set<TextView> views = Collections.newSetFromMap(new WeakHashMap<>());

    public MovieInfo(Context context) {
        this.context = context;
    }

    public static synchronized MovieInfo getInstance(Context context) {
        if (instance == null) {
            instance = new MovieInfo(context.getApplicationContext());
        }
        return instance;
    }

    public void attachView(TextView view) {
        this.views.add(view);
        TextStyler.getInstance(this.context).apply(view);
    }

    public void clearCache() {
        this.views.clear();
    }
}
