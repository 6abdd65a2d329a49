package unnamed;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Result of the drawer's app sync (kind 3). The loading marker goes away; when apps were added or
 * removed, or a full load was asked for, the drawer is rebuilt, otherwise only its ad is placed.
 * Uninstalled apps still shown are then offered for removal. A failure is shown as a toast.
 */
public final class EventLogger implements SingleObserver {
    public final DrawerFragment fragment;
    public final boolean updateAdOnly;
    public final int kind;

    public EventLogger(DrawerFragment fragment, boolean updateAdOnly, int kind) {
        this.fragment = fragment;
        this.updateAdOnly = updateAdOnly;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object hasChanges) {
        if (this.fragment.getView() == null) {
            return;
        }
        this.fragment.setMarkerVisible(false);
        if (Boolean.TRUE.equals(hasChanges) || !this.updateAdOnly) {
            this.fragment.refreshViews(true);
        } else {
            this.fragment.scheduleAdLayout();
        }
        this.fragment.showDeleteDialog(false);
    }

    @Override
    public void onError(Throwable e) {
        this.fragment.setMarkerVisible(false);
        final Context context = this.fragment.getContext();
        if (context != null) {
            Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
