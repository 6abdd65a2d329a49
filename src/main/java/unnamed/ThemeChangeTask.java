package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * Asks which home screen a theme or wallpaper change goes to: a list of the home's pages with
 * the given one checked; the chosen position goes to the listener. Kept in the activity's cache
 * while it runs, so clearing it closes the list.
 */
public final class ThemeChangeTask implements Clearable {
    public final Activity activity;
    public AlertDialog dialog;

    public ThemeChangeTask(Activity activity) {
        this.activity = activity;
    }

    public final void execute(PositionListener listener, int checked) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int pages;
        try (Realm realm = Realm.getDefaultInstance()) {
            pages = (int) Math.max(1, realm.where(Page.class).count());
        }
        String[] labels = new String[pages];
        for (int i = 0; i < pages; i++) {
            labels[i] = activity.getString(R.string.home_screen_number, i + 1);
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.home_screen_select)
                .setSingleChoiceItems(labels, Math.min(checked, pages - 1), (d, which) -> {
                    d.dismiss();
                    listener.onItemSelected(which);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public final void clear() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
