package jp.co.evbelio.android.launcher.home.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.home.ContainerView;

import unnamed.LauncherHelper;
import unnamed.ThemeViewUtils;
import unnamed.HostActivity;
import unnamed.AnimUtils;
import unnamed.PrefsFragment;
import unnamed.FooterClickListener;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.ThemeChangeEvent;
import com.squareup.otto.Subscribe;

public class EditFooterFragment extends PrefsFragment {

    /**
     * Ends any drag in progress and dismisses the container's dialog. Does nothing without a host
     * activity or when the container view is absent.
     */
    public final void refreshContainer() {
        HostActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        ContainerView container = (ContainerView) activity.findViewById(2131296556);
        if (container != null) {
            container.finishDrag();
            container.dismissDialog();
        }

    }

    /**
     * Only logs an event that carries the resolved message text; nothing is displayed here.
     */
    public static void showMessageDialog(Context context, int messageId) {
        LauncherHelper.logEventWithExtra(context, context.getString(2131886214), context.getString(2131886309), context.getString(messageId));
    }

    public static final int DEFAULT_VALUE = 0;
    private boolean busRegistered;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(2131493000, parent, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        {
            // Each footer button gets a listener with its own index from 0 to 5, and that index is
            // what tells the six listeners apart. The listeners keep the application context, not
            // the activity.
            view.findViewById(2131296670).setOnClickListener(new FooterClickListener(this, appContext, 0));
            view.findViewById(2131296679).setOnClickListener(new FooterClickListener(this, appContext, 1));
            view.findViewById(2131296673).setOnClickListener(new FooterClickListener(this, appContext, 2));
            view.findViewById(2131296686).setOnClickListener(new FooterClickListener(this, appContext, 3));
            view.findViewById(2131296683).setOnClickListener(new FooterClickListener(this, appContext, 4));
            view.findViewById(2131296676).setOnClickListener(new FooterClickListener(this, appContext, 5));
        }
        setupButtons();
    }

    /**
     * Rebinds the theme drawables of the six footer buttons. Returns early when there is no host
     * or no view yet, for example before onViewCreated or after the view is destroyed.
     */
    public final void setupButtons() {
        final Context context = getHostActivity();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        final View view = getView();
        if (view == null) {
            return;
        }
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(2131296672), view.findViewById(2131296670).getBackground(),
                2131296671, 2131296670, 2131886963,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(2131296670)));
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(2131296681), view.findViewById(2131296679).getBackground(),
                2131296680, 2131296679, 2131886963,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(2131296679)));
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(2131296688), view.findViewById(2131296686).getBackground(),
                2131296687, 2131296686, 2131886963,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(2131296686)));
        // This button is keyed by the default title instead of a key built from the class name and
        // view id.
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(2131296675), view.findViewById(2131296673).getBackground(),
                2131296674, 2131296673, 2131886963, ThemeViewUtils.getDefaultTitle(appContext));
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(2131296678), view.findViewById(2131296676).getBackground(),
                2131296677, 2131296676, 2131886963,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(2131296676)));
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(2131296685), view.findViewById(2131296683).getBackground(),
                2131296684, 2131296683, 2131886963,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(2131296683)));
        // Clears the pending-refresh mark. subscribe and onStart rebind only while this class name
        // is listed.
        LauncherHelper.removeListItem(appContext, "jp.co.evbelio.android.launcher.home.edit.EditFooterFragment");
    }

    @Subscribe
    public void subscribe(@NonNull ThemeChangeEvent event) {
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // A theme change rebinds the buttons only when a refresh is pending for this fragment.
        if (!LauncherHelper.isResourceListed(appContext, "jp.co.evbelio.android.launcher.home.edit.EditFooterFragment")) {
            return;
        }
        setupButtons();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (LauncherHelper.isResourceListed(appContext, "jp.co.evbelio.android.launcher.home.edit.EditFooterFragment")) {
            setupButtons();
        }
        // Registered only between onStart and onStop. Changes made while stopped are picked up by
        // the listed check above.
        busRegistered = true;
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (!busRegistered) {
            return;
        }
        busRegistered = false;
        BusProvider.getInstance().unregister(this);
    }
}
