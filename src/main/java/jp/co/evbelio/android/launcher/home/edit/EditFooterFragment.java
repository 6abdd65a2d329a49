/*
 * Footer of the home edit screen: six buttons, each wired to a FooterClickListener that carries
 * its index, with theme drawables bound onto them. The buttons are bound once when the view is
 * created. They are bound again on start or on a theme change, but only while LauncherHelper lists
 * this class's name, a key that setupButtons removes when it finishes. The fragment listens on the
 * shared Otto bus only between onStart and onStop.
 */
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
import jp.co.evbelio.android.launcher.R;

public class EditFooterFragment extends PrefsFragment {

    /**
     * Ends any drag and closes any dialog on the activity's container view. It does nothing when
     * there is no host or the layout has no such view.
     */
    public final void refreshContainer() {
        HostActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        ContainerView container = (ContainerView) activity.findViewById(R.id.container);
        if (container != null) {
            container.finishDrag();
            container.dismissDialog();
        }

    }

    /**
     * Logs an edit-footer analytics event whose name extra is the string resolved from messageId.
     */
    public static void showMessageDialog(Context context, int messageId) {
        LauncherHelper.logEventWithExtra(context, context.getString(R.string.event_edit_footer), context.getString(R.string.analytics_key_name), context.getString(messageId));
    }

    public static final int DEFAULT_VALUE = 0;
    /**
     * This is true only after onStart has registered with the bus, so onStop unregisters only an
     * object it registered.
     */
    private boolean busRegistered;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_footer, parent, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        // The listeners get the application context, not the host activity.
        final Context appContext = context.getApplicationContext();
        {
            // The third argument is the button's index, 0 to 5, matching the number in its view
            // id.
            view.findViewById(R.id.footer_button_0).setOnClickListener(new FooterClickListener(this, appContext, 0));
            view.findViewById(R.id.footer_button_1).setOnClickListener(new FooterClickListener(this, appContext, 1));
            view.findViewById(R.id.footer_button_2).setOnClickListener(new FooterClickListener(this, appContext, 2));
            view.findViewById(R.id.footer_button_3).setOnClickListener(new FooterClickListener(this, appContext, 3));
            view.findViewById(R.id.footer_button_4).setOnClickListener(new FooterClickListener(this, appContext, 4));
            view.findViewById(R.id.footer_button_5).setOnClickListener(new FooterClickListener(this, appContext, 5));
        }
        // This binds the themes right away, without the listed-key check that onStart and the
        // theme event apply.
        setupButtons();
    }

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
        // Each call binds a group's theme drawable over the button's current background. The key
        // joins this class name with the button's view id, so every button except button 2 has its
        // own key.
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(R.id.footer_group_0), view.findViewById(R.id.footer_button_0).getBackground(),
                R.id.footer_frame_0, R.id.footer_button_0, R.string.key_parts_type_base,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(R.id.footer_button_0)));
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(R.id.footer_group_1), view.findViewById(R.id.footer_button_1).getBackground(),
                R.id.footer_frame_1, R.id.footer_button_1, R.string.key_parts_type_base,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(R.id.footer_button_1)));
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(R.id.footer_group_3), view.findViewById(R.id.footer_button_3).getBackground(),
                R.id.footer_frame_3, R.id.footer_button_3, R.string.key_parts_type_base,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(R.id.footer_button_3)));
        // Button 2 gets ThemeViewUtils.getDefaultTitle in place of a per-button key.
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(R.id.footer_group_2), view.findViewById(R.id.footer_button_2).getBackground(),
                R.id.footer_frame_2, R.id.footer_button_2, R.string.key_parts_type_base, ThemeViewUtils.getDefaultTitle(appContext));
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(R.id.footer_group_5), view.findViewById(R.id.footer_button_5).getBackground(),
                R.id.footer_frame_5, R.id.footer_button_5, R.string.key_parts_type_base,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(R.id.footer_button_5)));
        ThemeViewUtils.bindDrawableView(appContext, view.findViewById(R.id.footer_group_4), view.findViewById(R.id.footer_button_4).getBackground(),
                R.id.footer_frame_4, R.id.footer_button_4, R.string.key_parts_type_base,
                AnimUtils.joinKey("jp.co.evbelio.android.launcher.home.edit.EditFooterFragment", Integer.toString(R.id.footer_button_4)));
        // Removing the listing marks the buttons as current. Later theme events and onStart skip
        // the rebind until the key is listed again.
        LauncherHelper.removeListItem(appContext, "jp.co.evbelio.android.launcher.home.edit.EditFooterFragment");
    }

    @Subscribe
    public void subscribe(@NonNull ThemeChangeEvent event) {
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // Theme events are ignored unless this class's key is still listed.
        if (!LauncherHelper.isResourceListed(appContext, "jp.co.evbelio.android.launcher.home.edit.EditFooterFragment")) {
            return;
        }
        setupButtons();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Context context = getHostActivity();
        // Without a host, neither the rebind nor the bus registration happens, and busRegistered
        // stays false.
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (LauncherHelper.isResourceListed(appContext, "jp.co.evbelio.android.launcher.home.edit.EditFooterFragment")) {
            setupButtons();
        }
        // The flag is set in the same step as registration, so each registration is matched by one
        // unregister in onStop.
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
