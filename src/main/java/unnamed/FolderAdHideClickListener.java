package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

/**
 * The tap on the button under a folder's ad (RunnableTask2 kind 6, the folder ad panel): as the
 * drawer's button under its ad does (ButtonClickListener kind 14, DrawerFragment.hideAdView), it
 * hides the ad and the button. Nothing happens once the folder has no view.
 */
public final class FolderAdHideClickListener implements View.OnClickListener {
    public final RunnableTask2 task;
    public final int kind;

    public FolderAdHideClickListener(RunnableTask2 task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        View rootView = ((FolderFragment) task.first).getView();
        if (rootView == null) {
            return;
        }
        View adContainer = rootView.findViewById(R.id.folder_page_group);
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        View buttonView = rootView.findViewById(R.id.folder_page_add);
        if (buttonView != null) {
            buttonView.setVisibility(View.GONE);
            buttonView.setTag(Boolean.FALSE);
        }
    }
}
