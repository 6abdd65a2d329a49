/*
 * Wraps one deferred call to a static handler method for an ad object. The constructor fixes a
 * numeric kind, and invoke() later uses it to pick the matching static method, passing the stored
 * ad object and handler. All three fields are final, so calling invoke() again repeats the same
 * dispatch with the same pair.
 */
package unnamed;

import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

public final class AdViewerInvocation implements NoArgFunction {

    /**
     * Selects the static method in invoke(). Values 0 to 17 each map to their own method, and any
     * other value falls to the default branch.
     */
    public final int kind;
    public final AdObject adObject;

    public final HandleInvocationsFromAdViewer handler;

    public AdViewerInvocation(HandleInvocationsFromAdViewer handler, AdObject adObject, int kind)
     {
         this.kind = kind;
         this.adObject = adObject;
         this.handler = handler;
    }

    /**
     * Shortcut for the default dispatch: kind 18 matches no case label, so invoke() always reaches
     * the default branch for instances built here.
     */
    public AdViewerInvocation(AdObject adObject, HandleInvocationsFromAdViewer handler) {
        kind = 18;
        this.adObject = adObject;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        // Every branch passes the same two values in the same order, ad object first and handler
        // second, so kinds differ only in which method receives them.
        switch (kind) {
            case 0:
                return HandleInvocationsFromAdViewer.k(this.adObject, this.handler);
            case 1:
                return HandleInvocationsFromAdViewer.b0(this.adObject, this.handler);
            case 2:
                return HandleInvocationsFromAdViewer.q(this.adObject, this.handler);
            case 3:
                return HandleInvocationsFromAdViewer.f(this.adObject, this.handler);
            case 4:
                return HandleInvocationsFromAdViewer.l(this.adObject, this.handler);
            case 5:
                return HandleInvocationsFromAdViewer.t(this.adObject, this.handler);
            case 6:
                return HandleInvocationsFromAdViewer.d(this.adObject, this.handler);
            case 7:
                return HandleInvocationsFromAdViewer.i(this.adObject, this.handler);
            case 8:
                return HandleInvocationsFromAdViewer.Z(this.adObject, this.handler);
            case 9:
                return HandleInvocationsFromAdViewer.n(this.adObject, this.handler);
            case 10:
                return HandleInvocationsFromAdViewer.U(this.adObject, this.handler);
            case 11:
                return HandleInvocationsFromAdViewer.u(this.adObject, this.handler);
            case 12:
                return HandleInvocationsFromAdViewer.X(this.adObject, this.handler);
            case 13:
                return HandleInvocationsFromAdViewer.K(this.adObject, this.handler);
            case 14:
                return HandleInvocationsFromAdViewer.a(this.adObject, this.handler);
            case 15:
                return HandleInvocationsFromAdViewer.c(this.adObject, this.handler);
            case 16:
                return HandleInvocationsFromAdViewer.F(this.adObject, this.handler);
            case 17:
                return HandleInvocationsFromAdViewer.W(this.adObject, this.handler);
            // Reached for kind 18, for any negative value and for any value above 17.
            default:
                return HandleInvocationsFromAdViewer.Y(this.adObject, this.handler);
        }
    }
}
