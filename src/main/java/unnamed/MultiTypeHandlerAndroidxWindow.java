/*
 * Builds a java.lang.reflect.Proxy that implements java.util.function.Predicate as seen by the
 * ClassLoader kept in target. Calls on each proxy go to a PredicateInvocationHandler made from the
 * given TypeKey and Function1. Target must be set before createPredicateProxy runs.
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
 * Copies of androidx.window (PredicateAdapter proxy) internals that R8 merged into unnamed.MultiTypeHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHandlerAndroidxWindow {
	/**
	 * Public and mutable. It must hold a ClassLoader when createPredicateProxy is called;
	 * otherwise the cast throws ClassCastException, and a null value fails with
	 * NullPointerException at loadClass.
	 */
	public Object target;

	/**
	 * The localType and clazz arguments are passed straight to the handler without checks.
	 */
	public Object createPredicateProxy(TypeKey localType, Function1 clazz) throws ClassNotFoundException {
		// A new handler is built on every call, so proxies made by separate calls share no handler
		// state.
		PredicateInvocationHandler handler = new PredicateInvocationHandler(localType, clazz, 1);
		ClassLoader classLoader = (ClassLoader) this.target;
		// Predicate is loaded by name through the target loader, so the proxy interface belongs to
		// that loader. Throws ClassNotFoundException if the loader lacks it.
		Object newProxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{classLoader.loadClass("java.util.function.Predicate")}, handler);
		// The result is typed Object. It can be cast to Predicate only where that name resolves to
		// the same Class that the target loader returned.
		return newProxyInstance;
	}
}
