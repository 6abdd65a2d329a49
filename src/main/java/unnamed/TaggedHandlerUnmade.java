package unnamed;

// Kind 3 of unnamed.TaggedHandler, the banner's ViewListener role (moved out verbatim): only
// DispatchRunnable6Unmade (DispatchRunnable6 kind 2, which no file makes) constructs it, and its
// request holder (BannerRequest) and runnables (PostRunnable kind 5, TaggedRunnable 26) are in no
// file. The class line had "implements ViewListener, OnCompleteListener, ...".
// Also onPreferenceChange's case 19 (a colour setting): no file makes a TaggedHandler of kind 19,
// and its fragment (ColorSettingFragment) is in no file.
// Not in the build (README, "Not in the build").

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.setting.ColorSelectorPreference;

final class TaggedHandlerUnmade {
    @Override
    public void showView(View view) {
        final BannerRequest params = (BannerRequest) ((DispatchRunnable6) this.target).target;
        final ViewGroup parent = params.parent;
        final View child = params.child;
        final boolean animated = params.animated;
        parent.post(new PostRunnable(this, view, parent, child, animated, 5));
    }

    @Override
    public void hideView(View view) {
        final BannerRequest params = (BannerRequest) ((DispatchRunnable6) this.target).target;
        final View parent = params.parent;
        final View child = params.child;
        parent.post(new TaggedRunnable(26, this, parent, child));
    }

    // ViewListener's third call (AdPresenter releasing the ad view): kind 3 keeps nothing to free.
    @Override
    public void releaseView(View view) {
    }


    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (this.kind) {
            case 19: {
                final ColorSettingFragment fragment = (ColorSettingFragment) this.target;
                // newValue must be a decimal integer string, otherwise NumberFormatException is
                // thrown.
                final int rgbValue = Integer.parseInt(newValue.toString());
                final Context context = ContextUtils.getContextOrNull(fragment);
                if (context != null) {
                    final int argbValue = ConfigHolder2.resolveColorValue(context, rgbValue);
                    final ColorSelectorPreference colorSelectorPreference = (ColorSelectorPreference) fragment.y(fragment.getString(fragment.prefKeyRes));
                    if (colorSelectorPreference != null) {
                        colorSelectorPreference.color = argbValue;
                        colorSelectorPreference.i();
                    }
                }
                // The snackbar is shown even when no context is available to update the colour.
                fragment.showSnackbar(R.string.key_0492);
                return true;
            }
        }
        return true;
    }
}
