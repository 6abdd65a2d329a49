package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * A click on a row of a screen, picked by kind. Kind 6: the "make this app the home app" row of
 * HomeSelectActivity, which asks the system to choose the home app (Utf8Processor.launchHomeScreen).
 */
public final class ClickAction implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public final Context context;

    public ClickAction(int kind, Object target, Context context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        perform();
    }

    public final void perform() {
        Utf8Processor.launchHomeScreen((Activity) this.target);
    }
}
