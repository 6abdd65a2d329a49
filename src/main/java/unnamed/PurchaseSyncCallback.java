package unnamed;

import java.io.IOException;

import io.reactivex.rxjava3.core.CompletableEmitter;
import okhttp3.Call;

/**
 * The server's answer to PurchaseSyncTask's purchase post (kind 0, with the signature) or outside
 * content post (kind 1): an answer completes the sync step, a failure ends it with the error. Both
 * kinds answer the same way.
 */
public final class PurchaseSyncCallback extends NetworkCallback {
    public final CompletableEmitter emitter;

    public PurchaseSyncCallback(CompletableEmitter emitter, int kind) {
        this.emitter = emitter;
    }

    @Override
    public final void onResponse(Call call, String response) {
        emitter.onComplete();
    }

    @Override
    public final void handleFailure(Call call, IOException e) {
        emitter.onError(e);
    }
}
