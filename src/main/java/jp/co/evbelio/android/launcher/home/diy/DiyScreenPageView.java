/*
 * A screen page whose grid takes its column and row counts from the DIY integer resources and
 * reads icon size under the home icon size key.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.CheckResult;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;

/**
 * DIY用の {@link ScreenPageView} 実装。
 */
public class DiyScreenPageView extends ScreenPageView
{
    public DiyScreenPageView ( Context context, AttributeSet attrs )
    {
        super(context, attrs);
    }

    @Override
    public final int getColumnCount ( Context context )
    {
        // The context argument is not used; the view's own resources supply the count.
        return getResources().getInteger(R.integer.home_column_count_diy);
    }

    @Override
    public final int getRowCount ( Context context )
    {
        return getResources().getInteger(R.integer.home_row_count_diy);
    }

    @Override
    @CheckResult
    public int getIconSizeKey ()
    {
        return R.string.key_home_icon_size;
    }
}
