package jp.co.evbelio.android.launcher.home.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.SelectAppFragment;

import androidx.appcompat.app.ActionBar;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.HostActivity;
import unnamed.NodeUtils;
import unnamed.PrefUtils;
import unnamed.AnimUtils;
import unnamed.SubscribeEvent;
import unnamed.ToolbarActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Pick an App to Show in Menu
 */
public class SelectAppInMenuFragment extends SelectAppFragment {

	public static final int NO_OPTIONS = 0;

	@Override
	public final int getLayoutId() {
		// Arguments must be set and should hold an int "layoutId". A missing key yields 0.
		return getArguments().getInt("layoutId");
	}

	/**
	 * onResume
	 * Register the subscription to the event bus (EventHandlers).
	 */
	@Override
	public final void onResume() {
		super.onResume();

		//Registers the subscription to the event bus (EventHandlers)
		Bus bus = BusProvider.getInstance();
		// Registered only while resumed, so SubscribeEvents posted while paused are not received
		// here.
		bus.register(this);
	}

	/**
	 * onPause
	 * Release the subscription to the event bus (EventHandlers)
	 */
	@Override
	public final void onPause() {
		super.onPause();

		//Releases the subscription from the event bus (EventHandlers)
		Bus bus = BusProvider.getInstance();
		bus.unregister(this);
	}

	/**
	 * ツールバーとタイトルを設定する
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// アクティビティがまだ生きている
		ToolbarActivity activity = (ToolbarActivity) getHostActivity();
		if (activity != null) {
			// ツールバーを持ってきて設定する
			activity.setToolbar((Toolbar) activity.findViewById(R.id.toolbar_app));

			// アクションバーを取得する
			ActionBar actionBar = activity.getSupportActionBar();
			if (actionBar != null) {
				// 戻るボタン不可
				actionBar.setHomeButtonEnabled(false);

				// タイトル可
				actionBar.setDisplayShowTitleEnabled(true);

				// A non-negative title resource is formatted into the title string. Otherwise the
				// title is used as is.
				if (getTitleResId() >= 0) {
					// 変数付きタイトルのセット
					actionBar.setTitle(getString(getTitleId(), getString(getTitleResId())));

				} else {
					// タイトルのセット
					actionBar.setTitle(getString(getTitleId()));
				}
			}
		}
	}

	/**
	 * Event Bus EventHandler
	 *
	 * @param event a SubscribeEvent
	 */
	@Subscribe
	public void subscribe(SubscribeEvent event) {
		// The host must be a HostActivity, since the cast is unchecked.
		HostActivity activity = (HostActivity) getActivity();
		if (activity == null) {
			//Empty context
			return;
		}

		//Key is not set
		if (TextUtils.isEmpty(event.key)) {
			// An empty or null key returns without saving, showing a message or finishing.
			return;
		}

		Context applicationContext = activity.getApplicationContext();
		// The value is saved before the message is shown and the activity finishes.
		PrefUtils.putString(applicationContext, event.key, event.value);

		//Display message
		String displayMessage = AnimUtils.formatString(applicationContext, R.string.dialog_message, R.string.glide_card_header_widget_message);
		NodeUtils.showMessageText(applicationContext, displayMessage);

		//Finish the activity
		activity.finish();
	}
}
