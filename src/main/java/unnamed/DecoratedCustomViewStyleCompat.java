/*
 * Subclasses NotificationCompat.DecoratedCustomViewStyle without changing any inherited behaviour.
 */
package unnamed;

import androidx.core.app.NotificationCompat;

public final class DecoratedCustomViewStyleCompat extends NotificationCompat.DecoratedCustomViewStyle {
}
