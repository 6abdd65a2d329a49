/*
 * Launches the platform speech recognizer from an activity and later routes the top recognized
 * phrase according to the kind of calling activity. startRecognizer opens the recognizer, and its
 * result Intent is expected to come back to startSearch. startSearch opens SearchActivity from
 * MainActivity, shows results in place in a SearchActivity, or posts a
 * WeatherActivity.VoiceSearchEvent on the shared bus. Both methods return without effect when the
 * activity is already destroyed.
 */
package jp.co.evbelio.android.launcher.search;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.weather.WeatherActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

import unnamed.BaseActivity;

/**
 * 音声検索を行うクラスです。
 */
public class VoiceSearchController {

    public static final String TAG = VoiceSearchController.class.getCanonicalName();

    /**
     * 音声認識を開始します。
     * 音声の入力をするダイアログを開きます。
     *
     * @param activity アクティビティ
     */
    public static void startRecognizer(final BaseActivity activity) {
        // A destroyed activity cannot start another activity for a result, so nothing is
        // attempted.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        final Context context = activity.getApplicationContext();
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form language model asks the recognizer for general dictation rather than
        // web-search phrasing.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // When the launch is reported as failed, the user gets a toast; it uses the application
        // context taken above.
        if (!Starter.startForResult(activity, intent, 12)) {
            Log.d(TAG);
            Toaster.show(context, R.string.speech_recognizer_failed);
        }
    }

    /**
     * 検索を開始します。
     *
     * @param activity アクティビティ
     * @param data データ
     */
    public static void startSearch(final BaseActivity activity, final Intent data) {
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // 認識結果のキーワード
        final List<String> keyword = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

        // 認識結果があるときは並び順の上位から抽出する。
        if (keyword != null && keyword.size() >= 1) {
            // The recognizer orders EXTRA_RESULTS from most to least likely, so index 0 is the
            // best guess: for ["weather tokyo", "whether tokyo"] the keyword is "weather tokyo".
            final String result = keyword.get(0);

            // Any other BaseActivity subclass gets no branch, so its recognized phrase is dropped.
            if (activity instanceof MainActivity) {
                final Intent intent = new Intent(activity.getApplicationContext(), SearchActivity.class);
                // SearchActivity has to read the keyword under this same extra key.
                intent.putExtra("voiceSearchKeyword", result);
                Starter.start(activity, intent);
            } else if (activity instanceof SearchActivity) {
                ((SearchActivity) activity).showSearchResults(result);
            } else if (activity instanceof WeatherActivity) {
                // The weather screen gets the phrase through a bus event rather than a direct
                // method call.
                BusProvider.getInstance().post(new WeatherActivity.VoiceSearchEvent(result));
            }
        }
    }

}
