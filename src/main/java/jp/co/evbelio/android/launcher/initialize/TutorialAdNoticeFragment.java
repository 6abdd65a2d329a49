/*
 * Shows the tutorial step about advertising. In onCreate it obtains the UMP ConsentInformation
 * before any view exists. onViewCreated logs a shown event, then wires the action button to a
 * ConsentController and the underlined "learn more" text to a click dispatcher. It also attaches a
 * global layout listener to the image, and the listener receives the application context.
 */
package jp.co.evbelio.android.launcher.initialize;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import jp.co.evbelio.android.launcher.R;

import unnamed.ClickDispatcher2;
import unnamed.ConsentController;
import unnamed.LauncherHelper;
import unnamed.LayoutListener;
import unnamed.PrefsFragment;

public class TutorialAdNoticeFragment extends PrefsFragment {

    public static final int DEFAULT_FLAGS = 0;

    public ConsentInformation consentInformation;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched once per fragment instance in onCreate, so it is already set before
        // onViewCreated attaches the click handlers.
        consentInformation = UserMessagingPlatform.getConsentInformation(requireContext());
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_ad_notice, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = getHostActivity();
        if (context == null) return;
        final Context application = context.getApplicationContext();

        LauncherHelper.logEvent(application, R.string.event_00d3);

        // fab
        final View root = getView();
        if (root != null) {
            final FloatingActionButton fab = root.findViewById(R.id.ad_notice_fab);
            if (fab != null) {
                fab.setOnClickListener(new ConsentController(this, application));
            }
            // learn more
            final TextView learnMore = root.findViewById(R.id.learn_more);
            if (learnMore != null) {
                // OR-ing in the underline flag keeps the text's existing paint flags.
                learnMore.setPaintFlags(learnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                learnMore.setOnClickListener(new ClickDispatcher2(this, 18));
            }
        }

        final View root2 = getView();
        if (root2 != null) {
            final ImageView image = root2.findViewById(R.id.image);
            if (image != null) {
                final ViewTreeObserver observer = image.getViewTreeObserver();
                // A global layout listener fires on layout passes of the whole view tree, not only
                // when the image itself changes.
                if (observer != null) observer.addOnGlobalLayoutListener(new LayoutListener(4, this, application));
            }
        }
    }

}
