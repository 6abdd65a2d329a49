/*
 * List adapter over drawable IDs read once from an array resource in the constructor; that ID list
 * sets the count, the item IDs and the image in each cell. getView sets the drawable resource on a
 * square ImageView sized to the icon edge, while getItem decodes the same resource on each call
 * and scales it to a bitmap of that edge.
 */
package jp.co.evbelio.android.plushome.lib.v3;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import jp.co.evbelio.android.plushome.lib.v3.util.Pic;

/**
 * アイコンパックのアイコン一覧です。項目はアイコンの大きさにしたビットマップです。
 */
public class IconsAdapter extends BaseAdapter {

    private final Context mContext;

    /** アイコンの一辺（px）。 */
    private final int mIconSize;

    /** アイコンの drawable リソース ID。 */
    private final int[] mIconIds;

    /**
     * @param context            コンテキスト
     * @param iconSize           アイコンの一辺（px）
     * @param iconListResourceId アイコンの drawable を並べた配列リソース ID（0 なら空）
     */
    public IconsAdapter(final Context context, final int iconSize, final int iconListResourceId) {
        mContext = context;
        mIconSize = iconSize;
        // A zero resource ID gives an empty adapter with a count of zero, and no array is read.
        if (iconListResourceId == 0) {
            mIconIds = new int[0];
        } else {
            final Resources resources = context.getResources();
            final TypedArray array = resources.obtainTypedArray(iconListResourceId);
            mIconIds = new int[array.length()];
            for (int i = 0; i < mIconIds.length; i++) {
                // An entry that is not a resource reference is stored as 0.
                mIconIds[i] = array.getResourceId(i, 0);
            }
            // The TypedArray is recycled once the IDs are copied out and is not used after this.
            array.recycle();
        }
    }

    @Override
    public int getCount() {
        return mIconIds.length;
    }

    /**
     * @return アイコンの大きさにしたビットマップ（読めないときは null）
     */
    @Override
    public Bitmap getItem(final int position) {
        // Decodes a new bitmap at full resource size on every call, with no caching, before
        // scaling it.
        final Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mIconIds[position]);
        return bitmap == null ? null : Pic.resize(bitmap, mIconSize, mIconSize);
    }

    @Override
    public long getItemId(final int position) {
        return mIconIds[position];
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled view is reused as is, because its layout size and scale type were set when it
        // was first created here.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(mIconSize, mIconSize));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageResource(mIconIds[position]);
        return imageView;
    }
}
