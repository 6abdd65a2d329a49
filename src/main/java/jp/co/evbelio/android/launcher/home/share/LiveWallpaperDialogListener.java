package jp.co.evbelio.android.launcher.home.share;

import android.content.DialogInterface;

/** Closes the notice that a live wallpaper cannot be captured. */
class LiveWallpaperDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
