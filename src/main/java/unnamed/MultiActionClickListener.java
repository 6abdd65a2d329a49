/*
 * Runs one of several click actions chosen by kind, and casts host, context and payload to
 * whatever types that action needs. Kinds 0 to 5 launch a chosen home app, open a theme detail,
 * toggle a selection badge, open the about page's policy link, and run two tutorial steps. Any
 * other kind posts a widget placement event. The constructor arguments must match the kind, or the
 * casts throw ClassCastException. Kinds 4 and 5 pass this listener to an AnimationEndListener with
 * codes 10 and 11 for the end of the scale-out.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;
import java.util.Map;

import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.setting.SettingAboutFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import androidx.fragment.app.FragmentManager;

// 클릭 리스너의 동작을 상수 kind(할일)에 따라 갈아넣은 단일 클래스
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 to 5 falls through to the default widget branch.
     */
    public final int kind; // 이 리스너가 무슨 클릭 동작을 할지 정하는 할일 번호
    public final Object host; // 클릭 동작을 대신해 줄 상대방 (액티비티, 어댑터, 프래그먼트 등)
    /**
     * Not always a Context: kind 2 passes the badge ImageView here, and the default branch passes
     * an AppWidgetProviderInfo.
     */
    public final Object context; // 동작에 쓰는 Context나 뷰 같은 두 번째 인자
    public final Object payload; // 동작에 필요한 추가 데이터

    public MultiActionClickListener(int actionKind, Object host, Object context, Object payload) {
        this.kind = actionKind;
        this.host = host;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (kind) { // 할일 번호(kind)에 따라 동작을 고른다.
            case 0: { // 홈 선택 목록에서 특정 런처 항목을 누른 뒤의 홈 선택 동작
                int defaultValue = HomeSelectActivity.DEFAULT_VALUE;
                Context appContext = (Context) context;
                ActivityInfo activityInfo = (ActivityInfo) payload;
                // The selection is logged before the launch, so it is recorded even when starting
                // the activity fails.
                LauncherHelper.logEventWithResources(appContext, activityInfo.packageName, R.string.label_home_selection, R.string.label_home_selected);

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                // NEW_TASK starts the chosen launcher activity in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any failure to start, for example a missing component, is swallowed, and the
                // click ends there.
                try {
                    ((HomeSelectActivity) host).startActivity(intent);
                } catch (Throwable e) {
                    int ignoredValue = HomeSelectActivity.DEFAULT_VALUE;
                }
                return;
            }
            case 1: { // 테마 목록에서 특정 테마를 누르면 테마 상세 화면을 여는 동작
                // The activity comes through the adapter's activityRef. isUnavailable stops the
                // click before the fragment manager is touched.
                BaseActivity activity = (BaseActivity) ((MyThemesAdapter) host).activityRef.get();
                if (ActivityViewUtils.isUnavailable(activity)) {
                    return;
                }

                FragmentManager backStackHost = activity.getSupportFragmentManager();
                String uniqueKey = AnimUtils.newUniqueKey();
                // One fresh key goes both into the tag and to ThemeDetailOpener, so each opened
                // detail gets its own tag.
                String tag = "jp.co.evbelio.android.launcher.theme.DetailFragment".concat("_").concat(uniqueKey);
                ThemeDetailOpener backStackNavigator = new ThemeDetailOpener((AdItem) payload, uniqueKey);
                backStackNavigator.show(backStackHost, R.id.fragment_container, tag, R.anim.open_enter, R.anim.open_exit, R.anim.pop_enter, R.anim.pop_exit,
                        "jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment");
                return;
            }
            case 2: { // 항목의 선택 표시를 켜거나 끄고 그 상태를 저장하는 동작
                ImageView selectedBadge = (ImageView) context;
                // Flips the badge state. For example, an unselected badge becomes selected and
                // true is stored under the payload key, which overwrites any earlier entry.
                boolean selected = !selectedBadge.isSelected();
                selectedBadge.setSelected(selected);
                ((Map) ((MultiModeHolder) host).extra).put((String) payload, selected);
                return;
            }
            case 3: { // 앱 정보 화면에서 특정 링크를 여는 동작
                String kind = (String) payload;
                SettingAboutFragment aboutFragment = (SettingAboutFragment) host;
                String language = Locale.getDefault().getLanguage();
                Context appContext = (Context) context;
                if (language == null) {
                    language = Locale.ENGLISH.getLanguage();
                }
                SharedPreferences preferences = PreferenceHelper.getPreferences(appContext);
                // versionValue stays null if it was never stored, and it is passed on as is.
                String versionValue = preferences.getString(appContext.getString(R.string.key_version_value), null);
                String defaultUrl = NetworkClient.buildVersionUrl(aboutFragment.getString(R.string.url_setting_about_privacy_policy),
                        kind,
                        versionValue);
                // The Japanese URL replaces the default one, built with the same kind and version.
                // The test uses contains, not equals, on the language code.
                if (language.contains(Locale.JAPANESE.getLanguage())) {
                    defaultUrl = NetworkClient.buildVersionUrl(aboutFragment.getString(R.string.url_setting_about_privacy_policy_japanese),
                            kind, versionValue);
                }
                aboutFragment.openLink(defaultUrl);
                return;
            }
            case 4: { // 튜토리얼에서 다음 단계로 넘어가는 첫 번째 동작
                TutorialFragment tutorialFragment = (TutorialFragment) host;
                if (tutorialFragment.getHostActivity() == null) {
                    return;
                }

                // The web fragment is hidden before the button scales out, and the duration comes
                // from an integer resource.
                tutorialFragment.hideWebFragment();
                AnimationEndListener listener = new AnimationEndListener(this, 10);
                LauncherUtils.scaleOut((FloatingActionButton) payload, ((Context) context).getResources().getInteger(R.integer.circle_action_duration), listener);
                return;
            }
            case 5: { // 튜토리얼 마지막 단계에서 두 체크박스가 켜져 있으면 완료를 저장하는 동작
                TutorialFragment tutorialFragment = (TutorialFragment) host;
                HostActivity activity = tutorialFragment.getHostActivity();
                if (activity == null) {
                    return;
                }

                tutorialFragment.hideWebFragment();
                Context appContext = (Context) context;
                CheckBox pushSwitch = (CheckBox) activity.findViewById(R.id.switch_push);
                CheckBox updateSwitch = (CheckBox) activity.findViewById(R.id.switch_update_icon_set);
                // If either checkbox is missing from the activity's layout, the click ends with
                // nothing saved.
                if (pushSwitch == null || updateSwitch == null) {
                    return;
                }
                // Both boxes must be checked. Otherwise only the web fragment has been hidden.
                if (pushSwitch.isChecked() && updateSwitch.isChecked()) {
                    PrefUtils.putBoolean(appContext, R.string.key_tutorial_finished, true);
                    String versionKey = appContext.getString(R.string.key_version_code);
                    SharedPreferences preferences = PreferenceHelper.getPreferences(appContext);
                    // A stored version code above 0 restarts the launcher at once. A code of 0 or
                    // a missing one leads to the scale-out animation instead.
                    int appVersion = preferences.getInt(versionKey, 0);
                    if (appVersion > 0) {
                        Launcher.restartLauncher(activity);
                        return;
                    }
                    AnimationEndListener listener = new AnimationEndListener(this, 11);
                    LauncherUtils.scaleOut((Button) payload, appContext.getResources().getInteger(R.integer.circle_action_duration), listener);
                    return;
                }
                return;
            }
            default: { // 위젯 배치 이벤트를 보냄
                WidgetHolder widgetHolder = (WidgetHolder) host;
                AppWidgetProviderInfo appWidgetProviderInfo = (AppWidgetProviderInfo) context;
                Point cellSize = (Point) payload;
                // The cell size Point is split into its x and y values and sent together with the
                // holder's drop target.
                BusProvider.getInstance().post(new WidgetPlaceEvent(widgetHolder.dropTarget, appWidgetProviderInfo, cellSize.x, cellSize.y));
            }
        }
    }
}
