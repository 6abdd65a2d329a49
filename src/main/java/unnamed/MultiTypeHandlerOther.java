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
 * Copies of library not named in the files (region bounds) internals that R8 merged into unnamed.MultiTypeHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHandlerOther implements java.util.function.Supplier<Object> {
	private Object target;
	private int type;

	public void setRegionBounds(Bounds bounds) {
		((Region) this.target).set(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	// apply's case 0 (a function that ignores its Void input and answers a fixed value); no app
	// file makes kind 0
	public Object apply(Object obj) {
		int i = this.type;
		Object obj2 = this.target;
		switch (i) {
			case 0:
				Void r2 = (Void) obj;
				return (CachedResult) obj2;
			default:
				throw new IllegalStateException();
		}
	}

    // Moved verbatim from MultiTypeHandler: the ad tracker's (Moat) data-provider supplier, the java.util.function.Supplier role, which no app file constructs
	@Override
	public Object get() {
		Context context = (Context) ((AdTrackerWrapper) this.target).instance;
		return new DataProvider(context);
	}
}
