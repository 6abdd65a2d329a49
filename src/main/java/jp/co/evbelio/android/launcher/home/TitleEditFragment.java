/*
 * Lets the user edit the title of one stored item and shows a banner ad under the field.
 * launchEditor hands the item's uuid and a target fragment tag to CategoryFragmentLauncher.
 * onViewCreated stores the application context, reads the uuid from the arguments and pre-fills
 * the field from the matching Realm Item. It also creates the ad presenter when the device is
 * online, and onDestroy releases that presenter. onStart and onStop use the stored context to show
 * the keyboard on the focused field and hide it again, so they do nothing if onViewCreated
 * returned before setting it.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;

import unnamed.AdCallbacks;
import unnamed.AdPresenter;
import unnamed.BaseActivity;
import unnamed.CategoryFragmentLauncher;
import unnamed.GuideConfig;
import unnamed.EnterKeyListener;
import unnamed.LauncherHelper;
import unnamed.NetworkUtils;
import unnamed.PrefsFragment;

public class TitleEditFragment extends PrefsFragment {

    /** コントローラー */
    public AdPresenter adController = null;

    /**
     * ランチャー
     * @param activity アクティビティ
     * @param uuid 編集対象のアイテムのUUID
     * @param itemAddedFragmentTag アイテムの追加先のフラグメントのタグ
     */
    public static void launchEditor(BaseActivity activity, String uuid,
            String itemAddedFragmentTag) {
        // Passes the uuid, the tag and the constant 2 to the launcher, then shows the fragment in
        // R.id.fragment_container under this class's name, with the four title_edit transition
        // animations and HomeFragment's name.
        new CategoryFragmentLauncher(uuid, itemAddedFragmentTag, 2)
                .show(activity.getSupportFragmentManager(), R.id.fragment_container,
                        "jp.co.evbelio.android.launcher.home.TitleEditFragment", R.anim.title_edit_enter,
                        R.anim.title_edit_exit, R.anim.title_edit_pop_enter, R.anim.title_edit_pop_exit,
                        "jp.co.evbelio.android.launcher.home.HomeFragment");
    }

    /**
     *  View
     */
    public EditText titleEdit = null;
    /**
     * 端末上のローカルID
     */
    public String uuid = null;
    /**
     * 追加先のFragmentのタグ
     */
    public String itemAddedFragmentTag = null;
    /**
     * Context
     */
    public Context context = null;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_title_edit, container, false);
        titleEdit = view.findViewById(R.id.title_edit_text);
        // findViewById gives null when the layout lacks the id; titleEdit then stays null and
        // onStart and onViewCreated skip all work on the field.
        if (titleEdit != null) {
            titleEdit.setOnKeyListener(new EnterKeyListener(this, 2));
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the presenter's ads and drops the reference; the field is null whenever no ad
        // was set up.
        if (adController != null) {
            adController.destroyAll();
            adController = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // context is set only in onViewCreated after a host activity was found; without it the
        // keyboard is not touched.
        if (context == null || titleEdit == null) {
            return;
        }
        // Focus goes to the field first so the soft keyboard types into it.
        titleEdit.requestFocus();
        // toggleSoftInput flips the keyboard's current state, so the keyboard appears only if it
        // is hidden at this point.
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // キーボード表示
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public final void onStop() {
        super.onStop();
        View view = getView();
        // Hiding needs the window token of the fragment's view, so a missing view or context skips
        // it.
        if (view == null || context == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // キーボードを消す
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        // The application context is kept instead of the activity; onStart and onStop reuse it.
        context = activity.getApplicationContext();
        if (context == null) {
            return;
        }

        // The event is logged before the arguments are checked, so an editor opened without a uuid
        // is still counted.
        LauncherHelper.logAnalyticsEvent(context, context.getString(R.string.event_title_edit), null);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        uuid = bundle.getString("uuid");
        // Without a uuid, neither the title nor the ad is set up.
        if (uuid == null) {
            return;
        }
        itemAddedFragmentTag = bundle.getString("itemAddedFragmentTag");

        // タイトルを編集済みなら、ユーザーの文字列をセット
        try (Realm realm = Realm.getDefaultInstance()) {
            // The title is read inside the try block because the Realm instance closes at its end,
            // and managed objects can't be read after that.
            Item item = realm.where(Item.class)
                    .equalTo("uuid", uuid)
                    .findFirst();
            if (titleEdit != null) {
                // The hint shows the default folder title whenever the text is empty.
                titleEdit.setHint(R.string.folder_default_title);
                // A missing item or an empty title leaves the text empty so that the hint is
                // visible.
                if (item == null || TextUtils.isEmpty(item.getTitle())) {
                    titleEdit.setText("");
                } else {
                    titleEdit.setText(item.getTitle());
                    // Places the caret after the last character; for a title "Games" the selection
                    // index is 5.
                    titleEdit.setSelection(item.getTitle().length());
                }
            }
        }

        // 広告準備
        if (NetworkUtils.isConnected(context)) {
            // Ads are prepared only while online; the guide config is keyed by this class's name
            // and carries the two title_edit guide colors.
            GuideConfig guideConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.home.TitleEditFragment");
            guideConfig.enabled = true;
            guideConfig.primaryColor = context.getResources().getColor(R.color.title_edit_guide_primary, null);
            guideConfig.secondaryColor = context.getResources().getColor(R.color.title_edit_guide_secondary, null);

            // With no ad container in the layout, no presenter is created, so onDestroy has
            // nothing to release.
            ViewGroup adContainer = view.findViewById(R.id.title_edit_ad_container);
            if (adContainer != null) {
                adController = new AdPresenter(context, guideConfig);
                AdCallbacks callbacks =
                        AdPresenter.getAdSizeForScreen(activity.getResources(), AdCallbacks.DEFAULT);
                // Loads the banner for the title-edit ad unit into the container, with the size
                // callbacks chosen for the current screen resources.
                adController.loadAdMobBanner(activity, R.string.ad_unit_title_edit_banner, adContainer, callbacks,
                        null, null, true);
            }
        }
    }
}
