/*
 * A callback that receives a track source together with its metadata.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(TrackSource trackSource, TrackMetadata trackMetadata);
}
