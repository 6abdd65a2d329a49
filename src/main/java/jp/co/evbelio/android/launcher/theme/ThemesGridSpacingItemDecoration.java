/*
 * Computes per-item offsets for a RecyclerView grid in which grid cells (item types 6, 7 and 103)
 * are split up by full-width rows such as section headers. As RecyclerView asks for offsets,
 * getItemOffsets records in a SparseIntArray, keyed by adapter position, how many non-grid rows
 * come before that position, so that each cell's index within its own group, and so its column,
 * can be found. The array and the last running count can be read out through the getters and
 * packed into the nested Parcelable, then handed back to the package-private constructor to
 * rebuild a decoration with the same state.
 */
package jp.co.evbelio.android.launcher.theme;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * {@link RecyclerView}に対し、セクションヘッダを考慮してアイテム毎のスペースを設定します。
 */
public class ThemesGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG
            = "jp.co.evbelio.android.launcher.theme.ThemesGridSpacingItemDecoration";

    /** 各列の追加スペースを決定します。  */
    private final SparseIntArray mColumnDecorationAdjusters;
    /** 各列の追加スペースを設定する際のヘルパ変数です。  */
    private int mColumnDecorationAdjustValue = 0;

    /*
     * 以下のフィールドは、親 View が表示するデータに対し不変です。
     * Adapter（表示させたいデータに応じた Adapter）の変更に応じ生成する必要があります。
     */

    /** 親 View と同期されたテーマリストです。  */
    private final List<ThemesRecyclerViewAdapter.Info> mInfos;
    /** 親 View のカラム数です。  */
    private final int mSpanCount;
    /** 親 View が表示するアイテム間のスペースです。  */
    private final int mSpacing;
    /** 親 View 左右の余白を含むかを示します。  */
    private final boolean mIncludeEdge;
    /** 先頭行のアイテムにも上部スペースを付加するかを示します。 */
    private final boolean mTopSpacing;

    /**
     * インスタンスを生成します。
     *
     * @param infos アイコンリスト、リストヘッダとの対応を含みます。
     * @param spanCount 親 View のカラム数です。
     * @param spacing 親 View が表示するアイテム間のスペースです。
     * @param includeEdge 親 View 左右の余白を含むかを示します。
     */
    public ThemesGridSpacingItemDecoration(List<ThemesRecyclerViewAdapter.Info> infos,
            int spanCount, int spacing, boolean includeEdge) {
        Log.d(TAG);
        mColumnDecorationAdjusters = new SparseIntArray();
        mInfos = infos;
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
        // The short constructor always adds top spacing, so the first row of each group gets it
        // too.
        mTopSpacing = true;
    }

    /**
     * インスタンスを生成します。
     *
     * @param infos アイコンリスト、リストヘッダとの対応を含みます。
     * @param spanCount 親 View のカラム数です。
     * @param spacing 親 View が表示するアイテム間のスペースです。
     * @param includeEdge 親 View 左右の余白を含むかを示します。
     * @param topSpacing true:top spacing がある場合
     */
    public ThemesGridSpacingItemDecoration(List<ThemesRecyclerViewAdapter.Info> infos,
            int spanCount, int spacing, boolean includeEdge, boolean topSpacing) {
        Log.d(TAG);
        mColumnDecorationAdjusters = new SparseIntArray();
        mInfos = infos;
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
        mTopSpacing = topSpacing;
    }

    /**
     * インスタンスを生成します。
     *
     * @param infos アイコンリスト、リストヘッダとの対応を含みます。
     * @param spanCount 親 View のカラム数です。
     * @param spacing 親 View が表示するアイテム間のスペースです。
     * @param includeEdge 親 View 左右の余白を含むかを示します。
     * @param adjusters 各列の追加スペースを決定します。
     * @param adjustValue 各列の追加スペースを設定する際のヘルパ変数です。
     */
    ThemesGridSpacingItemDecoration(List<ThemesRecyclerViewAdapter.Info> infos,
            int spanCount, int spacing, boolean includeEdge,
            SparseIntArray adjusters, int adjustValue) {
        Log.d(TAG);
        // Set members
        mColumnDecorationAdjusters = adjusters;
        // The array is stored as given, not copied, so the puts made by getItemOffsets also change
        // the caller's array.
        mColumnDecorationAdjustValue = adjustValue;
        mInfos = infos;
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
        mTopSpacing = true;
    }

    /**
     * 各列の追加スペースを返します。
     *
     * @return 各列の追加スペースを返します。
     */
    SparseIntArray getColumnDecorationAdjusters() {
        // Returns the live array that getItemOffsets keeps writing to, not a snapshot.
        return mColumnDecorationAdjusters;
    }

    /**
     * 各列の追加スペースを設定する際のヘルパ変数を返します。
     *
     * @return 各列の追加スペースを設定する際のヘルパ変数を返します。
     */
    int getColumnDecorationAdjustValue() {
        return mColumnDecorationAdjustValue;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view has no
        // adapter position, and the check below catches that case.
        final int position = parent.getChildAdapterPosition(view); // item position

        // View の生成・削除時に境界外のメモリにアクセスして、IndexOutOfBoundsException が発生す
        // る場合があるため
        if (!(mInfos.size() > position && position != -1)) {
            // Fallback offsets put spacing on the left, top and right only, leaving the bottom at
            // zero.
            outRect.set(mSpacing, mSpacing, mSpacing, 0);
            return;
        }

        // ViewHolder型
        ThemesRecyclerViewAdapter.Info info = mInfos.get(position);
        if ((info.type == 6)
                || (info.type == 7)
                || (info.type == 103)) {

            int preDesLeft = 0;

            // At position 0 there is no previous entry, so no earlier non-grid rows are
            // subtracted.
            if (position > 0) {
                // 操作前の先頭位置に付加したスペースを差し引く
                preDesLeft = mColumnDecorationAdjusters.get(position - 1);
            }

            // Each cell copies the count from the previous position, which relies on positions
            // being visited in order, because a key not yet stored reads back from SparseIntArray
            // as 0.
            mColumnDecorationAdjusters.put(position, preDesLeft);

            // グリッド内での位置
            int groupIndex;
            if (info instanceof HomeAdapter.HomeInfo) {
                groupIndex = ((HomeAdapter.HomeInfo) info).groupIndex;
            } else {
                // Subtracting the non-grid rows seen so far gives the index within the group: a
                // header at position 0 stores 1, so the cell at position 1 gets groupIndex 0. A
                // HomeInfo supplies its own index instead.
                groupIndex = position - preDesLeft;
            }

            // アイテムの spanSize を考慮した実際のカラム数
            int spanCount = mSpanCount / info.spanSize;
            // A spanSize larger than mSpanCount makes the division 0, which would make the modulo
            // below throw, so the full column count is used instead.
            if (spanCount == 0) {
                spanCount = mSpanCount;
            }
            int column = groupIndex % spanCount;

            // Example with mSpacing 12 and spanCount 3: with edges, columns 0, 1 and 2 get
            // left/right 12/4, 8/8 and 4/12, and without edges 0/8, 4/4 and 8/0. Here each
            // column's two insets add up to the same total, so the cells stay equal in width.
            if (mIncludeEdge) {
                outRect.left = mSpacing - column * mSpacing / spanCount;
                outRect.right = (column + 1) * mSpacing / spanCount;
            } else {
                outRect.left = mSpacing * column / spanCount;
                outRect.right = mSpacing - (column + 1) * mSpacing / spanCount;
            }

            // With mTopSpacing false, only cells whose group index reaches mSpanCount get top
            // spacing. This compares against mSpanCount, not the spanSize-adjusted count.
            if (mTopSpacing || groupIndex >= mSpanCount) {
                outRect.top = mSpacing;
            }
        } else {
            // Non-grid rows get top spacing unless they are first in the list. They get the full
            // spacing on both sides only when edges are included.
            if (position > 0) {
                outRect.top = mSpacing;
            }

            if (mIncludeEdge) {
                outRect.left = mSpacing;
                outRect.right = mSpacing;
            }
            // A non-grid row stores one more than the previous position, so grid items after it
            // subtract one more.
            mColumnDecorationAdjustValue = mColumnDecorationAdjusters.get(position - 1) + 1;
            // At position 0 the lookup of key -1 finds nothing and yields 0, so a leading header
            // stores 1. The running value is also kept in mColumnDecorationAdjustValue for
            // getColumnDecorationAdjustValue.
            mColumnDecorationAdjusters.put(position, mColumnDecorationAdjustValue);
        }
    }

    /**
     * 各列の追加スペースを保持するクラスです。
     */
    static class ColumnAdjusterInfo implements Parcelable {
        public static final String TAG = "jp.co.evbelio.android.launcher.theme"
                + ".ThemesGridSpacingItemDecoration$ColumnAdjusterInfo";

        /** 各列の追加スペースを決定します。  */
        final SparseIntArray adjusters;
        /** 各列の追加スペースを設定する際のヘルパ変数です。  */
        int adjustValue;

        /**
         * インスタンスを生成します。
         *
         * @param adjusters 各列の追加スペースを決定します。
         * @param adjustValue 各列の追加スペースを設定する際のヘルパ変数です。
         */
        ColumnAdjusterInfo(SparseIntArray adjusters, int adjustValue) {
            // The array is kept by reference, not copied.
            this.adjusters = adjusters;
            this.adjustValue = adjustValue;
        }

        /**
         * インスタンスを生成します。
         * Parcelable インターフェース実装のためのコンストラクタです。
         *
         * @param source インスタンス生成に利用するパラメータです。
         */
        private ColumnAdjusterInfo(Parcel source) {
            adjusters = new SparseIntArray();
            // Reads the layout written by writeToParcel: the pair count, then that many key/value
            // pairs, then adjustValue. These reads must stay in that order.
            int size = source.readInt();
            for (int i = 0; i < size; i++) {
                adjusters.put(source.readInt(), source.readInt());
            }
            adjustValue = source.readInt();
        }

        /**
         * ColumnAdjusterInfo コンストラクタを Parcelable 形式で保持するための
         * {@link Creator}インスタンスです。
         */
        public static final Parcelable.Creator<ColumnAdjusterInfo>
                CREATOR = new Parcelable.Creator<ColumnAdjusterInfo>() {
            @Override
            public ColumnAdjusterInfo createFromParcel(Parcel source) {
                return new ColumnAdjusterInfo(source);
            }

            @Override
            public ColumnAdjusterInfo[] newArray(int size) {
                return new ColumnAdjusterInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // Only plain ints are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Pairs are written in SparseIntArray index order, which is ascending key order, so
            // the reading constructor rebuilds the same mapping.
            dest.writeInt(adjusters.size());
            for (int i = 0; i < adjusters.size(); i++) {
                dest.writeInt(adjusters.keyAt(i));
                dest.writeInt(adjusters.valueAt(i));
            }
            dest.writeInt(adjustValue);
        }
    }
}
