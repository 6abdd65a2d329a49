/*
 * Tests the item menu that opens on home icons after a long press. pick presses an icon's centre
 * until it is picked up, releases it in place, and performs a menu item on the menu held by the
 * container's listener; IconChangeTest reuses it. Outcomes are checked in Realm through dockTitle
 * and in the icon views: rename types into TitleEditFragment and submits with Enter, app info
 * starts the system details screen, and delete is confirmed in an alert.
 */
package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Bar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BaseItemMenu;
import unnamed.PopupPositioner;

/** The item menu of the first home's dock icons: a long press, the finger lifted, a pick. */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {

    /** Presses on the icon until it is picked up and lets go where it is: the item menu opens; then a pick. */
    static void pick(MainActivity home, String key, int menuId) {
        // The icon is looked up in the dock by its tag, the item key; a key not in the dock gives
        // a null view and the press fails.
        pick(home, home.findViewById(R.id.bottom).findViewWithTag(key), menuId);
    }

    private static void pick(MainActivity home, View icon, int menuId) {
        int[] at = HomeDragTest.center(icon);
        // Down and up share one down time and one point, so the finger never moves; 1000 ms idle
        // makes it a long press, and 100 ms after the lift lets the menu open.
        long down = SystemClock.uptimeMillis();
        HomeDragTest.touch(home, down, MotionEvent.ACTION_DOWN, at);
        HomeDragTest.idle(1000);
        HomeDragTest.touch(home, down, MotionEvent.ACTION_UP, at);
        HomeDragTest.idle(100);
        // The menu is reached through the container's listener map under "uy2", cast to
        // PopupPositioner; that listener must be registered by the time the finger is lifted.
        BaseItemMenu menu = ((PopupPositioner) ((ContainerView) home.findViewById(R.id.container)).mListeners.get("uy2")).menu;
        // performIdentifierAction runs the item as a tap would, without touching the popup's
        // views.
        menu.holder.getMenu().performIdentifierAction(menuId, 0);
        FirstRun.settle();
    }

    /**
     * Returns the title of the first item with the key in any bar, or null when none holds it, as
     * checked after a delete.
     */
    private static String dockTitle(String key) {
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Bar bar : realm.where(Bar.class).findAll()) {
                for (jp.co.evbelio.android.launcher.model.Item item : bar.getItems()) {
                    if (key.equals(item.getKey())) return item.getTitle();
                }
            }
        }
        return null;
    }

    @Test
    public void renameSavesTheTitleTheDockShows() throws Exception {
        MainActivity home = HomeDragTest.home();
        pick(home, HomeDragTest.PHONE, R.id.menu_rename);
        TitleEditFragment editor = (TitleEditFragment) home.getSupportFragmentManager()
                .findFragmentByTag(TitleEditFragment.class.getName());
        // The new title is set and Enter dispatched to submit; afterwards the fragment must be
        // gone, as checked last.
        editor.titleEdit.setText("Calls");
        editor.titleEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        FirstRun.settle();
        assertEquals("Calls", dockTitle(HomeDragTest.PHONE));
        View icon = home.findViewById(R.id.bottom).findViewWithTag(HomeDragTest.PHONE);
        // The dock shows the title as the icon image's content description.
        assertEquals("Calls", icon.findViewById(R.id.anchor_image_view).getContentDescription());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNull(home.getSupportFragmentManager().findFragmentByTag(TitleEditFragment.class.getName()));
    }

    private static void rename(MainActivity home, String title) {
        TitleEditFragment editor = (TitleEditFragment) home.getSupportFragmentManager()
                .findFragmentByTag(TitleEditFragment.class.getName());
        editor.titleEdit.setText(title);
        editor.titleEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        FirstRun.settle();
    }

    /** An icon moved onto the page and renamed there shows its new title in its cell. */
    @Test
    public void renameOnThePageShowsTheNewTitle() throws Exception {
        MainActivity home = HomeDragTest.home();
        View screen = home.findViewById(2131297276);
        HomeDragTest.drag(home, home.findViewById(R.id.bottom).findViewWithTag(HomeDragTest.PHONE), HomeDragTest.center(screen), 100);
        String uuid;
        // The item moved onto the page is the shortcut-type item with the phone key, and its key
        // is the tag its cell carries.
        try (Realm realm = Realm.getDefaultInstance()) {
            uuid = realm.where(jp.co.evbelio.android.launcher.model.Item.class).equalTo("key", HomeDragTest.PHONE)
                    .equalTo("type", "shortcut").findFirst().getKey();
        }
        // The overload taking a view is used because the icon now sits on the page, not in the
        // dock.
        pick(home, screen.findViewWithTag(uuid), R.id.menu_rename);
        rename(home, "Calls");
        View cell = screen.findViewWithTag(uuid);
        assertTrue(FirstRun.texts(cell, new java.util.ArrayList<>()).contains("Calls"));
        assertEquals(View.VISIBLE, cell.getVisibility());
    }

    @Test
    public void appInfoOpensTheSystemDetailsAndDeleteRemovesTheIcon() throws Exception {
        MainActivity home = HomeDragTest.home();
        pick(home, HomeDragTest.SMS, R.id.menu_app_info);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details intent names the messaging app's package in its data.
        assertEquals("package:com.google.android.apps.messaging", details.getDataString());

        // After the delete is confirmed no bar holds the SMS key, so dockTitle returns null.
        pick(home, HomeDragTest.SMS, R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstRun.settle();
        assertNull(dockTitle(HomeDragTest.SMS));
    }
}
