/*
 * Runs the profile screen from the home's menu through store, copy, edit and delete with
 * Robolectric. The permission request that the menu raises is answered by hand, granting every
 * permission asked for, and then the started ProfileActivity is built from the recorded intent.
 * Two helpers carry the steps: save sets the value field and clicks the save menu item, and popup
 * long-presses the first row and taps an item in the popup's ListView. Each check reads the
 * visible texts, the clipboard or the adapter's item count.
 */
package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Profile: opened from the home's menu once its permissions are allowed, an entry is stored (a value is required), copied, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static void save(ProfileActivity profile, String value) {
        ((EditText) profile.findViewById(R.id.profile_value)).setText(value);
        // Saving goes through the options menu item; settle lets the list update before the caller
        // checks it.
        shadowOf(profile).clickMenuItem(R.id.profile_save);
        FirstRun.settle();
    }

    /** A long press on the entry, then the item of the popup menu (the last window shown) with this text. */
    private static void popup(RecyclerView list, String item) {
        list.getChildAt(0).performLongClick();
        FirstRun.settle();
        // WindowManagerGlobal's private mViews holds the root view of each window added; the popup
        // is taken to be the last one, so no other window may open between the long press and this
        // read.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View entry = Tools.find(windows.get(windows.size() - 1), item);
        while (!(entry.getParent() instanceof ListView)) entry = (View) entry.getParent();
        ListView menu = (ListView) entry.getParent();
        menu.performItemClick(entry, menu.getPositionForView(entry), 0);
        FirstRun.settle();
    }

    @Test
    public void entriesAreStoredCopiedEditedAndDeleted() throws Exception {
        MainActivity home = FirstRun.home();
        Tools.menu(home, "Profile"); // Android asks for the phone and accounts permissions; the user allows them
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(home.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each requested
        // permission is reported as granted, matching the grant made just above.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ProfileActivity profile = Tools.started(ProfileActivity.class);
        RecyclerView list = profile.findViewById(R.id.dial_list);
        assertTrue(list.getHeight() > 0);

        profile.findViewById(R.id.add_fab).performClick();
        FirstRun.settle();
        save(profile, ""); // required: stays in the editor with an error
        assertNotNull(((TextInputLayout) profile.findViewById(R.id.profile_value_layout)).getError());
        ((Spinner) profile.findViewById(R.id.yotuGroupSpinner)).setSelection(0); // Phone
        save(profile, "090-1234-5678");
        assertTrue(Tools.shown(profile).toString(), Tools.shown(profile).contains("090-1234-5678"));
        assertTrue(Tools.shown(profile).contains("Phone"));

        list.getChildAt(0).performClick(); // copy
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain tap on the row is the copy: the clipboard's first item holds the stored value.
        assertEquals("090-1234-5678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        popup(list, "Edit"); // edit
        assertEquals("090-1234-5678", ((EditText) profile.findViewById(R.id.profile_value)).getText().toString());
        save(profile, "03-1234-5678");
        assertTrue(Tools.shown(profile).contains("03-1234-5678"));
        assertEquals(1, list.getAdapter().getItemCount());

        popup(list, "Delete"); // delete, confirmed
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        FirstRun.settle();
        // The NEUTRAL button is the confirm here; a count of 0 shows the only entry was removed.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(Tools.shown(profile).contains("03-1234-5678"));
    }
}
