package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

/**
 * Constant state that delegates to a wrapped state and puts the drawables it creates into a {@link DrawableWrapper}.
 */
public final class VectorConstantState extends Drawable.ConstantState {
	/**
	 * Every query is forwarded to this state. Only the drawables it creates are wrapped.
	 */
	public final Drawable.ConstantState base;

    /**
     * Constructor for the VectorConstantState.
     *
     * @param base The wrapped drawable state.
     */
    public VectorConstantState(final Drawable.ConstantState base) {
        this.base = base;
    }

    /**
     * Returns whether the wrapped state can apply a theme.
     * @return The wrapped state's answer.
     */
    @Override
    public final boolean canApplyTheme() {
		return this.base.canApplyTheme();
	}

	/**
	 * Returns the changing configurations.
	 * @return The int value of configuration changes.
	 */
	@Override
	public int getChangingConfigurations() {
		return this.base.getChangingConfigurations();
	}

	/**
	 * Returns the new drawable.
	 * @return A new drawable obtained from the base.
	 */
	@Override
	public final Drawable newDrawable() {
		final DrawableWrapper drawableWrapper = new VectorDrawableState2();
		// The base must create a VectorDrawable, or this cast throws ClassCastException. Each call
		// returns a new wrapper.
		drawableWrapper.delegate = (VectorDrawable) this.base.newDrawable();
		return drawableWrapper;
	}

	/**
	 * Returns a new drawable obtained from the base for the given resources.
	 *
	 * @param resources The Resources object.
	 */
	@Override
	public final Drawable newDrawable(final Resources resources) {
		DrawableWrapper drawableWrapper = new VectorDrawableState2();
		// The resources are passed to the base unchanged.
		drawableWrapper.delegate = (VectorDrawable) this.base.newDrawable(resources);
		return drawableWrapper;
	}

	/**
	 * Returns a new drawable obtained from the base for the given resources and theme.
	 *
	 * @param resources The resources.
	 * @param theme The theme.
	 */
	@Override
	public final Drawable newDrawable(final Resources resources, final Resources.Theme theme) {
		DrawableWrapper drawableWrapper = new VectorDrawableState2();
		// Both resources and theme are passed on, so the base builds the delegate with that theme.
		drawableWrapper.delegate = (VectorDrawable) this.base.newDrawable(resources, theme);
		return drawableWrapper;
	}
}
