package unnamed;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.model.gson.RecommendGson;

/**
 * The search portal's cards, in list order: the recommend card (type 1, a RecommendGson; one with no
 * result is the card waiting for its data) and the weather card (type 2, a WeatherSection). A type
 * marked loading shows a progress bar until setSectionVisible. Tapping the weather card posts
 * WeatherClickEvent on the bus; the recommend card takes no tap.
 */
public final class SearchSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_WEATHER = 2;

    public final Context context;
    public final ArrayList<Object> sections = new ArrayList<>();
    public final HashSet<Integer> loading = new HashSet<>();

    public SearchSectionAdapter(Context context) {
        this.context = context;
    }

    public static int typeOf(Object section) {
        return section instanceof WeatherSection ? TYPE_WEATHER : TYPE_RECOMMEND;
    }

    /** The first card of the type as (its index, the card), or null. */
    public Pair findSection(int type) {
        for (int i = 0; i < sections.size(); i++) {
            if (typeOf(sections.get(i)) == type) {
                return new Pair<>(i, sections.get(i));
            }
        }
        return null;
    }

    /** Puts the card at index; an index of -1 or past the end appends it. */
    public void addSection(Object section, int index) {
        if (index < 0 || index > sections.size()) {
            index = sections.size();
        }
        sections.add(index, section);
        notifyItemInserted(index);
    }

    /**
     * The recommend card's data (null: the waiting card). It replaces the recommend card there is,
     * or goes in at index.
     */
    public void setSection(RecommendGson recommend, int index) {
        Object section = recommend != null ? recommend : new RecommendGson();
        Pair found = findSection(TYPE_RECOMMEND);
        if (found == null) {
            addSection(section, index);
            return;
        }
        int position = (Integer) found.first;
        sections.set(position, section);
        notifyItemChanged(position);
    }

    public void setLoading(int type) {
        loading.add(type);
        notifyTypeChanged(type);
    }

    public void setSectionVisible(int type) {
        loading.remove(type);
        notifyTypeChanged(type);
    }

    private void notifyTypeChanged(int type) {
        Pair found = findSection(type);
        if (found != null) {
            notifyItemChanged((Integer) found.first);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(sections.get(position));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout card = (LinearLayout) holder.itemView;
        card.removeAllViews();
        Object section = sections.get(position);
        int type = typeOf(section);
        if (loading.contains(type)) {
            card.addView(new ProgressBar(card.getContext()));
            card.setOnClickListener(null);
            return;
        }
        if (type == TYPE_WEATHER) {
            WeatherSection weather = (WeatherSection) section;
            addText(card, weather.today);
            WeatherItem forecast = weather.forecasts.get(weather.today);
            if (forecast != null) {
                addText(card, forecast.temp + " (" + forecast.tempHigh + " / " + forecast.tempLow + ")");
            }
            addText(card, weather.quote);
            card.setOnClickListener(v -> BusProvider.getInstance().post(new WeatherClickEvent()));
        } else {
            RecommendGson recommend = (RecommendGson) section;
            addText(card, recommend.title);
            if (recommend.result != null) {
                for (RecommendGson.Result result : recommend.result) {
                    addText(card, result.title);
                }
            }
            card.setOnClickListener(null); // SearchPortalFragment's RecommendClickEvent handler only throws
        }
    }

    private static void addText(LinearLayout card, String text) {
        if (text == null) {
            return;
        }
        TextView view = new TextView(card.getContext());
        view.setText(text);
        card.addView(view);
    }
}
