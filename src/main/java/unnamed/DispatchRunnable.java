/*
 * Runs one of three view updates after layout, chosen by mode, using untyped fields whose meaning
 * depends on that mode. Each branch first checks that the host activity is still usable and the
 * fragment is still added. It then sizes the ad group to the measured view's height and stores the
 * flag as the receiver view's tag. Modes 0 and 1 reveal the receiver on the last thumbnail page of
 * a drawer; mode 2 refreshes a folder fragment's page controls instead.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;


import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

/**
 * Runnable whose work is selected by {@link #mode}; the other fields hold that work's arguments.
 */
public final class DispatchRunnable implements Runnable {

	/**
	 * The switch in run has no default, so any value other than 0, 1 or 2 makes run do nothing.
	 */
	public final int mode;
	public final Object owner;
	public final Object source;
	public final Object receiver;
	public final boolean flag;
	public final Object extra;
	public final Object payload;

	/**
	 * Callers pass mode 0 or 1 here; the owner is cast differently in each of those branches.
	 */
	public DispatchRunnable(ComponentAdapter callback, View measuredView, SwipedAdGroup adGroup, View taggedView, boolean flag, View rootView, int mode) {
		this.mode = mode;
		this.owner = callback;
		this.source = measuredView;
		this.payload = adGroup;
		this.receiver = taggedView;
		this.flag = flag;
		this.extra = rootView;
	}

	/**
	 * Always sets mode 2, with the activity held in extra for the destroyed check.
	 */
	public DispatchRunnable(FolderFragmentTask task, BaseActivity activity, View measuredView, ViewGroup adGroup, View taggedView, boolean flag) {
		this.mode = 2;
		this.owner = task;
		this.extra = activity;
		this.source = measuredView;
		this.payload = adGroup;
		this.receiver = taggedView;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				// The drawer fragment is reached through the owner's dispatcher and its second
				// element.
				final AdSwipeListener swipeListener = (AdSwipeListener) ((Dispatcher) ((ComponentAdapter) owner).owner).second;
				final DrawerFragment drawerFragment = swipeListener.drawerFragment;
				Activity activity = drawerFragment.getActivity();
				if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && drawerFragment.isAdded()) {
					int height;
					// A height of 0 means the view has not been measured yet, so the ad group's
					// current height is kept rather than collapsed.
					if ((height = ((View) source).getHeight()) > 0) {
						final ViewGroup.LayoutParams layoutParams = ((SwipedAdGroup) payload).getLayoutParams();
						layoutParams.height = height;
						((SwipedAdGroup) payload).setLayoutParams(layoutParams);
					}

					((View) receiver).setTag(flag);
					// A null root view skips the thumbnail check, leaving the receiver's
					// visibility as it was.
					if (extra != null) {
						final ViewGroup thumbnails = ((View) extra).findViewById(R.id.thumbnails);
						// Only the last page qualifies: with 5 thumbnails, the receiver is shown
						// just when pageIndex is 4.
						if (flag && thumbnails != null && drawerFragment.pageIndex == thumbnails.getChildCount() - 1) {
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
					// Unlike mode 0, extra is dereferenced here without a null check, so this mode
					// needs a root view.
					final ViewGroup thumbHost = ((View) extra).findViewById(R.id.thumbnails);
					if (flag && thumbHost != null && drawerFragmentForDispatch.pageIndex == thumbHost.getChildCount() - 1) {
						((View) receiver).setVisibility(View.VISIBLE);
					}
				}
				break;
			case 2:
				final FolderFragment folderFragment = (FolderFragment) ((RunnableTask2) ((FolderFragmentTask) this.owner).folder).first;
				final Activity folderActivity = (BaseActivity) extra;
				final int sdkInt = ActivityViewUtils.sdkInt;
				// Only destruction is checked here, not isFinishing, so a finishing activity still
				// gets the update.
				if (!folderActivity.isDestroyed() && folderFragment.isAdded()) {
					final ViewGroup adGroup = (ViewGroup) payload;
					int folderHeight;
					if ((folderHeight = ((View) source).getHeight()) > 0) {
						final ViewGroup.LayoutParams adParams = adGroup.getLayoutParams();
						adParams.height = folderHeight;
						adGroup.setLayoutParams(adParams);
					}

					((View) receiver).setTag(flag);
					// Runs after the tag is set.
					folderFragment.updatePageControls();
				}
				break;
		}
	}
}
