/*
 * Base screen for selection fragments. A subclass supplies its layout and fills in its content.
 * This class inflates the layout, fits its top margin to the window inset, makes a toolbar the
 * action bar with an optional up button and a title, and registers a back callback. The title and
 * up-button state come from the fragment arguments "titleId" and "addedFragment". setupContent is
 * the last step of onViewCreated, so a subclass sees a configured action bar. It is skipped when
 * there is no host activity or no action bar.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import jp.co.evbelio.android.launcher.home.BlurredFragment;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.TaggedDelegate;
import unnamed.Utf8Processor;

public abstract class AbstractSelectFragment extends BlurredFragment {
	public static final int DEFAULT_INDEX = 0;

	public abstract int getLayoutId();
	public abstract void setupContent(@NonNull final Context applicationContext, @NonNull final BaseActivity activity,
	                                  @NonNull final View rootView, @Nullable final Bundle savedInstanceState);

	/**
	 * Falls back to R.string.themes when the arguments hold no "titleId". onViewCreated passes the
	 * result to setTitle as a string resource id.
	 */
	public int getTitleId() {
		return BundleUtils.getInt("titleId", R.string.themes, getArguments());
	}

	public AbstractSelectFragment() {
		super();
	}

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(getLayoutId(), container, false);
		if (rootView == null) {
			return null;
		}
		// Inflating with attachToRoot false takes the layout params from the container, so they
		// are null when the container is null; the instanceof check covers that case. The XML top
		// margin is zeroed before the activity applies its inset-based margin.
		final ViewGroup.LayoutParams rootViewLP = rootView.getLayoutParams();
		if (rootViewLP instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) rootViewLP).topMargin = 0;
		}

		// 上部マージンをinsetに応じて変更
		final BaseActivity activity = getHostActivity();
		if (activity != null) activity.setTopInsetsMarginForFragment(rootView);

		return rootView;
	}

	/**
	 * ビューが生成された後に呼ばれるメソッド
	 * {@inheritDoc}
	 *
	 * @param rootView rootView
	 * @param savedInstanceState 復元するための情報
	 */
	@Override
	public void onViewCreated(@NonNull final View rootView, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		final BaseActivity activity = getHostActivity();
		if (activity == null) return;

		// Toolbarを設定
		final Toolbar toolbar = rootView.findViewById(R.id.toolBar);
		// Prefers a toolbar inside this fragment's own layout. If the layout has none, the
		// activity's R.id.toolBar becomes the action bar.
		activity.setSupportActionBar(
				(toolbar != null)
						? toolbar
						: activity.findViewById(R.id.toolBar)
		);
		final ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar == null) return;

		// backボタン
		final boolean isAdded = BundleUtils.getBooleanArgument("addedFragment", true, getArguments());
		actionBar.setDisplayHomeAsUpEnabled(isAdded);

		// Title
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getTitleId());

		/*
		 * Back Callbacks
		 */
		Utf8Processor.addBackCallback(activity, getViewLifecycleOwner(),
				new TaggedDelegate(this, 3));

		/*
		 * content
		 */
		setupContent(activity.getApplicationContext(),activity,rootView,savedInstanceState);
	}
}
