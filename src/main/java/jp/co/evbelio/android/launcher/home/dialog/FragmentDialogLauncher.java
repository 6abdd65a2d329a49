/*
 * Shows any Fragment inside a dialog whose layout and title string are chosen by resource id. The
 * content fragment is held in a field rather than in the arguments, so an instance recreated by
 * the framework has no content, and only the child fragment restored by the child FragmentManager
 * remains.
 */
package jp.co.evbelio.android.launcher.home.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.evbelio.android.launcher.R;

/**
 * Shows a list fragment of the old home in a dialog: the dialog's layout (its title in
 * dialog_title, the fragment in dialog_fragment_container) and the fragment with its arguments.
 */
public class FragmentDialogLauncher extends DialogFragment {

    private Fragment content;

    public static void show(FragmentActivity activity, Fragment fragment, Bundle params,
            int titleResId, int layoutResId, boolean cancelable) {
        // The caller's params go to the content fragment; the dialog's own arguments carry only
        // the two resource ids.
        fragment.setArguments(params);
        Bundle args = new Bundle();
        args.putInt("title", titleResId);
        args.putInt("layout", layoutResId);
        FragmentDialogLauncher dialog = new FragmentDialogLauncher();
        dialog.content = fragment;
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        // The content's class name is used as the transaction tag.
        dialog.show(activity.getSupportFragmentManager(), fragment.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain dialog_title and dialog_fragment_container, or the lookups below
        // fail.
        View view = inflater.inflate(requireArguments().getInt("layout"), container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(requireArguments().getInt("title"));
        // The child is added only on a first creation, because after a restore the child
        // FragmentManager already holds it and adding it again would create a duplicate.
        if (content != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.dialog_fragment_container, content).commit();
        }
        return view;
    }
}
