/*
 * Runs one Cronet callback step chosen by kind, with target, first and second holding that step's
 * arguments. Kind 16 runs an upload-provider callback inside a trace section. Kind 17 records a
 * redirect and advances the request's state. Kind 18 reports a failure and then finishes the
 * request.
 */
package unnamed;

// Library internals moved out of AdFailureHandler.run's switch (Cronet's Java upload data sink, redirect and failure callbacks: kinds 16, 17, 18). Not in the build (README, "Not in the build").

import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;
import org.chromium.net.impl.CallbackExceptionImpl;

import com.google.android.gms.common.util.BiConsumer;

final class AdFailureHandlerCronet {
    public final void run() {
        switch (this.kind) {
            // kind 6 (no app file makes it; the payload is the one ActionDispatcherOther's Cronet onSucceeded passes)
            case 6: {
                ((BiConsumer) this.target).accept((String) this.first, (CallbackPayload) this.second);
                return;
            }
            case 16: {
                UploadSinkBase sinkBase = (UploadSinkBase) this.target;
                String string = (String) this.first;
                CheckedRunnable runnable = (CheckedRunnable) this.second;
                Tracing.beginSection("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor " + string + " running callback");
                try {
                    UploadDataProvider2 provider = ((UploadDataSink2) sinkBase).uploadCallback;
                    try {
                        // An error from the provider's callback fails the upload with a
                        // CallbackExceptionImpl and is not rethrown.
                        runnable.runChecked();
                    } catch (Throwable callbackError) {
                        provider.failWithException(new CallbackExceptionImpl("Exception received from UploadDataProvider", callbackError));
                    }
                } catch (Throwable error) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        error.addSuppressed(suppressed);
                    }
                    throw error;
                }
                Trace.endSection();
                return;
            }
            case 17: {
                UploadDataProvider2 uploadDataProvider2 = (UploadDataProvider2) this.target;
                String string = (String) this.first;
                RedirectInfo redirectInfo = (RedirectInfo) this.second;
                // The location is resolved against the current URL, so a relative redirect such as
                // "../c" becomes an absolute address before it is stored and added to the chain.
                String uri = URI.create(uploadDataProvider2.currentUrl).resolve(string).toString();
                uploadDataProvider2.pendingRedirectUrl = uri;
                uploadDataProvider2.urlChain.add(uri);
                uploadDataProvider2.transitionStates(2, 3, new StateRunnable(10, uploadDataProvider2, redirectInfo));
                return;
            }
            case 18: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.first;
                CronetException cronetException = (CronetException) this.second;
                UploadDataProvider2 uploadDataProvider2 = dispatcher.request;
                try {
                    // An exception from the user's onFailed goes to onCallbackException and does
                    // not stop the cleanup below.
                    dispatcher.callback.onFailed(uploadDataProvider2, urlResponseInfo, cronetException);
                } catch (Exception e) {
                    uploadDataProvider2.onCallbackException("onFailed", e);
                }
                // Finishing and the decrement run after onFailed in either case, so the engine's
                // active request count drops once for each failed request.
                dispatcher.finish();
                uploadDataProvider2.engine.activeRequestCount.decrementAndGet();
                return;
            }
        }
    }
}
