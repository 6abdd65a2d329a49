/*
 * Backs a RecyclerView of search-portal cards. Each entry in mCardInfos carries a type that
 * getItemViewType returns. onCreateViewHolder inflates the matching layout and registers its
 * loading wrapper with mLoadingController, and onBindViewHolder fills the holder from the entry.
 * Callers add, replace or remove cards through the addOrUpdate methods and removeCard, which
 * change the list and fire the matching notify call so adapter positions stay in step.
 * Loading-icon requests that arrive before a card's view exists are queued and replayed when that
 * view is created. Clicks are posted as events on the shared bus rather than handled here.
 */
package jp.co.evbelio.android.launcher.search;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.textview.MaterialTextView;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.co.evbelio.android.launcher.AdViews;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LoadingController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.RecommendGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.weather.Weather;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Anim;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;

/**
 * As a Clearable, clear() releases the ad held by the last bound recommend holder and the current
 * AdViews. The card list and loading state are left untouched.
 */
class SearchCardAdapter extends RecyclerView.Adapter<SearchCardAdapter.ViewHolder> implements Clearable {
    public static final String TAG = SearchCardAdapter.class.getName();

    /**
     * Card types double as view types and as keys for the loading-icon methods. Position lookups
     * past the list yield 0, and CardInfo.CARD_NONE is -1; neither is matched here.
     */
    static final int CARD_RECOMMEND_THEME = 1;
    static final int CARD_WEATHER = 2;

    /**
     * Page of trend words shown by refreshTrendViews. It alternates 0, 1, 0, and so on after each
     * non-empty refresh. With n cells, page 0 shows words 0 to n-1 and page 1 shows words n to
     * 2n-1.
     */
    private int mTrendPage = 0;
    /** トレンド表示のアニメーション中はリロードボタンを無効にする */
    private boolean mTrendReloadEnable = true;
    /**
     * Cleared once in the constructor when AdViews.canShow refuses. After that,
     * bindRecommendViewHolder returns before touching any ad state.
     */
    private boolean mAdShowEnable = true;

    private final Context mContext;
    private final List<CardInfo> mCardInfos;
    /**
     * Card-type keys, not view ids, whose loading icon was requested before their wrapper view was
     * registered. showLoadingIcon adds a key only if it is absent, so each key appears at most
     * once.
     */
    private final List<Integer> mLoadingWaitedKey;
    private final LoadingController mLoadingController;
    /**
     * Weak handle to the most recently bound recommend holder, so clear() can destroy its ad
     * without keeping the holder alive. Each bind replaces it.
     */
    private WeakReference<RecommendViewHolder> mViewHolderReferences;
    /**
     * Ad set created on the latest recommend bind and handed out through CreatedAdViewEvent. It is
     * cleared before being replaced and nulled by clear().
     */
    private AdViews mAdViews;

    SearchCardAdapter(final Context context) {
        Log.d(TAG);
        mCardInfos = new ArrayList<>();
        mLoadingWaitedKey = new ArrayList<>();
        mContext = context;
        mLoadingController = new LoadingController();
        mViewHolderReferences = null;
        mAdViews = null;
        // Decided once per adapter; a later change in ad eligibility is not picked up by an
        // existing instance.
        if (!AdViews.canShow(context)) {
            mAdShowEnable = false;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Each known branch registers its wrapper under the view id that getLoadingWrapperKey maps
        // to. The registration must happen before showWaitedLoadingIcon runs below, or a queued
        // request would be queued again instead of shown.
        switch (viewType) {
            case CARD_RECOMMEND_THEME:
                View recommend = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .card_search_recommend_theme, parent, false);
                ViewGroup recommendWrapper = recommend.findViewById(R.id.search_recommend_theme);
                mLoadingController.add(R.id.search_recommend_theme, recommendWrapper);
                holder = new RecommendThemeViewHolder(recommend);
                break;
            case CARD_WEATHER:
                View weather = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .card_search_weather, parent, false);
                ViewGroup weatherWrapper = weather.findViewById(R.id.search_weather_loading_wrapper);
                mLoadingController.add(R.id.search_weather_loading_wrapper, weatherWrapper);
                holder = new WeatherViewHolder(weather);
                break;
            // Unknown types, including 0 for out-of-range positions and CARD_NONE for the trend,
            // shortcut and recommend infos, get an empty View. This way RecyclerView still
            // receives a holder and the bind switch skips it.
            default:
                View empty = new View(mContext);
                holder = new ViewHolder(empty);
                break;
        }
        // Replays a loading icon requested while this card had no view. For the default branch
        // nothing is ever queued, because showLoadingIcon returns early for keys without a
        // wrapper.
        showWaitedLoadingIcon(viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the recommend-theme and weather types are bound; every other type keeps its empty
        // holder as created.
        switch (getItemViewType(position)) {
            case CARD_RECOMMEND_THEME:
                bindRecommendThemeViewHolder(holder, position);
                break;
            case CARD_WEATHER:
                bindWeatherViewHolder(holder, position);
                break;
            default:
                break;
        }
    }

    @Override
    public void clear() {
        Log.d(TAG);
        // Destroys the ad inside the holder only if it has not been collected yet, then drops the
        // reference. A second call finds nothing left to release, because the weak reference is
        // already cleared and mAdViews is null.
        if (mViewHolderReferences != null) {
            final RecommendViewHolder holder = mViewHolderReferences.get();
            if (holder != null) {
                AdViews.destroyAdView(holder.adView);
            }
            mViewHolderReferences.clear();
        }
        if (mAdViews != null) {
            mAdViews.clear();
        }
        mAdViews = null;
    }

