/*
 * Routes callbacks from several listener interfaces to one target fragment, casting `target` to
 * the type each callback needs. A wallpaper position change goes to `applyTheme`. A release or a
 * back-press invocation hides the tutorial's web fragment. A single-value result from the title
 * edit either posts update events and closes the editor, or, on error, shows a failure toast and
 * closes it.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zabv;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zam;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;

import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment;

import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.SingleObserver;
import jp.co.evbelio.android.launcher.R;

public final class DelegatingHandler
implements SingleObserver, Releasable, PositionListener, kotlin.jvm.functions.Function1
{
    public final int kind;

    /**
     * Each callback casts this to its own fragment type, so calling a callback that does not match
     * the target's class throws ClassCastException.
     */
    public final Object target;

    /**
     * The subscription handle is not kept; results arrive only through onSuccess or onError.
     */
    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable)
    {
    }

	@Override
	public void onItemSelected(int position) {
		((WallpaperDetailFragment)target).applyTheme(position);
	}

    /**
     * Hides the tutorial's web fragment; invoke uses this same path for a back press.
     */
    @Override
    public void release() {
        ((TutorialFragment)target).hideWebFragment();
    }

    /** As the back callback (Utf8Processor.addBackCallback), release is what a back press runs. */
    @Override
    public Object invoke(Object callback) {
        // The callback argument is ignored, and Unit is returned to satisfy the Kotlin function
        // type.
        release();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onError(Throwable throwable) {
        TitleEditFragment titleEditFragment = (TitleEditFragment) target;
        Context context = titleEditFragment.context;
        // The toast needs a context, but the pop below is still attempted without one.
        if (context != null) {
            NodeUtils.showToast(context, AnimUtils.formatMessage(context, R.string.failed, R.string.update_app_list, R.string.try_again));
        }
        // A fragment with no host activity must not touch its fragment manager, so the method
        // stops here.
        if (titleEditFragment.getHostActivity() == null) {
            return;
        }
        ActivityUtils.popFragment(titleEditFragment.getParentFragmentManager(), "jp.co.evbelio.android.launcher.home.TitleEditFragment");
    }

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        TitleEditFragment titleEditFragment = (TitleEditFragment) target;
        // When uuid is null, no event is posted and the editor stays open.
        if (titleEditFragment.uuid != null) {
            // The tag of the fragment that opened the editor picks which events to post. For
            // example, MODIFY_TITLE_SCREEN posts ItemTitleEvent and then ScreenItemEvent, while
            // the plain screen tag posts only ScreenItemEvent. An unmatched tag posts nothing but
            // still closes the editor.
            if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
                BusProvider.getInstance().post(new ScreenItemEvent(titleEditFragment.uuid));
            } else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
                BusProvider.getInstance().post(new Label(titleEditFragment.uuid));
			} else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, "jp.co.evbelio.android.launcher.home.folder.FolderFragment")) {
				BusProvider.getInstance().post(new ItemUpdatedEvent(titleEditFragment.uuid));
			} else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, FolderFragment.MODIFY_TITLE_SCREEN)) {
				BusProvider.getInstance().post(new ItemTitleEvent(titleEditFragment.uuid));
                BusProvider.getInstance().post(new ScreenItemEvent(titleEditFragment.uuid));
			} else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, FolderFragment.MODIFY_TITLE_DOCK)) {
				BusProvider.getInstance().post(new ItemTitleEvent(titleEditFragment.uuid));
                BusProvider.getInstance().post(new Label(titleEditFragment.uuid));
			} else if (TextUtils.equals(titleEditFragment.itemAddedFragmentTag, FolderFragment.MODIFY_TITLE_DRAWER)) {
				BusProvider.getInstance().post(new ItemTitleEvent(titleEditFragment.uuid));
			}
			// The editor is closed only while it is attached to an activity.
			if (titleEditFragment.getHostActivity() != null) {
				ActivityUtils.popFragment(titleEditFragment.getParentFragmentManager(), "jp.co.evbelio.android.launcher.home.TitleEditFragment");
				return;
			}
		}
		return;
    }

    public DelegatingHandler(Object obj, int i)
    {
        kind = i;
        target = obj;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and T is inferred at the call site, so a checked exception escapes
        // without a throws clause. The RuntimeException return type lets callers write "throw
        // rethrow(e)".
        throw (T) thrown;
    }
}
