/*
 * Sets themeApplied to true on the IconSetDetailFragment it holds each time a theme-applied event
 * reaches this listener.
 */
package unnamed;

import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;

public final class ThemeAppliedListener implements ThemeListener {
    public final IconSetDetailFragment fragment;

    public ThemeAppliedListener(final IconSetDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onThemeApplied(final ThemeEvent event) {
        this.fragment.themeApplied = true;
    }
}
