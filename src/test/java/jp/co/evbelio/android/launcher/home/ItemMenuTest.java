package jp.co.evbelio.android.launcher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;

import io.reactivex.rxjava3.core.Maybe;
import io.realm.Realm;

import java.time.Duration;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActionRequest;
import unnamed.BaseItemMenu;
import unnamed.PopupPositioner;
import unnamed.PrefUtils;

/**
 * The home item's popup menu (ItemActionMenu) on MainActivity after setup: an app shortcut placed
 * on the first page as the edit screen places one (ActionRequest), long-pressed as PageItemAdapter
 * starts a drag (ContainerView.startDrag -> PopupPositioner opens the menu).
 */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity activity;

    private Item item;

    @Before
    public void homeWithAnAppOnTheFirstPage() {
        Robolectric.setupContentProvider(PicassoProvider.class); // the system installs it in a real run
        PrefUtils.putBoolean(context, 2131886883, true);
        PrefUtils.putBoolean(context, 2131887065, true);
        Intent shortcut = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN)
                        .setComponent(new ComponentName("com.example.app", "com.example.app.Main")))
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll); // the in-memory Realm outlives a test
            Page.add(realm, 0);
        }
        item = (Item) Maybe.create(new ActionRequest(null, context, 0, 3, 3, 0, shortcut)).blockingGet();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Long-press on the item: the screen's item adapter starts the drag, whose start opens the menu; then a pick. */
    private void pick(int menuId) {
        AbstractPagedView pages = activity.findViewById(2131297276);
        ViewGroup page = (ViewGroup) pages.getChildAt(0);
        ((ViewGroup) page.getChildAt(0)).getChildAt(0).performLongClick(); // the icon in its cell
        shadowOf(Looper.getMainLooper()).idle();
        ContainerView container = activity.findViewById(R.id.container);
        BaseItemMenu menu = ((PopupPositioner) container.mListeners.get("uy2")).menu;
        menu.holder.getMenu().performIdentifierAction(menuId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.refresh();
            Item stored = realm.where(Item.class).equalTo("uuid", item.getUuid()).findFirst();
            return stored == null ? null : stored.getTitle();
        }
    }

    @Test
    public void renameOpensTheTitleEditorAndEnterSavesTheTitle() throws InterruptedException {
        pick(R.id.menu_rename);
        TitleEditFragment editor = (TitleEditFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TitleEditFragment.class.getName());
        assertNotNull(editor);
        assertEquals("Example", editor.titleEdit.getText().toString());

        editor.titleEdit.setText("Games");
        editor.titleEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 50 && !"Games".equals(title()); i++) {
            Thread.sleep(20); // the save runs on the io scheduler
        }
        assertEquals("Games", title());
    }

    @Test
    public void appInfoOpensTheSystemDetailsAndDeleteRemovesTheItem() throws InterruptedException {
        pick(R.id.menu_app_info);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.app", details.getDataString());

        pick(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && title() != null; i++) {
            Thread.sleep(20); // the delete's load runs on the io scheduler, its result on the main thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(title());
    }
}
