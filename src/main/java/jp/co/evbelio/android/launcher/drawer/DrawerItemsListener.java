package jp.co.evbelio.android.launcher.drawer;

/**
 * Listen for task to merge progresses and completion.
 * @see DrawerItemsMergeTask
 */
public interface DrawerItemsListener {
	/**
	 * Called when task to merge completed.
	 */
	void onCompleted(boolean dialogCancelable);
	
	/**
	 * Called when progress changed.
	 * @param progress Current progress
	 */
	void onProgressChanged(int progress);
}
