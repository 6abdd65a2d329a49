/*
 * Serves two uses. As a Completable source it applies a chosen theme package; as a loader it
 * scales an icon bitmap from an intent and saves it on an IO thread, with the result observed on
 * the main thread. dispatchUpdate posts bus events so the screen, dock or folder holding the item
 * can refresh. setItemFlag and saveIconToRealm write in transactions on the default Realm.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import android.content.Context;
import androidx.core.util.Pair;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.home.folder.FolderFactory;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import jp.co.evbelio.android.launcher.R;

public final class IconLoader implements CompletableOnSubscribe {

	public static final int DEFAULT_FLAG = 0;

	public final Context appContext;
	public final String itemKey;
	/**
	 * Pixel side length for scaled icons, taken from a dimension resource; the theme constructor
	 * leaves it at zero.
	 */
	public final int iconSize;
	/**
	 * dispatchUpdate changes this when a folder item's container is a screen or dock, so later
	 * calls target that container.
	 */
	public String fragmentName;

	public WeakReference<Bitmap> bitmapRef;
	public Bitmap scaledIcon;
	public WeakReference callbackRef;
	public WeakReference intentRef;

	public int loadState;
	public ScreenPosition dataSource;
	public String pendingName;

	public IconLoader(BaseActivity activity, String key, String className) {
		appContext = activity.getApplicationContext();
		itemKey = key;
		fragmentName = className;
		Resources res = appContext.getResources();
		iconSize = res.getDimensionPixelSize(R.dimen.icon_size_medium);
	}

	/** The first start's theme steps (InitializeFragment.loadIcons): kind 2 or 3, for the chosen package. */
	public int kind;

	/**
	 * subscribe reads the kind, context and package name set here; iconSize stays zero and
	 * fragmentName stays null.
	 */
	public IconLoader(Context context, int kind, String packageName) {
		appContext = context;
		itemKey = packageName;
		iconSize = 0;
		this.kind = kind;
	}

	/**
	 * Kind 2 makes the chosen package the theme of every part, so icons load from it anew; kind 3
	 * records it as the applied theme.
	 */
	@Override
	public final void subscribe(CompletableEmitter emitter) {
		// Any kind other than 2, not only 3, takes the notify branch.
		switch (kind) {
			case 2:
				NetworkUtils.setTheme(appContext, itemKey, false);
				// Icons are drawn anew from the theme through a new Picasso signature.
				jp.co.evbelio.android.launcher.picasso.PicassoManager.getInstance().refreshSignature(appContext);
				break;
			default:
				NetworkUtils.notifyTheme(appContext, itemKey);
				break;
		}
		// An exception from the calls above skips onComplete, and Completable.create passes it to
		// the observer as an error.
		emitter.onComplete();
	}

	public final void loadIcon(Intent data) {
		// With no icon extra, the method returns and stores nothing.
		Bitmap original = (Bitmap) data.getParcelableExtra("icon");
		Bitmap resized = (original == null) ? null
				: Bitmap.createScaledBitmap(original, iconSize, iconSize, true);
		if (resized == null) {
			return;
		}
		// A strong reference is kept beside the weak one, so the scaled bitmap stays reachable
		// until the background save reads it.
		scaledIcon = resized;
		bitmapRef = new WeakReference<>(resized);
		// バックグラウンドで処理し、結果はメインスレッドで受け取る
		Single task = Single.create(new BitmapSaveObserver(this))
				.subscribeOn(Schedulers.io());
		Scheduler mainScheduler = AndroidSchedulers.mainThread();
		BitmapSaveObserver callback = new BitmapSaveObserver(this);
		try {
			task.observeOn(mainScheduler).subscribe(callback);
		} catch (NullPointerException e) {
			throw e;
		} catch (Throwable e) {
			// Any other throwable from subscribe is wrapped, so the method can rethrow it
			// unchecked.
			throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
		}
	}

	public final void dispatchUpdate(String uuid) {
		// For a folder item, the folder's container is looked up in Realm, and the event target
		// becomes the screen or dock holding it, using the container's uuid.
		if (TextUtils.equals(fragmentName, "jp.co.evbelio.android.launcher.home.folder.FolderFragment")) {
			BusProvider.getInstance().post(new ItemUpdatedEvent(uuid));
			Pair target = null;
			try (Realm realm = Realm.getDefaultInstance()) {
				Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
				if (item != null) {
					target = FolderFactory.findFolderUuid(realm, item, true);
				}
			} catch (Exception ignored) {
			}
			// A Realm error is ignored and treated as no folder found, so only the folder event is
			// posted.
			if (target == null) {
				return;
			}
			final Object frgClass = target.first;
			final Object containerUuid = target.second;
			// 更新対象のフラグメントを変数に設定
			if (TextUtils.equals((CharSequence) frgClass, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
				fragmentName = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";
				uuid = (String) containerUuid;
			} else if (TextUtils.equals((CharSequence) frgClass, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
				fragmentName = "jp.co.evbelio.android.launcher.home.dock.DockFragment";
				uuid = (String) containerUuid;
			}
		}
		// Any other fragment name posts nothing here.
		if (TextUtils.equals(fragmentName, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
			BusProvider.getInstance().post(new ScreenItemEvent(uuid));
		} else if (TextUtils.equals(fragmentName, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
			BusProvider.getInstance().post(new Label(uuid));
		}
	}

	public final void setItemFlag(final String uuid, final boolean label) {
		try (Realm realm = Realm.getDefaultInstance()) {
			// A Realm failure is swallowed, so the caller never learns the write failed.
			realm.executeTransaction(new ItemFlagTransaction(label, IconLoader.this, uuid));
		} catch (Exception ignored) {
		}
	}

	public final void saveIconToRealm(Bitmap icon) {
		// The bitmap is encoded to a string before the transaction opens, and that string is
		// passed to the transaction action.
		final String stringKey = ActivityUtils.encodeBitmap(appContext, icon);
		try (Realm realm = Realm.getDefaultInstance()) {
			realm.executeTransaction(new ActionDispatcher(19, IconLoader.this, stringKey));
		} catch (Exception ignored) {
		}
	}
}
