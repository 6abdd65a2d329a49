/*
 * Runs the first tutorial screen, where the user accepts the terms and privacy policy. Tapping a
 * link opens it in an embedded WebFragment, and the page fades in and out inside a container.
 * Users in countries on a fixed list get a consent button and consent links, while the others get
 * an animated floating action button. The billing manager is also created here, only once per
 * Launcher. When a TutorialStepEvent arrives, the fragment stack is reset and the package is
 * posted on as a SetupEvent, which InitializeFragment handles.
 */
package jp.co.evbelio.android.launcher.initialize;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import jp.co.evbelio.android.launcher.R;

import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.WebFragment;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;

import unnamed.ActionHandler2;
import unnamed.ActivityUtils;
import unnamed.TutorialWebAnimatorListener;
import unnamed.EndActionAnimatorListener;
import unnamed.BaseActivity;
import unnamed.BillingManager;
import com.squareup.otto.Bus;
import unnamed.CheckBoxSyncListener;
import unnamed.ClickDispatcher;
import unnamed.ClickDispatcher2;
import unnamed.DelegatingHandler;
import unnamed.QuintInterpolator;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.FragmentTransactionBuilder;
import unnamed.FragmentUtils;
import unnamed.LauncherHelper;
import unnamed.LauncherUtils;
import unnamed.MultiActionClickListener;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import unnamed.SetupEvent;
import unnamed.TutorialStepEvent;
import unnamed.Utf8Processor;
import unnamed.WebFragmentFactory;
import com.squareup.otto.Subscribe;

public class TutorialFragment extends PrefsFragment {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * The check is case-sensitive against lowercase two-letter codes, and TextUtils.equals returns
     * false for a null code: for example, "de" gives true, while "DE" and "us" give false.
     */
    public static boolean isEeaCountry(final Context context) {
        final String country = SearchPortalFragment.getCountryCode(context);

        return TextUtils.equals(country, "ie") || TextUtils.equals(country, "it") || TextUtils.equals(country, "gb") ||
            TextUtils.equals(country, "ie") || TextUtils.equals(country, "it") || TextUtils.equals(country, "gb") ||
            TextUtils.equals(country, "ee") || TextUtils.equals(country, "at") || TextUtils.equals(country, "nl") ||
            TextUtils.equals(country, "cy") || TextUtils.equals(country, "gr") || TextUtils.equals(country, "hr") ||
            TextUtils.equals(country, "se") || TextUtils.equals(country, "es") || TextUtils.equals(country, "sk") ||
            TextUtils.equals(country, "si") || TextUtils.equals(country, "cz") || TextUtils.equals(country, "dk") ||
            TextUtils.equals(country, "de") || TextUtils.equals(country, "hu") || TextUtils.equals(country, "fi") ||
            TextUtils.equals(country, "fr") || TextUtils.equals(country, "bg") || TextUtils.equals(country, "be") ||
            TextUtils.equals(country, "pl") || TextUtils.equals(country, "mt") || TextUtils.equals(country, "lv") ||
            TextUtils.equals(country, "lt") || TextUtils.equals(country, "ro") || TextUtils.equals(country, "lu") ||
            TextUtils.equals(country, "pt");
    }

