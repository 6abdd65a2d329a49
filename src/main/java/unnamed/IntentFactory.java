package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent of a web shortcut the settings response adds (protocol http or https): it opens url in
 * the browser.
 */
public final class IntentFactory {

    public static Intent create(Context context, String protocol, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
