/*
 * Shows up to eight recommendations, each with a web image, a randomly chosen decoration, a title
 * and a click handler. The static loader reads the chosen theme from preferences and loads that
 * theme's drawables from a named folder. The recommend, placeholders and randomDrawables fields
 * must all be set before any binding happens. Recycling clears everything that binding set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.RecommendGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

/**
 * Adapter listing recommendations.
 */
public final class RecommendAdapter extends RecyclerView.Adapter {
	/**
	 * While null, getItemCount returns 0, so no binding happens.
	 */
	public RecommendGson recommend;
	/**
	 * Matched to items by position; any position past its end gets no placeholder.
	 */
	public ArrayList<Drawable> placeholders;
	/**
	 * One entry is picked at random for each bind.
	 */
	public ArrayList<Drawable> randomDrawables;

    /**
     * Loads drawables.
     *
     * @param context The context.
     */
    public static ArrayList<Drawable> loadDrawables(final Context context, final int folder) {
        // Loading stops at the first file that yields null, so later files are skipped: if the
        // third of five fails, the list holds two.
        final ArrayList<Drawable> result = new ArrayList<>();
        final AppHelper2 helper = AppHelper2.getInstance(context);
        final String pkg = context.getPackageName();
        // With no stored choice, the theme defaults to the app's own package name.
        final String theme = PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_parts_type_recommend), pkg);
        for (final String file : (List<String>) helper.listDrawables(1, theme, context.getString(folder))) {
            final Drawable d = AppHelper2.loadDrawable(helper.getSource(theme), file);
            if (d == null) {
                break;
            }
            result.add(d);
        }
        return result;
    }

	/**
	 * Returns the item count.
	 *
	 * @return the count
	 */
	@Override
	public final int getItemCount() {
		// Caps the list: 12 results show 8, while 3 results show 3.
		return this.recommend == null ? 0 : Math.min(8, this.recommend.result.size());
	}

	/**
	 * Binds items.
	 *
	 * @param holder The view holder.
	 * @param pos    The position.
	 */
	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
		final IconTextViewHolder holder2 = (IconTextViewHolder) holder;
		final RecommendGson.Result item = this.recommend.result.get(pos);
		Drawable randomDrawable = null;
		if (!this.randomDrawables.isEmpty()) {
			// Shared random source, created on first use.
			Random random = BitmapLoader.random;
			if (random == null) {
				random = new Random(System.currentTimeMillis());
				BitmapLoader.random = random;
			}
			randomDrawable = this.randomDrawables.get(random.nextInt(this.randomDrawables.size()));
		}
		// With 5 placeholders, position 6 gets null, and the image loads without one.
		final Drawable placeholder = pos < this.placeholders.size() ? this.placeholders.get(pos) : null;
		final Context context = holder2.itemView.getContext();
		// Set even when null, so a decoration left from an earlier binding is cleared.
		holder2.secondaryIconView.setImageDrawable(randomDrawable);
		final RequestCreator creator = PicassoManager.getInstance().loadWeb(context, item.image, "e74");
		if (placeholder != null) {
			creator.placeholder(placeholder);
		}

		creator.into(holder2.iconView);
		holder2.titleView.setText(item.title);
		holder2.itemView.setOnClickListener(new RecommendThemeClickListener(item, context));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_item, parent, false);
		return new IconTextViewHolder(view);
	}

	@Override
	public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
		final IconTextViewHolder holder2 = (IconTextViewHolder) holder;
		super.onViewRecycled(holder2);
		// Clearing the views and the listener keeps a reused holder from showing, or opening, the
		// previous item.
		holder2.secondaryIconView.setImageDrawable(null);
		holder2.iconView.setImageDrawable(null);
		holder2.titleView.setText(null);
		holder2.itemView.setOnClickListener(null);
	}
}
