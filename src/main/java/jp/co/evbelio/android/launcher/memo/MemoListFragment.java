/*
 * Shows all stored memos, newest first, in the host's list view. loadMemos rebuilds the adapter
 * and item listeners from a fresh Realm query, and it runs on three paths: when the view is
 * created, on every resume, and whenever a MemoChangedEvent arrives on the Otto bus while the
 * fragment is started. Picasso requests tagged with the class name are paused and resumed with the
 * fragment and cancelled, together with any open dialog, in onDestroy.
 */
package jp.co.evbelio.android.launcher.memo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Memo;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import androidx.appcompat.app.ActionBar;
import unnamed.ColorClickListener;
import androidx.appcompat.app.AlertDialog;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.HostActivity;
import jp.co.evbelio.android.launcher.memo.MemoAdapter;
import unnamed.MemoChangedEvent;
import unnamed.MemoLongClickListener;
import unnamed.PrefsFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class MemoListFragment extends PrefsFragment {
    public static final int UNSET = 0;

    public AlertDialog dialog;

    public final void loadMemos(HostActivity activity) {
        // The list is looked up through the activity, not the fragment's view; if it is absent
        // nothing is loaded.
        final ListView listView = (ListView) activity.findViewById(R.id.list_view);
        if (listView == null) {
            return;
        }
        final RealmList<Memo> memos = new RealmList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            // refresh brings the instance up to the latest data before querying, so recent writes
            // are included.
            realm.refresh();
            final RealmResults<Memo> results = realm.where(Memo.class)
                    .findAll()
                    .sort("updatedAt", Sort.DESCENDING);
            for (Memo memo : results) {
                // The adapter gets what Memo.immutable returns for each result, held in an
                // unmanaged list, since the managed results become unusable when the Realm closes
                // at the end of this block.
                memos.add(Memo.immutable(memo));
            }
        }
        // Each call replaces adapter and listeners; a first display loads twice, once from
        // onViewCreated and again from onResume.
        MemoAdapter adapter = new MemoAdapter(activity, memos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ColorClickListener(this, 3));
        listView.setOnItemLongClickListener(new MemoLongClickListener(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memo_list, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // dialog may never have been assigned, hence the null check before dismissing.
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.memo.MemoListFragment");
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.memo.MemoListFragment");
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        HostActivity activity = getHostActivity();
        if (activity != null) {
            loadMemos(activity);
        }
        try {
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.memo.MemoListFragment");
        } catch (IllegalStateException e) {
            // ignore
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
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final HostActivity host = getHostActivity();
        if (host == null) {
            return;
        }
        host.setSupportActionBar((Toolbar) host.findViewById(R.id.toolbar));
        final ActionBar actionBar = host.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        loadMemos(host);
    }

    @Subscribe
    public void subscribe(@NonNull MemoChangedEvent event) {
        final HostActivity host = getHostActivity();
        // Without a host there is no list to reload, so the event is dropped.
        if (host == null) {
            return;
        }
        loadMemos(host);
    }
}
