/*
 * Builds compat window insets on top of the platform WindowInsets.Builder. Each setter converts
 * edge values to platform Insets and forwards them, so nothing is visible until build. build then
 * wraps the platform result and copies the base class's stored values onto the wrapped
 * implementation.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderCompat extends InsetsBuilderBase {
    public final android.view.WindowInsets.Builder builder;

    public InsetsBuilderCompat() {
        this.builder = BuilderFactory.create();
    }

    public InsetsBuilderCompat(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
        WindowInsets platformInsets = windowInsetsCompat.getPlatformInsets();
        // The platform builder is seeded from the existing insets when they carry a platform
        // object, and otherwise starts empty.
        this.builder = platformInsets != null ? BuilderFactory.fromInsets(platformInsets) : BuilderFactory.create();
    }

    @Override // unnamed.InsetsBuilderBase
    public WindowInsetsCompat build() {
        // applyInsets runs before the platform builder is built. After that, the wrapped impl
        // takes the base class's mapped, system window and stable insets directly, and its root
        // window insets are set to null.
        applyInsets();
        WindowInsetsCompat fromPlatform = WindowInsetsCompat.fromPlatform(null, this.builder.build());
        InsetsImpl impl = fromPlatform.impl;
        impl.setOverriddenInsets(this.mappedInsets);
        impl.setRootWindowInsets(null);
        impl.setSystemWindowInsets(this.systemWindowInsets);
        impl.setStableInsets(this.stableInsets);
        return fromPlatform;
    }

    @Override // unnamed.InsetsBuilderBase
    public void setMandatoryGestureInsets(EdgeInsets edgeInsets) {
        // The converted value goes only into the platform builder and shows up once build is
        // called.
        this.builder.setMandatorySystemGestureInsets(edgeInsets.toInsets());
    }

    @Override // unnamed.InsetsBuilderBase
    public void setStableInsets(EdgeInsets edgeInsets) {
        this.builder.setStableInsets(edgeInsets.toInsets());
    }

    @Override // unnamed.InsetsBuilderBase
    public void setSystemGestureInsets(EdgeInsets edgeInsets) {
        this.builder.setSystemGestureInsets(edgeInsets.toInsets());
    }

    @Override // unnamed.InsetsBuilderBase
    public void setSystemWindowInsets(EdgeInsets edgeInsets) {
        this.builder.setSystemWindowInsets(edgeInsets.toInsets());
    }

    @Override // unnamed.InsetsBuilderBase
    public void setTappableElementInsets(EdgeInsets edgeInsets) {
        this.builder.setTappableElementInsets(edgeInsets.toInsets());
    }
}
