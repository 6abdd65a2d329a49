/*
 * Abstract base for settings screens on PreferenceFragmentCompat that loads its preference XML and
 * title from the fragment arguments. Without arguments, onCreate leaves the screen by popping the
 * back stack, handing back to MainActivity, or finishing the activity. onViewCreated registers the
 * fragment on the shared bus, logs an analytics event, and then calls the subclass hook
 * initialize; onDestroy dismisses any open dialog and unregisters. onDisplayPreferenceDialog
 * replaces the library dialogs for several custom preference types and keeps the current dialog in
 * mDialog. Helpers attach checkbox listeners that store reload flags and post a DIY reinitialize
 * event.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.LifeCycleFragment;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.StartupAppsChooser;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.search.SearchEngineListPreference;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * PreferenceFragmentを継承するクラスを定義する抽象クラスです。
 */
public abstract class AbstractSettingPreferencesFragment extends PreferenceFragmentCompat {

    public static final String TAG = AbstractSettingPreferencesFragment.class.getCanonicalName();

    /**
     * Preferencesの項目を定義するResourceのIdがインテントに格納されているときのきー<br>
     * int型
     */
    public static final String PREFERENCES_RES_ID = "preferencesRedId";

    /**
     * タイトル文字列のResourceのIdがインテントに格納されているときのキー<br>
     * int型
     */

    public static final String EXTRA_TITLE_ID = "titleId";

    /**
     * ダイアログ。
     */
    private AlertDialog mDialog = null;

    /**
     * タイトル。
     */
    protected int mTitleId;

