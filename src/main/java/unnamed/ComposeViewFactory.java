/*
 * Single-method factory that maps an AbstractComposeView to a no-argument Kotlin function.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import kotlin.jvm.functions.Function0;

public interface ComposeViewFactory {
    Function0 invoke(AbstractComposeView view);
}
