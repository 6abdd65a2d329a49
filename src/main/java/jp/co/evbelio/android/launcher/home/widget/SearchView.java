/*
 * Shows a search widget made of a themed layout with a voice button and an input field, taking
 * images from the package that resolveString picks. inflateContent builds everything once, from
 * the constructor. It sets images on the button and the field and builds a state-list background
 * when the theme has no single background. It adds click listeners on a live widget or scales the
 * input padding in a preview, and sets the outer background. setStateBackground assembles the
 * state list from three theme images.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import unnamed.ActivityViewUtils;
import unnamed.AppHelper2;
import unnamed.BaseActivity;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.SearchClickListener;
import jp.co.evbelio.android.launcher.R;

/**
 * 検索ウィジェットです。
 */
public class SearchView extends PlusWidgetView {
    /** The key the plus widget host (MainActivity) keeps this view under. */
    public static final String TAG = SearchView.class.getName();


    /**
     * Static and set by each constructor before inflateContent reads it, so it holds the value
     * from the most recent constructor call.
     */
    public static float searchScale;

    /**
     * Initialize Preview
     */
    public SearchView(final BaseActivity activity, @Nullable final String packageName, final float scale) {
        // The package and preview must be set before inflation, which reads them for the images
        // and the listeners.
        super(activity);
        setPackageName(packageName);
        setPreview(true);
        searchScale = scale;
        inflateContent(activity);
    }

    @SuppressWarnings("unused")
    public SearchView(final BaseActivity activity) {
        super(activity);
        // On a live widget preview stays false, so inflation adds click listeners and long click.
        searchScale = 1f;
        inflateContent(activity);
    }

    public final void inflateContent(final Context context) {
        // Inflate layout
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.search_view, this, false);
        // The layout is added first so that the findViewById calls below find its children through
        // this view.
        addView(layout);

        // Setting action by views
        final ImageButton voice = (ImageButton) findViewById(R.id.search_voice);
        Drawable icon = null;

        final String searchPlintKey = resolveString(context, R.string.key_parts_type_search);
        final AppHelper2 appHelper = AppHelper2.getInstance(context);
        icon = appHelper.getDrawableFromPackage(R.string.theme_res_search_voice, searchPlintKey);
        final DisplayInfo displayInfo = DisplayInfo.getInstance(context);
        // On screens with density below 1, a voice icon whose intrinsic size is exactly 36×36 is
        // reloaded through loadScaledDrawable.
        if (displayInfo.density < 1f &&
                icon != null && icon.getIntrinsicWidth() == 36
                && icon.getIntrinsicHeight() == 36) {
            icon = appHelper.loadScaledDrawable(searchPlintKey, R.string.theme_res_search_voice, null);
        }
        voice.setImageDrawable(icon);
        Drawable background = AppHelper2.getInstance(context).getDrawableFromPackage(R.string.theme_res_search_voice_background, resolveString(context, R.string.key_parts_type_search));
        // When the theme has no single background, a state list is built from its normal, pressed
        // and focused images.
        if (background == null) {
            setStateBackground(context, voice,
                    R.string.theme_res_search_voice_normal,
                    R.string.theme_res_search_voice_pressed,
                    R.string.theme_res_search_voice_focused);
        } else {
            final int sdkInt = ActivityViewUtils.sdkInt;
            voice.setBackground(background);
        }
        if (!preview) {
            voice.setOnClickListener(new SearchClickListener(this, 1));
        }

        final TextView input = (TextView) findViewById(R.id.search);
        background = AppHelper2.getInstance(context).getDrawableFromPackage(R.string.theme_res_search_input_background, resolveString(context, R.string.key_parts_type_search));
        if (background == null) {
            setStateBackground(context, input,
                    R.string.theme_res_search_input_normal,
                    R.string.theme_res_search_input_pressed,
                    R.string.theme_res_search_input_focused);
        } else {
            final int sdkInt = ActivityViewUtils.sdkInt;
            input.setBackground(background);
        }
        icon = AppHelper2.getInstance(context).getDrawableFromPackage(R.string.theme_res_search_input_icon, resolveString(context, R.string.key_parts_type_search));
        // The icon goes to the left of the text at its intrinsic size, and a null icon removes it.
        input.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (!preview) {
            input.setOnClickListener(
                    new SearchClickListener(this, 0));
        } else if (searchScale > 0) {
            // Previews scale the input padding instead of adding a listener, and a scale of 0 or
            // less leaves it unchanged; for example, 16px of padding at 0.5 becomes 8px.
            input.setPadding(
                    (int) (input.getPaddingLeft() * searchScale),
                    (int) (input.getPaddingTop() * searchScale),
                    (int) (input.getPaddingRight() * searchScale),
                    (int) (input.getPaddingBottom() * searchScale));
        }


        final AppHelper2 helper = AppHelper2.getInstance(context);
        Drawable background2 = helper.getDrawableFromPackage(R.string.theme_res_search_background, resolveString(context, R.string.key_parts_type_search));
        // On screens with density below 1, a GradientDrawable background is reloaded scaled, with
        // PointF(0.5, 0.5) passed along.
        if (DisplayInfo.getInstance(context).density < 1f && background2 instanceof GradientDrawable) {
            background2 = helper.loadScaledDrawable(resolveString(context, R.string.key_parts_type_search),
                    R.string.theme_res_search_background, new PointF(0.5f, 0.5f));
        }
        final int sdkInt = ActivityViewUtils.sdkInt;
        // A null background clears the layout's background.
        layout.setBackground(background2);

        if (!preview) {
            setLongClickable(true);
        }
    }

    /**
     * ステートリストの背景を作成してビューに設定します。
     *
     * @param context 利用する {@link Context} のインスタンスです。
     * @param view 背景を設定するビュー
     * @param norm 「通常」状態で使用する背景リソースIDです。
     * @param press 「押下」状態で使用する背景リソースIDです。
     * @param focus 「フォーカス時」状態で使用する背景リソースIDです。
     */
    public final void setStateBackground(final Context context, final View view, final int norm, final int press, final int focus) {
        final AppHelper2 appHelper = AppHelper2.getInstance(context);
        final Drawable normDrawable = appHelper.getDrawableFromPackage(norm, resolveString(context, R.string.key_parts_type_search));
        final Drawable pressDrawable = appHelper.getDrawableFromPackage(press, resolveString(context, R.string.key_parts_type_search));
        final Drawable focusDrawable = appHelper.getDrawableFromPackage(focus, resolveString(context, R.string.key_parts_type_search));
        final StateListDrawable state = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the order matters: normal while
        // the window lacks focus, then pressed, then focused, then any enabled state, with the
        // wildcard catching the rest, such as disabled.
        state.addState(new int[] { -android.R.attr.state_window_focused, android.R.attr.state_enabled }, normDrawable);
        state.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);
        state.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, focusDrawable);
        state.addState(new int[] { android.R.attr.state_enabled }, normDrawable);
        state.addState(StateSet.WILD_CARD, normDrawable);
        final int sdkInt = ActivityViewUtils.sdkInt;
        view.setBackground(state);
    }
}
