/*
 * Acts on a target object with a flag and a type code, either as an upload step or as a success
 * listener. run() with type 1 starts an upload body. It reads the provider's length, sizes a
 * direct buffer, sets the connection's streaming mode, and then either starts reading or rewinds
 * the provider. Any other type handles one chunk already read into an UploadSink's buffer: it
 * checks the chunk against the expected length, writes it to the channel, and then either finishes
 * the body by firing header retrieval or schedules the next read. onSuccess ignores its argument
 * and stores the flag in preferences.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From CallbackDispatcher: Cronet's fallback upload (types 1 and default of run(): the
// IoRunnable role) and Firebase measurement's proxy-retention success listener (onSuccess: the
// OnSuccessListener role). The class line as it was:
// public final class CallbackDispatcher implements Realm.Transaction, IoRunnable, OnSuccessListener, PreferenceChangeHandler {

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;

import org.chromium.net.UploadDataProvider;

final class CallbackDispatcherLibraries implements IoRunnable, OnSuccessListener {
    public final boolean enabled;
    /**
     * Any value other than 1 takes run()'s chunk branch; onSuccess never reads it.
     */
    public final int type;
    public final Object target;

    CallbackDispatcherLibraries(Object target, boolean enabled, int type) {
        this.type = type;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public void run() throws IOException {
        switch (type) {
            case 1:
                StreamUploadSink streamSink = (StreamUploadSink) this.target;
                boolean finalLast1 = this.enabled;
                UploadProviderWrapper dataProvider = streamSink.dataProvider;
                // The length is recorded before any branch, so the chunk branch later compares
                // against it; a negative length falls through to the non-empty path.
                long size = ((UploadDataProvider) dataProvider.provider).getLength();
                streamSink.expectedLength = size;
                // An empty body reads nothing: the channel is closed at most once, guarded by the
                // compareAndSet, then the runner moves to state 13 and fireGetHeaders is posted.
                if (size == 0L) {
                    if (streamSink.writableChannel != null && streamSink.closed.compareAndSet(false, true)) {
                        streamSink.writableChannel.close();
                    }
                    RequestRunner requestTask = streamSink.uploadCallback;
                    requestTask.state = 13;
                    RequestAction headersAction = new RequestAction(requestTask, 0);
                    requestTask.runTask("fireGetHeaders", new GuardedRunnable(requestTask, headersAction, 2));
                } else {
                    // Small known bodies get one spare byte, so a provider that supplies more than
                    // the declared length still fits, and the chunk check reports it. For example,
                    // length 100 gives 101 bytes, while length 10000 or -1 gives 8192.
                    if (size > 0L && size < 8192L) {
                        streamSink.buffer = ByteBuffer.allocateDirect((int) size + 1);
                    } else {
                        streamSink.buffer = ByteBuffer.allocateDirect(8192);
                    }
                    // A known positive length uses fixed-length streaming; otherwise chunked mode
                    // with 8192-byte chunks is used.
                    if (streamSink.expectedLength > 0L) {
                        streamSink.connection.setFixedLengthStreamingMode(streamSink.expectedLength);
                    } else {
                        streamSink.connection.setChunkedStreamingMode(8192);
                    }
                    // When enabled is true, a kind-0 SinkAction is handed to onError under the
                    // label startRead; otherwise sinkState becomes 1 and the provider rewinds with
                    // this sink as the callback.
                    if (finalLast1) {
                        SinkAction readTask = new SinkAction(streamSink, 0);
                        RequestRunner requestTask = streamSink.uploadCallback;
                        streamSink.onError(new GuardedRunnable(requestTask, readTask, 2), "startRead");
                    } else {
                        streamSink.sinkState.set(1);
                        dataProvider.rewind(streamSink);
                    }
                }
                break;
            default:
                UploadSink uploadSink = (UploadSink) this.target;
                boolean finalLast = this.enabled;
                ((Buffer) uploadSink.buffer).flip();
                // Overflow check, skipped when the length is -1. With 100 expected, 60 written and
                // 50 in the buffer, 40 < 50 fails, reporting 110.
                if (uploadSink.expectedLength != -1 && uploadSink.expectedLength - uploadSink.bytesWritten < uploadSink.buffer.remaining()) {
                    uploadSink.fail(new IllegalArgumentException(String.format(Locale.getDefault(), "Read upload data length %d exceeds expected length %d", uploadSink.bytesWritten + uploadSink.buffer.remaining(), uploadSink.expectedLength)));
                } else if (uploadSink.buffer.remaining() != 0 || finalLast) {
                    long totalBytesRead = uploadSink.bytesWritten;
                    ByteBuffer buffer = uploadSink.buffer;
                    StreamUploadSink outputSink = (StreamUploadSink) uploadSink;

                    int bytesRead = 0;
                    // A channel write may take only part of the buffer, so it repeats until the
                    // buffer is drained.
                    while (buffer.hasRemaining()) {
                        bytesRead += outputSink.writableChannel.write(buffer);
                    }

                    outputSink.outputStream.flush();
                    totalBytesRead += bytesRead;
                    uploadSink.bytesWritten = totalBytesRead;
                    long expectedSize = uploadSink.expectedLength;
                    // Done when the expected length is reached, or, for an unknown length (-1),
                    // only on the last chunk. A -1 length with a non-final chunk passes
                    // totalBytesRead >= -1 but still reads again.
                    if (totalBytesRead >= expectedSize && (expectedSize != -1L || finalLast)) {
                        if (expectedSize == -1L) {
                            if (outputSink.writableChannel != null && outputSink.closed.compareAndSet(false, true)) {
                                outputSink.writableChannel.close();
                            }
                            RequestRunner requestTask = outputSink.uploadCallback;
                            requestTask.state = 13;
                            RequestAction headersAction = new RequestAction(requestTask, 0);
                            requestTask.runTask("fireGetHeaders", new GuardedRunnable(requestTask, headersAction, 2));
                        } else if (expectedSize == totalBytesRead) {
                            if (outputSink.writableChannel != null && outputSink.closed.compareAndSet(false, true)) {
                                outputSink.writableChannel.close();
                            }
                            RequestRunner requestTask = outputSink.uploadCallback;
                            requestTask.state = 13;
                            RequestAction headersAction = new RequestAction(requestTask, 0);
                            requestTask.runTask("fireGetHeaders", new GuardedRunnable(requestTask, headersAction, 2));
                        } else {
                            uploadSink.fail(new IllegalArgumentException(String.format(Locale.getDefault(), "Read upload data length %d exceeds expected length %d", uploadSink.bytesWritten, uploadSink.expectedLength)));
                        }
                    } else {
                        ((Buffer) uploadSink.buffer).clear();
                        // The buffer is cleared and sinkState reset before the next read is queued
                        // as readFromProvider.
                        uploadSink.sinkState.set(0);
                        uploadSink.runOnExecutor(new SinkAction(uploadSink, 1), "readFromProvider");
                    }
                } else {
                    uploadSink.fail(new IllegalStateException("Bytes read can't be zero except for last chunk!"));
                }
        }

    }

    @Override
    public void onSuccess(Object object) {
        Context context = (Context) this.target;
        // The stored value is this.enabled, and apply() writes asynchronously.
        SharedPreferences.Editor editor = BaseLoader.getPreferences(context).edit();
        editor.putBoolean("proxy_retention", this.enabled);
        editor.apply();

    }
}
