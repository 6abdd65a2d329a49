/*
 * Process-wide singleton that blocks rapid repeated clicks. isClickable returns false while the
 * current time is within the duration_medium resource of the last accepted click; otherwise it
 * records the time and returns true.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.res.Resources;

public class ClickController {

	/**ログタグ        */
	public static final String TAG = ClickController.class.getName();


	//コンテキスト
	private final Context mContext;
	//最後にクリックした日時
	private long mLastClick;
	//このクラスのインスタンス
	private static ClickController sInstance;

	//コンストラクタ
	private ClickController(Context context){
		//コンテキストを保持
		mContext = context;
		mLastClick = 0;
	}

	/**インスタンス取得*/
	public static synchronized ClickController getInstance(Context context) {
		if (sInstance ==null){
			//インスタンス生成
			sInstance = new ClickController(context);
		}
		return sInstance;
	}

	/**連続クリックできないclickableをfalseにする*/
	public boolean isClickable() {
		//リソース
		Resources resources = mContext.getResources();
		//現在時間
		long now = System.currentTimeMillis();
		//連続クリック禁止時間。これ少しでもたったら解除
		int duration = resources.getInteger(R.integer.duration_medium);
		//一応現在時刻の方が最後にクリックした時間よりも遅くなっているかどうか
		if (now >= mLastClick && now <= mLastClick + duration) return false;
		//最後にクリックした日時更新
		mLastClick = now;

		// With duration d and the last accepted click at t, calls from t to t+d inclusive fail
		// without moving t, and a clock reading earlier than t passes.
		return true;
	}





}
