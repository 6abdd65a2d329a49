package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;
import jp.co.evbelio.android.launcher.util.ExternalAppsChecker;

/**
 * EditFragment's photo-frame steps (action R.string.widget_photo_frame), as the older WidgetEditor did them
 * (pickWidgetPhotoFrame, joinWidgetPhotoFrame). As the task before the picker opens: fails with
 * the "storage unmounted" message while shared storage is not mounted. As the picker's result
 * callback: the chosen image goes to ImageEditActivity through the widget launcher, whose result
 * places the frame (DispatchHandler kind 26); a result without an image is shown as a toast.
 */
public final class FragmentCallback implements ActivityResultCallback, CompletableOnSubscribe {
	/**
	 * Single-method callback that receives a fragment.
	 */
	public interface Receiver {
	void onFragment(Fragment fragment);
	}

	public final EditFragment fragment;

	public FragmentCallback(EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void subscribe(CompletableEmitter emitter) {
		if (!ExternalAppsChecker.isSdCardMounted()) {
			emitter.onError(new Exception(fragment.requireContext().getString(R.string.sdcard_unmounted)));
			return;
		}
		emitter.onComplete();
	}

	@Override
	public void onActivityResult(Object obj) {
		ActivityResult result = (ActivityResult) obj;
		Activity activity = fragment.getHostActivity();
		if (activity == null || result.getResultCode() != Activity.RESULT_OK) {
			return;
		}
		Intent data = result.getData();
		if ((data == null) || (data.getData() == null)) {
			Toast.makeText(activity.getApplicationContext(), R.string.failed_pick_image, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent editIntent = new Intent(activity, ImageEditActivity.class);
		editIntent.setData(data.getData());
		fragment.widgetLauncher.launch(editIntent, null);
	}
}
