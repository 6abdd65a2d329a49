package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.widget.SearchView;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;

/**
 * Clicks of the search widget and of the search screen. On the widget, kind 0 (the input) opens
 * the search screen and kind 1 (the microphone) starts speech recognition with request code 12,
 * as VoiceSearchController does. On the search screen, kinds 0 and 2 (a suggestion or history
 * row) search the row's text and kind 1 (the search button) searches the typed text.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public SearchClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.owner instanceof SearchView) {
            final Context context = view.getContext();
            if (this.kind == 0) {
                context.startActivity(new Intent(context, SearchActivity.class));
            } else if (context instanceof Activity) {
                final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    ((Activity) context).startActivityForResult(intent, 12);
                } catch (Exception ignored) {
                }
            }
            return;
        }
        final SearchFragment fragment = (SearchFragment) this.owner;
        if (this.kind == 1) {
            final Activity activity = fragment.getActivity();
            if (activity != null) {
                final EditText search = activity.findViewById(R.id.search);
                fragment.submitQuery(search.getText().toString());
            }
        } else {
            fragment.onSuggestionClicked((TextView) view);
        }
    }
}
