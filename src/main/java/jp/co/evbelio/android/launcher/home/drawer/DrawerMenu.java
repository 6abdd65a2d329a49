/*
 * Provides the popup menu for a drawer item, with app info, hide and uninstall actions. A click is
 * acted on only after checking that the activity is alive and that the fragment tag, item and
 * package name are present; then the drag target is cancelled and the chosen action runs. Hiding
 * runs a Realm transaction on an IO thread under RealmLocker.LOCK and returns to the main thread
 * to post a refresh event and a toast. A failure rolls the transaction back and shows its message
 * as a toast.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.popup.AbstractMenu;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class DrawerMenu extends AbstractMenu {
	public static final String TAG = DrawerMenu.class.getName();

	public DrawerMenu(
			LifeCycleActivity activity,
			View anchorView,
			DragTarget target) {
		super(activity, anchorView, target);
		Log.d(TAG);
	}

	@Override
	protected int getMenuResourceId(String fragmentTag) {
		Log.d(TAG);
		return R.menu.menu_drawer_item;
	}

	@Override
	protected PopupMenu.OnMenuItemClickListener getOnMenuItemClickListener(String fragmentTag) {
		Log.d(TAG);
		return new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Log.d(TAG, item.getTitle());

				// Returning false on any failed check leaves the click unhandled and the drag
				// target untouched, since cancelTarget runs only after all checks pass.
				LifeCycleActivity activity = mActivityReference.get();
				if (ViewCompat.isDestroyed(activity)) {
					return false;
				}
				if (mItemAddedFragmentTag == null) {
					return false;
				}
				if (mItem == null) {
					return false;
				}
				String packageName = Item.getItemPackageName(mItem);
				if (packageName == null) {
					return false;
				}

				cancelTarget();

				switch (item.getItemId()) {
					case R.id.action_app_info:
						Starter.startAppManage(activity, packageName);
						break;
					case R.id.action_hide:
						hideDisplayApp(activity.getApplicationContext(), mItem.getUuid());
						break;
					case R.id.action_uninstall:
						if (mItem == null) {
							break;
						}

						showUninstallConfirmDialog(packageName);
						break;
				}

				return true;
			}
		};
	}

	/**
	 * The item stays in Realm with display set to false and is only removed from the drawer's item
	 * list, so hiding does not delete it.
	 */
	private void hideDisplayApp(final Context context, final String itemUuid) {
		Log.d(TAG);
		Completable
				.create(new CompletableOnSubscribe() {
					@Override
					public void subscribe(@NonNull CompletableEmitter emitter)
							throws Throwable {
						Log.d(TAG);
						// Holding RealmLocker.LOCK serializes this write with other code that
						// locks the same object.
						synchronized (RealmLocker.LOCK) {
							Realm realm = null;
							try {
								realm = Realm.getDefaultInstance();
								realm.beginTransaction();

								// findFirst returns null for a missing drawer or UUID; the
								// resulting exception is caught below, the transaction is
								// cancelled and the error is emitted.
								Drawer drawer = realm.where(Drawer.class).findFirst();
								Item item = realm.where(Item.class).equalTo("uuid", itemUuid).findFirst();
								item.setDisplay(false);
								drawer.getItems().remove(item);

								realm.commitTransaction();
								emitter.onComplete();
							} catch (Exception e) {
								Log.e(TAG, e);
								if (realm != null && realm.isInTransaction()) {
									realm.cancelTransaction();
								}
								// The error message is assembled from string resources and shown
								// by onError as a toast.
								emitter.onError(new Exception(Res.getString(
										context,
										R.string.failed,
										new int[]{
												R.string.update_item,
												R.string.retry,
										})));
							} finally {
								// The instance is closed on every path, success or failure.
								if (realm != null) {
									realm.close();
								}
							}
						}
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CompletableObserver() {
					@Override
					public void onComplete() {
						Log.d(TAG);
						BusProvider.getInstance().post(new unnamed.RefreshEvent(false));
						Toaster.show(
								context,
								R.string.changed,
								new int[]{R.string.visibility});
					}

					@Override
					public void onError(@NonNull Throwable throwable) {
						Log.e(TAG, throwable);
						Toaster.show(context, throwable.getMessage());
					}

					// The disposable is not kept, so nothing in this class cancels the write once
					// it has started.
					@Override
					public void onSubscribe(@NonNull Disposable disposable) {
					}
				});
	}

	@Override
	protected void setVisibleMenuItems() {
		Log.d(TAG);
		setVisibleUninstallItem();
	}
}
