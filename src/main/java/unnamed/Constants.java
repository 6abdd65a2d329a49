package unnamed;

/**
 * The app's shared statics under this name (DockItemView uses themesActivityName). The Compose
 * easing constants R8 merged in are in ConstantsComposeAnimation.
 */
public abstract class Constants {
}
