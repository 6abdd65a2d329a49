package unnamed;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.concurrent.TimeoutException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

/**
 * Runnable whose work is selected by {@link #mode}; the other fields hold that work's arguments.
 */
public final class DispatchRunnable implements Runnable {

	/**
	 * Modes 0 and 1 resize a drawer ad, 2 a folder ad, and 3 and 4 forward a load error. Mode 5,
	 * and any other value, runs the HTTP request in default.
	 */
	public final int mode;
	public final Object owner;
	public final Object source;
	public final Object receiver;
	public final boolean flag;
	public final Object extra;
	public final Object payload;

	public DispatchRunnable(AdCallback callback, View measuredView, SwipedAdGroup adGroup, View taggedView, boolean flag, View rootView, int mode) {
		this.mode = mode;
		this.owner = callback;
		this.source = measuredView;
		this.payload = adGroup;
		this.receiver = taggedView;
		this.flag = flag;
		this.extra = rootView;
	}

	public DispatchRunnable(FolderFragmentTask task, BaseActivity activity, View measuredView, ViewGroup adGroup, View taggedView, boolean flag) {
		this.mode = 2;
		this.owner = task;
		this.extra = activity;
		this.source = measuredView;
		this.payload = adGroup;
		this.receiver = taggedView;
		this.flag = flag;
	}

	public DispatchRunnable(Object owner, Object handler, ResponseMeta meta, RequestInfo info, IOException error, boolean flag, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.source = handler;
		this.receiver = meta;
		this.extra = info;
		this.payload = error;
		this.flag = flag;
	}

