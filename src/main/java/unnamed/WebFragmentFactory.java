package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.WebFragment;

/**
 * Builds the WebFragment that shows a page inside a screen (TutorialFragment's terms and privacy
 * links). The url goes in the "url" argument WebFragment reads in onViewCreated.
 */
public final class WebFragmentFactory extends FragmentProvider {

    public final int kind;
    public final String url;

    public WebFragmentFactory(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        final WebFragment fragment = new WebFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("url", this.url);
        fragment.setArguments(arguments);
        return fragment;
    }
}
