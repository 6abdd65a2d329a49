/*
 * Starts background work for each non-null session it is handed, using the scope held by the
 * wrapped ad session object.
 */
package unnamed;

public final class AdSessionLauncher implements SessionListener {
    public final ads_mobile_sdk.rf0 adSession;

    public AdSessionLauncher(ads_mobile_sdk.rf0 adSession) {
        this.adSession = adSession;
    }

    @Override
    public final void onSession(SessionData session) {
        ads_mobile_sdk.rf0 adSession = this.adSession;
        // A null session is ignored; otherwise a task built from the ad session and this session
        // runs on that object's scope with the default dispatcher.
        if (session != null) {
            TaskScope scope = adSession.b;
            ads_mobile_sdk.k5 task = new ads_mobile_sdk.k5(adSession, session, null, 24);
            ScopedTask scopedTask = new ScopedTask(task, null, 2);
            TaskLauncher.launch(scope, TaskDispatchers.defaultDispatcher, scopedTask, 2);
        }
    }
}
