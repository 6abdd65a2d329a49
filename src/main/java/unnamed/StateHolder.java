package unnamed;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Back-press handlers registered through Utf8Processor.addBackCallback, chosen by kind.
 * Kind 4: a ToolbarActivity pops its fragment back stack (turning home-up off when at most one
 * entry is left) and finishes when the stack is empty. Kind 9: WebActivity goes back through the
 * page's history first (handleBack).
 */
public final class StateHolder implements Function1 {
    public final int kind;
    public final Object target;

    public StateHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object callback) {
        switch (this.kind) {
            case 4: {
                ToolbarActivity activity = (ToolbarActivity) this.target;
                FragmentManager manager = activity.getSupportFragmentManager();
                if (manager.getBackStackEntryCount() > 0) {
                    activity.refreshToolBarTitle();
                    manager.popBackStack();
                } else {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
            case 9:
                ((jp.co.evbelio.android.launcher.WebActivity) this.target).handleBack();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
