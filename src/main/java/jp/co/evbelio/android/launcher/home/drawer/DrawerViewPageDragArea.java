/*
 * Defines the drag source area for a drawer page. When a drag begins, it stores on the target an
 * animation for a cancelled drop, scaling from 1 to 2 and fading from the configured dragged alpha
 * to 0, and it pops every fragment from the given manager. Removing the item's relation reports
 * success without touching Realm, so items dragged out of the drawer keep their drawer entry.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragArea;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

class DrawerViewPageDragArea extends DragArea {
	public static final String TAG = DrawerViewPageDragArea.class.getName();

	private final FragmentManager mManager;

	DrawerViewPageDragArea(
			@NonNull String areaId,
			@NonNull View dragView,
			@NonNull LifeCycle lifeCycle,
			@NonNull FragmentManager manager) {
		super(areaId, dragView, lifeCycle);
		mManager = manager;
	}

	@Override
	public void onBegin(@NonNull DragTarget target) {
		Log.d(TAG);
		super.onBegin(target);

		float fixedAlpha = Res.getFloat(
				getApplicationContext(),
				R.string.dragged_target_alpha);
		List<PropertyValuesHolder> values = new ArrayList<>();
		values.add(PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 2.0f));
		values.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 2.0f));
		values.add(PropertyValuesHolder.ofFloat(View.ALPHA, fixedAlpha, 0.0f));
		// These holders are stored on the target's info; this area does not start the animation
		// itself.
		target.getInfo().dropCancelPropertyValuesHolders = values;

		// Popping every fragment closes the drawer UI while the drag continues.
		FragmentController.popAll(mManager);
	}

	@Override
	public boolean removeRelation(@NonNull Realm realm, @NonNull DragTarget target) {
		Log.d(TAG);
		return true;
	}
}
