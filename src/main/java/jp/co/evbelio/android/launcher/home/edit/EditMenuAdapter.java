/*
 * Base RecyclerView adapter for edit menus. It holds the item list, an inflater, a fragment
 * manager and a small icon size read once from resources. On each bind it calls the subclass hooks
 * setTitle and setIcon, calls setBadge when the row has a badge container, and then wires a click
 * listener that forwards the bound item to the abstract onClick. Subclasses pick the row layout by
 * overriding onCreateViewHolder, and ViewHolder decides from the root view's type whether a badge
 * container exists.
 */
package jp.co.evbelio.android.launcher.home.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Menu Adapter.
 */
public abstract class EditMenuAdapter<T> extends RecyclerView.Adapter<EditMenuAdapter.ViewHolder> {
    public static final String TAG = EditMenuAdapter.class.getName();

    private final Context mContext;

    private final LayoutInflater mInflater;

    private final FragmentManager mFragmentManager;

    /**
     * Held as passed; getItemCount and onBindViewHolder read it directly, so list changes show
     * only after the adapter is notified.
     */
    private final List<T> mItems;
    /**
     * Pixel size of R.dimen.icon_size_small, fetched once here; subclasses use it as the square
     * bounds of row icons.
     */
    private final int     mIconSize;

    /**
     * コンストラクト.
     *
     * @param context コンテキスト
     * @param fragmentManager FragmentManager
     * @param items アイテムリスト
     */
    public EditMenuAdapter(final Context context, final FragmentManager fragmentManager,
                           final List<T> items) {
        Log.d(TAG);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFragmentManager = fragmentManager;
        mItems = items;
        mIconSize = context.getResources()
                           .getDimensionPixelSize(R.dimen.icon_size_small);
    }

    public Context getContext() {
        return mContext;
    }

    public int getIconSize() {
        return mIconSize;
    }

    /**
     * LayoutInflater 取得.
     *
     * @return LayoutInflater LayoutInflater
     */
    protected LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * FragmentManager 取得.
     *
     * @return FragmentManager FragmentManager
     */
    protected FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Log.d(TAG);
        // The default row layout is cast to TextView, so ViewHolder sees a TextView root and
        // leaves badgeView null.
        TextView root = (TextView) mInflater.inflate(R.layout.list_item_single_line_main, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TextView textView = holder.itemView;

        T item = mItems.get(position);

        // タイトル
        setTitle(mContext, textView, item);

        // アイコン
        setIcon(mContext, textView, item);

        // Only rows built from a non-TextView root reach setBadge.
        if (holder.badgeView != null) {
            setBadge(mContext, holder.badgeView, item);
        }

        // The listener goes on the badge container when there is one and otherwise on the text
        // view, so the tap target is always the row's root view.
        if (holder.badgeView == null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG);
                    // Captures the item bound at this position; rebinding a recycled row replaces
                    // the listener, so a tap reports the row's current item.
                    EditMenuAdapter.this.onClick(item);
                }
            });
        } else {
            holder.badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG);
                    EditMenuAdapter.this.onClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * 各項目のタイトルを設定する.
     *
     * @param context   コンテキスト
     * @param titleView タイトルを表示するテキストビュー
     * @param item      このビューに対応するデータ
     */
    protected abstract void setTitle(final Context context, final TextView titleView, final T item);

    protected abstract void setIcon(final Context context, final TextView view, final T item);

    /**
     * 各項目のバッジを設定する.
     *
     * @param context コンテキスト
     * @param view 対象のビュー
     * @param item この項目に対応するデータ
     */
    protected void setBadge(final Context context, final View view, final T item) {
        // The default only logs; subclasses whose layouts carry a badge override it.
        Log.d(TAG);
    }

    /**
     * 各項目がクリックされたときの振る舞いを設定する.
     *
     * @param item このビューに対応するデータ
     */
    protected abstract void onClick(final T item);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView itemView;

        final View badgeView;

        /**
         * A TextView root is itself the title and means no badge container; any other root must
         * contain a TextView with id R.id.title and becomes badgeView.
         */
        public ViewHolder(final View itemView) {
            super(itemView);

            Log.d(TAG);

            if (itemView instanceof TextView) {
                this.itemView = (TextView) itemView;
                badgeView = null;
            } else {
                this.itemView = (TextView) itemView.findViewById(R.id.title);
                badgeView = itemView;
            }
        }
    }
}
