/*
 * Runs one of two jobs chosen by mode. Modes 3 and 4 pass a load error, with its response meta,
 * request info, IOException and flag, on to a handler. Every other mode makes a blocking HTTP
 * request and completes or fails a future with the outcome. The first constructor fills the fields
 * for the error modes, and the second fixes mode 5 and stores the request parts. What each field
 * holds therefore depends on mode.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.concurrent.TimeoutException;
import android.util.Pair;

// Library internals moved out of the kind hub DispatchRunnable: Media3's load-error forwarding (modes 3
// and 4, made by TypedHolderMedia3) and the next-gen Mobile Ads SDK's HTTP request (mode 5 and the
// default case, with their constructors). Not in the build (README, "Not in the build").
final class DispatchRunnableLibraries {
	public final int mode;
	public final Object owner;
	public final Object source;
	public final Object receiver;
	public final boolean flag;
	public final Object extra;
	public final Object payload;

	/**
	 * For mode 3, owner must be a RequestTask and handler a ResponseHandler. For mode 4, owner is
	 * an EventForwarder and handler is an (index, key) Pair; run() casts to these types.
	 */
	public DispatchRunnableLibraries(Object owner, Object handler, ResponseMeta meta, RequestInfo info, IOException error, boolean flag, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.source = handler;
		this.receiver = meta;
		this.extra = info;
		this.payload = error;
		this.flag = flag;
	}

	/**
	 * When post is false, no body is written and the connection keeps its default method.
	 */
	public DispatchRunnableLibraries(ads_mobile_sdk.j11 task, String url, FutureCompleter completer, boolean post, String contentType, byte[] body) {
		this.mode = 5;
		this.owner = task;
		this.source = url;
		this.receiver = completer;
		this.flag = post;
		this.extra = contentType;
		this.payload = body;
	}

	public final void run() {
		switch (mode) {
			case 3:
				((ResponseHandler) source).onLoadError(((RequestTask) owner).index, ((RequestTask) owner).key, (ResponseMeta) receiver, (RequestInfo) extra, (IOException) payload, flag);
				break;
			case 4:
				final Pair<?, ?> pair = (Pair<?, ?>) source;
				((ResponseDispatcher) ((EventForwarder) owner).dispatcher).handler.onLoadError((Integer) pair.first, (RequestKey) pair.second, (ResponseMeta) receiver, (RequestInfo) extra, (IOException) payload, flag);
				break;
			default:
				// The task's c value, narrowed to int, serves as both the connect and the read
				// timeout.
				final long timeoutMs = ((ads_mobile_sdk.j11) owner).c;
				HttpURLConnection urlConnection = null;

				// Every outcome ends in exactly one complete or fail on the completer. A
				// SocketTimeoutException becomes a TimeoutException carrying its message, and any
				// other Throwable fails the future as is.
				try {
					urlConnection = (HttpURLConnection) URI.create((String) source).toURL().openConnection();
					final ConnectionWrapper wrapper = new ConnectionWrapper(urlConnection, 19);
					final ListenerList listeners = ((FutureCompleter) receiver).listeners;
					// The wrapped connection is registered only when the completer has a listener
					// list.
					if (listeners != null) {
						listeners.addListener(wrapper, ((ads_mobile_sdk.j11) owner).a);
					}

					urlConnection.setRequestProperty("User-Agent", ((ads_mobile_sdk.j11) owner).b);
					final long userAgentTimeoutMs = timeoutMs;
					urlConnection.setConnectTimeout((int) userAgentTimeoutMs);
					urlConnection.setReadTimeout((int) userAgentTimeoutMs);
					if (flag) {
						urlConnection.setDoOutput(true);

						urlConnection.setRequestMethod("POST");
						if (extra != null) {
							urlConnection.setRequestProperty("Content-Type", (String) extra);
						}

						// A failed write closes the stream and attaches any close failure as
						// suppressed before rethrowing. On success, close flushes the buffered
						// body.
						final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(urlConnection.getOutputStream());
						try {
							bufferedOutputStream.write((byte[]) payload);
						} catch (final Throwable e0) {
							try {
								bufferedOutputStream.close();
							} catch (final Throwable e1) {
								e0.addSuppressed(e1);
							}

							throw e0;
						}
						bufferedOutputStream.close();
					}

					// getResponseCode sends the request if it has not gone out yet.
					final int responseCode = urlConnection.getResponseCode();
					final byte[] bytes = ads_mobile_sdk.j11.a(urlConnection, responseCode);
					((FutureCompleter) receiver).complete(new ads_mobile_sdk.i11(responseCode, bytes));
				} catch (final SocketTimeoutException timeout) {
					((FutureCompleter) receiver).fail(new TimeoutException("Timeout: " + timeout.getMessage()));
				} catch (final Throwable error) {
					((FutureCompleter) receiver).fail(error);
				} finally {
					// Runs on every path; the connection is still null only when opening it
					// failed.
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}
				break;
		}
	}
}
