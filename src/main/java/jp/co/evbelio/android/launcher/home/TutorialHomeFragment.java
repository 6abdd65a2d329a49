/*
 * Drives a numbered home-screen tutorial whose current step is persisted in the
 * key_home_tutorial_step preference. showStep reads that value and runs one branch per step. The
 * branches show a dialog, animate a highlight, open the drawer or menu, scroll the pager or open
 * the themes screen. advanceStep decides and saves the next value. The values 103, 105 and 107
 * mark a step waiting for its animation or scroll, and showStep hands them to handleStep to move
 * on. The dialog, animators and layout listener are shared fields; cancelAnimations and
 * dismissTutorial clear them. While resumed, the fragment listens for SavedValueEvent on the bus,
 * and finishTutorial sets the done flag and pops the fragment.
 */
package jp.co.evbelio.android.launcher.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.co.evbelio.android.launcher.theme.ThemesActivity;

import unnamed.ActivityUtils;
import unnamed.EndActionAnimatorListener;
import unnamed.BadgeManager;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher2;
import androidx.appcompat.app.AlertDialog;
import unnamed.DispatchRunnable6;
import unnamed.HostActivity;
import unnamed.LauncherHelper;
import unnamed.LauncherUtils;
import unnamed.LauncherWidgetHelper;
import unnamed.LayoutListener;
import unnamed.Utf8Processor;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import unnamed.TutorialAnimatorListener;
import unnamed.TutorialDialogClickListener;
import unnamed.TutorialDialogListener;
import unnamed.SavedValueEvent;
import unnamed.TutorialStepRunnable;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.R;

public class TutorialHomeFragment extends PrefsFragment {

    /** ダイアログ */
    public AlertDialog dialog = null;

    /** アニメーション */
    public AnimatorSet animatorSet = null;
    /** ピュルピュルさせるアニメーション */
    public ObjectAnimator pulseAnimator = null;
    /** ViewTree */
    public ViewTreeObserver layoutObserver = null;
    /** レイアウトの変化を監視する */
    public LayoutListener layoutListener = null;

