/*
 * Turns a search word into a browser launch. startBrowser trims the word and, when the
 * history.enabled setting is true, records it in the history database. It then starts a background
 * impression request, builds the URL from a format string resource and starts an ACTION_VIEW
 * intent. setStringResId must be called before startBrowser, because the URL needs mUrlResId and
 * mRef. delete clears mContext, so the instance must not be used after that.
 */
package jp.co.belvevo.android.zuckswidget.search.jar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import jp.co.belvevo.android.zuckswidget.search.R;
import jp.co.belvevo.android.zuckswidget.search.Settings;
import jp.co.belvevo.android.zuckswidget.search.jar.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class BelvevoSearchBrowser {
    private static final String TAG = "BelvevoSearchBrowser";

    /** ウェブブラウザXMLのR.string値 */
    private int mUrlResId;
    /** ウェブブラウザXMLのbrutusTagのvariable */
    private String mRef;

    /** ContextのVariable */
    private Context mContext;

    public BelvevoSearchBrowser(Context context) {
        Log.d(TAG, "BelvevoSearchBrowser : ");
        mContext = context;
    }

    /**
     * データベースに検索ワードを挿入する。
     * 
     * @param wordData
     *            挿入する検索ワード
     */
    private void entryDatabase(String wordData) {
        Log.d(TAG, "entryDatabase : ");
        BelvevoSearchHistory history = null;
        try {
            // A SQLException here leaves history null, and the word is simply not recorded.
            history = BelvevoSearchHistory.getInstance(mContext);
        } catch (SQLException e) {
            Log.e(TAG, "entryDatabase: SQLException [" + e + "]");
        }
        if (history != null) {
            try {
                history.open();
                // A word already in history is updated instead of inserted, so deleteOverCount,
                // called with 20, runs only after a row was added.
                Cursor cursor = history.selectWord(wordData);
                boolean exists = cursor.getCount() > 0;
                cursor.close();
                if (exists) {
                    history.updateWord(wordData);
                } else {
                    history.insertWord(wordData);
                    history.deleteOverCount(20);
                }
            } catch (SQLException e) {
                Log.e(TAG, "entryDatabase: SQLException [" + e + "]");
            }
            // close runs whether or not a SQLException was caught above.
            history.close();
        }
    }

    /**
     * <p>
     * インプレッション計測
     * </p>
     */
    private void sendImpression() {
        // Runs on a new thread for each search, so the network call does not block the caller; the
        // status code is read and discarded, and any exception is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 優先順位を下げる。
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                Log.d(TAG, "sendImpression : ");
                HttpClient hc = new DefaultHttpClient();
                HttpParams params = hc.getParams();
                // タイムアウト設定
                HttpConnectionParams.setConnectionTimeout(params, 3000);
                HttpConnectionParams.setSoTimeout(params, 2000);
                // The p parameter is the default locale's toString, e.g. "ja_JP".
                String url = "http://widget-impression.example/widget_imp/?p="
                        + Locale.getDefault().toString();
                Log.v(TAG, "sendImpression : url " + url);
                HttpGet hg = new HttpGet(url);
                HttpResponse response;
                try {
                    response = hc.execute(hg);
                    response.getStatusLine().getStatusCode();
                } catch (Exception e) {
                    Log.e(TAG, "sendImpression : Exception " + e);
                }
            }
        }).start();
    }

    /**
     * アクセスURLの生成
     * 
     * @param keyWord
     *            検索ワード
     * @return アクセスURL
     */
    private String setAccessURL(String keyWord) {
        Log.d(TAG, "setAccessURL : keyWordkeyWord is " + keyWord);
        try {
            // Form encoding in UTF-8 turns spaces into "+" and unsafe characters into %XX escapes,
            // e.g. "a b" becomes "a+b"; if the charset were rejected, the raw word would be used.
            keyWord = URLEncoder.encode(keyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "setAccessURL : UnsupportedEncodingException is " + e);
        }
        // The URL resource is a format string: mRef fills the first argument and the encoded word
        // the second.
        String accessURL = mContext.getResources().getString(mUrlResId, mRef, keyWord);
        Log.v(TAG, "setAccessURL : accessURL is " + accessURL);
        return accessURL;
    }

    /**
     * <p>
     * 変数を初期化する。
     * </p>
     */
    public void delete() {
        Log.d(TAG, "delete : ");
        mContext = null;
    }

    /**
     * ウェブブラウザXMLのR.string値とbrutusTagのセット
     * 
     * @param urlResId
     *            ウェブブラウザXMLのR.string値
     * @param ref
     *            アプリ側の設定とzucks_searchアプリの値を合わせたbrutusTagのref値
     */
    public void setStringResId(int urlResId, String ref) {
        Log.d(TAG, "setStringResId : ");
        // ウェブブラウザXMLのR.string値とbrutusTagのセット
        mUrlResId = urlResId;
        mRef = ref;
    }

    /**
     * ブラウザを起動させる。
     * 
     * @param wordData
     *            検索ワード
     */
    public void startBrowser(String wordData) {
        Log.d(TAG, "startBrowser : Key word is " + wordData);
        // 空白文字除去 ^空白 [\s 空白\t タブ　全角]
        String keyWord = wordData.replaceAll("^[\\s\u3000]*", "").replaceAll("[\\s\u3000]*$", "");
        if (!keyWord.equals("")) {
            // 検索履歴
            if (Settings.getBoolean(mContext,
                    "history.enabled", false)) {
                // データベースの書き込み
                entryDatabase(keyWord);
            }
            // インプレッション計測
            sendImpression();
            // アクセスURL
            String url = setAccessURL(keyWord);
            Log.v(TAG, "startBrowser : Access URL is " + url);

            // This compares the untrimmed input with one fixed title, so padded text won't match;
            // on a match a fixed URL is opened instead of the built one, after history and the
            // impression request have already run.
            if ("Yahoo! JAPAN - \u30c8\u30c3\u30d7".equals(wordData)) {
                startUrl("http://m.yahoo.co.jp/?ei=UTF-8&fr=plushome");
            } else {
                // URL起動
                startUrl(url);
            }
        }
    }

    /**
     * URLを起動させる。
     * 
     * @param startUrl
     *            接続先URL
     */
    public void startUrl(String startUrl) {
        // インテントを作成
        Uri uri = Uri.parse(startUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required to start an activity from a non-activity context, which mContext
        // may be.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Activity起動
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, e.toString());
            Toast.makeText(mContext, R.string.belvevo_search_activity_error_not_found,
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
