package jp.co.evbelio.android.launcher.drawer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Process;
import android.support.v4.app.SettingStore;

import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * Task to merge application information in background thread.
 */
public class DrawerItemsMergeTask extends AsyncTask<String, Integer, Void> {

    /** Log tag */
    private static final String TAG = "DrawerItemsMergeTask";

    /** Application context */
    private Context mContext;
    /** Handle listener */
    private DrawerItemsListener mListener;
    /** Thread priority */
    private int mPriority = 9;
    /** delay milliseconds */
    private long mDelayTime;
    /** Merger */
    private DrawerItemsMerger mMerger;

    /**
     * Constructor.
     * @param context Application context.
     */
    public DrawerItemsMergeTask(Context context) {
        // Kept for the whole run. Callers pass the application context so the activity is not
        // retained.
        mContext = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        // The priority applies to the worker thread that runs the merge.
        Process.setThreadPriority(mPriority);
        DrawerParams drawerParams = DrawerParams.getInstance(mContext);
        // The flag stays true through the delay and the merge.
        drawerParams.merging = true;
        String time = "merge begin:" + Thread.currentThread().getName();
        // Wait before merging if a delay is set
        if (mDelayTime != 0) {
            time = "merge delay start:" + mDelayTime;
            try {
                Thread.sleep(mDelayTime);
            } catch (InterruptedException e) {
                Logger.error(TAG, e);
                // Interrupted: keep the interrupt status and skip the merge
                Thread.currentThread().interrupt();
                drawerParams.merging = false;
                return null;
            }
        }
        mMerger = DrawerItemsMerger.getInstance();
        // merge is synchronized on the singleton, so concurrent tasks merge one after another.
        mMerger.merge(mContext, this, mPriority);
        time = "merge completed:" + Thread.currentThread().getName();
        drawerParams.merging = false;
        return null;
    }

    @Override
    protected void onCancelled() {
        // Stops the progress timer and drops the listener, so no completion callback follows.
        // onPostExecute is not called after cancellation, so the required-merge flag keeps its
        // value.
        if (mMerger != null) {
            mMerger.clear();
        }
        if (mListener != null) {
            mListener = null;
        }
        mPriority = 9;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Void result) {
        // The flag is cleared only when a listener was set. onCompleted always receives true.
        if (mListener != null) {
            mListener.onCompleted(true);
            // Clear the flag of required to merge.
            SettingStore.putBoolean(
                    mContext,
                    "drawer.required.merge",
                    false);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mListener != null) {
            mListener.onProgressChanged(values[0]);
        }
    }

    /**
     * Update progress. Called from DrawerItemsMerger.
     * @param progress Current progress
     */
    public void updateProgress(int progress) {
        // This can be called from any thread, including the progress timer thread.
        publishProgress(progress);
    }

	/**
	 * Set waiting delay time millis.
	 * @param mDelayTime Delay in milliseconds
	 */
	public void setDelayTime(long mDelayTime) {
		this.mDelayTime = mDelayTime;
	}

    /**
     * Sets listener. It will acceptable to handle the progress.
     * @param listener A listener to acceptable to handle the progress.
     */
    public void setListener(DrawerItemsListener listener) {
        mListener = listener;
    }

    /**
     * Sets thread priority.
     * @see android.os.Process
     * @param priority Thread priority
     */
    public void setThreadPriority(int priority) {
        mPriority = priority;
    }
}
