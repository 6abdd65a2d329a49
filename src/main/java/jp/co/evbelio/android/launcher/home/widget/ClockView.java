/*
 * Shows a clock widget whose month, day, weekday, hour and minute are theme images in ImageView
 * children, plus an AM/PM image when the theme supplies one. inflateContent picks a layout from
 * the clock-style preference and from whether the theme's AM image loads. It then wires the tap
 * areas and draws the current time, and outside preview it starts the colon-blink timer and
 * registers for ACTION_TIME_TICK. onAttach and onDetach start and stop that timer and receiver,
 * and a null field marks each as stopped. updateTime turns Calendar fields into indexes of the
 * static image tables.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Timer;

import unnamed.AppHelper;
import unnamed.AppHelper2;
import unnamed.BaseActivity;
import unnamed.BlinkTask;
import unnamed.ContextUtils;
import unnamed.LauncherThemeClickHandler;
import unnamed.MultiTypeHolder;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import unnamed.RefreshTask;
import unnamed.TimeTickReceiver;
import jp.co.evbelio.android.launcher.R;

/**
 * 時計ウィジェット用の ViewGroup クラスです。
 */
public class ClockView extends PlusWidgetView {
    /** The key the plus widget host (MainActivity) keeps this view under. */
    public static final String TAG = ClockView.class.getName();


    /**
     * Static and set by each constructor before inflateContent reads it to scale preview children,
     * so it holds the value from the most recent constructor call.
     */
    public static float scale2;

    public static final int[] weekdayIcons;
    public static final int[] dateDigitIcons;
    public static final int[] timeDigitIcons;
    public static final int[] amPmIcons;
    static {
        // Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday);
        // slot 0 is a placeholder that this field never yields.
        weekdayIcons = new int[] {
                0,              //  0 placeholder
                R.string.clock_icon_sun,     //  1 日
                R.string.clock_icon_mon,     //  2 月
                R.string.clock_icon_tue,     //  3 火
                R.string.clock_icon_wed,     //  4 水
                R.string.clock_icon_thu,     //  5 木
                R.string.clock_icon_fri,     //  6 金
                R.string.clock_icon_sat      //  7 土
        };
        // Indexed by a single decimal digit of the month or day; month tens (0–1) and day tens
        // (0–3) stay within range.
        dateDigitIcons = new int[] {
                R.string.clock_icon_date_0,     //  0
                R.string.clock_icon_date_1,     //  1
                R.string.clock_icon_date_2,     //  2
                R.string.clock_icon_date_3,     //  3
                R.string.clock_icon_date_4,     //  4
                R.string.clock_icon_date_5,     //  5
                R.string.clock_icon_date_6,     //  6
                R.string.clock_icon_date_7,     //  7
                R.string.clock_icon_date_8,     //  8
                R.string.clock_icon_date_9      //  9
        };
        // Digit images for hours and minutes, indexed by a single decimal digit 0–9.
        timeDigitIcons = new int[] {
                R.string.clock_icon_time_0,     //  0
                R.string.clock_icon_time_1,     //  1
                R.string.clock_icon_time_2,     //  2
                R.string.clock_icon_time_3,     //  3
                R.string.clock_icon_time_4,     //  4
                R.string.clock_icon_time_5,     //  5
                R.string.clock_icon_time_6,     //  6
                R.string.clock_icon_time_7,     //  7
                R.string.clock_icon_time_8,     //  8
                R.string.clock_icon_time_9      //  9
        };
        // Index 0 is AM and 1 is PM; inflateContent also loads index 0 as the probe for whether
        // the theme has AM/PM images.
        amPmIcons = new int[] {
                R.string.clock_icon_am,
                R.string.clock_icon_pm
        };
    }

    /**
     * ウィジェットインスタンスの時刻更新のために配信されるインテントを受け取るレシーバです。
     */
    public TimeTickReceiver timeTickReceiver = null;

    /**
     * ウィジェットインスタンスの表示更新のために一定間隔で発生するタイマです。
     */
    public Timer timer = null;


    /**
     * このウィジェットインスタンスが属するページのインデックスです。
     */
    public int pageIndex = 0;

    /**
     * プレビュー用のインスタンスを生成します。
     *
     * @param activity このインスタンスが運用されるActivityインスタンス
     * @param packageName テーマパッケージ名
     * @param scale 大きさ
     */
    public ClockView(final BaseActivity activity, @Nullable final String packageName, final float scale) {
        // The package and preview must be set before inflateContent, because it reads both to pick
        // theme images, skip click wiring and scale the children.
        super(activity);
        scale2 = scale;
        setPackageName(packageName);
        setPreview(true);
        inflateContent(activity);
    }

