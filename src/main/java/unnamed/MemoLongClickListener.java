package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.memo.MemoListFragment;
import jp.co.evbelio.android.launcher.model.Memo;

/**
 * A long press on a memo asks whether to delete it. OK deletes it (RealmCleanupTask kind 5) and
 * posts MemoChangedEvent, so the list reloads. The dialog is kept on the fragment, which dismisses
 * it in onDestroy.
 */
public final class MemoLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MemoListFragment fragment;

    public MemoLongClickListener(MemoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BaseActivity host = fragment.getHostActivity();
        if (host == null) {
            return false;
        }
        final Memo memo = (Memo) parent.getItemAtPosition(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setMessage(R.string.memo_delete_confirm);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(new RealmCleanupTask(memo.getUuid(), 5));
            }
            BusProvider.getInstance().post(new MemoChangedEvent());
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        fragment.dialog = builder.show();
        return true;
    }
}
