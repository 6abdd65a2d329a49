/*
 * Abstract base that marks ads_mobile_sdk.j subclasses as RandomAccess and ListMarker.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends ads_mobile_sdk.j implements RandomAccess, ListMarker {
}
