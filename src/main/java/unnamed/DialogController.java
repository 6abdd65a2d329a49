/*
 * Holds the parts a DialogHolder is built from and passes them to AppCompat's AlertDialog in
 * apply(), which DialogHolder.onCreate calls before super.onCreate so the parts are set before the
 * content is built. The constructor reads the four list item layouts from the alertDialogStyle
 * attributes of the dialog's context. setButton is the only member that writes to the dialog at
 * once.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * What ObfuscatedCodecHelper.create() sets on a DialogHolder: title or custom title, icon,
 * message, buttons, a list or a custom view. apply() hands them to the dialog before it builds
 * its content; the view fields stay null until then.
 */
public final class DialogController {
    public final DialogHolder dialog;
    public final Window window;
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public int iconId;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public final int listLayout;
    public final int multiChoiceItemLayout;
    public final int singleChoiceItemLayout;
    public final int listItemLayout;
    public ListAdapter adapter;
    /**
     * -1 means no item is checked; apply() marks and scrolls to a position only when it is 0 or
     * more.
     */
    public int checkedItem = -1;
    public ListView listView;
    public View view;
    public boolean viewSpacingSpecified;

    public DialogController(DialogHolder dialog) {
        this.dialog = dialog;
        this.window = dialog.getWindow();
        // An attribute the style lacks yields resource id 0, and the TypedArray is recycled right
        // after the four reads.
        TypedArray a = dialog.getContext().obtainStyledAttributes(null, androidx.appcompat.R.styleable.AlertDialog,
                androidx.appcompat.R.attr.alertDialogStyle, 0);
        this.listLayout = a.getResourceId(androidx.appcompat.R.styleable.AlertDialog_listLayout, 0);
        this.multiChoiceItemLayout = a.getResourceId(androidx.appcompat.R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        this.singleChoiceItemLayout = a.getResourceId(androidx.appcompat.R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = a.getResourceId(androidx.appcompat.R.styleable.AlertDialog_listItemLayout, 0);
        a.recycle();
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        this.dialog.setButton(whichButton, text, listener);
    }

    void apply() {
        // While a custom title view is set, title and icon are both ignored.
        if (this.customTitleView != null) {
            this.dialog.setCustomTitle(this.customTitleView);
        } else {
            if (this.title != null) {
                this.dialog.setTitle(this.title);
            }
            // A nonzero icon resource id wins over the icon drawable, so setting both shows the
            // resource.
            if (this.iconId != 0) {
                this.dialog.setIcon(this.iconId);
            } else if (this.icon != null) {
                this.dialog.setIcon(this.icon);
            }
        }
        if (this.message != null) {
            this.dialog.setMessage(this.message);
        }
        // The list view takes precedence: when listView is set, view is never added. The adapter
        // is attached first, so the checked position refers to its rows.
        if (this.listView != null) {
            this.listView.setAdapter(this.adapter);
            if (this.checkedItem > -1) {
                this.listView.setItemChecked(this.checkedItem, true);
                this.listView.setSelection(this.checkedItem);
            }
            this.dialog.setView(this.listView);
        } else if (this.view != null) {
            this.dialog.setView(this.view);
        }
    }
}
