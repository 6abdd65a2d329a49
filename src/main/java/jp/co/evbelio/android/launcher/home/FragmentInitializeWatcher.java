/*
 * Holds back an activity result until a set of fragments, named by tag, have each reported that
 * they finished initializing. Tags are registered first with the flag false.
 * receiveInitializeCompletion sets one tag to true, and once every registered tag is true it
 * passes the stored request code, result code and intent to MainActivity.handleActivityResult.
 * Completions for tags that were never registered are ignored.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * Watch the completion of initialization of fragment.
 */
public class FragmentInitializeWatcher {
    public static final String TAG = FragmentInitializeWatcher.class.getName();

    private final WeakReference<MainActivity> mMainActivityReference;
    /**
     * Maps each fragment tag to whether it has reported completion; registering a tag that is
     * already present resets it to false.
     */
    private final Map<String, Boolean> mFragmentStatus;
    private final int mRequestCode;
    private final int mResultCode;
    private final Intent mReceivedIntent;

    /**
     * Constructor.
     *
     * @param mainActivity  MainActivity.
     * @param requestCode   Request code.
     * @param resultCode    Result code.
     * @param receivedIntent Received intent.
     */
    FragmentInitializeWatcher(MainActivity mainActivity, int requestCode, int resultCode, Intent receivedIntent) {
        Log.d(TAG);
        mMainActivityReference = new WeakReference<>(mainActivity);
        mFragmentStatus = new HashMap<>();
        mRequestCode = requestCode;
        mResultCode = resultCode;
        mReceivedIntent = receivedIntent;
    }

    /**
     * Register the fragment to watch, it means registering fragment tags.
     *
     * @param tag Fragment tag.
     */
    public void registerWatchingFragment(String tag) {
        Log.d(TAG);
        mFragmentStatus.put(tag, false);
    }

    /**
     * Receive the initialization completion.
     *
     * @param tag Fragment tag.
     */
    public void receiveInitializeCompletion(String tag) {
        Log.d(TAG);
        // An unregistered tag is not added here, so it can never trigger delivery or count toward
        // completion.
        if (!mFragmentStatus.containsKey(tag)) {
            return;
        }

        mFragmentStatus.put(tag, true);

        // This check runs on every accepted completion, so a tag reporting again after all tags
        // are true delivers the result again.
        if (isAllFragmentInitialized()) {
            postInitializeCompletion();
        }
    }

    /**
     * Always reached with at least one entry, because only a registered tag can get here.
     */
    private boolean isAllFragmentInitialized() {
        Log.d(TAG);
        for (boolean isInitialized : mFragmentStatus.values()) {
            if (!isInitialized) {
                return false;
            }
        }

        return true;
    }

    private void postInitializeCompletion() {
        Log.d(TAG);
        MainActivity activity = mMainActivityReference.get();
        // If the activity has been collected or destroyed, the stored result is dropped and not
        // delivered.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        activity.handleActivityResult(
                mRequestCode,
                mResultCode,
                mReceivedIntent
        );
    }
}
