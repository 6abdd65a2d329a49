/*
 * Defines the drop area for a drawer page, returning the Info passed in at construction.
 * addRelation writes nothing and returns false, so dropping onto the drawer page adds no item
 * relation in Realm.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

class DrawerViewPageDropArea extends DropArea {
	public final static String TAG = DrawerViewPageDropArea.class.getName();

	private final Info mInfo;

	DrawerViewPageDropArea(
			@NonNull String areaId,
			@NonNull ViewGroup dragView,
			@NonNull LifeCycle lifeCycle,
			@NonNull Info info) {
		super(areaId, dragView, lifeCycle);
		Log.d(TAG);
		mInfo = info;
	}

	@NonNull
	@Override
	public Info getInfo() {
		return mInfo;
	}

	@Override
	public boolean addRelation(@NonNull Realm realm, @NonNull DragTarget target) {
		Log.d(TAG);
		return false;
	}
}
