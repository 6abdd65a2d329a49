/*
 * Routes a result from an intent-sender launch back to the fragment that started it. The
 * FragmentManager kept as target holds a queue of launch records. Each delivered result removes
 * the oldest record. That record's who string finds the fragment in the manager's fragment store,
 * and its request code goes with the result code and data into that fragment's onActivityResult.
 * Every call uses up one record, so results must arrive in launch order. A result for a fragment
 * that is no longer there still uses up its record.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.CompletableObserver;
import androidx.activity.result.ActivityResultCallback;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import androidx.datastore.core.CorruptionException;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.Purchase;
import com.google.protobuf.ByteString;
import com.google.protobuf.RopeByteString;
import io.reactivex.rxjava3.disposables.Disposable;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.UUID;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.edit.screen.EditPagedView;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import org.json.JSONArray;
import org.json.JSONException;
import jp.co.evbelio.android.launcher.BusProvider;
import kotlin.jvm.functions.Function1;

/**
 * Copy of androidx.fragment (FragmentManager's intent-sender result callback: it reads
 * FragmentManager's own mLaunchedFragments and mFragmentStore) that R8 merged into
 * unnamed.MultiTypeHandler as its onActivityResult case 1 (moved out verbatim); no app file makes
 * that kind. Not in the build (README, "Not in the build").
 */
final class MultiTypeHandlerAndroidxFragment {
	/**
	 * Final and fixed at 1, so onActivityResult always takes its case 1.
	 */
	public final int type = 1;
	/**
	 * The FragmentManager whose launch queue and fragment store onActivityResult reads and
	 * changes. It is cast on each call, so it must be a FragmentManager by then.
	 */
	public final Object target;

	MultiTypeHandlerAndroidxFragment(Object target) {
		this.target = target;
	}

	public void onActivityResult(Object obj) {
		int i = this.type;
		Object obj2 = this.target;
		switch (i) {
			case 1:
				// The incoming object must be an ActivityResultData; any other type throws
				// ClassCastException before the launch queue is touched.
				ActivityResultData activityResult = (ActivityResultData) obj;
				FragmentManager fragmentManager = (FragmentManager) obj2;
				// pollFirst matches results to launches oldest first. When no launch is recorded,
				// or the fragment is gone, the result is dropped.
				LaunchedFragmentInfo launchedInfo = (LaunchedFragmentInfo) fragmentManager.mLaunchedFragments.pollFirst();
				if (launchedInfo == null) {
					Log.w("FragmentManager", "No IntentSenders were started for " + this);
					return;
				}
				String targetWho = launchedInfo.who;
				int requestCode = launchedInfo.requestCode;
				// The lookup uses the who string saved at launch rather than a reference to a
				// fragment instance.
				Fragment fragment = fragmentManager.mFragmentStore.findFragmentByWho(targetWho);
				if (fragment == null) {
					Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + targetWho);
					return;
				} else {
					// The request code comes from the launch record, not from the result; the
					// result code and data come from the ActivityResultData.
					fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data);
					return;
				}
		}
	}
}
