package unnamed;

// Jetpack Compose UI's AndroidAutofillManager wrapper that R8 merged into unnamed.AddItemCallback
// (moved out verbatim): the build has no Compose, and nothing in the app makes this role.
// Not in the build (README, "Not in the build").

final class AddItemCallbackComposeUi {
    /**
     * Leaves activity null, so the AutofillManager is looked up on first use.
     */
    public AddItemCallback(Context context) {
        this.context = context;
    }

    public void commit() {
        getAutofillManager().commit();
    }

    public AutofillManager getAutofillManager() {
        // Valid only for instances built with the Context constructor. With the other one this
        // cast fails on the stored AddItemActivity.
        AutofillManager autofillManager = (AutofillManager) this.activity;
        if (autofillManager != null) {
            return autofillManager;
        }
        // The manager is cached in the field once found. null is returned when the service is not
        // available.
        AutofillManager manager = AutofillApi.asAutofillManager(this.context.getSystemService(AutofillApi.managerClass()));
        if (manager != null) {
            this.activity = manager;
            return manager;
        }
        FailureThrower.report("Could not locate AutofillManager from context");
        return null;
    }

    public void notifyValueChanged(AndroidComposeView view, int id, AutofillValue value) {
        getAutofillManager().notifyValueChanged(view, id, value);
    }

    public void notifyViewEntered(AndroidComposeView view, int id, Rect bounds) {
        getAutofillManager().notifyViewEntered(view, id, bounds);
    }

    public void notifyViewExited(AndroidComposeView view, int id) {
        getAutofillManager().notifyViewExited(view, id);
    }

    public void notifyVisibilityChanged(View view, int id, boolean visible) {
        // Visibility changes are reported only on API 27 and above. Below that this call does
        // nothing.
        if (Build.VERSION.SDK_INT >= 27) {
            AutofillApi27.notifyVisibilityChanged(view, getAutofillManager(), id, visible);
        }
    }
}