    @Override
    protected RecyclerView.Adapter<PreferenceViewHolder> onCreateAdapter(final PreferenceScreen preferenceScreen) {
        // The library adapter binds each row first, and then each row is adjusted according to its
        // preference type.
        return new PreferenceGroupAdapter(preferenceScreen) {

            @Override
            public void onBindViewHolder(final PreferenceViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);

                final Preference preference = getItem(position);
                if (preference instanceof PreferenceCategory) {
                    // Category rows are passed to the recursive walk over their child views.
                    setZeroPaddingToLayoutChildren(holder.itemView);
                } else {
                    // アイコンフレームの表示・非表示を変更する。
                    final View frame = holder.itemView.findViewById(R.id.icon_frame);
                    if (frame != null) {
                        // A preference without an icon gets its icon frame set to GONE, so the row
                        // does not keep blank space for it.
                        frame.setVisibility(preference.getIcon() == null ? View.GONE : View.VISIBLE);
                    }
                }
            }
        };
    }

    /**
     * 子ビューを再帰的にたどります。
     *
     * @param view ビュー
     */
    private void setZeroPaddingToLayoutChildren(final View view) {
        // Leaf views end the recursion; every descendant of a ViewGroup is visited depth first.
        if (!(view instanceof ViewGroup)) {
            return;
        }

        final ViewGroup group = (ViewGroup) view;
        final int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            setZeroPaddingToLayoutChildren(group.getChildAt(i));
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.d(TAG);
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // An argument bundle that is present but empty is handled the same as a missing one.
        if (bundle == null || bundle.isEmpty()) {
            // 引数がないので設定画面のトップに戻す。
            final FragmentActivity activity = getActivity();
            if (ViewCompat.isDestroyed(activity)) {
                return;
            }

            // The title falls back to the home settings title, although no preferences are loaded
            // on this path.
            mTitleId = R.string.home_setting;
            final FragmentManager manager = activity.getSupportFragmentManager();
            // The order matters: the back stack is cleared if it has entries, otherwise
            // MainActivity handles the back action, and any other host is finished.
            if (manager.getBackStackEntryCount() >= 1) {
                FragmentController.popAll(manager);
            } else if (activity instanceof MainActivity) {
                ((MainActivity) activity).handleBackPress();
            } else {
                activity.finish();
            }
        } else {
            // 引数があれば格納された情報の設定画面を表示する。
            mTitleId = bundle.getInt(EXTRA_TITLE_ID);
            // The preference XML is added here in onCreate, from the resource ID in the arguments.
            addPreferencesFromResource(bundle.getInt(PREFERENCES_RES_ID));
        }
    }

    @Override
    public void onCreatePreferences(final Bundle bundle, final String rootKey) {
        // This is left empty because the preferences are already added in onCreate from the
        // arguments.
        Log.d(TAG);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        Log.d(TAG);
        final FragmentActivity activity = getActivity();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // The color dialog is built from the preference's own view. Choosing a color clicks OK in
        // code, so the preference's positive-button handling stores it, and then the dialog
        // closes.
        if (preference instanceof ColorSelectorPreference) {
            final ColorSelectorPreference colorSelectorPreference = (ColorSelectorPreference) preference;
            final View view = colorSelectorPreference.createDialogView();
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
            builder.setView(view);

            colorSelectorPreference.setTitle(builder);
            mDialog = builder.create();

            colorSelectorPreference.setOnColorSelectListener(new ColorSelectorPreference.OnColorSelectListener() {
                @Override
                public void onColorSelect(int color) {
                    // mDialog may already have been cleared by an earlier selection or by
                    // onDestroy, so a late callback does nothing.
                    if (mDialog == null) {
                        return;
                    }
                    // 一度OKボタンを押してプリファレンスの内容に反映させる。
                    mDialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick();
                    mDialog.dismiss();
                    mDialog = null;
                }
            });

            if (mDialog != null) {
                mDialog.show();
            }
        } else if (preference instanceof SearchEngineListPreference) {
            // 検索エンジン選択のためのプリファレンスはカスタムデフォルト
            final SearchEngineListPreference engineListPreference = (SearchEngineListPreference) preference;
            // The engine list preference fills the builder with its own items and buttons.
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
            engineListPreference.createBuilder(builder);
            mDialog = builder.create();
            mDialog.show();
        } else if (preference instanceof SettingGestureListPreference) {
            // The gesture preference shows its own dialog before the change listener is attached.
            // The library dialog then also opens through super. The value is kept only if
            // changeValue returns true.
            final SettingGestureListPreference gestureListPreference = (SettingGestureListPreference) preference;
            gestureListPreference.showDialog();
            gestureListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Log.d(TAG, newValue);

                    return ((SettingGestureListPreference) preference).changeValue(newValue.toString());
                }
            });
            super.onDisplayPreferenceDialog(preference);
        } else if (preference instanceof StartupAppListPreference) {
            // アプリ選択のためのPreferenceの場合はカスタムデフォルトとする。
            final StartupAppListPreference startupAppsPreference = (StartupAppListPreference) preference;
            // If the app list is already loaded, a custom dialog opens, and selecting an app
            // confirms it through the OK button just as the color dialog does.
            if (startupAppsPreference.hasData()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
                startupAppsPreference.createBuilder(builder, new StartupAppListPreference.OnAppSelectListener() {
                    @Override
                    public void onAppSelect(int which) {
                        Log.d(TAG, which);
                        if (mDialog == null) {
                            return;
                        }
                        // 一度OKボタンを押してプリファレンスの内容に反映させる。
                        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick();
                        mDialog.dismiss();
                        mDialog = null;
                    }
                });
                mDialog = builder.create();
                mDialog.show();
            } else {
                // Otherwise a loading toast is shown, and an event with the preference's action ID
                // and key is posted so a bus subscriber can load the app list.
                Toaster.show(activity, R.string.loading);
                // Preferenceに格納されたIDとキーを送信し、アプリ情報の取得を要求する。
                BusProvider.getInstance().post(new StartupAppsChooser.Event(startupAppsPreference.getActionId(), startupAppsPreference.getKey()));
            }
        } else {
            // Preference types not handled above use the library's default dialog.
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG);
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        final Context context = ContextGetter.get(this);
        if (context == null) {
            // Without a context the view is returned without the background color and divider
            // changes.
            return view;
        }

        if (view != null) {
            view.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.background, null));
            // setDivider(null) removes the divider lines between rows.
            setDivider(null);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG);
        // 自身を登録
        BusProvider.getInstance().register(this);

        super.onViewCreated(view, savedInstanceState);

        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // The screen is reported by the simple name of the concrete subclass.
        Analyzer.logWithParams(context, R.string.analytics_event_setting_select, R.string.analytics_key_name, getClass().getSimpleName());

        // initialize runs only after bus registration and the analytics log, and again on each
        // view creation.
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // The fragment tag identifies this screen for the new-arrival badge.
        LifeCycleFragment.changeNewArrivalBadgeIfNecessary(context, getTag());
    }

    @Override
    public void onDestroy() {
        // mDialog is cleared to null so that selection callbacks which arrive afterwards return
        // early.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The activity must have a toolbar with the ID toolbar (as SettingActivity names it), and its title becomes mTitleId. An
     * action argument of 0 or more hides the up arrow; an absent one (read as -1) or a negative
     * one shows it. Without arguments the up setting is left unchanged.
     */
    public void initializeActionBar() {
        // The cast requires the host activity to be a LifeCycleActivity.
        final LifeCycleActivity activity = (LifeCycleActivity) getActivity();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitle(mTitleId);
        activity.setSupportActionBar(toolbar);
        final ActionBar supportActionBar = activity.getSupportActionBar();
        // Without an action bar the up-arrow setting is skipped.
        if (supportActionBar == null) {
            return;
        }

        final Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        final int action = bundle.getInt("action", -1);
        if (action >= 0) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        } else {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    /**
     * 子クラス固有の初期実行処理を行います。<br>
     * 子クラスで実装してください。
     */
    protected abstract void initialize();

    /**
     * 更新イベントを通知するクラスです。
     */
    public static class ReloadEvent {

        public static final String TAG = "jp.co.evbelio.android.launcher.setting.AbstractSettingPreferencesFragment$ReloadEvent";

        /**
         * リソースID。
         */
        public int key;

        /**
         * The constructor is package-private, so only code in the setting package can create these
         * events.
         */
        ReloadEvent(final int refreshKey) {
            key = refreshKey;
        }
    }

    /**
     * タイトルを更新すべきか通知するクラスです。
     */
    public static class RefreshTitleEvent {

        public static final String TAG = "jp.co.evbelio.android.launcher.setting.AbstractSettingPreferencesFragment$RefreshTitleEvent";

        /**
         * 再描画の必要性。
         */
        public boolean refresh;

        /**
         * The constructor is package-private, like the one of ReloadEvent.
         */
        RefreshTitleEvent(final boolean needRefresh) {
            refresh = needRefresh;
        }
    }

    /**
     * チェックボタンのプリファレンスに対してのイベントリスナを登録します。
     *
     * @param preferenceResId プリファレンスのリソースID
     * @param refreshKeys     更新情報として送信するプリファレンスのキー文字列のリソースID配列
     */
    protected void setListenerToCheckBoxPreference(final int preferenceResId, final int[] refreshKeys) {
        // The context is captured here for the listener's analytics and preference writes.
        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // If the resource key names no preference, no listener is attached.
        final CheckBoxPreference preference = (CheckBoxPreference) findPreference(getString(preferenceResId));
        if (preference == null) {
            return;
        }
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The analytics event records the key of the preference that changed.
                Analyzer.logWithParams(context, R.string.analytics_event_setting_change, R.string.analytics_key_name, preference.getKey());
                final CheckBoxPreference checkPref = (CheckBoxPreference) preference;
                // The checkbox is updated by hand here; in androidx, setChecked also persists the
                // new state.
                checkPref.setChecked((boolean) newValue);

                // Each resource ID in refreshKeys gets its reload flag set to true; for example,
                // two IDs set two flags.
                for (int key : refreshKeys) {
                    saveReloadFlagToPref(key);
                }
                // 更新リスナを呼び出す。
                BusProvider.getInstance().post(new DiySelectFragment.InitializeEvent());
                // Besides the posted event, a stored flag marks the DIY data as updated on every
                // change.
                Pref.set(context, R.string.key_updated_diy, true);

                // Returning false stops the library from applying newValue a second time, because
                // setChecked above already did so.
                return false;
            }
        });
    }

    /**
     * プリファレンスに更新フラグを保存します。
     *
     * @param refreshKey 対応するキー
     */
    protected void saveReloadFlagToPref(final int refreshKey) {
        Log.d(TAG);
        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // The flag is stored under the preference key named by the refreshKey resource.
        Pref.set(context, refreshKey, true);
    }

    /**
     * プリファレンスに更新フラグを保存します。
     *
     * @param refreshKeys 対応するキー群
     */
    protected void saveReloadFlagToPref(final int[] refreshKeys) {
        Log.d(TAG);
        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // This does the same as calling the single-key version for each key, but fetches the
        // context only once; an empty array writes nothing.
        for (int key : refreshKeys) {
            Pref.set(context, key, true);
        }
    }

}
