/*
 * Grid adapter that shows each stamp as a square ImageView decoded from a theme's resources. Each
 * item is a pair: the first value is used both as the theme to load and as the package for the
 * resource lookup, and the second is a drawable name. getView resolves each pair through
 * ThemeLoader and Pic.load, and falls back to a placeholder drawable when the theme has no
 * resources or the name is not found.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;

/**
 * スタンプ設定アダプタクラス.
 *
 */
public class DecoStampsAdapter extends ArrayAdapter<Pair<String, String>> {

    /** ログ用タグ. */
    public static final String TAG = DecoStampsAdapter.class.getName();

    /** コンテキスト. */
    private Context mContext;

    /** パラメータ. */
    private AbsListView.LayoutParams mParams;

    /** オプション. */
    private BitmapFactory.Options mOptions;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     * @param resource XMLレイアウトのリソースID
     * @param objects List オブジェクト
     */
    public DecoStampsAdapter(final Context context, final int resource, final List<Pair<String, String>> objects) {
        super(context, resource, objects);

        // コンテキストの設定
        mContext = context;

        // オプション情報の生成
        mOptions = new BitmapFactory.Options();
        // Decodes at full 32-bit color with alpha.
        mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // サイズ情報の構築
        final int length = context.getResources().getDimensionPixelSize(R.dimen.old_stamp_select_item_size);
        // One instance is shared by every created cell, giving each a length × length square.
        mParams = new AbsListView.LayoutParams(length, length);
    }

    /**
     * Viewの取得.
     *
     * @param position インデックス
     * @param convertView Viewオブジェクト
     * @param parent 親ビュー
     * @return View
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Viewの生成
        if (convertView == null) {
            // Only new cells get the layout params; recycled cells keep the ones set here.
            convertView = new ImageView(mContext);
            convertView.setLayoutParams(mParams);
        }

        // 表示ビットマップの設定
        final Bitmap bitmap = loadBitmap(getItem(position));
        if (bitmap == null) {
            ((ImageView) convertView).setImageResource(R.drawable.stamp_no_displayed);
        } else {
            ((ImageView) convertView).setImageBitmap(bitmap);
        }

        return convertView;
    }

    /**
     * ビットマップのロード.
     *
     * @param stamp スタンプ情報
     * @return ビットマップ
     */
    private Bitmap loadBitmap(final Pair<String, String> stamp) {
        // テーマのロード
        final ThemeLoader loader = ThemeLoader.getInstance(mContext);
        final ThemeLoader.Theme theme = loader.loadTheme(stamp.first);
        if (theme.res == null) {
            return null;
        }

        // リソースIDの取得
        final int id = theme.res.getIdentifier(stamp.second, "drawable", stamp.first);
        // getIdentifier returns 0 when no drawable with that name exists in the package.
        if (id == 0) {
            return null;
        }

        // ビットマップのロード
        return Pic.load(theme.res, id, mParams.width, mParams.height, mOptions);
    }

}
