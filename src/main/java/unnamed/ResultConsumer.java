package unnamed;

/**
 * AndroidX Core's Consumer (accept), under the name the merged lambda classes use.
 */
public interface ResultConsumer extends androidx.core.util.Consumer {
}
