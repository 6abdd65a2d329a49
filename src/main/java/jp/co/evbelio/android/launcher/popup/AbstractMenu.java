/*
 * Base for the long-press popup menu of a home-screen item. The constructor reads the item from
 * Realm by the target's UUID, asks the subclass for a menu resource and click listener, builds the
 * PopupMenu on the given anchor and lets the subclass set which entries are visible. The helpers
 * here show a delete confirmation, start an uninstall, cancel a drag and close dialogs. The
 * activity is held only weakly, so each of them fetches it again and stops if it has been
 * destroyed.
 */
package jp.co.evbelio.android.launcher.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.item.ItemMenuExecutor;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * ポップアップメニュー抽象化コア
 */
public abstract class AbstractMenu implements Clearable
{
	/** TAG */
	public static final String TAG = AbstractMenu.class.getName();

	/** コンテキスト */
	protected final Context mContext;

	/** 長押しが始まったユーザインターフェース */
	protected final DragTarget mTarget;

	/** ホームアプリオブジェクト */
	protected Item mItem;

	/** ポップアップメニュー */
	protected PopupMenu mMenu;

	/** ダイアログ */
	protected AlertDialog mDialog;

	/** メニューのボタン押下リスナー */
	protected PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener;

	/** アイテム追加先フラグメントタグ */
	protected String mItemAddedFragmentTag;

	/** アクティビティのリファレンス */
	protected final WeakReference< LifeCycleActivity > mActivityReference;

	/**
	 * 生成
	 *
	 * @param activity アクティビティ
	 * @param anchor アンカービュー
	 * @param target 対象とるユーザインタフェースのオブジェクト
	 */
	public AbstractMenu( LifeCycleActivity activity , View anchor , DragTarget target )
	{
		Log.d( TAG );

		// A weak reference keeps the menu and its listeners from holding the activity alive, so
		// each later use must check it with ViewCompat.isDestroyed.
		mActivityReference = new WeakReference<>( activity );

		// The application context outlives the activity, so mContext stays valid for strings and
		// preferences after the activity is gone.
		mContext = activity.getApplicationContext();
		mTarget = target;

		String itemUuid = target.getUuid();

		// Realm オブジェクトの取得
		Realm realm = Realm.getDefaultInstance();

		try
		{
			// ホーム画面上にあるホームアプリオブジェクトを生成
			Item tmpItem = realm.where( Item.class ).equalTo( "uuid" , itemUuid ).findFirst();
			// mItem is set inside the try, before the finally closes the Realm instance; later
			// methods read mItem instead of querying again.
			mItem = Item.immutableItem( tmpItem );

			// These abstract hooks run from the superclass constructor, before any field
			// initialisers of the subclass have run, so a subclass must not rely on its own fields
			// in them.
			int menuResourceId = this.getMenuResourceId( itemUuid );

			// A resource ID of zero or less means no menu: mMenu and the stored listener stay
			// null, and getMenu returns null.
			if( menuResourceId > 0 )
			{
				PopupMenu.OnMenuItemClickListener listener = getOnMenuItemClickListener( itemUuid );

				// This return skips the setItemAddedFragmentTag call below, leaving
				// mItemAddedFragmentTag null; the finally block still closes Realm.
				if( listener == null )
				{
					return;
				}

				mMenu = new PopupMenu( activity , anchor );

				MenuInflater inflater = mMenu.getMenuInflater();
				inflater.inflate( menuResourceId , mMenu.getMenu() );
				mMenu.setOnMenuItemClickListener( listener );

				// On dismiss, the view with ID popup_anchor is shrunk back to 0x0, unless the
				// activity is destroyed or that view is not found.
				mMenu.setOnDismissListener( new PopupMenu.OnDismissListener() {
					/**
					 * {@inheritDoc}
					 */
					@Override
					public void onDismiss( PopupMenu popupMenu )
					{
						Log.d( TAG );

						LifeCycleActivity activity = mActivityReference.get();

						if( ViewCompat.isDestroyed( activity ) )
						{
							// 何もしない
							return;
						}

						View v = activity.findViewById( R.id.popup_anchor );

						if( v == null )
						{
							// 何もしない
							return;
						}

						// アンカービューのサイズを戻す
						ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
						layoutParams.width  = 0;
						layoutParams.height = 0;
						v.setLayoutParams( layoutParams );
					}
				});

				mOnMenuItemClickListener = listener;

				// This runs only after the menu has been inflated, so subclasses can find and hide
				// its items.
				this.setVisibleMenuItems();
			}

			// This runs whether or not a menu was built, so subclasses may override it to send
			// added items to a fragment other than ScreenFragment.
			setItemAddedFragmentTag();
		}
		finally
		{
			// メモリ開放
			if( realm != null )
			{
				// Realm instances from getDefaultInstance must be closed, and the finally block
				// does this even on the early return above.
				realm.close();
			}
		}
	}

