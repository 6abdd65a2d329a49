/*
 * Forwards both constructors to WindowInsetsCompatBase, one copying another instance and one
 * wrapping platform WindowInsets, and adds nothing else.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatImpl extends WindowInsetsCompatBase {
    public WindowInsetsCompatImpl(WindowInsetsCompat compat, WindowInsetsCompatImpl insets) {
        super(compat, insets);
    }

    public WindowInsetsCompatImpl(WindowInsetsCompat compat, WindowInsets platformInsets) {
        super(compat, platformInsets);
    }
}