    public final void showAdNotice() {
        final Context context = getHostActivity();
        if (context == null) return;

        // already done: go on with the next step
        if (PrefUtils.getBooleanPref(context.getApplicationContext(), R.string.key_user_premium_billed, false)) {
            BusProvider.getInstance().post(new TutorialStepEvent(null));
            return;
        }

        if (!TextUtils.isEmpty("jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment")) {
            new FragmentTransactionBuilder(13)
                .show(getParentFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment", -1, -1, -1, -1, null);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        // The links and check boxes are wired in a nested chain, so a missing earlier view leaves
        // every later one unwired.
        final View result = inflater.inflate(R.layout.fragment_tutorial, container, false);

        final TextView content = result.findViewById(R.id.tutorial_content);
        if (content != null) {
            // The first and third content views open the terms of use, and the second and fourth
            // open the privacy policy.
            setUnderlinedLink(content, R.string.url_terms_of_use);

            final TextView content2 = result.findViewById(R.id.tutorial_content2);
            if (content2 != null) {
                setUnderlinedLink(content2, R.string.url_privacy_policy);

                final TextView content3 = result.findViewById(R.id.tutorial_content3);
                if (content3 != null) {
                    setUnderlinedLink(content3, R.string.url_terms_of_use);

                    final TextView content4 = result.findViewById(R.id.tutorial_content4);
                    if (content4 != null) {
                        setUnderlinedLink(content4, R.string.url_privacy_policy);

                        final CheckBox canary = result.findViewById(R.id.check_privacy);
                        if (canary != null) {
                            // Each box gets its own CheckBoxSyncListener carrying its own view id.
                            canary.setOnCheckedChangeListener(new CheckBoxSyncListener(this, R.id.check_privacy));
                        }

                        final CheckBox lead = result.findViewById(R.id.check_terms);
                        if (lead != null) {
                            lead.setOnCheckedChangeListener(new CheckBoxSyncListener(this, R.id.check_terms));
                        }
                    }
                }
            }
        }

        return result;
    }

    public final void setUnderlinedLink(final TextView view, final int id) {
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The string resource id of the URL is passed to ClickDispatcher with mode 2 and this
        // fragment.
        view.setOnClickListener(new ClickDispatcher(id, 2, this));
    }

    public final void showWebPage(final String url) {
        final Context parent = getHostActivity();
        if (parent == null) return;
        final Context context = parent.getApplicationContext();

        final View result = getView();
        if (result == null) return;

        final View webContainer = result.findViewById(R.id.web_container);
        if (webContainer == null) return;

        final String tag = "jp.co.evbelio.android.launcher.WebFragment";

        // While the page is shown, taps on the root view go to ClickDispatcher2; hideWebFragment
        // clears this listener again.
        result.setOnClickListener(new ClickDispatcher2(this, 19));

        final FragmentManager fragmentManager = getChildFragmentManager();

        final Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // An existing page fragment is reused to load the new URL, so repeated link taps never
        // stack a second WebFragment.
        if (fragment instanceof WebFragment) {
            final WebFragment fragment2 = (WebFragment) fragment;
            fragment2.loadUrl(url);
        } else {
            new WebFragmentFactory(url, 3)
                .show(fragmentManager, R.id.web_container, tag, -1, -1, -1, -1, "jp.co.evbelio.android.launcher.initialize.TutorialFragment", false);
        }

        final int duration = context.getResources().getInteger(R.integer.duration_short);

        LauncherUtils.fadeIn(webContainer, duration, new TutorialWebAnimatorListener(this, 0));
    }

    public final void hideWebFragment() {
        final Context context = getHostActivity();
        if (context == null) return;
        final Context application = context.getApplicationContext();

        final View result = getView();
        if (result == null) return;

        final View webContainer = result.findViewById(R.id.web_container);
        if (webContainer == null) return;
        // A GONE container means nothing is shown, so repeated calls do nothing.
        if (webContainer.getVisibility() == View.GONE) return;

        final String tag = "jp.co.evbelio.android.launcher.WebFragment";

        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentUtils.removeFragment(fragmentManager, tag);

        result.setOnClickListener(null);

        final int duration = application.getResources().getInteger(R.integer.duration_long);

        // Hiding uses the long duration, with no start delay.
        LauncherUtils.fadeOut(webContainer, duration, 0L, new TutorialWebAnimatorListener(this, 1));
    }

    public final void animateFab() {
        final Context application = getHostActivity();
        if (application == null) return;
        final Context context = application.getApplicationContext();

        final View fragmentContent = getView();
        if (fragmentContent == null) return;

        // Exactly one of the two controls ends up enabled: the consent button for listed
        // countries, the animated button otherwise.
        if (isEeaCountry(context)) {
            final Button openConsentButton = fragmentContent.findViewById(R.id.open_consent_button);
            openConsentButton.setVisibility(View.VISIBLE);

            final FloatingActionButton fab = fragmentContent.findViewById(R.id.tutorial_fab);
            fab.setVisibility(View.GONE);
        } else {
            final Button openConsentButton = fragmentContent.findViewById(R.id.open_consent_button);
            openConsentButton.setVisibility(View.GONE);

            final FloatingActionButton fab = fragmentContent.findViewById(R.id.tutorial_fab);

            // hide then scale up to show
            fab.setVisibility(View.INVISIBLE);

            final int duration = context.getResources().getInteger(R.integer.duration_medium);
            final int delay = context.getResources().getInteger(R.integer.duration_short);

            final EndActionAnimatorListener listener = new EndActionAnimatorListener(fab, 9);

            // Grows the button from zero to full size in both axes, starting after the short
            // duration and running for the medium one.
            final ObjectAnimator scaleUp =
                ObjectAnimator.ofPropertyValuesHolder(fab,
                        PropertyValuesHolder.ofFloat("scaleX", 0.f, 1.f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.f, 1.f));
            scaleUp.setDuration(duration);
            scaleUp.setStartDelay(delay);
            scaleUp.setInterpolator(new QuintInterpolator(1));
            scaleUp.addListener(listener);
            scaleUp.start();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final BaseActivity parent = getHostActivity();
        // Everything below needs the Launcher's billingManager field, so any other host gets no
        // listeners.
        if (!(parent instanceof Launcher)) return;
        final Context context = parent.getApplicationContext();

        LauncherHelper.logEvent(context, R.string.event_00d6);

        final FloatingActionButton fab = view.findViewById(R.id.tutorial_fab);
        fab.setOnClickListener(new MultiActionClickListener(4, this, context, fab));

        final Button button = view.findViewById(R.id.open_consent_button);
        button.setOnClickListener(new MultiActionClickListener(5, this, context, button));

        // Both controls start hidden; animateFab later reveals the one that fits the country.
        button.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);

        // Listed countries get the consent links and consent title, while the others get the
        // normal content and the default title.
        if (isEeaCountry(context)) {
            view.findViewById(R.id.tutorial_consent_links).setVisibility(View.VISIBLE);
            view.findViewById(R.id.normal).setVisibility(View.GONE);

            TextView label = view.findViewById(R.id.tutorial_label);
            label.setText(R.string.tutorial_title_consent);
        } else {
            view.findViewById(R.id.tutorial_consent_links).setVisibility(View.GONE);
            view.findViewById(R.id.normal).setVisibility(View.VISIBLE);

            TextView label = view.findViewById(R.id.tutorial_label);
            label.setText(R.string.tutorial_title);
        }

        // create the billing manager only once
        final Launcher launcher = (Launcher) parent;
        final ActionHandler2 callback = new ActionHandler2(this, 7);
        // The manager is stored on the activity, so recreating this fragment does not query
        // product details again.
        if (launcher.billingManager == null) {
            (launcher.billingManager = new BillingManager(launcher.getApplicationContext())).queryProductDetails(callback);
        }

        // disable back button
        Utf8Processor.addBackCallback(parent, getViewLifecycleOwner(), new DelegatingHandler(this, 2));
    }

    @Subscribe
    public void subscribe(@NonNull final TutorialStepEvent event) {
        final String initialize = event.packageName;

        final FragmentActivity parent = getHostActivity();
        if (parent == null) return;

        // The fragment stack is reset before the SetupEvent is posted, so the tutorial screens are
        // gone when InitializeFragment reacts.
        FragmentUtils.resetTask(parent.getSupportFragmentManager());

        final Bus bus = BusProvider.getInstance();
        final SetupEvent event2 = new SetupEvent();
        event2.packageName = initialize;
        bus.post(event2);
    }

}
