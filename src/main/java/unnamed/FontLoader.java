/*
 * Loads typefaces for a list of font queries synchronously and keeps the results in a 16-entry LRU
 * map, keyed by a string built from the query identifiers and the weight. fetchFont checks that
 * cache first and then asks the font provider for results. It turns their result codes into one
 * status and builds a typeface. It builds from the first font list, or, on API 29 and above when
 * several lists come back, with fallbacks. A one-thread executor whose worker times out after ten
 * seconds, a lock object and a request lookup are also set up for callers; fetchFont itself uses
 * none of them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
	public static final LruMap fontCache = new LruMap(16);

	public static final ThreadPoolExecutor fontExecutor;

	public static final Object lock;

	public static final TrieLookup requestLock;

	static {
		NamedThreadFactory threadFactory = new NamedThreadFactory(1);
		LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
		TimeUnit timeUnit = TimeUnit.MILLISECONDS;
		// No core threads and at most one worker with a 10000 ms keep-alive; with an unbounded
		// queue, tasks run one at a time in submission order.
		ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, timeUnit, linkedBlockingDeque, threadFactory);
		threadPoolExecutor.allowCoreThreadTimeOut(true);
		fontExecutor = threadPoolExecutor;
		lock = new Object();
		requestLock = new TrieLookup(0);
	}

	/**
	 * Joins each identifier with the weight and separates entries with semicolons; identifiers x
	 * and y at weight 400 give x-400;y-400. An empty list gives an empty string.
	 */
	public static String buildCacheKey(int weight, List list) {
		StringBuilder sb2 = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb2.append(((FontQuery) list.get(i)).identifier);
			sb2.append("-");
			sb2.append(weight);
			if (i < list.size() - 1) {
				sb2.append(";");
			}
		}
		return sb2.toString();
	}

	public static FontLoadResult fetchFont(Context context, List list, String cacheKey, int weight) {
		LruMap cache = fontCache;
		// The outer finally closes this trace section on every return path, including a cache hit.
		ViewDragCallbackUtils.beginTraceSection("getFontSync");
		try {
			Typeface typeface = (Typeface) cache.get(cacheKey);
			if (typeface != null) {
				return new FontLoadResult(typeface);
			}
			ObfuscatedCodecHelper familyResult;
			try {
				familyResult = FontProvider.fetchFonts(context, list);
			} catch (PackageManager.NameNotFoundException unused) {
				return new FontLoadResult(-1);
			}
			List fontLists = (List) familyResult.data;
			int totalResultCode = familyResult.index;
			int status;
			// With total code 0 the first list decides: a null or empty list gives 1, otherwise
			// the per-font codes do.
			if (totalResultCode == 0) {
				FontEntry[] fonts = (FontEntry[]) fontLists.get(0);
				if (fonts == null || fonts.length == 0) {
					status = 1;
				} else {
					// The first non-zero font result decides; negative codes map to -3.
					status = 0;
					for (FontEntry font : fonts) {
						int code = font.resultCode;
						if (code != 0) {
							status = code < 0 ? -3 : code;
							break;
						}
					}
				}
			} else if (totalResultCode == 1) {
				status = -2;
			} else {
				status = -3;
			}
			if (status != 0) {
				return new FontLoadResult(status);
			}
			Typeface typefaceCreateFromFontInfo;
			// Fallback building needs more than one list and API 29 or above; otherwise only the
			// first list is used.
			if (fontLists.size() > 1 && Build.VERSION.SDK_INT >= 29) {
				AppHelper appHelper = TypefaceFactory.impl;
				ViewDragCallbackUtils.beginTraceSection("TypefaceCompat.createFromFontInfoWithFallback");
				try {
					typefaceCreateFromFontInfo = appHelper.createTypefaceWithFallback(context, fontLists, weight);
				} finally {
					Trace.endSection();
				}
			} else {
				FontEntry[] fontEntries = (FontEntry[]) fontLists.get(0);
				AppHelper appHelper2 = TypefaceFactory.impl;
				ViewDragCallbackUtils.beginTraceSection("TypefaceCompat.createFromFontInfo");
				try {
					typefaceCreateFromFontInfo = appHelper2.createFromFontInfo(context, fontEntries, weight);
				} finally {
					Trace.endSection();
				}
			}
			// Only a successfully built typeface is cached, so a failed load is tried again on the
			// next call.
			if (typefaceCreateFromFontInfo != null) {
				cache.put(cacheKey, typefaceCreateFromFontInfo);
				return new FontLoadResult(typefaceCreateFromFontInfo);
			}
			return new FontLoadResult(-3);
		} finally {
			Trace.endSection();
		}
	}
}
