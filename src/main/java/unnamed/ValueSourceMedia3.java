package unnamed;

/**
 * Copy of an AndroidX Media3 member (a media source holder's timeline) that R8 merged into the
 * interface unnamed.ValueSource (moved out verbatim); nothing in the app reaches it.
 * Not in the build (README, "Not in the build").
 */
interface ValueSourceMedia3 {

    TrackMetadata getMetadata();
}