	/**
	 * ユーザ操作を認識するため、ポップアップメニュー返却
	 *
	 * @return メニュー
	 */
	public PopupMenu getMenu()
	{
		Log.d( TAG );

		return mMenu;
	}

	/**
	 * メニューボタン押下リスナーの取得
	 *
	 * @return OnMenuItemClickListener
	 */
	public PopupMenu.OnMenuItemClickListener getOnMenuItemClickListener()
	{
		return mOnMenuItemClickListener;
	}

	/**
	 * 項目削除確認ダイアログ表示
	 *
	 * @param message 表示メッセージ
	 */
	protected void showDeleteConfirmDialog( String message )
	{
		Log.d( TAG );

		LifeCycleActivity activity = mActivityReference.get();

		if( ViewCompat.isDestroyed( activity ) )
		{
			// 何もしない
			return;
		}

		// When the preference turns the confirmation off, the item is deleted at once and no
		// dialog is built.
		if( !Pref.b( activity.getApplicationContext() , R.string.key_delete_dialog_show , R.bool.delete_dialog_show_default ) )
		{
			Log.d( TAG );

			new ItemMenuExecutor( activity , mTarget.getUuid() , mItemAddedFragmentTag ).deleteItem();
			return;
		}

		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder( activity , R.style.AppTheme_Dialog_Alert )
		.setMessage( mContext.getString( R.string.do_delete , message ) )
		.setPositiveButton( android.R.string.ok , new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog , int which )
			{
				// The activity is fetched again when OK is pressed, since it may have been
				// destroyed while the dialog was open.
				LifeCycleActivity activity = mActivityReference.get();

				if( ViewCompat.isDestroyed( activity ) )
				{
					// 何もしない
					return;
				}

				new ItemMenuExecutor( activity , mTarget.getUuid() , mItemAddedFragmentTag ).deleteItem();
			}
		})
		.setNegativeButton( android.R.string.cancel , null );

		// Any dialog still showing from an earlier call is dismissed before mDialog is replaced,
		// so at most one stays open.
		this.clear();

		mDialog = dlgBuilder.show();
	}

	/**
	 * アプリケーションアンインストール画面を表示
	 *
	 * @param packageName パッケージ名
	 */
	protected void showUninstallConfirmDialog( String packageName )
	{
		Log.d( TAG );

		LifeCycleActivity activity = mActivityReference.get();

		if( ViewCompat.isDestroyed( activity ) )
		{
			// 何もしない
			return;
		}

		// Uninstall is started only from MainActivity; any other activity does nothing.
		if( !( activity instanceof MainActivity ) )
		{
			return;
		}

		Starter.startUninstall( activity , packageName );
	}

	/**
	 * ホーム画面へのアイテム追加先情報をセット
	 */
	protected void setItemAddedFragmentTag()
	{
		mItemAddedFragmentTag = ScreenFragment.TAG;
	}

	/**
	 * アンインストールメニューが押下可能かセット
	 */
	protected void setVisibleUninstallItem()
	{
		// The menu resource must contain R.id.action_uninstall, because findItem's result below is
		// used without a null check.
		if( mMenu == null || mItem == null )
		{
			return;
		}

		String packageName = this.getItemPackageName();
		boolean canUninstall = AppsLoader.canUninstall( mContext , packageName );

		mMenu.getMenu().findItem( R.id.action_uninstall ).setVisible( canUninstall );
	}

	/**
	 * アイテムパッケージ名取得
	 *
	 * @return パッケージ名
	 */
	protected String getItemPackageName()
	{
		Log.d( TAG );

		if( mItem == null )
		{
			return null;
		}

		return Item.getItemPackageName( mItem );
	}

	/**
	 * ダイアログクリア
	 */
	@Override
	public void clear()
	{
		Log.d( TAG );

		if( mDialog != null && mDialog.isShowing() )
		{
			mDialog.dismiss();
		}
	}

	/**
	 * ターゲットをキャンセル
	 */
	public void cancelTarget()
	{
		LifeCycleActivity activity = mActivityReference.get();

		if( ViewCompat.isDestroyed( activity ) )
		{
			// 何もしない
			return;
		}

		// Both calls act on the activity's container view, ending any drag over the wells and
		// closing its dialog.
		ContainerView mContainerView = ( ContainerView )activity.findViewById( R.id.container );

		if( mContainerView == null )
		{
			// 何もしない
			return;
		}

		mContainerView.cancelDragOnWells();
		mContainerView.dismissDialog();
	}

	/**
	 * メニューのリソースを選択
	 *
	 * @param targetUuid ターゲットUUID
	 * @return メニューリソース
	 */
	protected abstract int getMenuResourceId( String targetUuid );

	/**
	 * メニュークリックリスナー
	 *
	 * @param targetUuid ターゲットUUID
	 * @return PopupMenu.OnMenuItemClickListener
	 */
	protected abstract PopupMenu.OnMenuItemClickListener getOnMenuItemClickListener( String targetUuid );

	/**
	 * メニュー表示項目を切り替え
	 */
	protected abstract void setVisibleMenuItems();
}
