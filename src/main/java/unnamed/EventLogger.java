package unnamed;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Result of the drawer's app sync (kind 3). The loading marker goes away; when apps were added or
 * removed, or a full load was asked for, the drawer is rebuilt, otherwise only its ad is placed.
 * Uninstalled apps still shown are then offered for removal. A failure is shown as a toast.
 * Kind 2: end of DiyActivity.backupBackground's store: the loading indicator goes away and, when
 * leaving was asked for (the flag), the screen closes; a failure only hides the indicator.
 */
public final class EventLogger implements SingleObserver, CompletableObserver {
    public final DrawerFragment fragment;
    public final DiyActivity activity;
    public final boolean updateAdOnly;
    public final int kind;

    public EventLogger(DrawerFragment fragment, boolean updateAdOnly, int kind) {
        this.fragment = fragment;
        this.activity = null;
        this.updateAdOnly = updateAdOnly;
        this.kind = kind;
    }

    public EventLogger(DiyActivity activity, boolean finish, int kind) {
        this.fragment = null;
        this.activity = activity;
        this.updateAdOnly = finish;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (this.kind == 2) {
            this.activity.disposable = d;
        }
    }

    @Override
    public void onComplete() {
        BusProvider.getInstance().post(new LoadingEvent(false));
        if (this.updateAdOnly) {
            this.activity.finish();
        }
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
        if (this.kind == 2) {
            BusProvider.getInstance().post(new LoadingEvent(false));
            return;
        }
        this.fragment.setMarkerVisible(false);
        final Context context = this.fragment.getContext();
        if (context != null) {
            Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