    /** 初期化ステップ */
    public static final int INITIAL_STEP = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_home, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the dialog and stops the animators and the layout listener so none of them
        // outlive the fragment.
        dismissTutorial();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        super.onDestroyView();
        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        View parent = activity.findViewById(R.id.fragment_container);
        if (parent == null) {
            return;
        }
        LoopingPagedView pagedView = parent.findViewById(R.id.paged_view);
        if (pagedView == null) {
            return;
        }
        // Stops any pager scroll, such as the one step 7 starts, once the tutorial's view is gone.
        pagedView.cancelScrollAnimator();
    }

    public final void dismissTutorial() {
        // ダイアログを閉じる
        if (dialog != null) {
            dialog.dismiss();
            // Nulled so later dismissals and the dialog check in step 3 don't act on a closed
            // dialog.
            dialog = null;
        }
        // アニメーションとの決別
        cancelAnimations();
        // レイアウト変更通知スレーブの解雇
        if (layoutObserver != null && layoutListener != null) {
            // ViewTreeObserver methods throw IllegalStateException once the observer is no longer
            // alive; the error is swallowed so teardown goes on. Only the listener field is
            // cleared, the observer reference stays.
            try {
                layoutObserver.removeOnGlobalLayoutListener(layoutListener);
                layoutListener = null;
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        String tag = "jp.co.evbelio.android.launcher.home.TutorialHomeFragment";
        // Runs only when F(tag) returns non-null: the tutorial, which has no back-stack entry, is
        // removed (HomeFragment adds it again on resume until it is done). Any exception is
        // ignored so that pausing continues.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            try{
                fragmentManager.beginTransaction().remove(this).commit();
            } catch (Exception ignored) {
            }
        }
        View view = getView();
        if (view == null || view.getParent() == null) {
            return;
        }
        View parent = (View)view.getParent();
        // Hides the tutorial's container and stops bus delivery while paused; if the view or its
        // parent is already gone, the method returns first.
        parent.setVisibility(View.GONE);
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = getView();
        if (view == null || view.getParent() == null) {
            return;
        }
        View parent = (View) view.getParent();
        // The container is shown and the bus registered before the step is drawn, so
        // SavedValueEvent posts reach subscribe while resumed.
        parent.setVisibility(View.VISIBLE);
        BusProvider.getInstance().register(this);

        if (getHostActivity() == null) {
            return;
        }
        // Taps anywhere on the tutorial's root view go to ClickDispatcher2 with this fragment and
        // 20; showStep then draws the stored step.
        View application = getView();
        if (application == null) {
            return;
        }
        // タップでステップ進める。
        application.setOnClickListener(new ClickDispatcher2(this, 20));
        // 開始
        showStep();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers LauncherWidgetHelper(22) through Utf8Processor with the view's lifecycle owner
        // rather than the fragment's.
        Utf8Processor.addBackCallback(requireActivity(), getViewLifecycleOwner(),
                new LauncherWidgetHelper(22));
    }

    @Subscribe
    public void subscribe(@NonNull SavedValueEvent event) {
        // A detached fragment compares against -1 instead of a stored step.
        int step = -1;
        Context context = getHostActivity();
        if (context != null) {
            int default$ = TutorialHomeFragment.INITIAL_STEP;
            step = PrefUtils.getInt(context.getApplicationContext(), R.string.key_home_tutorial_step, default$);
        }
        // Redraws only when the event names the stored step; with 4 stored, an event for 4 runs
        // showStep and an event for 3 is ignored.
        if (event.step != step) {
            return;
        }
        showStep();
    }

    /**
     * ステップ開始
     */
    public final void showStep() {
        // With no host the step stays -1, which falls to the default branch.
        int step = -1;
        Context context = getHostActivity();
        if (context != null) {
            step = PrefUtils.getInt(context.getApplicationContext(), R.string.key_home_tutorial_step, TutorialHomeFragment.INITIAL_STEP);
        }
        // 待機中のステップ
        if (step == 103 || step == 105 || step == 107) {
            // Waiting values are saved by advanceStep while an animation, the menu or a page
            // scroll is in progress; for example 105 goes to handleStep, which saves 6 and shows
            // it.
            handleStep(step);
            return;
        }
        switch (step) {
            case TutorialHomeFragment.INITIAL_STEP:
                // ホーム画面に戻る
                if (!navigateToHomeIfNeeded()) {
                    BaseActivity baseActivity = getHostActivity();
                    if (baseActivity == null) {
                        break;
                    }
                    // Step 0 is shown only when HomeFragment is already on screen; the three
                    // buttons and the cancel action each get a TutorialDialogClickListener or
                    // TutorialDialogListener built with this fragment and a different number.
                    AlertDialog.Builder d = new AlertDialog.Builder(baseActivity, R.style.AppTheme_Dialog_Alert);
                    d.setTitle(R.string.text_use_this_app_as_home);
                    d.setMessage(R.string.message_use_this_app_as_home);
                    d.setPositiveButton(R.string.button_set_as_home, new TutorialDialogClickListener(this, 1));
                    d.setNegativeButton(R.string.button_later, new TutorialDialogClickListener(this, 0));
                    d.setOnCancelListener(new TutorialDialogListener(this, 2));
                    // Clears any earlier dialog and animation first so the field holds only the
                    // dialog shown now.
                    dismissTutorial();
                    // アラートダイアログを表示
                    dialog = d.show();
                }
                break;
            case 1:
                // advanceStep(1, false) saves 3 and shows it at once, so step 2 is skipped on this
                // path.
                advanceStep(step, false);
                break;
            case 2:
                {
                    BaseActivity activity = getHostActivity();
                    if (activity == null) {
                        break;
                    }
                    BadgeManager badgeManager = new BadgeManager(activity);
                    subscribe2("dy", badgeManager);
                    // Step 3 is saved before the result is known; when checkAndWarn returns false
                    // it is shown at once, otherwise it waits for a later showStep.
                    boolean warned = badgeManager.checkAndWarn();
                    // 次のステップへ
                    saveStep(3);
                    // falseなら、すぐに次へ
                    if (!warned) {
                        showStep();
                    }
                }
                break;
            case 3:
                // ホーム画面に戻る
                if (!navigateToHomeIfNeeded()) {
                    // ダイアログが表示されていたら、消す
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    Context stepContext = getHostActivity();
                    if (stepContext == null
                            || stepContext.getApplicationContext().getResources() == null) {
                        break;
                    }

                    // タッチ捕捉
                    View contentView = getView();
                    if (contentView == null) {
                        break;
                    }
                    View highlight = contentView.findViewById(R.id.tutorial_highlight);
                    if (highlight == null) {
                        break;
                    }

                    // Taps on the highlight go to the same ClickDispatcher2 as the root view.
                    highlight.setOnClickListener(new ClickDispatcher2(this, 20));
                    View drawerButton = contentView.findViewById(R.id.tutorial_drawer_button);
                    View dimArea = contentView.findViewById(R.id.tutorial_dim);
                    if (drawerButton == null || dimArea == null) {
                        break;
                    }
                    highlight.setVisibility(View.VISIBLE);

                    // アニメーション
                    if (drawerButton.getHeight() > 0) {
                        // animateHighlight divides by the drawer button's height, so with height 0
                        // (not laid out yet) a LayoutListener(this, 11) is registered instead, and
                        // dismissTutorial removes it.
                        animateHighlight();
                    } else {
                        // レイアウト変更通知スレーブの雇用
                        layoutObserver = contentView.getViewTreeObserver();
                        layoutListener = new LayoutListener(this, 11);
                        if (layoutObserver == null) {
                            break;
                        }
                        layoutObserver.addOnGlobalLayoutListener(layoutListener);
                    }
                }
                break;
            case 4:
                // ホーム画面に戻る
                if (!navigateToHomeIfNeeded()) {
                    if (!isAdded()) {
                        break;
                    }

                    MainActivity mainActivity = getMainActivity();
                    if (mainActivity == null || mainActivity.isFinishing()) {
                        break;
                    }
                    FragmentManager fragmentManager = getParentFragmentManager();
                    // popBackStack throws IllegalStateException after the state is saved, so the
                    // step stops here.
                    if (fragmentManager.isStateSaved()) {
                        break;
                    }
                    // Fragmentを消す
                    String tag = "jp.co.evbelio.android.launcher.home.TutorialHomeFragment";
                    if (fragmentManager.findFragmentByTag(tag) != null) {
                        try {
                            int transit = FragmentManager.POP_BACK_STACK_INCLUSIVE;
                            // Pops back-stack entries up to and including the tutorial's entry;
                            // any exception is ignored so the drawer still opens.
                            fragmentManager.popBackStack(tag, transit);
                        } catch (Exception ignored) {
                        }
                    }
                    // ドロワーを開く
                    mainActivity.showDrawer();
                    // 3秒後に実行
                    Handler f = new Handler(Looper.getMainLooper());
                    // The handler is not stored in a field, so dismissTutorial does not cancel
                    // this delayed DispatchRunnable6.
                    f.postDelayed(new DispatchRunnable6(mainActivity, 1), 3000L);
                }
                break;
            case 5:

                // The label lets a non-TextView description leave the block before the fade-in;
                // both exits end at the same break.
                bypass:
                {
                    // メニュー表示で次へ
                    advanceStep(105, false);
                    // メニューを表示する
                    MainActivity mainActivity = getMainActivity();
                    if (mainActivity != null) {
                        FragmentActivity activity = mainActivity;
                        if (!MainActivity.isFragmentShown(activity.getSupportFragmentManager(),
                                "jp.co.evbelio.android.launcher.home.menu.MenuFragment")) {
                            mainActivity.showMenu();
                        }
                    }
                    Context menuContext = getHostActivity();
                    if (menuContext == null
                            || menuContext.getApplicationContext().getResources() == null) {
                        break;
                    }
                    String targetTag = getString(R.string.text_tutorial_menu);
                    if (targetTag == null) {
                        break;
                    }

                    EndActionAnimatorListener onAnimationEnd =
                            new EndActionAnimatorListener(this, 13);

                    // アニメーション
                    cancelAnimations();

                    Context activityContext = getHostActivity();
                    if (activityContext == null) {
                        break;
                    }
                    Context applicationContext = activityContext.getApplicationContext();
                    View contentView = getView();
                    if (contentView == null) {
                        break;
                    }
                    View layer = contentView.findViewById(R.id.tutorial_description_layer);
                    if (layer == null) {
                        break;
                    }
                    // タップさせ
                    layer.setOnClickListener(new ClickDispatcher2(this, 20));
                    layer.setVisibility(View.VISIBLE);
                    // 説明文を設定
                    View descriptionView = layer.findViewById(R.id.tutorial_description);
                    if (!(descriptionView instanceof TextView)) {
                        break bypass;
                    }
                    TextView description =
                            (TextView) descriptionView;
                    description.setText(targetTag);
                    // Kept in pulseAnimator so cancelAnimations can stop the fade-in;
                    // EndActionAnimatorListener(this, 13) gets its end.
                    pulseAnimator =
                            LauncherUtils.fadeIn(contentView,
                                    applicationContext.getResources()
                                            .getInteger(R.integer.page_load_delay), onAnimationEnd);
                }
                break;
            case 6:
                {
                    //メニューを見て次へ
                    MainActivity mainActivity = getMainActivity();
                    if (mainActivity != null) {
                        if (!MainActivity.isFragmentShown(mainActivity.getSupportFragmentManager(),
                                "jp.co.evbelio.android.launcher.home.menu.MenuFragment")) {
                            mainActivity.showMenu();
                            // Until the menu is on screen the step stays 6 and runs again on the
                            // next showStep.
                            break;
                        }
                    }
                    // メニューを閉じる
                    FragmentManager fragmentManager = getParentFragmentManager();
                    if (fragmentManager == null) {
                        break;
                    }
                    // Closes the menu, then advanceStep(6, false) saves 7 without showing it.
                    ActivityUtils.popBackStack(fragmentManager);
                    // 次のステップへ
                    advanceStep(step, false);
                }
                break;
            case 7:
                {
                    // ホーム画面に戻る
                    if (navigateToHomeIfNeeded()) {
                        break;
                    }

                    // 107 marks the page scroll as pending before it starts.
                    advanceStep(107, false);
                    // ページ移動アニメーション
                    cancelAnimations();
                    HostActivity hostActivity = getHostActivity();
                    if (hostActivity == null) {
                        break;
                    }
                    if (getView() == null) {
                        break;
                    }
                    View container = hostActivity.findViewById(R.id.fragment_container);
                    if (container == null) {
                        break;
                    }
                    LoopingPagedView viewPager = container.findViewById(R.id.paged_view);
                    if (viewPager == null) {
                        break;
                    }
                    // With fewer than two pages there is no page 1 to scroll to, so advanceStep(7,
                    // false) saves 9 and shows the final step directly.
                    if (viewPager.getChildCount() < 2) {
                        advanceStep(step, false);
                        break;
                    }
                    viewPager.cancelScrollAnimator();
                    // Scrolls to page index 1 and passes TutorialStepRunnable(this, 0) along with
                    // it.
                    viewPager.scrollToPage(1, new TutorialStepRunnable(this, 0));
                }
                break;
            case 8:
                {
                    // ホーム画面に戻る
                    if (navigateToHomeIfNeeded()) {
                        break;
                    }
                    // Step 8 also waits under 107, posting TutorialStepRunnable(this, 1) after
                    // page_load_delay milliseconds.
                    advanceStep(107, false);
                    Context stepContext = getHostActivity();
                    if (stepContext == null) {
                        break;
                    }
                    int duration = stepContext.getApplicationContext().getResources()
                            .getInteger(R.integer.page_load_delay);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new TutorialStepRunnable(this, 1), duration);
                }
                break;
            case 9:
                // ホーム画面に戻る
                if (!navigateToHomeIfNeeded()) {
                    //アニメーション
                    cancelAnimations();

                    Context activityContext = getHostActivity();
                    if (activityContext == null) {
                        break;
                    }
                    Context applicationContext = activityContext.getApplicationContext();
                    // Marks the tutorial done and logs it; the stored step stays 9 while the
                    // themes screen opens.
                    PrefUtils.putBoolean(applicationContext, R.string.key_home_tutorial_done, true);
                    LauncherHelper.logAnalyticsEvent(applicationContext, "tutorial_complete", null);
                    //テーマを変更へ
                    MainActivity mainActivity = getMainActivity();
                    if (mainActivity == null) {
                        break;
                    }
                    mainActivity.startActivity(new Intent(mainActivity, ThemesActivity.class));
                }
                break;
            case 10:
                finishTutorial();
                break;
            default:
                {
                    // Reached for -1 and any value outside 0 to 10: clears the tap handler and
                    // hides the fragment; commitAllowingStateLoss lets the hide go through after
                    // the state is saved.
                    View view = getView();
                    if (view == null) {
                        break;
                    }
                    view.setOnClickListener(null);
                    FragmentActivity activity = getMainActivity();
                    if (activity == null) {
                        break;
                    }
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    String tag = "jp.co.evbelio.android.launcher.home.TutorialHomeFragment";
                    // Fragmentを隠す
                    {
                        String[] tags = {tag};
                        Fragment fragment = fragmentManager.findFragmentByTag(tags[0]);
                        if (fragment != null && !fragment.isHidden()) {
                            transaction.hide(fragment);
                        }
                    }
                    transaction.commitAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * 次のステップへ
     * @param step 現在のステップ
     * @param isSuspend 次のステップの選択と表示に使うフラグ
     */
    public final void advanceStep(int step, boolean isSuspend) {
        switch (step) {
            case 0:
            case 1:
                // From 0 or 1, a true flag leads to step 2 (the badge check) and false to step 3;
                // both are shown at once.
                if (isSuspend) {
                    saveStep(2);
                } else {
                    saveStep(3);
                }
                showStep();
                break;
            case 2:
                break;
            case 103:
            case 105:
            case 107:
                // Waiting values are stored unchanged and not shown, so drawing waits for
                // handleStep through a later showStep.
                saveStep(step);
                break;
            case 7:
                // From 7, a true flag goes to 8 and false to 9, both shown immediately.
                if (isSuspend) {
                    saveStep(8);
                    showStep();
                } else {
                    saveStep(9);
                    showStep();
                }
                break;
            case 9:
            case 10:
                finishTutorial();
                break;
            default:
                // Other steps save step + 1 and show it only when the flag is true; advanceStep(3,
                // true) saves 4 and draws it, advanceStep(6, false) saves 7 only.
                saveStep(step + 1);
                // すぐ次のステップへ
                if (isSuspend) {
                    showStep();
                }
                break;
        }
    }

    /**
     * ステップの状態を保存
     * @param step ステップ
     */
    public final void saveStep(int step) {
        // Without a host nothing is saved, and the stored step stays as it was.
        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        PrefUtils.putInt(context.getApplicationContext(), R.string.key_home_tutorial_step, step);
    }

    /**
     * 待機中のステップを進める
     * @param step ステップ
     */
    public final void handleStep(int step) {
        // Maps a finished or waiting step to the next one; values with no case do nothing.
        switch (step) {
            case 1:
                advanceStep(step, false);
                break;
            case 5:
                cancelAnimations();
                // Removes the step 5 description and moves to 6 with immediate display.
                hideHighlight();
                advanceStep(step, true);
                break;
            case 105:
                cancelAnimations();
                hideHighlight();
                advanceStep(5, true);
                break;
            case 3:
            case 103:
                {
                    // After the highlight animation, hides the highlight and saves and shows step
                    // 4.
                    View contentView = getView();
                    if (contentView != null) {
                        View highlight = contentView.findViewById(R.id.tutorial_highlight);
                        if (highlight != null) {
                            highlight.setVisibility(View.GONE);
                        }
                    }
                    advanceStep(3, true);
                    break;
                }
            case 7:
                // Step 7 and waiting value 107 both move to 9; step 8 moves to 9 through the
                // default branch of advanceStep.
                advanceStep(step, false);
                break;
            case 8:
                advanceStep(step, true);
                break;
            case 107:
                advanceStep(7, false);
                break;
        }
    }

    /**
     * ステップ完了の処理
     */
    public final void finishTutorial() {
        Context context = null;
        context = getHostActivity();
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            // The done flag is saved even when the fragment is not resumed; removing the fragment
            // happens only while it is resumed.
            PrefUtils.putBoolean(applicationContext, R.string.key_home_tutorial_done, true);
            if (! isResumed()) {
                return;
            }
            FragmentManager fragmentManager = getParentFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            // 消す
            String tag = "jp.co.evbelio.android.launcher.home.TutorialHomeFragment";
            if (fragmentManager.findFragmentByTag(tag) != null) {
                try{
                    int transit = FragmentManager.POP_BACK_STACK_INCLUSIVE;
                    fragmentManager.popBackStack(tag, transit);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * ホーム画面に戻って、Fragmentを消す
     * @return 消す処理が走ろうとしてるかどうか
     */
    public final boolean navigateToHomeIfNeeded() {
        // Returns true after popping one back-stack entry when HomeFragment isn't shown; the
        // caller then skips its step without advancing, so the same step runs again on the next
        // showStep. It returns false when the host is not MainActivity.
        FragmentActivity activity = getMainActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (!MainActivity.isFragmentShown(fragmentManager,
                    "jp.co.evbelio.android.launcher.home.HomeFragment")) {
                // ホーム画面に戻す
                ActivityUtils.popBackStack(fragmentManager);

                return true;
            }
        }
        return false;
    }

    /**
     * アニメーション
     */
    public final void animateHighlight() {
        // Saves 103 first, so once the animation is over the next showStep goes to handleStep.
        advanceStep(103, false);

        Context activityContext = getHostActivity();
        if (activityContext == null) {
            return;
        }
        Context applicationContext = activityContext.getApplicationContext();
        Resources resources = applicationContext.getResources();
        if (resources == null) {
            return;
        }
        // Viewを取ってくる
        View container = getView();
        if (container == null) {
            return;
        }
        View highlight = container.findViewById(R.id.tutorial_drawer_button);
        if (highlight == null) {
            return;
        }
        View dimArea = container.findViewById(R.id.tutorial_dim);
        if (dimArea == null) {
            return;
        }
        // 拡縮率とYを決める
        float targetY = container.getHeight() / 2.0F;
        // With a container height of 1600, a dim area of 200 and a button of 100, targetY is 800
        // and the scale is (800 - 200) / 100 * 2 = 12; the button height is greater than 0 when
        // step 3 calls this.
        float scale = (targetY - dimArea.getHeight()) / (float)highlight.getHeight();
        scale *= 2.0F;
        // アニメーション
        cancelAnimations();

        int duration =
                resources.getInteger(R.integer.duration_short);
        ObjectAnimator scaleAnimator =
                ObjectAnimator.ofFloat(highlight, "scaleY", 1.0F, scale);
        scaleAnimator.setDuration(duration);
        // With the same numbers, the dim area moves from 0 to -800 + 200 = -600.
        ObjectAnimator translateAnimator =
                ObjectAnimator.ofFloat(dimArea, "translationY", 0.0F,
                        (-targetY + highlight.getHeight() * 2));
        translateAnimator.setDuration(duration);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimator, translateAnimator);
        animatorSet.addListener(new TutorialAnimatorListener(this));
        animatorSet.start();
    }

    /**
     * アニメーションとの決別
     */
    public final void cancelAnimations() {
        // Only running animators are cancelled and cleared; finished ones keep their references.
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            // Listeners are removed after cancel, so they still get that call's cancel and end
            // callbacks but nothing later.
            animatorSet.removeAllListeners();
            animatorSet = null;
        }
    }

    /**
     * 説明レイヤーを隠す
     */
    public final void hideHighlight() {
        cancelAnimations();
        View view = getView();
        if (view == null) {
            return;
        }
        View layer = view.findViewById(R.id.tutorial_description_layer);
        if (layer == null) {
            return;
        }
        // Hides the description layer shown in step 5, after any running animation has been
        // stopped.
        layer.setVisibility(View.GONE);
    }

    /**
     *
     * @return MainActivity メインアクティビティ
     */
    public final MainActivity getMainActivity() {
        BaseActivity activity = getHostActivity();
        // Null when there is no host or the host is another activity type; the steps then skip
        // their MainActivity work.
        if (activity instanceof MainActivity) {
            return (MainActivity) activity;
        }
        return null;
    }
}
