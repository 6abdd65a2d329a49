/*
 * Reads typed message parameters from a private copy of a Bundle. getRawParam is the lookup every
 * getter goes through: it falls back from a short "gcm.n." key to its long "gcm.notification."
 * form. The boolean, int and JSON getters parse that raw string. The int and JSON getters give
 * null, with a warning log, when parsing fails. getLocalizedParam prefers a literal value, then a
 * string resource named by key + "_loc_key", formatted with the arguments in key + "_loc_args".
 * The static helpers work on any Bundle, not on target.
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
 * Copies of Firebase Messaging (NotificationParams) internals that R8 merged into unnamed.MultiTypeHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class MultiTypeHandlerFirebaseMessaging {
	/**
	 * Set only by the constructor, to a copy of the caller's Bundle.
	 */
	private Object target;
	/**
	 * Set to 13 by the constructor; no method here reads it.
	 */
	private int type;

	public Bundle filterNonReservedKeys() {
		Object obj = this.target;
		// The copy is trimmed while iterating the original's keys, so removing from it never
		// disturbs the iteration. For example, {from, google.c.a.e, gcm.n.title} yields {from,
		// google.c.a.e}.
		Bundle bundle = new Bundle((Bundle) obj);
		Iterator<String> it = ((Bundle) obj).keySet().iterator();
		while (it.hasNext()) {
			String next = it.next();
			if (!next.startsWith("google.c.a.") && !next.equals("from")) {
				bundle.remove(next);
			}
		}
		return bundle;
	}

	public boolean getBooleanParam(String str) {
		String rawParam = getRawParam(str);
		// "1" or any casing of "true" counts as true. A missing key gives null, which parseBoolean
		// treats as false.
		if (!"1".equals(rawParam) && !Boolean.parseBoolean(rawParam)) {
			return false;
		}
		return true;
	}

	public Integer getIntParam(String str) {
		String rawParam = getRawParam(str);
		// A missing or empty value returns null without logging; only a non-numeric value logs a
		// warning.
		if (!TextUtils.isEmpty(rawParam)) {
			try {
				return Integer.valueOf(Integer.parseInt(rawParam));
			}
			catch (NumberFormatException unused) {
				Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(str) + "(" + rawParam + ") into an int");
			}
		}
		return null;
	}

	public JSONArray getJsonArrayParam(String str) {
		String rawParam = getRawParam(str);
		if (!TextUtils.isEmpty(rawParam)) {
			try {
				return new JSONArray(rawParam);
			}
			catch (JSONException unused) {
				Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(str) + ": " + rawParam + ", falling back to default");
			}
		}
		return null;
	}

	public String getLocalizedParam(Resources res, String packageName, String key) {
		String rawParam = getRawParam(key);
		if (!TextUtils.isEmpty(rawParam)) {
			return rawParam;
		}
		// For example, key "gcm.n.title" looks for "gcm.n.title_loc_key", whose value names a
		// string resource.
		String rawParam2 = getRawParam(key + "_loc_key");
		if (TextUtils.isEmpty(rawParam2)) {
			return null;
		}
		int identifier = res.getIdentifier(rawParam2, "string", packageName);
		// getIdentifier returns 0 when the package has no string resource with that name.
		if (identifier == 0) {
			Log.w("NotificationParams", new StringBuilder(stripGcmPrefix(key + "_loc_key")).append(" resource not found: ").append(key).append(" Default value will be used.").toString());
			return null;
		}
		JSONArray jsonArrayParam = getJsonArrayParam(key + "_loc_args");
		// Missing or malformed arguments leave strArr null, so the resource is returned without
		// formatting.
		String[] strArr = jsonArrayParam == null ? null : new String[jsonArrayParam.length()];
		if (strArr != null) {
			int length = strArr.length;
			for (int i = 0; i < length; i++) {
				strArr[i] = jsonArrayParam.optString(i);
			}
		}
		if (strArr == null) {
			return res.getString(identifier);
		}
		try {
			// A format string with more placeholders than the given arguments throws
			// MissingFormatArgumentException, and null is returned instead.
			return res.getString(identifier, Arrays.copyOf(strArr, strArr.length));
		}
		catch (MissingFormatArgumentException e) {
			Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(strArr) + " Default value will be used.", e);
			return null;
		}
	}

	// Looks up a key, falling back to the long "gcm.notification." prefix when the short one is absent.
	public String getRawParam(String str) {
		Object obj = this.target;
		// For example, if "gcm.n.title" is absent but "gcm.notification.title" is present, the
		// long key is read. If neither is present, the original key is read and getString yields
		// null.
		if (!((Bundle) obj).containsKey(str) && str.startsWith("gcm.n.")) {
			String altKey;
			if (!str.startsWith("gcm.n.")) {
				altKey = str;
			} else {
				altKey = str.replace("gcm.n.", "gcm.notification.");
			}
			if (((Bundle) obj).containsKey(altKey)) {
				str = altKey;
			}
		}
		return ((Bundle) obj).getString(str);
	}

	public static boolean isNotificationFlagSet(Bundle extras) {
		// The flag counts as set when either "gcm.n.e" or "gcm.notification.e" holds "1".
		return "1".equals(extras.getString("gcm.n.e")) || "1".equals(extras.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
	}

	public static String stripGcmPrefix(String key) {
		if (key.startsWith("gcm.n.")) {
			// 6 is the length of "gcm.n.", so "gcm.n.title" becomes "title".
			return key.substring(6);
		}
		return key;
	}

	public MultiTypeHandlerFirebaseMessaging(Bundle bundle) {
		this.type = 13;
		// The Bundle copy constructor gives target its own key set, so later changes to the
		// caller's Bundle do not change what the getters read.
		this.target = new Bundle(bundle);
	}
}
