/*
 * A dialog preference that stores one colour int and shows it as a swatch in its row.
 * createDialogView builds a grid of the colours in layoutResId. A tap there goes through
 * ColorClickListener to selectColor, which persists the colour and calls notifyChanged.
 * notifyChanged rebinds the row and then runs every registered ColorListener. alpha is kept apart
 * from the stored colour: it only changes how the swatch is drawn, and redrawView is how it is
 * set.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;

import unnamed.AnimUtils;
import unnamed.ApiLevel;
import unnamed.ColorAdapter;
import unnamed.ColorClickListener;
import unnamed.ColorListener;
import unnamed.ColorSelectorStyleable;
import unnamed.ListenerMatcher;
import androidx.preference.PreferenceViewHolder;

public class ColorSelectorPreference extends DialogPreference {

    /**
     * Holds ColorListener objects. addListener first removes the entries that ListenerMatcher
     * accepts for the new listener, then appends it.
     */
    public final ArrayList listeners;
    public final Context context;
    public final int layoutResId;
    public final int columnCount;
    public final int defaultColor;

    /**
     * Alpha from 0 to 255 used to mask the swatch. It starts fully opaque and is replaced only
     * through redrawView.
     */
    public int alpha;

    private ColorSelectorPreference(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        listeners = new ArrayList<>();
        this.context = context.getApplicationContext();
        // The attributes are read by index in ColorSelectorStyleable.ATTRS: 0 is the default
        // colour, 1 the column count and 2 the colour resource. An unset attribute falls back to
        // the resource named in each call, and the TypedArray is recycled even if a read throws.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, ColorSelectorStyleable.ATTRS, defStyleAttr, 0);
        try {
            layoutResId = typedArray.getResourceId(2, R.array.system_bar_background_selectable_colors);
            columnCount = typedArray.getInt(1, this.context.getResources().getInteger(R.integer.default_column_count));
            defaultColor = typedArray.getColor(0, this.context.getColor(R.color.accentColor));
        } finally {
            typedArray.recycle();
        }
        alpha = 255;
        // This widget layout supplies the color_preview view that onBindViewHolder looks up.
        setWidgetLayoutResource(R.layout.preference_widget_color);
    }

    public ColorSelectorPreference(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs ,0);
    }

    /**
     * The swatch's shape is a GradientDrawable shape constant, and 0 is RECTANGLE.
     */
    public static void applySwatchStyle(Context context, GradientDrawable swatch, int argb, int shape, int alpha) {
        // ANDing with argb(alpha, 255, 255, 255) keeps the RGB and leaves argb's own alpha ANDed
        // with alpha. For example, 0xFF336699 with alpha 0x80 gives 0x80336699.
        int color = argb & Color.argb(alpha, 255, 255, 255);
        int strokeSize = context.getResources().getDimensionPixelSize(R.dimen.default_stroke);
        swatch.setShape(shape);
        swatch.setColor(color);
        final int DEFAULT_COLOR = 0xFFFFFFFF;
        // Only opaque white gets an outline. ~0x777777 is 0xFF888888, a grey, and it is masked by
        // alpha the same way, so with alpha 0x80 the stroke is 0x80888888.
        if (argb == DEFAULT_COLOR) {
            final int ALPHA = ~0x777777;
            final int MASKED_ALPHA_COLOR = ALPHA & Color.argb(alpha, 255, 255, 255);
            swatch.setStroke(strokeSize, MASKED_ALPHA_COLOR);
        }
    }

    public final void addListener(ColorListener listener) {
        listeners.removeIf(new ListenerMatcher(listener));
        listeners.add(listener);
    }

    /** Told the colour picked (the stored colour) whenever the preference changes. */
    public interface OnColorSelectListener {
        void onColorSelect(int color);
    }

    public final void setOnColorSelectListener(OnColorSelectListener listener) {
        // The stored colour is read when the listener runs, not when it is added, so after
        // selectColor the listener sees the colour just persisted.
        addListener(() -> listener.onColorSelect(getPersistedInt(defaultColor)));
    }

    /**
     * The dialog's colour grid, as BasePreferenceFragment builds it: the colours of layoutResId,
     * columnCount to a row; a tap stores the colour (ColorClickListener kind 1).
     */
    public final View createDialogView() {
        Resources resources = context.getResources();
        int w = resources.getDimensionPixelSize(R.dimen.space_large);
        int h = resources.getDimensionPixelSize(R.dimen.color_selector_spacing);
        GridView gridView = new GridView(context);
        gridView.setPadding(w, w, w, w);
        gridView.setNumColumns(columnCount);
        gridView.setHorizontalSpacing(h);
        gridView.setVerticalSpacing(h);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new ColorAdapter(context, getKey(), layoutResId, defaultColor));
        gridView.setOnItemClickListener(new ColorClickListener(this, 1));
        return gridView;
    }

    /**
     * The dialog's title (BasePreferenceFragment's) and its OK and cancel buttons; the caller
     * clicks OK in code once a colour is picked.
     */
    public final void setTitle(AlertDialog.Builder builder) {
        builder.setTitle(AnimUtils.formatString(context, R.string.choose_format, R.string.color_selector_subject));
        // With null listeners both buttons only dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, null);
    }

    /** Stores the picked colour and tells the listeners. */
    public final void selectColor(int color) {
        // The colour is persisted before notifyChanged, so the rebind and the listeners read the
        // new value through getPersistedInt.
        persistInt(color);
        notifyChanged();
    }

    /** Redraws the swatch with the transparency of argb (the system-bar background preview). */
    public final void redrawView(int argb) {
        // Only the alpha of argb is kept and the stored colour stays as it is. notifyChanged
        // rebinds the row so the swatch is redrawn with the new transparency.
        alpha = Color.alpha(argb);
        notifyChanged();
    }

    @Override
    public final void notifyChanged() {
        super.notifyChanged();
        // Listeners run after the row is marked for rebinding, in the order they were added.
        for (Object item : listeners) {
            ColorListener listener = (ColorListener) item;
            getPersistedInt(defaultColor);
            listener.onChanged();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final View colorPreviewView = holder.itemView.findViewById(R.id.color_preview);
        // A row whose layout lacks color_preview is left as the superclass bound it.
        if (colorPreviewView == null) {
            return;
        }
        Context context = this.context;
        Drawable disable = context.getDrawable(R.drawable.color_preview_disabled);
        GradientDrawable swatch = new GradientDrawable();
        applySwatchStyle(context, swatch, getPersistedInt(defaultColor), 0, alpha);
        StateListDrawable d = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the disabled drawable wins
        // whenever the view is not enabled. The wildcard entry catches every other state.
        d.addState(new int[] { -android.R.attr.state_enabled }, disable);
        d.addState(StateSet.WILD_CARD, swatch);
        // The background is drawn first and the state-dependent swatch on top of it.
        LayerDrawable layerDrawable = new LayerDrawable(
                new Drawable[] {
                        context.getDrawable(R.drawable.color_btn_bg), d
                });
        int currentApiVersion = ApiLevel.current;
        colorPreviewView.setBackground(layerDrawable);
    }
}
