package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * バージョン取得処理クラス。
 */
public final class VersionGetter {
	public static final String TAG = VersionGetter.class.getName();

	/**
	 * {@link Context#getPackageName()} を versionCode で取得する。
	 *
	 * @param context コンテキスト
	 * @return versionCode を返す。
	 */
	public static int getVersionCode(final Context context) {
		try {
			final PackageManager manager = context.getPackageManager();
			final PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return packageInfo.versionCode;
		} catch (Throwable e) {
			Log.e(TAG, e);
		}
		// Reached only after a failure; 0 cannot be told apart from a real version code of 0.
		return 0;
	}

	/**
	 * {@link Context#getPackageName()} を versionCode で取得する。
	 * ただし、versionCode は先頭にアプリでの定義番号が付与されているため、除外して返却する。
	 *
	 * @param context コンテキスト
	 * @return versionCode の先頭以外の値を返す。
	 */
	public static int getVersionCodeExceptApiCode(final Context context) {
		// Keeps the last four decimal digits, e.g. 2010305 gives 305; a failed lookup still gives
		// 0.
		return (getVersionCode(context) % 10000);
	}
}
