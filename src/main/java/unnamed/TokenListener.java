/*
 * Completes a task with the first valid installation token, or with the exception reported
 * instead.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TokenListener implements TokenStateListener {

    public final InstallationUtils checker;
    public final TaskCompletionSource taskSource;

    public TokenListener(InstallationUtils checker, TaskCompletionSource taskSource) {
        this.checker = checker;
        this.taskSource = taskSource;
    }

    @Override
    public final boolean onException(Exception e) {
        // trySetException does nothing if the task already completed, so a late error cannot throw
        // here.
        taskSource.trySetException(e);
        return true;
    }

    @Override
    public final boolean onToken(InstallationEntry entry) {
        // Only entries with status 4 that isChecker.isTokenExpired does not flag are used; any
        // other entry returns false.
        if (entry.status == 4 && !checker.isTokenExpired(entry)) {
            String token = entry.token;
            if (token != null) {
                long creationTime = entry.creationTime;
                long expiresIn = entry.expiresIn;
                TokenResult result = new TokenResult(token, expiresIn, creationTime);
                // setResult throws IllegalStateException if the task is already complete.
                taskSource.setResult(result);
                return true;
            }
            // A status-4 entry without a token goes to ErrorLogger.fail and then returns false.
            ErrorLogger.fail("Null token");
        }
        return false;
    }
}
