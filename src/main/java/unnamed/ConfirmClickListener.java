package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectFragment;
import jp.co.evbelio.android.launcher.model.PlusIconSet;

/**
 * The OK of a confirmation dialog. Kind 1, the only kind made (the plus-icon screen's delete,
 * LauncherActionHandler kind 10): the selected icon set's record and downloaded icons are deleted
 * and the list is loaded again.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final PlusIconSelectFragment fragment;
    public final int kind;

    public ConfirmClickListener(PlusIconSelectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final String key = fragment.selectedKey;
        final Context context = fragment.requireContext();
        fragment.realm.executeTransaction(realm -> realm.where(PlusIconSet.class).equalTo("key", key).findAll().deleteAllFromRealm());
        PlusIconSelectFragment.deleteRecursively(new File(context.getDir("downloaded_icons", Context.MODE_PRIVATE), key));
        fragment.reloadIconSets();
    }
}