    /**
     * A trend card with null words gets its cells padded and hidden. Otherwise the current page is
     * shown and the reload button is wired. Position and both types are checked first, so a
     * mismatched holder is left unchanged.
     */
    private void bindTrendViewHolder(final ViewHolder holder, final int position) {
        if (mCardInfos.size() > position
                && mCardInfos.get(position) instanceof TrendInfo
                && holder instanceof TrendViewHolder) {
            final TrendInfo trendInfo = (TrendInfo) mCardInfos.get(position);

            if (trendInfo.info == null) {
                initializeTrendViews(((TrendViewHolder) holder));
            } else {
                refreshTrendViews((TrendViewHolder) holder, trendInfo.info);

                ((TrendViewHolder) holder).reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is false from a click until the animation end flagged in
                        // refreshTrendViews, so repeated taps during that window are dropped.
                        if (!mTrendReloadEnable) {
                            return;
                        }
                        Analyzer.log(mContext, R.string.analytics_event_trends_refresh);
                        Log.d(TAG, "reload disabled");
                        mTrendReloadEnable = false;
                        hideTrends(((TrendViewHolder) holder), trendInfo.info);
                    }
                });
            }
        }
    }

    private void bindRecommendThemeViewHolder(final ViewHolder holder, final int position) {
        if (mCardInfos.size() > position
                && mCardInfos.get(position) instanceof RecommendThemeInfo
                && holder instanceof RecommendThemeViewHolder) {
            initializeRecommendThemesViews((RecommendThemeViewHolder) holder,
                    (RecommendThemeInfo) mCardInfos.get(position));
        }
    }

    /**
     * Each entry of the shortcut string array must hold at least three pipe-separated fields:
     * label, target url and icon url. An entry such as "Maps|url|icon" gives label "Maps". Fewer
     * fields make the index lookups throw. Views are appended to shortcutsView on every call.
     */
    private void bindShortcutViewHolder(final ViewHolder holder, final int position) {
        final ShortcutViewHolder shortcutViewHolder = (ShortcutViewHolder) holder;
        final LayoutInflater inflater = LayoutInflater.from(mContext);

        final String[] shortcuts = mContext.getResources().getStringArray(R.array.search_shortcuts);
        final int iconSize = mContext.getResources().getDimensionPixelSize(R.dimen.icon_size_small);
        for (final String shortcut : shortcuts) {
            // String.split takes a regex, so the pipe is escaped; an unescaped "|" would split
            // between every character.
            final String[] elements = shortcut.split("\\|");

            final TextView shortcutView = (TextView) inflater.inflate(R.layout
                    .search_shortcut, shortcutViewHolder.shortcutsView, false);
            shortcutView.setText(elements[0]);
            final TextViewTarget target = new TextViewTarget(shortcutView, Gravity.TOP, iconSize, iconSize, 0);
            // The icon is loaded asynchronously into a TextViewTarget built with Gravity.TOP and
            // iconSize for both width and height.
            PicassoManager.getInstance().loadWeb(mContext, elements[2], SearchPortalFragment.TAG).into(target);

            // Copied to a final local so the click listener captures this entry's url rather than
            // the loop variable.
            final String url = elements[1];
            shortcutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG);
                    BusProvider.getInstance().post(new SearchPortalFragment.ClickedShortcutEvent(url));
                }
            });
            shortcutViewHolder.shortcutsView.addView(shortcutView);
        }
    }

    /**
     * Starts the calendar at the card's currentDate, or now if null. It rebuilds the same
     * date-title strings that WeatherInfo.initialize uses for two consecutive days and looks each
     * up in the map. A title with no entry leaves that column's views as they were.
     */
    private void bindWeatherViewHolder(final ViewHolder holder, final int position) {
        if (mCardInfos.size() > position
                && mCardInfos.get(position) instanceof WeatherInfo
                && holder instanceof WeatherViewHolder) {
            final WeatherViewHolder weatherViewHolder = (WeatherViewHolder) holder;
            WeatherInfo weatherInfo = (WeatherInfo) mCardInfos.get(position);

            weatherViewHolder.locationView.setText(weatherInfo.location);

            // Calendar.MONTH is zero-based, hence the +1. DAY_OF_WEEK runs from 1 (SUNDAY) to 7,
            // hence the -1 into week_days. That array needs seven entries with index 0 for Sunday.
            Calendar calendar = Calendar.getInstance();
            // currentDate が null の場合は現在日時を基準にする
            if (weatherInfo.currentDate != null) {
                calendar.setTime(weatherInfo.currentDate);
            }
            final String[] days = mContext.getResources().getStringArray(R.array.week_days);

            // i is both the day offset and the view column. isExistWeatherData keeps a layout with
            // fewer than two day columns from indexing past its arrays.
            for (int i = 0; i < 2; i++) {
                String dayTitle = mContext.getResources().getString(R.string
                        .search_portal_weather_date_format, String.valueOf(calendar.get(Calendar.MONTH) + 1)
                        , String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
                        , days[calendar.get(Calendar.DAY_OF_WEEK) - 1]);

                // Keys match only when the producer formatted the title with the same resource and
                // the same date. Data stored under any other title is never shown.
                if (weatherInfo.weatherOfEachDayInfos.get(dayTitle) != null) {
                    if (weatherViewHolder.isExistWeatherData(i)) {
                        weatherViewHolder.dateView[i].setText(weatherInfo.weatherOfEachDayInfos.get(dayTitle).date);
                        weatherViewHolder.temperatureMaxView[i].setText(weatherInfo.weatherOfEachDayInfos.get(
                                dayTitle).temperatureMax);
                        weatherViewHolder.temperatureMinView[i].setText(weatherInfo.weatherOfEachDayInfos.get(
                                dayTitle).temperatureMin);
                        weatherViewHolder.chanceOfRainView[i].setText(weatherInfo.weatherOfEachDayInfos.get(
                                dayTitle).chanceOfRain);
                        PicassoManager.getInstance().loadWeb(mContext,
                                weatherInfo.weatherOfEachDayInfos.get(dayTitle).iconUrl, SearchPortalFragment.TAG)
                                .placeholder(R.drawable.ic_placeholder_weather).fit()
                                .into(weatherViewHolder.iconView[i]);
                    }
                }
                // Calendar.add rolls over months and years, so 3/31 is followed by 4/1 and 12/31
                // by 1/1.
                calendar.add(Calendar.DATE, 1);
            }

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getInstance().post(new SearchPortalFragment.ClickedWeatherEvent());
                }
            };

            // The whole card is the click target; the listener is replaced on every bind.
            weatherViewHolder.itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Each bind swaps the weak holder reference and the AdViews. The previous ad set is cleared
     * and this container emptied before a new AdViews is created. The event then carries the
     * container, the unit-id string resource and the ad size, so a subscriber can build the ad.
     * Nothing happens when ads are disabled or the position or types do not match.
     */
    private void bindRecommendViewHolder(final ViewHolder holder, final int position) {
        // 広告を表示しても良いか
        if (!mAdShowEnable) {
            return;
        }
        if (mCardInfos.size() > position
                && mCardInfos.get(position) instanceof RecommendInfo
                && holder instanceof RecommendViewHolder) {
            final RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            final RecommendInfo recommendInfo = (RecommendInfo) mCardInfos.get(position);

            if (mViewHolderReferences != null) {
                mViewHolderReferences.clear();
            }
            mViewHolderReferences = new WeakReference<>(recommendViewHolder);

            if (mAdViews != null) {
                // The container is emptied only when an earlier ad set existed; on the first bind
                // the container is left as inflated.
                mAdViews.clear();
                recommendViewHolder.adView.removeAllViews();
            }
            mAdViews = new AdViews(mContext, SearchPortalFragment.TAG);

            SearchPortalFragment.CreatedAdViewEvent event = new
                    SearchPortalFragment.CreatedAdViewEvent(mAdViews, recommendViewHolder.adView
                    , recommendInfo.unitId, recommendInfo.adSize);
            BusProvider.getInstance().post(event);
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Positions at or past the end report 0, which falls through to the empty holder.
        int type = 0;
        if (mCardInfos.size() > position) {
            type = mCardInfos.get(position).type;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mCardInfos.size();
    }

    void addOrUpdateShortcutCard(final List<String> shortcutInfo, final int position) {
        Log.d(TAG);
    }

    void addOrUpdateTrendCard(final List<String> trendInfo, final int position) {
        Log.d(TAG);
    }

    /**
     * Updates the first recommend-theme card in place if one exists, notifying its own index.
     * Otherwise a new card is inserted at position, and a negative position appends. The position
     * argument is ignored on update.
     */
    void addOrUpdateRecommendThemeCard(RecommendGson json, int position) {
        Log.d(TAG);
        Pair<Integer, CardInfo> pair = loadCardInfoByKey(CARD_RECOMMEND_THEME);
        CardInfo info = pair != null ? pair.second : null;
        if (info == null) {
            addCard(new RecommendThemeInfo(json), position);
        } else {
            // Both the type and the class are checked before the cast, so an entry whose public
            // type field was changed to this value is not cast blindly.
            if (info.type == CARD_RECOMMEND_THEME && info instanceof RecommendThemeInfo) {
                ((RecommendThemeInfo) info).json = json;
                notifyItemChanged(pair.first);
            }
        }
    }

    /**
     * Replaces any existing weather card with a fresh placeholder card whose day values are "-".
     * The insert happens after the removal, so position indexes the shortened list. For example,
     * weather at 0, one other card and position 1: removal leaves size 1, and the new card is
     * appended at 1.
     */
    void addOrUpdateWeatherCard(final int position) {
        Log.d(TAG);
        Pair<Integer, CardInfo> pair = loadCardInfoByKey(CARD_WEATHER);
        if (pair != null && pair.second instanceof WeatherInfo && pair.first != null) {
            // The cast to int selects List.remove(int index); passing the boxed Integer would call
            // remove(Object) and remove nothing.
            mCardInfos.remove((int) pair.first);
            notifyItemRemoved(pair.first);
        }
        addCard(new WeatherInfo(mContext), position);
    }

    /**
     * Merges one day's data into the existing weather card. It replaces currentDate, takes the
     * first baseInfos entry as location when present, and stores the day under dayTitle. Without a
     * weather card, a new one is built from the same data and inserted at position, which is used
     * only then.
     */
    void addOrUpdateWeatherCard(final Date currentDate, final String dayTitle, final List<String> baseInfos
            , final WeatherOfEachDayInfo eachDayInfo, final int position) {
        Log.d(TAG);
        Pair<Integer, CardInfo> pair = loadCardInfoByKey(CARD_WEATHER);
        CardInfo info = pair != null ? pair.second : null;
        if (info instanceof WeatherInfo) {
            WeatherInfo weatherInfo = ((WeatherInfo) info);
            weatherInfo.currentDate = currentDate;
            if (baseInfos != null && baseInfos.size() > 0) {
                weatherInfo.location = baseInfos.get(0);
            }
            // put replaces any entry with an equal title, so a "-" placeholder seeded by
            // initialize is overwritten when the producer's title string matches it.
            weatherInfo.weatherOfEachDayInfos.put(dayTitle, eachDayInfo);
            notifyItemChanged(pair.first);
        } else {
            addCard(new WeatherInfo(mContext, currentDate, dayTitle, baseInfos, eachDayInfo), position);
        }
    }

    void addOrUpdateRecommendCard(final int position) {
        Log.d(TAG);
    }

    /**
     * A negative position appends and notifies the new last index. Otherwise the card is inserted
     * at position, which must lie between 0 and the current size, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    private void addCard(final CardInfo cardInfo, final int position) {
        if (position < 0) {
            mCardInfos.add(cardInfo);
            notifyItemInserted(mCardInfos.size() - 1);
        } else {
            mCardInfos.add(position, cardInfo);
            notifyItemInserted(position);
        }
    }

    /**
     * Only indexes at or past the end are ignored. A negative index reaches List.remove, which
     * throws.
     */
    void removeCard(final int position) {
        Log.d(TAG);
        if (mCardInfos.size() <= position) {
            return;
        }

        mCardInfos.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Linear scan returning the first card of the given type with its index, or null. Later
     * duplicates of the same type are never found.
     */
    Pair<Integer, CardInfo> loadCardInfoByKey(final int key) {
        Log.d(TAG);
        int index = 0;
        for (CardInfo cardInfo : mCardInfos) {
            if (cardInfo.type == key) {
                return new Pair<>(index, cardInfo);
            }
            index++;
        }
        return null;
    }

    /**
     * trendsView's children are rows and each row's children are cells, both assumed to be
     * ViewGroups. Every cell gets its gap padding and is hidden until refreshTrendViews animates
     * it in.
     */
    private void initializeTrendViews(final TrendViewHolder viewHolder) {
        final int paddingSize = mContext.getResources().getDimensionPixelSize(R.dimen.search_trend_text_margin);
        ViewGroup parent = viewHolder.trendsView;
        final int lineLength = parent.getChildCount();
        for (int i = 0; i < lineLength; i++) {
            ViewGroup line = (ViewGroup) parent.getChildAt(i);
            final int itemLength = line.getChildCount();
            for (int j = 0; j < itemLength; j++) {
                ViewGroup item = (ViewGroup) line.getChildAt(j);
                refreshPadding(item, j, i, itemLength, lineLength, paddingSize);
                item.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Pads only inner edges so the grid has gaps between cells but none at its border. For a cell
     * at row 0, column 1 of a 2-row by 3-column grid, the padding is left p, top 0, right p,
     * bottom p.
     */
    private void refreshPadding(View view, int itemIndex, int lineIndex, int itemLength, int lineLength, int paddingSize) {
        int paddingBottom = lineIndex == lineLength - 1 ? 0 : paddingSize;
        int paddingTop = lineIndex == 0 ? 0 : paddingSize;
        int paddingRight = itemIndex == itemLength - 1 ? 0 : paddingSize;
        int paddingLeft = itemIndex == 0 ? 0 : paddingSize;
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Fills each cell with the word for the current page, gives it a shuffled colour pair and a
     * click event, and zooms it in with a random duration. The page then flips. The word index is
     * cells times page plus row times rowLength plus column. In a 2x3 grid on page 1, cell (1,2)
     * reads word 6 + 5 = 11.
     */
    private void refreshTrendViews(final TrendViewHolder viewHolder, final List<String> trendInfo) {
        Log.d(TAG);

        // An empty list returns before any view changes, and the page does not advance.
        if (trendInfo.size() == 0) { return; }

        final Resources resource = mContext.getResources();

        // Colours are copied out and shuffled on every refresh. Cell (i, j) takes colour
        // i*itemLength + j, so trend_colors needs at least one entry per cell.
        TypedArray typedArray = mContext.getResources().obtainTypedArray(R.array.trend_colors);
        List<Integer> colorBgs = new ArrayList<>(typedArray.length());
        for (int i = 0; i < typedArray.length(); i++) {
            colorBgs.add(typedArray.getColor(i, Color.TRANSPARENT));
        }
        Collections.shuffle(colorBgs);

        final Random random = new Random();
        // Fraction used by compositeWhite to move each channel toward 255 for the paler partner
        // colour.
        final float whiteRate = Res.getFloat(mContext, R.string.search_trend_text_background_white_rate);

        final int paddingSize = mContext.getResources().getDimensionPixelSize(R.dimen.search_trend_text_margin);
        ViewGroup parent = viewHolder.trendsView;
        final int lineLength = parent.getChildCount();
        final int duration = resource.getInteger(R.integer.duration_short);
        // Two duration choices: the shorter resource value and its double. Each cell picks one at
        // random as the third argument to Anim.zoomIn.
        final int durationArray[] = new int[2];
        durationArray[0] = resource.getInteger(R.integer.duration_shorter);
        durationArray[1] = durationArray[0] * 2;

        // テキストの幅測定用にスタイルを合わせて
        Paint paint = new Paint();
        // Default text size is enough, because the measured widths are used only as relative
        // layout weights within a row.
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);

        for (int i = 0; i < lineLength; i++) {
            ViewGroup line = (ViewGroup) parent.getChildAt(i);
            final int itemLength = line.getChildCount();
            for (int j = 0; j < itemLength; j++) {
                // Stops filling the current row once the list has no word for this cell. In a 2x3
                // grid on page 1, cell (1,2) needs at least 12 words.
                if (trendInfo.size() < (itemLength * lineLength * mTrendPage) + (i * itemLength + j) + 1) {
                    break;
                }
                final ViewGroup trendContainer = (ViewGroup) line.getChildAt(j);
                TextView trend = (TextView) trendContainer.getChildAt(0);
                final String trendWord = trendInfo.get((itemLength * lineLength * mTrendPage) + (i * itemLength + j));
                trend.setText(trendWord);
                int color = colorBgs.get((i * itemLength) + j);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                // Each channel is blended toward white. For example, 100 at rate 0.5 becomes
                // round(100 + 155 * 0.5) = 178.
                int redb = compositeWhite(whiteRate, red);
                int greenb = compositeWhite(whiteRate, green);
                int blueb = compositeWhite(whiteRate, blue);
                int colorb = Color.rgb(redb, greenb, blueb);
                // Randomly swaps the pair, so a cell shows either strong text on a pale background
                // or pale text on a strong one.
                if (random.nextBoolean()) {
                    int original = color;
                    color = colorb;
                    colorb = original;
                }
                trend.setTextColor(color);
                trend.setBackgroundColor(colorb);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) trendContainer.getLayoutParams();
                // Weight is the word's measured width, so within a row longer words get
                // proportionally wider cells.
                params.weight = paint.measureText(trendWord);
                refreshPadding(trendContainer, j, i, itemLength, lineLength, paddingSize);
                trendContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getInstance().post(new SearchPortalFragment.ClickedTrendEvent(trendWord));
                    }
                });
                trendContainer.requestLayout();
                // Hidden until the animator's start callback makes it visible, so the cell does
                // not flash its new text before zooming in.
                trendContainer.setVisibility(View.INVISIBLE);

                final View finalTrendContainer = trendContainer;
                final int finalI = i;
                final int finalJ = j;
                // An anonymous class cannot take constructor arguments, so isLast is set through
                // the chained setIsLast call. The flag passed there decides which cell's animation
                // end re-enables the reload button.
                Anim.AnimatorListener animatorListener = new Anim.AnimatorListener() {
                    private boolean isLast = false;

                    Anim.AnimatorListener setIsLast(boolean isLast) {
                        this.isLast = isLast;
                        return this;
                    }

                    @Override
                    public void onAnimationStart(final Animator animation) {
                        finalTrendContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        if (isLast) {
                            mTrendReloadEnable = true;
                            Log.d(TAG, "reload enabled");
                        }
                    }
                }.setIsLast(lineLength * itemLength == finalI * lineLength + finalJ + 1);
                Anim.zoomIn(trendContainer, duration, durationArray[random.nextInt(2)], animatorListener);
            }
        }
        // Required to release the TypedArray; the colours were already copied into colorBgs.
        typedArray.recycle();

        // Flips between pages 0 and 1, so the next refresh shows the other half of the list.
        mTrendPage++;

        if (mTrendPage > 1) {
            mTrendPage = 0;
        }
    }

    /**
     * Clamps to the 0 to 255 channel range, which matters for rates outside 0 to 1. Rate 1.5 on
     * 100 gives 333, clamped to 255. Rate -1 on 100 gives -55, clamped to 0.
     */
    private int compositeWhite(float rate, int color) {
        color = Math.round(color + (255 - color) * rate);
        if (color < 0) {
            color = 0;
        } else if (color > 255) {
            color = 255;
        }
        return color;
    }

    private void hideTrends(final TrendViewHolder viewHolder, final List<String> trendInfo) {
        Log.d(TAG);
    }

    /**
     * With data, reuses the nested adapter if one is attached, otherwise creates one, and hides
     * the reload button. Without data, the nested adapter is detached and the reload button shows
     * a loading icon and asks the fragment to refetch. The result arrives later through
     * addOrUpdateRecommendThemeCard.
     */
    private void initializeRecommendThemesViews(final RecommendThemeViewHolder viewHolder,
                                                final RecommendThemeInfo info) {
        RecyclerView recyclerView = viewHolder.trendsRecyclerView;
        if (info != null && info.json != null) {
            if (recyclerView.getAdapter() == null) {
                RecommendThemeItemAdapter adapter = new RecommendThemeItemAdapter();
                adapter.update(info.json, viewHolder.itemView.getContext());
                recyclerView.setAdapter(adapter);
            } else {
                ((RecommendThemeItemAdapter) recyclerView.getAdapter()).update(info.json, viewHolder.itemView.getContext());
            }
            viewHolder.reloadButton.setVisibility(View.GONE);
            viewHolder.reloadButton.setOnClickListener(null);
        } else {
            recyclerView.setAdapter(null);
            viewHolder.reloadButton.setVisibility(View.VISIBLE);
            viewHolder.reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showLoadingIcon(CARD_RECOMMEND_THEME);
                    BusProvider.getInstance().post(new SearchPortalFragment.RefreshRecommendThemesEvent());
                }
            });
        }
    }

    /**
     * key is a card type and is mapped to its wrapper view id. Types without a wrapper are
     * ignored. If the wrapper is not registered yet, the request is queued for onCreateViewHolder
     * to replay.
     */
    void showLoadingIcon(final int key) {
        Log.d(TAG);
        int loadingKey = getLoadingWrapperKey(key);
        if (loadingKey == 0) { return; }
        if (!mLoadingController.isAdded(loadingKey)) {
            if (!mLoadingWaitedKey.contains(key)) {
                mLoadingWaitedKey.add(key);
            }
            return;
        }
        mLoadingController.showLoading(mContext, loadingKey, false);
    }

    /**
     * Hides the icon if the wrapper exists. If it does not, any queued show request for this key
     * is cancelled, so a later view creation will not show a stale spinner.
     */
    void hideLoadingIcon(final int key) {
        Log.d(TAG);
        int loadingKey = getLoadingWrapperKey(key);
        if (loadingKey == 0) { return; }
        if (!mLoadingController.isAdded(loadingKey)) {
            if (mLoadingWaitedKey.contains(key)) {
                // The Integer cast selects List.remove(Object); without it remove(int) would treat
                // the card type as an index.
                mLoadingWaitedKey.remove((Integer) key);
            }
            return;
        }
        mLoadingController.hideLoading(getLoadingWrapperKey(key));
    }

    /**
     * The key is removed from the queue before showLoadingIcon runs, so that call finds the
     * wrapper registered and shows the icon rather than queueing the key again.
     */
    private void showWaitedLoadingIcon(final int key) {
        Log.d(TAG, key);
        int index = mLoadingWaitedKey.indexOf(key);
        if (index >= 0) {
            mLoadingWaitedKey.remove(index);
            showLoadingIcon(key);
        }
    }

    /**
     * 0 signals no wrapper; Android never assigns 0 as a generated resource id, so it cannot clash
     * with a real view id.
     */
    private int getLoadingWrapperKey(final int key) {
        switch (key) {
            case CARD_RECOMMEND_THEME:
                return R.id.search_recommend_theme;
            case CARD_WEATHER:
                return R.id.search_weather_loading_wrapper;
        }
        return 0;
    }

    /**
     * json is mutable so addOrUpdateRecommendThemeCard can swap data in place. A null json makes
     * the card show its reload button.
     */
    private static class RecommendThemeInfo extends CardInfo {
        public static final String TAG = RecommendThemeInfo.class.getName();

        RecommendGson json;

        RecommendThemeInfo(RecommendGson json) {
            super(CARD_RECOMMEND_THEME);
            this.json = json;
        }
    }

    private static class RecommendThemeViewHolder extends ViewHolder {
        public static final String TAG = RecommendThemeViewHolder.class.getName();

        final ImageView reloadButton;
        final RecyclerView trendsRecyclerView;

        RecommendThemeViewHolder(final View itemView) {
            super(itemView);

            reloadButton = itemView.findViewById(R.id.search_recommend_theme_refresh);
            trendsRecyclerView = itemView.findViewById(R.id.search_recommend_theme_recycler_view);
        }
    }

    /**
     * Nested adapter for the theme list. Each update reloads the frame and default-icon drawables
     * from the current theme and redraws everything.
     */
    private static class RecommendThemeItemAdapter extends RecyclerView.Adapter<RecommendThemeItemViewHolder> {
        public static final String TAG = RecommendThemeItemAdapter.class.getName();

        /**
         * getItemCount caps the list at this many items regardless of how many results the json
         * holds.
         */
        private static final int MAX_ITEM_COUNT = 8;
        private List<android.graphics.drawable.Drawable> frameDrawables;
        private List<android.graphics.drawable.Drawable> defaultIconDrawables;
        private RecommendGson json;

        void update(RecommendGson json, Context context) {
            this.frameDrawables = loadNumberingDrawables(context, R.string.key_theme_recommend_icon_frame);
            this.defaultIconDrawables = loadNumberingDrawables(context, R.string.key_theme_object);
            this.json = json;
            notifyDataSetChanged();
        }

        void clear() {
            this.frameDrawables = null;
            this.defaultIconDrawables = null;
            this.json = null;
            notifyDataSetChanged();
        }

        /**
         * The parts type comes from a preference and defaults to the package name. Names are
         * fetched with 1 as the last argument and loaded in order. Loading stops at the first null
         * drawable, so the list holds only the leading run that loaded.
         */
        private List<android.graphics.drawable.Drawable> loadNumberingDrawables(Context context, int keyResId) {
            Log.d(TAG);
            List<Drawable> drawables = new ArrayList<>();
            ThemeLoader loader = ThemeLoader.getInstance(context);
            String packageName = context.getPackageName();
            final String partsTypeRecommend = Pref.s(context, R.string.key_parts_type_recommend, packageName);
            List<String> names = loader.loadNumberingNames(partsTypeRecommend, context.getString(keyResId), 1);
            for (String name : names) {
                Drawable drawable = loader.loadDrawable(partsTypeRecommend, name);
                if (drawable == null) {
                    break;
                }
                drawables.add(drawable);
            }
            return drawables;
        }

        @NonNull
        @Override
        public RecommendThemeItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.card_search_recommend_theme_item, parent, false);
            RecommendThemeItemViewHolder viewHolder = new RecommendThemeItemViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecommendThemeItemViewHolder holder, final int position) {
            // A frame is drawn at random on every bind, so rebinding the same position can change
            // its frame. The default icon is matched by position and is null once the position
            // exceeds the loaded drawables. update must have run first, because the drawable lists
            // are null until then.
            RecommendGson.Result r = json.result.get(position);
            Drawable frameDrawable = null;
            if (!frameDrawables.isEmpty()) {
                frameDrawable = frameDrawables.get(FrameShuffler.getIndex(frameDrawables.size()));
            }
            Drawable defaultIconDrawable = null;
            if (position < defaultIconDrawables.size()) {
                defaultIconDrawable = defaultIconDrawables.get(position);
            }
            holder.bind(r, frameDrawable, defaultIconDrawable);
        }

        @Override
        public void onViewRecycled(@NonNull final RecommendThemeItemViewHolder holder) {
            super.onViewRecycled(holder);
            holder.unbind();
        }

        @Override
        public int getItemCount() {
            // For example, 12 results show 8, 5 results show 5, and a null json (before update or
            // after clear) shows none.
            return json == null ? 0 : Math.min(MAX_ITEM_COUNT, json.result.size());
        }
    }

    private static class RecommendThemeItemViewHolder extends RecyclerView.ViewHolder {
        public static final String TAG = RecommendThemeItemViewHolder.class.getName();

        private final ImageView iconImageView;
        private final ImageView frameImageView;
        private final MaterialTextView nameTextView;

        RecommendThemeItemViewHolder(@NonNull final View itemView) {
            super(itemView);

            iconImageView = itemView.findViewById(R.id.icon_image_view);
            frameImageView = itemView.findViewById(R.id.frame_image_view);
            nameTextView = itemView.findViewById(R.id.name_text_view);
        }

        /**
         * A null frame clears the frame image. The icon loads from the result's image url, with
         * the default icon as placeholder only when one exists. A tap on an entry with an empty or
         * null package name does nothing. Otherwise the tap logs analytics and opens
         * ThemesActivity with the package and display type 1 as extras, started with
         * FLAG_ACTIVITY_NEW_TASK.
         */
        void bind(final RecommendGson.Result result, final Drawable frameDrawable, final Drawable defaultIconDrawable) {
            final Context context = itemView.getContext();

            frameImageView.setImageDrawable(frameDrawable);

            RequestCreator requestCreator = PicassoManager.getInstance().loadWeb(context, result.image, TAG);
            if (defaultIconDrawable != null) {
                requestCreator.placeholder(defaultIconDrawable);
            }
            requestCreator.into(iconImageView);

            nameTextView.setText(result.title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Log.d(TAG, result.packageName);
                    if (TextUtils.isEmpty(result.packageName)) {
                        return;
                    }
                    Analyzer.logWithParams(
                            context,
                            R.string.analytics_event_recommend_widget_clicked,
                            R.string.analytics_key_name,
                            result.packageName);

                    final Intent intent = new Intent(context, ThemesActivity.class);
                    intent.putExtra("OPEN_THEME_PACKAGE", result.packageName);
                    intent.putExtra("themeDisplayType", 1);
                    Starter.start(context, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            });
        }

        /**
         * Undoes every part of bind, including the click listener, so a recycled view cannot open
         * the previous theme.
         */
        void unbind() {
            frameImageView.setImageDrawable(null);
            iconImageView.setImageDrawable(null);
            nameTextView.setText(null);
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Built with CARD_NONE, so getItemViewType returns -1 for it and it receives the empty default
     * holder.
     */
    private static class TrendInfo extends CardInfo {
        public static final String TAG = TrendInfo.class.getName();

        List<String> info;

        TrendInfo(final List<String> trendInfo) {
            super(CardInfo.CARD_NONE);
            info = trendInfo;
        }
    }

    private static class TrendViewHolder extends ViewHolder {
        public static final String TAG = TrendViewHolder.class.getName();

        final ImageView reloadButton;
        final ViewGroup trendsView;

        TrendViewHolder(final View itemView) {
            super(itemView);

            reloadButton = itemView.findViewById(R.id.search_trend_refresh);
            trendsView = itemView.findViewById(R.id.search_trends);
        }
    }

    /**
     * Built with CARD_NONE, so like TrendInfo it receives the empty default holder.
     */
    private static class ShortcutInfo extends CardInfo {
        public static final String TAG = ShortcutInfo.class.getName();

        List<String> info;

        ShortcutInfo(final List<String> shortcutInfo) {
            super(CardInfo.CARD_NONE);
            info = shortcutInfo;
        }
    }

    private static class ShortcutViewHolder extends ViewHolder {
        public static final String TAG = ShortcutViewHolder.class.getName();

        final ViewGroup shortcutsView;

        ShortcutViewHolder(final View itemView) {
            super(itemView);

            shortcutsView = itemView.findViewById(R.id.search_shortcuts);
        }
    }

    /**
     * Fixed medium-rectangle size. unitId is a string resource id, passed on unresolved through
     * CreatedAdViewEvent.
     */
    private static class RecommendInfo extends CardInfo {
        public static final String TAG = RecommendInfo.class.getName();

        int unitId;
        final AdSize adSize;

        RecommendInfo() {
            super(CardInfo.CARD_NONE);
            adSize = AdSize.MEDIUM_RECTANGLE;
            unitId = R.string.unit_home_search_card;
        }
    }

    private static class RecommendViewHolder extends ViewHolder {
        public static final String TAG = RecommendViewHolder.class.getName();

        final RelativeLayout adView;

        RecommendViewHolder(final View itemView) {
            super(itemView);
            Log.d(TAG);
            adView = itemView.findViewById(R.id.search_recommend_main_layout);
        }
    }

    /**
     * Day data keyed by the formatted date title. Both constructors seed today and tomorrow with
     * "-" placeholders, taken from the device clock at construction rather than from currentDate.
     */
    private static class WeatherInfo extends CardInfo {
        public static final String TAG = WeatherInfo.class.getName();

        String location;
        Date currentDate;
        final Map<String, WeatherOfEachDayInfo> weatherOfEachDayInfos;

        WeatherInfo(Context context) {
            super(CARD_WEATHER);
            weatherOfEachDayInfos = new HashMap<>();
            location = context.getResources().getString(R.string.location_search);
            currentDate = new Date();
            initialize(context);
        }

        /**
         * initialize runs before the put, so an incoming day whose title matches a seeded day
         * replaces its placeholder. The default location is kept unless baseInfos has a first
         * entry.
         */
        WeatherInfo(Context context, Date currentDate, String dayTitle, List<String> baseInfos, WeatherOfEachDayInfo
                eachDayInfo) {
            super(CARD_WEATHER);
            weatherOfEachDayInfos = new HashMap<>();
            location = context.getResources().getString(R.string.location_search);
            this.currentDate = currentDate;
            initialize(context);

            weatherOfEachDayInfos.put(dayTitle, eachDayInfo);

            if (baseInfos != null && baseInfos.size() > 0) {
                location = baseInfos.get(0);
            }
        }

        /**
         * Builds titles with the same resource and arithmetic as bindWeatherViewHolder. The keys
         * therefore match only while the bind's calendar lands on the same dates as the clock did
         * here.
         */
        private void initialize(Context context) {
            Calendar calendar = Calendar.getInstance();

            final String[] days = context.getResources().getStringArray(R.array.week_days);

            String dayTitleToday = context.getResources().getString(R.string.search_portal_weather_date_format
                    , String.valueOf(calendar.get(Calendar.MONTH) + 1)
                    , String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
                    , days[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            // A null icon url and "-" values; chanceOfRain still passes through
            // Weather.formatChanceOfRain in the constructor.
            WeatherOfEachDayInfo eachDayInfoToday = new WeatherOfEachDayInfo(dayTitleToday, null, "-", "-", "-");
            weatherOfEachDayInfos.put(dayTitleToday, eachDayInfoToday);

            calendar.add(Calendar.DATE, 1);

            String dayTitleTomorrow = context.getResources().getString(R.string.search_portal_weather_date_format
                    , String.valueOf(calendar.get(Calendar.MONTH) + 1)
                    , String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))
                    , days[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            WeatherOfEachDayInfo eachDayInfoTomorrow = new WeatherOfEachDayInfo(dayTitleTomorrow, null, "-", "-", "-");
            weatherOfEachDayInfos.put(dayTitleTomorrow, eachDayInfoTomorrow);
        }
    }

    /**
     * Plain holder for one day's values. Only chanceOfRain is transformed, once, at construction.
     */
    static class WeatherOfEachDayInfo {
        public static final String TAG = WeatherOfEachDayInfo.class.getName();

        String date;
        String iconUrl;
        String temperatureMax;
        String temperatureMin;
        String chanceOfRain;

        WeatherOfEachDayInfo(String date, String iconUrl, String temperatureMax, String temperatureMin, String
                chanceOfRain) {
            this.date = date;
            this.iconUrl = iconUrl;
            this.temperatureMax = temperatureMax;
            this.temperatureMin = temperatureMin;
            this.chanceOfRain = Weather.formatChanceOfRain(chanceOfRain);
        }
    }

    /**
     * Arrays are sized by the children of search_weather_data, one column per child. A child that
     * is not a ViewGroup leaves null slots at its index. Without that container every array is
     * empty, so isExistWeatherData is false for every day.
     */
    private static class WeatherViewHolder extends ViewHolder {
        public static final String TAG = WeatherViewHolder.class.getName();

        final TextView locationView;
        final TextView dateView[];
        final ImageView iconView[];
        final TextView temperatureMaxView[];
        final TextView temperatureMinView[];
        final TextView chanceOfRainView[];

        WeatherViewHolder(final View itemView) {
            super(itemView);
            Log.d(TAG);

            ViewGroup dateViewParent = itemView.findViewById(R.id.search_weather_data);
            locationView = itemView.findViewById(R.id.search_weather_location);

            if (dateViewParent != null) {
                dateView = new TextView[dateViewParent.getChildCount()];
                iconView = new ImageView[dateViewParent.getChildCount()];
                temperatureMaxView = new TextView[dateViewParent.getChildCount()];
                temperatureMinView = new TextView[dateViewParent.getChildCount()];
                chanceOfRainView = new TextView[dateViewParent.getChildCount()];
                for (int i = 0; i < dateViewParent.getChildCount(); i++) {
                    if (dateViewParent.getChildAt(i) instanceof ViewGroup) {
                        dateView[i] = dateViewParent.getChildAt(i).findViewById(R.id.search_weather_title);
                        iconView[i] = dateViewParent.getChildAt(i).findViewById(R.id.search_weather_icon);
                        temperatureMaxView[i] = dateViewParent.getChildAt(i)
                                .findViewById(R.id.search_weather_temperature_max);
                        temperatureMinView[i] = dateViewParent.getChildAt(i)
                                .findViewById(R.id.search_weather_temperature_min);
                        chanceOfRainView[i] = dateViewParent.getChildAt(i)
                                .findViewById(R.id.search_weather_chance_of_rain);
                    }
                }
            } else {
                dateView = new TextView[0];
                iconView = new ImageView[0];
                temperatureMaxView = new TextView[0];
                temperatureMinView = new TextView[0];
                chanceOfRainView = new TextView[0];
            }
        }

        /**
         * Checks array lengths only; it does not check whether an individual slot was filled.
         */
        boolean isExistWeatherData(int dayCount) {
            return dateView.length > dayCount
                    && iconView.length > dayCount
                    && temperatureMaxView.length > dayCount
                    && temperatureMinView.length > dayCount
                    && chanceOfRainView.length > dayCount;
        }
    }

    /**
     * type is public and mutable; getItemViewType and loadCardInfoByKey both read it directly.
     */
    static class CardInfo {
        public static final String TAG = CardInfo.class.getName();

        static final int CARD_NONE = -1;

        public int type;

        CardInfo(final int type) {
            this.type = type;
        }
    }

    /**
     * Shared holder type for every card, so onBindViewHolder can take any holder and cast after
     * checking.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static final String TAG = ViewHolder.class.getName();

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns index to randomly select from given max bound (exclusive).
     */
    private static class FrameShuffler {
        /**
         * Created lazily on first use and seeded from the current time. getIndex's bound must be
         * positive, which onBindViewHolder ensures by checking the list is not empty.
         */
        private static Random random;

        private static Random getRandom() {
            if (random == null) {
                random = new Random(System.currentTimeMillis());
            }
            return random;
        }

        static int getIndex(final int bound) {
            return getRandom().nextInt(bound);
        }
    }
}