    @SuppressWarnings("unused")
    public ClockView(final BaseActivity activity) {
        // For the home-screen widget the scale is reset to 1, so no scaling happens, and preview
        // stays false, so inflation starts the timer and the receiver.
        super(activity);
        scale2 = 1f;
        inflateContent(activity);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the timer and the time-tick receiver when the view leaves its window, so that
        // neither outlives it.
        onDetach();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onAttach() {
        // Without a context nothing can be started or registered.
        final Context context = ContextUtils.findContext(this);
        if (context == null) {
            return;
        }
        // These null checks let repeated attach calls start the timer and the receiver at most
        // once.
        if (timer == null) {
            startClockTimer();
        }
        if (timeTickReceiver == null) {
            final Context ctx = ContextUtils.findContext(this);
            if (ctx != null) {
                timeTickReceiver = new TimeTickReceiver(this, ctx);
                ctx.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            }
        }
        // Refreshes at once, because the time may have moved on while the view was detached.
        updateTime(context);
        // With blinking disabled, the colon is set fully opaque so that it stays visible whatever
        // alpha it was left at.
        if (!PrefUtils.getBoolean(context, R.string.key_clock_blink_colon, R.bool.default_clock_blink_colon)) {
            final View second = findViewById(R.id.clock_colon);
            if (second != null) {
                second.setAlpha(1.0f);
            }
        }
    }

    @Override
    public final void onDetach() {
        // Without a context nothing was registered, so there is nothing to undo.
        final Context context = ContextUtils.findContext(this);
        if (context == null) {
            return;
        }

        // ブロードキャストレシーバを破棄
        if (timeTickReceiver != null) {
            // Clearing the field prevents a second unregister, which Android rejects with an
            // exception, and lets onAttach register a new receiver.
            context.unregisterReceiver(timeTickReceiver);
            timeTickReceiver = null;
        }

        // タイマーのキャンセル
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared for
            // startClockTimer to create a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Builds the clock content, and the context must be a BaseActivity because it is cast. The
     * 24-hour style uses the image-less layout; other styles use the AM/PM layout only when the
     * theme's AM image loads. After adding the layout it sets the fixed images, wires the side
     * areas and shows the time. Previews are then scaled by scale2, while live widgets become
     * long-clickable, start the blink timer and register for ACTION_TIME_TICK.
     */
    public final void inflateContent(final Context context) {
        final BaseActivity activity = (BaseActivity) context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Clock style
        final String defaultStyle = context.getString(R.string.clock_style_default);
        final SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        // Kept in a field because updateTime compares it again to choose how hours are shown.
        clockStyle = prefs.getString(context.getString(R.string.key_clock_style), defaultStyle);
        boolean noImageIcons;

        View clockLayout;
        if (TextUtils.equals(context.getString(R.string.clock_style_24h), clockStyle) ) {
            clockLayout = inflater.inflate(R.layout.clock_view, this, false);
            noImageIcons = true;
        } else {
            // AM の画像がテーマから取得できない場合は、画像なしのレイアウトを使用する
            final AppHelper2 helper = AppHelper2.getInstance(context);
            // The theme package is the one given to the preview constructor; otherwise it is the
            // stored preference, defaulting to this app's package.
            final String clockPackage = resolveString(context, R.string.key_parts_type_clock);
            final int resId = amPmIcons[0];
            // The holder carries the package name as primary and its Resources as secondary; it is
            // dropped when no package name is known.
            MultiTypeHolder holder = new MultiTypeHolder(18);
            if (TextUtils.isEmpty(clockPackage)) {
                holder = null;
            } else {
                final Resources resources = (Resources) (holder.secondary = helper.getResourcesForPackage(clockPackage));
                holder.primary = clockPackage;
                // When the package's Resources cannot be obtained, the holder is passed to
                // fillDefaultSource instead.
                if (resources == null) {
                    helper.fillDefaultSource(holder, false);
                }
            }
            // The AM image is loaded only when the holder has both Resources and a non-empty
            // package name; any gap gives null and therefore the plain layout.
            final Drawable topDrawable = holder != null && holder.secondary != null
                    && !TextUtils.isEmpty((String) holder.primary)
                    ? AppHelper2.loadDrawable(holder, ((Context) helper.primary).getString(resId)) : null;
            if (topDrawable == null) {
                clockLayout = inflater.inflate(R.layout.clock_view, this, false);
                noImageIcons = true;
            } else {
                clockLayout = inflater.inflate(R.layout.clock_view_ampm, this, false);
                final ImageView ampm = clockLayout.findViewById(R.id.clock_ampm);
                // The AM/PM image is made visible explicitly, and hasImageIcons becomes true so
                // that updateTime fills it.
                ampm.setVisibility(View.VISIBLE);
                noImageIcons = false;
            }
        }
        // updateTime reads this flag to decide whether to set the AM/PM image.
        hasImageIcons = !noImageIcons;
        // The layout must be added before updateTime runs, because updateTime looks children up
        // from this view rather than from clockLayout.
        addView(clockLayout);

        // These images do not change with the time, so they are set once, looked up within the new
        // layout.
        setIconById(context, clockLayout, R.id.clock_icon_010f, R.string.clock_icon_03e4);
        setIconById(context, clockLayout, R.id.clock_icon_011f, R.string.clock_icon_03f3);
        setIconById(context, clockLayout, R.id.clock_icon_011e, R.string.clock_icon_03f7);
        setIconById(context, clockLayout, R.id.clock_icon_0110, R.string.clock_icon_03e5);
        setIconById(context, clockLayout, R.id.clock_icon_0111, R.string.clock_icon_03e6);
        setIconById(context, clockLayout, R.id.clock_colon, R.string.clock_icon_03e7);

        // Previews take no taps, so the left and right areas get handlers keyed by the calendar
        // and alarm action strings only on the live widget.
        if (!preview) {
            View left = clockLayout.findViewById(R.id.clock_left_area);
            if (left != null) {
                final String launcherThemeKey = activity.getApplicationContext().getString(R.string.action_calender);
                left.setOnClickListener(new LauncherThemeClickHandler(activity, launcherThemeKey));
                left.setLongClickable(true);
            }
            left = clockLayout.findViewById(R.id.clock_right_area);
            if (left != null) {
                final String launcherThemeKey = activity.getApplicationContext().getString(R.string.action_alarm);
                left.setOnClickListener(new LauncherThemeClickHandler(activity, launcherThemeKey));
                left.setLongClickable(true);
            }
        }

        // 直ちに表示を更新します
        updateTime(context);

        // Only previews with a scale other than 1 are resized: the layout height and each listed
        // child's size and margins are multiplied by scale2. For example, 0.5 turns a 40px-high
        // digit with 4px margins into 20px with 2px margins.
        if (preview) {
            if (scale2 != 1f) {
                final ViewGroup.LayoutParams clockParams = clockLayout.getLayoutParams();
                clockParams.height *= scale2;
                scaleChildView(clockLayout, R.id.clock_icon_0112, scale2);
                scaleChildView(clockLayout, R.id.clock_month_tens, scale2);
                scaleChildView(clockLayout, R.id.clock_month_ones, scale2);
                scaleChildView(clockLayout, R.id.clock_icon_011e, scale2);
                scaleChildView(clockLayout, R.id.clock_day_tens, scale2);
                scaleChildView(clockLayout, R.id.clock_day_ones, scale2);
                scaleChildView(clockLayout, R.id.clock_icon_0110, scale2);
                scaleChildView(clockLayout, R.id.clock_weekday, scale2);
                scaleChildView(clockLayout, R.id.clock_icon_0111, scale2);
                scaleChildView(clockLayout, R.id.clock_hour_tens, scale2);
                scaleChildView(clockLayout, R.id.clock_hour_ones, scale2);
                scaleChildView(clockLayout, R.id.clock_colon, scale2);
                scaleChildView(clockLayout, R.id.clock_minute_tens, scale2);
                scaleChildView(clockLayout, R.id.clock_minute_ones, scale2);
                scaleChildView(clockLayout, R.id.clock_icon_011f, scale2);
                scaleChildView(clockLayout, R.id.clock_ampm, scale2);
            }
        } else { // if (!preview)
            // On a live widget long press is enabled and the timer and receiver start here, so
            // onAttach's null checks later find them already running.
            setLongClickable(true);
            startClockTimer();

            final Context ctx = ContextUtils.findContext(this);
            if (ctx != null) {
                timeTickReceiver = new TimeTickReceiver(this, ctx);
                ctx.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            }
        }
    }

    /**
     * タイマーを開始します。
     * 既に開始されている場合は何もしません。
     */
    public final void startClockTimer() {
        // Returns without starting when there is no context or when colon blinking is off in
        // preferences.
        final Context context = ContextUtils.findContext(this);
        if (context == null ||
                !PrefUtils.getBoolean(context, R.string.key_clock_blink_colon, R.bool.default_clock_blink_colon)) {
            return;
        }
        final View second = findViewById(R.id.clock_colon);
        // The colon view must already be inflated, and the timer == null check keeps a single
        // timer; Timer(false) runs its task on a non-daemon thread.
        if (second != null && timer == null) {
            timer = new Timer(false);
            final BlinkTask blinkTask = new BlinkTask(this, second);
            final Resources res = context.getResources();
            final int period = res.getInteger(R.integer.clock_blink_period_ms);
            // The first run waits one period and then repeats each period; with a 500 ms period it
            // fires at 500, 1000, 1500 ms and so on, wrapping the blink task in RefreshTask with
            // the colon view.
            timer.schedule(new RefreshTask(second, blinkTask), period, period);
        }
    }


    /**
     * The SharedPreferences value for clock style.
     */
    public String clockStyle;

    /**
     * AM/PM row : Has image icon(s) or not.
     */
    public boolean hasImageIcons;

    /**
     * Update the clock.
     * @param context Context
     */
    public final void updateTime(final Context context) {
        // Reads the clock once so that every field comes from the same instant.
        final Calendar c = Calendar.getInstance();

        // month
        final int month = c.get(Calendar.MONTH) + 1;
        // Calendar.MONTH is zero-based, hence the + 1: November gives 10 + 1 = 11, split into a
        // tens digit of 1 and a ones digit of 1.
        final int m1 = month / 10;
        final int m0 = month % 10;
        setIconById(context, this, R.id.clock_month_tens, dateDigitIcons[m1]);
        setIconById(context, this, R.id.clock_month_ones, dateDigitIcons[m0]);

        // day
        final int day = c.get(Calendar.DAY_OF_MONTH);
        // Day 7 splits into 0 and 7, so single-digit days show a leading zero image.
        final int d1 = day / 10;
        final int d0 = day % 10;
        setIconById(context, this, R.id.clock_day_tens, dateDigitIcons[d1]);
        setIconById(context, this, R.id.clock_day_ones, dateDigitIcons[d0]);

        // hour
        final int hour24 = c.get(Calendar.HOUR_OF_DAY);
        int hour12 = hour24;
        // The 24-hour style keeps HOUR_OF_DAY as it is and never sets an AM/PM image.
        if (TextUtils.equals(context.getString(R.string.clock_style_24h), clockStyle) ) {
            // このスタイルでは 0〜23 時のまま表示する
        } else {
            // AM is shown before 12:00 and PM from 12:00 on, but only in layouts that have the
            // AM/PM image.
            if (hasImageIcons) {
                if (hour24 < 12) {
                    setIconById(context, this, R.id.clock_ampm, amPmIcons[0]);
                } else {
                    setIconById(context, this, R.id.clock_ampm, amPmIcons[1]);
                }
            }

            // The default style shows 1–12: 13:00 becomes 1, 0:00 becomes 12, and 12:00 stays 12.
            if (TextUtils.equals(context.getString(R.string.clock_style_default), clockStyle)) {
                if (hour24 >= 13) {
                    hour12 = hour24 - 12;       // Make PM hours
                } else if (hour24 == 0) {
                    hour12 = 12;                // 0 時を 12 時として表示する
                }
            } else {
                // Other 12-hour styles show 0–11: 12:00 becomes 0 and 23:00 becomes 11.
                if (hour24 >= 12) {
                    hour12 = hour24 - 12;
                }
            }
        }

        // hour12 is at most 23 here, so the tens digit is 0, 1 or 2 and always within the table.
        final int h1 = hour12 / 10;
        final int h0 = hour12 % 10;
        setIconById(context, this, R.id.clock_hour_tens, timeDigitIcons[h1]);
        setIconById(context, this, R.id.clock_hour_ones, timeDigitIcons[h0]);

        // minute
        final int minute = c.get(Calendar.MINUTE);
        final int i1 = minute / 10;
        final int i0 = minute % 10;
        setIconById(context, this, R.id.clock_minute_tens, timeDigitIcons[i1]);
        setIconById(context, this, R.id.clock_minute_ones, timeDigitIcons[i0]);

        // week day
        final int weekday = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK values 1–7 match the table's entries after the placeholder.
        setIconById(context, this, R.id.clock_weekday, weekdayIcons[weekday]);
    }


    /**
     * Sets the theme image to a child ImageView.
     * @param context Context
     * @param parent The Parent View that contains the child.
     * @param childId View ID that is included in parent.
     * @param iconId Resource ID of the image to set.
     */
    public final void setIconById(final Context context, final View parent, final int childId, final int iconId) {
        // Does nothing when the child is missing or is not an ImageView, so layouts without a
        // part, such as the AM/PM image, are tolerated.
        final View view = parent.findViewById(childId);
        if (view != null && view instanceof ImageView) {
            final AppHelper2 helper = AppHelper2.getInstance(context);
            // The theme package is resolved again on every call, and the image for iconId is
            // loaded from it.
            final String clockPackage = resolveString(context, R.string.key_parts_type_clock);
            final Drawable drawable = helper.getDrawableFromPackage(iconId, clockPackage);
            ((ImageView) view).setImageDrawable(drawable);
        }
    }


    /**
     * Set page index of this widget instance
     */
    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
