/*
 * Long-click handler in which kind picks one of three actions, with host and payload cast to types
 * that depend on kind. Kind 0 opens a popup menu, anchored on the pressed view, for a widget list
 * entry. Kind 1 asks for confirmation before deleting a search history item. Any other kind starts
 * an uninstall request for a package when the host activity is a DecoStampsActivity. Returning
 * true consumes the long press; the third path always returns false.
 */
package unnamed;

import androidx.appcompat.widget.PopupMenu;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.old.home.deco.DecoStampsActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.R;

public final class ViewLongClickListener implements View.OnLongClickListener {

    public final int kind;
    /**
     * Host and payload types depend on kind: WidgetListAdapter with ListSource, SearchFragment
     * with History, or StampAppsTask with a package-name String; any mismatch throws
     * ClassCastException.
     */
    public final Object host;
    public final Object payload;

    public ViewLongClickListener(int kind, Object host, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.kind;
        Object context = this.host;
        Object data = this.payload;
        switch (i) {
            case 0:
                WidgetListAdapter adapter = (WidgetListAdapter) context;
                ListSource source = (ListSource) data;
                BaseActivity baseActivity = (BaseActivity) adapter.activityRef.get();
                // No popup is shown when isUnavailable reports the activity unusable or the
                // entry's text is empty; returning false lets the long press pass on.
                if (ActivityViewUtils.isUnavailable(baseActivity) || TextUtils.isEmpty(source.text)) {
                    return false;
                }
                PopupMenu componentHolder = new PopupMenu(baseActivity, view);
                componentHolder.getMenuInflater().inflate(R.menu.menu_component_long_click, componentHolder.getMenu());
                componentHolder.setOnMenuItemClickListener(new TaskRouter(this, 13));
                // PopupMenu.show: a popup that is already showing is not shown twice; the anchor
                // is the pressed row.
                componentHolder.show();
                return true;
            case 1:
                History history = (History) data;
                // History entries without a value are ignored.
                if (history.getValue() == null) {
                    return false;
                }
                SearchFragment fragment = (SearchFragment) context;
                String uuid = history.getUuid();
                String value = history.getValue();
                Context context1 = fragment.getHostActivity();
                if (context1 != null) {
                    Context applicationContext = context1.getApplicationContext();
                    // The dialog is built only while the fragment still has a view.
                    if (fragment.getView() == null) {
                        return false;
                    }
                    // Line separators are stripped so the value shows on one line in the message;
                    // with a newline separator, "ab\ncd" becomes "abcd".
                    String message = applicationContext
                            .getString(R.string.confirm_delete_item, (Object) value.replace(System.getProperty("line.separator"), ""));
                    AlertDialog.Builder dialogBuilder =
                            new AlertDialog.Builder(context1, R.style.AppTheme_Dialog_Alert);
                    dialogBuilder.setMessage(message);
                    // Deletion happens only through the neutral OK button's listener, which
                    // receives the entry's uuid; cancel just closes the dialog.
                    dialogBuilder.setNeutralButton(
                            android.R.string.ok, new DialogClickListener2(8, fragment, uuid));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    // The shown dialog is stored on the fragment, so the fragment keeps a handle
                    // to it.
                    fragment.dialog = dialogBuilder.show();
                    return true;
                }
                return false;
            default:
                StampAppsTask stampTask = (StampAppsTask) context;
                String packageName = (String) data;
                BaseActivity hostActivity = stampTask.fragment.getHostActivity();
                if (hostActivity != null && hostActivity instanceof DecoStampsActivity) {
                    // An ACTION_DELETE intent with a package: URI asks the system to uninstall
                    // that package; request code 1 tags the result.
                    Uri pkgUri = Uri.fromParts("package", packageName, null);
                    Intent intent = new Intent("android.intent.action.DELETE", pkgUri);
                    Utf8Processor.startActivityForResultSafely(hostActivity, intent, 1);
                }
                // Returns false even after launching the request, so the long press is not
                // consumed.
                return false;
        }
    }
}
