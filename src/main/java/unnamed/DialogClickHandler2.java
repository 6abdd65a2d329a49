/*
 * Dialog button listener that forwards the owner's cached AdContent payload to the owner's
 * secondary VideoAdController.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener
{
    public final int kind;
    public final CacheDispatchHub owner;
    
    public DialogClickHandler2(final CacheDispatchHub owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The pressed button index is ignored: kind 0 always calls onClick2, and any other kind
        // calls onClose2, both with the same payload.
        switch (this.kind) {
            default: {
                final CacheDispatchHub owner = this.owner;
                ((VideoAdController)owner.secondary).onClose2(((AdContent)owner.cached).getPayload());
                return;
            }
            case 0: {
                final CacheDispatchHub owner2 = this.owner;
                ((VideoAdController)owner2.secondary).onClick2(((AdContent)owner2.cached).getPayload());
                return;
            }
        }
    }
}
