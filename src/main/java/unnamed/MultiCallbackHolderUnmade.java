package unnamed;

import android.app.ActivityManager;
import androidx.core.util.Pair;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperActivity;
import io.reactivex.rxjava3.core.SingleObserver;
import jp.co.evbelio.android.launcher.R;

/**
 * The item popup menu's click handler of unnamed.MultiCallbackHolder, which no file makes (no file
 * sets a MultiCallbackHolder as a menu's click listener; the one built, WallpaperActivity's kind 1,
 * is a SingleObserver; the built item menu is ItemActionMenu with LauncherActionHandler kind 25) and
 * whose menu controller (ItemMenuController: showDialog, showRenameDialog, showAppDetails) and event
 * (ItemActionEvent) are in no file; moved out verbatim. The hub's class line as it was (ActionHandler3
 * was the popup menu's click listener): public final class MultiCallbackHolder implements
 * SingleObserver, ActionHandler3, Receiver {. Not in the build (README, "Not in the build").
 */
final class MultiCallbackHolderUnmade {
    public Object target;

    public boolean onMenuItemClick(MenuItem menuItem) {
        menuItem.getTitle();
        ItemMenuController menuController = (ItemMenuController) this.target;
        Item item = menuController.item;
        Context context = menuController.context;
        menuController.dismiss();
        switch (menuItem.getItemId()) {
            case R.id.menu_change_icon:
                BaseActivity baseActivity = (BaseActivity) menuController.activityRef.get();
                if (ActivityViewUtils.isUnavailable(baseActivity)) {
                    break;
                }
                Intent intent = new Intent(baseActivity, DiyActivity.class);
                intent.putExtra("startupActivity", "");
                if (item != null) {
                    String[] split = AnimUtils.split(2, item.getKey());
                    if (Item.isPlusWidget(item) && split.length >= 2) {
                        if (TextUtils.equals(split[1], context.getString(R.string.text_str_join))) {
                            intent.putExtra("action", 2);
                        } else if (TextUtils.equals(split[1], context.getString(2131888258))) {
                            intent.putExtra("action", 3);
                        } else if (TextUtils.equals(split[1], context.getString(2131888271))) {
                            intent.putExtra("action", 4);
                        }
                    }
                }
                intent.putExtra("actionFromSelf", true);
                Utf8Processor.startActivitySafely(baseActivity, intent, -1);
                break;
            case 2131296322:
                menuController.showDialog(3);
                break;
            case R.id.menu_delete:
                if (item == null) {
                    break;
                }
                menuController.showRenameDialog(Item.loadTitle(context, item));
                break;
            case 2131296349:
                EventDispatcher.getDefault().post(new ItemActionEvent(menuController.target));
                break;
            case R.id.drawer_menu_settings:
                menuController.showDialog(8);
                break;
            case R.id.menu_open_package:
                if (item == null) {
                    break;
                }
                String widgetPackageName = Item.getWidgetPackageName(context, item);
                if (widgetPackageName == null) {
                    break;
                }
                menuController.showAppDetails(widgetPackageName);
                break;
            default:
                break;
        }
        return true;
    }
}
