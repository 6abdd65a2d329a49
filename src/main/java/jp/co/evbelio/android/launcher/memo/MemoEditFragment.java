/*
 * Edits one memo: newInstance packs the memo id and flags into arguments, onCreateView unpacks
 * them into fields, and onViewCreated uses them to set up the toolbar, fill the text field from
 * Realm for an existing memo, and start the button's flip animation. The fragment is registered on
 * the Otto bus only between onStart and onStop. When its view goes away it asks a MemoActivity
 * host to animate the button back, pairing with the animateFlip call made on creation.
 */
package jp.co.evbelio.android.launcher.memo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Memo;

import androidx.appcompat.app.ActionBar;
import unnamed.AnimUtils;
import unnamed.BaseActivity;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.HostActivity;
import unnamed.LauncherUtils;
import androidx.lifecycle.Lifecycle;
import unnamed.MemoFocusListener;
import unnamed.MenuProviderAdapter;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import com.squareup.otto.Bus;

public class MemoEditFragment extends PrefsFragment {
    public static final int UNSET = 0;

    public boolean homeAsUpEnabled = false;
    public boolean isNewData = false;
    public String uuid = null;

    public static MemoEditFragment newInstance(String uuid) {
        Bundle args = new Bundle();
        args.putBoolean("homeAsUpEnabled", true);
        // A null or empty id means a new memo: a fresh id from AnimUtils.randomId() is stored with
        // isNewData true, so onViewCreated skips the Realm lookup; newInstance("") and
        // newInstance(null) both take this branch.
        if (TextUtils.isEmpty(uuid)) {
            args.putBoolean("isNewData", true);
            final String id = AnimUtils.randomId();
            args.putString("uuid", id);
        } else {
            args.putBoolean("isNewData", false);
            args.putString("uuid", uuid);
        }
        MemoEditFragment fragment = new MemoEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the fields keep their initial values: no up button, not new, and a
        // null uuid, which also skips the Realm lookup.
        if (args != null) {
            this.homeAsUpEnabled = args.getBoolean("homeAsUpEnabled");
            this.isNewData = args.getBoolean("isNewData", false);
            this.uuid = args.getString("uuid", null);
        }
        return inflater.inflate(R.layout.fragment_memo_edit, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HostActivity activity = getHostActivity();
        if (activity instanceof MemoActivity) {
            ((MemoActivity) activity).animateFab();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Bus bus = BusProvider.getInstance();
        bus.register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
        View view = getView();
        if (view == null) {
            return;
        }
        final EditText editText = (EditText) view.findViewById(R.id.edit_memo);
        // If the field had focus, clearing it fires the MemoFocusListener set in onViewCreated as
        // the fragment stops.
        editText.clearFocus();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // optionsMenu
        requireActivity().addMenuProvider(new MenuProviderAdapter(this, 3), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        final BaseActivity host = getHostActivity();
        // Without a host nothing else is set up, including the focus listener on the text field.
        if (host == null) {
            return;
        }
        host.setSupportActionBar((Toolbar) host.findViewById(R.id.toolbar));
        final ActionBar actionBar = host.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        }
        if ((uuid != null) && !isNewData) {
            final View parentView = getView();
            if (parentView != null) {
                // getText() is read inside the try-with-resources because the managed Memo is not
                // usable once the Realm closes; any failure leaves the field empty.
                try (Realm realm = Realm.getDefaultInstance()) {
                    final Memo memo = realm.where(Memo.class)
                            .equalTo("uuid", uuid)
                            .findFirst();
                    if (memo != null) {
                        final EditText editText = (EditText) parentView.findViewById(R.id.edit_memo);
                        editText.setText(memo.getText());
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        // EditText
        EditText editText = (EditText) view.findViewById(R.id.edit_memo);
        editText.setOnFocusChangeListener(new MemoFocusListener(this, 0));
        // FloatingActionButton
        if (host instanceof MemoActivity) {
            MemoActivity memoActivity = (MemoActivity) host;
            final Context context = memoActivity.getApplicationContext();
            FloatingActionButton fab = (FloatingActionButton) memoActivity.findViewById(R.id.fab);
            if (fab != null) {
                final boolean enabled = PrefUtils.getBoolean(context, R.string.key_screen_accept_animation, R.bool.screen_accept_animation_default);
                LauncherUtils.animateFlip(context, fab, enabled, null);
            }
        }
    }
}
