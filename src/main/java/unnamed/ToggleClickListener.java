package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.search.SearchActivity;

/**
 * SearchActivity's bar buttons. Kind 0 (voice_search) opens the speech recognizer with request
 * code 12, whose result onActivityResult turns into a search; without a recognizer nothing
 * opens. Kind 1 (keyword_spacer) opens the search screen as a tap on the keyword field does.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final int kind;

    public ToggleClickListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            try {
                activity.startActivityForResult(intent, 12);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            SearchBarController.showSearchFragment(new WeakReference(activity), activity.appSearch);
        }
    }
}
