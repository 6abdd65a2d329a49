/*
 * Sizes a menu item's top icon to fit the view's laid-out height. On each layout pass, if the view
 * has a tag and a background, it subtracts the background's top and bottom padding and a dimension
 * resource from the height. It then loads the themed drawable named by the tag, decoding it in a
 * lower-memory format when the saving_memory setting is on. The result is installed as the top
 * compound drawable before the superclass lays the view out.
 */
package jp.co.evbelio.android.launcher.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;

/**
 * メニューの TextView リサイズ対処
 * 解像度によってアイコンサイズを出しわける
 */
public class MenuIconTextView extends TextView
{

    /**
     * Reused on every layout pass to receive the background's padding, so onLayout does not
     * allocate a new Rect each time.
     */
    private Rect padding;

    public MenuIconTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Both dimensions are measured against the width spec, so the height follows the width's
        // constraints rather than the parent's height constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {

        Drawable drawable = null;

        // The tag holds the icon name passed to OldHelpers.getThemeDrawable. Without a tag or a background, the
        // existing compound drawables are left as they are.
        if (getCompoundDrawables() != null && getTag() != null)
        {
            if (getBackground() != null)
            {

                Drawable background = getBackground();
                if (padding == null)
                {
                    padding = new Rect();
                }
                background.getPadding(padding);

                int adjustSize = this.getContext().getResources().getDimensionPixelSize(R.dimen.menu_item_adjust_size);

                // Side length of the square icon: the view's height minus the background's
                // vertical padding and the adjust dimension. For example, height 120, padding 10
                // and 10, and adjust 20 gives 80 px. If the padding and adjust are larger than the
                // height, the result is zero or negative.
                int iconSize = (bottom - top) - padding.bottom
                        - padding.top - adjustSize;

                if (SettingStore.getBoolean(getContext(),
                        "saving_memory",
                        false))
                {
                    // When SettingStore.getBoolean returns true for "saving_memory", the icon is decoded as ARGB_4444
                    // with purgeable, shareable input to use less bitmap memory.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                    options.inDither = false;
                    options.inPurgeable = true;
                    options.inInputShareable = true;

                    drawable = OldHelpers.getThemeDrawable(getContext(), getTag()
                            .toString(),
                            "theme_menu_style",
                            options);
                }
                else
                {
                    drawable = OldHelpers.getThemeDrawable(getContext(), getTag()
                            .toString(),
                            "theme_menu_style");
                }

                // nullの場合は処理をスキップ
                if (drawable != null)
                {
                    // setCompoundDrawables uses the drawable's current bounds rather than its
                    // intrinsic size, so the computed square must be set first; the icon goes
                    // above the text.
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    setCompoundDrawables(null, drawable, null, null);
                }
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

}