	public DispatchRunnable(ads_mobile_sdk.j11 task, String url, FutureCompleter completer, boolean post, String contentType, byte[] body) {
		this.mode = 5;
		this.owner = task;
		this.source = url;
		this.receiver = completer;
		this.flag = post;
		this.extra = contentType;
		this.payload = body;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				final AdSwipeListener swipeListener = (AdSwipeListener) ((ListenerHolder) ((ComponentAdapter) owner).holder).listener;
				final DrawerFragment drawerFragment = swipeListener.drawerFragment;
				Activity activity = drawerFragment.getActivity();
				// Skips all view work when the activity is missing, finishing or destroyed, or
				// when the fragment is detached.
				if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && drawerFragment.isAdded()) {
					int height;
					// A height of 0 means the source view has not been laid out yet, so the ad
					// group keeps its current height instead of collapsing.
					if ((height = ((View) source).getHeight()) > 0) {
						final ViewGroup.LayoutParams layoutParams = ((SwipedAdGroup) payload).getLayoutParams();
						layoutParams.height = height;
						((SwipedAdGroup) payload).setLayoutParams(layoutParams);
					}

					((View) receiver).setTag(flag);
					// Only this mode checks the root view for null. Without a root view the
					// thumbnail check is skipped, but the tag is still set.
					if (extra != null) {
						final ViewGroup thumbnails = ((View) extra).findViewById(R.id.thumbnails);
						// The receiver is shown only when flag is true and the page index is the
						// last thumbnail. With 5 thumbnails, that is index 4.
						if (flag && thumbnails != null && drawerFragment.pageIndex2 == thumbnails.getChildCount() - 1) {
							((View) receiver).setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case 1:
				final DrawerFragment drawerFragmentForDispatch = (DrawerFragment) ((ConfigCallbackHolder) owner).fragment;
				Activity activityForDispatch = drawerFragmentForDispatch.getActivity();
				if (activityForDispatch != null && !activityForDispatch.isFinishing() && !activityForDispatch.isDestroyed() && drawerFragmentForDispatch.isAdded()) {
					int dispatchHeight;
					if ((dispatchHeight = ((View) source).getHeight()) > 0) {
						final ViewGroup.LayoutParams params = ((SwipedAdGroup) payload).getLayoutParams();
						params.height = dispatchHeight;
						((SwipedAdGroup) payload).setLayoutParams(params);
					}

					((View) receiver).setTag(flag);
					final ViewGroup thumbHost = ((View) extra).findViewById(R.id.thumbnails);
					if (flag && thumbHost != null && drawerFragmentForDispatch.pageIndex2 == thumbHost.getChildCount() - 1) {
						((View) receiver).setVisibility(View.VISIBLE);
					}
				}
				break;
			case 2:
				final FolderFragment folderFragment = (FolderFragment) ((FragmentHolder) ((FolderFragmentTask) this.owner).holder).fragment;
				final Activity folderActivity = (BaseActivity) extra;
				final int sdkInt = ActivityUtils2.sdkInt;
				// Unlike the drawer modes, only a destroyed activity stops this work.
				if (!folderActivity.isDestroyed() && folderFragment.isAdded()) {
					final ViewGroup adGroup = (ViewGroup) payload;
					int folderHeight;
					if ((folderHeight = ((View) source).getHeight()) > 0) {
						final ViewGroup.LayoutParams adParams = adGroup.getLayoutParams();
						adParams.height = folderHeight;
						adGroup.setLayoutParams(adParams);
					}

					((View) receiver).setTag(flag);
					// This runs after the height and tag are set, so the fragment sees the new
					// layout.
					folderFragment.onAdLayoutChanged();
				}
				break;
			case 3:
				((ResponseHandler) source).onLoadError(((RequestTask) owner).index, ((RequestTask) owner).key, (ResponseMeta) receiver, (RequestInfo) extra, (IOException) payload, flag);
				break;
			case 4:
				// Mode 4 packs the index and key into one Pair, while mode 3 reads them from the
				// task.
				final Pair<?, ?> pair = (Pair<?, ?>) source;
				((ResponseDispatcher) ((EventForwarder) owner).dispatcher).handler.onLoadError((Integer) pair.first, (RequestKey) pair.second, (ResponseMeta) receiver, (RequestInfo) extra, (IOException) payload, flag);
				break;
			default:
				// One value serves as both the connect and the read timeout. HttpURLConnection
				// takes it as int milliseconds.
				final long timeoutMs = ((ads_mobile_sdk.j11) owner).c;
				HttpURLConnection urlConnection = null;

				// A SocketTimeoutException reaches the completer as a TimeoutException with the
				// same message. Any other Throwable is passed on unchanged.
				try {
					urlConnection = (HttpURLConnection) URI.create((String) source).toURL().openConnection();
					// The wrapper is added to the completer's listeners, when it has a list,
					// before any request is sent.
					final ConnectionWrapper wrapper = new ConnectionWrapper(urlConnection, 19);
					final ListenerList listeners = ((FutureCompleter) receiver).listeners;
					if (listeners != null) {
						listeners.addListener(wrapper, ((ads_mobile_sdk.j11) owner).a);
					}

					urlConnection.setRequestProperty("User-Agent", ((ads_mobile_sdk.j11) owner).b);
					final long userAgentTimeoutMs = timeoutMs;
					urlConnection.setConnectTimeout((int) userAgentTimeoutMs);
					urlConnection.setReadTimeout((int) userAgentTimeoutMs);
					// flag selects POST with a body. Otherwise the request stays a GET.
					if (flag) {
						urlConnection.setDoOutput(true);

						// The method and headers must be set before getOutputStream, which
						// connects. Setting them afterwards throws IllegalStateException.
						urlConnection.setRequestMethod("POST");
						if (extra != null) {
							urlConnection.setRequestProperty("Content-Type", (String) extra);
						}

						final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(urlConnection.getOutputStream());
						try {
							// A null body throws here and ends in fail like any other error.
							bufferedOutputStream.write((byte[]) payload);
						} catch (final Throwable e0) {
							// Closes the stream on failure and keeps any close error as
							// suppressed, as try-with-resources would.
							try {
								bufferedOutputStream.close();
							} catch (final Throwable e1) {
								e0.addSuppressed(e1);
							}

							throw e0;
						}
						bufferedOutputStream.close();
					}

					// This sends the request if nothing was written yet, and blocks until the
					// status line arrives.
					final int responseCode = urlConnection.getResponseCode();
					final byte[] bytes = ads_mobile_sdk.j11.a(urlConnection, responseCode);
					((FutureCompleter) receiver).complete(new ads_mobile_sdk.i11(responseCode, bytes));
				} catch (final SocketTimeoutException timeout) {
					((FutureCompleter) receiver).fail(new TimeoutException("Timeout: " + timeout.getMessage()));
				} catch (final Throwable error) {
					((FutureCompleter) receiver).fail(error);
				} finally {
					// The connection is null when URI.create or openConnection threw. Otherwise
					// disconnect runs on success and failure alike.
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}
				break;
		}
	}
}
