package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenTextView;

/**
 * A DIY selector row showing a text sample.
 */
public final class TextViewHolder extends DiyViewHolder {
    public final ScreenTextView textView;

    public TextViewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.screen_title);
    }
}
