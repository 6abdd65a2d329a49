package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialog that ObfuscatedCodecHelper's builder role creates: AppCompat's AlertDialog, whose
 * parts the builder writes into controller; they are handed to the dialog when it is created.
 */
public class DialogHolder extends AlertDialog {
    public final DialogController controller;

    public DialogHolder(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
        this.controller = new DialogController(this);
    }

    /**
     * A full theme resource id (package byte set) is used as it is; anything else takes the
     * context theme's alertDialogTheme.
     */
    public static int resolveDialogTheme(Context context, int resid) {
        if (((resid >>> 24) & 0xff) >= 1) {
            return resid;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.controller.apply();
        super.onCreate(savedInstanceState);
    }
}
