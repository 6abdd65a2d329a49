/*
 * Shows a home-screen preview. An image box is scaled by the item scale, and a screen and a dock
 * fragment are nested inside. The bottom margin follows the dock-bar preference, and item-change
 * events switch a trash image on or off. Bus events arrive only between onStart and onStop.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;

import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AppHelper2;
import unnamed.AnimUtils;
import unnamed.ContextUtils;
import unnamed.ViewStateManager;
import unnamed.PrefsFragment;
import unnamed.ItemChangedEvent;
import unnamed.DiyFragmentFactory;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.R;

public class DiyHomeFragment extends PrefsFragment {
	public static final int DEFAULT_VALUE = 0;
	public final ViewStateManager fragmentViews = new ViewStateManager();
	private boolean busRegistered;

	/**
	 * The "itemScale" argument wins over the diy_item_scale resource; without a host activity the
	 * scale is 1.0.
	 */
	public final float getItemScale() {
		Context common;
		Bundle bundle;
		float a;
		common = getHostActivity();
		if(common == null) {
			return 1.0f;
		}
		common = common.getApplicationContext();
		a = AnimUtils.getFloatResource(common, R.string.diy_item_scale);
		bundle = getArguments();
		return bundle == null ? a : bundle.getFloat("itemScale", a);
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflated;
		inflated = inflater.inflate(R.layout.fragment_diy_home, container, false);
		View view = inflated.findViewById(R.id.diy_home_image_box);
		if(view == null) {
			return inflated;
		}
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// The box's layout height is changed in place on the params object before the view is
		// first laid out: a 400 px box at scale 0.5 becomes 200 px.
		float height = layoutParams.height;
		layoutParams.height = (int) (getItemScale() * height);
		return inflated;
	}


	/**
	 * Applies the dock-bar margin on each start, then registers. busRegistered lets onStop skip
	 * unregistering after an early return.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		Context common = getHostActivity();
		if(common == null) {
			return;
		}
		common = common.getApplicationContext();
		View view = getView();
		if(view instanceof ViewGroup) {
			fragmentViews.bind(R.id.home_state_view, (ViewGroup) view);
		}
		if(view == null) {
			return;
		}
		HomeFragment.updateBottomMargin(common, view, R.string.key_diy_dock_bar_show, R.id.item_icon_frame, R.id.diy_dock_container);
		busRegistered = true;
		BusProvider.getInstance().register(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		Context common = getHostActivity();
		if(common == null) {
			return;
		}
		common.getApplicationContext();
		try {
			Picasso.get().resumeTag("jp.co.evbelio.android.launcher.home.diy.DiyHomeFragment");
		} catch(IllegalStateException e) {
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Pausing is skipped when the fragment has no context.
		if(ContextUtils.findContext(this) == null) {
			return;
		}
		try {
			Picasso.get().pauseTag("jp.co.evbelio.android.launcher.home.diy.DiyHomeFragment");
		} catch(IllegalStateException e) {
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		if(!busRegistered) {
			return;
		}
		busRegistered = false;
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.home.diy.DiyHomeFragment");
	}

	/**
	 * Nests the screen preview in item_icon_frame and the dock preview in diy_dock_container, each
	 * through DiyFragmentFactory with its own mode.
	 */
	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentManager childFragmentManager = getChildFragmentManager();
		new DiyFragmentFactory(this, 0)
			.attach(childFragmentManager, R.id.item_icon_frame, "jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment");
		new DiyFragmentFactory(this, 1)
			.attach(childFragmentManager, R.id.diy_dock_container, "jp.co.evbelio.android.launcher.home.diy.DiyDockFragment");
	}

	/**
	 * Only type 1 changes are handled, and none while hidden. Only valueId R.string.trash shows the
	 * image box; any other value hides it.
	 */
	@Subscribe
	public void subscribe(@NonNull ItemChangedEvent aVar) {
		int resId;
		Drawable drawable;
		View view, imageBox;
		Context appContext;
		if(aVar.type != 1) {
			return;
		}
		if(isHidden()) {
			return;
		}
		appContext = getHostActivity();
		if(appContext == null) {
			return;
		}
		appContext = appContext.getApplicationContext();
		view = getView();
		if(view == null) {
			return;
		}
		imageBox = view.findViewById(R.id.diy_home_image_box);
		if(!(imageBox instanceof ImageView)) {
			return;
		}
		// Margins are applied again for every handled change, before the image choice, so they
		// follow the dock-bar preference even when the box ends up hidden.
		HomeFragment.updateBottomMargin(appContext, view, R.string.key_diy_dock_bar_show, R.id.item_icon_frame, R.id.diy_dock_container);
		resId = aVar.valueId;
		if(resId == R.string.trash) {
			// The trash drawable is looked up from the trash parts preference key and the theme's
			// trash resource.
			AppHelper2 dynamicOwnerRef = AppHelper2.getInstance(appContext);
			drawable = dynamicOwnerRef.getDrawableById(R.string.key_diy_parts_type_trash, R.string.theme_res_trash);
			((ImageView) imageBox).setImageDrawable(drawable);
			imageBox.setVisibility(View.VISIBLE);
		} else {
			imageBox.setVisibility(View.GONE);
		}
	}
}
