/*
 * Upload data sink bound to an HttpURLConnection and an upload data provider; errors from the
 * provider are reported back to that provider.
 */
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.net.impl.CallbackExceptionImpl;

public final class UploadDataSink2 extends UploadDataSinkBase {
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final HttpURLConnection connection;
    public OutputStream outputStream;
    public final UploadDataProvider2 uploadCallback;
    public WritableByteChannel writableChannel;

    /**
     * The executors and listener go to the base class; the output stream and channel start null.
     */
    public UploadDataSink2(UploadDataProvider2 uploadDataProvider2, Executor executor, UploadExecutor uploadExecutor, HttpURLConnection httpURLConnection, UploadListener uploadListener) {
        super(executor, uploadExecutor, uploadListener);
        this.uploadCallback = uploadDataProvider2;
        this.connection = httpURLConnection;
    }

    @Override
    public final void onError(Exception exc) {
        // Any exception from the upload data provider is wrapped in a CallbackExceptionImpl with a
        // fixed message and handed to failWithException.
        CallbackExceptionImpl callbackExceptionImpl = new CallbackExceptionImpl("Exception received from UploadDataProvider", exc);
        this.uploadCallback.failWithException(callbackExceptionImpl);
    }
}
