/*
 * Wraps one shared OkHttp client that has a disk cache and fixed timeouts, and adds static helpers
 * that build query URLs and common request parameters. getInstance creates the client lazily from
 * the first context it is given. post2 and get2 then send requests asynchronously through that
 * client and report to a NetworkCallback. When the INTERNET permission is denied, both fail the
 * callback at once instead.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class NetworkClient {
	public final OkHttpClient client;
	public final boolean noInternet;
	public static NetworkClient instance;
	public static final MediaType JSON;

	static {
		JSON = MediaType.parse("application/json; charset=utf-8");
	}

	public NetworkClient(Context context) {
		// Default of 5 MiB (5,242,880 bytes), kept if StatFs rejects the cache path.
		long cacheSize = 0x500000L;
		File oldCacheDir = context.getCacheDir();
		File cacheDir = new File(oldCacheDir, "okHttpDiskCache");
		try {
			String cachePath = cacheDir.getAbsolutePath();
			StatFs statFs = new StatFs(cachePath);
			long totalBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
			// Two percent of the volume: 0x32 is 50, so a 1,000,000,000-byte volume gives
			// 20,000,000 bytes.
			cacheSize = totalBytes / 0x32L;
		}
		catch(IllegalArgumentException ignore) {}

		Cache cache = null;
		try {
			long maxCacheSize = 0x3200000L;
			// Clamped between 5 MiB and 50 MiB (52,428,800 bytes): a 100,000,000-byte volume gives
			// 2,000,000 bytes, which is raised to 5 MiB.
			long cappedSize = Math.min(cacheSize, maxCacheSize);
			cache = new Cache(cacheDir, Math.max(cappedSize, 0x500000L));
		}
		catch(UnsupportedCharsetException ignore) {
		}

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		TimeUnit unit = TimeUnit.SECONDS;
		// Each builder call returns the same builder, so the cache set below still reaches
		// writeTimeout.build().
		OkHttpClient.Builder conTimeout = builder.connectTimeout(15, unit);
		OkHttpClient.Builder readTimeout = conTimeout.readTimeout(20, unit);
		OkHttpClient.Builder writeTimeout = readTimeout.writeTimeout(20, unit);

		if(cache != null) {
			builder.cache(cache);
		}

		this.client = writeTimeout.build();
		Context appContext = context.getApplicationContext();
		// -1 is PackageManager.PERMISSION_DENIED; the result is fixed for this instance's
		// lifetime.
		this.noInternet = appContext.checkCallingOrSelfPermission("android.permission.INTERNET") == -0x1;
	}

	/**
	 * Returns country, language, size, Android SDK level and app version code; the version is 0
	 * when the package lookup fails.
	 */
	public static HashMap commonParams(Context context, String size) {
		HashMap map = new HashMap();
		map.put("country", CountryCode.getCountryCode());
		Locale locale = Locale.getDefault();
		String lang = (locale == null ? Locale.ENGLISH : locale).toString();
		if(TextUtils.isEmpty(lang)) {
		    lang = Locale.ENGLISH.getLanguage();
		}

		map.put("language", lang.toLowerCase());
		map.put("size", size);
		map.put("androidVersionCode", Build.VERSION.SDK_INT);
		PackageManager packageManager = context.getPackageManager();
		int version = 0;
		try {
			version = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException ignore) {
		}
		map.put("appVersionCode", version);

		return map;
	}

	/**
	 * Appends version, board, brand, OS release, SDK level and country as query parameters after
	 * region1, each value URL-encoded; an empty or null country leaves userId with an empty value.
	 */
	public static String buildVersionUrl(String region1, String version, String country) {
		String countryS = country;
		if(TextUtils.isEmpty(country)) {
			countryS = "";
		}
		String region = StringBuilderHelper.begin(region1, "?version=").toString();
		String haha = urlEncode(version);
		region += haha;
		region += "&board=";
		String board = urlEncode(Build.BOARD);
		region += board;
		region += "&brand=";
		String brand = urlEncode(Build.BRAND);
		region += brand;
		String device = "&os=";
		region += device;
		String device1 = urlEncode(Build.VERSION.RELEASE);
		region += device1;
		region += "&sdk=";
		region += Build.VERSION.SDK_INT;
		region += "&userId=";
		String device2 = urlEncode(countryS);
		region += device2;
		return region;
	}

	public static String buildHttpsUrl(String region, String path) {
		return System.getProperty("api.base", "https://".concat(region)).concat(path);
	}

	/**
	 * Null or empty input yields an empty string; the Charset overload is used only from API 33,
	 * and on older levels a failed charset lookup returns the input undecoded.
	 */
	public static String urlDecode(String encoded) {
		if(TextUtils.isEmpty(encoded)) {
			return "";
		}

		Charset utf8 = StandardCharsets.UTF_8;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return URLDecoder.decode(encoded.toString(), utf8);
		}

		try {
			return URLDecoder.decode(encoded.toString(), "utf-8");
		}
		catch(UnsupportedEncodingException ignore) {
			return encoded.toString();
		}
	}

	/**
	 * Same branching as urlDecode; URLEncoder turns spaces into + and escapes & and =, so values
	 * cannot split the query.
	 */
	public static String urlEncode(CharSequence source) {
		if(TextUtils.isEmpty(source)) {
			return "";
		}

		Charset utf8 = StandardCharsets.UTF_8;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			return URLEncoder.encode(source.toString(), utf8);
		}

		try {
			return URLEncoder.encode(source.toString(), "utf-8");
		}
		catch(UnsupportedEncodingException ignore) {
			return source.toString();
		}
	}

	/**
	 * Synchronized so concurrent first calls build one client; contexts passed after the first are
	 * ignored.
	 */
	public static synchronized NetworkClient getInstance(Context context) {
		NetworkClient networkClient = NetworkClient.instance;
		if(networkClient == null) {
			networkClient = new NetworkClient(context);
			NetworkClient.instance = networkClient;
		}
		return networkClient;
	}

	public final void post2(String url, RequestBody body, NetworkCallback callback) {
		Request request = new Request.Builder().url(url).post(body).build();
		// The failure callback runs synchronously on the caller's thread with a call that is never
		// executed.
		if(this.noInternet) {
			callback.onFailure(this.client.newCall(request), new IOException("permission denied."));
			return;
		}

		this.client.newCall(request).enqueue(callback);
	}

	/**
	 * Keys must be CharSequence or the casts below throw ClassCastException; list values repeat
	 * the key with [] once per element. Example: {q="a b", ids=[1,2]} becomes
	 * url?q=a+b&ids[]=1&ids[]=2, in unspecified HashMap order.
	 */
	public final void get2(String url, HashMap params, NetworkCallback callback) {
		if(params != null && params.size() != 0) {
			StringBuilder urlSuffix = new StringBuilder(url);
			// An existing query string is extended with & instead of starting a second ?.
			if(url.contains("?")) {
				urlSuffix.append("&");
			}
			else {
				urlSuffix.append("?");
			}

			Iterator entry = params.entrySet().iterator();
			while(entry.hasNext()) {
				Object oEntry = entry.next();
				HashMap.Entry kvEntry = (HashMap.Entry)oEntry;
				Object obj = kvEntry.getValue();
				if(obj instanceof List) {
					Iterator value = ((List)obj).iterator();
					while(value.hasNext()) {
						Object obj1 = value.next();
						String key = NetworkClient.urlEncode(((CharSequence)kvEntry.getKey()));
						urlSuffix.append(key);
						urlSuffix.append("[]=");
						String s;
						// Null elements go through urlEncode(null), which returns an empty string,
						// giving key[]= with no value.
						if(obj1 == null) {
							s = NetworkClient.urlEncode(((String)null));
							urlSuffix.append(s);
						}
						else {
							s = NetworkClient.urlEncode(obj1.toString());
							urlSuffix.append(s);
						}

						String s2 = "&";
						s = s2;
						urlSuffix.append(s);
					}
				}
				else {
					String key1 = NetworkClient.urlEncode(((CharSequence)kvEntry.getKey()));
					urlSuffix.append(key1);
					urlSuffix.append("=");
					if(obj == null) {
						String value1 = NetworkClient.urlEncode(((String)null));
						urlSuffix.append(value1);
					}
					else {
						String value2 = NetworkClient.urlEncode(obj.toString());
						urlSuffix.append(value2);
					}

					urlSuffix.append("&");
				}
			}

			// Empties the caller's map as a side effect.
			params.clear();
			int subLen = urlSuffix.length();
			// Drops the & left after the last pair.
			url = urlSuffix.substring(0, subLen - 1);
		}

		Request request = new Request.Builder().url(url).get().build();
		if(this.noInternet) {
			IOException exception = new IOException("permission denied.");
			callback.onFailure(this.client.newCall(request), exception);
			return;
		}

		this.client.newCall(request).enqueue(callback);
	}
}
