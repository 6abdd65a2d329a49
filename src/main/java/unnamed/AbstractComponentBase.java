/*
 * Abstract Material CornerTreatment subclass that adds no members of its own.
 */
package unnamed;

public abstract class AbstractComponentBase extends com.google.android.material.shape.CornerTreatment {
}
