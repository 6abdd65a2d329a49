/*
 * Bundles a playable source with the StateCallback and TypedHolder passed alongside it, all held
 * in final fields.
 */
package unnamed;

public final class MediaSourceHolder {
    public final StateCallback options;
    public final TypedHolder extras;
    public final PlayableSource source;

    public MediaSourceHolder(PlayableSource playableSource, StateCallback stateCallback, TypedHolder typedHolder) {
        this.source = playableSource;
        this.options = stateCallback;
        this.extras = typedHolder;
    }
}
