package jp.co.evbelio.android.launcher.appstore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * ヘッダー付のグリッドビュー.
 * 
 */
public class HeaderGridView extends GridView {
    /** A header: a view that takes a whole row above the items. */
    public static class FixedViewInfo {
        public View view;
    }

    /** ヘッダー一覧. */
    private ArrayList<FixedViewInfo> headerViews = new ArrayList<FixedViewInfo>();

    /**
     * インスタンス化.<br>
     * (コールバック)<br>
     * 
     * @param context コンテキスト
     */
    public HeaderGridView(final Context context) {
        super(context);
        // 子ビューのクリップを強制的に無効化
        super.setClipChildren(false);
    }

    /**
     * インスタンス化.<br>
     * (コールバック)<br>
     * 
     * @param context コンテキスト
     * @param attrs 属性
     */
    public HeaderGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        super.setClipChildren(false);
    }

    /**
     * インスタンス化.<br>
     * (コールバック)<br>
     * 
     * @param context コンテキスト
     * @param attrs 属性
     * @param defStyle スタイルID
     */
    public HeaderGridView(
            final Context context,
            final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        super.setClipChildren(false);
    }

    /**
     * クリップ有無を設定します.<br>
     * 外部からの変更は無視します.
     * 
     * @param clipChildren クリップ有無
     */
    @Override
    public void setClipChildren(boolean clipChildren) {
    }

    /**
     * ヘッダー数を取得します.
     * 
     * @return ヘッダー数
     */
    public int getHeaderViewCount() {
        return headerViews.size();
    }

    /**
     * 計測コールバック.
     * 
     * @param widthMeasureSpec 幅スペック
     * @param heightMeasureSpec 高さスペック
     */
    @Override
    protected void onMeasure(
            final int widthMeasureSpec,
            final int heightMeasureSpec) {
        // After every measure the header adapter gets the current column count.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // アダプターに列数を反映
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderGridAdapter) {
            ((HeaderGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    /**
     * アダプター設定コールバック.
     * 
     * @param adapter アダプター
     */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Without headers the adapter is set as it is. With headers it is wrapped in
        // HeaderGridAdapter.
        if (headerViews.size() > 0) {
            HeaderGridAdapter headerAdapter = new HeaderGridAdapter(headerViews, adapter);
            int numColumns = getNumColumns();
            // Only a count above 1 is passed here; onMeasure passes the count again after each
            // measure.
            if (numColumns > 1) {
                headerAdapter.setNumColumns(numColumns);
            }
            super.setAdapter(headerAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }
}
