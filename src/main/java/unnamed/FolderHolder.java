package unnamed;

import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

/**
 * An open folder's context: the activity, the folder fragment and the folder item's uuid (read by
 * the folder menu in ActionDispatcher, the folder open in TaskRunner and DrawerItemTransaction).
 */
public final class FolderHolder {
    public BaseActivity activity;
    public FolderFragment fragment;
    public String uuid;
}
