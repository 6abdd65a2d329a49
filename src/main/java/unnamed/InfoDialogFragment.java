package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import jp.co.evbelio.android.launcher.R;

/** The theme gallery's one-time notice (shown once, on the first visit after the welcome). */
public final class InfoDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.theme_info_title)
                .setMessage(R.string.theme_info_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
