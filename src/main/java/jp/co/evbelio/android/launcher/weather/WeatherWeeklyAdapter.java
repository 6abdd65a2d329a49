/*
 * Supplies a ListView-style widget with one row per WeatherInfo. getView inflates
 * weather_weekly_item only when no recycled row is given, caches the row's child views in a
 * ViewHolder stored as the view tag, then writes the item's date, temperatures and rain chance as
 * text and loads its icon URL through PicassoManager. The adapter keeps the caller's list rather
 * than a copy, so the count and items always follow that list.
 */
package jp.co.evbelio.android.launcher.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * 週間天気情報アダプター。
 *
 */
class WeatherWeeklyAdapter extends BaseAdapter {

    /**
     * ログング用。
     */
    public static final String TAG = WeatherWeeklyAdapter.class.getName();

    /** 運用管理コンテキスト。 */
    private final Context mContext;

    /** 天気情報。 */
    private final List<WeatherInfo> mWeatherInfos;

    /** レイアウトインフレータ。 */
    private final LayoutInflater mInflater;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     * @param weatherInfos 天気情報
     */
    WeatherWeeklyAdapter(Context context, List<WeatherInfo> weatherInfos) {
        Log.d(TAG);
        // The same context is kept in mContext for the icon loader in getView.
        mInflater = LayoutInflater.from(context);
        // Stored by reference; getCount and getItem read it directly, so its size sets the valid
        // positions.
        mWeatherInfos = weatherInfos;
        mContext = context;
    }

    /**
     * コンバートビューを取得します。
     *
     * @param position ポジション
     * @param convertView コンバート
     * @param parent 親ビュー
     * @return ビュー
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row; the new row is inflated with
        // attachToRoot false because the list attaches it, and its holder is stored as the tag so
        // that reused rows skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.weather_weekly_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every shown field is set again on each bind, so a recycled row keeps no value from its
        // previous position.
        WeatherInfo info = getItem(position);
        holder.dateView.setText(info.date);
        holder.temperatureMaxView.setText(info.temperatureMax);
        holder.temperatureMinView.setText(info.temperatureMin);
        holder.chanceOfRainView.setText(info.chanceOfRain);
        // The request uses WeatherFragment.TAG as its tag and targets the holder's ImageView,
        // which may already have served another row.
        PicassoManager.getInstance().loadWeb(mContext, info.iconUrl, WeatherFragment.TAG)
                .into(holder.iconView);

        return convertView;
    }

    /**
     * 天気情報を取得します。
     *
     * @param i インデックス
     * @return 天気情報
     */
    @Override
    public WeatherInfo getItem(int i) {
        // An index outside the list throws from the list itself.
        return mWeatherInfos.get(i);
    }

    /**
     * 天気情報総数を取得します。
     *
     * @return 天気情報総数
     */
    @Override
    public int getCount() {
        return mWeatherInfos.size();
    }

    /**
     * アイテムIDを取得します。
     *
     * @param i ポジション
     * @return 指定したポジションのアイテムID
     */
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list's order or content
        // changes.
        return i;
    }

    /**
     * データクラスのViewをアダプターで保持しておくためのクラス。<br>
     * <p>
     * データ受け渡し兼Viewのキャッシュ。Listに組み込まれるViewにタグづけされる。
     * </p>
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /** ログング用。 */
        public static final String TAG = ViewHolder.class.getName();

        /** 日付表示Widget。 */
        final TextView dateView;

        /** 天気アイコン表示Widget。 */
        final ImageView iconView;

        /** 最高気温表示Widget。 */
        final TextView temperatureMaxView;

        /** 最低気温表示Widget。 */
        final TextView temperatureMinView;

        /** 降水確率表示Widget。 */
        final TextView chanceOfRainView;

        /**
         * コンストラクタ。
         *
         * @param itemView アイテムビュー
         */
        public ViewHolder(View itemView) {
            // Although it extends RecyclerView.ViewHolder, this holder is used through the view
            // tag set in getView; each child view is looked up only once, here.
            super(itemView);
            Log.d(TAG);

            // Each lookup relies on the id being present in weather_weekly_item; findViewById
            // returns null otherwise.
            dateView = itemView.findViewById(R.id.weather_weekly_date);

            iconView = itemView.findViewById(R.id.weather_weekly_icon);

            temperatureMaxView =
                    itemView.findViewById(R.id.weather_weekly_temperature_max);

            temperatureMinView =
                    itemView.findViewById(R.id.weather_weekly_temperature_min);

            chanceOfRainView =
                    itemView.findViewById(R.id.weather_weekly_chance_of_rain);
        }
    }

    /**
     * 天気情報。
     *
     * <p>
     * データクラスのViewをアダプターで保持しておくためのクラス。<br>
     * <p>
     * データだけのクラス。
     * </p>
     */
    static class WeatherInfo {

        /**
         * ログング用。
         */
        public static final String TAG = WeatherInfo.class.getName();

        /** 日付。 */
        public final String date;

        /** 天気アイコンURL。 */
        String iconUrl;

        /** 最高気温。 */
        String temperatureMax;

        /** 最低気温。 */
        String temperatureMin;

        /** 降水確率。 */
        final String chanceOfRain;

        /**
         * コンストラクタ。
         *
         * @param date           日付
         * @param iconUrl        アイコンURL
         * @param temperatureMax 最高気温
         * @param temperatureMin 最低気温
         * @param chanceOfRain   降水確率
         */
        WeatherInfo(String date, String iconUrl, String temperatureMax, String temperatureMin, String chanceOfRain) {
            // A plain value holder whose strings getView shows as they are, so values such as the
            // rain percentage must already be formatted when they are passed in.
            Log.d(TAG);
            this.date = date;
            this.iconUrl = iconUrl;
            this.temperatureMax = temperatureMax;
            this.temperatureMin = temperatureMin;
            this.chanceOfRain = chanceOfRain;
        }
    }
}
