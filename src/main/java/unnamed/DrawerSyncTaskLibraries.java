package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executor;
import com.google.android.gms.tasks.Task;

// Library internals moved out of DrawerSyncTask (whose app parts are the drawer's Realm transactions and
// the consent form listener): Firebase Remote Config's fetch continuation (ConfigFetchHandler's
// then(), with the Continuation interface it implemented). Not in the build (README, "Not in the build").
// The class line was: public final class DrawerSyncTask implements Realm.Transaction, Continuation, ConsentInformation.OnConsentInfoUpdateSuccessListener {
final class DrawerSyncTaskLibraries {
    public final Object first = null;
    public final Object second = null;
    public final Object third = null;
    public final Object fourth = null;
    public final Object fifth = null;

    /**
     * Fields here: first is the fetcher, second the installation ID task, third the installation
     * token task, fourth the fetch time and fifth the custom signals. The incoming task is not
     * read. Both installation tasks must have succeeded, otherwise a client exception carrying
     * their exception as cause is returned.
     */
    @Override
    public Object then(Task task) {
        final RemoteConfigFetcher remoteConfig = (RemoteConfigFetcher) first;
        final Task fidTask = (Task) second;
        final Task fisTokenTask = (Task) third;
        final Date currentTime1 = (Date) fourth;
        final HashMap customSignals1 = (HashMap) fifth;

        if (!fidTask.isSuccessful()) {
            return Tasks.forException(
                    new FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for fetch.",
                            fidTask.getException()));
        }
        if (!fisTokenTask.isSuccessful()) {
            return Tasks.forException(
                    new FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation auth token for fetch.",
                            fisTokenTask.getException()));
        }
        String fid = (String) fidTask.getResult();
        String fisToken = ((InstallationToken) fisTokenTask.getResult()).token;
        FetchResult fetchResponse;
        try {
            fetchResponse = remoteConfig.fetch(fid, fisToken, currentTime1, customSignals1);
        } catch (FirebaseRemoteConfigException ex) {
            return Tasks.forException(ex);
        }

        // A non-zero status is returned as it is. Status 0 first stores the fetched configs in the
        // cache, then continues on the fetcher's executor.
        return fetchResponse.status != 0 ? Tasks.forResult(fetchResponse)
                : ((ConfigCache) remoteConfig.fetchedCache)
                .put(fetchResponse.configs)
                .onSuccessTask((Executor) remoteConfig.executor, new SuccessCallback(fetchResponse, 7));
    }
}
