/*
 * An EditText that keeps one memo string in a private preferences file. The stored text is loaded
 * once inflation finishes, and each text change made while the view has focus writes the text back
 * and sets a flag that callers can read.
 */
package jp.co.evbelio.android.launcher.menu.memo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.EditText;

import jp.co.evbelio.android.plushome.lib.util.LogUtil;

public class MemoPreferenceEditText extends EditText {

	private final String prefFileName	= "jp.co.evbelio.android.launcher.memo";
	private final String prefKey		= "memo";
	/**
	 * Starts false and is only ever set to true; nothing here clears it.
	 */
	private boolean changed = false;

	/***
	 * コンストラクタ
	 */

	public MemoPreferenceEditText(Context context) {
		this(context, null);
	}

	public MemoPreferenceEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/***
	 * プライベートメソッド
	 */

	//PREFSの保存
	private void saveMemo() {
		SharedPreferences pref = getContext().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		// Skips the write when the stored value, or an empty string if none is stored, already
		// equals the current text.
		if (pref.getString(prefKey, "").equals(getText().toString())) {
			return ;
		}

		SharedPreferences.Editor editor = pref.edit();
		LogUtil.d("MemoPreferenceEditText","[SAVE]ID:"+getId()+" /resName:"+prefKey+" /text:"+getText().toString());
		editor.putString(prefKey, getText().toString());
		editor.commit();
	}


	//PREFSの読み出し
	private void loadMemo() {
		SharedPreferences pref = getContext().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		String text = pref.getString(prefKey, "");
		LogUtil.d("MemoPreferenceEditText","[LOAD]ID:"+getId()+" /resName:"+prefKey+" /text:"+text);
		// Returning early skips setText, which would otherwise fire onTextChanged again.
		if (text.equals( getText().toString() )) {
			return;
		}
		setText(text);
	}

	/***
	 * パブリックメソッド
	 */

	public boolean getChanged() {
		return changed;
	}

	/***
	 * オーバーライドメソッド
	 */

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// インフレート完了後、プリファレンスからメモを読み出す
		loadMemo();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Text set while unfocused, as by loadMemo, is neither saved nor counted as changed.
		if (isFocused())
		{
			changed = true;
			saveMemo();
		}
	}
}
